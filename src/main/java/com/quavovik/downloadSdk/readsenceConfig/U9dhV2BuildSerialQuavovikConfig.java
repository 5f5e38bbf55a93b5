/*
 * Formal V2 build-serial configuration that fills in one library file with its hashes and relies
 * on the base download address.
 */
package com.quavovik.downloadSdk.readsenceConfig;

/**
 * @description 正式-V2-BS 授权配置
 */
public class U9dhV2BuildSerialQuavovikConfig extends BaseQuavovikConfig {

    @Override
    public void loadConfig() {

        FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = new String[]{
                "D7D397B8183B4453FA63F5D2E01BD536",

        };
        FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "26288EB9F9C2D76C593CB0478D225156";
        FACE_SDK_FILE_NAME_LIST = new String[]{
                "libreadface.so",
        };
        FACE_SDK_ZIP_FILE_NAME = "quavovikFace-sdk-v7a.zip";
        FACE_SDK_ZIP_FILE_PACKAGE_TYPE = SDK_PACKAGE_TYPE_U9_DH;
        FACE_SDK_ZIP_FILE_VERSION_CODE = 1;
        FACE_SDK_VERSION_TYPE = SDK_VERSION_TYPE_V2;
        // FORMAL_FACE_SDK_VERSION_TYPE is not set here and stays empty, so after BASE_DOWNLOAD_URL
        // the base address reads u9dh/V2/buildSerial//1/quavovikFace-sdk-v7a.zip.
        FACE_SDK_AUTH_TYPE = SDK_AUTH_TYPE_BUILD_SERIAL;
    }

    @Override
    public String getSdkVersionInfo() {
        return "-正式-V2-BS";
    }
}
