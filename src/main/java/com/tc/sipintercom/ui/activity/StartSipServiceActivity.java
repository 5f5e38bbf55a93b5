/*
 * Boots the SIP services from a screen with no layout. It starts SipService, as a foreground
 * service on API 28 and above, and SipEventService with the "setMac" extra set to true. After 3000
 * ms on the main-thread Handler it sends both start requests again. It then finishes.
 */
package com.tc.sipintercom.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.sipintercom.service.SipEventService;
import com.tc.siplibrary.core.SipService;

public class StartSipServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("StartSipServiceActivity", "onCreate: ");
        // SDK_INT > 27 means API 28 or newer, where a background-capable start must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT > 27) {
            startForegroundService(new Intent(this, SipService.class));
        } else {
            startService(new Intent(this, SipService.class));
        }
        Intent intent=new Intent(this,SipEventService.class);
        intent.putExtra("setMac",true);
        startService(intent);
        // The second round of starts runs 3000 ms later on the main thread; finish() is deferred
        // to that point so the activity outlives the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT > 27) {
                    startForegroundService(new Intent(StartSipServiceActivity.this, SipService.class));
                } else {
                    startService(new Intent(StartSipServiceActivity.this, SipService.class));

                }
                Intent intent=new Intent(StartSipServiceActivity.this,SipEventService.class);
                intent.putExtra("setMac",true);
                startService(intent);
               finish();
            }
        },3000);

    }

}
