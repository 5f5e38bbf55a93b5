/*
 * Adds face SDK settings to the app base config: subclasses fill these static fields in
 * loadAppModuleConfig, and initModuleConfig then pushes them all into QuavovikFaceConfig and logs
 * its summary.
 */
package com.tc.sipintercom.entity;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.quavovik.QuavovikFaceConfig;

/**
 * Description:hpk模块或者hpt模块的基础配置类
 */
public abstract class HpkOrHptAppModuleConfig extends AppModuleBaseConfig {
    public static boolean isUseTestAuthorizationSdk; //是否使用体验版sdk授权
    /**
     * Static defaults used when a subclass leaves a field unset: no test authorization, 0 degree
     * detection, landscape-based camera direction, V2 SDK with CPU id authorization.
     */
    public static QuavovikFaceConfig.FaceDetectOration detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_0;  //设置人脸检测的画面旋转方向
    //画面是否依据横屏来选择相机方向
    public static boolean isCameraDirectionTypeByLandscape = true;
    public static QuavovikFaceConfig.FaceSdkVersionType faceSdkVersionType = QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V2; //人脸sdk版本的类型
    public static QuavovikFaceConfig.FaceSdkAuthType faceSdkAuthType = QuavovikFaceConfig.FaceSdkAuthType.AUTH_TYPE_CPUID; //人脸sdk的授权类型：CPU或系统序列号授权
    public static QuavovikFaceConfig.FormalFaceSdkVersionType formalFaceSdkVersionType = QuavovikFaceConfig.FormalFaceSdkVersionType.FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20200408_V3_2_0;  //正式版人脸SDK的版本号

    @Override
    protected void initModuleConfig() {
        // Base logging runs first, then the face settings; both follow loadAppModuleConfig because
        // the base constructor calls the two methods in that order.
        super.initModuleConfig();
        initQuavovikFaceConfig();
    }

    private void initQuavovikFaceConfig() {
        Log.e(TAG, "initQuavovikFaceConfig: 正在执行 initQuavovikFaceConfig()");
        QuavovikFaceConfig.setUseTestAuthorizationSdk(isUseTestAuthorizationSdk);
        QuavovikFaceConfig.setDetectOration(detectOration);
        QuavovikFaceConfig.setCameraDirectionTypeByLandscape(isCameraDirectionTypeByLandscape);
        QuavovikFaceConfig.setFaceSdkVersionType(faceSdkVersionType);
        QuavovikFaceConfig.setFaceSdkAuthType(faceSdkAuthType);
        QuavovikFaceConfig.setFormalFaceSdkVersionType(formalFaceSdkVersionType);

        // Logs QuavovikFaceConfig's own summary after every setter above has run.
        Logger.t(TAG).e(QuavovikFaceConfig.getConfigInfo());
    }

    public static int getFaceDetectOration() {
        // Reads the value held by QuavovikFaceConfig, not the static field here, so it shows what
        // was last pushed.
        return QuavovikFaceConfig.getDetectOration();
    }
}
