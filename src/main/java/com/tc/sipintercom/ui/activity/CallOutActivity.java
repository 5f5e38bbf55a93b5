/*
 * Runs the screen for an outgoing SIP call. onCreate reads the "arr" string-array extra, asks the
 * SIP service to dial and starts a 30-second countdown that hangs up if nobody answers. Call
 * progress arrives through EventBus subscribers on the main thread: CallOutEvent and
 * CallConfirmedEvent set callID, confirmation swaps in a 180-second countdown and attaches the
 * incoming video surface, VideoSizeChangeEvent resizes that view, and a matching
 * CallDisconnectEvent closes the screen. A CallMessageModel record is started in onCreate, gets
 * the unlock result from DTMF exchanges and is saved in onDestroy.
 */
package com.tc.sipintercom.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityCallOutBinding;
import com.tc.sipintercom.greendao.CallMessageModelDao;
import com.tc.sipintercom.model.CallMessageModel;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.tc.sipintercom.utils.VolumeUtil;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.constans.SipServiceConstants;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.event.CallConfirmedEvent;
import com.tc.siplibrary.event.CallDisconnectEvent;
import com.tc.siplibrary.event.CallOutEvent;
import com.tc.siplibrary.event.DTMFEvent;
import com.tc.siplibrary.event.VideoSizeChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallOutActivity extends BaseActivity<ActivityCallOutBinding> {


    /**
     * Stays -100 until CallOutEvent or CallConfirmedEvent supplies the real id, so hang-up, DTMF
     * and video commands sent before then carry -100.
     */
    private int callID = -100;
    /**
     * Seconds left (or elapsed) for calTime; it is changed on the Timer's background thread.
     */
    private int timerBaseTime;
    /**
     * From the "arr" extra: [0] account number, possibly "number@domain"; [1] and [2] go into the
     * call URI; [3] display name, where empty means show [0]. At least four elements are required.
     */
    private String[] arr;
    private Timer timer;
    /**
     * Minute and seconds are written on the timer thread and then read by the UI-thread runnable
     * that shows them.
     */
    private String Minute;
    private String seconds;
    /**
     * Buffer of received DTMF digits, matched against the two unlock codes in onDtmf.
     */
    private String receiveNum = "";

    private int videoChangeTimes;
    private CallMessageModelDao callMessageModelDao;
    private CallMessageModel callOutMessage;
    /**
     * Created during construction on the main thread, so its delayed runnables run there;
     * onDestroy clears them.
     */
    private final Handler handler = new Handler();
    private VolumeUtil volumeUtil;
    /**
     * Seconds counted by startTimer; stopTimer resets it.
     */
    int currentMillers = 0;
    /**
     * Video starts muted; each tap of transVideoBtn flips it and sends the new state.
     */
    private boolean isVideoMute = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can't be requested once content is set, so this must come before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        volumeUtil = new VolumeUtil(getApplicationContext());
        // Runs before loadView adds the change listener, so this 0 changes neither the call volume
        // nor the saved preference.
        dataBind.voiceSlide.setValue(0);
        // Turned off for the duration of the call and turned back on in onDestroy.
        SipEventService.sendData = false;
        callMessageModelDao = App.getDaoSession().getCallMessageModelDao();
        callOutMessage=new CallMessageModel();
        callOutMessage.setCallStartTime(CommonUtils.getNowDateString());
        callOutMessage.setCallType(1);
        // Registered before makeCall so events caused by dialing reach this activity.
        EventBus.getDefault().register(this);
        arr = getIntent().getStringArrayExtra("arr");
        loadView();
        makeCall();
    }


    /**
     * Keeps the part before the first "@": "1001@host" gives "1001"; input without "@" comes back
     * unchanged, and a null input is caught and returned as null.
     */
    private String getCallNum(String accountNum) {
        try {
            if (accountNum.contains("@"))
                return accountNum.split("@")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountNum;
    }

    private void makeCall() {
        // The URI is built from the stripped number, while the record keeps arr[0] whole.
        String s = getCallNum(arr[0]);
        String callUri = CommonUtils.getCallUri(s, arr[1], arr[2]);
        callOutMessage.setCallNum(arr[0]);
        SipServiceCommand.makeCall(getApplicationContext(), Constants.SipAccountID, callUri);
        //如果响铃则铃声30秒未接挂断
        calTime(30, false, dataBind.callCountDownText);
    }

    private void loadView() {
        // An empty name in arr[3] falls back to the account number in arr[0].
        String username = arr[3].equals("") ? arr[0] : arr[3];
        dataBind.incomeVideoView.setVisibility(View.INVISIBLE);
        dataBind.callOutText.setText(getString(R.string.call_with) + username);
        //挂断
        dataBind.hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDestroy hangs up again, so the hang-up command is sent twice on this path.
                hangUpCall();
                finish();
            }
        });
        //临时开锁
        dataBind.unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDTMF(Constants.DTMF_UNLOCK);
            }
        });
        //切换视频或语音
        dataBind.transVideoBtn.setOnClickListener(view -> {
                    isVideoMute = !isVideoMute;
                    // Uses the current callID, so a tap before the call id arrives targets -100.
                    SipServiceCommand.setVideoMute(getApplicationContext(), Constants.SipAccountID, callID, isVideoMute);
                    changeVideoMuteIcon();
                }
        );
        // Slider range runs from 0 to the device's maximum call volume.
        dataBind.voiceSlide.setValueTo(volumeUtil.getCallMaxVolume());
        dataBind.voiceSlide.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                Log.d("Slider onValueChange", "onValueChange: ");
                // Every change, including programmatic setValue calls, both applies the volume and
                // saves it as the preferred call volume.
                volumeUtil.setCallVolume((int) value);
                SharedPreferencesHelper.getInstance(getApplicationContext()).setCallVol((int) value);
            }
        });
        // Door machines get no unlock or video-switch buttons.
        if (Constants.isDoorMachine) {
            dataBind.unlock.setVisibility(View.GONE);
            dataBind.transVideoBtn.setVisibility(View.GONE);
        }
    }

    private void changeVideoMuteIcon() {
        if (isVideoMute) {
            dataBind.transVideoBtn.setBackgroundResource(R.drawable.ic_trans_video_nor);
        } else {
            dataBind.transVideoBtn.setBackgroundResource(R.drawable.ic_trans_video_pre);
        }
    }


    public void sendDTMF(String num) {
        SipServiceCommand.sendDTMF(getApplicationContext(), Constants.SipAccountID, callID, num);
    }

    /**
     * Answer handling: the ringing countdown is cancelled first because calTime does nothing while
     * a timer exists; then a 180-second countdown hangs up at zero. The video surface is attached
     * after 1 s, and the saved volume is restored after 8 s through the slider, whose listener
     * reapplies it to the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptCall(CallConfirmedEvent event) {
        callID = event.getCallID();
        SipServiceCommand.changeVideoOrientation(getApplicationContext(), Constants.SipAccountID, callID, Constants.ROTATION);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SipServiceCommand.setupIncomingVideoFeed(getApplicationContext(), Constants.SipAccountID, callID, dataBind.incomeVideoView.getHolder().getSurface());
            }
        }, 1000);
        dataBind.userIcon.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        calTime(180, false, dataBind.callCountDownText);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int vol = SharedPreferencesHelper.getInstance(getApplicationContext()).getCallVol();
                dataBind.voiceSlide.setValue(vol);
            }
        }, 8 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpCall(CallDisconnectEvent event) {
        int cid = event.getCallID();
        // Disconnects of other calls are ignored; while callID is still -100 no real call id can
        // match.
        if (callID == cid) {
            hangUpCall();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallOut(CallOutEvent event) {
        // Recording the id as soon as dialing produces one lets a hang-up during ringing target
        // the right call.
        callID = event.getCallID();
    }


    /**
     * Counts up once per second from currentMillers and hangs up at 180 s (min reaches 3); e.g. 65
     * shows "01:05". The observer is never disposed here.
     */
    private void startTimer() {
        dataBind.userIcon.setVisibility(View.GONE);
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                currentMillers++;
                int min = currentMillers / 60;
                int sec = currentMillers % 60;
                if (sec < 10)
                    seconds = "0" + sec;
                else
                    seconds = sec + "";

                if (min < 10)
                    Minute = "0" + min;
                else
                    Minute = min + "";
                if (min == 3) {
                    hangUpCall();
                    currentMillers = 0;
                }
                dataBind.callCountDownText.setText(Minute + ":" + seconds);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSizeChange(VideoSizeChangeEvent event) {
        // Each size change makes the view visible and reattaches the surface 500 ms later.
        videoChangeTimes++;
        dataBind.incomeVideoView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SipServiceCommand.setupIncomingVideoFeed(getApplicationContext(), Constants.SipAccountID, callID, dataBind.incomeVideoView.getHolder().getSurface());
            }
        }, 500);
        float screenWidth = CommonUtils.getScreenW(this),
                screenHeight = CommonUtils.getScreenH(this),
                width, height;
        // The view is scaled to fill the screen on the video's longer side: 640x480 on a 1280-wide
        // screen gives 1280x960, and 480x640 on an 800-high screen gives 600x800.
        if (event.getVideoWidth() > event.getVideoHeight()) {
            height = (screenWidth / event.getVideoWidth()) * event.getVideoHeight();
            width = screenWidth;
        } else {
            width = (screenHeight / event.getVideoHeight()) * event.getVideoWidth();
            height = screenHeight;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dataBind.incomeVideoView.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        dataBind.incomeVideoView.setLayoutParams(params);
    }


    /**
     * Only one Timer exists at a time, so a call while one is running is ignored. The first tick
     * comes after 1 s, then one per second. With baseTime 30 and isAdd false the text shows 00:29
     * first and 00:00 on the 30th tick, when hangUpCall cancels the timer through stopTimer. With
     * isAdd true it hangs up when the count reaches 180.
     */
    private void calTime(int baseTime, boolean isAdd, TextView textView) {
        if (timer != null) {
            return;
        }
        timerBaseTime = baseTime;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isAdd) {
                    timerBaseTime++;
                    // Equality only; after hangUpCall cancels the timer no further tick runs.
                    if (timerBaseTime == 60 * 3) {
                        hangUpCall();
                    }
                } else {
                    timerBaseTime--;
                    if (timerBaseTime == 0) {
                        hangUpCall();
                    }
                }
                // 125 s becomes min 2, sec 5, shown as "02:05".
                int min = timerBaseTime / 60;
                int sec = timerBaseTime % 60;
                if (sec < 10)
                    seconds = "0" + sec;
                else
                    seconds = sec + "";

                if (min < 10)
                    Minute = "0" + min;
                else
                    Minute = min + "";
                // TextView updates must run on the UI thread, not the Timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(Minute + ":" + seconds);
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Resets both the startTimer counter and the calTime timer.
     */
    private void stopTimer() {
        currentMillers = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called from the button, disconnect events, both timers and onDestroy, so the hang-up command
     * can be sent more than once for one call.
     */
    public void hangUpCall() {
        SipServiceCommand.hangUpCall(getApplicationContext(), Constants.SipAccountID, callID);
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        // Drops pending video and volume runnables so they don't touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        // The call record is saved on every exit, whether or not the call was answered.
        callOutMessage.setCallOverTime(CommonUtils.getNowDateString());
        callMessageModelDao.save(callOutMessage);
        SipEventService.sendData = true;
        SipServiceConstants.isVideoType = false;
        // Ensures the call ends whenever the screen goes away.
        hangUpCall();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The public (View) signature is the form used for layout onClick handlers; it sends the
     * unlock code like the unlock button.
     */
    public void sendDtmf(View view) {
        SipServiceCommand.sendDTMF(getApplicationContext(), Constants.SipAccountID, callID, Constants.DTMF_UNLOCK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDtmf(DTMFEvent event) {
        // Digits accumulate; leading digits that cannot begin either code are dropped, and the
        // buffer is cleared when it equals one of the two codes.
        receiveNum += event.getNum();
        // Dropping leading digits lets a code still match when stray digits come before it in the
        // buffer.
        while (!receiveNum.isEmpty() && !Constants.DTMF_UNLOCK.startsWith(receiveNum)
                && !Constants.DTMF_UNLOCK_SUCCESS.startsWith(receiveNum)) {
            receiveNum = receiveNum.substring(1);
        }
        // When the far side sends the unlock code, this side answers with the success code.
        if (receiveNum.equals(Constants.DTMF_UNLOCK)) {
            receiveNum = "";
            sendDTMF(Constants.DTMF_UNLOCK_SUCCESS);
        } else if (receiveNum.equals(Constants.DTMF_UNLOCK_SUCCESS)) {//门口机告诉我开锁成功了
            callOutMessage.setUnlockSuccess(true);
            receiveNum = "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_out;
    }
}
