package com.tc.sipintercom.face.quavovik;

import com.tc.sipintercom.face.quavovik.model.RegisterResult;

/**
 * 阅面人脸注册回调接口
 */
public interface QuavovikFaceRegisterCallback {

    /**
     * 人脸注册成功的回调
     *
     * @param personId       注册成功的人员id
     * @param detectResult   人脸注册返回的结果
     */
    void registerFaceSucess(int personId, RegisterResult detectResult);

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

    /**
     * 相机启动是否成功回调
     *
     * @param isOpenCameraSucess 相机是否启动成功
     * @param cameraTips         相机提示信息
     */
    void canStartRegister(boolean isOpenCameraSucess, String cameraTips);
}
