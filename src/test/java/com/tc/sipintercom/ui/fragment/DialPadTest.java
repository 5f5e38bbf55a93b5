/*
 * Runs one shared scenario on the home screen's dial pad, once in portrait and once in landscape;
 * the @Config qualifiers decide which fragment HomeActivity shows. The scenario types a number and
 * deletes from it, then places a call. It also enters the default settings code and, after the
 * project password is changed, the new code. IndoorScreens serves as the rule that builds the home
 * screen and as static click and follow helpers.
 */
package com.tc.sipintercom.ui.fragment;

import static com.tc.sipintercom.IndoorScreens.click;
import static com.tc.sipintercom.IndoorScreens.next;
import static com.tc.sipintercom.IndoorScreens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.activity.CallOutActivity;
import com.tc.sipintercom.ui.activity.HomeActivity;
import com.tc.sipintercom.ui.activity.LocalSettingsActivity;
import com.tc.siplibrary.core.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dial pad of the portrait dial tab (MainVDialFragment) and of the landscape screen
 * (MainHFragment), each with its own key handling.
 */
@RunWith(RobolectricTestRunner.class)
public class DialPadTest {

    /**
     * The rule supplies the home screen and the started screens followed from it.
     */
    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    @Test
    @Config(qualifiers = "port")
    public void portraitDialTabCallsAndOpensSettings() {
        dialCallAndOpenSettings(MainVFragment.class);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDialPadCallsAndOpensSettings() {
        dialCallAndOpenSettings(MainHFragment.class);
    }

    private void dialCallAndOpenSettings(Class<? extends Fragment> screen) {
        HomeActivity home = screens.home(new Intent()).get();
        assertTrue(screen.isInstance(shown(home)));
        EditText number = home.findViewById(R.id.call_num_ed_text);
        // Ten keys give 1234567890; two deletes then remove the last two digits, leaving 12345678.
        click(home, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6,
                R.id.num_7, R.id.num_8, R.id.num_9, R.id.num_0);
        assertEquals("1234567890", number.getText().toString());
        click(home, R.id.num_delete, R.id.num_delete);
        assertEquals("12345678", number.getText().toString());

        click(home, R.id.btn_call);
        Intent call = next(home, CallOutActivity.class);
        assertArrayEquals(new String[]{"12345678", "127.0.0.1", "5060", ""}, call.getStringArrayExtra("arr"));

        number.setText("");
        // *159357# is the default settings code: entering it clears the field and opens
        // LocalSettingsActivity.
        click(home, R.id.num_x, R.id.num_1, R.id.num_5, R.id.num_9, R.id.num_3, R.id.num_5, R.id.num_7, R.id.num_jin);
        assertEquals("", number.getText().toString());
        LocalSettingsActivity settings = screens.follow(home, LocalSettingsActivity.class);
        ViewGroup layout = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) layout.getChildAt(0);
        assertEquals(settings.getString(R.string.settings), title.getText().toString());

        // Once the project password is changed, only the new one opens the settings.
        SharedPreferencesHelper.getInstance(home).setProjectPassword("2580");
        // The old code no longer matches, so it stays in the field as ordinary typed text.
        click(home, R.id.num_x, R.id.num_1, R.id.num_5, R.id.num_9, R.id.num_3, R.id.num_5, R.id.num_7, R.id.num_jin);
        assertEquals("*159357#", number.getText().toString());
        number.setText("");
        // The new password 2580 wrapped as *2580# clears the field and opens the settings again.
        click(home, R.id.num_x, R.id.num_2, R.id.num_5, R.id.num_8, R.id.num_0, R.id.num_jin);
        assertEquals("", number.getText().toString());
        next(home, LocalSettingsActivity.class);
    }
}
