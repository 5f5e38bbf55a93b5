/*
 * Wraps one legacy android.hardware.Camera so it can be opened by index, bound to either a
 * SurfaceTexture or a SurfaceHolder, previewed, given frame callbacks and released. initCamera
 * opens the camera through startCameraById; in the two dual-camera device modes that method checks
 * that the opened index has the requested type and reopens up to three more times. After opening,
 * the caller attaches a surface and then calls startCameraPreview. Three int state fields (init,
 * preview and data callback) are updated by these calls and by setPreviewVideoData, to which
 * callers hand each received frame. takePhotoWithPreviewVideoDataWithCallback reads those states
 * and either returns the last cached frame at once, polls for it on an RxJava io thread, or
 * reports no data.
 */
package com.quavovik.utils.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;

import com.tc.sipintercom.utils.PrintUtils;
import com.quavovik.utils.camera.entity.TcTakePhotoResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 *使用TextureView 预览相机图像的工具类
 */
public class TcTextureViewCameraUtils {

    private static final String TAG = TcTextureViewCameraUtils.class.getSimpleName();
    /**
     * Each constructor sets only one of mSurfaceTexture and surfaceHolder, leaving the other null.
     * realeaseCamera clears both, so after destoryCamera or a dual-mode retry a new surface has to
     * be passed in before attaching again.
     */
    private SurfaceTexture mSurfaceTexture;
    private SurfaceHolder surfaceHolder;
    /**
     * Null whenever no camera is held, which is exactly what isNeedInitCamera reports. Almost
     * every public method checks it first and only logs, returns a marker value or does nothing
     * when it is null.
     */
    private Camera mCamera;
    private Context mContext;

    //预览方向，以及相机预览分辨率的宽和高
    private  int displayOrientation = 0;
    /**
     * Zero means not set. startCameraById skips the preview size and exposure compensation when
     * either of the two is zero, while takePhotoWithPreviewImageData asks the camera for its size
     * only when both are zero.
     */
    private  int cameraPreviewWidth = 0;
    private  int cameraPreviewHeight = 0;
    // 曝光补偿值
    private int cameraExposureCompensation = 0;

    //当前打开的摄像头的Id下标
    private int openCameraId = 0;
    //当前打开的摄像头的CameraId下标的类型
    private TcCameraVariable.CameraIdType cameraIdType = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;
    //当前所使用的双目设备的类型
    private TcCameraVariable.CameraDeviceMode  cameraDeviceMode = TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_NORMAL;
    //相机进行 数据监听回调时候的 数据byte[]数组
    private byte[] colorVideoData = null;

    //初始化摄像头的状态
    private int cameraUtilInitState = CAMERA_UTIL_INIT_STATE_NONE;
    //操作摄像头的结果为 失败
    public final static int CAMERA_OPERATE_RESULT_FAILURE_EXPECTION = -1;
    //操作摄像头的结果为初始化成功 值为0
    public final static int CAMERA_OPERATE_RESULT_INIT_SUCESS = 0;
    //操作摄像头的结果已经被初始化了 值为1
    public final static int CAMERA_OPERATE_RESULT_INITED = 1;
    //需要初始化的CameraId不小于设备的摄像头个数导致初始化失败
    public final static int CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_GREATER_THAN_CAMERAID_COUNT = -2;
    //重新初始化摄像头的CameraId下标的Cameratype 全部次数后 仍然和 当前的  cameraIdType 下标类型不一致，初始化摄像头失败
    public final static int CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_INFO_NOT_CONSISTENT = -3;
    //重新初始化摄像头时候CameraId的CameraType与参数 cameraIdType 重新解析的下标类型不一致 尝试超过次数 初始化摄像头失败
    public final static int CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT = -4;
    //初始化摄像头时候cameraId所解析出的下标类型 与 getCameraIdType() 中的类型不一致 重新初始化次数 计数
    private int cameraInitFailureRetryCount = 0;
    //重新初始化 最大重试次数：3次
    public final static int RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT_COUNT = 3;


    //未初始化摄像头的状态
    public final static int CAMERA_UTIL_INIT_STATE_NONE = 0;
    //正在初始化摄像头的状态
    public final static int CAMERA_UTIL_INIT_STATE_INITING = 1;
    //初始化摄像头成功的状态
    public final static int CAMERA_UTIL_INIT_STATE_INIT_SUCESS = 2;
    //初始化摄像头失败的状态
    public final static int CAMERA_UTIL_INIT_STATE_INIT_FAILURE = 3;
    //摄像头状态标识 -> 正在 销毁
    public final static int CAMERA_UTIL_INIT_STATE_DESTORY = 4;



    //相机工具类摄像头预览状态：未预览
    public final static int CAMERA_UTIL_PREVIEW_STATE_NOT_IN_PREVIEW = 0;
    //相机工具类摄像头预览状态：正在开始预览
    public final static int CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW = 1;
    //相机工具类摄像头预览状态：正在预览
    public final static int CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW = 2;
    //当前相机工具类的 预览状态
    private int cameraUtilPreviewState = CAMERA_UTIL_PREVIEW_STATE_NOT_IN_PREVIEW;


    //相机工具类摄像头数据回调状态：未有数据监听
    public final static int CAMERA_UTIL_DATA_STATE_NO_CALLBACK = 0;
    //相机工具类摄像头数据回调状态：设置了预览数据监听回调
    public final static int CAMERA_UTIL_DATA_STATE_WITH_CALLBACK = 1;
    //相机工具类摄像头数据回调状态：设置了buffer 类型数据监听回调
    public final static int CAMERA_UTIL_DATA_STATE_WITH_BUFFER_CALLBACK = 2;
    //相机工具类摄像头数据回调状态：设置了一次数据回调
    public final static int CAMERA_UTIL_DATA_STATE_WITH_SINGLE_CALLBACK = 3;
    //当前相机工具类的 数据回调状态
    private int cameraUtilDataState = CAMERA_UTIL_DATA_STATE_NO_CALLBACK;

    /**
     * TextureView 相机拍照异步回调接口
     */
    public interface TcTakePhotoAsyncCallback{
        /**
         * 调用相机拍照回调接口
         * @param isCallbackCalled      相机拍照回调接口 是否已经执行 (异步返回数据)
         * @param isCameraCallbackReady      相机拍照回调成功 是否已经执行 (异步返回数据)
         * @param isCameraCallbackTimeOut      相机拍照回调超时 是否已经超时 (异步返回数据)
         * @param tcTakePhotoResult                相机拍照结果
         */
        void onPictureTaken(boolean isCallbackCalled, boolean isCameraCallbackReady, boolean isCameraCallbackTimeOut, TcTakePhotoResult tcTakePhotoResult);
    }


    /**
     *  检测是否拍照完毕 每次监测之间的等待   单位：毫秒
     *  说明： 最大的检测次数，最长检测等待时间 = TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME * TAKE_PHOTO_WAIT_CHECK_MAX_COUNT
     *  例如：
     *  TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME ： 每次检测等待时间500ms
     *  TAKE_PHOTO_WAIT_CHECK_MAX_COUNT   ： 最大的检测次数为6次
     *  则  最长检测等待拍照结果返回时间为 500ms * 6 = 3s
     */
    private  int TAKE_PHOTO_WAIT_CHECK_MAX_COUNT = 6;
    /**
     * Polling limits read by waitCameraUtilPhoto and changed through
     * changeWaitCameraUtilPhotoCheckCountAndTime. With 6 checks every 500 ms, the first check
     * comes 500 ms after the request and the last comes at 3000 ms, because each loop sleeps
     * before it checks.
     */
    private  int TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME = 500;

    //预览数据回调所用的缓冲区
    private byte[] frameBuffer;
    /**
     * Filled by initCamera for the index stored after opening. After a dual-mode retry that index
     * can differ from the one set before the call. It is read only by getOpenCameraFacing and is
     * not cleared on release.
     */
    private Camera.CameraInfo openCameraInfo;


    /**
     * 构造方法
     * 注意：
     * 此处的displayOrientation表示 预览帧相对于屏幕顶部所应旋转的角度,不一定等于摄像头裸数据方向
     * 实时视频的数据在 返回时候不会存在旋转，而视频显示时候，Camera会根据displayOrientation参数的变化自动处理
     * @param context               上下文
     * @param surfaceTexture       SurfaceTexture对象
     * @param displayOrientation    相机旋转角度类型
     */
    public TcTextureViewCameraUtils(Context context, SurfaceTexture surfaceTexture, int displayOrientation ){
        // Nothing is opened here. surfaceHolder stays null, so for an instance built this way only
        // attachCameraForSurfaceTexture has an effect, and initCamera has to run (directly or
        // through startCameraPreview) before any camera call does anything.
        this.mSurfaceTexture = surfaceTexture;
        this.mContext = context;
        this.displayOrientation = displayOrientation;
    }

    /**
     * 构造方法
     * 注意：
     * 此处的displayOrientation表示 预览帧相对于屏幕顶部所应旋转的角度,不一定等于摄像头裸数据方向
     * 实时视频的数据在 返回时候不会存在旋转，而视频显示时候，Camera会根据displayOrientation参数的变化自动处理
     * @param context               上下文
     * @param surfaceHolder         SurfaceHolder对象
     * @param displayOrientation    相机旋转角度类型
     */
    public TcTextureViewCameraUtils(Context context, SurfaceHolder surfaceHolder, int displayOrientation){
        // Mirror of the SurfaceTexture constructor: mSurfaceTexture stays null, so only
        // attachCameraForSurfaceHolder binds a surface. The camera is opened later by initCamera.
        this.surfaceHolder = surfaceHolder;
        this.mContext = context;
        this.displayOrientation = displayOrientation;
    }

    /**
     * Returns CAMERA_OPERATE_RESULT_INITED without touching the device when a camera is already
     * held. It returns -2 when the stored index is not below Camera.getNumberOfCameras(), and -1
     * if reading CameraInfo throws; otherwise it returns the code from startCameraById. For
     * example, on a device with two cameras and openCameraId 2, the check 2 >= 2 gives -2, and the
     * init state becomes CAMERA_UTIL_INIT_STATE_INIT_FAILURE without any open attempt.
     */
    public int initCamera(){
        if(mCamera != null){
            Log.e(TAG, "initCamera: mCamera 不为null 无需初始化摄像头" );
            // A camera that is already open counts as initialised, so the state is forced to
            // success whatever it held before, and the retry counter starts clean for the next
            // real open.
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_SUCESS);
            //重置重试次数计数
            this.cameraInitFailureRetryCount = 0;
            return CAMERA_OPERATE_RESULT_INITED;
        }else {
            // INITING is what takePhotoWithPreviewVideoDataWithCallback looks for when deciding to
            // wait for a frame, so it is set before any slow open work begins.
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INITING);
        }
        int resultFlag;
        //首先检测传入的CameraId 是否超出当前设备的 camera个数
        if(getOpenCameraId() >= Camera.getNumberOfCameras()){
            Log.e(TAG, "initCamera: 摄像头初始化失败，所初始化的摄像头下标大于设备的摄像头数量！" );
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_FAILURE);
            resultFlag = CAMERA_OPERATE_RESULT_FAILURE_CAMERAID_GREATER_THAN_CAMERAID_COUNT;
            //重置重试次数计数
            this.cameraInitFailureRetryCount = 0;
        }else {
            // startCameraById can replace openCameraId during dual-camera retries. For that reason
            // getOpenCameraId() is read again for the CameraInfo lookup below instead of being
            // cached in a local.
            resultFlag = startCameraById(getOpenCameraId());
            if(resultFlag == CAMERA_OPERATE_RESULT_INIT_SUCESS){
                setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_SUCESS);
            }else {
                setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_INIT_FAILURE);
            }
            //获取当前打开摄像头的CameraInfo
            try {
                // Runs whatever startCameraById returned. The facing therefore belongs to the
                // index stored last, including after a failed open or a retry that changed the
                // index.
                openCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(getOpenCameraId(),openCameraInfo);
            }catch (Exception exception){
                exception.printStackTrace();
                String msg =  "initCamera: 执行 Camera.CameraInfo() 出现异常,当前打开的下标为：  " +   getOpenCameraId() +  "  错误信息：  " + exception.getMessage();
                Log.e(TAG, msg );
                PrintUtils.get().print(PrintUtils.LogLevel.CAMERA, "CAMERA", msg);
                resultFlag = CAMERA_OPERATE_RESULT_FAILURE_EXPECTION;
                //重置重试次数计数
                this.cameraInitFailureRetryCount = 0;
            }
        }
        Log.e(TAG, "初始化摄像头结果：  " + resultFlag + "  此时 重试次数cameraInitFailureRetryCount ：  " +  cameraInitFailureRetryCount);
        return resultFlag;
    }

    /**
     * 刷新当前纹理视图SurfaceTexture
     * @param surfaceTexture       Surface
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture){
        this.mSurfaceTexture = surfaceTexture;
    }

    /**
     * 刷新当前纹理视图SurfaceHolder
     * @param surfaceHolder         SurfaceHolder
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder){
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * 根据CameraId下标打开摄像头，双目设备下检测输入的CameraId下标 与 cameraIdType 是否一致
     * 注意： 进入当前方法执行初始化之前 ，就应该避免传入不存在的下标，否则会拿不到CameraId的下标类型
     * @param cameraId  初始化的id下标
     * @return 初始化结果
     */
    private int startCameraById(int cameraId){
        // Any exception from open, the type check, setDisplayOrientation or the parameter calls
        // lands in the catch below. That catch releases a half-opened camera, clears the retry
        // counter and returns -1, so callers never see a partly configured camera.
        try {
            Log.e(TAG, "startCameraById: 开始执行 Camera.open() ,当前初始化摄像头的CameraId下标为：  " +  cameraId +  " 摄像头Id类型为： " + getCameraIdType().name() + "  摄像头所搭载的设备类型： " + getCameraDeviceMode().name() + " | 所设置的曝光参数： " + cameraExposureCompensation);
            // Camera.open throws when the index is busy or unavailable. In that case the catch
            // runs with mCamera still null and has nothing to release.
            mCamera = Camera.open(cameraId);
            // Only the two dual-camera modes check that the opened index really has the requested
            // cameraIdType. CAMERA_DEVICE_MODE_NORMAL goes straight to orientation and parameters.
            if(getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE
                    ||  getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT){
                //如果是双目设备 => 返回的mCamera对象需校验 当前摄像头解析出的下标类型 与 传入的cameraIdType枚举是否一致
                if(!checkDoubleDeviceCameraIdTypeIsCorrect()){
                    //下标类型不一致，需要注销摄像头，重新获取下标类型并初始化摄像头
                    //注意：根据标志位 cameraInitFailureRetryCount 最大允许重试三次
                    destoryCamera();
                    //重新捕获 CameraId下标的CameraIdType
                    CameraIdTypeUtils.getInstance().checkCheShenCameraIdType();
                    //存在 初始化摄像头重试次数未达到最大值时候才可执行重新重试初始化流程
                    if(cameraInitFailureRetryCount < RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT_COUNT){
                        // Retry trace: mismatches seen with the counter at 0, 1 and 2 each raise
                        // it by one and reopen, so the camera can be opened four times in all. A
                        // mismatch on the fourth open finds 3 < 3 false, resets the counter and
                        // returns -4.
                        Log.e(TAG, "startCameraById: 执行" +  cameraId + " Camera.open() 失败，初始化Camera所解析出的下标类型 与 getCameraIdType() 中的类型不一致需要重新获取摄像头下标类型并重新初始化， 当前重试次数为：  " + cameraInitFailureRetryCount);
                        // The index for the stored cameraIdType is looked up again after
                        // checkCheShenCameraIdType ran. It is written back through setOpenCameraId
                        // so that initCamera's CameraInfo lookup and later calls use the new
                        // index.
                        int cameraIdByCameraIdType  = CameraIdTypeUtils.getInstance().getCameraIdByCameraIdType(this.getCameraIdType());
                        setOpenCameraId(cameraIdByCameraIdType,this.getCameraIdType(),this.getCameraDeviceMode());
                        //捕获当前CameraId下标类型结束，即将执行 重新初始化 流程
                        Log.e(TAG, "startCameraById: 即将执行初始化流程，获取到最新的cameraId为：  " + cameraIdByCameraIdType +  " 当前重试次数：  " + cameraInitFailureRetryCount);
                        //让重试次数标志位 +1
                        cameraInitFailureRetryCount ++;
                        // destoryCamera above also set the init state to DESTORY and nulled both
                        // stored surfaces. The reopened camera therefore needs a surface set and
                        // attached again, and initCamera rewrites the init state once this call
                        // returns.
                        return startCameraById(cameraIdByCameraIdType);
                    }else {

                        // Retries used up. The camera was already released by destoryCamera above,
                        // so mCamera is null and the next initCamera starts again from a fresh
                        // open.
                        Log.e(TAG, "startCameraById: 执行 Camera.open() 失败，初始化Camera所解析出的下标类型 与 getCameraIdType() 中的类型不一致重新初始化次数已达到上限：  " + cameraInitFailureRetryCount);
                        //重置重试次数计数
                        this.cameraInitFailureRetryCount = 0;
                        //重试初始化到 设定最大次数 仍然没有返回想要的结果
                        return CAMERA_OPERATE_RESULT_FAILURE_RETRY_CAMERAID_INFO_CONSISTENT_TIMEOUT;
                    }
                }
            }
            //设置与相机预览界面方向一致
            mCamera.setDisplayOrientation(displayOrientation);

            // Parameters are read, changed and written back as one object. Camera.setParameters
            // throws a RuntimeException when the driver rejects a value, for example an
            // unsupported preview size, and that exception reaches the catch below.
            Camera.Parameters parameters = mCamera.getParameters();

            //设置了预览分辨率时才设置预览尺寸与曝光补偿
            if(cameraPreviewWidth != 0 && cameraPreviewHeight != 0){
                parameters.setPreviewSize(cameraPreviewWidth,cameraPreviewHeight);
                // The infrared camera in the auto-light mode always gets compensation 1, ignoring
                // cameraExposureCompensation. controlInfrardCameraInfrardLightInPreview uses the
                // same value 1 to turn its light on.
                if(getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT &&  getCameraIdType() == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD){
                    //自动红外灯设备的红外摄像头，曝光补偿固定设置为1
                    parameters.setExposureCompensation(1);
                }else {
                    parameters.setExposureCompensation(cameraExposureCompensation);
                }


            }
            // Runs in both branches, so with no preview size set the parameters are written back
            // exactly as they were read.
            mCamera.setParameters(parameters);
            //打印相机日志
            printCameraParameter(cameraId);
        }catch (Exception exception){
            exception.printStackTrace();
            String msg =  "startCameraById: 执行 Camera.open() 出现异常,当前打开的下标为：  " +   cameraId +  "  错误信息：  " + exception.getMessage();
            Log.e(TAG, msg);
            PrintUtils.get().print(PrintUtils.LogLevel.CAMERA, "CAMERA", msg);
            // Releasing here keeps isNeedInitCamera true after a failure, so the next initCamera
            // or startCameraPreview tries a fresh open instead of returning INITED for a broken
            // camera.
            if(mCamera != null){
                mCamera.release();
                mCamera = null;
            }
            //重置重试次数计数
            this.cameraInitFailureRetryCount = 0;
            return CAMERA_OPERATE_RESULT_FAILURE_EXPECTION;
        }
        //重置重试次数计数
        this.cameraInitFailureRetryCount = 0;
        // Open and configuration succeeded, possibly on an index chosen by a retry. The counter is
        // cleared so that the next open gets the full three retries again.
        return CAMERA_OPERATE_RESULT_INIT_SUCESS;
    }

    /**
     * TextureView 摄像头进行 TextureView预览 前需要先调用 本方法 注册预览
     */
    public void attachCameraForSurfaceTexture() {
        // Binds the open camera to the stored SurfaceTexture. It does nothing unless both exist,
        // so it belongs after initCamera and before startCameraPreview. An IOException from the
        // driver is only logged, and preview can then start without a visible surface.
        try {
            if(mSurfaceTexture != null && mCamera != null){
                mCamera.setPreviewTexture(mSurfaceTexture);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "attachCameraForSurfaceTexture: attach相机失败：  " + e.getMessage());
        }
    }

    /**
     * SurfaceHolder counterpart of attachCameraForSurfaceTexture, with the same ordering: after
     * initCamera and before startCameraPreview. It is silently skipped when either the holder or
     * the camera is null.
     */
    public void attachCameraForSurfaceHolder(){
        try {
            if(surfaceHolder != null && mCamera != null){
                mCamera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "attachCameraForSurfaceHolder: attach相机失败：  " + e.getMessage());
        }
    }

    /**
     * When the camera was released, it is reopened through initCamera only; no surface is attached
     * on that path, so the caller attaches between a reopen and this call. If the reopen fails,
     * mCamera stays null and nothing else happens.
     */
    public void startCameraPreview(){
        //摄像头可能已被注销，此时需要先重新初始化，防止空指针异常
        if(this.mCamera == null){
            initCamera();
        }
        if(mCamera != null){
            mCamera.startPreview();
            // With no frame callback, no data can confirm that preview is running, so the state
            // goes straight to IN_PREVIEW. With any callback set, the state stays BEGINING_PREVIEW
            // until setPreviewVideoData receives the first frame.
            if(getCameraUtilDataState() == CAMERA_UTIL_DATA_STATE_NO_CALLBACK){
                setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW);
            }else {
                //已经有预览数据回调了的情况下
                setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW);
            }
        }
    }

    public void stopCameraPreview(){
        if(mCamera != null){
            // NOT_IN_PREVIEW is set only when a camera exists. realeaseCamera relies on this call
            // to reset the preview state before it releases.
            mCamera.stopPreview();
            setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_NOT_IN_PREVIEW);
        }
    }

    /**
     * 设置摄像头的错误回调
     */
    public void setCameraErrorCallback(Camera.ErrorCallback errorCallback){
        // Both branches pass the argument on unchanged, so null removes an earlier error callback.
        // Without an open camera the call is dropped and has to be repeated after initCamera.
        if(this.mCamera != null){
            if( errorCallback != null){
                this.mCamera.setErrorCallback(errorCallback);
            }else {
                this.mCamera.setErrorCallback(null);
            }

        }
    }

    /**
     * 设置连续实时回调视频帧监听(预览效果帧)
     * @param callback 预览视频流回调接口
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        // The data state recorded here decides whether startCameraPreview waits for a first frame
        // and how takePhotoWithPreviewVideoDataWithCallback answers. When no camera is open,
        // neither the callback nor the state changes.
        if(mCamera != null){
            if(callback != null){
                mCamera.setPreviewCallback(callback);
                Log.e(TAG, "setPreviewCallback: 设置数据监听回调成功！" );
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_WITH_CALLBACK);
            }else {
                mCamera.setPreviewCallback(null);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            }
        }
    }

    /**
     * 单次获取相机快照帧
     * @param callback 快照帧回调接口
     */
    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        if(mCamera != null){
            if(callback != null){
                // Nothing in this class resets the state after the single frame is delivered. It
                // keeps reading WITH_SINGLE_CALLBACK until another setter or destoryCamera changes
                // it.
                mCamera.setOneShotPreviewCallback(callback);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_WITH_SINGLE_CALLBACK);
            }else {
                mCamera.setOneShotPreviewCallback(null);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            }
        }
    }

    /**
     * 连续获取相机帧数据监听，此监听方法相机数据通过 buffer 传递
     * @param callback 预览视频流回调接口
     */
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback){
        if(mCamera != null){
            if(callback != null){
                Log.e(TAG, "setPreviewCallbackWithBuffer: 设置数据监听回调成功！" );
                // Frames reach a buffer callback only while a queued buffer is free, and only this
                // one array is queued. The caller has to return it with addCallbackBuffer after
                // each frame for delivery to continue.
                this.mCamera.addCallbackBuffer(getPreviewBuffer());
                this.mCamera.setPreviewCallbackWithBuffer(callback);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_WITH_BUFFER_CALLBACK);
            }else {
                mCamera.setPreviewCallback(null);
                setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            }
        }
    }

    /**
     * 用作缓存Camera图像的buffer对象
     * @return  缓存Camera图像的byte数组
     */
    private byte[] getPreviewBuffer(){
        // Allocated once and then reused, sized width * height * bits-per-pixel / 8 from the
        // camera's current preview size. For example, 640 * 480 * 12 / 8 = 460800 bytes for NV21.
        // Because the size is fixed at first use, resetCallbackBuffer has to be called after a
        // preview size change, before the buffer is queued again.
        if(this.mCamera != null && frameBuffer == null){
            if(this.mCamera.getParameters() != null){
                Log.e(TAG, "相机Camera图像分辨率的宽为：  "  + this.mCamera.getParameters().getPreviewSize().width + "   高为：   " + this.mCamera.getParameters().getPreviewSize().height + "  NV21格式比率为：  " + ImageFormat.getBitsPerPixel(ImageFormat.NV21) );
                frameBuffer = new byte[this.mCamera.getParameters().getPreviewSize().width * this.mCamera.getParameters().getPreviewSize().height
                        * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
            }else {
                Log.e(TAG, "getPreviewBuffer: Camera的getParameters() 方法为null，无法将byte[]数组写入缓冲区" );
            }

        }
        return frameBuffer;
    }

    /**
     * 将缓存Camera图像的buffer对象添加给相机
     */
    public void addCallbackBuffer() {
        // Queues the same single array again. The camera writes the next frame into it, so the
        // data from the previous frame has to be used or copied before this call.
        if(this.mCamera != null && getPreviewBuffer() != null){
            this.mCamera.addCallbackBuffer(getPreviewBuffer());
        }
    }

    public void resetCallbackBuffer() {
        // Only drops the reference. The next getPreviewBuffer call allocates a new array sized
        // from the preview size at that moment.
        frameBuffer = null;
    }

    /**
     * 用于 外层传入当前 预览回调的数据 在当前类内缓存起来
     * @param previewVideoData  当前 预览回调的数据
     */
    public void setPreviewVideoData( byte[] previewVideoData){
        // Stores the reference, not a copy. If the caller passes the camera's callback buffer,
        // later frames written into that buffer also change what this field holds.
        this.colorVideoData = previewVideoData;
        // The first frame received while BEGINING_PREVIEW completes the start sequence that
        // startCameraPreview left open. Frames arriving in any other preview state only update the
        // cache.
        if(getCameraUtilDataState() != CAMERA_UTIL_DATA_STATE_NO_CALLBACK && getCameraUtilPreviewState() == CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW ){
            //如果开始接受到数据之后 + 处于开始预览状态，则立即 变更摄像头工具类预览状态为 -> CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW
            Log.e(TAG, "setPreviewVideoData: 摄像头工具类接收到数据回调，将预览状态 变更为正在预览" );
            setCameraUtilPreviewState(CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW);
        }
    }



    /**
     * 拷贝Camera 的 data数据，防止 直接引用 Camera的data数据
     * @param data  相机返回的byte数组
     * @return      拷贝byte数组
     */
    private byte[] copyCameraData(byte[] data){
        // Makes an independent array of the same length, so later writes into the camera buffer do
        // not reach the photo. Its only caller passes a non-null, non-empty array.
        byte[] cameraData = new byte[data.length];
        System.arraycopy( data,0, cameraData, 0, data.length);
        return cameraData;
    }

    /*
     * 释放预览相机
     */
    public void destoryCamera() {
        // DESTORY and NO_CALLBACK are set first, even when no camera is held. After this, photo
        // requests see no data callback and an init state other than INITING, so they answer at
        // once instead of waiting.
        try {
            setCameraUtilInitState(CAMERA_UTIL_INIT_STATE_DESTORY);
            setCameraUtilDataState(CAMERA_UTIL_DATA_STATE_NO_CALLBACK);
            if(mCamera != null){
                // Detaching the texture can throw an IOException. The catch below still calls
                // realeaseCamera, so the camera is released on that path too.
                mCamera.setPreviewTexture(null);
                realeaseCamera();
            }else {
                Log.e(TAG,"mCamera对象为null   无需注销摄像头");
            }
        } catch (Exception e) {
            Log.e(TAG, "因 setPreviewTexture() 导致注销摄像头失败：  " + e.getMessage());
            realeaseCamera();
        }
    }

    private void realeaseCamera(){
        if(mCamera != null){
            // The order is: clear all callbacks, stop preview (which also sets NOT_IN_PREVIEW),
            // release, then null the camera and both surfaces. The final nulling makes
            // isNeedInitCamera true and forces callers to supply a surface again.
            mCamera.setPreviewCallback(null);
            mCamera.setOneShotPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.addCallbackBuffer(null);
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
            mSurfaceTexture = null;
            surfaceHolder = null;
            Log.e(TAG,"注销摄像头成功");
        }else {
            Log.e(TAG,"mCamera对象为null   无需注销摄像头");
        }

    }

    /**
     * Only stored. startCameraById applies it on the next open; a camera that is already open
     * keeps its current orientation.
     */
    public void setDisplayOrientation(int displayOrientation){
        this.displayOrientation = displayOrientation;
    }

    //传入相机预览分辨率的宽和高
    public void setPreviewViewSize(int width, int height){
        // Takes effect on the next open through startCameraById. takePhotoWithPreviewImageData
        // also uses the pair as the frame size it reports, unless both values are zero.
        this.cameraPreviewWidth = width;
        this.cameraPreviewHeight = height;
    }

    /**
     * 设置曝光补偿值
     * @param cameraExposureCompensation 曝光补偿值
     */
    public void setCameraExposureCompensation(int cameraExposureCompensation) {
        // Stored for the next open and applied only when a preview size is also set. For a camera
        // that is already open, use setCameraExposureCompensationInPreview instead.
        this.cameraExposureCompensation = cameraExposureCompensation;
    }

    /**
     * 获取当前摄像头的曝光补偿值
     * @return 曝光补偿值，获取失败时为 -999
     */
    public int getCameraExposureCompensation(){
        // Reads the live value from the driver, not the stored field, so it reflects whatever was
        // last applied. -999 marks either no camera or no parameters.
        if(mCamera != null){
            Camera.Parameters parameters =  mCamera.getParameters();
            if(parameters != null){
                return parameters.getExposureCompensation();
            }else {
                Log.e(TAG, "getCameraExposureCompensation: 获取摄像头曝光参数值失败，获取Camera.Parameters实例对象为null");
                return -999;
            }
        }else {
            Log.e(TAG, "getCameraExposureCompensation: 获取摄像头曝光参数值失败，请先初始化摄像头");
            return -999;
        }
    }



    /**
     * 获取打开摄像头的facing属性
     * @return int类型的Camera.CameraInfo.CAMERA_FACING_BACK | Camera.CameraInfo.CAMERA_FACING_FRONT，未获取到时为 -1
     */
    public int getOpenCameraFacing(){
        // -1 until initCamera has run once. After destoryCamera the last value remains because
        // openCameraInfo is never cleared.
        if(openCameraInfo != null){
            return openCameraInfo.facing;
        }else {
            return  -1;
        }
    }

    /**
     * 设置当前打开的摄像头Id下标
     * @param openCameraId      当前摄像头设备的打开的摄像头Id下标
     * @param cameraIdType      当前摄像头的类型
     * @param cameraDeviceMode  当前摄像头所搭载的设备类型
     */
    public void setOpenCameraId(int openCameraId,TcCameraVariable.CameraIdType cameraIdType,TcCameraVariable.CameraDeviceMode cameraDeviceMode){
        // Only stores the three values, which take effect at the next initCamera. In the dual
        // modes, startCameraById may later overwrite openCameraId with an index found by retrying.
        this.cameraIdType = cameraIdType;
        this.openCameraId = openCameraId;
        this.cameraDeviceMode = cameraDeviceMode;
    }

    /**
     * 判断是否需要初始化摄像头
     * @return true 需要 false 不需要
     */
    public boolean isNeedInitCamera(){
       // True after construction, after a failed open and after release; false only while a Camera
       // object is held.
       return mCamera == null;
    }

    /**
     * 获取当前camera预览宽高
     * @return Size[宽、高]
     */
    public Camera.Size getPreviewSize() {
        // Returns null both when no camera is open and when getParameters throws.
        // takePhotoWithPreviewImageData then falls back to 640x480.
        Camera.Size currentSize = null;
        try {
            if (null != mCamera) {
                currentSize = mCamera.getParameters().getPreviewSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getPreviewSize_摄像头异常 " + e.toString());
            return null;
        }
        return currentSize;
    }

    /**
     * 获取当前打开的摄像头的 ID
     * @return openCameraId 当前打开的摄像头Id
     */
    public int getOpenCameraId() {
        return openCameraId;
    }

    /**
     * 获取打开摄像头的CameraId下标的类型
     * @return 当前摄像头的类型
     */
    public TcCameraVariable.CameraIdType getCameraIdType() {
        return cameraIdType;
    }

    /**
     * 获取当前所使用的双目设备的类型
     * @return cameraDeviceMode 当前所使用的双目设备的类型
     */
    public TcCameraVariable.CameraDeviceMode getCameraDeviceMode() {
        return cameraDeviceMode;
    }

    /**
     * 获取当前 摄像头的Camera.Parameters 实例对象
     * @return Camera.Parameters，未初始化摄像头时为 null
     */
    public Camera.Parameters getCameraParameters(){
        // Camera.getParameters returns a fresh Parameters object on each call. Changes made to it
        // apply only once it is passed back through setCameraParameters.
        if(this.mCamera != null){
            return mCamera.getParameters();
        }else {
            Log.e(TAG, "getCameraParameters: 请先初始化摄像头" );
            return null;
        }
    }

    /**
     * 设置当前 摄像头的Camera.Parameters 实例对象
     * @param cameraParameters 摄像头设置对象,注意：需要判断设备的支持情况后再调用
     */
    public void setCameraParameters(Camera.Parameters cameraParameters){
        // Camera.setParameters throws a RuntimeException for values the driver rejects, and that
        // exception is not caught here. Check the supported lists before calling.
        if(this.mCamera != null){
            if(cameraParameters != null){
                this.mCamera.setParameters(cameraParameters);
            }else {
                Log.e(TAG, "setCameraParameters: 传入的Camera.Parameters 实例对象为null，无法设置" );
            }
        }else {
            Log.e(TAG, "setCameraParameters: 请先初始化摄像头再进行摄像头参数设置" );
        }
    }

    /**
     * 提供给外部用于预览时候设置摄像头曝光参数的数值
     * @param exposureCompensation 曝光参数的数值
     */
    public void setCameraExposureCompensationInPreview(int exposureCompensation){
        // Reads the current parameters, changes only the compensation and writes them back, so
        // other settings stay as they are. The stored cameraExposureCompensation is not updated,
        // and a later reopen uses the stored value.
        if(this.mCamera != null){
            Camera.Parameters cameraParameters = mCamera.getParameters();
            if(cameraParameters != null){
                cameraParameters.setExposureCompensation(exposureCompensation);
                mCamera.setParameters(cameraParameters);
                Log.e(TAG, "setCameraExposureCompensationInPreview: 为正在进行预览的摄像头设置的 曝光参数 为：" + exposureCompensation);
            }else {
                Log.e(TAG, "setCameraExposureCompensationInPreview: 传入的Camera.Parameters 实例对象为null，无法设置" );
            }
        }else {
            Log.e(TAG, "setCameraExposureCompensationInPreview: 请先初始化摄像头再进行设置" );
        }
    }

    /**
     * 控制红外摄像头红外灯 开启或关闭
     * 控制方式：曝光降低为0  关闭红外灯     曝光 提高为1   打开红外灯
     *
     * @param isNeedOpenInfrardLight 是否打开红外灯
     */
    public void controlInfrardCameraInfrardLightInPreview(boolean isNeedOpenInfrardLight){
        //仅 自动红外灯设备模式下的红外摄像头 才能进行红外灯的开启或关闭
        if(this.getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT && this.getCameraIdType() == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD){
            // Only the auto-light infrared camera reacts: compensation 1 turns its light on and 0
            // turns it off. Every other mode and camera type just logs.
            if(isNeedOpenInfrardLight){
                //打开红外灯 曝光参数设置为1
                setCameraExposureCompensationInPreview(1);
            }else {
                //关闭红外灯 曝光参数设置为0
                setCameraExposureCompensationInPreview(0);
            }
        }else {
            Log.e(TAG, "controlInfrardCameraInfrardLightInPreview: 当前初始化的摄像头所选用的工作模式不为 CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT模式，或初始化的不为红外摄像头" );
        }
    }

    private boolean checkDoubleDeviceCameraIdTypeIsCorrect(){
        // Parses the type of the opened index from its fps range and preview sizes, then asks
        // CameraIdTypeUtils whether that type matches. A null parse result (normal mode, missing
        // parameters or API below 21) counts as correct, so startCameraById does not reopen on it.
        TcCameraVariable.CameraIdType cameraIdType = getCameraIdTypeByFpsRange(getOpenCameraId());
        //需要检测 传入的 cameraIdType 是否正确
        if(cameraIdType != null){
            return CameraIdTypeUtils.getInstance().checkCameraIdTypeIsCorrect( getOpenCameraId(), cameraIdType);
        }else {
            Log.e(TAG, "checkDoubleDeviceCameraIdTypeIsCorrect: 进行cameraId 下标类型 异常，获取到的CameraId 下标类型为null，暂时判定为 下标类型一致，防止程序因该错误进入死循环");
            return true;
        }

    }

    /**
     * 根据当前 摄像头的 cameraId下标，以及返回的 当前摄像头的 fpsRange 和 分辨率列表 解析当前下标的 CameraIdType
     * @return cameraIdType 当前 cameraId 下标的 cameraIdType
      */
    private TcCameraVariable.CameraIdType  getCameraIdTypeByFpsRange(int cameraId){
        int[] fpsRanges;
        Size[] supportVideoSizes;
        TcCameraVariable.CameraIdType correctCameraIdType = null;
        //如果是双目设备 -》 需要解析当前 camera下标 对应的下标类型
        if(getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE
                ||  getCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT) {
            // Both lookups read parameters from the camera that startCameraById has just opened.
            // If either lookup returns null, no type is parsed and the result stays null.
            fpsRanges = getCameraFpsRanges();
            supportVideoSizes = getCameraOutputVideoSizes();
            //说明 采样率可用 分辨率可用 可以进行比对校验
            if(fpsRanges != null && supportVideoSizes != null){
                Log.e(TAG, "checkCameraIdTypeByFpsRange: 即将检测摄像头下标类型，当前下标： " + cameraId + " 的fpsRange为：  " + Arrays.toString(fpsRanges) + " | 支持的分辨率列表： " + Arrays.toString(supportVideoSizes));
                // Camera.Parameters reports the range as minimum and maximum frames per second
                // times 1000, for example 15000 and 30000, which are passed on unchanged.
                correctCameraIdType = CameraIdTypeUtils.getInstance().parseCameraIdType(cameraId, fpsRanges[0], fpsRanges[1] , supportVideoSizes);
            }
        }
        //如果是单独设备 -》 不需要检查，返回null
        return correctCameraIdType;
    }

    /**
     * 获取当前摄像头的 预览帧率范围
     * @return 帧率数组
     */
    private int[] getCameraFpsRanges(){
        // Returns null without an open camera; otherwise it returns a two-element array filled by
        // getPreviewFpsRange.
        int[] fpsRanges = null;
        if(mCamera != null && mCamera.getParameters() != null){
            Camera.Parameters cameraParameters = mCamera.getParameters();
            fpsRanges = new int[2];
            cameraParameters.getPreviewFpsRange(fpsRanges);
        }
        return fpsRanges;
    }

    /**
     * 获取当前摄像头可用的 分辨率大小
     * @return 可用的 分辨率大小
     */
    private Size[] getCameraOutputVideoSizes(){
        Size[] outputVideoSizes = null;
        // android.util.Size exists only from API 21. Below that level the method returns null, and
        // the dual-mode type check treats the index as correct.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(mCamera != null && mCamera.getParameters() != null){
                Camera.Parameters cameraParameters = mCamera.getParameters();
                List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
                if(supportedPreviewSizes != null){
                    // Converts each Camera.Size to android.util.Size, keeping the driver's list
                    // order.
                    outputVideoSizes = new Size[supportedPreviewSizes.size()];
                    for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                        Camera.Size size = supportedPreviewSizes.get(i);
                        outputVideoSizes[i] = new Size(size.width, size.height);
                    }
                }
            }
        }
        return outputVideoSizes;
    }

    /**
     * 摄像头参数打印 列出所有参数
     * @param openCameraId 打开的 Camera Id下标
     */
    private void printCameraParameter(int openCameraId) {
        // Only logs. It is called after setParameters, so it shows the values the driver kept.
        // Each getParameters call fetches a new copy, so this method fetches the parameters twice.
        if (null != mCamera && mCamera.getParameters() != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            Log.d(TAG, "printCameraParameter: ========== 以下是下标为： " + openCameraId +  " | 下标类型： " + cameraIdType.name() + "  的摄像头参数信息 ==============");
            Log.d(TAG, "Enter SurfaceChanged Function ");
            int PreviewFormat = parameters.getPreviewFormat();
            Log.d(TAG, "PreviewFormat =" + PreviewFormat);
            switch (PreviewFormat) {
                case ImageFormat.NV16:
                    Log.d(TAG, "Current Preview Format is NV16");
                    break;
                case ImageFormat.NV21:
                    Log.d(TAG, "Current Preview Format is NV21");
                    break;
                case ImageFormat.RGB_565:
                    Log.d(TAG, "Current Preview Format is RGB_565");
                    break;
                case ImageFormat.JPEG:
                    Log.d(TAG, "Current Preview Format is JPEG");
                    break;
                case ImageFormat.YUY2:
                    Log.d(TAG, "Current Preview Format is YUY2");
                    break;
                case ImageFormat.YV12:
                    Log.d(TAG, "Current Preview Format is YV12");
                    break;
                case ImageFormat.UNKNOWN:
                    Log.d(TAG, "Current Preview Format is UNKNOWN");
                    break;
                default:
                    Log.d(TAG, "Current Preview Format is default : UNKNOWN");
                    break;
            }
            Camera.Size CurSize = parameters.getPreviewSize();
            Log.d(TAG, "current Preview Size :" + CurSize.width + " x "
                    + CurSize.height);
            Camera.Size SurSize = parameters.getPictureSize();
            Log.d(TAG, "current Picture Size :" + SurSize.width + " x "
                    + SurSize.height);
            int CurPictureFormat = parameters.getPictureFormat();
            switch (CurPictureFormat) {
                case ImageFormat.NV16:
                    Log.d(TAG, "Picture Format is NV16");
                    break;
                case ImageFormat.NV21:
                    Log.d(TAG, "Picture Format is NV21");
                    break;
                case ImageFormat.RGB_565:
                    Log.d(TAG, "Picture Format is RGB_565");
                    break;
                case ImageFormat.JPEG:
                    Log.d(TAG, "Picture Format is JPEG");
                    break;
                case ImageFormat.YUY2:
                    Log.d(TAG, "Picture Format is YUY2");
                    break;
                case ImageFormat.YV12:
                    Log.d(TAG, "Picture Format is YV12");
                    break;
                case ImageFormat.UNKNOWN:
                    Log.d(TAG, "Picture Format is UNKNOWN");
                    break;
                default:
                    Log.d(TAG, "Picture Format is default : UNKNOWN");
                    break;
            }

            int[] FpsRang = new int[2];
            parameters.getPreviewFpsRange(FpsRang);
            Log.d(TAG, "Current Preview MinFps = " + FpsRang[0] + "  MaxFps = " + FpsRang[1]);
            // EV is the compensation index times the step. For example, index 2 with a step of 0.5
            // gives 1.0.
            float EV = parameters.getExposureCompensation() * parameters.getExposureCompensationStep();
            Log.d(TAG, "Current EV setting is " + EV);        //曝光补偿
            int jpegQ = parameters.getJpegQuality();
            Log.d(TAG, "Jpeg Quality = " +jpegQ );
            int minEV = parameters.getMinExposureCompensation();
            int maxEV = parameters.getMaxExposureCompensation();
            int curEv = parameters.getExposureCompensation();
            Log.d(TAG, "曝光补偿 Min Exposure Comp  = " +minEV + "  Max Exposure Com = " +maxEV + "  current Exposure Comp  = " + curEv);
            float[] focalLength = new float[1];
            focalLength[0] = parameters.getFocalLength() ;
            Log.d(TAG, "焦距 getFocusDistances 当前焦距为  = " + focalLength[0]);
            String focalMode = parameters.getFocusMode();

            if (focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_AUTO");
            else if (focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_PICTURE");
            else if (focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_VIDEO");
            else if (focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_INFINITY))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_INFINITY");
            else if (focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_MACRO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_MACRO");
            else if(focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_FIXED))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_FIXED");
            else if(focalMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_EDOF))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_EDOF");
            // int[0] 为 MinFps，int[1] 为 MaxFps
            List<int[]> Fpslist = parameters.getSupportedPreviewFpsRange();
            Log.d(TAG, "Support Preview FPS Range List :  ");
            for (int i = 0; i < Fpslist.size(); i++) {
                int[] Fps = Fpslist.get(i);
                Log.d(TAG, "< " + i + " > Min = " + Fps[0] + "  Max = " +Fps[1]);
            }
            if(parameters.isAutoExposureLockSupported()){
                if(parameters.getAutoExposureLock())
                    Log.d(TAG, "Auto Exposure is Locked");
                else
                    Log.d(TAG, "Auto Exposure is not Locked");
            }
            List<String> FocusMode = parameters.getSupportedFocusModes();
            // Logs only the first supported mode in this order. A camera that supports both auto
            // and continuous-picture modes therefore reports only AUTO.
            if (FocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                Log.d(TAG, "Camera Support AUTO FOCUS MODE");
            else if (FocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_PICTURE");
            else if (FocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_CONTINUOUS_VIDEO");
            else if (FocusMode.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_INFINITY");
            else if (FocusMode.contains(Camera.Parameters.FOCUS_MODE_MACRO))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_MACRO");
            else if(FocusMode.contains(Camera.Parameters.FOCUS_MODE_FIXED))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_FIXED");
            else if(FocusMode.contains(Camera.Parameters.FOCUS_MODE_EDOF))
                Log.d(TAG, "Current Focus Mode is FOCUS_MODE_EDOF");
            List<Integer> PicForamt = parameters.getSupportedPictureFormats();
            Log.d(TAG, "Supported Picutre Format :");
            for (int i = 0; i < PicForamt.size(); i++) {
                Integer p = PicForamt.get(i);
                Log.d(TAG, "" + p);
            }
            List<Integer> PreviewForamt = parameters.getSupportedPreviewFormats();
            Log.d(TAG, "Supported Preview Format :");
            for (int i = 0; i < PreviewForamt.size(); i++) {
                Integer p = PreviewForamt.get(i);
                Log.d(TAG, "" + p);
            }
            List<Camera.Size> SupportPicSizeList = parameters.getSupportedPictureSizes();
            Log.d(TAG, "Camera Supported Pic Size are :");
            for (int i = 0; i < SupportPicSizeList.size(); i++) {
                Camera.Size size = SupportPicSizeList.get(i);
                Log.d(TAG, "< " + i + " >" + size.width + " x "+
                        size.height);
            }
            Log.d(TAG, "Camera Supported Preview Size are :");
            List<Camera.Size> SupportPreSizeList = parameters.getSupportedPreviewSizes();
            if(SupportPreSizeList != null) {
                for (int i = 0; i < SupportPreSizeList.size(); i++) {
                    Camera.Size size = SupportPreSizeList.get(i);
                    Log.d(TAG, "< " + i + " >" + size.width + " x " +
                            size.height);
                }
            }
            Log.d(TAG, "Camera Supported Video Size are :");
            List<Camera.Size> SupportVideoSizeList = parameters.getSupportedVideoSizes();
            if(SupportVideoSizeList!= null) {
                for (int i = 0; i < SupportVideoSizeList.size(); i++) {
                    Camera.Size size = SupportVideoSizeList.get(i);
                    Log.d(TAG, "< " + i + " >" + size.width + " x " +
                            size.height);
                }
            }
            Log.d(TAG, "Camera Supported JpegThumbnail Size are :");
            List<Camera.Size> JpegThumbSizeList = parameters.getSupportedJpegThumbnailSizes();
            if(JpegThumbSizeList != null) {
                for (int i = 0; i < JpegThumbSizeList.size(); i++) {
                    Camera.Size size = JpegThumbSizeList.get(i);
                    Log.d(TAG, "< " + i + " >" + size.width + " x " +
                            size.height);
                }
            }
            String Antiband= parameters.getAntibanding();
            Log.d(TAG, "Camera antibanding :" + Antiband );
            String ColorEfect= parameters.getColorEffect();
            Log.d(TAG, "Camera ColorEffect :" + ColorEfect );
            String SceneMode=parameters.getSceneMode();
            Log.d(TAG, "Camera sceneMode :" + SceneMode );
            String Flash =  parameters.getFlashMode();
            Log.d(TAG, "Camera flashMode :" + Flash );
            float HorViewAngle = parameters.getHorizontalViewAngle();
            Log.d(TAG, "Camera horizontalViewAngle :" + HorViewAngle );
            float VerViewAngle = parameters.getVerticalViewAngle();
            Log.d(TAG, "Camera verticalViewAngle :" + VerViewAngle );
            boolean AutowhiteBlanceLock = parameters.getAutoWhiteBalanceLock();
            Log.d(TAG, "Camera autoWhiteBalanceLock :" + AutowhiteBlanceLock );
            int zoom = parameters.getZoom();
            Log.d(TAG, "Camera zoom :" + zoom );
            int maxNumFocusArea = parameters.getMaxNumFocusAreas();//(对焦区域的最大个数)
            Log.d(TAG, "Camera maxNumFocusAreas :" + maxNumFocusArea );

            int maxNumMeterArea = parameters.getMaxNumMeteringAreas();//(测光点设置的个数)

            Log.d(TAG, "Camera maxNumMeteringAreas :" + maxNumMeterArea );
            int MaxNumDetectedFaces = parameters.getMaxNumDetectedFaces();//(人脸检测结果的个数)
            Log.d(TAG, "Camera maxNumDetectedFaces :" + MaxNumDetectedFaces );
        }
    }

    /**
     * One of the CAMERA_UTIL_INIT_STATE_* values. DESTORY remains until the next initCamera.
     */
    public int getCameraUtilInitState() {
        return cameraUtilInitState;
    }

    private void setCameraUtilInitState(int cameraUtilInitState) {
        this.cameraUtilInitState = cameraUtilInitState;
    }

    /**
     * 获取当前摄像头预览状态
     * @return int 当前摄像头预览状态
     */
    public int getCameraUtilPreviewState(){
        // One of the CAMERA_UTIL_PREVIEW_STATE_* values. BEGINING_PREVIEW changes to IN_PREVIEW
        // only through setPreviewVideoData.
        return this.cameraUtilPreviewState;
    }

    private void setCameraUtilPreviewState(int previewState){
        this.cameraUtilPreviewState = previewState;
    }

    /**
     * One of the CAMERA_UTIL_DATA_STATE_* values, set by the three callback setters and cleared by
     * destoryCamera.
     */
    public int getCameraUtilDataState() {
        return cameraUtilDataState;
    }

    private void setCameraUtilDataState(int cameraUtilDataState) {
        this.cameraUtilDataState = cameraUtilDataState;
    }

    /**
     * Returns the requested width, not the driver's; it stays 0 until setPreviewViewSize is
     * called.
     */
    public int getCameraPreviewWidth(){
        return this.cameraPreviewWidth;
    }

    public int getCameraPreviewHeight(){
        return this.cameraPreviewHeight;
    }

    //==============================  让相机可以拍照 ========================================

    /**
     * 调用摄像头拍照
     * @param cameraPhotoCallback 摄像头拍照回调接口
     */
    public void takePhoto(Camera.PictureCallback cameraPhotoCallback){
        // Calls takePicture with no shutter or raw callback, passing the JPEG callback through
        // even when it is null. Under the Camera API, preview stops after a picture is taken, and
        // this class's preview state is not updated here.
        if(mCamera != null){
            if(cameraPhotoCallback != null){
                mCamera.takePicture(null,null,cameraPhotoCallback);
            }else {
                mCamera.takePicture(null,null,null);
            }
        }
    }

    /**
     * 调用摄像头拍照
     * @param isCopyVideoData       是否需要拷贝预览数据
     * @param photoCallback   摄像头拍照回调接口
     */
    public void takePhotoWithPreviewVideoDataWithCallback(boolean isCopyVideoData, TcTextureViewCameraUtils.TcTakePhotoAsyncCallback photoCallback){
        // Chooses among three answers: the cached frame now, a wait on a background thread, or an
        // empty result now. Waiting happens only when a frame is expected soon: preview is
        // starting with a data callback set, or the camera is still initialising.
        int previewState = getCameraUtilPreviewState();
        if(previewState == CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW){
            //处于预览中 那么此时可以直接截取 视频缓存帧 作为 拍照回调给出
            if(getCameraUtilDataState() == CAMERA_UTIL_DATA_STATE_NO_CALLBACK){
                //情况1： 处于预览状态，但并未设置数据回调   返回空数据给回调接口，不需要等待
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 处于预览状态，没有设置数据回调 -》 返回空数据给回调接口，立刻返回，不需要等待");
                // In preview with no data callback nothing fills colorVideoData, so the callback
                // gets (true, false, false, null) at once.
                waitCameraUtilPhoto(null, false, isCopyVideoData, photoCallback);
            }else {
                //情况2： 处于预览状态，有设置数据回调   返回视频帧给回调接口，不需要等待
                TcTakePhotoResult tcTakePhotoResult = takePhotoWithPreviewImageData(isCopyVideoData);
                Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 处于预览状态，设置了数据回调 -》 返回视频帧给回调接口，立刻返回，不需要等待");
                waitCameraUtilPhoto(tcTakePhotoResult, false, isCopyVideoData, photoCallback);
            }

        }else {
            if(previewState == CAMERA_UTIL_PREVIEW_STATE_BEGINING_PREVIEW){
                //情况3： 正在开始预览，有数据回调时需要等待状态变更为预览中
                if(getCameraUtilDataState()  == CAMERA_UTIL_DATA_STATE_NO_CALLBACK){
                    Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 正在开始预览，没有设置数据回调 -》 返回空数据给回调接口，立刻返回，不需要等待");
                    waitCameraUtilPhoto(null, false, isCopyVideoData, photoCallback);
                }else {
                    Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 正在开始预览，设置了数据回调 -》 返回空数据给回调接口，需要等待");
                    // The frame callback is set but no frame has arrived yet. The wait ends as
                    // soon as setPreviewVideoData moves the preview state to IN_PREVIEW.
                    waitCameraUtilPhoto(null, true, isCopyVideoData, photoCallback);
                }

            }else {
                //处于未预览状态，接下来应该判断 摄像头 工具类是否处于 正在初始化摄像头的状态
                int cameraInitState = getCameraUtilInitState();
                if( cameraInitState == CAMERA_UTIL_INIT_STATE_INITING){
                    Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 正在初始化中 -》 返回空数据给回调接口，需要等待");
                    // The wait succeeds only if the caller finishes initialisation, starts preview
                    // and frames arrive within TAKE_PHOTO_WAIT_CHECK_MAX_COUNT *
                    // TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME.
                    waitCameraUtilPhoto(null, true, isCopyVideoData, photoCallback);
                }else {
                    //情况4： 不处于 初始化中状态，无法进行后续等待，直接返回空数据
                    Log.i(TAG, "takePhotoWithPreviewVideoDataWithCallback: 摄像头工具类 不处于初始化状态：" + cameraInitState + " -》 返回空数据给回调接口，立刻返回，不需要等待");
                    // For example, after destoryCamera the init state is DESTORY, so the callback
                    // gets (true, false, false, null) without delay.
                    waitCameraUtilPhoto(null, false, isCopyVideoData, photoCallback);
                }

            }
        }

    }

    /**
     * TextureView 摄像头 拍照 用到的拍照时候的摄像头状态检测
     * @param tcTakePhotoResultNoPreviewImageData 已获取到的拍照结果，无则为null
     * @param isNeedWaitAsyncResult 是否需要等待方法返回
     * @param isCopyVideoData       是否需要拷贝预览数据
     * @param callback          返回数据的回调接口
     */
    private void waitCameraUtilPhoto(TcTakePhotoResult tcTakePhotoResultNoPreviewImageData, boolean isNeedWaitAsyncResult, boolean isCopyVideoData, TcTextureViewCameraUtils.TcTakePhotoAsyncCallback callback) {
        // The callback runs on the caller's thread in the immediate cases and on an RxJava io
        // thread in the waiting case, so callers must not assume any particular thread.
        if(tcTakePhotoResultNoPreviewImageData != null){
            //已获取到拍照结果，直接返回给回调接口
            if(callback != null){
                callback.onPictureTaken(true, true, false, tcTakePhotoResultNoPreviewImageData);
            }
        }else {
            if(isNeedWaitAsyncResult){
                // observeOn(Schedulers.io()) moves the map step onto an io worker, so the sleeping
                // loop never blocks the caller. subscribe is what starts the chain, and its
                // Boolean result is ignored.
                Observable.just(callback)
                        .observeOn(Schedulers.io())
                        .map(new Function<TcTextureViewCameraUtils.TcTakePhotoAsyncCallback, Boolean>() {
                            @Override
                            public Boolean apply(TcTextureViewCameraUtils.TcTakePhotoAsyncCallback asyncCallback) throws Exception {
                                // With the defaults, the loop sleeps first and checks at 500, 1000
                                // and so on up to 3000 ms; if preview reaches IN_PREVIEW at 1200
                                // ms, the check at 1500 ms returns the frame. Both limits are read
                                // on every iteration, so a change made during a wait applies
                                // immediately.
                                int checkCount = 0;
                                //循环判断 预览状态
                                while (checkCount < TAKE_PHOTO_WAIT_CHECK_MAX_COUNT) {
                                    Thread.sleep(TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME);
                                    int cameraUtilPreviewState = getCameraUtilPreviewState();
                                    Log.i(TAG, "waitCameraUtilPhoto: 等待摄像头工具类进入预览状态，当前检测次数： " + checkCount + "  当前摄像头工具类预览状态：  " + cameraUtilPreviewState);
                                    if (cameraUtilPreviewState == CAMERA_UTIL_PREVIEW_STATE_IN_PREVIEW) {
                                        //已进入预览状态，截取当前视频缓存帧作为拍照结果
                                        TcTakePhotoResult  tcTakePhotoResultNoPreviewImageData = takePhotoWithPreviewImageData(isCopyVideoData);
                                        if(asyncCallback != null){
                                            Log.i(TAG, "apply: 检测到摄像头工具类进入预览状态 -》 返回视频帧给回调接口");
                                            //isCallbackCalled --> true  回调 执行
                                            //isSuccess        --> true  成功数据获取
                                            //isTimeout        --> false  没有出现超时
                                            asyncCallback.onPictureTaken(true, true, false, tcTakePhotoResultNoPreviewImageData);
                                        }
                                        return true;
                                    }
                                    checkCount++;
                                }
                                // All checks ran without seeing IN_PREVIEW, so the callback gets
                                // (true, false, true, null) and the timeout flag is the only one
                                // set.
                                if(asyncCallback != null){
                                    Log.i(TAG, "apply: 检测到摄像头工具类超出限制次数 -》 返回空数据给回调接口 : " + checkCount);
                                    //isCallbackCalled --> true  回调 有执行
                                    //isSuccess        --> false  无法获得数据，tcTakePhotoResult == null
                                    //isTimeout        --> true 检测次数超过上限！
                                    asyncCallback.onPictureTaken(true, false, true, null);
                                }
                                return false;
                            }
                        }).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                            }
                });
            }else {
                //无需等待，直接返回空数据
                if(callback != null){
                    //isCallbackCalled --> true  回调 有执行
                    //isSuccess        --> false  无法获得数据
                    //isTimeout        --> false  不是超时
                    callback.onPictureTaken(true, false, false, null);
                }
            }


        }
    }

    /**
     * 获取当前 预览状态 的 byte[]数组数据图像
     * @param isCopyVideoData       是否需要拷贝预览数据
     * @return 拍照结果，无预览数据时为 null
     */
    private TcTakePhotoResult takePhotoWithPreviewImageData(boolean isCopyVideoData){
        // A null or empty cache gives null. If both stored sizes are zero, the camera's size is
        // used, or 640x480 if that fails. Otherwise the stored pair is used as it stands: 1280 and
        // 0 gives width 1280 and height 0.
        if( colorVideoData != null && colorVideoData.length > 0){
            TcTakePhotoResult tcTakePhotoResult = null;
            int width = 640;
            int height = 480;

            if(cameraPreviewWidth == 0 && cameraPreviewHeight ==0){
                //未设置预览宽高时，使用实际摄像头设备的预览宽高
                Camera.Size previewSize = getPreviewSize();
                if(previewSize != null){
                    width = previewSize.width;
                    height = previewSize.height;
                }
            }else {
                width = cameraPreviewWidth;
                height = cameraPreviewHeight;
            }
            // Without copying, the result shares the cached array, so a later frame written into
            // that array changes the photo. Copying costs one allocation of the frame's length.
            if(!isCopyVideoData){
                tcTakePhotoResult =  new TcTakePhotoResult(colorVideoData, width, height);
            }else {
                byte[] copyPhotoData = copyCameraData(colorVideoData);
                tcTakePhotoResult =  new TcTakePhotoResult(copyPhotoData, width, height);
            }
            return tcTakePhotoResult;
        }
        return null;
    }


    /**
     * Non-positive arguments leave the matching limit unchanged. For example, (10, 0) keeps 500 ms
     * and waits up to 10 * 500 = 5000 ms.
     */
    public void changeWaitCameraUtilPhotoCheckCountAndTime(int newMaxCount, int newCheckPeriodTime){
        if(newMaxCount > 0){
            TAKE_PHOTO_WAIT_CHECK_MAX_COUNT = newMaxCount;
        }
        if(newCheckPeriodTime > 0){
            TAKE_PHOTO_WAIT_CHECK_PERIOD_TIME = newCheckPeriodTime;
        }

    }
}
