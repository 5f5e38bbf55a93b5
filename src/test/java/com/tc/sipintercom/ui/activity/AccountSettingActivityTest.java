/*
 * Drives the account settings screen against a live SIP server through the FarEnd helpers. Each
 * test starts from a stored account for 1121 with a matching Constants.SipAccountID and edits the
 * form through save. It then learns the registration's outcome by waiting for the screen to finish
 * or for a toast. FarEnd.reset runs before and after each test, so registrations and queued
 * main-thread posts from one test do not leak into the next.
 */
package com.tc.sipintercom.ui.activity;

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
 * The indoor monitor's account settings send the edited account, register it at the
 * kamailio on 127.0.0.1:5060 and save it only on 200.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    /**
     * Built fresh in open for each test, and destroyed in close before the SIP state is reset.
     */
    private ActivityController<AccountSettingActivity> controller;
    private AccountSettingActivity screen;

    @Before
    public void open() {
        // Reset comes first, so accounts left by an earlier test cannot post registration events
        // into this screen.
        FarEnd.reset();
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication())
                .putRegisterAccount(FarEnd.account("1121", "127.0.0.1"));
        // Matches the id of the stored account, as after a login; the failure test checks that it
        // keeps this value.
        Constants.SipAccountID = "sip:1121@127.0.0.1:5060";
        controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
        FarEnd.reset();
    }

    /** Types into the form and taps Save. */
    static void save(Activity screen, String user, String host) {
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.host)).setText(host);
        // The first Button found depth-first under the content view is treated as Save.
        saveButton(screen.findViewById(android.R.id.content)).performClick();
    }

    /**
     * Searches depth-first with children in order. It returns null when there is no Button, so
     * save would then fail with a NullPointerException.
     */
    private static View saveButton(View view) {
        if (view instanceof Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = saveButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editedAccountIsSavedOn200() {
        assertEquals("1121", ((EditText) screen.findViewById(R.id.username)).getText().toString());
        save(screen, "1122", "127.0.0.1");
        // The registration answer arrives asynchronously, so await idles the main looper until a
        // 200 finishes the screen.
        FarEnd.await("200 closes the screen", screen::isFinishing);

        assertEquals(screen.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        SipAccountData saved = SharedPreferencesHelper.getInstance(screen).getRegisterAccount();
        assertEquals("sip:1122@127.0.0.1:5060", saved.getIdUri());
        // save does not touch the password field, so the saved account keeps the loaded password
        // pw1121 alongside the new user 1122.
        assertEquals("pw1121", saved.getPassword());
        assertEquals(saved.getIdUri(), Constants.SipAccountID);
    }

    @Test
    public void badInputOrFailedRegistrationSavesNothing() {
        // localhost is rejected by the input check at once. The toast appears without any wait,
        // and no account for that id becomes active.
        save(screen, "1123", "localhost");
        assertEquals(screen.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        assertFalse(SipService.getActiveSipAccounts().containsKey("sip:1123@localhost:5060"));

        // A .invalid host passes the input check, but its registration fails. The wait allows 30 s
        // instead of the default WAIT_SECONDS.
        save(screen, "1123", "sip.example.invalid");
        FarEnd.await("login_failed toast", 30, () ->
                screen.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the screen stays open, and both the stored account and the current id
        // still point at 1121.
        assertFalse(screen.isFinishing());
        assertEquals("sip:1121@127.0.0.1:5060",
                SharedPreferencesHelper.getInstance(screen).getRegisterAccount().getIdUri());
        assertEquals("sip:1121@127.0.0.1:5060", Constants.SipAccountID);
    }

    @Test
    public void aFirstAccountIsSavedOn200() {
        // With no stored account, a newly built screen opens with nothing filled in, so password
        // and port are typed here as well.
        SharedPreferencesHelper.getInstance(screen).putRegisterAccount(null);
        ActivityController<AccountSettingActivity> first =
                Robolectric.buildActivity(AccountSettingActivity.class).setup();
        try {
            ((EditText) first.get().findViewById(R.id.password)).setText("pw1124");
            ((EditText) first.get().findViewById(R.id.port)).setText("5060");
            save(first.get(), "1124", "127.0.0.1");
            FarEnd.await("200 closes the screen", first.get()::isFinishing);
            assertEquals("sip:1124@127.0.0.1:5060",
                    SharedPreferencesHelper.getInstance(screen).getRegisterAccount().getIdUri());
        } finally {
            // The extra screen is destroyed even if an assertion fails, because close only
            // destroys controller.
            first.destroy();
        }
    }
}
