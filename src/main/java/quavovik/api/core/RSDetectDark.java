/*
 * Runs a separate native face detector on raw image buffers, paired with its own alignment
 * instance. init creates both handles, runDetect fills a YMFace list and returns it only on a
 * native result of 0, and unInit frees both handles.
 */
package quavovik.api.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.YMFace;
import quavovik.jni.RSFaceJni;

public class RSDetectDark extends RSInstanceTransaction{
    private static final String TAG = RSDetectDark.class.getSimpleName();
    private long alignHandle;


    public RSDetectDark(RSLicense instance) { licHandler = instance.handle; }

    public void init() {
        handle = RSFaceJni.rsInitFaceDetectDark(licHandler);
        alignHandle = RSFaceJni.rsInitFaceAlign_m(licHandler);
    }

    public void unInit() {
        if(-1L != handle) {
            RSFaceJni.rsUnInitFaceDetectDark(handle);
            RSFaceJni.rsUnInitFaceAlign_m(alignHandle);
        }
    }

    public List<YMFace> runDetect(byte[] data, int width, int height, int orientation) {

        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == data){
            Log.e(TAG, "byte[] is null");
            return null;
        }

        ArrayList<YMFace> ymFaces = new ArrayList<>();
        // If the native result is 0 and it adds no faces, the caller gets an empty list rather
        // than null.
        long ret = RSFaceJni.rsRunFaceDetectDark(handle, alignHandle, data, width, height, orientation, ymFaces);

        if(0L == ret)
            return ymFaces;
        else
            return null;

    }
}
