/*
 * Sets the configuration for hpt devices from the detected device type: video send rotation, touch
 * and landscape flags, face SDK version and authorization, and face detection rotation. It runs
 * from the base constructor before HpkOrHptAppModuleConfig pushes the face settings into
 * QuavovikFaceConfig, so every value must be in place when the method returns.
 */
package com.tc.sipintercom.entity;

import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.tc.sipintercom.utils.face.FaceConfigUtils;
import com.tc.sipintercom.utils.face.SystemUtils;
import com.tc.sipintercom.utils.face.TcDeviceType;

/**
 * Description:hpt模块配置类
 */
public class HptAppModuleConfig extends HpkOrHptAppModuleConfig {

    //当前设备的类型信息，根据设备类型在加载配置时赋值
    public static boolean isLandScapeDevice = false;    //是否为横屏设备
    /**
     * Both flags are overwritten by every branch of loadAppModuleConfig, so these initial values
     * hold only until a config object is constructed.
     */
    public static boolean isTouchDevice = true;         //该设备是否为触摸屏设备

    /**
     * Device types are compared one branch at a time and the first match wins; unmatched
     * non-RK3399 types fall to the final default branch.
     */
    @Override
    protected void loadAppModuleConfig() {
        Log.e(TAG, "loadAppModuleConfig: 正在执行 loadAppModuleConfig(),当前设备 设备类型为： " + SystemUtils.getTcDeviceType());

        //云之讯 视频对讲中设备传输画面的方向
        if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_VERTICAL_TOUCH) {  //  A33 竖屏触摸设备
            // On A33 portrait devices the rotation depends on the camera: CMOS gives 90, an analog
            // camera gives 90, any other camera gives 180.
            if (!SystemUtils.isCMOSCameraDevice()) {
                //非CMOS摄像头：模拟摄像头旋转90度，其他旋转180度
                if (SystemUtils.isAnalogyCameraDevice()) {
                    yzxVideoSendRotation = 90;
                } else {
                    yzxVideoSendRotation = 180;
                }
            } else {
                yzxVideoSendRotation = 90;
            }
            isTouchDevice = true;
            isLandScapeDevice = false;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_VERTICAL_KEY) {  //  A33 竖屏按键设备
            if (!SystemUtils.isCMOSCameraDevice()) {
                //非CMOS摄像头：模拟摄像头旋转90度，其他旋转180度
                if (SystemUtils.isAnalogyCameraDevice()) {
                    yzxVideoSendRotation = 90;
                } else {
                    yzxVideoSendRotation = 180;
                }
            } else {
                yzxVideoSendRotation = 90;
            }
            // Same rotation rule as the touch model; only the touch flag differs.
            isTouchDevice = false;
            isLandScapeDevice = false;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_LANDSCAPE_KEY) {
            // A33 landscape models always send at 90 degrees, without the camera checks used for
            // portrait models.
            yzxVideoSendRotation = 90;
            isTouchDevice = false;
            isLandScapeDevice = true;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_LANDSCAPE_KEY_L1) {
            yzxVideoSendRotation = 90;
            isTouchDevice = false;
            isLandScapeDevice = true;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH) {
            yzxVideoSendRotation = 0;
            isTouchDevice = true;
            isLandScapeDevice = false;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY) {
            yzxVideoSendRotation = 0;
            isTouchDevice = false;
            isLandScapeDevice = false;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.A64_LANDSCAPE_KEY) {
            yzxVideoSendRotation = 0;
            isTouchDevice = false;
            isLandScapeDevice = true;
        } else if (SystemUtils.getTcDeviceType() == TcDeviceType.L10_Pro) {
            yzxVideoSendRotation = 0;
            isTouchDevice = false;
            isLandScapeDevice = true;
        } else if (SystemUtils.isRk3399()) {
            // Reached only for RK3399 types not matched above; any RK3399 type other than the
            // landscape key model is treated as a portrait touch device.
            if (SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY) {
                //RK3399 横屏按键机型
                isTouchDevice = false;
                isLandScapeDevice = true;
            } else {
                //RK3399 竖屏触摸机型
                isTouchDevice = true;
                isLandScapeDevice = false;
            }
            yzxVideoSendRotation = 0;
        } else {
            // Any other device type: 0 degrees, key input, portrait.
            yzxVideoSendRotation = 0;
            isTouchDevice = false;
            isLandScapeDevice = false;
        }

        //设置当前的sdk的授权类型
        isUseTestAuthorizationSdk = false;
        // These overwrite the base defaults, so hpt always uses the formal V3 SDK rather than test
        // authorization.
        faceSdkVersionType = QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3;

        // RK3399 authorizes by CPU id and every other device by build serial, each with its
        // matching formal SDK build.
        if (SystemUtils.isRk3399()) {
            //RK3399 设备使用 cpu 进行授权
            faceSdkAuthType = QuavovikFaceConfig.FaceSdkAuthType.AUTH_TYPE_CPUID;
            formalFaceSdkVersionType = QuavovikFaceConfig.FormalFaceSdkVersionType.FORMAL_FACE_SDK_VERSION_TYPE_V3_CPUID_20210204_V3_2_3;
        } else {
            //默认其他设备 使用 系统序列号 授权
            faceSdkAuthType = QuavovikFaceConfig.FaceSdkAuthType.AUTH_TYPE_BUILD_SERIAL;
            formalFaceSdkVersionType = QuavovikFaceConfig.FormalFaceSdkVersionType.FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20210204_V3_2_3;
        }

        //初始化校准预览画面尺寸
        FaceConfigUtils.initPreviewSize();

        //设置人脸检测的画面旋转方向
        if (SystemUtils.isA33()) {
            // Uses isA33 rather than the device type, so A33 landscape models also take the camera
            // checks: a non-CMOS, non-analog A33 landscape device sends at 90 but detects at
            // FACE_180.
            if (!SystemUtils.isCMOSCameraDevice()) {
                //非CMOS摄像头：模拟摄像头旋转90度，其他旋转180度
                if (SystemUtils.isAnalogyCameraDevice()) {
                    detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_90;
                } else {
                    detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_180;
                }
            } else {
                detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_90;
            }
        } else if (SystemUtils.isA64()) {
            // A64, RK3399 and any other platform all detect faces unrotated.
            detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_0;
        } else if (SystemUtils.isRk3399()) {
            detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_0;
        } else {
            detectOration = QuavovikFaceConfig.FaceDetectOration.FACE_0;
        }

    }

}
