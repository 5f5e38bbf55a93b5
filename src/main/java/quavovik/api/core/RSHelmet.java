package quavovik.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.jni.RSFaceJni;

/**
 * Details：头盔识别
 */

public class RSHelmet extends RSInstanceTransaction{
    private static final String TAG = RSHelmet.class.getSimpleName();

    /**
     * Created in init() next to handle, but only the Bitmap path passes it to the native detector.
     */
    private long alignHandle;

    public RSHelmet(RSLicense license) {
        licHandler = license.handle;
    }

    @Override
    public void init() {
        handle = RSFaceJni.rsInitHelmetDetect(licHandler);
        alignHandle = RSFaceJni.rsInitFaceAlign_m(licHandler);
    }

    @Override
    public void unInit() {
        // Only handle is checked, so when it is -1 neither handle nor alignHandle is released.
        if (-1 == handle) {
            return;
        }
        RSFaceJni.rsUnInitHelmetDetect(handle);
        RSFaceJni.rsUnInitFaceAlign_m(alignHandle);
        handle = -1;
    }

    /**
     * Description:get the values of helmet detection by using pixel array as input
     * Warning: face alignment is necessary before use this function
     * get the landmark points in the parameter
     * @param faceImage the pixel array
     * @param width     the width of the image
     * @param height
     * @param pixFormat the format of RSPixelFormat
     * @param landmarks
     * @return out the result of detection,positive means HAS_HELMET. negative number means UN_HAS_HELMET.
     */
    public int getHelmet(byte[] faceImage, int width, int height, int pixFormat, float[] landmarks) {
        // Every guard returns -1, which falls in the negative range the doc comment reads as no
        // helmet.
        if (-1 == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == faceImage) {
            Log.e(TAG, "byte[] is null");
            return -1;
        }
        if (landmarks == null) {
            Log.e(TAG, "landmark is null");
            return -1;
        }
        long out = RSFaceJni.rsRunHelmetDetect(handle, faceImage, width, height, pixFormat, landmarks);
        // The native result is a long; the cast keeps only its low 32 bits.
        return (int)out;
    }


    /**
     * Description:get the values of helmet detection by using Bitmap as input
     * Warning: face alignment is necessary before use this function
     * get the landmark points in the parameter
     * @param bitmap the input bitmap
     * @param pixFormat the format of RSPixelFormat
     * @param landmarks
     * @return out the result of detection,positive means HAS_HELMET. negative number means UN_HAS_HELMET.
     */
    public int getHelmetBitmap(Bitmap bitmap, int pixFormat, float[] landmarks) {
        if (-1 == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == bitmap) {
            Log.e(TAG, "Bitmap is null");
            return -1;
        }
        if (landmarks == null) {
            Log.e(TAG, "rect is null");
            return -1;
        }
        // Unlike getHelmet, this path also hands the aligner to the native call.
        long out = RSFaceJni.rsRunHelmetDetectBitmap(handle, alignHandle, bitmap, pixFormat, landmarks);
        return (int)out;
    }
}
