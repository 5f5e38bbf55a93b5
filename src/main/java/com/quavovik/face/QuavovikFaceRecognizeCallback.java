package com.quavovik.face;

import com.quavovik.face.model.DetectFailureResult;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.DetectYmFaceInfoResult;
import com.quavovik.face.model.MultiDetectResult;

/**
 * 人脸识别控件的结果回调，均在控件所在线程回调
 */
public interface QuavovikFaceRecognizeCallback {

    /**
     * 单人脸 1:N 识别成功（本地或服务器）
     */
    void onSuccess(DetectResult detectResult);

    /**
     * 多人脸 1:N 识别中，其中一张人脸识别成功
     */
    void onMultiFaceIdentifySucess(DetectResult detectResult);

    /**
     * 多人脸 1:N 识别中，一帧图像内所有人脸的识别汇总结果
     */
    void onMultiFaceIdentifyInfoResult(MultiDetectResult multiDetectResult);

    /**
     * 人证比对成功
     */
    void onIdCardFaceMatchSucess(DetectResult detectResult);

    /**
     * 识别超时失败
     */
    void onFailed(DetectFailureResult detectFailureResult);

    /**
     * 人脸探测模式下输出的人脸信息
     */
    void onFaceDetectModeFaceInfoResult(DetectYmFaceInfoResult detectYmFaceInfoResult);

    /**
     * 彩色摄像头出现异常（超时未收到视频帧数据）
     */
    void onColorCameraError();

    /**
     * 红外摄像头出现异常（超时未收到视频帧数据）
     */
    void onInfrardCameraError();

    /**
     * 彩色摄像头初始化失败
     */
    void onColorCameraInitFailure(int errorType, String errorReason);

    /**
     * 红外摄像头初始化失败
     */
    void onInfrardCameraInitFailure(int errorType, String errorReason);
}
