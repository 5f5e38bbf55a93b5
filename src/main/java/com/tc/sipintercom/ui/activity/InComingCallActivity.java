/*
 * Drives the screen for one incoming SIP call, identified by the "callId" and "name" intent
 * extras, from ringing through answer to hang-up. onCreate builds a call record and wires the
 * buttons. On a door unit it answers at once; otherwise it rings, and a 30-second countdown
 * declines the call if nobody answers. Accepting replaces that countdown with a 180-second limit
 * and attaches the video surface after a delay. EventBus delivers disconnect, video size and DTMF
 * events on the main thread, and onDestroy saves the call record, ends the call and resets the
 * static flags.
 */
package com.tc.sipintercom.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityInComingCallBinding;
import com.tc.sipintercom.greendao.CallMessageModelDao;
import com.tc.sipintercom.model.CallMessageModel;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.tc.sipintercom.utils.TCAudioManager;
import com.tc.sipintercom.utils.VolumeUtil;
import com.tc.siplibrary.constans.SipServiceCommand;
import com.tc.siplibrary.constans.SipServiceConstants;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.event.CallDisconnectEvent;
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

public class InComingCallActivity extends BaseActivity<ActivityInComingCallBinding> {

    /**
     * Minute and seconds are shared text buffers. Both calTime's timer thread and startTimer write
     * them, and the text is then set on the UI thread.
     */
    private String Minute;
    private String seconds;
    /**
     * The single countdown Timer. calTime returns without doing anything while this is non-null,
     * so a caller must cancel it and set it to null before scheduling a new limit.
     */
    private Timer timer;
    private int timerBaseTime;
    private int callId;
    private String name;
    /**
     * Elapsed seconds for startTimer's display; stopTimer resets it to 0.
     */
    int currentMillers = 0;
    /**
     * Becomes true once the call is accepted. It decides whether ending the call is a hang-up or a
     * decline, and whether a repeated accept attaches video at once.
     */
    private boolean isCalling = false;
    /**
     * Starts true, so the first tap on transVideoBtn sends false to setVideoMute.
     */
    private boolean isVideoMute = true;
    private VolumeUtil volumeUtil;
    /**
     * Digits gathered from DTMF events until they match a known code or end with '#'.
     */
    private String receiveNum = "";
    /**
     * The record persisted in onDestroy; calls on this screen get call type 0.
     */
    private CallMessageModel callOutMessage;
    private CallMessageModelDao callMessageModelDao;
    private int videoChangeTimes = 0;
    /**
     * Runs the delayed video-surface and volume tasks; onDestroy removes all of them so none run
     * against a finished activity.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen and wakes the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Cleared for the life of this screen and set back to true in onDestroy.
        SipEventService.sendData = false;
        callMessageModelDao = App.getDaoSession().getCallMessageModelDao();

        callOutMessage = new CallMessageModel();
        callOutMessage.setCallStartTime(CommonUtils.getNowDateString());
        callOutMessage.setCallType(0);

        volumeUtil = new VolumeUtil(getApplicationContext());
        // Set before initView adds the change listener, so this reset changes neither the call
        // volume nor the stored value.
        dataBind.voiceSlide.setValue(0);
        EventBus.getDefault().register(this);

        name = getIntent().getStringExtra("name");
        callId = getIntent().getIntExtra("callId", -1);

        initView(name);
        //门口机直接接听来电，否则响铃
        if (!Constants.isDoorMachine) {
            playMusic();
        } else {
            acceptInComingCall();
        }
        // Counting down from 30, the tick that reaches 0, about 30 s after start, declines the
        // call. On a door unit acceptInComingCall has already started the 180-second timer, so
        // this call returns early.
        calTime(30, false, dataBind.callCountDownText);
    }

    /**
     * Returns the caller text before the first '@', so "1001@x" gives "1001". Text without '@'
     * comes back unchanged. A null argument makes contains throw inside the try, and null is
     * returned.
     */
    private String getInComingCallNum(String receiveContent) {
        try {
            if (receiveContent.contains("@")) {
                return receiveContent.split("@")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiveContent;
    }

    private void initView(String name) {
        callOutMessage.setCallNum(getInComingCallNum(name));
        dataBind.callInText.setText(getInComingCallNum(name) + getMediaType() + getString(R.string.incoming_call));
        dataBind.incomeVideoView.setVisibility(View.INVISIBLE);


        dataBind.acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptInComingCall();
            }
        });

        dataBind.hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declineInComingCall();
            }
        });

        dataBind.unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDTMF(Constants.DTMF_UNLOCK);
            }
        });

        dataBind.transVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before sending, so the service and the icon both get the new
                // state.
                isVideoMute = !isVideoMute;
                SipServiceCommand.setVideoMute(getApplicationContext(), Constants.SipAccountID, callId, isVideoMute);
                changeVideoMuteIcon();
            }
        });

        // The slider runs from 0 to the maximum call volume reported by VolumeUtil.
        dataBind.voiceSlide.setValueTo(volumeUtil.getCallMaxVolume());
        dataBind.voiceSlide.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                Log.d("Slider onValueChange", "onValueChange: ");
                // Runs on every change, including programmatic setValue calls. It applies the
                // value as the call volume and saves it as the preferred level.
                volumeUtil.setCallVolume((int) value);
                SharedPreferencesHelper.getInstance(getApplicationContext()).setCallVol((int) value);
            }
        });
        // This GONE overrides the INVISIBLE set above, and the view stays hidden until
        // onVideoSizeChange reports a video size.
        dataBind.incomeVideoView.setVisibility(View.GONE);
        if (Constants.isDoorMachine) {
            // Door units have no unlock button.
            dataBind.unlock.setVisibility(View.GONE);
        }
    }

    private void changeVideoMuteIcon() {
        if (isVideoMute) {
            dataBind.transVideoBtn.setBackgroundResource(R.drawable.ic_trans_video_nor);
        } else {
            dataBind.transVideoBtn.setBackgroundResource(R.drawable.ic_trans_video_pre);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpCall(CallDisconnectEvent callDisconnectEvent) {
        // Hangs up every active call on the account, then disconnects the call ID carried by the
        // event. onDestroy still ends this screen's callId through declineInComingCall.
        int callStatusCallID = callDisconnectEvent.getCallID();
        SipServiceCommand.hangUpActiveCalls(getApplicationContext(), Constants.SipAccountID);
        SipServiceCommand.mineDisConnect(getApplicationContext(), Constants.SipAccountID, callStatusCallID);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSizeChange(VideoSizeChangeEvent videoSizeChangeEvent) {
        videoChangeTimes++;
        dataBind.incomeVideoView.setVisibility(View.VISIBLE);
        // The surface is attached 500 ms after the view is made visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SipServiceCommand.setupIncomingVideoFeed(getApplicationContext(), Constants.SipAccountID, callId, dataBind.incomeVideoView.getHolder().getSurface());
            }
        }, 500);

        // The local named height holds the screen width and width holds the screen height, and
        // layoutParams.width later receives height. For an 800x1280 screen and 640x480 video,
        // width = 800 / 640 * 480 = 600, so the view is 800 wide and 600 high. For 480x640 video,
        // height = 1280 / 640 * 480 = 960, so the view is 960 wide and 1280 high.
        float height = CommonUtils.getScreenW(this);
        float width = CommonUtils.getScreenH(this);

        if (videoSizeChangeEvent.getVideoWidth() > videoSizeChangeEvent.getVideoHeight()) {
            width = height / (float) videoSizeChangeEvent.getVideoWidth() * (float) videoSizeChangeEvent.getVideoHeight();
        } else {
            height = width / (float) videoSizeChangeEvent.getVideoHeight() * (float) videoSizeChangeEvent.getVideoWidth();
        }

        // The caption is rebuilt so it shows the current media type.
        dataBind.callInText.setText(getInComingCallNum(name) + getMediaType() + getString(R.string.incoming_call));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dataBind.incomeVideoView.getLayoutParams();
        layoutParams.height = (int) width;
        layoutParams.width = (int) height;
        dataBind.incomeVideoView.setLayoutParams(layoutParams);
    }

    /**
     * Counts up once per second on the main thread and shows mm:ss, so 75 seconds shows "01:15".
     * The first tick fires immediately, so the display starts at "00:01".
     */
    private void startTimer() {
        dataBind.userIcon.setVisibility(View.GONE);
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long time) {
                        currentMillers++;//计时秒数自增

                        int minu = currentMillers / 60;//当前计时是第几分钟
                        int sec = currentMillers % 60;//当前计时是第几秒

                        if (sec < 10) {//如果计时秒数小于10
                            seconds = "0" + sec;//单位秒显示0~9
                        } else {
                            seconds = String.valueOf(sec);//单位秒显示10~59
                        }

                        if (minu < 10) {//如果计时分钟小于10
                            Minute = "0" + minu;//单位分钟显示0~9
                        } else {
                            Minute = String.valueOf(minu);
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


    /**
     * Ticks every second on the Timer's own thread, after a 1 s delay. With isAdd false it counts
     * down from base and declines on the tick that reaches 0; with isAdd true it counts up and
     * declines at 180. For base 180 the first tick shows "02:59".
     */
    private void calTime(int base, boolean isAdd, TextView textView) {
        if (timer != null) {
            return;
        }
        timerBaseTime = base;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isAdd) {
                    timerBaseTime++;
                    if (timerBaseTime == 180) {
                        // declineInComingCall touches views and finishes the activity, so it is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                declineInComingCall();
                            }
                        });
                    }
                } else {
                    timerBaseTime--;
                    if (timerBaseTime == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                declineInComingCall();
                            }
                        });
                    }
                }
                int minu = timerBaseTime / 60;//当前计时是第几分钟
                int sec = timerBaseTime % 60;//当前计时是第几秒

                if (sec < 10) {//如果计时秒数小于10
                    seconds = "0" + sec;//单位秒显示0~9
                } else {
                    seconds = String.valueOf(sec);//单位秒显示10~59
                }

                if (minu < 10) {//如果计时分钟小于10
                    Minute = "0" + minu;//单位分钟显示0~9
                } else {
                    Minute = String.valueOf(minu);
                }
                // TimerTask runs off the main thread, so the text update is posted back to it.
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
     * Resets the count-up and cancels the countdown; setting timer to null lets calTime schedule
     * again.
     */
    private void stopTimer() {
        currentMillers = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void acceptInComingCall() {
        // A repeated accept attaches the video surface at once, before accepting again.
        if (isCalling) {
            SipServiceCommand.setupIncomingVideoFeed(getApplicationContext(), Constants.SipAccountID, callId, dataBind.incomeVideoView.getHolder().getSurface());
        }
        SipServiceCommand.acceptIncomingCall(getApplicationContext(), Constants.SipAccountID, callId, true);
        //调整视频画面方向
        SipServiceCommand.changeVideoOrientation(getApplicationContext(), Constants.SipAccountID, callId, Constants.ROTATION);
        isCalling = true;
        dataBind.userIcon.setVisibility(View.GONE);
        TCAudioManager.getInstance().stopRingtone();
        // The ringing countdown must be cleared here, because calTime ignores the call while a
        // timer exists.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A connected call is declined after 180 seconds.
        calTime(180, false, dataBind.callCountDownText);
        // The video surface is attached 1 s after accepting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SipServiceCommand.setupIncomingVideoFeed(getApplicationContext(), Constants.SipAccountID, callId, dataBind.incomeVideoView.getHolder().getSurface());
            }
        }, 1000);

        // After 8 s the saved call volume is pushed through the slider, whose listener applies it
        // to the audio stream.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int callVol = SharedPreferencesHelper.getInstance(getApplicationContext()).getCallVol();
                dataBind.voiceSlide.setValue(callVol);
            }
        }, 8 * 1000);
    }

    /**
     * An accepted call is ended with hangUpCall, otherwise it is rejected with
     * declineIncomingCall; then the timer stops and the screen closes. onDestroy also calls this,
     * so it can run twice for one call.
     */
    public void declineInComingCall() {
        if (isCalling)
            SipServiceCommand.hangUpCall(getApplicationContext(), Constants.SipAccountID, callId);
        else
            SipServiceCommand.declineIncomingCall(getApplicationContext(), Constants.SipAccountID, callId);

        stopTimer();
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDtmf(DTMFEvent dtmfEvent) {

        // When the digits equal DTMF_UNLOCK, the screen shows a toast, plays the unlock tone and
        // replies with DTMF_UNLOCK_SUCCESS. When they equal DTMF_UNLOCK_SUCCESS, the record is
        // marked as unlocked. Both matches reset the buffer; other digits build up until one ends
        // with '#'.
        receiveNum += dtmfEvent.getNum();
        if (receiveNum.equals(Constants.DTMF_UNLOCK)) {
            showToast(getString(R.string.unlock_success));
            TCAudioManager.getInstance().startUnlockRingtone();
            receiveNum = "";
            sendDTMF(Constants.DTMF_UNLOCK_SUCCESS);
        } else if (receiveNum.equals(Constants.DTMF_UNLOCK_SUCCESS)) {
            showToast(getString(R.string.client_receive_unlock_success));
            callOutMessage.setUnlockSuccess(true);
            receiveNum = "";
        }

        if (receiveNum.endsWith("#")) {
            receiveNum = "";
        }
    }

    private String getMediaType() {
        // The spaces around the word separate it from the number and the caption in callInText.
        return SipServiceConstants.isVideoType ? " video " : " audio ";
    }

    public void sendDTMF(String num) {
        SipServiceCommand.sendDTMF(getApplicationContext(), Constants.SipAccountID, callId, num);
    }


    public void playMusic() {
        // play the ringtone unless Do Not Disturb is on
        if (!CommonUtils.isOpenedDnd()) {
            TCAudioManager.getInstance().startRingtone();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed first, so none touches the video view during teardown.
        handler.removeCallbacksAndMessages(null);
        SipEventService.sendData = true;
        // The end time is stamped and the record saved before the call is ended below.
        callOutMessage.setCallOverTime(CommonUtils.getNowDateString());
        callMessageModelDao.save(callOutMessage);

        SipServiceConstants.isVideoType = false;
        declineInComingCall();
        super.onDestroy();
        // Stops the ringtone again, which covers a call that was never accepted.
        TCAudioManager.getInstance().stopRingtone();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_in_coming_call;
    }
}
