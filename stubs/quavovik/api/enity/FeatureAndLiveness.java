/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls.
 */
package quavovik.api.enity;

/**
 * 人脸特征值（512）与活体信息（2）
 */
public class FeatureAndLiveness {

    private final float[] feature;
    private final float[] livenessInfo;

    public FeatureAndLiveness(float[] feature, float[] livenessInfo) {
        this.feature = feature;
        this.livenessInfo = livenessInfo;
    }
}
