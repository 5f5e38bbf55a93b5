/*
 * Drives the indicator LEDs and Zigbee power on the A64 board through MainFun.GpioControl, and
 * exposes the GPIO dump, watchdog and device ID natives, from a lazily created singleton. Each
 * control command is a byte array holding a zero-padded name, then a state byte at index 16 that
 * is 49 for on and 48 for off. When MachineUtil reports an A33 new board, a 20-byte variant with a
 * different name is sent instead of the 18-byte one.
 */
package com.a64.a64board;

import android.util.Log;

import com.brirolor.board.led.LedManager;
import com.brirolor.board.thread.BoardGlobalThreadManager;
import com.brirolor.board.util.MachineUtil;

public class A64BoardManager {
    /**
     * Volatile so that a change made on one thread is seen by others. controlAlarmLed clears it
     * before writing the alarm LED.
     */
    private volatile boolean mIsAlarmLedBlink;
    private MainFun mainFun = new MainFun();

    private static class Holder {
        private static final A64BoardManager INSTANCE = new A64BoardManager();
    }

    public static A64BoardManager getInstance() {
        return Holder.INSTANCE;
    }

    private A64BoardManager() {
    }

    /**
     * GpioInit(0) runs first so the GPIO layer is ready before LedManager applies the default
     * states: alarm and security off, power on.
     */
    public void init() {
        mainFun.GpioInit(0);
        LedManager.controlAlarmLed(false);
        LedManager.controlSecurityLed(false);
        LedManager.controlPowerLed(true);
    }

    public void deInit() {
        mainFun.GpioDeInit();
    }

    public void controlZigbeePower(final boolean open) {
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // Skipped on A33 machines and on the A33 new board. In that case i stays 0 and
                // only the print runs. The command itself runs on the shared board thread.
                if (!MachineUtil.isA33Machine() && !MachineUtil.isA33NewBoard()) {
                    i = mainFun.GpioControl(new byte[]{122, 105, 103, 98, 101, 101, 112, 111, 119, 101, 114, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, open ? (byte)49 : 48, (byte)0});
                }
                System.out.println("controlZigbeePower i = " + i);
            }
        });
    }

    public void controlPowerLed(boolean open) {
        int i;
        if (!MachineUtil.isA33NewBoard()) {
            i = mainFun.GpioControl(new byte[]{108, 101, 100, 112, 111, 119, 101, 114, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, open ? (byte) 49 : 48, (byte)0});
        } else {
            i = mainFun.GpioControl(new byte[]{112, 111, 119, 101, 114, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, open ? (byte) 49 : 48, (byte)0, (byte)0, (byte)0});
        }
        System.out.println("controlPowerLed i = " + i);
    }

    public void controlDisturbLed(boolean open) {
        int i;
        if (!MachineUtil.isA33NewBoard()) {
            i = mainFun.GpioControl(new byte[]{108, 101, 100, 110, 100, 105, 115, 116, 117, 114, 98, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, open ? (byte) 49 : 48, (byte) 0});
        } else {
            i = mainFun.GpioControl(new byte[]{100, 105, 115, 116, 117, 114, 98, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, open ? (byte) 49 : 48, (byte)0, (byte)0, (byte)0});
        }
        System.out.println("controlDisturbLed i = " + i);
    }

    public void controlAlarmLed(boolean open) {
        if (this.mIsAlarmLedBlink) {
            this.mIsAlarmLedBlink = false;
        }
        int i;
        if (!MachineUtil.isA33NewBoard()) {
            i = mainFun.GpioControl(new byte[]{108, 101, 100, 97, 108, 97, 114, 109, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, open ? (byte) 49 : 48, (byte)0});
            Log.d("A64BoardManager", "controlAlarmLed i = " + i);
            // Returns here so that the command below is sent only when isA33NewBoard is true.
            return;
        }
        i = mainFun.GpioControl(new byte[]{97, 108, 97, 114, 109, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, open ? (byte) 49 : 48, (byte)0, (byte)0, (byte)0});
        Log.d("A64BoardManager", "newBoard controlAlarmLed i = " + i);
    }

    public String readAllGpio() {
        byte[] mData = new byte[300];
        this.mainFun.ReadAllGpio(mData);
        // The 300-byte buffer is decoded with the platform charset, and unfilled zero bytes stay
        // in the String as NUL characters.
        return new String(mData);
    }

    public int watchdogfeed() {
        return this.mainFun.Watchdogfeed();
    }

    public int writeDevIdToSM(byte[] mData, int mSize) {
        return this.mainFun.WriteIMEI(mData, mSize);
    }

    public int readDevIdFromSM(byte[] readSize, int mSize) {
        return this.mainFun.ReadIMEI(readSize, mSize);
    }
}
