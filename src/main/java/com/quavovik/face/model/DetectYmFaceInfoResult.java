/*
 * Reports every face found in one frame, without identification data, together with the frame
 * bytes and size. faceCount and maxFaceIndex are stored as passed rather than computed from the
 * list, and the class checks neither. A producer therefore has to keep faceCount equal to the list
 * size and maxFaceIndex within range. With no faces, maxFaceIndex has no valid list position to
 * point to.
 */
package com.quavovik.face.model;

import java.util.List;

/**
 * 画面上の全ての顔の情報の検出結果
 */
public class DetectYmFaceInfoResult {

//    "現在のフレームの中のすべての顔の情報"
    private List< YmFaceInfo> ymFaceInfoList;
//    "現在のフレームに検出された顔の数"
    private int faceCount;
//    "最大の顔のymFaceInfoListでの位置"
    private int maxFaceIndex;
//    "今回の処理で検出された画像データ"
    private byte[] imageData;
//    "画像の幅"
    private int imageWidth;
//    "画像の高さ"
    private int imageHeight;

    public DetectYmFaceInfoResult(List<YmFaceInfo> ymFaceInfoList, int faceCount, int maxFaceIndex,
                                  byte[] imageData, int imageWidth, int imageHeight) {
        this.ymFaceInfoList = ymFaceInfoList;
        this.faceCount = faceCount;
        this.maxFaceIndex = maxFaceIndex;
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this result
     * and can put it out of step with faceCount.
     */
    public List<YmFaceInfo> getYmFaceInfoList() {
        return ymFaceInfoList;
    }

    public void setYmFaceInfoList(List<YmFaceInfo> ymFaceInfoList) {
        this.ymFaceInfoList = ymFaceInfoList;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public int getMaxFaceIndex() {
        return maxFaceIndex;
    }

    public void setMaxFaceIndex(int maxFaceIndex) {
        this.maxFaceIndex = maxFaceIndex;
    }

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

    @Override
    public String toString() {
        // Logs the list size instead of each YmFaceInfo, and the image length instead of its
        // bytes, with placeholder text for a null list or array, so printing stays short and does
        // not fail on null.
        return "DetectYmFaceInfoResult{" +
                "ymFaceInfoList 数量=" + (ymFaceInfoList != null ? ymFaceInfoList.size() : "ymFaceInfoList为null") +
                ", faceCount=" + faceCount +
                ", maxFaceIndex=" + maxFaceIndex +
                ", imageData数据长度=" + (imageData != null ? imageData.length : "data为null") +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
