package com.quavovik.face;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.limit.scope.FaceScopeLimit;
import com.quavovik.utils.camera.TcCameraVariable;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * This FrameLayout hosts the colour and infrared TextureView previews, a SurfaceView for face
 * rectangles and an ImageView for results. It drives camera init on io threads and starts and
 * stops recognition through faceController.
 */
public class QuavovikFaceRecognizeView extends FrameLayout {
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    private TcTextureViewCameraUtils cameraUtils;
    private TcTextureViewCameraUtils infraredCameraUtils;

    private TextureView cameraPreviewView;
    private TextureView infraredCameraPreviewView;
    private SurfaceView resultRectView;
    private ImageView resultShowIv;

    private AbsFaceRecognizeController faceController;

    private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;

    private int cameraVideoWidth;
    private int cameraVideoHeight;
    private int infrardSurfaceViewWidth = 1 ;
    private int infradSurfaceViewHeight = 1;

    private boolean isOpenLiveness = false;
    private boolean isOpenMirrorFlipPreview = false;
    private boolean isAutoStrartDetect = true;
    private boolean isDestoryCamera = false;
    private boolean isDrawDetectRect = true;
    private boolean isDrawFaceQuality = false;
    private boolean isDrawFaceHeadposes = false;
    private boolean isDrawFaceGenderAndAge = false;
    private boolean isDrawFaceRectCoordAndAreaSize = false;

    private boolean isDrawFaceScopeLimt = false;
    private FaceScopeLimit faceScopeLimit;

    // 启动识别流程的超时时间，默认为10s,如果为负数或者0，那么将不启动识别超时功能
    private int detectTimeoutTime = 10 * 1000;

    private int displayOrientation = 0;
    private int openCameraId = 0;

    private TrackDrawUtil trackDrawUtil;

    private TcCameraVariable.CameraDeviceMode openCameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;

    private Context mContext;
    private QuavovikVariable.FaceViewWorkMode faceViewWorkMode = QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE;

    private final Object detectLock = new Object();

    // 保存每次识别成功的最优质量的原始图片数据
    private byte[] bestFaceQualityVideoData = null;

    // 每次识别动作的最大脸部质量分数
    private int bestFaceQuality = 0;

    private CameraPreviewCallback cameraPreviewCallback;
    private InfraredCameraPreviewCallback infraredCameraPreviewCallback;

    private long infraredCameraInitStartTime;
    private long cameraInitStartTime;

    /**
     * 初始化摄像头相关流程
     */
    private void initCameraAndPreview(SurfaceTexture surface){

        // 初始化彩色摄像头
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String txt) {
                        // The start time is stored in a field and written from the io thread. It
                        // is only used here to log how long initCamera took.
                        cameraInitStartTime = System.currentTimeMillis();
                        Log.e(TAG, Thread.currentThread() + " | apply: ----------开始执行 彩色摄像头初始化流程,当前毫秒数：  " + cameraInitStartTime);
                        int colorInitResult = cameraUtils.initCamera();
                        long costTime = System.currentTimeMillis() - cameraInitStartTime;
                        Log.e(TAG, Thread.currentThread() + " |  + apply: ----------完成 彩色摄像头初始化流程。【【【总共耗时：  " + (costTime));
                        return colorInitResult;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer colorCameraInitResult) {
                        try {
                            Log.e(TAG, Thread.currentThread() + " | accept: 彩色摄像头初始化结果：  "+colorCameraInitResult);
                            // Only result codes 0 and 1 count as a successful init; any other code
                            // goes to the failure branch and is reported to the callback. Code -4
                            // gets its own message, and every other failure shares the generic
                            // one.
                            if (colorCameraInitResult == 0
                                    || colorCameraInitResult == 1){

                                // The init ran on an io thread, so the view may have been
                                // destroyed while it was still running. In that case the freshly
                                // opened camera is stopped and released instead of being attached
                                // to a surface that is going away.
                                if (isDestoryCamera){
                                    Log.e(TAG, "initCameraAndPreview:  准备执行画面预览时彩色摄像头对象已经被注销过，所以无法进行预览  "
                                            + isDestoryCamera);
                                    if (cameraUtils != null) {
                                        cameraUtils.stopCameraPreview();
                                        cameraUtils.destoryCamera();
                                    }
                                } else {
                                    // Order matters here. The surface texture is set and attached
                                    // before the preview callback is installed and the preview is
                                    // started, so frames only begin once there is a target to draw
                                    // into.
                                    cameraUtils.setSurfaceTexture(surface);
                                    cameraUtils.attachCameraForSurfaceTexture();
                                    if (isOpenMirrorFlipPreview()) {
                                        // 镜像翻转
                                        Matrix matrix = new Matrix();
                                        // This mirrors the preview horizontally about its vertical
                                        // centre line. For a width of 640 the pivot is 320, so x=0
                                        // maps to 640 and x=640 maps to 0. Integer division means
                                        // an odd width of 641 still pivots at 320.
                                        matrix.setScale(-1, 1, cameraPreviewView.getWidth() / 2, 0);
                                        cameraPreviewView.setTransform(matrix);
                                    }
                                    cameraUtils.setPreviewCallbackWithBuffer(cameraPreviewCallback);
                                    cameraUtils.startCameraPreview();
                                }

                            } else {
                                // 彩色摄像头初始化失败
                                String msg;
                                if (colorCameraInitResult == -4) {
                                    msg = "initCameraAndPreview:  彩色摄像头初始化异常，cameraId类型与传入的 不一致，并且重新执行初始化流程已达到上线，通知外部组件自行处理";
                                } else {
                                    msg = "initCameraAndPreview:  彩色摄像头初始化遭遇系统Expection异常或传入的cameraId下标大于设备摄像头数量，通知外部组件自行处理";
                                }
                                Log.e(TAG, msg);
                                if (mFaceRecognizeCallback != null) {
                                    mFaceRecognizeCallback.onColorCameraInitFailure(colorCameraInitResult, msg);
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            String msg = "initCameraAndPreview:  彩色摄像头初始化遭遇系统Expection异常:  " + e.getMessage();
                            Log.e(TAG, msg);
                            if (mFaceRecognizeCallback != null){
                                // The exception is reported with the init result code. That code
                                // can be 0 or 1 when the failure happened while setting up the
                                // preview rather than in initCamera itself.
                                mFaceRecognizeCallback.onColorCameraInitFailure(colorCameraInitResult, msg);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化红外摄像头相关流程
     */
    private void initInfraredCameraAndPreview(SurfaceTexture surface){

        // 初始化黑白摄像头
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String txt) {
                        infraredCameraInitStartTime = System.currentTimeMillis();
                        Log.e(TAG, "apply: ----------开始执行 红外摄像头初始化流程,当前毫秒数：  " + infraredCameraInitStartTime);
                        int infraredInitResult = infraredCameraUtils.initCamera();
                        long costTime = System.currentTimeMillis() - infraredCameraInitStartTime;
                        Log.e(TAG, "apply: ----------完成 红外摄像头初始化流程。【【【总共耗时：  " + (costTime));
                        return infraredInitResult;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer infraredCameraInitResult) {
                        try {
                            Log.e(TAG, "accept: 黑白摄像头初始化结果：  " + infraredCameraInitResult);
                            if (infraredCameraInitResult == 0
                                    || infraredCameraInitResult == 1){

                                // On success the infrared camera follows the same sequence as the
                                // colour one: set the surface, attach, optionally mirror, install
                                // the buffer callback, then start the preview.
                                infraredCameraUtils.setSurfaceTexture(surface);
                                infraredCameraUtils.attachCameraForSurfaceTexture();
                                if (isOpenMirrorFlipPreview()) {
                                    // 镜像翻转
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(-1, 1, infraredCameraPreviewView.getWidth() / 2, 0);
                                    infraredCameraPreviewView.setTransform(matrix);
                                }
                                infraredCameraUtils.setPreviewCallbackWithBuffer(infraredCameraPreviewCallback);
                                infraredCameraUtils.startCameraPreview();

                            } else {
                                // 红外摄像头初始化失败
                                String msg;
                                // Code -4 gets its own message. Every other non-success code,
                                // including exceptions inside initCamera, shares the generic
                                // message below.
                                if (infraredCameraInitResult == -4) {
                                    msg = "initInfraredCameraAndPreview:  黑白摄像头初始化异常，cameraId类型与传入的 不一致，并且重新执行初始化流程已达到上线，通知外部组件自行处理";
                                    Log.e(TAG, "initInfraredCameraAndPreview:  黑白摄像头初始化异常，cameraId类型与传入的 不一致，并且重新执行初始化流程已达到上线，通知外部组件自行处理");
                                } else {
                                    msg = "initInfraredCameraAndPreview:  黑白摄像头初始化遭遇系统Expection异常或传入的cameraId下标大于设备摄像头数量，通知外部组件自行处理";
                                }
                                Log.e(TAG, msg);
                                if (mFaceRecognizeCallback != null) {
                                    mFaceRecognizeCallback.onInfrardCameraInitFailure(infraredCameraInitResult, msg);
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            String msg = "initInfraredCameraAndPreview:  黑白摄像头初始化遭遇系统Expection异常:  " + e.getMessage();
                            Log.e(TAG, msg);
                            if (mFaceRecognizeCallback != null){
                                mFaceRecognizeCallback.onInfrardCameraInitFailure(infraredCameraInitResult, msg);
                            }
                        }
                    }
                });
    }

    /**
     * 注册本地广播
     */
    private void registerReceiver() {
        // The receiver is only registered for the V3 SDK type. unRegisterReceiver checks the same
        // condition, so the two calls stay paired.
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3){
            if (mContext != null && operateUserFaceReceiver != null){
                Log.e(TAG, "registerReceiver: 注册 ACTION_OPERATE_USER_FACE 本地广播---");
                LocalBroadcastManager.getInstance(mContext)
                        .registerReceiver(operateUserFaceReceiver,
                                new IntentFilter("com.brirolor.quavovik.face.operate.user.face"));
            }
        }
    }

    /**
     * 注销本地广播
     */
    private void unRegisterReceiver(){
        // This uses the same V3 and null checks as registerReceiver, so it never unregisters a
        // receiver that was never registered.
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3){
            if (mContext != null && operateUserFaceReceiver != null){
                Log.e(TAG, "registerReceiver: 注销 ACTION_OPERATE_USER_FACE 广播---");
                LocalBroadcastManager.getInstance(mContext)
                        .unregisterReceiver(operateUserFaceReceiver);
            }
        }
    }

    /**
     * 开启人脸识别预览
     */
    public void startPreview(){
        // The appSecret is masked in this log and never printed. The cameraVideoWidth printed here
        // is the value from before the reset further down.
        Log.e(TAG, "startPreview(): 阅面人脸 开始预览以及识别:  \n" +
                "人脸识别控件工作模式 = " + getFaceViewWorkMode().name() + "\n" +
                "---------- 摄像头配置 ----------\n" +
                "摄像头所搭载设备的摄像头模式 = " + openCameraDeviceMode.name()+ "\n" +
                "摄像头预览方向 = " + displayOrientation + "\n" +
                "预览画面 分辨率宽度 = " + cameraVideoWidth + "\n" +
                "预览画面 分辨率高度 = " + cameraVideoHeight + "\n" +
                "红外预览画面 分辨率宽度 = " + infrardSurfaceViewWidth + "\n" +
                "红外预览画面 分辨率高度 = " + infradSurfaceViewHeight + "\n" +
                "使用的摄像头下标cameraId = " + openCameraId + "\n" +
                "是否启用预览画面镜像翻转 = " + isOpenMirrorFlipPreview + "\n" +
                "---------- 人脸识别配置 ----------\n" +
                "是否开启活体检测 = " + isOpenLiveness() + "\n" +
                "活体检测模式 = " + getLivenessType() + "\n" +
                "是否绘制人脸框 = " + isDrawDetectRect + "\n" +
                "识别超时时间 = " + detectTimeoutTime + "\n" +
                "是否自动开启人脸识别流程：  " + isAutoStrartDetect() + "\n" +

                ((faceViewWorkMode == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) ?
                        ("---------- 人脸识别服务器配置 ----------\n" +
                        "服务端SDK 匹配阈值：  " + YmFaceClient.getInstance().getServiceRecognizeThreshold() + "\n" +
                        "服务端SDK appId：  " +  YmFaceClient.getInstance().getServiceAppId() + "\n" +
                        "服务端SDK appSecret：  " + "******" + "\n" +
                        "服务端SDK groupId：  " + YmFaceClient.getInstance().getServiceGroupId() + "\n" +
                        "服务端SDK ip地址：  " + YmFaceClient.getInstance().getServiceIpAddress())
                        : "")
        );
        // The controller is initialised first, before the result views and per-run state are
        // reset.
        faceController.init();
        resultRectView.setVisibility(VISIBLE);
        resultShowIv.setImageBitmap(null);

        // Per-run flags are cleared so results from the previous run do not carry over into the
        // new one.
        setOnceDetectFace(false);
        setOnceFaceLivenessSuccess(false);

        // The best frame and its quality score are tracked per recognition run, so both start
        // empty for each new run.
        bestFaceQualityVideoData = null;
        bestFaceQuality = 0;

        // The width is written under detectLock, so code that reads it while holding the same lock
        // sees the reset consistently.
        synchronized (detectLock){
            cameraVideoWidth = 0;
        }
        trackDrawUtil.setDrawFaceQuality(isDrawFaceQuality());
        trackDrawUtil.setDrawFaceHeadposes(isDrawFaceHeadposes());
        trackDrawUtil.setDrawGenderAndAge(isDrawFaceGenderAndAge());
        trackDrawUtil.setDrawFaceRectCoordAndAreaSize(isDrawFaceRectCoordAndAreaSize());
        // When the scope limit is off, null is passed explicitly so a limit left over from an
        // earlier run is not drawn.
        if (isDrawFaceScopeLimt()){
            trackDrawUtil.setFaceScopeLimit(faceScopeLimit);
        } else {
            trackDrawUtil.setFaceScopeLimit(null);
        }
        // Detection is switched on before the timeout is posted, so the timeout always refers to a
        // run that has already started.
        setStartDetect(true);
        postDetectFaceTimeoutEvent();
    }

    /**
     * 发送识别超时的事件
     */
    public void postDetectFaceTimeoutEvent(){
        // A timeout of 0 or less disables the timeout entirely. Each call queues another what=5
        // message, so calling this twice without cancelling leaves two timeouts pending.
        if (getDetectTimeoutTime() > 0){
            // 5 为识别超时的消息
            resultHandler.sendEmptyMessageDelayed(5, getDetectTimeoutTime());
        } else {
            Log.e(TAG, "postDetectFaceTimeoutEvent: 当前人脸识别控件 没有设置人脸超时时间，将无识别时间限制");
        }
    }

    /**
     * 取消识别超时的事件
     */
    public void cancelDetectFaceTimeoutEvent(){
        // This removes every pending what=5 message, however many have been queued.
        resultHandler.removeMessages(5);
    }
}
