/*
 * Singleton around one MainFun instance. initGpio chooses GpioInit mode 1 for dual-camera boards
 * and 0 otherwise, then marks the client initialized. readAllGpioData and controlGpio reach
 * MainFun only while that flag is set and return -20 otherwise. The static helpers send fixed
 * GpioActionDefine arrays through the singleton and discard the result.
 */
package com.g3288.g3288board;

import com.tc.sipintercom.utils.GpioActionDefine;

import java.util.concurrent.atomic.AtomicBoolean;

public class TcRk3399GpioClient {
    private static final String tagName = TcRk3399GpioClient.class.getSimpleName();

    private final MainFun gpioFunction = new MainFun();
    private static TcRk3399GpioClient instance;

    private TcRk3399GpioClient() {
        // do nothing
    }

    public static TcRk3399GpioClient getInstance() {
        if (instance == null) {
            synchronized (TcRk3399GpioClient.class) {
                if (instance == null) {
                    instance = new TcRk3399GpioClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化管脚, 初始化成功后才执行控制管脚动作
     *
     * @param isDualCameraType 是否是双摄
     */
    public int initGpio(boolean isDualCameraType) {
        int state;

        if(isDualCameraType){
            // 双摄初始化管脚
            state = gpioFunction.GpioInit(1);

        }else{
            // 初始化管脚
            state = gpioFunction.GpioInit(0);
        }

        // Set whatever state GpioInit returns, so the caller must check the returned state itself.
        initialized.set(true);
        return state;
    }

    /**
     * 销毁管脚操作
     */
    public int destoryGpio() {

        // 执行销毁管脚
        int result = gpioFunction.GpioDeInit();
        // Cleared after deinit, so later reads and controls return -20 without reaching MainFun.
        initialized.set(false);
        return result;
    }

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 读取所有管脚数据
     */
    public int readAllGpioData(byte[] gpioData) {
        // When the client is not initialized, gpioData is left untouched and -20 is returned.
        if (isInit()) {
            return gpioFunction.ReadAllGpio(gpioData);
        }
        return -20;
    }

    /**
     * 控制管脚
     *
     * @param action 控制时用到的具体动作
     */
    public int controlGpio(byte[] action) {
        if (isInit()) {
            return gpioFunction.GpioControl(action);
        }
        return -20;
    }

    public boolean isInit() {
        return initialized.get();
    }

    /**
     * 打开或者关闭红外灯
     */
    public static void openOrCloseInfraredLight(boolean open){
        if(open){
            // getInstance creates the client if needed but does not initialize it, so before
            // initGpio this call returns -20 and the result is dropped.
            getInstance().controlGpio(GpioActionDefine.CONTROL_INFRAED_LIGHT_OPEN);
        }else{
            getInstance().controlGpio(GpioActionDefine.CONTROL_INFRAED_LIGHT_CLOSE);
        }
    }

    /**
     * 打开或者关闭补光灯
     */
    public static void openOrCloseFillLight(boolean open){
        if(open){
            getInstance().controlGpio(GpioActionDefine.CONTROL_FILL_LIGHT_OPEN);
        }else{
            getInstance().controlGpio(GpioActionDefine.CONTROL_FILL_LIGHT_CLOSE);
        }
    }

    /**
     * 打开或者关闭USB摄像头
     */
    public static void openOrCloseUsbCamera(boolean open){
        if(open){
            getInstance().controlGpio(GpioActionDefine.CONTROL_USB_CAMERA_OPEN);
        }else{
            getInstance().controlGpio(GpioActionDefine.CONTROL_USB_CAMERA_CLOSE);
        }
    }
}
