/*
 * Holds the face SDK settings in static fields that the whole process shares, with a getter and a
 * setter for each one, and builds text summaries of them. Each setter replaces the stored value
 * and keeps nothing else, so the last write wins and every later read sees it. getConfigInfo joins
 * the authorization label from getSDKVersionInfo with each enum's name() into one multi-line
 * description. The nested enums list the allowed choices, and FaceDetectOration also maps each
 * choice to its angle in degrees.
 */
package com.quavovik;

/**
 *
 * 阅面人脸的功能配置类，用来控制SDK接口使用时的一些参数
 *
 */
public class QuavovikFaceConfig {

    /**
     * These flags are static, so every caller in the process shares one setting. The app module
     * config (HpkOrHptAppModuleConfig) pushes them before the face views start.
     */
    private static boolean isUseTestAuthorizationSdk = false;
    /**
     * Starts at FACE_0, so getDetectOration returns 0 until setDetectOration changes it.
     */
    private static FaceDetectOration detectOration = FaceDetectOration.FACE_0;
    /**
     * True by default, and getConfigInfo prints it as true or false.
     */
    private static boolean isCameraDirectionTypeByLandscape = true;
    // Same defaults as HpkOrHptAppModuleConfig, which pushes the device's values over them.
    private static FaceSdkVersionType faceSdkVersionType = FaceSdkVersionType.VERSION_TYPE_V2;
    private static FaceSdkAuthType faceSdkAuthType = FaceSdkAuthType.AUTH_TYPE_CPUID;
    /**
     * This default build is what getFormalFaceSdkVersionType returns until a setter replaces it.
     */
    private static FormalFaceSdkVersionType formalFaceSdkVersionType = FormalFaceSdkVersionType.FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20200408_V3_2_0;

    public static boolean isUseTestAuthorizationSdk() {
        return isUseTestAuthorizationSdk;
    }

    public static void setUseTestAuthorizationSdk(boolean isUseTestAuthorizationSdk) {
        // The label from getSDKVersionInfo changes at once for every caller, because they all read
        // this one static field.
        QuavovikFaceConfig.isUseTestAuthorizationSdk = isUseTestAuthorizationSdk;
    }

    /**
     * Returns the orientation in degrees. For example, FACE_270 gives 270.
     */
    public static int getDetectOration() {
        // Reads the angle stored in the enum constant; a null passed to setDetectOration would
        // make this and getConfigInfo throw NullPointerException.
        return detectOration.getDetectOration();
    }

    public static FaceDetectOration getDetectOrationType() {
        return detectOration;
    }

    public static void setDetectOration(FaceDetectOration detectOration) {
        QuavovikFaceConfig.detectOration = detectOration;
    }

    public static boolean isCameraDirectionTypeByLandscape() {
        return isCameraDirectionTypeByLandscape;
    }

    public static void setCameraDirectionTypeByLandscape(boolean isCameraDirectionTypeByLandscape) {
        QuavovikFaceConfig.isCameraDirectionTypeByLandscape = isCameraDirectionTypeByLandscape;
    }

    public static FaceSdkVersionType getFaceSdkVersionType() {
        return faceSdkVersionType;
    }

    public static void setFaceSdkVersionType(FaceSdkVersionType faceSdkVersionType) {
        QuavovikFaceConfig.faceSdkVersionType = faceSdkVersionType;
    }

    public static FaceSdkAuthType getFaceSdkAuthType() {
        return faceSdkAuthType;
    }

    public static void setFaceSdkAuthType(FaceSdkAuthType faceSdkAuthType) {
        QuavovikFaceConfig.faceSdkAuthType = faceSdkAuthType;
    }

    public static FormalFaceSdkVersionType getFormalFaceSdkVersionType() {
        return formalFaceSdkVersionType;
    }

    public static void setFormalFaceSdkVersionType(FormalFaceSdkVersionType formalFaceSdkVersionType) {
        QuavovikFaceConfig.formalFaceSdkVersionType = formalFaceSdkVersionType;
    }

    /**
     * 获取SDK授权版本
     *
     * @return 测试授权或正式授权的描述
     */
    public static String getSDKVersionInfo() {
        // Only the test flag picks the label; the auth type and the SDK version play no part here.
        return isUseTestAuthorizationSdk() ? " 【测试授权】 " : " 【正式授权】 ";
    }

    /**
     * 获取配置信息返回
     *
     * @return 配置信息描述
     */
    public static String getConfigInfo() {
        // The orientation shows as the enum name, such as "FACE_90", not as degrees.
        return "阅面人脸SDK 授权版本：  " + getSDKVersionInfo()
                + "\n人脸SDK版本类型：  " + getFaceSdkVersionType().name()
                + "\n人脸SDK授权方式：  " + getFaceSdkAuthType().name()
                + "\n正式版人脸SDK版本：  " + getFormalFaceSdkVersionType().name()
                + "\n人脸识别检测器方向：  " + getDetectOrationType().name()
                + "\n设备是否为横向摄像头：  " + isCameraDirectionTypeByLandscape();
    }

    /**
     * Each constant carries its rotation in degrees: 0, 90, 180 or 270.
     */
    public enum FaceDetectOration {

        FACE_0(0),
        FACE_90(90),
        FACE_180(180),
        FACE_270(270);

        /**
         * Set once by the constructor, so each constant keeps the number given in its declaration.
         */
        private int detectOration;

        FaceDetectOration(int detectOration) {
            this.detectOration = detectOration;
        }

        public int getDetectOration() {
            return this.detectOration;
        }
    }

    /**
     * 人脸SDK的版本类型，name() 会被保存到人脸SDK的配置文件中
     */
    public enum FaceSdkVersionType {
        VERSION_TYPE_V2,
        VERSION_TYPE_V3
    }

    /**
     * 正式版人脸SDK的授权方式：CPU序列号 或 系统序列号
     */
    public enum FaceSdkAuthType {
        AUTH_TYPE_CPUID,
        AUTH_TYPE_BUILD_SERIAL
    }

    /**
     * 正式版人脸SDK的版本号（授权方式 + 编译日期 + 版本）
     */
    public enum FormalFaceSdkVersionType {
        FORMAL_FACE_SDK_VERSION_TYPE_V2_BUILD_SERIAL_20181227_V2_2_1,
        FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20200408_V3_2_0,
        FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20210204_V3_2_3,
        FORMAL_FACE_SDK_VERSION_TYPE_V3_CPUID_20210204_V3_2_3
    }
}
