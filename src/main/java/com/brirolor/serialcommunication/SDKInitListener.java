/*
 * Service lifecycle callbacks; SerialPortPublic calls SDKLosted when the service binding drops.
 */
package com.brirolor.serialcommunication;

public interface SDKInitListener {
    void SDKInited();

    void SDKLosted();
}
