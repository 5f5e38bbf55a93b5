/*
 * Test V2 configuration: one library file with its hashes under the u9dh package type, and a
 * download address from a test directory that leaves out the auth type, formal version and version
 * code segments.
 */
package com.quavovik.downloadSdk.readsenceConfig;

import android.util.Log;

public class TestU9dhV2QuavovikConfig extends BaseQuavovikConfig {
    private static final String TAG = TestU9dhV2QuavovikConfig.class.getSimpleName();

    public TestU9dhV2QuavovikConfig() {
        super();
        // super() has already run loadConfig, so by the time this logs, all fields are set.
        Log.e(TAG, "TestCocu9hQuavovikConfig: 测试授权配置类  已实例化！");
    }

    @Override
    public void loadConfig() {
        FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = new String[]{
                "78817DE9E71EEA874E9D21FCBB37AD1A",
        };
        FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "92C45861E6204D3868F8FD2CDBE39EF8";
        FACE_SDK_FILE_NAME_LIST = new String[]{
                "libreadface.so",
        };
        //FACE_SDK_ZIP_FILE_NAME 和 FACE_SDK_ZIP_FILE_PACKAGE_TYPE 决定了zip包下载地址
        FACE_SDK_ZIP_FILE_NAME = "quavovikFace-sdk-v7a.zip";
        // Not part of the overridden address below, so it is only seen through
        // getFaceSdkZipFileVersionCode.
        FACE_SDK_ZIP_FILE_VERSION_CODE = 1;//每次替换zip包，这个版本号也要改
        FACE_SDK_ZIP_FILE_PACKAGE_TYPE = SDK_PACKAGE_TYPE_U9_DH;
        FACE_SDK_VERSION_TYPE = SDK_VERSION_TYPE_V2;
        FACE_SDK_AUTH_TYPE = "";
    }

    /**
     * 覆盖实现：获取人脸sdk的下载路径，因为接口加了 test 目录，所以覆盖
     */
    @Override
    public String getFaceSdkDownloadUrl() {
        StringBuilder builder = new StringBuilder();
        // Yields BASE_DOWNLOAD_URL + u9dh/V2/test/quavovikFace-sdk-v7a.zip; FACE_SDK_AUTH_TYPE
        // stays empty but is not read here.
        builder.append(BASE_DOWNLOAD_URL)
                .append(getSdkPackageType()).append("/")
                .append(FACE_SDK_VERSION_TYPE).append("/")
                .append("test/")
                .append(FACE_SDK_ZIP_FILE_NAME);
        return builder.toString();
    }

    @Override
    public String getSdkVersionInfo() {
        return "-V2临时-20201214_20210214";
    }
}
