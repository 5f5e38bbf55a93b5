/*
 * Describes the colour and infrared camera modules: each holds a Manufactor and a name string, and
 * the info and toString methods combine the maker's display name with that string.
 */
package com.tc.sipintercom.entity;

import android.text.TextUtils;

/**
 * Description: 当前设备使用的摄像头模块 信息
 */
public class CameraFactorInfo {

    private static final String TAG = CameraFactorInfo.class.getSimpleName();
    private Manufactor colorCameraFactor;  //彩色摄像头模块类型
    private String colorCameraName;   //彩色摄像头模块 版本信息
    private Manufactor infraredCameraFactor;  //红外摄像头模块类型
    private String infraredCameraName;   //红外摄像头模块 版本信息

    /**
     * Only the colour camera is set here; the infrared fields stay null until their setters are
     * called.
     */
    public CameraFactorInfo(Manufactor colorCameraFactor, String colorCameraName) {
        this.colorCameraFactor = colorCameraFactor;
        this.colorCameraName = colorCameraName;
    }

    public Manufactor getColorCameraFactor() {
        return colorCameraFactor;
    }

    public String getColorCameraName() {
        return colorCameraName;
    }

    public void setColorCameraFactor(Manufactor colorCameraFactor) {
        this.colorCameraFactor = colorCameraFactor;
    }

    public void setColorCameraName(String colorCameraName) {
        this.colorCameraName = colorCameraName;
    }

    public Manufactor getInfraredCameraFactor() {
        return infraredCameraFactor;
    }

    public void setInfraredCameraFactor(Manufactor infraredCameraFactor) {
        this.infraredCameraFactor = infraredCameraFactor;
    }

    public String getInfraredCameraName() {
        return infraredCameraName;
    }

    public void setInfraredCameraName(String infraredCameraName) {
        this.infraredCameraName = infraredCameraName;
    }


    /**
     * Returns the text after the first '=' with every double quote removed, or an empty string for
     * null, empty or '='-less input; for example name="abc" splits into name and "abc", giving
     * abc, and a=b=c gives b.
     */
    public String parseCameraName(String name) {
        String result = "";
        if (!TextUtils.isEmpty(name)) {
            String[] split = name.split("=");
            if (split.length >= 2) {
                result = split[1];
                if (result.contains("\"")) {
                    result = result.replaceAll("\"", "");
                }
            }
        }
        return result;
    }

    /**
     * Calls getName on the factor, so a colour factor must be set; a null name prints as null
     * inside the parentheses.
     */
    public String getColorCameraInfo() {
        return getColorCameraFactor().getName() + "(" + getColorCameraName() + ")";
    }

    public String getInfraredCameraInfo() {
        return getInfraredCameraFactor().getName() + "(" + getInfraredCameraName() + ")";
    }

    @Override
    public String toString() {
        // Calls getName on both factors, so setInfraredCameraFactor must be called before this is
        // used.
        return "CameraFactorInfo{" +
                "彩色摄像头厂商类型=" + colorCameraFactor.getName() +
                ", 彩色摄像头模块版本信息='" + colorCameraName + '\'' +
                ", 红外摄像头厂商类型=" + infraredCameraFactor.getName() +
                ", 红外摄像头模块版本信息='" + infraredCameraName + '\'' +
                '}';
    }

    /**
     * Each constant carries a display name that the info and toString methods print.
     */
    public enum Manufactor {
        UNKNOW("未知类型"),
        OTHER("其他厂商"),
        YUDUN("宇盾"),
        XINRUNZE("新润泽");

        String name = "";

        Manufactor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
