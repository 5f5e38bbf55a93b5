/*
 * Login screen for the SIP account. onCreate registers for RegistrationEvent, starts the hardware
 * service and restores the stored account into the form and into Constants. The login button
 * checks the fields and calls login, which passes the account to SipServiceCommand. The result
 * arrives as a RegistrationEvent on the main thread: code 200 opens HomeActivity and closes this
 * screen, and any other code shows a failure toast. On each resume, camera, microphone and storage
 * permissions are requested if any one of them is missing.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityLogin2Binding;
import com.tc.sipintercom.ui.activity.BaseActivity;
import com.tc.sipintercom.ui.activity.TC5000DXL4HardwareService;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.event.RegistrationEvent;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<ActivityLogin2Binding> {

    /**
     * Set by login and read when a success event arrives, so it must hold the account that was
     * just submitted.
     */
    private SipAccountData sipAccountData;
    /**
     * Becomes true only in login; it separates a success started from this form from one that
     * arrives without a form login, and only the first kind is saved.
     */
    private boolean isRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything can trigger registration, so a success event arriving while
        // this screen is open is handled.
        EventBus.getDefault().register(this);
        // The door station's hardware service starts the face SDK and stores the hardware code.
        startService(new Intent(this, TC5000DXL4HardwareService.class));
        restoreUser();
        dataBind.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = dataBind.username.getText().toString();
                String password = dataBind.password.getText().toString();
                String host = dataBind.host.getText().toString();
                String port_str = dataBind.port.getText().toString();
                // Fields are checked in form order and the chain stops at the first empty one, so
                // one tap shows at most one toast.
                if (TextUtils.isEmpty(username)) {
                    showToast("Sip账号不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                } else if (TextUtils.isEmpty(host)) {
                    showToast("服务器IP地址不能为空");
                } else if (TextUtils.isEmpty(port_str)) {
                    showToast("端口号不能为空");
                } else {
                    long port;
                    try {
                        // The text is trimmed before parsing, so " 5060 " is accepted as 5060; the
                        // other fields are passed on as typed.
                        port = Long.parseLong(port_str.trim());
                    } catch (NumberFormatException e) {
                        showToast("端口号格式不正确");
                        return;
                    }
                    login(username, password, host, port);

                }

            }
        });
    }

    private void restoreUser() {
        SipAccountData localUser=getLocalUser();
        if (localUser!=null){
            dataBind.username.setText(localUser.getUsername());
            dataBind.password.setText(localUser.getPassword());
            dataBind.host.setText(localUser.getHost());
            dataBind.port.setText(localUser.getPort() + "");
            // Fills Constants from the stored account at startup, so they hold values even when no
            // login is made on this screen.
            Constants.SipAccountID=localUser.getIdUri();
            Constants.Host=localUser.getHost();
            Constants.Port=localUser.getPort()+"";
        }
    }

    private void login(String username, String password, String host, long port) {
        sipAccountData = new SipAccountData();
        sipAccountData.setUsername(username);
        sipAccountData.setHost(host);
        sipAccountData.setPort(port);
        sipAccountData.setPassword(password);
        // Realm is the wildcard "*" and TCP transport is switched off; the other fields come from
        // the form.
        sipAccountData.setRealm("*");
        sipAccountData.setTcpTransport(false);
        // setAccount returns the account ID, which is stored at once, before the registration
        // result is known.
        Constants.SipAccountID = SipServiceCommand.setAccount(getApplicationContext(), sipAccountData);
        Constants.Host = host;
        Constants.Port = port + "";
        // Marks the next success event as coming from this form, so onRegistrationEvent saves
        // sipAccountData.
        isRegister = true;
    }

    private void saveUserToLocal(SipAccountData sipAccountData) {
        SharedPreferencesHelper.getInstance(this).putRegisterAccount(sipAccountData);
    }

    private SipAccountData getLocalUser() {
        return SharedPreferencesHelper.getInstance(this).getRegisterAccount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login2;
    }

    private void checkPermission() {
        // All three permissions are requested together whenever any one is missing; because
        // onResume calls this, the request repeats each time the screen returns to the front.
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                    })
                    .onDenied(permissions -> {
                    })
                    .start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEvent event) {
        if (event.getRegistrationStateCode() == 200) {
            //register success
            if (isRegister) {
                Toast.makeText(this, R.string.register_success, Toast.LENGTH_SHORT).show();
                saveUserToLocal(sipAccountData);
                toMainPage();
                finish();

            } else {
                toMainPage();
                finish();
            }
        } else {
            //register failed
            Toast.makeText(this, R.string.register_failed, Toast.LENGTH_SHORT).show();
        }
        // Runs for both outcomes; finish() above only schedules the close, so the view still
        // exists here.
        dataBind.loading.setVisibility(View.GONE);
    }

    private void toMainPage() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
