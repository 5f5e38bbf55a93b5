package com.quavovik.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.limit.area.FaceAreaLimit;
import com.quavovik.limit.headpose.FaceHeadPoseLimit;
import com.quavovik.limit.scope.FaceScopeLimit;
import com.quavovik.utils.camera.TcCameraVariable;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;

public class QuavovikFaceRecognizeView extends FrameLayout {
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    /**
     * Static, so it is shared by every instance of this view.
     */
    private static boolean IS_DEBUG = false;


    /**
     * Liveness type values; 1 is not defined here. The default livenessType of 0 is
     * LIVENESS_TYPE_RGB.
     */
    public static final int LIVENESS_TYPE_RGB = 0;
    public static final int LIVENESS_TYPE_DOUBLE = 2;


    private static final int DEFAULT_DETECT_FACE_TIMEOUT_TIME = 10 * 1000;              // 默认人脸识别超时时间
    private static final int CAMERA_ERROR_TIMEOUT_TIME = 2 * 1000;
    /**
     * Static and not final, so a change here affects all instances.
     */
    private static int INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = 10 * 1000;

    private static final int START_DETECT_FRAME_COUNT = 0;                              // 起始处理帧数


    /**
     * Message codes; each value must stay distinct from the others.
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
    private FrameLayout.LayoutParams previewLayoutParams;

    private int surfaceViewWidth, surfaceViewHeight;


    // 用户识别结果 显示控件
    private SurfaceView resultRectView;
    private ImageView resultShowIv;
    private TrackDrawUtil trackDrawUtil;


    private TextureView infraredCameraPreviewView;
    private FrameLayout.LayoutParams infraredPreviewLayoutParams;

    private int infrardSurfaceViewWidth = 1, infradSurfaceViewHeight = 1;


    private boolean isOpenLiveness = false;
    private int livenessType = 0;           

    private boolean isOpenOcclusionMasksDetect = false; 
    private boolean isOpenInfrardLightSleepPlan = true; 
    private boolean isOpenMirrorFlipPreview = false;

    private FaceLightControlCallBack faceLightControlCallBack;


    private boolean isStartRegister = false;
    private boolean isStartRegisterNotRealRegister = false;
    private boolean isStartDetect = false;
    private boolean isAutoStrartDetect = true;



    private Thread oneThanNThread;
    private boolean isOneThanNThreadBusy = false;


    private boolean isDestoryCamera = false;


    private boolean isStartInfrardLightSleepPlan = false;           // 是否开始进行红外补光灯休眠计划


    private boolean isOnceDetectFace = false;                   
    private boolean isOnceFaceLivenessSuccess = false;              

    private boolean isDrawDetectRect = true;                        
    private boolean isDrawFaceQuality = false;                      
    private boolean isDrawFaceHeadposes = false;            
    private boolean isDrawFaceGenderAndAge = false;          
    private boolean isDrawFaceRectCoordAndAreaSize = false; 
    private boolean isDrawFaceScopeLimt = false;                    
    private boolean isDrawFaceLimitDetectRect = false;       

    private boolean isCheckRepeatedRegistration = false;        


    private boolean isNeedReInitFaceSdk = false;               
    private boolean isInDoingReInitFaceSdk = false;                

    private boolean isOutputGenderAndAge = false;                	

    private boolean isNeedLimitFaceArea = false;                
    private boolean isNeedLimitFaceScope = false;               
    private boolean isNeedLimitFaceHeadPose = false;           


    private boolean isOpenColorCameraDataErrorCheck = false;    


    private int detectTimeoutTime = DEFAULT_DETECT_FACE_TIMEOUT_TIME;


    private long cameraInitStartTime;

    /**
     * Starts from START_DETECT_FRAME_COUNT, which is 0.
     */
    private int frameCount = START_DETECT_FRAME_COUNT;


    private int displayOrientation = 0;
    private int previewWidth = 0;
    private int previewHeight = 0;
    private int cameraVideoWidth;
    private int cameraVideoHeight;
    private int openCameraId = 0;



    private float scaleWidthBit, scaleHeightBit;

    private int screenWidth;
    private int screenHeight;

    /**
     * Defaults to the normal camera device mode.
     */
    private TcCameraVariable.CameraDeviceMode openCameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;

    /**
     * Defaults to local single-face identify mode, one of the modes the receiver above reacts to.
     */
    private QuavovikVariable.FaceViewWorkMode faceViewWorkMode = QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE;    			
    private QuavovikVariable.DrawFaceRectFType drawFaceRectFType = QuavovikVariable.DrawFaceRectFType.NORMAL_DRAW_TYPE;


    /**
     * Separate locks, so detection and SDK re-init are guarded on their own.
     */
    private final Object detectLock = new Object();
    private final Object reInitSdkLock = new Object();


    private byte[] colorVideoData = null;

    private byte[] imageData; 
    private byte[] infraredVideoData = null;
    private byte[] bestFaceQualityVideoData = null;          
    private int bestFaceQuality = 0;             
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
        @Override
        public void onReceive(Context context, Intent intent) {


            // Only the V3 SDK type reacts to this broadcast; other SDK types ignore it with no
            // log.
            if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
                // Only the local single-face, local multi-face and service identify modes mark the
                // SDK for re-init.
                if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE || getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE || getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                    Log.e(TAG, "onReceive: 接收到 operateUserFaceReceiver 广播事件");

                    String action = intent.getAction();

                    // A broadcast with no action is ignored.
                    if (action != null) {
                        if (action.equals("com.brirolor.quavovik.face.operate.user.face")) {
                            // If a re-init is already running, the flag is left alone so one
                            // change does not start a second re-init.
                            if (!isInDoingReInitFaceSdk()) {

                                Log.e(TAG, "onReceive: 接收到 ACTION_OPERATE_USER_FACE 广播，阅面人脸数据库在识别过程中发生变更，改变isNeedReInitFaceSdk() 标志位，在本次识别流程结束后，需对功能模块重新执行初始化操作---");
                                // Only sets a flag; the re-init itself is left until the current
                                // recognition pass ends.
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
     * Notified when the preview starts and when it stops.
     */
    public interface FaceRecognizePreviewStateListener {
        void onStartPreview();

        void onStopPreview();
    }

    /**
     * Receives infrared camera frames and keeps a copy of the latest one for later use.
     */
    private class InfraredCameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {


            // Runs first on every infrared frame, before the busy check, so it happens even for
            // frames that are not kept.
            postInfrardCameraErrorEvent();

            // While the 1:N thread is busy the incoming frame is dropped and the last copy in
            // infraredVideoData stays as it was.
            if (!isOneThanNThreadBusy) {

                // Copies into a fresh array each time, so infraredVideoData never shares the array
                // passed to this callback.
                infraredVideoData = new byte[data.length];
                System.arraycopy(data, 0, infraredVideoData, 0, data.length);
            }


            // Runs on every frame, copied or not, and only after the copy above has finished.
            infraredCameraUtils.addCallbackBuffer();
        }
    }

}
