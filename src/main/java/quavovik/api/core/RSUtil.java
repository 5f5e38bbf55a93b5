/*
 * Static helpers around the native library that convert features between float and 16-bit half
 * form, crop or save frames, compare feature vectors and rotate frames. They also split a
 * 512-float compressed feature into two 512-float features so a person can be registered under two
 * models. Each helper checks its array arguments for null and, if one is missing, logs and returns
 * nothing, null or -1 instead of calling native code. The crop and save helpers pass a format code
 * to the native call: 0 in the plain variants, 1 in the gray ones and 2 in the YV12 ones.
 */
package quavovik.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

import quavovik.jni.RSFaceJni;

/**
 * 常用功能API
 */
public class RSUtil {
    private static final String TAG = RSUtil.class.getSimpleName();

    /**
     * Each float becomes one 16-bit value in the char at the same index, halving storage; a null
     * feature throws at feature.length.
     */
    public static char[] convertFeatureToHalf(float[] feature) {
        char[] feature16 = new char[feature.length];
        RSFaceJni.rsUtilNativeFloat2Half(feature, feature16, feature.length);
        return feature16;
    }

    /**
     * Output length equals input length; half precision keeps fewer bits, so a round trip through
     * convertFeatureToHalf need not give back the exact floats.
     */
    public static float[] convertFeatureToFloat(char[] feature16) {
        float[] feature = new float[feature16.length];
        RSFaceJni.rsUtilNativeHalf2Float(feature16, feature, feature16.length);
        return feature;
    }


    /**
     * 根据人脸rect切取人脸并保存到path
     */
    public static void cropFaceByRect(byte[] gData, int width, int height, int rotate, float[] rect, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return;
        }
        // The native side writes the file at path, and no result is returned to show whether it
        // succeeded.
        RSFaceJni.rsUtilNativeCropFace(gData, width, height, rotate, rect, 0, path);
    }

    /**
     * 根据人脸rect从YV12数据切取人脸并保存到path
     */
    public static void cropFaceByRectYV12(byte[] gData, int width, int height, int rotate, float[] rect, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return;
        }
        // Format code 2, as in saveImgYV12 and cropFaceByRectYV12.
        RSFaceJni.rsUtilNativeCropFace(gData, width, height, rotate, rect, 2, path);
    }

    /**
     * 根据人脸rect从灰度数据切取人脸并保存到path
     */
    public static void cropGrayFaceByRect(byte[] gData, int width, int height, int rotate, float[] rect, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return;
        }
        // Format code 1, as in saveImgGray and the Bitmap cropGrayFaceByRect.
        RSFaceJni.rsUtilNativeCropFace(gData, width, height, rotate, rect, 1, path);
    }

    /**
     * 保存IR图到本地
     */
    public static void saveIRByteBuffer(ByteBuffer gData, int width, int height, int rotate, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }
        // Only the buffer is checked; path reaches the native call unchecked.
        RSFaceJni.rsUtilNativeSaveIRByteBuffer(gData, width, height, rotate, 0, path);
    }

    /**
     * 保存原始数据为图片
     */
    public static void saveImg(byte[] gData, int width, int height, int rotate, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }

        // Format code 0, as in the plain crop helpers.
        RSFaceJni.rsUtilNativeSaveImg(gData, width, height, rotate, 0, path);
    }

    /**
     * 保存YV12原始数据为图片
     */
    public static void saveImgYV12(byte[] gData, int width, int height, int rotate, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }

        RSFaceJni.rsUtilNativeSaveImg(gData, width, height, rotate, 2, path);
    }

    /**
     * 保存灰度原始数据为图片
     */
    public static void saveImgGray(byte[] gData, int width, int height, int rotate, String path) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return;
        }

        RSFaceJni.rsUtilNativeSaveImg(gData, width, height, rotate, 1, path);
    }

    /**
     * 根据人脸rect切取人脸，返回Bitmap
     */
    public static Bitmap cropFaceByRect(byte[] gData, int width, int height, int rotate, float[] rect) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return null;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return null;
        }
        // Returns whatever Bitmap the native call builds; the checks above guard only the inputs.
        return RSFaceJni.rsUtilNativeCropBitmap(gData, width, height, rotate, rect, 0);
    }

    /**
     * 根据人脸rect从YV12数据切取人脸，返回Bitmap
     */
    public static Bitmap cropFaceByRectYV12(byte[] gData, int width, int height, int rotate, float[] rect) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return null;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return null;
        }
        return RSFaceJni.rsUtilNativeCropBitmap(gData, width, height, rotate, rect, 2);
    }

    /**
     * 根据人脸rect从灰度数据切取人脸，返回Bitmap
     */
    public static Bitmap cropGrayFaceByRect(byte[] gData, int width, int height, int rotate, float[] rect) {
        if (null == gData) {
            Log.e(TAG, "data is null");
            return null;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return null;
        }
        return RSFaceJni.rsUtilNativeCropBitmap(gData, width, height, rotate, rect, 1);
    }

    /**
     * 比对两张证件照的特征值
     */
    public static float compareFaceFeatureIdcard(float[] feature1, float[] feature2) {
        // Returns -1 for a null or mismatched pair, so lengths 512 and 256 fail here before any
        // native work.
        if (null == feature1) {
            Log.e(TAG, "feature1 is null");
            return -1;
        }
        if (null == feature2) {
            Log.e(TAG, "feature2 is null");
            return -1;
        }
        if (feature1.length != feature2.length) {
            Log.e(TAG, "feature not pair");
            return -1;
        }
        // Goes through the ID-card comparison routine, which is separate from the one
        // compareFaceFeature uses.
        return RSFaceJni.rsCompareFaceFeatureIdcard(feature1, feature2);
    }

    /**
     * 比对两个特征值的相似度
     */
    public static float compareFaceFeature(float[] feature1, float[] feature2) {
        if (null == feature1) {
            Log.e(TAG, "feature1 is null");
            return -1;
        }
        if (null == feature2) {
            Log.e(TAG, "feature2 is null");
            return -1;
        }

        if (feature1.length != feature2.length) {
            Log.e(TAG, "feature not pair");
            return -1;
        }
        // Any pair of equal length passes; the expected size is left to the native side.
        return RSFaceJni.rsCompareFaceFeature(feature1, feature2);
    }


    /**
     * 遮挡模型获取特征值 比对两张遮挡图片的相似度
     */
    public static float compareFaceOcclusionFeature(float[] feature1, float[] feature2) {
        if (null == feature1) {
            Log.e(TAG, "feature1 is null");
            return -1;
        }
        if (null == feature2) {
            Log.e(TAG, "feature2 is null");
            return -1;
        }
        if (feature1.length != feature2.length) {
            Log.e(TAG, "feature not pair");
            return -1;
        }
        // Uses the occlusion model's own native comparison routine.
        return RSFaceJni.rsCompareFaceOcclusionFeature(feature1, feature2);
    }

    /**
     * 测试用的特征值比对
     */
    public static float compareFaceFeatureForTest(float[] feature1, float[] feature2) {
        if (null == feature1) {
            Log.e(TAG, "feature1 is null");
            return -1;
        }
        if (null == feature2) {
            Log.e(TAG, "feature2 is null");
            return -1;
        }

        if (feature1.length != feature2.length) {
            Log.e(TAG, "feature not pair");
            return -1;
        }
        // Same input checks as compareFaceFeature, through a separate native routine.
        return RSFaceJni.rsCompareFaceFeatureForTest(feature1, feature2);
    }

    /**
     * Returns float -1 when the source or destination is null; otherwise out is filled by the
     * native call, which receives width, height and angle unchanged.
     */
    public static float convertRightAngle(byte[] gData, int width, int height, int angle, byte[] out) {
        if (null == gData) {
            Log.e(TAG, "src is null");
            return -1;
        }
        if (null == out) {
            Log.e(TAG, "dst is null");
            return -1;
        }
        return RSFaceJni.rsUtilConvertRightAngle(gData, width, height, angle, out);
    }

    public static String getSdkVersion() {
        return RSFaceJni.getSDKVersion();
    }

    public static float[][] decompressFeature(float[] in) {
        // Only exactly 512 floats are accepted, so 511 or 1024 give null.
        if (null == in || in.length != 512) {
            Log.e(TAG, "in is not valid");
            return null;
        }
        float[][] featureList = new float[2][512];
        // The native call expands the input into 1024 floats, which are split as elements 0 to 511
        // for the first feature and 512 to 1023 for the second.
        float[] fullFeature = new float[1024];
        RSFaceJni.rsUtilDecompress(in, fullFeature);
        System.arraycopy(fullFeature, 0, featureList[0], 0, 512);
        System.arraycopy(fullFeature, 512, featureList[1], 0, 512);
        return featureList;
    }

    /**
     * Creates the person from the first feature and adds the second only when the returned id is
     * above 0, so an id of 0 or a negative status comes back without it.
     */
    public static int personCreateWith2Model(RSFaceRecognition recognition, float[] in, String personName) {
        float[][] featureList = decompressFeature(in);
        if (featureList != null) {
            int ret = recognition.personCreateWithName(featureList[0], personName);
            if (ret > 0) {
                // The result of adding the second feature is not checked, so the returned id does
                // not show whether it was stored.
                recognition.personAddFace(ret, featureList[1], 201);
            }
            return ret;
        } else {
            Log.e(TAG, "register failed");
            return -1;
        }
    }

    /**
     * Adds both halves to an existing person under codes 200 and 201 and returns personId
     * unchanged whatever the add calls return; only an invalid input gives -1.
     */
    public static int personAddWith2Model(RSFaceRecognition recognition, float[] in, int personId) {
        float[][] featureList = decompressFeature(in);
        if (featureList != null) {
            recognition.personAddFace(personId, featureList[0], 200);
            recognition.personAddFace(personId, featureList[1], 201);
            return personId;
        }
        Log.e(TAG, "update failed");
        return -1;
    }
}
