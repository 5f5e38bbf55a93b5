/*
 * Declares the JNI entry points of the a64board native library and turns a GPIO dump into
 * line-press events for a registered listener.
 */
package com.a64.a64board;

public class MainFun {
    static {
        System.loadLibrary("a64board");
    }

    /**
     * Stays null until set, and OnCallback then skips the notification.
     */
    private OnLinePressChangeCallBack mOnLinePressChangeCallBack;

    public void setOnLinePressChangeCallBack(OnLinePressChangeCallBack onLinePressChangeCallBack) {
        this.mOnLinePressChangeCallBack = onLinePressChangeCallBack;
    }

    public void OnCallback(int result) {
        byte[] mData = new byte[300];
        ReadAllGpio(mData);
        String strGpio = new String(mData);
        // Expects a dump that starts with defArea. The digit at index 7 is the area and the digit
        // at index 16 is the online state, so a dump with 3 at index 7 and 1 at index 16 reports
        // (3, 1).
        if (strGpio.length() > 17 && "defArea".equals(strGpio.substring(0, 7))) {
            try {
                int areaNum = Integer.valueOf(strGpio.substring(7, 8));
                int onLine = Integer.valueOf(strGpio.substring(16, 17));
                if (mOnLinePressChangeCallBack != null) {
                    mOnLinePressChangeCallBack.onLinePressChange(areaNum, onLine);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }

    public native int GpioInit(int i);

    public native int GpioDeInit();

    public native int ReadIMEI(byte[] readBuff, int iReadBuffLen);

    public native int WriteIMEI(byte[] setIMEIStr, int setLen);

    public native int Watchdogfeed();

    public native int Readi2c(byte[] readBuff);

    public native int Readi2cSN(byte[] readBuff);

    public native int Readi2cRandom(byte[] readBuff);

    public native int I2CInit();

    public native int GpioControl(byte[] setBuff);

    public native int ReadAllGpio(byte[] readBuff);

    public static native int Factorytest_GPIO_A64(boolean startFeedDog);
}
