/*
 * Bundles the per-face DetectResult entries produced for one frame with that frame's bytes and
 * size. resultCount and haveResultSucess are stored as given, not derived: the class never counts
 * the list or scans it for an entry whose isIdentifySucess is true. The producer has to keep them
 * consistent; for example, three entries with one matched face give resultCount 3 and
 * haveResultSucess true.
 */
package com.quavovik.face.model;

import java.util.List;

/**
 * 複数の顔の検出結果
 */
public class MultiDetectResult {

//        "この検出の認識結果リスト"
    private List<DetectResult> detectResultList;
//        "結果の数"
    private int resultCount;
//       "少なくとも1つの顔の認識に成功したかどうか"
    private boolean haveResultSucess;
//        "今回の処理で検出された画像データ"
    private byte[] imageData;
//        "画像の幅"
    private int imageWidth;
//        "画像の高さ"
    private int imageHeight;

    public MultiDetectResult(List<DetectResult> detectResultList, int resultCount,boolean haveResultSucess,
                             byte[] imageData, int imageWidth, int imageHeight) {
        this.detectResultList = detectResultList;
        this.resultCount = resultCount;
        this.haveResultSucess=haveResultSucess;
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * The list is returned by reference, and changing it through this getter does not update
     * resultCount or haveResultSucess.
     */
    public List<DetectResult> getDetectResultList() {
        return detectResultList;
    }

    public void setDetectResultList(List<DetectResult> detectResultList) {
        this.detectResultList = detectResultList;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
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

    public boolean isHaveResultSucess() {
        return haveResultSucess;
    }

    public void setHaveResultSucess(boolean haveResultSucess) {
        this.haveResultSucess = haveResultSucess;
    }

    @Override
    public String toString() {
        // Prints only the entry count and the image length, each replaced by placeholder text when
        // null, so the details of each DetectResult need their own toString.
        return "MultiDetectResult{" +
                "detectResultList 数量=" + (detectResultList != null ? detectResultList.size() :
                "detectResultList为null") +
                ", resultCount=" + resultCount +
                ", haveResultSucess=" + haveResultSucess +
                ", imageData数据长度=" + (imageData != null ? imageData.length : "data为null") +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
