/*
 * Carries the result of a QR code unlock as a success flag and an optional message. Both can be
 * replaced later through setters.
 */
package com.tc.sipintercom.utils.eventbus;

public class QrCodeUnLockEvent {
    private boolean isUnLockSuccess;
    private String resultMsg;

    /**
     * This form leaves resultMsg null, so callers of getResultMsg must allow for null.
     */
    public QrCodeUnLockEvent(boolean isUnLockSuccess) {
        this.isUnLockSuccess = isUnLockSuccess;
    }
    public QrCodeUnLockEvent(boolean isUnLockSuccess,String resultMsg) {
        this.isUnLockSuccess = isUnLockSuccess;
        this.resultMsg = resultMsg;
    }

    /**
     * The getter and setter are named isSuccess and setSuccess, not after the field.
     */
    public boolean isSuccess() {
        return isUnLockSuccess;
    }

    public void setSuccess(boolean unLockSuccess) {
        isUnLockSuccess = unLockSuccess;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
