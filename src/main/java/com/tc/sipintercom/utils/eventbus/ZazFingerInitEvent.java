/*
 * Carries a success flag for a fingerprint module initialisation, fixed at construction and
 * printed by toString.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 蓝芯微指纹模组初始化
 */
public class ZazFingerInitEvent {
    private boolean isInitSucess;
    public ZazFingerInitEvent(boolean isInitSucess) {
        this.isInitSucess = isInitSucess;
    }
    public boolean isInitSucess() {
        return isInitSucess;
    }

    @Override
    public String toString() {
        return "ZazFingerInitEvent{" +
                "isInitSucess=" + isInitSucess +
                '}';
    }
}
