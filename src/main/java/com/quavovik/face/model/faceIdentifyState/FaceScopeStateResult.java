package com.quavovik.face.model.faceIdentifyState;

/**
 * Adds the face rect (left, top, width, height) to the pass flag and reason code of the face scope
 * check.
 */
public class FaceScopeStateResult extends FaceIdentifyStateResult {

    private float left;
    private float top;
    private float width;
    private float height;

    public FaceScopeStateResult(boolean isInState, int stateReasonType, float left, float top, float width, float height) {
        super(isInState, stateReasonType);
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "FaceScopeResult{" +
                "isInState=" + isInState +
                ", stateReasonType=" + stateReasonType +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
