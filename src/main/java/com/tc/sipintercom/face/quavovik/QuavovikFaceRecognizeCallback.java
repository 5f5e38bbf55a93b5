package com.tc.sipintercom.face.quavovik;

import com.tc.sipintercom.face.quavovik.model.DetectFailureResult;
import com.tc.sipintercom.face.quavovik.model.DetectResult;

/**
 * onFailed must accept null. The recognize view calls onFailed(null) when its 30-second
 * recognition timeout expires.
 */
public interface QuavovikFaceRecognizeCallback {
    /**
     * 接口调用完毕的回调
     *
     * @param detectResult 人脸识别成功的返回值
     */
    void onSuccess(DetectResult detectResult);

    /**
     * 接口调用失败的回调
     *
     * @param detectFailureResult 失败返回值，可能为null
     */
    void onFailed(DetectFailureResult detectFailureResult);

    /**
     * 彩色摄像头启动出错
     */
    void onColorCameraError();

    /**
     * 彩色摄像头初始化失败
     *
     * @param cameraNumber 对应的彩色摄像头number
     */
    void onColorCameraInitFailure(int cameraNumber);

    /**
     * 红外摄像头启动出错
     */
    void onInfrardCameraError();


    /**
     * 红外摄像头初始化失败
     *
     * @param cameraNumber 对应的红外摄像头number
     */
    void onInfrardCameraInitFailure(int cameraNumber);
}
