/*
 * Extracts 512-float face feature vectors from images through native recognition code, and always
 * pairs the recognition handle with an alignment handle made from the same license. There are two
 * setup paths, each with its own teardown: init with unInit adds an occlusion recognizer, while
 * initWithLiveness with unInintWithLiveness adds a liveness detector. Each extraction method
 * checks that the handles it needs are not -1 and that its inputs are non-null. It then allocates
 * the output array, has native code fill it, and returns it only when the native result is 0,
 * otherwise null. The occlusion methods also switch off the native ignore-glass setting while they
 * run.
 */
package quavovik.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.FeatureAndLiveness;
import quavovik.jni.RSFaceJni;

public class RSDeepFace extends RSInstanceTransaction{
    private static final String TAG = RSDeepFace.class.getSimpleName();
    /**
     * Created only by initWithLiveness and used only by the liveness-aware extraction.
     */
    private long livenessHandle;
    /**
     * Alignment instance shared by all extraction methods; every native feature call takes it next
     * to the recognition handle.
     */
    private long alignHandle;

    private int deepFaceGlassFlag = -1;
    /**
     * Created only by init, so the occlusion methods depend on init rather than initWithLiveness.
     */
    private long handleRecognitionOcclusion;

    public RSDeepFace(RSLicense instance) { licHandler = instance.handle;}

    public void init() {
        handle = RSFaceJni.rsInitDeepFace(licHandler);
        handleRecognitionOcclusion = RSFaceJni.rsInitDeepFaceOcclusion(licHandler);
        alignHandle = RSFaceJni.rsInitFaceAlign_m(licHandler);
    }

    /**
     * Releases the three handles made by init; the guard looks only at the main handle, so the
     * occlusion and alignment handles are freed whenever it is not -1.
     */
    public void unInit() {
        if(-1L != handle) {
            RSFaceJni.rsUnInitDeepFace(handle);
            RSFaceJni.rsUnInitDeepFaceOcclusion(handleRecognitionOcclusion);
            RSFaceJni.rsUnInitFaceAlign_m(alignHandle);
        }
    }

    /**
     * Alternative setup for liveness checks; pair it with unInintWithLiveness, because unInit
     * frees the occlusion handle instead of the liveness one.
     */
    public void initWithLiveness() {
        handle = RSFaceJni.rsInitDeepFace(licHandler);
        alignHandle = RSFaceJni.rsInitFaceAlign_m(licHandler);
        livenessHandle = RSFaceJni.rsInitLivenessDetect(licHandler);
    }

    public void unInintWithLiveness() {
        if(-1L != handle) {
            RSFaceJni.rsUnInitDeepFace(handle);
            RSFaceJni.rsUnInitFaceAlign_m(alignHandle);
            RSFaceJni.rsUnInitLivenessDetect(livenessHandle);
        }
    }

    /**
     * Fills a feature array and a liveness array in a single native call and, on a result of 0,
     * wraps both in a FeatureAndLiveness; the two booleans are passed to native code unchanged.
     */
    public FeatureAndLiveness getDeepFaceFeatureWithLiveness(byte[] imageData,
                                                             int width, int height,
                                                             int rotate, float[] faceRect, boolean useLiveness, boolean highPrecision) {
        if (-1L == handle || -1L == alignHandle || -1L == livenessHandle) {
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

        // Output buffers for the native side: 512 floats per feature vector and 2 floats of
        // liveness data.
        float[] feature = new float[512];
        float[] livenessInfo = new float[2];
        long ret = RSFaceJni.rsGetDeepFaceFeatureWithLiveness(handle, livenessHandle, alignHandle, imageData, width, height, rotate, faceRect, feature, livenessInfo, useLiveness, highPrecision);

        if(0L == ret) {
            return new FeatureAndLiveness(feature, livenessInfo);
        }else{
            return null;
        }
    }
    /**
     * Raw-buffer variant; its second argument is forwarded as the stride.
     */
    public float[] getDeepFaceFeature(byte[] imageData,
                                    int stride, int height,
                                    int rotate, float[] faceRect) {
        if (-1L == handle || -1L == alignHandle) {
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

        float[] feature = new float[512];
        long ret = RSFaceJni.rsGetDeepFaceFeature(handle, alignHandle, imageData, stride, height, rotate, faceRect, feature);

        if(0L == ret)
            return feature;
        else
            return null;
    }

    /**
     * Same as the byte[] variant, but the image comes from a ByteBuffer and pixelFormat is
     * forwarded to native code along with it.
     */
    public float[] getDeepFaceFeatureByteBuffer(java.nio.ByteBuffer imageData, int pixelFormat,
                                      int stride, int height,
                                      int rotate, float[] faceRect) {
        if (-1L == handle || -1L == alignHandle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == imageData){
            Log.e(TAG, "ByteBuffer is null");
            return null;
        }

        if(null == faceRect){
            Log.e(TAG, "rect is null");
            return null;
        }

        float[] feature = new float[512];
        long ret = RSFaceJni.rsGetDeepFaceFeatureByteBuffer(handle, alignHandle, imageData, pixelFormat, stride, height, rotate, faceRect, feature);

        if(0L == ret)
            return feature;
        else
            return null;
    }

    /**
     * ID-card variant: same checks and 512-float output as getDeepFaceFeature, but it uses a
     * separate native entry point.
     */
    public float[] getDeepFaceFeatureIdcard(byte[] imageData,
                                      int stride, int height,
                                      int rotate, float[] faceRect) {
        if (-1L == handle || -1L == alignHandle) {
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

        float[] feature = new float[512];
        long ret = RSFaceJni.rsGetDeepFaceFeatureIdCard(handle, alignHandle, imageData, stride, height, rotate, faceRect, feature);

        if(0L == ret)
            return feature;
        else
            return null;
    }

    /**
     * Bitmap variant; no size or stride arguments are passed alongside the Bitmap.
     */
    public float[] getDeepFaceFeature(Bitmap imageBitmap,
                                      int rotate, float[] faceRect) {
        if (-1L == handle || -1L == alignHandle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == imageBitmap){
            Log.e(TAG, "Bitmap is null");
            return null;
        }

        if(null == faceRect){
            Log.e(TAG, "rect is null");
            return null;
        }

        float[] feature = new float[512];
        long ret = RSFaceJni.rsGetDeepFaceFeatureBitmap(handle, alignHandle, imageBitmap, rotate, faceRect, feature);

        if(0L == ret)
            return feature;
        else
            return null;
    }

    public float[] getDeepFaceFeatureIdcard(Bitmap imageBitmap,
                                      int rotate, float[] faceRect) {
        if (-1L == handle || -1L == alignHandle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == imageBitmap){
            Log.e(TAG, "Bitmap is null");
            return null;
        }

        if(null == faceRect){
            Log.e(TAG, "rect is null");
            return null;
        }

        float[] feature = new float[512];
        long ret = RSFaceJni.rsGetDeepFaceFeatureIdCardBitmap(handle, alignHandle, imageBitmap, rotate, faceRect, feature);

        if(0L == ret)
            return feature;
        else
            return null;
    }

    /**
     * The value is kept in deepFaceGlassFlag and also pushed to native code through a setter that
     * takes no handle, so the setting is not tied to this instance's handle.
     */
    public void setDeepFaceGlassFlag(int flag) {
        deepFaceGlassFlag = flag;
        RSFaceJni.rsDeepFaceSetIgnoreGlass(deepFaceGlassFlag);
    }

    public float[] getDeepFaceOcclusionFeature(byte[] imageData,
                                             int stride, int height,
                                             int rotate, float[] faceRect) {
        if(-1L == handle) {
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
        // 提取遮挡特征时临时关闭忽略眼镜设置，完成后恢复
        int flag = RSFaceJni.rsDeepFaceGetIgnoreGlass();
        // The saved value is restored in both branches below, so a failed extraction still leaves
        // the setting as the caller had it; for example, a flag of 1 goes to 0 for the call and
        // back to 1 whether ret is 0 or not.
        RSFaceJni.rsDeepFaceSetIgnoreGlass(0);
        float[] feature = new float[512];
        // Runs on the occlusion recognizer handle together with the shared alignment handle.
        long ret = RSFaceJni.rsGetDeepFaceFeatureOcclusion(handleRecognitionOcclusion, alignHandle, imageData, stride, height, rotate, faceRect, feature);

        if(0L == ret) {
            RSFaceJni.rsDeepFaceSetIgnoreGlass(flag);
            return feature;
        } else {
            RSFaceJni.rsDeepFaceSetIgnoreGlass(flag);
            return null;
        }    }

    public float[] getDeepFaceOcclusionFeature(Bitmap imageBitmap
                                             ,int rotate, float[] faceRect) {
        if(-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if(null == imageBitmap){
            Log.e(TAG, "Bitmap is null");
            return null;
        }

        if(null == faceRect){
            Log.e(TAG, "rect is null");
            return null;
        }
        // 提取遮挡特征时临时关闭忽略眼镜设置，完成后恢复
        int flag = RSFaceJni.rsDeepFaceGetIgnoreGlass();
        // Same save, zero and restore around the Bitmap occlusion call as in the byte[] variant.
        RSFaceJni.rsDeepFaceSetIgnoreGlass(0);
        float[] feature = new float[512];
        long ret = RSFaceJni.rsGetDeepFaceFeatureBitmapOcclusion(handleRecognitionOcclusion, alignHandle, imageBitmap, rotate, faceRect, feature);

        if(0L == ret) {
            RSFaceJni.rsDeepFaceSetIgnoreGlass(flag);
            return feature;
        } else {
            RSFaceJni.rsDeepFaceSetIgnoreGlass(flag);
            return null;
        }

    }

}
