/*
 * Build-serial V2 configuration pinned to the 20181227-v2.2.1 release, whose formal version string
 * fills the version segment of the base address.
 */
package com.quavovik.downloadSdk.readsenceConfig;

/**
 * @description v2.2.1版本 开发授权SDK
 */
public class U9dhV2_20181227BuildSerialReadsenseConfig extends BaseQuavovikConfig {
    @Override
    public void loadConfig() {
        // Each MD5 entry lines up by index with the name at the same position in
        // FACE_SDK_FILE_NAME_LIST.
        FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = new String[]{
                "DCA2DD70C5EFC9522CC01946946FEB9F",
        };
        FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "5E97E679EF9960855F00C60D670BFF8D";
        FACE_SDK_FILE_NAME_LIST = new String[]{
                "libreadface.so",
        };

        FACE_SDK_ZIP_FILE_NAME = "quavovikFace-sdk-v7a.zip";

        FACE_SDK_ZIP_FILE_PACKAGE_TYPE = SDK_PACKAGE_TYPE_U9_DH;
        FACE_SDK_ZIP_FILE_VERSION_CODE = 1;
        FACE_SDK_VERSION_TYPE = SDK_VERSION_TYPE_V2;
        // With this set, getFaceSdkDownloadUrl appends
        // u9dh/V2/buildSerial/20181227-v2.2.1/1/quavovikFace-sdk-v7a.zip to BASE_DOWNLOAD_URL.
        FORMAL_FACE_SDK_VERSION_TYPE = FORMAL_FACE_SDK_VERSION_TYPE_V2_BUILD_SERIAL_20181227_V2_2_1;
        FACE_SDK_AUTH_TYPE = SDK_AUTH_TYPE_BUILD_SERIAL;
    }

    @Override
    public String getSdkVersionInfo() {
        return "-正式-V2-20181227-BS";
    }
}
