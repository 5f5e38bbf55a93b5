package quavovik.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.jni.RSFaceJni;

/**
 * Details：活体检测
 */

public class RSLivenessDetect extends RSInstanceTransaction{
    private static final String TAG = RSLivenessDetect.class.getSimpleName();

    /**
     * Each mode (RGB, infrared, 940 infrared, depth) owns its own handles, created by its own init
     * method and released by the matching unInit method. The modes do not share handles, so any
     * one can be used without initializing the others.
     */
    private long alignHandle;
    private long handleInfrared;
    private long alignHandleInfrared;
    private long detectHandle;

    private long handle3D;
    private long handleInfrared_940;
    private long alignHandleInfrared_940;
    private long detectHandle_940;
    private long occlusionHandle_IR940;

    public RSLivenessDetect(RSLicense license) {
        licHandler = license.handle;
    }

    /**
     * set RGB liveness confidence,
     * Reference optional 0.3, 0.4, 0.5, 0.6, 0.7
     * Note: Please ensure this API is called when rsLivenessDetectInit API is not created.
     * @param confidence
     * @return
     */
    public int setRGBLivenessConfidence(float confidence){
        // Takes no handle, so it can run before init(); per the doc comment it must, because the
        // value is read when the detector is created.
        return (int) RSFaceJni.rsSetRGBLivenessConfidence(confidence);
    }

    /**
     * set IR liveness confidence,
     * Reference optional 0.15, 0.25, 0.35, 0.45, 0.5
     * Note: Please ensure this API is called when rsLivenessDetectInit API is not created.
     * @param confidence
     * @return
     */
    public int setIRLivenessConfidence(float confidence){
        return (int) RSFaceJni.rsSetIRLivenessConfidence(confidence);
    }

    @Override
    public void init() {
        // The detector and the aligner come from the same license and are released together in
        // unInit().
        handle = RSFaceJni.rsInitLivenessDetect(licHandler);
        alignHandle = RSFaceJni.rsInitFaceAlign_m(licHandler);
    }
    @Override
    public void unInit() {
        // Only handle is checked; if it is -1, alignHandle is not released either.
        if (-1 == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return;
        }
        RSFaceJni.rsUnInitLivenessDetect(handle);
        RSFaceJni.rsUnInitFaceAlign_m(alignHandle);
        handle = -1;
        alignHandle = -1;
    }

    /**
     * Description:get the values of living detection by using pixel array as input
     * the rect parameter has a length of 4(x,y,w,h)
     *
     * @param faceImage the pixel array
     * @param width     the width of the image
     * @param height
     * @param pixFormat the format of RSPixelFormat
     * @param rect      the rectangle of the face of get by face detection
     * return out-1 is network error or authorization file has expired.
     * out 0 not alive, 1 lived
     *
     */
    public int runLivenessDetect(byte[] faceImage, int width, int height, int pixFormat, float[] rect) {
        if (-1 == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == faceImage) {
            Log.e(TAG, "byte[] is null");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // The RGB byte path passes alignHandle along with rect, which per the doc comment holds x,
        // y, w, h.
        long out = RSFaceJni.rsRunLivenessDetect(handle, alignHandle, faceImage, width, height, pixFormat, rect);
        return (int)out;
    }


    /**
     * Description: get the values of living detection by using Bitmap as input
     * the rect parameter has a length of 4(x,y,w,h)
     *
     * @param bitmap    the input bitmap
     * @param pixFormat the format of RSPixelFormat
     * @param rect
     * return out the result of living detection,0 or positive number,
     * 1 means this is a living body,Otherwise it is not.
     *
     */
    public int runLivenessDetectBitmap(Bitmap bitmap, int pixFormat, float[] rect) {
        if (-1 == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == bitmap) {
            Log.e(TAG, "Bitmap is null");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // Same handles as the byte-array path; only the image source differs.
        long out = RSFaceJni.rsRunLivenessDetectBitmap(handle, alignHandle, bitmap, pixFormat, rect);
        return (int)out;
    }
    public void initInfrared(){
        handleInfrared = RSFaceJni.rsInitLivenessDetectInfrared(licHandler);
        alignHandleInfrared = RSFaceJni.rsInitFaceAlign_m(licHandler);
        // Both infrared init methods create a separate face detector with the same argument 80;
        // the two detectors are not shared.
        detectHandle = RSFaceJni.rsInitFaceDetect(licHandler, 80);
    }
    public void unInitInfrared(){
        // Only handleInfrared is checked; the aligner and the detector are released, or skipped,
        // with it.
        if (-1 == handleInfrared) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return;
        }
        RSFaceJni.rsUnInitLivenessDetectInfrared(handleInfrared);
        RSFaceJni.rsUnInitFaceAlign_m(alignHandleInfrared);
        RSFaceJni.rsUnInitFaceDetect(detectHandle);
    }
    /**
     * description: infrared camera used for liveness detection
     * Warning: face alignment is necessary before use this function
     * rsRunFaceAlign . getting the landmark points in rect parameter.
     * @param faceImage
     * @param width
     * @param height
     * @param pixFormat
     * @param rect      float array,size :68*2
     * return out   -1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int runLivenessDetectInfrared(byte[] faceImage, int width, int height, int pixFormat, float[] rect) {
        if (-1 == handleInfrared){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == faceImage) {
            Log.e(TAG, "byte[] is null");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // The byte path passes detectHandle; the Bitmap path below does not.
        long out = RSFaceJni.rsRunLivenessDetectInfrared(handleInfrared, alignHandleInfrared, detectHandle, faceImage, width, height, pixFormat, rect);
        return (int)out;
    }

    /**
     * description: infrared camera used for liveness detection
     * Warning: face alignment is necessary before use this function
     * rsRunFaceAlign . getting the landmark points in rect parameter.
     * @param bitmap    the input bitmap
     * @param pixFormat the format of RSPixelFormat
     * @param rect      float array,size :68*2
     * return out  -1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int runLivenessDetectInfraredBitmap( Bitmap bitmap, int pixFormat, float[] rect) {
        if (-1 == handleInfrared){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == bitmap) {
            Log.e(TAG, "Bitmap is null");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        long out = RSFaceJni.rsRunLivenessDetectInfraredBitmap(handleInfrared, alignHandleInfrared, bitmap, pixFormat, rect);
        return (int)out;
    }

    public void initInfrared940(){
        handleInfrared_940 = RSFaceJni.rsInitLivenessDetectInfrared940(licHandler);
        alignHandleInfrared_940 = RSFaceJni.rsInitFaceAlign_m(licHandler);
        detectHandle_940 = RSFaceJni.rsInitFaceDetect(licHandler, 80);
        // The 940 mode also owns an occlusion detector, released last in unInitInfrared940().
        occlusionHandle_IR940 = RSFaceJni.rsInitOcclusionDetect940(licHandler);
    }
    public void unInitInfrared940(){
        // Only handleInfrared_940 is checked; the other three 940 handles follow its outcome.
        if (-1 == handleInfrared_940) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return;
        }
        RSFaceJni.rsUnInitLivenessDetectInfrared940(handleInfrared_940);
        RSFaceJni.rsUnInitFaceAlign_m(alignHandleInfrared_940);
        RSFaceJni.rsUnInitFaceDetect(detectHandle_940);
        RSFaceJni.rsUnInitOcclusionDetect940(occlusionHandle_IR940);
    }
    /**
     * description: With the dual camera, the living detection should be operated in the infrared camera,
     *              and the 940nm infrared camera is used.
     * @param faceImage  Enter the view of the infrared camera
     * @param width
     * @param height
     * @param pixFormat
     * @param rect          float array,size :68*2
     * return out  -1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int runLivenessDetectInfrared940(byte[] faceImage, int width, int height, int pixFormat, float[] rect) {
        if (-1 == handleInfrared_940){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == faceImage) {
            Log.e(TAG, "byte[] is null");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // This is the only 940 path that receives all four handles.
        long out = RSFaceJni.rsRunLivenessDetectInfrared940(handleInfrared_940, alignHandleInfrared_940, detectHandle_940, occlusionHandle_IR940, faceImage, width, height, pixFormat, rect);
        return (int)out;
    }
    /**
     * description: With the dual camera, the living detection should be operated in the infrared camera,
     *              and the 940nm infrared camera is used.
     * @param bitmap       Enter the view of the infrared camera
     * @param pixFormat
     * @param rect          float array,size :68*2
     * return out  -1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int runLivenessDetectInfraredBitmap940( Bitmap bitmap, int pixFormat, float[] rect) {
        if (-1 == handleInfrared_940){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == bitmap) {
            Log.e(TAG, "Bitmap is null");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // The Bitmap 940 path passes the aligner and the occlusion detector, but not the face
        // detector.
        long out = RSFaceJni.rsRunLivenessDetectInfraredBitmap940(handleInfrared_940, alignHandleInfrared_940, occlusionHandle_IR940, bitmap, pixFormat, rect);
        return (int)out;
    }
    /**
     * description: With the dual camera, the living detection should be operated in the infrared camera,
     *              and the 940nm infrared camera is used.
     * @param buffer       Enter the view of the infrared camera
     * @param width
     * @param height
     * @param stride
     * @param pixFormat
     * @param rect          float array,size :68*2
     * return out  -1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int runLivenessDetectInfraredByteBuffer940(ByteBuffer buffer, int width, int height, int stride, int pixFormat, float[] rect) {
        if (-1 == handleInfrared_940){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == buffer) {
            Log.e(TAG, "error input data !");
            return -1;
        }
        if (null == rect) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // The ByteBuffer 940 path passes only the liveness handle and the aligner, and adds stride
        // for row padding.
        long out = RSFaceJni.rsRunLivenessDetectInfraredByteBuffer940(handleInfrared_940, alignHandleInfrared_940, buffer, width, height, stride, pixFormat, rect);
        return (int)out;
    }

    /**
     * Initializes liveness detection on depth data.
     */
    public void init3D() {
        // Depth liveness uses no aligner or detector, only handle3D.
        handle3D = RSFaceJni.rsInitLivenessDetect3D(licHandler);
    }
    public void unInit3D() {
        if (-1 == handle3D) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return;
        }
        RSFaceJni.rsUnInitLivenessDetect3D(handle3D);
    }
    /**
     * @param buffer
     * @param w
     * @param h
     * @param detectRect the values of the rect that returned by the face detection
     * @return out -1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int runLivenessDetect3D(ByteBuffer buffer, int w, int h, float[] detectRect) {
        if (-1 == handle3D) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == buffer) {
            Log.e(TAG, "depth bytebuffer error input !");
            return -1;
        }
        long out = RSFaceJni.rsRunLivenessDetect3D(handle3D, buffer, w, h, detectRect);
        return (int)out;
    }
    /**
     * @param buffer
     * @param w
     * @param h
     * @param detectRect the values of the rect that returned by the face detection
     * @return out-1 is network error or authorization file has expired.
     *               out 0 not alive, 1 lived
     */
    public int rsRunLivenessDetect3DBytes(byte[] buffer, int w, int h, float[] detectRect) {
        if (-1 == handle3D) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == buffer) {
            Log.e(TAG, "depth bytes error input !");
            return -1;
        }
        long out = RSFaceJni.rsRunLivenessDetect3DBytes(handle3D, buffer, w, h, detectRect);
        return (int)out;
    }

}
