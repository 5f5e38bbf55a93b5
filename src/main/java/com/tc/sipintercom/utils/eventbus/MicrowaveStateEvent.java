/*
 * Carries one presence flag from the constructor, read back through isHavePeople. The flag cannot
 * change after construction.
 */
package com.tc.sipintercom.utils.eventbus;

public class MicrowaveStateEvent {
    private boolean havePeople;

    public MicrowaveStateEvent(boolean havePeople) {
        this.havePeople = havePeople;
    }

    public boolean isHavePeople() {
        return havePeople;
    }

    @Override
    public String toString() {
        return "MicrowaveStateEvent{" +
                "havePeople=" + havePeople +
                '}';
    }
}
