/*
 * Holds process-wide face SDK settings in static fields, so every caller reads and writes the same
 * values without creating an instance. Callers set the test-authorization flag, the detector
 * rotation and the landscape-camera flag before use. getDetectOration hands the rotation to other
 * code as an int in degrees, while getSDKVersionInfo and getConfigInfo turn the current values
 * into readable text.
 */
package com.tc.sipintercom.face.quavovik;

/**
 *
 * 阅面人脸的功能配置类，用来控制SDK接口使用时的一些参数
 *
 */
public class QuavovikFaceConfig {

    /**
     * Defaults are formal authorization, a detector rotation of 0 degrees and a landscape camera.
     */
    private static boolean isUseTestAuthorizationSdk = false;
    private static FaceDetectOration detectOration = FaceDetectOration.FACE_0;
    private static boolean isCameraDirectionTypeByLandscape = true;

    public static boolean isUseTestAuthorizationSdk() {
        return isUseTestAuthorizationSdk;
    }

    public static void setUseTestAuthorizationSdk(boolean isUseTestAuthorizationSdk) {
        QuavovikFaceConfig.isUseTestAuthorizationSdk = isUseTestAuthorizationSdk;
    }

    /**
     * Unwraps the enum to its angle, for example FACE_270 gives 270.
     */
    public static int getDetectOration() {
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

    /**
     * 获取SDK授权版本
     *
     * @return 测试授权或正式授权的描述
     */
    public static String getSDKVersionInfo() {

        return isUseTestAuthorizationSdk() ? " 【测试授权】 " : " 【正式授权】 ";
    }

    /**
     * 获取配置信息返回
     *
     * @return 配置信息描述
     */
    public static String getConfigInfo() {

        // Builds three lines: the authorization label, the rotation constant's name such as
        // FACE_90 rather than its degrees, and the landscape flag as true or false.
        return "阅面人脸SDK 授权版本：  " + getSDKVersionInfo() + "\n人脸识别检测器方向：  " + getDetectOrationType().name() + "\n设备是否为横向摄像头：  " + isCameraDirectionTypeByLandscape();
    }


    /**
     * Each constant carries its rotation in degrees, read back through getDetectOration.
     */
    public enum FaceDetectOration {

        FACE_0(0),
        FACE_90(90),
        FACE_180(180),
        FACE_270(270);

        private int detectOration;

        FaceDetectOration(int detectOration) {

            this.detectOration = detectOration;
        }

        public int getDetectOration(){

            return this.detectOration;
        }
    }
}
