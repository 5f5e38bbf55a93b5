package com.tc.sipintercom.sip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccount;
import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.core.SipEngine;
import com.tc.siplibrary.core.SipService;
import com.tc.siplibrary.event.CallComingEvent;
import com.tc.siplibrary.event.CallOutEvent;
import com.tc.siplibrary.event.DTMFEvent;
import com.tc.siplibrary.event.RegistrationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Test helper: the far end of a call, a second SIP user agent (the library's SipEngine on its own
 * EventBus and port) registered at the kamailio on 127.0.0.1:5060, with the events it received.
 * Waiting idles the main looper, so the app's MAIN-thread subscribers run meanwhile.
 */
public final class FarEnd implements AutoCloseable {

    public static final int WAIT_SECONDS = 10;

    private final Events events = new Events();
    private final SipEngine engine;
    private final String accountId;

    public FarEnd(String user) {
        EventBus bus = new EventBus();
        bus.register(events);
        engine = new SipEngine(bus);
        SipAccountData data = account(user, "127.0.0.1");
        accountId = register(events, () -> engine.setAccount(data));
    }

    public static SipAccountData account(String user, String host) {
        SipAccountData data = new SipAccountData();
        data.setUsername(user);
        data.setPassword("pw" + user);
        data.setHost(host);
        data.setPort(5060);
        data.setRealm("*");
        data.setTcpTransport(false);
        return data;
    }

    /**
     * The app logged in as user, as its login screens leave it: account stored, the Constants
     * set, the account registered (waits for 200).
     */
    public static void logIn(Context context, String user) {
        SipAccountData data = account(user, "127.0.0.1");
        SharedPreferencesHelper.getInstance(context).putRegisterAccount(data);
        Events app = new Events();
        EventBus.getDefault().register(app);
        try {
            Constants.SipAccountID = register(app, () -> SipServiceCommand.setAccount(context, data));
            Constants.Host = "127.0.0.1";
            Constants.Port = "5060";
        } finally {
            EventBus.getDefault().unregister(app);
        }
    }

    /**
     * Sends the account's REGISTER until the answer for it is 200, three times at most: a loaded
     * kamailio can take a retransmitted REGISTER for a second one and answer it 400 first.
     */
    private static String register(Events events, Supplier<String> send) {
        for (int attempt = 1; ; attempt++) {
            String id = send.get();
            RegistrationEvent answer;
            do {
                answer = events.next(RegistrationEvent.class);
            } while (!id.equals(ReflectionHelpers.getField(answer, "accountID")));
            if (answer.getRegistrationStateCode() == 200) {
                return id;
            }
            assertTrue(id + " answered " + answer.getRegistrationStateCode(), attempt < 3);
        }
    }

    /**
     * Puts back the SIP state that outlives a test in this JVM, before and after a test: an
     * EventBus MAIN post left queued when a test ended was dropped by Robolectric, and EventBus's
     * main poster would wait for it forever; the process-wide engine keeps every account set so
     * far and refreshes each registration every few minutes, posting RegistrationEvents (which the
     * login and account screens take as their own) into whatever test runs then.
     */
    public static void reset() {
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        for (SipAccount account : SipService.getActiveSipAccounts().values()) {
            ReflectionHelpers.callInstanceMethod(account, "cancelRefresh");
        }
        SipService.getActiveSipAccounts().clear();
    }

    /** Idles the main looper until the condition holds, at most WAIT_SECONDS. */
    public static void await(String what, BooleanSupplier condition) {
        await(what, WAIT_SECONDS, condition);
    }

    public static void await(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within " + seconds + " s: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next event of the type this far end received (others are skipped). */
    public <T> T next(Class<T> type) {
        return events.next(type);
    }

    /** Calls the user at the kamailio; returns the far end's call id. */
    public int call(String user) {
        engine.makeCall(accountId, "sip:" + user + "@127.0.0.1:5060");
        return next(CallOutEvent.class).getCallID();
    }

    /** Waits for an incoming call; returns it. */
    public CallComingEvent ringing() {
        return next(CallComingEvent.class);
    }

    public void answer(int callId) {
        engine.acceptIncomingCall(callId, true);
    }

    public void hangUp(int callId) {
        engine.hangUpCall(callId);
    }

    public void sendDtmf(int callId, String digits) {
        engine.sendDTMF(callId, digits);
    }

    /** The next count DTMF digits received, in order. */
    public String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(next(DTMFEvent.class).getNum());
        }
        return digits.toString();
    }

    /**
     * Stops the far end (it takes a few hundred ms), delivers what the app posted meanwhile, and
     * resets (see reset()); for a test's end, after its screens are destroyed.
     */
    @Override
    public void close() {
        engine.close();
        shadowOf(Looper.getMainLooper()).idle();
        reset();
    }

    /** Collects every event posted on the bus it is registered on (the app's: EventBus.getDefault()). */
    public static final class Events {
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(Object event) {
            queue.add(event);
        }

        /** The next event of the type (others are skipped), within WAIT_SECONDS. */
        @SuppressWarnings("unchecked")
        public <T> T next(Class<T> type) {
            long end = System.currentTimeMillis() + WAIT_SECONDS * 1000L;
            while (true) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Object event;
                try {
                    event = queue.poll(20, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                if (type.isInstance(event)) {
                    return (T) event;
                }
                if (event == null && System.currentTimeMillis() > end) {
                    throw new AssertionError("no " + type.getSimpleName() + " within " + WAIT_SECONDS + " s");
                }
            }
        }
    }
}
