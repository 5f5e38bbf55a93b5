/*
 * Fixed 18-byte command frames that switch the fill light, the infrared light and USB camera
 * power. Each open and close pair shares the same 16-byte leading field, zero-padded at its end,
 * and differs only at index 16, which holds the character '1' to switch on or '0' to switch off;
 * index 17 is zero.
 */
package com.tc.sipintercom.utils;

/**
 * Any new pair should keep this layout: a 16-byte zero-padded field, then the on/off character,
 * then a zero byte.
 */
public class GpioActionDefine {
    /**
     * 补光灯点亮指令
     */
    public static final byte[] CONTROL_FILL_LIGHT_OPEN = {119, 104, 105, 116, 101, 108, 101, 100, 0, 0, 0, 0, 0, 0, 0, 0,
                                                           '1', 0};
    /**
     * 补光灯熄灭指令
     */
    public static final byte[] CONTROL_FILL_LIGHT_CLOSE = {119, 104, 105, 116, 101, 108, 101, 100, 0, 0, 0, 0, 0, 0, 0, 0,
                                                            '0', 0};

    /**
     * 红外灯点亮指令
     */
    public static final byte[] CONTROL_INFRAED_LIGHT_OPEN = {114, 101, 100, 108, 101, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                             '1', 0};
    /**
     * 红外灯熄灭指令
     */
    public static final byte[] CONTROL_INFRAED_LIGHT_CLOSE = {114, 101, 100, 108, 101, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                             '0', 0};


    /**
     * USB摄像头供电开启指令
     */
    public static final byte[] CONTROL_USB_CAMERA_OPEN = {99, 97, 109, 112, 111, 119, 101, 114, 0, 0, 0, 0, 0, 0, 0, 0,
            '1', 0};

    /**
     * USB摄像头供电关闭指令
     */
    public static final byte[] CONTROL_USB_CAMERA_CLOSE = {99, 97, 109, 112, 111, 119, 101, 114, 0, 0, 0, 0, 0, 0, 0, 0,
            '0', 0};
}
