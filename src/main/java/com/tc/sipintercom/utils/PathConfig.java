/*
 * Holds string constants for storage locations: the external-storage root, device-local data
 * folders under it, and directory and file names used for export and import. Most paths begin with
 * File.separator so they can be appended to a root. For example, APP_LOCAL_DATA_URL is
 * "/examplevendor/" on Android and USER_INFO_URL is "/examplevendor/userInfo".
 */
package com.tc.sipintercom.utils;

import android.os.Environment;

import java.io.File;

public class PathConfig {

    /**
     * Evaluated once when the class loads, so a storage path change afterwards is not picked up.
     */
    public final static String BASE_URL = Environment.getExternalStorageDirectory().getPath();

    /**
     * 用于存放本地资源数据，如用户信息，用户照片等。
     */
    public final static String APP_LOCAL_DATA_FILE_NAME = "examplevendor";
    /**
     * Starts and ends with a separator, so the suffixes appended below need no separator of their
     * own.
     */
    public final static String APP_LOCAL_DATA_URL = File.separator + APP_LOCAL_DATA_FILE_NAME + File.separator;

    public final static String USER_INFO_URL = APP_LOCAL_DATA_URL + "userInfo";        //用户信息
    public final static String USER_IMAGE_URL = APP_LOCAL_DATA_URL + "userImage";      //用户人脸照片


    /**
     * Resolves to "/examplevendor/eidtBackup"; the two backup names that follow are bare file
     * names meant to be placed under it.
     */
    public final static String USER_EDITOR_BACKUP_URL = APP_LOCAL_DATA_URL + "eidtBackup";             //人员信息临时备份，用户编辑人员信息时使用
    public final static String USER_EDITOR_BACKUP_USER_INFO_FILE_NAME = "backup_user_info";
    public final static String USER_EDITOR_BACKUP_USER_IMAGE_FILE_NAME = "backup_user_image";


    /**
     * Mixes File.separator with a literal "/", giving "/examplevendor/record/unlockSnapImage"; the
     * failure and alarm paths below follow the same pattern.
     */
    public final static String UNLOCK_SUCESS_RECORD_SNAP_IMAGE_URL = APP_LOCAL_DATA_URL
            + "record" + "/unlockSnapImage";                                              //开门成功保存的快照图片
    public final static String UNLOCK_FAILURE_RECORD_SNAP_IMAGE_URL = APP_LOCAL_DATA_URL
            + "record" + "/unlockFailureSnapImage";                                       //开门失败快照图片
    public final static String ALARM_RECORD_SNAP_IMAGE_URL = APP_LOCAL_DATA_URL
            + "record" + "/alarm";                                                       //胁迫报警


    /**
     * Resolves to "/examplevendor/error".
     */
    public final static String APP_CRASH_ERROR_INFO_URL = APP_LOCAL_DATA_URL + "error";        //App崩溃错误日志


    /**
     * 人员信息导出 人员信息存放的父路径
     */
    public final static String USER_GROUP_FILE_NAME = "BacUserGroup";
    /**
     * Single-segment names with a leading separator, meant to be joined to an external root; per
     * the comments, userData, userFace, userGroup and userImage sit under this folder.
     */
    public final static String USER_DATA_EXPORT_IMPORT_ROOT_DIR_PATH = File.separator + "BacUser";
    /**
     * 人员信息导出 人员的过滤路径
     */
    public final static String USER_DATA_EXPORT_IMPORT_DIR_PATH = File.separator + "userData";
    /**
     * 人员信息导出 人员的过滤特征值路径
     */
    public final static String USER_FACE_DATA_EXPORT_IMPORT_DIR_PATH = File.separator + "userFace";
    /**
     * 人员信息导出 人员的过滤组路径
     */
    public final static String USER_GROUP_DATA_EXPORT_IMPORT_DIR_PATH = File.separator + "userGroup";
    /**
     * 人员信息导出 人员的过滤路径
     */
    public final static String USER_IMAGE_EXPORT_IMPORT_DIR_PATH = File.separator + "userImage";

    /**
     * 导入时的用户数据根目录路径
     */
    public final static String IMAGE_IMPORT_USER_DATA_ROOT_DIR_PATH = File.separator + "examplevendor";


    /**
     * 汉王人脸固件升级相关的目录
     */
    public final static String HANVON_FIRMWARE_UPGRADE_FILE_NAME = "facemodule_update.bin";
    /**
     * The firmware and config names below have no separator and are file names joined to
     * HANVON_FIRMWARE_UPGRADE_DIR_PATH, which resolves to "/BacFaceUpdate".
     */
    public final static String HANVON_FIRMWARE_UPGRADE_CONFIG_FILE_NAME = "updatecfg.dat";
    public final static String HANVON_FIRMWARE_UPGRADE_DIR_PATH = File.separator + "BacFaceUpdate";


    /**
     * 记录 的文件名和路径
     */
    public final static String RECORD_FILE_NAME = "record";
    /**
     * Bare names with no separator, unlike RECORD_EXPORT_DIR_PATH, which resolves to "/BacRecord".
     */
    public final static String RECORD_SNAP_IMAGE_FILE_NAME = "snapImage";
    public final static String RECORD_EXPORT_DIR_PATH = File.separator + "BacRecord";


    /**
     * 开门成功的记录： 导出到U盘： -- 快照图片存放的目录
     */
    public final static String RECORD_UNLOCK_SUCESS_EXPORT_DIR_PATH = File.separator + "UnlockSucess";
    /**
     * 开门失败的记录： 导出到U盘： -- 快照图片存放的目录
     */
    public final static String RECORD_UNLOCK_FAILURE_EXPORT_DIR_PATH = File.separator + "UnlockFailure";
    /**
     * 报警的记录： 导出到U盘： -- 快照图片存放的目录
     */
    public final static String RECORD_ALARM_EXPORT_DIR_PATH = File.separator + "alarm";


    //app升级apk文件名称
    public final static String UPGRADE_APK_NAME = "tc-bac-upgrade.apk";
    /**
     * APP 错误信息 导出到U盘的目录
     */
    public final static String APP_CRASH_ERROR_INFO_EXPORT_DIR_PATH = File.separator + "BacError";        //App崩溃错误日志

}
