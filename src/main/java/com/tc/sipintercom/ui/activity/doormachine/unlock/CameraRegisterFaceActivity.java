/*
 * Runs camera face registration for one user and returns the result to the activity that started
 * it. FaceUiHelper is built in onCreate around uiFaceOperateInterface, which hands it the view
 * helper (built in addFaceDetectView) and the callbacks. Register callbacks post messages to
 * faceHandler, which updates the hint text, triggers doFaceRegister when the SDK allows it, or, on
 * success, saves the frame as a JPEG and finishes with the face id and file name. The
 * faceIdentifyViewHelper field is shared by most methods and several use it without a null check,
 * so it must be built before onResume and before the first handler message.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.core.YmFaceClient;
import com.quavovik.core.abs.BaseYmFaceClient;
import com.quavovik.face.FaceIdentifyViewHelper;
import com.quavovik.face.QuavovikFaceIdentifyStateCallback;
import com.quavovik.face.QuavovikFaceRecognizeCallback;
import com.quavovik.face.QuavovikFaceRecognizeView;
import com.quavovik.face.QuavovikFaceRegisterCallback;
import com.quavovik.face.model.DetectFailureResult;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.DetectYmFaceInfoResult;
import com.quavovik.face.model.MultiDetectResult;
import com.quavovik.face.model.RegisterResult;
import com.quavovik.face.model.faceIdentifyState.FaceAreaStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceHeadPoseStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceIdentifyStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceScopeStateResult;
import com.quavovik.uiHelper.FaceUiHelper;
import com.quavovik.uiHelper.abs.UIFaceOperateInterface;
import com.quavovik.utils.BitmapUtil;
import com.quavovik.utils.FileUtils;
import com.tc.sipintercom.utils.PrintUtils;
import com.tc.sipintercom.utils.YuvToBitmapUtil;
import com.quavovik.utils.camera.TcCameraVariable;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityCameraRegisterRsFaceBinding;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.utils.ConfigParsed;
import com.tc.sipintercom.utils.PropertyPreference;
import com.tc.sipintercom.utils.face.FaceConfigUtils;
import com.tc.sipintercom.utils.face.SystemUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class CameraRegisterFaceActivity extends BaseToolbarActivity<ActivityCameraRegisterRsFaceBinding> {

    private static final String TAG = CameraRegisterFaceActivity.class.getSimpleName();

    /**
     * 启动人脸的识别
     */
    protected static final int START_FACE_IDENTIFY = 1;
    /**
     * 停止人脸的识别
     */
    protected static final int STOP_FACE_IDENTIFY = 2;
    /**
     * 重启人脸的识别
     */
    protected static final int RESTART_FACE_IDENTIFY = 4;
    /**
     * 刷新人脸是否能够开始注册
     */
    private static final int REFRESH_CAN_REGISTER_VIEW = 5;
    /**
     * 人脸注册成功
     */
    private static final int REGISTER_FACE_RESULT_SUCESS = 6;

    /**
     * 人脸注册失败
     */
    private static final int REGISTER_FACE_RESULT_FAILURE = 7;


    /**
     * 人脸注册返回上一个页面 的code
     */
    public static final int RESULT_CODE_REGISTER_FACE_TEMP_SUCESS = 200;
    public static final int RESULT_CODE_REGISTER_FACE_TEMP_FAILURE = 201;

    /**
     * 人脸注册成功，返回的参数
     */
    public static final String RESULT_DATA_FACE_ID = "RESULT_DATA_FACE_ID";
    public static final String RESULT_DATA_IMAGE_URL = "RESULT_DATA_IMAGE_URL";

    /**
     * Filled from the "userId" intent extra and used as the base of the saved file name; if the
     * extra is absent it is null and the concatenation yields "null.jpeg".
     */
    private String userId = "";

    /**
     * 人脸的预览宽度
     */
    private final static int FACE_PREVIEW_IMAGE_WIDTH = 1280;
    /**
     * 人脸的预览高度
     */
    private final static int FACE_PREVIEW_IMAGE_HEIGHT = 720;

    /**
     * Receives the activity lifecycle in order, doOnCreate, doOnResume and doOnDestroy, and
     * startFaceDetect delegates to it.
     */
    protected FaceUiHelper faceFragmentHelper;

    /**
     * Process-wide converter, initialized with this activity in onCreate before
     * saveRegisterFaceImage can use it.
     */
    private YuvToBitmapUtil yuvToBitmapUtil;

    /**
     * Created during field initialization with no Looper argument, so it binds to the Looper of
     * the thread constructing the activity, the main thread. SDK callbacks post here, so the view
     * and the finish logic run on that thread. Returning false lets Handler.handleMessage run
     * after this callback.
     */
    protected Handler faceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START_FACE_IDENTIFY: {//启动人脸识别
                    // Same two steps as the register button, so the delayed start and a manual
                    // retry leave the helper in the same state.
                    faceIdentifyViewHelper.startPreview();
                    faceIdentifyViewHelper.setQuavovikFaceRegisterCallBack(quavovikFaceRegisterCallback);
                    Log.e(TAG, "dispatchMessage: 开始执行人脸识别！！！！！！！！");
                }
                break;
                case STOP_FACE_IDENTIFY: {//停止人脸识别
                    // The preview check makes a repeated stop do nothing; detaching the callback
                    // stops further register events reaching this handler.
                    if (faceIdentifyViewHelper.isInFacePreview()) {
                        faceIdentifyViewHelper.stopPreview();
                        faceIdentifyViewHelper.setQuavovikFaceRegisterCallBack(null);
                    }
                }
                break;

                case REFRESH_CAN_REGISTER_VIEW: {

                    // Two-element array packed in canStartRegister: index 0 is the Boolean flag,
                    // index 1 the reason text.
                    Object[] objects = (Object[]) msg.obj;

                    boolean canStartRegister = (boolean) objects[0];
                    String reason = (String) objects[1];
                    dataBind.registerHintTextView.setText(reason);

                    // Each "can register" event with true starts a registration at once; with
                    // false only the hint text changes.
                    if (canStartRegister) {
                        faceIdentifyViewHelper.doFaceRegister();
                    }
                }
                break;

                case REGISTER_FACE_RESULT_SUCESS: {
                    RegisterResult registerResult = (RegisterResult) msg.obj;
                    // The image is saved before the result intent is built; when the frame has no
                    // image data the returned name is null, so the image extra is null too.
                    String imaeUrl = saveRegisterFaceImage(registerResult, userId);
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_DATA_FACE_ID, registerResult.getRegisterFaceID());
                    intent.putExtra(RESULT_DATA_IMAGE_URL, imaeUrl);
                    finishDetect(RESULT_CODE_REGISTER_FACE_TEMP_SUCESS, intent);
                }
                break;

                case REGISTER_FACE_RESULT_FAILURE: {

                    // The page stays open after a failure, so the user can retry with the register
                    // button.
                    String resaon = (String) msg.obj;
                    dataBind.registerHintTextView.setText(resaon);
                    showToast(resaon);
                }
                break;
            }

            return false;
        }
    });

    /**
     * Called from the SDK init listener with the init flag; it does nothing here but is protected
     * so a subclass can react.
     */
    protected void doOnFaceSdkInited(boolean isFaceSdkInited) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_register_rs_face;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainTitle(getString(R.string.face_register));

        //获取需要进行注册的用户id
        userId = getIntent().getStringExtra("userId");
        //由使用外层统一对人脸的状态进行管理
        faceFragmentHelper = new FaceUiHelper(uiFaceOperateInterface);
        faceFragmentHelper.doOnCreate(this);

        //初始化Nv21与Bitmap工具类
        yuvToBitmapUtil = YuvToBitmapUtil.getInstance();
        yuvToBitmapUtil.init(this);

        // Preview starts 500 ms after creation, through the handler rather than inline.
        faceHandler.sendEmptyMessageDelayed(START_FACE_IDENTIFY, 500);

        // Restarts preview and reattaches the register callback, for example after a failure
        // message left the page open.
        dataBind.startRegisterFaeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始进行人脸注册计算
                faceIdentifyViewHelper.startPreview();
                faceIdentifyViewHelper.setQuavovikFaceRegisterCallBack(quavovikFaceRegisterCallback);
            }
        });
    }


    /**
     * STOP is queued with zero delay rather than run inline, so when this is called from the
     * success message it runs after that message returns. setResult comes before finish so the
     * caller receives the code and intent.
     */
    public void finishDetect(int code, Intent intent) {

        faceHandler.sendEmptyMessageDelayed(STOP_FACE_IDENTIFY, 0);

        setResult(code, intent);
        Logger.t(TAG).e("结束人脸识别页面， resultCode：  " + code);
        finish();
    }


    /**
     * Converts the YUV frame at the reported width and height to a Bitmap, rotates it by the
     * detect orientation, and writes the same image under two directories with the name userId +
     * ".jpeg". It returns only the file name, not a path: userId "1001" gives "1001.jpeg" in both
     * directories. Returns null when the frame has no image data.
     */
    public String saveRegisterFaceImage(RegisterResult registerResult, String userId) {

        String ImageUrl = null;
        byte[] imageData = registerResult.getImageData();
        if (imageData != null) {

            Bitmap bitmap = yuvToBitmapUtil.convertYuvToBitmap(imageData, registerResult.getImageWidth(), registerResult.getImageHeight());
            Bitmap saveBmp = BitmapUtil.rotaingImageView(QuavovikFaceConfig.getDetectOration(), bitmap);

            ImageUrl = userId + ".jpeg";
            File saveImageFile = new File(ConfigParsed.getUserImagePath(), ImageUrl);
            File faceDataFile = new File(ConfigParsed.getUserInfoPath(), ImageUrl);

            FileUtils.checkFileAndMakeDirs(saveImageFile);
            FileUtils.checkFileAndMakeDirs(faceDataFile);

            //保存人脸图片
            boolean saveImageRes = BitmapUtil.saveBitmap(saveBmp, saveImageFile);
            boolean saveFaceDateRes = BitmapUtil.saveBitmap(saveBmp, faceDataFile);
            // Both save results are only logged; a failed write still returns the file name.
            Log.i(TAG, "人脸注册成功后，人脸数据保存" + (saveFaceDateRes ? "成功！" : "失败！") + " | 人脸头像保存" + (saveImageRes ? "成功！" : "失败！") + "  path:  " + saveImageFile.getPath());

        } else {
            Log.i(TAG, "人脸注册成功后，照片保存失败  imageData[] 为null");
        }

        return ImageUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        faceFragmentHelper.doOnDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-applies the timeout flag, the configured work mode and the SDK init
        // listener after the helper resumes.
        faceFragmentHelper.doOnResume(3);
        doOnResumeAndHiddenShow();
    }

    private void doOnResumeAndHiddenShow() {
        setFaceHelperIsSetDetectTimeoutTime();
        faceIdentifyViewHelper.setFaceViewWorkMode(getFaceIdentifyViewHelperWorkModeConfig());
        registerSubInterfaceAndListener();
    }

    /**
     * Skipped while either helper is null. A timeout of -1 marks "no timeout set"; any other
     * value, such as the 20000 ms set in the builder, clears that flag on FaceUiHelper.
     */
    private void setFaceHelperIsSetDetectTimeoutTime() {
        if (null != faceFragmentHelper && null != faceIdentifyViewHelper) {
            int detectTimeoutTime = faceIdentifyViewHelper.getDetectTimeoutTime();
            Log.i(TAG, "setFaceHelperIsSetDetectTimeoutTime: 当前设备使用的人脸识别功能所设置的识别超时时间为： " + detectTimeoutTime);
            if (detectTimeoutTime == -1) {
                faceFragmentHelper.setNoSetDetectTimeoutTime(true);
            } else {
                faceFragmentHelper.setNoSetDetectTimeoutTime(false);
            }
        }
    }

    /**
     * Reads "cfg_face_identify_mode" with default 0. Only 2 selects FACE_DETECT_MODE; 0, 1 or any
     * other value keeps REGISTER_FACE_MODE. Since this runs on every resume, it overrides the mode
     * set in the builder.
     */
    private QuavovikVariable.FaceViewWorkMode getFaceIdentifyViewHelperWorkModeConfig() {

        int modeConfig = PropertyPreference.get().getInt("cfg_face_identify_mode", 0);
        QuavovikVariable.FaceViewWorkMode workMode = QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE;

        if (modeConfig == 2) {
            workMode = QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE;
        }

        return workMode;
    }

    /**
     * 注册人脸检测中展示的摄像头控件
     */
    private FaceIdentifyViewHelper faceIdentifyViewHelper;


    /**
     * Called on every resume; the listener is registered with the client singleton under TAG as
     * its key.
     */
    private void registerSubInterfaceAndListener() {
        Log.i(TAG, "unRegisterSubInterfaceAndListener: 注册人脸识别Fragment的EventBus事件及其他回调事件");
        YmFaceClient.getInstance().addFaceInitedListener(TAG, mFaceInitedListener);
    }


    /**
     * Builds a new view helper each call, replacing the field, in dual-camera mode inside
     * faceRecogContentLayout. Preview size comes from FaceConfigUtils, not from the width and
     * height constants above. Liveness is on with type 0, detection times out after 20000 ms (20
     * s), detect rectangles are drawn and debug mode is on.
     */
    private void addFaceDetectView() {
        faceIdentifyViewHelper = new FaceIdentifyViewHelper.Builder(this, TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE)
                .setParentView(dataBind.faceRecogContentLayout)
                .setCameraPreviewDirection(QuavovikFaceConfig.getDetectOration())
                .setCameraPreviewWidth(FaceConfigUtils.getFacePreviewWidth())
                .setCameraPreviewHeight(FaceConfigUtils.getFacePreviewHeight())
                .setOpenMirrorFlipPreview(SystemUtils.isNeedOpenCameraMirrorFlipPreview())
                .setOpenFaceLiveness(true)
                .setOpenInfrardLightSleepPlan(false)
                .setFaceLivenessType(0)
                .setDetectTimeoutTime(20000)
                .setFaceViewWorkMode(QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE)
                .setDrawDetectRect(true)
                .setDebugMode(true)
                .build();

    }


    /**
     * Given to FaceUiHelper through initQuavovikFaceStateCallBack; both methods only log, and the
     * start method's isUsbCameraDevice call keeps no result.
     */
    private final QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener faceRecognizeStateListener = new QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener() {
        @Override
        public void onStartPreview() {
            Log.i(TAG, "onStartPreview: 获取到摄像头视频帧数据回调，开始执行人脸识别");
            SystemUtils.isUsbCameraDevice();

        }

        @Override
        public void onStopPreview() {
            Log.i(TAG, "onStopPreview: 摄像头预览控件结束生命流程，结束执行人脸识别");
        }
    };

    /**
     * Unlike the STOP message this does not check isInFacePreview first; it is called from both
     * camera error callbacks.
     */
    public void stopFaceDetect() {
        faceIdentifyViewHelper.stopPreview();
        faceIdentifyViewHelper.setQuavovikFaceRegisterCallBack(null);
    }

    private void startPreview() {
    }

    private void stopPreview() {
    }

    public boolean startFaceDetect(boolean isWorkMode) {
        return faceFragmentHelper.startFaceDetect(isWorkMode);
    }

    /**
     * Each non-empty method only logs and posts to faceHandler, so handling happens on the
     * handler's thread whatever thread the SDK calls from. A timeout does nothing, so the page
     * stays open showing the last hint.
     */
    private QuavovikFaceRegisterCallback quavovikFaceRegisterCallback = new QuavovikFaceRegisterCallback() {
        @Override
        public void canStartRegister(boolean canRegister, String reason) {
            Log.e(TAG, "canStartRegister: 是否能够开始注册人脸：  " + canRegister + "  reason:  " + reason);
            // Packed as Object[] so the flag and the reason travel in one message; the handler
            // unpacks by index.
            Object[] objects = new Object[2];
            objects[0] = canRegister;
            objects[1] = reason;
            faceHandler.sendMessage(faceHandler.obtainMessage(REFRESH_CAN_REGISTER_VIEW, objects));

        }

        @Override
        public void registerFaceSucess(int result, RegisterResult registerResult) {
            Log.e(TAG, "registerFaceSucess: 人脸注册成功：  " + result);
            faceHandler.sendMessage(faceHandler.obtainMessage(REGISTER_FACE_RESULT_SUCESS, registerResult));
        }

        @Override
        public void registerFaceFailure(String reason) {
            Log.e(TAG, "registerFaceFailure: 人脸注册失败：  " + reason);
            faceHandler.sendMessage(faceHandler.obtainMessage(REGISTER_FACE_RESULT_FAILURE, reason));
        }

        @Override
        public void registerFaceTimeout() {

        }
    };

    /**
     * FaceUiHelper pulls the view helper and every callback through this interface;
     * createFaceIdentifyViewHelper is the path that builds and stores faceIdentifyViewHelper. The
     * start check always allows starting, and the other checks and the handler event hook do
     * nothing.
     */
    private final UIFaceOperateInterface uiFaceOperateInterface = new UIFaceOperateInterface() {
        @Override
        public FaceIdentifyViewHelper createFaceIdentifyViewHelper() {
            addFaceDetectView();
            return faceIdentifyViewHelper;
        }

        @Override
        public QuavovikFaceRecognizeCallback initQuavovikFaceRecognizeCallBack() {
            return quavovikFaceRecognizeCallback;
        }

        @Override
        public QuavovikFaceRegisterCallback initQuavovikFaceRegisterCallBack() {
            return quavovikFaceRegisterCallback;
        }

        @Override
        public QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener initQuavovikFaceStateCallBack() {
            return faceRecognizeStateListener;
        }

        @Override
        public QuavovikFaceIdentifyStateCallback initQuavovikFaceIdentifyStateCallback() {
            return faceIdentifyStateCallback;
        }

        @Override
        public void dealHelperHandlerEvent(Message msg) {

        }

        @Override
        public boolean checkCanDoStartFaceIdentify() {
            return true;
        }

        @Override
        public void checkIOStatus() {

        }

        @Override
        public void checkCanNotStartFaceIdentifyBecauseNotInit() {

        }

        @Override
        public void checkCanNotStartFaceIdentifyBecauseFaceModuleReInit() {

        }

        // Liveness is on only when "cfg_face_identify_is_open_liveness" is true (default false).
        // The type is read only when liveness is on and the device is an Rk3399, else it stays 0.
        // For example, true on another device gives (true, 0) and false gives (false, 0).
        @Override
        public Pair<Boolean, Integer> checkNeedOpenFaceLiveness() {

            boolean isOpenLiveness = PropertyPreference.get().getBoolean("cfg_face_identify_is_open_liveness", false);
            int typeOfLiveness = 0;
            if (isOpenLiveness && SystemUtils.isRk3399()) {
                typeOfLiveness = PropertyPreference.get().getInt("cfg_face_identify_liveness_type", 0);
            }
            boolean needOpenLiveness = isOpenLiveness;
            Log.i(TAG, "checkNeedOpenFaceLiveness: 本次启动是否开启活体检测： " + isOpenLiveness + " 使用的活体检测模式为： " + typeOfLiveness);
            return new Pair<>(needOpenLiveness, typeOfLiveness);
        }
    };

    /**
     * Every state result is ignored; it is supplied only because FaceUiHelper asks for one.
     */
    private final QuavovikFaceIdentifyStateCallback faceIdentifyStateCallback = new QuavovikFaceIdentifyStateCallback() {

        @Override
        public void onInFaceDetectStateResult(Pair<Boolean, FaceIdentifyStateResult> pair) {

        }

        @Override
        public void onInLimitFaceHeadPoseStateResult(Pair<Boolean, FaceHeadPoseStateResult> pair) {

        }

        @Override
        public void onInFaceIdentifyStateResult() {


        }

        @Override
        public void onInLimitFaceScopeStateResult(Pair<Boolean, FaceScopeStateResult> pair) {

        }

        @Override
        public void onInLimitFaceAreaSizeStateResult(Pair<Boolean, FaceAreaStateResult> pair) {

        }
    };

    /**
     * Only camera failures change anything: a frame error on either camera stops preview and
     * detaches the register callback, while init failures are logged to Logger and to PrintUtils
     * at CAMERA level. Detection results are ignored or only logged.
     */
    private QuavovikFaceRecognizeCallback quavovikFaceRecognizeCallback = new QuavovikFaceRecognizeCallback() {

        @Override
        public void onSuccess(final DetectResult detectResult) {

        }

        @Override
        public void onIdCardFaceMatchSucess(final DetectResult detectResult) {
        }

        @Override
        public void onFailed(DetectFailureResult detectFailureResult) {
        }


        @Override
        public void onColorCameraError() {
            Logger.t(TAG).e("彩色摄像头使用过程异常： 无视频数据,停止人脸识别");
            stopFaceDetect();
        }

        @Override
        public void onInfrardCameraError() {
            Logger.t(TAG).e("黑白摄像头使用过程异常： 无视频数据 ,停止人脸识别");
            stopFaceDetect();
        }

        @Override
        public void onColorCameraInitFailure(int errorType, String errorReason) {
            String errorDetails = "初始化 人脸识别功能 彩色摄像头出现错误，错误类型为：  " + errorType + " | 错误原因： " + errorReason;
            Logger.t(TAG).e(errorDetails);
            PrintUtils.get().print(PrintUtils.LogLevel.CAMERA, "CAMERA", errorDetails);
        }

        @Override
        public void onInfrardCameraInitFailure(int errorType, String errorReason) {
            String errorDetails = "初始化黑白摄像头出现错误：  " + errorType + " | 错误原因： " + errorReason;
            Logger.t(TAG).e(errorDetails);
            PrintUtils.get().print(PrintUtils.LogLevel.CAMERA, "CAMERA", errorDetails);

        }

        @Override
        public void onMultiFaceIdentifySucess(final DetectResult detectResult) {
            Logger.t(TAG).e("执行多人脸识别其中一个人脸成功：  " + detectResult.toString());
        }

        @Override
        public void onFaceDetectModeFaceInfoResult(DetectYmFaceInfoResult faceInfoResult) {
        }

        @Override
        public void onMultiFaceIdentifyInfoResult(MultiDetectResult multiDetectResult) {

            Logger.t(TAG).e("多人脸识别 识别过程中 接收到每个人脸框数据结果回调");
        }
    };

    /**
     * Built at field initialization through a static factory so the listener holds the activity
     * only through a WeakReference; the client singleton keeping the listener then does not keep
     * the activity reachable.
     */
    private BaseYmFaceClient.FaceInitedListener mFaceInitedListener = createFaceInitedListener(this);

    private static BaseYmFaceClient.FaceInitedListener createFaceInitedListener(CameraRegisterFaceActivity activity) {
        final WeakReference<CameraRegisterFaceActivity> activityRef = new WeakReference<>(activity);
        return new BaseYmFaceClient.FaceInitedListener() {


            @Override
            public void onFaceInited(boolean isInited) {
                Log.e(TAG, "MainFragment类的  onFaceInited:  人脸识别SDK已初始化完成，允许进行人脸识别");
                // The reference is cleared once the activity is collected, so an init event
                // arriving late is dropped.
                CameraRegisterFaceActivity target = activityRef.get();
                if (target != null) {
                    target.doOnFaceSdkInited(isInited);
                }
            }
        };
    }


}
