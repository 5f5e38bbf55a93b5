/*
 * Shows a doorbell screen over the lock screen, plays the bell unless do-not-disturb is on, and
 * closes 5 seconds after the latest ring. onNewIntent restarts that window by resetting time and
 * replaying the sound.
 */
package com.tc.sipintercom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.sipintercom.R;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.TCAudioManager;

public class DoorBellActivity extends AppCompatActivity {
    private long time;
    /**
     * Milliseconds the screen stays up after the last ring, also the interval between close
     * checks.
     */
    private long showTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_door_bell);
        super.onCreate(savedInstanceState);
        time = System.currentTimeMillis();
        playSound();
        delayToDestroy();
    }

    @Override
    protected void onDestroy() {
        // Stops the bell on every exit, not only on the timed close.
        TCAudioManager.getInstance().stopPlayDoorBellMusic();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        time = System.currentTimeMillis();
        playSound();
    }

    private void playSound() {
        if (!CommonUtils.isOpenedDnd())
            TCAudioManager.getInstance().playDoorBellMusic();
    }

    /**
     * Re-checks every showTime ms. A ring at 0 ms and another at 3000 ms means the check at 5000
     * ms sees only 2000 ms elapsed and reschedules; the check at 10000 ms sees 7000 ms and closes.
     */
    private void delayToDestroy() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if ((now - time) >= showTime) {
                    TCAudioManager.getInstance().stopPlayDoorBellMusic();
                    finish();
                } else {
                    delayToDestroy();
                }
            }
        }, showTime);
    }

}
