package com.brirolor.board.callback;

/**
 * Told by DoorBellDeal when the door bell input changes.
 */
public interface OnDoorBellCallBack {
    /** 门铃被触发 (status 0) */
    void onTrigger();

    /** 门铃恢复 (status 1) */
    void onRecover();
}
