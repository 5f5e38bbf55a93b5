/*
 * Wraps the face-recognition camera view in an abstract fragment whose subclasses supply the work
 * mode, the preview and identify-state listeners, and the handlers for results, failures and SDK
 * readiness. initView gives uiFaceOperateInterface to a FaceUiHelper, which calls back into it to
 * build the FaceIdentifyViewHelper (through addFaceDetectView), fetch callbacks and ask whether
 * identification may start. Each resume or unhide re-reads preferences for work mode, area and
 * scope limits and timeout handling, then registers for EventBus microwave events and the SDK init
 * listener; hiding and view destruction unregister them. Camera init failures run an escalating
 * USB recovery: power cycles, then app force-stops, then a device reboot, with isInResetUsbCamera
 * blocking new identification meanwhile.
 */
package com.tc.sipintercom.ui.fragment.face;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable.DrawFaceRectFType;
import com.quavovik.config.QuavovikVariable.FaceViewWorkMode;
import com.quavovik.core.YmFaceClient;
import com.quavovik.core.abs.BaseYmFaceClient;
import com.quavovik.face.FaceIdentifyViewHelper;
import com.quavovik.face.FaceLightControlCallBack;
import com.quavovik.face.QuavovikFaceIdentifyStateCallback;
import com.quavovik.face.QuavovikFaceRecognizeCallback;
import com.quavovik.face.QuavovikFaceRecognizeView;
import com.quavovik.face.QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener;
import com.quavovik.face.QuavovikFaceRegisterCallback;
import com.quavovik.face.model.DetectFailureResult;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.DetectYmFaceInfoResult;
import com.quavovik.face.model.MultiDetectResult;
import com.quavovik.limit.area.NormalFaceAreaLimit;
import com.quavovik.limit.scope.RectangleFaceScopeLimit;
import com.quavovik.uiHelper.FaceUiHelper;
import com.quavovik.uiHelper.abs.UIFaceOperateInterface;
import com.tc.sipintercom.utils.PrintUtils;
import com.quavovik.utils.camera.CameraIdTypeUtils;
import com.quavovik.utils.camera.TcCameraVariable.CameraDeviceMode;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.FragmentFaceDetectBinding;
import com.tc.sipintercom.ui.fragment.BaseFragment;
import com.tc.sipintercom.utils.DevicePreferenceOperate;
import com.tc.sipintercom.utils.DeviceUtils;
import com.tc.sipintercom.utils.PropertyPreference;
import com.tc.sipintercom.utils.eventbus.MicrowaveStateEvent;
import com.tc.sipintercom.utils.face.FaceConfigUtils;
import com.tc.sipintercom.utils.face.LightControlUtils;
import com.tc.sipintercom.utils.face.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.tc.sipintercom.utils.PrintUtils.LogLevel.CAMERA;

/**
 * 通用人脸识别流程封装
 */
public abstract class AbsQuavovikFaceDetectFragment extends BaseFragment<FragmentFaceDetectBinding> {


    /**
     * Taken from the abstract class literal, so every subclass shares this value, and it is also
     * the key under which the SDK init listener is added and removed.
     */
    private final static String TAG = AbsQuavovikFaceDetectFragment.class.getSimpleName();
    /**
     * Power cycles allowed before resetUsbCamera escalates; counted by resetUsbCameraCount, which
     * is held per fragment instance and starts at 0 in each new process.
     */
    private static final int RESET_USB_CAMERA_CLOSE_OPEN_MAX_COUNT = 3;
    /**
     * Force-stops of the app allowed before a reboot; unlike the power-cycle count, this count is
     * persisted through DevicePreferenceOperate, so it survives the restart it triggers.
     */
    private static final int RESET_USB_CAMERA_FORCE_STOP_APP_MAX_COUNT = 2;

    /**
     * 人脸识别Fragment 需要设置的基本参数
     */
    public ImageView faceIdentifyLogoIv;
    /**
     * Like the other view fields here, assigned from dataBind in onActivityCreated and null until
     * then.
     */
    public TextView faceDetectInfoTv;
    public RelativeLayout faceCanNotUseLayout;
    /**
     * Parent container that addFaceDetectView passes to the builder, so the preview can only be
     * attached after onActivityCreated has set it.
     */
    RelativeLayout faceDetectContentFl;
    /**
     * Rebuilt by addFaceDetectView each time FaceUiHelper asks for it and null until then, which
     * is why setFaceLimitConfig, setFaceHelperIsSetDetectTimeoutTime and initAndOpenCamera check
     * it.
     */
    protected FaceIdentifyViewHelper faceIdentifyViewHelper;

    /**
     * Captured in onActivityCreated and used from the background reset worker for the application
     * context and for DeviceUtils.forceStopApp.
     */
    private Context mActivity;


    /**
     * Created in initView; onResume, onHiddenChanged, onStop and onDestroyView call it without
     * null checks, so initView must run before onResume.
     */
    protected FaceUiHelper faceFragmentHelper;

    /*********************  人脸组件相关参数及配置************************/

    /**
     * 检测 到人脸面积大小限制长度
     */
    protected int faceAreaLimitSizeLength;
    /**
     * 检测到人脸面积大小限制
     */
    protected float faceAreaLimitSize;
    /**
     * 人脸检测面积大小限制
     */
    private NormalFaceAreaLimit faceAreaLimitConfig;
    /**
     * 人脸识别边界限制
     */
    private RectangleFaceScopeLimit faceScopeLimitConfig;

    /*********************  人脸组件相关参数及配置************************/

    /**
     * 业务相关参数
     */
    private int tempDetectionMode;
    /**
     * Like tempDetectionMode, read on every resume or unhide but in this class only written to the
     * log.
     */
    private boolean openDistance;

    /**
     * USB摄像头重置流程标志位
     */
    protected boolean isInResetUsbCamera = false;
    /**
     * Only resetUsbCameraParam sets this back to 0; a successful reset does not, so three
     * successful power cycles in one process still use up the allowance.
     */
    private int resetUsbCameraCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_detect;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // addFaceDetectView attaches the preview to faceDetectContentFl, so it must not run before
        // these assignments.
        faceDetectContentFl = dataBind.videoContainer;
        faceIdentifyLogoIv = dataBind.faceIdentifyLogoIv;
        faceDetectInfoTv = dataBind.faceDetectInfoTv;
        faceCanNotUseLayout = dataBind.faceCanNotUseLayout;
    }

    protected void initView() {
        // The helper keeps uiFaceOperateInterface and calls back through it for the view helper,
        // the callbacks and the start checks.
        faceFragmentHelper = new FaceUiHelper(uiFaceOperateInterface);
        faceFragmentHelper.doOnCreate(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // setFaceViewIdentifyModeType is a subclass hook called twice here, once for the log and
        // once for the helper, so it should return the same value both times.
        Log.e(TAG, "onResume: 使用的人脸识别工作模式为：  " + setFaceViewIdentifyModeType());
        // The helper resumes first; doOnResumeAndHiddenShow then reconfigures
        // faceIdentifyViewHelper, dereferencing it without a null check, so the view helper must
        // already be built by then.
        faceFragmentHelper.doOnResume(setFaceViewIdentifyModeType());
        doOnResumeAndHiddenShow();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The helper hears about the change before listeners are dropped or registered again.
        faceFragmentHelper.doOnHiddenChanged(hidden, setFaceViewIdentifyModeType());
        if (hidden) {
            // This branch does not call stopFaceDetect itself; onStop does.
            unRegisterSubInterfaceAndListener();
        } else {
            // Showing again repeats the resume work, so preference changes made while hidden take
            // effect.
            doOnResumeAndHiddenShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detection stops in onStop rather than onPause, so it keeps running while the fragment is
        // paused but still visible.
        stopFaceDetect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the helper is destroyed, so no SDK init or microwave
        // callback arrives afterwards.
        unRegisterSubInterfaceAndListener();
        faceFragmentHelper.doOnDestroy();
    }

    /****************************************************************************
     *
     *                       Fragment 生命周期方法封装----开始
     *
     *
     ***************************************************************************/


    /**
     * resume或者 从不可见变成可见的时候 需要实现的操作
     */
    private void doOnResumeAndHiddenShow() {
        // Reads the timeout already built into faceIdentifyViewHelper; if either helper is null
        // this step is skipped.
        setFaceHelperIsSetDetectTimeoutTime();

        // Work mode is re-read from cfg_face_identify_mode each time, so a value of 2 switches the
        // existing helper to FACE_DETECT_MODE without rebuilding it.
        faceIdentifyViewHelper.setFaceViewWorkMode(getFaceIdentifyViewHelperWorkModeConfig());
        tempDetectionMode = PropertyPreference.get().getInt("cfg_face_identify_mode", 0);
        openDistance = PropertyPreference.get().getBoolean("cfg_face_is_open_ranging", false);
        setFaceLimitConfig();
        Log.i(TAG, " onResume()当前人脸模式: "
                + tempDetectionMode + " 是否开启30公分测距:" + openDistance + "  人脸框面积边长限制: " + faceAreaLimitSizeLength + " 人脸框面积大小限制： " + faceAreaLimitSize);
        // Registration comes last, so microwave events and SDK init callbacks are handled only
        // after the mode and limits above are in place.
        registerSubInterfaceAndListener();
    }

    /**
     * Each limit is either built from device preferences or set to null, and the null state is
     * what switches that limit off in faceIdentifyViewHelper.
     */
    private void setFaceLimitConfig() {
        /*********************设置人脸 面积大小限制判断策略******************/
        boolean openFaceAreaLimit = DevicePreferenceOperate.getOpenFaceAreaLimit();
        if (openFaceAreaLimit) {
            faceAreaLimitSizeLength = DevicePreferenceOperate.getFaceAreaLimitLengthSize();
            // Area is the side length squared, for example a length of 200 gives 40000; when the
            // limit is off, both numeric fields keep whatever they last held and only the config
            // object is cleared.
            faceAreaLimitSize = faceAreaLimitSizeLength * faceAreaLimitSizeLength;
            faceAreaLimitConfig = FaceConfigUtils.createFaceAreaLimitConfig(faceAreaLimitSizeLength);
        } else {
            faceAreaLimitConfig = null;
        }
        Log.e(TAG, "setFaceLimitConfig: 设备当前是否配置 【人脸面积大小】限制策略： " + openFaceAreaLimit + "faceAreaLimitConfig对象： " + (faceAreaLimitConfig != null ? faceAreaLimitConfig.toString() : "为null"));
        /*********************设置人脸 面积大小限制判断策略******************/

        /*********************设置人脸 人脸框所在区域限制判断策略******************/
        boolean openFaceScopeLimit = DevicePreferenceOperate.getOpenFaceScopeLimit();
        if (openFaceScopeLimit) {
            // Bounds are passed in left, right, top, bottom order.
            faceScopeLimitConfig = FaceConfigUtils.createFaceScopeLimitConfig(DevicePreferenceOperate.getFaceScopeLimitLeft(), DevicePreferenceOperate.getFaceScopeLimitRight(), DevicePreferenceOperate.getFaceScopeLimitTop(), DevicePreferenceOperate.getFaceScopeLimitBottom());
        } else {
            faceScopeLimitConfig = null;
        }
        Log.e(TAG, "setFaceLimitConfig: 设备当前是否配置 【人脸边界】限制策略： " + openFaceScopeLimit + "faceScopeLimitConfig： " + (faceScopeLimitConfig != null ? faceScopeLimitConfig.toString() : "为null"));
        /*********************设置人脸 人脸框所在区域限制判断策略******************/

        if (faceIdentifyViewHelper != null) {
            // The boolean passed to the helper mirrors whether a config exists; the off branches
            // pass the null config along.
            if (faceAreaLimitConfig != null) {
                faceIdentifyViewHelper.setNeedLimitFaceArea(true, faceAreaLimitConfig);
            } else {
                faceIdentifyViewHelper.setNeedLimitFaceArea(false, faceAreaLimitConfig);
            }

            if (faceScopeLimitConfig != null) {
                faceIdentifyViewHelper.setNeedLimitFaceScope(true, faceScopeLimitConfig);
            } else {
                faceIdentifyViewHelper.setNeedLimitFaceScope(false, faceScopeLimitConfig);
            }
        }
    }

    /**
     * Maps cfg_face_identify_mode: 2 gives FACE_DETECT_MODE, while 0, 1 or any other value gives
     * LOCAL_SINGLE_FACE_IDENTIFY_MODE.
     */
    private FaceViewWorkMode getFaceIdentifyViewHelperWorkModeConfig() {
        int tempDetectionMode = PropertyPreference.get().getInt("cfg_face_identify_mode", 0);
        FaceViewWorkMode tempFaceViewMode = FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE;
        if (tempDetectionMode == 2) {
            tempFaceViewMode = FaceViewWorkMode.FACE_DETECT_MODE;
        }
        return tempFaceViewMode;
    }

    /**
     * 添加人脸预览界面
     */
    private void addFaceDetectView() {
        // Liveness settings are read once per build, so changing them takes effect only when
        // FaceUiHelper asks for a new view helper.
        boolean openFaceLiveness = PropertyPreference.get().getBoolean("cfg_face_identify_is_open_liveness", false);
        int faceLivenessType = PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0);
        Log.e(TAG, "addFaceDetectView: 设备是否开启活体检测：  " + openFaceLiveness + "  活体检测模式：  " + faceLivenessType);
        // RK3399 devices use the double camera mode and pick one of three configurations; all
        // other platforms use the normal camera mode.
        if (SystemUtils.isRk3399()) {
            /*******************Rk3399平台设备区分工作模式***********************/
            //获取配置的人脸功能工作模式
            int tempDetectionMode = PropertyPreference.get().getInt("cfg_face_identify_mode", 0);
            CameraDeviceMode mDeviceType = CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE;
            //工作模式为 1 或 2 时，按配置的工作模式创建人脸预览控件
            if (tempDetectionMode == 1 || tempDetectionMode == 2) {
                // Modes 1 and 2 take the mode from getFaceIdentifyViewHelperWorkModeConfig, so 1
                // ends up as LOCAL_SINGLE_FACE_IDENTIFY_MODE and 2 as FACE_DETECT_MODE; the -1
                // timeout later makes setFaceHelperIsSetDetectTimeoutTime tell FaceUiHelper that
                // no timeout is set.
                faceIdentifyViewHelper = new FaceIdentifyViewHelper.Builder(getActivity(), mDeviceType)
                        .setFaceViewWorkMode(getFaceIdentifyViewHelperWorkModeConfig())
                        .setParentView(faceDetectContentFl)
                        .setCameraPreviewDirection(QuavovikFaceConfig.getDetectOration())
                        //开启彩色摄像头数据错误检测
                        .setOpenColorCameraDataErrorCheck(true)
                        .setCameraPreviewWidth(FaceConfigUtils.getFacePreviewWidth())//设置人脸预览摄像头数据的宽度、高度，需要依据实际设备Sensor自行调节
                        .setCameraPreviewHeight(FaceConfigUtils.getFacePreviewHeight())
                        .setOpenMirrorFlipPreview(SystemUtils.isNeedOpenCameraMirrorFlipPreview())//是否给人脸预览界面增加镜像预览效果(也就是镜子里面效果，实际应用时，以此为true为主)
                        .setOpenFaceLiveness(openFaceLiveness)//是否开启人脸活体检测功能
                        .setFaceLivenessType(PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0))//人脸活体检测模式
                        .setDetectTimeoutTime(-1)//人脸识别超时时间
                        .setDrawDetectRect(true)//是否绘制人脸框
                        .setDebugMode(false)
                        .build();
            } else {
                // Mode 0 or any other value lands here; the temperature build keeps the -1
                // timeout, while the access-control build uses 20000 ms and turns off the infrared
                // sleep plan.
                if (DevicePreferenceOperate.isUseRk3399TempDeviceMode()) {
                    //3399平台定制的测温设备
                    faceIdentifyViewHelper = new FaceIdentifyViewHelper.Builder(getActivity(), mDeviceType)
                            .setFaceViewWorkMode(FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE)
                            .setParentView(faceDetectContentFl)
                            .setCameraPreviewDirection(QuavovikFaceConfig.getDetectOration())
                            .setCameraPreviewWidth(FaceConfigUtils.getFacePreviewWidth())//设置人脸预览摄像头数据的宽度、高度，需要依据实际设备Sensor自行调节
                            .setCameraPreviewHeight(FaceConfigUtils.getFacePreviewHeight())
                            .setOpenMirrorFlipPreview(SystemUtils.isNeedOpenCameraMirrorFlipPreview())//是否给人脸预览界面增加镜像预览效果(也就是镜子里面效果，实际应用时，以此为true为主)
                            .setOpenFaceLiveness(openFaceLiveness)//是否开启人脸活体检测功能
                            .setFaceLivenessType(PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0))//人脸活体检测模式
                            .setDetectTimeoutTime(-1)//人脸识别超时时间
                            .setDrawDetectRect(true)//是否绘制人脸框
                            .setDebugMode(false)
                            .build();
                } else {
                    //普通门禁设备
                    faceIdentifyViewHelper = new FaceIdentifyViewHelper.Builder(getActivity(), mDeviceType)
                            .setFaceViewWorkMode(FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE)
                            .setParentView(faceDetectContentFl)
                            .setCameraPreviewDirection(QuavovikFaceConfig.getDetectOration())
                            .setCameraPreviewWidth(FaceConfigUtils.getFacePreviewWidth())
                            .setCameraPreviewHeight(FaceConfigUtils.getFacePreviewHeight())
                            .setOpenMirrorFlipPreview(SystemUtils.isNeedOpenCameraMirrorFlipPreview())
                            .setOpenFaceLiveness(openFaceLiveness)
                            .setOpenInfrardLightSleepPlan(false)//关闭补光灯的休眠计划
                            .setFaceLivenessType(faceLivenessType)
                            .setDetectTimeoutTime(20000)
                            .setDrawDetectRect(true)
                            .setDebugMode(false)
                            .build();
                    Log.e(TAG, "addFaceDetectView: 初始化 Rk3399 普通门禁设备人脸控件");
                }
            }
        } else {
            // Off RK3399, liveness type is always 0, matching checkNeedOpenFaceLiveness, which
            // also reports type 0 on these devices.
            DrawFaceRectFType drawFaceRectFType = DrawFaceRectFType.NORMAL_DRAW_TYPE;
            //CMOS 或模拟摄像头设备使用特殊的人脸框绘制方式
            boolean special816DeviceModel = SystemUtils.isCMOSCameraDevice()||SystemUtils.isAnalogyCameraDevice();
            if (special816DeviceModel) {
                // CMOS and analog camera devices switch to the alternate rectangle drawing; all
                // others keep NORMAL_DRAW_TYPE.
                drawFaceRectFType = DrawFaceRectFType.SPECIAL_A33_LANDSCAPE_L10_DRAW_TYPE;
            }
            Log.e(TAG, "addFaceDetectView: 最终使用的人脸框绘制模式为： " + drawFaceRectFType);

            // Built with a 20000 ms timeout, so setFaceHelperIsSetDetectTimeoutTime sets the
            // no-timeout flag to false for these devices.
            faceIdentifyViewHelper = new FaceIdentifyViewHelper.Builder(getActivity(), CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL)
                    .setFaceViewWorkMode(FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE)
                    .setParentView(faceDetectContentFl)
                    .setCameraPreviewDirection(QuavovikFaceConfig.getDetectOration())
                    .setCameraPreviewWidth(FaceConfigUtils.getFacePreviewWidth())
                    .setCameraPreviewHeight(FaceConfigUtils.getFacePreviewHeight())
                    .setOpenMirrorFlipPreview(SystemUtils.isNeedOpenCameraMirrorFlipPreview())
                    .setOpenFaceLiveness(openFaceLiveness)
                    .setFaceLivenessType(0)
                    .setDetectTimeoutTime(20000)
                    .setDrawDetectRect(true)
                    .setDebugMode(false)
                    .setDrawFaceRectFType(drawFaceRectFType)
                    .build();
        }
        // The view helper drives the fill and infrared lights through this callback.
        faceIdentifyViewHelper.setLightControlCallBack(new FaceLightControlCallBack() {
            @Override
            public void onOpenFillAndInfrardLight() {
                Log.i(TAG, "onOpenFillAndInfrardLight: 人脸识别控件通知开启补光灯和红外灯");
                LightControlUtils.getInstance().controlFillLight(true, true);
                // Infrared comes on with the fill light only when liveness is enabled with type 2,
                // and both preferences are read at call time, not taken from the build.
                if (PropertyPreference.get().getBoolean("cfg_face_identify_is_open_liveness", false)
                        && PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0) == 2) {
                    LightControlUtils.getInstance().openOrCloseInfraredLight(true);
                }
            }

            @Override
            public void onCloseFillAndInfrardLight() {
                Log.i(TAG, "onCloseFillAndInfrardLight: 人脸识别控件通知关闭补光灯和红外灯");
                // Closing turns both lights off regardless of the liveness settings.
                LightControlUtils.getInstance().controlFillLight(false, true);
                LightControlUtils.getInstance().openOrCloseInfraredLight(false);
            }

            @Override
            public void onOpenInfrardLight() {
                LightControlUtils.getInstance().openOrCloseInfraredLight(true);
            }

            @Override
            public void onCloseInfrardLight() {
                LightControlUtils.getInstance().openOrCloseInfraredLight(false);
            }
        });
        // Attaches the built view under faceDetectContentFl; the field is already assigned, so
        // createFaceIdentifyViewHelper returns this same instance.
        faceIdentifyViewHelper.addFaceViewToLayout();
    }

    /**
     * 摄像头初始化失败时回调，仅对USB摄像头执行重置流程：
     * 1. 重置次数未超限时，对USB摄像头断电上电
     * 2. 超限后执行软件重启，软件重启次数也超限时重启设备
     */
    private void resetUsbCamera() {
        // Only USB camera devices go through the power-cycle recovery; others only log the
        // failure.
        if (SystemUtils.isUsbCameraDevice()) {
            // Both camera init-failure callbacks call this method, so a failure reported while a
            // reset is already running is only logged.
            if (!isInResetUsbCamera) {
                //开始关闭人脸操作,并且人脸控件不在进行初始化操作
                stopFaceDetect();
                // Set after stopFaceDetect and cleared only by outcome 0; for outcomes 1 and 2 it
                // stays true, so checkCanDoStartFaceIdentify refuses every start until the app
                // stops or the device reboots.
                isInResetUsbCamera = true;

                // The map runs on an io thread because observeOn precedes it, so the 12.5 s of
                // sleeps below stay off the main thread; its result code 0, 1 or 2 is handled back
                // on the main thread.
                Observable.just("")
                        .observeOn(Schedulers.io())
                        .map(new Function<String, Integer>() {
                            @Override
                            public Integer apply(String s) throws Exception {
                                // Worked sequence: failures seen with count 0, 1 and 2 each
                                // power-cycle and raise it to 3; the next failure falls to the
                                // else branch.
                                if (resetUsbCameraCount < RESET_USB_CAMERA_CLOSE_OPEN_MAX_COUNT) {
                                    String resetUsbCameraStartTip = "开始执行人脸识别功能 USB摄像头重置(断电上电)流程，当前重置次数为：  " + resetUsbCameraCount;
                                    PrintUtils.get().print(CAMERA, "CAMERA", resetUsbCameraStartTip);
                                    Logger.t(TAG).e(resetUsbCameraStartTip);
                                    //01. 关闭USB摄像头
                                    DeviceUtils.openOrCloseUsbCamera(false);
                                    // The camera stays unpowered for 10 s, and after power-on
                                    // another 2.5 s passes before it is used again.
                                    Thread.sleep(10 * 1000);
                                    //02. 打开USB摄像头
                                    Logger.t(TAG).e("开始打开USB摄像头----");
                                    DeviceUtils.openOrCloseUsbCamera(true);
                                    //03. 释放相关摄像头操作，让其可以预览
                                    Thread.sleep(2500);
                                    Logger.t(TAG).e("允许操作USB摄像头----");
                                    // On RK3399 the camera id type mapping is initialised again
                                    // and checked through Camera1 before detection restarts.
                                    if (SystemUtils.isRk3399()) {
                                        //重新初始化摄像头ID类型
                                        CameraIdTypeUtils.getInstance().init(mActivity.getApplicationContext());
                                        CameraIdTypeUtils.getInstance().init(mActivity.getApplicationContext());
                                        CameraIdTypeUtils.getInstance().checkCheShenCameraIdTypeByCamera1();
                                    }
                                    // Incremented only after the whole cycle completes, so an
                                    // exception during the sleeps leaves the count unchanged.
                                    resetUsbCameraCount++;
                                    Logger.t(TAG).e("执行人脸识别功能 USB摄像头重置流程(断电上电) 结束");
                                    PrintUtils.get().print(CAMERA, "CAMERA", "执行人脸识别功能 USB摄像头重置流程(断电上电) 结束");
                                    return 0;
                                } else {
                                    String curentCountExcceedMaxCountStr = "执行人脸识别功能 USB摄像头重置流程 已超出最大限制次数，当前重置次数为：  " + resetUsbCameraCount;
                                    PrintUtils.get().print(CAMERA, "CAMERA", curentCountExcceedMaxCountStr);
                                    Logger.t(TAG).e(curentCountExcceedMaxCountStr);

                                    // With a limit of 2 the app is force-stopped at most twice
                                    // (stored count 0, then 1) before the next exhaustion reboots
                                    // the device.
                                    int mDeviceAlreadyUseForceStopAppResetUsbCameraCount = DevicePreferenceOperate.getUsbCameraErrorForceStopAppCount();
                                    if (mDeviceAlreadyUseForceStopAppResetUsbCameraCount < RESET_USB_CAMERA_FORCE_STOP_APP_MAX_COUNT) {
                                        String startForceUseForceStopTip = "执行人脸识别功能 USB摄像头重置流程(断电上电) 已超出最大限制次数，执行软件重启操作,当前设备的重启软件的执行次数为： " + mDeviceAlreadyUseForceStopAppResetUsbCameraCount;
                                        PrintUtils.get().print(CAMERA, "CAMERA", startForceUseForceStopTip);
                                        Logger.t(TAG).e(startForceUseForceStopTip);
                                        // Stored before returning 1, so the incremented value is
                                        // already saved when the app is stopped.
                                        DevicePreferenceOperate.setUsbCameraErrorForceStopAppCount(mDeviceAlreadyUseForceStopAppResetUsbCameraCount + 1);
                                        return 1;
                                    } else {
                                        //执行设备重启操作
                                        String rebootDeviceToResetUsbCamera = "执行人脸识别功能 USB摄像头重置流程(断电上电) 已超出最大限制次数: " + resetUsbCameraCount + " | 并且执行软件重启操作 已经超出最大限制次数: " + mDeviceAlreadyUseForceStopAppResetUsbCameraCount + " | 只能执行重启设备操作";
                                        PrintUtils.get().print(CAMERA, "CAMERA", rebootDeviceToResetUsbCamera);
                                        Logger.t(TAG).e(rebootDeviceToResetUsbCamera);
                                        // Both counters return to 0 before the reboot, so after it
                                        // the next failure starts with power cycles again.
                                        resetUsbCameraParam();
                                        return 2;
                                    }
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) {
                                // Outcome 0: the reset flag is cleared and detection restarts only
                                // if the fragment is both resumed and user-visible.
                                if (integer == 0) {
                                    showShortToast("重置USB摄像头完成----");
                                    isInResetUsbCamera = false;
                                    if (SystemUtils.isRk3399()) {
                                        //双目设备重置摄像头，适配人脸辅助设备状态
                                        faceFragmentHelper.noticePerformUsbCameraReset();
                                        Log.e(TAG, "accept: 设备使用的为双目摄像头，通知人脸辅助类设备已经执行了USB摄像头重置流程");
                                    }
                                    //判断当前页面是否是处于可操作状态
                                    if (isFaceDetectFragmentVisible()) {
                                        startFaceDetect(false);
                                    }
                                } else if (integer == 1) {
                                    showShortToast("摄像头重置异常，需重新启动软件，请耐心等待");
                                    // Outcome 1 waits 2 s on a separate thread before the
                                    // force-stop, leaving time for the toast; an interrupt during
                                    // the wait only prints the trace and skips the stop.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(2000);
                                                DeviceUtils.forceStopApp(mActivity);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else if (integer == 2) {
                                    showShortToast("摄像头重置失败，需重重启设备，请耐心等待");
                                    // Outcome 2 waits 3 s and then reboots; an interrupt during
                                    // the wait only prints the trace and skips the reboot.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(3000);
                                                DeviceUtils.rebootDevice(false, "USB摄像头重置流程执行失败,重启失败");
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();

                                }
                            }
                        });
            } else {
                Logger.t(TAG).e("USB摄像头已经入重置流程，不重复执行-----");
            }
        } else {
            Logger.t(TAG).e("设备摄像头出现异常，但是由于设备使用摄像头不为USB摄像头，无法执行重置流程");
        }
    }

    /**
     * 重置USB摄像头重置操作相关参数
     */
    protected void resetUsbCameraParam() {
        // Called just before a reboot, and reachable from subclasses because it is protected.
        resetUsbCameraCount = 0;
        DevicePreferenceOperate.setUsbCameraErrorForceStopAppCount(0);
        Log.i(TAG, "resetUsbCameraParam: 重置 设备当前所有USB摄像头重置流程相关的参数");
    }

    /**
     * 注册子界面接口及用户事件
     */
    private void registerSubInterfaceAndListener() {
        Log.i(TAG, "unRegisterSubInterfaceAndListener: 注册人脸识别Fragment的EventBus事件及其他回调事件");
        // greenrobot EventBus throws if the same subscriber registers twice, and this runs on
        // every resume and unhide, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Added under TAG and removed under the same key in unRegisterSubInterfaceAndListener.
        YmFaceClient.getInstance().addFaceInitedListener(TAG, mFaceInitedListener);
    }

    /**
     * 取消注册子界面接口及用户事件
     */
    private void unRegisterSubInterfaceAndListener() {
        Log.i(TAG, "unRegisterSubInterfaceAndListener: 注销人脸识别Fragment的EventBus事件及其他回调事件");
        EventBus.getDefault().unregister(this);
        YmFaceClient.getInstance().removeFaceInitedListener(TAG);
    }

    /**
     * 设置人脸快捷帮助类是否设置超时
     */
    private void setFaceHelperIsSetDetectTimeoutTime() {
        if (faceFragmentHelper != null && faceIdentifyViewHelper != null) {
            int detectTimeoutTime = faceIdentifyViewHelper.getDetectTimeoutTime();
            Log.i(TAG, "setFaceHelperIsSetDetectTimeoutTime: 当前设备使用的人脸识别功能所设置的识别超时时间为： " + detectTimeoutTime);
            // -1 means no timeout: the RK3399 builds with -1 set the flag to true, and the 20000
            // ms builds set it to false.
            if (detectTimeoutTime == -1) {
                faceFragmentHelper.setNoSetDetectTimeoutTime(true);
            } else {
                faceFragmentHelper.setNoSetDetectTimeoutTime(false);
            }
        }

    }

    /****************************************************************************
     *
     *                       Fragment 生命周期方法封装----结束
     *
     *
     ***************************************************************************/


    public abstract int setFaceViewIdentifyModeType();

    /*****************************************************************************************
     *
     *                                  人脸检测 相关操作    --- 开始
     *
     ****************************************************************************************/

    public boolean startFaceDetect(boolean isAutoStart) {
        // Returns whatever FaceUiHelper reports; both the reset path and the microwave path pass
        // false for isAutoStart.
        return faceFragmentHelper.startFaceDetect(isAutoStart);
    }

    public void stopFaceDetect() {
        // Called from onStop, from camera data errors and before a USB reset.
        faceFragmentHelper.stopFaceDetect();
    }

    /**
     * 判断人脸Fragment页面是否可见
     * 但其实此值在resume方法调用完成后，就会变为true，所以需要结合 isUserVisibleHint()来判断
     */
    public boolean isFaceDetectFragmentVisible() {
        boolean resume = isResumed();
        boolean userVisibleHint = getUserVisibleHint();
        Log.i(TAG, "人脸识别Fragment  isResumed: " + resume + "  isUserVisibleHint:  " + userVisibleHint);
        // isResumed alone is true right after onResume, so the user-visible hint must also be true
        // for this to return true.
        if (resume && userVisibleHint) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 暂时停止人脸检测，不会摧毁人脸控件
     */
    private void stopFaceDetectNotDestoryCamera() {
        faceFragmentHelper.stopFaceDetectNotDestoryCamera();
    }

    /**
     * 初始化并打开摄像头
     */
    public void initAndOpenCamera() {
        if (faceIdentifyViewHelper != null) {
            // Skipped while a preview is already running, so repeated calls do not reopen the
            // camera.
            if (!faceIdentifyViewHelper.isInFacePreview()) {
                Log.e(TAG, "initAndOpenCamera: 执行人脸控件初始化摄像头流程，但不启动人脸识别");
                faceIdentifyViewHelper.initAndOpenCamera();
            }
        }
    }

    /*****************************************************************************************
     *
     *                                  人脸检测 相关操作    --- 结束
     *
     ****************************************************************************************/

    /******************************************************************************************
     *
     *
     *
     *                                            人脸识别初始化方法集合----开始
     *
     *
     ******************************************************************************************/

    /**
     * 人脸SDK初始化成功回调
     */

    private BaseYmFaceClient.FaceInitedListener mFaceInitedListener = new BaseYmFaceClient.FaceInitedListener() {
        @Override
        public void onFaceInited(boolean initSuccess) {
            Log.e(TAG, "MainFragment类的  onFaceInited:  人脸识别SDK已初始化完成，允许进行人脸识别");
            // The flag is passed through unchanged, so subclasses also receive false when SDK
            // initialisation failed, even though the log line reads as success.
            doOnFaceSdkInited(initSuccess);
        }
    };

    /**
     * 人脸SDK初始化成功之后需要的操作 的内部回调接口
     */

    protected abstract void doOnFaceSdkInited(boolean initSuccess);


    /**
     * 人脸识别控件，通知处理相关回调信息接口
     */
    private final UIFaceOperateInterface uiFaceOperateInterface = new UIFaceOperateInterface() {
        @Override
        public FaceIdentifyViewHelper createFaceIdentifyViewHelper() {
            //新逻辑的 FaceUiHelper  先通知 在人脸预览界面先添加人脸检测控件
            addFaceDetectView();
            // Each call builds a fresh helper and overwrites faceIdentifyViewHelper; the area and
            // scope limits set on the previous instance are applied to the new one only at the
            // next resume or unhide.
            return faceIdentifyViewHelper;
        }

        @Override
        public QuavovikFaceRecognizeCallback initQuavovikFaceRecognizeCallBack() {
            return quavovikFaceRecognizeCallback;
        }

        @Override
        public FaceRecognizePreviewStateListener initQuavovikFaceStateCallBack() {
            return initQuavovikFacePreviewStateCallBack();
        }

        @Override
        public QuavovikFaceIdentifyStateCallback initQuavovikFaceIdentifyStateCallback() {
            // The identify-state callback is supplied only on RK3399; other platforms get null and
            // the subclass hook is not called.
            if (SystemUtils.isRk3399()) {
                return initQuavovikFaceIdentifyStateCallBack();
            }
            return null;
        }

        @Override
        public QuavovikFaceRegisterCallback initQuavovikFaceRegisterCallBack() {
            return null;
        }

        @Override
        public Pair<Boolean, Integer> checkNeedOpenFaceLiveness() {
            boolean openFaceLiveness = PropertyPreference.get().getBoolean("cfg_face_identify_is_open_liveness", false);
            // Liveness type is forced to 0 unless liveness is on and the device is RK3399; for
            // example, liveness on with type 2 on another platform yields (true, 0).
            int livenessType = 0;
            if (openFaceLiveness && SystemUtils.isRk3399()) {
                livenessType = PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0);
            }
            Log.i(TAG, "checkNeedOpenFaceLiveness: 本次启动是否开启活体检测： " + openFaceLiveness + " 使用的活体检测模式为： " + livenessType);
            return new Pair<>(openFaceLiveness, livenessType);
        }

        @Override
        public boolean checkCanDoStartFaceIdentify() {
            // A pending USB reset takes precedence over the subclass check and shows a toast;
            // otherwise checkCanDealStartFaceIdentifyEvent decides, defaulting to true.
            if (!isInResetUsbCamera) {
                return checkCanDealStartFaceIdentifyEvent();
            } else {
                showShortToast("正在重置摄像头组件，请耐心等待");
                return false;
            }
        }

        @Override
        public void dealHelperHandlerEvent(Message msg) {
            // Messages from the helper's handler go straight to the subclass.
            handleMessageForSubClass(msg);
        }

        @Override
        public void checkIOStatus() {

        }

        @Override
        public void checkCanNotStartFaceIdentifyBecauseNotInit() {
            canNotStartFaceIdentifyBecauseNotInit();
        }

        @Override
        public void checkCanNotStartFaceIdentifyBecauseFaceModuleReInit() {
        }
    };

    protected abstract void canNotStartFaceIdentifyBecauseNotInit();

    protected abstract void handleMessageForSubClass(Message msg);

    /**
     * The default allows every start; subclasses override it to block identification in their own
     * states.
     */
    protected boolean checkCanDealStartFaceIdentifyEvent() {
        return true;
    }

    /**
     * 初始化-摄像头组件预览状态，需要不同的Fragment界面进行操作
     */
    protected abstract QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener initQuavovikFacePreviewStateCallBack();

    /**
     * 初始化-人脸识别组件流程识别状态回调
     */
    protected abstract QuavovikFaceIdentifyStateCallback initQuavovikFaceIdentifyStateCallBack();

    /******************************************************************************************
     *
     * *****************************       人脸识别初始化方法集合----结束       ******************************
     *
     ******************************************************************************************/

    /******************************************************************************************************************************************************************
     *
     *                             -----------------------------            人脸识别事件封装            ------------------------------
     *
     *
     ******************************************************************************************************************************************************************/

    /**
     * 人脸识别核心回调接口
     */
    private QuavovikFaceRecognizeCallback quavovikFaceRecognizeCallback = new QuavovikFaceRecognizeCallback() {
        @Override
        public void onSuccess(DetectResult detectResult) {
            // Success, multi-face and per-frame results all go straight to the subclass hooks;
            // this class adds only logging.
            doOnFaceDetectSucess(detectResult);
        }

        @Override
        public void onMultiFaceIdentifySucess(DetectResult detectResult) {
            Logger.t(TAG).e("执行多人脸识别其中一个人脸成功：  " + detectResult.toString());
            doOnOneMultiFaceDetectSucess(detectResult);
        }

        @Override
        public void onMultiFaceIdentifyInfoResult(MultiDetectResult detectResult) {
            Logger.t(TAG).e("多人脸识别 识别过程中 接收到每个人脸框数据结果回调");
            doOnMultiFaceIdentifyInfoResult(detectResult);
        }

        @Override
        public void onIdCardFaceMatchSucess(DetectResult detectResult) {

        }

        @Override
        public void onFailed(DetectFailureResult detectFailureResult) {
            doOnFaceDetectFailure(detectFailureResult);
        }

        @Override
        public void onFaceDetectModeFaceInfoResult(DetectYmFaceInfoResult detectFailureResult) {
            doOnFaceDetectionSuccess(detectFailureResult);
        }

        @Override
        public void onColorCameraError() {
            // A running camera that stops delivering data only stops detection; unlike an init
            // failure, it does not start the USB reset.
            Logger.t(TAG).e("彩色摄像头使用过程异常： 无视频数据,停止人脸识别");
            showShortToast("【彩色摄像头无视频数据】，请稍后再进行人脸识别");
            stopFaceDetect();

        }

        @Override
        public void onInfrardCameraError() {
            Logger.t(TAG).e("黑白摄像头使用过程异常： 无视频数据 ,停止人脸识别");
            showShortToast("【黑白摄像头无视频数据】，请稍后再进行人脸识别");
            stopFaceDetect();
        }

        @Override
        public void onColorCameraInitFailure(int errorCode, String errorMessage) {
            String printLogStr = "初始化 人脸识别功能 彩色摄像头出现错误，错误类型为：  " + errorCode + " | 错误原因： " + errorMessage;
            Logger.t(TAG).e(printLogStr);
            PrintUtils.get().print(CAMERA, "CAMERA", printLogStr);
            showShortToast("【彩色摄像头出现异常】，请稍后再进行人脸识别");
            // An init failure of either camera enters the same reset path, guarded by
            // isInResetUsbCamera.
            resetUsbCamera();
        }

        @Override
        public void onInfrardCameraInitFailure(int errorCode, String errorMessage) {
            String printLogStr = "初始化黑白摄像头出现错误：  " + errorCode + " | 错误原因： " + errorMessage;
            Logger.t(TAG).e(printLogStr);
            PrintUtils.get().print(CAMERA, "CAMERA", printLogStr);
            showShortToast("【黑白摄像头出现异常】，请稍后再进行人脸识别");
            resetUsbCamera();
        }


    };

    /**
     * 多人脸识别其中有一个人脸 识别 成功，预留接口，可变化其他输出
     */
    protected abstract void doOnOneMultiFaceDetectSucess(DetectResult detectResult);

    /**
     * 多人脸识别流程处于识别过程中时，每次接收到人脸的数据时的回调，专用于外设多人脸动态状态显示操作
     */
    protected abstract void doOnMultiFaceIdentifyInfoResult(MultiDetectResult detectResult);

    /**
     * 人脸检测成功回调
     */
    protected abstract void doOnFaceDetectSucess(DetectResult detectResult);

    /**
     * 人脸检测过程失败回调
     */
    protected abstract void doOnFaceDetectFailure(DetectFailureResult detectFailureResult);

    /**
     * UI人脸识别过程中，每帧数据回调函数
     */
    protected abstract void doOnFaceDetectionSuccess(DetectYmFaceInfoResult ymFaceInfoResult);

    /******************************************************************************************************************************************************************
     *
     *                             -----------------------------            人脸识别事件封装            ------------------------------
     *
     *
     ******************************************************************************************************************************************************************/


    /**
     * 响应微波模块产生的人到来的信号，执行人脸开启操作
     */
    @Subscribe
    public void receiveMicroWaveState(MicrowaveStateEvent microwaveStateEvent) {
        // Events reporting no one present are ignored; starting needs both the helper's microwave
        // check and the subclass check.
        if (microwaveStateEvent.isHavePeople()) {
            // The log calls checkCanUseFaceDetectByMicrowave twice and the condition may call it
            // again, so the subclass check should have no side effects.
            Log.i(TAG, "onSubscribed: 微波模块检测到有人： " + "  | checkCanUseFaceDetectByMicrowave:  " + checkCanUseFaceDetectByMicrowave() + (checkCanUseFaceDetectByMicrowave() ? " ✔" : " ✖"));
            // && short-circuits, so the subclass check is skipped when the helper refuses; with
            // the default POSTING mode of @Subscribe, this runs on whichever thread posted the
            // event.
            if (faceFragmentHelper.checkCanDoFaceDetectByMicrowave() && checkCanUseFaceDetectByMicrowave()) {
                startFaceDetect(false);
            }
        }
    }

    /**
     * 判断当前微波事件触发来的操作是否可正常执行
     */
    protected abstract boolean checkCanUseFaceDetectByMicrowave();


}
