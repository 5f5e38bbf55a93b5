/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls. In the vendor's SDK the native detector fills these fields.
 */
package quavovik.api.enity;

import java.io.Serializable;

/**
 * 一张检测到的人脸：rect 为 {x, y, w, h}，headpose 为 3 个角度，landmarks 为关键点坐标 {x0, y0, x1, y1, ...}
 */
public class YMFace implements Serializable {

    private float[] rect = new float[4];
    private float[] landmarks;
    private float[] headpose = new float[3];
    private int trackId;
    private int faceQuality;
    private int gender = -1;
    private int genderConfidence = -1;
    private int age = -1;
    private String customStr;

    public YMFace() {
    }

    public float[] getRect() {
        return rect;
    }

    public float[] getLandmarks() {
        return landmarks;
    }

    public float[] getHeadpose() {
        return headpose;
    }

    public int getTrackId() {
        return trackId;
    }

    public int getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(int faceQuality) {
        this.faceQuality = faceQuality;
    }

    public int getGender() {
        return gender;
    }

    public int getGenderConfidence() {
        return genderConfidence;
    }

    public int getAge() {
        return age;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }
}
