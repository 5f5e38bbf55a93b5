/*
 * Checks that do-not-disturb, switched on from the landscape home screen's button, is held by the
 * SipService account and keeps an incoming call silent. Setup turns DND off and logs the app in as
 * 1401. A second party, 5401, is set up to call it, and SipEventService is created to start the
 * call screen. The MediaPlayer hooks record every player the app creates. With these, the test can
 * show that none of them was loaded with the ring sound.
 */
package com.tc.sipintercom.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tc.sipintercom.R;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.sipintercom.ui.activity.HomeActivity;
import com.tc.sipintercom.ui.activity.InComingCallActivity;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SipService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Do-not-disturb set from MainHFragment's button is kept by SipService, and an incoming
 * call then does not ring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DoNotDisturbTest {

    /**
     * Shadows of every MediaPlayer created during the test, filled by the create listener.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private FarEnd far;
    private ServiceController<SipEventService> service;
    private ActivityController<HomeActivity> home;
    private ActivityController<InComingCallActivity> call;

    @Before
    public void start() {
        // Gives every media source a 200 ms duration and no preparation delay, so any player the
        // app creates can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Constants.isDoorMachine = false;
        // DND is forced off before each test, and again in stop(), so no test begins with it left
        // on.
        SipServiceCommand.setDND(RuntimeEnvironment.getApplication(), false);
        FarEnd.reset();
        FarEnd.logIn(RuntimeEnvironment.getApplication(), "1401");
        far = new FarEnd("5401");
        // Only created, not started; the test reads the activities it starts through its shadow.
        service = Robolectric.buildService(SipEventService.class).create();
    }

    @After
    public void stop() {
        // The call and home screens are destroyed before the service they were started from.
        if (call != null) {
            call.destroy();
        }
        if (home != null) {
            home.destroy();
        }
        service.destroy();
        far.close();
        SipServiceCommand.setDND(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Reads the flag from the active account's service, so the test sees what SipService keeps
     * rather than the button's own state.
     */
    private boolean isDND() {
        return SipService.getActiveSipAccounts().get(Constants.SipAccountID).getService().isDND();
    }

    @Test
    public void dndButtonSilencesTheRing() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.dnd_btn).performClick();
        assertTrue(isDND());

        far.call("1401");
        Intent[] started = new Intent[1];
        // The incoming call reaches the service asynchronously, so the test waits until the
        // service has started an activity and keeps that intent.
        FarEnd.await("SipEventService starts the call screen",
                () -> (started[0] = shadowOf(service.get()).getNextStartedActivity()) != null);
        assertEquals(InComingCallActivity.class.getName(), started[0].getComponent().getClassName());
        call = Robolectric.buildActivity(InComingCallActivity.class, started[0]).setup();
        // The check covers every player the app created, including those created by the call
        // screen's setup, so no ring sound was loaded anywhere.
        for (ShadowMediaPlayer player : players) {
            assertFalse(player.getSourceResId() == R.raw.backring);
        }

        // A second press turns DND off again, so the button toggles the flag.
        home.get().findViewById(R.id.dnd_btn).performClick();
        assertFalse(isDND());
    }
}
