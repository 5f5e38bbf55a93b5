/*
 * Checks StartSipServiceActivity's start sequence through the service intents its shadow recorded.
 * SipService and then SipEventService, with setMac true, start at once. The same pair starts again
 * after the main looper advances three seconds, and the activity is finishing by then. The first
 * two intents are then used to build and start both services. SipService must run in the
 * foreground and register the stored account, and SipEventService must set the login flag. The
 * finally block destroys whatever was built and removes the event collector.
 */
package com.tc.sipintercom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.sip.FarEnd;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipService;
import com.tc.siplibrary.event.RegistrationEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * StartSipServiceActivity starts SipService (foreground) and SipEventService, again
 * after 3 s, then finishes; the services it starts run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSipServiceActivityTest {

    @Test
    public void startsBothServicesAndFinishes() {
        FarEnd.reset();
        ActivityController<StartSipServiceActivity> controller =
                Robolectric.buildActivity(StartSipServiceActivity.class).setup();
        StartSipServiceActivity activity = controller.get();
        // The account is saved after setup; the SipService built below from the first intent
        // registers it.
        SharedPreferencesHelper.getInstance(activity).putRegisterAccount(FarEnd.account("1141", "127.0.0.1"));
        ServiceController<SipService> sip = null;
        ServiceController<SipEventService> events = null;
        // Once registered on the default EventBus, this collects posted events, so app.next can
        // wait for the registration result.
        FarEnd.Events app = new FarEnd.Events();
        try {
            Intent sipIntent = shadowOf(activity).getNextStartedService();
            Intent eventIntent = shadowOf(activity).getNextStartedService();
            assertEquals(SipService.class.getName(), sipIntent.getComponent().getClassName());
            assertEquals(SipEventService.class.getName(), eventIntent.getComponent().getClassName());
            assertTrue(eventIntent.getBooleanExtra("setMac", false));
            // Before the delay, the activity has started both services but is still open.
            assertFalse(activity.isFinishing());

            // Advancing the main looper by three seconds runs the delayed second start and the
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(SipService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
            assertEquals(SipEventService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
            assertTrue(activity.isFinishing());

            // Registering the collector before SipService starts means the registration event
            // cannot be posted before anyone listens.
            EventBus.getDefault().register(app);
            // startCommand(0, 1) passes no flags and start id 1.
            sip = Robolectric.buildService(SipService.class, sipIntent).create().startCommand(0, 1);
            assertNotNull(shadowOf(sip.get()).getLastForegroundNotification());
            assertTrue(SipService.getActiveSipAccounts().containsKey("sip:1141@127.0.0.1:5060"));
            assertEquals(200, app.next(RegistrationEvent.class).getRegistrationStateCode());
            events = Robolectric.buildService(SipEventService.class, eventIntent).create().startCommand(0, 1);
            assertTrue(SipEventService.isLogin);
        } finally {
            // The null checks cover a failure before either service was built.
            if (events != null) {
                events.destroy();
            }
            if (sip != null) {
                sip.destroy();
            }
            controller.destroy();
            EventBus.getDefault().unregister(app);
            FarEnd.reset();
        }
    }
}
