/*
 * Holds the tracking ID, face box and head-pose angles of one face in a frame, as listed by
 * DetectYmFaceInfoResult. Both arrays are kept by reference, and nothing checks their lengths.
 */
package com.quavovik.face.model;

import java.util.Arrays;

/**
 * 単一の顔の情報
 */
public class YmFaceInfo {

//        "顔トラッキングID"
    private int trackId;
//        "顔の矩形座標、画像の回転に基づいており、画像と一致しない可能性があります"
    private float[] rect;
//        "頭の姿勢角、値が小さいほど顔が正面に近い"
    private float[] headpose;

    public YmFaceInfo(int trackId, float[] rect, float[] headpose) {
        this.trackId = trackId;
        this.rect = rect;
        this.headpose = headpose;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public float[] getRect() {
        return rect;
    }

    public void setRect(float[] rect) {
        this.rect = rect;
    }

    public float[] getHeadpose() {
        return headpose;
    }

    public void setHeadpose(float[] headpose) {
        this.headpose = headpose;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the box and pose values, or null for a missing array.
        return "YmFaceInfo{" +
                "trackId=" + trackId +
                ", rect人脸框坐标=" + Arrays.toString(rect) +
                ", headpose=" + Arrays.toString(headpose) +
                '}';
    }
}
