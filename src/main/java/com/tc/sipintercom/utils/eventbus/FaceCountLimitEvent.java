/*
 * Wraps one flag, set only in the constructor, saying whether the face feature may still be used;
 * toString renders it as FaceCountLimitEvent{isCanUse=true}.
 */
package com.tc.sipintercom.utils.eventbus;

public class FaceCountLimitEvent {
    private boolean isCanUse;  //是否可以继续使用人脸功能

    public FaceCountLimitEvent(boolean isCanUse) {
        this.isCanUse = isCanUse;
    }

    public boolean isCanUse() {
        return isCanUse;
    }

    @Override
    public String toString() {
        return "FaceCountLimitEvent{" +
                "isCanUse=" + isCanUse +
                '}';
    }
}
