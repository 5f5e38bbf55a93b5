/*
 * Wraps one android.hardware.Camera bound to a SurfaceTexture: it opens a camera by index, applies
 * orientation and preview size, attaches the texture, runs preview and frame callbacks, and tears
 * everything down. A caller sets the target id, type and device mode with setOpenCameraId, then
 * calls initCamera, attachCamera, the callback setters and startCameraPreview, and ends with
 * destoryCamera. Each method that touches the camera does nothing while mCamera is null. In double
 * device mode each open is checked against the type CameraIdTypeUtils derives from the preview fps
 * range and the preview size count. On a mismatch the camera is closed and reopened at a freshly
 * looked-up id, up to three times, and results come back as the int codes declared at the top.
 */
package com.tc.sipintercom.face.quavovik.util;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class TcTextureViewCameraUtils {
    private static final String TAG = TcTextureViewCameraUtils.class.getSimpleName();

    /**
     * 相机初始化成功标志
     **/
    public static final int CAMERA_OPERATE_RESULT_INIT_SUCESS = 0;
    /**
     * 相机已经初始化成功标志 无需初始化
     **/
    public static final int CAMERA_OPERATE_RESULT_INITED = 1;

    /**
     * 相机初始化发生异常标志
     **/
    public static final int CAMERA_OPERATE_RESULT_FAILURE_EXPECTION = -1;

    /**
     * 所要初始化的摄像头Id 大于 当前设备 中 摄像头数量
     **/
    public static final int CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_GREATER_THAN_CAMERAID_COUNT = -2;

    /**
     * 初始化的摄像头Id 与 库中 的获取到的CameraId 下标类型 不同
     **/
    public static final int CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_INFO_NOT_CONSISTENT = -3;

    /**
     * CameraId下标类型不一致 且 超出了重试次数
     **/
    public static final int CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT = -4;


    /**
     * 初始化步骤最大重试次数
     **/
    public static final int RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT_COUNT = 3;
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private Context mContext;
    /**
     * -1 means the camera's display orientation is left as it is; any other value is passed to
     * setDisplayOrientation at each open.
     */
    private int displayOrientation = 0;
    /**
     * A width or height of 0 keeps the camera's default preview size; setPreviewSize is applied
     * only when both are non-zero.
     */
    private int cameraPreviewWidth = 0;
    private int cameraPreviewHeight = 0;
    /**
     * Texture the preview is drawn into. realeaseCamera clears it, so after destoryCamera a new
     * one must be set with setSurfaceTexture before attachCamera does anything.
     */
    private SurfaceTexture mSurfaceTexture;
    private Camera mCamera;
    /**
     * Info for the id used by the last initCamera, filled even when the open failed; read by
     * getOpenCameraFacing.
     */
    private Camera.CameraInfo openCameraInfo;
    /**
     * NV21 frame buffer for callback-with-buffer. getPreviewBuffer sizes it lazily, and it is
     * dropped on release so the next open sizes it from its own preview size.
     */
    private byte[] frameBuffer;
    /**
     * Set by startCameraPreview and cleared by stopCameraPreview; isPreview() also requires
     * mCamera to be non-null.
     */
    private boolean isPreview;

    /// 上一次 初始化摄像头的Id下标 默认为 0
    private int openCameraId = 0;

    /// 上一次此 CameraUtils 开启摄像头的类型
    /// 默认为 普通彩色摄像头
    private TcCameraVariable.CameraIdType cameraIdType = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;

    /// 设备的摄像头安装类型
    private TcCameraVariable.CameraDeviceMode cameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;

    /**
     * Leaves preview width and height at 0, so the camera keeps its default preview size unless
     * setPreviewViewSize is called before initCamera.
     */
    public TcTextureViewCameraUtils(Context context, SurfaceTexture surface, int displayOrientation) {
        this.mSurfaceTexture = surface;
        this.mContext = context;
        this.displayOrientation = displayOrientation;
    }

    /**
     * The size is applied at open only when both values are non-zero, and it is passed to
     * setPreviewSize without being compared to the supported list.
     */
    public TcTextureViewCameraUtils(Context context, SurfaceTexture surface, int displayOrientation, int previewWidth, int previewHeight) {
        this.mSurfaceTexture = surface;
        this.mContext = context;
        this.displayOrientation = displayOrientation;
        this.cameraPreviewWidth = previewWidth;
        this.cameraPreviewHeight = previewHeight;
    }

    /**
     * 初始化相机
     */
    public int initCamera() {
        // An open camera is reused as it is, so an id changed through setOpenCameraId only takes
        // effect after destoryCamera. The retry count is reset here as well.
        if (null != mCamera) {
             Log.e(TAG,"initCamera: mCamera 不为null 无需初始化摄像头");
            cameraInitFailureRetryCount = 0;
            return CAMERA_OPERATE_RESULT_INITED;
        }
        int initCameraResult = CAMERA_OPERATE_RESULT_INIT_SUCESS;
        //第几个摄像头
        if (getOpenCameraId() < Camera.getNumberOfCameras()) {
            // startCameraById may change openCameraId on its retry path. The info below is
            // therefore read afterwards and describes the last id set, whether or not the open
            // succeeded.
            initCameraResult = startCameraById(getOpenCameraId());
            openCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(getOpenCameraId(), openCameraInfo);
        } else {
             Log.e(TAG,"initCamera: 摄像头初始化失败，所初始化的摄像头下标大于设备的摄像头数量！");
            // An id at or beyond Camera.getNumberOfCameras(), e.g. id 2 on a two-camera device,
            // fails without touching any camera, and openCameraInfo keeps what it held.
            initCameraResult = CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_GREATER_THAN_CAMERAID_COUNT;
            cameraInitFailureRetryCount = 0;
        }
         Log.e(TAG,("初始化摄像头结果：  " + initCameraResult + "  此时 重试次数cameraInitFailureRetryCount ："
        + "  " + cameraInitFailureRetryCount));
        return initCameraResult;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Only stores the texture; attachCamera must be called to hand it to an open camera.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.mSurfaceTexture = surfaceTexture;
    }

    /**
     * Opens camera id, checks its type in double device mode, then applies orientation and preview
     * size and logs the parameters; returns one of the result codes. cameraInitFailureRetryCount
     * is shared across the recursive retries. Every exit that ends the recursion resets it to 0,
     * so the next initCamera starts from zero.
     */
    private int startCameraById(int id) {
        try {
             Log.e(TAG,"startCameraById: 开始执行 Camera.open() ,当前初始化摄像头的CameraId下标为：  " + id
                    + " 摄像头Id类型为： " + getCameraIdType().name()
            + "  摄像头所搭载的设备类型： " + getCameraDeviceMode().name());

            // Camera.open throws a RuntimeException when it cannot connect to the camera; the
            // catch below turns that into CAMERA_OPERATE_RESULT_FAILURE_EXPECTION.
            mCamera = Camera.open(id);

            // Only CAMERA_DEVICE_MODE_DOUBLE gets the type check; the normal mode and any other
            // value go straight to configuration.
            switch (getCameraDeviceMode()) {
                case CAMERA_DEVICE_MODE_NORMAL:
                    break;
                case CAMERA_DEVICE_MODE_DOUBLE:
                    // Retry trace: the count goes 0, 1, 2 while three reopens are allowed. A
                    // fourth mismatch finds it at 3 and returns
                    // CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT, so at
                    // most four Camera.open calls are made.
                    if (!checkDoubleDeviceCameraIdTypeIsCorrect()) {
                        // The camera must be released before the recursive call opens the same or
                        // another id. mSurfaceTexture is kept, so attachCamera can still use it.
                        SurfaceTexture retainedSurface = mSurfaceTexture;
                        destoryCamera();
                        mSurfaceTexture = retainedSurface;
                        CameraIdTypeUtils.getInstance().checkCheShenCameraIdType();
                        if (cameraInitFailureRetryCount < RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT_COUNT) {
                             Log.e(TAG,("startCameraById: 执行" + id + " Camera.open() 失败，初始化Camera所解析出的"
                            + "下标类型 与 getCameraIdType() 中的类型不一致需要重新获取摄像头下标类型并重新初始化，"
                            + " 当前重试次数为：  " + cameraInitFailureRetryCount));
                            int cameraIdRetry = CameraIdTypeUtils.getInstance().getCameraIdByCameraIdType(getCameraIdType());
                            // The type and device mode stay the same and only the id changes. The
                            // count is incremented before recursing so the nested call sees the
                            // new value.
                            setOpenCameraId(cameraIdRetry, getCameraIdType(), getCameraDeviceMode());
                             Log.e(TAG,"startCameraById: 即将执行初始化流程，获取到最新的cameraId为：  " + cameraIdRetry
                                            + " 当前重试次数：  "
                                          + cameraInitFailureRetryCount);
                            /// 相机ID类型重试次数 + 1
                            cameraInitFailureRetryCount++;
                            /// 返回当前初始化相机步骤 再次尝试获取CameraId并对Camera进行初始化
                            return startCameraById(cameraIdRetry);
                        } else {
                             Log.e(TAG,("startCameraById: 执行 Camera.open() 失败，初始化Camera所解析出的"
                            + "下标类型 与 getCameraIdType() 中的类型不一致重新初始化次数已达到上限："
                                      + "  " + cameraInitFailureRetryCount));
                            // On this path the camera was already released by destoryCamera above,
                            // so mCamera is null and startCameraPreview will not start anything.
                            cameraInitFailureRetryCount = 0;
                            return CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT;
                        }
                    }
                    break;
                default:
                    break;
            }

            // Applied on every open, so setDisplayOrientation only affects the next initCamera,
            // not a running camera.
            if (-1 != displayOrientation) {
                mCamera.setDisplayOrientation(displayOrientation);
            }
            // Parameters are read, changed and written back as one object. setParameters throws a
            // RuntimeException for a value the camera rejects, such as an unsupported preview
            // size, and the catch below handles it.
            Camera.Parameters parameters = mCamera.getParameters();
            if (0 != cameraPreviewWidth && 0 != cameraPreviewHeight) {
                parameters.setPreviewSize(cameraPreviewWidth, cameraPreviewHeight);
            }
            mCamera.setParameters(parameters);
            // Logging only, but it runs inside the try, so an exception while reading parameters
            // here also fails the open.
            printCameraParameter(id);
            /// 若 代码走到最后 说明 Camera 初始化初始化成功 重试次数重置为 0
            cameraInitFailureRetryCount = 0;
            return CAMERA_OPERATE_RESULT_INIT_SUCESS;
        } catch (Exception ex) {
            ex.printStackTrace();
             Log.e(TAG,("startCameraById: 执行 Camera.open() 出现异常," + "当前打开的下标为：  " + id
        + "  错误信息：  " + ex.getMessage()));
            /// 若 代码走到catch中 说明 Camera 初始化发生异常 重试次数重置为 0
            cameraInitFailureRetryCount = 0;
            // Releases a camera that was opened before the failure so the id is not left held.
            // Nulling mCamera makes isNeedInitCamera report true again, and unlike realeaseCamera
            // this keeps mSurfaceTexture.
            if (null != mCamera) {
                mCamera.release();
                mCamera = null;
            }
            return CAMERA_OPERATE_RESULT_FAILURE_EXPECTION;
        }
    }

    /**
     * Call after initCamera and before startCameraPreview so the texture is bound when preview
     * starts. It does nothing if the texture or the camera is missing, and an IOException from
     * setPreviewTexture is only logged.
     */
    public void attachCamera() {
        try {
            if (null != mSurfaceTexture && null != mCamera) {
                mCamera.setPreviewTexture(mSurfaceTexture);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
             Log.e(TAG,("attachCamera: attach相机失败：  " + ex.getMessage()));
        }
    }

    /**
     * Opens the camera itself when none is open and ignores initCamera's result code. It does not
     * call attachCamera, so the caller must attach the texture.
     */
    public void startCameraPreview() {
        if (null == mCamera) {
            initCamera();
        }
        if (null != mCamera) {
            mCamera.startPreview();
            isPreview = true;
        }
    }

    /**
     * isPreview is cleared only when a camera exists; with no camera the flag is left as is, which
     * isPreview() covers by also checking mCamera.
     */
    public void stopCameraPreview() {
        if (null != mCamera) {
            mCamera.stopPreview();
            isPreview = false;
        }
    }

    /**
     * Like the other callback setters, this silently drops the callback when no camera is open, so
     * it must be called after initCamera; passing null removes a set callback.
     */
    public void setCameraErrorCallback(Camera.ErrorCallback cb) {
        if (null != mCamera) {
            if (null != cb) {
                mCamera.setErrorCallback(cb);
            } else {
                mCamera.setErrorCallback(null);
            }
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback cb) {
        if (null != mCamera) {
            if (null != cb) {
                mCamera.setPreviewCallback(cb);
                 Log.e(TAG,"setPreviewCallback: 设置数据监听回调成功！");
            } else {
                mCamera.setPreviewCallback(null);
            }
        }
    }

    public void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        if (null != mCamera) {
            if (null != cb) {
                mCamera.setOneShotPreviewCallback(cb);
            } else {
                mCamera.setOneShotPreviewCallback(null);
            }
        }
    }

    /**
     * Queues one buffer from getPreviewBuffer before registering the callback. The camera hands
     * each filled buffer to the callback and does not reuse it until it is queued again, so
     * addCallbackBuffer has to be called after each frame to keep frames coming.
     */
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        if (null != mCamera) {
            if (null != cb) {
                mCamera.addCallbackBuffer(getPreviewBuffer());
                mCamera.setPreviewCallbackWithBuffer(cb);
                 Log.e(TAG,"setPreviewCallback: 设置数据监听回调成功！");
            } else {
                mCamera.setPreviewCallback(null);
            }
        }
    }

    /**
     * Returns null when no camera is open or parameters are unavailable. Otherwise it returns the
     * same array on every call until realeaseCamera clears it.
     */
    private byte[] getPreviewBuffer() {
        if (null != mCamera) {
            if (null == frameBuffer) {
                if (null != mCamera.getParameters()) {
                     Log.e(TAG,("相机Camera图像分辨率的宽为：  " + mCamera.getParameters().getPreviewSize().width + "   "
                    + "高为：   "
                                      + mCamera.getParameters().getPreviewSize()
                    .height + "  "
                                      + "NV21格式比率为：  "
                                      + ImageFormat.getBitsPerPixel(ImageFormat.NV21)));

                    // NV21 uses 12 bits per pixel, so one frame is width * height * 12 / 8 bytes.
                    // Multiplying before dividing keeps the result exact, e.g. 640 * 480 * 12 =
                    // 3686400, / 8 = 460800. The buffer is sized at the first call after each
                    // open and then reused until release.
                    frameBuffer = new byte[mCamera.getParameters().getPreviewSize().width *
                                           mCamera.getParameters().getPreviewSize().height
                            * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
                } else {
                     Log.e(TAG,("getPreviewBuffer: Camera的getParameters() 方法为null，无法将byte[]数组写入缓冲区"));
                }
            }
        }
        return frameBuffer;
    }

    /**
     * Puts the shared frame buffer back in the camera's queue so the next preview frame has
     * somewhere to go; getPreviewBuffer sizes it first if this is the first call after an open.
     */
    public void addCallbackBuffer() {
        if (null != mCamera &&
            null != getPreviewBuffer()) {
            mCamera.addCallbackBuffer(getPreviewBuffer());
        }
    }

    /**
     * Detaches the texture before releasing. If setPreviewTexture throws, the catch still calls
     * realeaseCamera so the camera is not left open.
     */
    public void destoryCamera() {
        try {
            if (null != mCamera) {
                mCamera.setPreviewTexture(null);
                realeaseCamera();
            } else {
                 Log.e(TAG,"mCamera对象为null   无需注销摄像头");
            }
        } catch (Exception ex) {
             Log.e(TAG,("因 setPreviewTexture() 导致注销摄像头失败：  " + ex.getMessage()));
            realeaseCamera();
        }
    }

    /**
     * Callbacks are cleared and preview is stopped while the camera is still valid, and only then
     * is it released. stopCameraPreview also resets isPreview before mCamera becomes null.
     */
    private void realeaseCamera() {
        if (null != mCamera) {
            mCamera.setPreviewCallback(null);
            mCamera.setOneShotPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.addCallbackBuffer(null);
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
            frameBuffer = null;
            mSurfaceTexture = null;
             Log.e(TAG,"注销摄像头成功");
        } else {
             Log.e(TAG,"mCamera对象为null   无需注销摄像头");
        }
    }

    /**
     * Only stored; the value is read at the next open in startCameraPreview's init path, not
     * applied to a running camera.
     */
    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    /**
     * Read at the next open, where both values must be non-zero for the size to be applied.
     */
    public void setPreviewViewSize(int width, int height) {
        cameraPreviewWidth = width;
        cameraPreviewHeight = height;
    }

    /**
     * Returns Camera.CameraInfo.facing, e.g. CAMERA_FACING_BACK 0 or CAMERA_FACING_FRONT 1, or -1
     * before the first initCamera.
     */
    public int getOpenCameraFacing() {
        if (openCameraInfo != null) {
            return openCameraInfo.facing;
        }
        return -1;
    }

    /**
     * Captures with no shutter or raw callback, only the JPEG callback; nothing happens when no
     * camera is open.
     */
    public void takePhoto(Camera.PictureCallback pictureCallback) {
        if (null != mCamera) {
            if (null != pictureCallback) {
                mCamera.takePicture(null, null, pictureCallback);
            } else {
                mCamera.takePicture(null, null, null);
            }
        }
    }

    public boolean isPreview() {
        return null != mCamera && isPreview;
    }

    /**
     * Stores the target for the next initCamera only, so with a camera already open it has no
     * effect until destoryCamera. The retry path in startCameraById also calls it to switch ids.
     */
    public void setOpenCameraId(int cameraId, TcCameraVariable.CameraIdType cameraIdType,
                                TcCameraVariable.CameraDeviceMode cameraDeviceMode) {
        this.cameraIdType = cameraIdType;
        this.openCameraId = cameraId;
        this.cameraDeviceMode = cameraDeviceMode;
    }

    /**
     * True before the first successful open and again after any release or failed open.
     */
    public boolean isNeedInitCamera() {
        return null == mCamera;
    }

    /**
     * Null when no camera is open; otherwise the size in effect, which is the camera's default if
     * none was requested.
     */
    public Camera.Size getPreviewSize() {
        if (null != mCamera) {
            return mCamera.getParameters().getPreviewSize();
        }
        return null;
    }

    public int getOpenCameraId() {
        return openCameraId;
    }

    public TcCameraVariable.CameraIdType getCameraIdType() {
        return cameraIdType;
    }

    public TcCameraVariable.CameraDeviceMode getCameraDeviceMode() {
        return cameraDeviceMode;
    }

    /**
     * 摄像头Id类型重试次数
     **/
    private int cameraInitFailureRetryCount = 0;

    /*
     * 当摄像头是双目摄像头，检测设备分配的摄像头下标Id与获取到的CameraIdType是否一致
     * */
    private boolean checkDoubleDeviceCameraIdTypeIsCorrect() {
        TcCameraVariable.CameraIdType checkCameraIdType =
                getCameraIdTypeByFpsRange(getOpenCameraId());
        // A null type, which getCameraIdTypeByFpsRange returns outside double mode or without
        // parameters, counts as correct, so the open goes ahead.
        if (null != checkCameraIdType) {
            // The comparison itself is done by CameraIdTypeUtils; a false result sends
            // startCameraById into its retry path.
            return CameraIdTypeUtils.getInstance().checkCameraIdTypeIsCorrect(getOpenCameraId(),
                    checkCameraIdType);
        }
       return true;
    }

    /**
     * Infers the type of the camera that is open now from its preview fps range and its number of
     * supported preview sizes. searchCameraId is only passed along for the lookup and the log, and
     * the measured values always come from mCamera.
     */
    private TcCameraVariable.CameraIdType getCameraIdTypeByFpsRange(int searchCameraId) {
        /// 若 init时打开的摄像头是 双目摄像头 则利用 FpsRange 来获取 当前打开的摄像头 类型
        if (getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE) {
            int[] fpsRange = getCameraFpsRanges();
            if (null != fpsRange) {
                Log.e(TAG,("checkCameraIdTypeByFpsRange: 即将检测摄像头下标类型，当前下标： " + searchCameraId
                             + " 的fpsRange为：  " + Arrays.toString(fpsRange)));

                // fpsRange[0] is the minimum and fpsRange[1] the maximum, both in frames per
                // second scaled by 1000 as Camera.Parameters reports them.
                return CameraIdTypeUtils.getInstance().parseCameraIdType(searchCameraId,fpsRange[0],
                        fpsRange[1], getCameraPreviewSizeCount());
            }
        }
           return null;
    }

    /**
     * Returns 0 when the camera, its parameters or the size list is missing, and that 0 is passed
     * to parseCameraIdType as it is.
     */
    private int getCameraPreviewSizeCount() {
        int cameraPreviewSizeCount = 0;
        if (null != mCamera && null != mCamera.getParameters()) {
            List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
            if (sizes != null) {
                cameraPreviewSizeCount = sizes.size();
            }
        }
    return cameraPreviewSizeCount;
    }

    /**
     * Returns a new two-element array filled by getPreviewFpsRange, or null when no camera or
     * parameters are available.
     */
    private int [] getCameraFpsRanges(){
        if (null != mCamera && null != mCamera.getParameters()) {
            Camera.Parameters p = mCamera.getParameters();

            int[] fpsRange = new int[2];
            p.getPreviewFpsRange(fpsRange);
            return fpsRange;
        }
        return null;
    }

    /**
     * Writes the camera's current and supported settings to the debug log and changes nothing; it
     * returns at once without a camera or parameters.
     */
    private void printCameraParameter(int cameraId) {
        Camera.Parameters params = null;
        if (mCamera != null && mCamera.getParameters() != null) {
            params = mCamera.getParameters();
        } else {
            return;
        }
         Log.d(TAG,"printCameraParameter: "
                         + "========== 以下是下标为："
                         + " " + cameraId + " | 下标类型： " + cameraIdType.name() +
                         "  的摄像头参数信息 ==============");
        int nPreviewFormat = params.getPreviewFormat();
         Log.d(TAG,"Enter SurfaceChanged Function ");
         Log.d(TAG,"PreviewFormat =" + nPreviewFormat);
        // Maps the format code to a name; any code outside the listed cases falls to default.
        switch (nPreviewFormat) {
            case ImageFormat.JPEG:
                 Log.d(TAG,"Current Preview Format is JPEG");
                break;
            case ImageFormat.NV16:
                 Log.d(TAG,"Current Preview Format is NV16");
                break;
            case ImageFormat.NV21:
                 Log.d(TAG,"Current Preview Format is NV21");
                break;
            case ImageFormat.RGB_565:
                 Log.d(TAG,"Current Preview Format is RGB_565");
                break;
            case ImageFormat.UNKNOWN:
                 Log.d(TAG,"Current Preview Format is UNKNOWN");
                break;
            case ImageFormat.YUY2:
                 Log.d(TAG,"Current Preview Format is YUY2");
                break;
            case ImageFormat.YV12:
                 Log.d(TAG,"Current Preview Format is YV12");
                break;
            default:
                 Log.d(TAG,"Current Preview Format is default : UNKNOWN");
                break;
        }

        Camera.Size psize = params.getPreviewSize();
         Log.d(TAG,"current Preview Size :"
        + psize.width + " x " + psize.height);
        psize = params.getPictureSize();
         Log.d(TAG,"current Picture Size :" + psize.width + " x " + psize.height);
        nPreviewFormat = params.getPictureFormat();
        switch (nPreviewFormat) {
            case ImageFormat.JPEG:
                 Log.d(TAG,"Picture Format is JPEG");
                break;
            case ImageFormat.NV16:
                 Log.d(TAG,"Picture Format is NV16");
                break;
            case ImageFormat.NV21:
                 Log.d(TAG,"Picture Format is NV21");
                break;
            case ImageFormat.RGB_565:
                 Log.d(TAG,"Picture Format is RGB_565");
                break;
            case ImageFormat.UNKNOWN:
                 Log.d(TAG,"Picture Format is UNKNOWN");
                break;
            case ImageFormat.YUY2:
                 Log.d(TAG,"Picture Format is YUY2");
                break;
            case ImageFormat.YV12:
                 Log.d(TAG,"Picture Format is YV12");
                break;
            default:
                 Log.d(TAG,"Picture Format is default : UNKNOWN");
                break;
        }

        int[] fpsRange = new int[2];
        params.getPreviewFpsRange(fpsRange);
         Log.d(TAG,"Current Preview MinFps = "
        + fpsRange[0] + "  MaxFps = " + fpsRange[1]);

         // The exposure index times the step gives the compensation in EV, e.g. index 2 with step
         // 0.5 logs 1.0.
         Log.d(TAG,"Current EV setting is "
        + params.getExposureCompensation()
                * params.getExposureCompensationStep());

         Log.d(TAG,"Jpeg Quality = "
        + params.getJpegQuality());

         Log.d(TAG,"曝光补偿 Min Exposure Comp  = "
        + params.getMinExposureCompensation()
        + "  Max Exposure Com = "
        + params.getMaxExposureCompensation()
        + "  current Exposure Comp  = "
                        + params.getExposureCompensation());

         Log.d(TAG,"焦距 getFocusDistances 当前焦距为  = "
        + params.getFocalLength());

        String focusMode = params.getFocusMode();
        // Only the first matching mode is logged, and a mode outside this list logs nothing.
        if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_AUTO");
        } else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_CONTINUOUS_PICTURE");
        } else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_CONTINUOUS_VIDEO");
        } else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_INFINITY)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_INFINITY");
        } else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_MACRO)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_MACRO");
        } else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_FIXED)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_FIXED");
        } else if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_EDOF)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_EDOF");
        }

        int[] FpsRangeList;
        List prfrList = params.getSupportedPreviewFpsRange();
         Log.d(TAG,("Support Preview FPS Range List :  "));
        // Each entry is an int[2] of minimum and maximum, read through a raw List, so a cast is
        // needed.
        for (int ii = 0; ii < prfrList.size(); ii++) {
            FpsRangeList = (int[]) prfrList.get(ii);
             Log.d(TAG,("< " + ii + " > Min = " + FpsRangeList[0] + "  Max = " + FpsRangeList[1]));
        }

        if (params.isAutoExposureLockSupported()) {
            boolean AERBLock = params.getAutoExposureLock();
            if (AERBLock) {
                 Log.d(TAG,"Auto Exposure is Locked");
            } else {
                 Log.d(TAG,"Auto Exposure is not Locked");
            }
        }

        List FocuseModeList = params.getSupportedFocusModes();
        // Logs only the first supported mode in this order, so a camera that supports AUTO logs
        // just that line.
        if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
             Log.d(TAG,"Camera Support AUTO FOCUS MODE");
        } else if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_CONTINUOUS_PICTURE");
        } else if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_CONTINUOUS_VIDEO");
        } else if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_INFINITY");
        } else if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_MACRO");
        } else if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_FIXED");
        } else if (FocuseModeList.contains(Camera.Parameters.FOCUS_MODE_EDOF)) {
             Log.d(TAG,"Current Focus Mode is FOCUS_MODE_EDOF");
        }

        // Format codes are logged as raw ImageFormat integers.
        List<Integer> plist = params.getSupportedPictureFormats();
         Log.d(TAG,"Supported Picutre Format :");
        for (int kk = 0; kk < plist.size(); kk++) {
            Integer lint = plist.get(kk);
             Log.d(TAG,"" + lint.intValue());
        }

        plist = params.getSupportedPreviewFormats();
         Log.d(TAG,"Supported Preview Format :");
        for (int kk = 0; kk < plist.size(); kk++) {
            Integer lint = plist.get(kk);
             Log.d(TAG,"" + lint.intValue());
        }

        List<Camera.Size> sizeList = params.getSupportedPictureSizes();
         Log.d(TAG,"Camera Supported Pic Size are :");
        for (int kk = 0; kk < sizeList.size(); kk++) {
            Camera.Size tmpSize = sizeList.get(kk);
             Log.d(TAG,"< " + kk + " >" + tmpSize.width + " x " + tmpSize.height);
        }

         Log.d(TAG,"Camera Supported Preview Size are :");
        sizeList = params.getSupportedPreviewSizes();
        for (int kk = 0; kk < sizeList.size(); kk++) {
            Camera.Size tmpSize = sizeList.get(kk);
             Log.d(TAG,"< " + kk + " >" + tmpSize.width + " x " + tmpSize.height);
        }

        String antibanding = params.getAntibanding();
         Log.d(TAG,"Camera antibanding :" + antibanding);

        String coloreffect = params.getColorEffect();
         Log.d(TAG,"Camera ColorEffect :" + coloreffect);

        String scenemode = params.getSceneMode();
         Log.d(TAG,"Camera sceneMode :" + scenemode);

        String flashmode = params.getFlashMode();
         Log.d(TAG,"Camera flashMode :" + flashmode);

        float angle = params.getHorizontalViewAngle();
         Log.d(TAG,"Camera horizontalViewAngle :" + angle);

        angle = params.getVerticalViewAngle();
         Log.d(TAG,"Camera verticalViewAngle :" + angle);

        boolean locking = params.getAutoWhiteBalanceLock();
         Log.d(TAG,"Camera autoWhiteBalanceLock :" + locking);

        int zoom = params.getZoom();
         Log.d(TAG,"Camera zoom :" + zoom);

        // zoom is reused as a scratch int for these three counts.
        zoom = params.getMaxNumFocusAreas();
         Log.d(TAG,"Camera maxNumFocusAreas :" + zoom);

        zoom = params.getMaxNumMeteringAreas();
         Log.d(TAG,"Camera maxNumMeteringAreas :" + zoom);

        zoom = params.getMaxNumDetectedFaces();
         Log.d(TAG,"Camera maxNumDetectedFaces :" + zoom);
    }
}
