/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls.
 */
package quavovik.api.enity;

/**
 * 一个 trackId 的人脸选优数据：目前最好的一帧、其人脸框与质量，以及已分析的帧数
 */
public class OptimizationData {

    private int trackId;
    /**
     * -1 means no frame is kept yet.
     */
    private long faceQuality = -1;
    private byte[] data;
    private float[] rect;
    private int analizeCount = 0;
    private HintMsg hintMsg;
    private float[] feature;

    public OptimizationData() {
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
     * Copies the frame, so the caller may reuse its buffer.
     */
    public void setData(byte[] data) {
        this.data = data.clone();
    }

    public float[] getRect() {
        return rect;
    }

    public void setRect(float[] rect) {
        this.rect = rect.clone();
    }

    public int getAnalizeCount() {
        return analizeCount;
    }

    public void setAnalizeCount(int analizeCount) {
        this.analizeCount = analizeCount;
    }

    public void setHintMsg(HintMsg hintMsg) {
        this.hintMsg = hintMsg;
    }

    public void setFeature(float[] feature) {
        this.feature = feature;
    }
}
