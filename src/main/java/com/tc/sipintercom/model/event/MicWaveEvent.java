package com.tc.sipintercom.model.event;

/**
 * State of the microwave presence sensor.
 */
public class MicWaveEvent {

    private boolean isOpen;

    public MicWaveEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsOpen() {
        return isOpen;
    }
}
