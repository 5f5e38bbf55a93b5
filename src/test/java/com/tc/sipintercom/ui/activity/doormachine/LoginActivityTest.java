package com.tc.sipintercom.ui.activity.doormachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
 * The door station's login registers at the kamailio on 127.0.0.1:5060 and opens the
 * door station's home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void registersSavesAndOpensDoorHome() {
        FarEnd.reset();
        // Clears the shared static so the check at 516 proves that the login set it.
        Constants.SipAccountID = "";
        // Granted before the screen is built, so its setup runs with these permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        try {
            ((EditText) login.findViewById(R.id.username)).setText("1111");
            ((EditText) login.findViewById(R.id.password)).setText("pw1111");
            ((EditText) login.findViewById(R.id.host)).setText("127.0.0.1");
            ((EditText) login.findViewById(R.id.port)).setText("5060");
            login.findViewById(R.id.login).performClick();
            // The login screen finishing is the sign that registration got a 200.
            FarEnd.await("200 closes the login", login::isFinishing);

            assertEquals(login.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
            assertEquals("sip:1111@127.0.0.1:5060",
                    SharedPreferencesHelper.getInstance(login).getRegisterAccount().getIdUri());
            assertEquals("sip:1111@127.0.0.1:5060", Constants.SipAccountID);
            // The screen started next must be the door station's HomeActivity.
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The finally block destroys the screen and resets FarEnd even when an assertion
            // fails.
            controller.destroy();
            FarEnd.reset();
        }
    }
}
