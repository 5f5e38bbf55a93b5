package com.tc.sipintercom.model.event;

/**
 * The MAC address and device number read from the board.
 */
public class ReadDeviceInfoEvent {

    private String macAddress;

    private String deviceNo;

    public ReadDeviceInfoEvent(String macAddress, String deviceNo) {
        this.macAddress = macAddress;
        this.deviceNo = deviceNo;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceNo() {
        return deviceNo;
    }
}
