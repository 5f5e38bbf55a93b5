/*
 * Base result of one face state check, pairing a pass flag with an integer reason code whose
 * meaning is set by the limit class that builds it; subclasses add the measured values.
 */
package com.quavovik.face.model.faceIdentifyState;

public class FaceIdentifyStateResult {

    /**
     * Public and also reachable through the accessors below; both paths change the same field.
     */
    public boolean isInState;
    public int stateReasonType;

    public FaceIdentifyStateResult(boolean isInState, int stateReasonType) {
        this.isInState = isInState;
        this.stateReasonType = stateReasonType;
    }

    public boolean isInState() {
        return isInState;
    }

    public void setInState(boolean inState) {
        isInState = inState;
    }

    public int getStateReasonType() {
        return stateReasonType;
    }

    public void setStateReasonType(int stateReasonType) {
        this.stateReasonType = stateReasonType;
    }

    @Override
    public String toString() {
        return "FaceIdentifyStateResult{" +
                "isInState=" + isInState +
                ", stateReasonType=" + stateReasonType +
                '}';
    }

}
