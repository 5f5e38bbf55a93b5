package com.quavovik.face;

import com.quavovik.face.model.RegisterResult;

/**
 * 阅面人脸注册回调接口
 */
public interface QuavovikFaceRegisterCallback {

    /**
     * 当前视频帧是否可以执行人脸注册（只有一张人脸、角度正常、人脸质量合格）
     *
     * @param canRegister 是否可以注册
     * @param reason      不能注册时的原因描述
     */
    void canStartRegister(boolean canRegister, String reason);

    /**
     * 人脸注册成功的回调
     *
     * @param personId       注册成功的人员id
     * @param registerResult 人脸注册返回的结果
     */
    void registerFaceSucess(int personId, RegisterResult registerResult);

    /**
     * 人脸注册失败的回调
     *
     * @param failureTips 注册失败的原因描述
     */
    void registerFaceFailure(String failureTips);

    /**
     * 人脸数据注册超时处理
     */
    void registerFaceTimeout();
}
