/*
 * Formal V3 CPU-id configuration for the 20210204-v3.2.3 release: one library file with its
 * hashes, using the base download address.
 */
package com.quavovik.downloadSdk.readsenceConfig;

/**
 * @description 正式-V3-CI 授权配置
 */
public class U9dhV3CpuIdQuavovikConfig extends BaseQuavovikConfig {
    @Override
    public void loadConfig() {
        FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = new String[]{
                "7AF3F065803C7D5ED90FA5C4730EF660",

        };
        FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "A2102AB905B218CF2AE3B0CEA30A9F37";
        FACE_SDK_FILE_NAME_LIST = new String[]{
                "libreadface.so",
        };
        FACE_SDK_ZIP_FILE_NAME = "quavovikFace-sdk-v7a.zip";
        FACE_SDK_ZIP_FILE_PACKAGE_TYPE = SDK_PACKAGE_TYPE_U9_DH;
        FACE_SDK_ZIP_FILE_VERSION_CODE = 1;
        FACE_SDK_VERSION_TYPE = SDK_VERSION_TYPE_V3;
        // The CPU-id version constant holds the same text as the build-serial one, so only the
        // auth segment sets this address apart: BASE_DOWNLOAD_URL +
        // u9dh/V3/cpuId/20210204-v3.2.3/1/quavovikFace-sdk-v7a.zip.
        FORMAL_FACE_SDK_VERSION_TYPE = FORMAL_FACE_SDK_VERSION_TYPE_V3_CPUID_20210204_V3_2_3;
        FACE_SDK_AUTH_TYPE = SDK_AUTH_TYPE_CPUID;
    }

    @Override
    public String getSdkVersionInfo() {
        return "-正式-V3-210204-CI";
    }
}
