/*
 * Callback that TcA64GpioClient's reader thread invokes when the microwave byte changes.
 */
package com.a64.a64board;

public interface TcA64GpioActionListener {
    /** 微波状态改变 */
    void onMicrowaveState(boolean microState);
}
