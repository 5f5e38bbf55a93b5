/*
 * Carries a reload flag and an error message for a fingerprint module reset. Both are set by the
 * constructor and can be replaced by setters.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 蓝芯微指纹模组重置
 */
public class ZazFingerResetEvent {
    private boolean isNeedReLoadFingerData;
    /**
     * This field is package-private, so classes in the same package can read or write it without
     * the accessors.
     */
    String errMessage;

    public ZazFingerResetEvent(boolean isNeedReLoadFingerData, String errMessage) {
        this.isNeedReLoadFingerData = isNeedReLoadFingerData;
        this.errMessage = errMessage;
    }

    public boolean isNeedReLoadFingerData() {
        return isNeedReLoadFingerData;
    }

    public void setNeedReLoadFingerData(boolean needReLoadFingerData) {
        isNeedReLoadFingerData = needReLoadFingerData;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }
}
