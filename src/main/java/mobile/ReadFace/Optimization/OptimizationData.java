/*
 * Holds the selection state for one tracked face: how many frames were analysed, the best quality
 * seen, that frame's image bytes and face rectangle, the current hint and, once extracted, the
 * feature vector. The tracker keeps one record per track ID, updates it frame by frame and hands
 * it out inside TraceOptimizationMsg.
 */
package mobile.ReadFace.Optimization;

import java.util.Arrays;

public class OptimizationData {
    private int trackId;
    /**
     * -1 marks that no frame has passed the filters yet; the tracker replaces the stored frame
     * when it sees -1 or a strictly higher quality.
     */
    private long faceQuality = -1;
    private byte[] data;
    private float[] rect;
    /**
     * Counts every frame analysed for the track, including frames the filters rejected.
     */
    private int analizeCount = 0;
    private HintMsg hintMsg;//提示消息
    private int maxIndex;//人脸数组中的最大索引
    //人脸特征值
    private float[] feature;

    public OptimizationData() {
    }

    /**
     * Copies data and rect, so later reuse of the caller's buffers does not change this record; a
     * null array throws NullPointerException here.
     */
    public OptimizationData(int trackId, long faceQuality, byte[] data, float[] rect, int analizeCount, HintMsg hintMsg, int maxIndex) {
        this.trackId = trackId;
        this.faceQuality = faceQuality;
        this.data = new byte[data.length];
        this.rect = new float[rect.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        System.arraycopy(rect, 0, this.rect, 0, rect.length);
        this.analizeCount = analizeCount;
        this.hintMsg = hintMsg;
        this.maxIndex = maxIndex;
    }

    /**
     * Unlike the constructor above, stores the given arrays and feature by reference without
     * copying them.
     */
    public OptimizationData(int trackId, long faceQuality, byte[] data, float[] rect, int analizeCount, HintMsg hintMsg, int maxIndex, float[] feature) {
        this.trackId = trackId;
        this.faceQuality = faceQuality;
        this.data = data;
        this.rect = rect;
        this.analizeCount = analizeCount;
        this.hintMsg = hintMsg;
        this.maxIndex = maxIndex;
        this.feature = feature;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public long getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(long faceQuality) {
        this.faceQuality = faceQuality;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Copies the frame so the caller's camera buffer can be reused; getData returns this internal
     * copy, not a fresh one.
     */
    public void setData(byte[] data) {
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    public float[] getRect() {
        return rect;
    }

    public void setRect(float[] rect) {
        this.rect = new float[rect.length];
        System.arraycopy(rect, 0, this.rect, 0, rect.length);
    }

    public int getAnalizeCount() {
        return analizeCount;
    }

    public void setAnalizeCount(int analizeCount) {
        this.analizeCount = analizeCount;
    }

    public HintMsg getHintMsg() {
        return hintMsg;
    }

    public void setHintMsg(HintMsg hintMsg) {
        this.hintMsg = hintMsg;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public float[] getFeature() {
        return feature;
    }

    public void setFeature(float[] feature) {
        this.feature = feature;
    }

    @Override
    public String toString() {
        // Prints every byte of data, so the string grows with the frame size.
        return "OptimizationData{" +
                "trackId=" + trackId +
                ", faceQuality=" + faceQuality +
                ", data=" + Arrays.toString(data) +
                ", rect=" + Arrays.toString(rect) +
                ", analizeCount=" + analizeCount +
                ", hintMsg=" + hintMsg +
                ", maxIndex=" + maxIndex +
                ", feature=" + Arrays.toString(feature) +
                '}';
    }
}
