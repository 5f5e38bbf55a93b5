/*
 * Builds the face SDK file locations as strings: one under the app's private data directory and
 * three under a shared brirolor folder. The firmware copy sits on the system partition, while
 * downloads and unzipped files go to external storage.
 */
package com.quavovik.config;

import android.content.Context;
import android.os.Environment;

/**
 * 人脸SDK文件的存放路径，每个路径都以 "/" 结尾
 */
public class QuavovikPathConfig {

    /**
     * It starts and ends with a slash, so putting it straight after a root path gives a path that
     * ends in a slash.
     */
    private static final String QUAVOVIK_ROOT_DIR = "/brirolor/";

    /**
     * App 私有目录下存放人脸SDK so 文件的 libs 目录，如 /data/data/包名/libs/
     */
    public static String getAppDataLibsPath(Context context) {
        return context.getApplicationInfo().dataDir + "/libs/";
    }

    /**
     * 固件中预置的人脸SDK压缩包所在目录
     */
    public static String getFirmwareFaceSdkZipFilePath() {
        return Environment.getRootDirectory().getPath() + QUAVOVIK_ROOT_DIR;
    }

    /**
     * 从服务器下载的人脸SDK压缩包存放目录
     */
    public static String getFaceSdkDownloadPath() {
        return Environment.getExternalStorageDirectory().getPath() + QUAVOVIK_ROOT_DIR + "download/";
    }

    /**
     * 人脸SDK压缩包的解压目录
     */
    public static String getFaceSdkUnzipPath() {
        return Environment.getExternalStorageDirectory().getPath() + QUAVOVIK_ROOT_DIR + "unzip/";
    }
}
