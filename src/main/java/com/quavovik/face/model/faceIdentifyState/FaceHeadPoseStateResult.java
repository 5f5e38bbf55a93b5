package com.quavovik.face.model.faceIdentifyState;

/**
 * Adds the measured head pose angles to the pass flag and reason code (head pose codes 0-6).
 */
public class FaceHeadPoseStateResult extends FaceIdentifyStateResult {

    private float roll;
    private float pitch;
    private float yaw;

    public FaceHeadPoseStateResult(boolean isInState, int stateReasonType, float roll, float pitch, float yaw) {
        super(isInState, stateReasonType);
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    @Override
    public String toString() {
        return "FaceHeadPoseResult{" +
                "isInState=" + isInState +
                ", stateReasonType=" + stateReasonType +
                ", roll=" + roll +
                ", pitch=" + pitch +
                ", yaw=" + yaw +
                '}';
    }
}
