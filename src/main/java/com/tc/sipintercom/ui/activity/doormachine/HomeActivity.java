/*
 * Drives the door unit's home screen: keypad presses build a number in the input field, which
 * filters the contacts loaded through the DAO session and is dialed as a SIP call through
 * SipServiceCommand. Call state arrives as EventBus events on the main thread; their handlers
 * record callID and isCallIng and show or hide the hang-up panel, while a single Timer shows
 * either a 30-second dial countdown or the elapsed call time and hangs up at its limit. A
 * background thread re-sends the SIP account every 15 seconds while the static sendData flag is
 * true, and that flag is cleared during calls and while the activity is paused. Face detection
 * runs in a fragment; keypad clicks stop it, and it is restarted 2 seconds after a bottom function
 * panel closes. Incoming DTMF digits and IC card numbers trigger unlock feedback.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityHome2Binding;
import com.tc.sipintercom.greendao.CardModelDao;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.MicWaveEvent;
import com.tc.sipintercom.model.event.ReceiveICCardEvent;
import com.tc.sipintercom.model.event.UpdateContactsEvent;
import com.tc.sipintercom.ui.activity.BaseActivity;
import com.tc.sipintercom.ui.activity.TC5000DXL4HardwareService;
import com.tc.sipintercom.ui.adapter.doormachine.HomeContactsAdapter;
import com.tc.sipintercom.ui.fragment.BaseFragmentManager;
import com.tc.sipintercom.ui.fragment.QuavovikFaceDetectFragment;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.tc.sipintercom.utils.MediaUtils;
import com.tc.sipintercom.utils.eventbus.BusEvent;
import com.tc.sipintercom.utils.face.SystemUtils;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.event.CallComingEvent;
import com.tc.siplibrary.event.CallConfirmedEvent;
import com.tc.siplibrary.event.CallDisconnectEvent;
import com.tc.siplibrary.event.CallOutEvent;
import com.tc.siplibrary.event.DTMFEvent;
import com.tc.siplibrary.event.RegistrationEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity<ActivityHome2Binding> {

    private final String TAG = "Door_HomeActivity";
    private Timer timer;
    /**
     * Volatile because the heartbeat thread reads it without locking; being public and static, any
     * code in the process can pause or resume re-registration.
     */
    public static volatile boolean sendData = true;
    private static final  int WHAT_YZX_INCOMING_CALL = 1;
    private static final int WHAT_REFRESH_MCU_UPDATE_PROGRESS_DIALOG = 2;
    /**
     * 前一次蓝牙开锁至下一次开锁的冷却间隔时间
     */
    private static final long BLE_UNLOCK_COOLING_DELAY_TIME = 3 * 1000L;
    /**
     * 底部功能界面关闭至启动人脸识别的延时
     */
    private static final long START_FACE_DETECT_BY_CLOSE_FUNCTION_DELAY_TIME = 2 * 1000L;

    /**
     * Starts at -1 and is replaced by each call event; every SIP command on the current call uses
     * this value, so a later event changes what hang-up and DTMF replies target.
     */
    private int callID = -1;
    private String callNum = "";
    /**
     * Set by dialing and by the call events, and cleared on hang-up and disconnect; onResume
     * derives sendData and the fragment's call visibility from it.
     */
    private boolean isCallIng = false;
    /**
     * Seconds counted by the call Timer: down from 30 while dialing, up from 0 once connected.
     */
    private int timerBaseTime;
    /**
     * The two-digit parts are written on the Timer thread and read inside the runnable posted to
     * the UI thread.
     */
    private String seconds;
    private String Minute;
    /**
     * The same list instance is handed to the adapter, and item clicks index into it, so clicked
     * positions must match its current contents.
     */
    private ArrayList<ContactsModel> models;
    private HomeContactsAdapter homeContactsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so call, registration and DTMF events
        // reach this activity for its whole lifetime.
        EventBus.getDefault().register(this);
        // In both modes weekText gets the date pattern and textClock the weekday pattern; only the
        // hourText pattern differs, HH:mm for 24-hour mode and hh:mm for 12-hour mode.
        if(dataBind.weekText.is24HourModeEnabled()){
            dataBind.weekText.setFormat24Hour("yyyy-MM-dd");
            dataBind.hourText.setFormat24Hour("HH:mm");
            dataBind.textClock.setFormat24Hour("EEEE");
        }else {
            dataBind.hourText.setFormat12Hour("hh:mm");
            dataBind.weekText.setFormat12Hour("yyyy-MM-dd");
            dataBind.textClock.setFormat12Hour("EEEE");
        }
        // Every keypad and toolbar click from the layout is routed through callEvent by view id.
        dataBind.setOnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEvent(view.getId());
            }
        });
        dataBind.inputNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, as after the last delete or after hideCallView clears it, hides
                // the input and the search list and brings the clock back; any text refilters the
                // contacts, so typing 8 then 0 lists every contact whose number or name contains
                // 80.
                if (TextUtils.isEmpty(s.toString())) {
                    dataBind.inputNumberText.setVisibility(View.GONE);
                    dataBind.simpleTimeContainer.setVisibility(View.VISIBLE);
                    dataBind.autoRecyclerView.setVisibility(View.GONE);
                } else {
                    contactList(s.toString());
                    dataBind.inputNumberText.setVisibility(View.VISIBLE);
                    dataBind.simpleTimeContainer.setVisibility(View.GONE);
                    dataBind.autoRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The heartbeat thread starts here and runs until onDestroy interrupts it.
        sendHeartbeat();
        init();
    }

    /**
     * Every stored contact, loaded in init and reloaded on UpdateContactsEvent; searches read only
     * this cache, not the database.
     */
    private List<ContactsModel> allContacts;
    private void getAllContacts() {
        allContacts = App.getDaoSession().getContactsModelDao().loadAll();
    }

    /**
     * Case-sensitive substring match against both number and name; when the cache is null or
     * empty, models is cleared but setNewData is not called.
     */
    private void contactList(String contactName) {
        models.clear();
        if (allContacts != null && allContacts.size() > 0) {
            for (ContactsModel contactsModel : allContacts) {
                // getNum and getName must be non-null for every stored contact, otherwise contains
                // throws here.
                if(contactsModel.getNum().contains(contactName) || contactsModel.getName().contains(contactName)) {
                    models.add(contactsModel);
                }
            }
            if (homeContactsAdapter != null) {
                homeContactsAdapter.setNewData(models);
            }
        }
    }


    /**
     * Must run before any text is typed, since contactList clears models and the item click reads
     * it.
     */
    private void initRecyclerView() {
        models = new ArrayList<>();
        homeContactsAdapter = new HomeContactsAdapter(R.layout.fragment_main_v_contacts_item,models );
        dataBind.autoRecyclerView.setAdapter(homeContactsAdapter);
        homeContactsAdapter.bindToRecyclerView(dataBind.autoRecyclerView);
        // Shown when the filter matches nothing.
        homeContactsAdapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        homeContactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    dataBind.autoRecyclerView.setVisibility(View.GONE);
                    // Setting the number runs afterTextChanged, which filters the list to that
                    // number again; dialNumToCall then dials whatever text is now in the field.
                    dataBind.inputNumberText.setText(models.get(position).getNum());
                    dialNumToCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Digits received so far, kept across DTMF events until they match a code or stop being a
     * prefix of either code.
     */
    private String receiveNum="";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDtmf(DTMFEvent event){
        receiveNum+=event.getNum();
        if(receiveNum.equals(Constants.DTMF_UNLOCK)){
            showToast(getString(R.string.unlock_success));
            MediaUtils.get(getApplicationContext()).playMedia(R.raw.dingdong);
            receiveNum = "";
            SipServiceCommand.sendDTMF(getApplicationContext(), Constants.SipAccountID, callID, Constants.DTMF_UNLOCK_SUCCESS);
        }else if(receiveNum.equals(Constants.DTMF_UNLOCK_SUCCESS)){
            receiveNum = "";
        }else if(!Constants.DTMF_UNLOCK.startsWith(receiveNum) && !Constants.DTMF_UNLOCK_SUCCESS.startsWith(receiveNum)){
            receiveNum = "";
        }
    }

    protected BaseFragmentManager mBaseFaceFragmentManager;
    private void init() {
        // Places the face detection fragment in video_surface_container.
        mBaseFaceFragmentManager = new BaseFragmentManager(getSupportFragmentManager(), R.id.video_surface_container);
        // faceDetectFragment is created here, and callEvent, onResume and
        // startFaceDetectOnResumeHome use it afterwards.
        faceDetectFragment = new QuavovikFaceDetectFragment();
        mBaseFaceFragmentManager.replace(faceDetectFragment);
        getAllContacts();
        initRecyclerView();
    }

    private QuavovikFaceDetectFragment faceDetectFragment;

    /**
     * 启动人脸识别流程
     */
    public void startFaceDetectOnResumeHome() {
        if(faceDetectFragment != null) {
            // With any other mode, or with microwave support, this method leaves detection
            // unstarted.
            int setFaceViewIdentifyModeType = faceDetectFragment.setFaceViewIdentifyModeType();
            boolean isSupportGotoThisMethod = SystemUtils.isSupportMicrowave();
            Log.i(TAG, "startFaceDetectOnResumeHome: 使用的识别工作模式： " + setFaceViewIdentifyModeType + " 设备类型是否支持微波模块： " + isSupportGotoThisMethod);
            // 连续识别模式且没有微波模块时直接开启识别
            if((setFaceViewIdentifyModeType == 1)
                    && !isSupportGotoThisMethod) {
                faceDetectFragment.startFaceDetect(false);
                Log.e(TAG, "startFaceDetectOnResumeHome: 使用的为连续识别模式，并且没有配备微波模块，开启执行人脸识别");
            }
        }
    }

    /**
     * 移除人脸识别流程启动事件
     */
    public void removeStartFaceDetectByCloseFunctionEvent() {
        // Cancels both pending starts, the delayed message queued by receiveBusEvent and the
        // fragment's own lifecycle-triggered start, so neither of those paths begins detection
        // after this call.
        if(mDelayLoadHandler != null) {
            mDelayLoadHandler.removeMessages(WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION);
            Log.i(TAG, "removeStartFaceDetectByCloseFunctionEvent: 移除 WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION 事件");
        }
        if(faceDetectFragment != null) {
            faceDetectFragment.removeStartFaceDetectByOnResumeOrOnHiddenChangeEvent();
            Log.i(TAG, "removeStartFaceDetectByCloseFunctionEvent: 移除 人脸Fragment 中的 onResume()/OnHiddenChange() 生命周期启动人脸识别 事件");
        }
    }

    /**
     * 延时处理就绪完成之后流程启动的Handler
     */
    private final int WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION = 5;
    /**
     * Built during construction of the activity, so its messages run on the main thread; returning
     * false lets the Handler fall through to its own handleMessage, which does nothing for a plain
     * Handler.
     */
    protected Handler mDelayLoadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION:
                    Log.e(TAG, "handleMessage: 接收到 WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION 事件，启动人脸识别流程---");
                    startFaceDetectOnResumeHome();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private static final int SHOW_CONTAINER = 8;
    private static final int HIDE_CONTAINER = 9;
    private final int WHAT_BLE_STATUS = 3;
    private final int WHAT_BLE_UNLOCK_COOLING_STATE_FINISH = 4;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBusEvent(BusEvent event) {
        String eventType = event.getEventType();
        if ("EVENT_BOTTOM_FUNCTION_FRAGMENT_CLOSE".equals(eventType)) {
            // The hasMessages check collapses repeated close events into one start, so a second
            // close within the delay does not push the start later.
            if (!mDelayLoadHandler.hasMessages(WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION)) {
                // 2秒后启动人脸识别
                mDelayLoadHandler.sendEmptyMessageDelayed(WHAT_START_FACE_DETECT_BY_CLOSE_FUNCTION,
                        START_FACE_DETECT_BY_CLOSE_FUNCTION_DELAY_TIME);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMicWaveEvent(MicWaveEvent event){
        boolean isOpen = event.getIsOpen();
    }
    /**
     * Any click, including delete and hang-up, first stops face detection; only num_face restarts
     * it, through startFaceDetect(true), and ids not listed leave detection stopped.
     */
    private void callEvent(int id) {
        faceDetectFragment.stopFaceDetect();
        switch (id) {
            // Each append fires afterTextChanged, which refilters contacts and shows the list.
            case R.id.num_0:
                dataBind.inputNumberText.append("0");
                break;
            case R.id.num_1:
                dataBind.inputNumberText.append("1");
                break;
            case R.id.num_2:
                dataBind.inputNumberText.append("2");
                break;
            case R.id.num_3:
                dataBind.inputNumberText.append("3");
                break;
            case R.id.num_4:
                dataBind.inputNumberText.append("4");
                break;
            case R.id.num_5:
                dataBind.inputNumberText.append("5");
                break;
            case R.id.num_6:
                dataBind.inputNumberText.append("6");
                break;
            case R.id.num_7:
                dataBind.inputNumberText.append("7");
                break;
            case R.id.num_8:
                dataBind.inputNumberText.append("8");
                break;
            case R.id.num_9:
                dataBind.inputNumberText.append("9");
                break;
            case R.id.num_contacts:
                showContactList();
                break;
            case R.id.num_settings:
                showProjectPasswordDialog();
                break;
            case R.id.num_unlock:
                numUnlock();
                break;
            case R.id.num_delete:
                deleteChar(dataBind.inputNumberText);
                break;
            case R.id.btn_call:
                dialNumToCall();
                break;
            case R.id.hang_up_btn:
                hangupCall();
                break;
            case R.id.wifi_online_img:
                toWifiSettings();
                break;
            case R.id.online_img:
                toEthernetSettings();
                break;
            case R.id.num_face:
                faceDetectFragment.startFaceDetect(true);
                break;
        }
    }

    /**
     * Request code 2: onActivityResult checks the returned password against the project password
     * before opening settings.
     */
    private void showProjectPasswordDialog() {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this,PasswordUnlockActivity.class);
        startActivityForResult(intent,2);
    }

    /**
     * Request code 1 with isCall false: the chosen contact's id is passed on to
     * PasswordUnlockActivity.
     */
    private void numUnlock() {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, ChooseContactsActivity.class);
        intent.putExtra("isCall",false);
        startActivityForResult(intent,1);
    }

    /**
     * Request code 0 with isCall true: the chosen contact's number is put in the field and dialed.
     */
    private void showContactList() {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, ChooseContactsActivity.class);
        intent.putExtra("isCall",true);
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 200) {
                // A null Intent with code 200 shows a data error instead of dialing.
                if (data == null) {
                    showToast(getString(R.string.data_error));
                    return;
                }
                Long contactsId = data.getLongExtra("contactsId", 0);
                String contactsName = data.getStringExtra("contactsName");
                String contactsNum = data.getStringExtra("contactsNum");
                // setText refilters through afterTextChanged before dialNumToCall reads the field.
                dataBind.inputNumberText.setText(contactsNum);
                dialNumToCall();
            }
        } else if (requestCode == 1) {
            if (resultCode == 200) {
                long contactsId = data.getLongExtra("contactsId", 0);
                Intent intent = new Intent(this, PasswordUnlockActivity.class);
                intent.putExtra("contactsId", contactsId);
                startActivity(intent);
            }
        }else if(requestCode ==2){
            if (resultCode == 200) {
                String password = data.getStringExtra("password");
                // getProjectPassword must not return null here; a null returned password just
                // fails equals and shows the wrong-password toast.
                if(SharedPreferencesHelper.getInstance(this).getProjectPassword().equals(password)){
                    startActivity(new Intent(this, SettingsActivity.class));
                }else {
                    showToast(getString(R.string.wrong_password));
                }
            }
        }
    }


    private void toEthernetSettings() {
        Intent intent;
        try {
            // Opens the wireless settings screen by its action string; if no activity handles it,
            // the exception is caught and printed.
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void toWifiSettings(){
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }


    /**
     * Removes one trailing character and leaves an empty field untouched; emptying the field this
     * way hides the input and brings back the clock through afterTextChanged.
     */
    private void deleteChar(TextView view) {
        String inputText = view.getText().toString();
        if (inputText.length() > 0) {
            view.setText(inputText.substring(0, inputText.length() - 1));
        }
    }

    /**
     * Numbers containing * or # are never dialed, and an empty field is ignored. Otherwise a SIP
     * URI is built from the number with Constants.Host and Constants.Port, the hang-up panel is
     * shown, and a 30-second countdown starts that hangs up when it reaches zero.
     */
    private void dialNumToCall() {
        String receiveNumber = dataBind.inputNumberText.getText().toString();
        if (receiveNumber.contains("*") || receiveNumber.contains("#")) {
        } else {
          if(!TextUtils.isEmpty(receiveNumber)){
              isCallIng = true;
              SipServiceCommand.makeCall(getApplicationContext(), Constants.SipAccountID, CommonUtils.getCallUri(receiveNumber,Constants.Host,Constants.Port));
              dataBind.hangUpContainer.setVisibility(View.VISIBLE);
              // calTime returns at once if a timer is already running, so redialing during a
              // countdown keeps the old count.
              calTime(30,false,dataBind.callCountDownText);
              dataBind.callInText.setText(getString(R.string.call_with) + receiveNumber);
          }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceiveICCardNum(ReceiveICCardEvent event) {
        // While TC5000DXL4HardwareService.isRegisterCard is set, card reads are ignored here.
        if (TC5000DXL4HardwareService.isRegisterCard){
            return;
        }
        String uid = event.getCardNo();
        // greenDAO's unique() returns null when no row matches, so an unknown card gives no
        // feedback; it throws when more than one row has this card number.
        CardModel cardModel = App.getDaoSession().getCardModelDao().queryBuilder()
                .where(CardModelDao.Properties.CardNum.eq(uid)).unique();
        if (cardModel != null) {
            showToast(getString(R.string.unlock_success));
            MediaUtils.get(this).playMedia(R.raw.dingdong);
        }
    }

    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onAcceptCall(CallConfirmedEvent event){
        isCallIng = true;
        callID = event.getCallID();
        SipServiceCommand.changeVideoOrientation(getApplicationContext(), Constants.SipAccountID, callID, Constants.ROTATION);
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        showCallView();
    }
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onHangUpCall(CallDisconnectEvent event){
        isCallIng = false;
        callID = event.getCallID();
        SipServiceCommand.hangUpActiveCalls(getApplicationContext(),Constants.SipAccountID);
        SipServiceCommand.mineDisConnect(getApplicationContext(),Constants.SipAccountID,callID);
        hideCallView();
    }

    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onInComingCall(CallComingEvent event) {
        isCallIng = true;
        callID = event.getCallID();
        callNum = event.getDisplayName();
        dataBind.callInText.setText(getString(R.string.call_with) + callNum);
        acceptInComingCall();
    }
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onCallOut(CallOutEvent event){
        callID = event.getCallID();
    }
    /**
     * Only asks the SIP service to end callID; the UI is restored when CallDisconnectEvent
     * arrives. The Timer thread also calls this when a count reaches its limit.
     */
    private void hangupCall() {
        isCallIng = false;
        SipServiceCommand.hangUpCall(getApplicationContext(), Constants.SipAccountID, callID);
    }
    public void acceptInComingCall() {
        // Uses the callID that onInComingCall stored just before.
        SipServiceCommand.acceptIncomingCall(getApplicationContext(), Constants.SipAccountID, callID, true);
        SipServiceCommand.changeVideoOrientation(getApplicationContext(), Constants.SipAccountID, callID, Constants.ROTATION);
        showCallView();
    }
    /**
     * Clearing sendData pauses the heartbeat's re-registration for the length of the call; the
     * timer counts up from 0 and hangs up at 180 seconds.
     */
    private void showCallView() {
        isCallIng = true;
        sendData = false;
        dataBind.hangUpContainer.setVisibility(View.VISIBLE);
        dataBind.numberPadContainer.setEnabled(false);
        calTime(0,true,dataBind.callCountDownText);
    }
    /**
     * Clearing the input text runs afterTextChanged, which hides the input and list and shows the
     * clock again.
     */
    private void hideCallView() {
        isCallIng = false;
        sendData = true;
        dataBind.videoPlaceHolder.setVisibility(View.VISIBLE);
        dataBind.hangUpContainer.setVisibility(View.GONE);
        dataBind.numberPadContainer.setEnabled(true);
        dataBind.autoRecyclerView.setVisibility(View.GONE);
        dataBind.inputNumberText.setText("");
        stopTimer();
    }
    /**
     * Only one Timer runs at a time: if timer is non-null this returns without resetting the
     * count, so callers that switch mode must cancel the timer first, as onAcceptCall and
     * stopTimer do. The task first fires after one second and then every second on the Timer
     * thread. Each tick changes timerBaseTime by one and hangs up when the count reaches 0 going
     * down or 180 going up.
     */
    private void calTime(int time,boolean isAdd,TextView textView) {
        if (timer != null) {
            return;
        }
       timerBaseTime = time;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(isAdd){
                    timerBaseTime++;
                    // Equality means the hang-up fires once at 03:00; counting continues until
                    // hideCallView stops the timer.
                    if(timerBaseTime == 180){
                        hangupCall();
                    }
                }else {
                    timerBaseTime--;
                    if(timerBaseTime == 0){
                        hangupCall();
                    }
                }
                // Formats mm:ss: 75 gives M=1 and s=15, shown as 01:15; 5 gives 00:05.
                int M = timerBaseTime / 60;
                int s = timerBaseTime % 60;
                if (s < 10) {
                    seconds = "0" + s;
                } else {
                    seconds = String.valueOf(s);
                }
                if (M < 10) {
                    Minute = "0" + M;
                } else {
                    Minute = String.valueOf(M);
                }
                // TextViews may only be changed on the main thread, so the text is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(Minute + ":" + seconds);
                    }
                });
            }
        },1000,1000);
    }
    private Thread heartbeatThread;
    /**
     * Every 15 seconds, and only while sendData is true, the saved account is re-sent to the SIP
     * service; the loop exits once the thread is interrupted.
     */
    private void sendHeartbeat() {
        heartbeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if(sendData){
                        registerToServer();
                    }
                    try {
                        Thread.sleep(15*1000);
                    } catch (InterruptedException e) {
                        // Catching InterruptedException clears the interrupt flag, so it is set
                        // again to make the while condition end the loop.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        heartbeatThread.start();

    }
    private void registerToServer() {
        try {
            // Failures are only printed, so the next heartbeat simply tries again.
            SipServiceCommand.setAccount(getApplicationContext(), SharedPreferencesHelper.getInstance(this).getRegisterAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * White text means registered and red means not; the network icons are refreshed on every
     * registration event.
     */
    private void updateOnLineStatus(boolean isOnline) {
        getNetworkName();
        if (isOnline) {
            dataBind.sipNumber.setTextColor(0xFFFFFFFF);
        } else {
            dataBind.sipNumber.setTextColor(0xFFFF0000);
        }
        String sipNumber = SharedPreferencesHelper.getInstance(this).getRegisterAccount().getUsername();
        dataBind.sipNumber.setText(sipNumber);
    }
    /**
     * Ethernet is checked before Wi-Fi, so when Wi-Fi is connected its branch sets both icons
     * last. Any exception, such as a null NetworkInfo, is caught and skips the remaining icon
     * updates in this method.
     */
    private void getNetworkName(){
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo infoEthernet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if(infoEthernet.isConnected()){
                dataBind.onlineImg.setImageResource(R.drawable.device_on_line);
                dataBind.wifiOnlineImg.setImageResource(R.drawable.wifi_off);
            }else{
                dataBind.onlineImg.setImageResource(R.drawable.device_off_line);
            }
            NetworkInfo infoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(infoWifi.isConnected())
            {
                dataBind.onlineImg.setImageResource(R.drawable.device_off_line);
                dataBind.wifiOnlineImg.setImageResource(R.drawable.wifi_on);
            }else{
                dataBind.wifiOnlineImg.setImageResource(R.drawable.wifi_off);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEvent event) {
        int code = event.getRegistrationStateCode();
        // Code 200 counts as online; any other state code shows offline.
        if (code == 200) {
            updateOnLineStatus(true);
        } else {
            updateOnLineStatus(false);
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void updateAllContact(UpdateContactsEvent event) {
        // Refreshes only the cache; the visible list changes on the next edit of the input.
        getAllContacts();
    }

    private int currentMillers;

    /**
     * Resets the display to 00:00 and cancels the Timer so that calTime can start a new one.
     */
    private void stopTimer() {
        currentMillers = 0;
        dataBind.callCountDownText.setText("00:00");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops re-registration while another activity is in front; onResume restores it unless a
        // call is active.
        sendData = false;
    }

    @Override
    protected void onResume() {
        // Tells the face fragment whether a call view is up, resumes the heartbeat only outside a
        // call, and shows the face-auth state icon.
        super.onResume();
        if(isCallIng){
            faceDetectFragment.setIsCallFragmentVisible(true);
        }else{
            faceDetectFragment.setIsCallFragmentVisible(false);
        }
        sendData  = !isCallIng;
        dataBind.inputNumberContainer.setFocusableInTouchMode(true);
        dataBind.inputNumberContainer.requestFocus();
        if(SharedPreferencesHelper.getInstance(this).getQuavoVikAuth()){
            dataBind.faceRecognizeStatusImg.setImageResource(R.drawable.ic_face_inited);
        }else {
            dataBind.faceRecognizeStatusImg.setImageResource(R.drawable.ic_face_uninited);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        removeStartFaceDetectByCloseFunctionEvent();
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
