/*
 * An immutable holder for one captured frame; the byte array is kept by reference, and width and
 * height are needed to read it because the array carries no dimensions.
 */
package com.quavovik.face.model;

/**
 * 从预览画面中取得的一帧视频数据及其宽高
 */
public class TakePhotoResult {

    private final byte[] data;
    private final int width;
    private final int height;

    public TakePhotoResult(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
