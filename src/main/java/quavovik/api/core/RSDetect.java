/*
 * Detects faces in a raw frame or a Bitmap through native code, filling a list of YMFace results
 * with help from an alignment instance made from the same license. The detector's distance value
 * is read only in init, so setDistanceType must be called before init to have any effect. unInit
 * releases both the detector handle and the alignment handle.
 */
package quavovik.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.YMFace;
import quavovik.jni.RSFaceJni;

public class RSDetect extends RSInstanceTransaction{
    private static final String TAG = RSDetect.class.getSimpleName();
    private long alignHandle;
    /**
     * Default distance passed to the native detector when init runs.
     */
    private float dis=120.0f;

    public RSDetect(RSLicense instance) { licHandler = instance.handle;}

    public void setDistanceType(float distance){
        dis = distance;
    }

    public void init() {
        handle = RSFaceJni.rsInitFaceDetect(licHandler, dis);
        alignHandle = RSFaceJni.rsInitFaceAlign_m(licHandler);
    }

    public void unInit() {
        if(-1L != handle) {
            RSFaceJni.rsUnInitFaceDetect(handle);
            RSFaceJni.rsUnInitFaceAlign_m(alignHandle);
        }
    }


    public List<YMFace> runDetect(byte[] data, int width, int height, int orientation) {

        if(-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == data){
            Log.e(TAG, "byte[] is null");
            return null;
        }

        ArrayList<YMFace> ymFaces = new ArrayList<>();
        // Native code appends faces to this list; a result of 0 returns it, possibly empty, and
        // any other result returns null.
        long ret = RSFaceJni.rsRunFaceDetect(handle, alignHandle, data, width, height, orientation, ymFaces);

        if(0L == ret)
            return ymFaces;
        else
            return null;


    }

    public List<YMFace> runDetect(Bitmap imageBitmap, int orientation) {

        if(-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == imageBitmap){
            Log.e(TAG, "Bitmap is null");
            return null;
        }

        ArrayList<YMFace> ymFaces = new ArrayList<>();
        // Same contract as the byte[] variant, with the image taken from the Bitmap.
        long ret = RSFaceJni.rsRunFaceDetectBitmap(handle, alignHandle, imageBitmap, orientation, ymFaces);
        if(0L == ret)
            return ymFaces;
        else
            return null;

    }


}
