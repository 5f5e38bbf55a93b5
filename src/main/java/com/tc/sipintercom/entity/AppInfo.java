package com.tc.sipintercom.entity;

/**
 * Name and version of an installed or packaged app, as read from its PackageInfo.
 */
public class AppInfo {

    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;

    public AppInfo() {
    }

    public AppInfo(String appName, String packageName, String versionName, int versionCode) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    /**
     * Copies every field of info.
     */
    public AppInfo(AppInfo info) {
        this(info.appName, info.packageName, info.versionName, info.versionCode);
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The version name followed by the version code, e.g. "1.2.0(12)".
     */
    public String getVersionInfo() {
        return versionName + "(" + versionCode + ")";
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
