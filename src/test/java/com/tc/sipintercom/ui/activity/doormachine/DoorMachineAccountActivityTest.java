package com.tc.sipintercom.ui.activity.doormachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tc.sipintercom.R;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.core.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The door station's account screen sends the edited account, registers it at the
 * kamailio on 127.0.0.1:5060 and saves it only on 200.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorMachineAccountActivityTest {

    @Test
    public void editedAccountIsSavedOnlyOn200() {
        FarEnd.reset();
        // Seeds the stored account as 1131, the value the failed save is later checked against.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication())
                .putRegisterAccount(FarEnd.account("1131", "127.0.0.1"));
        // Constants.SipAccountID is a static the screen reads and writes, so it is set to match
        // the seeded account before the screen is built.
        Constants.SipAccountID = "sip:1131@127.0.0.1:5060";
        ActivityController<DoorMachineAccountActivity> controller =
                Robolectric.buildActivity(DoorMachineAccountActivity.class).setup();
        DoorMachineAccountActivity screen = controller.get();
        try {
            // Hosts under the reserved .invalid domain never resolve, so this registration can
            // only fail.
            save(screen, "1132", "sip.example.invalid");
            // Uses a wait limit of 30 instead of FarEnd.await's default, giving the failing
            // registration time to report.
            FarEnd.await("login_failed toast", 30, () ->
                    screen.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
            // A failure must not save anything, so the stored account is still 1131.
            assertEquals("sip:1131@127.0.0.1:5060",
                    SharedPreferencesHelper.getInstance(screen).getRegisterAccount().getIdUri());
            // The screen stays open after a failure, so the entry can be corrected and saved
            // again.
            assertFalse(screen.isFinishing());

            // The same user on the reachable local server, so this registration gets a 200.
            save(screen, "1132", "127.0.0.1");
            FarEnd.await("200 closes the screen", screen::isFinishing);
            assertEquals(screen.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
            assertEquals("sip:1132@127.0.0.1:5060",
                    SharedPreferencesHelper.getInstance(screen).getRegisterAccount().getIdUri());
            // A 200 updates the shared statics as well as the stored account.
            assertEquals("sip:1132@127.0.0.1:5060", Constants.SipAccountID);
            assertEquals("127.0.0.1", Constants.Host);
        } finally {
            // Destroyed in finally, so a failed assertion does not leave the activity alive for
            // later tests.
            controller.destroy();
            FarEnd.reset();
        }
    }

    @Test
    public void aFirstAccountIsSavedOn200() {
        FarEnd.reset();
        ActivityController<DoorMachineAccountActivity> controller =
                Robolectric.buildActivity(DoorMachineAccountActivity.class).setup();
        DoorMachineAccountActivity screen = controller.get();
        try {
            ((EditText) screen.findViewById(R.id.password)).setText("pw1133");
            ((EditText) screen.findViewById(R.id.port)).setText("5060");
            save(screen, "1133", "127.0.0.1");
            FarEnd.await("200 closes the screen", screen::isFinishing);
            assertEquals("sip:1133@127.0.0.1:5060",
                    SharedPreferencesHelper.getInstance(screen).getRegisterAccount().getIdUri());
        } finally {
            controller.destroy();
            FarEnd.reset();
        }
    }

    /**
     * Relies on the save button being the first Button found in a depth-first walk of the content
     * view.
     */
    private static void save(Activity screen, String user, String host) {
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.host)).setText(host);
        findButton(screen.findViewById(android.R.id.content)).performClick();
    }

    /**
     * Searches depth-first in child order and returns the first Button it reaches, or null if the
     * tree holds none.
     */
    private static View findButton(View view) {
        if (view instanceof Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
