/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls. It is the public face of the album module RSFaceRecognitionImp.
 */
package quavovik.api.core;

import java.util.List;

import quavovik.api.enity.YMPerson;

/**
 * 人脸底库：创建/删除人员、添加人脸特征、1:N 检索。阈值 200 为普通特征，201 为戴口罩特征
 */
public class RSFaceRecognition {
    private static final String TAG = RSFaceRecognition.class.getSimpleName();

    private final RSFaceRecognitionImp imp;

    public RSFaceRecognition(RSLicense license, String dbPath) {
        imp = RSFaceRecognitionImp.getInstance(license, dbPath);
    }

    public void init() {
        imp.init(TAG);
    }

    public void unInit() {
        imp.unInit();
    }

    public int personCreate(float[] feature) {
        return imp.personCreate(feature);
    }

    public int personCreateWithName(float[] feature, String name) {
        return imp.personCreateWithName(feature, 200, name);
    }

    public int personAddFace(int personId, float[] feature, int threshold) {
        return imp.personAddFace(personId, feature, threshold);
    }

    public YMPerson faceIdentification(float[] feature) {
        return imp.faceIdentification(feature);
    }

    public YMPerson faceIdentification(float[] feature, int threshold) {
        return imp.faceIdentification(feature, threshold);
    }

    public int personDelete(int personId) {
        return imp.personDelete(personId);
    }

    public void resetAlbum() {
        imp.resetAlbum();
    }

    public List<Integer> getEnrolledPersonIds() {
        return imp.getEnrolledPersonIds();
    }

    public int getAlbumSize() {
        return imp.getAlbumSize();
    }
}
