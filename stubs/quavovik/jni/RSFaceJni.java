/*
 * Stand-in for the face vendor's native SDK (quavovik.jni.RSFaceJni), written for this project:
 * only the members the app calls, as plain Java. The vendor's native library cannot be had, so
 * every module that needs it stays uninitialised: each rsInit* returns the handle -1, and calls
 * on such a handle return the SDK's error results (-1 / null). Only the pure helpers that need
 * no engine (frame rotation, half floats, the ignore-glass flag) do their work here.
 */
package quavovik.jni;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import quavovik.api.enity.YMFace;
import quavovik.api.enity.YMPerson;

/**
 * Groups the engine entry points as static calls keyed by a long handle: an rsInit* call turns the
 * licence handle into a module handle, and the later run, get and matching rsUnInit* calls take
 * that handle. Every rsInit* here gives -1, so wrappers such as RSFaceQuality and RSOcclusion stop
 * at their own -1 check and return -1 before any run method is reached. The only shared state is
 * the volatile ignore-glass flag, which is read and written without a handle. The rotation and
 * half-float helpers depend only on their arguments and write their results into the caller's
 * output array.
 */
public class RSFaceJni {

    /**
     * Handle of a module that could not be created.
     */
    private static final long NO_HANDLE = -1L;
    private static final long ERROR = -1L;

    private static final String SDK_VERSION = "stand-in (no native face SDK)";

    private static volatile int ignoreGlass = 0;

    /* ---------------------------------------- meta ---------------------------------------- */

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /* ---------------------------------------- track --------------------------------------- */

    public static long rsInitFaceTrack(long licHandler, float distance) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceTrack(long handle) {
    }

    public static long rsSetDetectCycle(long handle, int detectCycle, int trackCycle) {
        return ERROR;
    }

    public static long rsGetDetectCycle(long handle, int[] detCycle) {
        return ERROR;
    }

    public static long rsRunFaceTrack(long handle, byte[] data, int width, int height, int rotate, ArrayList<YMFace> out) {
        return ERROR;
    }

    public static long rsRunFaceTrackByteBuffer(long handle, ByteBuffer data, int width, int height, int pixelStride, int rotate, ArrayList<YMFace> out) {
        return ERROR;
    }

    public static long rsInitFaceTrackNpu(long licHandler, int distance, int width, int height) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceTrackNpu(long handle) {
    }

    public static long rsRunFaceTrackNpu(long handle, byte[] data, int width, int height, int rotate, ArrayList<YMFace> out) {
        return ERROR;
    }

    /* ------------------------------------ detect / align ---------------------------------- */

    public static long rsInitFaceDetect(long licHandler, float distance) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceDetect(long handle) {
    }

    public static long rsRunFaceDetect(long handle, long alignHandle, byte[] data, int width, int height, int orientation, ArrayList<YMFace> out) {
        return ERROR;
    }

    public static long rsRunFaceDetectBitmap(long handle, long alignHandle, Bitmap bitmap, int orientation, ArrayList<YMFace> out) {
        return ERROR;
    }

    public static long rsInitFaceDetectDark(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceDetectDark(long handle) {
    }

    public static long rsRunFaceDetectDark(long handle, long alignHandle, byte[] data, int width, int height, int orientation, ArrayList<YMFace> out) {
        return ERROR;
    }

    public static long rsInitFaceAlign_m(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceAlign_m(long handle) {
    }

    public static long rsRunFaceAlign_m(long handle, byte[] data, int width, int height, int rotate, float[] rect, YMFace out) {
        return ERROR;
    }

    /* --------------------------------------- feature -------------------------------------- */

    public static long rsInitDeepFace(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitDeepFace(long handle) {
    }

    public static long rsInitDeepFaceOcclusion(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitDeepFaceOcclusion(long handle) {
    }

    public static long rsGetDeepFaceFeature(long handle, long alignHandle, byte[] data, int stride, int height, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureBitmap(long handle, long alignHandle, Bitmap bitmap, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureByteBuffer(long handle, long alignHandle, ByteBuffer data, int pixelFormat, int stride, int height, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureIdCard(long handle, long alignHandle, byte[] data, int stride, int height, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureIdCardBitmap(long handle, long alignHandle, Bitmap bitmap, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureOcclusion(long handle, long alignHandle, byte[] data, int stride, int height, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureBitmapOcclusion(long handle, long alignHandle, Bitmap bitmap, int rotate, float[] rect, float[] feature) {
        return ERROR;
    }

    public static long rsGetDeepFaceFeatureWithLiveness(long handle, long livenessHandle, long alignHandle, byte[] data, int width, int height, int rotate,
                                                        float[] rect, float[] feature, float[] livenessInfo, boolean useLiveness, boolean highPrecision) {
        return ERROR;
    }

    /**
     * The ignore-glass flag is a process-wide setting that needs no handle.
     */
    public static int rsDeepFaceGetIgnoreGlass() {
        return ignoreGlass;
    }

    public static void rsDeepFaceSetIgnoreGlass(int flag) {
        ignoreGlass = flag;
    }

    /* ---------------------------------------- album --------------------------------------- */

    public static long rsInitFaceRecognition(long licHandler, String dbPath) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceRecognition(long handle) {
    }

    public static void rsRecognitionSetConfidence(long handle, float confidence) {
    }

    public static void rsRecognitionResetAlbum(long handle) {
    }

    public static void rsRecognitionPersonSetUuid(long handle, int personId, String uuid) {
    }

    public static String rsRecognitionPersonGetUuid(long handle, int personId) {
        return null;
    }

    public static int rsRecognitionPersonCreate(long handle, float[] feature, int threshold) {
        return (int) ERROR;
    }

    public static int rsRecognitionPersonCreateWithName(long handle, float[] feature, int threshold, String name) {
        return (int) ERROR;
    }

    public static int rsRecognitionPersonAddFace(long handle, int personId, float[] feature, int threshold) {
        return (int) ERROR;
    }

    public static int rsRecognitionPersonDelete(long handle, int personId) {
        return (int) ERROR;
    }

    public static int rsRecognitionGetAlbumSize(long handle) {
        return (int) ERROR;
    }

    public static int rsGetFaceCountByPersonId(long handle, int personId) {
        return (int) ERROR;
    }

    public static long rsGetEnrolledPersonIds(long handle, ArrayList<Integer> out) {
        return ERROR;
    }

    public static long rsGetFaceFeaturesByPersonId(long handle, int personId, ArrayList<float[]> out) {
        return ERROR;
    }

    public static long rsFindSimilarPerson(long handle, float[] feature, int threshold, List<YMPerson> out) {
        return ERROR;
    }

    /* --------------------------------------- compare -------------------------------------- */

    public static float rsCompareFaceFeature(float[] feature1, float[] feature2) {
        return ERROR;
    }

    public static float rsCompareFaceFeatureIdcard(float[] feature1, float[] feature2) {
        return ERROR;
    }

    public static float rsCompareFaceOcclusionFeature(float[] feature1, float[] feature2) {
        return ERROR;
    }

    public static float rsCompareFaceFeatureForTest(float[] feature1, float[] feature2) {
        return ERROR;
    }

    /* --------------------------------------- liveness ------------------------------------- */

    public static long rsSetRGBLivenessConfidence(float confidence) {
        return ERROR;
    }

    public static long rsSetIRLivenessConfidence(float confidence) {
        return ERROR;
    }

    public static long rsInitLivenessDetect(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitLivenessDetect(long handle) {
    }

    public static long rsRunLivenessDetect(long handle, long alignHandle, byte[] data, int width, int height, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsRunLivenessDetectBitmap(long handle, long alignHandle, Bitmap bitmap, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsInitLivenessDetectInfrared(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitLivenessDetectInfrared(long handle) {
    }

    public static long rsRunLivenessDetectInfrared(long handle, long alignHandle, long detectHandle, byte[] data, int width, int height, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsRunLivenessDetectInfraredBitmap(long handle, long alignHandle, Bitmap bitmap, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsInitLivenessDetectInfrared940(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitLivenessDetectInfrared940(long handle) {
    }

    public static long rsRunLivenessDetectInfrared940(long handle, long alignHandle, long detectHandle, long occlusionHandle, byte[] data, int width, int height, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsRunLivenessDetectInfraredBitmap940(long handle, long alignHandle, long occlusionHandle, Bitmap bitmap, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsRunLivenessDetectInfraredByteBuffer940(long handle, long alignHandle, ByteBuffer data, int width, int height, int stride, int pixFormat, float[] rect) {
        return ERROR;
    }

    public static long rsInitOcclusionDetect940(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitOcclusionDetect940(long handle) {
    }

    public static long rsInitLivenessDetect3D(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitLivenessDetect3D(long handle) {
    }

    public static long rsRunLivenessDetect3D(long handle, ByteBuffer depth, int width, int height, float[] rect) {
        return ERROR;
    }

    public static long rsRunLivenessDetect3DBytes(long handle, byte[] depth, int width, int height, float[] rect) {
        return ERROR;
    }

    /* -------------------------------- quality / attr / occlusion ------------------------------ */

    public static long rsInitFaceQuality(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceQuality(long handle) {
    }

    public static long rsGetFaceQualityScore(long handle, byte[] data, int width, int height, int rotate, float[] landmarks) {
        return ERROR;
    }

    public static long rsInitFaceAttr(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitFaceAttr(long handle) {
    }

    public static long rsRunFaceAttr(long handle, byte[] data, int width, int height, int rotate, float[] rect, float[] landmarks, float[] out) {
        return ERROR;
    }

    public static long rsRunFaceAttrBitmap(long handle, Bitmap bitmap, int rotate, float[] rect, float[] landmarks, float[] out) {
        return ERROR;
    }

    public static long rsInitOcclusionDetect(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitOcclusionDetect(long handle) {
    }

    public static long rsRunOcclusionDetect(long handle, byte[] data, int width, int height, int rotate, float[] rect) {
        return ERROR;
    }

    public static long rsInitHelmetDetect(long licHandler) {
        return NO_HANDLE;
    }

    public static void rsUnInitHelmetDetect(long handle) {
    }

    public static long rsRunHelmetDetect(long handle, byte[] data, int width, int height, int pixFormat, float[] landmarks) {
        return ERROR;
    }

    public static long rsRunHelmetDetectBitmap(long handle, long alignHandle, Bitmap bitmap, int pixFormat, float[] landmarks) {
        return ERROR;
    }

    /* ----------------------------------------- util ---------------------------------------- */

    /**
     * Turns an NV21 frame clockwise by angle (90, 180 or 270) into dst, which must have the same
     * length. A turn of 90 or 270 makes the frame height x width.
     *
     * @return 0, or -1 for another angle or a buffer of the wrong size
     */
    public static float rsUtilConvertRightAngle(byte[] src, int width, int height, int angle, byte[] dst) {
        int ySize = width * height;
        if (src.length < ySize * 3 / 2 || dst.length < ySize * 3 / 2
                || (angle != 90 && angle != 180 && angle != 270)) {
            return -1;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst[turnedIndex(x, y, width, height, angle)] = src[y * width + x];
            }
        }
        int uvWidth = width / 2, uvHeight = height / 2;
        for (int y = 0; y < uvHeight; y++) {
            for (int x = 0; x < uvWidth; x++) {
                int from = ySize + 2 * (y * uvWidth + x);
                int to = ySize + 2 * turnedIndex(x, y, uvWidth, uvHeight, angle);
                dst[to] = src[from];
                dst[to + 1] = src[from + 1];
            }
        }
        return 0;
    }

    /**
     * Index of pixel (x, y) of a width x height plane after a clockwise turn by angle.
     */
    private static int turnedIndex(int x, int y, int width, int height, int angle) {
        switch (angle) {
            case 90:
                return x * height + (height - 1 - y);
            case 180:
                return (height - 1 - y) * width + (width - 1 - x);
            default:
                return (width - 1 - x) * height + y;
        }
    }

    /**
     * IEEE 754 single to half precision, one half per char.
     */
    public static void rsUtilNativeFloat2Half(float[] in, char[] out, int length) {
        for (int i = 0; i < length; i++) {
            int bits = Float.floatToIntBits(in[i]);
            int sign = (bits >>> 16) & 0x8000;
            int exp = ((bits >>> 23) & 0xff) - 127 + 15;
            int mant = bits & 0x7fffff;
            int half;
            if (exp <= 0) {
                half = exp < -10 ? sign : sign | ((mant | 0x800000) >> (14 - exp));
            } else if (exp >= 31) {
                half = sign | 0x7c00 | (((bits >>> 23) & 0xff) == 0xff && mant != 0 ? 0x200 : 0);
            } else {
                half = sign | (exp << 10) | (mant >> 13);
            }
            out[i] = (char) half;
        }
    }

    /**
     * Half to single precision, the inverse of rsUtilNativeFloat2Half.
     */
    public static void rsUtilNativeHalf2Float(char[] in, float[] out, int length) {
        for (int i = 0; i < length; i++) {
            int half = in[i];
            int sign = (half & 0x8000) << 16;
            int exp = (half >>> 10) & 0x1f;
            int mant = half & 0x3ff;
            int bits;
            if (exp == 0) {
                if (mant == 0) {
                    bits = sign;
                } else {
                    exp = 1;
                    while ((mant & 0x400) == 0) {
                        mant <<= 1;
                        exp--;
                    }
                    bits = sign | ((exp - 15 + 127) << 23) | ((mant & 0x3ff) << 13);
                }
            } else if (exp == 31) {
                bits = sign | 0x7f800000 | (mant << 13);
            } else {
                bits = sign | ((exp - 15 + 127) << 23) | (mant << 13);
            }
            out[i] = Float.intBitsToFloat(bits);
        }
    }

    /**
     * Expands a packed feature into its two model halves; the packing belongs to the native
     * engine, so nothing is written here.
     */
    public static void rsUtilDecompress(float[] in, float[] out) {
    }

    public static void rsUtilNativeCropFace(byte[] data, int width, int height, int rotate, float[] rect, int format, String path) {
    }

    public static Bitmap rsUtilNativeCropBitmap(byte[] data, int width, int height, int rotate, float[] rect, int format) {
        return null;
    }

    public static void rsUtilNativeSaveImg(byte[] data, int width, int height, int rotate, int format, String path) {
    }

    public static void rsUtilNativeSaveIRByteBuffer(ByteBuffer data, int width, int height, int rotate, int format, String path) {
    }
}
