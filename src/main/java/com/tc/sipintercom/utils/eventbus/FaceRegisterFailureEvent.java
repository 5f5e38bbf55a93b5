/*
 * Carries the number of failed face registrations as one int, set by the constructor and exposed
 * read-only.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 人脸注册失败事件
 */
public class FaceRegisterFailureEvent {

    private int registerFailureCount;

    /**
     * No range check is made, so a zero or negative count is stored as is.
     */
    public FaceRegisterFailureEvent(int registerFailureCount) {
        this.registerFailureCount = registerFailureCount;
    }

    public int getRegisterFailureCount() {
        return registerFailureCount;
    }

    @Override
    public String toString() {
        return "FaceRegisterFailureEvent{" +
                "registerFailureCount=" + registerFailureCount +
                '}';
    }
}
