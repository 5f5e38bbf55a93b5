package com.brirolor.board.callback;

/**
 * Told by Line8Dealer when one of the lines 1..8 changes state.
 */
public interface OnLine8StatusCallBack {
    /** 排线恢复在线 */
    void onRecover(byte line);

    /** 排线触发报警 */
    void onTriggerLines(byte line);

    /** 排线故障 */
    void onFault(byte line);
}
