package com.tc.siplibrary.event;

/**
 * A call ended, whichever side ended it: hang-up, cancel, refusal, timeout.
 */
public class CallDisconnectEvent {

    private final int callID;

    public CallDisconnectEvent(int callID) {
        this.callID = callID;
    }

    public int getCallID() {
        return callID;
    }
}
