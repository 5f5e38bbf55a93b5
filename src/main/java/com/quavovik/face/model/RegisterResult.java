/*
 * An immutable holder returned for a successful registration. The frame array is stored as passed,
 * not copied, so later writes into that array change what getImageData returns. Width and height
 * are kept because the raw bytes carry no size of their own.
 */
package com.quavovik.face.model;

/**
 * 人脸注册结果：注册得到的人员ID，以及注册所用的视频帧数据和宽高
 */
public class RegisterResult {

    private final int registerFaceID;
    private final byte[] imageData;
    private final int imageWidth;
    private final int imageHeight;

    public RegisterResult(int registerFaceID, byte[] imageData, int imageWidth, int imageHeight) {
        this.registerFaceID = registerFaceID;
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getRegisterFaceID() {
        return registerFaceID;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
