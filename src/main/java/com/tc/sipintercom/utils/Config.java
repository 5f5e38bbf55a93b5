/*
 * Shared constants for storage housekeeping and file locations. The directory constants are
 * relative fragments that begin and end with "/", so callers append a file name after prefixing a
 * storage root. For example, ConfigParsed.getFaceRootPath adds FACE_PATH to the external storage
 * path. OLD_RRH_PATH is the only absolute path built from the storage root, and it is computed
 * once when the class loads.
 */
package com.tc.sipintercom.utils;

import android.os.Environment;

/**
 * 路径等配置
 */
public class Config {
    /**
     * Evaluated in int arithmetic before widening to long: 7 × 24 × 60 × 60 × 1000 = 604,800,000
     * ms, which still fits in an int.
     */
    public static final long MEMORYLOW_DELETE_RETAINTIME = 7 * 24 * 60 * 60 * 1000;//删除文件时，保留期限为7天

    /**
     * 1024³ = 1,073,741,824 bytes (1 GiB), which also fits in int arithmetic.
     */
    public static final long SURPLUS_MEMORY = 1024 * 1024 * 1024;// 预留内存

    public static final String OLD_DB_PATH = "/data/DHDatabase/local.db";//原版本数据库地址
    public static final String OLD_IMAGE_PATH = "/data/DHDatabase/image";//原版本图片地址
    public static final String OLD_CACHE_PATH = "/data/DHDatabase/cache";//原版本缓存目录

    public static final String IMAGE_PATH = "/brirolor/image/";//图片目录
    public static final String AD_PATH = "/brirolor/ad/";//广告目录
    public static final String FACE_PATH = "/brirolor/faceImg/";//人脸图片目录
    public static final String FACE_SDK_CACHE_PATH = "/brirolor/faceSdkcache/";//人脸SDK缓存目录
    public static final String FACE_SDK_DOWNLOAD_PATH = "/download/";//下载目录
    public static final String FACE_SDK_UNZIP_PATH = "/unzip/";//解压目录
    public static final String QUAVOVIK_CACHE_FACE_PATH = "/brirolor/quavovikCacheFace/";//人脸缓存图片目录
    public static final String CACHE_PATH = "/brirolor/cache/";//缓存目录
    public static final String LOG_PATH = "/brirolor/log/";//日志目录
    public static final String ERROR_PATH = "/brirolor/error/";//错误日志目录
    public static final String HELP_PATH = "/brirolor/help/";//帮助文档目录
    /**
     * Read from the external storage directory at class initialization, so later changes to that
     * directory are not reflected.
     */
    public static final String OLD_RRH_PATH  = Environment.getExternalStorageDirectory().getPath() + "/brirolor/RRH";
    public static final String CONTENTPROVIDER_NEWMEDIA_IMAGE_URI = "content://com.brirolor.imageprovider/AdvertOfImage";
    public static final String WEBVIEW_CACHE_PATH = "/app_webview";

    public static final String DEFAULT_CHARSET = "UTF-8";

}
