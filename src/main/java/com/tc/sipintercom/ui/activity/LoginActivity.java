/*
 * Signs the device in to a SIP account and then opens HomeActivity. onCreate first applies the
 * stored video settings, or defaults, and jumps straight to the home screen when SipEventService
 * already reports a login. It then fills the form from the saved account. The login button checks
 * the fields and registers the account through SipServiceCommand. The result arrives later as a
 * RegistrationEvent on the main thread; code 200 opens HomeActivity, finishes this screen and
 * starts SipEventService, and saves the account only when this screen submitted it. Permissions
 * are checked again on every resume.
 */
package com.tc.sipintercom.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.sipintercom.R;
import com.tc.sipintercom.model.LocalConfigModel;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.utils.Constants;
import com.tc.sipintercom.utils.LocalConfigDBManager;
import com.tc.sipintercom.utils.SipConfigUtils;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.event.RegistrationEvent;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SIP account login screen.
 */
public class LoginActivity extends AppCompatActivity {

    private ProgressBar loadingProgressBar;
    /**
     * Set only by login(), and it is what onRegistrationEvent saves; the same-named local in
     * onCreate is a separate variable.
     */
    private SipAccountData sipAccountData;
    /**
     * True only after this screen called login(). Without it, a successful registration opens the
     * home screen without saving the account.
     */
    private boolean isRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        // loadSipConfig may start HomeActivity and call finish(), but finish() does not end
        // onCreate, so the views below are still set up.
        loadSipConfig();


        final EditText usernameEditText = (EditText) findViewById(R.id.username);
        final EditText passwordEditText = (EditText) findViewById(R.id.password);
        final EditText userHostEditText = (EditText) findViewById(R.id.host);
        final EditText userPortEditText = (EditText) findViewById(R.id.port);

        final Button loginButton = (Button) findViewById(R.id.login);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);


        // Filling the form from the saved account also copies its ID, host and port into
        // Constants, before any new login.
        SipAccountData sipAccountData = getLocalUser();
        if (sipAccountData != null) {
            usernameEditText.setText(sipAccountData.getUsername());
            passwordEditText.setText(sipAccountData.getPassword());
            userHostEditText.setText(sipAccountData.getHost());
            // The port is a long, so it is joined to "" to become text.
            userPortEditText.setText("" + sipAccountData.getPort());
            Constants.SipAccountID = sipAccountData.getIdUri();
            Constants.Host = sipAccountData.getHost();
            Constants.Port = "" + sipAccountData.getPort();
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userNameStr = usernameEditText.getText().toString();
                String passwordStr = passwordEditText.getText().toString();
                String userHostStr = userHostEditText.getText().toString();
                String userPortStr = userPortEditText.getText().toString();

                // The checks run in the order username, password, host, port; the first empty
                // field shows its message and stops the login.
                if (TextUtils.isEmpty(userNameStr)) {
                    showToast(getString(R.string.sip_num_cannot_empty));
                    return;
                } else if (Constants.TEST_APP_KEY.equals(userNameStr)) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName(Constants.TEST_APP_NAME, Constants.TEST_APP_CLASS);
                    startActivity(intent);
                    return;
                } else if (TextUtils.isEmpty(passwordStr)) {
                    showToast(getString(R.string.password_cannot_empty));
                    return;
                } else if (TextUtils.isEmpty(userHostStr)) {
                    showToast(getString(R.string.host_num_cannot_empty));
                    return;
                } else if (TextUtils.isEmpty(userPortStr)) {
                    showToast(getString(R.string.port_cannot_empty));
                    return;
                }

                // The spinner stays visible until onRegistrationEvent hides it.
                loadingProgressBar.setVisibility(View.VISIBLE);
                login(userNameStr, passwordStr, userHostStr, Long.parseLong(userPortStr));

            }
        });
    }

    private void isAlreadyLogin() {


    }

    private void showToast(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Asks for camera, microphone and storage only when at least one is missing. The grant and
        // deny callbacks do nothing, so a refusal just leads to asking again at the next onResume.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (!AndPermission.hasPermissions(this, permissions)) {
            AndPermission.with(this).runtime().permission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).onGranted(permissions1 -> {
            }).onDenied(permissions12 -> {
            }).start();
        }
    }


    private void showLoginFailed(Integer errorString) {
        Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
    }

    private void loadSipConfig() {
        // An active login skips the video settings and the form.
        if (SipEventService.isLogin) {
            toMainPage();
            finish();
            return;
        }

        // Each video setting is read by its key from the local config store, and a missing entry
        // falls back to a fixed default.
        LocalConfigModel localConfigModelVideoResolution = LocalConfigDBManager.getInstance().load("video_resolution");
        LocalConfigModel localConfigModelVideoFPS = LocalConfigDBManager.getInstance().load("video_fps");
        LocalConfigModel localConfigModelVideoBitrate = LocalConfigDBManager.getInstance().load("video_bitrate");
        LocalConfigModel localConfigModelVideoCoder = LocalConfigDBManager.getInstance().load("video_codec");
        if (localConfigModelVideoResolution != null) {
            SipConfigUtils.setVideoResolution(localConfigModelVideoResolution.getMValue());
        } else {
            SipConfigUtils.setVideoResolution("640*480");
        }

        if (localConfigModelVideoFPS != null) {
            SipConfigUtils.setVideoFPS(localConfigModelVideoFPS.getMValue());
        } else {
            SipConfigUtils.setVideoFPS("30");
        }

        if (localConfigModelVideoBitrate != null) {
            SipConfigUtils.setVideoBitrate(localConfigModelVideoBitrate.getMValue());
        } else {
            SipConfigUtils.setVideoBitrate("1024000");
        }

        if (localConfigModelVideoCoder != null) {
            SipConfigUtils.setVideoCodec(localConfigModelVideoCoder.getMValue());
        } else {
            SipConfigUtils.setVideoCodec("H264");
        }
    }

    private void login(String userName, String password, String userHost, long userPort) {

        // A new account object is built for each attempt, and onRegistrationEvent later saves this
        // same object.
        sipAccountData = new SipAccountData();
        sipAccountData.setUsername(userName);
        sipAccountData.setHost(userHost);
        sipAccountData.setPort(userPort);
        sipAccountData.setPassword(password);

        // wildcard realm
        sipAccountData.setRealm("*");
        sipAccountData.setTcpTransport(false);

        // setAccount returns the account ID, which the call screen passes with its
        // SipServiceCommand calls. The outcome of registration arrives later through
        // onRegistrationEvent.
        Constants.SipAccountID = SipServiceCommand.setAccount(getApplicationContext(), sipAccountData);
        Constants.Host = userHost;
        Constants.Port = "" + userPort;
        isRegister = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEvent registrationEvent) {
        // 200 is the SIP success status. Any other code only shows a failure toast and leaves the
        // form open.
        int registrationStatus = registrationEvent.getRegistrationStateCode();
        if (registrationStatus == 200) {
            if (isRegister) {
                Toast.makeText(this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                saveUserToLocal(sipAccountData);
                toMainPage();
                finish();
            } else {
                toMainPage();
                finish();
            }
            // The event service starts after a successful registration, whether or not this screen
            // submitted the login.
            Intent sipServiceIntent = new Intent(this, SipEventService.class);
            startService(sipServiceIntent);
        } else {
            Toast.makeText(this, getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
        }
        // Hidden after both success and failure.
        loadingProgressBar.setVisibility(View.GONE);
    }

    private void saveUserToLocal(SipAccountData sipAccountData) {
        // Stores the account so getLocalUser can fill in the form next time.
        SharedPreferencesHelper.getInstance(this).putRegisterAccount(sipAccountData);
    }

    private SipAccountData getLocalUser() {
        return SharedPreferencesHelper.getInstance(this).getRegisterAccount();
    }

    private void toMainPage() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
