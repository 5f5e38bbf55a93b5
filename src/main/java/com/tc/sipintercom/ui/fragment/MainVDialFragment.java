/*
 * Runs a dial pad: digit, star and hash keys append to the number field, the delete key removes
 * the character before the cursor, and the call key opens CallOutActivity for an entry without *
 * or # using the default host and port. After every click the field is compared with the stored
 * project password written as *password#. A match clears the field and opens
 * LocalSettingsActivity.
 */
package com.tc.sipintercom.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.FragmentMainVDialBinding;
import com.tc.sipintercom.ui.activity.CallOutActivity;
import com.tc.sipintercom.ui.activity.LocalSettingsActivity;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.core.SharedPreferencesHelper;

public class MainVDialFragment extends BaseFragment<FragmentMainVDialBinding> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataBind.setOnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEvent(v.getId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_v_dial;
    }

    /**
     * Dispatches on the clicked view id; an id not listed here only triggers the settings-code
     * check below.
     */
    private void callEvent(int id) {
        switch (id) {
            case R.id.num_1:
                dataBind.callNumEdText.append("1");
                break;
            case R.id.num_2:
                dataBind.callNumEdText.append("2");
                break;
            case R.id.num_3:
                dataBind.callNumEdText.append("3");
                break;
            case R.id.num_4:
                dataBind.callNumEdText.append("4");
                break;
            case R.id.num_5:
                dataBind.callNumEdText.append("5");
                break;
            case R.id.num_6:
                dataBind.callNumEdText.append("6");
                break;
            case R.id.num_7:
                dataBind.callNumEdText.append("7");
                break;
            case R.id.num_8:
                dataBind.callNumEdText.append("8");
                break;
            case R.id.num_9:
                dataBind.callNumEdText.append("9");
                break;
            case R.id.num_x:
                dataBind.callNumEdText.append("*");
                break;
            case R.id.num_0:
                dataBind.callNumEdText.append("0");
                break;
            case R.id.num_jin:
                dataBind.callNumEdText.append("#");
                break;
            case R.id.btn_call:
                dialNumToCall();
                break;
            case R.id.num_delete:
                deleteChar(dataBind.callNumEdText);
                break;

        }
        // The code must match the whole field: with password 1234, *1234# opens settings but
        // 5*1234# does not.
        if (dataBind.callNumEdText.getText().toString().equals("*" + SharedPreferencesHelper.getInstance(getActivity()).getProjectPassword() + "#")) {
            dataBind.callNumEdText.setText("");
            startActivity(new Intent(getActivity(), LocalSettingsActivity.class));
        }
    }


    /**
     * Sends a DEL key event, so the field's editor removes the character before the cursor and
     * leaves an empty field unchanged.
     */
    private void deleteChar(EditText callNumEdText) {
        callNumEdText.dispatchKeyEvent(new KeyEvent(0, 0, 0,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Empty input and input containing * or # are ignored, so a settings code is never dialed.
     */
    private void dialNumToCall() {
        String callNumStr = dataBind.callNumEdText.getText().toString();
        if (!callNumStr.contains("*") && !callNumStr.contains("#") && !TextUtils.isEmpty(callNumStr)) {
            toCallOutPage(callNumStr);
        }
    }

    /**
     * Array order is number, host, port, name; a manually dialed number gets Constants.Host,
     * Constants.Port and an empty name.
     */
    private void toCallOutPage(String num) {
        String[] arr = new String[]{
                num, Constants.Host, Constants.Port, ""};
        Intent intent = new Intent(getContext(), CallOutActivity.class);
        intent.putExtra("arr", arr);
        getActivity().startActivity(intent);
    }


    /**
     * Joins the parts without checking or escaping them; for example, number 101, host pbx and
     * port 5060 give sip:101@pbx:5060.
     */
    private String getCallUri(String number, String host, String port) {
       return "sip:" + number + "@" + host + ":" + port;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
