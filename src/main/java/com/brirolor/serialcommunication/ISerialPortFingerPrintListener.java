/*
 * Fingerprint recognition, collect, insert and delete result callbacks, registered through
 * addSerialPortFingerPrintListener.
 */
package com.brirolor.serialcommunication;

public interface ISerialPortFingerPrintListener {
    void onFPRecognitionResult(int result);

    void onFPCollectResult(int result);

    void onFPInsertResult(boolean result);

    void onFPDeleteResult(boolean result);
}
