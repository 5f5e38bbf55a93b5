/*
 * Works out which of a device's two cameras is the color one and which is the infrared
 * (black-and-white) one, and keeps the two camera indices in a lazily created singleton. init
 * fetches the CameraManager and the camera id list. checkCheShenCameraIdType (Camera2) or
 * checkCheShenCameraIdTypeByCamera1 (Camera1) then fills camerasOutputVideoSizeMap with each
 * camera's size list and passes each camera's list and minimum frame rate to
 * calculateCameraIdTypeForRk3399, which compares it against the other camera's entry in that map.
 * setCameraIdTypeForRk3399 writes the verdict into colorCameraId or infraredCameraId, which the
 * getters and checkCameraIdTypeIsCorrect read later. parseCameraIdType and
 * checkCameraIdTypeByFpsRange reuse the same map, so they only give a verdict after a check method
 * has stored two entries.
 */
package com.quavovik.utils.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraIdTypeUtils {
    private static CameraIdTypeUtils sInstance;
    private Context mApplicationContext;
    private CameraManager mCameraManager = null;
    /**
     * String ids from CameraManager.getCameraIdList. The Camera2 check needs exactly two entries
     * and turns each one into an int map key with Integer.parseInt.
     */
    private String[] cameraIdList = null;

    /**
     * Keyed by numeric camera index, valued by that camera's size list. Each check call replaces
     * it, and calculateCameraIdTypeForRk3399 reads it; a verdict needs exactly two entries keyed 0
     * and 1, so that a camera can be compared with the other.
     */
    private Map<Integer, Size[]> camerasOutputVideoSizeMap = new HashMap<>();
    private final static String TAG = CameraIdTypeUtils.class.getSimpleName() + "_FaceSdk";

    //彩色摄像头下标
    private int colorCameraId = 0;
    //黑白摄像头下标
    private int infraredCameraId = 1;

    /**
     * Private so that instances only come from getInstance.
     */
    private CameraIdTypeUtils() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each creating an instance.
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
     * Must run before checkCheShenCameraIdType, which reads mCameraManager and cameraIdList;
     * calling it again replaces both. A CameraAccessException leaves cameraIdList null while
     * mCameraManager stays set, so a later checkCheShenCameraIdType will try to fetch the list
     * again.
     */
    public void init(Context context) {
        this.mApplicationContext = context;
        try {
            mCameraManager = null;
            mCameraManager = (CameraManager) mApplicationContext.getSystemService(Context.CAMERA_SERVICE);
            if (mCameraManager != null) {
//          获取可用相机设备列表
                cameraIdList = null;
                // cameraIdList was cleared just above, so if this call throws the field stays null
                // instead of holding the previous list.
                cameraIdList = mCameraManager.getCameraIdList();
                Log.e(TAG, "init: 获取到的摄像头Id列表为：  " + Arrays.toString(cameraIdList)
                        + "  mCameraManager 的 hash值为：  " + mCameraManager.hashCode());
            } else {
                Log.e(TAG, "initCamera: 无法获取 相机管理类");
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "initCamera: 初始化相机 异常：  " + e.getMessage());
        }
    }

    /**
     * 计算给定的 CameraId 下标对应 相机类型
     *
     * @param cameraId              传入的 cameraId
     * @param minFps                对应 cameraId 捕捉视频时的 最小 fps (帧率)
     * @param maxFps                对应 cameraId 捕捉视频时的 最大 fps (帧率)
     * @param curCameraVideoSizes   对应 cameraId 的捕捉视频尺寸列表
     * @return                      Object[0]:(CameraID)传入的cameraId | Object[1]:(TcCameraVariable.CameraIdType)cameraId对应的相机类型
     * */
    private Object[] calculateCameraIdTypeForRk3399(int cameraId, int minFps, int maxFps, Size[] curCameraVideoSizes) {
        //返回结果
        Object[] result = null;

        // Classification compares this camera's size list with the other camera's, so it needs
        // both map entries. With any other map size or a null list it logs and returns null, and
        // callers then leave the stored indices unchanged.
        if (camerasOutputVideoSizeMap != null && (camerasOutputVideoSizeMap.size() == 2) && (curCameraVideoSizes != null)) {
            //当前相机Id 对应的 分辨率列表，并不为空
            //获取另一个相机对应的 分辨率列表 ，
            Size[] otherCurCameraVideoSizes = null;
            // The other camera is taken to be index 1 when cameraId is 0 and index 0 for every
            // other value; for example, cameraId 2 is compared with entry 0.
            if (cameraId == 0) {
                otherCurCameraVideoSizes = camerasOutputVideoSizeMap.get(1);
            } else {
                otherCurCameraVideoSizes = camerasOutputVideoSizeMap.get(0);
            }
            // When counts differ, the camera with more sizes is infrared only if it has exactly
            // 10, and the one with fewer is color only if it has exactly 8. So 10 vs 8 gives
            // infrared, 8 vs 10 gives color, 12 vs 8 gives color and 6 vs 8 gives infrared.
            if (otherCurCameraVideoSizes != null) {
                //对比两者的分辨率列表数量
                if (curCameraVideoSizes.length != otherCurCameraVideoSizes.length) {
                    //分辨率列表数量不等
                    if (curCameraVideoSizes.length > otherCurCameraVideoSizes.length) {
                        //输出分辨率列表数量为 10 时判定为黑白摄像头
                        if (curCameraVideoSizes.length == 10) {
                            //通过分辨率数量判定（黑白）
                            result = new Object[]{cameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD};
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + result[0] + " 为  霍尼  黑白摄像头 " + result[1]);
                        } else {
                            result = new Object[]{cameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR};
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + result[0] + " 为 帝智 彩色摄像头 " + result[1]);
                        }
                    } else {
                        if (curCameraVideoSizes.length == 8) {
                            //通过分辨率数量判定（彩色）
                            result = new Object[]{cameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR};
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + result[0] + " 为 霍尼 彩色摄像头 " + result[1]);
                        } else {
                            result = new Object[]{cameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD};
                            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + result[0] + " 为  帝智  黑白摄像头 " + result[1]);
                        }
                    }
                } else {
                    //分辨率列表数量 相等，则 更换 判定条件：通过 minFps    minFps  彩色:30，黑白:5 或 25
                    if (minFps == 30 || minFps == 30000) {
                        //通过 minFps 判定（彩色）
                        result = new Object[]{cameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR};
                        // Reached only when both lists have the same length, so minFps decides.
                        // 30000, 5000 and 25000 are accepted alongside 30, 5 and 25 because
                        // Camera1 reports preview fps scaled by 1000, while Camera2 ranges are in
                        // whole frames per second.
                        Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + result[0] + " 为 车神 彩色摄像头 " + result[1] + " | minFps为：  " + minFps);
                    } else if (minFps == 5 || minFps == 25 || minFps == 5000 || minFps == 25000) {
                        //通过 minFps 判定（黑白）
                        result = new Object[]{cameraId, TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD};
                        Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + result[0] + " 为 车神 黑白摄像头 " + result[1] + " | minFps为：  " + minFps);
                    } else {
                        // Any other minFps, for example 15 or 15000, leaves result null, so no
                        // index is stored for this camera.
                        Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神 摄像头参数要求：  " + minFps);
                    }
                }
            } else {
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的camerasOutputVideoSizeMap 集合结果为null，无法判定");
            }
        } else {
            //无法判定的情况
            boolean curCameraVideoSizesIsNull = curCameraVideoSizes == null;
            if (camerasOutputVideoSizeMap != null) {
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的camerasOutputVideoSizeMap 集合数量不为2，为："
                        + camerasOutputVideoSizeMap.size() + " ，无法判定,此时传入的 cameraVideoSizes是否为null： " + curCameraVideoSizesIsNull);
            } else {
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的camerasOutputVideoSizeMap 集合为null，无法判定,此时传入的 cameraVideoSizes是否为null： " + curCameraVideoSizesIsNull);
            }
        }

        // Null when no rule matched; otherwise a two-element array holding the Integer cameraId
        // and its CameraIdType.
        return result;
    }

    /**
     * 判定 给定的 CameraId 下标对应 相机类型
     *
     * @param cameraId              传入的 cameraId
     * @param minFps                对应 cameraId 捕捉视频时的 最小 fps (帧率)
     * @param maxFps                对应 cameraId 捕捉视频时的 最大 fps (帧率)
     * @param curCameraVideoSizes   对应 cameraId 的捕捉视频尺寸列表
     * @return                      Object[0]:(CameraID)传入的cameraId | Object[1]:(TcCameraVariable.CameraIdType)cameraId对应的相机类型
     * */
    private Object[] setCameraIdTypeForRk3399(int cameraId, int minFps, int maxFps, Size[] curCameraVideoSizes){
        // Only the field matching the verdict is written, and the other keeps its earlier value (0
        // and 1 by default). If both cameras get the same verdict, say color, the second call
        // overwrites the first (colorCameraId ends as 1) and infraredCameraId keeps its old index.
        Object[] results = calculateCameraIdTypeForRk3399(cameraId, minFps, maxFps, curCameraVideoSizes);
        if(results != null){
            int curCameraId = (int) results[0];
            TcCameraVariable.CameraIdType curCameraType = (TcCameraVariable.CameraIdType) results[1];
            if (curCameraType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
                setColorCameraId(curCameraId);
            } else if (curCameraType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                setInfraredCameraId(curCameraId);
            } else {
                // Only reachable if calculateCameraIdTypeForRk3399 returned a type other than the
                // two it produces.
                Log.e(TAG, "checkCheShenCameraIdType: 程序出现异常，无法将 cameraId： " + cameraId + " 设置");
            }
        }
        return results;
    }

    /**
     * 判定 车神 摄像头 cameraId 是 彩色 还是 黑白 摄像头，并将结果 保存到变量中
     */
    public void checkCheShenCameraIdType() {
        try {
            // Needs exactly two camera ids from init. Otherwise the else branch logs and fetches
            // the list again, so that a later call can proceed.
            if (cameraIdList != null && cameraIdList.length == 2) {
                // A fresh map for each run, so entries from an earlier run or from the Camera1
                // path cannot enter this comparison.
                camerasOutputVideoSizeMap = new HashMap<>();

                //先获取 分辨率列表 信息,装到 map 中
                CameraCharacteristics curCameraCharacteristics;
                Size[] curCameraAvailVideoSizes;
                // First pass: store every camera's JPEG output sizes before any classification,
                // because classifying one camera needs the other camera's list already in the map.
                for (int i = 0; i < cameraIdList.length; i++) {
                    curCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraIdList[i]);
                    //相机 帧率信息
                    Range<Integer>[] fpsRanges = curCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    //相机属性信息类
                    StreamConfigurationMap configs = curCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // A camera missing either characteristic gets no map entry.
                    // calculateCameraIdTypeForRk3399 then sees fewer than two entries and returns
                    // null for both cameras.
                    if (fpsRanges != null && configs != null) {
                        // A non-numeric id string throws NumberFormatException here, which the
                        // outer catch logs, ending the check before any index is written.
                        int numberCameraId = Integer.parseInt(cameraIdList[i]);
                        //获取该摄像头 JPEG 类型 支持的 分辨率列表
                        curCameraAvailVideoSizes = configs.getOutputSizes(ImageFormat.JPEG);

                        Log.e(TAG, "checkCheShenCameraIdType: 获取到CameraId下标为 " + numberCameraId + " 的 分辨率列表为：  " + Arrays.toString(curCameraAvailVideoSizes) + " 总数： " + curCameraAvailVideoSizes.length);
                        camerasOutputVideoSizeMap.put(numberCameraId, curCameraAvailVideoSizes);
                    }
                }

                //再从 上面的map 中 获取分辨率列表 及 其他对比项，进行对比
                int curCameraId2;
                Range<Integer>[] fpsRanges;
                Size[] cameraVideoSizes;
                // Second pass: classify each camera against the now complete map, writing the
                // index fields as verdicts come in.
                for (int i = 0; i < cameraIdList.length; i++) {
                    //相机id 数字类型
                    curCameraId2 = Integer.parseInt(cameraIdList[i]);
                    //相机 帧率信息
                    fpsRanges = mCameraManager.getCameraCharacteristics(cameraIdList[i]).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

                    if (fpsRanges != null) {
                        Log.e(TAG, "checkCheShenCameraIdType: 获取到CameraId下标为 " + i + " 的 fpsRanges为：  " + Arrays.toString(fpsRanges));

                        // Only the first advertised AE target range is used, and an empty array
                        // throws and is caught below. Camera2 gives these in frames per second, so
                        // a first range of [30, 30] yields minFps 30 and a color verdict when the
                        // size counts are equal.
                        Integer minFps = fpsRanges[0].getLower();
                        Integer maxFps = fpsRanges[0].getUpper();
                         //通过 cameraId 下标、最小帧率、最大帧率、以及分辨率数据列表 判定 相机类型，并将相机id数字 保存到 全局变量中
                        cameraVideoSizes = camerasOutputVideoSizeMap.get(curCameraId2);
                        // The returned array is not needed here, because setCameraIdTypeForRk3399
                        // has already written the matching index field.
                        setCameraIdTypeForRk3399(curCameraId2, minFps, maxFps, cameraVideoSizes);
                    }
                }
            } else {
                if (cameraIdList != null) {
                    Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型失败：  cameraIdList数量不为2： " + cameraIdList.length);
                } else {
                    Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型失败：  cameraIdList为null");
                }
                if (mCameraManager != null) {
//                    获取可用相机设备列表
                    cameraIdList = null;
                    // Only refreshes the list so that a later call may find two ids; this call
                    // does not retry the classification itself.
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
        // Logged on every path, including failures, showing the indices that callers of the
        // getters will receive.
        Log.e(TAG, "【最终： 彩色摄像头cameraId为： " + colorCameraId + " | 黑白摄像头cameraId为:  " + infraredCameraId + " 】");
    }

    /**
     * Camera 1 方式,判定 车神 摄像头 cameraId 是 彩色 还是 黑白 摄像头，并将结果 保存到变量中
     */
    public void checkCheShenCameraIdTypeByCamera1() {
        Camera camera1 = null;
        Camera camera2 = null;
        try {
            // Camera1 indices 0 and 1 are opened at the same time, so both must be available. The
            // map below is keyed 0 and 1 to match the keys calculateCameraIdTypeForRk3399 looks
            // up.
            if(Camera.getNumberOfCameras() == 2){
                camera1 = Camera.open(0);
                camera2 = Camera.open(1);
                if(camera1 != null && camera2 != null){
                    Camera.Parameters camera1Params = camera1.getParameters();
                    Camera.Parameters camera2Params = camera2.getParameters();
                    if(camera1Params != null && camera2Params != null){
                        // Replaced for this run, so a size list stored by the Camera2 path does
                        // not take part.
                        camerasOutputVideoSizeMap = new HashMap<>();
                        // These lists come from getSupportedPreviewSizes, not from the JPEG output
                        // sizes used by the Camera2 path, so the 10 and 8 count rules are applied
                        // to preview size counts here.
                        Size[] camera1OutPutSizes = getCameraOutputVideoSizesByCamera1(camera1Params);
                        Size[] camera2OutPutSizes = getCameraOutputVideoSizesByCamera1(camera2Params);
                        if(camera1OutPutSizes != null && camera2OutPutSizes != null){
                            camerasOutputVideoSizeMap.put(0, camera1OutPutSizes);
                            camerasOutputVideoSizeMap.put(1, camera2OutPutSizes);

                            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 0 + " 的 分辨率列表为：  " + Arrays.toString(camera1OutPutSizes) + " 总数： " + camera1OutPutSizes.length);
                            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 1 + " 的 分辨率列表为：  " + Arrays.toString(camera2OutPutSizes) + " 总数： " + camera2OutPutSizes.length);

                            //获取帧率
                            int[] camera1FpsRanges = getCameraFpsRangesByCamera1(camera1Params);
                            // Camera1 preview fps values are scaled by 1000, so 30 fps arrives as
                            // 30000; the classifier accepts both scales for that reason.
                            int[] camera2FpsRanges = getCameraFpsRangesByCamera1(camera2Params);
                            if(camera1FpsRanges != null && camera2FpsRanges != null) {
                                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 0 + " 的 fpsRanges为：  " + Arrays.toString(camera1FpsRanges));
                                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到CameraId下标为 " + 1 + " 的 fpsRanges为：  " + Arrays.toString(camera2FpsRanges));
                                //camera 1 判定 相机类型，并将相机id数字 保存到 全局变量中
                                setCameraIdTypeForRk3399(0, camera1FpsRanges[0], camera1FpsRanges[1], camerasOutputVideoSizeMap.get(0));
                                //camera 2 判定 相机类型，并将相机id数字 保存到 全局变量中
                                setCameraIdTypeForRk3399(1, camera2FpsRanges[0], camera2FpsRanges[1], camerasOutputVideoSizeMap.get(1));

                            }else {
                                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头成功但获取帧率信息参数为null，camera1的分辨率参数是否为null: " + (camera1FpsRanges == null) + " | camera2的帧率参数是否为null： " + (camera2FpsRanges == null));
                            }
                        }else{
                            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头成功但获取分辨率信息参数为null，camera1的分辨率参数是否为null: " + (camera1OutPutSizes == null) + " | camera2的分辨率参数是否为null： " + (camera2OutPutSizes == null));
                        }

                    }else{
                        Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头成功但获取其参数实例对象为null，camera1的Camera.Parameters是否为null: " + (camera1Params == null) + " | camera2的Camera.Parameters是否为null： " + (camera2Params == null));
                    }

                    // Both cameras are released whenever both opened, whatever the checks above
                    // found, before the one-second pause that blocks the calling thread.
                    camera1.release();
                    camera1 = null;
                    camera2.release();
                    camera2 = null;
                    Thread.sleep(1000);
                }else{
                    Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 打开设备的两颗摄像头获取其实例对象为null，camera1是否为null: " + (camera1 == null) + " | camera2是否为null： " + (camera2 == null));
                }
            }else{
                Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取到设备存在的摄像头数量不等于2，无法执行后续流程");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "checkCheShenCameraIdTypeByCamera1: 获取摄像头下标对应的摄像头类型异常：  " + e.getMessage());
            // If an open or parameter call throws, the catch releases any camera still referenced
            // here, so a camera opened before the failure is not left held.
            if (camera1 != null) {
                camera1.release();
            }
            if (camera2 != null) {
                camera2.release();
            }
        }
        Log.e(TAG, "checkCheShenCameraIdTypeByCamera1:【最终： 彩色摄像头cameraId为： " + colorCameraId + " | 黑白摄像头cameraId为:  " + infraredCameraId + " 】");
    }

    /**
     * 判定 给定的 CameraId 下标对应 相机类型,并由此推算出另一个摄像头的 cameraId 下标
     *
     * @param cameraId              需要检查的 cameraId 下标
     * @param minFps                对应 cameraId 捕捉视频时的 最小 fps (帧率)
     * @param maxFps                对应 cameraId 捕捉视频时的 最大 fps (帧率)
     * @param curCameraVideoSizes   对应 cameraId 的捕捉视频尺寸列表
     *
     * */
    public void checkCameraIdTypeByFpsRange(int cameraId, int minFps, int maxFps, Size[] curCameraVideoSizes) {
        //通过 对应 fps 帧率信息 判定 相机类型，并将相机id数字 保存到 全局变量中
        Object[] results = setCameraIdTypeForRk3399(cameraId, minFps, maxFps, curCameraVideoSizes);

        // setCameraIdTypeForRk3399 has already stored cameraId in the matching field, so the
        // getter below returns it and the other index is its complement: 0 gives 1, and any other
        // value gives 0.
        if(results != null){
            int curCameraId = (int) results[0];
            TcCameraVariable.CameraIdType curCameraType = (TcCameraVariable.CameraIdType) results[1];
            if (curCameraType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
                //通过 minFps 判定（彩色）,此时认为 另一个摄像头 就是 黑白摄像头 通过 camera id 下标 判定
                int otherCameraId;
                if (getColorCameraId() == 0) {
                    otherCameraId = 1;
                } else {
                    otherCameraId = 0;
                }
                // Overwrites the infrared index even if an earlier check stored a different one.
                // This method trusts the single verdict and assumes exactly two cameras.
                infraredCameraId = otherCameraId;
                Log.e(TAG, "checkCameraIdTypeByFpsRange:  传入的cameraId下标：  " + cameraId + " 为 彩色摄像头 | minFps为：  " + minFps + "\n 并自动推算出 黑白摄像头的cameraId下标：  " + infraredCameraId);
            } else if (curCameraType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                //通过 minFps 判定（黑白），此时认为 另一个摄像头 就是 彩色摄像头 通过 camera id 下标 判定
                int otherCameraId;
                if (getInfraredCameraId() == 0) {
                    otherCameraId = 1;
                } else {
                    otherCameraId = 0;
                }
                colorCameraId = otherCameraId;
                Log.e(TAG, "checkCameraIdTypeByFpsRange:  传入的cameraId下标：  " + cameraId + " 为 黑白摄像头 | minFps为：  " + minFps + "\n 并自动推算出 彩色摄像头的cameraId下标：  " + colorCameraId);
            }
        }else{
            // Null means no rule matched or the map lacked two entries; neither index changes in
            // that case.
            Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神|帝智摄像头参数要求：  " + minFps);
        }
    }

    /**
     * 将传入的 cameraId 对应的 相机类型 返回（CameraIdType）
     *
     * @param cameraId              需要检查的 cameraId 下标
     * @param minFps                对应 cameraId 捕捉视频时的 最小 fps (帧率)
     * @param maxFps                对应 cameraId 捕捉视频时的 最大 fps (帧率)
     * @param curCameraVideoSizes   对应 cameraId 的捕捉视频尺寸列表
     * @return                      CameraIdType：给定 cameraId 对应的 相机类型 | null： 给定的cameraId 无法识别类型，不符合要求
     *
     * */
    public TcCameraVariable.CameraIdType parseCameraIdType(int cameraId, int minFps, int maxFps, Size[] curCameraVideoSizes) {
        //判定 给定的 cameraId 对应的 相机类型,并返回
        Object[] results = calculateCameraIdTypeForRk3399(cameraId, minFps, maxFps, curCameraVideoSizes);
        // Uses the same classification as the check methods but stores nothing, so calling it any
        // number of times leaves the indices as they were.
        if(results != null){
            return (TcCameraVariable.CameraIdType) results[1];
        }else{
            return null;
        }
    }

    /**
     * 检查 给定 cameraId 的相机类型是否 和需要的一致(该给定的 cameraId 对应的 相机类型本身就应该是一致的，不一致则是异常)
     * @param cameraId                  cameraId下标
     * @param specificCameraIdType      需要的相机类型
     * */
    public boolean checkCameraIdTypeIsCorrect(int cameraId, TcCameraVariable.CameraIdType specificCameraIdType){
        // Compares against the stored index only and does not run the classification again. A null
        // or unknown type logs and returns false.
        if (specificCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
            return (colorCameraId == cameraId);
        } else if (specificCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            return (infraredCameraId == cameraId);
        } else {
            Log.e(TAG, "checkCameraIdTypeIsCorrect: 无法执行检测，传入的 cameraIdType 不符合要求：  " + specificCameraIdType);
            return false;
        }
    }

    /**
     * 获取 制定 相机类型 的 cameraId 下标
     * @param specificCameraIdType      需要的相机类型
     * @return                          需求 cameraId 下标
     * */
    public int getCameraIdByCameraIdType(TcCameraVariable.CameraIdType specificCameraIdType){

        // Any type other than infrared, including null, yields the color index.
        if (specificCameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            //infrare摄像头cameraId
            return getInfraredCameraId();
        } else {
                //Color摄像头cameraId
                return getColorCameraId();
        }
    }

    /**
     * 返回给定 Camera1 的 Camera.Parameters 中 可用的视频尺寸列表
     *
     * @param paramsInstance  进行 Camera.open 开启的 Camera 的 Parameters 对象
     * @return Size[] 该 Camera 可用的 视频尺寸
     */
    private Size[] getCameraOutputVideoSizesByCamera1(Camera.Parameters paramsInstance) {
        // android.util.Size exists only from API 21, so older devices and null parameters get
        // null. The Camera1 check then logs and stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && paramsInstance != null) {
            List<Camera.Size> videoSizes = paramsInstance.getSupportedPreviewSizes();
            if(videoSizes != null){
                // Each Camera.Size is copied into an android.util.Size in the same order; for
                // example, a 640x480 entry becomes new Size(640, 480).
                Size[] curSupportVideoSizes = new Size[videoSizes.size()];
                Camera.Size curSingleVideoSize;
                for (int i = 0; i < videoSizes.size(); i++) {
                    curSingleVideoSize = videoSizes.get(i);
                    curSupportVideoSizes[i] = new Size(curSingleVideoSize.width, curSingleVideoSize.height);
                }

                return curSupportVideoSizes;
            }
        }
        return null;
    }

    /**
     * 返回给定 Camera1 的 Camera.Parameters 中 可用的帧速率范围值
     *
     * @param paramsInstance  进行 Camera.open 开启的 Camera 的 Parameters 对象
     * @return int[] 该 Camera 可用的 帧速率范围值，Int[0]代表最小帧率，Int[1]代表最大帧率
     */
    private int[] getCameraFpsRangesByCamera1(Camera.Parameters paramsInstance){
        if(paramsInstance != null){
            int[] fpsRanges = new int[2];
            // getPreviewFpsRange fills index 0 with the minimum and index 1 with the maximum
            // preview fps, both multiplied by 1000, e.g. 5000 and 30000.
            paramsInstance.getPreviewFpsRange(fpsRanges);
            return fpsRanges;
        }
        return null;
    }

    /**
     * 获取 彩色 摄像头的 cameraId 下标
     * @return  彩色摄像头的 下标 cameraId
     * */
    public int getColorCameraId() {
        return colorCameraId;
    }

    /**
     * 获取 黑白 摄像头的 cameraId 下标
     * @return  黑白摄像头的 下标 cameraId
     * */
    public int getInfraredCameraId() {
        return infraredCameraId;
    }

    /**
     * 赋值 彩色 摄像头的 cameraId 下标
     * @param cameraId  彩色摄像头的 下标 cameraId
     * */
    private void setColorCameraId(int cameraId) {
        // Called only from setCameraIdTypeForRk3399 after a color verdict.
        this.colorCameraId = cameraId;
    }

    /**
     * 赋值 黑白 摄像头的 cameraId 下标
     * @param cameraId  黑白摄像头的 下标 cameraId
     * */
    private void setInfraredCameraId(int cameraId) {
        // Called only from setCameraIdTypeForRk3399 after an infrared verdict.
        this.infraredCameraId = cameraId;
    }
}
