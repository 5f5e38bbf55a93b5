/*
 * Immutable holder for one frame's bytes with its width and height. The array is stored as given,
 * not copied.
 */
package com.quavovik.utils.camera.entity;

/**
 * 摄像头拍照结果：一帧预览数据及其宽高
 */
public class TcTakePhotoResult {

    private final byte[] data;
    private final int width;
    private final int height;

    public TcTakePhotoResult(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
