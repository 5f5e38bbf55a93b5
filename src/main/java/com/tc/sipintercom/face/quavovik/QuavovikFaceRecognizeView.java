/*
 * Shows a full-size colour camera preview with a translucent face-box overlay, runs face tracking
 * on each colour frame, and then recognises or registers the largest face. The surface listeners
 * open the camera on an io thread and attach it on the main thread. Each colour frame goes through
 * initCameraParma for the overlay scale and, while detection is on and the enroll mode is 0,
 * through runDetectImageData under detectLock. That method tracks faces, keeps the best-quality
 * frame and starts one worker thread for local 1:N recognition, server recognition or
 * registration. Workers report through resultHandler, which also runs the detection timeout and
 * the two-second camera watchdogs. A 1x1 infrared preview supplies frames only for binocular
 * liveness.
 */
package com.tc.sipintercom.face.quavovik;

import android.content.Context;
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
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tc.sipintercom.R;
import com.tc.sipintercom.face.quavovik.http.api.QuavovikInternetApi;
import com.tc.sipintercom.face.quavovik.http.entity.ImageIdentificationEntity;
import com.tc.sipintercom.face.quavovik.model.DetectFailureResult;
import com.tc.sipintercom.face.quavovik.model.DetectResult;
import com.tc.sipintercom.face.quavovik.model.RegisterResult;
import com.tc.sipintercom.face.quavovik.model.TakePhotoResult;
import com.tc.sipintercom.face.quavovik.util.BitmapUtil;
import com.tc.sipintercom.face.quavovik.util.FileUtils;
import com.tc.sipintercom.face.quavovik.util.TcCameraVariable;
import com.tc.sipintercom.face.quavovik.util.TcTextureViewCameraUtils;
import com.tc.sipintercom.face.quavovik.util.YuvToBitmapUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mobile.ReadFace.YMFace;
import mobile.ReadFace.YMFaceTrack;

import retrofit2.Response;

/**
 * 预览视频并自动不间断进行人脸寻找、抓拍与 识别 ，再根据用户需求分别应用于注册、识别等场景
 */

public class QuavovikFaceRecognizeView extends FrameLayout {

  /**
   * Liveness modes stored in livenessType. RGB runs livenessDetect on the colour face, IFRAD runs
   * livenessDetectInfrared, and DOUBLE checks the latest infrared frame with livenessDetectFrame.
   * Only DOUBLE starts the infrared camera.
   */
  public final static int LIVENESS_TYPE_RGB = 0;
  public final static int LIVENESS_TYPE_IFRAD = 1;
  public final static int LIVENESS_TYPE_DOUBLE = 2;

  private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

  //注册流程日志Tag
  private static final String REGISTER_TAG = "Quavovik_register";

  //收到第几帧之后开始识别
  private static final int START_DETECT_FRAME_COUNT = 0;

  /**
   * Gates both debugLog overloads; while it is false their messages are never written.
   */
  private static final boolean IS_DEBUG = false;

  /**
   * Milliseconds before MSG_DETECT_FACE_TIMEOUT ends a detection round. This is the starting value
   * of detectTimeoutTime, which setDetectTimeoutTime can change.
   */
  private static final int DEFAULT_DETECT_FACE_TIMEOUT_TIME = 10000;

  /**
   * Watchdog delay. Every preview frame reposts its camera's error message this far ahead, so the
   * message fires only when that camera delivers no frame for 2000 ms.
   */
  private static final int CAMERA_ERROR_TIMEOUT_TIME = 2000;

  private static final int SURFACE_VIEW_WIDGET_WIDTH = 300;

  /**
   * The what codes handled by resultHandler. The two success codes are also passed into
   * DetectResult, so a receiver can tell a local result from a server result.
   */
  private static final int MSG_DETECT_FACE_SUCESS = 0;//本地SDK识别1：N成功
  private static final int MSG_SERVICE_DETECT_FACE_SUCESS = 1;//识别1：N服务端成功
  private static final int MSG_DETECT_FACE_TIMEOUT = 2;//1：N识别流程超时
  private static final int MSG_DETECT_FACE_DRAW_RECT = 3;//绘制人脸框
  private static final int MSG_COLOR_CAMERA_ERROR = 4;//彩色摄像头出现异常
  private static final int MSG_INFRARD_CAMERA_ERROR = 5;//黑白摄像头出现异常

  private Context mContext;
  private TcTextureViewCameraUtils cameraUtils;
  private TcTextureViewCameraUtils infraredCameraUtils;
  private FrameLayout.LayoutParams previewLayoutParams;
  private FrameLayout.LayoutParams infraredPreviewLayoutParams;
  private CameraPreviewCallback cameraPreviewCallback;
  private InfraredCameraPreviewCallback infraredCameraPreviewCallback;
  private TextureView cameraPreviewView;
  private TextureView infraredCameraPreviewView;
  private SurfaceView resultRectView;
  private ImageView resultShowIv;
  private TrackDrawUtil trackDrawUtil;
  private YMFaceTrack faceTrack;
  private Thread oneThanNThread;
  private YuvToBitmapUtil yuvToBitmapUtil;
  /**
   * Copy of the current colour frame, made only in test-authorization mode. Workers read this
   * shared field when they build results, so it holds whichever frame was copied last, not
   * necessarily the worker's own frame.
   */
  private byte[] imageData;
  private int screenWidth;
  private int screenHeight;
  /**
   * Colour frame size in pixels. A width of 0 marks the size and the scale ratios as stale, so the
   * next frame's initCameraParma recomputes them.
   */
  private int cameraVideoWidth;
  private int cameraVideoHeight;
  private int surfaceViewWidth;
  private int surfaceViewHeight;
  /**
   * Ratios from camera pixels to overlay pixels, handed to TrackDrawUtil with every face-box draw.
   */
  private float scaleWidthBit;
  private float scaleHeightBit;
  private long cameraInitStartTime;
  private long infraredCameraInitStartTime;
  private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;
  private QuavovikFaceRegisterCallback mFaceRegisterCallback;
  private FaceRecognizeStateListener faceRecognizeStateListener;//预览状态的监听
  private boolean isOpenLiveness = false;//是否使用活体检测
  private int livenessType = LIVENESS_TYPE_RGB;//活体检测类型
  private boolean isUseServiceDetect = false;//使用服务器端SDK还是本地SDK
  private boolean isOpenMirrorFlipPreview = false;//是否开启预览镜像翻转
  private boolean isUseDetectMode = false;//是否使用检测模型（false为识别模式）
  private boolean isStartRegister = false;//是否开始注册
  private boolean isStartDetect = false;//是否开始识别
  private boolean isAutoStrartDetect = true;//是否自动开启识别流程
  /**
   * Set by a worker while it runs and cleared when it ends. While it is true, frames are still
   * tracked and drawn but start no new worker.
   */
  private boolean isOneThanNThreadBusy = false;//1：N人脸识别线程的忙碌状态
  /**
   * Set by stopPreview once the colour camera is released, and cleared again when the colour
   * surface becomes available. The io-thread init checks it afterwards, so a camera released in
   * the meantime is torn down instead of previewed.
   */
  private boolean isDestoryCamera = false;//防止 相机在初始化release()之后，还没执行startPreview()就进入onPause()
  /**
   * True once any frame of the current round contained a face. A timeout uses it to tell "no face
   * seen" apart from "face seen but not recognised".
   */
  private boolean isOnceDetectFace = false;//标识是否已经超过一次检测到了人脸
  private boolean isDrawDetectRect = true;//是否绘制检测框

  /**
   * Any nonzero value stops the colour frame callback from running detection. reInit sets it back
   * to 0.
   */
  private int mEnrollMode = 0;
  private int detectTimeoutTime = DEFAULT_DETECT_FACE_TIMEOUT_TIME;
  private int frameCount = 0;
  private int displayOrientation = 0;
  private int previewWidth = 0;
  private int previewHeight = 0;
  private int openCameraId = 0;
  private TcCameraVariable.CameraDeviceMode openCameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;
  /**
   * Match threshold sent with each server identification request.
   */
  private float serviceThresholdValue = 0.4f;
  /**
   * Serialises frame processing against startPreview and stopPreview. runDetectImageData runs
   * under this lock, and stopPreview releases the camera and joins or interrupts the worker under
   * it.
   */
  private final Object detectLock = new Object();

  /**
   * Latest frame from each camera, overwritten on every callback. The colour frame backs
   * takePhotoWithPreviewImageData; the infrared frame is handed to local workers for binocular
   * liveness.
   */
  private byte[] colorVideoData = null;
  private byte[] infraredVideoData = null;

  /**
   * Frame with the highest face quality seen this round, returned in the timeout's failure result.
   * It is reset to null and 0 at each start, success and stop.
   */
  private byte[] bestFaceQualityVideoData = null;
  private int bestFaceQuality = 0;


  /**
   * The one- and two-argument constructors chain to the three-argument one, which runs init.
   */
  public QuavovikFaceRecognizeView(Context context) {
    this(context, null);
    mContext = context;
  }


  public QuavovikFaceRecognizeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    mContext = context;
  }


  public QuavovikFaceRecognizeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Log.e(TAG, "QuavovikFaceRecognizeView4: 被实例化了！！");
    mContext = context;
    init();
  }

  /**
   * The order matters. initView creates the TextureViews before initCamera reads their surface
   * textures and builds one TcTextureViewCameraUtils per camera.
   */
  private void init() {
    Log.e(TAG, "init: QuavovikFaceRecognizeView4 正在执行初始化工作！");
    screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
    screenHeight = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
    initView();
    yuvToBitmapUtil = new YuvToBitmapUtil(mContext);
    initCamera();
    initYmFace();
  }

  /**
   * Children stack in the order they are added: the colour preview, a 1x1 infrared preview, the
   * face-box SurfaceView drawn on top with a translucent format so boxes overlay the video, and
   * then the result image view.
   */
  private void initView() {
    previewLayoutParams = initPreviewLayoutParams();
    cameraPreviewView = new TextureView(getContext());
    cameraPreviewView.setSurfaceTextureListener(new CameraTextureListener());
    addView(cameraPreviewView, previewLayoutParams);
    infraredPreviewLayoutParams = initInfraredPreviewLayoutParams();
    infraredCameraPreviewView = new TextureView(getContext());
    infraredCameraPreviewView.setSurfaceTextureListener(new InfraredCameraTextureListener());
    addView(infraredCameraPreviewView,infraredPreviewLayoutParams);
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
   * Both orientation branches give MATCH_PARENT, so the preview fills the view either way.
   */
  private LayoutParams initPreviewLayoutParams() {
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    if (QuavovikFaceConfig.isCameraDirectionTypeByLandscape()) {
      layoutParams.width = LayoutParams.MATCH_PARENT;
    } else {
      layoutParams.width = LayoutParams.MATCH_PARENT;
    }
    layoutParams.height = LayoutParams.MATCH_PARENT;
    return layoutParams;
  }

  private LayoutParams initInfraredPreviewLayoutParams() {
    return new FrameLayout.LayoutParams(1, 1);
  }

  /**
   * Takes the tracker from the YmFaceClient singleton. runDetectImageData calls this again while
   * the tracker is null, and startPreview re-reads the tracker at each start.
   */
  private void initYmFace() {
    faceTrack = YmFaceClient.getInstance().getYmFaceTrack();
    trackDrawUtil = new TrackDrawUtil(getContext());
  }

  private void initCamera() {
    if (cameraPreviewView != null) {
      cameraUtils = new TcTextureViewCameraUtils(getContext(), cameraPreviewView.getSurfaceTexture(),
          getDisplayOrientation());
      cameraPreviewCallback = new CameraPreviewCallback();
    }
    if (infraredCameraPreviewView != null){
      infraredCameraUtils = new TcTextureViewCameraUtils(getContext(), infraredCameraPreviewView.getSurfaceTexture(),
          getDisplayOrientation());
      infraredCameraPreviewCallback = new InfraredCameraPreviewCallback();
    }

  }

  /**
   * Camera init blocks, so it runs on an io thread. The result comes back on the main thread,
   * where 0 or 1 lets the camera be attached and previewed, and any other code, or an exception,
   * goes to onColorCameraInitFailure.
   */
  private void initCameraAndPreview(SurfaceTexture surfaceTexturey) {
    final SurfaceTexture surfaceTexture = surfaceTexturey;
    Observable.just("")
        .observeOn(Schedulers.io())

        .map((Function<String, Integer>) s -> {
          cameraInitStartTime = System.currentTimeMillis();
          Log.e(TAG, "apply: ----------开始执行 彩色摄像头初始化流程,当前毫秒数：  " + cameraInitStartTime);
          int cameraInitResult = cameraUtils.initCamera();
          long currentUseTime = System.currentTimeMillis() - cameraInitStartTime;
          Log.e(TAG, "apply: ----------完成 彩色摄像头初始化流程。【【【总共耗时：  " + currentUseTime);
          return cameraInitResult;
        })
        .observeOn(AndroidSchedulers.mainThread())

        .subscribe(result -> {
          try {
            Log.e(TAG, "accept: 彩色摄像头初始化结果：  " + result);
            if (result == 0 || result == 1) {
              // stopPreview may have run while init was on the io thread. In that case the freshly
              // opened camera is stopped and released here instead of previewed.
              if (!isDestoryCamera) {
                cameraUtils.setSurfaceTexture(surfaceTexture);
                cameraUtils.attachCamera();
                if (isOpenMirrorFlipPreview()) {
                  Matrix mirrorMatrix = new Matrix();
                  // A scale of -1 on x about the view's horizontal centre mirrors the picture left
                  // to right. For example, a width of 1280 gives a pivot of 640, so x=0 maps to
                  // x=1280.
                  mirrorMatrix.setScale(-1, 1, cameraPreviewView.getWidth()/2, 0);
                  cameraPreviewView.setTransform(mirrorMatrix);
                }
                // The frame callback is registered before preview starts, so the first frame
                // already reaches CameraPreviewCallback.
                cameraUtils.setPreviewCallbackWithBuffer(cameraPreviewCallback);
                cameraUtils.startCameraPreview();
              }else {
                Log.e(TAG, "initCameraAndPreview:  准备执行画面预览时彩色摄像头对象已经被注销过，所以无法进行预览  " + isDestoryCamera);
                if (cameraUtils != null) {
                  cameraUtils.stopCameraPreview();
                  cameraUtils.destoryCamera();
                }
              }
            } else {

              if (result == -4) {
                Log.e(TAG, "initCameraAndPreview:  彩色摄像头初始化异常，cameraId类型与传入的 不一致，并且重新执行初始化流程已达到上线，通知外部组件自行处理");
              } else {
                Log.e(TAG, "initCameraAndPreview:  彩色摄像头初始化遭遇系统Expection异常或传入的cameraId下标大于设备摄像头数量，通知外部组件自行处理");
              }
              if (mFaceRecognizeCallback != null) {
                mFaceRecognizeCallback.onColorCameraInitFailure(result);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initCameraAndPreview:  彩色摄像头初始化遭遇系统Expection异常:  " + e.getMessage());
            if (mFaceRecognizeCallback != null) {
              mFaceRecognizeCallback.onColorCameraInitFailure(result);
            }
          }
        });
  }

  /**
   * Same flow for the infrared camera, but without the isDestoryCamera check. On any failure other
   * than -4 it calls stopPreview, which also releases the colour camera and ends detection.
   */
  private void initInfraredCameraAndPreview(SurfaceTexture surfaceTexturey) {
    final SurfaceTexture surfaceTexture = surfaceTexturey;
    Observable.just("")
        .observeOn(Schedulers.io())

        .map((Function<String, Integer>) s -> {
          infraredCameraInitStartTime = System.currentTimeMillis();
          Log.e(TAG, "apply: ----------开始执行 红外摄像头初始化流程,当前毫秒数：  " + infraredCameraInitStartTime);
          int cameraInitResult = infraredCameraUtils.initCamera();
          long currentUseTime = System.currentTimeMillis() - infraredCameraInitStartTime;
          Log.e(TAG, "apply: ----------完成 红外摄像头初始化流程。【【【总共耗时：  " + currentUseTime);
          return cameraInitResult;
        })
        .observeOn(AndroidSchedulers.mainThread())

        .subscribe(result -> {
          try {
            Log.e(TAG, "accept: 黑白摄像头初始化结果：  " + result);
            if (result == 0 || result == 1) {
              infraredCameraUtils.setSurfaceTexture(surfaceTexture);
              infraredCameraUtils.attachCamera();
              if (isOpenMirrorFlipPreview()) {
                Matrix mirrorMatrix = new Matrix();
                mirrorMatrix.setScale(-1, 1, infraredCameraPreviewView.getWidth()/2, 0);
                infraredCameraPreviewView.setTransform(mirrorMatrix);
              }
              infraredCameraUtils.setPreviewCallbackWithBuffer(infraredCameraPreviewCallback);
              infraredCameraUtils.startCameraPreview();
            } else {
              if (result == -4) {
                Log.e(TAG, "initCameraAndPreview:  黑白摄像头初始化异常，cameraId类型与传入的 不一致，并且重新执行初始化流程已达到上线，通知外部组件自行处理");
              } else {
                Log.e(TAG, "initCameraAndPreview:  黑白摄像头初始化遭遇系统Expection异常或传入的cameraId下标大于设备摄像头数量，通知外部组件自行处理");
                stopPreview();
              }
              if (mFaceRecognizeCallback != null) {
                mFaceRecognizeCallback.onInfrardCameraInitFailure(result);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initCameraAndPreview:  黑白摄像头初始化遭遇系统Expection异常:  " + e.getMessage());
            if (mFaceRecognizeCallback != null) {
              mFaceRecognizeCallback.onInfrardCameraInitFailure(result);
            }
          }
        });
  }

  /**
   * 开启预览
   */
  public void startPreview() {
    Log.e(TAG, "&&&&startPreview: 阅面人脸 开始阅览以及识别 是否自动开启人脸识别流程：  "+ isAutoStrartDetect()+"  &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    // Opens a new detection round. It refreshes the tracker, shows the overlay, clears the result
    // image and the best-frame record, forces the scale to be recomputed, turns detection on and
    // arms the timeout.
    faceTrack = YmFaceClient.getInstance().getYmFaceTrack();
    resultRectView.setVisibility(View.VISIBLE);
    resultShowIv.setImageBitmap(null);
    setOnceDetectFace(false);
    bestFaceQualityVideoData = null;
    bestFaceQuality = 0;
    synchronized (detectLock) {
      // 置 0 后，下一帧回调时 initCameraParma() 会重新计算预览参数
      cameraVideoWidth = 0;
    }
    setStartDetect(true);
    // Each call queues another timeout without removing an earlier one, so two starts without a
    // stop in between leave two pending timeouts.
    postDetectFaceTimeoutEvent();
  }

  public void postDetectFaceTimeoutEvent() {
    resultHandler.sendEmptyMessageDelayed(MSG_DETECT_FACE_TIMEOUT, getDetectTimeoutTime());
  }

  public void cancelDetectFaceTimeoutEvent() {
    // Removes every pending timeout, so neither onFailed nor registerFaceTimeout follows until
    // postDetectFaceTimeoutEvent is called again.
    resultHandler.removeMessages(MSG_DETECT_FACE_TIMEOUT);
  }

  /**
   * 结束识别流程，释放相机资源
   */
  public void stopPreview() {
    Log.e(TAG, "$$$$$$$$$$$$$$$$$$ stopPreview: 阅面人脸 停止阅览以及识别 开始结束流程 $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
    // The view stays hidden from surface creation until the first frame arrives. Stopping before
    // that would leave it invisible, so it is shown here.
    if (getVisibility() != View.VISIBLE) {
      Log.v("zty---", "stopPreview: 人脸预览实时帧数据还没回调就要停止人脸识别，恢复显示状态");
      setVisibility(View.VISIBLE);
    }
    Log.v("zty---", "stopPreview: 移除人脸识别超时");
    // Pending timeout and watchdog messages are dropped, so no failure or camera-error callback
    // follows a deliberate stop.
    resultHandler.removeMessages(MSG_DETECT_FACE_TIMEOUT);
    resultHandler.removeMessages(MSG_COLOR_CAMERA_ERROR);
    resultHandler.removeMessages(MSG_INFRARD_CAMERA_ERROR);
    synchronized (detectLock) {
      if (cameraUtils != null) {
        cameraUtils.stopCameraPreview();
        cameraUtils.destoryCamera();
        isDestoryCamera = true;
      }
      setStartDetect(false);
      setOnceDetectFace(false);
      bestFaceQualityVideoData = null;
      bestFaceQuality = 0;
      // A local worker is joined, so its SDK call finishes before stop returns. A server worker is
      // interrupted instead, since it may be waiting on the network request. The reference is
      // cleared either way.
      if (oneThanNThread != null) {
        try {
          if (!isUseServiceDetect()) {
            Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行join() 操作,等待线程结束本次本地SDK识别流程");
            oneThanNThread.join();
          } else {
            Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行interrupt() 操作,立刻结束本次服务端识别流程");
            oneThanNThread.interrupt();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          Log.e(TAG, "stopPreview: oneThanNThread 执行join() 操作 失败:  " + e.getMessage());
        }
        oneThanNThread = null;
      }
    }
  }

  public void stopInfraredCameraPreview() {
    if (infraredCameraUtils != null) {
      infraredCameraUtils.stopCameraPreview();
      infraredCameraUtils.destoryCamera();
    }
  }

  private void postColorCameraErrorEvent() {
    // Removing before reposting keeps exactly one pending message, pushed 2000 ms ahead on each
    // frame. With frames every 66 ms it never fires; a gap of two seconds lets it through.
    resultHandler.removeMessages(MSG_COLOR_CAMERA_ERROR);
    resultHandler.sendEmptyMessageDelayed(MSG_COLOR_CAMERA_ERROR, CAMERA_ERROR_TIMEOUT_TIME);
  }

  private void postInfrardCameraErrorEvent() {
    // Armed only in binocular liveness mode, which is the only mode that starts the infrared
    // camera.
    if(isOpenLiveness() && getLivenessType() == LIVENESS_TYPE_DOUBLE) {
      resultHandler.removeMessages(MSG_INFRARD_CAMERA_ERROR);
      resultHandler.sendEmptyMessageDelayed(MSG_INFRARD_CAMERA_ERROR, CAMERA_ERROR_TIMEOUT_TIME);
    }
  }

  /**
   * Built with the no-argument Handler constructor, so messages run on the looper of the thread
   * that constructs the view. Workers post their results here, and frame processing posts face
   * boxes here.
   */
  private Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case MSG_SERVICE_DETECT_FACE_SUCESS:
          // A server worker can send several successes, one for each result that has candidates,
          // and later ones may arrive after the round has ended. This check reports only the
          // first.
          if (!isStartDetect()) {
            break;
          }
          Log.v("zty---","handleMessage: 服务端 1：N人脸识别成功 移除人脸识别超时");
          // A success ends the round. The timeout is removed, detection is turned off, the overlay
          // is hidden and reset, the server image cache is deleted, and the counter and best-frame
          // record are cleared before onSuccess is called.
          resultHandler.removeMessages(MSG_DETECT_FACE_TIMEOUT);
          setStartDetect(false);
          resultRectView.setVisibility(View.GONE);
          drawFaceToSurface(null);
          DetectResult serviceResult = (DetectResult) msg.obj;
          if (isUseServiceDetect()) {
            clearServiceImageCache();
          }
          frameCount = 0;//重置计数器
          setOnceDetectFace(false);
          bestFaceQualityVideoData = null;
          bestFaceQuality = 0;
          if (mFaceRecognizeCallback != null) {
            mFaceRecognizeCallback.onSuccess(serviceResult);
          }
          break;

        case MSG_DETECT_FACE_SUCESS:
          Log.v("zty---","handleMessage: 1：N人脸识别成功 移除人脸识别超时");
          // A local success follows the same reset but has no server image cache to delete.
          resultHandler.removeMessages(MSG_DETECT_FACE_TIMEOUT);
          setStartDetect(false);
          resultRectView.setVisibility(View.GONE);
          drawFaceToSurface(null);
          DetectResult result = (DetectResult) msg.obj;
          frameCount = 0;//重置计数器
          setOnceDetectFace(false);
          bestFaceQualityVideoData = null;
          bestFaceQuality = 0;
          if (mFaceRecognizeCallback != null) {
            mFaceRecognizeCallback.onSuccess(result);
          }
          break;
        case MSG_COLOR_CAMERA_ERROR:
          Log.e(TAG, "handleMessage: 【彩色摄像头出现异常】，关闭人脸识别-----");
          // Dropping the other camera's watchdog keeps a single failure from being reported twice
          // when both cameras stop at once.
          resultHandler.removeMessages(MSG_INFRARD_CAMERA_ERROR);
          if (mFaceRecognizeCallback != null) {
            mFaceRecognizeCallback.onColorCameraError();
          }
          break;
        case MSG_INFRARD_CAMERA_ERROR:
          if(isOpenLiveness() && getLivenessType() == LIVENESS_TYPE_DOUBLE) {
            Log.e(TAG, "handleMessage: 【黑白摄像头出现异常】，关闭人脸识别-----");
            resultHandler.removeMessages(MSG_COLOR_CAMERA_ERROR);
            if (mFaceRecognizeCallback != null) {
              mFaceRecognizeCallback.onInfrardCameraError();
            }
          }
          break;
        case MSG_DETECT_FACE_DRAW_RECT:
          List<YMFace> ymFaces = (List<YMFace>)msg.obj;
          // Draws with the scale ratios from initCameraParma, the colour camera's facing and the
          // mirror flag. A null list here comes from drawFaceToSurface(null).
          trackDrawUtil.drawFaceRectF(ymFaces, resultRectView, scaleWidthBit, scaleHeightBit, cameraUtils.getOpenCameraFacing(), isOpenMirrorFlipPreview(), false, false);
          break;
        case MSG_DETECT_FACE_TIMEOUT:
          Log.v("zty---","handleMessage: 人脸识别超时");
          // A timeout ends the round like a success does. In recognition mode (isUseDetectMode
          // false), onFailed receives whether a face was seen and, only in that case, the
          // best-quality frame with the frame size. In collection mode only registerFaceTimeout is
          // called, and the counters are kept.
          setStartDetect(false);
          resultRectView.setVisibility(View.GONE);
          drawFaceToSurface(null);
          if (!isUseDetectMode()) {//识别模式
            if (isUseServiceDetect()) {
              clearServiceImageCache();
            }
            if (mFaceRecognizeCallback != null) {
              DetectFailureResult failureResult = new DetectFailureResult(isOnceDetectFace(),
                  (isOnceDetectFace() ? bestFaceQualityVideoData : null), cameraVideoWidth, cameraVideoHeight);
              mFaceRecognizeCallback.onFailed(failureResult);
            }
            frameCount = 0;//重置计数器
            setOnceDetectFace(false);
            bestFaceQualityVideoData = null;
            bestFaceQuality = 0;
          } else {//人脸采集模式
            if (mFaceRegisterCallback != null) {
              mFaceRegisterCallback.registerFaceTimeout();
            }
          }
          break;
      }
    }
  };

  /**
   * 对相机捕捉到的YUV数据进行人脸跟踪，并按当前模式异步执行1：N识别或人脸注册
   *
   * @param data CameraView 返回的数据
   */
  private void runDetectImageData(byte[] data) {
    // A null tracker is fetched again and this frame is dropped; tracking starts with the next
    // frame.
    if (faceTrack == null) {
      initYmFace();
    } else {

      frameCount++;
      // frameCount is incremented before the check, so with START_DETECT_FRAME_COUNT at 0 the
      // first frame already qualifies.
      if (frameCount >= START_DETECT_FRAME_COUNT) {

        // The copy is taken before tracking, so in test-authorization mode any worker started
        // below finds this frame in imageData.
        copyCameraData(data);

        debugLog( "runDetectImageData: 开始执行多人脸探测--------------");
        // trackMulti reads the frame at the colour frame size set by initCameraParma.
        List<YMFace> ymFaces = faceTrack.trackMulti(data, cameraVideoWidth, cameraVideoHeight);
        debugLog( "runDetectImageData: 结束执行多人脸探测***************");
        if (ymFaces == null || ymFaces.size() <= 0) {
          debugLog("runDetectImageData: 识别不到人脸，该帧图像数据大小：  " + data.length);
          drawFaceToSurface(null);
        } else {//已识别到人脸

          drawFaceToSurface(ymFaces);
          if(!isOnceDetectFace()) {
            setOnceDetectFace(true);
          }

          // Faces are drawn and the seen flag is set on every frame, but a worker starts only when
          // none is busy and the round is still open.
          if (isOneThanNThreadBusy || !isStartDetect()) {
            return;
          }
          //求最大人脸开始
          int trackId = 0;
          // Finds the largest face by comparing index 2 of each rect as the box width. Because the
          // comparison is <=, a later face wins ties: widths 80, 120, 120 end at index 2.
          for (int i = 1; i < ymFaces.size(); i++) {
            if (ymFaces.get(trackId).getRect()[2] <= ymFaces.get(i).getRect()[2]) {
              //选择人脸矩形框宽度最大的人脸
              trackId = i;
            }
          }

          if(isOnceDetectFace()){
            // Quality must be strictly above the best so far, which starts at 0. Frames with
            // quality 0 are therefore never kept, and equal quality keeps the earlier frame.
            int tempQuality = faceTrack.getFaceQuality(trackId);
            if(tempQuality > bestFaceQuality){
              bestFaceQualityVideoData = QuavovikFaceConfig.isUseTestAuthorizationSdk() ? imageData : data;
              bestFaceQuality = tempQuality;
            }
          }

          if (!isUseDetectMode()) {//人脸识别模式
            if (!isUseServiceDetect()) {//使用本地识别
              // The worker captures this frame and the latest infrared frame when it is created.
              // The face index chosen above is what its SDK calls use.
              oneThanNThread = new Thread(new LocalDetectRunnable(ymFaces, trackId, data, infraredVideoData));
            } else {//使用服务端SDK识别
              oneThanNThread = new Thread(new ServiceDetectRunnable(trackId, data));
            }
            oneThanNThread.start();
          } else {//如果是人脸采集模式
            // The registration checks run on this thread; only the final identify-and-add step
            // runs on a worker.
            checkFaceCanRegister(ymFaces, trackId, data);
          }

        }
      } else {
        debugLog("runDetectImageData: 相机即将启动人脸识别，该帧图像数据大小：  " + data.length + "  已接收的帧数：  " + frameCount);
      }
    }
  }

  /**
   * Only in test-authorization mode is a fresh array allocated for each frame and filled from
   * data. Otherwise imageData is left unchanged.
   */
  private void copyCameraData(byte[] data) {
    //耗时操作**********************************
    if (QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
      debugLog("===== runDetectImageData: 使用测试授权人脸SDK，开始执行数组复制=======");
      imageData = new byte[data.length];
      System.arraycopy(data, 0, imageData, 0, data.length);
      debugLog("+++++ runDetectImageData: 使用测试授权人脸SDK，完成数组复制  :" + imageData.length + " ++++++++");
    }
  }

  // 耗时操作
  private File saveYuvDataToBitmapFile(byte[] data) {
    // Runs on the server worker. It converts the frame at the colour frame size and rotates it by
    // the display orientation when that is nonzero. It then writes a JPEG named from the current
    // millis and the bitmap hash into the server cache folder. It returns null when saving fails,
    // and the caller then skips the request.
    debugLog("-------------开始执行YUV转Bitmap---------------------");
    Bitmap bitmap = yuvToBitmapUtil.convertYuvToBitmap(data, cameraVideoWidth, cameraVideoHeight);
    debugLog("%%%%%%%%%%%%%完成执行YUV转Bitmap%%%%%%%%%%%%%%%%%%%%%%");
    debugLog("-------------开始执行 Bitmap进行旋转---------------------");
    //旋转图片
    if (getDisplayOrientation() != 0) {
      bitmap = BitmapUtil.rotaingImageView(getDisplayOrientation(), bitmap);
    }
    debugLog("%%%%%%%%%%%%%完成执行 Bitmap进行旋转%%%%%%%%%%%%%%%%%%%%%%");
    debugLog("-------------开始执行 Bitmap 保存到File---------------------");
    String fileName = System.currentTimeMillis() + "-" + Integer.toHexString(bitmap.hashCode()) + ".jpg";
    File bitmapFile = new File(YmFaceClient.getInstance().getQuavovikServiceDetectCacheFacePath(), fileName);
    FileUtils.checkFileAndMakeDirs(bitmapFile);
    boolean isSaveFileSucess = BitmapUtil.saveBitmap(bitmap, bitmapFile);
    debugLog("%%%%%%%%%%%%%完成执行 Bitmap 保存到File%%%%%%%%%%%%%%%%%%%%%%");
    if (isSaveFileSucess) {
      return bitmapFile;
    } else {
      return null;
    }
  }

  //开启注册流程
  private void checkFaceCanRegister(List<YMFace> ymFaces, int anaFaceIndex, byte[] data) {
    // Registration needs exactly one face, then a head pose within 15 on each axis, then a face
    // quality above 0. Each failed check reports canStartRegister(false, hint). A frame that
    // passes all three reports true, but the worker starts only after setStartRegister(true).
    if (ymFaces.size() == 1) {
      YMFace ymFace = ymFaces.get(anaFaceIndex);
      if (ymFace != null) {
        if (checkFaceDirection(ymFace)) {
          int faceQuality = faceTrack.getFaceQuality(anaFaceIndex);
          if (faceQuality > 0) {
            debugLog(REGISTER_TAG,"所有验证通过，允许执行注册流程  faceQuality:  " + faceQuality + " ---------");
            if (mFaceRegisterCallback != null) {
              mFaceRegisterCallback.canStartRegister(true, "");
            }
            // The worker clears isStartRegister when it finishes, so one request yields one
            // attempt.
            if (isStartRegister()) {
              oneThanNThread = new Thread(new RegisterFaceRunnable(anaFaceIndex, data));
              oneThanNThread.start();
            }
          } else {
            debugLog(REGISTER_TAG,"待注册的人脸质量过低  faceQuality:  " + faceQuality + "--------- ");
            if (mFaceRegisterCallback != null) {
              mFaceRegisterCallback.canStartRegister(false, "");
            }
          }
        } else {
          //不满足人脸姿态，抛提示异常
          if (mFaceRegisterCallback != null) {
            String failureHint = mContext.getString(R.string.register_failure_headpose_not_normal);
            mFaceRegisterCallback.canStartRegister(false, failureHint);
          }
        }
      } else {
        debugLog(REGISTER_TAG,"注册流程异常，无法获取到 人脸YMFace 实例-------");
        if (mFaceRegisterCallback != null) {
          mFaceRegisterCallback.canStartRegister(false, "");
        }
      }
    } else {
      if (mFaceRegisterCallback != null) {
        String failureHint = mContext.getString(R.string.register_failure_more_than_one_face);
        mFaceRegisterCallback.canStartRegister(false, failureHint);
      }
    }
  }

  /*
   * 将最近一帧彩色摄像头视频帧数据以及对应的预览分辨率参数 封装成 TakePhotoResult
   */
  public TakePhotoResult takePhotoWithPreviewImageData(){
    // Returns null until a colour frame has arrived. The size comes from the camera's current
    // preview size, not from cameraVideoWidth.
    TakePhotoResult mTakePhotoResult = null;
    if(colorVideoData != null && colorVideoData.length > 0){
      mTakePhotoResult = new TakePhotoResult(colorVideoData,cameraUtils.getPreviewSize().width, cameraUtils.getPreviewSize().height);
    }
    return mTakePhotoResult;
  }

  private void drawFaceToSurface(List<YMFace> ymFaces) {
    // Posting to resultHandler moves the drawing off the camera callback onto the handler's
    // thread. Nothing is posted while box drawing is off.
    if(isDrawDetectRect()) {
      resultHandler.sendMessage(resultHandler.obtainMessage(MSG_DETECT_FACE_DRAW_RECT, ymFaces));
    }
  }

  /**
   * description: 初始化参数，只在 cameraVideoWidth 为 0 时执行
   */
  private void initCameraParma() {
    // Called on every frame but recomputes only when cameraVideoWidth is 0, which holds at the
    // start and after each startPreview.
    if (cameraVideoWidth == 0) {
      surfaceViewWidth = cameraPreviewView.getWidth();
      surfaceViewHeight = cameraPreviewView.getHeight();
      cameraVideoWidth = cameraUtils.getPreviewSize().width;
      cameraVideoHeight = cameraUtils.getPreviewSize().height;

      // With the landscape config, the frame shape decides, and the view axes are swapped when the
      // frame is taller than wide. Otherwise the view shape decides. For example, a 720x1280 view
      // with a 640x480 frame gives scaleHeightBit 720/480 = 1.5 and scaleWidthBit 1280/640 = 2.0.
      if (QuavovikFaceConfig.isCameraDirectionTypeByLandscape()) {
        if (cameraVideoWidth < cameraVideoHeight) {
          Log.e(TAG, "initCameraParma: 使用 摄像头分辨率作为依据，  摄像头预览画面 高度 大于 宽度");
          scaleHeightBit =  (float)surfaceViewWidth / cameraVideoHeight;
          scaleWidthBit = (float)surfaceViewHeight / cameraVideoWidth;
        } else {
          Log.e(TAG, "initCameraParma: 使用 摄像头分辨率作为依据，  摄像头预览画面 宽度 大于 高度");
          scaleHeightBit =  (float)surfaceViewHeight / cameraVideoHeight;
          scaleWidthBit = (float)surfaceViewWidth / cameraVideoWidth;
        }
      } else {
        if (surfaceViewWidth < surfaceViewHeight) {
          scaleHeightBit = (float) surfaceViewWidth / cameraVideoHeight;
          scaleWidthBit = (float) surfaceViewHeight / cameraVideoWidth;
        } else {
          scaleHeightBit = (float) surfaceViewHeight / cameraVideoHeight;
          scaleWidthBit = (float) surfaceViewWidth / cameraVideoWidth;
        }
      }

      Log.i(TAG, Thread.currentThread().getName() +
          "  阅面人脸 初始化参数成功！ 相机预览SurfaceView的宽为：  " + surfaceViewWidth +
          "  高为：  " + surfaceViewHeight +
          "\n  人脸框绘制SurfaceView的宽为：  " + resultRectView.getWidth() +
          "  高为：  " + resultRectView.getHeight() +
          "\n相机Camera图像分辨率的宽为：  " + cameraVideoWidth + "   高为：   " + cameraVideoHeight +
          "\n  纵向缩放比率为：  " + scaleHeightBit +
          "  横向缩放比率为：  " + scaleWidthBit +
          "\n  设备屏幕方向为：  " + getResources().getConfiguration().orientation);
    }
  }

  /**
   * description: 清除服务端SDK识别图片本地缓存
   */
  private void clearServiceImageCache() {
    // Deletes the files in the server cache folder that saveYuvDataToBitmapFile writes. Does
    // nothing in local mode.
    if (isUseServiceDetect()) {
      // 清除缓存文件
      FileUtils.deleteDirFile(new File(YmFaceClient.getInstance().getQuavovikServiceDetectCacheFacePath()));
      Log.e(TAG, "clearServiceImageCache: 清除服务端SDK识别图片缓存 成功");
    }
  }

  public boolean isStartDetect() {
    return isStartDetect;
  }

  public void setStartDetect(boolean startDetect) {
    isStartDetect = startDetect;
  }

  public boolean isAutoStrartDetect() {
    return isAutoStrartDetect;
  }

  public void setAutoStrartDetect(boolean autoStrartDetect) {
    isAutoStrartDetect = autoStrartDetect;
  }

  public void setFaceRecongnizeCallback(QuavovikFaceRecognizeCallback callback) {
    mFaceRecognizeCallback = callback;
  }

  public void setFaceRegisterCallback(QuavovikFaceRegisterCallback callback) {
    mFaceRegisterCallback = callback;
  }

  public boolean isOpenLiveness() {
    return isOpenLiveness;
  }

  public int getLivenessType() {
    return livenessType;
  }

  /**
   * Maps livenessType to a display string used in log lines. Any value other than the three
   * constants gives the unknown-type string.
   */
  public String getLivenessTypeName() {
    switch (livenessType){
      case LIVENESS_TYPE_RGB:
        return mContext.getString(R.string.body_detect);
      case LIVENESS_TYPE_IFRAD:
        return mContext.getString(R.string.infrared_body_detect);
      case LIVENESS_TYPE_DOUBLE:
        return mContext.getString(R.string.Binocular_biopsy);
      default:
        return mContext.getString(R.string.unkown_type);
    }
  }

  /**
   * The type is stored as given. With liveness on, a value outside the three constants makes local
   * workers skip recognition, while server workers always use the RGB check.
   */
  public void setOpenLiveness(boolean isOpenLiveness,int livenessType) {
    this.isOpenLiveness = isOpenLiveness;
    this.livenessType = livenessType;
  }

  public boolean isUseServiceDetect() {
    return isUseServiceDetect;
  }

  public void setUseServiceDetect(boolean useServiceDetect) {
    isUseServiceDetect = useServiceDetect;
  }

  public boolean isUseDetectMode() {
    return isUseDetectMode;
  }

  public void setUseDetectMode(boolean useDetectMode) {
    isUseDetectMode = useDetectMode;
  }


  public boolean isStartRegister() {
    return isStartRegister;
  }

  public void setStartRegister(boolean startRegister) {
    isStartRegister = startRegister;
  }

  public void setResultShowIconSucessOrFailure(boolean isSucess) {
  }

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

  public void setOpenMirrorFlipPreview(boolean openMirrorFlipPreview) {
    isOpenMirrorFlipPreview = openMirrorFlipPreview;
  }

  public void resetRectFAndIconForPauseDetect() {
    if (resultRectView != null) {
      resultRectView.setVisibility(View.GONE);
    }
    if (resultShowIv != null) {
      resultShowIv.setImageBitmap(null);
    }
  }


  public int getmEnrollMode() {
    return mEnrollMode;
  }

  public void setEnrollMode(int enrollMode) {
    mEnrollMode = enrollMode;
  }

  public TcCameraVariable.CameraDeviceMode getOpenCameraDeviceMode() {
    return openCameraDeviceMode;
  }

  public void setOpenCameraDeviceMode(TcCameraVariable.CameraDeviceMode openCameraDeviceMode) {
    this.openCameraDeviceMode = openCameraDeviceMode;
  }

  public float getServiceThresholdValue() {
    return serviceThresholdValue;
  }

  public void setServiceThresholdValue(float serviceThresholdValue) {
    this.serviceThresholdValue = serviceThresholdValue;
  }

  public int getDisplayOrientation() {
    return displayOrientation;
  }

  public void setDisplayOrientation(int displayOrientation) {
    // Stored and pushed to both camera helpers. saveYuvDataToBitmapFile also rotates uploaded
    // images by this value.
    this.displayOrientation = displayOrientation;
    if(cameraUtils != null) {
      cameraUtils.setDisplayOrientation(displayOrientation);
    }
    if(infraredCameraUtils != null) {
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
    // Binocular liveness passes this size to livenessDetectFrame as the infrared frame size.
    this.previewWidth = previewWidth;
    this.previewHeight = previewHeight;
    if(cameraUtils != null) {
      cameraUtils.setPreviewViewSize(previewWidth, previewHeight);
    }
    if(infraredCameraUtils != null) {
      infraredCameraUtils.setPreviewViewSize(previewWidth, previewHeight);
    }
  }

  public int getDetectTimeoutTime() {
    return detectTimeoutTime;
  }

  public void setDetectTimeoutTime(int detectTimeoutTime) {
    this.detectTimeoutTime = detectTimeoutTime;
  }

  public void setOpenCameraId(int openCameraId) {
    // The infrared camera gets the other of ids 0 and 1; for any other id its setting is left
    // unchanged. For example, id 0 gives colour 0 and infrared 1.
    this.openCameraId = openCameraId;
    if(cameraUtils != null) {
      cameraUtils.setOpenCameraId(openCameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR, getOpenCameraDeviceMode());
    }
    if(infraredCameraUtils != null) {
      if(openCameraId == 0){
        infraredCameraUtils.setOpenCameraId(1, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD, getOpenCameraDeviceMode());
      }else if(openCameraId == 1){
        infraredCameraUtils.setOpenCameraId(0, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD, getOpenCameraDeviceMode());
      }
    }
  }

  private boolean isOnceDetectFace() {
    return isOnceDetectFace;
  }

  private void setOnceDetectFace(boolean onceDetectFace) {
    isOnceDetectFace = onceDetectFace;
  }

  public boolean isDrawDetectRect() {
    return isDrawDetectRect;
  }

  public void setDrawDetectRect(boolean drawDetectRect) {
    isDrawDetectRect = drawDetectRect;
  }

  public void setResultShowIconVisibility(int visible){
    if(resultShowIv != null) {
      this.resultShowIv.setVisibility(visible);
    }
  }

  //检测人脸姿态
  public Boolean checkFaceDirection(YMFace ymFace) {
    // Accepts a pose only when pitch, yaw and roll each lie within 15 of zero, inclusive. For
    // example, pitch 10 with yaw -16 fails on yaw.
    boolean retFlag = false;
    float[] headPoseArray = ymFace.getHeadpose(); //pitch yaw roll
    float pitch = headPoseArray[0];
    float yaw = headPoseArray[1];
    float roll = headPoseArray[2];

    if (Math.abs(pitch) <= 15 && Math.abs(yaw) <= 15 && Math.abs(roll) <= 15) {
      retFlag = true;
    }
    return retFlag;
  }

  public void setFaceRecognizeStateListener(FaceRecognizeStateListener faceRecognizeStateListener) {
    this.faceRecognizeStateListener = faceRecognizeStateListener;
  }

  public void reInit() {
    // Resets the flags to their start values but turns detection on. It touches neither the
    // cameras nor the timeout.
    frameCount = 0;
    isAutoStrartDetect = true;
    isOneThanNThreadBusy = false;
    isOnceDetectFace = false;
    mEnrollMode = 0;
    isStartDetect = true;
    isUseDetectMode = false;
  }

  /**
   * Worker for one registration attempt. A negative identifyPerson result counts as an unknown
   * face, which is then added. An id above 0 is a success and returns the frame (imageData in
   * test-authorization mode) with the frame size. A known face reports registerFaceFailure, while
   * a failed add is only logged.
   */
  private class RegisterFaceRunnable implements Runnable {
    private int anaIndex;
    private byte[] data;

    public RegisterFaceRunnable(int anaIndex, byte[] data) {
      this.anaIndex = anaIndex;
      this.data = data;
      debugLog(REGISTER_TAG,"RegisterFaceRunnable: 实例化 RegisterFaceRunnable---");
    }

    @Override
    public void run() {
      isOneThanNThreadBusy = true;
      int id = -1;
      int ret = faceTrack.identifyPerson(anaIndex);
      if (ret < 0) {
        // do add persons
        id = faceTrack.addPerson(anaIndex);
        if (id > 0) { // register successfully!
          Log.i(TAG, "run: 人脸注册成功，personId为：  " + id);
          byte[] rotateImageData;
          if (QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
            rotateImageData = imageData;
          } else {
            rotateImageData = data;
          }
          RegisterResult registerResult = new RegisterResult(id,rotateImageData, cameraVideoWidth, cameraVideoHeight);
          if (mFaceRegisterCallback != null) {
            mFaceRegisterCallback.registerFaceSucess(id, registerResult);
          }
        } else {
          debugLog(REGISTER_TAG,"run: 人脸注册失败-----");
        }
      } else {
        debugLog(REGISTER_TAG,"run: 人脸注册失败，该人脸已经被注册过了，请勿重复注册");
        if (mFaceRegisterCallback != null) {
          mFaceRegisterCallback.registerFaceFailure("register failed ");
        }
      }
      // Clearing the request here means another registration needs a new setStartRegister(true).
      setStartRegister(false);
      isOneThanNThreadBusy = false;
    }
  }

  /**
   * Server worker. With liveness on it uses only the RGB livenessDetect, whatever the type. It
   * then uploads the frame and calls the identification API synchronously on this thread.
   */
  private class ServiceDetectRunnable implements Runnable {
    private int anaIndex;
    private byte[] data;

    public ServiceDetectRunnable(int anaIndex, byte[] data) {
      this.anaIndex = anaIndex;
      this.data = data;
    }

    @Override
    public void run() {
      // Does nothing when the round ended between thread start and run.
      if (isStartDetect()) {
        isOneThanNThreadBusy = true;
        debugLog("*******LocalDetectRunnable: 开始执行服务端SDK 1：N人脸识别");
        int quality = faceTrack.getFaceQuality(anaIndex);
        if (isOpenLiveness()) {
          //根据开启活体检测，进行活体检测
          int[] res = faceTrack.livenessDetect(anaIndex);
          boolean isDoOneThanNDetect = false;
          if (res != null && res[0] > 0) {
            isDoOneThanNDetect = true;
          }
          if (isDoOneThanNDetect) {
            doServiceOneThanNDetect(quality);
          }
        } else {
          //开始执行1：N识别
          doServiceOneThanNDetect(quality);
        }
        debugLog("……………………LocalDetectRunnable: 完成执行服务端SDK 1：N人脸识别");
        isOneThanNThreadBusy = false;
      }
    }

    private void doServiceOneThanNDetect(int quality) {
      if (isStartDetect()) {
        File imgFile = saveYuvDataToBitmapFile(data);
        if (imgFile != null) {
          try {
            debugLog("*******LocalDetectRunnable: 开始执行服务端SDK 1：N人脸识别 POST请求");
            Response<ImageIdentificationEntity> response = QuavovikInternetApi.imageDetection(YmFaceClient.getInstance().getServiceAppId(), YmFaceClient.getInstance().getServiceAppSecret(),
                imgFile, YmFaceClient.getInstance().getServiceGroupId(), getServiceThresholdValue()).execute();
            debugLog("%%%%%%%LocalDetectRunnable: 完成服务端SDK 1：N人脸识别 POST请求，收到返回结果");
            if (response.isSuccessful()) {
              ImageIdentificationEntity result = response.body();
              if (result != null) {
                // Only a status of "ok" is parsed. Each result with candidates sends a success
                // built from its first candidate, with id -1 and the register person id, and the
                // handler keeps only the first one.
                if (result.getStatus().equals("ok")) {
                  List<ImageIdentificationEntity.ResultsBean> resultsBean = result.getResults();
                  if (resultsBean != null && resultsBean.size() > 0) {
                    for (ImageIdentificationEntity.ResultsBean identificationCandidatesBean : resultsBean) {
                      List<ImageIdentificationEntity.ResultsBean.CandidatesBean> candidatesBeans = identificationCandidatesBean.getCandidates();
                      if (candidatesBeans != null && candidatesBeans.size() > 0) {
                        String personId = candidatesBeans.get(0).getRegister_person_id();
                        String personName = candidatesBeans.get(0).getName();
                        double confidenceValue = candidatesBeans.get(0).getConfidence();
                        byte[] rotateImageData;
                        if(QuavovikFaceConfig.isUseTestAuthorizationSdk()){
                          rotateImageData = imageData;
                        }else{
                          rotateImageData = data;
                        }
                        DetectResult detectResult = new DetectResult(MSG_SERVICE_DETECT_FACE_SUCESS, -1,personId,rotateImageData, cameraVideoWidth, cameraVideoHeight);
                        resultHandler.sendMessage(resultHandler.obtainMessage(MSG_SERVICE_DETECT_FACE_SUCESS, detectResult));
                        Log.e(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@") + "##服务端###  1：N人脸识别成功：  识别到的用户personId为：  " + personId +
                            "  可信度：  " + confidenceValue +
                            "  人脸质量：  "  + quality +
                            "" );
                      } else {
                        Log.i(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@")+
                            "@@@@@@@@@ 服务端1：N识别请求结果成功：  ***探测到人脸,但无法识别出用户***");
                      }
                    }
                  } else {
                    Log.i(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@")+
                        "@@@@@@@@@ 服务端1：N识别请求结果成功：  ***没有探测到人脸***");
                  }
                } else {
                  Log.i(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@")+
                      "@@@@@@@@@ 服务端1：N识别请求结果失败：  请求结果状态不为ok，状态为：" + result.getStatus());
                }
              } else {
                Log.i(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@")+
                    "@@@@@@@@@ 服务端1：N识别请求结果失败：  返回实体为 null");
              }
            } else {
              Log.i(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@")+
                  "@@@@@@@@@ 服务端1：N识别请求结果失败：  isSuccessful() 为 false");
            }
          } catch (IOException e) {
            // A network failure is only printed. run still clears the busy flag afterwards, so the
            // next frame with a face can retry.
            e.printStackTrace();
          }
        }
      } else {
        Log.i(TAG,(isOpenLiveness()? "@@@@@@@@@通过了" + getLivenessTypeName() + " " :"@@@@@@@@@")+
            "服务端1：N识别此时已不需要进行请求和解析");
      }
    }
  }

  /**
   * Local worker. It checks liveness by type and then runs identifyPerson, sending a success to
   * resultHandler. A type that matches no case leaves the check false.
   */
  private class LocalDetectRunnable implements Runnable {
    private List<YMFace> ymFaces;
    private int anaIndex;
    private byte[] data;
    private byte[] infraredVideoData;

    public LocalDetectRunnable(List<YMFace> ymFaces,int anaIndex, byte[] data,byte[] infraredVideoData) {
      this.ymFaces = ymFaces;
      this.anaIndex = anaIndex;
      this.data = data;
      this.infraredVideoData = infraredVideoData;
    }

    @Override
    public void run() {
      if (isStartDetect()) {
        isOneThanNThreadBusy = true;
        debugLog("*******LocalDetectRunnable: 开始执行本地SDK 1：N人脸识别");
        int quality = faceTrack.getFaceQuality(anaIndex);
        if (isOpenLiveness()) {
          //根据活体检测类型，进行活体检测
          boolean isDoOneThanNDetect = false;
          switch (getLivenessType()) {
            case LIVENESS_TYPE_DOUBLE:
              isDoOneThanNDetect =  doDoubleLivenessDetect();
              break;
            case LIVENESS_TYPE_IFRAD:
              isDoOneThanNDetect = doInfraredLivenessDetect();
              break;
            case LIVENESS_TYPE_RGB:
              isDoOneThanNDetect = doRgbLivenessDetect();
              break;
          }
          if (isDoOneThanNDetect) {
            doOneThanNDetect(quality);
          } else {
            Log.i(TAG, "…………………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
          }
        } else {
          //开始执行1：N识别
          doOneThanNDetect(quality);
        }
        debugLog("……………………LocalDetectRunnable: 完成执行本地SDK 1：N人脸识别");
        isOneThanNThreadBusy = false;
      }
    }

    private boolean doRgbLivenessDetect() {
      boolean isDoOneThanNDetect;
      int[] res = faceTrack.livenessDetect(anaIndex);
      isDoOneThanNDetect = res != null && res[0] > 0;
      return isDoOneThanNDetect;
    }

    private boolean doInfraredLivenessDetect() {
      boolean isDoOneThanNDetect;
      int[] res = faceTrack.livenessDetectInfrared(anaIndex);
      isDoOneThanNDetect = res != null && res[0] > 0;
      return isDoOneThanNDetect;
    }

    private boolean doDoubleLivenessDetect() {
      boolean isDoOneThanNDetect;
      // Uses the infrared frame captured when the worker was created, the face rect from the
      // colour frame, and previewWidth/previewHeight as the infrared frame size. With no infrared
      // frame yet, the check fails.
      if(infraredVideoData != null) {
        float[] rect = ymFaces.get(anaIndex).getRect();
        int doubleLiveness = faceTrack.livenessDetectFrame(infraredVideoData, previewWidth, previewHeight, rect);
        Log.e(TAG,"----------doDoubleLivenessDetect: 双目活体检测 结果：  " + doubleLiveness);
        isDoOneThanNDetect = doubleLiveness > 0;
      }else{
        Log.e(TAG,"----------doDoubleLivenessDetect: 双目活体检测 失败： 本次活体检测流程的红外摄像头视频帧数据为null,无法检测");
        isDoOneThanNDetect = false;
      }
      return isDoOneThanNDetect;
    }

    private void doOneThanNDetect(int quality) {
      if (isStartDetect()) {
        // An identifyPerson result above 0 is a known person. A result of 0 or below is only
        // logged, and the round goes on with later frames.
        int id = faceTrack.identifyPerson(anaIndex);
        if (id > 0) {
          // recognise successfully and get person id
          float threshold = faceTrack.getRecognitionConfidence();
          byte[] rotateImageData;
          if (QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
            rotateImageData = imageData;
          } else {
            rotateImageData = data;
          }
          DetectResult detectResult = new DetectResult(MSG_DETECT_FACE_SUCESS, id,"",rotateImageData, cameraVideoWidth, cameraVideoHeight);
          resultHandler.sendMessage(resultHandler.obtainMessage(MSG_DETECT_FACE_SUCESS, detectResult));
          Log.e(TAG,(isOpenLiveness()? "通过了" + getLivenessTypeName() + "=== " :"+++ ")+
              "1：N人脸识别成功：  识别到的用户id为：  " + id +
              "  可信度：  " + threshold +
              "  人脸质量：  "  + quality);
        } else {
          Log.i(TAG, (isOpenLiveness()? "通过了" + getLivenessTypeName() + "=== " :"")+
              "识别到人脸，但是识别不出用户id：  " + id);
        }
      } else {
        Log.i(TAG, (isOpenLiveness()? "通过了" + getLivenessTypeName() + "=== " :"+++ ")+
            "1：N识别流程，此时已不需要进行识别");
      }
    }
  }

  /**
   * onStartPreview is called on the first colour frame after the view was hidden; onStopPreview is
   * called when the colour surface is destroyed.
   */
  public interface FaceRecognizeStateListener {
    void onStartPreview();

    void onStopPreview();
  }

  private class CameraTextureListener implements TextureView.SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureAvailable()  ，此时 isAutoStrartDetect() 状态：  "+ isAutoStrartDetect());
      Log.v(TAG, "onSurfaceTextureAvailable: 隐藏人脸界面");
      // The view stays invisible until the first frame arrives; CameraPreviewCallback makes it
      // visible again.
      QuavovikFaceRecognizeView.this.setVisibility(INVISIBLE);
      isDestoryCamera = false;
      // Camera init is queued on an io thread while startPreview runs at once, so the detection
      // timeout counts from surface creation rather than from the first frame.
      initCameraAndPreview(surface);
      if (isAutoStrartDetect()) {
        startPreview();
      }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureSizeChanged()");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      if (faceRecognizeStateListener != null) {
        faceRecognizeStateListener.onStopPreview();
      }
      Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureDestroyed()");
      stopPreview();
      // Returning true tells the TextureView it may release the surface itself.
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
  }

  private class InfraredCameraTextureListener implements TextureView.SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureAvailable()  当前是否开启活体检测："+ isOpenLiveness() + "  活体检测方案："+getLivenessTypeName());
      // The infrared camera opens only for binocular liveness, so the liveness setting must be
      // made before this surface appears.
      if(isOpenLiveness() && getLivenessType() == LIVENESS_TYPE_DOUBLE) {
        initInfraredCameraAndPreview(surface);
      }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureSizeChanged()");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureDestroyed()");
      stopInfraredCameraPreview();
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
  }

  private void debugLog(String content) {
    if (IS_DEBUG) {
      Log.d(TAG, "debugLog: " + content);
    }
  }

  private void debugLog(String group,String content) {
    if (IS_DEBUG) {
      Log.d(group, "run: " + content);
    }
  }

  private class CameraPreviewCallback implements Camera.PreviewCallback {

    //相机画面预览监听
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      // Order of steps: push back the watchdog, store the frame, show the view on the first frame,
      // refresh the scale, run detection when enabled, then call the helper's addCallbackBuffer.
      postColorCameraErrorEvent();
      colorVideoData = data;
      if (QuavovikFaceRecognizeView.this.getVisibility() != VISIBLE)  {
        long costTime =  System.currentTimeMillis() - cameraInitStartTime;
        Log.e(TAG,"onPreviewFrame: 从【【【初始化摄像头到获取到视频帧数据】】】的时间：  " + costTime);
        Log.v("zty---", "onPreviewFrame: 显示人脸界面");
        QuavovikFaceRecognizeView.this.setVisibility(VISIBLE);
        if (faceRecognizeStateListener != null) {
          faceRecognizeStateListener.onStartPreview();
        }
      }
      initCameraParma();
      // Detection runs on this callback's thread and holds detectLock for the whole tracking step.
      if (isStartDetect() && getmEnrollMode() == 0) {
        synchronized (detectLock) {
          runDetectImageData(data);
        }
      }
      cameraUtils.addCallbackBuffer();
    }
  }
  private class InfraredCameraPreviewCallback implements Camera.PreviewCallback {

    //相机画面预览监听
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      // Infrared frames are only fed to the watchdog and stored for the next local worker; they
      // are never tracked here.
      postInfrardCameraErrorEvent();
      infraredVideoData = data;
      infraredCameraUtils.addCallbackBuffer();
    }
  }
}
