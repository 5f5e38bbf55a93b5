package com.quavovik.face;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.IdentificationResult;
import com.quavovik.utils.YuvToBitmapUtil;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;
import java.util.List;

import quavovik.api.enity.YMFace;

/**
 * 实现人脸识别的View组件，基于 TextureView 页面组件显示预览图像，根据业务功能分为"服务器人脸识别"，"本地人脸识别"
 */
public class QuavovikFaceRecognizeView extends FrameLayout {

    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();
    private long cameraInitStartTime;
    private TcTextureViewCameraUtils cameraUtils;
    private int cameraVideoHeight;
    private int cameraVideoWidth;
    private AbsFaceRecognizeController faceController;
    private FaceRecognizePreviewStateListener faceRecognizePreviewStateListener;
    private byte[] imageData;
    private TcTextureViewCameraUtils infraredCameraUtils;
    private boolean isOpenLiveness = false;
    private int livenessType = 0;
    private boolean isOpenOcclusionMasksDetect = false;
    private boolean isStartDetect = false;
    private boolean isAutoStrartDetect = true;
    private boolean isOneThanNThreadBusy = false;
    private boolean isDestoryCamera = false;
    private boolean isInDoingReInitFaceSdk = false;
    private boolean isOutputGenderAndAge = false;
    private final Object detectLock = new Object();
    private final Object reInitSdkLock = new Object();
    private byte[] colorVideoData = null;
    private byte[] infraredVideoData = null;
    private Context mContext;

    private class CameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            postColorCameraErrorEvent();
            colorVideoData = data;
            // The view is hidden when the surface becomes available, so the first frame makes it
            // visible and fires onStartPreview once per surface.
            if (getVisibility() != VISIBLE) {
                long cost = System.currentTimeMillis() - cameraInitStartTime;
                Log.e(TAG, "onPreviewFrame: 从【【【初始化摄像头到获取到视频帧数据】】】的时间：  " + cost);
                Log.v("dbg---", "onPreviewFrame: 显示人脸界面");
                setVisibility(VISIBLE);
                if (faceRecognizePreviewStateListener != null) {
                    faceRecognizePreviewStateListener.onStartPreview();
                }
            }
            initCameraParma();
            // Frames arriving during SDK re-initialisation are displayed but never analysed.
            if (!isInDoingReInitFaceSdk()) {
                if (isStartDetect()) {
                    //启动算法分析动作需加锁，避免算法同步调用或执行流程重叠
                    synchronized (detectLock) {
                        runDetectImageData(data);
                    }
                }
            } else {
                debugLog("当前人脸识别控件处于 人脸SDK 功能模块 重新初始化执行流程，不进入识别流程");
            }
            // Returned only after detection has finished with this frame, so the camera cannot
            // refill the buffer while runDetectImageData is still reading it.
            cameraUtils.addCallbackBuffer();
        }
    }

    private class InfraredCameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            postInfrardCameraErrorEvent();
            //1：N识别线程执行期间不更新红外帧数据
            if (!isOneThanNThreadBusy ) {
                // A new array on every frame, so an array already handed to a LocalDetectRunnable
                // is never overwritten in place.
                infraredVideoData = new byte[data.length];
                System.arraycopy(data, 0, infraredVideoData, 0, data.length);
            }

            infraredCameraUtils.addCallbackBuffer();
        }
    }

    private class CameraTextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureAvailable()  ，此时 isAutoStrartDetect() 状态：  " + isAutoStrartDetect());
            Log.v(TAG, "onSurfaceTextureAvailable: 隐藏人脸界面");
            // Stays hidden until the first preview frame arrives.
            setVisibility(INVISIBLE);
            isDestoryCamera = false;
            initCameraAndPreview(surfaceTexture);
            // The YUV to Bitmap converter is only set up in server recognition mode.
            if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                YuvToBitmapUtil.getInstance().init(mContext);
                Log.e(TAG, "onSurfaceTextureAvailable: 当前使用的人脸识别模式为服务器人脸识别，实例化 YUV转Bitmap转换类");
            }
            // With auto start off, the camera is initialised but preview waits for an explicit
            // start.
            if (isAutoStrartDetect()) {
                startPreview();
            }
            registerReceiver();

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (faceRecognizePreviewStateListener != null) {
                faceRecognizePreviewStateListener.onStopPreview();
            }
            Log.e(TAG, "彩色摄像头 TextureView： 执行 onSurfaceTextureDestroyed()");
            unRegisterReceiver();
            stopPreview();
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

    private class InfraredCameraTextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureAvailable()  当前是否开启活体检测：  " + isOpenLiveness() + "  活体检测方案：  " + getLivenessTypeName());
            //仅在双目活体检测方案下打开红外摄像头
            if (isOpenLiveness() && getLivenessType() == 2) {
                initInfraredCameraAndPreview(surfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureSizeChanged()");

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.e(TAG, "红外摄像头 TextureView： 执行 onSurfaceTextureDestroyed()");
            // Only the infrared camera is stopped here; the color camera follows its own surface.
            stopInfraredCameraPreview();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

    /**
     * 1：N识别
     */
    private class LocalDetectRunnable implements Runnable {

        /**
         * This infraredVideoData shadows the outer field; inside the runnable it always means the
         * copy taken in the constructor, not the live infrared frame.
         */
        private byte[] cameraVideodata, infraredVideoData;
        private List<YMFace> faces;
        private int anaIndex;
        private byte[] data;

        /**
         * 进行必要的相关参数深复制，避免异步执行时相关数据的变化
         *
         * @param ymFaceList         人脸检测结果列表
         * @param maxFaceIndex       识别的人脸对象在上方人脸检测结果列表中的下标
         * @param cameraVideodata    相机摄像头视频帧数据
         * @param infraredVideoData  红外摄像头视频帧数据
         */
        public LocalDetectRunnable(List<YMFace> ymFaceList, int maxFaceIndex, byte[] cameraVideodata, byte[] infraredVideoData) {
            debugLog("LocalDetectRunnable: --- 开始执行参数的深复制");
            // Copied so later changes to the caller's list do not affect this run.
            this.faces = deepCopy(ymFaceList);
            debugLog("LocalDetectRunnable: 复制后传入的 faces hash： " + ymFaceList.hashCode() + " 新复制产生的List hash： " + faces.hashCode());

            this.anaIndex = maxFaceIndex;
            data = copyCameraDataForIdentify(cameraVideodata);
            this.infraredVideoData = copyCameraDataForIdentify(infraredVideoData);
            debugLog("LocalDetectRunnable: --- 完成执行参数的深复制");
        }

        @Override
        public void run() {
            // Holds reInitSdkLock for the whole identification, so anything else synchronized on
            // this lock waits until this frame is done.
            synchronized (reInitSdkLock) {
                try {
                    //NOTE 识别过程中每次判断当前是否仍需识别，否则跳过当前识别流程
                    if (!isStartDetect() || faces == null || faces.size() <= 0)
                        return;
                    // While true, the infrared callback stops replacing its frame; every path
                    // after this line resets it to false, while the early return above never sets
                    // it.
                    isOneThanNThreadBusy = true;
                    debugLog("*******LocalDetectRunnable: 开始执行本地SDK 1：N人脸识别");

                    // anaIndex may be out of range for the copied list; that case lands in the
                    // IndexOutOfBoundsException handler below and the frame is skipped.
                    YMFace maxYmFace = faces.get(anaIndex);
                    //执行人脸质量检测
                    int face_quality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight,
                            maxYmFace.getLandmarks(), anaIndex);
                    debugLog("*******LocalDetectRunnable: 开始执行最大人脸的戴口罩检测-----");
                    // The mask check always runs because its result is also passed to
                    // identification, even when mask detection is switched off.
                    boolean isNoOcclusionMasks = doOcclusionMasksCheck(data, maxYmFace.getRect(), anaIndex);
                    debugLog("*******LocalDetectRunnable: 完成执行最大人脸的戴口罩检测-----");
                    // With mask detection on, a face without a mask ends the identification for
                    // this frame.
                    if (isOpenOcclusionMasksDetect() && !isNoOcclusionMasks) {
                        Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像 人脸没有佩戴口罩，不再执行余下人脸识别流程 ");
                        debugLog("………………LocalDetectRunnable: 完成执行本地SDK 1：N人脸识别");
                        isOneThanNThreadBusy = false;
                        return;
                    }
                    if (isOpenLiveness()) {
                        // Type 0 checks liveness on the color frame; type 2 needs the infrared
                        // copy; any other type never reaches identification.
                        switch (getLivenessType()) {
                            case 0:
                                boolean isPassIrplieveness = doRgbLivenessDetect(data, maxYmFace.getRect(), anaIndex);
                                if (isPassIrplieveness) {
                                    doOneThanNDetect(data, maxYmFace, anaIndex, face_quality, isNoOcclusionMasks);
                                } else {
                                    Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
                                }
                                break;
                            case 2:
                                boolean isPassDoubliveness = doDoubleLivenessDetect(maxYmFace.getRect(), infraredVideoData, anaIndex);
                                if (isPassDoubliveness) {
                                    doOneThanNDetect(data, maxYmFace, anaIndex, face_quality, isNoOcclusionMasks);
                                } else {
                                    Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
                                }
                                break;
                            default:
                                Log.i(TAG, "……………… 执行 1：N人脸识别失败，该帧图像无法通过 " + getLivenessTypeName());
                                break;
                        }
                    } else {
                        doOneThanNDetect(data, maxYmFace, anaIndex, face_quality, isNoOcclusionMasks);
                    }
                    debugLog("………………LocalDetectRunnable: 完成执行本地SDK 1：N人脸识别");
                    isOneThanNThreadBusy = false;
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Log.e(TAG, "……………… 执行 1：N人脸识别失败，传入的faces List集合获取下标为 " + anaIndex + " 的对象时数组越界，本次识别跳过：  " + e.getMessage());
                    isOneThanNThreadBusy = false;
                }
            }
        }

        private void doOneThanNDetect(byte[] data, YMFace maxYmFace, int maxFaceIndex, int face_quality, boolean isNoOcclusionMasks) {
            // Checked again because detection may have been stopped while liveness was running on
            // this thread.
            if (isStartDetect()) {
                //NOTE 执行 1：N 人脸识别
                IdentificationResult identificationResult = faceController.
                        identificationFace(data, cameraVideoWidth, cameraVideoHeight,
                                maxYmFace.getRect(), isNoOcclusionMasks, maxFaceIndex);
                if (identificationResult != null) {
                    int faceId = identificationResult.getFaceId();
                    // Only a positive faceId counts as a match; zero or negative means no
                    // registered user was found.
                    if (faceId > 0) {
                        float confidence = identificationResult.getConfidence();
                        // The bound is inclusive: a confidence of 75.0 is reported, 74.9 is only
                        // logged.
                        if (confidence >= 75) {
                            //人脸信息回调通知
                            final byte[] imgBytes = imageData;
                            float[] ageGender;
                            if (isOutputGenderAndAge()) {
                                ageGender = faceController.getFaceAttr(data, cameraVideoWidth, cameraVideoHeight,
                                        maxYmFace.getRect(), maxYmFace.getLandmarks(), maxFaceIndex, faces);
                                Log.e(TAG, "doOneThanNDetect: maxYmFace: 性别： " + maxYmFace.getGender() + "  性别可信度：  " + maxYmFace.getGenderConfidence() + "  年龄：  " + maxYmFace.getAge());

                            } else {
                                // Placeholders so the three int casts below give -1 each when
                                // attributes are not requested.
                                ageGender = new float[]{-1, -1, -1};
                            }
                            DetectResult detectResult = new DetectResult(0, true, faceId,
                                    "", maxYmFace.getTrackId(), confidence, face_quality,
                                    (int) ageGender[0], (int) ageGender[1], (int) ageGender[2],
                                    maxYmFace.getHeadpose(), maxFaceIndex, isOpenLiveness(),
                                    getLivenessType(), maxYmFace.getRect(), imgBytes,
                                    cameraVideoWidth, cameraVideoHeight);
                            // Message 0 hands the result to resultHandler rather than calling back
                            // on this thread.
                            resultHandler.sendMessage(resultHandler.obtainMessage(0, detectResult));
                            Log.e(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ") + "1：N人脸识别成功：  识别到的用户id为：  " + faceId + "  可信度：  "
                                    + confidence + " 是否佩戴口罩(人脸被遮罩)： " + isNoOcclusionMasks
                                    + "  人脸质量：  " + face_quality + "  " + getFaceAttrString(ageGender));
                        } else {
                            debugLog((isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "")
                                    + "探测出人脸框，但是识别出的用户id：  " + identificationResult.getFaceId() + " 【低于阈值】， 可信度为：  " + identificationResult.getConfidence());
                        }
                    } else
                        Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "")
                                + "探测出人脸框，但是识别不出用户id：  " + identificationResult.getFaceId() + "  可信度为：  " + identificationResult.getConfidence());
                } else
                    Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "") + "探测出人脸框，但是识别出的 identificationResult 实例为null");

            } else {
                Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ") + "1：N识别流程，此时已不需要进行识别");
            }

        }

    }

}
