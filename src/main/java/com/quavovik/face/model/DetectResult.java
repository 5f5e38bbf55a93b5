/*
 * Describes one face from a successful detection pass: where the result came from, whether
 * identification matched a local face ID or a service-side person ID, tracking and quality scores,
 * estimated gender and age, head pose, the face box, liveness settings and the frame it was taken
 * from. The constructor takes all eighteen values in field order and stores them as given, with no
 * checks, and setters let a consumer overwrite any of them afterwards. Arrays are held by
 * reference, so changing the array returned by getRect, getHeadpose or getImageData changes this
 * object too. MultiDetectResult groups several of these per frame.
 */
package com.quavovik.face.model;

import java.util.Arrays;

/**
 * 検出成功のコールバック結果
 */
public class DetectResult {

    /**
     * Values 0 to 3 for detectType. Nothing in this class restricts the field to them, and the
     * numbering does not match DetectFailureResult, where the service source is 1 instead of 2.
     */
    public static final int DETECT_TYPE_LOCAL = 0;
    public static final int DETECT_TYPE_LOCAL_MULTI_FACE = 1;
    public static final int DETECT_TYPE_SERVICE = 2;
    public static final int DETECT_TYPE_ID_CARD_FACE_MATCH = 3;

//     "この検出結果のソース、ローカルモードは0、localMultiは1、サーバーは2、IDカードのデュアルモードは3"
    private int detectType;
//        "この検出結果が認識に成功したかどうか、カスタマイズサーバーの認識に成功するか、ローカルライブラリの認識に成功すると、trueが返されます"
    private boolean isIdentifySucess;
//        "ローカル顔ライブラリの人の顔ID、認識成功時にのみ意味があります"
    private int faceId;
//  "サーバー側の人のID、認識成功時にのみ有効です"
    private String servicePersonId;
//        "この人の顔トラッキングのID"
    private int trackId;
//        "この人の顔の認識の信頼度"
    private float confidence;
//        "現在の顔の品質、値が大きいほど品質が高い"
    private int faceQuality;
//        "性別"
    private int genderType;
//        "性別の信頼度"
    private int genderConfidence;
//        "年齢"
    private int age;
//        "頭の姿勢角、値が小さいほど顔が正面に近い"
    private float[] headpose;
//        "現在の顔の画像内のインデックス、0から始まります"
    private int faceIndex;
//        "生体検出が開いているかどうか、trueは開いている、falseは閉じていることを意味します"
    private boolean isOpenLiveness;
//        "生体検出の種類、生体検出が開かれていない場合は0"
    private int openLivenessType;
//        "現在の顔の矩形座標、画像の回転に基づいており、画像と一致しない可能性があります"
    private float[] rect;
    //        "検出された画像データ"
    private byte[] imageData;
    //        "画像の幅"
    private int imageWidth;
    //        "画像の高さ"
    private int imageHeight;

    /**
     * Both identification ids are stored whatever isIdentifySucess says, and the constructor does
     * not tie them together, so a reader must check that flag before using faceId or
     * servicePersonId.
     */
    public DetectResult(int detectType, boolean isIdentifySucess, int faceId, String servicePersonId,
                        int trackId, float confidence, int faceQuality, int genderType, int genderConfidence,
                        int age, float[] headpose, int faceIndex, boolean isOpenLiveness, int openLivenessType, float[] rect,
                        byte[] imageData, int imageWidth, int imageHeight) {
        this.detectType = detectType;
        this.isIdentifySucess = isIdentifySucess;
        this.faceId = faceId;
        this.servicePersonId = servicePersonId;
        this.trackId = trackId;
        this.confidence = confidence;
        this.faceQuality = faceQuality;
        this.genderType = genderType;
        this.genderConfidence = genderConfidence;
        this.age = age;
        this.headpose = headpose;
        this.faceIndex = faceIndex;
        this.isOpenLiveness = isOpenLiveness;
        this.openLivenessType = openLivenessType;
        this.rect = rect;
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getDetectType() {
        return detectType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getServicePersonId() {
        return servicePersonId;
    }

    public void setServicePersonId(String servicePersonId) {
        this.servicePersonId = servicePersonId;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    /**
     * Hands back the same buffer that was passed in. The result carries no pixel format, only
     * width and height, so the layout of these bytes is set by whoever built the result.
     */
    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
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

    public boolean isIdentifySucess() {
        return isIdentifySucess;
    }

    public void setIdentifySucess(boolean identifySucess) {
        isIdentifySucess = identifySucess;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public int getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(int faceQuality) {
        this.faceQuality = faceQuality;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public boolean isOpenLiveness() {
        return isOpenLiveness;
    }

    public void setOpenLiveness(boolean openLiveness) {
        isOpenLiveness = openLiveness;
    }

    public int getOpenLivenessType() {
        return openLivenessType;
    }

    public void setOpenLivenessType(int openLivenessType) {
        this.openLivenessType = openLivenessType;
    }

    /**
     * Returns the live array, not a copy. The coordinates follow the rotated image, so they may
     * not line up with the frame held in imageData.
     */
    public float[] getRect() {
        return rect;
    }

    public void setRect(float[] rect) {
        this.rect = rect;
    }

    public int getGenderType() {
        return genderType;
    }

    public void setGenderType(int genderType) {
        this.genderType = genderType;
    }

    public int getGenderConfidence() {
        return genderConfidence;
    }

    public void setGenderConfidence(int genderConfidence) {
        this.genderConfidence = genderConfidence;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Returns the stored array itself, so writes through it change this result.
     */
    public float[] getHeadpose() {
        return headpose;
    }

    public void setHeadpose(float[] headpose) {
        this.headpose = headpose;
    }

    @Override
    public String toString() {
        // Arrays are rendered with Arrays.toString, which prints null for a missing rect or
        // headpose. imageData is reduced to its length, or a placeholder text when null, which
        // keeps the pixel bytes out of log output.
        return "DetectResult{" +
                "detectType=" + detectType +
                ", isIdentifySucess=" + isIdentifySucess +
                ", faceId=" + faceId +
                ", servicePersonId='" + servicePersonId + '\'' +
                ", trackId=" + trackId +
                ", confidence=" + confidence +
                ", faceQuality=" + faceQuality +
                ", genderType=" + genderType +
                ", genderConfidence=" + genderConfidence +
                ", age=" + age +
                ", headpose=" + Arrays.toString(headpose) +
                ", faceIndex=" + faceIndex +
                ", isOpenLiveness=" + isOpenLiveness +
                ", openLivenessType=" + openLivenessType +
                ", rect人脸框坐标=" + Arrays.toString(rect) +
                ", imageData数据长度=" + (imageData != null ? imageData.length : "data为null") +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
