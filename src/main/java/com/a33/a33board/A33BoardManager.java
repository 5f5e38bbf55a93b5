/*
 * Wraps the native board calls of MainFun for the A33 board in one lazily created singleton. Each
 * LED method builds a two-byte command of a type code and an on/off byte and passes it, with its
 * length, to LedControl. Line LEDs build the same command but send it from the
 * BoardGlobalThreadManager queue. getLine8Status and getDoorBellStatus hand arrays to native calls
 * and translate the values written back into them.
 */
package com.a33.a33board;

import com.brirolor.board.led.LedManager;
import com.brirolor.board.thread.BoardGlobalThreadManager;

public class A33BoardManager {
    private MainFun mainFun = new MainFun();


    /**
     * Holder is initialized on the first getInstance call, so the instance and its LED setup are
     * created once and lazily, under the JVM's class-initialization locking.
     */
    private static class Holder {

        private static final A33BoardManager INSTANCE = new A33BoardManager();
    }
    public static A33BoardManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sets the default indicator states through LedManager while the singleton is being built:
     * alarm, security, disturb and message off, power on.
     */
    private A33BoardManager() {
        LedManager.controlAlarmLed(false);
        LedManager.controlSecurityLed(false);
        LedManager.controlDisturbLed(false);
        LedManager.controlMessageLed(false);
        LedManager.controlPowerLed(true);
    }
    /**
     * 初始化8路
     */
    public void init() {
        mainFun.Line8Init();
    }

    public int watchdogfeed() {
        return mainFun.Watchdogfeed();
    }
    /**
     * 把设备ID写到Sm中
     * @param mData 内容
     * @param mSize 长度
     */
    public int writeDevIdToSM(byte[] mData, int mSize) {
        return mainFun.WriteIMEI(mData, mSize);
    }

    public int readDevIdFromSM(byte[] mData, int mSize) {
        return mainFun.ReadIMEI(mData, mSize);
    }

    /**
     * The whole array is the command, and its length is passed as the size.
     */
    public void controlLed(byte[] mData) {
        mainFun.LedControl(mData, mData.length);
    }

    private void controlLed(byte type, boolean value) {
        byte[] data = new byte[]{type, value ? (byte)1 : 0};
        mainFun.LedControl(data, data.length);
    }
    /**
     * 安防灯
     * @param value true亮灯
     */
    public void controlSecurityLed(boolean value) {
        controlLed((byte)2, value);
    }
    /**
     * 报警灯
     * @param value true亮灯
     */
    public void controlAlarmLed(boolean value) {
        controlLed((byte)3, value);
    }
    /**
     * 电源灯
     * @param value true亮灯
     */
    public void controlPowerLed(boolean value) {
        controlLed((byte)0xc, value);
    }
    /**
     * 免扰灯
     * @param value true亮灯
     */
    public void controlDisturbLed(boolean value) {
        controlLed((byte)1, value);
    }
    /**
     * 消息灯
     * @param value true亮灯
     */
    public void controlMessageLed(boolean value) {
        controlLed((byte)0, value);
    }

    public void controlLine8Led(final int line, final boolean isOn) {
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                byte state = 0;
                if (isOn) {
                    state = 1;
                }
                final byte[] data = {(byte)(line + 3), state};
                mainFun.LedControl(data, data.length);
            }
        });
    }

    public byte[] getLine8Status() {
        short[] numArray = new short[8];
        short[] status = numArray;
        byte[] result = {1, 1, 1, 1, 1, 1, 1, 1};
        // The native call fills the same array that numArray refers to. Lines without a matching
        // code keep the default 1.
        mainFun.Line8GetUnitStatus(status);
        for (int index = 0; index < status.length; index++) {
            int temp = numArray[index];
            // 9991..9998 marks the corresponding line (1..8) as active
            if (temp > 9990 && temp < 9999) {
                // A value of 9993 becomes 3 and clears result[2], so the result is indexed by the
                // code inside the value, not by the slot it was read from.
                temp = temp - 9990;
                result[temp - 1] = 0;
            }
        }
        return result;
    }

    /**
     * 获取门铃状态
     * @return 门铃状态, 读取失败返回-1
     */
    public int getDoorBellStatus() {
        byte[] data = new byte[]{2, 0};
        mainFun.GpioGet(data);
        // The first byte is sent as selector 2. If the native call leaves anything else there, the
        // read is treated as failed.
        if (data[0] != 2) {
            return -1;
        }
        return data[1];
    }

}
