/*
 * Carries a success flag for an SDK initialisation result. Because it has a setter, any holder of
 * the instance can change the flag after construction.
 */
package com.tc.sipintercom.utils.eventbus;

public class IotSdkInitResultEvent {
    private boolean isInitSucess;

    public IotSdkInitResultEvent(boolean isInitSucess) {
        this.isInitSucess = isInitSucess;
    }

    public boolean isInitSucess() {
        return isInitSucess;
    }

    public void setInitSucess(boolean initSucess) {
        isInitSucess = initSucess;
    }

    @Override
    public String toString() {
        return "IotSdkInitResultEvent{" +
                "isInitSucess=" + isInitSucess +
                '}';
    }
}
