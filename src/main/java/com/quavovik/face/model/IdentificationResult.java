/*
 * An immutable holder for a 1:N match; the class itself checks neither the confidence range nor
 * the 75 threshold.
 */
package com.quavovik.face.model;

/**
 * 本地 1:N 人脸识别结果：底库中最接近的人员ID及其可信度（0-100，75 及以上为识别成功）
 */
public class IdentificationResult {

    private final int faceId;
    private final float confidence;

    public IdentificationResult(int faceId, float confidence) {
        this.faceId = faceId;
        this.confidence = confidence;
    }

    public int getFaceId() {
        return faceId;
    }

    public float getConfidence() {
        return confidence;
    }
}
