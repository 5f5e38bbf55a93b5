/*
 * Card add, delete and delete-all result callbacks, registered via addSerialPortMcuCardListener.
 */
package com.brirolor.serialcommunication;

public interface ISerialPortMcuCardListener {
    void onAddCardResult(boolean result);

    void onDeleteCardResult(boolean result);

    void onDeleteAllCardResult(boolean result);
}
