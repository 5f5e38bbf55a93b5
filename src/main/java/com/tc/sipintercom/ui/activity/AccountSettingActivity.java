/*
 * Lets the user enter a SIP account (username, password, host, port), pre-filled from the stored
 * registered account, and asks the SIP service to register it. Registration is asynchronous: the
 * result comes back as a RegistrationEvent over EventBus. Only on state code 200 is the account
 * persisted, copied into the shared Constants fields, and the screen closed.
 * SipEventService.sendData is false while this screen lives and is set back to true in onDestroy.
 * The screen also joins the base class's idle auto-finish timer.
 */
package com.tc.sipintercom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAccountSettingBinding;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.event.RegistrationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingActivity extends BaseActivity<ActivityAccountSettingBinding> implements BaseActivity.AutoFinishActivityListener{

    private SipAccountData sipUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SipEventService.sendData = false;
        // Registered before any save so that the registration result can reach
        // onRegistrationEvent; it is unregistered on success and again in onDestroy.
        EventBus.getDefault().register(this);
        sipUser = SharedPreferencesHelper.getInstance(this).getRegisterAccount();
        if (sipUser != null) {
            dataBind.username.setText(sipUser.getUsername());
            dataBind.password.setText(sipUser.getPassword());
            dataBind.host.setText(sipUser.getHost());
            // The stored port is a number, so it is turned into text by concatenating an empty
            // string.
            dataBind.port.setText(sipUser.getPort() + "");
        }
        addAutoFinishActivityListener(this);
    }

    public void saveData(View view) {
        String username = dataBind.username.getText().toString();
        String password = dataBind.password.getText().toString();
        String host = dataBind.host.getText().toString();
        String port = dataBind.port.getText().toString();

        // A username equal to Constants.TEST_APP_KEY does not register anything; it starts the
        // activity named by TEST_APP_NAME and TEST_APP_CLASS in a new task and returns.
        if(Constants.TEST_APP_KEY.equals(username)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(Constants.TEST_APP_NAME, Constants.TEST_APP_CLASS);
            startActivity(intent);
            return;
        }

        // All three checks must pass. The password is not checked, so an empty password is
        // accepted.
        if (CommonUtils.checkUsername(username) && CommonUtils.checkHost(host) && CommonUtils.checkPort(port)) {
            // Reuses the loaded account object when one exists, so any fields not set below keep
            // their stored values.
            if (sipUser == null) {
                sipUser = new SipAccountData();
            }
            sipUser.setUsername(username);
            sipUser.setPassword(password);
            sipUser.setHost(host);
            // parseLong throws on non-numeric text; it runs only after checkPort has accepted the
            // string.
            sipUser.setPort(Long.parseLong(port));
            // Nothing is saved here; the account is stored only when a 200 registration event
            // arrives.
            SipServiceCommand.setAccount(getApplicationContext(), sipUser);
        } else {
            showToast(getString(R.string.input_error));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEvent event) {
        // 200 is the SIP OK status. Any other code only shows a failure toast and leaves the form
        // open for another try.
        if (event.getRegistrationStateCode() == 200) {
            SharedPreferencesHelper.getInstance(this).putRegisterAccount(sipUser);
            Constants.SipAccountID = sipUser.getIdUri();
            Constants.Host = sipUser.getHost();
            Constants.Port = sipUser.getPort() + "";
            // Unregistering before the post below keeps this subscriber from receiving its own
            // re-posted event.
            EventBus.getDefault().unregister(this);
            showToast(getString(R.string.login_success));
            finish();
            // Re-posts success with the new account id for other subscribers. finish() above only
            // schedules the close, so this line still runs.
            EventBus.getDefault().post(new RegistrationEvent(Constants.SipAccountID, 200));
        } else {
            showToast(getString(R.string.login_failed));
        }
    }

    @Override
    protected void onDestroy() {
        SipEventService.sendData = true;
        EventBus.getDefault().unregister(this);
        removeAutoFinishActivityListener(this);
        super.onDestroy();
    }

    public void backClick(View view) {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, and are not consumed by a child view, hide the
        // soft keyboard of the focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void autoFinish() {
        // autoFinish is called from the base class's timer thread, so finish is posted to the UI
        // thread.
        runOnUiThread(() -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }
}
