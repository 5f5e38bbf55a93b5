/*
 * Switches the infrared light, fill light and USB camera on or off by sending fixed
 * GpioActionDefine byte sequences through the GpioFor3399Client singleton.
 */
package com.tc.sipintercom.utils;

/**
 * 灯光控制工具类。
 */
public class LightControlUtils {

    /**
     * 打开或者关闭红外灯。
     *
     * @param isOpen true表示打开红外灯，否则关闭红外灯。
     */
    public static void openOrCloseInfraredLight(boolean isOpen) {
        if (isOpen) {
            // The controlGpio result is ignored, so before initGpio has run the request is
            // silently dropped with no error reported.
            GpioFor3399Client.getInstance().controlGpio(GpioActionDefine.CONTROL_INFRAED_LIGHT_OPEN);
        } else {
            GpioFor3399Client.getInstance().controlGpio(GpioActionDefine.CONTROL_INFRAED_LIGHT_CLOSE);
        }
    }


    /**
     * 打开或者关闭补光灯。
     *
     * @param isOpen true表示打开补光灯，否则关闭补光灯。
     */
    public static void openOrCloseFillLight(boolean isOpen) {
        if (isOpen) {
            GpioFor3399Client.getInstance().controlGpio(GpioActionDefine.CONTROL_FILL_LIGHT_OPEN);
        } else {
            GpioFor3399Client.getInstance().controlGpio(GpioActionDefine.CONTROL_FILL_LIGHT_CLOSE);
        }
    }


    public static void openOrCloseUsbCamera(boolean isOpen) {
        if (isOpen) {
            GpioFor3399Client.getInstance().controlGpio(GpioActionDefine.CONTROL_USB_CAMERA_OPEN);
        } else {
            GpioFor3399Client.getInstance().controlGpio(GpioActionDefine.CONTROL_USB_CAMERA_CLOSE);
        }

    }
}
