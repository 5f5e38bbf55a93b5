package com.tc.siplibrary.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.tc.siplibrary.constans.SipServiceCommand;

import java.util.Map;

/**
 * Keeps the app's SIP engine (SipEngine) running in a foreground service. On start it registers
 * the stored account if it is not active yet. The engine itself is process-wide, so commands also
 * work while this service is not running.
 */
public class SipService extends Service {

    private static final String CHANNEL_ID = "sip_service";
    private static final int NOTIFICATION_ID = 1;

    private static volatile SipService instance;
    /**
     * Stands in for the service while it is not running, so isDND() can always be asked.
     */
    private static SipService detached;
    private static volatile boolean dnd = false;

    /**
     * The accounts set with SipServiceCommand.setAccount, by account id.
     */
    public static Map<String, SipAccount> getActiveSipAccounts() {
        return SipEngine.get().getAccounts();
    }

    static synchronized SipService getInstance() {
        if (instance != null) {
            return instance;
        }
        if (detached == null) {
            detached = new SipService();
        }
        return detached;
    }

    public static void setDND(boolean enabled) {
        dnd = enabled;
    }

    public boolean isDND() {
        return dnd;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.sym_action_call)
                    .setContentTitle(label)
                    .setOngoing(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SipAccountData account = SharedPreferencesHelper.getInstance(this).getRegisterAccount();
        if (account != null && !getActiveSipAccounts().containsKey(account.getIdUri())) {
            SipServiceCommand.setAccount(this, account);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
