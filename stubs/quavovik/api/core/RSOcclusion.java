/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls, on top of the stand-in RSFaceJni.
 */
package quavovik.api.core;

import android.util.Log;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.jni.RSFaceJni;

/**
 * 遮挡（口罩）检测：1 为有遮挡，0 为无遮挡，负数为失败
 */
public class RSOcclusion extends RSInstanceTransaction {
    private static final String TAG = RSOcclusion.class.getSimpleName();

    public RSOcclusion(RSLicense license) {
        licHandler = license.handle;
    }

    @Override
    public void init() {
        handle = RSFaceJni.rsInitOcclusionDetect(licHandler);
    }

    @Override
    public void unInit() {
        if (-1L != handle) {
            RSFaceJni.rsUnInitOcclusionDetect(handle);
        }
    }

    /**
     * @param faceInfo the face rect (x, y, w, h) from detection
     */
    public int getOcclusion(byte[] imageData, int width, int height, int rotate, float[] faceInfo) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == imageData || null == faceInfo) {
            Log.e(TAG, "input is null");
            return -1;
        }
        return (int) RSFaceJni.rsRunOcclusionDetect(handle, imageData, width, height, rotate, faceInfo);
    }
}
