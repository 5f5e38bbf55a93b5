package com.quavovik.face;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.QuavovikFaceControllerFactory;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.face.model.DetectFailureResult;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.MultiDetectResult;
import com.quavovik.utils.DisplayUtil;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;
import java.util.List;

/**
 * Hosts the colour and infrared camera previews, a face-box overlay and a result image. It turns
 * recognition outcomes into callbacks, all delivered through resultHandler.
 */
public class QuavovikFaceRecognizeView extends FrameLayout {

    private  static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    /* 视图及摄像头相关 */
    private Context mContext;

    private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;    // 人脸识别回调
    private QuavovikFaceRegisterCallback mFaceRegisterCallback;
    private FaceLightControlCallBack faceLightControlCallBack;
    private ImageView resultShowIv;
    private TextureView cameraPreviewView;                          // 彩色摄像头预览视图
    private FrameLayout.LayoutParams previewLayoutParams;
    private TextureView infraredCameraPreviewView;                          // 红外摄像头预览视图
    private FrameLayout.LayoutParams infraredPreviewLayoutParams;                          // 红外摄像头预览视图的parmas
    /**
     * 人脸框的SurfaceView
     */
    private SurfaceView resultRectView;

    private TrackDrawUtil trackDrawUtil;                                  // 画框工具类
    private float scaleHeightBit;                                         // 高度缩放系数
    private float scaleWidthBit;                                          // 宽度缩放系数
    private int screenWidth;
    private int screenHeight;

    private TcTextureViewCameraUtils cameraUtils;                                  // 摄像头工具类
    private CameraPreviewCallback cameraPreviewCallback;                     // 摄像头预览监听器

    /**
     * Both start at 1, which gives the infrared preview a 1 × 1 px size.
     */
    private int infrardSurfaceViewWidth = 1;
    private int infradSurfaceViewHeight = 1;
    private TcTextureViewCameraUtils infraredCameraUtils;                                  // 摄像头工具类
    private InfraredCameraPreviewCallback infraredCameraPreviewCallback;                     // 摄像头预览监听器

    private int cameraVideoWidth;
    private int cameraVideoHeight;

    /* 业务相关 */
    private AbsFaceRecognizeController faceController;                                          // 人脸功能接口
    private boolean isOpenLiveness = false;                      //默认不开  是否开启活体
    private boolean isOpenMirrorFlipPreview = false;                      // 是否开启镜像模式
    /**
     * True while a 1:N run is in progress. The handler clears it on code 4, and infrared frames
     * are not stored meanwhile.
     */
    private boolean isOneThanNThreadBusy = false;   //1：n 是否开启了线程去执行
    private boolean isStartInfrardLightSleepPlan = false;   //是否开启红外摄像头补光灯休眠逻辑
    private boolean isOnceDetectFace = false;   // 本次识别流程当中是否有检测到人脸
    private boolean isOnceFaceLivenessSuccess = false;   // 本次识别流程当中检测到人脸后，活体是否通过
    private boolean isDrawFaceLimitDetectRect = false;   // 是否绘制限制识别范围框

    private int frameCount = 0;
    private byte[] bestFaceQualityVideoData = null;
    private int bestFaceQuality = 0;  //最佳人脸质量
    private float[] idCardFaceFeature = null;

    /**
     *  红外摄像头补光灯休眠时间
     */
    private static int INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = 10 * 1000;


    /**
     * Built without a Looper, so messages run on the thread that constructs the view. Codes: 0
     * local 1:N success, 1 server 1:N success, 2 ID-card match success, 3 and 4 multi-face
     * results, 5 timeout, 6 draw face boxes, 11 and 12 colour and infrared camera errors, 13
     * infrared light sleep.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Each success removes the pending timeout (5) first. Otherwise the timeout would
                // still fire later and report a failure after onSuccess.
                case 0:
                    Log.v("zty---", "handleMessage: 1：N人脸识别成功 移除人脸识别超时");
                    // 识别成功，则 向SDK消息队列中移除设置超时识别消息
                    resultHandler.removeMessages(5);

                    setStartDetect(false); // 停止检测
                    resultRectView.setVisibility(View.GONE); // 隐藏结果surfaceView
                    drawFaceToSurface(null, null); // 清空画布
                    DetectResult detectResult = (DetectResult) msg.obj;
                    // 回调给Activity
                    frameCount = 0;

                    // Per-session state is cleared so the next session starts with no detected
                    // face and no stored best frame.
                    setOnceDetectFace(false);
                    setOnceFaceLivenessSuccess(false);
                    bestFaceQualityVideoData = null;
                    bestFaceQuality = 0;
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onSuccess(detectResult);
                    }
                    break;

                case 1:
                    Log.v("zty---", "handleMessage: 服务端 1：N人脸识别成功 移除人脸识别超时");
                    // 识别成功，则 向SDK消息队列中移除设置超时识别消息
                    resultHandler.removeMessages(5);

                    setStartDetect(false); // 停止检测
                    resultRectView.setVisibility(View.GONE); // 隐藏结果surfaceView
                    drawFaceToSurface(null, null); // 清空画布
                    DetectResult serviceFaceIdentify = (DetectResult) msg.obj;
                    // 回调给Activity
                    if(getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE){
                        // Only server mode has an image cache to clear here.
                        clearServiceImageCache();
                    }
                    frameCount = 0;

                    setOnceDetectFace(false);
                    setOnceFaceLivenessSuccess(false);
                    bestFaceQualityVideoData = null;
                    bestFaceQuality = 0;
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onSuccess(serviceFaceIdentify);
                    }
                    break;

                case 2:  //人证比对 成功
                    // 识别成功，则 向SDK消息队列中移除设置超时识别消息
                    Log.v("zty---", "handleMessage:  人证比对 成功 移除人脸识别超时");
                    resultHandler.removeMessages(5);
                    setStartDetect(false); // 停止检测
                    resultRectView.setVisibility(View.GONE); // 隐藏结果surfaceView
                    drawFaceToSurface(null, null); // 清空画布
                    DetectResult idCardDetectResult = (DetectResult) msg.obj;
                    // 回调给Activity
                    frameCount = 0;

                    setOnceDetectFace(false);
                    setOnceFaceLivenessSuccess(false);
                    bestFaceQualityVideoData = null;
                    bestFaceQuality = 0;
                    // Only the ID-card path drops the stored ID-card feature on success. The 1:N
                    // successes keep it.
                    idCardFaceFeature = null;
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onIdCardFaceMatchSucess(idCardDetectResult);
                    }
                    break;

                // This is a per-face result only. Detection keeps running, and neither the timeout
                // nor the session state is touched.
                case 3:
                    DetectResult mnModeDetectResult = (DetectResult) msg.obj;
                    // 回调给Activity
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onMultiFaceIdentifySucess(mnModeDetectResult);
                    }
                    break;

                case 4:
                    MultiDetectResult res = (MultiDetectResult) msg.obj;
                    // Detection stops only when at least one face matched. Otherwise the run
                    // continues until the timeout (5).
                    if (res.isHaveResultSucess()) {
                        debugLog("handleMessage: 1：N 【多人脸】识别成功，移除人脸识别超时事件");
                        // 识别成功，则 向SDK消息队列中移除设置超时识别消息
                        resultHandler.removeMessages(5);

                        setStartDetect(false); // 停止检测
                        resultRectView.setVisibility(View.GONE); // 隐藏结果surfaceView
                        drawFaceToSurface(null, null); // 清空画布

                        frameCount = 0;
                        setOnceDetectFace(false);
                        setOnceFaceLivenessSuccess(false);
                        bestFaceQualityVideoData = null;
                        bestFaceQuality = 0;
                    }else{
                        Log.v(TAG, "handleMessage: 1：N 【多人脸】识别中没有人脸识别成功，无需停止识别流程,此时 isOneThanNThreadBusy: " + isOneThanNThreadBusy);
                    }

                    // 回调给Activity
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onMultiFaceIdentifyInfoResult(res);
                    }
                    // Cleared after the callback whether or not a face matched. This lets the next
                    // 1:N run start and lets infrared frames be copied again.
                    isOneThanNThreadBusy = false;

                    break;

                case 5:
                    Log.v("zty---", "handleMessage: 人脸识别超时");
                    setStartDetect(false); // 停止检测

                    resultRectView.setVisibility(View.GONE); // 隐藏结果surfaceView
                    drawFaceToSurface(null, null); // 清空画布

                    // Only the four identify modes report onFailed. Any other mode leaves through
                    // the else branch.
                    if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE ||
                            getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE ||
                            getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE ||
                            getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE) {
                        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE){
                            clearServiceImageCache();
                        }
                        if (mFaceRecognizeCallback != null) {
                            // Failure mode code: 0 for local identify (single or multi), 1 for
                            // server, 2 for ID-card.
                            int workMode = 0;
                            if(getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE){
                                workMode = 1;
                            }else if(getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE){
                                workMode = 2;
                            }
                            // The best-quality frame is passed only if a face was seen in this
                            // session; otherwise null.
                            DetectFailureResult failureResult = new DetectFailureResult(workMode,isOnceDetectFace(),isOnceDetectFace()?bestFaceQualityVideoData:null,isOnceFaceLivenessSuccess(),cameraVideoWidth,cameraVideoHeight);
                            mFaceRecognizeCallback.onFailed(failureResult);
                        }
                    } else {
                        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE
                                && mFaceRegisterCallback != null) {
                            mFaceRegisterCallback.registerFaceTimeout();
                        }
                        // This break skips the reset below, so in non-identify modes the session
                        // state is kept after a timeout.
                        break;
                    }

                    frameCount = 0;
                    setOnceDetectFace(false);
                    setOnceFaceLivenessSuccess(false);
                    bestFaceQualityVideoData = null;
                    bestFaceQuality = 0;
                    idCardFaceFeature = null;
                    break;

                case 6: {
                    // msg.obj must be a List of faces. Drawing also reads cameraUtils, which init
                    // always creates because initView has set cameraPreviewView.
                    List drawFaceList = (List) msg.obj;
                    trackDrawUtil.drawFaceRectF(drawFaceList, resultRectView, scaleWidthBit, scaleHeightBit, cameraVideoWidth, cameraVideoHeight, cameraUtils.getOpenCameraFacing(), isOpenMirrorFlipPreview(), false, false, getDrawFaceRectFType(),isDrawFaceLimitDetectRect());
                    break;
                }

                // A colour error cancels a queued infrared error (12), so only one camera error
                // reaches the caller.
                case 11:
                    Log.e(TAG, "handleMessage: 【彩色摄像头出现异常】，关闭人脸识别-----");
                    resultHandler.removeMessages(12);
                        if (mFaceRecognizeCallback != null){
                            mFaceRecognizeCallback.onColorCameraError();
                        }
                    break;

                case 12:
                    // Infrared errors are reported only while liveness is on with type 2.
                    // Otherwise the message is dropped.
                    if (isOpenLiveness() && getLivenessType() == 2) {
                        Log.e(TAG, "handleMessage: 【黑白摄像头出现异常】，关闭人脸识别-----");
                        resultHandler.removeMessages(11);
                        if (mFaceRecognizeCallback != null){
                            mFaceRecognizeCallback.onInfrardCameraError();
                        }
                    }
                    break;

                case 13:
                    // Duplicate sleep-plan messages are removed so the light-off callback runs
                    // once.
                    resultHandler.removeMessages(13);
                    Log.i(TAG, "handleMessage:执行了 MSG_INFRARD_LIGHT_SLEEP_PLAN事件： 红外补光灯休眠时间 " + INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME + " 已到，通知外部组件关闭红外补光灯");
                    // Set before notifying, so the flag is true even when no light callback is
                    // registered.
                    isStartInfrardLightSleepPlan = true;
                    if(faceLightControlCallBack != null){
                        faceLightControlCallBack.onCloseInfrardLight();
                    }
                    break;
            }
        }
    };





    /**
     * The shorter constructors delegate down, so init() runs exactly once.
     */
    public QuavovikFaceRecognizeView(Context context) {
        this(context, null);
    }

    public QuavovikFaceRecognizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuavovikFaceRecognizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e(TAG, "QuavovikFaceRecognizeView4: 被实例化了！！");
        mContext = context;
        init();
    }


    /**
     * Order matters: initView must run before initCamera. initCamera skips any preview view that
     * is still null and then leaves its camera utils unset.
     */
    private void init() {
        Log.e(TAG, "init: QuavovikFaceRecognizeView4 正在执行初始化工作！");
        // 获取屏幕高宽
        screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        // Screen size is read once, at construction.
        screenHeight = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
        // 初始化View
        initView();
        // 初始化摄像头
        initCamera();
        // 初始化画框工具
        trackDrawUtil = new TrackDrawUtil(getContext());
        // 初始化算法对象
        initYmFace();
    }

    private void initView() {
        // 摄像头预览视图
        previewLayoutParams = initPreviewLayoutParams();
        cameraPreviewView = new TextureView(getContext());
        cameraPreviewView.setSurfaceTextureListener(new CameraTextureListener());
        // Children stack in add order: colour preview, infrared preview, face-box overlay, result
        // image.
        addView(cameraPreviewView, previewLayoutParams);

        // 红外摄像头预览视图
        infraredPreviewLayoutParams = initInfraredPreviewLayoutParams();
        infraredCameraPreviewView = new TextureView(getContext());
        infraredCameraPreviewView.setSurfaceTextureListener(new InfraredCameraTextureListener());
        // The infrared preview is sized by infrardSurfaceViewWidth and infradSurfaceViewHeight, so
        // by default it occupies a single 1 × 1 px spot.
        addView(infraredCameraPreviewView, infraredPreviewLayoutParams);

        resultRectView = new SurfaceView(getContext());
        // Z-ordered on top and translucent, so the drawn face boxes sit above the TextureView
        // previews while the preview shows through.
        resultRectView.setZOrderOnTop(true);
        resultRectView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Shares the colour preview's LayoutParams object, so the overlay always covers the same
        // area as the colour preview.
        addView(resultRectView, previewLayoutParams);

        resultShowIv = new ImageView(getContext());
        // Padding is in raw pixels, not dp.
        resultShowIv.setPadding(60, 60, 60, 60);
        addView(resultShowIv);

        setBackgroundColor(Color.TRANSPARENT);
    }



    /**
     * Both branches set MATCH_PARENT, so the colour preview fills the view in either orientation.
     */
    private FrameLayout.LayoutParams initPreviewLayoutParams() {
        FrameLayout.LayoutParams mPreviewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        if (QuavovikFaceConfig.isCameraDirectionTypeByLandscape()) {
            mPreviewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mPreviewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPreviewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return mPreviewLayoutParams;
    }

    private FrameLayout.LayoutParams initInfraredPreviewLayoutParams() {
        return new FrameLayout.LayoutParams(infrardSurfaceViewWidth, infradSurfaceViewHeight);
    }

    private void initYmFace() {
        QuavovikFaceControllerFactory faceEngineControllerFactory = new QuavovikFaceControllerFactory();
        faceController = faceEngineControllerFactory.createFaceRecognizeController(mContext);
        faceController.init();
    }

    private void initCamera() {
        if (cameraPreviewView != null) {
            cameraUtils = new TcTextureViewCameraUtils(getContext(), cameraPreviewView.getSurfaceTexture(), getDisplayOrientation());
            cameraPreviewCallback = new CameraPreviewCallback();
        }

        if (infraredCameraPreviewView != null) {
            infraredCameraUtils = new TcTextureViewCameraUtils(getContext(), infraredCameraPreviewView.getSurfaceTexture(),getDisplayOrientation());
            infraredCameraPreviewCallback = new InfraredCameraPreviewCallback();
        }
    }

    private class InfraredCameraPreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Called on every infrared frame, before the copy and before the buffer is returned.
            postInfrardCameraErrorEvent();

            // New frames are copied only while no 1:N run is active, so the frame in use is not
            // replaced mid-run.
            if (!isOneThanNThreadBusy) {
                infraredVideoData = new byte[data.length];
                // The frame is copied before the buffer is handed back to the camera, which may
                // refill that array.
                System.arraycopy(data, 0, infraredVideoData, 0, data.length);
            }
            infraredCameraUtils.addCallbackBuffer();
        }
    }

}
