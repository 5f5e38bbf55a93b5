/*
 * Carries the outcome of a face detection that ended without success: which path produced it,
 * whether a face or a passing liveness check was ever seen, and the best captured frame with its
 * pixel size. Values go in once through the constructor and can be changed later by setters.
 * Nothing is validated or derived. The frame array is kept by reference, so the caller and any
 * reader share one buffer.
 */
package com.quavovik.face.model;

/**
 * 検出失敗時の結果
 */
public class DetectFailureResult {

    /**
     * These source codes number local 0, service 1 and ID-card match 2. That differs from
     * DetectResult, where 1 means local multi-face and the service is 2, so compare detectType
     * only against this class's constants; nothing here restricts the field to these values.
     */
    public static final int DETECT_TYPE_LOCAL = 0;
    public static final int DETECT_TYPE_SERVICE = 1;
    public static final int DETECT_TYPE_ID_CARD_FACE_MATCH = 2;

//    "検出されたソース、ローカルは0、サーバーは1、IDカードのデュアルモードは2"
    private int detectType;
//    "一度でも顔が検出されたかどうか、trueは顔が検出されたことを意味します"
    private boolean isOnceDetectFace;
//    "最良の顔検出画像データ"
    private byte[] bestDetectFaceVideoData;
//    "一度でも生体検出が成功したかどうか"
    private boolean isOnceFaceLivenessSuccess;
//    "画像の幅"
    private int imageWidth;
//    "画像の高さ"
    private int imageHeight;

    public DetectFailureResult(int detectType, boolean isOnceDetectFace,
                               byte[] bestDetectFaceVideoData, boolean isOnceFaceLivenessSuccess,
                               int imageWidth, int imageHeight) {
        this.detectType = detectType;
        this.isOnceDetectFace = isOnceDetectFace;
        this.bestDetectFaceVideoData = bestDetectFaceVideoData;
        this.isOnceFaceLivenessSuccess = isOnceFaceLivenessSuccess;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getDetectType() {
        return detectType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public boolean isOnceDetectFace() {
        return isOnceDetectFace;
    }

    public void setOnceDetectFace(boolean onceDetectFace) {
        isOnceDetectFace = onceDetectFace;
    }

    public byte[] getBestDetectFaceVideoData() {
        return bestDetectFaceVideoData;
    }

    public void setBestDetectFaceVideoData(byte[] bestDetectFaceVideoData) {
        this.bestDetectFaceVideoData = bestDetectFaceVideoData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isOnceFaceLivenessSuccess() {
        return isOnceFaceLivenessSuccess;
    }

    public void setOnceFaceLivenessSuccess(boolean onceFaceLivenessSuccess) {
        isOnceFaceLivenessSuccess = onceFaceLivenessSuccess;
    }

    @Override
    public String toString() {
        // Prints the frame's byte length rather than its contents, and a placeholder text when the
        // array is null, so logging never dumps the image or throws on a missing frame.
        return "DetectFailureResult{" +
                "detectType=" + detectType +
                "isOnceDetectFace=" + isOnceDetectFace +
                "isOnceFaceLivenessSuccess=" + isOnceFaceLivenessSuccess +
                ", bestDetectFaceVideoData数据长度=" + (bestDetectFaceVideoData != null ?
                bestDetectFaceVideoData.length : "data为null") +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
