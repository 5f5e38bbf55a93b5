/*
 * Shows the login status and routes SIP call events for the intercom's main screen. EventBus
 * delivers incoming-call and call-confirmed events on the main thread between onCreate's register
 * and onDestroy's unregister. An incoming call hands off to InComingCallActivity. A confirmed call
 * stores its id and attaches the remote video to the surface view. That stored id is what the back
 * key later hangs up.
 */
package com.tc.sipintercom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.sipintercom.R;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.event.CallComingEvent;
import com.tc.siplibrary.event.CallConfirmedEvent;
import com.tc.siplibrary.meego.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    private MyApp app;

    /**
     * Id of the last confirmed call; stays 0 until a CallConfirmedEvent arrives, and is
     * overwritten by each later one.
     */
    private int callId;
    private TextView loginStatusTV;
    private SurfaceView surfaceView,pre_surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        // Registration must precede any posted event for the @Subscribe methods below to receive
        // it.
        EventBus.getDefault().register(this);

        loginStatusTV = (TextView) findViewById(R.id.login_status);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        pre_surfaceView = (SurfaceView) findViewById(R.id.pre_surface);
    }

    public void call(View view) {
        // Places an outgoing call from the configured account to a fixed SIP URI.
        SipServiceCommand.makeCall(getApplicationContext(), Constants.SipAccountID, "sip:2001@192.168.1.1:5060");
    }

    public void to_settings(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptCall(CallConfirmedEvent callConfirmedEvent) {
        // Orientation is set on the call before its incoming video is bound to the surface.
        callId = callConfirmedEvent.getCallID();
        SipServiceCommand.changeVideoOrientation(getApplicationContext(), Constants.SipAccountID, callId, Constants.ROTATION);
        SipServiceCommand.setupIncomingVideoFeed(getApplicationContext(), Constants.SipAccountID, callId, surfaceView.getHolder().getSurface());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInComingCall(CallComingEvent callComingEvent) {
        Intent intent = new Intent(this, InComingCallActivity.class);
        intent.putExtra("name", callComingEvent.getDisplayName());
        intent.putExtra("callId", callComingEvent.getCallID());
        // The name and call id are passed as extras so the next screen can show and answer this
        // specific call.
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the label is refreshed after returning from another screen;
        // the shown account comes from Constants, not from the stored registration.
        if (SharedPreferencesHelper.getInstance(this).getRegisterAccount() == null) {
            loginStatusTV.setText(R.string.not_logged_in);
        } else {
            loginStatusTV.setText(getString(R.string.logged_in_account) + Constants.SipAccountID);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key hangs up the stored call instead of closing the
        // screen.
        SipServiceCommand.hangUpCall(this, Constants.SipAccountID, callId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
