/*
 * Reports one step of sending offline cards: a success flag plus current and total card counts.
 * All are set once in the constructor and read through getters.
 */
package com.tc.sipintercom.utils.eventbus;

public class McuOfflineCardSendStatueEvent {
    private boolean isSendSucess;
    private int currentCardCount;
    private int totalCardCount;

    /**
     * Order is flag, current, total; swapping the two ints still compiles, so (true, 10, 3) would
     * read as card 10 of 3.
     */
    public McuOfflineCardSendStatueEvent(boolean isSendSucess, int currentCardCount, int totalCardCount) {
        this.isSendSucess = isSendSucess;
        this.currentCardCount = currentCardCount;
        this.totalCardCount = totalCardCount;
    }

    public boolean isSendSucess() {
        return isSendSucess;
    }

    public int getCurrentCardCount() {
        return currentCardCount;
    }

    public int getTotalCardCount() {
        return totalCardCount;
    }

    @Override
    public String toString() {
        return "McuOfflineCardSendStatueEvent{" +
                "isSendSucess=" + isSendSucess +
                ", currentCardCount=" + currentCardCount +
                ", totalCardCount=" + totalCardCount +
                '}';
    }
}
