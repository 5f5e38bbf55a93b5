/*
 * Byte action arrays that the wifi module client sends to the GPIO layer for reset, enable and
 * disable.
 */
package com.a33.a33board;

public class A33GpioForWifiPropeActionDefine {

    /** 复位wifi模块的动作 */
    public static final byte[] ACTION_WIFI_PROBE_RESET = {0x16, 0x01};
    /** 开启wifi模块的动作 */
    public static final byte[] ACTION_WIFI_PROBE_ENABLE = {0x17, 0x01};
    /** 关闭wifi模块的动作 */
    public static final byte[] ACTION_WIFI_PROBE_DISABLE = {0x17, 0x00};
}
