/*
 * Runs detection, quality, occlusion, liveness, feature extraction, identification and
 * registration on raw frame data by delegating to the modules of a YmFaceModuleHelper, obtained in
 * init() from the YmFaceClient singleton. Every operation except convertVideoDataRightAngle first
 * checks canOperate(). Calls made before init() or after destory() therefore return null, false,
 * -10001 or {-1, -1, -1} instead of reaching the helper. When the configured orientation is 90 or
 * 270, most methods exchange width and height before calling the helper, and the helper always
 * receives rotation 0. Registration stores a normal feature and, when it can be extracted, a mask
 * feature for each new face id.
 */
package com.quavovik.controller.faceRecognize;

import android.content.Context;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.YmFaceModuleHelper;
import com.quavovik.face.model.IdentificationResult;

import java.util.Arrays;
import java.util.List;

import quavovik.api.core.RSUtil;
import quavovik.api.enity.YMFace;
import quavovik.api.enity.YMPerson;

public class QuavovikFaceRecognizeController extends AbsFaceRecognizeController {
    //人脸检活 返回状态(0是活体失败，1是活体成功）
    private static final int LIVENESS_DETECT_FAILURE = 0;
    /**
     * Only a result equal to this value makes runLivenessDetect or runLivenessDetectInfrared
     * return true; any other result, including 0, gives false.
     */
    private static final int LIVENESS_DETECT_SUCESS = 1;

    /**
     * Both helper references are null until init() runs. destory() releases the module helper but
     * keeps the references, so canOperate() is what stops later use.
     */
    private YmFaceClient ymFaceClient;
    private YmFaceModuleHelper ymFaceModuleHelper;

    /**
     * Created in init(); supplies the occlusion check used by checkOcclusionMasks.
     */
    private V3QuavovikFaceRecognizeUtils faceRecognizeUtils;

    public QuavovikFaceRecognizeController(Context mContext) {
        super(mContext);
    }

    /**
     * setInit(true) comes last, so canOperate() stays false until the client, the module helper
     * and the occlusion utility all exist.
     */
    @Override
    public void init() {
        this.ymFaceClient = YmFaceClient.getInstance();
        this.ymFaceModuleHelper = YmFaceClient.getInstance().createYmFaceModuleHelper();
        debugLog("init: 初始化ReadsenseFaceRecognizeController 成功");
        faceRecognizeUtils = new V3QuavovikFaceRecognizeUtils();
        setInit(true);
    }

    /**
     * The null check skips the release when init() never ran; setInit(false) then makes every
     * gated method return its failure value.
     */
    @Override
    public void destory() {
        if (ymFaceModuleHelper != null) {
            ymFaceModuleHelper.destory();
        }
        debugLog("init: 注销ReadsenseFaceRecognizeController 成功");
        setInit(false);
    }

    /**
     * With orientation 0 the input array itself is returned. Otherwise RSUtil.convertRightAngle
     * fills a new buffer of the same length, using the configured orientation.
     */
    @Override
    public byte[] convertVideoDataRightAngle(byte[] imageData, int imageWidth, int imageHeight) {
        int currentOrientation = QuavovikFaceConfig.getDetectOration();
        if (currentOrientation != 0) {
            debugLog("convertVideoDataRightAngle: 需要执行视频帧数据提前矫正 ---》 由 "
                    + currentOrientation + "° 矫正为0°视频帧数据");
            byte[] convertData;
            convertData = new byte[imageData.length];
            RSUtil.convertRightAngle(imageData, imageWidth, imageHeight, QuavovikFaceConfig.getDetectOration(), convertData);
            debugLog("runDetectImageData: 执行视频帧数据提前矫正完毕---");
            return convertData;
        }
        return imageData;
    }

    @Override
    public List<YMFace> runFaceDetect(byte[] imageData, int imageWidth, int imageHeight, int imageFormat) {
        if (canOperate()) {
            // At orientation 90 or 270, width and height trade places, so a 640x480 frame is
            // passed as 480x640 and the tracker is told rotation 0; the same swap opens most
            // methods below.
            if (checkNeedExchangeVideoWidthHeight()) {
                debugLog("runFaceDetect: 转换前的宽为： " + imageWidth + " 高为： " + imageHeight);
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
                debugLog("runFaceDetect: 转换后的宽为： " + imageWidth + " 高为： " + imageHeight);
            }

            return ymFaceModuleHelper.getRsTrack().runTrack(imageData, imageWidth, imageHeight, 0);
        }
        // Returns null, not an empty list, when the controller is not initialized.
        return null;
    }

    /**
     * Returns the helper's quality value, or -10001 when the controller is not initialized.
     */
    @Override
    public int getFaceQuality(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            return ymFaceModuleHelper.getRsFaceQuality().getFaceQuality(imageData, imageWidth, imageHeight, 0, faceInfo);
        } else {
            return -10001;
        }
    }

    /**
     * Returns false both when not initialized and when the occlusion module reports anything other
     * than 1, so false alone does not show which case occurred.
     */
    @Override
    public boolean checkOcclusionMasks(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            return faceRecognizeUtils.getOcclusionForFaceRecognize(ymFaceModuleHelper, imageData, imageWidth, imageHeight, faceInfo);
        }
        return false;
    }

    /**
     * Returns null when not initialized, when feature extraction yields null or when no person
     * matches; otherwise it returns the matched person id and confidence.
     */
    @Override
    public IdentificationResult identificationFace(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, boolean hasMask, int imageFormat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            if (hasMask) {
                //佩戴口罩时，需要换算一个口罩算法专用的特征值
                float[] faceFeature = getFaceOcclusionFeature(imageData, imageWidth, imageHeight, faceInfo, imageFormat);
                if (faceFeature != null) {
                    // The extra argument 201 matches the one registerFaceByVideoData uses when it
                    // adds a mask feature to a person.
                    YMPerson personTarget = ymFaceModuleHelper.getRsFaceRecognition().faceIdentification(faceFeature, 201);
                    if (personTarget != null) {
                        return new IdentificationResult(personTarget.getPerson_id(), personTarget.getConfidence());
                    } else {
                        debugLog("identificationFace： 执行该帧图像中人脸的 【戴口罩识别】失败，识别出的YMPerson实例为null");
                    }
                } else {
                    debugLog("identificationFace： 执行人脸识别失败，提取该人脸框的【戴口罩专用】特征值失败，特征值 faceFeature实例为null");
                }
            } else {
                float[] faceFeature = getFaceFeature(imageData, imageWidth, imageHeight, faceInfo, imageFormat);
                if (faceFeature != null) {
                    // Without a mask, the overload without 201 is used, taking the same kind of
                    // feature that personCreate receives in registerFaceByVideoData.
                    YMPerson personTarget = ymFaceModuleHelper.getRsFaceRecognition().faceIdentification(faceFeature);
                    if (personTarget != null) {
                        return new IdentificationResult(personTarget.getPerson_id(), personTarget.getConfidence());
                    } else {
                        debugLog("identificationFace： 执行该帧图像中人脸的 【普通人脸识别】失败，识别出的YMPerson实例为null");
                    }
                } else {
                    debugLog("identificationFace： 执行人脸识别失败，提取该人脸框的【普通】特征值失败，特征值 faceFeature实例为null");
                }
            }
        }
        return null;
    }

    @Override
    public boolean runLivenessDetect(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            // This is the same array reference, not a copy.
            float[] faceInfoLiveness = faceInfo;
            int result = ymFaceModuleHelper.getRsLivenessDetect().runLivenessDetect(imageData, imageWidth, imageHeight, 0, faceInfoLiveness);
            if (result == LIVENESS_DETECT_SUCESS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean runLivenessDetectInfrared(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            float[] faceInfoLiveness = faceInfo;
            // Same flow as runLivenessDetect, but through the helper's infrared liveness module.
            int result = ymFaceModuleHelper.getRsLivenessInfrardDetect().runLivenessDetectInfrared(imageData, imageWidth, imageHeight, 0, faceInfoLiveness);
            if (result == LIVENESS_DETECT_SUCESS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float compareFaceFeatureIdcard(float[] faceFeature, float[] idcardFeature) {
        if (canOperate()) {
            // RSUtil receives the ID card feature first and the face feature second, the reverse
            // of this method's parameter order; -10001.0F comes back when not initialized.
            return RSUtil.compareFaceFeatureIdcard(idcardFeature, faceFeature);
        }
        return -10001.0F;
    }

    /**
     * Returns the new face id, -1031 when no feature can be extracted, -1032 when a duplicate is
     * found, or -10001 when not initialized.
     */
    @Override
    public int registerFace(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat, boolean isCheckRepeat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            // getFaceFeature does not swap, so the feature is taken with the dimensions already
            // exchanged above.
            float[] faceFeature = getFaceFeature(imageData, imageWidth, imageHeight, faceInfo, imageFormat);
            if (faceFeature != null) {
                if (isCheckRepeat) {
                    // 查询 人脸特征值 相似度
                    IdentificationResult repeatResult = checkNeedExchangeVideoWidthHeight()
                            ? identificationFace(imageData, imageHeight, imageWidth, faceInfo, false, imageFormat)
                            : identificationFace(imageData, imageWidth, imageHeight, faceInfo, false, imageFormat);
                    // Registration goes ahead unless a match with a positive id and a confidence
                    // of at least 75 is found. For example, id 5 at 80 returns -1032, while id 5
                    // at 70, an id of 0 or no match at all registers.
                    if (repeatResult == null || (repeatResult != null && repeatResult.getFaceId() <= 0) || (repeatResult != null && repeatResult.getFaceId() > 0 && repeatResult.getConfidence() < 75f)) {
                        return registerFaceByVideoData(imageData, imageWidth, imageHeight, faceInfo, imageFormat, faceFeature);
                    } else {
                        debugLog("registerFace： 执行人脸注册失败，该待注册人脸 已经存在于设备中");
                        return -1032;
                    }
                } else {
                    return registerFaceByVideoData(imageData, imageWidth, imageHeight, faceInfo, imageFormat, faceFeature);
                }
            } else {
                debugLog("registerFace： 执行人脸注册失败，提取该人脸框的特征值失败，特征值 faceFeature实例为null");
                return -1031;
            }
        }
        return -10001;
    }

    /**
     * Creates the person from the normal feature; only when personCreate gives a positive id is a
     * mask feature extracted and added under 201. A missing mask feature is only logged, and the
     * id from personCreate is returned as is, even when not positive.
     */
    private int registerFaceByVideoData(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat, float[] faceFeature) {
        int faceId = ymFaceModuleHelper.getRsFaceRecognition().personCreate(faceFeature);
        if (faceId > 0) {
            float[] faceFeatureForOcclusion = getFaceOcclusionFeature(imageData, imageWidth, imageHeight, faceInfo, imageFormat);
            if (faceFeatureForOcclusion != null) {
                debugLog("registerFaceByVideoData： 为该人脸图像添加 戴口罩识别专用人脸特征结果： "
                        + ymFaceModuleHelper.getRsFaceRecognition().personAddFace(faceId, faceFeatureForOcclusion, 201));
            } else {
                debugLog("registerFaceByVideoData :  尝试提取该人脸图像中的戴口罩识别专用人脸特征 失败（不影响正常注册与识别），特征值为null");
            }
        }
        return faceId;
    }

    /**
     * Unlike most methods here, this one does not exchange width and height, so callers pass them
     * in the order the helper should use.
     */
    @Override
    public float[] getFaceFeature(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            return ymFaceModuleHelper.getRsDeepFace().getDeepFaceFeature(imageData, imageWidth, imageHeight, 0, faceInfo);
        }
        return null;
    }

    @Override
    public float[] getFaceOcclusionFeature(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            return ymFaceModuleHelper.getRsDeepFace().getDeepFaceOcclusionFeature(imageData, imageWidth, imageHeight, 0, faceInfo);
        }
        return null;
    }

    /**
     * Unlike getFaceFeature, this method swaps width and height itself at 90 or 270 before calling
     * getDeepFaceFeatureIdcard.
     */
    @Override
    public float[] getFaceFeatureByIdCard(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, int imageFormat) {
        if (canOperate()) {
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            return ymFaceModuleHelper.getRsDeepFace().getDeepFaceFeatureIdcard(imageData, imageWidth, imageHeight, 0, faceInfo);
        }
        return null;
    }

    @Override
    public float[] getFaceAttr(byte[] imageData, int imageWidth, int imageHeight, float[] faceInfo, float[] area, int imageFormat, Object parameters) {
        if (canOperate()) {
            // 人脸属性
            float[] faceAttrValue = null;
            if (checkNeedExchangeVideoWidthHeight()) {
                int temp = imageWidth;
                imageWidth = imageHeight;
                imageHeight = temp;
            }
            faceAttrValue = ymFaceModuleHelper.getRsFaceAttr().runFaceAttr(imageData, imageWidth, imageHeight, 0, faceInfo, area);
            // A null result or one with fewer than three values is replaced by {-1, -1, -1}, the
            // same array returned when not initialized, so callers always get at least three
            // entries.
            if (faceAttrValue != null && faceAttrValue.length >= 3) {
                return faceAttrValue;
            } else {
                debugLog("getFaceAttr： 执行获取人脸属性失败，获取到的人脸float数组 为null 或 数组长度小于3:  " + Arrays.toString(faceAttrValue));
                return new float[]{-1, -1, -1};
            }
        }
        return new float[]{-1, -1, -1};
    }

    /**
     * Rests only on the flag set by init() and cleared by destory(); each refusal is logged.
     */
    @Override
    protected boolean canOperate() {
        if (isInit()) {
            return true;
        }
        debugLog("QuavovikFaceController 执行异常，请先执行 init() 初始化后再执行方法调用 ");
        return false;
    }

    /**
     * 检查 是否需要交换视频宽高
     */
    private boolean checkNeedExchangeVideoWidthHeight() {
        // True only for 90 and 270; at 0, 180 or any other value the dimensions are kept, since a
        // half turn leaves width and height in place.
        if (QuavovikFaceConfig.getDetectOration() == 90
                || QuavovikFaceConfig.getDetectOration() == 270) {
            return true;
        } else {
            return false;
        }
    }

}
