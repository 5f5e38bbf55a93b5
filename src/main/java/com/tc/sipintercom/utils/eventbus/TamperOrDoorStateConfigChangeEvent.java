/*
 * Carries two alarm settings, for tamper and for an open door, as flags fixed by the constructor
 * and read through getters.
 */
package com.tc.sipintercom.utils.eventbus;

public class TamperOrDoorStateConfigChangeEvent {

    /**
     * The false initializers are always overwritten by the only constructor.
     */
    private boolean isNeedAlarmInTamperAbnormal = false;
    private boolean isNeedAlarmInDoorOpen = false;

    /**
     * The parameter order is tamper first, then door; (false, true) means only the door flag is
     * set.
     */
    public TamperOrDoorStateConfigChangeEvent(boolean isNeedAlarmInTamperAbnormal, boolean isNeedAlarmInDoorOpen) {
        this.isNeedAlarmInTamperAbnormal = isNeedAlarmInTamperAbnormal;
        this.isNeedAlarmInDoorOpen = isNeedAlarmInDoorOpen;
    }

    public boolean isNeedAlarmInTamperAbnormal() {
        return isNeedAlarmInTamperAbnormal;
    }

    public boolean isNeedAlarmInDoorOpen() {
        return isNeedAlarmInDoorOpen;
    }

    @Override
    public String toString() {
        return "TamperOrDoorStateConfigChangeEvent{" +
                "isNeedAlarmInTamperAbnormal=" + isNeedAlarmInTamperAbnormal +
                ", isNeedAlarmInDoorOpen=" + isNeedAlarmInDoorOpen +
                '}';
    }
}
