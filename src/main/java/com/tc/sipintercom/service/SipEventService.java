/*
 * A started service that ties a re-registration loop and incoming-call handling to its own
 * lifetime. onCreate raises the shared static flags, subscribes to EventBus and starts the loop
 * thread. onDestroy undoes these steps: it unsubscribes, interrupts the thread, then clears
 * isLogin. The flags are static and volatile because other threads and screens share them, so a
 * write from the UI is seen by the loop when it next wakes.
 */
package com.tc.sipintercom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tc.sipintercom.ui.activity.InComingCallActivity;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.event.CallComingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the indoor monitor logged in: while it runs, isLogin is set, the stored account is
 * registered again every 15 s as long as sendData is true (screens that edit the account or hold
 * a call set it to false), and an incoming call opens InComingCallActivity.
 */
public class SipEventService extends Service {

    private static final String TAG = "SipEventService";

    public static volatile boolean isLogin = false;
    /**
     * Read only after each sleep, so a change takes effect at the loop's next wake-up, within 15
     * s.
     */
    public static volatile boolean sendData = true;

    private Thread heartbeat;

    @Override
    public void onCreate() {
        super.onCreate();
        isLogin = true;
        EventBus.getDefault().register(this);
        heartbeat = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop tests the interrupt flag as well as catching the sleep's
                // InterruptedException. An interrupt that lands while registerToServer runs
                // therefore still ends the loop once that call returns.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // The first re-registration comes 15 s after creation, not at once.
                        Thread.sleep(15 * 1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (sendData) {
                        registerToServer();
                    }
                }
            }
        });
        heartbeat.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: if the system kills the service it is recreated, and onCreate runs again
        // and restarts the loop.
        return START_STICKY;
    }

    private void registerToServer() {
        try {
            SipServiceCommand.setAccount(getApplicationContext(), SharedPreferencesHelper.getInstance(this).getRegisterAccount());
        } catch (Exception e) {
            Log.e(TAG, "registerToServer: ", e);
        }
    }

    /**
     * Runs on the main thread because it starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInComingCall(CallComingEvent callComingEvent) {
        Intent intent = new Intent(this, InComingCallActivity.class);
        // NEW_TASK is needed because a Service has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", callComingEvent.getDisplayName());
        intent.putExtra("callId", callComingEvent.getCallID());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        heartbeat.interrupt();
        isLogin = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
