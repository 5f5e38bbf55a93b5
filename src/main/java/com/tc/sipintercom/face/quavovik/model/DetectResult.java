/*
 * Holds one successful detection: an int detectType, an int faceId, a String servicePersonId, and
 * image bytes with their width and height. It is a plain mutable holder whose fields are set by
 * the constructor and read or replaced through getters and setters.
 */
package com.tc.sipintercom.face.quavovik.model;

public class DetectResult {

    /**
     * These are the two intended detectType values; neither the constructor nor setDetectType
     * checks that a given int is one of them.
     */
    public static final int DETECT_TYPE_LOCAL = 0;
    public static final int DETECT_TYPE_SERVICE = 1;

    private int detectType;

    private int faceId;

    private String servicePersonId;

    private byte[] imageData;

    private int imageWidth;

    private int imageHeight;

    public DetectResult(int detectType, int faceId, String servicePersonId, byte[] imageData, int imageWidth, int imageHeight) {
        this.detectType = detectType;
        this.faceId = faceId;
        this.servicePersonId = servicePersonId;
        // The image array is kept by reference, not copied, so the caller and this object share
        // it.
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getDetectType() {
        return detectType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getServicePersonId() {
        return servicePersonId;
    }

    public void setServicePersonId(String servicePersonId) {
        this.servicePersonId = servicePersonId;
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
        // imageData must be non-null before this is called because its length is read directly, so
        // a null array makes toString throw NullPointerException; faceId is printed inside quotes
        // even though it is an int.
        return "DetectResult{" +
                "detectType=" + detectType +
                ", faceId='" + faceId + '\'' +
                ", servicePersonId='" + servicePersonId + '\'' +
                ", imageData数据长度=" + imageData.length +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
