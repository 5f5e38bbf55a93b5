package com.a64.a64board;

/**
 * Receives each message as raw bytes in mData.
 */
public interface RS485Callback {
    /**
     * 消息回调
     * @param mData
     */
    void onMessage(byte[] mData);
}
