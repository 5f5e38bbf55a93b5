/*
 * Computes face attributes through native code: init creates the handle from the license, and each
 * run method fills a 14-float array for one face. That array is returned when the native result is
 * 0, otherwise null, and unInit releases the handle.
 */
package quavovik.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.jni.RSFaceJni;

public class RSFaceAttr extends RSInstanceTransaction{
    private static final String TAG = RSFaceAttr.class.getSimpleName();

    public RSFaceAttr(RSLicense instance) {
        licHandler = instance.handle;
    }

    public void init(){
        handle = RSFaceJni.rsInitFaceAttr(licHandler);
    }

    public void unInit(){
        if(-1L != handle){
            RSFaceJni.rsUnInitFaceAttr(handle);
        }

    }

    public float[] runFaceAttr(byte[] imageData,
                             int width, int height,
                             int rotate, float[] faceRect, float[] landmarks){
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (null == imageData) {
            Log.e(TAG, "byte[] is null");
            return null;
        }

        if (null == faceRect){
            Log.e(TAG, "rect is null");
            return null;
        }

        // Fixed 14 slots for the native attribute output; landmarks are forwarded as given,
        // alongside the face rectangle.
        float[] faceAttrs = new float[14];
        long ret = RSFaceJni.rsRunFaceAttr(handle, imageData, width, height, rotate, faceRect, landmarks, faceAttrs);
        if(0L == ret)
            return faceAttrs;
        else
            return null;
    }

    /**
     * Bitmap variant; only the handle is checked before the native call, and it then applies the
     * same rule of returning the array on 0 and null otherwise.
     */
    public float[] rsRunFaceAttrBitmap(Bitmap imageBitmap,
                                       int rotate, float[] faceRect, float[] landmarks){
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        float[] faceAttrs = new float[14];
        long ret = RSFaceJni.rsRunFaceAttrBitmap(handle, imageBitmap, rotate, faceRect, landmarks, faceAttrs);
        if(0L == ret)
            return faceAttrs;
        else
            return null;
    }
}
