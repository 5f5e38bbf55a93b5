/*
 * Wraps one MainFun instance as a lazily created process-wide singleton that gates GPIO reads and
 * writes behind initialisation. initGpio must run first: it calls GpioInit and sets the shared
 * isInit flag. Until then readAllGpioData and controlGpio skip the board call and return
 * GPIO_STATE_NOT_INIT.
 */
package com.tc.sipintercom.utils;

import com.g3288.g3288board.MainFun;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * GPIO控制管理
 */
public class GpioFor3399Client {

    private static final String TAG = GpioFor3399Client.class.getSimpleName();
    /**
     * Sentinel returned instead of a board result while isInit is false; callers can compare
     * against it to tell "not initialised" from a real return code.
     */
    public final static byte GPIO_STATE_NOT_INIT = -20;

    private static GpioFor3399Client sInstance;
    private final AtomicBoolean isInit = new AtomicBoolean(false);
    private final MainFun gpioFun;

    private GpioFor3399Client() {
        gpioFun = new MainFun();
    }

    public static GpioFor3399Client getInstance() {
        if (sInstance == null) {
            synchronized (GpioFor3399Client.class) {
                if (sInstance == null) {
                    sInstance = new GpioFor3399Client();
                }
            }
        }
        return sInstance;
    }

    /**
     *  初始化Gpio
     * @param isTc    true时以参数1初始化，否则以参数0初始化
     * @return 初始化结果
     */
    public int initGpio(boolean isTc) {
        int ret;
        if (isTc) {
            ret = gpioFun.GpioInit(1);
        } else {
            ret = gpioFun.GpioInit(0);
        }
        // The flag is set whatever GpioInit returned, so callers that care about failure must
        // inspect ret themselves.
        isInit.set(true);
        return ret;
    }

    /**
     * 读取全部GPIO数据
     * @return 未初始化时返回GPIO_STATE_NOT_INIT
     */
    public int readAllGpioData(byte[] gpioData) {
        if (isInit()) {
            return gpioFun.ReadAllGpio(gpioData);
        }
        return GPIO_STATE_NOT_INIT;
    }


    public int controlGpio(byte[] actionData) {

        if (isInit()) {
            return gpioFun.GpioControl(actionData);
        }
        return GPIO_STATE_NOT_INIT;
    }


    public boolean isInit() {
        return isInit.get();
    }
}
