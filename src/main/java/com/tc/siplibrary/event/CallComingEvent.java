package com.tc.siplibrary.event;

/**
 * An INVITE came in and is ringing. The display name is the caller's "user@host".
 */
public class CallComingEvent {

    private final String displayName;
    private final int callID;

    public CallComingEvent(String displayName, int callID) {
        this.displayName = displayName;
        this.callID = callID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCallID() {
        return callID;
    }
}
