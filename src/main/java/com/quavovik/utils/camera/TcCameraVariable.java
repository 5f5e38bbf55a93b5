package com.quavovik.utils.camera;

/**
 * 摄像头相关的枚举变量
 */
public class TcCameraVariable {

    /**
     * 打开摄像头的方式；name() 会被写入日志
     */
    public enum CameraDeviceMode {
        CAMERA_DEVICE_MODE_NORMAL,                          // 单个彩色摄像头
        CAMERA_DEVICE_MODE_DOUBLE,                          // 彩色 + 红外 双摄像头
        CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT   // 双摄像头，红外摄像头自带补光灯
    }

    /**
     * 摄像头类型：彩色 或 红外
     */
    public enum CameraIdType {
        CAMERA_ID_TYPE_COLOR,
        CAMERA_ID_TYPE_INFRARD
    }
}
