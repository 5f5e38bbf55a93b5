/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls. In the vendor's SDK the native album search fills these fields.
 */
package quavovik.api.enity;

/**
 * 1:N 检索到的人员：人员ID 及可信度（0-100）
 */
public class YMPerson {

    private int person_id;
    private float confidence;

    public YMPerson() {
    }

    public int getPerson_id() {
        return person_id;
    }

    public float getConfidence() {
        return confidence;
    }
}
