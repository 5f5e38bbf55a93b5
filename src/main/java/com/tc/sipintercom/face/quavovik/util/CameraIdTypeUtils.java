/*
 * Works out which of a device's cameras is the color camera and which is the infrared one, and
 * keeps the two ids in a shared singleton. init must run first to fetch the CameraManager and
 * camera id list. checkCheShenCameraIdType then reads the first fps range of each of exactly two
 * cameras, plus the JPEG size count when IS_HUONI_CAMERA is set, and passes them through
 * setCameraIdTypeForRk3399 to calculateCameraIdTypeForRk3399, which returns an id and type pair or
 * null. checkCameraIdTypeByFpsRange classifies one camera from values the caller supplies and sets
 * the other id to the complement within 0 and 1, while parseCameraIdType classifies without
 * storing anything.
 */
package com.tc.sipintercom.face.quavovik.util;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import java.util.Arrays;

public class CameraIdTypeUtils {

    private static final String TAG = CameraIdTypeUtils.class.getSimpleName();

    private static CameraIdTypeUtils sInstance;

    /**
     * This flag switches the classification. When it is false and there are two cameras, their
     * JPEG size counts are compared first, and a minFps of 5 or 25 means infrared. When it is
     * true, those minFps values defer to sizeCount.
     */
    public static boolean IS_HUONI_CAMERA = true;

    /**
     * 相机管理类
     */
    private CameraManager mCameraManager = null;

    /**
     * 所有相机的id
     */
    private String[] cameraIdList = null;

    /**
     * 彩色摄像头id下标
     */
    private int colorCameraId = 0;

    /**
     * 黑白摄像头id下标
     */
    private int infraredCameraId = 1;

    private Context mApplicationContext;

    /**
     * Returns the shared instance, building it on the first call under the class lock; building it
     * resets IS_HUONI_CAMERA.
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

    private CameraIdTypeUtils() {
        // Because this resets the public flag, a value set before the first getInstance call is
        // lost and must be set afterwards.
        IS_HUONI_CAMERA = false;
    }

    public void init(Context applicationContext) {
        mApplicationContext = applicationContext;

        try {
            mCameraManager = null;
            // 获取 相机管理类
            mCameraManager = (CameraManager) mApplicationContext.getSystemService(Context.CAMERA_SERVICE);
            if (mCameraManager != null) {

                // The list is cleared first so that if getCameraIdList throws, it stays null and
                // checkCheShenCameraIdType does nothing instead of using an old list.
                cameraIdList = null;

                // 获取相机Id列表
                cameraIdList = mCameraManager.getCameraIdList();

                Log.e(TAG, "init: 获取到的摄像头Id列表为：  " + Arrays.toString(cameraIdList) + "  mCameraManager 的 hash值为：  " + mCameraManager.hashCode());
            } else {
                Log.e(TAG, "initCamera: 无法获取 相机管理类");
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "initCamera: 初始化相机 异常：  " + e.getMessage());
        }
    }

    /**
     * 根据分辨率列表 和 帧率 推算 cameraId 所代表的 摄像头的类型
     *
     * @param cameraId   摄像头下标
     * @param minFps     最小帧率
     * @param maxFps     最大帧率
     * @param sizeCount  分辨率列表数量
     * @return cameraId和CameraIdType的对比数组
     */
    private Object[] calculateCameraIdTypeForRk3399(int cameraId, int minFps, int maxFps, int sizeCount) {
        // init must have set cameraIdList before this runs, since its length is read without a
        // null check.
        Log.e(TAG, "当前摄像头个数：" + cameraIdList.length);

        Object[] cameraIdAndTypeArray = null;

        // 先使用分辨率判断摄像头类型
        if (!IS_HUONI_CAMERA) {
            // Any exception in the size comparison, such as an id the manager does not know, is
            // swallowed, and the fps rules below decide instead.
            try {
                // 只在 摄像头个数为2 的时候，才通过 比较分辨率 的数量来判断
                if (cameraIdList.length == 2) {
                    // 获取 传入cameraId 的 摄像头的 分辨率 jpg格式的长度
                    String camerId0 = cameraId + "";
                    // The passed int is turned back into the camera id string used to look up
                    // characteristics.
                    CameraCharacteristics characteristics0 = mCameraManager.getCameraCharacteristics(camerId0);
                    StreamConfigurationMap map0 = characteristics0.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    Size[] sizes0 = map0.getOutputSizes(ImageFormat.JPEG);
                    for (int j = 0; j < sizes0.length; j++) {
                        Size itemSize = sizes0[j];
                        Log.e(TAG, "Camera " + camerId0 + " 当前itemSize 宽=" + itemSize.getWidth() + "高=" + itemSize.getHeight());
                    }

                    // 另一个摄像头
                    String camerId1 = "0";
                    // The partner is "1" for camera 0 and "0" for any other id, so camera 1 is
                    // compared with "0".
                    if (cameraId == 0) {
                        camerId1 = "1";
                    }
                    CameraCharacteristics characteristics1 = mCameraManager.getCameraCharacteristics(camerId1);
                    StreamConfigurationMap map1 = characteristics1.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    Size[] sizes1 = map1.getOutputSizes(ImageFormat.JPEG);
                    for (int j = 0; j < sizes1.length; j++) {
                        Size itemSize = sizes1[j];
                        Log.e(TAG, "Camera " + camerId1 + " 当前itemSize 宽=" + itemSize.getWidth() + "高=" + itemSize.getHeight());
                    }

                    Log.e(TAG, "Camera " + camerId0 + ": " + sizes0.length + ", Camera " + camerId1 + ": " + sizes1.length);

                    // Equal counts cannot decide, so control falls through to the fps test. With
                    // different counts, for example 12 against 8, the passed camera is color; with
                    // 8 against 12 it is infrared.
                    if (sizes0.length != sizes1.length) {
                        cameraIdAndTypeArray = new Object[2];
                        if (sizes0.length > sizes1.length) {
                            // 传入cameraId 的 摄像头的 分辨率 jpg格式的长度 较多，为彩色摄像头
                            cameraIdAndTypeArray[0] = cameraId;
                            cameraIdAndTypeArray[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;

                            Log.e(TAG, "Camera " + cameraId + " CAMERA_ID_TYPE_COLOR");
                        } else {
                            // 传入cameraId 的 摄像头的 分辨率 jpg格式的长度 较少，为黑白摄像头
                            cameraIdAndTypeArray[0] = cameraId;
                            cameraIdAndTypeArray[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD;

                            Log.e(TAG, "Camera " + cameraId + " CAMERA_ID_TYPE_INFRARD");
                        }

                        return cameraIdAndTypeArray;
                    }
                }
            } catch (Exception ex) {
            }
        }

        // 分辨率无法判断时，通过 最小帧率 判断
        if (minFps == 30 || minFps == 30000) {
            // A minFps of 30 or 30000 marks the camera as color, whatever the flag.
            cameraIdAndTypeArray = new Object[2];
            cameraIdAndTypeArray[0] = cameraId;
            cameraIdAndTypeArray[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;

            Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + cameraIdAndTypeArray[0] + " 为 彩色摄像头 " + cameraIdAndTypeArray[1] + " | minFps为：  " + minFps);
        } else if (minFps == 5 || minFps == 25 || minFps == 5000 || minFps == 25000) {
            // For 5, 25, 5000 or 25000 the flag decides: when it is clear the camera is infrared,
            // and when it is set sizeCount is used instead.
            if (!IS_HUONI_CAMERA) {
                // 帧率符合黑白摄像头
                cameraIdAndTypeArray = new Object[2];
                cameraIdAndTypeArray[0] = cameraId;
                cameraIdAndTypeArray[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD;

                Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + cameraIdAndTypeArray[0] + " 为 黑白摄像头 " + cameraIdAndTypeArray[1] + " | minFps为：  " + minFps);
            } else {
                // 通过分辨率列表数量判断
                Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神|帝智摄像头参数要求：  " + minFps + " 尝试通过分辨率列表判断摄像头类型");
                // Only a count of exactly 9 (color) or 10 (infrared) gives an answer; any other
                // count leaves the result null.
                if (sizeCount == 9) {
                    cameraIdAndTypeArray = new Object[2];
                    cameraIdAndTypeArray[0] = cameraId;
                    cameraIdAndTypeArray[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR;
                    Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + cameraIdAndTypeArray[0] + " 为 彩色摄像头 " + cameraIdAndTypeArray[1] + " | 分辨率列表数量为：  " + sizeCount);
                } else if (sizeCount == 10) {
                    cameraIdAndTypeArray = new Object[2];
                    cameraIdAndTypeArray[0] = cameraId;
                    cameraIdAndTypeArray[1] = TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD;
                    Log.e(TAG, "calculateCameraIdTypeForRk3399:  传入的cameraId下标：  " + cameraIdAndTypeArray[0] + " 为 黑白摄像头 " + cameraIdAndTypeArray[1] + " | 分辨率列表数量为：  " + sizeCount);
                }
            }
        } else {
            // Any other minFps leaves the result null, so the caller gets no classification.
            Log.e(TAG, "calculateCameraIdTypeForRk3399: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神|帝智摄像头参数要求：  " + minFps);
        }

        // The result is either null or a two-element array holding the Integer id and the
        // CameraIdType.
        return cameraIdAndTypeArray;
    }

    /**
     * 推算 cameraId 所代表的 摄像头的类型，并给彩色摄像头|黑白摄像头的cameraId赋值
     *
     * @param cameraId  摄像头下标
     * @param minFps    最小帧率
     * @param maxFps    最大帧率
     * @param sizeCount 分辨率列表数量
     */
    private Object[] setCameraIdTypeForRk3399(int cameraId, int minFps, int maxFps, int sizeCount) {
        Object[] cameraIdAndTypeArray = calculateCameraIdTypeForRk3399(cameraId, minFps, maxFps, sizeCount);
        // A null result leaves both stored ids untouched; otherwise exactly one of them is
        // overwritten.
        if (cameraIdAndTypeArray != null) {
            int innerCameraId = (Integer) cameraIdAndTypeArray[0];
            TcCameraVariable.CameraIdType cameraIdType = (TcCameraVariable.CameraIdType) cameraIdAndTypeArray[1];

            // 给彩色摄像头|黑白摄像头的cameraId赋值
            if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
                this.setColorCameraId(innerCameraId);
            } else if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                this.setInfraredCameraId(innerCameraId);
            } else {
                Log.e(TAG, "checkCheShenCameraIdType: 程序出现异常，无法将 cameraId： " + cameraId + " 设置");
            }
        }

        return cameraIdAndTypeArray;
    }

    /**
     * 给 车神的摄像头 赋值 彩色摄像头和黑白摄像头的 cameraId
     */
    public void checkCheShenCameraIdType() {
        try {
            // Only a two-camera list is examined; otherwise both ids keep their current values.
            if (cameraIdList != null && cameraIdList.length == 2) {
                for (int i = 0; i < cameraIdList.length; i++) {
                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics((cameraIdList[i]));
                    Range[] fps = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

                    // calculateCameraIdTypeForRk3399 reads sizeCount only when IS_HUONI_CAMERA is
                    // set, so the JPEG sizes are counted only then, and 0 is passed otherwise.
                    int streamConfigurationMapLength = 0;
                    if (IS_HUONI_CAMERA) {
                        StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (streamConfigurationMap != null) {
                            Size[] sizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
                            Log.e(TAG, "checkCheShenCameraIdType: 获取到CameraId下标为 " + i + " 的 分辨率列表总数:  " + sizes.length + " 详情为：  " + Arrays.toString(sizes));
                            streamConfigurationMapLength = sizes.length;
                        } else {
                            Log.e(TAG, "checkCheShenCameraIdType: streamConfigurationMap 为null，无法获取");
                        }
                    }

                    // Cameras with no fps ranges are skipped; otherwise only the lower bound of
                    // the first range takes part in the decision.
                    if (fps != null) {
                        Log.e(TAG, "checkCheShenCameraIdType: 获取到CameraId下标为 " + i + " 的 fpsRanges为：  " + Arrays.toString(fps));

                        // 取第一个帧率范围
                        Integer minFps = (Integer) fps[0].getLower();
                        Integer maxFps = (Integer) fps[0].getUpper();

                        // Each id must parse as an int, and a NumberFormatException is not caught
                        // by the handler below. Each pass sets at most one stored id, so if both
                        // cameras are classified as the same type, the second pass overwrites the
                        // first and the other id keeps its earlier value.
                        setCameraIdTypeForRk3399(Integer.parseInt(cameraIdList[i]), minFps, maxFps, streamConfigurationMapLength);
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型异常：  " + e.getMessage());
        }

        // This is printed even when detection failed, showing color id 0 and infrared id 1 if
        // nothing was ever assigned.
        Log.e(TAG, "【最终： 彩色摄像头cameraId为：" + colorCameraId + " | 黑白摄像头cameraId为:  " + infraredCameraId + " 】");
    }

    /**
     * 针对不同的 相机厂商，获取彩色摄像头黑白摄像头的 cameraId
     */
    public void checkCameraIdTypeByFpsRange(int cameraId, int minFps, int maxFps, int sizeCount) {
        // Example: cameraId 1 with minFps 30, when the size comparison does not decide, sets
        // colorCameraId to 1 through setCameraIdTypeForRk3399, and the branch below then sets
        // infraredCameraId to 0.
        Object[] cameraIdAndTypeArray = setCameraIdTypeForRk3399(cameraId, minFps, maxFps, sizeCount);
        if (cameraIdAndTypeArray != null) {
            int innerCameraId = (Integer) cameraIdAndTypeArray[0];
            TcCameraVariable.CameraIdType type = (TcCameraVariable.CameraIdType) cameraIdAndTypeArray[1];
            if (type == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
                // The other camera's id is taken as the complement within 0 and 1, which assumes
                // the ids are exactly those two.
                if (this.getColorCameraId() == 0) {
                    this.infraredCameraId = 1;
                } else {
                    this.infraredCameraId = 0;
                }

                Log.e(TAG, "checkCameraIdTypeByFpsRange:  传入的cameraId下标：  " + cameraId + " 为 彩色摄像头 | minFps为：  " + minFps + "\n 并自动推算出 黑白摄像头的cameraId下标：  " + this.infraredCameraId);
            } else if (type == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
                if (this.getInfraredCameraId() == 0) {
                    this.colorCameraId = 1;
                } else {
                    this.colorCameraId = 0;
                }

                Log.e(TAG, "checkCameraIdTypeByFpsRange:  传入的cameraId下标：  " + cameraId + " 为 黑白摄像头 | minFps为：  " + minFps + "\n 并自动推算出 彩色摄像头的cameraId下标：  " + this.colorCameraId);
            }
        } else {
            Log.e(TAG, "checkCheShenCameraIdType: 获取摄像头下标对应的摄像头类型异常,minFps不符合车神|帝智摄像头参数要求：  " + minFps);
        }
    }

    /**
     * 通过 帧率范围，分辨率等参数 判断 cameraId 所代表的 摄像头的类型，这个方法并未 调用  setColorCameraId 或 setInfraredCameraId
     */
    public TcCameraVariable.CameraIdType parseCameraIdType(int cameraId, int minFps, int maxFps, int sizeCount) {
        // Classifies without touching the stored ids, and returns null whenever
        // calculateCameraIdTypeForRk3399 cannot decide.
        TcCameraVariable.CameraIdType cameraIdType = null;

        Object[] cameraIdAndTypeArray = calculateCameraIdTypeForRk3399(cameraId, minFps, maxFps, sizeCount);
        if (cameraIdAndTypeArray != null) {
            cameraIdType = (TcCameraVariable.CameraIdType) cameraIdAndTypeArray[1];
        }

        return cameraIdType;
    }

    /**
     * 判断指定的 cameraId 是否与指定的 cameraIdType 存在一致的关系
     */
    public boolean checkCameraIdTypeIsCorrect(int cameraId, TcCameraVariable.CameraIdType cameraIdType) {
        boolean isCorrect;

        // A null or any other type yields false after logging.
        if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_COLOR) {
            isCorrect = (this.colorCameraId == cameraId);
        } else if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            isCorrect = (this.infraredCameraId == cameraId);
        } else {
            isCorrect = false;

            Log.e(TAG, "checkCameraIdTypeIsCorrect: 无法执行检测，传入的 cameraIdType 不符合要求：  " + cameraIdType);
        }

        return isCorrect;
    }

    /**
     * 根据传入的 CameraIdType 来获取 cameraId
     */
    public int getCameraIdByCameraIdType(TcCameraVariable.CameraIdType cameraIdType) {
        int cameraId = 0;

        // Anything other than CAMERA_ID_TYPE_INFRARD, including null, returns the color id.
        if (cameraIdType == TcCameraVariable.CameraIdType.CAMERA_ID_TYPE_INFRARD) {
            cameraId = this.getInfraredCameraId();
        } else {
            cameraId = this.getColorCameraId();
        }

        return cameraId;
    }

    /**
     * 彩色摄像头的cameraId
     */
    public int getColorCameraId() {
        // Keeps its initial value 0 until a classification assigns it.
        return colorCameraId;
    }

    /**
     * 黑白摄像头的cameraId
     */
    public int getInfraredCameraId() {
        // Keeps its initial value 1 until a classification assigns it.
        return infraredCameraId;
    }

    /**
     * Both setters are private, so outside callers change the stored ids only through the check
     * methods.
     */
    private void setColorCameraId(int colorCameraId) {
        this.colorCameraId = colorCameraId;
    }

    private void setInfraredCameraId(int infraredCameraId) {
        this.infraredCameraId = infraredCameraId;
    }

}
