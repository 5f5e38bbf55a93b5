/*
 * Carries the outcome of a face size check: the inherited pass flag and reason code, plus the
 * measured size that was checked, so callers can report or log it.
 */
package com.quavovik.face.model.faceIdentifyState;

public class FaceAreaStateResult extends FaceIdentifyStateResult {

    private float faceSize;

    public FaceAreaStateResult(boolean isInState, int stateReasonType, float faceSize) {
        super(isInState, stateReasonType);
        // Stored as given; no range check is made.
        this.faceSize = faceSize;
    }

    public float getFaceSize() {
        return faceSize;
    }

    public void setFaceSize(float faceSize) {
        this.faceSize = faceSize;
    }

    @Override
    public String toString() {
        return "FaceAreaResult{" +
                "isInState=" + isInState +
                ", stateReasonType=" + stateReasonType +
                ", faceSize=" + faceSize +
                '}';
    }
}
