/*
 * Reports fingerprint registration progress as a current count, a total count and a finished flag.
 * All three are set once by the constructor and read through getters, with no setters.
 */
package com.tc.sipintercom.utils.eventbus;

public class FingerRegisterStatusEvent {
    /**
     * These zero initializers are always replaced by the only constructor, so a getter never
     * returns them unless zero was passed.
     */
    private int currentRegisterCount = 0;
    private int totalRegisterCount = 0;
    private boolean isFinish;

    /**
     * Nothing ties the counts to the flag; for example, (2, 5, true) is stored as given even
     * though 2 is below 5.
     */
    public FingerRegisterStatusEvent(int currentRegisterCount, int totalRegisterCount, boolean isFinish) {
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
        return "FingerRegisterStatusEvent{" +
                "currentRegisterCount=" + currentRegisterCount +
                ", totalRegisterCount=" + totalRegisterCount +
                ", isFinish=" + isFinish +
                '}';
    }
}
