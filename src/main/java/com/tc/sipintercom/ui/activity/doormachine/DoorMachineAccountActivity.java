/*
 * Edits the SIP account the device registers with. The form is filled from the account saved
 * through SharedPreferencesHelper. saveData checks the fields and passes the account to
 * SipServiceCommand, but nothing is saved at that point. Saving happens only when a
 * RegistrationEvent with code 200 arrives on the main thread. That event also updates the host,
 * port and account ID in Constants and closes the screen.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.os.Bundle;
import android.view.View;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAccountSettingBindingImpl;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccountData;
import com.tc.siplibrary.event.RegistrationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号设置页面
 */

public class DoorMachineAccountActivity extends BaseToolbarActivity<ActivityAccountSettingBindingImpl> {

    /**
     * Holds either the saved account or one created in saveData; onRegistrationEvent saves and
     * reads whatever it holds.
     */
    private SipAccountData sipUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any setAccount call, so the registration result for this screen is not
        // missed.
        EventBus.getDefault().register(this);
        sipUser = SharedPreferencesHelper.getInstance(this).getRegisterAccount();
        if (sipUser != null) {
            dataBind.username.setText(sipUser.getUsername());
            dataBind.password.setText(sipUser.getPassword());
            dataBind.host.setText(sipUser.getHost());
            // Concatenating with "" turns the numeric port into text, e.g. 5060 becomes "5060".
            dataBind.port.setText(sipUser.getPort()+"");
        }
    }

    public void saveData(View view) {
        String username = dataBind.username.getText().toString();
        String password = dataBind.password.getText().toString();
        String host = dataBind.host.getText().toString();
        String port_str = dataBind.port.getText().toString();
        // Long.parseLong below runs only after checkPort has accepted the text, so a port that
        // reaches parsing must already have passed that check.
        if (CommonUtils.checkUsername(username) && CommonUtils.checkHost(host) && CommonUtils.checkPort(port_str)) {
            if (sipUser == null) {
                sipUser = new SipAccountData();
            }
            sipUser.setUsername(username);
            sipUser.setPassword(password);
            sipUser.setHost(host);
            sipUser.setPort(Long.parseLong(port_str));
            // sipUser is changed in place before registration is known, so the edited values stay
            // in memory even when registration fails.
            SipServiceCommand.setAccount(getApplicationContext(), sipUser);
        } else {
            showToast(getString(R.string.input_error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEvent event) {
        // Only code 200 counts as success; any other code shows a failure toast and keeps the form
        // open for another attempt.
        if (event.getRegistrationStateCode() == 200) {
            //register success
            SharedPreferencesHelper.getInstance(this).putRegisterAccount(sipUser);
            Constants.Host = sipUser.getHost();
            Constants.Port = sipUser.getPort()+"";
            Constants.SipAccountID = sipUser.getIdUri();
            // Unregistered before the event is re-posted below, so this activity does not receive
            // its own event again; finish() only schedules the close, so the subscription would
            // otherwise still be live.
            EventBus.getDefault().unregister(this);
            showToast(getString(R.string.login_success));
            finish();
            // Re-posts the success with the saved account ID, so other subscribers pick up the
            // changed account.
            EventBus.getDefault().post(new RegistrationEvent(Constants.SipAccountID, 200));
        } else {
            //register failed
            showToast(getString(R.string.login_failed));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }
}
