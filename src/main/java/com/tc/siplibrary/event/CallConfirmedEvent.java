package com.tc.siplibrary.event;

/**
 * A call was answered and acknowledged (200 OK and ACK), in either direction.
 */
public class CallConfirmedEvent {

    private final int callID;

    public CallConfirmedEvent(int callID) {
        this.callID = callID;
    }

    public int getCallID() {
        return callID;
    }
}
