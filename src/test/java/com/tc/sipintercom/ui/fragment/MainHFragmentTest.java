/*
 * Checks the landscape home screen, MainHFragment, built through the IndoorScreens rule. It checks
 * the clock and account line, and the account colour as registration events arrive over EventBus.
 * It checks the methodId extra that opens a panel on start, and the settings dialog with its
 * version toast, video panel and account button. Panels replace the main container: assertPanel
 * checks that the main container is gone, that the panel container shows the right title and that
 * the expected child fragment is in it.
 */
package com.tc.sipintercom.ui.fragment;

import static com.tc.sipintercom.IndoorScreens.click;
import static com.tc.sipintercom.IndoorScreens.idle;
import static com.tc.sipintercom.IndoorScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.activity.AccountSettingActivity;
import com.tc.sipintercom.ui.activity.CallMessageListActivity;
import com.tc.sipintercom.ui.activity.HomeActivity;
import com.tc.sipintercom.ui.activity.VideoConfigActivity;
import com.tc.sipintercom.utils.Constants;
import com.tc.sipintercom.utils.SipConfigUtils;
import com.tc.siplibrary.event.RegistrationEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainHFragmentTest {

    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    @Test
    public void landscapeShowsClockAccountAndOnlineState() {
        HomeActivity home = screens.home(new Intent()).get();
        assertTrue(shown(home) instanceof MainHFragment);
        TextClock clock = home.findViewById(R.id.text_clock);
        // Four-digit year, then two-digit month, day, hour and minute, then one word with no
        // spaces; the text itself is the assert message on failure.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\S+"));
        TextView account = home.findViewById(R.id.account_num_tv);
        assertEquals(IndoorScreens.USER, account.getText().toString());
        assertEquals(Color.WHITE, account.getCurrentTextColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.dnd_btn).getVisibility());

        // SIP status 408 (request timeout) for the app's account turns the account number red, and
        // 200 (OK) turns it back to white.
        EventBus.getDefault().post(new RegistrationEvent(Constants.SipAccountID, 408));
        idle();
        assertEquals(Color.RED, account.getCurrentTextColor());
        EventBus.getDefault().post(new RegistrationEvent(Constants.SipAccountID, 200));
        idle();
        assertEquals(Color.WHITE, account.getCurrentTextColor());
    }

    @Test
    public void methodIdExtraOpensItsPanel() {
        // Each methodId opens one thing: 1 the contacts panel, 2 call history, 3 the settings
        // dialog over the still-visible main container.
        HomeActivity home = screens.home(new Intent().putExtra("methodId", 1)).get();
        assertPanel(home, R.string.contacts, MainVContactsFragment.class);
        // The add-contact icon shows only with the contacts panel.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ic_add_contacts).getVisibility());

        home = screens.home(new Intent().putExtra("methodId", 2)).get();
        assertPanel(home, R.string.call_history, CallMessageListActivity.class);

        home = screens.home(new Intent().putExtra("methodId", 3)).get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_container).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.account_settings_btn) != null);
    }

    @Test
    public void settingsDialogShowsVersionVideoAndAccountSettings() {
        // The values LoginActivity stores on the program's first start.
        SipConfigUtils.setVideoResolution("640*480");
        SipConfigUtils.setVideoFPS("30");
        SipConfigUtils.setVideoBitrate("1024000");
        SipConfigUtils.setVideoCodec("H264");
        HomeActivity home = screens.home(new Intent()).get();

        click(home, R.id.settings_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A click on the dialog title shows a toast with the app version name and the firmware
        // build string.
        dialog.findViewById(R.id.dialog_title).performClick();
        assertEquals("App current version :" + versionName(home) + "\nFirmware current version :" + Build.DISPLAY,
                ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialog_dismiss_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());

        click(home, R.id.settings_btn);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.video_settings_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertPanel(home, R.string.video_settings, VideoConfigActivity.class);
        // Each spinner shows the value stored above and is disabled, so the video settings are
        // shown read-only.
        assertSelected(home, R.id.video_resolution_text, "640*480");
        assertSelected(home, R.id.video_fps_text, "30");
        assertSelected(home, R.id.video_bitrate_text, "1024000");
        assertSelected(home, R.id.video_codec_text, "H264");
        // Back closes the panel and shows the main container again.
        click(home, R.id.ic_back);
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_container).getVisibility());

        click(home, R.id.settings_btn);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.account_settings_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // AccountSettingActivity itself is tested with the account registration.
        IndoorScreens.next(home, AccountSettingActivity.class);
    }

    private static void assertPanel(HomeActivity home, int title, Class<? extends Fragment> content) {
        assertEquals(View.GONE, home.findViewById(R.id.main_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_h_main_container).getVisibility());
        assertEquals(home.getString(title), ((TextView) home.findViewById(R.id.main_h_title_container_title)).getText().toString());
        // The panel is looked up among the home fragment's child fragments, not the activity's;
        // the found object's text is the failure message.
        Fragment panel = shown(home).getChildFragmentManager().findFragmentById(R.id.main_h_content_container);
        assertTrue(String.valueOf(panel), content.isInstance(panel));
    }

    private static void assertSelected(HomeActivity home, int spinner, String value) {
        Spinner view = home.findViewById(spinner);
        assertEquals(value, view.getSelectedItem());
        assertFalse(view.isEnabled());
    }

    private static String versionName(HomeActivity home) {
        try {
            return home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // The checked lookup exception is rethrown as an AssertionError so a missing package
            // fails the test.
            throw new AssertionError(e);
        }
    }
}
