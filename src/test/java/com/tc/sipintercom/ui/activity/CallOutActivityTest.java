/*
 * Runs the indoor call screen against a live SIP far end. Before each test the app is logged in as
 * 1201 and a FarEnd is registered as 5201. call opens CallOutActivity with the arr extra, checks
 * the target text and waits until the far end rings with the caller's display name. One test
 * answers, unlocks by DTMF, hangs up and checks the call log. The other lets the ring countdown
 * run out. After each test the screen is destroyed unless the test already did so, and then the
 * far end is closed.
 */
package com.tc.sipintercom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.CallMessageModel;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.sipintercom.utils.Constants;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The indoor monitor calls out through the kamailio on 127.0.0.1:5060 to a far end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallOutActivityTest {

    private FarEnd far;
    private ActivityController<CallOutActivity> controller;
    private CallOutActivity screen;

    @Before
    public void logIn() {
        // Constants is static, so the indoor mode is set explicitly rather than inherited from
        // whatever an earlier test in the JVM left.
        Constants.isDoorMachine = false;
        // Resetting before login means no account or queued post from an earlier test can
        // interfere with the wait for 200.
        FarEnd.reset();
        FarEnd.logIn(RuntimeEnvironment.getApplication(), "1201");
        far = new FarEnd("5201");
    }

    @After
    public void close() {
        // The first test destroys the screen itself before reading the log, so the screen is
        // destroyed here only if still alive.
        if (!screen.isDestroyed()) {
            controller.destroy();
        }
        // The far end closes after the screen, so anything the screen posted on destroy is
        // delivered before the reset.
        far.close();
    }

    /** The call screen as the dial pad opens it for a typed number. */
    private CallComingEvent call() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallOutActivity.class)
                .putExtra("arr", new String[]{"5201", Constants.Host, Constants.Port, ""});
        controller = Robolectric.buildActivity(CallOutActivity.class, intent).setup();
        screen = controller.get();
        assertEquals(screen.getString(R.string.call_with) + "5201", text(R.id.call_out_text));
        CallComingEvent ringing = far.ringing();
        // The far end sees the caller as user@host of the logged-in account.
        assertEquals("1201@127.0.0.1", ringing.getDisplayName());
        return ringing;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void answeredCallUnlocksHangsUpAndIsRecorded() {
        int farCall = call().getCallID();
        far.answer(farCall);
        far.next(CallConfirmedEvent.class);
        // The 180 s talk countdown replaces the 30 s ring countdown.
        FarEnd.await("talk timer", () -> text(R.id.call_count_down_text).startsWith("02:5"));

        screen.findViewById(R.id.unlock).performClick();
        // Unlock sends Constants.DTMF_UNLOCK, and the far end reads exactly that many digits, in
        // order.
        assertEquals(Constants.DTMF_UNLOCK, far.digits(Constants.DTMF_UNLOCK.length()));

        screen.findViewById(R.id.hang_up_btn).performClick();
        assertEquals(farCall, far.next(CallDisconnectEvent.class).getCallID());
        assertTrue(screen.isFinishing());
        // The log is read only after destroy. The single entry must then hold type 1, the dialled
        // number and an end time.
        controller.destroy();
        List<CallMessageModel> log = App.getDaoSession().getCallMessageModelDao().loadAll();
        assertEquals(1, log.size());
        assertEquals(1, log.get(0).getCallType());
        assertEquals("5201", log.get(0).getCallNum());
        assertNotNull(log.get(0).getCallOverTime());
    }

    @Test
    public void unansweredCallIsHungUpWhenTheRingCountdownEnds() {
        int farCall = call().getCallID();
        // The ring countdown is a java.util.Timer counting 30 real seconds down; it goes on from 2.
        ReflectionHelpers.setField(screen, "timerBaseTime", 2);
        // The screen's own countdown hangs up, and the far end sees that as a disconnect of the
        // same call.
        assertEquals(farCall, far.next(CallDisconnectEvent.class).getCallID());
        // Finishing follows the disconnect asynchronously, so this waits instead of asserting at
        // once.
        FarEnd.await("the screen closes on its call's end", screen::isFinishing);
    }
}
