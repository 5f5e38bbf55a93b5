/*
 * Wraps a native face alignment instance made from a license handle: init obtains the native
 * handle, runFaceAlign turns an image buffer and a face rectangle into a filled YMFace, and unInit
 * releases the handle.
 */
package quavovik.api.core;

import android.util.Log;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.YMFace;
import quavovik.jni.RSFaceJni;

public class RSAlign extends RSInstanceTransaction{
    private static final String TAG = RSAlign.class.getSimpleName();

    /**
     * Only the license handle is kept here; no native work happens until init is called.
     */
    public RSAlign(RSLicense instance) { licHandler = instance.handle;}

    public void init() {
        handle = RSFaceJni.rsInitFaceAlign_m(licHandler);
    }

    public void unInit() {
        if(-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
        }else{
            RSFaceJni.rsUnInitFaceAlign_m(handle);
        }
    }

    public YMFace runFaceAlign(byte[] imageData,
                             int width, int height,
                             int rotate, float[] faceRect) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == imageData){
            Log.e(TAG, "byte[] is null");
            return null;
        }

        if(null == faceRect){
            Log.e(TAG, "rect is null");
            return null;
        }

        // The native call writes into this fresh object and its return value is not read, so the
        // object is returned whenever the three guards above pass.
        YMFace ymFace = new YMFace();
        RSFaceJni.rsRunFaceAlign_m(handle, imageData,
                width, height, rotate, faceRect, ymFace);

        return ymFace;
    }
}
