/*
 * Shows a color camera preview, a small infrared preview, a transparent layer for face boxes and a
 * result icon, and runs face detection and recognition on each color preview frame. Each frame
 * goes from CameraPreviewCallback into runDetectImageData under detectLock. When the largest face
 * passes the area, scope and head-pose limits, the frame goes to one worker thread chosen by the
 * work mode (local single, local multi, server, ID card match, register), or is handled inline in
 * register-check and detect modes. Workers report by posting numbered messages to resultHandler,
 * which stops detection, resets per-run state and calls the host callbacks. isOneThanNThreadBusy
 * keeps a second worker from starting while one runs, and a delayed message 5 ends a run on
 * timeout. Cameras open when each TextureView surface becomes available, and teardown runs through
 * stopPreview when the color surface is destroyed.
 */
package com.quavovik.face;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.FaceControllerCode;
import com.quavovik.controller.QuavovikFaceControllerFactory;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.model.DetectFailureResult;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.DetectYmFaceInfoResult;
import com.quavovik.face.model.IdentificationResult;
import com.quavovik.face.model.MultiDetectResult;
import com.quavovik.face.model.RegisterResult;
import com.quavovik.face.model.TakePhotoResult;
import com.quavovik.face.model.YmFaceInfo;
import com.quavovik.face.model.faceIdentifyState.FaceIdentifyStateResult;
import com.quavovik.limit.area.FaceAreaLimit;
import com.quavovik.limit.headpose.FaceHeadPoseLimit;
import com.quavovik.limit.scope.FaceScopeLimit;
import com.quavovik.serviceFace.http.api.QuavovikInternetApi;
import com.quavovik.serviceFace.http.entity.ImageIdentificationEntity;
import com.quavovik.utils.BitmapUtil;
import com.quavovik.utils.DisplayUtil;
import com.quavovik.utils.FileUtils;
import com.quavovik.utils.camera.TcCameraVariable;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;
import com.tc.sipintercom.R;
import com.tc.sipintercom.utils.YuvToBitmapUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavovik.api.enity.YMFace;

import retrofit2.Response;

/**
 * The view must be created on a thread that has a Looper, because resultHandler is built with the
 * no-argument Handler constructor while the instance is being constructed, and it delivers every
 * result and timer message on that thread.
 */
public class QuavovikFaceRecognizeView extends FrameLayout {
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    /**
     * This flag is static, so setDebugMode on any instance turns the verbose debugLog output on or
     * off for every instance in the process, not only the one it is called on.
     */
    private static boolean IS_DEBUG = false;


    /**
     * These are the two values livenessType may hold: 0 runs liveness on the color frame, and 2
     * runs dual-camera liveness on infraredVideoData. The switches below compare against the
     * literals 0 and 2, so a change here must be repeated there.
     */
    public static final int LIVENESS_TYPE_RGB = 0;
    public static final int LIVENESS_TYPE_DOUBLE = 2;


    /**
     * This is the default for detectTimeoutTime. 10 000 ms after startPreview posts it, message 5
     * ends the run as a failure, unless a success message has removed it first.
     */
    private static final int DEFAULT_DETECT_FACE_TIMEOUT_TIME = 10 * 1000;              // 默认人脸识别超时时间
    /**
     * postColorCameraErrorEvent and postInfrardCameraErrorEvent use a literal 2000L delay of the
     * same length. A camera's frames must keep arriving within that window, or message 11 or 12
     * fires.
     */
    private static final int CAMERA_ERROR_TIMEOUT_TIME = 2 * 1000;
    /**
     * This field is static and not final, so setOpenInfrardLightSleepPlan changes it for all
     * instances. It is the delay between the first frame without a face and message 13, which asks
     * the light callback to turn the infrared light off.
     */
    private static int INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = 10 * 1000;

    /**
     * frameCount starts from this value and is set back to 0 after each success, timeout and
     * successful multi-face pass.
     */
    private static final int START_DETECT_FRAME_COUNT = 0;                              // 起始处理帧数


    /**
     * These are the message codes for resultHandler. The handler cases and the senders use the
     * matching integer literals, so renumbering a constant means changing every literal that
     * mirrors it.
     */
    private static final int MSG_DETECT_FACE_SUCESS = 0;
    private static final int MSG_SERVICE_DETECT_FACE_SUCESS = 1;
    private static final int MSG_ID_CARD_FACE_MATCH_SUCESS = 2;
    private static final int MSG_DETECT_MULTI_FACE_LIST_FACE_SUCESS = 3;
    private static final int MSG_DETECT_MULTI_FACE_FINISH = 4;
    private static final int MSG_DETECT_FACE_TIMEOUT = 5;
    private static final int MSG_DETECT_FACE_DRAW_RECT = 6;
    private static final int MSG_COLOR_CAMERA_ERROR = 11;
    private static final int MSG_INFRARD_CAMERA_ERROR = 12;
    private static final int MSG_INFRARD_LIGHT_SLEEP_PLAN = 13;


    private static final int SURFACE_VIEW_WIDGET_WIDTH = 300;


    private static final String REGISTER_TAG = "Quavovik_register";

    // 人脸识别 预览画面   主
    private TextureView cameraPreviewView;
    /**
     * The preview TextureView and resultRectView share these parameters, so both fill the layout
     * and the face boxes sit over the same area as the picture.
     */
    private FrameLayout.LayoutParams previewLayoutParams;

    /**
     * This is the measured size of the color TextureView. initCameraParma reads it once per run,
     * on the first frame, and uses it with the camera resolution to derive scaleWidthBit and
     * scaleHeightBit.
     */
    private int surfaceViewWidth, surfaceViewHeight;


    // 用户识别结果 显示控件
    private SurfaceView resultRectView;
    private ImageView resultShowIv;
    /**
     * Draws the face list carried by message 6 onto resultRectView, using the scale factors, the
     * camera size, the camera facing and the mirror flag.
     */
    private TrackDrawUtil trackDrawUtil;


    private TextureView infraredCameraPreviewView;
    /**
     * The size comes from infrardSurfaceViewWidth and infradSurfaceViewHeight, which default to
     * 1x1. The infrared preview therefore takes a single pixel until
     * setInfrardSurfaceViewWidthAndHeight gives it a larger size.
     */
    private FrameLayout.LayoutParams infraredPreviewLayoutParams;

    /**
     * Both start at 1. setInfrardSurfaceViewWidthAndHeight ignores any value of 1 or less, so
     * these can only grow.
     */
    private int infrardSurfaceViewWidth = 1, infradSurfaceViewHeight = 1;


    private boolean isOpenLiveness = false;
    /**
     * Set to 0 for color-frame liveness or 2 for dual-camera liveness. With liveness on, any other
     * value makes every worker treat the face as failing liveness.
     */
    private int livenessType = 0;           

    private boolean isOpenOcclusionMasksDetect = false; 
    /**
     * Takes effect only together with the double camera device mode, liveness on and type 2. Then
     * frames without a face arm message 13, and frames with a passing face cancel it or ask for
     * the light back on.
     */
    private boolean isOpenInfrardLightSleepPlan = true; 
    private boolean isOpenMirrorFlipPreview = false;

    private FaceLightControlCallBack faceLightControlCallBack;


    private boolean isStartRegister = false;
    private boolean isStartRegisterNotRealRegister = false;
    private boolean isStartDetect = false;
    private boolean isAutoStrartDetect = true;



    /**
     * Holds the last worker thread started. stopPreview joins it in local modes or interrupts it
     * in server mode, then drops the reference.
     */
    private Thread oneThanNThread;
    /**
     * Workers set this when they begin and clear it when they finish or bail out.
     * runDetectImageData starts no worker while it is true, and the infrared callback stops
     * replacing infraredVideoData. In multi-face mode only message 4 clears it, on the handler
     * thread, after the pass result has been delivered.
     */
    private boolean isOneThanNThreadBusy = false;


    /**
     * stopPreview sets this and onSurfaceTextureAvailable clears it. The asynchronous color camera
     * init reads it, so a camera that finishes opening after teardown is stopped and destroyed
     * instead of previewed.
     */
    private boolean isDestoryCamera = false;


    /**
     * Becomes true once message 13 has fired and the light callback was asked to switch off. The
     * next passing face clears it and asks for the light back on.
     */
    private boolean isStartInfrardLightSleepPlan = false;           // 是否开始进行红外补光灯休眠计划


    /**
     * Set on the first frame of a run that contains any face. The timeout reports it, and only
     * when it is set does bestFaceQualityVideoData go into the failure result.
     */
    private boolean isOnceDetectFace = false;                   
    /**
     * Holds the last outcome written by doRgbLivenessDetect or doDoubleLivenessDetect. A timeout
     * reports it, and success, timeout and stopPreview reset it.
     */
    private boolean isOnceFaceLivenessSuccess = false;              

    /**
     * drawFaceToSurface posts message 6 only when this is true. With false, neither face boxes nor
     * the clearing calls reach the drawing layer.
     */
    private boolean isDrawDetectRect = true;                        
    private boolean isDrawFaceQuality = false;                      
    private boolean isDrawFaceHeadposes = false;            
    private boolean isDrawFaceGenderAndAge = false;          
    private boolean isDrawFaceRectCoordAndAreaSize = false; 
    private boolean isDrawFaceScopeLimt = false;                    
    /**
     * When true, each detected face goes through checkNeedLimitFaceConfig with isAllFacePassTest
     * set to true before drawing, so every face carries its pass flag. The flag is also passed on
     * to drawFaceRectF.
     */
    private boolean isDrawFaceLimitDetectRect = false;       

    /**
     * Passed straight to faceController.registerFace. A result of -1032 is then reported as a face
     * that is already registered.
     */
    private boolean isCheckRepeatedRegistration = false;        


    /**
     * The broadcast receiver raises this when the face store changes. The next
     * setStartDetect(true) sees it, then destroys and re-initialises faceController before
     * detection is turned back on.
     */
    private boolean isNeedReInitFaceSdk = false;               
    /**
     * Stays true while that re-initialisation runs. During that time frames skip detection, the
     * receiver leaves the need flag alone, and further setStartDetect(true) calls are dropped.
     */
    private boolean isInDoingReInitFaceSdk = false;                

    private boolean isOutputGenderAndAge = false;                	

    /**
     * Each flag pairs with the limit object set in the same setter. A check runs only when its
     * flag is true and its object is non-null; otherwise that check passes.
     */
    private boolean isNeedLimitFaceArea = false;                
    private boolean isNeedLimitFaceScope = false;               
    private boolean isNeedLimitFaceHeadPose = false;           


    /**
     * When true, every color frame removes and re-posts message 11, two seconds ahead. The color
     * error callback therefore fires only after frames have stopped for that long.
     */
    private boolean isOpenColorCameraDataErrorCheck = false;    


    /**
     * postDetectFaceTimeoutEvent treats zero or a negative value as no time limit and posts no
     * timeout message.
     */
    private int detectTimeoutTime = DEFAULT_DETECT_FACE_TIMEOUT_TIME;


    /**
     * Set on the io thread when color camera init begins. The first preview frame reads it to log
     * the time from opening the camera to the first frame.
     */
    private long cameraInitStartTime;

    /**
     * runDetectImageData increments this on every analysed frame, and the result handler sets it
     * back to 0 after success, timeout and a successful multi-face pass.
     */
    private int frameCount = START_DETECT_FRAME_COUNT;


    private int displayOrientation = 0;
    /**
     * Set only through setPreviewViewSize and passed to faceScopeLimit as the frame size for the
     * scope check. Both stay 0 until the host sets them.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * The preview resolution, read from the camera helper on the first frame of a run.
     * startPreview zeroes the width under detectLock so initCameraParma reloads both values. Every
     * SDK call and result uses these two values.
     */
    private int cameraVideoWidth;
    private int cameraVideoHeight;
    private int openCameraId = 0;



    /**
     * Ratios between the view size and the camera resolution, computed in initCameraParma. Message
     * 6 passes them to the drawer to map face rectangles from camera pixels onto resultRectView.
     */
    private float scaleWidthBit, scaleHeightBit;

    private int screenWidth;
    private int screenHeight;

    private TcCameraVariable.CameraDeviceMode openCameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;

    /**
     * Selects the branch runDetectImageData takes for a passing face, how the timeout reports, and
     * whether the server image cache is cleared. It is read on camera, worker and handler threads.
     */
    private QuavovikVariable.FaceViewWorkMode faceViewWorkMode = QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE;    			
    private QuavovikVariable.DrawFaceRectFType drawFaceRectFType = QuavovikVariable.DrawFaceRectFType.NORMAL_DRAW_TYPE;


    /**
     * The camera callback holds this lock around runDetectImageData, and stopPreview holds it
     * during teardown. Teardown therefore waits for the frame being analysed, and startPreview's
     * reset of cameraVideoWidth cannot land in the middle of a frame.
     */
    private final Object detectLock = new Object();
    /**
     * LocalDetectRunnable holds this lock for its whole run, and the SDK re-init in setStartDetect
     * holds it while it destroys and re-initialises faceController. The two therefore never
     * overlap.
     */
    private final Object reInitSdkLock = new Object();


    /**
     * Holds the buffer handed to the latest color frame callback as is, with no copy.
     * takePhotoWithPreviewImageData returns this same array.
     */
    private byte[] colorVideoData = null;

    /**
     * A fresh copy of each analysed frame, made in copyCameraData. Each result, register callback
     * and the snapshot helper takes this field at the moment it is built, so it carries the most
     * recently copied frame.
     */
    private byte[] imageData; 
    /**
     * A copy of the latest infrared frame, refreshed only while no worker is busy. Each worker
     * receives the value it held when that worker was created.
     */
    private byte[] infraredVideoData = null;
    /**
     * The frame copy and the score of the best face quality seen in the run. Example: qualities
     * 40, 65 and 50 on three frames leave 65 and the second frame's copy. Success, timeout and
     * stopPreview reset both.
     */
    private byte[] bestFaceQualityVideoData = null;          
    private int bestFaceQuality = 0;             
    /**
     * Set only in ID card match mode through setIdCardFaceFeature. IDCardFaceMatchRunnable does
     * nothing while it is null or empty, and a match success or a timeout clears it.
     */
    private float[] idCardFaceFeature = null;     			


    private FaceAreaLimit faceAreaLimit = null;
    private FaceScopeLimit faceScopeLimit = null;
    private FaceHeadPoseLimit faceHeadPoseLimit = null;


    private QuavovikFaceRegisterCallback mFaceRegisterCallback;
    private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;
    private QuavovikFaceIdentifyStateCallback mFaceIdentifyStateCallback;

    private FaceRecognizePreviewStateListener faceRecognizePreviewStateListener;
    private long infraredCameraInitStartTime;


    private TcTextureViewCameraUtils cameraUtils;

    private TcTextureViewCameraUtils infraredCameraUtils;

    private InfraredCameraPreviewCallback infraredCameraPreviewCallback;
    private AbsFaceRecognizeController faceController;
    private CameraPreviewCallback cameraPreviewCallback;


    // 人脸数据库变更时，标记在本次识别流程结束后重新初始化 SDK
    private BroadcastReceiver operateUserFaceReceiver = new BroadcastReceiver() {
        // Reacts only under the V3 SDK version and in the local single, local multi or server
        // identify modes. It merely raises isNeedReInitFaceSdk; the re-init itself waits for the
        // next setStartDetect(true).
        @Override
        public void onReceive(Context context, Intent intent) {


            if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
                if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE || getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE || getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                    Log.e(TAG, "onReceive: 接收到 operateUserFaceReceiver 广播事件");

                    String action = intent.getAction();

                    if (action != null) {
                        if (action.equals("com.brirolor.quavovik.face.operate.user.face")) {
                            // Skipped while a re-init is running, so a change that arrives during
                            // re-init does not schedule another one.
                            if (!isInDoingReInitFaceSdk()) {

                                Log.e(TAG, "onReceive: 接收到 ACTION_OPERATE_USER_FACE 广播，阅面人脸数据库在识别过程中发生变更，改变isNeedReInitFaceSdk() 标志位，在本次识别流程结束后，需对功能模块重新执行初始化操作---");
                                setNeedReInitFaceSdk(true);
                            } else {
                                Log.e(TAG, "onReceive: 接收到 ACTION_OPERATE_USER_FACE 广播，但此时已处于 功能模块重新执行初始化 流程中，不重复改变标志位执行---");
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "onReceive: 接收到 ACTION_OPERATE_USER_FACE 广播，但此时不处于 人脸识别 工作模式，不执行相关逻辑---");
                }
            }
        }
    };

    /**
     * onStartPreview fires when the first color frame makes the view visible, and onStopPreview
     * fires when the color surface is destroyed.
     */
    public interface FaceRecognizePreviewStateListener {
        void onStartPreview();

        void onStopPreview();
    }

    /**
     * Each infrared frame restarts the infrared error watchdog, refreshes infraredVideoData when
     * no worker is busy, and then calls addCallbackBuffer on the helper so the buffered callback
     * goes on receiving frames.
     */
    private class InfraredCameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {


            postInfrardCameraErrorEvent();

            // While a worker runs, the copy is skipped, so the infrared frame it was given stays
            // the latest until it finishes.
            if (!isOneThanNThreadBusy) {

                infraredVideoData = new byte[data.length];
                System.arraycopy(data, 0, infraredVideoData, 0, data.length);
            }


            infraredCameraUtils.addCallbackBuffer();
        }
    }

    /* 视图及摄像头相关 */
    private Context mContext;


    /**
     * Turns worker results and timer messages into host callbacks on the thread that created the
     * view. The cases use literal numbers that match the MSG_ constants.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Local single-face success: cancel the timeout, stop detection, hide and clear
                // the box layer, reset the per-run state, then deliver the result. Detection stays
                // off until the host starts another run.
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

                    setOnceDetectFace(false);
                    setOnceFaceLivenessSuccess(false);
                    bestFaceQualityVideoData = null;
                    bestFaceQuality = 0;
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onSuccess(detectResult);
                    }
                    break;

                // Server success does the same as local success and also deletes the cached upload
                // images. The mode check here repeats the one inside clearServiceImageCache.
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

                // ID card success also clears idCardFaceFeature, so the host must set a new card
                // feature before the next match can run.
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
                    idCardFaceFeature = null;
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onIdCardFaceMatchSucess(idCardDetectResult);
                    }
                    break;

                // Per-face success in multi-face mode is delivered at once for each recognised
                // face and does not stop detection. Stopping is left to message 4 at the end of
                // the pass.
                case 3:
                    DetectResult mnModeDetectResult = (DetectResult) msg.obj;
                    // 回调给Activity
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onMultiFaceIdentifySucess(mnModeDetectResult);
                    }
                    break;

                // End of one multi-face pass. Detection stops only if at least one face was
                // recognised; otherwise the next passing frame starts a new pass. Clearing
                // isOneThanNThreadBusy after the callback is what lets that next pass begin.
                case 4:
                    MultiDetectResult res = (MultiDetectResult) msg.obj;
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
                    isOneThanNThreadBusy = false;

                    break;

                // Timeout. In the four identify modes it reports a failure and resets the run. In
                // register mode it calls registerFaceTimeout and breaks before the reset, and in
                // detect mode it only stops detection and clears the boxes.
                case 5:
                    Log.v("zty---", "handleMessage: 人脸识别超时");
                    setStartDetect(false); // 停止检测

                    resultRectView.setVisibility(View.GONE); // 隐藏结果surfaceView
                    drawFaceToSurface(null, null); // 清空画布

                    if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE ||
                            getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE ||
                            getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE ||
                            getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE) {
                        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE){
                            clearServiceImageCache();
                        }
                        if (mFaceRecognizeCallback != null) {
                            // workMode is 0 for local single or multi, 1 for server and 2 for ID
                            // card match. The failure result also carries the camera size so the
                            // best frame can be decoded.
                            int workMode = 0;
                            if(getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE){
                                workMode = 1;
                            }else if(getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE){
                                workMode = 2;
                            }
                            // bestFaceQualityVideoData is passed only if a face was seen during
                            // the run; otherwise the result gets null.
                            DetectFailureResult failureResult = new DetectFailureResult(workMode,isOnceDetectFace(),isOnceDetectFace()?bestFaceQualityVideoData:null,isOnceFaceLivenessSuccess(),cameraVideoWidth,cameraVideoHeight);
                            mFaceRecognizeCallback.onFailed(failureResult);
                        }
                    } else {
                        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE
                                && mFaceRegisterCallback != null) {
                            mFaceRegisterCallback.registerFaceTimeout();
                        }
                        break;
                    }

                    frameCount = 0;
                    setOnceDetectFace(false);
                    setOnceFaceLivenessSuccess(false);
                    bestFaceQualityVideoData = null;
                    bestFaceQuality = 0;
                    idCardFaceFeature = null;
                    break;

                // Draws the list that drawFaceToSurface posted. The clearing calls post a null
                // list, and drawFaceRectF also receives the limit-rect flag.
                case 6: {
                    List drawFaceList = (List) msg.obj;
                    trackDrawUtil.drawFaceRectF(drawFaceList, resultRectView, scaleWidthBit, scaleHeightBit, cameraVideoWidth, cameraVideoHeight, cameraUtils.getOpenCameraFacing(), isOpenMirrorFlipPreview(), false, false, getDrawFaceRectFType(),isDrawFaceLimitDetectRect());
                    break;
                }

                // No color frame arrived within the watchdog window. The pending infrared error is
                // removed so this failure produces only the color callback.
                case 11:
                    Log.e(TAG, "handleMessage: 【彩色摄像头出现异常】，关闭人脸识别-----");
                    resultHandler.removeMessages(12);
                        if (mFaceRecognizeCallback != null){
                            mFaceRecognizeCallback.onColorCameraError();
                        }
                    break;

                // Reported only in dual-camera liveness, the one setup in which
                // postInfrardCameraErrorEvent arms this message.
                case 12:
                    if (isOpenLiveness() && getLivenessType() == 2) {
                        Log.e(TAG, "handleMessage: 【黑白摄像头出现异常】，关闭人脸识别-----");
                        resultHandler.removeMessages(11);
                        if (mFaceRecognizeCallback != null){
                            mFaceRecognizeCallback.onInfrardCameraError();
                        }
                    }
                    break;

                // The sleep timer expired. The plan is marked started and the light callback is
                // asked to switch the infrared light off; checkNeedCloseInfrardLightSleepPlan
                // reverses this when a face passes.
                case 13:
                    resultHandler.removeMessages(13);
                    Log.i(TAG, "handleMessage:执行了 MSG_INFRARD_LIGHT_SLEEP_PLAN事件： 红外补光灯休眠时间 " + INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME + " 已到，通知外部组件关闭红外补光灯");
                    isStartInfrardLightSleepPlan = true;
                    if(faceLightControlCallBack != null){
                        faceLightControlCallBack.onCloseInfrardLight();
                    }
                    break;
            }
        }
    };





    public QuavovikFaceRecognizeView(Context context) {
        this(context, null);
    }

    public QuavovikFaceRecognizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. init runs before layout, so neither TextureView has a surface
     * yet, and camera start waits for onSurfaceTextureAvailable.
     */
    public QuavovikFaceRecognizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e(TAG, "QuavovikFaceRecognizeView4: 被实例化了！！");
        mContext = context;
        init();
    }


    /**
     * The order matters: initView creates the TextureViews that initCamera hands to the camera
     * helpers, and trackDrawUtil and faceController must exist before startPreview or the first
     * frame uses them.
     */
    private void init() {
        Log.e(TAG, "init: QuavovikFaceRecognizeView4 正在执行初始化工作！");
        // 获取屏幕高宽
        screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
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

    /**
     * Children stack in the order they are added: color preview, infrared preview, then the box
     * layer, which uses setZOrderOnTop and a translucent format to draw above the video, and last
     * the result icon.
     */
    private void initView() {
        // 摄像头预览视图
        previewLayoutParams = initPreviewLayoutParams();
        cameraPreviewView = new TextureView(getContext());
        cameraPreviewView.setSurfaceTextureListener(new CameraTextureListener());
        addView(cameraPreviewView, previewLayoutParams);

        // 红外摄像头预览视图
        infraredPreviewLayoutParams = initInfraredPreviewLayoutParams();
        infraredCameraPreviewView = new TextureView(getContext());
        infraredCameraPreviewView.setSurfaceTextureListener(new InfraredCameraTextureListener());
        addView(infraredCameraPreviewView, infraredPreviewLayoutParams);

        resultRectView = new SurfaceView(getContext());
        resultRectView.setZOrderOnTop(true);
        resultRectView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        addView(resultRectView, previewLayoutParams);

        resultShowIv = new ImageView(getContext());
        resultShowIv.setPadding(60, 60, 60, 60);
        addView(resultShowIv);

        setBackgroundColor(Color.TRANSPARENT);
    }



    /**
     * Both branches set MATCH_PARENT, so the landscape setting gives the same parameters as
     * portrait.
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

    /**
     * Builds the controller through the factory and initialises it. runDetectImageData calls this
     * again when it finds faceController null.
     */
    private void initYmFace() {
        QuavovikFaceControllerFactory faceEngineControllerFactory = new QuavovikFaceControllerFactory();
        faceController = faceEngineControllerFactory.createFaceRecognizeController(mContext);
        faceController.init();
    }

    /**
     * At this point the TextureView surfaces are still null. The helpers receive the real
     * SurfaceTexture later, through setSurfaceTexture in the asynchronous init flows.
     */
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

    /**
     * 初始化摄像头相关流程
     */
    private void initCameraAndPreview(SurfaceTexture surface){

        // 初始化彩色摄像头
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Function<String, Integer>() {
                    // Opens the color camera on an io thread and passes its integer result code to
                    // the subscriber, which attaches the preview or reports the failure.
                    @Override
                    public Integer apply(String txt) {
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
                            // Codes 0 and 1 count as success. -4 gets its own message, and every
                            // other code is reported through onColorCameraInitFailure with the
                            // generic message.
                            if (colorCameraInitResult == 0
                                    || colorCameraInitResult == 1){

                                // stopPreview may have run while the camera was opening. In that
                                // case the freshly opened camera is stopped and destroyed rather
                                // than attached and previewed.
                                if (isDestoryCamera){
                                    Log.e(TAG, "initCameraAndPreview:  准备执行画面预览时彩色摄像头对象已经被注销过，所以无法进行预览  "
                                            + isDestoryCamera);
                                    if (cameraUtils != null) {
                                        cameraUtils.stopCameraPreview();
                                        cameraUtils.destoryCamera();
                                    }
                                } else {
                                    cameraUtils.setSurfaceTexture(surface);
                                    cameraUtils.attachCameraForSurfaceTexture();
                                    // Mirrors by scaling x by -1 around the view's horizontal
                                    // centre. Example: for a view 800 pixels wide the pivot is
                                    // x=400, so pixel 100 is drawn at 700.
                                    if (isOpenMirrorFlipPreview()) {
                                        // 镜像翻转
                                        Matrix matrix = new Matrix();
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
                    // The same flow for the infrared camera. It does not read isDestoryCamera, and
                    // a -4 result logs its message twice.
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
        // Registration happens only under V3, the same condition unRegisterReceiver checks, so the
        // two calls stay paired across SDK versions.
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
        // Starts one detection run: reset the per-run state, push the drawing options into
        // trackDrawUtil, enable detection and arm the timeout. onSurfaceTextureAvailable calls it
        // when isAutoStrartDetect is true; otherwise the host calls it.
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
        // Re-initialises the controller for the run, because stopPreview destroys it.
        faceController.init();
        resultRectView.setVisibility(VISIBLE);
        resultShowIv.setImageBitmap(null);

        setOnceDetectFace(false);
        setOnceFaceLivenessSuccess(false);

        bestFaceQualityVideoData = null;
        bestFaceQuality = 0;

        // Zeroing the width under detectLock makes initCameraParma reload the preview size and the
        // scale factors on the next frame, without racing a frame that is being analysed.
        synchronized (detectLock){
            cameraVideoWidth = 0;
        }
        trackDrawUtil.setDrawFaceQuality(isDrawFaceQuality());
        trackDrawUtil.setDrawFaceHeadposes(isDrawFaceHeadposes());
        trackDrawUtil.setDrawGenderAndAge(isDrawFaceGenderAndAge());
        trackDrawUtil.setDrawFaceRectCoordAndAreaSize(isDrawFaceRectCoordAndAreaSize());
        if (isDrawFaceScopeLimt()){
            trackDrawUtil.setFaceScopeLimit(faceScopeLimit);
        } else {
            trackDrawUtil.setFaceScopeLimit(null);
        }
        // Under V3, setStartDetect(true) flips the flag asynchronously, so the first frames after
        // this call may still skip analysis. The timeout is counted from here regardless.
        setStartDetect(true);
        postDetectFaceTimeoutEvent();
    }

    /**
     * 发送识别超时的事件
     */
    public void postDetectFaceTimeoutEvent(){
        // Each call queues a new message 5. Calling it again without cancelDetectFaceTimeoutEvent
        // leaves the earlier delayed message queued as well.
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
        resultHandler.removeMessages(5);
    }  //人脸检测坐标位置限制范围

    /**
     * 停止预览的同时停止人脸检测并重置相应的状态
     */
    public void stopPreview() {
        // Teardown order: cancel the timers, clear the re-init flags, then under detectLock
        // release the color camera, reset the run state, join or interrupt the worker, and destroy
        // faceController after the worker step.
        Log.e(TAG, "$$$$$$$$$$$$$$$$$$ stopPreview: 阅面人脸 停止阅览以及识别 开始结束流程 $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");

        // If stop comes before the first frame, the view is still INVISIBLE from
        // onSurfaceTextureAvailable, so it is made visible again.
        if (this.getVisibility() != VISIBLE) {
            Log.v("face---", "stopPreview: 人脸预览实时帧数据还没回调就要停止人脸识别，恢复显示状态");
            this.setVisibility(VISIBLE);
        }

        Log.v("face---", "stopPreview: 移除人脸识别超时");
        //移除人脸识别超时
        resultHandler.removeMessages(5);
        //移除人脸识别彩色摄像头异常数据超时
        resultHandler.removeMessages(11);
        //移除人脸识别红外摄像头异常数据超时
        resultHandler.removeMessages(12);

        //设置标志位，表明不再需要重新初始化人脸识别资源
        setNeedReInitFaceSdk(false);
        setInDoingReInitFaceSdk(false);

        // Taking detectLock makes teardown wait until any frame currently inside
        // runDetectImageData has finished.
        synchronized (detectLock) {
            //停止摄像头实时帧回调并释放摄像头资源
            if (cameraUtils != null) {
                cameraUtils.stopCameraPreview();
                cameraUtils.destoryCamera();
                isDestoryCamera = true;
            }

            //停止人脸检测动作
            setStartDetect(false);
            //还原 是否是第一次检测到人脸
            setOnceDetectFace(false);
            //还原 是否是通过验证的第一次检测到人脸
            setOnceFaceLivenessSuccess(false);
            //还原 红外休眠计划标志位
            isStartInfrardLightSleepPlan = false;
            //还原最好视频数据数据
            bestFaceQualityVideoData = null;
            //还原最好视频质量
            bestFaceQuality = 0;

            // Local modes join the worker so its SDK calls finish before faceController.destory.
            // Server mode interrupts it instead of waiting for the network request.
            if (oneThanNThread != null) {
                try {
                    if (getFaceViewWorkMode() != QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                        Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行join() 操作,等待线程结束本次本地SDK识别流程");
                        //如果不是服务端人脸识别，则需要等待人员识别线程的本次识别流程结束
                        oneThanNThread.join();
                    } else if (getFaceViewWorkMode() != QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE) {
                        Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行interrupt() 操作,立刻结束本次服务端识别流程");
                        //如果是服务端人脸识别 是强制停止线程
                        oneThanNThread.interrupt();
                    } else {
                        Log.e(TAG, "stopPreview: 结束识别： 当前的工作模式为人脸探测模式，无需执行线程停止操作");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "stopPreview: oneThanNThread 执行join() 操作 失败:  " + e.getMessage());
                }
                // Clearing the reference means a later stopPreview with no new worker skips this
                // step.
                oneThanNThread = null;
            }

            if (faceController != null) {
                faceController.destory();
                Log.e(TAG, "stopPreview: 注销阅面人脸SDK功能模块帮助类，释放资源");
            }
        }
    }

    /**
     * 停止红外摄像头帧数据回调，并释放资源
     */
    public void stopInfraredCameraPreview() {
        //关闭红外摄像头帧数据回调
        if (infraredCameraUtils != null) {
            infraredCameraUtils.stopCameraPreview();
            infraredCameraUtils.destoryCamera();
        }
    }

    /**
     * 彩色摄像头回调数据错误检测事件
     */
    private void postColorCameraErrorEvent() {
        // A watchdog: each frame removes message 11 and posts it again. Example: with frames every
        // 66 ms the message keeps moving ahead and never fires; a 2 s gap between frames lets it
        // through.
        if (isOpenColorCameraDataErrorCheck()) {
            resultHandler.removeMessages(11);
            resultHandler.sendEmptyMessageDelayed(11, 2000L);
            debugLog(TAG, "postColorCameraErrorEvent: 发布 彩色摄像头错误超时事件----");
        }
    }

    /**
     * 显示彩色摄像头数据数组
     *
     * @param playload 数据
     * @return 数据
     */
    private String getCameraDataString(byte[] playload) {
        // Reads indices 0 through 10, so the payload must hold at least 11 bytes.
        StringBuilder sb = new StringBuilder();
        sb.append("下标0: ");
        sb.append(playload[0]).append(" 下标1：");
        sb.append(playload[1]).append(" 下标2：");
        sb.append(playload[2]).append(" 下标3：");
        sb.append(playload[3]).append(" 下标4：");
        sb.append(playload[4]).append(" 下标5：");
        sb.append(playload[5]).append(" 下标6：");
        sb.append(playload[6]).append(" 下标7：");
        sb.append(playload[7]).append(" 下标8：");
        sb.append(playload[8]).append(" 下标9：");
        sb.append(playload[9]).append(" 下标10：");
        sb.append(playload[10]);

        return sb.toString();
    }

    /**
     * 红外摄像头回调数据错误检测事件
     */
    private void postInfrardCameraErrorEvent() {
        // The same watchdog for infrared frames, armed only in dual-camera liveness, where the
        // infrared camera is opened.
        if (isOpenLiveness() && (getLivenessType() == 2)) {
            resultHandler.removeMessages(12);
            resultHandler.sendEmptyMessageDelayed(12, 2000L);
        }
    }

    /**
     * 执行图像数据人脸识别 并绘制相应状态下的人脸框
     *
     * @param data 相机帧数据
     */
    private void runDetectImageData(final byte[] data) {
        // With no controller, the frame is dropped after rebuilding it, and the next frame is
        // analysed with the new one.
        if (faceController == null) {
            //重新初始化人脸SDK
            initYmFace();
            return;
        }
        if (++this.frameCount >= 0) {//刚开始检测的前几帧数据有问题 丢弃前几帧数据 如果需要跳过的帧数更多，请修改此条件表达式
            //拷贝数据
            copyCameraData(data);

            // Detection, quality and the workers use the rotated frame returned here, while
            // cameraVideoWidth and cameraVideoHeight are passed on unchanged.
            final byte[] rightAngleData = faceController.convertVideoDataRightAngle(data, cameraVideoWidth, cameraVideoHeight);

            debugLog("runDetectImageData: 开始执行多人脸探测--------------");

            final List<YMFace> faceInfos = faceController.runFaceDetect(rightAngleData,
                    cameraVideoWidth,
                    cameraVideoHeight,
                    QuavovikFaceConfig.getDetectOration());

            debugLog("runDetectImageData: 结束执行多人脸探测***************");

            // Face branch: report the face count state, mark each face's limit pass flag if
            // requested, draw, then hand the largest face to a worker if one is free.
            if (faceInfos != null && faceInfos.size() > 0) {

                //是否能识别到人脸状态回调 单人脸为1 多人脸为2
                if (mFaceIdentifyStateCallback != null) {
                    // The second value of the state is 1 for exactly one face and 2 for two or
                    // more.
                    mFaceIdentifyStateCallback.onInFaceDetectStateResult(
                            new Pair<>(true, new FaceIdentifyStateResult(true, faceInfos.size() == 1 ? 1 : 2)));
                }

                //如果没有直接关闭人脸框的动作
                if (isDrawFaceLimitDetectRect()) {
                    //如果我们要在人脸识别区域底部绘制人脸区域限制矩形时，我们必须保证几个人脸区域小于面积大小限制范围和不在有效人脸检测区域中的人脸不允许进行识别动作
                    for (YMFace faceMulti : faceInfos) {
                        //遍历所有的人脸，判断是否是符合规范的人脸
                        checkNeedLimitFaceConfig(faceMulti, true);
                    }
                }

                //绘制人脸信息到屏幕，人脸框状态不变。
                drawFaceToSurface(faceInfos, rightAngleData);

                if (!isOnceDetectFace()) {//如果如果是第一次检测到人脸 //检测到的第一次人脸，收集人脸信息质量最好的一次
                    setOnceDetectFace(true);
                }

                // A worker is considered only when none is busy and detection is on. Otherwise the
                // frame is just drawn.
                if (!isOneThanNThreadBusy && isStartDetect()) {//如果当前或者之前的识别步骤已经执行完毕 ，那么允许执行人脸识别动作

                    // Chooses the face with the widest box, rect[2]. Because of <=, ties go to the
                    // later index. Example: widths 80, 120 and 120 give index 2.
                    int max = 0; //找到人脸框宽度最大的人脸选项
                    for (int i = 1; i < faceInfos.size(); i++) {
                        if (faceInfos.get(max).getRect()[2] <= faceInfos.get(i).getRect()[2]) {
                            max = i;
                        }
                    }

                    //计算人脸图像识最好质量信息 默认只收集第一次检测到人脸的数据
                    if (isOnceDetectFace()) {
                        YMFace faceInfo = faceInfos.get(max);
                        if (null != faceInfo) {
                            // Quality is scored on the rotated frame, but the frame kept as best
                            // is the unrotated imageData copy, which the failure result reports
                            // with the camera size.
                            int curFaceQuality = faceController.getFaceQuality(rightAngleData, cameraVideoWidth, cameraVideoHeight, faceInfo.getLandmarks(), max);
                            if (curFaceQuality > bestFaceQuality) {
                                bestFaceQualityVideoData = imageData;
                                bestFaceQuality = curFaceQuality;
                            }
                        } else {
                            Log.e(TAG, "runDetectImageData: 无法正常获取最大人脸的 faceQuality，无法记录人脸质量最好的一帧视频帧数据");
                        }
                    }

                    //检测是否需要限制人脸位置和人脸大小 如果不需要限制都直接通过
                    boolean passLimitFaceChkek = checkNeedLimitFaceConfig(faceInfos.get(max), false);

                    //如果符合之前设定的人脸识别面积大小和位置坐标限制
                    if (passLimitFaceChkek) {

                        //检测到有效人脸，取消红外休眠计划
                        checkNeedCloseInfrardLightSleepPlan();

                        // The four worker modes each get a new Thread. Register checks and
                        // detect-mode reporting run inline inside this frame callback, holding
                        // detectLock.
                        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE) {
                            // The worker receives the current infraredVideoData reference, so its
                            // dual liveness uses the infrared frame that was latest when it was
                            // created.
                            oneThanNThread = new Thread(new LocalDetectRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("本地人脸识别-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE) {
                            oneThanNThread = new Thread(new LocalMultiDetectRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("本地多人脸识别-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                            oneThanNThread = new Thread(new ServiceDetectRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("服务器版人脸识别-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE) {
                            oneThanNThread = new Thread(new IDCardFaceMatchRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("人证比对-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE) {   //人脸注册模式
                            // Register mode only checks the frame here. The actual registration
                            // thread starts inside checkFaceCanRegister, once the host has set
                            // isStartRegister.
                            checkFaceCanRegister(faceInfos, max, rightAngleData);
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE) {   //人脸探测模式
                            dealFaceDetectInfo(faceInfos, max, rightAngleData);
                        }

                    } else {
                        debugLog("runDetectImageData: 识别到人脸，但是该人脸没有通过设定的人脸面积大小限制和坐标范围限制：  " + data.length);
                    }

                }
            } else {
                // No-face branch: report state false with count 0, tell register mode it cannot
                // start, clear the boxes, and possibly arm the infrared light sleep plan.
                debugLog("runDetectImageData: 识别不到人脸，该帧图像数据大小：  " + data.length);

                if (mFaceIdentifyStateCallback != null) {
                    mFaceIdentifyStateCallback.onInFaceDetectStateResult(
                            new Pair<>(false, new FaceIdentifyStateResult(false, 0)));
                }

                if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE) {  //人脸注册模式
                    if (null != mFaceRegisterCallback) {
                        //是否通过人脸注册检测的回调
                        mFaceRegisterCallback.canStartRegister(false, "没有检测到人脸");
                    }
                }

                //当前多帧 都发现没有人脸clear列表中的人脸框
                drawFaceToSurface(null, null);

                //检查是否进行了当前是否需要开始休眠
                checkNeedStartInfrardLightSleepPlan();

            }
        } else {
            debugLog("runDetectImageData: 相机即将启动人脸识别，该帧图像数据大小：  " + data.length + "  已接收的帧数：  " + this.frameCount);
        }
    }

    /**
     * 可以重新启动红外休眠计划 如果条件符合 发送延时事件开启红外休眠计划
     */
    private void checkNeedStartInfrardLightSleepPlan() {
        //当前状态是否符合开启红外休眠计划
        //1.双摄像头模式
        //2.开启活体且活体类型为2
        //3.休眠计划尚未启动且没有待执行的休眠计划事件
        if (isOpenInfrardLightSleepPlan()
                && (getOpenCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE)
                && isOpenLiveness()
                && (getLivenessType() == 2)
                && !isStartInfrardLightSleepPlan
                && !resultHandler.hasMessages(13)) {
            // The hasMessages check above keeps empty frames from pushing the timer back, so the
            // plan fires a fixed delay after the first empty frame. Example: with 10 000 ms, faces
            // gone at t=0 give light-off at t=10 s while empty frames keep arriving.
            resultHandler.sendEmptyMessageDelayed(13, INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME);
            Log.i(TAG, "checkNeedStartInfrardLightSleepPlan: 发布了 MSG_INFRARD_LIGHT_SLEEP_PLAN 事件,延时 " + INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME + " 后启动休眠计划");
        }
    }


    /**
     * 取消红外休眠计划，如果已经进入休眠则通知开启红外补光灯
     */
    private void checkNeedCloseInfrardLightSleepPlan() {
        //当前状态是否符合红外休眠计划
        //1.双摄像头模式
        //2.开启活体且活体类型为2
        if (isOpenInfrardLightSleepPlan()
                && (getOpenCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE)
                && isOpenLiveness()
                && (getLivenessType() == 2)) {
            //移除待执行的红外休眠计划事件
            if (resultHandler.hasMessages(13)) {
                // A passing face cancels the pending plan. If the light had already been switched
                // off, it asks for it back on, and the next empty frame may arm the plan again.
                resultHandler.removeMessages(13);
                Log.i(TAG, "checkNeedCloseInfrardLightSleepPlan: 移除了 MSG_INFRARD_LIGHT_SLEEP_PLAN 事件");
            }
            if (isStartInfrardLightSleepPlan) {
                debugLog("checkNeedCloseInfrardLightSleepPlan: 通知外部组件开启红外补光灯------");
                if (faceLightControlCallBack != null) {
                    faceLightControlCallBack.onOpenInfrardLight();
                }
                isStartInfrardLightSleepPlan = false;
            }
        }
    }

    /**
     * 检查当前人脸是否符合检测规范
     *
     * @param maxFaces          当前人脸框信息
     * @param isAllFacePassTest true 遍历所有人脸时调用 false 对最大人脸调用
     * @return 是否通过检测 true 检测通过 可以进行下一步操作 false 数据异常，不能下一步操作
     */
    private boolean checkNeedLimitFaceConfig(YMFace maxFaces, boolean isAllFacePassTest) {

        //最大人脸框左上角X坐标
        float maxFaceTopLeftX = maxFaces.getRect()[0];
        //最大人脸框左上角Y坐标
        float maxFaceTopLeftY = maxFaces.getRect()[1];
        //最大人脸框的宽度
        float maxFaceRectWith = maxFaces.getRect()[2];
        //最大人脸框的高度
        float maxFaceRectHeight = maxFaces.getRect()[3];
        //最大人脸框面积大小
        float maxFaceRectArea = maxFaceRectWith * maxFaceRectHeight;

        debugLog("本帧视频帧数据 最大人脸框,TrackId为： " + maxFaces.getTrackId() + " 的 左上角 X轴： " + maxFaceTopLeftX + " Y轴： " + maxFaceTopLeftY
                + " 宽度： " + maxFaceRectWith + " 高度： " + maxFaceRectHeight + "  面积大小： " + maxFaceRectArea);

        //本次检测通过受限条件判断
        boolean detectPass = false;

        // Multi-face mode always passes here without setting the flag. Detect mode passes early
        // only for the largest-face call (isAllFacePassTest false), so its per-face drawing pass
        // still runs the checks below.
        if (((getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE)
                || (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE))
                && (getFaceViewWorkMode() != QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE
                || !isAllFacePassTest)) {

            //返回 可以进行人脸识别动作
            return true;
        }

        //判断是否需要限制人脸面积大小
        boolean passLimitFaceAreaChkek = checkNeedLimitFaceArea(maxFaceRectArea);

        //判断是否需要限制人脸所在位置坐标
        boolean passLimitFaceScopeChkek = checkNeedLimitFaceScope(maxFaceTopLeftX, maxFaceTopLeftY, maxFaceRectWith, maxFaceRectHeight);

        //判断是否需要限制人脸头部姿态比对
        boolean passLimitFaceHeadPoseChkek = checkNeedLimitFaceHeadPose(maxFaces.getHeadpose());

        debugLog("本次 人脸框面积大小限制检测结果： " + passLimitFaceAreaChkek
                + " | 人脸框坐标范围限制检测结果： " + passLimitFaceScopeChkek + " | 人脸框头部转向范围限制检测结果: " + passLimitFaceHeadPoseChkek);

        // All three checks must pass. Each one returns true when its flag is off or its limit
        // object is null.
        if (passLimitFaceAreaChkek
                && passLimitFaceScopeChkek
                && passLimitFaceHeadPoseChkek) {
            detectPass = true;
        }

        // The verdict is stored on the face as the text true or false, and the face list carries
        // it to the drawing layer.
        maxFaces.setCustomStr(detectPass + "");

        //返回 本次检测通过受限条件判断
        return detectPass;
    }

    /**
     * 检查当前人脸面积大小是否符合限制范围
     *
     * @param faceRectArea 当前人脸的面积大小
     * @return 是否符合范围 true 符合 false 不符合
     */
    private boolean checkNeedLimitFaceArea(float faceRectArea) {
        //判断是否需要限制人脸面积大小
        if (isNeedLimitFaceArea()) {

            if ((getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE)
                    && (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE)) {
                //返回 可以进行人脸识别动作
                return true;
            }

            // The limit returns a Pair whose first element is the Boolean verdict. The whole Pair
            // goes to the state callback before first is unboxed and returned.
            if (faceAreaLimit != null) {
                //检测面积大小是否符合限制范围
                Pair checkFaceSizeInRanage = faceAreaLimit.checkFaceSizeInRanage(faceRectArea);

                if (mFaceIdentifyStateCallback != null) {
                    mFaceIdentifyStateCallback.onInLimitFaceAreaSizeStateResult(checkFaceSizeInRanage);
                }

                return (Boolean) checkFaceSizeInRanage.first;
            }
        }
        return true;
    }

    /**
     * 检查当前人脸xywh 是否符合范围
     *
     * @param maxFaceTopLeftX  当前人脸xywh信息
     * @param maxFaceTopLeftY  当前人脸xywh信息
     * @param maxFaceRectWith  当前人脸xywh信息
     * @param maxFaceRectHeight 当前人脸xywh信息
     * @return 是否符合范围 true 符合 false 不符合
     */
    private boolean checkNeedLimitFaceScope(float maxFaceTopLeftX,
                                            float maxFaceTopLeftY,
                                            float maxFaceRectWith,
                                            float maxFaceRectHeight) {
        //判断是否需要限制人脸所在位置坐标
        if (isNeedLimitFaceScope()) {

            if ((getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE)
                    && (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE)
            ) {

                //返回 可以进行人脸识别动作
                return true;
            }

            // The scope is checked against previewWidth and previewHeight from setPreviewViewSize,
            // not against the camera resolution. Until the host sets them, both are 0.
            if (faceScopeLimit != null) {
                //检测坐标范围是否符合限制范围
                Pair checkFaceSizeInRanage = faceScopeLimit.checkFaceRectInRange(maxFaceTopLeftX,
                        maxFaceTopLeftY,
                        maxFaceRectWith,
                        maxFaceRectHeight,
                        getPreviewWidth(),
                        getPreviewHeight());

                if (mFaceIdentifyStateCallback != null) {
                    mFaceIdentifyStateCallback.onInLimitFaceScopeStateResult(checkFaceSizeInRanage);
                }

                return (Boolean) checkFaceSizeInRanage.first;
            }
        }
        return true;
    }

    /****************************************************  内部业务逻辑  ************************************************************/

    /**
     * 头部姿态策略限制：headPose 需为 3 个角度值，不符合要求时不做限制
     */
    private boolean checkNeedLimitFaceHeadPose(float[] headPose) {
        if (isNeedLimitFaceHeadPose()) {
            // Multi-face and detect modes pass the head-pose check without looking at the angles.
            if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE
                    || getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE) {
                return true;
            }
            // Only an array of exactly three angles is checked. A null array or any other length
            // is logged and passes.
            if (headPose != null && headPose.length == 3) {
                if (faceHeadPoseLimit != null) {
                    Pair pair = faceHeadPoseLimit.checkFaceHeadPoseInRange(headPose[0], headPose[1], headPose[2]);
                    if (mFaceIdentifyStateCallback != null) {
                        mFaceIdentifyStateCallback.onInLimitFaceHeadPoseStateResult(pair);
                    }
                    return (Boolean) pair.first;
                }
                return true;
            }
            debugLog("checkNeedLimitFaceHeadPose: 传入的人脸框头部转向数据不符合要求,无法进行策略限制: "
                    + (headPose != null ? Arrays.toString(headPose) : "数据为null"));
        }
        return true;
    }

    private void copyCameraData(byte[] cameraData) {
        debugLog("===== copyCameraData: 开始执行人脸识别 摄像头预览数据数组复制，用于外部组件获取实时截图=======");
        // A new array on every frame, so the imageData references already handed to earlier
        // results keep their contents.
        imageData = new byte[cameraData.length];
        System.arraycopy(cameraData, 0, imageData, 0, cameraData.length);
        debugLog("+++++ copyCameraData: 完成摄像头预览数据数组复制  :" + imageData.length + " ++++++++");
        cameraUtils.setPreviewVideoData(imageData);
    }

    private byte[] copyCameraDataForIdentify(byte[] cameraData) {
        // Null input stays null. A worker created before any infrared frame therefore gets null,
        // and dual liveness then fails.
        if (cameraData != null) {
            byte[] copyData = new byte[cameraData.length];
            System.arraycopy(cameraData, 0, copyData, 0, cameraData.length);
            return copyData;
        }
        return null;
    }

    /**
     * 通过序列化深拷贝列表，失败时返回null
     */
    public static <T> List<T> deepCopy(List<T> src) {
        // Round-trips the list through Java serialization, so every element must be Serializable.
        // Otherwise writeObject throws NotSerializableException, an IOException, and the method
        // returns null.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            new ObjectOutputStream(byteOut).writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            return (List<T>) new ObjectInputStream(byteIn).readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean doRgbLivenessDetect(byte[] imageData, float[] landmarks, int index) {
        debugLog(TAG, "----------doRgbLivenessDetect: 可见光活体检测开始");
        boolean livenessResult = faceController.runLivenessDetect(imageData, cameraVideoWidth, cameraVideoHeight,
                landmarks, index);
        debugLog(TAG, "----------doRgbLivenessDetect: 可见光活体检测结束 结果：  " + livenessResult);
        // The outcome overwrites isOnceFaceLivenessSuccess, so a timeout reports the last liveness
        // result of the run.
        setOnceFaceLivenessSuccess(livenessResult);
        return livenessResult;
    }

    private boolean doDoubleLivenessDetect(float[] landmarks, byte[] infraredData, int index) {
        // Null infrared data fails at once and leaves isOnceFaceLivenessSuccess as it was.
        if (infraredData != null) {
            boolean livenessResult = faceController.runLivenessDetectInfrared(infraredData, cameraVideoWidth,
                    cameraVideoHeight, landmarks, index);
            debugLog(TAG, "----------doDoubleLivenessDetect: 双目活体检测 结果：  " + livenessResult);
            setOnceFaceLivenessSuccess(livenessResult);
            return livenessResult;
        }
        debugLog(TAG, "----------doDoubleLivenessDetect: 双目活体检测 失败： 本次活体检测流程的红外摄像头视频帧数据为null,无法检测");
        return false;
    }

    private boolean doOcclusionMasksCheck(byte[] imageData, float[] landmarks, int index) {
        // The controller's result is returned unchanged. Callers stop the attempt on false only
        // when mask detection is turned on.
        boolean hasMask = faceController.checkOcclusionMasks(imageData, cameraVideoWidth, cameraVideoHeight,
                landmarks, index);
        debugLog(TAG, "----------doOcclusionMasksCheck: 该帧图像 人脸有没有佩戴口罩：" + hasMask);
        return hasMask;
    }

    /**
     * YUV数据转Bitmap，按显示方向旋转后保存到服务端识别缓存目录，保存失败返回null
     */
    private File saveYuvDataToBitmapFile(byte[] imageData) {
        // Converts using the unrotated camera size, rotates by displayOrientation when it is not
        // 0, then writes a JPEG into the server cache folder, which clearServiceImageCache empties
        // after success or timeout.
        debugLog("-------------开始执行YUV转Bitmap---------------------");
        Bitmap bitmap = YuvToBitmapUtil.getInstance().convertYuvToBitmap(imageData, cameraVideoWidth, cameraVideoHeight);
        debugLog("%%%%%%%%%%%%%完成执行YUV转Bitmap%%%%%%%%%%%%%%%%%%%%%%");
        debugLog("-------------开始执行 Bitmap进行旋转---------------------");
        if (getDisplayOrientation() != 0) {
            bitmap = BitmapUtil.rotaingImageView(getDisplayOrientation(), bitmap);
        }
        debugLog("%%%%%%%%%%%%%完成执行 Bitmap进行旋转%%%%%%%%%%%%%%%%%%%%%%");
        debugLog("-------------开始执行 Bitmap 保存到File---------------------");
        // The name is the current time in milliseconds, a dash, the bitmap's hash code in hex and
        // .jpg, which keeps uploads in the same millisecond apart.
        String fileName = System.currentTimeMillis() + "-" + Integer.toHexString(bitmap.hashCode()) + ".jpg";
        File file = new File(YmFaceClient.getInstance().getQuavovikServiceDetectCacheFacePath(), fileName);
        FileUtils.checkFileAndMakeDirs(file);
        boolean saveSuccess = BitmapUtil.saveBitmap(bitmap, file);
        debugLog("%%%%%%%%%%%%%完成执行 Bitmap 保存到File%%%%%%%%%%%%%%%%%%%%%%");
        if (saveSuccess) {
            return file;
        }
        return null;
    }

    private void checkFaceCanRegister(List<YMFace> mFaceList, int index, byte[] imageData) {
        // Only a frame with exactly one face can register. With one face the largest-face loop
        // never runs, so index is 0.
        if (mFaceList.size() == 1) {//人脸不是多人脸
            YMFace mYMFace = mFaceList.get(index);
            if(mYMFace != null) {
                // Head pose must be within 15 degrees on all three axes, and then face quality
                // must be above 0.
                if (checkFaceDirection(mYMFace)) {
                    //获取人脸图像质量值
                    int faceQuality =
                            faceController.getFaceQuality(imageData, cameraVideoWidth, cameraVideoHeight,
                                    mYMFace.getLandmarks(), index);
                    if (faceQuality > 0) {
                        debugLog("Quavovik_register", "所有验证通过，允许执行注册流程  faceQuality:  " + faceQuality + " ---------");
                        if (mFaceRegisterCallback != null) {
                            mFaceRegisterCallback.canStartRegister(true, "");
                        }
                        // canStartRegister(true) is sent on every qualifying frame. The register
                        // worker starts only after the host sets isStartRegister, and it gets this
                        // same frame and face.
                        if (isStartRegister()) {
                            //保证index人脸相关流程与imageData 处于同一帧数据
                            oneThanNThread = new Thread(new RegisterFaceRunnable(index, imageData, mYMFace));
                            oneThanNThread.start();
                        }
                    } else {
                        debugLog("Quavovik_register", "待注册的人脸质量过低  faceQuality:  " + faceQuality + "--------- ");
                        if (mFaceRegisterCallback != null) {
                            mFaceRegisterCallback.canStartRegister(false, "");
                        }
                    }
                } else {//人脸头部姿态不属于标准头部姿态范围
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.canStartRegister(false, mContext.getString(R.string.register_failure_headpose_not_normal));
                    }
                }
            } else {
                debugLog("Quavovik_register", "注册流程异常，无法获取到 人脸YMFace 实例-------");
                if (mFaceRegisterCallback != null) {
                    mFaceRegisterCallback.canStartRegister(false, "");
                }
            }
        } else {//多人脸
            if (mFaceRegisterCallback != null) {
                mFaceRegisterCallback.canStartRegister(false, mContext.getString(R.string.register_failure_more_than_one_face));
            }
        }
    }

    private void dealFaceDetectInfo(List<YMFace> faceList, int index, byte[] imageData) {
        // Builds a plain list of track id, rect and head pose for every face and passes it with
        // the frame and the chosen index. It runs on each passing frame and never stops detection.
        ArrayList<YmFaceInfo> faceInfoList = new ArrayList<>(faceList.size());
        for (YMFace face : faceList) {
            faceInfoList.add(new YmFaceInfo(face.getTrackId(), face.getRect(), face.getHeadpose()));
        }
        DetectYmFaceInfoResult result = new DetectYmFaceInfoResult(faceInfoList, faceInfoList.size(), index,
                imageData, cameraVideoWidth, cameraVideoHeight);
        if (mFaceRecognizeCallback != null) {
            mFaceRecognizeCallback.onFaceDetectModeFaceInfoResult(result);
        }
    }

    public TakePhotoResult takePhotoWithPreviewImageData() {
        // The field is read once into a local, so the check and the return see the same array.
        // Before the first frame the result is null.
        byte[] videoData = colorVideoData;
        if (videoData != null && videoData.length > 0) {
            return new TakePhotoResult(videoData, cameraUtils.getPreviewSize().width,
                    cameraUtils.getPreviewSize().height);
        }
        return null;
    }

    public void takePhotoWithPreviewVideoDataWithCallback(boolean flag,
            TcTextureViewCameraUtils.TcTakePhotoAsyncCallback callback) {
        if (cameraUtils != null) {
            cameraUtils.takePhotoWithPreviewVideoDataWithCallback(flag, callback);
        }
    }

    /**
     * 按需获取人脸质量、性别年龄等属性，并通知画布绘制人脸框
     */
    private void drawFaceToSurface(List<YMFace> resultFaces, byte[] imageData) {
        // Attribute work runs only when both a face list and a frame are given. The clearing call
        // with nulls goes straight to posting.
        if (resultFaces != null  && imageData != null) {
            //人脸画框, 画人脸质量 , 画 年龄， 偏航角
            if (isDrawFaceQuality() || isDrawFaceGenderAndAge()) {
                long time = System.currentTimeMillis();
                debugLog("drawFaceToSurface: 开始获取每个人脸框的属性信息");
                for (int i = 0; i < resultFaces.size(); i++) {
                    YMFace mYMFace = resultFaces.get(i);
                    if (isDrawFaceQuality()) {
                        int faceQuality = faceController.getFaceQuality(imageData, cameraVideoWidth,
                                cameraVideoHeight, mYMFace.getLandmarks(), i);
                        // Quality is written into each face object so the drawer can show it with
                        // the box.
                        mYMFace.setFaceQuality(faceQuality);
                    }
                    if (isDrawFaceGenderAndAge()) {
                        faceController.getFaceAttr(imageData, cameraVideoWidth,
                                cameraVideoHeight, mYMFace.getRect(), mYMFace.getLandmarks(), i, resultFaces);
                    }
                }
                debugLog("drawFaceToSurface: 开始获取每个人脸框的属性信息完毕，耗时： " +
                        (System.currentTimeMillis() - time));
            }
        }
        if (isDrawDetectRect()) {
            // The list object is posted as is, with no copy, and is read later on the handler
            // thread.
            resultHandler.sendMessage(resultHandler.obtainMessage(6, resultFaces));
        }
    }
    private void initCameraParma() {
        // Runs once per run, only while cameraVideoWidth is 0, which startPreview sets.
        if (cameraVideoWidth == 0) {
            surfaceViewWidth = cameraPreviewView.getWidth();
            surfaceViewHeight = cameraPreviewView.getHeight();
            //第一次先等预览的SurfaceView块初始化完毕， 再初始化相机参数（获取宽高分辨率,用于映射SurfaceView块）
            cameraVideoWidth = cameraUtils.getPreviewSize().width;
            cameraVideoHeight = cameraUtils.getPreviewSize().height;
            // The shorter side of the view is matched to the camera height. Example: portrait view
            // 1080x1920 with camera 1280x720 gives scaleHeightBit = 1080/720 = 1.5 and
            // scaleWidthBit = 1920/1280 = 1.5.
            if(QuavovikFaceConfig.isCameraDirectionTypeByLandscape()) {
                //相机为横向摄像头
                if (cameraVideoWidth < cameraVideoHeight) {
                    Log.e(TAG, "initCameraParma: 使用 摄像头分辨率作为依据，  摄像头预览画面 高度 大于 宽度");
                    scaleHeightBit = (float) surfaceViewWidth / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewHeight / cameraVideoWidth;
                } else {
                    Log.e(TAG, "initCameraParma: 使用 摄像头分辨率作为依据，  摄像头预览画面 宽度 大于 高度");
                    scaleHeightBit = (float) surfaceViewHeight / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewWidth / cameraVideoWidth;
                }
            } else {
                if (surfaceViewWidth < surfaceViewHeight){
                    scaleHeightBit = (float) surfaceViewWidth / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewHeight / cameraVideoWidth;
                } else {
                    scaleHeightBit = (float) surfaceViewHeight / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewWidth / cameraVideoWidth;
                }
            }

            //输出初始化结果
            Log.i(TAG, Thread.currentThread().getName() + "  阅面人脸 初始化参数成功！ 相机预览SurfaceView的宽为：  " + surfaceViewWidth + "  高为：  " + surfaceViewHeight +
                    "\n  人脸框绘制SurfaceView的宽为：  " + resultRectView.getWidth() + "  高为：  " + resultRectView.getHeight() +
                    "\n  识别结果图标ImageView的宽为：  " + resultShowIv.getWidth() + "  高为：  " + resultShowIv.getHeight() +
                    "\n相机Camera图像分辨率的宽为：  " + cameraVideoWidth + "   高为：   " + cameraVideoHeight +
                    "\n  纵向缩放比率为：  " + scaleHeightBit + "  横向缩放比率为：  " + scaleWidthBit +
                    "\n  设备屏幕方向为：  " + getResources().getConfiguration().orientation);
        }
    }

    /**************************************局部事件*****************************************/
    /**
     * 只有在服务端识别模式下才需要清除图片缓存，否则不予清除
     */
    private void clearServiceImageCache() {
        // Deletes the files in the whole server cache folder. In other modes it does nothing.
        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
            //服务端识别模式 需要 清理 服务端缓存
            FileUtils.deleteDirFile(new File(YmFaceClient.getInstance().getQuavovikServiceDetectCacheFacePath()));
            Log.e(TAG, "clearServiceImageCache: 清除服务端SDK识别图片缓存 成功");
        }
    }

    public boolean isStartDetect() {
        return isStartDetect;
    }
    /**
     * Under V3, true takes effect only after an io-thread step that runs any pending SDK re-init,
     * so isStartDetect turns true later. false and every non-V3 call apply at once. A true that
     * arrives while already true, or during re-init, is dropped.
     */
    public void setStartDetect(final boolean startDetect) {
        debugLog("setStartDetect: 准备执行 setStartDetect() 方法，传入的startDetect参数为： " + startDetect + " | 当前 QuavovikFaceRecognizeView.this.isStartDetect 状态： " + isStartDetect);
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            if (startDetect) {
                if (!isStartDetect) {
                    if (!isInDoingReInitFaceSdk()) {
                        Observable.just("").observeOn(Schedulers.io()).map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                debugLog("setStartDetect: 【开始执行】执行 setStartDetect() 方法，传入true 时的业务逻辑 | 当前 QuavovikFaceRecognizeView.this.isStartDetect 状态： " + QuavovikFaceRecognizeView.this.isStartDetect);
                                //若检测到需要重新初始化 人脸识别SDK功能模块，则执行完重新初始化后，再设置执行 逻辑流程。
                                if (isNeedReInitFaceSdk()) {
                                    // Holding reInitSdkLock makes the re-init wait for a running
                                    // LocalDetectRunnable, and keeps new ones blocked until init
                                    // and both one-second pauses are over.
                                    synchronized (reInitSdkLock) {
                                        Log.e(TAG, Thread.currentThread() + " | setStartDetect: 检测到人脸SDK数据库发生数据变更，再执行人脸识别前需重新初始化人脸识别SDK功能模块 开始 | 当前 QuavovikFaceRecognizeView.this.isStartDetect 状态： " + QuavovikFaceRecognizeView.this.isStartDetect);
                                        // While this flag is set, frames skip detection and the
                                        // receiver does not raise the need flag again.
                                        setInDoingReInitFaceSdk(true);
                                        faceController.destory();
                                        Thread.sleep(1000);
                                        faceController.init();
                                        Thread.sleep(1000);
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
                                // The flag is set on an io thread here, after the re-init step,
                                // not on the thread that called setStartDetect.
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
            QuavovikFaceRecognizeView.this.isStartDetect = startDetect;
        }
    }
    public boolean isAutoStrartDetect() {
        return isAutoStrartDetect;
    }
    public void setAutoStrartDetect(boolean isAutoStrartDetect) {
        this.isAutoStrartDetect = isAutoStrartDetect;
    }
    public void setFaceRecongnizeCallback(QuavovikFaceRecognizeCallback faceRecognizeCallback) {
        this.mFaceRecognizeCallback = faceRecognizeCallback;
    }
    public void setFaceRegisterCallback(QuavovikFaceRegisterCallback faceRegisterCallback) {
        this.mFaceRegisterCallback = faceRegisterCallback;
    }
    public void setFaceIdentifyStateCallback(QuavovikFaceIdentifyStateCallback faceIdentifyStateCallback) {
        this.mFaceIdentifyStateCallback = faceIdentifyStateCallback;
    }
    public boolean isOpenLiveness() {
        return isOpenLiveness;
    }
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
            // Expects [gender, confidence, age]. Gender 0 prints as female and any other value as
            // male. Attribute output off, a null array or any other length gives an empty string.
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
        // Read on later frames and by workers. The infrared camera opens only if this is set to
        // type 2 before the infrared surface becomes available.
        this.isOpenLiveness = isOpenLiveness;
        this.livenessType = livenessType;
        Log.e(TAG, "setOpenLiveness: 人脸识别控件设置了 活体检测配置  isOpenLiveness:  " + this.isOpenLiveness + "  livenessType:  " + livenessType);
    }
    public boolean isOpenOcclusionMasksDetect() {
        return isOpenOcclusionMasksDetect;
    }
    public void setOpenOcclusionMasksDetect(boolean isOpenOcclusionMasksDetect) {
        this.isOpenOcclusionMasksDetect = isOpenOcclusionMasksDetect;
    }
    public boolean isOpenInfrardLightSleepPlan() {
        return isOpenInfrardLightSleepPlan;
    }
    public void setOpenInfrardLightSleepPlan(boolean isOpenInfrardLightSleepPlan, int infrardCameraSleepPlanDelayStartTime) {
        this.isOpenInfrardLightSleepPlan = isOpenInfrardLightSleepPlan;
        INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = infrardCameraSleepPlanDelayStartTime;
    }
    public boolean isStartRegister() {
        return isStartRegister;
    }
    public void setStartRegister(boolean isStartRegister) {
        this.isStartRegister = isStartRegister;
    }
    public boolean isStartRegisterNotRealRegister() {
        return isStartRegisterNotRealRegister;
    }
    public void setStartRegisterNotRealRegister(boolean isStartRegisterNotRealRegister) {
        this.isStartRegisterNotRealRegister = isStartRegisterNotRealRegister;
    }
    public void setIdCardFaceFeature(final float[] idCardFaceFeature) {
        // Ignored unless the work mode is already ID card match, so the mode has to be set first.
        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE) {
            this.idCardFaceFeature = idCardFaceFeature;
            Log.i(TAG, "setIdCardFaceFeature: 设置待人证比对 的身份证数据中的人脸图片特征值成功");
        }
        else {
            Log.e(TAG, "setIdCardFaceFeature: 设置待人证比对 的身份证数据中的人脸图片特征值【失败】，当前工作模式不为认证比对模式：" + getFaceViewWorkMode());
        }
    }

    //恢复执行人脸检测时，显示人脸检测框图层并清空结果图标
    public void resetRectFAndIconForResumeDetect() {
        if (resultRectView != null) {
            resultRectView.setVisibility(View.VISIBLE);
        }
        if (resultShowIv != null) {
            resultShowIv.setImageBitmap(null);
        }
    }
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
    public TcCameraVariable.CameraDeviceMode getOpenCameraDeviceMode() {
        return openCameraDeviceMode;
    }
    public void setOpenCameraDeviceMode(TcCameraVariable.CameraDeviceMode openCameraDeviceMode) {
        this.openCameraDeviceMode = openCameraDeviceMode;
    }
    public QuavovikVariable.FaceViewWorkMode getFaceViewWorkMode() {
        return faceViewWorkMode;
    }
    public void setFaceViewWorkMode(QuavovikVariable.FaceViewWorkMode faceViewWorkMode) {
        this.faceViewWorkMode = faceViewWorkMode;
    }
    public QuavovikVariable.DrawFaceRectFType getDrawFaceRectFType() {
        return drawFaceRectFType;
    }
    public void setDrawFaceRectFType(QuavovikVariable.DrawFaceRectFType drawFaceRectFType) {
        this.drawFaceRectFType = drawFaceRectFType;
    }
    public int getDisplayOrientation() {
        return displayOrientation;
    }
    public void setDisplayOrientation(final int displayOrientation) {
        // Also pushed to both camera helpers, and used to rotate server upload bitmaps.
        this.displayOrientation = displayOrientation;
        if (cameraUtils != null) {
            cameraUtils.setDisplayOrientation(displayOrientation);
        }
        if (infraredCameraUtils != null) {
            infraredCameraUtils.setDisplayOrientation(displayOrientation);
        }
    }
    public int getPreviewWidth() {
        return previewWidth;
    }
    public int getPreviewHeight() {
        return previewHeight;
    }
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
    public int getDetectTimeoutTime() {
        return detectTimeoutTime;
    }
    public void setDetectTimeoutTime(int detectTimeoutTime) {
        this.detectTimeoutTime = detectTimeoutTime;
    }

    public void setOpenCameraId(int openRGBCameraId) {
        // The infrared camera gets the other of ids 0 and 1. Example: color id 1 gives infrared id
        // 0. For any other color id, the infrared id is left unchanged.
        this.openCameraId = openRGBCameraId;
        if (cameraUtils != null) {
            cameraUtils.setOpenCameraId(openRGBCameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR, getOpenCameraDeviceMode());
        }
        //红外相机使用与RGB相机相对的另一个相机id
        if (infraredCameraUtils != null) {
            if (openRGBCameraId == 0) {
                infraredCameraUtils.setOpenCameraId(1, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD, getOpenCameraDeviceMode());
            }
            else if (openRGBCameraId == 1) {
                infraredCameraUtils.setOpenCameraId(0, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD, getOpenCameraDeviceMode());
            }
        }
    }

    private boolean isOnceDetectFace() {
        return isOnceDetectFace;
    }

    private void setOnceDetectFace(boolean isOnceDetectFace) {
        this.isOnceDetectFace = isOnceDetectFace;
    }

    public boolean isOnceFaceLivenessSuccess() {
        return isOnceFaceLivenessSuccess;
    }

    public void setOnceFaceLivenessSuccess(boolean isOnceFaceLivenessSuccess) {
        this.isOnceFaceLivenessSuccess = isOnceFaceLivenessSuccess;
    }
    public boolean isDrawDetectRect() {
        return isDrawDetectRect;
    }
    public void setDrawDetectRect(boolean drawDetectRect) {
        isDrawDetectRect = drawDetectRect;
    }

    public boolean isDrawFaceQuality() {
        return isDrawFaceQuality;
    }

    public void setDrawFaceQuality(boolean drawFaceQuality) {
        isDrawFaceQuality = drawFaceQuality;
    }

    public boolean isDrawFaceHeadposes() {
        return isDrawFaceHeadposes;
    }

    public void setDrawFaceHeadposes(boolean drawFaceHeadposes) {
        isDrawFaceHeadposes = drawFaceHeadposes;
    }

    public boolean isDrawFaceGenderAndAge() {
        return isDrawFaceGenderAndAge;
    }

    public void setDrawFaceGenderAndAge(boolean drawFaceGenderAndAge) {
        isDrawFaceGenderAndAge = drawFaceGenderAndAge;
    }

    public boolean isDrawFaceRectCoordAndAreaSize() {
        return isDrawFaceRectCoordAndAreaSize;
    }

    public void setDrawFaceRectCoordAndAreaSize(boolean drawFaceRectCoordAndAreaSize) {
        isDrawFaceRectCoordAndAreaSize = drawFaceRectCoordAndAreaSize;
    }

    public boolean isDrawFaceScopeLimt() {
        return isDrawFaceScopeLimt;
    }

    public void setDrawFaceScopeLimt(boolean drawFaceScopeLimt) {
        isDrawFaceScopeLimt = drawFaceScopeLimt;
    }

    public boolean isDrawFaceLimitDetectRect() {
        return isDrawFaceLimitDetectRect;
    }

    public void setDrawFaceLimitDetectRect(boolean drawFaceRectCoordAndAreaSize) {
        isDrawFaceLimitDetectRect = drawFaceRectCoordAndAreaSize;
    }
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
        if (resultShowIv != null) {
            if (isSuccess) {
                resultShowIv.setImageResource(R.mipmap.ico_success);
            }
            else {
                resultShowIv.setImageResource(R.mipmap.ico_fail);
            }
        }
    }
    public boolean isNeedReInitFaceSdk() {
        return isNeedReInitFaceSdk;
    }

    public void setNeedReInitFaceSdk(boolean isNeedReInitFaceSdk) {
        // Only the V3 version stores the value, so on other versions both re-init flags stay
        // false.
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            this.isNeedReInitFaceSdk = isNeedReInitFaceSdk;
        }
    }

    public boolean isInDoingReInitFaceSdk() {
        return isInDoingReInitFaceSdk;
    }

    public void setInDoingReInitFaceSdk(boolean inDoingReInitFaceSdk) {
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            isInDoingReInitFaceSdk = inDoingReInitFaceSdk;
        }
    }

    //设置是否实时输出人脸属性信息[性别， 年龄]（默认false）
    public boolean isOutputGenderAndAge() {
        return isOutputGenderAndAge;
    }

    public void setOutputGenderAndAge(boolean isOutputGenderAndAge) {
        this.isOutputGenderAndAge = isOutputGenderAndAge;
    }

    public boolean isNeedLimitFaceArea() {
        return isNeedLimitFaceArea;
    }

    public void setNeedLimitFaceArea(boolean needLimitFaceArea, FaceAreaLimit areaLimit) {
        this.isNeedLimitFaceArea = needLimitFaceArea;
        this.faceAreaLimit = areaLimit;
    }

    public boolean isNeedLimitFaceScope() {
        return isNeedLimitFaceScope;
    }

    public void setNeedLimitFaceScope(boolean needLimitFaceScope, FaceScopeLimit faceScopeLimit) {
        Log.e(TAG, "setNeedLimitFaceScope: 是否开启 人脸识别坐标边界范围：" + needLimitFaceScope+""+(faceScopeLimit != null ? " 配置: " + faceScopeLimit.toString() : ""));
        isNeedLimitFaceScope = needLimitFaceScope;
        this.faceScopeLimit = faceScopeLimit;
        // The scope outline on the drawer is updated at once, but only when drawing it is enabled.
        // startPreview applies the same rule again.
        if (trackDrawUtil != null) {
            if (isDrawFaceScopeLimt()) {
                trackDrawUtil.setFaceScopeLimit(faceScopeLimit);
            } else {
                trackDrawUtil.setFaceScopeLimit(null);
            }
        }
    }

    public boolean isNeedLimitFaceHeadPose() {
        return isNeedLimitFaceHeadPose;
    }

    public void setNeedLimitFaceHeadPose(boolean needLimitFaceHeadPose, FaceHeadPoseLimit headPoseLimit) {
        this.isNeedLimitFaceHeadPose = needLimitFaceHeadPose;
        this.faceHeadPoseLimit = headPoseLimit;
    }

    public boolean isOpenColorCameraDataErrorCheck() {
        return isOpenColorCameraDataErrorCheck;
    }

    public void setOpenColorCameraDataErrorCheck(boolean openColorCameraDataErrorCheck) {
        isOpenColorCameraDataErrorCheck = openColorCameraDataErrorCheck;
    }

    public int getInfrardSurfaceViewWidth() {
        return infrardSurfaceViewWidth;
    }

    public int getInfradSurfaceViewHeight() {
        return infradSurfaceViewHeight;
    }

    /**
     * 设置红外摄像头预览画面的宽、高
     */
    public void setInfrardSurfaceViewWidthAndHeight(int width, int height) {
        // Values of 1 or less are ignored, which keeps the 1x1 default. The layout change is
        // posted to the view so it runs on the UI thread.
        if (width <= 1 || height <= 1) {
            return;
        }
        infrardSurfaceViewWidth = width;
        infradSurfaceViewHeight = height;
        infraredCameraPreviewView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = infraredCameraPreviewView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                infraredCameraPreviewView.setLayoutParams(layoutParams);
                Log.e(TAG, "setInfrardSurfaceViewWidthAndHeight: 设置了红外摄像头预览画面控件的宽度： " + width + "  高度：  " + height);
            }
        });
    }

    /**
     * true:检测的人脸，头部姿态的三个角度都在 -15° ~ 15° 之内
     * false:检测的人脸，头部姿态有角度不在 -15° ~ 15° 之内 ,角度过大
     */
    public Boolean checkFaceDirection(YMFace mFaceStatus) {
        // The head pose array must hold at least three angles. Example: (10, -14, 3) passes, and
        // (16, 0, 0) fails.
        float[] head_poses = mFaceStatus.getHeadpose();
        boolean check =
                Math.abs(head_poses[0]) <= 15 &&
                        Math.abs(head_poses[1]) <= 15 &&
                        Math.abs(head_poses[2]) <= 15;
        return check;
    }

    private void debugLog(String msg) {
        if (IS_DEBUG) {
            Log.i(TAG, msg);
        }
    }

    private void debugLog(String stirng, String msg) {
        if (IS_DEBUG) {
            Log.i(stirng, msg);
        }
    }

    /**
     * 是否开启 详细日志
     */
    public void setDebugMode(boolean debug) {
        IS_DEBUG = debug;
    }

    public void setFaceLightControlCallBack(FaceLightControlCallBack faceLightControlCallBack) {
        this.faceLightControlCallBack = faceLightControlCallBack;
    }

    public void setFaceRecognizePreviewStateListener(FaceRecognizePreviewStateListener faceRecognizePreviewStateListener) {
        this.faceRecognizePreviewStateListener = faceRecognizePreviewStateListener;
    }

    /**
     * Registers the single face checked in checkFaceCanRegister; in not-real mode it only returns
     * the frame. Afterwards both register flags are cleared, so the host must set isStartRegister
     * again for another attempt.
     */
    private class RegisterFaceRunnable implements Runnable {

        private byte[] data;

        private int anaIndex;

        private YMFace maxYmFace;

        public RegisterFaceRunnable(int faceIndex, byte[] data, YMFace maxYmFace) {
            this.anaIndex = faceIndex;
            this.data = data;
            this.maxYmFace = maxYmFace;
            debugLog("Quavovik_register", "RegisterFaceRunnable: 实例化 RegisterFaceRunnable---");

        }

        @Override
        public void run() {
            isOneThanNThreadBusy = true;
            if (!isStartRegisterNotRealRegister()) { // 【普通人脸注册】
                //不是假人注册，正常的人脸注册
                //执行注册
                int personId = faceController.registerFace(data, cameraVideoWidth, cameraVideoHeight, maxYmFace.getRect(), anaIndex, isCheckRepeatedRegistration());
                // A positive value is the new person id. -1031 means no feature, -1032 means the
                // face is already registered, and any other code is logged through
                // FaceControllerCode.
                if (personId > 0) {
                    //注册结果
                    Log.i(TAG, "run: 人脸注册成功，personId为：  " + personId);
                    // The result takes imageData as it is at this moment, together with the camera
                    // size needed to decode it.
                    byte[] uploadBytes = imageData;
                    RegisterResult registerResult = new RegisterResult(personId, uploadBytes, cameraVideoWidth, cameraVideoHeight);
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceSucess(personId, registerResult);
                    }
                } else if (personId == -1031) {
                    Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "") + "探测出人脸框，但是提取该人脸框的特征值失败，特征值 faceFeature实例为null");
                    debugLog("Quavovik_register", "run: 人脸注册失败，提取该注册人脸框的特征值失败，特征值 faceFeature实例为null");
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceFailure(mContext.getString(R.string.register_failure_face_feature_is_null));
                    }
                } else if (personId == -1032) {
                    debugLog("Quavovik_register", "run: 人脸注册失败，该人脸已经被注册过了，请勿重复注册");
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceFailure(mContext.getString(R.string.register_failure_face_is_exist));
                    }
                } else {
                    debugLog("Quavovik_register", "run: 人脸注册失败,错误原因：  " + FaceControllerCode.getCodeMsg(personId));
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceFailure(mContext.getString(R.string.register_failure_face_feature_is_null));
                    }
                }
            } else { // 【假人脸注册】，（指的是 不执行注册人脸这一步，只返回 人脸的图片数据，）【人脸注册没有执行】
                byte[] uploadBytes = imageData;
                // -777 marks a result for which no registration was performed.
                RegisterResult registerResult = new RegisterResult(-777, uploadBytes, cameraVideoWidth, cameraVideoHeight);
                if (mFaceRegisterCallback != null) {
                    mFaceRegisterCallback.registerFaceSucess(-777, registerResult);
                }
                debugLog("run: 执行【假人脸注册】 成功，已返回包含人脸图片数据的结果实体---");
            }
            //状态重置
            setStartRegisterNotRealRegister(false);
            setStartRegister(false);
            isOneThanNThreadBusy = false;
        }
    }

    /**
     * 执行人证比对的任务线程
     */
    private class IDCardFaceMatchRunnable implements Runnable {
        /**
         * 待比对的 人证人脸坐标数据
         */
        private List<YMFace> faces;

        /**
         * 待比对的 人脸坐标的index
         */
        private int anaIndex;
        /**
         * 待比对图像的 数据
         */
        private byte[] cameraVideodata;

        /**
         * The infrared frame captured when the worker was created, used only for dual liveness.
         */
        private byte[] infraredVideoData;
        private byte[] data;


        /**
         * 初始化 人证比对的任务线程实体类
         *
         * @param faces           待比对的 人证人脸坐标数据
         * @param anaIndex        待比对的 人脸坐标的index
         * @param cameraVideodata 待比对图像的 数据
         */
        public IDCardFaceMatchRunnable(List<YMFace> faces, int anaIndex, byte[] cameraVideodata, byte[] infraredVideodata) {
            this.faces = faces;
            this.anaIndex = anaIndex;
            this.cameraVideodata = cameraVideodata;
            this.infraredVideoData = infraredVideodata;
        }

        @Override
        public void run() {
            // isStartDetect is checked again because detection may have stopped between creating
            // the thread and this run.
            if (isStartDetect()) {
                // Without a card feature it returns without setting the busy flag, so the next
                // passing frame starts another worker.
                if (idCardFaceFeature != null && idCardFaceFeature.length > 0) {
                    isOneThanNThreadBusy = true;
                    data = copyCameraDataForIdentify(cameraVideodata);
                    debugLog("*******" + "IDCardFaceMatchRunnable: 开始执行 人证比对");
                    YMFace maxYmFace = faces.get(anaIndex);
                    //输出识别的结果，人脸质量
                    int faceQuality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight, maxYmFace.getLandmarks(), anaIndex);
                    //判断 人脸是否有佩戴口罩
                    if (isOpenOcclusionMasksDetect()) {
                        // When mask detection is on, a false result ends this attempt and frees
                        // the worker for the next frame.
                        boolean checkPassOcclusionMasks = doOcclusionMasksCheck(data, (maxYmFace.getRect()), anaIndex);
                        if (!checkPassOcclusionMasks) {
                            Log.i(TAG, "…………… 执行 人证比对 失败，该帧图像 人脸没有佩戴口罩 ");
                            debugLog("……………" + "IDCardFaceMatchRunnable: 完成执行 人证比对");
                            isOneThanNThreadBusy = false;
                            return;
                        }
                    }
                    //当前模式  需要开启活体检测
                    if (isOpenLiveness()) {
                        boolean currentLiveness = false;
                        switch (getLivenessType()) {
                            case 0: //单目活体
                                //单目活体检测,返回true,则代表检测出来的人脸是真人脸
                                currentLiveness = doRgbLivenessDetect(data, (maxYmFace.getRect()), anaIndex);
                                break;
                            case 2: //多目活体
                                currentLiveness = doDoubleLivenessDetect((maxYmFace.getRect()), infraredVideoData, anaIndex);
                                break;
                            default:
                                break;
                        }
                        if (currentLiveness) {
                            //活体通过
                            doIdCardFaceMatchDetect(data, maxYmFace, anaIndex, faceQuality);
                        } else {
                            Log.i(TAG, "…………… 执行 人证比对 失败，该帧图像无法通过 " + getLivenessTypeName());
                        }
                    } else {
                        //不需要活体,直接识别人脸
                        doIdCardFaceMatchDetect(data, maxYmFace, anaIndex, faceQuality);
                    }
                    //状态重置
                    debugLog("……………" + "IDCardFaceMatchRunnable: 完成执行 人证比对");
                    isOneThanNThreadBusy = false;
                } else {
                    Log.i(TAG, "…………… 执行 人证比对 失败，待比对的 身份证头像的人脸特征数据为null ");
                }
            }
        }

        /**
         * 执行 人证比对的逻辑，判断是否比对通过
         *
         * @param NV21                 待比对的帧图像数据
         * @param compareFaceScopeRect 待比对的人脸
         * @param compareFaceRectIndex 待比对的人脸序号
         * @param faceQuality          待比对人脸照片的质量
         */
        private void doIdCardFaceMatchDetect(byte[] NV21, YMFace compareFaceScopeRect,
                                             int compareFaceRectIndex, int faceQuality) {
            // Extracts the camera face feature, compares it with the card feature, and succeeds at
            // a score of 75 or more by posting message 2. Example: 74.9 only logs; 75 succeeds.
            if (isStartDetect()) {
                //获取用于人证比对的人脸特征值
                float[] idCardFaceFeatureArray = faceController.getFaceFeatureByIdCard(NV21,
                        cameraVideoWidth, cameraVideoHeight, compareFaceScopeRect.getRect(), compareFaceRectIndex);
                //在检测到有人脸的前提下，已经提取到了的人脸的特征值
                if ((idCardFaceFeatureArray) != null && (idCardFaceFeatureArray).length > 0 && idCardFaceFeature != null && idCardFaceFeature.length > 0) {
                    //做人证比对   ，摄像头的人脸特征数据  是否和   身份证的人脸数据 进行比对
                    float idcardCompareResult = faceController.compareFaceFeatureIdcard((idCardFaceFeatureArray), idCardFaceFeature);
                    //当人证比对可信度达到设置的阈值有此判定  阈值：75
                    if (idcardCompareResult >= 75) {
                        byte[] uploadBytes = imageData;
                        //是否 输出 人脸属性，默认不输出
                        float[] ageGenderMask;
                        if (isOutputGenderAndAge()) {
                            ageGenderMask = faceController.getFaceAttr(NV21,
                                    cameraVideoWidth, cameraVideoHeight, compareFaceScopeRect.getRect(), compareFaceScopeRect.getLandmarks(), compareFaceRectIndex, faces);
                        } else {
                            // Each attribute is -1 when attribute output is off.
                            ageGenderMask = new float[]{-1, -1, -1};
                        }
                        DetectResult detectResult = new DetectResult(3,
                                true, -1, "", compareFaceScopeRect.getTrackId(), idcardCompareResult
                                , faceQuality, (int) (ageGenderMask[0]), (int) (ageGenderMask[1]),
                                (int) (ageGenderMask[2]), compareFaceScopeRect.getHeadpose(),
                                compareFaceRectIndex, isOpenLiveness(), getLivenessType(), compareFaceScopeRect.getRect(), uploadBytes,
                                cameraVideoWidth, cameraVideoHeight);
                        resultHandler.sendMessage(resultHandler.obtainMessage(2, detectResult));
                        Log.e(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "+++ ") + "人证比对成功   人证比对可信度：  " + idcardCompareResult + "  人脸质量：  " + faceQuality + "  " + getFaceAttrString(ageGenderMask));
                    } else {
                        Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "") + "识别到人脸,提取到该帧图像的人脸特征值,但人证比对可信度低于阈值：  " + idcardCompareResult);
                    }
                } else {
                    Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "") + "识别到人脸，但是无法提取出用于人证比对的 人脸特征值,此时 idCardFaceFeature是否为null：  " + (idCardFaceFeature == null));
                }
            } else {
                Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "+++ ") + "人证比对流程，此时已不需要进行人证比对");
            }
        }
    }   //用于活体检测，每一帧的红外数据
    /**
     * Server 1:N worker: face quality, optional mask check, optional liveness, then the frame is
     * uploaded as a JPEG and the response is parsed for a matching person.
     */
    private class ServiceDetectRunnable implements Runnable {
        private List<quavovik.api.enity.YMFace> faces;
        private int anaIndex;
        private byte[] cameraVideodata, data;
        private byte[] infraredVideoData;

        public ServiceDetectRunnable(List<quavovik.api.enity.YMFace> faces, int anaIndex,
                                     byte[] cameraVideodata, byte[] infraredVideoData) {
            this.faces = faces;
            this.anaIndex = anaIndex;
            this.cameraVideodata = cameraVideodata;
            this.infraredVideoData = infraredVideoData;
        }

        @Override
        public void run() {
            if (isStartDetect()) {
                // The busy flag is cleared on every return path below, so the next passing frame
                // can start a new request.
                isOneThanNThreadBusy = true;
                data = copyCameraDataForIdentify(cameraVideodata);
                debugLog("*******LocalDetectRunnable: " + "开始执行服务端SDK 1：N人脸识别");
                quavovik.api.enity.YMFace face = faces.get(anaIndex);
                //提取人脸质量
                int quality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight, face.getLandmarks(), anaIndex);
                //1:N识别前：如果开启了检测人脸口罩，则需要进行口罩检测
                if (isOpenOcclusionMasksDetect() && !doOcclusionMasksCheck(data, face.getRect(), anaIndex)) {
                    Log.i(TAG, "……………… 执行 1：N人脸服务端SDK识别失败，该帧图像 人脸没有佩戴口罩 ");
                    debugLog("………………LocalDetectRunnable: " + "完成执行服务端SDK 1：N人脸识别");
                    isOneThanNThreadBusy = false;
                    return;
                }
                //1:N识别前：如果开启了检测活体，则需要分情况进行活体检测
                if (isOpenLiveness()) {
                    boolean passLiveness = false;  //检测活体是否通过结果，其他活体类型视为不通过
                    switch (getLivenessType()) {
                        case 2:
                            passLiveness = doDoubleLivenessDetect(face.getRect(), infraredVideoData, anaIndex);
                            break;
                        case 0:
                            passLiveness = doRgbLivenessDetect(data, face.getRect(), anaIndex);
                            break;
                    }
                    if (passLiveness) {  //通过活体检测，再进行识别
                        doServiceOneThanNDetect(data, face, anaIndex, quality);
                    } else {
                        Log.i(TAG, "……………… 执行 1：N人脸服务端SDK识别失败，该帧图像无法通过 " + getLivenessTypeName());
                    }
                } else {//1:N识别前：不需要进行活体检测
                    doServiceOneThanNDetect(data, face, anaIndex, quality);
                }
                debugLog("………………LocalDetectRunnable: " + "完成执行服务端SDK 1：N人脸识别");
                isOneThanNThreadBusy = false;
            }
        }
        //通过服务端接口进行1：N人脸识别，识别到用户时通过resultHandler发送DetectResult
        private void doServiceOneThanNDetect(byte[] data,
                                             quavovik.api.enity.YMFace face,
                                             int anaIndex,
                                             int quality) {
            // Saving returns null on failure. In that case nothing is sent and the worker simply
            // finishes.
            if (isStartDetect()) {//触发了1:N模块
                File file = saveYuvDataToBitmapFile(data);
                if (file != null) {
                    try {
                        debugLog("*******LocalDetectRunnable: " + "开始执行服务端SDK 1：N人脸识别 POST请求");
                        // execute() blocks this worker thread until the response arrives. An
                        // IOException is only printed, and the attempt ends.
                        Response<ImageIdentificationEntity> response =
                                QuavovikInternetApi.imageDetection(YmFaceClient.getInstance().getServiceAppId(),
                                        YmFaceClient.getInstance().getServiceAppSecret(),
                                        file,
                                        YmFaceClient.getInstance().getServiceGroupId(),
                                        YmFaceClient.getInstance().getServiceRecognizeThreshold()).execute();
                        debugLog("%%%%%%%LocalDetectRunnable: " + "完成服务端SDK 1：N人脸识别 POST请求，收到返回结果");
                        if (response.isSuccessful()) {//该请求 isSuccessful() 为true
                            ImageIdentificationEntity results = response.body();
                            if (results != null) {//results 不为空，说明请求返回了实体
                                // Needs status ok and a non-empty result list. For each result
                                // that has candidates, the first candidate is taken as the match.
                                if (results.getStatus().equals("ok")) {//请求结果是ok
                                    List<ImageIdentificationEntity.ResultsBean> results1 = results.getResults();
                                    if (results1 != null && results1.size() > 0) {//说明存在人脸
                                        for (ImageIdentificationEntity.ResultsBean resultsBean : results1) {
                                            List<ImageIdentificationEntity.ResultsBean.CandidatesBean> candidates = resultsBean.getCandidates();
                                            if (candidates != null && candidates.size() > 0) {//说明存在识别到的用户
                                                String personId = candidates.get(0).getRegister_person_id();
                                                String name = candidates.get(0).getName();
                                                double confidence = candidates.get(0).getConfidence();
                                                byte[] imageBytes = imageData;
                                                //提取人脸的性别和年龄
                                                float[] genderAndAges = {-1, -1, -1};//默认输出-1值
                                                if (isOutputGenderAndAge()) {
                                                    genderAndAges = faceController.getFaceAttr(data,
                                                            cameraVideoWidth,
                                                            cameraVideoHeight,
                                                            face.getRect(),
                                                            face.getLandmarks(),
                                                            anaIndex,
                                                            faces);
                                                }
                                                DetectResult detectResult =
                                                        new DetectResult(2, true,
                                                                -1, personId, face.getTrackId(),
                                                                (float) confidence, quality, (int) genderAndAges[0], (int) genderAndAges[1], (int) genderAndAges[2],
                                                                face.getHeadpose(), anaIndex,
                                                                isOpenLiveness(),
                                                                getLivenessType(),
                                                                face.getRect(), imageBytes, cameraVideoWidth, cameraVideoHeight);
                                                // Each result with candidates posts its own message
                                                // 1, and the first one handled stops detection.
                                                resultHandler.sendMessage(resultHandler.obtainMessage(1, detectResult));
                                                Log.e(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") +
                                                        "##服务端### " + " 1：N人脸识别成功： " + " 识别到的用户personId为： " + " " + personId + "  可信度： " + " " + confidence +
                                                        "  人脸质量： " + " " + quality + "  " + getFaceAttrString(genderAndAges));
                                            } else {
                                                Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果成功：  ***探测到人脸,但无法识别出用户***");
                                            }
                                        }
                                    } else {
                                        Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果成功：  ***没有探测到人脸***");
                                    }
                                } else {
                                    Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果失败：  请求结果状态不为ok，状态为：" + results.getStatus());
                                }
                            } else {
                                Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果失败：  返回实体为 null");
                            }
                        } else {//该请求 isSuccessful() 为false
                            Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果失败：  isSuccessful() 为 false");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "服务端1：N识别此时已不需要进行请求和解析");
            }
        }
    }

    // 先进行人脸检测逻辑 后进行1：N识别逻辑 (类似于 识别单个人脸)
    private class LocalMultiDetectRunnable implements Runnable {

        private List<YMFace> faces;
        private int anaIndex;
        private byte[] cameraVideodata;
        private byte[] infraredVideoData;
        private byte[] data;

        /**
         * Collects one entry per face that reaches identification. The whole list goes out in
         * message 4 after the last index.
         */
        private List<DetectResult> multiDetectResultList = null;

        private boolean haveResultSucess = false;


        public LocalMultiDetectRunnable(List<YMFace> faces, int index, byte[] cameraVideodata, byte[] infraredVideoData) {
            this.faces = faces;
            anaIndex = index;
            this.cameraVideodata = cameraVideodata;
            this.infraredVideoData = infraredVideoData;
            // 初始化人脸集合大小
            multiDetectResultList = new ArrayList<>(faces.size());
        }

        @Override
        public void run() {

            if (isStartDetect()) {
                isOneThanNThreadBusy = true;
                data = copyCameraDataForIdentify(cameraVideodata);
                debugLog("*******LocalMultiDetectRunnable: 开始执行本地人脸SDK 1：N 【多人脸】识别  isOneThanNThreadBusy: " + isOneThanNThreadBusy);
                // 将要分析的人脸放在第一个做逻辑处理
                detectOneYmFace(anaIndex);

                // The largest face is handled first, then the rest in list order, and message 4 is
                // sent on the last index. Example: 3 faces with anaIndex 1 run as 1, 0, 2.
                for (int i = 0; i < faces.size(); i++) {
                    if (anaIndex != i) {
                        detectOneYmFace(i);
                    }
                    if (i == (faces.size() - 1)) {
                        MultiDetectResult multiDetectResult = new MultiDetectResult(multiDetectResultList, faces.size(), haveResultSucess, data, cameraVideoWidth, cameraVideoHeight);

                        Message message = resultHandler.obtainMessage(4, multiDetectResult);
                        resultHandler.sendMessage(message);
                    }
                }
                debugLog("……………………LocalMultiDetectRunnable: 完成执行本地SDK 1：N 【多人脸】识别 isOneThanNThreadBusy: " + isOneThanNThreadBusy);
            }
        }

        /*
         *  - 执行一次 手机本地图像采集内存数据 [多人脸检测/识别]
         *  index: 要处理的人脸在所属人脸集合中的下标
         */
        private void detectOneYmFace(int index) {
            YMFace tempOneYmFace = faces.get(index);
            int quality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight, tempOneYmFace.getLandmarks(), index);

            /***********************    口罩检测逻辑  *****************************/
            boolean ifLocalOcclusionMasksSuc = doOcclusionMasksCheck(data, tempOneYmFace.getRect(), index);
            debugLog(TAG, "----------doOcclusionMasksCheck: 该帧图像中下标 " + index + " 的人脸戴口罩检测 结果：  " + ifLocalOcclusionMasksSuc);
            if (isOpenOcclusionMasksDetect()) {
                if (!ifLocalOcclusionMasksSuc) {
                    Log.i(TAG, "…………………… 执行 1：N【多人脸】识别失败，该帧图像中下标 " + index + " 的人脸没有佩戴口罩，不再执行余下人脸识别流程 ");
                    return;
                }
            }



/************************** 活体检测逻辑开始  ***************************************/
            if (isOpenLiveness()) {

                boolean ifLocalLiveSuccess = false;
                int livenessTypeTemp = getLivenessType();
                switch (livenessTypeTemp) {
                    case 0:
                        ifLocalLiveSuccess = doRgbLivenessDetect(data, tempOneYmFace.getRect(), index);
                        break;
                    case 2:
                        ifLocalLiveSuccess = doDoubleLivenessDetect(tempOneYmFace.getRect(), infraredVideoData, index);
                        break;
                }

                if (ifLocalLiveSuccess) {
                    doMultiOneThanNDetect(data, tempOneYmFace, index, faces.size(), quality, ifLocalOcclusionMasksSuc);
                } else {
                    Log.i(TAG, "…………………… 执行 1：N【多人脸】识别失败，该帧图像下标为" + index + " 的人脸无法通过 " + getLivenessTypeName());
                }

            } else {
                // 开始执行最近所帧likeness 的人脸识别逻辑
                doMultiOneThanNDetect(data, tempOneYmFace, index, faces.size(), quality, ifLocalOcclusionMasksSuc);
            }

        }


        /**
         * 对单个人脸执行 1：N 识别，并把结果加入多人脸结果集合
         */
        private void doMultiOneThanNDetect(byte[] cameraData, YMFace oneFace, int checkIndex, int ymFaceSize, int quality, boolean ifLocalOcclusionMasksSuc) {

            // A face succeeds with an id above 0 and a confidence of at least 75. Lower scores
            // keep their id and confidence; no id or a null result record -1 for both.
            if (isStartDetect()) {
                IdentificationResult identificationResult = faceController.identificationFace(cameraData, cameraVideoWidth, cameraVideoHeight, oneFace.getRect(), ifLocalOcclusionMasksSuc, checkIndex);

                float[] faceAttr = new float[]{-1, -1, -1};
                if (isOutputGenderAndAge()) {
                    faceAttr = faceController.getFaceAttr(cameraData, cameraVideoWidth, cameraVideoHeight, oneFace.getRect(), oneFace.getLandmarks(), checkIndex, faces);
                }

                String prefixLogText = "";
                if (identificationResult != null) {
                    if (identificationResult.getFaceId() > 0) {

                        int userId = identificationResult.getFaceId();

                        float identificationFraction = identificationResult.getConfidence();

                        // 可信度阈值为 75
                        if (identificationFraction >= 75f) {

                            byte[] imgByte = imageData;

                            DetectResult detectResult = new DetectResult(1, true, userId, "",
                                    oneFace.getTrackId(), identificationFraction, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                    oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                    getLivenessType(), oneFace.getRect(), imgByte, cameraVideoWidth, cameraVideoHeight);

                            // Posts message 3 with the frame for the immediate callback, and keeps
                            // a copy of the result without the frame for the summary list.
                            resultHandler.sendMessage(resultHandler.obtainMessage(3, detectResult));

                            multiDetectResultList.add(new DetectResult(1, true, userId, "",
                                    oneFace.getTrackId(), identificationFraction, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                    oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                    getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));

                            // Any success in the pass makes message 4 stop detection.
                            haveResultSucess = true;

                            Log.e(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ") + "1：N【多人脸】识别 下标为 " + checkIndex
                                    + " 的人脸成功：  识别到的用户id为：  " + userId + "  可信度：  " + identificationFraction + "  人脸质量：  " + quality + "  " + getFaceAttrString(faceAttr));
                        } else {
                            debugLog((isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : prefixLogText) + "1：N【多人脸】识别 下标为 " + checkIndex
                                    + " 的人脸：探测出人脸框，但是识别出的用户id：  " + identificationResult.getFaceId() + " 【低于阈值】， 可信度为：  " + identificationResult.getConfidence());

                            multiDetectResultList.add(new DetectResult(1, false, userId, "",
                                    oneFace.getTrackId(), identificationFraction, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                    oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                    getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));
                        }

                    } else {
                        Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : prefixLogText) + "1：N【多人脸】识别 下标为 " + checkIndex
                                + " 的人脸：探测出人脸框，但是识别不出用户id：  " + identificationResult.getFaceId() + "  可信度为：  " + identificationResult.getConfidence());

                        multiDetectResultList.add(new DetectResult(1, false, -1, "",
                                oneFace.getTrackId(), -1, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));
                    }
                } else {
                    Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : prefixLogText) + "1：N【多人脸】识别 下标为 " + checkIndex
                            + " 其TrackId为： " + oneFace.getTrackId()
                            + " 的人脸：探测出人脸框，但是识别出的 identificationResult 实例为null");

                    multiDetectResultList.add(new DetectResult(1, false, -1, "",
                            oneFace.getTrackId(), -1, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                            oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                            getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));
                }
            } else {
                Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ")
                        + "1：N【多人脸】识别 下标为 " + checkIndex +" 的人脸，此时已不需要进行识别");
            }

        }
    }

    /**
     * For each color frame: restart the watchdog, show the view on the first frame, set the scales
     * once, analyse under detectLock when detection is on and no re-init is running, and always
     * hand a buffer back.
     */
    private class CameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            postColorCameraErrorEvent();
            colorVideoData = data;
            // The view was set INVISIBLE when the surface appeared, so the first frame makes it
            // visible and calls onStartPreview.
            if (getVisibility() != VISIBLE) {
                long cost = System.currentTimeMillis() - cameraInitStartTime;
                Log.e(TAG, "onPreviewFrame: 从【【【初始化摄像头到获取到视频帧数据】】】的时间：  " + cost);
                Log.v("dbg---", "onPreviewFrame: 显示人脸界面");
                setVisibility(VISIBLE);
                if (faceRecognizePreviewStateListener != null) {
                    faceRecognizePreviewStateListener.onStartPreview();
                }
            }
            // Must run before analysis, because it fills cameraVideoWidth and cameraVideoHeight on
            // the first frame of a run.
            initCameraParma();
            if (!isInDoingReInitFaceSdk()) {
                if (isStartDetect()) {
                    //启动算法分析动作需加锁，避免算法同步调用或执行流程重叠
                    synchronized (detectLock) {
                        runDetectImageData(data);
                    }
                }
            } else {
                debugLog("当前人脸识别控件处于 人脸SDK 功能模块 重新初始化执行流程，不进入识别流程");
            }
            cameraUtils.addCallbackBuffer();
        }
    }

    private class CameraTextureListener implements TextureView.SurfaceTextureListener {

        /**
         * Hides the view until the first frame, opens the color camera asynchronously, prepares
         * the YUV converter in server mode, starts a run if auto-start is on, and registers the
         * receiver.
         */
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureAvailable()  ，此时 isAutoStrartDetect() 状态：  " + isAutoStrartDetect());
            Log.v(TAG, "onSurfaceTextureAvailable: 隐藏人脸界面");
            setVisibility(INVISIBLE);
            isDestoryCamera = false;
            initCameraAndPreview(surfaceTexture);
            if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                YuvToBitmapUtil.getInstance().init(mContext);
                Log.e(TAG, "onSurfaceTextureAvailable: 当前使用的人脸识别模式为服务器人脸识别，实例化 YUV转Bitmap转换类");
            }
            if (isAutoStrartDetect()) {
                startPreview();
            }
            registerReceiver();

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (faceRecognizePreviewStateListener != null) {
                faceRecognizePreviewStateListener.onStopPreview();
            }
            Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureDestroyed()");
            unRegisterReceiver();
            stopPreview();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

    private class InfraredCameraTextureListener implements TextureView.SurfaceTextureListener {

        /**
         * Opens the infrared camera only if liveness type 2 is configured when this surface
         * appears. Setting liveness later does not open it.
         */
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureAvailable()  当前是否开启活体检测：  " + isOpenLiveness() + "  活体检测方案：  " + getLivenessTypeName());
            //仅在双目活体检测方案下打开红外摄像头
            if (isOpenLiveness() && getLivenessType() == 2) {
                initInfraredCameraAndPreview(surfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureSizeChanged()");

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureDestroyed()");
            stopInfraredCameraPreview();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

    /**
     * 1：N识别
     */
    private class LocalDetectRunnable implements Runnable {

        private byte[] cameraVideodata, infraredVideoData;
        private List<YMFace> faces;
        private int anaIndex;
        private byte[] data;

        /**
         * 进行必要的相关参数深复制，避免异步执行时相关数据的变化
         *
         * @param ymFaceList         人脸检测结果列表
         * @param maxFaceIndex       识别的人脸对象在上方人脸检测结果列表中的下标
         * @param cameraVideodata    相机摄像头视频帧数据
         * @param infraredVideoData  红外摄像头视频帧数据
         */
        public LocalDetectRunnable(List<YMFace> ymFaceList, int maxFaceIndex, byte[] cameraVideodata, byte[] infraredVideoData) {
            // Copies the face list through serialization, and both frames, on the frame callback
            // thread, so the worker keeps this frame's data. If deepCopy fails, faces is null and
            // run returns at once.
            debugLog("LocalDetectRunnable: --- 开始执行参数的深复制");
            this.faces = deepCopy(ymFaceList);
            debugLog("LocalDetectRunnable: 复制后传入的 faces hash： " + ymFaceList.hashCode() + " 新复制产生的List hash： " + faces.hashCode());

            this.anaIndex = maxFaceIndex;
            data = copyCameraDataForIdentify(cameraVideodata);
            this.infraredVideoData = copyCameraDataForIdentify(infraredVideoData);
            debugLog("LocalDetectRunnable: --- 完成执行参数的深复制");
        }

        @Override
        public void run() {
            // The lock is held for the whole run, so an SDK re-init cannot destroy the controller
            // in the middle of identification.
            synchronized (reInitSdkLock) {
                try {
                    //NOTE 识别过程中每次判断当前是否仍需识别，否则跳过当前识别流程
                    if (!isStartDetect() || faces == null || faces.size() <= 0)
                        return;
                    isOneThanNThreadBusy = true;
                    debugLog("*******LocalDetectRunnable: 开始执行本地SDK 1：N人脸识别");

                    YMFace maxYmFace = faces.get(anaIndex);
                    //执行人脸质量检测
                    int face_quality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight,
                            maxYmFace.getLandmarks(), anaIndex);
                    debugLog("*******LocalDetectRunnable: 开始执行最大人脸的戴口罩检测-----");
                    boolean isNoOcclusionMasks = doOcclusionMasksCheck(data, maxYmFace.getRect(), anaIndex);
                    debugLog("*******LocalDetectRunnable: 完成执行最大人脸的戴口罩检测-----");
                    // isNoOcclusionMasks holds the controller's mask result. It blocks only when
                    // mask detection is on, and is passed to identification either way.
                    if (isOpenOcclusionMasksDetect() && !isNoOcclusionMasks) {
                        Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像 人脸没有佩戴口罩，不再执行余下人脸识别流程 ");
                        debugLog("………………LocalDetectRunnable: 完成执行本地SDK 1：N人脸识别");
                        isOneThanNThreadBusy = false;
                        return;
                    }
                    if (isOpenLiveness()) {
                        switch (getLivenessType()) {
                            case 0:
                                boolean isPassIrplieveness = doRgbLivenessDetect(data, maxYmFace.getRect(), anaIndex);
                                if (isPassIrplieveness) {
                                    doOneThanNDetect(data, maxYmFace, anaIndex, face_quality, isNoOcclusionMasks);
                                } else {
                                    Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
                                }
                                break;
                            case 2:
                                boolean isPassDoubliveness = doDoubleLivenessDetect(maxYmFace.getRect(), infraredVideoData, anaIndex);
                                if (isPassDoubliveness) {
                                    doOneThanNDetect(data, maxYmFace, anaIndex, face_quality, isNoOcclusionMasks);
                                } else {
                                    Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
                                }
                                break;
                            default:
                                Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
                                break;
                        }
                    } else {
                        doOneThanNDetect(data, maxYmFace, anaIndex, face_quality, isNoOcclusionMasks);
                    }
                    debugLog("………………LocalDetectRunnable: 完成执行本地SDK 1：N人脸识别");
                    isOneThanNThreadBusy = false;
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Log.e(TAG, "……………… 执行 1：N人脸识别失败，传入的faces List集合获取下标为 " + anaIndex + " 的对象时数组越界，本次识别跳过：  " + e.getMessage());
                    isOneThanNThreadBusy = false;
                }
            }
        }

        /**
         * Success needs a face id above 0 and a confidence of 75 or more, and then posts message
         * 0. Example: id 12 at 80.5 succeeds, while id 12 at 74 or id 0 only logs, and a later
         * frame may try again.
         */
        private void doOneThanNDetect(byte[] data, YMFace maxYmFace, int maxFaceIndex, int face_quality, boolean isNoOcclusionMasks) {
            if (isStartDetect()) {
                //NOTE 执行 1：N 人脸识别
                IdentificationResult identificationResult = faceController.
                        identificationFace(data, cameraVideoWidth, cameraVideoHeight,
                                maxYmFace.getRect(), isNoOcclusionMasks, maxFaceIndex);
                if (identificationResult != null) {
                    int faceId = identificationResult.getFaceId();
                    if (faceId > 0) {
                        float confidence = identificationResult.getConfidence();
                        if (confidence >= 75) {
                            //人脸信息回调通知
                            final byte[] imgBytes = imageData;
                            float[] ageGender;
                            if (isOutputGenderAndAge()) {
                                ageGender = faceController.getFaceAttr(data, cameraVideoWidth, cameraVideoHeight,
                                        maxYmFace.getRect(), maxYmFace.getLandmarks(), maxFaceIndex, faces);
                                Log.e(TAG, "doOneThanNDetect: maxYmFace: 性别： " + maxYmFace.getGender() + "  性别可信度：  " + maxYmFace.getGenderConfidence() + "  年龄：  " + maxYmFace.getAge());

                            } else {
                                ageGender = new float[]{-1, -1, -1};
                            }
                            DetectResult detectResult = new DetectResult(0, true, faceId,
                                    "", maxYmFace.getTrackId(), confidence, face_quality,
                                    (int) ageGender[0], (int) ageGender[1], (int) ageGender[2],
                                    maxYmFace.getHeadpose(), maxFaceIndex, isOpenLiveness(),
                                    getLivenessType(), maxYmFace.getRect(), imgBytes,
                                    cameraVideoWidth, cameraVideoHeight);
                            resultHandler.sendMessage(resultHandler.obtainMessage(0, detectResult));
                            Log.e(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ") + "1：N人脸识别成功：  识别到的用户id为：  " + faceId + "  可信度：  "
                                    + confidence + " 是否佩戴口罩(人脸被遮罩)： " + isNoOcclusionMasks
                                    + "  人脸质量：  " + face_quality + "  " + getFaceAttrString(ageGender));
                        } else {
                            debugLog((isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "")
                                    + "探测出人脸框，但是识别出的用户id：  " + identificationResult.getFaceId() + " 【低于阈值】， 可信度为：  " + identificationResult.getConfidence());
                        }
                    } else
                        Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "")
                                + "探测出人脸框，但是识别不出用户id：  " + identificationResult.getFaceId() + "  可信度为：  " + identificationResult.getConfidence());
                } else
                    Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "") + "探测出人脸框，但是识别出的 identificationResult 实例为null");

            } else {
                Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ") + "1：N识别流程，此时已不需要进行识别");
            }

        }

    }

}
