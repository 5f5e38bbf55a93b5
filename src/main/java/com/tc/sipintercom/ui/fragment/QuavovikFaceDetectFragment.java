/*
 * Drives the face-recognition screen of the device on top of AbsQuavovikFaceDetectFragment: it
 * reads feature flags from PropertyPreference when the fragment resumes or is shown, then posts a
 * delayed start of detection to the helper's Handler. That Handler delivers the fragment's own
 * message codes to handleMessageForSubClass, which starts detection, hides hints, re-arms a
 * 60-second fill-light check and resets the tracked face id. Detection callbacks from the base
 * class run result handling on an io thread and then report the end of authentication on the main
 * thread. EventBus subscribers keep the face-count and face-config flags current and show the
 * unlock result icon. The call-page flag blocks every path that would start detection.
 */
package com.tc.sipintercom.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.quavovik.QuavovikFaceConfig;
import com.quavovik.face.FaceIdentifyViewHelper;
import com.quavovik.face.QuavovikFaceIdentifyStateCallback;
import com.quavovik.face.QuavovikFaceRecognizeView;
import com.quavovik.face.model.DetectFailureResult;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.DetectYmFaceInfoResult;
import com.quavovik.face.model.MultiDetectResult;
import com.quavovik.face.model.YmFaceInfo;
import com.quavovik.face.model.faceIdentifyState.FaceAreaStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceHeadPoseStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceIdentifyStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceScopeStateResult;
import com.quavovik.uiHelper.FaceUiHelper;
import com.quavovik.utils.BitmapUtil;
import com.quavovik.utils.FileUtils;
import com.quavovik.utils.MD5Utils;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.ui.activity.doormachine.HomeActivity;
import com.tc.sipintercom.ui.fragment.face.AbsQuavovikFaceDetectFragment;
import com.tc.sipintercom.utils.ConfigParsed;
import com.tc.sipintercom.utils.DevicePreferenceOperate;
import com.tc.sipintercom.utils.MediaUtils;
import com.tc.sipintercom.utils.PropertyPreference;
import com.tc.sipintercom.utils.SaveYuvImageUtils;
import com.tc.sipintercom.utils.TcCameraManager;
import com.tc.sipintercom.utils.eventbus.BusEvent;
import com.tc.sipintercom.utils.eventbus.FaceConfigChangeEvent;
import com.tc.sipintercom.utils.eventbus.FaceCountLimitEvent;
import com.tc.sipintercom.utils.eventbus.FaceRegiseterStatusEvent;
import com.tc.sipintercom.utils.eventbus.TempatureValueEvent;
import com.tc.sipintercom.utils.face.LightControlUtils;
import com.tc.sipintercom.utils.face.QuavovikFaceDetectInterface;
import com.tc.sipintercom.utils.face.SystemUtils;
import com.tc.sipintercom.utils.face.TcDeviceType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class QuavovikFaceDetectFragment extends AbsQuavovikFaceDetectFragment implements QuavovikFaceDetectInterface{
    private final String TAG = "QuavovikFaceDetect";

    /**
     * Message "what" codes for the Handler returned by faceFragmentHelper.getFaceHandler(). They
     * are dispatched in handleMessageForSubClass and cancelled by code in removeHandlerEvent, so
     * each posted code must stay distinct from the others.
     */
    private static final int HIDE_FACE_INFO_LAYOUT = 101;
    private static final int MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED = 102;
    private static final int MSG_TYPE_CLEAR_FACEDATA_FLAG = 103;
    private static final int DELAY_ABNORMAL_TIP_WHAT = 104;
    /**
     * A delay in milliseconds, not a message code, even though it sits among the codes.
     */
    private static final int DELAY_TEMP_DISTANCE_VOICE_TIP = 3500;
    private static final int WHAT_TEMP_DISTANCE_VOICE_TIP = 105;
    /**
     * A delay of 2000 ms. Its paired code 106 works only as a "pending" marker that throttles
     * doOnFaceDetectionSuccess.
     */
    private static final int DELAY_WHAT_TEMP_DETECTED_MODE = 2000;
    private static final int WHAT_TEMP_DETECTED_MODE = 106;
    private static final int WHAT_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN = 107;
    private static final int WHAT_TEMP_FACE_ID = 108;
    /**
     * Public so code outside the fragment can post these codes. handleMessageForSubClass casts
     * message.obj to Integer for 109 and to Boolean for 110, so senders must attach an obj of that
     * type.
     */
    public static final int WHAT_REFRESH_FACE_IDENTIFY_LOGO_STATE = 109;
    public static final int WHAT_REFRESH_FACE_IDENTIFY_RESULT_ICON_STATE = 110;


    /**
     * Wait before a resume or show starts detection, so that an earlier flow can release the
     * camera first.
     */
    private static final int DELAY_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED_TIME = 3000;
    private static final int DELAY_ABNORMAL_TIP = 800;
    /**
     * The handler case re-posts this message each time it fires, so the check repeats until
     * removeHandlerEvent removes it.
     */
    private static final int DELAY_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN = 60000;       //检测补光灯开启条件的定时事件 60秒检测间隔
    /**
     * After this delay WHAT_TEMP_FACE_ID sets curFaceId back to -100.
     */
    private static final int DELAY_TEMP_FACE_ID = 1000;


    /**
     * Set in initView and used by authDetectResultForUnlock to look up a registered face by its
     * id.
     */
    private FaceDataDao faceDataDao;

    private boolean isFaceCountLessThanFaceMaxCount = true;      //当前设备 注册人脸用户数是否小于 平台最大限制
    private boolean isFaceConfigExist = true;                  //当前设备 是否存在人脸配置

    /**
     * The face-identify state callback replaces these pairs whole. initFaceIdentifyStatePair gives
     * defaults in which detection is false while area and scope are true.
     */
    private Pair<Boolean, FaceIdentifyStateResult> faceDetectStatePair = null;
    private Pair<Boolean, FaceAreaStateResult> faceAreaSizeStatePair = null;
    private Pair<Boolean, FaceScopeStateResult> faceScopeStatePair = null;

    private HomeActivity mainActivity;

    /**
     * Static, so the values are shared by every instance and outlive a recreated fragment.
     * tempDetectYmResult is written by doOnFaceDetectionSuccess and read by dealFaceIdInfo.
     * tempDetectResult is cleared by MSG_TYPE_CLEAR_FACEDATA_FLAG.
     */
    private static DetectYmFaceInfoResult tempDetectYmResult;
    private static DetectResult tempDetectResult;
    /**
     * -100 means no face is being tracked. It is reset on every hide or show and by
     * WHAT_TEMP_FACE_ID, and dealFaceIdInfo compares it with the largest face's track id.
     */
    private int curFaceId = -100;
    /**
     * These three flags are reloaded from preferences on each resume and show. Their values go
     * stale between those events.
     */
    private boolean isOpenVoiceTip = false;
    private boolean isOpen30Distance = false;
    /**
     * Read in doOnFaceDetectSucess. In RK3399 temperature mode, a value other than 0 makes results
     * be cached instead of announced.
     */
    private int currentFaceIdentifyMode;//人脸识别模式


    /**
     * Values passed to setFaceResultIcon: 0 shows the success icon, 1 shows the fail icon, and 2
     * (or any other value) hides the icon.
     */
    private final int FACE_UNLOCK_SUCCESS = 0;
    private final int FACE_UNLOCK_FAILED = 1;
    private final int FACE_UNLOCK_DONE = 2;

    //是否有呼叫页面处于显示状态（如果有 为true，这时将不执行人脸识别）
    private boolean isCallFragmentVisible = false;
    /**
     * Loaded from preferences on resume and show, with defaults false and true respectively.
     */
    private boolean isEnableUnlock;
    private boolean isTemperatureUnLockTip;


    /**
     * 开始入口
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overridden initView loads the DAO and the config flags before it calls
        // super.initView.
        initView();
    }
    @Override
    protected void initView() {
        App.getInstance();
        // The greenDAO session comes from the App singleton, which must be set up before this
        // fragment's activity is created.
        faceDataDao = App.getDaoSession().getFaceDataDao();
        // Reads the two gating flags once here. After that they change only through the EventBus
        // subscribers.
        checkFaceConfig();
        super.initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "正在执行 onResume() 生命周期：" + " " +
                " 是否有组件使用摄像头:" + TcCameraManager.get().hasCameraUtilInPreview());
        //动态判断 是否处于呼叫状态，处于呼叫状态下，不处理人脸数据(将不进行人脸数据识别过程)
        if (isCallFragmentVisible()) {
            // Returning here skips both the preference reload and the delayed start. The call flag
            // must therefore already be true before onResume, or detection will still be
            // scheduled.
            Log.i(TAG, "onResume 正在呼叫页面，不执行人脸识别: ");
            return;
        }
        // Mode 0 is the single-person mode. Any key that is missing counts as 0.
        currentFaceIdentifyMode = PropertyPreference.get().getInt("cfg_face_identify_mode", 0);
        //0-->识别单人模式 那么设置测距语音默认关闭
        if(currentFaceIdentifyMode==0){
            // This writes the preference back, so in mode 0 the next read returns false even
            // though its default is true. The change persists after the fragment is gone.
            PropertyPreference.get().set("cfg_temp_distance_voice_tip", Boolean.valueOf(false));
        }
        isOpenVoiceTip = PropertyPreference.get().getBoolean("cfg_temp_distance_voice_tip", true);
        isOpen30Distance = PropertyPreference.get().getBoolean("cfg_face_is_open_ranging", false);
        isEnableUnlock = PropertyPreference.get().getBoolean("cfg_face_is_open_high_temp_unlock", false);
        isTemperatureUnLockTip = PropertyPreference.get().getBoolean("cfg_face_is_open_high_temp_unlock_tip", true);
        Log.i(TAG, "onResume" + "是否启用体温异常开锁: " + isEnableUnlock +
                "  是否启用体温异常不开锁提示: " + isTemperatureUnLockTip +
                "  是否启用测距语音提示: " + isOpenVoiceTip +"  是否开启30公分测距：" + isOpen30Distance+"  人脸模式: "+currentFaceIdentifyMode);

        // Arms the 60-second fill-light check only for mode type 1, and only if no check is
        // already queued.
        checkNeedOpenLightConfigCheckEvent();

        //执行人脸识别开启流程 --- 延迟3秒防止资源冲突(因为 原有流程可能还未完成，没有交出摄像头资源 )
        Handler faceHandler = faceFragmentHelper.getFaceHandler();
        // With no handler, nothing schedules the start here. Detection then waits for another
        // trigger, such as SDK init or the end of a registration.
        if (faceHandler != null) {
            // sendEmptyMessageDelayed does not merge duplicates. A resume followed by a show
            // within 3 s queues two starts, and each one calls startFaceDetect(false).
            faceHandler.sendEmptyMessageDelayed(MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED,
                    DELAY_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED_TIME);
        }
    }

    /**
     * 在此方法中 根据当前Fragment 页面的显示状态
     *          显示且没有呼叫页面时，开启人脸识别流程
     *          隐藏时，移除与流程相关的定时事件并隐藏结果图标
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "正在执行 onHiddenChanged() 生命周期：  " + hidden + "   ==" + TcCameraManager.get().hasCameraUtilInPreview());
        // Clearing the track id on both hide and show means the next face seen counts as new.
        curFaceId = -100;
        if (hidden) {
            //hidden  true：隐藏状态
            //故：当此页面进行隐藏时 需移除相关事件的定时监听
            removeHandlerEvent();
            // The preceding removeHandlerEvent cancels every pending timer, including the
            // 60-second chain. Type 2 then hides the result icon.
            setFaceResultIcon(2);

        } else {
            //hidden false：显示状态
            //根据当前页面是否有 呼叫窗口显示来判断该不该进行人脸识别步骤
            if (isCallFragmentVisible()) {
                Log.i(TAG, "onHiddenChanged 正在呼叫页面，不执行人脸识别: ");
                return;
            }

            // Repeats the preference reload from onResume. When adding a key, keep both blocks in
            // step.
            currentFaceIdentifyMode = PropertyPreference.get().getInt("cfg_face_identify_mode", 0);
            //0-->识别单人模式 那么设置测距语音默认关闭
            if(currentFaceIdentifyMode==0){
                PropertyPreference.get().set("cfg_temp_distance_voice_tip", Boolean.valueOf(false));
            }
            isOpenVoiceTip = PropertyPreference.get().getBoolean("cfg_temp_distance_voice_tip", true);
            isOpen30Distance = PropertyPreference.get().getBoolean("cfg_face_is_open_ranging", false);
            isEnableUnlock = PropertyPreference.get().getBoolean("cfg_face_is_open_high_temp_unlock", false);
            isTemperatureUnLockTip = PropertyPreference.get().getBoolean("cfg_face_is_open_high_temp_unlock_tip", true);
            Log.i(TAG, "onHiddenChanged" + "是否启用体温异常开锁: " + isEnableUnlock +
                    "  是否启用体温异常不开锁提示: " + isTemperatureUnLockTip +
                    "  是否启用测距语音提示: " + isOpenVoiceTip +"  是否开启30公分测距：" + isOpen30Distance+"  人脸模式: "+currentFaceIdentifyMode);

            //检测 设备是否开启活体检测
                boolean isLivenessOpen = PropertyPreference.get().getBoolean("cfg_face_identify_is_open_liveness", false);
                int livenessType = PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0);
                Log.e(TAG, "onHiddenChanged: 设备是否开启活体检测：  " + isLivenessOpen + "  活体检测模式：  " + livenessType);
                // Liveness is only ever turned on here. When the preference is false this method
                // does not turn it off.
                if (isLivenessOpen) {
                    // RK3399 boards use the configured liveness type. All other boards are forced
                    // to type 0.
                    if (SystemUtils.isRk3399()) {
                        faceIdentifyViewHelper.setOpenFaceLiveness(true, livenessType);
                    } else {
                        faceIdentifyViewHelper.setOpenFaceLiveness(true, 0);
                    }
                }

            checkNeedOpenLightConfigCheckEvent();
            //执行人脸识别开启流程 --- 延迟3秒防止资源冲突(因为 原有流程可能还未完成，没有交出摄像头资源 )
            Handler faceHandler = faceFragmentHelper.getFaceHandler();
            if (faceHandler != null) {
                faceHandler.sendEmptyMessageDelayed(MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED,
                        DELAY_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED_TIME);
            }
        }
    }




    @Override
    public void doOnFaceUnlockAuthFinish(){
        // Forwarded to the helper. Success and failure paths both end up here, so the helper
        // learns that authentication finished on either outcome.
        faceFragmentHelper.doOnFaceUnlockAuthFinish();
    }

    @Override
    public FaceIdentifyViewHelper getFaceIdentifyViewHelper() {
        return faceIdentifyViewHelper;
    }

    @Override
    public FaceUiHelper getFaceFragmentHelper() {
        return faceFragmentHelper;
    }
    /**
     * 人脸识别请求结果回调接口
     * @param detectResult
     */
    public void authDetectResult(DetectResult detectResult) {
        //人脸识别成功！
        if (detectResult != null) {
            // A non-null result counts as success: it is logged and the dingdong sound plays.
            // doOnFaceDetectSucess calls this inside a map running on the io scheduler, so
            // playMedia is called off the main thread.
            Logger.t(TAG).e("人脸识别成功,结果实体为：  " + detectResult.toString());
            MediaUtils.get(getContext()).playMedia(R.raw.dingdong);

        } else {
            Logger.t(TAG).e("人脸识别失败，detectResult为null，不执行后续流程-----");
        }
    }
    //门禁专用
    private void authDetectResultForUnlock(final DetectResult detectResult, String message) {
        //人脸识别成功！
        if (detectResult != null) {
            // Acts only on detect types 0 and 1. If the face id is found in FaceDataDao, the
            // captured frame is saved. An unknown id calls
            // setResultShowIconSucessOrFailure(false). A null result or any other type falls
            // through with no action.
            Log.i(TAG, "人脸识别成功,结果实体为：  " + detectResult.toString() + " 所在线程：  " + Thread.currentThread().getName());
            int identifyType = detectResult.getDetectType();
            switch (identifyType) {
                case 0:
                case 1:
                    final int faceId = detectResult.getFaceId();
                    // greenDAO's unique() returns null when no row matches and throws if more than
                    // one row does. Face ids must therefore be unique in the table.
                    FaceData query = faceDataDao.queryBuilder()
                            .where(FaceDataDao.Properties.FaceId.eq(faceId))
                            .unique();
                    if (query != null) {
                        final byte[] imageData = detectResult.getImageData();
                        if (imageData != null && imageData.length > 0) {
                            // The returned file is only checked for null. Its path is not used
                            // further here.
                            File file = saveUploadDetectImage(detectResult, imageData);
                            if (file == null) {
                                Log.i(TAG, "onSuccess: 本地SDK 人脸识别成功，但是抓拍文件File 为 null：  " + faceId);
                            }
                        } else {
                            Log.i(TAG, "onSuccess: 本地SDK 人脸识别成功，但是抓拍数据 为 null：  " + faceId);
                        }

                    } else {
                        setResultShowIconSucessOrFailure(false);
                        Log.i(TAG, "onSuccess: 本地SDK 人脸识别失败  faceData为 null：  " + faceId);
                    }
                    // Returning inside the case ends the method, so types 0 and 1 need no break.
                    return;
            }
        }
    }
    /**
     * Converts the YUV frame to a Bitmap using the result's width and height, rotates it by
     * QuavovikFaceConfig.getDetectOration(), and writes a .jpg under
     * ConfigParsed.getImageRootPath(). It returns null only when the bytes or the YUV converter
     * are missing. A failed write is only logged and the File is still returned, so a non-null
     * result does not show that the file exists.
     */
    private File saveUploadDetectImage(DetectResult faceInfo, byte[] imageDatas) {
        File file;
        if (imageDatas == null || SaveYuvImageUtils.getInstance().getYuvToBitmapUtil() == null) {
            Log.i(TAG, "人脸识别成功后，照片保存失败  imageData[] 为null");
            return null;
        }
        Bitmap bitmap = SaveYuvImageUtils.getInstance().getYuvToBitmapUtil().convertYuvToBitmap(imageDatas, faceInfo.getImageWidth(), faceInfo.getImageHeight());
        //调整图片
        Bitmap rotaingBitmap = BitmapUtil.rotaingImageView(QuavovikFaceConfig.getDetectOration(), bitmap);
        // The file name is the MD5 of a random UUID joined with the current millis. Names
        // therefore have a fixed length and repeat only if the hash inputs repeat.
        String beforeName = "" + UUID.randomUUID() + System.currentTimeMillis();
        String fileName = MD5Utils.MD5(beforeName) + ".jpg";
        String imagePath = ConfigParsed.getImageRootPath();
        File fileTemp = new File(imagePath, fileName);
        FileUtils.checkFileAndMakeDirs(fileTemp);
        boolean result = BitmapUtil.saveBitmap(rotaingBitmap, fileTemp);
        Log.i(TAG, "人脸识别成功后，照片保存" + (result ? "成功！" : "失败！"));
        file = fileTemp;
        return file;
    }

    /**
     * Takes the largest face (getMaxFaceIndex) from the static tempDetectYmResult and returns true
     * when its track id differs from curFaceId. For the same face it returns false and, if none is
     * pending, queues WHAT_TEMP_FACE_ID to clear curFaceId after 1000 ms. Example: with curFaceId
     * 7, track 7 gives false and queues a reset, while track 9 gives true. It needs
     * tempDetectYmResult and the handler to be non-null.
     */
    private boolean dealFaceIdInfo() {
        YmFaceInfo ymFaceInfo = tempDetectYmResult.getYmFaceInfoList().get(tempDetectYmResult.getMaxFaceIndex());
        if (curFaceId == ymFaceInfo.getTrackId()) {
            Handler faceHandler = faceFragmentHelper.getFaceHandler();
            if (!faceHandler.hasMessages(WHAT_TEMP_FACE_ID)) {
                faceHandler.sendEmptyMessageDelayed(WHAT_TEMP_FACE_ID, DELAY_TEMP_FACE_ID);
            }
            return false;
        } else {
            return true;
        }
    }




    //0：成功  1：失败  其他：隐藏图标
    @Override
    public void setFaceResultIcon(int faceIdentifyResultType){
        // Changes a view, so it must run on the thread that owns the view. setFaceUnlockResult
        // switches to the main thread before calling it.
        if (faceIdentifyResultType == 0) {
            faceIdentifyLogoIv.setVisibility(View.VISIBLE);
            faceIdentifyLogoIv.setBackgroundResource(R.mipmap.ico_success);
        } else if(faceIdentifyResultType == 1) {
            faceIdentifyLogoIv.setVisibility(View.VISIBLE);
            faceIdentifyLogoIv.setBackgroundResource(R.mipmap.ico_fail);
        }else{
            faceIdentifyLogoIv.setVisibility(View.GONE);
        }

    }
    /**
     * @param resHintInfo 资源文件中的文字
     */
    private void showFaceInfoLayout(int resHintInfo) {
        // Shows the hint for 3000 ms and blocks microwave triggering until HIDE_FACE_INFO_LAYOUT
        // turns it back on. With a null handler the layout stays visible and the microwave setting
        // is left alone.
        faceCanNotUseLayout.setVisibility(View.VISIBLE);
        faceDetectInfoTv.setText(resHintInfo);

        Handler faceHandler = faceFragmentHelper.getFaceHandler();
        if (faceHandler != null) {
            //3秒后执行 隐藏脸部提示界面事件
            faceHandler.sendEmptyMessageDelayed(HIDE_FACE_INFO_LAYOUT, 3000);
            //提示界面显示期间 不允许被微波触发
            faceFragmentHelper.setCanTriggerMicrowave(false);
        }
    }

    /**
     * Checked by onResume, onHiddenChanged, refreshFaceRegisterStatus, doOnFaceSdkInited and
     * checkCanUseFaceDetectByMicrowave.
     */
    private boolean isCallFragmentVisible() {
        return isCallFragmentVisible;
    }

    /**
     * Setting this to true does not cancel a start that is already queued. Callers that need that
     * also call removeStartFaceDetectByOnResumeOrOnHiddenChangeEvent.
     */
    public void setIsCallFragmentVisible(boolean isCallFragmentVisible) {
        this.isCallFragmentVisible = isCallFragmentVisible;
    }

    /**
     * setFaceViewIdentifyModeType only computes and returns the mode. The hasMessages guard
     * matters because the handler re-posts this code itself, and a second post would start a
     * parallel 60-second chain.
     */
    private void checkNeedOpenLightConfigCheckEvent() {
        int faceIdentifyMode = setFaceViewIdentifyModeType();
        //人脸模式 为 连续人脸模式  初始化 定时事件 检测补光灯是否可开启  （每60秒进行一次）
        if (faceIdentifyMode == 1 && faceFragmentHelper.getFaceHandler() != null &&
                !faceFragmentHelper.getFaceHandler().hasMessages(
                        WHAT_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN)) {
            Log.i(TAG, "onResume: 当前设备使用了连续人脸识别模式，将开启补光灯开启条件检测，检测间隔为： " +
                    DELAY_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN + " ms");
            faceFragmentHelper.getFaceHandler().sendEmptyMessageDelayed(WHAT_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN, DELAY_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN);
        }
    }


    /**
     * Cancels every timer code this class posts except the public codes 109 and 110. This also
     * ends the 60-second fill-light chain, which checkNeedOpenLightConfigCheckEvent restarts when
     * the fragment is shown.
     */
    private void removeHandlerEvent() {
        if (faceFragmentHelper.getFaceHandler() != null) {
            faceFragmentHelper.getFaceHandler().removeMessages(HIDE_FACE_INFO_LAYOUT);
            faceFragmentHelper.getFaceHandler().removeMessages(WHAT_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN);
            faceFragmentHelper.getFaceHandler().removeMessages(MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED);
            faceFragmentHelper.getFaceHandler().removeMessages(MSG_TYPE_CLEAR_FACEDATA_FLAG);
            faceFragmentHelper.getFaceHandler().removeMessages(DELAY_ABNORMAL_TIP_WHAT);
            faceFragmentHelper.getFaceHandler().removeMessages(WHAT_TEMP_DISTANCE_VOICE_TIP);
            faceFragmentHelper.getFaceHandler().removeMessages(WHAT_TEMP_DETECTED_MODE);
            faceFragmentHelper.getFaceHandler().removeMessages(WHAT_TEMP_FACE_ID);
        }
    }


    /**
     * Default state: the detect pair's Boolean is false and the area and scope pairs' Booleans are
     * true, each with zeroed numeric fields.
     */
    private void initFaceIdentifyStatePair() {
        faceDetectStatePair = new Pair<>(false, new FaceIdentifyStateResult(false, 0));
        faceAreaSizeStatePair = new Pair<>(true, new FaceAreaStateResult(true, 0, 0.0F));
        faceScopeStatePair = new Pair<>(true, new FaceScopeStateResult(true, 0, 0.0F, 0.0F, 0.0F, 0.0F));
    }

    /**
     * 获取 本地注册人脸数是否未超过最大限制 以及 本地是否存在人脸配置
     */
    private void checkFaceConfig() {
        // Both flags are read from device preferences. They are then kept current by
        // receiveFaceCountLimitEvent and receiveFaceConfigChangeEvent.
        isFaceCountLessThanFaceMaxCount = DevicePreferenceOperate.checkLocalFaceIsLessThanFaceMaxCount();
        isFaceConfigExist = DevicePreferenceOperate.checkHasFaceConfig();
        Log.e(TAG, "checkFaceConfig: 该设备中已注册的人脸数是否小于等于 设备最大限制人脸数： " +
                isFaceCountLessThanFaceMaxCount + " | " + "本地是否存在人脸配置：  " + isFaceConfigExist);
    }



    /**
     * Public so outside callers can drop a pending delayed start. Only that one code is removed;
     * the other timers keep running.
     */
    public void removeStartFaceDetectByOnResumeOrOnHiddenChangeEvent() {
        FaceUiHelper faceUiHelper = getFaceFragmentHelper();
        if (faceUiHelper != null) {
            Handler faceHandler = faceUiHelper.getFaceHandler();
            if (faceHandler != null) {
                faceHandler.removeMessages(MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED);
                Log.e(TAG, "removeStartFaceDetectByOnResumeOrOnHiddenChangeEvent: 接收到 " +
                        "移除 MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED 事件");
            }
        }
    }

    /**
     * 显示人脸解锁结果图标，300毫秒后隐藏
     * @param state
     */
    private void setFaceUnlockResult(boolean state) {
        // Example: true shows ico_success on the main thread, and 300 ms later onComplete hides
        // the icon with code 2. The second observeOn is needed because RxJava's delay emits on the
        // computation scheduler by default. onNext and onError are empty, so an error in map skips
        // the hide.
        boolean isUnlockSuccess = state;
        Log.e(TAG, "收到 人脸开锁结果：  " + isUnlockSuccess);
        Observable.just(isUnlockSuccess)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean isUnlockSuccess) throws Exception {
                        if (isUnlockSuccess) {
                            //设置解锁结果 显示图标 成功
                            setFaceResultIcon(FACE_UNLOCK_SUCCESS);

                        } else {
                            //设置解锁结果 显示图标 失败
                            setFaceResultIcon(FACE_UNLOCK_FAILED);
                        }
                        return isUnlockSuccess;
                    }
                })
                .delay(300,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        setFaceResultIcon(FACE_UNLOCK_DONE);
                    }
                });

    }




    //------------------------------------人脸动作状态处理 start-------------------------------------------------
    private void dealFaceIdentifyStateInfo() {
    }

    //------------------------------------人脸动作状态处理 end-------------------------------------------------


    @Override
    protected void doOnMultiFaceIdentifyInfoResult(MultiDetectResult detectResult) {
    }

    @Override
    protected void doOnOneMultiFaceDetectSucess(DetectResult detectResult) {
    }


    /**
     * 收到 人脸注册/更新结束事件
     * (完成后 立即开启人脸识别）
     *
     * @param faceRegiseterStatusEvent
     */
    @Subscribe
    public void refreshFaceRegisterStatus(FaceRegiseterStatusEvent faceRegiseterStatusEvent) {
        // Only a finished registration matters. With EventBus's default POSTING mode, this runs on
        // the poster's thread.
        if (faceRegiseterStatusEvent.isFinish()) {
            //人脸注册流程结束
            if (!isCallFragmentVisible()) {
                Log.e(TAG, "refreshFaceRegisterStatus: 人脸注册/更新流程结束，尝试开启人脸识别");
                startFaceDetect(false);
            } else {
                Log.e(TAG, "refreshFaceRegisterStatus: 人脸注册/更新流程结束，但此时设备正在使用呼叫功能，不执行人脸识别开启流程");
            }

        }
    }

    @Override
    public void setResultShowIconSucessOrFailure(boolean isSucess) {
    }


    @Override
    protected void canNotStartFaceIdentifyBecauseNotInit() {
        // Reads the config straight from preferences, not from isFaceConfigExist. The "unbind"
        // toast appears only when no face config exists.
        boolean state = DevicePreferenceOperate.checkHasFaceConfig();
        if (!state) {
            //当前 未注册人脸配置 无法启动人脸识别
            showShortToast("unbind");
            Log.e(TAG, "checkCanNotStartFaceIdentifyBecauseNotInit: 设备所在小区没有关联 人脸识别配置，该小区不支持人脸识别功能，无法启动识别流程");
        }
    }


    /**
     * 设置人脸界面布局的模式
     * 1：连续人脸识别模式
     * 2、3：其他界面模式
     *
     * @return
     */
    @Override
    public int setFaceViewIdentifyModeType() {

        // Traces: RK3399 outside temperature mode, not the landscape-key type and with microwave
        // support, gives 2; any other RK3399 gives 1. A64 vertical touch or key gives 2 whether or
        // not microwave is supported. Other A64 and all remaining boards give 3 with microwave and
        // 1 without. Only 1 arms the fill-light check.
        if (SystemUtils.isRk3399()) {
            if (!DevicePreferenceOperate.isUseRk3399TempDeviceMode() && SystemUtils.getTcDeviceType() != TcDeviceType.RK3399_LANDSCAPE_KEY &&
                    SystemUtils.isSupportMicrowave()) {
                return 2;
            } else {
                //rk3399 使用 连续 人脸模式
                return 1;
            }
        } else if (SystemUtils.isA64()) {
            //针对A64平台 竖屏 的单独处理
            if (SystemUtils.getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH || SystemUtils.getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY) {
                return 2;

            } else {
                if (SystemUtils.isSupportMicrowave()) {
                    //其他A64设备支持微波 启用微波人脸模式
                    return 3;
                } else {
                    //不支持微波 使用连续人脸识别
                    return 1;
                }
            }
        } else {
            if (SystemUtils.isSupportMicrowave()) {
                //支持微波 启用微波人脸模式
                return 3;
            } else {
                //不支持微波 使用连续人脸识别
                return 1;
            }
        }
    }

    @Override
    protected void doOnFaceDetectSucess(DetectResult msg) {
        // In RK3399 temperature mode with a mode other than 0, the result is only cached in static
        // tempDetectResult and no sound plays. Otherwise authDetectResult handles it.
        // doOnFaceUnlockAuthFinish then runs on the main thread. The Consumer has no error
        // handler, so an exception in map skips that call and goes to RxJava's global error
        // handler.
        Observable.just(msg).observeOn(Schedulers.io()).map(new Function<DetectResult, Boolean>() {
            @Override
            public Boolean apply(DetectResult detectResult) throws Exception {
                if (DevicePreferenceOperate.isUseRk3399TempDeviceMode()) {
                    if (currentFaceIdentifyMode == 0) {
                        authDetectResult(detectResult);
                    } else {
                        tempDetectResult = detectResult;
                    }
                } else {
                    authDetectResult(detectResult);
                }
                return true;
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                doOnFaceUnlockAuthFinish();
            }
        });
    }

    @Override
    protected void doOnFaceDetectFailure(DetectFailureResult detectFailureResult) {
        // A failure ends authentication exactly as a success does.
        doOnFaceUnlockAuthFinish();
    }

    @Override
    protected boolean checkCanUseFaceDetectByMicrowave() {
        // Microwave detection of a person starts face detection only when the face function is
        // enabled and no call page is showing.
        if (DevicePreferenceOperate.isOpenFaceFunction()) {
            boolean callFragmentVisible = isCallFragmentVisible();
            Log.i(TAG, "onSubscribed: 微波模块检测到有人：   | 设备开启了人脸识别功能:  true ✔\n | 呼叫Fragment是否处于显示状态:  "
                    + callFragmentVisible + (!callFragmentVisible ? " ✔" : " ✖"));
            //呼叫页面显示时 不允许触发人脸识别
            return !callFragmentVisible;
        }
        Log.i(TAG, "checkCanUseFaceDetectByMicrowave: 该设备未开启人脸识别功能，不允许触发人脸识别");
        return false;
    }

    @Override
    protected void handleMessageForSubClass(Message message) {
        switch (message.what) {
            case HIDE_FACE_INFO_LAYOUT:
                Log.i(TAG, "handleMessageForSubClass: 接收到 HIDE_FACE_INFO_LAYOUT 事件，隐藏提示界面");
                // Hides the hint and lets the microwave trigger detection again, which undoes
                // showFaceInfoLayout.
                faceCanNotUseLayout.setVisibility(View.GONE);
                faceFragmentHelper.setCanTriggerMicrowave(true);
                break;
            // Starts detection here; removing this message is what cancels a pending start.
            case MSG_TYPE_START_FACE_IDENTIFY_WITH_ON_RESUME_OR_HIDDEN_CHANGED:
                Log.i(TAG, "handleMessageForSubClass: 接收到 START_FACE_IDENTIFY_WITH_ON_RESUME 事件，执行人脸识别");
                startFaceDetect(false);
                break;
            case MSG_TYPE_CLEAR_FACEDATA_FLAG:
                Log.i(TAG, "handleMessageForSubClass: 执行清除缓存");
                // Drops the cached temperature-mode result so a later flow cannot reuse it.
                tempDetectResult = null;
                break;
            case DELAY_ABNORMAL_TIP_WHAT:
                MediaUtils.get(getActivity()).playAbnormalMedia();
                break;
            case WHAT_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN:
                // The fill light turns on only while the face function preference is true. The
                // re-post below runs either way, so the check keeps repeating.
                if (PropertyPreference.get().getBoolean("cfg_face_identify_function_is_open")) {
                    LightControlUtils.getInstance().controlFillLight(true, true);
                }
                //继续下一次 补光灯开启条件检测
                faceFragmentHelper.getFaceHandler().sendEmptyMessageDelayed(WHAT_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN, DELAY_CHECK_LIGHT_TIME_CONFIG_CAN_OPEN);
                break;
            case WHAT_TEMP_FACE_ID:
                // The same face counts as new again after the 1000 ms hold set by dealFaceIdInfo.
                curFaceId = -100;
                break;
            case WHAT_REFRESH_FACE_IDENTIFY_LOGO_STATE:
                // A null or non-Integer obj throws here, so senders must set obj.
                setFaceResultIcon((Integer) message.obj);
                break;
            case WHAT_REFRESH_FACE_IDENTIFY_RESULT_ICON_STATE:
                boolean isSucess = (Boolean) message.obj;
                if (getFaceIdentifyViewHelper() != null) {
                    // Skipped if the view helper is absent, but the cast above still runs first.
                    getFaceIdentifyViewHelper().setResultShowIconSucessOrFailure(isSucess);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTempResult(int temp, String tempUnit, boolean isCuiXiao) {
    }

    @Override
    protected QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener initQuavovikFacePreviewStateCallBack() {
        // The base class gets the listener field. If it calls this from its own constructor, the
        // field is still null there, because subclass field initialisers run after the super
        // constructor.
        return faceRecognizeStateListener;
    }

    @Override
    protected QuavovikFaceIdentifyStateCallback initQuavovikFaceIdentifyStateCallBack() {
        //开启人脸识别状态监听，针对于体温补偿器系列的设备有效 --->>
        if (DevicePreferenceOperate.isUseRk3399TempDeviceMode()) {
            return faceIdentifyStateCallback;
        } else {
            return null;
        }
    }

    /**
     * Each callback stores the latest pair and then calls dealFaceIdentifyStateInfo. Head-pose
     * results are not stored.
     */
    private final QuavovikFaceIdentifyStateCallback faceIdentifyStateCallback = new QuavovikFaceIdentifyStateCallback() {
        @Override
        public void onInLimitFaceAreaSizeStateResult(Pair<Boolean, FaceAreaStateResult> resultPair) {
            faceAreaSizeStatePair = resultPair;
            dealFaceIdentifyStateInfo();
        }

        @Override
        public void onInLimitFaceScopeStateResult(Pair<Boolean, FaceScopeStateResult> resultPair) {
            faceScopeStatePair = resultPair;
            dealFaceIdentifyStateInfo();
        }

        @Override
        public void onInLimitFaceHeadPoseStateResult(Pair<Boolean, FaceHeadPoseStateResult> resultPair) {
        }

        @Override
        public void onInFaceDetectStateResult(Pair<Boolean, FaceIdentifyStateResult> resultPair) {
            faceDetectStatePair = resultPair;
            dealFaceIdentifyStateInfo();
        }

        @Override
        public void onInFaceIdentifyStateResult() {

        }
    };

    private final QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener faceRecognizeStateListener = new QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener() {
        @Override
        public void onStartPreview() {
            Log.i(TAG, "onStartPreview: 获取到摄像头视频帧数据回调，开始执行人脸识别");
            // Only USB cameras have their parameters reset when preview starts.
            if (SystemUtils.isUsbCameraDevice()) {
                // 重置 USB 摄像头参数
                resetUsbCameraParam();
            }

            DevicePreferenceOperate.isUseRk3399TempDeviceMode();
        }

        @Override
        public void onStopPreview() {

            Log.i(TAG, "onStopPreview: 摄像头预览控件结束生命流程，结束执行人脸识别");
            DevicePreferenceOperate.isUseRk3399TempDeviceMode();
        }
    };

    //-----------------------------------------------人脸检测-------------------------------------------------------------/

    @Override
    protected void doOnFaceDetectionSuccess(DetectYmFaceInfoResult result) {
        // Works only in RK3399 temperature mode and is throttled by the 2000 ms
        // WHAT_TEMP_DETECTED_MODE marker. Example: detections at 0, 500 and 2100 ms handle only
        // the first and last. Each handled detection ends authentication and replaces the static
        // tempDetectYmResult. The handler must be non-null.
        if (DevicePreferenceOperate.isUseRk3399TempDeviceMode()) {
            if (!faceFragmentHelper.getFaceHandler().hasMessages(WHAT_TEMP_DETECTED_MODE)) {
                Log.i(TAG, "detectYmFaceInfoResult: 探测到人脸: " + result);
                doOnFaceUnlockAuthFinish();
                tempDetectYmResult = result;
                faceFragmentHelper.getFaceHandler().sendEmptyMessageDelayed(WHAT_TEMP_DETECTED_MODE, DELAY_WHAT_TEMP_DETECTED_MODE);
            }
        }
    }


    /**
     * 人脸识别SDK 初始化结果回调
     */
    @Override
    protected void doOnFaceSdkInited(boolean isInited) {
        // A failed init does nothing here. A successful one starts detection unless a call page is
        // showing.
        if (isInited) {
            //初始化SDK 完成， 人脸识别SDK可以使用，那么尝试启动人脸识别
            if (!isCallFragmentVisible()) {
                startFaceDetect(false);
            } else {
                Log.i(TAG, "doOnFaceSdkInited: SDK已经初始化，但此时设备正在使用呼叫功能，不执行人脸识别开启流程");
            }


            // Immediate HIDE_FACE_INFO_LAYOUT clears any hint and re-enables microwave triggering,
            // but only when a face config exists.
            if (DevicePreferenceOperate.checkHasFaceConfig()) {
                Handler faceHandler = getFaceFragmentHelper().getFaceHandler();
                if (faceHandler != null) {
                    faceHandler.sendEmptyMessage(HIDE_FACE_INFO_LAYOUT);
                }
            }
        }
    }

//-----------------------------------------------数据订阅-----------------------------------------------------/

    /**
     * 当前门禁机设备最大面容限制监听接口
     */
    @Subscribe
    public void receiveFaceCountLimitEvent(FaceCountLimitEvent faceCountLimitEvent) {
        Log.e(TAG, "收到 receiveFaceCountLimitEvent:  订阅事件，当前门口机设备需注册人脸的用户数是否超出平台数量限制  " +
                faceCountLimitEvent.isCanUse() + " 如超出限制将无法使用人脸功能");
        // Overwrites the flag that checkFaceConfig read at startup with the platform's latest
        // verdict.
        isFaceCountLessThanFaceMaxCount = faceCountLimitEvent.isCanUse();
    }

    /**
     * 人脸配置 解绑/绑定 变化监听接口
     */
    @Subscribe
    public void receiveFaceConfigChangeEvent(FaceConfigChangeEvent faceConfigChangeEvent) {
        // Change type 3 means the config was unbound and 4 means it was bound. Any other type
        // leaves isFaceConfigExist as it is.
        switch (faceConfigChangeEvent.getChangeType()) {
            case 3:
                Log.e(TAG, "收到 receiveFaceConfigChangeEvent:  订阅事件，当前门口机设备所登录小区的人脸识别配置被解绑，该小区不再支持人脸识别功能");
                isFaceConfigExist = false;
                break;
            case 4:
                Log.e(TAG, "收到 receiveFaceConfigChangeEvent:  订阅事件，当前门口机设备所登录小区绑定了人脸识别配置，该小区支持人脸识别功能");
                isFaceConfigExist = true;
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void receiveTemperatureEvent(TempatureValueEvent temperatureEvent) {
        int faceIdentifyResultType = currentFaceIdentifyMode;
    }

    /**
     * 收到人脸开锁结果事件
     */
    @Subscribe
    public void receiveFaceUnLockResult(BusEvent event) {
        // Receives every BusEvent but acts only on EVENT_FACE_UNLOCK_RESULT. A null event type
        // makes the String switch throw. The data must be a non-null Boolean. setFaceUnlockResult
        // moves to the main thread itself, so any posting thread works.
        String eventType = event.getEventType();
        switch (eventType) {
            case "EVENT_FACE_UNLOCK_RESULT":
                setFaceUnlockResult((Boolean) event.getData());
                break;
            default:
                break;
        }
    }
}
