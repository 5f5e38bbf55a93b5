/*
 * Carries one integer code describing a face configuration change, fixed at construction and read
 * back through getChangeType. The four public constants give the codes 1 to 4 for that field.
 */
package com.tc.sipintercom.utils.eventbus;

public class FaceConfigChangeEvent {
    public static final int CHANGE_TYPE_FACE_COUNT_LESS_THAN_MAX_FACE_COUNT = 1;  //服务器配置最大人脸数增加
    public static final int CHANGE_TYPE_SERVICE_CONFIG_FACE_MAX_COUNT_CHANGE = 2; //检测到服务器配置变化
    public static final int CHANGE_TYPE_SERVICE_CONFIG_FACE_UNBIND = 3;               //检测到服务器配置本地注册的人脸被下发解绑
    public static final int CHANGE_TYPE_SERVICE_CONFIG_FACE_BIND = 4;                 //检测到服务器配置本地未注册的人脸被下发绑定

    private int changeType;

    /**
     * The code is stored unchecked, so a value outside 1 to 4 passes through to getChangeType and
     * toString unchanged.
     */
    public FaceConfigChangeEvent(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }

    @Override
    public String toString() {
        return "FaceConfigChangeEvent{" +
                "changeType=" + changeType +
                '}';
    }
}
