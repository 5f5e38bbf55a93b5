package com.g3288.g3288board;

/**
 * JNI façade of the RK3399 board, used by TcRk3399GpioClient and GpioFor3399Client the same way
 * com.a64.a64board.MainFun is used on A64. The library name follows the a33board/a64board pattern.
 */
public class MainFun {
    static {
        System.loadLibrary("g3288board");
    }

    public native int GpioInit(int i);

    public native int GpioDeInit();

    public native int GpioControl(byte[] setBuff);

    public native int ReadAllGpio(byte[] readBuff);
}
