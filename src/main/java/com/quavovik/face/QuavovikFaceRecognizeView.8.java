package com.quavovik.face;
import android.util.Log;
import android.widget.FrameLayout;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.model.DetectResult;
import com.quavovik.serviceFace.http.api.QuavovikInternetApi;
import com.quavovik.serviceFace.http.entity.ImageIdentificationEntity;
import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Frame layout that runs face recognition on camera frames, gated by the liveness, mask and
 * gender/age flags below.
 */
public class QuavovikFaceRecognizeView extends FrameLayout {
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();
    //活体配置参数
    private boolean isOpenLiveness = false;
    private int livenessType = 0;
    private boolean isOpenOcclusionMasksDetect = false;
    private boolean isStartDetect = false;
    /**
     * Set at the start of each ServiceDetectRunnable run and cleared on every return path of it.
     */
    private boolean isOneThanNThreadBusy = false;
    private boolean isOutputGenderAndAge = false;
    //摄像头画面尺寸
    private int cameraVideoWidth;
    private int cameraVideoHeight;
    //本地检测信息
    private AbsFaceRecognizeController faceController;
    private byte[] imageData;
    private byte[] infraredVideoData = null;   //用于活体检测，每一帧的红外数据
    /**
     * Handles one frame: recognizes the face at anaIndex through the server, after optional mask
     * and liveness checks.
     */
    private class ServiceDetectRunnable implements Runnable {
        private List<quavovik.api.enity.YMFace> faces;
        private int anaIndex;
        private byte[] cameraVideodata, data;
        private byte[] infraredVideoData;

        public ServiceDetectRunnable(List<quavovik.api.enity.YMFace> faces, int anaIndex,
                                     byte[] cameraVideodata, byte[] infraredVideoData) {
            this.faces = faces;
            this.anaIndex = anaIndex;
            this.cameraVideodata = cameraVideodata;
            this.infraredVideoData = infraredVideoData;
        }

        @Override
        public void run() {
            // The whole run is skipped when detection is not started, so the busy flag is left
            // untouched.
            if (isStartDetect()) {
                isOneThanNThreadBusy = true;
                // Every later step works on data rather than on cameraVideodata.
                data = copyCameraDataForIdentify(cameraVideodata);
                debugLog("*******LocalDetectRunnable: " + "开始执行服务端SDK 1：N人脸识别");
                quavovik.api.enity.YMFace face = faces.get(anaIndex);
                //提取人脸质量
                int quality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight, face.getLandmarks(), anaIndex);
                //1:N识别前：如果开启了检测人脸口罩，则需要进行口罩检测
                if (isOpenOcclusionMasksDetect() && !doOcclusionMasksCheck(data, face.getRect(), anaIndex)) {
                    Log.i(TAG, "……………… 执行 1：N人脸服务端SDK识别失败，该帧图像 人脸没有佩戴口罩 ");
                    debugLog("………………LocalDetectRunnable: " + "完成执行服务端SDK 1：N人脸识别");
                    // Cleared here because this early return skips the reset at the end of run.
                    isOneThanNThreadBusy = false;
                    return;
                }
                //1:N识别前：如果开启了检测活体，则需要分情况进行活体检测
                if (isOpenLiveness()) {
                    boolean passLiveness = false;  //检测活体是否通过结果，其他活体类型视为不通过
                    // Only types 2 (infrared frame) and 0 (RGB frame) can pass. Any other value
                    // leaves passLiveness false, so no recognition is done while liveness is on.
                    switch (getLivenessType()) {
                        case 2:
                            passLiveness = doDoubleLivenessDetect(face.getRect(), infraredVideoData, anaIndex);
                            break;
                        case 0:
                            passLiveness = doRgbLivenessDetect(data, face.getRect(), anaIndex);
                            break;
                    }
                    if (passLiveness) {  //通过活体检测，再进行识别
                        doServiceOneThanNDetect(data, face, anaIndex, quality);
                    } else {
                        Log.i(TAG, "……………… 执行 1：N人脸服务端SDK识别失败，该帧图像无法通过 " + getLivenessTypeName());
                    }
                } else {//1:N识别前：不需要进行活体检测
                    doServiceOneThanNDetect(data, face, anaIndex, quality);
                }
                debugLog("………………LocalDetectRunnable: " + "完成执行服务端SDK 1：N人脸识别");
                isOneThanNThreadBusy = false;
            }
        }
        //通过服务端接口进行1：N人脸识别，识别到用户时通过resultHandler发送DetectResult
        private void doServiceOneThanNDetect(byte[] data,
                                             quavovik.api.enity.YMFace face,
                                             int anaIndex,
                                             int quality) {
            // Checked again because detection may have been stopped during the quality, mask or
            // liveness steps.
            if (isStartDetect()) {//触发了1:N模块
                File file = saveYuvDataToBitmapFile(data);
                // With no saved file, no request is sent and nothing is logged.
                if (file != null) {
                    try {
                        debugLog("*******LocalDetectRunnable: " + "开始执行服务端SDK 1：N人脸识别 POST请求");
                        Response<ImageIdentificationEntity> response =
                                QuavovikInternetApi.imageDetection(YmFaceClient.getInstance().getServiceAppId(),
                                        YmFaceClient.getInstance().getServiceAppSecret(),
                                        file,
                                        YmFaceClient.getInstance().getServiceGroupId(),
                                        YmFaceClient.getInstance().getServiceRecognizeThreshold()).execute();
                        debugLog("%%%%%%%LocalDetectRunnable: " + "完成服务端SDK 1：N人脸识别 POST请求，收到返回结果");
                        if (response.isSuccessful()) {//该请求 isSuccessful() 为true
                            ImageIdentificationEntity results = response.body();
                            if (results != null) {//results 不为空，说明请求返回了实体
                                // Any status other than "ok" is treated as a failed request.
                                if (results.getStatus().equals("ok")) {//请求结果是ok
                                    List<ImageIdentificationEntity.ResultsBean> results1 = results.getResults();
                                    if (results1 != null && results1.size() > 0) {//说明存在人脸
                                        // Each result that has candidates sends its own
                                        // DetectResult. All of them carry the rect, track id and
                                        // head pose of the same local face at anaIndex.
                                        for (ImageIdentificationEntity.ResultsBean resultsBean : results1) {
                                            List<ImageIdentificationEntity.ResultsBean.CandidatesBean> candidates = resultsBean.getCandidates();
                                            if (candidates != null && candidates.size() > 0) {//说明存在识别到的用户
                                                // Only the first candidate of each result is used.
                                                String personId = candidates.get(0).getRegister_person_id();
                                                String name = candidates.get(0).getName();
                                                double confidence = candidates.get(0).getConfidence();
                                                // This is the view's imageData field, not this
                                                // frame's data.
                                                byte[] imageBytes = imageData;
                                                //提取人脸的性别和年龄
                                                float[] genderAndAges = {-1, -1, -1};//默认输出-1值
                                                if (isOutputGenderAndAge()) {
                                                    genderAndAges = faceController.getFaceAttr(data,
                                                            cameraVideoWidth,
                                                            cameraVideoHeight,
                                                            face.getRect(),
                                                            face.getLandmarks(),
                                                            anaIndex,
                                                            faces);
                                                }
                                                DetectResult detectResult =
                                                        new DetectResult(2, true,
                                                                -1, personId, face.getTrackId(),
                                                                (float) confidence, quality, (int) genderAndAges[0], (int) genderAndAges[1], (int) genderAndAges[2],
                                                                face.getHeadpose(), anaIndex,
                                                                isOpenLiveness(),
                                                                getLivenessType(),
                                                                face.getRect(), imageBytes, cameraVideoWidth, cameraVideoHeight);
                                                // The DetectResult is sent to resultHandler as
                                                // message what 1.
                                                resultHandler.sendMessage(resultHandler.obtainMessage(1, detectResult));
                                                Log.e(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") +
                                                        "##服务端### " + " 1：N人脸识别成功： " + " 识别到的用户personId为： " + " " + personId + "  可信度： " + " " + confidence +
                                                        "  人脸质量： " + " " + quality + "  " + getFaceAttrString(genderAndAges));
                                            } else {
                                                Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果成功：  ***探测到人脸,但无法识别出用户***");
                                            }
                                        }
                                    } else {
                                        Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果成功：  ***没有探测到人脸***");
                                    }
                                } else {
                                    Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果失败：  请求结果状态不为ok，状态为：" + results.getStatus());
                                }
                            } else {
                                Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果失败：  返回实体为 null");
                            }
                        } else {//该请求 isSuccessful() 为false
                            Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "@@@@@@@@@ 服务端1：N识别请求结果失败：  isSuccessful() 为 false");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.i(TAG, (isOpenLiveness() ? "@@@@@@@@@通过了" + getLivenessTypeName() + " " : "@@@@@@@@@") + "服务端1：N识别此时已不需要进行请求和解析");
            }
        }
    }
}
