/*
 * Drives a face-recognition camera view through one Handler, so that start, stop, restart, zoom
 * and cooldown events run in order on a single thread. The public methods and lifecycle hooks
 * mostly post message codes. The Handler callback then checks preview state, SDK readiness and the
 * UIFaceOperateInterface's consent. Only then does it attach or detach callbacks, start or pause
 * detection, and resize the preview's parent between full size and one pixel. A busy flag is set
 * by start events and cleared by the cooldown message, by pause and by the user-operate stop, and
 * microwave triggers are accepted only while it is clear. The detection mode and a USB camera
 * reset flag decide what follows each finished unlock check.
 */
package com.quavovik.uiHelper.abs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.FaceIdentifyViewHelper;
import com.quavovik.face.QuavovikFaceIdentifyStateCallback;
import com.quavovik.face.QuavovikFaceRecognizeCallback;
import com.quavovik.face.QuavovikFaceRecognizeView;
import com.quavovik.face.model.TakePhotoResult;

/**
 * Expected call order is constructor, then doOnCreate, then doOnResume. Handler cases and
 * doOnPause dereference faceIdentifyViewHelper without null checks, so no message may be handled
 * before doOnCreate has run.
 */
public abstract class AbsFaceUiHelper implements FaceUiHelperInterface {

    private static final String TAG = AbsFaceUiHelper.class.getSimpleName();

    //human detection part
    public static final int MICRO_WAVE_COOL_CHECK = 6;//microwave IO sensor detection cooling period
    public static final int STOP_FACE_IDENTIFY_FOR_USER_OPERATE = 7;  //stop human detection, but should not destroy the camera

    public static final int START_FACE_IDENTIFY = 1;        //start human detection
    public static final int STOP_FACE_IDENTIFY = 2;         //stop human detection and release the camera
    public static final int RESTART_FACE_IDENTIFY = 3;      //restart human detection
    public static final int START_FACE_IDENTIFY_AND_ZOOM_MATCH = 4;         //start human detection and stretch window
    public static final int STOP_FACE_IDENTIFY_AND_ZOOM_1PX = 5;             //stop human detection and compress to 1PX
    public static final int DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT = 8; //不注销Camera的单次人脸识别模式下，外部组件将USB摄像头关闭和打开，导致人脸调用API接口接单次识别不能正常识别出人脸的问题，此处需要特殊处理。 其解决方案为：在该情形下，开启人脸识别时，发布 STOP_FACE_IDENTIFY 和 START_FACE_IDENTIFY 事件，执行 注销摄像头 流程，并跟随出发后续的发布"MICRO_WAVE_COOL_CHECK"流程。 在识别成功或识别超时流程时，根据标志位判断是否执行本流程

    protected Context mContext;
    /**
     * Starts at 3 until doOnResume sets it. After an unlock check, mode 1 restarts detection, mode
     * 2 pauses and shrinks the preview, and any other value sends a full stop that releases the
     * camera.
     */
    private int faceDetectMode = 3;
    protected UIFaceOperateInterface uiFaceOperateInterface;
    protected FaceIdentifyViewHelper faceIdentifyViewHelper;
    private QuavovikFaceRecognizeCallback faceRecognizeCallback;
    private QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener recognizeStateListener;
    private QuavovikFaceIdentifyStateCallback faceIdentifyStateCallback;
    /**
     * Only ever written while the mode is 2, through setInZoomMatchState; in other modes it keeps
     * its last value, initially false.
     */
    private boolean isInZoomMatchState = false;
    /**
     * Starts true, so checkCanDoFaceDetectByMicrowave returns false until the first cooldown
     * message clears it. For example, after doOnResume at t=0 that happens at t=3000 ms.
     */
    private boolean isInBusyState = true;
    /**
     * Set true on resume and false on pause, so microwave triggers are ignored while the page is
     * paused or hidden.
     */
    private boolean canTriggerMicrowave = false;
    private boolean isFragmentVisibled = false;
    /**
     * Static and changed by instance setters, so the value is shared by every instance. It is the
     * delay before a mode-1 restart, 100 ms unless set otherwise.
     */
    protected static int RESTART_FACE_DETECT_DELAY_TIME = 100;
    /**
     * Static like the restart delay; it is the wait between a stop and the cooldown message that
     * clears busy, 1500 ms by default.
     */
    private static int MICRO_WAVE_COOL_DELAY_TIME = 1500;

    /**
     * Set by noticePerformUsbCameraReset in modes 1 and 2, and cleared when the forced stop for
     * that reset is issued.
     */
    private boolean isPerformUsbCameraReset = false;
    /**
     * Set only by callers; together with the reset flag it makes START_FACE_IDENTIFY schedule a
     * 10-second fallback stop.
     */
    private boolean isNoSetDetectTimeoutTime = false;

    public AbsFaceUiHelper(UIFaceOperateInterface uiFaceOperateInterface) {
        this.uiFaceOperateInterface = uiFaceOperateInterface;
    }

    @Override
    public void initFaceIdentifyViewHelperInterfaces() {
        // These three objects are captured once and reattached by every start or restart event, so
        // this must run before the first START_FACE_IDENTIFY is handled.
        faceRecognizeCallback = uiFaceOperateInterface.initQuavovikFaceRecognizeCallBack();
        recognizeStateListener = uiFaceOperateInterface.initQuavovikFaceStateCallBack();
        faceIdentifyStateCallback = uiFaceOperateInterface.initQuavovikFaceIdentifyStateCallback();
    }

    @Override
    public void doOnCreate(Context context) {
        mContext = context;
        faceIdentifyViewHelper = uiFaceOperateInterface.createFaceIdentifyViewHelper();
        initFaceIdentifyViewHelperInterfaces();
    }

    @Override
    public void doOnResume(int faceDetectMode) {
        Log.e(TAG, "doOnResume: 当前使用的 人脸识别模式为：  " + faceDetectMode);
        setFaceDetectMode(faceDetectMode);
        // Busy keeps its earlier value until this cooldown runs, so microwave-triggered starts
        // stay refused for 3 seconds after each resume.
        faceHandler.sendEmptyMessageDelayed(MICRO_WAVE_COOL_CHECK, 3000);
        setCanTriggerMicrowave(true);
        setFragmentVisibled(true);
    }

    @Override
    public void doOnPause() {
        setFragmentVisibled(false);
        setCanTriggerMicrowave(false);
        // Stopping the preview and detaching all three callbacks means no recognition results
        // reach the UI while paused.
        faceIdentifyViewHelper.stopPreview();
        faceIdentifyViewHelper.setQuavovikFaceRecognizeCallBack(null);
        faceIdentifyViewHelper.setQuavovikFaceIdentifyStateCallback(null);
        faceIdentifyViewHelper.setQuavovikFacePreviewStateCallBack(null);
        setPreviewLayoutZoomType(false);
        // Busy is cleared here directly because removeMessages below drops the queued cooldown
        // message that would otherwise clear it.
        setInBusyState(false);
        // Done last so any queued start, restart or fallback event posted before the pause cannot
        // reopen detection afterwards.
        removeMessages();
    }

    @Override
    public void doOnHiddenChanged(boolean hidden, int faceDetectMode) {
        if (hidden) {
            doOnPause();
        } else {
            doOnResume(faceDetectMode);
        }

    }

    @Override
    public void doOnDestroy() {

    }


    /**
     * Receives every message whose code is not one of the eight constants above;
     * dealHelperHandlerEvent still runs after it.
     */
    protected abstract void handleMessageForSubClass(Message msg);

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object and throws
     * if that thread has none. All state below is therefore changed on that one thread, one
     * message at a time.
     */
    protected Handler faceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START_FACE_IDENTIFY:
                    // Refused when a STOP is queued, the SDK is not initialised or is
                    // re-initialising, or the interface declines; in the refused case nothing
                    // changes, not even busy.
                    if (checkCanDealStartFaceIdentifyEvent()) {
                        Log.i(TAG, "START_FACE_IDENTIFY: 外部组件是否允许 执行事件：  " + true);
                        setInBusyState(true);
                        // The parent is enlarged to full size before the preview starts, and the
                        // zoom flag is recorded after the callbacks are attached.
                        setPreviewLayoutZoomType(true);
                        checkNeedOpenFaceLiveness();
                        faceIdentifyViewHelper.startPreview();
                        faceIdentifyViewHelper.setQuavovikFacePreviewStateCallBack(recognizeStateListener);
                        faceIdentifyViewHelper.setQuavovikFaceRecognizeCallBack(faceRecognizeCallback);
                        faceIdentifyViewHelper.setQuavovikFaceIdentifyStateCallback(faceIdentifyStateCallback);
                        setInZoomMatchState(true);
                        // Fallback: if this session ends without an unlock check removing message
                        // 8, the 10-second event forces a stop and a fresh start.
                        if (isPerformUsbCameraReset() && isNoSetDetectTimeoutTime()) {
                            faceHandler.sendEmptyMessageDelayed(DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT, 10_000);
                            Log.e(TAG, "START_FACE_IDENTIFY: 发布 DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT 事件");
                        }
                        Log.i(TAG, "START_FACE_IDENTIFY: 所有验证条件通过开始执行人脸识别====,isPerformUsbCameraReset: " + isPerformUsbCameraReset() + " | isNoSetDetectTimeoutTime: " + isNoSetDetectTimeoutTime());
                    } else {
                        Log.i(TAG, "START_FACE_IDENTIFY: 外部组件是否允许 执行事件：  " + false);

                    }
                    break;
                case STOP_FACE_IDENTIFY:
                    // Guarded by preview state, so a second STOP after the first finds no preview,
                    // only logs, and posts no extra cooldown.
                    if (faceIdentifyViewHelper.isInFacePreview()) {
                        Log.i(TAG, "STOP_FACE_IDENTIFY: 执行 停止人脸识别并注销摄像头资源 流程---");
                        faceIdentifyViewHelper.stopPreview();
                        faceIdentifyViewHelper.setQuavovikFaceRecognizeCallBack(null);
                        faceIdentifyViewHelper.setQuavovikFaceIdentifyStateCallback(null);
                        setInZoomMatchState(false);
                        setPreviewLayoutZoomType(false);
                        // Busy set by START stays true until this cooldown runs, for example 1500
                        // ms later with the default delay.
                        faceHandler.sendEmptyMessageDelayed(MICRO_WAVE_COOL_CHECK, MICRO_WAVE_COOL_DELAY_TIME);
                    } else {
                        Log.e(TAG, "STOP_FACE_IDENTIFY: 当前控件不处于人脸识别状态，不允许执行该事件====");
                    }
                    break;
                case RESTART_FACE_IDENTIFY:
                    // Restart resumes detection on the already open camera: it neither calls
                    // startPreview nor resizes the preview parent.
                    if (faceIdentifyViewHelper.isInFacePreview() && checkCanDealStartFaceIdentifyEvent()) {
                        setInBusyState(true);
                        faceIdentifyViewHelper.setQuavovikFaceRecognizeCallBack(faceRecognizeCallback);
                        faceIdentifyViewHelper.setQuavovikFaceIdentifyStateCallback(faceIdentifyStateCallback);
                        faceIdentifyViewHelper.setStartOrPauseDetect(true);
                        Log.i(TAG, "RESTART_FACE_IDENTIFY: 所有验证条件通过,开始再次执行人脸识别=======");
                    }
                    break;
                case START_FACE_IDENTIFY_AND_ZOOM_MATCH:
                    // Same as a restart, but it also enlarges the preview parent and records the
                    // zoom state.
                    if (faceIdentifyViewHelper.isInFacePreview()) {
                        if (checkCanDealStartFaceIdentifyEvent()) {
                            setInBusyState(true);
                            faceIdentifyViewHelper.setQuavovikFaceRecognizeCallBack(faceRecognizeCallback);
                            faceIdentifyViewHelper.setQuavovikFaceIdentifyStateCallback(faceIdentifyStateCallback);
                            faceIdentifyViewHelper.setStartOrPauseDetect(true);
                            setPreviewLayoutZoomType(true);
                            setInZoomMatchState(true);
                            Log.i(TAG, "START_FACE_IDENTIFY_AND_ZOOM_MATCH: 所有验证条件通过,开始执行人脸识别(zoom) 事件---");
                        }
                    } else {
                        Log.e(TAG, "START_FACE_IDENTIFY_AND_ZOOM_MATCH: 当前控件不处于人脸识别状态，不允许执行该事件====");
                    }
                    break;
                case STOP_FACE_IDENTIFY_AND_ZOOM_1PX:
                    if (faceIdentifyViewHelper.isInFacePreview()) {
                        // Pauses detection but keeps the camera open; the callbacks stay attached,
                        // unlike STOP_FACE_IDENTIFY.
                        faceIdentifyViewHelper.setStartOrPauseDetect(false);
                        setPreviewLayoutZoomType(false);
                        setInZoomMatchState(false);
                        faceHandler.sendEmptyMessageDelayed(MICRO_WAVE_COOL_CHECK, MICRO_WAVE_COOL_DELAY_TIME);
                        Log.i(TAG, "STOP_FACE_IDENTIFY_AND_ZOOM_1PX: 执行停止人脸识别(1px) 事件---");
                    } else {
                        // Even without a running preview the parent is shrunk and the zoom flag
                        // reset, so layout and flag agree.
                        setPreviewLayoutZoomType(false);
                        setInZoomMatchState(false);
                        Log.e(TAG, "STOP_FACE_IDENTIFY_AND_ZOOM_1PX: 当前控件不处于人脸识别状态，停止人脸识别，视频预览画面将处于1像素状态，将标志位设置为false====");
                    }
                    break;
                case MICRO_WAVE_COOL_CHECK:
                    Log.i(TAG, "MICRO_WAVE_COOL_CHECK: 人脸识别Fragment冷却期结束，执行 主动检测微波模块状态 事件----");
                    // The IO check runs before busy is cleared, so busy still reads true while
                    // checkIOStatus executes.
                    uiFaceOperateInterface.checkIOStatus();
                    setInBusyState(false);
                    break;
                case STOP_FACE_IDENTIFY_FOR_USER_OPERATE:
                    if (faceIdentifyViewHelper.isInFacePreview()) {
                        // The busy guard makes repeated user-operate events act once. Busy is
                        // cleared directly with no cooldown, so microwave triggers are accepted
                        // right away.
                        if (isInBusyState()) {
                            Log.i(TAG, "STOP_FACE_IDENTIFY_FOR_USER_OPERATE:用户执行界面交互操作,执行 停止人脸识别 事件---");
                            faceIdentifyViewHelper.setStartOrPauseDetect(false);
                            faceIdentifyViewHelper.setQuavovikFaceRecognizeCallBack(null);
                            faceIdentifyViewHelper.setQuavovikFaceIdentifyStateCallback(null);
                            setInZoomMatchState(false);
                            setPreviewLayoutZoomType(false);
                            setInBusyState(false);
                        } else {
                            Log.i(TAG, "STOP_FACE_IDENTIFY_FOR_USER_OPERATE: 用户输已执行过 STOP_FACE_IDENTIFY_FOR_USER_OPERATE，不重复执行---");
                        }
                    }
                    break;
                case DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT:
                    //设备重启了USB摄像头，且开启了人脸识别，执行一次 停止人脸识别流程
                    Log.e(TAG, "接收到了DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT 事件:  辅助类接收到外部组件通知其重置了USB摄像头，并且其使用的人脸识别工作模式 没有设置 识别超时时间，因此需要执行一次 停止人脸识别流程");
                    // Clearing the flag first matters. When START runs 1500 ms later,
                    // isPerformUsbCameraReset is false, so no second 10-second fallback is
                    // scheduled.
                    setPerformUsbCameraReset(false);
                    stopFaceDetect();
                    // The STOP posted just above is queued ahead of this delayed START, and it has
                    // drained by then. That matters because checkCanDealStartFaceIdentifyEvent
                    // refuses any start while a STOP is pending.
                    faceHandler.sendEmptyMessageDelayed(START_FACE_IDENTIFY, 1_500);
                    break;
                default:
                    handleMessageForSubClass(msg);
                    break;
            }
            // Runs after every case, including refused events and subclass codes, so the interface
            // sees each message.
            uiFaceOperateInterface.dealHelperHandlerEvent(msg);
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * Idle and not previewing posts a full start; idle and previewing posts a zoom-match start.
     * Busy in mode 1 posts a restart. Busy in any other mode posts nothing.
     */
    public boolean startFaceDetect(boolean isCheckNeedDoPreview) {
        if (!isInBusyState()) {
            //如果处于空闲状态
            if (!faceIdentifyViewHelper.isInFacePreview()) {
                //当前控件未处于人脸识别状态
                faceHandler.sendEmptyMessage(START_FACE_IDENTIFY);
                Logger.t(TAG).e("执行了 START_FACE_IDENTIFY 开始人脸识别");
            } else {
                //当前控件处于人脸识别状态
                faceHandler.sendEmptyMessage(START_FACE_IDENTIFY_AND_ZOOM_MATCH);
                Logger.t(TAG).e("执行了 START_FACE_IDENTIFY_AND_ZOOM_MATCH 开始人脸识别");
            }
        } else if (getFaceDetectMode() == 1) {
            //忙碌状态，多次人脸识别模式
            faceHandler.removeMessages(RESTART_FACE_IDENTIFY);
            // The pending restart is removed just before this send, so repeated calls while busy
            // leave exactly one restart queued.
            faceHandler.sendEmptyMessage(RESTART_FACE_IDENTIFY);
            Logger.t(TAG).e("执行了 RESTART_FACE_IDENTIFY 开始人脸识别");
        } else {
            //忙碌状态，单次人脸识别模式
            if (isCheckNeedDoPreview) {
                // Only this branch returns false, when busy outside mode 1 and the caller asked
                // for the check. All other paths return true, even when nothing was posted.
                return false;
            }
        }
        return true;
    }

    //检查是否需要开启人脸活体检测
    private void checkNeedOpenFaceLiveness() {
        //人脸活体检测需要动态设置
        Pair<Boolean, Integer> statusPair = uiFaceOperateInterface.checkNeedOpenFaceLiveness();
        // Liveness settings are fetched at every full start, so changes the interface reports
        // apply from the next START_FACE_IDENTIFY.
        faceIdentifyViewHelper.setOpenFaceLiveness(statusPair.first, statusPair.second);
    }

    protected boolean checkCanDealStartFaceIdentifyEvent() {
        // A queued stop wins over any start handled before it, so a stop followed by a delayed
        // start cannot be reversed.
        if (faceHandler.hasMessages(STOP_FACE_IDENTIFY)) {
            return false;
        }
        //如果人脸识别SDK还没有初始化成功，就不允许人脸识别操作
        if (!YmFaceClient.getInstance().isInit()) {
            Log.e(TAG, "handleMessage: 人脸SDK还未初始化成功，不允许触发人脸识别");
            // The interface is told why the start was refused before false is returned.
            uiFaceOperateInterface.checkCanNotStartFaceIdentifyBecauseNotInit();
            return false;
        } else if (faceIdentifyViewHelper.isInDoingReInitFaceSdk()) {
            uiFaceOperateInterface.checkCanNotStartFaceIdentifyBecauseFaceModuleReInit();
            return false;
        }
        // After the SDK checks pass, the interface has the final say.
        return uiFaceOperateInterface.checkCanDoStartFaceIdentify();
    }

    /**
     * Removes only the eight codes handled above; codes a subclass posts stay queued.
     */
    protected void removeMessages() {
        faceHandler.removeMessages(START_FACE_IDENTIFY);
        faceHandler.removeMessages(STOP_FACE_IDENTIFY);
        faceHandler.removeMessages(RESTART_FACE_IDENTIFY);
        faceHandler.removeMessages(START_FACE_IDENTIFY_AND_ZOOM_MATCH);
        faceHandler.removeMessages(STOP_FACE_IDENTIFY_AND_ZOOM_1PX);
        faceHandler.removeMessages(MICRO_WAVE_COOL_CHECK);
        faceHandler.removeMessages(STOP_FACE_IDENTIFY_FOR_USER_OPERATE);
        faceHandler.removeMessages(DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT);
    }

    private void setPreviewLayoutZoomType(boolean zoomView) {
        ViewGroup.LayoutParams params = faceIdentifyViewHelper.getFaceViewParentViewGorup().getLayoutParams();
        if (zoomView) {
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT; the other branch keeps the view in
            // the layout at 1x1 pixels rather than removing it.
            params.width = -1;
            params.height = -1;
        } else {
            params.width = 1;
            params.height = 1;
        }
        // Setting the params object again is what applies the changed width and height to the
        // view.
        faceIdentifyViewHelper.getFaceViewParentViewGorup().setLayoutParams(params);
    }

    public void stopFaceDetect() {
        // Only queues the stop, which runs later on the Handler's thread after earlier queued
        // messages.
        faceHandler.sendEmptyMessage(STOP_FACE_IDENTIFY);
    }

    public void stopFaceDetectNotDestoryCamera() {
        // Pauses detection and detaches callbacks but leaves the camera open.
        faceHandler.sendEmptyMessage(STOP_FACE_IDENTIFY_FOR_USER_OPERATE);
    }

    public void initAndOpenCamera() {
        // The null check lets this be called before doOnCreate; it opens the camera without
        // starting detection, and only when no preview runs.
        if (null != faceIdentifyViewHelper && !faceIdentifyViewHelper.isInFacePreview()) {
            Log.e(TAG, "initAndOpenCamera: 执行人脸控件初始化摄像头流程，但不启动人脸识别");
            faceIdentifyViewHelper.initAndOpenCamera();
        }
    }

    public TakePhotoResult takePhotoWithPreviewImageData() {
        if (null != faceIdentifyViewHelper) {
            if (faceIdentifyViewHelper.isInFacePreview()) {
                Log.e(TAG, "takePhotoWithPreviewImageData: 执行人脸控件 获取一帧视频帧数据流程");
            } else {
                Log.e(TAG, "takePhotoWithPreviewImageData: 执行人脸控件 获取一帧视频帧数据流程 失败，人脸识别控件不处于预览状态");
                // Returns null instead of a frame when no preview is running.
                return null;
            }
            return faceIdentifyViewHelper.takePhotoWithPreviewImageData();
        } else {
            Log.e(TAG, "takePhotoWithPreviewImageData: 执行人脸控件 获取一帧视频帧数据流程 失败，faceIdentifyViewHelper 为null");
            return null;
        }
    }

    public boolean checkCanDoFaceDetectByMicrowave() {
        Log.i(TAG, "checkCanDoFaceDetectByMicrowave: 检测是否允许通过微波模块触发人脸识别：   | isCanTriggerMicrowave:  " + isCanTriggerMicrowave() + (isCanTriggerMicrowave() ? " ✔" : " ✖") + " | isInBusyState:  " + isInBusyState() + (isInBusyState() ? " ✖" : " ✔"));
        // For example, just after doOnResume busy is still true, so this returns false until the
        // 3-second cooldown has run.
        return isCanTriggerMicrowave() && !isInBusyState();
    }

    //人脸开锁校验流程结束，检查当前人脸识别配置并做出相应操作
    public void doOnFaceUnlockAuthFinish() {
        // Chooses the follow-up to a finished unlock check by mode; a recorded USB reset forces a
        // full stop in modes 1 and 2.
        if (getFaceDetectMode() == 1) {
            //多次人脸识别模式
            if (isPerformUsbCameraReset()) {
                //设备重启过USB 摄像头，由于注销了相机资源，因此需要执行 停止人脸识别流程
                Logger.t(TAG).e("人脸开锁校验判断流程结束，当前为 连续人脸识别 模式，但因设备通知辅助类其已重置过USB摄像头，因此本次需要执行注销摄像头流程");
                // The pending 10-second fallback is removed so it cannot stop the session
                // restarted here. The STOP is sent at once, so it drains before the START 1500 ms
                // later.
                faceHandler.removeMessages(DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT);
                faceHandler.sendEmptyMessage(STOP_FACE_IDENTIFY);
                setPerformUsbCameraReset(false);
                faceHandler.sendEmptyMessageDelayed(START_FACE_IDENTIFY, 1_500);
            } else {
                // Keeps the camera open and resumes detection after the restart delay, 100 ms by
                // default.
                faceHandler.sendEmptyMessageDelayed(RESTART_FACE_IDENTIFY, RESTART_FACE_DETECT_DELAY_TIME);
                Logger.t(TAG).i("人脸开锁校验判断流程结束，当前为 连续人脸识别 模式，间隔时间后再次发起人脸识别");
            }
        } else if (getFaceDetectMode() == 2) {
            //单次人脸识别模式
            if (isPerformUsbCameraReset()) {
                Logger.t(TAG).e("人脸开锁校验判断流程结束，当前为不注销摄像头的单次人脸识别 模式，但因设备通知辅助类其已重置过USB摄像头，因此本次需要执行注销摄像头流程");
                // In mode 2 a reset causes a full stop with no automatic restart; a later start
                // must come from startFaceDetect.
                faceHandler.removeMessages(DEVICE_RESET_USB_CAMERA_AND_NO_DETECT_TIMEOUT_TIME_SHOULD_TO_STOP_ONE_DETECT);
                faceHandler.sendEmptyMessage(STOP_FACE_IDENTIFY);
                setPerformUsbCameraReset(false);
            } else {
                // Without a reset, mode 2 pauses detection and shrinks the preview, keeping the
                // camera open for the next trigger.
                faceHandler.sendEmptyMessageDelayed(STOP_FACE_IDENTIFY_AND_ZOOM_1PX, RESTART_FACE_DETECT_DELAY_TIME);
            }
        } else {
            // Any mode other than 1 or 2 releases the camera after every check.
            faceHandler.sendEmptyMessage(STOP_FACE_IDENTIFY);
        }
    }

    public void checkIoStateDelayTime(long delayTime) {
        // Earlier cooldown messages are not removed, so several may be queued, and each one runs
        // the IO check and clears busy.
        faceHandler.sendEmptyMessageDelayed(MICRO_WAVE_COOL_CHECK, delayTime);
    }

    public int getFaceDetectMode() {
        return faceDetectMode;
    }

    private void setFaceDetectMode(int faceDetectMode) {
        this.faceDetectMode = faceDetectMode;
    }

    public boolean isInZoomMatchState() {
        return isInZoomMatchState;
    }

    private void setInZoomMatchState(boolean inZoomMatchState) {
        // Outside mode 2 the call is ignored and the flag keeps its previous value.
        if (getFaceDetectMode() == 2) {
            isInZoomMatchState = inZoomMatchState;
        }
    }

    public boolean isInBusyState() {
        return isInBusyState;
    }

    protected void setInBusyState(boolean inBusyState) {
        isInBusyState = inBusyState;
    }

    public boolean isCanTriggerMicrowave() {
        return canTriggerMicrowave;
    }

    public void setCanTriggerMicrowave(boolean canTriggerMicrowave) {
        this.canTriggerMicrowave = canTriggerMicrowave;
    }

    protected void setFragmentVisibled(boolean fragmentVisibled) {
        isFragmentVisibled = fragmentVisibled;
    }

    public boolean isFragmentVisibled() {
        return isFragmentVisibled;
    }

    public boolean isPerformUsbCameraReset() {
        return isPerformUsbCameraReset;
    }

    public void setPerformUsbCameraReset(boolean performUsbCameraReset) {
        isPerformUsbCameraReset = performUsbCameraReset;
    }

    public void noticePerformUsbCameraReset() {
        // Only modes 1 and 2 keep the camera between checks, so only they record the reset; other
        // modes ignore the notice.
        if(getFaceDetectMode() == 2 || getFaceDetectMode() == 1){
            setPerformUsbCameraReset(true);
            Log.e(TAG, "setPerformUsbCameraReset: 当前设备使用的为不注销摄像头的单次人脸识别或多次人脸识别，通知辅助类 设备执行了USB摄像头重置流程,此时状态： " + isPerformUsbCameraReset);
        }
    }

    public boolean isNoSetDetectTimeoutTime() {
        return isNoSetDetectTimeoutTime;
    }

    public void setNoSetDetectTimeoutTime(boolean noSetDetectTimeoutTime) {
        isNoSetDetectTimeoutTime = noSetDetectTimeoutTime;
    }

    public void setSingleIdentifyDelayTime(int singleIdentifyDelayTime){
        // Writes the static cooldown delay, affecting every instance and any stop handled
        // afterwards.
        MICRO_WAVE_COOL_DELAY_TIME = singleIdentifyDelayTime;
    }

    public void setMultiIdentifyDelayTime(int multiIdentifyDelayTime){
        // Writes the static restart delay used by later mode-1 restarts in every instance.
        RESTART_FACE_DETECT_DELAY_TIME = multiIdentifyDelayTime;
    }

    public Handler getFaceHandler() {
        // Lets callers post codes directly, including subclass codes that reach
        // handleMessageForSubClass.
        return faceHandler;
    }
}
