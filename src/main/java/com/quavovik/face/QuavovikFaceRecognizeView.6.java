package com.quavovik.face;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.utils.camera.TcCameraVariable;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QuavovikFaceRecognizeView extends FrameLayout {

    //-------------------------------------------------
    //              属性变量
    //-------------------------------------------------
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    //设置人脸识别控制类实现类
    private AbsFaceRecognizeController faceController;

    //提供 开始或暂停执行 人脸识别 业务逻辑流程。相机预览和检测框显示都不暂停，只是暂停人脸数据的判断操作。
    //如果由于一些其他业务逻辑（如：交互弹框等），需要暂停人脸识别的逻辑流程，可以调用 setStartDetect() 方法，传入参数为false，停止人脸识别的逻辑执行，相机预览与人脸检测框仍然要显示，
    //但在相关业务结束后。需要恢复人脸识别逻辑执行时，可以调用 setStartDetect(true)
    private boolean isStartDetect = false;
    /**
     * Only the V3 SDK takes the asynchronous path. A true request is dropped if detection is
     * already on or a reinit is running. Otherwise the flag turns true only after any pending SDK
     * reinit has finished, so callers keep reading false until then. A false request takes effect
     * at once.
     */
    public void setStartDetect(final boolean startDetect) {
        debugLog("setStartDetect: 准备执行 setStartDetect() 方法，传入的startDetect参数为： " + startDetect + " | 当前 QuavovikFaceRecognizeView.this.isStartDetect 状态： " + isStartDetect);
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            if (startDetect) {
                if (!isStartDetect) {
                    if (!isInDoingReInitFaceSdk()) {
                        // The emitted value is ignored. The chain only moves the reinit and its
                        // sleeps onto an io thread so the calling thread is not blocked.
                        Observable.just("").observeOn(Schedulers.io()).map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                debugLog("setStartDetect: 【开始执行】执行 setStartDetect() 方法，传入true 时的业务逻辑 | 当前 QuavovikFaceRecognizeView.this.isStartDetect 状态： " + QuavovikFaceRecognizeView.this.isStartDetect);
                                //若检测到需要重新初始化 人脸识别SDK功能模块，则执行完重新初始化后，再设置执行 逻辑流程。
                                if (isNeedReInitFaceSdk()) {
                                    // Serializes reinits. The destroy/init pair must never run
                                    // twice at the same time on the same controller.
                                    synchronized (reInitSdkLock) {
                                        Log.e(TAG, Thread.currentThread() + " | setStartDetect: 检测到人脸SDK数据库发生数据变更，再执行人脸识别前需重新初始化人脸识别SDK功能模块 开始 | 当前 QuavovikFaceRecognizeView.this.isStartDetect 状态： " + QuavovikFaceRecognizeView.this.isStartDetect);
                                        // Set before tearing down, so a concurrent
                                        // setStartDetect(true) is refused by the check above while
                                        // the SDK is unavailable.
                                        setInDoingReInitFaceSdk(true);
                                        // The controller is destroyed first, then initialized
                                        // again. With the two sleeps this adds about 2000 ms
                                        // before detection can be switched on.
                                        faceController.destory();
                                        Thread.sleep(1000);
                                        faceController.init();
                                        Thread.sleep(1000);
                                        // Cleared before the in-progress flag. A caller that sees
                                        // the reinit finished will then not see it still needed.
                                        setNeedReInitFaceSdk(false);
                                        setInDoingReInitFaceSdk(false);
                                        Log.e(TAG, Thread.currentThread() + " | setStartDetect: 检测到人脸SDK数据库发生数据变更，再执行人脸识别前需重新初始化人脸识别SDK功能模块 结束---");
                                    }
                                }
                                return true;
                            }
                        }).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Exception {
                                // Runs on an io thread after the reinit step. Here startDetect is
                                // always true.
                                QuavovikFaceRecognizeView.this.isStartDetect = startDetect;
                                Log.e(TAG, Thread.currentThread() + " | 初始化摄像头流程执行完毕： " + result);
                            }
                        });
                    }
                    else {
                        Log.e(TAG, "setStartDetect: 执行 setStartDetect() 方法，传入true 启动人脸探测流程时，人脸识别控件正在执行 人脸SDK功能模块 重新初始化流程，不执行为true时的业务逻辑----");
                    }
                }
                else {
                    Log.e(TAG, "setStartDetect: 执行 setStartDetect() 方法，传入true 启动人脸探测流程时，人脸识别控件的 isStartDetect 标志位 已为true，不再重复执行 为true时的业务逻辑----");
                }
            }
            else {
                isStartDetect = false;
            }
        }
        else {
            // Non-V3 SDK versions have no reinit step, so the flag is applied directly in both
            // directions.
            QuavovikFaceRecognizeView.this.isStartDetect = startDetect;
        }
    }

    private boolean isAutoStrartDetect = true;
    public boolean isAutoStrartDetect() {
        return isAutoStrartDetect;
    }
    public void setAutoStrartDetect(boolean isAutoStrartDetect) {
        this.isAutoStrartDetect = isAutoStrartDetect;
    }


    //人脸识别结果回调接口
    private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;
    public void setFaceRecongnizeCallback(QuavovikFaceRecognizeCallback faceRecognizeCallback) {
        this.mFaceRecognizeCallback = faceRecognizeCallback;
    }
    //人脸注册结果回调接口
    private QuavovikFaceRegisterCallback mFaceRegisterCallback;
    public void setFaceRegisterCallback(QuavovikFaceRegisterCallback faceRegisterCallback) {
        this.mFaceRegisterCallback = faceRegisterCallback;
    }
    //人脸识别状态回调接口
    private QuavovikFaceIdentifyStateCallback mFaceIdentifyStateCallback;
    public void setFaceIdentifyStateCallback(QuavovikFaceIdentifyStateCallback faceIdentifyStateCallback) {
        this.mFaceIdentifyStateCallback = faceIdentifyStateCallback;
    }

    //---------------------活体检测-Start---------------------------------
    //是否开启活体检测
    private boolean isOpenLiveness = false;
    public boolean isOpenLiveness() {
        return isOpenLiveness;
    }
    //活体检测方式，包含单目可见光活体检测方式、双目活体检测方式
    private int livenessType = 0;
    public int getLivenessType() {
        return livenessType;
    }
    //活体检测方式名称：0 为单目可见光活体检测，2 为双目活体检测
    public String getLivenessTypeName() {
        switch (livenessType) {
            case 0: return "单目可见光活体检测";

            case 2: return "双目活体检测";
            default: return "未知类型";
        }
    }
    //设定属性值转为属性String值
    public String getFaceAttrString(float[] faceAttrs) {
        //[性别， 性别可信度， 年龄]
        if (isOutputGenderAndAge() && faceAttrs != null && faceAttrs.length == 3 && isOutputGenderAndAge()) {
            return "  性别： " + ((int)faceAttrs[0] == 0 ? "女" : "男") + "  性别可信度：  " + faceAttrs[1] + "  年龄：  " + faceAttrs[2];
        }
        else {
            return "";
        }
    }

    /**
     * 设置是否需要开启活体检测操作
     *
     * @param isOpenLiveness 是否开启活体检测
     * @param livenessType 活体检测方式
     */
    public void setOpenLiveness(final boolean isOpenLiveness, final int livenessType) {
        this.isOpenLiveness = isOpenLiveness;
        this.livenessType = livenessType;
        Log.e(TAG, "setOpenLiveness: 人脸识别控件设置了 活体检测配置  isOpenLiveness:  " + this.isOpenLiveness + "  livenessType:  " + livenessType);
    }
    //---------------------活体检测-End---------------------------------



    //---------------------自动遮挡口罩检测-Start---------------------------------
    private boolean isOpenOcclusionMasksDetect = false;
    public boolean isOpenOcclusionMasksDetect() {
        return isOpenOcclusionMasksDetect;
    }
    public void setOpenOcclusionMasksDetect(boolean isOpenOcclusionMasksDetect) {
        this.isOpenOcclusionMasksDetect = isOpenOcclusionMasksDetect;
    }
    //---------------------自动遮挡口罩检测-End---------------------------------

    //---------------------带红外双摄活体休眠机制-Start---------------------------------
    //红外相机休眠机制的延迟启动时间
    private static int INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = 10000;
    private boolean isOpenInfrardLightSleepPlan = true;
    public boolean isOpenInfrardLightSleepPlan() {
        return isOpenInfrardLightSleepPlan;
    }
    /**
     * The delay is written to the static field even when the sleep plan is being switched off.
     */
    public void setOpenInfrardLightSleepPlan(boolean isOpenInfrardLightSleepPlan, int infrardCameraSleepPlanDelayStartTime) {
        this.isOpenInfrardLightSleepPlan = isOpenInfrardLightSleepPlan;
        INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = infrardCameraSleepPlanDelayStartTime;
    }
    //---------------------带红外双摄活体休眠机制-End---------------------------------

    //标识当前是否在执行 注册人脸流程
    private boolean isStartRegister = false;
    public boolean isStartRegister() {
        return isStartRegister;
    }
    public void setStartRegister(boolean isStartRegister) {
        this.isStartRegister = isStartRegister;
    }

    //标识当前在执行 不真实注册 的人脸SDK基础功能业务流程
    //如果为true，则代表 人脸识别后只返回识别信息，不自动判断是否注册逻辑和执行注册逻辑，需要调用SDK进行处理
    //如果为false，则代表 执行真实人脸注册逻辑，即执行 人脸识别和人脸导入到SDK数据库两个步骤
    private boolean isStartRegisterNotRealRegister = false;
    public boolean isStartRegisterNotRealRegister() {
        return isStartRegisterNotRealRegister;
    }
    public void setStartRegisterNotRealRegister(boolean isStartRegisterNotRealRegister) {
        this.isStartRegisterNotRealRegister = isStartRegisterNotRealRegister;
    }

    //待认证比对的身份证数据中的人脸图片识别后的特征数据，仅在人证比对模式下可设置
    private float[] idCardFaceFeature = null;
    /**
     * Accepted only in ID card match mode, so set the work mode before calling this. In any other
     * mode the feature is dropped with an error log and the previous value is kept.
     */
    public void setIdCardFaceFeature(final float[] idCardFaceFeature) {
        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE) {
            this.idCardFaceFeature = idCardFaceFeature;
            Log.i(TAG, "setIdCardFaceFeature: 设置待人证比对 的身份证数据中的人脸图片特征值成功");
        }
        else {
            Log.e(TAG, "setIdCardFaceFeature: 设置待人证比对 的身份证数据中的人脸图片特征值【失败】，当前工作模式不为认证比对模式：" + getFaceViewWorkMode());
        }
    }

    //绘制人脸检测框的图层
    private SurfaceView resultRectView;
    //人脸识别结果图标
    private ImageView resultShowIv;

    //恢复执行人脸检测时，显示人脸检测框图层并清空结果图标
    public void resetRectFAndIconForResumeDetect() {
        if (resultRectView != null) {
            resultRectView.setVisibility(View.VISIBLE);
        }
        if (resultShowIv != null) {
            resultShowIv.setImageBitmap(null);
        }
    }

    //目前是否需要对相机预览数据进行镜像翻转
    private boolean isOpenMirrorFlipPreview = false;
    public boolean isOpenMirrorFlipPreview() {
        return isOpenMirrorFlipPreview;
    }
    public void setOpenMirrorFlipPreview(boolean isOpenMirrorFlipPreview) {
        this.isOpenMirrorFlipPreview = isOpenMirrorFlipPreview;
    }

    //停止执行人脸检测时，隐藏人脸检测框图层并清空结果图标
    public void resetRectFAndIconForPauseDetect() {
        if (resultRectView != null) {
            resultRectView.setVisibility(View.GONE);
        }
        if (resultShowIv != null) {
            resultShowIv.setImageBitmap(null);
        }
    }


    //相机设备模式
    private TcCameraVariable.CameraDeviceMode openCameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;
    public TcCameraVariable.CameraDeviceMode getOpenCameraDeviceMode() {
        return openCameraDeviceMode;
    }
    public void setOpenCameraDeviceMode(TcCameraVariable.CameraDeviceMode openCameraDeviceMode) {
        this.openCameraDeviceMode = openCameraDeviceMode;
    }

    //人脸识别控件工作模式，即为本地单用户识别模式、本地多用户识别模式、身份证人证比对模式
    private QuavovikVariable.FaceViewWorkMode faceViewWorkMode = QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE;
    public QuavovikVariable.FaceViewWorkMode getFaceViewWorkMode() {
        return faceViewWorkMode;
    }
    public void setFaceViewWorkMode(QuavovikVariable.FaceViewWorkMode faceViewWorkMode) {
        this.faceViewWorkMode = faceViewWorkMode;
    }

    //人脸检测框的绘制类型
    private QuavovikVariable.DrawFaceRectFType drawFaceRectFType = QuavovikVariable.DrawFaceRectFType.NORMAL_DRAW_TYPE;
    public QuavovikVariable.DrawFaceRectFType getDrawFaceRectFType() {
        return drawFaceRectFType;
    }
    public void setDrawFaceRectFType(QuavovikVariable.DrawFaceRectFType drawFaceRectFType) {
        this.drawFaceRectFType = drawFaceRectFType;
    }

    //RGB相机工具类
    private TcTextureViewCameraUtils cameraUtils;
    //红外相机工具类
    private TcTextureViewCameraUtils infraredCameraUtils;

    // 屏幕旋转角度
    private int displayOrientation = 0;
    public int getDisplayOrientation() {
        return displayOrientation;
    }
    /**
     * The value is stored even when no camera helper exists yet. It is forwarded only to the
     * helpers that already exist.
     */
    public void setDisplayOrientation(final int displayOrientation) {
        this.displayOrientation = displayOrientation;
        if (cameraUtils != null) {
            cameraUtils.setDisplayOrientation(displayOrientation);
        }
        if (infraredCameraUtils != null) {
            infraredCameraUtils.setDisplayOrientation(displayOrientation);
        }
    }

    //相机预览Surface尺寸
    private int previewWidth = 0, previewHeight = 0;
    public int getPreviewWidth() {
        return previewWidth;
    }
    public int getPreviewHeight() {
        return previewHeight;
    }
    /**
     * Stored unconditionally and forwarded to whichever camera helpers exist. Both cameras get the
     * same size.
     */
    public void setPreviewViewSize(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        if (cameraUtils != null) {
            cameraUtils.setPreviewViewSize(previewWidth, previewHeight);
        }
        if (infraredCameraUtils != null) {
            infraredCameraUtils.setPreviewViewSize(previewWidth, previewHeight);
        }
    }

    //人脸检测超时时间
    private int detectTimeoutTime = 10000;
    public int getDetectTimeoutTime() {
        return detectTimeoutTime;
    }
    public void setDetectTimeoutTime(int detectTimeoutTime) {
        this.detectTimeoutTime = detectTimeoutTime;
    }

    //------------------RGB相机配置参数设置方法------------------
    //使用哪个相机id
    private int openCameraId = 0;

    /**
     * Reads the device mode when forwarding, so setOpenCameraDeviceMode should be called before
     * this.
     */
    public void setOpenCameraId(int openRGBCameraId) {
        this.openCameraId = openRGBCameraId;
        if (cameraUtils != null) {
            cameraUtils.setOpenCameraId(openRGBCameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR, getOpenCameraDeviceMode());
        }
        //红外相机使用与RGB相机相对的另一个相机id
        if (infraredCameraUtils != null) {
            // The infrared camera takes the other of ids 0 and 1. For example, RGB id 1 gives
            // infrared id 0. For any RGB id other than 0 or 1, the infrared camera id is left
            // unchanged.
            if (openRGBCameraId == 0) {
                infraredCameraUtils.setOpenCameraId(1, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD, getOpenCameraDeviceMode());
            }
            else if (openRGBCameraId == 1) {
                infraredCameraUtils.setOpenCameraId(0, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD, getOpenCameraDeviceMode());
            }
        }
    }

    //记录在总检测时间内本次是否主动检测到人脸数据。
    private boolean isOnceDetectFace = false;

    /**
     * Marks whether a face was detected during the current detection period. It is kept private to
     * this view.
     */
    private boolean isOnceDetectFace() {
        return isOnceDetectFace;
    }

    private void setOnceDetectFace(boolean isOnceDetectFace) {
        this.isOnceDetectFace = isOnceDetectFace;
    }

    //记录在总检测时间内本次是否已经执行完毕活体检测
    private boolean isOnceFaceLivenessSuccess = false;

    public boolean isOnceFaceLivenessSuccess() {
        return isOnceFaceLivenessSuccess;
    }

    public void setOnceFaceLivenessSuccess(boolean isOnceFaceLivenessSuccess) {
        this.isOnceFaceLivenessSuccess = isOnceFaceLivenessSuccess;
    }

    //是否绘制人脸检测框
    private boolean isDrawDetectRect = true;
    public boolean isDrawDetectRect() {
        return isDrawDetectRect;
    }
    public void setDrawDetectRect(boolean drawDetectRect) {
        isDrawDetectRect = drawDetectRect;
    }

    private boolean isDrawFaceQuality = false;

    public boolean isDrawFaceQuality() {
        return isDrawFaceQuality;
    }

    public void setDrawFaceQuality(boolean drawFaceQuality) {
        isDrawFaceQuality = drawFaceQuality;
    }

    private boolean isDrawFaceHeadposes = false;

    public boolean isDrawFaceHeadposes() {
        return isDrawFaceHeadposes;
    }

    public void setDrawFaceHeadposes(boolean drawFaceHeadposes) {
        isDrawFaceHeadposes = drawFaceHeadposes;
    }

    private boolean isDrawFaceGenderAndAge = false;

    public boolean isDrawFaceGenderAndAge() {
        return isDrawFaceGenderAndAge;
    }

    public void setDrawFaceGenderAndAge(boolean drawFaceGenderAndAge) {
        isDrawFaceGenderAndAge = drawFaceGenderAndAge;
    }

    private boolean isDrawFaceRectCoordAndAreaSize = false;

    public boolean isDrawFaceRectCoordAndAreaSize() {
        return isDrawFaceRectCoordAndAreaSize;
    }

    public void setDrawFaceRectCoordAndAreaSize(boolean drawFaceRectCoordAndAreaSize) {
        isDrawFaceRectCoordAndAreaSize = drawFaceRectCoordAndAreaSize;
    }

    private boolean isDrawFaceScopeLimt = false;

    public boolean isDrawFaceScopeLimt() {
        return isDrawFaceScopeLimt;
    }

    public void setDrawFaceScopeLimt(boolean drawFaceScopeLimt) {
        isDrawFaceScopeLimt = drawFaceScopeLimt;
    }

    private boolean isDrawFaceLimitDetectRect = false;

    public boolean isDrawFaceLimitDetectRect() {
        return isDrawFaceLimitDetectRect;
    }

    /**
     * The parameter name is reused from the area-size setter. It sets only the limit-rectangle
     * flag.
     */
    public void setDrawFaceLimitDetectRect(boolean drawFaceRectCoordAndAreaSize) {
        isDrawFaceLimitDetectRect = drawFaceRectCoordAndAreaSize;
    }


    //是否注册前检测人脸是否重复注册
    private boolean isCheckRepeatedRegistration = false;
    public boolean isCheckRepeatedRegistration() {
        return isCheckRepeatedRegistration;
    }
    public void setCheckRepeatedRegistration(boolean isCheckRepeatedRegistration) {
        this.isCheckRepeatedRegistration = isCheckRepeatedRegistration;
    }

    /**
     * 设置人脸识别结果图标的显示和隐藏
     * @param visibility 结果图标的可见性
     */
    public void setResultShowIconVisibility(int visibility){
        if (resultShowIv != null) {
            resultShowIv.setVisibility(visibility);
        }
    }

    /**
     * 设置人脸识别结果图标,true，识别成功
     * @param isSuccess 是否识别成功
     */
    public void setResultShowIconSucessOrFailure(boolean isSuccess) {
        // Does nothing until the result icon view exists.
        if (resultShowIv != null) {
            if (isSuccess) {
                resultShowIv.setImageResource(R.mipmap.ico_success);
            }
            else {
                resultShowIv.setImageResource(R.mipmap.ico_fail);
            }
        }
    }

    //------------------标识是否需要重新初始化SDK-Start
    private boolean isNeedReInitFaceSdk = false;
    public boolean isNeedReInitFaceSdk() {
        return isNeedReInitFaceSdk;
    }

    /**
     * Only V3 uses the reinit mechanism. On other SDK versions this call is ignored and the flag
     * stays false.
     */
    public void setNeedReInitFaceSdk(boolean isNeedReInitFaceSdk) {
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            this.isNeedReInitFaceSdk = isNeedReInitFaceSdk;
        }
    }

    public boolean isInDoingReInitFaceSdk() {
        return isInDoingReInitFaceSdk;
    }

    /**
     * V3 only, like the flag above. On other versions the in-progress flag never becomes true, so
     * setStartDetect is never refused for it.
     */
    public void setInDoingReInitFaceSdk(boolean inDoingReInitFaceSdk) {
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            isInDoingReInitFaceSdk = inDoingReInitFaceSdk;
        }
    }

    private boolean isInDoingReInitFaceSdk = false;

    /**
     * Guards the destroy/init sequence in setStartDetect. The flags themselves are read outside
     * this lock.
     */
    private final Object reInitSdkLock = new Object();
    //------------------标识是否需要重新初始化SDK-End

    //是否输出人脸属性信息[性别， 年龄]（默认false）
    private boolean isOutputGenderAndAge = false;

    //设置是否实时输出人脸属性信息[性别， 年龄]（默认false）
    public boolean isOutputGenderAndAge() {
        return isOutputGenderAndAge;
    }

    public void setOutputGenderAndAge(boolean isOutputGenderAndAge) {
        this.isOutputGenderAndAge = isOutputGenderAndAge;
    }

    //是否需要限制人脸区域的大小
    private boolean isNeedLimitFaceArea = false;

    public boolean isNeedLimitFaceArea() {
        return isNeedLimitFaceArea;
    }
}
