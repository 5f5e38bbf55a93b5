/*
 * Runs the main intercom screen. It has a dial pad that builds a number in an edit field and opens
 * CallOutActivity. Buttons swap the dial area for child fragments (contacts, call history, video
 * settings) placed in one shared content container. Registration events from the SIP library, the
 * network state and the do-not-disturb flag set the status icons and the colour of the account
 * number. The fragment registers with EventBus in onActivityCreated and unregisters in onDestroy.
 * A value passed to the constructor lets the caller open a panel or the settings dialog as soon as
 * the view is set up.
 */
package com.tc.sipintercom.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.FragmentMainHBinding;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.UpdateContactsEvent;
import com.tc.sipintercom.ui.activity.AccountSettingActivity;
import com.tc.sipintercom.ui.activity.AddBuddyActivity;
import com.tc.sipintercom.ui.activity.CallMessageListActivity;
import com.tc.sipintercom.ui.activity.CallOutActivity;
import com.tc.sipintercom.ui.activity.LocalSettingsActivity;
import com.tc.sipintercom.ui.activity.VideoConfigActivity;
import com.tc.sipintercom.ui.adapter.MainVContactsAdapter;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccount;
import com.tc.siplibrary.core.SipService;
import com.tc.siplibrary.event.RegistrationEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHFragment extends BaseFragment<FragmentMainHBinding> {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_h;
    }
    private MainVContactsAdapter adpter;
    private List<ContactsModel> datas;
    private ContactsModelDao contactsModelDao;
    /**
     * Holds the most recent settings dialog so that its buttons can dismiss it; it stays null
     * until showSettingsDialog first runs.
     */
    private AlertDialog alertDialog = null;
    /**
     * Selects what onOtherMethodCalled opens once the view is ready: 1 opens contacts, 2 call
     * history and 3 the settings dialog; the default 0, or any other value, opens nothing.
     */
    private int otherCallMethodId = 0;


    public MainHFragment() {
    }

    /**
     * The id is only stored here and is acted on at the end of onActivityCreated, after the
     * binding and listeners are in place.
     */
    public MainHFragment(int otherCallMethodId) {
        this.otherCallMethodId=otherCallMethodId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy; between the two, registration events from the SIP
        // library reach onRegistrationEvent on the main thread.
        EventBus.getDefault().register(this);
        contactsModelDao = App.getDaoSession().getContactsModelDao();
        // Only the pattern for the clock's current mode is set, so the clock shows date, time and
        // weekday with 24-hour or 12-hour hours to match the system setting.
        if (dataBind.textClock.is24HourModeEnabled()){
            dataBind.textClock.setFormat24Hour("yyyy-MM-dd HH:mm EEEE");
        }else {
            dataBind.textClock.setFormat12Hour("yyyy-MM-dd hh:mm EEEE");
        }

        // Every button in the layout goes through this one listener, and callEvent dispatches on
        // the view id.
        dataBind.setOnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEvent(v.getId());
            }
        });
        // Starts out shown as registered (white account number); a later RegistrationEvent with a
        // code other than 200 turns it red.
        updateOnLineStatus(true);
        setDndStatus(CommonUtils.isOpenedDnd());
        // Runs after the listeners and status icons are set, so a panel or dialog opened here
        // behaves as if the user had pressed its button.
        onOtherMethodCalled(otherCallMethodId);
    }

    private void onOtherMethodCalled(int otherCallMethodId) {
        if (otherCallMethodId==1){
            showContactList();
        }else if (otherCallMethodId==2){
            showRecordList();
        }else if (otherCallMethodId==3){
            showSettingsDialog();
        }
    }

    /**
     * 更新在线状态和号码
     */
    private void updateOnLineStatus(boolean login){
        getNetworkName();
        if (login){
            dataBind.accountNumTv.setTextColor(Color.WHITE);
        }else {
            dataBind.accountNumTv.setTextColor(Color.RED);
        }
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(getActivity());
        String accountName = sp.getRegisterAccount().getUsername();
        dataBind.accountNumTv.setText(accountName );
    }

    /**
     * Ethernet is checked first and Wi-Fi second, so Wi-Fi decides the final icons. With both
     * connected, the device icon ends as offline and the Wi-Fi icon as on; with only ethernet,
     * device online and Wi-Fi off; with neither, device offline and Wi-Fi off.
     */
    private void getNetworkName() {
        try {
            //获取手机连接管理者对象
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ethernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (ethernet != null && ethernet.isConnected()) {
                dataBind.onlineImg.setImageResource(R.drawable.device_on_line);
                dataBind.wifiOnlineImg.setImageResource(R.drawable.wifi_off);
            } else {
                dataBind.onlineImg.setImageResource(R.drawable.device_off_line);

            }
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi.isConnected()) {
                dataBind.onlineImg.setImageResource(R.drawable.device_off_line);
                dataBind.wifiOnlineImg.setImageResource(R.drawable.wifi_on);
            } else {
                dataBind.wifiOnlineImg.setImageResource(R.drawable.wifi_off);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsChange(UpdateContactsEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEvent event) {
        // 200 is the SIP OK status; any other code is shown as offline with a red account number.
        if (event.getRegistrationStateCode() == 200) {
           updateOnLineStatus(true);
        } else {
            updateOnLineStatus(false);
        }
    }


    /**
     * Digit keys append to the number field, and action keys open panels, dialogs or the call
     * screen. After any click the whole field is compared with the local settings code, so the key
     * that completes the code opens LocalSettingsActivity.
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
            // Closing the host activity is the back action of the dial view; any failure, such as
            // no attached activity, is only printed.
            case R.id.back_button:
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.contact_btn:
                showContactList();
                break;
            case R.id.call_history_btn:
                showRecordList();
                break;
            case R.id.dnd_btn:
                changDNDStatus();
                break;
            case R.id.settings_btn:
                showSettingsDialog();
                break;
            case R.id.ic_add_contacts:
                addContacts();
                break;
            case R.id.ic_back:
                hideContacts();
                break;

        }
        // With a project password of 1234, typing *1234# clears the field and opens local
        // settings; because dialNumToCall rejects * and #, the code is never dialed.
        if (dataBind.callNumEdText.getText().toString().equals("*" + SharedPreferencesHelper.getInstance(getActivity()).getProjectPassword() + "#")) {
            dataBind.callNumEdText.setText("");
            startActivity(new Intent(getActivity(), LocalSettingsActivity.class));
        }
    }
    /**
     *前往以太网设置
     */
    private void toEthernetSettings(){
        try {
            Intent intent = new Intent("android.settings.ETHERNET_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往wifi设置
     */
    private void toWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * 显示联系人列表
     */
    private void showContactList() {
        dataBind.mainHTitleContainerTitle.setText(getString(R.string.contacts));
        hideView(dataBind.mainContainer);
        hideView(dataBind.backButton);
        showView(dataBind.mainHMainContainer);
        showView(dataBind.mainHTitleContainer);
        showView(dataBind.icAddContacts);
        getChildFragmentManager().beginTransaction().replace(R.id.main_h_content_container, new MainVContactsFragment()).commit();
    }
    /**
     * 隐藏联系人列表
     */
    private void hideContacts() {
        showView(dataBind.mainContainer);
        showView(dataBind.backButton);
        hideView(dataBind.icAddContacts);
        hideView(dataBind.mainHMainContainer);
        dataBind.mainHContentContainer.removeAllViews();
    }
    /**
     * 添加联系人
     */
    private void addContacts() {
        Intent intent = new Intent(getActivity(), AddBuddyActivity.class);
        // -1 is passed as the id for a new contact, while the contacts list passes the stored id
        // of an existing one.
        intent.putExtra("Id", (long) -1);
        startActivity(intent);
    }
    /**
     * 显示通讯列表
     */
    private void showRecordList() {
        dataBind.mainHTitleContainerTitle.setText(getString(R.string.call_history));
        hideView(dataBind.mainContainer);
        hideView(dataBind.backButton);
        showView(dataBind.mainHTitleContainer);
        showView(dataBind.mainHMainContainer);
        getChildFragmentManager().beginTransaction().replace(R.id.main_h_content_container, new CallMessageListActivity()).commit();
    }
    /**
     * 显示Settings dialog
     */
    private void showSettingsDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.main_setting_dialog, null);
        AlertDialog.Builder mExitBuilder = new AlertDialog.Builder(getActivity());
        mExitBuilder.setView(rootView);
        alertDialog = mExitBuilder.create();
        Window window = alertDialog.getWindow();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();
        // Sets the size to 520 by 424 dp, converted to pixels; this is done after show().
        window.setLayout(CommonUtils.dip2px(getContext(), 520), CommonUtils.dip2px(getContext(), 424));
        rootView.findViewById(R.id.dialog_dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        rootView.findViewById(R.id.account_settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AccountSettingActivity.class);
                getActivity().startActivity(intent);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        // Dismisses the dialog first, then swaps the main view to the video settings panel.
        rootView.findViewById(R.id.video_settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                showVideoSettings();

            }
        });
        // Tapping the title shows the app and firmware versions in a long toast.
        rootView.findViewById(R.id.dialog_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLongToast("App current version :"+CommonUtils.getAppVersionName(getActivity())+"\nFirmware current version :"+CommonUtils.getDisVersion());
            }
        });

    }

    private void showPackageVersion() {
    }
    /**
     * 显示视频参数配置
     */
    private void showVideoSettings() {
        dataBind.mainHTitleContainerTitle.setText(getString(R.string.video_settings));
        hideView(dataBind.mainContainer);
        hideView(dataBind.backButton);
        showView(dataBind.mainHTitleContainer);
        showView(dataBind.mainHMainContainer);
        getChildFragmentManager().beginTransaction().replace(R.id.main_h_content_container, new VideoConfigActivity()).commit();
    }

    /**
     * 更改勿扰状态
     */

    private void changDNDStatus() {
        SipAccount account = SipService.getActiveSipAccounts().get(Constants.SipAccountID);
        if (account != null) {
            boolean dndStatus = account.getService().isDND();
            SipServiceCommand.setDND(getActivity(), !dndStatus);
            setDndStatus(!dndStatus);
        }
    }

    /**
     * 设置勿扰状态
     */
    private void setDndStatus(boolean enabled) {
        if (enabled) {
            dataBind.dndBtn.setBackgroundResource(R.drawable.ic_dnd_on);
        } else {
            dataBind.dndBtn.setBackgroundResource(R.drawable.ic_dnd_off);
        }
    }

    /**
     * Sends a DEL key event to the field, so deleting follows normal editor behaviour: the
     * character before the cursor is removed, and an empty field stays empty.
     */
    private void deleteChar(EditText callNumEdText) {
        callNumEdText.dispatchKeyEvent(new KeyEvent(0, 0, 0,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Calls only for non-empty input without * or #; any other input is ignored without feedback.
     */
    private void dialNumToCall() {
        String callNumStr = dataBind.callNumEdText.getText().toString();
        if (!callNumStr.contains("*") && !callNumStr.contains("#") && !TextUtils.isEmpty(callNumStr)) {
            toCallOutPage(callNumStr);
        }
    }

    /**
     * Builds the array in the order number, host, port, name that is passed to CallOutActivity as
     * the arr extra. A dialed number uses the fixed host and port from Constants and an empty
     * name.
     */
    private void toCallOutPage(String num) {
        String[] arr = new String[]{
                num, Constants.Host, Constants.Port, ""};
        Intent intent = new Intent(getContext(), CallOutActivity.class);
        intent.putExtra("arr", arr);
        getActivity().startActivity(intent);
    }

    /**
     * Same array layout as the string overload, filled from a stored contact.
     */
    private void toCallOutPage(ContactsModel contactsModel) {
        String[] arr = new String[]{
                contactsModel.getNum(), contactsModel.getHost(), contactsModel.getPort(), contactsModel.getName()};
        Intent intent = new Intent(getContext(), CallOutActivity.class);
        intent.putExtra("arr", arr);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken each time the fragment resumes so that the key listener below receives
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back while a panel covers the dial area (mainContainer GONE) closes the panel
                // and consumes the key; otherwise it returns false so the activity handles back
                // normally.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dataBind.mainContainer.getVisibility() == View.GONE) {
                        hideContacts();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
