package com.quavovik.config;

/**
 * 阅面人脸模块共用的枚举变量
 */
public class QuavovikVariable {

    /**
     * 人脸识别控件的工作模式；name() 会被写入日志
     */
    public enum FaceViewWorkMode {
        LOCAL_SINGLE_FACE_IDENTIFY_MODE,        // 本地单人脸 1:N 识别
        LOCAL_MULTI_FACE_IDENTIFY_MODE,         // 本地多人脸 1:N 识别
        SERVICE_FACE_IDENTIFY_MODE,             // 服务器版人脸识别
        ID_CARD_FACE_MATCH_MODE,                // 人证比对
        REGISTER_FACE_MODE,                     // 人脸注册
        FACE_DETECT_MODE                        // 人脸探测（只输出人脸信息，不识别）
    }

    /**
     * 人脸框的绘制方式
     */
    public enum DrawFaceRectFType {
        NORMAL_DRAW_TYPE,                       // 普通绘制
        SPECIAL_A33_LANDSCAPE_L10_DRAW_TYPE     // A33 横屏 CMOS/模拟摄像头设备的特殊绘制
    }

    /**
     * 人脸SDK当前的工作状态：空闲 或 正在执行人脸注册/删除等任务
     */
    public enum FaceSDKWorkState {
        WORK_STATE_IDLE,
        WORK_STATE_WORKING
    }
}
