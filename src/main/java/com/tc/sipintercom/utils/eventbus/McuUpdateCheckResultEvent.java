/*
 * Carries one result code for an update check, fixed in the constructor. The three constants name
 * the codes 1 to 3.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 模组升级确认结果反馈
 */
public class McuUpdateCheckResultEvent {

    public static final int MCU_UPDATE_CHECK_TYPE_ALLOW_UPDATE = 1;         //允许模组升级
    public static final int MCU_UPDATE_CHECK_TYPE_LASTEST_VERSION = 2;       //当前模组为最新版本
    public static final int MCU_UPDATE_CHECK_TYPE_UPDATE_FAILURE = 3;        //发送模组升级指令失败

    /**
     * Stored without validation, so a code other than 1, 2 or 3 reaches getMcuCheckUpdateType
     * unchanged.
     */
    private int mcuCheckUpdateType;

    public McuUpdateCheckResultEvent(int mcuCheckUpdateType) {
        this.mcuCheckUpdateType = mcuCheckUpdateType;
    }

    public int getMcuCheckUpdateType() {
        return mcuCheckUpdateType;
    }

    @Override
    public String toString() {
        return "McuUpdateCheckResultEvent{" +
                "mcuCheckUpdateType=" + mcuCheckUpdateType +
                '}';
    }
}
