/*
 * Formal V2 CPU-id configuration: one library file with its MD5, the zip MD5, and the path
 * segments read by the base download address.
 */
package com.quavovik.downloadSdk.readsenceConfig;

/**
 * @description 正式-V2-CI 授权配置
 */
public class U9dhV2CpuIdQuavovikConfig extends BaseQuavovikConfig {

    @Override
    public void loadConfig() {

        /**
         * 正式-V2-CI，下载包 ( quavovikFace-sdk-v7a.zip )里头的 libreadface.so 的md5
         */
        FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = new String[]{
                "DCA2DD70C5EFC9522CC01946946FEB9F",

        };
        /**
         * 正式-V2-CI，下载包 ( quavovikFace-sdk-v7a.zip )MD5
         */
        FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "5E97E679EF9960855F00C60D670BFF8D";
        FACE_SDK_FILE_NAME_LIST = new String[]{
                "libreadface.so",
        };
        FACE_SDK_ZIP_FILE_NAME = "quavovikFace-sdk-v7a.zip";
        FACE_SDK_ZIP_FILE_PACKAGE_TYPE = SDK_PACKAGE_TYPE_U9_DH;
        FACE_SDK_ZIP_FILE_VERSION_CODE = 1;
        FACE_SDK_VERSION_TYPE = SDK_VERSION_TYPE_V2;
        // With no formal version set, the base address after BASE_DOWNLOAD_URL is
        // u9dh/V2/cpuId//1/quavovikFace-sdk-v7a.zip, with an empty segment between the auth type
        // and the version code.
        FACE_SDK_AUTH_TYPE = SDK_AUTH_TYPE_CPUID;

    }

    @Override
    public String getSdkVersionInfo() {
        return "-正式-V2-CI";
    }
}
