/*
 * Describes the result of an offline card operation as a type code plus a success flag. The public
 * constants name the codes 0, 1 and 2 and the fallback -1. Both fields are fixed by the
 * constructor.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 模组离线卡操作
 */
public class McuOfflineCardEvent {
    public static final int MCU_OFFLINE_CARD_OPERATE_TYPE_ADD_CARD = 0;          //添加离线卡完成
    public static final int MCU_OFFLINE_CARD_OPERATE_TYPE_DELETE_CARD = 1;       //删除离线卡完成
    public static final int MCU_OFFLINE_CARD_OPERATE_TYPE_DELETE_ALL_CARD = 2;    //删除全部离线卡完成
    public static final int MCU_OFFLINE_CARD_OPERATE_TYPE_NONE = -1;               //非人为操作

    /**
     * These initializers are always overwritten by the sole constructor before any getter can read
     * them.
     */
    private int operateType = MCU_OFFLINE_CARD_OPERATE_TYPE_NONE;
    private boolean isOperateSucess = false;

    /**
     * operateType is stored unchecked, so it may be 0, 1, 2, -1 or any other int. The success flag
     * is independent of it, e.g. (1, false).
     */
    public McuOfflineCardEvent(int operateType, boolean isOperateSucess) {
        this.operateType = operateType;
        this.isOperateSucess = isOperateSucess;
    }

    public int getOperateType() {
        return operateType;
    }

    public boolean isOperateSucess() {
        return isOperateSucess;
    }

    @Override
    public String toString() {
        return "McuOfflineCardEvent{" +
                "operateType=" + operateType +
                ", isOperateSucess=" + isOperateSucess +
                '}';
    }
}
