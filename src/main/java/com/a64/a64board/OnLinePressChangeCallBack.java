package com.a64.a64board;

/**
 * Told by MainFun.OnCallback when a "defArea" input changes.
 */
public interface OnLinePressChangeCallBack {
    /**
     * @param areaNum 防区号 (the digit after "defArea")
     * @param onLine  该防区状态 (the digit 16 bytes after the label)
     */
    void onLinePressChange(int areaNum, int onLine);
}
