/*
 * Byte action arrays that TcA64GpioClient passes to controlGpio for the fill light, infrared
 * light, USB camera and wifi module. The arrays without public can be read only from this package.
 */
package com.a64.a64board;

public class A64GpioActionDefine {

    /** 打开补光灯的动作 */
    static final byte[] FILL_LIGHT_OPEN = {};
    /** 关闭补光灯的动作 */
    static final byte[] FILL_LIGHT_CLOSE = {};
    /** 打开红外光 */
    static final byte[] INFRARED_LIGHT_OPEN = {};
    /** 关闭红外光 */
    static final byte[] INFRARED_LIGHT_CLOSE = {};
    /** 打开USB摄像头的动作 */
    static final byte[] USB_CAMERA_OPEN_ACTION = {};
    /** 关闭USB摄像头的动作 */
    static final byte[] USB_CAMERA_CLOSE_ACTION = {};
    static final byte[] ACTION_SLOT_G = {};
    static final byte[] ACTION_SLOT_H = {};
    /** 开启wifi模块的动作 */
    public static final byte[] ACTION_WIFI_PROBE_ENABLE_A64 = {};
    /** 关闭wifi模块的动作 */
    public static final byte[] ACTION_WIFI_PROBE_DISABLE_A64 = {};
    /** 复位wifi模块的动作 */
    public static final byte[] ACTION_WIFI_PROBE_RESET_A64 = {};

    /**
     * These public arrays are the ones openOrCloseUsbCamera sends, and callers outside the package
     * can also pass them to controlGpio.
     */
    public static final byte[] CONTROL_USB_CAMERA_OPEN = {};
    public static final byte[] CONTROL_USB_CAMERA_CLOSE = {};
}
