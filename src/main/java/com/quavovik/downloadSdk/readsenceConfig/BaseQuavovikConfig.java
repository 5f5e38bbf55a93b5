/*
 * Holds the face SDK package description that each concrete config fills in: expected MD5 values
 * per file and for the zip, file names, zip name and version code, and the path segments of the
 * download address. The constructor calls the abstract loadConfig, so a subclass's values are in
 * place as soon as it is built. The getters then hand these values out, pairing names with hashes
 * by index and joining the segments into one address.
 */
package com.quavovik.downloadSdk.readsenceConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @description 各种定制版本依赖的重大版本配置信息基类
 */
public abstract class BaseQuavovikConfig {
    private static final String TAG = BaseQuavovikConfig.class.getSimpleName();

    /**
     * These version, package and auth type constants are what subclasses assign to the
     * path-segment fields below, so they appear verbatim in the download address.
     */
    public static final String SDK_VERSION_TYPE_V2 = "V2";
    public static final String SDK_VERSION_TYPE_V3 = "V3";
    public static final String SDK_PACKAGE_TYPE_U9_DH = "u9dh";
    public static final String SDK_QUALIFIED_PACKAGE_NAME_U9_DH = "com.brirolor.u9.dh";
    public static final String SDK_AUTH_TYPE_BUILD_SERIAL = "buildSerial";
    public static final String SDK_AUTH_TYPE_CPUID = "cpuId";
    /**
     * v2 开发版的实际版本号
     */
    public static final String FORMAL_FACE_SDK_VERSION_TYPE_V2_BUILD_SERIAL_20181227_V2_2_1 = "20181227-v2.2.1";
    public static final String FORMAL_FACE_SDK_VERSION_TYPE_V2_BUILD_SERIAL_20190911_V2_5_0 = "20190911-v2.5.0";
    /**
     * v3开发版的实际版本号
     */
    public static final String FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20200408_V3_2_0 = "20200408-v3.2.0";
    public static final String FORMAL_FACE_SDK_VERSION_TYPE_V3_BUILD_SERIAL_20210204_V3_2_3 = "20210204-v3.2.3";
    /**
     * The cpuId version strings hold the same text as the buildSerial ones, so between two such
     * configs only the auth type segment of the address differs.
     */
    public static final String FORMAL_FACE_SDK_VERSION_TYPE_V3_CPUID_20200408_V3_2_0 = "20200408-v3.2.0";
    public static final String FORMAL_FACE_SDK_VERSION_TYPE_V3_CPUID_20210204_V3_2_3 = "20210204-v3.2.3";
    /**
     * 最新SDK文件MD5列表
     */
    protected String[] FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST = null;
    /**
     * 最新SDK zip文件的MD5
     */
    protected String FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5 = "";
    /**
     * 最新SDK文件名列表
     */
    protected String[] FACE_SDK_FILE_NAME_LIST = null;
    /**
     * 最新SDK的SDK的zip包的文件名，郑重提醒：一定要是FACE_SDK_FILE_NAME_LIST 里的文件压缩成的zip包的包名
     */
    protected String FACE_SDK_ZIP_FILE_NAME = "";
    /**
     * 最新SDK zip文件的版本号
     */
    protected int FACE_SDK_ZIP_FILE_VERSION_CODE = -1;
    /**
     * SDK zip包的包类型，如 u9dh，用于拼接下载地址
     */
    protected String FACE_SDK_ZIP_FILE_PACKAGE_TYPE = "";
    /**
     * SDK的大版本,”V2“、”V3“ 等，以便于用访问人脸服务器的http服务的目录层级做兼容
     */
    protected String FACE_SDK_VERSION_TYPE = "";
    /**
     * 正式版SDK的实际版本号，如 20190911-v2.5.0，用于拼接下载地址
     */
    protected String FORMAL_FACE_SDK_VERSION_TYPE = "";
    /**
     * SDK的授权方式：buildSerial 编译序列号；cpuId CPU标识；
     */
    protected String FACE_SDK_AUTH_TYPE = "";

    public BaseQuavovikConfig() {
        // loadConfig runs here, before any subclass field initializer, so a subclass should set
        // only these inherited fields in it; a field declared with an initializer in the subclass
        // would be reset after it returns.
        loadConfig();
    }

    public abstract void loadConfig();

    public List<String> getFaceSdkNameList() {
        return Arrays.asList(this.FACE_SDK_FILE_NAME_LIST);
    }

    public HashMap<String, String> getFaceSdkMD5Map() {
        HashMap<String, String> sdkFileMD5Map = new HashMap<>();
        // Names and hashes pair by index, so the MD5 list needs at least as many entries as the
        // name list or this throws ArrayIndexOutOfBoundsException; a repeated name keeps the hash
        // from its last position.
        for (int i = 0; i < FACE_SDK_FILE_NAME_LIST.length; i++) {
            sdkFileMD5Map.put(FACE_SDK_FILE_NAME_LIST[i], FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST[i]);
        }
        return sdkFileMD5Map;
    }

    /**
     * 人脸sdk下载地址
     */
    protected static final String BASE_DOWNLOAD_URL = "http://sdk.vendor.example/sdk/face/quavovikFace/";

    public String getFaceSdkDownloadUrl() {
        StringBuilder builder = new StringBuilder();
        // With the U9dhV3CpuId values this yields BASE_DOWNLOAD_URL +
        // u9dh/V3/cpuId/20210204-v3.2.3/1/quavovikFace-sdk-v7a.zip; an empty field still adds its
        // slash, leaving an empty segment.
        builder.append(BASE_DOWNLOAD_URL)
                .append(getSdkPackageType()).append("/")
                .append(FACE_SDK_VERSION_TYPE).append("/")
                .append(FACE_SDK_AUTH_TYPE).append("/")
                .append(FORMAL_FACE_SDK_VERSION_TYPE).append("/")
                .append(FACE_SDK_ZIP_FILE_VERSION_CODE).append("/")
                .append(FACE_SDK_ZIP_FILE_NAME);
        return builder.toString();
    }

    public String getSdkPackageType() {
        return FACE_SDK_ZIP_FILE_PACKAGE_TYPE;
    }

    public String[] getFaceSdkFileMD5Arrays() {
        // Returns the field itself, not a copy, so writing into the returned array changes this
        // config.
        return FIRMWARE_LOCAL_FACE_SDK_FILE_MD5_LIST;
    }

    public String getFaceSdkZipFileMD5() {
        return FIRMWARE_LOCAL_FACE_SDK_ZIP_FILE_MD5;
    }

    public String[] getFaceSdkFileNameArrays() {
        return FACE_SDK_FILE_NAME_LIST;
    }

    public String getFaceSdkZipFileName() {
        return FACE_SDK_ZIP_FILE_NAME;
    }

    public int getFaceSdkZipFileVersionCode() {
        return FACE_SDK_ZIP_FILE_VERSION_CODE;
    }

    /**
     * 获取sdk版本信息
     */
    public abstract String getSdkVersionInfo();
}
