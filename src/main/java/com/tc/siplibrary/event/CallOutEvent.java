package com.tc.siplibrary.event;

/**
 * An outgoing INVITE was sent; carries the id the call is known by from now on.
 */
public class CallOutEvent {

    private final int callID;

    public CallOutEvent(int callID) {
        this.callID = callID;
    }

    public int getCallID() {
        return callID;
    }
}
