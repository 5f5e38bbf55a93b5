package com.tc.sipintercom.ui.activity.doormachine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tc.sipintercom.R;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.sipintercom.utils.Constants;
import com.tc.sipintercom.utils.MediaUtils;
import com.tc.siplibrary.event.CallComingEvent;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The door station's home screen calls a resident and takes calls in place, through the
 * kamailio on 127.0.0.1:5060, with a far end as the resident's indoor monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityCallTest {

    private FarEnd far;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void start() {
        // Clears the MediaUtils singleton so the chime check uses an instance created in this
        // test.
        ReflectionHelpers.setStaticField(MediaUtils.class, "mMediaUtils", null);
        // Gives every media source a 200 ms duration and no preparation delay, so the chime can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        FarEnd.reset();
        FarEnd.logIn(RuntimeEnvironment.getApplication(), "1501");
        // The far end registers as 5501, the number the keypad test dials.
        far = new FarEnd("5501");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void stop() {
        // Paused, the screen's heartbeat thread stops registering.
        controller.pause().stop().destroy();
        // The far end is closed only after the screen has been destroyed.
        far.close();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean inCall() {
        return home.findViewById(R.id.hang_up_container).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dialsFromTheKeypadAndHangsUp() {
        // The keys 5, 5, 0 and 1 build the number 5501.
        for (int key : new int[]{R.id.num_5, R.id.num_5, R.id.num_0, R.id.num_1}) {
            home.findViewById(key).performClick();
        }
        home.findViewById(R.id.btn_call).performClick();
        assertEquals(home.getString(R.string.call_with) + "5501", text(R.id.call_in_text));
        CallComingEvent ringing = far.ringing();
        assertEquals("1501@127.0.0.1", ringing.getDisplayName());

        home.findViewById(R.id.hang_up_btn).performClick();
        // The hang-up reaches the far end as a disconnect of the same call it was ringing with.
        assertEquals(ringing.getCallID(), far.next(CallDisconnectEvent.class).getCallID());
        FarEnd.await("the call view closes", () -> !inCall());
        // The typed number is cleared once the call ends.
        assertEquals("", text(R.id.input_number_text));
    }

    @Test
    public void answersAnIncomingCallAndChimesAndConfirmsOnUnlock() {
        // far.call returns the call id that the DTMF and hang-up below refer to.
        int farCall = far.call("1501");
        // A confirmed event arriving without any tap shows that the home screen answers incoming
        // calls by itself.
        assertEquals(farCall, far.next(CallConfirmedEvent.class).getCallID());
        FarEnd.await("the call view opens", this::inCall);
        // An incoming call is labelled with the caller's user@host, unlike the dialled number
        // shown at 429.
        assertEquals(home.getString(R.string.call_with) + "5501@127.0.0.1", text(R.id.call_in_text));

        // **01# is the unlock code this test sends.
        far.sendDtmf(farCall, "**01#");
        FarEnd.await("unlock toast", () -> home.getString(R.string.unlock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.raw.dingdong, MediaUtils.get(home).getCurrentPlayResourceId());
        // Reads exactly as many digits as the success code has, so the far end must receive
        // DTMF_UNLOCK_SUCCESS after the unlock.
        assertEquals(Constants.DTMF_UNLOCK_SUCCESS, far.digits(Constants.DTMF_UNLOCK_SUCCESS.length()));

        far.hangUp(farCall);
        FarEnd.await("the call view closes", () -> !inCall());
    }

    @Test
    public void unlocksAfterAStrayDigit() {
        int farCall = far.call("1501");
        far.next(CallConfirmedEvent.class);
        FarEnd.await("the call view opens", this::inCall);

        // A stray 5 before **01# must not stop the unlock.
        far.sendDtmf(farCall, "5**01#");
        FarEnd.await("unlock toast", () -> home.getString(R.string.unlock_success).equals(ShadowToast.getTextOfLatestToast()));

        far.hangUp(farCall);
        FarEnd.await("the call view closes", () -> !inCall());
    }
}
