/*
 * Checks the portrait home screen's contacts tab. One stored contact is shown in tab 1; tapping
 * its call icon starts a call with that contact's number, host, port and name. A long press asks
 * for confirmation: Cancel keeps the row in the database and the list, while the positive button
 * removes it from both.
 */
package com.tc.sipintercom.ui.fragment;

import static com.tc.sipintercom.IndoorScreens.idle;
import static com.tc.sipintercom.IndoorScreens.next;
import static com.tc.sipintercom.IndoorScreens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tc.sipintercom.App;
import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.ui.activity.CallOutActivity;
import com.tc.sipintercom.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class MainVContactsFragmentTest {

    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    @Test
    public void callIconCallsContactAndLongPressDeletesAfterConfirm() {
        ContactsModelDao contacts = App.getDaoSession().getContactsModelDao();
        // A null id lets the DAO assign one; port 5061 differs from the account's 5060, so the
        // call extra shows the contact's own port being used.
        contacts.insert(new ContactsModel(null, "Cai", "2004", "5061", "127.0.0.1"));
        HomeActivity home = screens.home(new Intent()).get();
        ((TabLayout) home.findViewById(R.id.table_layout)).getTabAt(1).select();
        idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals("Cai", ((TextView) row(list, 0).findViewById(R.id.user_name_text)).getText().toString());

        row(list, 0).findViewById(R.id.call_icon).performClick();
        Intent call = next(home, CallOutActivity.class);
        // Unlike a typed number, a contact call carries the contact's name as the last entry.
        assertArrayEquals(new String[]{"2004", "127.0.0.1", "5061", "Cai"}, call.getStringArrayExtra("arr"));

        row(list, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels: the contact stays stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, contacts.count());

        row(list, 0).performLongClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening the dialog a second time still deletes nothing on its own; only the positive
        // button does.
        assertEquals(1, contacts.count());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, contacts.count());
        // After the delete the list no longer shows a name at its first position.
        assertNull(row(list, 0).findViewById(R.id.user_name_text));
    }
}
