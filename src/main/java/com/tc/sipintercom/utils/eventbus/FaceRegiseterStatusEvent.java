/*
 * Reports face registration progress as a current count, a total count and a finished flag. All
 * three are set once by the constructor, and the class has no setters.
 */
package com.tc.sipintercom.utils.eventbus;

public class FaceRegiseterStatusEvent {
    /**
     * These zero initializers are always overwritten by the only constructor, so they never reach
     * a getter.
     */
    private int currentRegisterCount = 0;
    private int totalRegisterCount = 0;
    private boolean isFinish;

    /**
     * The counts are not checked against each other or the flag; for example, current 3 of total
     * 10 with isFinish true is stored exactly as given.
     */
    public FaceRegiseterStatusEvent(int currentRegisterCount, int totalRegisterCount, boolean isFinish) {
        this.currentRegisterCount = currentRegisterCount;
        this.totalRegisterCount = totalRegisterCount;
        this.isFinish = isFinish;
    }

    public int getCurrentRegisterCount() {
        return currentRegisterCount;
    }

    public int getTotalRegisterCount() {
        return totalRegisterCount;
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public String toString() {
        return "FaceRegiseterStatusEvent{" +
                "currentRegisterCount=" + currentRegisterCount +
                ", totalRegisterCount=" + totalRegisterCount +
                ", isFinish=" + isFinish +
                '}';
    }
}
