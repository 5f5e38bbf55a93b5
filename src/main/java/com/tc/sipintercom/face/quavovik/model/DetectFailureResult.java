/*
 * Holds the result of a failed detection: a boolean flag, the byte data of one face frame, and
 * that frame's width and height. All four are set by the constructor and exposed through plain
 * getters and setters. toString prints the array's length, or a note when it is null, instead of
 * its bytes.
 */
package com.tc.sipintercom.face.quavovik.model;

public class DetectFailureResult {

    /**
     * 活体检测异常，是否在一开始就进行了一次人脸检测
     */
    private boolean isOnceDetectFace;

    /**
     * 最清晰的人脸图片数据
     */
    private byte[] bestDetectFaceVideoData;

    /**
     * Width and height describe the frame in bestDetectFaceVideoData; nothing here checks them
     * against the array's length.
     */
    private int imageWidth;

    private int imageHeight;

    public DetectFailureResult(boolean isOnceDetectFace, byte[] bestDetectFaceVideoData, int imageWidth, int imageHeight) {
        this.isOnceDetectFace = isOnceDetectFace;
        // The caller's array is stored by reference, so later writes to it show through this
        // object.
        this.bestDetectFaceVideoData = bestDetectFaceVideoData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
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

    @Override
    public String toString() {
        return "DetectFailureResult{" +
                "isOnceDetectFace=" + isOnceDetectFace +
                ", bestDetectFaceVideoData数据长度=" + (bestDetectFaceVideoData != null ? bestDetectFaceVideoData.length : "data为null") +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
