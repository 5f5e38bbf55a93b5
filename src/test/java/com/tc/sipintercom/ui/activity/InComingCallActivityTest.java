/*
 * Exercises the incoming-call path end to end. A FarEnd client calls account 1301, and
 * SipEventService must start InComingCallActivity with the caller in its intent. The test then
 * answers or declines on that screen and checks what the far end receives. Setup logs the monitor
 * in and resets static flags and the DND setting. It also records every MediaPlayer shadow, so
 * playing() can tell which raw sound is running. Teardown destroys the screen only if it is still
 * alive, then the service and the far end.
 */
package com.tc.sipintercom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.CallMessageModel;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.event.CallConfirmedEvent;
import com.tc.siplibrary.event.CallDisconnectEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A far end calls the indoor monitor through the kamailio on 127.0.0.1:5060;
 * SipEventService opens InComingCallActivity, which rings, answers or declines.
 */
@RunWith(RobolectricTestRunner.class)
public class InComingCallActivityTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private FarEnd far;
    private ServiceController<SipEventService> service;
    private ActivityController<InComingCallActivity> controller;
    private InComingCallActivity screen;

    @Before
    public void start() {
        // Robolectric needs media info for each data source; this answers every source with a 200
        // ms length and no preparation delay, so the ring and chime sounds can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Every player created afterwards is collected, which is how playing() sees sounds started
        // inside the activity.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // These are static or stored settings that other tests may leave changed, so each run sets
        // them before the call.
        Constants.isDoorMachine = false;
        SipServiceCommand.setDND(RuntimeEnvironment.getApplication(), false);
        FarEnd.reset();
        FarEnd.logIn(RuntimeEnvironment.getApplication(), "1301");
        far = new FarEnd("5301");
        service = Robolectric.buildService(SipEventService.class).create();
    }

    @After
    public void stop() {
        // The answered-call test destroys the controller itself, so this destroys only a screen
        // that is still alive.
        if (screen != null && !screen.isDestroyed()) {
            controller.destroy();
        }
        service.destroy();
        far.close();
    }

    /** The far end calls; the screen SipEventService starts is opened. Returns the far call. */
    private int incomingCall() {
        int farCall = far.call("1301");
        // A one-element array lets the lambda keep the intent it found, since a lambda can capture
        // only effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is
        // stored and checked below.
        FarEnd.await("SipEventService starts the call screen",
                () -> (started[0] = shadowOf(service.get()).getNextStartedActivity()) != null);
        assertEquals(InComingCallActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("5301@127.0.0.1", started[0].getStringExtra("name"));
        controller = Robolectric.buildActivity(InComingCallActivity.class, started[0]).setup();
        screen = controller.get();
        // The call label begins with the caller's number and a space, for example 5301 followed by
        // more text.
        assertTrue(text(R.id.call_in_text).startsWith("5301 "));
        return farCall;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * True only when a recorded player built from that raw resource is in STARTED state; a stopped
     * or paused player of the same sound does not count.
     */
    private boolean playing(int sound) {
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == sound && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void answeredCallHandlesDtmfAndIsRecorded() {
        int farCall = incomingCall();
        assertTrue(playing(R.raw.backring));

        screen.findViewById(R.id.accept_btn).performClick();
        // Accepting must give the far end a confirmed call with the same id it created, and must
        // stop the ring sound.
        assertEquals(farCall, far.next(CallConfirmedEvent.class).getCallID());
        assertFalse(playing(R.raw.backring));
        // Waits until the talk countdown reads 02:5 followed by a digit, which shows the timer is
        // running.
        FarEnd.await("talk timer", () -> text(R.id.call_count_down_text).startsWith("02:5"));

        // The door asks to unlock: the monitor chimes and answers that it is unlocked.
        far.sendDtmf(farCall, Constants.DTMF_UNLOCK);
        // The monitor's reply is read from the far end as many digits as the success code has.
        assertEquals(Constants.DTMF_UNLOCK_SUCCESS, far.digits(Constants.DTMF_UNLOCK_SUCCESS.length()));
        assertEquals(screen.getString(R.string.unlock_success), ShadowToast.getTextOfLatestToast());
        assertTrue(playing(R.raw.dingdong));
        // The door reports an unlock: kept in the call record.
        far.sendDtmf(farCall, Constants.DTMF_UNLOCK_SUCCESS);
        FarEnd.await("unlock reported", () -> screen.getString(R.string.client_receive_unlock_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        far.hangUp(farCall);
        FarEnd.await("the far end's hang-up closes the screen", screen::isFinishing);
        controller.destroy();
        // The record is read only after the far end hung up and the screen was destroyed.
        List<CallMessageModel> log = App.getDaoSession().getCallMessageModelDao().loadAll();
        assertEquals(1, log.size());
        assertEquals(0, log.get(0).getCallType());
        // The stored number is only the caller's user part, without the host part carried in the
        // intent extra.
        assertEquals("5301", log.get(0).getCallNum());
        assertTrue(log.get(0).getUnlockSuccess());
        assertNotNull(log.get(0).getCallStartTime());
        assertNotNull(log.get(0).getCallOverTime());
    }

    @Test
    public void declinedCallIsRefusedAtTheFarEnd() {
        int farCall = incomingCall();
        screen.findViewById(R.id.hang_up_btn).performClick();
        // Declining sends a disconnect that the far end sees for its own call id, and the screen
        // is finishing at once, without a wait.
        assertEquals(farCall, far.next(CallDisconnectEvent.class).getCallID());
        assertTrue(screen.isFinishing());
    }
}
