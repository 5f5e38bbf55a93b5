/*
 * Holds a single locking flag given to the constructor and changeable later through setLocking. It
 * has no toString override.
 */
package com.tc.sipintercom.utils.eventbus;

public class QrCodeLockingEvent {
    private boolean isLocking;

    public QrCodeLockingEvent(boolean isLocking) {
        this.isLocking = isLocking;
    }
    public boolean isLocking() {
        return isLocking;
    }

    public void setLocking(boolean locking) {
        isLocking = locking;
    }
}
