package com.quavovik.controller.faceRecognize.abs;

import com.quavovik.face.model.IdentificationResult;

import java.util.List;

import quavovik.api.enity.YMFace;

/**
 * Frame methods take raw image bytes with their width, height and usually a format code. The masks
 * argument of registerFace and identificationFace takes NO_OCCLUSION_MASKS (0) or
 * HAVE_OCCLUSION_MASKS (1), so occluded and unoccluded faces are handled separately. The boolean
 * isIdcard marks features taken from an ID card photo, which are compared through
 * compareFaceFeatureIdcard.
 */
public interface FaceRecognizeControllerInterface {
    /**
     * 没有遮罩
     */
    int NO_OCCLUSION_MASKS = 0;
    /**
     * 有遮罩\遮挡
     */
    int HAVE_OCCLUSION_MASKS = 1;
    /**
     * 是否有遮罩
     */
    boolean checkOcclusionMasks(byte[] yuv, int width, int height, float[] landmarks, int format);


    /**
     * 人脸属性检测
     * @param frame 图像数据
     * @param width 图像宽度
     * @param height 图像高度
     * @param landmarks 人脸关键点
     * @param attr 人脸属性
     * @param result 输出结果
     */
    float[] getFaceAttr(byte[] frame, int width, int height, float[] landmarks, float[] result, int format, Object attr);

    /**
     * 获取人脸特征值
     */
    float[] getFaceFeature(byte[] yuv, int width, int height, float[] landmarks, int format);
    /**
     * 获取有遮挡的人脸特征值
     */
    float[] getFaceOcclusionFeature(byte[] yuv, int width, int height, float[] landmarks, int format);

    /**
     * 注册人脸
     *
     * @param masks 0 无遮挡; 1 有遮挡
     */
    int registerFace(byte[] yuv, int width, int height, float[] features, int masks, boolean isIdcard);

    /**
     * 人脸识别
     */
    IdentificationResult identificationFace(byte[] yuv, int width, int height, float[] isFulls, boolean isIdcard, int masks);

    /**
     * 红外活体检测
     *
     * @return true 为活体
     */
    boolean runLivenessDetectInfrared(byte[] yuvData, int widthY, int heightY, float[] landmarks, int format);


    /**
     * 将视频数据的yuv数据进行角度校正
     *
     * @return 视频的yuv数据
     */
    byte[] convertVideoDataRightAngle(byte[] yuv, int width, int height);

    /**
     * 人脸检测
     */
    List<YMFace> runFaceDetect(byte[] yuv, int width, int height, int format);

    /**
     * RGB可见光活体检测
     *
     * @param yuv 转正后的yuv数据
     */
    boolean runLivenessDetect(byte[] yuv, int yuvW, int yuvH, float[] landmarks, int format);
    /**
     * 获取人脸质量
     */
    int getFaceQuality(byte[] yuv, int width, int height, float[] landmarks, int logMask);
    /**
     * 获取身份证照人脸特征值
     */
    float[] getFaceFeatureByIdCard(byte[] dataTmp, int width, int height, float[] ptsTmp, int logMask);

    /**
     * 身份证照 对比 现场人脸照
     */
    float compareFaceFeatureIdcard(float[] currFaceFeat, float[] idCardFaceFeat);
}
