/*
 * Raw byte callback used both for port-2 data listeners and for wifi-probe data listeners.
 */
package com.brirolor.serialcommunication;

public interface ISerialPort2DataListener {
    void receivedData(byte[] data);
}
