/*
 * Wraps one legacy android.hardware.Camera that draws into either a SurfaceTexture or a
 * SurfaceHolder, and tracks three small state values (init, preview and data callback) that
 * callers and the photo logic read. The expected order is: setOpenCameraId and the optional size,
 * orientation and exposure setters; then initCamera, which opens the device, checks the
 * index-to-type mapping in the dual modes and applies parameters; then an attach method, an
 * optional callback setter and startCameraPreview. Frames that reach the caller's preview callback
 * are passed back through setPreviewVideoData, which keeps the latest frame and moves the preview
 * state to in-preview. takePhotoWithPreviewVideoDataWithCallback uses those states to return the
 * stored frame at once, report an empty result, or poll on an RxJava io thread. destoryCamera
 * releases the device and drops both surfaces, so they must be set again before reuse.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;

import com.quavovik.utils.camera.CameraIdTypeUtils;
import com.quavovik.utils.camera.TcCameraVariable.CameraDeviceMode;
import com.quavovik.utils.camera.TcCameraVariable.CameraIdType;
import com.quavovik.utils.camera.entity.TcTakePhotoResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The state fields are plain ints with no synchronization. The polling photo task reads them on an
 * RxJava io thread, while whichever thread drives the camera writes them.
 */
public class TcTextureViewCameraUtils {

    /**
     * These are the result codes of initCamera and startCameraById: 0 means opened now, 1 means
     * already open, and negatives are failures. A -1 from initCamera can still leave the camera
     * open (see the CameraInfo step there).
     */
    public static final int CAMERA_OPERATE_RESULT_INIT_SUCESS = 0;// 相机初始化成功
    public static final int CAMERA_OPERATE_RESULT_FAILURE_EXPECTION = -1;// 相机初始化失败：出现异常
    public static final int CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_GREATER_THAN_CAMERAID_COUNT = -2;// 相机初始化失败：初始化的摄像头cameraId大于设备可用的摄像头数量
    public static final int CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_INFO_NOT_CONSISTENT = -3; // 相机初始化失败：初始化的摄像头与需要的cameraIdType 不一致
    public static final int CAMERA_OPERATE_RESULT_INITED = 1;// 相机已经初始化过，无需再次初始化
    public static final int CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT = -4;// 相机初始化失败：重试次数多次仍然失败 直接返回

    /**
     * The limit is on recursive reopens in startCameraById. The counter is checked before it is
     * incremented, so with 3 the device is opened up to 4 times (counts 0, 1, 2, 3) before -4 is
     * returned.
     */
    public static final int RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT_COUNT = 3;// 相机重试 根据cameraIdType 获取到正确的摄像头下标信息的重试次数 超过后直接返回 超时

    /**
     * The callback setters set this value. Any value other than NO_CALLBACK makes
     * startCameraPreview enter BEGINING_PREVIEW instead of IN_PREVIEW, and the state then waits
     * for setPreviewVideoData.
     */
    public static final int CAMERA_UTIL_DATA_STATE_NO_CALLBACK = 0;    // 不带数据回调
    public static final int CAMERA_UTIL_DATA_STATE_WITH_CALLBACK = 1;  // 不间断数据回调
    public static final int CAMERA_UTIL_DATA_STATE_WITH_BUFFER_CALLBACK = 2;    // 带数据缓冲的回调
    public static final int CAMERA_UTIL_DATA_STATE_WITH_SINGLE_CALLBACK = 3;    // 单次数据回调
    /**
     * initCamera sets INITING before it opens the device.
     * takePhotoWithPreviewVideoDataWithCallback polls only in that init state or in
     * BEGINING_PREVIEW.
     */
    public static final int CAMERA_UTIL_INIT_STATE_NONE = 0;
    public static final int CAMERA_UTIL_INIT_STATE_INITING = 1;   // 正在初始化中
    public static final int CAMERA_UTIL_INIT_STATE_INIT_SUCESS = 2;   // 摄像头初始化成功
    public static final int CAMERA_UTIL_INIT_STATE_INIT_FAILURE = 3;  // 摄像头初始化失败
    public static final int CAMERA_UTIL_INIT_STATE_DESTORY = 4;  // 摄像头已销毁
    /**
     * Only startCameraPreview, stopCameraPreview and setPreviewVideoData change the preview state.
     * realeaseCamera resets it through stopCameraPreview.
     */
    public static final int CAMERA_UTIL_PREVIEW_STATE_NOT_IN_PREVIEW = 0;   // 未进行预览
    public static final int CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW = 1;  // 正在开始预览
    public static final int CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW = 2;    // 正在预览
    private static final String TAG = TcTextureViewCameraUtils.class.getSimpleName();
    // 拍照 等待预览状态 调用 最大次数
    private int TAKE_PHOTO_WAIT_CHECK_MAX_COUNT = 6;
    // 拍照 等待预览状态 每间隔 多少时间检测一次 单位毫秒 默认半秒钟
    private int TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME = 500;
    /**
     * Each constructor fills one of the two surfaces and leaves the other null. realeaseCamera
     * clears both, so after destoryCamera (including the one inside a retry in startCameraById)
     * the caller must call setSurfaceTexture or setSurfaceHolder again before attaching.
     */
    private SurfaceTexture mSurfaceTexture;
    private Camera mCamera;
    private Context mContext;

    private SurfaceHolder surfaceHolder;
    // 相机旋转角度
    private int displayOrientation = 0;
    // 相机预览尺寸
    private int cameraPreviewWidth = 0;
    /**
     * startCameraById applies the width and height only when both are nonzero.
     * takePhotoWithPreviewImageData reports them as the frame size unless both are zero.
     */
    private int cameraPreviewHeight = 0;
    // 相机曝光补偿参数
    private int cameraExposureCompensation = 0;
    /**
     * Filled in initCamera after each open attempt and read by getOpenCameraFacing. It is never
     * cleared, so after destoryCamera it still describes the last camera opened.
     */
    private Camera.CameraInfo openCameraInfo;
    /**
     * This starts as the index the caller requested. The retry path in startCameraById may
     * overwrite it with the index looked up for the current CameraIdType.
     */
    private int openCameraId = 0;
    /**
     * The recursive calls of startCameraById share this counter. It is reset to 0 on success, on
     * exception, on reaching the limit, and when initCamera finds the camera already open, so each
     * new initCamera starts with the full budget.
     */
    private int cameraInitFailureRetryCount = 0; // 摄像头初始化失败重试次数 防止出现死循环
    private CameraIdType cameraIdType = CameraIdType.CAMERA_ID_TYPE_COLOR;
    /**
     * Only the two DOUBLE modes trigger the index-type check in startCameraById; the NORMAL
     * default skips it.
     */
    private CameraDeviceMode cameraDeviceMode = CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;

    /**
     * getPreviewBuffer allocates this lazily from the preview size in effect on first use, and the
     * array is reused after that. For 640×480 NV21 it holds 640*480*12/8 = 460800 bytes. It keeps
     * that length until resetCallbackBuffer, even if the preview size changes.
     */
    private byte[] frameBuffer;
    /**
     * Holds the caller's array itself, not a copy. takePhotoWithPreviewImageData copies it only
     * when isCopy is true, so otherwise the result shares memory with whatever the caller writes
     * into it next.
     */
    private byte[] colorVideoData = null;
    // 由于摄像头的数据回调一旦开启就需要 cancle的 所以需要记录当前相机的状态
    private int cameraUtilInitState = CAMERA_UTIL_INIT_STATE_NONE;    // 摄像头初始化状态

    private int cameraUtilPreviewState = CAMERA_UTIL_PREVIEW_STATE_NOT_IN_PREVIEW;  // 摄像头预览状态
    /**
     * startCameraPreview reads this to choose between IN_PREVIEW and BEGINING_PREVIEW.
     * destoryCamera resets it to NO_CALLBACK.
     */
    private int cameraUtilDataState = CAMERA_UTIL_DATA_STATE_NO_CALLBACK;    // 摄像头数据状态

    /**
     * Only stores the arguments. No camera is opened until initCamera or startCameraPreview.
     */
    public TcTextureViewCameraUtils(Context context, SurfaceTexture surfaceTexture, int orientation) {
        mSurfaceTexture = surfaceTexture;
        mContext = context;
        displayOrientation = orientation;
    }

    /**
     * This is the SurfaceHolder variant. Use attachCameraForSurfaceHolder with it rather than
     * attachCameraForSurfaceTexture.
     */
    public TcTextureViewCameraUtils(Context context, SurfaceHolder holder, int orientation) {
        this.surfaceHolder = holder;
        mContext = context;
        displayOrientation = orientation;
    }

    /**
     * Opens the camera at getOpenCameraId, records the outcome in the init state, and then loads
     * its CameraInfo for getOpenCameraFacing. It returns one of the CAMERA_OPERATE_RESULT codes.
     */
    public int initCamera() {
        int initResult = 0;
        // An already-open camera is kept as is, so size, orientation or exposure set since that
        // open are not applied. To apply them, call destoryCamera first.
        if (mCamera != null) {
            Log.e(TAG, "initCamera: mCamera 不为null 无需初始化摄像头");
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_SUCESS);
            cameraInitFailureRetryCount = 0;
            return CAMERA_OPERATE_RESULT_INITED;
        }
        // Set before Camera.open so that a photo request arriving meanwhile takes the waiting
        // branch instead of returning empty.
        setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INITING);

        // Indexes run from 0 to count−1. For example, with 2 cameras, ids 0 and 1 are tried and id
        // 2 returns -2 without calling Camera.open.
        if (getOpenCameraId() < Camera.getNumberOfCameras()) {  // 打开的Id与设备支持的摄像头数量做对比
            initResult = startCameraById(getOpenCameraId());
            if (initResult == CAMERA_OPERATE_RESULT_INIT_SUCESS) {
                setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_SUCESS);
            } else {
                setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_FAILURE);
            }
            // CameraInfo is read whether or not the open succeeded. An exception here changes the
            // return value to -1 but leaves the init state set just above, which may be
            // INIT_SUCESS with the camera still open.
            try {
                openCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(getOpenCameraId(), openCameraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                String logMsg = "initCamera: 执行 Camera.CameraInfo() 出现异常,当前打开的下标为：  " + getOpenCameraId() + "  错误信息：  " + e.getMessage();
                Log.e(TAG, logMsg);
                PrintUtils.get().print(PrintUtils.LogLevel.CAMERA, "CAMERA", logMsg);
                initResult = CAMERA_OPERATE_RESULT_FAILURE_EXPECTION;
                cameraInitFailureRetryCount = 0;    // 重新初始化 重试次数 都需要清空
            }
        } else {
            Log.e(TAG, "initCamera: 摄像头初始化失败，所初始化的摄像头下标大于设备的摄像头数量！");
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_FAILURE);
            initResult = CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_GREATER_THAN_CAMERAID_COUNT;
            cameraInitFailureRetryCount = 0;    // 重新初始化 重试次数 都需要清空
        }
        Log.e(TAG, "初始化摄像头结果：  " + initResult + "  此时 重试次数cameraInitFailureRetryCount ：  " + cameraInitFailureRetryCount);
        return initResult;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.mSurfaceTexture = surfaceTexture;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Opens the device. In the dual modes it checks that the opened index really is of the wanted
     * type, and if not, it closes it and recurses with the index looked up again. It then applies
     * orientation, size and exposure. Returns 0, -1 or -4.
     */
    private int startCameraById(int cameraId) {
        int initResult = CAMERA_OPERATE_RESULT_INIT_SUCESS;
        try {
            Log.e(TAG, "startCameraById: 开始执行 Camera.open() ,当前初始化摄像头的CameraId下标为：  " + cameraId + " 摄像头Id类型为： " + getCameraIdType().name() + "  摄像头所搭载的设备类型： "
                    + getCameraDeviceMode().name() + " | 所设置的曝光参数： " + cameraExposureCompensation);
            // Camera.open throws if the device is unavailable. The catch below then releases any
            // partly set up camera and returns -1.
            mCamera = Camera.open(cameraId); // 根据Id打开摄像头
            // 工作在 Double模式下的所有摄像头 都需要进行检测

            if ((getCameraDeviceMode() == CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE || getCameraDeviceMode() == CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT)
                    && !checkDoubleDeviceCameraIdTypeIsCorrect()) {
                // Closing here also sets the init state to DESTORY, clears the data state and
                // drops both surfaces. initCamera later overwrites the init state, but the
                // surfaces stay null.
                destoryCamera(); // 注销当前相机
                // 强制重新检测一次摄像头下标类型
                CameraIdTypeUtils.getInstance().checkCheShenCameraIdType();
                // Trace: the counter goes 0→1→2→3 across three recursive calls. On the fourth
                // mismatch, 3 < 3 is false, so the counter resets and -4 is returned.
                if (cameraInitFailureRetryCount < RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT_COUNT) {
                    Log.e(TAG, "startCameraById: 执行" + cameraId + " Camera.open() 失败，初始化Camera所解析出的下标类型 与 getCameraIdType() 中的类型不一致" +
                            "需要重新获取摄像头下标类型并重新初始化，" + " 当前重试次数为：  " + cameraInitFailureRetryCount);
                    int cameraIdFromMap = CameraIdTypeUtils.getInstance().getCameraIdByCameraIdType(getCameraIdType());
                    // Updating openCameraId before recursing matters because
                    // checkDoubleDeviceCameraIdTypeIsCorrect reads getOpenCameraId, not the
                    // cameraId argument. The type and mode are passed back unchanged.
                    setOpenCameraId(cameraIdFromMap, getCameraIdType(), getCameraDeviceMode()); // 需要重新设置 以下信息
                    String logMsg = "startCameraById: 即将执行初始化流程，获取到最新的cameraId为：  " + cameraIdFromMap + " 当前重试次数：  " + cameraInitFailureRetryCount;
                    Log.e(TAG, logMsg);
                    cameraInitFailureRetryCount++;
                    // Whatever the inner call returns is passed up unchanged. On success the inner
                    // call has already reset the counter.
                    return startCameraById(cameraIdFromMap); // 最新的下标 重新初始化流程
                } else {
                    Log.e(TAG, "startCameraById: 执行 Camera.open() 失败，初始化Camera所解析出的下标类型 与 getCameraIdType() 中的类型不一致" +
                            "重新初始化次数已达到上限：  " + cameraInitFailureRetryCount);
                    cameraInitFailureRetryCount = 0;
                    return CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT;
                }
            }

            // Orientation is applied only here, so setDisplayOrientation takes effect at the next
            // open.
            mCamera.setDisplayOrientation(displayOrientation); // 设置摄像机的旋转角度 显示的旋转角度
            Camera.Parameters parameters = mCamera.getParameters(); // 获取相机的参数
            // When no size was configured, the device default preview size and exposure are left
            // untouched.
            if (cameraPreviewWidth != 0 && cameraPreviewHeight != 0) {  // 赋值过初始宽高 进行特定宽度设置
                parameters.setPreviewSize(cameraPreviewWidth, cameraPreviewHeight);  // 设置预览的显示大小
                // 设置曝光补偿
                if (getCameraDeviceMode() == CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT
                        && getCameraIdType() == CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                    // Exposure index 1 matches the "light on" value that
                    // controlInfrardCameraInfrardLightInPreview uses. Any value set through
                    // setCameraExposureCompensation is ignored in this mode and type.
                    parameters.setExposureCompensation(1);  // 红外摄像头打开时自动开启过度曝光
                } else {
                    parameters.setExposureCompensation(cameraExposureCompensation);  // 设置曝光度
                }

            }

            // setParameters throws if the configured size or exposure is unsupported. That path
            // ends in the catch, which returns -1 with the camera released.
            mCamera.setParameters(parameters);
            // Logging only. It reads parameters but changes none.
            printCameraParameter(cameraId);

            cameraInitFailureRetryCount = 0; // 初始化正常结束 清空重试次数
        } catch (Exception e) {
            e.printStackTrace();
            String logMsg = "startCameraById: 执行 Camera.open() 出现异常,当前打开的下标为：  " + cameraId + "  错误信息：  " + e.getMessage();
            Log.e(TAG, logMsg);
            PrintUtils.get().print(PrintUtils.LogLevel.CAMERA, "CAMERA", logMsg);
            initResult = CAMERA_OPERATE_RESULT_FAILURE_EXPECTION;
            cameraInitFailureRetryCount = 0; // 初始化出现异常 清空重试次数
            // Releasing on failure keeps isNeedInitCamera true, so the next initCamera tries a
            // fresh open instead of returning INITED.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
        return initResult;
    }

    /**
     * 对surfaceTexture的layout预览view进行 Attach相机绑定
     */
    public void attachCameraForSurfaceTexture() {
        // Call this after initCamera and before startCameraPreview. It silently does nothing when
        // the camera or the texture is null, which includes the time after destoryCamera.
        try {
            if (mSurfaceTexture != null && mCamera != null) {
                mCamera.setPreviewTexture(mSurfaceTexture);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "attachCameraForSurfaceTexture: attach相机失败：  " + e.getMessage());
        }
    }

    /**
     * 对Holder的layout预览view进行 Attach相机绑定
     */
    public void attachCameraForSurfaceHolder() {
        // Same rules as the texture variant. It does nothing unless a holder was set and the
        // camera is open.
        try {
            if (surfaceHolder != null && mCamera != null) {
                mCamera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "attachCameraForSurfaceHolder: attach相机失败：  " + e.getMessage());
        }
    }

    /**
     * 开启摄像头预览
     */
    public void startCameraPreview() {
        // The return code of initCamera is not checked here. A failed open leaves mCamera null,
        // and the next test then skips the preview.
        if (mCamera == null) {
            initCamera();
        }
        if (mCamera != null) {
            mCamera.startPreview();
            // With no data callback, the preview counts as live at once. Otherwise
            // setPreviewVideoData must see a frame first.
            if (getCameraUtilDataState() == CAMERA_UTIL_DATA_STATE_NO_CALLBACK) {    // 开启无回调的预览
                setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW);    // 预览直接开启，此时 getCameraUtilDataState() 此时为 无回调
            } else {
                // 开启了 data 回调时，需要等收到数据后才进入真正的预览状态
                setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW);
            }
        }
    }

    /**
     * 关闭摄像头预览
     */
    public void stopCameraPreview() {
        // Does nothing when no camera is open, so the preview state only moves to NOT_IN_PREVIEW
        // when there is a device to stop.
        if (mCamera != null) {
            mCamera.stopPreview();
            setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_NOT_IN_PREVIEW);
        }
    }

    /**
     * 设置摄像头错误回调
     *
     * @param errorCallback 摄像头错误回调对象
     */
    public void setCameraErrorCallback(Camera.ErrorCallback errorCallback) {
        // Does nothing before initCamera. Because each open creates a new Camera object, this and
        // the other callback setters must be called again after every reopen.
        if (mCamera != null) {
            if (errorCallback != null) {
                mCamera.setErrorCallback(errorCallback);
            } else {
                mCamera.setErrorCallback(null);
            }
        }
    }

    /**
     * 设置摄像头预览数据回调
     *
     * @param previewCallback 数据回调对象
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        // Call this before startCameraPreview if photo requests should wait for the first frame.
        // If it is set after the preview is already IN_PREVIEW, the preview state stays
        // IN_PREVIEW.
        if (mCamera != null) {
            if (previewCallback != null) {
                mCamera.setPreviewCallback(previewCallback);
                Log.e(TAG, "setPreviewCallback: 设置数据监听回调成功！");
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_WITH_CALLBACK);
            } else {
                mCamera.setPreviewCallback(null);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            }
        }
    }

    /**
     * 设置摄像头预览数据单次回调
     *
     * @param previewCallback 数据回调对象
     */
    public void setOneShotPreviewCallback(Camera.PreviewCallback previewCallback) {
        // A one-shot callback fires for a single frame, but the data state stays SINGLE_CALLBACK
        // afterwards until it is changed here or by destoryCamera.
        if (mCamera != null) {
            if (previewCallback != null) {
                mCamera.setOneShotPreviewCallback(previewCallback);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_WITH_SINGLE_CALLBACK);
            } else {
                mCamera.setOneShotPreviewCallback(null);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            }
        }
    }

    /**
     * 设置从buf回调数据
     */
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback previewCallback) {
        // Only one buffer is queued. The camera needs a queued buffer to deliver each frame, so
        // the caller's callback should call addCallbackBuffer after each frame to keep frames
        // flowing.
        if (mCamera != null) {
            if (previewCallback != null) {
                Log.e(TAG, "setPreviewCallbackWithBuffer: 设置数据监听回调成功！");
                // The buffer is queued before the callback is installed, so the first frame has
                // somewhere to land.
                mCamera.addCallbackBuffer(getPreviewBuffer());
                mCamera.setPreviewCallbackWithBuffer(previewCallback);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_WITH_BUFFER_CALLBACK);
            } else {
                mCamera.setPreviewCallback(null);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            }
        }
    }

    /**
     * Returns null when no camera is open and no buffer was allocated before. Once allocated, the
     * same array is returned even without a camera.
     */
    private byte[] getPreviewBuffer() {
        if (mCamera != null) {
            if (frameBuffer == null) {
                if (mCamera.getParameters() != null) {
                    Log.e(TAG, "相机Camera图像分辨率的宽为：  " + mCamera.getParameters().getPreviewSize().width + "   高为：   " + mCamera.getParameters().getPreviewSize().height
                            + "  NV21格式比率为：  " + ImageFormat.getBitsPerPixel(ImageFormat.NV21));
                    // The multiplication happens before the division. NV21 uses 12 bits per pixel,
                    // so 1280×720 gives 1280*720*12/8 = 1382400 bytes. Dividing 12/8 first would
                    // give 1 and allocate only 921600 bytes.
                    frameBuffer = new byte[mCamera.getParameters().getPreviewSize().width * mCamera.getParameters().getPreviewSize().height
                            * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
                } else {
                    Log.e(TAG, "getPreviewBuffer: Camera的getParameters() 方法为null，无法将byte[]数组写入缓冲区");
                }
            }
        }
        return frameBuffer;
    }

    /**
     * 向相机内的缓冲区 重新放入一次Buffer
     */
    public void addCallbackBuffer() {
        // Requeues the same single array each time, so the camera overwrites the frame that was
        // previously delivered in it.
        if (mCamera != null && getPreviewBuffer() != null) {
            mCamera.addCallbackBuffer(getPreviewBuffer());
        }
    }

    /**
     * 重置缓冲区，用来重置回调的byte[]数据的大小
     */
    public void resetCallbackBuffer() {
        // The next getPreviewBuffer call reallocates at the camera's current preview size. Call
        // this after changing the size and before setPreviewCallbackWithBuffer.
        frameBuffer = null;
    }

    /**
     * 设置 预览视频数据
     */
    public void setPreviewVideoData(byte[] videoData) {
        // Meant to be called from the caller's preview callback. The first frame after
        // startCameraPreview moves BEGINING_PREVIEW to IN_PREVIEW, which is what the polling photo
        // task waits for.
        colorVideoData = videoData;
        if (getCameraUtilDataState() != CAMERA_UTIL_DATA_STATE_NO_CALLBACK &&
                getCameraUtilPreviewState() == CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW) {
            Log.e(TAG, "setPreviewVideoData: 摄像头工具类接收到数据回调，将预览状态 变更为正在预览");
            setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW);
        }
    }

    /**
     * Makes a full-length snapshot, so later frames written into the original array do not change
     * a returned photo. The caller passes a non-null array.
     */
    private byte[] copyCameraData(byte[] data) {
        byte[] copyData = new byte[data.length];
        System.arraycopy(data, 0, copyData, 0, data.length);
        return copyData;
    }

    /**
     * 销毁相机
     */
    public void destoryCamera() {
        // The states are updated first, so they read as destroyed even if releasing fails.
        try {
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_DESTORY);
            setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            if (mCamera != null) {
                // setPreviewTexture can throw IOException. The catch still releases the camera so
                // the device is not left held.
                mCamera.setPreviewTexture(null);
                realeaseCamera();
            } else {
                Log.e(TAG, "mCamera对象为null   无需注销摄像头");
            }
        } catch (Exception e) {
            Log.e(TAG, "因 setPreviewTexture() 导致注销摄像头失败：  " + e.getMessage());
            realeaseCamera();
        }
    }

    /**
     * 释放摄像头
     */
    private void realeaseCamera() {
        // The callbacks are cleared before stopping so no frame arrives during teardown.
        // stopCameraPreview runs while mCamera is still set, because it skips the stop when
        // mCamera is null.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.setOneShotPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.addCallbackBuffer(null);
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
            // Both surfaces are dropped, so reuse needs setSurfaceTexture or setSurfaceHolder
            // before attaching again.
            mSurfaceTexture = null;
            surfaceHolder = null;
            Log.e(TAG, "注销摄像头成功");
        } else {
            Log.e(TAG, "mCamera对象为null   无需注销摄像头");
        }
    }

    /**
     * 设置显示旋转的角度
     *
     * @param orientation 旋转角度
     */
    public void setDisplayOrientation(int orientation) {
        // Only stored. startCameraById applies it at the next open.
        displayOrientation = orientation;
    }

    /**
     * 设置相机预览的显示尺寸
     *
     * @param previewWidth  显示宽
     * @param previewHeight 显示高
     */
    public void setPreviewViewSize(int previewWidth, int previewHeight) {
        // Stored for the next open. takePhotoWithPreviewImageData uses the new values right away
        // when it reports frame size.
        cameraPreviewWidth = previewWidth;
        cameraPreviewHeight = previewHeight;
    }

    /**
     * 设置曝光补偿参数
     *
     * @param exposureCompensation 曝光补偿参数
     */
    public void setCameraExposureCompensation(int exposureCompensation) {
        // Stored for the next open only. To change a camera that is already running, use
        // setCameraExposureCompensationInPreview.
        cameraExposureCompensation = exposureCompensation;
    }

    /**
     * Reads the live device value, not the stored field. It returns -999 when there is no camera
     * or no parameters.
     */
    public int getCameraExposureCompensation() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                return parameters.getExposureCompensation();
            } else {
                Log.e(TAG, "getCameraExposureCompensation: 获取摄像头曝光参数值失败，获取Camera.Parameters实例对象为null");
                return -999;
            }
        } else {
            Log.e(TAG, "getCameraExposureCompensation: 获取摄像头曝光参数值失败，请先初始化摄像头");
            return -999;
        }

    }

    /**
     * 获取打开的摄像头方向
     *
     * @return 0 -> 后置摄像头
     * 1 -> 前置摄像头
     * 未获取到摄像头信息时返回 -1
     */
    public int getOpenCameraFacing() {
        // Reads the info loaded in initCamera. It returns -1 only if initCamera has never run.
        if (openCameraInfo != null) {
            return openCameraInfo.facing;
        }
        return -1;
    }

    /**
     * 外部根据配置情况来赋值下标 不代表摄像头一定是这个下标
     */
    public void setOpenCameraId(int id, CameraIdType cameraIdType, CameraDeviceMode cameraDeviceMode) {
        // Only records the request; an open camera is not switched. The new index is used at the
        // next initCamera, and startCameraById may replace it.
        this.cameraIdType = cameraIdType;
        openCameraId = id;
        this.cameraDeviceMode = cameraDeviceMode;
    }

    /**
     * 摄像头是否需要被初始化
     */
    public boolean isNeedInitCamera() {
        // True before the first open, after any failed open, and after destoryCamera.
        return mCamera == null;
    }

    /**
     * 获取相机的预览大小 长宽预览分辨率
     */
    public Camera.Size getPreviewSize() {
        // Returns null when no camera is open or when getParameters throws.
        Camera.Size previewSize = null;
        try {
            if (mCamera != null) {
                previewSize = mCamera.getParameters().getPreviewSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getPreviewSize_摄像头异常 " + e.toString());
        }

        return previewSize;
    }

    public int getOpenCameraId() {
        return openCameraId;
    }

    public CameraIdType getCameraIdType() {
        return cameraIdType;
    }

    public CameraDeviceMode getCameraDeviceMode() {
        return cameraDeviceMode;
    }

    /**
     * 获取摄像机Camera 的参数实例对象
     *
     * @return Camera.Parameters 摄像机参数实例对象
     */
    public Camera.Parameters getCameraParameters() {
        // Each call to getParameters returns a Parameters object. Changes to it take effect only
        // when passed back through setCameraParameters.
        if (mCamera != null) {
            return mCamera.getParameters();
        } else {
            Log.e(TAG, "getCameraParameters: 请先初始化摄像头");
            return null;
        }
    }

    /**
     * 外部设置 摄像机Camera 的参数实例对象
     */
    public void setCameraParameters(Camera.Parameters parameters) {
        // Does nothing when the camera is closed or the argument is null. Exceptions from
        // setParameters are not caught.
        if (mCamera != null) {
            if (parameters != null) {
                mCamera.setParameters(parameters);
            } else {
                Log.e(TAG, "setCameraParameters: 传入的Camera.Parameters 实例对象为null，无法设置");
            }
        } else {
            Log.e(TAG, "setCameraParameters: 请先初始化摄像头再进行摄像头参数设置");
        }
    }

    /**
     * 在预览状态中 为已打开的摄像头设置曝光参数
     *
     * @param exposureCompensation 曝光数值
     */
    public void setCameraExposureCompensationInPreview(int exposureCompensation) {
        // Changes only the live camera. The stored cameraExposureCompensation field is not
        // updated, so a reopen goes back to the stored value.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                parameters.setExposureCompensation(exposureCompensation);  // 设置曝光度
                mCamera.setParameters(parameters);
                Log.e(TAG, "setCameraExposureCompensationInPreview: 为正在进行预览的摄像头设置的 曝光参数 为：" + exposureCompensation);
            } else {
                Log.e(TAG, "setCameraExposureCompensationInPreview: 传入的Camera.Parameters 实例对象为null，无法设置");
            }
        } else {
            Log.e(TAG, "setCameraExposureCompensationInPreview: 请先初始化摄像头再进行设置");
        }
    }

    /**
     * 在预览界面中，控制红外摄像头 补充光灯的打开关闭
     */
    public void controlInfrardCameraInfrardLightInPreview(boolean isOn) {
        // Only the infrared camera in DOUBLE_WITH_AUTO_INFRARD_LIGHT mode reacts, with exposure 1
        // for on and 0 for off. Any other setup only logs.
        if (getCameraDeviceMode() == CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT
                && getCameraIdType() == CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            if (isOn) {  // 开灯
                setCameraExposureCompensationInPreview(1);
            } else { // 关灯
                setCameraExposureCompensationInPreview(0);
            }
        } else {
            Log.e(TAG, "controlInfrardCameraInfrardLightInPreview: 当前初始化的摄像头所选用的工作模式不为 CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT模式，" +
                    "或初始化的不为红外摄像头");
        }
    }

    /**
     * 校验CameraId 与 CameraIdType 是否符合定义（只针对 Double 设备模式）
     */
    private boolean checkDoubleDeviceCameraIdTypeIsCorrect() {
        // Returning true when the type cannot be determined lets startCameraById continue with the
        // current index instead of closing and retrying.
        CameraIdType currentCameraIdType = getCameraIdTypeByFpsRange(getOpenCameraId());
        if (currentCameraIdType != null) {
            return CameraIdTypeUtils.getInstance().checkCameraIdTypeIsCorrect(getOpenCameraId(), currentCameraIdType);
        } else {
            Log.e(TAG, "checkDoubleDeviceCameraIdTypeIsCorrect: 进行cameraId 下标类型 异常，获取到的CameraId 下标类型为null，暂时判定为 下标类型一致，防止程序因该错误进入死循环");
            return true;
        }
    }


    /**
     * The type is derived from the open camera's current fps range and supported preview sizes.
     * cameraId is only forwarded for the lookup. Outside the dual modes it returns null.
     */
    private CameraIdType getCameraIdTypeByFpsRange(int cameraId) {
        if (getCameraDeviceMode() == CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE
                || getCameraDeviceMode() == CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT) {
            int[] cameraFpsRanges = getCameraFpsRanges();
            Size[] cameraOutputVideoSizes = getCameraOutputVideoSizes();
            if (cameraFpsRanges != null && cameraOutputVideoSizes != null) {
                Log.e(TAG, "checkCameraIdTypeByFpsRange: 即将检测摄像头下标类型，当前下标： " + cameraId
                        + " 的fpsRange为：  " + Arrays.toString(cameraFpsRanges)
                        + " | 支持的分辨率列表： " + Arrays.toString(cameraOutputVideoSizes)
                );
                // getPreviewFpsRange fills element 0 with the minimum and element 1 with the
                // maximum, both scaled by 1000 (for example 15000 and 30000).
                return CameraIdTypeUtils.getInstance().parseCameraIdType(cameraId, cameraFpsRanges[0], cameraFpsRanges[1],
                        cameraOutputVideoSizes);
            }
        }
        return null;
    }

    /**
     * Returns a fresh two-element array, or null when no camera is open.
     */
    private int[] getCameraFpsRanges() {
        if (mCamera != null && mCamera.getParameters() != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            int[] fpsRanges = new int[2];
            parameters.getPreviewFpsRange(fpsRanges);
            return fpsRanges;
        }
        return null;
    }

    private Size[] getCameraOutputVideoSizes() {
        // android.util.Size needs API 21. On older devices this returns null, so the type check
        // above treats the index as correct.
        if (Build.VERSION.SDK_INT >= 21) {
            if (mCamera != null && mCamera.getParameters() != null) {
                List<Camera.Size> supportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
                if (supportedPreviewSizes != null) {
                    Size[] sizes = new Size[supportedPreviewSizes.size()];
                    for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                        Camera.Size previewSize = supportedPreviewSizes.get(i);
                        sizes[i] = new Size(previewSize.width, previewSize.height);
                    }
                    return sizes;
                }
            }
        }
        return null;
    }

    /**
     * Debug dump of the current and supported parameters. It only reads and logs, and it runs once
     * per successful open in startCameraById.
     */
    private void printCameraParameter(int cameraId) {
        if (mCamera != null && mCamera.getParameters() != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            Log.d(TAG, "printCameraParameter: ========== 以下是下标为： " + cameraId + " | 下标类型： " + cameraIdType.name() + "  的摄像头参数信息 ==============");
            int index = 0;
            int format;

            List<int[]> fpsRanges;
            List<Integer> formats;
            List<Camera.Size> sizes;

            String focusMode;

            // Formats outside the listed cases fall to the default branch and are logged as
            // unknown. The numeric value is logged just before.
            format = parameters.getPreviewFormat();
            Log.d(TAG, "Enter SurfaceChanged Function ");
            Log.d(TAG, "PreviewFormat =" + format);
            switch (format) {
                case PixelFormat.RGB_565:
                    Log.d(TAG, "Current Preview Format is RGB_565");
                    break;

                case ImageFormat.NV16:
                    Log.d(TAG, "Current Preview Format is NV16");
                    break;

                case ImageFormat.NV21:
                    Log.d(TAG, "Current Preview Format is NV21");
                    break;

                case ImageFormat.YUY2:
                    Log.d(TAG, "Current Preview Format is YUY2");
                    break;

                case ImageFormat.YV12:
                    Log.d(TAG, "Current Preview Format is YV12");
                    break;

                case PixelFormat.JPEG:
                    Log.d(TAG, "Current Preview Format is JPEG");
                    break;

                case PixelFormat.UNKNOWN:
                    Log.d(TAG, "Current Preview Format is UNKNOWN");
                    break;
                default:
                    Log.d(TAG, "Current Preview Format is default : UNKNOWN");
                    break;
            }


            //==================================================================
            //Get Preview Size / Picture Size
            Camera.Size sizePreview = parameters.getPreviewSize();
            Log.d(TAG, "current Preview Size :" + sizePreview.width + " x " + sizePreview.height);

            Camera.Size szPic = parameters.getPictureSize();

            Log.d(TAG, "current Picture Size :" + szPic.width + " x " + szPic.height);

            //==================================================================
            //Current Picture Format
            format = parameters.getPictureFormat();

            switch (format) {
                case PixelFormat.RGB_565:
                    Log.d(TAG, "Picture Format is RGB_565");
                    break;

                case ImageFormat.NV16:
                    Log.d(TAG, "Picture Format is NV16");
                    break;

                case ImageFormat.NV21:
                    Log.d(TAG, "Picture Format is NV21");
                    break;

                case ImageFormat.YUY2:
                    Log.d(TAG, "Picture Format is YUY2");
                    break;

                case ImageFormat.YV12:
                    Log.d(TAG, "Picture Format is YV12");
                    break;

                case PixelFormat.JPEG:
                    Log.d(TAG, "Picture Format is JPEG");
                    break;

                case PixelFormat.UNKNOWN:
                    Log.d(TAG, "Picture Format is UNKNOWN");
                    break;
                default:
                    Log.d(TAG, "Picture Format is default : UNKNOWN");
                    break;
            }


            //==================================================================
            //Get Preview Frame Rate
            int[] range = new int[2];
            parameters.getPreviewFpsRange(range);
            Log.d(TAG, "Current Preview MinFps = " + range[0] + "  MaxFps = " + range[1]);

            int ev = parameters.getExposureCompensation();
            float step = parameters.getExposureCompensationStep();
            // The exposure index is multiplied by the step to give EV. For example, index 2 with
            // step 0.5 logs 1.0.
            Log.d(TAG, "Current EV setting is " + (ev * step));

            int jpegQuality = parameters.getJpegQuality();
            Log.d(TAG, "Jpeg Quality = " + jpegQuality);


            //==================================================================
            //Exposure compensation
            int minExp;
            int maxExp;
            int curExp;


            minExp = parameters.getMinExposureCompensation();
            maxExp = parameters.getMaxExposureCompensation();
            curExp = parameters.getExposureCompensation();


            Log.d(TAG, "曝光补偿 Min Exposure Comp  = " + minExp + "  Max Exposure Com = " + maxExp +
                    "  current Exposure Comp  = " + curExp);

            float fLen = parameters.getFocalLength();
            Log.d(TAG, "焦距 getFocusDistances 当前焦距为  = " + fLen);
            focusMode = parameters.getFocusMode();

            if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_AUTO");
            else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_PICTURE");
            else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_VIDEO");
            else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_INFINITY))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_INFINITY");
            else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_MACRO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_MACRO");
            else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_FIXED))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_FIXED");
            else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_EDOF))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_EDOF");


            //==================================================================
            //Supported Preview FPS (Frame-Rate) Ranges
            fpsRanges = parameters.getSupportedPreviewFpsRange();
            Log.d(TAG, "Support Preview FPS Range List :  ");
            index = 0;
            // Each entry is {min, max}, scaled by 1000 like the current range above.
            for (int[] fpsRange : fpsRanges) {
                Log.d(TAG, "< " + index + " > Min = " + fpsRange[0] + "  Max = " + fpsRange[1]);
                index = index + 1;
            }
            if (parameters.isAutoExposureLockSupported() == true) {
                boolean isLock = parameters.getAutoExposureLock();

                if (isLock == true)
                    Log.d(TAG, "Auto Exposure is Locked");
                else
                    Log.d(TAG, "Auto Exposure is not Locked");
            }
            List<String> listFocuse;
            listFocuse = parameters.getSupportedFocusModes();
            // Only the first matching mode in this order is logged, not the whole supported list.
            if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                Log.d(TAG, "Camera Support AUTO FOCUS MODE");
            else if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_PICTURE");
            else if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_VIDEO");
            else if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_INFINITY");
            else if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_MACRO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_MACRO");
            else if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_FIXED))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_FIXED");
            else if (listFocuse.contains(Camera.Parameters.FOCUS_MODE_EDOF))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_EDOF");


            //==================================================================
            //Supported Picture Format
            formats = parameters.getSupportedPictureFormats();
            Log.d(TAG, "Supported Picutre Format :");
            // Formats are logged as their raw int codes.
            for (int i = 0; i < formats.size(); i++) {
                Integer fmt = formats.get(i);
                Log.d(TAG, "" + fmt);
            }
            //Supported Preview Format
            formats = parameters.getSupportedPreviewFormats();
            Log.d(TAG, "Supported Preview Format :");
            for (int i = 0; i < formats.size(); i++) {
                Integer fmt = formats.get(i);
                Log.d(TAG, "" + fmt);
            }

            //==================================================================
            //Supported Picture Size
            sizes = parameters.getSupportedPictureSizes();
            Log.d(TAG, "Camera Supported Pic Size are :");
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size s = sizes.get(i);
                Log.d(TAG, "< " + i + " >" + s.width + " x " + s.height);
            }
            //==================================================================
            //Supported Preview Size
            Log.d(TAG, "Camera Supported Preview Size are :");
            sizes = parameters.getSupportedPreviewSizes();
            // These three lists are null-checked before their loops; the picture formats, preview
            // formats and picture sizes above are not.
            if (sizes != null) {
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size s = sizes.get(i);
                    Log.d(TAG, "< " + i + " >" + s.width + " x " + s.height);

                }
            }
            Log.d(TAG, "Camera Supported Video Size are :");
            sizes = parameters.getSupportedVideoSizes();
            if (sizes != null) {
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size s = sizes.get(i);
                    Log.d(TAG, "< " + i + " >" + s.width + " x " + s.height);
                }
            }
            Log.d(TAG, "Camera Supported JpegThumbnail Size are :");
            sizes = parameters.getSupportedJpegThumbnailSizes();
            if (sizes != null) {
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size s = sizes.get(i);
                    Log.d(TAG, "< " + i + " >" + s.width + " x " + s.height);
                }
            }

            // These are read-only diagnostics. None of these values are changed by this class.
            String str = parameters.getAntibanding();
            Log.d(TAG, "Camera antibanding :" + str);
            str = parameters.getColorEffect();
            Log.d(TAG, "Camera ColorEffect :" + str);
            str = parameters.getSceneMode();
            Log.d(TAG, "Camera sceneMode :" + str);
            str = parameters.getFlashMode();
            Log.d(TAG, "Camera flashMode :" + str);
            float angle = parameters.getHorizontalViewAngle();
            Log.d(TAG, "Camera horizontalViewAngle :" + angle);
            angle = parameters.getVerticalViewAngle();
            Log.d(TAG, "Camera verticalViewAngle :" + angle);
            boolean b = parameters.getAutoWhiteBalanceLock();
            Log.d(TAG, "Camera autoWhiteBalanceLock :" + b);
            int n = parameters.getZoom();
            Log.d(TAG, "Camera zoom :" + n);
            n = parameters.getMaxNumFocusAreas();
            Log.d(TAG, "Camera maxNumFocusAreas :" + n);
            n = parameters.getMaxNumMeteringAreas();
            Log.d(TAG, "Camera maxNumMeteringAreas :" + n);

            n = parameters.getMaxNumDetectedFaces();
            Log.d(TAG, "Camera maxNumDetectedFaces :" + n);
        }
    }

    /**
     * Reflects only what this class recorded, not the device's own state.
     */
    public int getCameraUtilInitState() {
        return cameraUtilInitState;
    }

    /**
     * The three state setters are private, so the state changes only through the camera operations
     * in this class.
     */
    private void setCameraUtilInitState(int cameraUtilInitState) {
        this.cameraUtilInitState = cameraUtilInitState;
    }

    public int getCameraUtilPreviewState() {
        return cameraUtilPreviewState;
    }

    /**
     * 预览状态的设置 不允许外部进行设置
     */
    private void setCameraUtilPreviewState(int cameraUtilPreviewState) {
        this.cameraUtilPreviewState = cameraUtilPreviewState;
    }

    public int getCameraUtilDataState() {
        return this.cameraUtilDataState;
    }

    private void setCameraUtilDataState(int cameraUtilDataState) {
        this.cameraUtilDataState = cameraUtilDataState;
    }

    /**
     * 获取摄像头的设置预览尺寸 宽
     */
    public int getCameraPreviewWidth() {
        return cameraPreviewWidth;
    }

    /**
     * 获取摄像头的设置预览尺寸 高
     */
    public int getCameraPreviewHeight() {
        return cameraPreviewHeight;
    }

    /**
     * Captures a still image directly, with no check of the tracked states. Android requires a
     * running preview for takePicture.
     */
    public void takePhoto(Camera.PictureCallback pictureCallBack) {
        if (mCamera != null) {
            if (pictureCallBack != null) {
                mCamera.takePicture(null, null, pictureCallBack);
            } else {
                mCamera.takePicture(null, null, null);
            }
        }
    }

    /**
     * 执行拍照操作 内部根据状态进行操作方式的调度以及结果的返回
     *
     * @param isCopy 返回的视频流byte[] 数据是否需要Copy一份
     */
    public void takePhotoWithPreviewVideoDataWithCallback(boolean isCopy, TcTakePhotoAsyncCallback takePhotoAsyncCallback) {
        // Decision table: IN_PREVIEW with a data callback returns the stored frame at once.
        // BEGINING_PREVIEW with a callback, or init state INITING, polls. Every other combination
        // reports an empty result at once.
        int previewState = getCameraUtilPreviewState();
        if (previewState == CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW) { // 当前是实时预览，直接通过回调的数据得到结果
            if (getCameraUtilDataState() == CAMERA_UTIL_DATA_STATE_NO_CALLBACK) {
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 处于预览状态，没有设置数据回调 -》 返回空数据给回调接口，立刻返回，不需要等待");
                waitCameraUtilPhoto(null, false, isCopy, takePhotoAsyncCallback);
            } else {    // 设置了数据回调监听的情况才能处理
                // This can be null if no frame has been stored yet. The null then passes to
                // waitCameraUtilPhoto with no wait and is reported as not complete.
                TcTakePhotoResult tcTakePhotoResult = takePhotoWithPreviewImageData(isCopy);
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 处于预览状态，设置了数据回调 -》 返回视频帧给回调接口，立刻返回，不需要等待");
                waitCameraUtilPhoto(tcTakePhotoResult, false, isCopy, takePhotoAsyncCallback);
            }

        } else if (previewState == CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW) {    // 当前正在开始预览，需要在设置数据回调之后，开始采集数据再进行决定
            if (getCameraUtilDataState() == CAMERA_UTIL_DATA_STATE_NO_CALLBACK) {
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 正在开始预览，没有设置数据回调 -》 返回空数据给回调接口，立刻返回，不需要等待");
                waitCameraUtilPhoto(null, false, isCopy, takePhotoAsyncCallback);
            } else {    // 设置了数据回调监听的情况才能处理
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 正在开始预览，设置了数据回调 -》 返回空数据给回调接口，需要等待");
                // Waits because frames should start arriving once the callback fires and
                // setPreviewVideoData is called.
                waitCameraUtilPhoto(null, true, isCopy, takePhotoAsyncCallback);
            }
        } else {
            int cameraInitState = getCameraUtilInitState();
            if (cameraInitState == CAMERA_UTIL_INIT_STATE_INITING) {
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 正在初始化中 -》 返回空数据给回调接口，需要等待");
                // A preview may still start after init finishes, so this polls instead of failing.
                waitCameraUtilPhoto(null, true, isCopy, takePhotoAsyncCallback);
            } else {
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 不处于初始化状态：" + cameraInitState + " -》 返回空数据给回调接口，立刻返回，不需要等待");
                waitCameraUtilPhoto(null, false, isCopy, takePhotoAsyncCallback);
            }
        }
    }

    /**
     * @param takePhotoResult        已获取到的截帧结果
     * @param whetherWait            是否需要等待
     * @param isCopy                 返回的视频流byte[] 数据是否需要Copy一份
     * @param takePhotoAsyncCallback 结果回调
     */
    private void waitCameraUtilPhoto(final TcTakePhotoResult takePhotoResult, boolean whetherWait, final boolean isCopy, final TcTakePhotoAsyncCallback takePhotoAsyncCallback) {
        // The callback flags are (completed, isTakePhotoComplete, isTimeout, result). They produce
        // four outcomes: a frame now (true,true,false,r), an empty result now
        // (true,false,false,null), a frame after polling (true,true,false,r), and a timeout
        // (true,false,true,null).
        if (takePhotoResult != null) {  // 非空 说明已获取到预览帧 直接返回结果
            if (takePhotoAsyncCallback != null) {
                takePhotoAsyncCallback.onPictureTaken(true, true, false, takePhotoResult);
            }
        } else {
            if (whetherWait) {    // 需要等待
                // just emits on the calling thread, and observeOn moves the map, with its sleeps,
                // to an io thread. The caller is not blocked, and the callback runs on that io
                // thread. The subscription is not kept, so the wait cannot be cancelled.
                Observable.<TcTakePhotoAsyncCallback>just(takePhotoAsyncCallback)
                        .observeOn(Schedulers.io())
                        .map(new Function<TcTakePhotoAsyncCallback, Boolean>() {
                            @Override
                            public Boolean apply(TcTakePhotoAsyncCallback tcTakePhotoAsyncCallback) throws Exception {
                                int checkCount = 0;
                                // The loop sleeps before each check, so even a quick success takes
                                // at least one period. With 6 × 500 ms the timeout comes after
                                // about 3000 ms.
                                for (; checkCount < TAKE_PHOTO_WAIT_CHECK_MAX_COUNT; checkCount++) {
                                    Thread.sleep(TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME);
                                    int previewState = getCameraUtilPreviewState();
                                    Log.i(TAG, "waitCameraUtilPhoto: 等待摄像头工具类进入预览状态，当前检测次数： " + checkCount + "  当前摄像头工具类预览状态：  " + previewState);
                                    if (previewState == CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW) {
                                        // If the preview went live without a stored frame, the
                                        // result is null while isTakePhotoComplete is still true.
                                        TcTakePhotoResult tcTakePhotoResult = takePhotoWithPreviewImageData(isCopy);
                                        if (tcTakePhotoAsyncCallback != null) {
                                            Log.i(TAG, "apply: 检测到摄像头工具类进入预览状态 -》 返回视频帧给回调接口");
                                            tcTakePhotoAsyncCallback.onPictureTaken(true, true, false, tcTakePhotoResult);
                                        }
                                        return true;
                                    }
                                }
                                if (tcTakePhotoAsyncCallback != null) {
                                    Log.i(TAG, "apply: 检测到摄像头工具类超出限制次数 -》 返回空数据给回调接口 : " + checkCount);
                                    tcTakePhotoAsyncCallback.onPictureTaken(true, false, true, null);
                                }
                                return false;
                            }
                        })
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                            }
                        });
            } else {  // 不需要等待，直接通知外部调用者
                // Reports completed with no photo, so callers can tell an immediate empty answer
                // from a timeout by the isTimeout flag.
                if (takePhotoAsyncCallback != null) {
                    takePhotoAsyncCallback.onPictureTaken(true, false, false, null);
                }
            }
        }
    }

    /**
     * 获取摄像头预览的数据帧结果
     *
     * @param isNeedCopyData 是否需要copy
     * @return 截帧数据
     */
    private TcTakePhotoResult takePhotoWithPreviewImageData(boolean isNeedCopyData) {
        // Frame size comes from the configured preview size if either value is nonzero, else from
        // the live camera, else 640×480. For example, with nothing configured and no camera, a
        // frame is reported as 640×480.
        if (colorVideoData != null && colorVideoData.length > 0) {
            byte[] takePhotoData = null;
            int cameraPreviewWidth = 640;   // byte[]数据帧的图像宽
            int cameraPreviewHeight = 480;  // byte[]数据帧的图像高
            if (this.cameraPreviewWidth == 0 && this.cameraPreviewHeight == 0) { // 外部未设置预览宽高，从相机获取预览尺寸，获取不到时使用默认的640*480尺寸
                Camera.Size previewSize = getPreviewSize();
                if (previewSize != null) {
                    cameraPreviewWidth = previewSize.width;
                    cameraPreviewHeight = previewSize.height;
                }
            } else {    // 使用外部配置的最新数值
                cameraPreviewWidth = this.cameraPreviewWidth;
                cameraPreviewHeight = this.cameraPreviewHeight;
            }
            // Without a copy, the result shares the stored array, which the next
            // setPreviewVideoData or a reused callback buffer can replace or overwrite.
            if (!isNeedCopyData) {
                return new TcTakePhotoResult(colorVideoData, cameraPreviewWidth, cameraPreviewHeight);
            } else {
                takePhotoData = copyCameraData(colorVideoData);
                return new TcTakePhotoResult(takePhotoData, cameraPreviewWidth, cameraPreviewHeight);
            }
        }
        return null;
    }

    /**
     * 修改摄像头 拍照等待时候 检测最大次数以及间隔时间
     *
     * @param takePhotoCheckCount 检测次数
     * @param checkTime           间隔时间
     */
    public void changeWaitCameraUtilPhotoCheckCountAndTime(int takePhotoCheckCount, int checkTime) {
        // Values of zero or below are ignored, so passing (0, 1000) keeps the check count and
        // changes only the interval. The polling loop reads the fields on each pass, so a change
        // also affects a wait that is already running.
        if (takePhotoCheckCount > 0) {
            TAKE_PHOTO_WAIT_CHECK_MAX_COUNT = takePhotoCheckCount;
        }
        if (checkTime > 0) {
            TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME = checkTime;
        }

    }

    /**
     * Implemented by callers of takePhotoWithPreviewVideoDataWithCallback. It may be invoked on
     * the calling thread or on an RxJava io thread, depending on whether waiting was needed.
     */
    public interface TcTakePhotoAsyncCallback {
        void onPictureTaken(boolean completed, boolean isTakePhotoComplete, boolean isTimeout, TcTakePhotoResult result);
    }
}
