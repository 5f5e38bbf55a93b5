/*
 * Formal V3 build-serial configuration for the 20210204-v3.2.3 release: one library file with its
 * hashes, using the base download address.
 */
package com.quavovik.downloadSdk.readsenceConfig;

/**
 * @description 正式-V3-BS 授权配置
 */
public class U9dhV3BuildSerialQuavovikConfig extends BaseQuavovikConfig {
    @Override
    public void loadConfig() {
        // One hash per entry of FACE_SDK_FILE_NAME_LIST, matched by index in getFaceSdkMD5Map.
        FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = new String[]{
                "0E7CF229418BF91855BA09F8D1FBF2CF",
        };
        FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "8BEACD54DCAF4797DA6C062C44F58EBC";
        FACE_SDK_FILE_NAME_LIST = new String[]{
                "libreadface.so",
        };
        FACE_SDK_ZIP_FILE_NAME = "quavovikFace-sdk-v7a.zip";

        FACE_SDK_ZIP_FILE_PACKAGE_TYPE = SDK_PACKAGE_TYPE_U9_DH;
        FACE_SDK_ZIP_FILE_VERSION_CODE = 1;
        FACE_SDK_VERSION_TYPE = SDK_VERSION_TYPE_V3;
        // The base address then ends with
        // u9dh/V3/buildSerial/20210204-v3.2.3/1/quavovikFace-sdk-v7a.zip after BASE_DOWNLOAD_URL.
        FORMAL_FACE_SDK_VERSION_TYPE = FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20210204_V3_2_3;
        FACE_SDK_AUTH_TYPE = SDK_AUTH_TYPE_BUILD_SERIAL;
    }

    @Override
    public String getSdkVersionInfo() {
        return "-正式-V3-210204-BS";
    }
}
