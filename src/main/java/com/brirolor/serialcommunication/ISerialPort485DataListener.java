/*
 * Raw byte callback for the 485 port, registered via addSerialPort485DataListener.
 */
package com.brirolor.serialcommunication;

public interface ISerialPort485DataListener {
    void receivedData(byte[] data);
}
