/*
 * Checks the home screen's landscape call-history panel against a call log written straight into
 * the DAO. The test inserts 102 entries numbered 2100 to 2201 and opens the panel. It expects the
 * log trimmed to the newest 100, listed newest first with serials counting from 1. It then deletes
 * the top row and taps the next one to check the call-out intent it starts.
 */
package com.tc.sipintercom.ui.activity;

import static com.tc.sipintercom.IndoorScreens.click;
import static com.tc.sipintercom.IndoorScreens.idle;
import static com.tc.sipintercom.IndoorScreens.next;
import static com.tc.sipintercom.IndoorScreens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.greendao.CallMessageModelDao;
import com.tc.sipintercom.model.CallMessageModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CallMessageListActivityTest {

    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    @Test
    @Config(qualifiers = "land")
    public void callLogKeepsNewest100DeletesAndCallsBack() {
        CallMessageModelDao log = App.getDaoSession().getCallMessageModelDao();
        // Inserting two more than the limit of 100 means trimming should drop exactly 2100 and
        // 2101, the two inserted first.
        for (int i = 0; i < 102; i++) {
            log.insert(new CallMessageModel(null, "" + (2100 + i), 1, "2024-05-01 10:00:00", "2024-05-01 10:01:00", false));
        }
        HomeActivity home = screens.home(new Intent()).get();
        click(home, R.id.call_history_btn);
        RecyclerView list = home.findViewById(R.id.message_list_recyclerview);

        // Opening the panel trims the table itself, not only the list shown.
        assertEquals(100, log.count());
        assertNull(log.queryBuilder().where(CallMessageModelDao.Properties.CallNum.in("2100", "2101")).unique());
        assertEquals(100, list.getAdapter().getItemCount());
        // Newest first: 2201, inserted last, is row 0 with serial 1.
        assertRow(list, 0, "1", "2201");
        assertRow(list, 1, "2", "2200");

        row(list, 0).findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(99, log.count());
        assertNull(log.queryBuilder().where(CallMessageModelDao.Properties.CallNum.eq("2201")).unique());
        // Serials are renumbered after a delete, so 2200 moves up to serial 1.
        assertRow(list, 0, "1", "2200");

        row(list, 0).performClick();
        Intent call = next(home, CallOutActivity.class);
        assertArrayEquals(new String[]{"2200", "127.0.0.1", "5060", ""}, call.getStringArrayExtra("arr"));
    }

    private static void assertRow(RecyclerView list, int position, String serial, String number) {
        View row = row(list, position);
        assertEquals(serial, ((TextView) row.findViewById(R.id.call_serial)).getText().toString());
        assertEquals(number, ((TextView) row.findViewById(R.id.call_num)).getText().toString());
    }
}
