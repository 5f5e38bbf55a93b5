/*
 * Face result and range-state callbacks, registered via addSerialPortFaceListener.
 */
package com.brirolor.serialcommunication;

public interface ISerialPortFaceListener {
    void onResult(boolean result);

    void onInFaceRange(boolean inFaceRange);
}
