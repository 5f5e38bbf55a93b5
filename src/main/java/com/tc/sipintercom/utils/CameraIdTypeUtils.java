/*
 * Works out which of two camera ids is the colour camera and which is the infrared one, and reads
 * camera module names from the system's input device list. A single shared instance holds
 * colorCameraId and infraredCameraId, which start at 0 and 1. init must run first to get the
 * CameraManager and the id list. checkCheShenCameraIdType (camera2 API) or
 * checkCheShenCameraIdTypeByCamera1 (Camera API) then fills camerasOutputVideoSizeMap for both
 * cameras and passes each camera through calculateCameraIdTypeForRk3399, whose verdict
 * setCameraIdTypeForRk3399 writes into the matching id field. Separately, parseCameraDeviceInfo
 * matches name prefixes in a root command's output to build a CameraFactorInfo, which
 * getCameraDeviceInfo caches.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.quavovik.utils.camera.TcCameraVariable;
import com.tc.sipintercom.entity.CameraFactorInfo;
import com.tc.sipintercom.utils.face.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据摄像头的分辨率列表与帧率，判定彩色摄像头与红外（黑白）摄像头对应的cameraId
 **/
public class CameraIdTypeUtils {

    private static final String TAG = CameraIdTypeUtils.class.getSimpleName();
    /**
     * The one shared instance, created on the first getInstance call and never replaced
     * afterwards.
     */
    private static CameraIdTypeUtils sInstance;

    // 初始化 彩色摄像头 为0 ，红外摄像头 为 1
    private int colorCameraId = 0;
    /**
     * Changed only by setInfraredCameraId or checkCameraIdTypeByFpsRange; if no camera is ever
     * classified as infrared, the default 1 stays.
     */
    private int infraredCameraId = 1;

    /**
     * Stored by init and used there only to fetch the camera system service.
     */
    private Context mApplicationContext;
    private CameraManager mCameraManager = null;
    /**
     * Null until init fetches it; checkCheShenCameraIdType needs exactly two ids here and fetches
     * the list again when it doesn't find them.
     */
    private String[] cameraIdList = null;

    /**
     * Keyed by numeric camera id. The classifier needs exactly two entries, and it finds the other
     * camera under key 0 or 1, so both check methods build a fresh map before classifying.
     */
    private Map<Integer, Size[]> camerasOutputVideoSizeMap = new HashMap<>();

    /**
     * Filled on the first getCameraDeviceInfo call and then returned as is.
     */
    private CameraFactorInfo cameraFactorInfo = null;

    private CameraIdTypeUtils() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static CameraIdTypeUtils getInstance() {
        if (sInstance == null) {
            synchronized (CameraIdTypeUtils.class) {
                if (sInstance == null) {
                    sInstance = new CameraIdTypeUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取相机管理类并读取摄像头Id列表
     */
    public void init(Context context) {
        // The manager and id list are cleared before each fetch, so a failed call leaves them null
        // rather than holding values from an earlier init.
        this.mApplicationContext = context;
        try {
            mCameraManager = null;
            mCameraManager  = (CameraManager) mApplicationContext.getSystemService(Context.CAMERA_SERVICE);
            if (mCameraManager != null) {
                cameraIdList = null;
                cameraIdList = mCameraManager.getCameraIdList();
                Log.e(TAG, "init: 获取到的摄像头Id列表为：  " + Arrays.toString(cameraIdList) + "  mCameraManager 的 hash值为：  " + mCameraManager.hashCode());
            } else {
                Log.e(TAG, "initCamera: 无法获取 相机管理类");
            }
        } catch (CameraAccessException e) {
            // Only logged; cameraIdList stays null, and the next checkCheShenCameraIdType call
            // tries to fetch it again.
            e.printStackTrace();
            Log.e(TAG, "initCamera: 初始化相机 异常：  " + e.getMessage());
        }
    }

    /**
     * 传入摄像头的下标，在rk3399产品上计算其对应的摄像头类型，返回 [cameraId, 摄像头类型]，无法判定时返回null
     */
    private Object[] calculateCameraIdTypeForRk3399(int cameraId, int  minFps, int maxFps, Size[] cameraVideoSizes) {
        // Result is [Integer cameraId, CameraIdType], or null when no rule matches. maxFps plays
        // no part in the decision.
        Object[] returnValue = null;
        if (camerasOutputVideoSizeMap != null && camerasOutputVideoSizeMap.size() == 2 && cameraVideoSizes != null) {

            // The other camera is looked up under key 1 when cameraId is 0, and under key 0 for
            // every other id.
            Size[] otherVideoSizes = null;
            if (cameraId == 0){
                otherVideoSizes = camerasOutputVideoSizeMap.get(1);
            }else {
                otherVideoSizes = camerasOutputVideoSizeMap.get(0);
            }

            if (otherVideoSizes != null){

                // When the size counts differ, the camera with more sizes is infrared if it has
                // exactly 10 and colour otherwise; the camera with fewer is colour if it has
                // exactly 8 and infrared otherwise. Example: counts 10 and 8 mark the first
                // infrared and the second colour; counts 12 and 9 mark the 12-size camera colour
                // and the 9-size camera infrared.
                if (cameraVideoSizes.length != otherVideoSizes.length) {
                    // 如果两个摄像头的长度不一样，看哪个长度大
                    if (cameraVideoSizes.length > otherVideoSizes.length) {
                        if (cameraVideoSizes.length == 10) {
                            returnValue = new Object[2];
                            returnValue[0] = cameraId;
                            // 将该摄像头标记为 黑白摄像头
                            returnValue[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD;
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + returnValue[0] + " 为  霍尼  黑白摄像头 " + returnValue[1]);
                        } else {
                            returnValue = new Object[2];
                            returnValue[0] = cameraId;
                            // 将该摄像头标记为 彩色摄像头
                            returnValue[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + returnValue[0] + " 为 帝智 彩色摄像头 " + returnValue[1]);
                        }
                    } else {
                        if (cameraVideoSizes.length == 8) {
                            returnValue = new Object[2];
                            returnValue[0] = cameraId;
                            // 将该摄像头标记为 彩色摄像头
                            returnValue[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + returnValue[0] + " 为 霍尼 彩色摄像头 " + returnValue[1]);
                        } else {
                            returnValue = new Object[2];
                            returnValue[0] = cameraId;
                            // 将该摄像头标记为 黑白摄像头
                            returnValue[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD;
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + returnValue[0] + " 为  帝智  黑白摄像头 " + returnValue[1]);
                        }
                    }
                } else {
                    // 如果两个摄像头的分辨率数量一样，根据最小帧率来判定
                    if ((minFps == 30) || (minFps == 30 * 1000)) {
                        returnValue = new Object[2];
                        returnValue[0] = cameraId;
                        // 将该摄像头标记为 彩色摄像头
                        returnValue[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;
                        Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + returnValue[0] + " 为 车神 彩色摄像头 " + returnValue[1] + " | minFps为：  " + minFps);

                    } else if ((minFps == 5) || (minFps == 25) || (minFps == 5 * 1000) || (minFps == 25 * 1000)) {
                        returnValue = new Object[2];
                        returnValue[0] = cameraId;
                        // 将该摄像头标记为 黑白摄像头
                        returnValue[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD;
                        Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + returnValue[0] + " 为 车神 黑白摄像头 " + returnValue[1] + " | minFps为：  " + minFps);
                    } else {
                        Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神 摄像头参数要求：  " + minFps);
                    }
                }

            } else {
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的camerasOutputVideoSizeMap 集合结果为null，无法判定");
            }

        } else {
            // Reached when the map doesn't hold exactly two entries or this camera's sizes are
            // null; both cases return null.
            if (camerasOutputVideoSizeMap != null) {
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的camerasOutputVideoSizeMap 集合数量不为2，为：" + camerasOutputVideoSizeMap.size() + " ，无法判定,此时传入的 cameraVideoSizes是否为null： " + (cameraVideoSizes == null));
            } else {
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的camerasOutputVideoSizeMap 集合为null，无法判定,此时传入的 cameraVideoSizes是否为null： " + (cameraVideoSizes == null));
            }
        }
        return returnValue;
    }


    /**
     * 传入摄像头的下标，在rk3399产品上计算其对应的摄像头类型并赋值
     */
    private Object[] setCameraIdTypeForRk3399(int cameraId, int  minFps, int maxFps, Size[] cameraVideoSizes){
        // Only the field for the detected type is written. The other field keeps its earlier value
        // until the other camera's own call sets it.
        Object[] returnValue = calculateCameraIdTypeForRk3399(cameraId,  minFps,  maxFps, cameraVideoSizes);
        if (returnValue != null){
            int needSetToCameraId = (int) returnValue[0];
            TcCameraVariable.CameraIdType needSetToCameraIdType = (TcCameraVariable.CameraIdType) returnValue[1];
            if (needSetToCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
                setColorCameraId(needSetToCameraId);
            } else if (needSetToCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                setInfraredCameraId(needSetToCameraId);
            }else {
                Log.e(TAG, "checkCheShenCameraIdType: 程序出现异常，无法将 cameraId： " + cameraId + " 设置");
            }
        }
        return returnValue;
    }


    /**
     * 检查车神的摄像头类型
     */
    public void checkCheShenCameraIdType() {
        // Two passes are needed: the first stores every camera's sizes, so that when the second
        // pass classifies camera 0 the map already holds camera 1's sizes and has the two entries
        // the classifier requires.
        try {
            if (cameraIdList != null && cameraIdList.length == 2) {
                camerasOutputVideoSizeMap = new HashMap<>();
                // 遍历所有的摄像头，赋值分辨率列表
                for (int i = 0; i < cameraIdList.length; i++) {
                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraIdList[i]);// 获取此摄像头的property信息，包含物理像素尺寸，分辨率等
                    Range<Integer>[] fpsRangeList = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // A camera without frame rate ranges or a stream configuration map is left out
                    // of the map. The map then has fewer than two entries, both classifications
                    // return null, and the ids keep their earlier values.
                    if (fpsRangeList != null && map != null) {
                        // Camera ids are parsed as integers; a non-numeric id throws, the catch
                        // below logs it, and the remaining cameras are skipped.
                        int currentCameraId_current = Integer.parseInt(cameraIdList[i]);
                        // JPEG output sizes serve as this camera's size list; their count is what
                        // the classifier compares.
                        Size[] cameraVideoSizes = map.getOutputSizes(ImageFormat.JPEG);
                        Log.e(TAG, "checkCheShenCameraIdType: 获取到CameraId下标为 " + currentCameraId_current + " 的 分辨率列表为：  " + Arrays.toString(cameraVideoSizes) + " 总数： " + cameraVideoSizes.length);
                        camerasOutputVideoSizeMap.put(currentCameraId_current, cameraVideoSizes);
                    }
                }

                // 遍历算出 红外摄像头 与 彩色摄像头的Id
                for (int i = 0; i < cameraIdList.length; i++) {
                    int currentCameraId_current = Integer.parseInt(cameraIdList[i]);
                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraIdList[i]);// 获取此摄像头的property信息，包含物理像素尺寸，分辨率等
                    Range<Integer>[] fpsRangeList = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    if (fpsRangeList != null) {
                        Log.e(TAG, "checkCheShenCameraIdType: 获取到CameraId下标为 " + i + " 的 fpsRanges为：  " + Arrays.toString(fpsRangeList));

                        // Only the first listed range is used, and its lower bound becomes minFps
                        // for the frame rate rule.
                        int minFps = fpsRangeList[0].getLower();
                        int maxFps = fpsRangeList[0].getUpper();
                        setCameraIdTypeForRk3399(currentCameraId_current, minFps, maxFps, camerasOutputVideoSizeMap.get(currentCameraId_current));
                    }
                }
            } else {

                if (cameraIdList != null) {
                    Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型失败：  cameraIdList数量不为2： " + cameraIdList.length );
                } else {
                    Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型失败：  cameraIdList为null");
                }

                // The list is only fetched again here, not classified; a second call to this
                // method is needed to use the new list.
                if (mCameraManager != null) {
                    cameraIdList = null;
                    cameraIdList = mCameraManager.getCameraIdList();
                    Log.e(TAG, "checkCheShenCameraIdType: 尝试重新获取可用的摄像头Id列表为：  " + Arrays.toString(cameraIdList) + "  mCameraManager 的 hash值为：  " + mCameraManager.hashCode());
                } else {
                    Log.e(TAG, "checkCheShenCameraIdType: 无法获取 相机管理类，无法重新获取");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型异常：  " + e.getMessage());
        }
        // Shows the defaults 0 and 1 if no classification succeeded.
        Log.e(TAG, "【最终： 彩色摄像头cameraId为： " + colorCameraId + " | 黑白摄像头cameraId为:  " + infraredCameraId + " 】");
    }


    /**
     * Opens camera indexes 0 and 1 at the same time through the Camera API, reads their preview
     * sizes and preview frame rate ranges, and classifies both with the same rules as the camera2
     * path. It runs only when exactly two cameras exist.
     */
    public void checkCheShenCameraIdTypeByCamera1() {
        Camera camera = null;
        Camera camera2 = null;
        try {
            int cameraNums = Camera.getNumberOfCameras();
            if (cameraNums == 2){
                camera = Camera.open(0);
                camera2 = Camera.open(1);
                if (camera != null && camera2 != null) { // 如果打开设备的两颗摄像头成功
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Parameters parameters2 = camera2.getParameters();
                    if (parameters != null && parameters2 != null) {
                        // Keys 0 and 1 match the indexes passed to Camera.open, so the
                        // classifier's other-camera lookup always finds the other opened camera.
                        camerasOutputVideoSizeMap = new HashMap<>();
                        Size[] cameraVideoSizes = getCameraOutputVideoSizesByCamera1(parameters);
                        Size[] camera2VideoSizes = getCameraOutputVideoSizesByCamera1(parameters2);
                        if (cameraVideoSizes != null && camera2VideoSizes != null) {
                            camerasOutputVideoSizeMap.put(0, cameraVideoSizes);
                            camerasOutputVideoSizeMap.put(1, camera2VideoSizes);
                            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 0 + " 的 分辨率列表为：  " + Arrays.toString(cameraVideoSizes) + " 总数： " + cameraVideoSizes.length);
                            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 1 + " 的 分辨率列表为：  " + Arrays.toString(camera2VideoSizes) + " 总数： " + camera2VideoSizes.length);

                            // Each array holds [min, max] scaled by 1000, for example 30000, which
                            // the classifier's multiplied-by-1000 values cover.
                            int[] fpsRange = getCameraFpsRangesByCamera1(parameters);
                            int[] fpsRange2 = getCameraFpsRangesByCamera1(parameters2);
                            if (fpsRange != null && fpsRange2 != null) {
                                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 0 + " 的 fpsRanges为：  " + Arrays.toString(fpsRange));
                                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 1 + " 的 fpsRanges为：  " + Arrays.toString(fpsRange2));
                                setCameraIdTypeForRk3399(0, fpsRange[0], fpsRange[1], camerasOutputVideoSizeMap.get(0));
                                setCameraIdTypeForRk3399(1, fpsRange2[0], fpsRange2[1], camerasOutputVideoSizeMap.get(1));

                            } else {
                                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头成功但获取帧率信息参数为null，camera1的分辨率参数是否为null: "+ (fpsRange == null) +" | camera2的帧率参数是否为null： " + (fpsRange2 == null));
                            }

                        } else {
                            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头成功但获取分辨率信息参数为null，camera1的分辨率参数是否为null: "+ (cameraVideoSizes == null) +" | camera2的分辨率参数是否为null： " + (camera2VideoSizes == null));
                        }

                    } else {
                        Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头成功但获取其参数实例对象为null，camera1的Camera.Parameters是否为null: "+ (parameters == null) +" | camera2的Camera.Parameters是否为null： " + (parameters2 == null));
                    }

                    // Both cameras are released whenever they opened, whatever the inner checks
                    // found; the calling thread then pauses for one second.
                    camera.release();
                    camera2.release();
                    Thread.sleep(1000);
                }else {
                    Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头获取其实例对象为null，camera1是否为null: "+ (camera == null) +" | camera2是否为null： " + (camera2 == null));
                }
            }else {
                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到设备存在的摄像头数量不等于2，无法执行后续流程");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, whichever cameras were opened are released here.
            if (camera != null) {
                camera.release();
            }
            if (camera2 != null) {
                camera2.release();
            }
            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取摄像头下标对应的摄像头类型异常：  " + e.getMessage());
        }
        Log.e(TAG, "checkCheShenCameraIdTypeByCamera1:【最终： 彩色摄像头cameraId为： " + colorCameraId + " | 黑白摄像头cameraId为:  " + infraredCameraId + " 】");
    }




    /**
     * 根据传入的摄像头的下标与该摄像头的最小帧率，在rk3399产品上计算该摄像头对应的摄像头类型并赋值
     */
    public void checkCameraIdTypeByFpsRange(int cameraId, int  minFps, int maxFps, Size[] cameraVideoSizes){
        // Classifies one camera, sets its field, then sets the other field to the other of 0 and
        // 1. Example: camera 1 judged colour sets colorCameraId to 1 and infraredCameraId to 0; a
        // colour id other than 0 always gives infrared 0. The size map must already hold both
        // cameras from an earlier check, or the result is null.
        Object[] returnValue = setCameraIdTypeForRk3399(cameraId,  minFps,  maxFps, cameraVideoSizes);

        if (returnValue != null) {
            int cameraIdByReturnValue = (int) returnValue[0];
            TcCameraVariable.CameraIdType needSetToCameraIdType = (TcCameraVariable.CameraIdType) returnValue[1];
            if (needSetToCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
                if (getColorCameraId() == 0){
                    infraredCameraId = 1;
                }else {
                    infraredCameraId = 0;
                }

                Log.e(TAG, "checkCameraIdTypeByFpsRange:  传入的cameraId下标：  " + cameraId + " 为 彩色摄像头 | minFps为：  " + minFps +"\n 并自动推算出 黑白摄像头的cameraId下标：  " + infraredCameraId);
            } else if (needSetToCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                if (getInfraredCameraId() == 0){
                    colorCameraId = 1;
                }else {
                    colorCameraId = 0;
                }

                Log.e(TAG, "checkCameraIdTypeByFpsRange:  传入的cameraId下标：  " + cameraId + " 为 黑白摄像头 | minFps为：  " + minFps +"\n 并自动推算出 彩色摄像头的cameraId下标：  " + colorCameraId);
            }
        } else {
            // Reached whenever the classifier returns null, which can also come from a missing or
            // incomplete size map, not only from a frame rate mismatch.
            Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神|帝智摄像头参数要求：  " + minFps);
        }
    }


    /**
     * 解析摄像头的类型，无法判定时返回null
     */
    public TcCameraVariable.CameraIdType parseCameraIdType(int cameraId, int  minFps, int maxFps, Size[] cameraVideoSizes){
        // Same rules as the setters use, but the stored ids are left untouched.
        Object[] returnValue = calculateCameraIdTypeForRk3399(cameraId,  minFps,  maxFps, cameraVideoSizes);
        if (returnValue != null) {
            return (TcCameraVariable.CameraIdType) returnValue[1];
        }else {
            return null;
        }
    }

    /**
     * 判断某个cameraId是否正确的配置成了指定的摄像头类型
     */
    public boolean checkCameraIdTypeIsCorrect(int cameraId, TcCameraVariable.CameraIdType cameraIdType) {
        // Returns false for a null or unrecognised type as well as for a mismatch.
        boolean isCorrectCameraId = false;
        if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
            isCorrectCameraId = colorCameraId == cameraId;
        } else if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            isCorrectCameraId = infraredCameraId == cameraId;
        } else {
            Log.e(TAG, "checkCameraIdTypeIsCorrect: 无法执行检测，传入的 cameraIdType 不符合要求：  " + cameraIdType);
        }
        return isCorrectCameraId;
    }

    /**
     * 根据不同的摄像头类型，获取绑定在其上的摄像头Id
     */
    public int getCameraIdByCameraIdType(TcCameraVariable.CameraIdType cameraIdType) {
        // Any type other than infrared, including null, returns the colour id.
        int cameraId;
        if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            cameraId = getInfraredCameraId();
        } else {
            cameraId = getColorCameraId();
        }
        return cameraId;
    }

    /**
     * 获取当前摄像头支持的预览分辨率
     */
    private Size[] getCameraOutputVideoSizesByCamera1(Camera.Parameters parameters) {
        // Builds the list from preview sizes, converted to android.util.Size. That class exists
        // only from API 21, so older devices get null and the Camera path stops at the null-sizes
        // check.
        Size[] sizes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (parameters != null) {
                List<Camera.Size> supportedPictureSizes = parameters.getSupportedPreviewSizes();
                if (supportedPictureSizes != null){
                    sizes = new Size[supportedPictureSizes.size()];
                    for (int i = 0; i < supportedPictureSizes.size(); i++) {
                        Camera.Size size = supportedPictureSizes.get(i);
                        Size realSize = new Size(size.width, size.height);
                        sizes[i] = realSize;
                    }
                }
            }
        }
        return sizes;
    }

    /**
     * 获取当前摄像头帧率
     */
    private int[] getCameraFpsRangesByCamera1(Camera.Parameters parameters) {
        // getPreviewFpsRange fills the array as [min, max] in frames per second times 1000.
        int[] fpsRange = null;
        if (parameters != null) {
            fpsRange = new int[2];
            parameters.getPreviewFpsRange(fpsRange);
        }
        return fpsRange;
    }


    /**
     * 获取设备摄像头模组的版本信息
     */
    public CameraFactorInfo parseCameraDeviceInfo() {
        // Starts from defaults: colour is OTHER with the name "其它". Infrared is OTHER with "其它"
        // when SystemUtils.isRk3399() is true, and UNKNOW with "无" otherwise. Each "Name" line of
        // the input device list is then matched against fixed prefixes, and names of unrecognised
        // camera lines are kept for the fallback below.
        String unknownCamera1 = "";
        String unknownCamera2 = "";
        CameraFactorInfo mCameraFactorInfo = new CameraFactorInfo(CameraFactorInfo.Manufactor.UNKNOW, "");
        mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.OTHER);
        mCameraFactorInfo.setColorCameraName("其它");
        if (SystemUtils.isRk3399()){
            mCameraFactorInfo.setInfraredCameraFactor(CameraFactorInfo.Manufactor.OTHER);
            mCameraFactorInfo.setInfraredCameraName("其它");
        }else {
            mCameraFactorInfo.setInfraredCameraFactor(CameraFactorInfo.Manufactor.UNKNOW);
            mCameraFactorInfo.setInfraredCameraName("无");
        }

        try {
            // TextUtils.isEmpty treats a null result like an empty one, so both go to the error
            // log and the defaults are returned.
            String cameraInfo = ScriptUtil.execRootCmd("cat /proc/bus/input/devices");
            if (!TextUtils.isEmpty(cameraInfo)) {
                // The command output is wrapped as a stream only so it can be read line by line;
                // getBytes uses the platform default charset.
                InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(cameraInfo.getBytes()));
                LineNumberReader lnr = new LineNumberReader(isr);
                String line = "";

                // 1 代表尚未读取到认不出的第一个摄像头信息 | 之后读到的认不出的摄像头信息记为第二个
                int unKnowIndex = 1;
                while ((line = lnr.readLine()) != null) {
                    if (!TextUtils.isEmpty(line) && line.contains("Name")) {

                        // Prefixes are tested in this order and the first match wins. A later line
                        // with the same prefix overwrites the earlier name.
                        if (line.contains("YD-RGB-")) {
                            mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.YUDUN);
                            String cameraName = mCameraFactorInfo.parseCameraName(line);
                            mCameraFactorInfo.setColorCameraName(cameraName);

                        } else if (line.contains("YD-HB-")) {
                            mCameraFactorInfo.setInfraredCameraFactor(CameraFactorInfo.Manufactor.YUDUN);
                            String cameraName = mCameraFactorInfo.parseCameraName(line);
                            mCameraFactorInfo.setInfraredCameraName(cameraName);

                        } else if (line.contains("XRZ-RGB-")) {
                            mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.XINRUNZE);
                            String cameraName = mCameraFactorInfo.parseCameraName(line);
                            mCameraFactorInfo.setColorCameraName(cameraName);

                        } else if (line.contains("XRZ-HB-")) {
                            mCameraFactorInfo.setInfraredCameraFactor(CameraFactorInfo.Manufactor.XINRUNZE);
                            String cameraName = mCameraFactorInfo.parseCameraName(line);
                            mCameraFactorInfo.setInfraredCameraName(cameraName);

                        } else if (line.contains("Camera") || line.contains("camera")) {

                            if (unKnowIndex == 1) {
                                unknownCamera1 = mCameraFactorInfo.parseCameraName(line);
                                unKnowIndex++;
                            } else {
                                unknownCamera2 = mCameraFactorInfo.parseCameraName(line);
                            }
                        }
                    }
                }

                Log.i(TAG, "parseCameraDeviceInfo: unknownCamera1 = " + unknownCamera1 + " | unknownCamera2 = " + unknownCamera2);
                // 判断一下如果 其unknownCamera对应的摄像头信息存在，但 其信息还是未知的摄像头
                if (!TextUtils.isEmpty(unknownCamera1)){
                    if (SystemUtils.isRk3399()){
                        // 判断彩色摄像头信息是否已经读取出
                        boolean hasColorCamera = false;
                        // A name counts as read only if it is non-empty and not the default "其它";
                        // the same test is used for infrared below.
                        if (!TextUtils.isEmpty(mCameraFactorInfo.getColorCameraName()) && !mCameraFactorInfo.getColorCameraName().equals("其它")){
                            hasColorCamera = true;
                        }

                        // 判断红外摄像头信息是否已经读取出
                        boolean hasInfraredCamera = false;
                        if (!TextUtils.isEmpty(mCameraFactorInfo.getInfraredCameraName()) && !mCameraFactorInfo.getInfraredCameraName().equals("其它")){
                            hasInfraredCamera = true;
                        }

                        /**
                         * 根据彩色/红外摄像头是否已读出版本信息，
                         * 将未知摄像头的名字按顺序写入到没有版本信息的彩色/红外摄像头中
                         */

                        if (hasColorCamera && !hasInfraredCamera){
                            mCameraFactorInfo.setInfraredCameraFactor(CameraFactorInfo.Manufactor.OTHER);
                            mCameraFactorInfo.setInfraredCameraName(unknownCamera1);
                            Log.e(TAG, "getCameraDeviceInfo: 彩色摄像头读取出了版本信息，将unknownCamera1的摄像头信息写入到【红外摄像头】中："+ unknownCamera1);

                        }else if (!hasColorCamera && hasInfraredCamera){
                            mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.OTHER);
                            mCameraFactorInfo.setColorCameraName(unknownCamera1);
                            Log.e(TAG, "getCameraDeviceInfo: 红外摄像头读取出了版本信息，将unknownCamera1的摄像头信息写入到【彩色摄像头】中："+ unknownCamera1);

                        }else if (!hasColorCamera && !hasInfraredCamera){
                            // With two unrecognised names, the first goes to colour and the second
                            // to infrared, in the order the lines appeared.
                            if (!TextUtils.isEmpty(unknownCamera2)){
                                mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.OTHER);
                                mCameraFactorInfo.setColorCameraName(unknownCamera1);

                                mCameraFactorInfo.setInfraredCameraFactor(CameraFactorInfo.Manufactor.OTHER);
                                mCameraFactorInfo.setInfraredCameraName(unknownCamera2);
                                Log.e(TAG, "getCameraDeviceInfo: 两个摄像头均没有读出版本信息，按顺序将unknownCamera1的摄像头信息写入到【彩色摄像头】中： "+ unknownCamera1 + " | 将unknownCamera2的摄像头信息写入到【红外摄像头】中： " + unknownCamera2);
                            }else {
                                // A single unrecognised name is assigned to colour; infrared keeps
                                // its default.
                                mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.OTHER);
                                mCameraFactorInfo.setColorCameraName(unknownCamera1);
                                Log.e(TAG, "getCameraDeviceInfo: 因没有第二次读取到 未知摄像头，无法确认unknownCamera1为彩色摄像头还是红外摄像头，按顺序将未知摄像头信息写入到【彩色摄像头】中： "+ unknownCamera1);
                            }
                        }
                    }else {
                        // 对于只有一个摄像头的机器
                        mCameraFactorInfo.setColorCameraFactor(CameraFactorInfo.Manufactor.OTHER);
                        mCameraFactorInfo.setColorCameraName(unknownCamera1);
                    }
                }
            } else {
                Log.e(TAG, "getCameraDeviceInfo: 读取摄像头信息出现异常，无法执行指令");
            }

        } catch (Exception e) {
            // The object is still returned, holding whatever was set before the exception, or the
            // defaults.
            e.printStackTrace();
            Log.e(TAG, "getCameraDeviceInfo: 读取摄像头信息出现异常： " + e.getMessage());
        }
        Log.i(TAG, "getCameraDeviceInfo: 最终读取到的摄像头模块版本信息： " + mCameraFactorInfo.toString());
        return mCameraFactorInfo;
    }

    /**
     * 获取设备摄像头模组的版本信息
     */
    public CameraFactorInfo getCameraDeviceInfo() {
        // Only the first call runs the root command; later calls return the same object.
        if(cameraFactorInfo == null){
            cameraFactorInfo = parseCameraDeviceInfo();
        }
        return cameraFactorInfo;
    }

    public int getColorCameraId() {
        return colorCameraId;
    }

    public int getInfraredCameraId() {
        return infraredCameraId;
    }

    /**
     * Private, so the stored ids change only through this class's classification methods.
     */
    private void setColorCameraId(int colorCameraId) {
        this.colorCameraId = colorCameraId;
    }

    private void setInfraredCameraId(int infraredCameraId) {
        this.infraredCameraId = infraredCameraId;
    }
}
