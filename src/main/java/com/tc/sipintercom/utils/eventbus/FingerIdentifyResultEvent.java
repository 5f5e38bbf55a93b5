/*
 * Holds the outcome of a fingerprint match as a matched id and a score, both ints fixed at
 * construction with no setters.
 */
package com.tc.sipintercom.utils.eventbus;

public class FingerIdentifyResultEvent {
    private int matchFingerId;   //成功匹配的指纹ID
    private int matchScroe;          //匹配分数

    public FingerIdentifyResultEvent(int matchFingerId, int matchScroe) {
        this.matchFingerId = matchFingerId;
        this.matchScroe = matchScroe;
    }

    public int getMatchFingerId() {
        return matchFingerId;
    }

    public int getMatchScroe() {
        return matchScroe;
    }

    /**
     * The score is printed under the field's own spelling, e.g.
     * FingerIdentifyResultEvent{matchFingerId=5, matchScroe=80}.
     */
    @Override
    public String toString() {
        return "FingerIdentifyResultEvent{" +
                "matchFingerId=" + matchFingerId +
                ", matchScroe=" + matchScroe +
                '}';
    }
}
