/*
 * Reports how the module answered one update package: a result code, the total package count and
 * the current package number, all fixed at construction.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 模组包接收结果
 */
public class McuSendUpdatePackageResultEvent {
    public static final int MCU_UPDATE_PACKAGE_RECEIVE_TYPE_SUCESS = 1;        //模组反馈包接收成功
    public static final int MCU_UPDATE_PACKAGE_RECEIVE_TYPE_FAILURE = 2;         //模组反馈包接收失败

    /**
     * Expected to be 1 or 2 per the constants above, but any int is stored.
     */
    private int receiveResultType;
    private int totalPackageCount;
    private int currentPackageNum;

    /**
     * Total comes before current here, the reverse of McuOfflineCardSendStatueEvent. For example,
     * (1, 20, 5) records code 1 for package 5 of 20.
     */
    public McuSendUpdatePackageResultEvent(int receiveResultType, int totalPackageCount, int currentPackageNum) {
        this.receiveResultType = receiveResultType;
        this.totalPackageCount = totalPackageCount;
        this.currentPackageNum = currentPackageNum;
    }

    public int getReceiveResultType() {
        return receiveResultType;
    }

    public int getTotalPackageCount() {
        return totalPackageCount;
    }

    public int getCurrentPackageNum() {
        return currentPackageNum;
    }

    @Override
    public String toString() {
        return "McuSendUpdatePackageResultEvent{" +
                "receiveResultType=" + receiveResultType +
                ", totalPackageCount=" + totalPackageCount +
                ", currentPackageNum=" + currentPackageNum +
                '}';
    }
}
