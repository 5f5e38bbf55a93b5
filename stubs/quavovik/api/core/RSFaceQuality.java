/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls, on top of the stand-in RSFaceJni.
 */
package quavovik.api.core;

import android.util.Log;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.jni.RSFaceJni;

/**
 * 人脸质量评估：分数越大质量越好，失败时为负数
 */
public class RSFaceQuality extends RSInstanceTransaction {
    private static final String TAG = RSFaceQuality.class.getSimpleName();

    public RSFaceQuality(RSLicense license) {
        licHandler = license.handle;
    }

    @Override
    public void init() {
        handle = RSFaceJni.rsInitFaceQuality(licHandler);
    }

    @Override
    public void unInit() {
        if (-1L != handle) {
            RSFaceJni.rsUnInitFaceQuality(handle);
        }
    }

    public int getFaceQuality(byte[] imageData, int width, int height, int rotate, float[] landmarks) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        if (null == imageData || null == landmarks) {
            Log.e(TAG, "input is null");
            return -1;
        }
        return (int) RSFaceJni.rsGetFaceQualityScore(handle, imageData, width, height, rotate, landmarks);
    }
}
