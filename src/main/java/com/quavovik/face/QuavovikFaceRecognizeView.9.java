package com.quavovik.face;

import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.IdentificationResult;
import com.quavovik.face.model.MultiDetectResult;
import java.util.ArrayList;
import java.util.List;

import quavovik.api.enity.YMFace;

public class QuavovikFaceRecognizeView extends FrameLayout {

    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    // 控制是否开启活体检测功能，默认为 false
    private boolean isOpenLiveness = false;
    // 控制活体检测的类型: 0: rgb 单目活体； 2：红外双目活体检测，默认为 0
    private int livenessType = 0;

    // 控制是否开启口罩检测，默认为 false
    private boolean isOpenOcclusionMasksDetect = false;

    private AbsFaceRecognizeController faceController;

    // 只有设置为true，才是真正执行1：N识别功能；设置为false, 则人脸识别库不会进行识别操作
    private boolean isStartDetect = false;
    // 对应识别线程池状态
    private boolean isOneThanNThreadBusy = false;

    // 此参数控制是否输出人脸属性(性别和年龄)
    private boolean isOutputGenderAndAge = false;

    private byte[] infraredVideoData = null;

    private int cameraVideoWidth;
    private int cameraVideoHeight;

    private byte[] imageData;

    // 先进行人脸检测逻辑 后进行1：N识别逻辑 (类似于 识别单个人脸)
    private class LocalMultiDetectRunnable implements Runnable {

        private List<YMFace> faces;
        private int anaIndex;
        private byte[] cameraVideodata;
        private byte[] infraredVideoData;
        private byte[] data;

        private List<DetectResult> multiDetectResultList = null;

        private boolean haveResultSucess = false;


        public LocalMultiDetectRunnable(List<YMFace> faces, int index, byte[] cameraVideodata, byte[] infraredVideoData) {
            this.faces = faces;
            anaIndex = index;
            this.cameraVideodata = cameraVideodata;
            this.infraredVideoData = infraredVideoData;
            // 初始化人脸集合大小
            multiDetectResultList = new ArrayList<>(faces.size());
        }

        @Override
        public void run() {

            if (isStartDetect()) {
                isOneThanNThreadBusy = true;
                // Later steps and the combined result use this copy, not cameraVideodata.
                data = copyCameraDataForIdentify(cameraVideodata);
                debugLog("*******LocalMultiDetectRunnable: 开始执行本地人脸SDK 1：N 【多人脸】识别  isOneThanNThreadBusy: " + isOneThanNThreadBusy);
                // 将要分析的人脸放在第一个做逻辑处理
                detectOneYmFace(anaIndex);

                for (int i = 0; i < faces.size(); i++) {
                    if (anaIndex != i) {
                        detectOneYmFace(i);
                    }
                    // The combined result (message 4) is posted only after the last index has been
                    // handled. It therefore covers every face, including anaIndex, which was
                    // handled before the loop.
                    if (i == (faces.size() - 1)) {
                        MultiDetectResult multiDetectResult = new MultiDetectResult(multiDetectResultList, faces.size(), haveResultSucess, data, cameraVideoWidth, cameraVideoHeight);

                        Message message = resultHandler.obtainMessage(4, multiDetectResult);
                        resultHandler.sendMessage(message);
                    }
                }
                debugLog("……………………LocalMultiDetectRunnable: 完成执行本地SDK 1：N 【多人脸】识别 isOneThanNThreadBusy: " + isOneThanNThreadBusy);
            }
        }

        /*
         *  - 执行一次 手机本地图像采集内存数据 [多人脸检测/识别]
         *  index: 要处理的人脸在所属人脸集合中的下标
         */
        private void detectOneYmFace(int index) {
            YMFace tempOneYmFace = faces.get(index);
            // Quality is taken before the mask and liveness checks, so it is also computed for
            // faces that are rejected later.
            int quality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight, tempOneYmFace.getLandmarks(), index);

            /***********************    口罩检测逻辑  *****************************/
            boolean ifLocalOcclusionMasksSuc = doOcclusionMasksCheck(data, tempOneYmFace.getRect(), index);
            debugLog(TAG, "----------doOcclusionMasksCheck: 该帧图像中下标 " + index + " 的人脸戴口罩检测 结果：  " + ifLocalOcclusionMasksSuc);
            // The mask result is computed even when mask detection is off, because identification
            // takes it as an argument. When detection is on, an unmasked face returns here and
            // adds no entry to the result list. The list can then hold fewer entries than
            // faces.size().
            if (isOpenOcclusionMasksDetect()) {
                if (!ifLocalOcclusionMasksSuc) {
                    Log.i(TAG, "…………………… 执行 1：N【多人脸】识别失败，该帧图像中下标 " + index + " 的人脸没有佩戴口罩，不再执行余下人脸识别流程 ");
                    return;
                }
            }



/************************** 活体检测逻辑开始  ***************************************/
            if (isOpenLiveness()) {

                boolean ifLocalLiveSuccess = false;
                int livenessTypeTemp = getLivenessType();
                // Any type other than 0 or 2 leaves the check false. The face is then rejected
                // and, as with a failed liveness check, adds no list entry.
                switch (livenessTypeTemp) {
                    case 0:
                        ifLocalLiveSuccess = doRgbLivenessDetect(data, tempOneYmFace.getRect(), index);
                        break;
                    case 2:
                        ifLocalLiveSuccess = doDoubleLivenessDetect(tempOneYmFace.getRect(), infraredVideoData, index);
                        break;
                }

                if (ifLocalLiveSuccess) {
                    doMultiOneThanNDetect(data, tempOneYmFace, index, faces.size(), quality, ifLocalOcclusionMasksSuc);
                } else {
                    Log.i(TAG, "…………………… 执行 1：N【多人脸】识别失败，该帧图像下标为" + index + " 的人脸无法通过 " + getLivenessTypeName());
                }

            } else {
                // 开始执行最近所帧likeness 的人脸识别逻辑
                doMultiOneThanNDetect(data, tempOneYmFace, index, faces.size(), quality, ifLocalOcclusionMasksSuc);
            }

        }


        /**
         * 对单个人脸执行 1：N 识别，并把结果加入多人脸结果集合
         */
        private void doMultiOneThanNDetect(byte[] cameraData, YMFace oneFace, int checkIndex, int ymFaceSize, int quality, boolean ifLocalOcclusionMasksSuc) {

            // This is rechecked for each face. When it is false, the face adds no list entry.
            if (isStartDetect()) {
                IdentificationResult identificationResult = faceController.identificationFace(cameraData, cameraVideoWidth, cameraVideoHeight, oneFace.getRect(), ifLocalOcclusionMasksSuc, checkIndex);

                // These are -1 placeholders when attributes are off. Every entry casts all three
                // values to int.
                float[] faceAttr = new float[]{-1, -1, -1};
                if (isOutputGenderAndAge()) {
                    faceAttr = faceController.getFaceAttr(cameraData, cameraVideoWidth, cameraVideoHeight, oneFace.getRect(), oneFace.getLandmarks(), checkIndex, faces);
                }

                String prefixLogText = "";
                if (identificationResult != null) {
                    // Only a positive face id counts as a hit. Zero or negative is stored with
                    // user id -1 and confidence -1.
                    if (identificationResult.getFaceId() > 0) {

                        int userId = identificationResult.getFaceId();

                        float identificationFraction = identificationResult.getConfidence();

                        // 可信度阈值为 75
                        if (identificationFraction >= 75f) {

                            byte[] imgByte = imageData;

                            DetectResult detectResult = new DetectResult(1, true, userId, "",
                                    oneFace.getTrackId(), identificationFraction, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                    oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                    getLivenessType(), oneFace.getRect(), imgByte, cameraVideoWidth, cameraVideoHeight);

                            // Each confident match is also posted on its own as message 3,
                            // carrying imageData. The list copy below holds null for the image, so
                            // the combined result carries the frame only once, through data.
                            resultHandler.sendMessage(resultHandler.obtainMessage(3, detectResult));

                            multiDetectResultList.add(new DetectResult(1, true, userId, "",
                                    oneFace.getTrackId(), identificationFraction, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                    oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                    getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));

                            // This is set only for matches at or above the threshold.
                            // Low-confidence and unknown faces leave it false.
                            haveResultSucess = true;

                            Log.e(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ") + "1：N【多人脸】识别 下标为 " + checkIndex
                                    + " 的人脸成功：  识别到的用户id为：  " + userId + "  可信度：  " + identificationFraction + "  人脸质量：  " + quality + "  " + getFaceAttrString(faceAttr));
                        } else {
                            debugLog((isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : prefixLogText) + "1：N【多人脸】识别 下标为 " + checkIndex
                                    + " 的人脸：探测出人脸框，但是识别出的用户id：  " + identificationResult.getFaceId() + " 【低于阈值】， 可信度为：  " + identificationResult.getConfidence());

                            multiDetectResultList.add(new DetectResult(1, false, userId, "",
                                    oneFace.getTrackId(), identificationFraction, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                    oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                    getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));
                        }

                    } else {
                        Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : prefixLogText) + "1：N【多人脸】识别 下标为 " + checkIndex
                                + " 的人脸：探测出人脸框，但是识别不出用户id：  " + identificationResult.getFaceId() + "  可信度为：  " + identificationResult.getConfidence());

                        multiDetectResultList.add(new DetectResult(1, false, -1, "",
                                oneFace.getTrackId(), -1, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                                oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                                getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));
                    }
                } else {
                    Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : prefixLogText) + "1：N【多人脸】识别 下标为 " + checkIndex
                            + " 其TrackId为： " + oneFace.getTrackId()
                            + " 的人脸：探测出人脸框，但是识别出的 identificationResult 实例为null");

                    multiDetectResultList.add(new DetectResult(1, false, -1, "",
                            oneFace.getTrackId(), -1, quality, (int) faceAttr[0], (int) faceAttr[1], (int) faceAttr[2],
                            oneFace.getHeadpose(), checkIndex, isOpenLiveness(),
                            getLivenessType(), oneFace.getRect(), null, cameraVideoWidth, cameraVideoHeight));
                }
            } else {
                Log.i(TAG, (isOpenLiveness() ? ("通过了" + getLivenessTypeName() + "=== ") : "+++ ")
                        + "1：N【多人脸】识别 下标为 " + checkIndex +" 的人脸，此时已不需要进行识别");
            }

        }
    }

}
