/*
 * Declares the JNI entry points of the a33board native library. The RF-prefixed methods forward
 * their arguments unchanged to the SPI, frequency, delay and watchdog natives and return their
 * status.
 */
package com.a33.a33board;

public class MainFun {
    public MainFun() {
    }

    /**
     * 初始化
     * @param frequency 频率
     * @return 状态
     */
    public int RFInit(int frequency) {
        return SpiInit(frequency);
    }

    public int RFwrite(byte[] mData, int mSize) {
        return Spiwrite(mData, mSize);
    }

    public int RFRead(byte[] mData, int mSize) {
        return SpiRead(mData, mSize);
    }

    public int RFQueryStatus() {
        return SpiQueryStatus();
    }

    public int RFModifyDeviceFreq(byte[] mData, int mSize) {
        return ModifyDeviceFreq(mData, mSize);
    }

    public int RFSomedelay(int mSet) {
        return Somedelay(mSet);
    }

    public int RFWatchodogfeed() {
        return Watchdogfeed();
    }

    /**
     * A33BoardManager passes a two-byte array whose first byte selects the input, and the native
     * side writes the reading back into the same array.
     */
    public native int GpioGet(byte[] mData);

    public native int SpiInit(int mSet);

    public native int SpiQueryStatus();

    public native int Spiwrite(byte[] mData, int mSize);

    // 控制指示灯
    public native int LedControl(byte[] mData, int mSet);

    // SPI读取
    public native int SpiRead(byte[] mData, int mSize);

    // 8路初始化
    public native int Line8Init();

    public native int Line8QueryAlarm(byte[] mData);

    public native int DM9000ReadLineStatus(byte[] mData);

    public native int Line8QueryDefStatus();

    public native int Line8Changescene(int unitId, int status, short[] offOrOn);

    /**
     * A33BoardManager passes an eight-element array and reads one code per line from it.
     */
    public native int Line8GetUnitStatus(short[] value);

    public native int ReadIMEI(byte[] mData, int mSize);

    public native int WriteIMEI(byte[] mData, int mSize);

    public native int Watchdogfeed();

    public native int ModifyDeviceFreq(byte[] mData, int mSize);

    public native int Somedelay(int mSet);

    static {
        // Runs once when the class is initialized, before any native method can be called. If the
        // library cannot be loaded, the class fails to initialize.
        System.loadLibrary("a33board");
    }
}
