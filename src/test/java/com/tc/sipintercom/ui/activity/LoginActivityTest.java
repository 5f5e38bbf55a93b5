/*
 * Tests LoginActivity's form against a live SIP registrar on loopback port 5060. A valid account
 * registers, is saved, and starts HomeActivity and SipEventService. Empty fields are rejected one
 * at a time with a toast before anything is registered. An unresolvable host is tried but fails
 * without saving. A stored account prefills the form. Setup clears the static login flag and
 * account id and grants camera, audio and storage permissions before the screen opens.
 */
package com.tc.sipintercom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import com.tc.sipintercom.R;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.core.SipService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The indoor monitor's login against the kamailio on 127.0.0.1:5060.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void start() {
        FarEnd.reset();
        SipEventService.isLogin = false;
        Constants.SipAccountID = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Every test calls open(), so controller is set when this runs.
        controller.destroy();
        FarEnd.reset();
    }

    private void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    private EditText field(int id) {
        return login.findViewById(id);
    }

    /**
     * Sets all four fields and presses login in one step, so each call validates the whole form
     * again.
     */
    private void fill(String user, String password, String host, String port) {
        field(R.id.username).setText(user);
        field(R.id.password).setText(password);
        field(R.id.host).setText(host);
        field(R.id.port).setText(port);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void registersSavesAndOpensHome() {
        open();
        fill("1101", "pw1101", "127.0.0.1", "5060");
        // Registration is asynchronous; the test waits until a successful registration finishes
        // the screen.
        FarEnd.await("200 closes the login", login::isFinishing);

        assertEquals(login.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        SipAccountData saved = SharedPreferencesHelper.getInstance(login).getRegisterAccount();
        // The saved id joins the fields as sip:user@host:port.
        assertEquals("sip:1101@127.0.0.1:5060", saved.getIdUri());
        assertEquals("pw1101", saved.getPassword());
        assertEquals(saved.getIdUri(), Constants.SipAccountID);
        // The shadow records started activities and services separately; each getNext call removes
        // the entry it returns.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SipEventService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void emptyFieldOrUnreachableServerDoesNotLogIn() {
        open();
        // Fields are checked in the order user, password, host, port; each later fill supplies one
        // more field, so the next message appears.
        fill("", "", "", "");
        assertEquals(login.getString(R.string.sip_num_cannot_empty), ShadowToast.getTextOfLatestToast());
        fill("1102", "", "", "");
        assertEquals(login.getString(R.string.password_cannot_empty), ShadowToast.getTextOfLatestToast());
        fill("1102", "pw1102", "", "");
        assertEquals(login.getString(R.string.host_num_cannot_empty), ShadowToast.getTextOfLatestToast());
        fill("1102", "pw1102", "sip.invalid", "");
        assertEquals(login.getString(R.string.port_cannot_empty), ShadowToast.getTextOfLatestToast());
        // With the port still empty, no account is added and the loading view is not shown, so
        // validation stops before registering.
        assertFalse(SipService.getActiveSipAccounts().containsKey("sip:1102@sip.invalid:5060"));
        assertNotEquals(View.VISIBLE, login.findViewById(R.id.loading).getVisibility());

        fill("1102", "pw1102", "sip.invalid", "5060");
        // Once all four are filled, the account is added at once under the same sip:user@host:port
        // key, even though the host cannot resolve.
        assertTrue(SipService.getActiveSipAccounts().containsKey("sip:1102@sip.invalid:5060"));
        // Waits with an explicit limit for the failure toast; afterwards the screen stays open,
        // starts nothing and has saved no account.
        FarEnd.await("register_failed toast", 30, () ->
                login.getString(R.string.register_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPreferencesHelper.getInstance(login).getRegisterAccount());
    }

    @Test
    public void storedAccountFillsTheFormOnNextStart() {
        // The checks below show that FarEnd.account stores the user with password pw plus the
        // user, the given host and port 5060.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication())
                .putRegisterAccount(FarEnd.account("1103", "127.0.0.1"));
        open();
        assertEquals("1103", field(R.id.username).getText().toString());
        assertEquals("pw1103", field(R.id.password).getText().toString());
        assertEquals("127.0.0.1", field(R.id.host).getText().toString());
        assertEquals("5060", field(R.id.port).getText().toString());
        // Opening the screen with a stored account also sets the static account id, without
        // pressing login.
        assertEquals("sip:1103@127.0.0.1:5060", Constants.SipAccountID);
    }
}
