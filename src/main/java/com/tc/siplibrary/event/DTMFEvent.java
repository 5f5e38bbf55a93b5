package com.tc.siplibrary.event;

/**
 * One DTMF digit received in a SIP INFO (application/dtmf-relay) during a call.
 */
public class DTMFEvent {

    private final String num;

    public DTMFEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
