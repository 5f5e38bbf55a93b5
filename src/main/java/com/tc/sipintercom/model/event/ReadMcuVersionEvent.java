package com.tc.sipintercom.model.event;

/**
 * The firmware version read from the MCU.
 */
public class ReadMcuVersionEvent {

    private String version;

    public ReadMcuVersionEvent(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
