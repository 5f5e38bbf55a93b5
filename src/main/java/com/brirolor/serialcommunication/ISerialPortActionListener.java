/*
 * Callback interface for device events and replies, registered through
 * SerialPortPublic.addSerialPortActionListener into SerialPortService.actionListeners. Its methods
 * cover key and switch input, door, tamper and power states, version and device-ID replies, card
 * and microwave results, body temperature and Bluetooth data.
 */
package com.brirolor.serialcommunication;

public interface ISerialPortActionListener {
    void onPhysicsKeyDown(int keyCode);

    void onOutSwitch(boolean keyShort);

    void onDoorOpenStatus(boolean open);

    void onDoorSwitchStatus(boolean open);

    void onTamperAlways(boolean tamperAlways);

    void onLowPowerCheck(boolean lowPowerCheck);

    void onACCheck(boolean acCheck);

    void onVersion(String version);

    void onLightPowerResult(int lowerPowerResult, int numOfHardware);

    void onCardResult(boolean result, String cardNo);

    void onWriteDeviceIdResult(boolean result);

    void onReadDeviceIdResult(boolean result, String deviceId, String softVersion);

    void onMicrowaveResult(boolean result);

    //体温数据
    void onBodyTemp(int tempData,int humidityData);

    //蓝牙数据
    void onBlueToothResult(String result);
}
