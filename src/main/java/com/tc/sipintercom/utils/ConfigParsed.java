package com.tc.sipintercom.utils;

import android.content.Context;
import android.os.Environment;

import com.quavovik.utils.SDCardUtils;

import java.io.File;

/**
 * 路径配置解析
 */
public class ConfigParsed {

    /**
     * APP内部储存图片路径
     */
    public static String getImageRootPath() {
        // Uses this class's IMAGE_PATH, which has the same value as Config.IMAGE_PATH.
        return Environment.getExternalStorageDirectory().getPath() + ConfigParsed.IMAGE_PATH;
    }

    public static final String IMAGE_PATH = "/brirolor/image/";//图片目录

    public static final String FACE_PATH = "/brirolor/face/";//人脸图片目录

    public static String getFaceRootPath() {
        // Built from Config.FACE_PATH, so the result ends in faceImg/. The FACE_PATH declared in
        // this class is not used here.
        return Environment.getExternalStorageDirectory().getPath() + Config.FACE_PATH;
    }

    /**
     * 获取本地App数据存放的 文件根目录
     */
    public static String getAppLocalDataRootPath() {
        // This getter and the ones below join PathConfig parts with no separator of their own, so
        // the joint depends on how those constants are written.
        return PathConfig.BASE_URL + File.separator + "brirolor";
    }

    //===================== app 本地data根目录下的 路径配置集合 ===================================

    /**
     * 获取用户图片的目录Path
     */
    public static String getUserImagePath() {
        return PathConfig.BASE_URL + PathConfig.USER_IMAGE_URL;
    }

    public static String getUserInfoPath() {
        return PathConfig.BASE_URL + PathConfig.USER_INFO_URL;
    }

    /**
     * 获取 用户编辑记录的备份保存路径
     */
    public static String getEditUserBackupPath() {
        return PathConfig.BASE_URL + PathConfig.USER_EDITOR_BACKUP_URL;
    }

    /**
     * 成功开门记录抓拍图片的暂存目录地址
     *
     * @return String UnlockRecordSnapImagePath
     */
    public static String getUnlockSucessRecordSnapImagePath() {
        return PathConfig.BASE_URL + PathConfig.UNLOCK_SUCESS_RECORD_SNAP_IMAGE_URL;
    }

    /**
     * 开门失败记录抓拍图片的暂存目录地址
     *
     * @return String UnlockFailureRecordSnapImagePath
     */
    public static String getUnlockFailureRecordSnapImagePath() {
        return PathConfig.BASE_URL + PathConfig.UNLOCK_FAILURE_RECORD_SNAP_IMAGE_URL;
    }

    /**
     * 警报记录抓拍图片的暂存目录地址
     *
     * @return String RecordSnapImagePath
     */
    public static String getAlarmRecordSnapImagePath() {
        return PathConfig.BASE_URL + PathConfig.ALARM_RECORD_SNAP_IMAGE_URL;
    }

    /**
     * Crash 日志信息持久化保存的目录
     */
    public static String getAppCrashInfoPath() {
        return PathConfig.BASE_URL + PathConfig.APP_CRASH_ERROR_INFO_URL;
    }

    /**
     * upgrade Apk文件的本地保存路径
     */
    public static String getUpgradeApkPath(Context context) {
        // Empty string, not null, means no secondary storage. The upgrade file sits on
        // getExtendedSDCardPath, while the export paths below use getSecondaryStoragePath.
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return SDCardUtils.getExtendedSDCardPath(context) + File.separator + "tc-bac-upgrade.apk";
        }
        return "";
    }

    //======================== 人脸用户数据、记录导入导出方式 公共根目录 ================================

    /**
     * 获取用户 (包括 用户数据、图片、记录 等)导入导出 根目录 的 file Path
     *
     * @param context Content上下文
     * @return String 用户数据 导入导出 根目录
     */
    public static String getUserExportImportRootPath(Context context) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return SDCardUtils.getSecondaryStoragePath(context) + PathConfig.USER_DATA_EXPORT_IMPORT_ROOT_DIR_PATH;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    /**
     * 获取用户组导入导出的文件 在外置存储设备(如U盘/SDCard)中的路径
     *
     * @param context Content上下文
     * @return String 用户组导入导出的文件 在外置存储设备(如U盘/SDCard)中的路径
     * @link 静态方法 ConfigParsed.getUserExportImportRootPath(context)
     */
    public static String getUserGroupExportImportPath(Context context) {
        // Storage is tested here and again in getUserExportImportRootPath. If it disappears
        // between the two calls, the result is only the relative suffix, not "".
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return getUserExportImportRootPath(context) + PathConfig.USER_GROUP_DATA_EXPORT_IMPORT_DIR_PATH;
        }
        return "";
    }

    /**
     * 获取用户数据导入导出的文件 在外置存储设备(如U盘/SDCard)中的路径
     *
     * @param context Content上下文
     * @return String 用户数据导入导出的文件 在外置存储设备(如U盘/SDCard)中的路径
     * @link 静态方法 ConfigParsed.getUserExportImportRootPath(context)
     */
    public static String getUserExportImportPath(Context context) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return getUserExportImportRootPath(context)
                    + PathConfig.USER_DATA_EXPORT_IMPORT_DIR_PATH;
        }
        return "";
    }

    /**
     * 获取用户人脸数据导入导出根目录
     */
    public static String getUserFaceDataExportImportPath(Context context) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return getUserExportImportRootPath(context)
                    + PathConfig.USER_FACE_DATA_EXPORT_IMPORT_DIR_PATH;
        }
        return "";
    }

    /**
     * 获取用户图片导入导出目录
     *
     * @param context Content上下文
     * @return String 用户图片导入导出目录
     * @link 静态方法 ConfigParsed.getUserExportImportRootPath(context)
     */
    public static String getUserImageExportImportPath(Context context) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return getUserExportImportRootPath(context)
                    + PathConfig.USER_IMAGE_EXPORT_IMPORT_DIR_PATH;
        }
        return "";
    }

    /**
     * 获取从SDCard (可以为外置SD卡)中导入图片及用户导入时需要存放 用户导入数据的根目录
     * PathConfig.IMAGE_IMPORT_USER_DATA_ROOT_DIR_PATH
     *
     * @param context Content上下文
     * @return String 图片及用户导入 数据目录
     */
    public static String getImageImportUserDataRootPath(Context context) {
        // Empty when no secondary storage is found.
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return SDCardUtils.getSecondaryStoragePath(context)
                    + PathConfig.IMAGE_IMPORT_USER_DATA_ROOT_DIR_PATH;
        }
        return "";
    }


    //================ 人脸识别记录导入导出方式 ========================

    /**
     * 获取人脸识别 开门成功 记录导出根目录 的 file Path
     *
     * @param context Content上下文
     * @param recordDirName 记录目录名
     * @return String 成功开门记录的 导出根目录 存放路径
     */
    public static String getRecordUnlockSucessExportPath(Context context, String recordDirName) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            // recordDirName sits between the export root and the type suffix. A null name becomes
            // the text "null" by string concatenation.
            return SDCardUtils.getSecondaryStoragePath(context) + PathConfig.RECORD_EXPORT_DIR_PATH
                    + File.separator + recordDirName + PathConfig.RECORD_UNLOCK_SUCESS_EXPORT_DIR_PATH;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    /**
     * 获取人脸识别 开门失败 记录导出根目录 的 file Path
     *
     * @param context Content上下文
     * @return String 开门失败记录的 导出根目录 存放路径
     */
    public static String getRecordUnlockFailureExportPath(Context context, String recordDirName) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return SDCardUtils.getSecondaryStoragePath(context) + PathConfig.RECORD_EXPORT_DIR_PATH
                    + File.separator + recordDirName + PathConfig.RECORD_UNLOCK_FAILURE_EXPORT_DIR_PATH;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    /**
     * 获取根据fileType分好的记录(成功/失败/报警)文件的导出路径
     *
     * @param context Content上下文
     * @param recordDirName 记录目录名
     * @param recordExportFileType 导出记录文件类型: 1、成功; 2、失败; 3、报警
     * @return String 对应fileType的记录导出路径
     */
    public static String getRecordExportFilePath(Context context, String recordDirName, int recordExportFileType) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            String recordExportFilePath;
            // Types 1, 2 and 3 map to the constants at the end of this class; any other value
            // yields "". The result ends in "record".
            switch (recordExportFileType) {
                case ConfigParsed.RECORD_EXPORT_FILE_TYPE_RECORD_SUCESS:
                    recordExportFilePath = getRecordUnlockSucessExportPath(context, recordDirName)
                            + File.separator + "record";
                    break;
                case ConfigParsed.RECORD_EXPORT_FILE_TYPE_RECORD_FAILURE:
                    recordExportFilePath = getRecordUnlockFailureExportPath(context, recordDirName)
                            + File.separator + "record";
                    break;
                case ConfigParsed.RECORD_EXPORT_FILE_TYPE_RECORD_ALARM:
                    recordExportFilePath = getRecordAlarmExportPath(context, recordDirName)
                            + File.separator + "record";
                    break;
                default:
                    return "";
            }
            return recordExportFilePath;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    /**
     * 获取根据fileType分好的记录(成功/失败/报警)抓拍图片的导出目录 snapImage 的 file Path
     *
     * @param context              Content上下文
     * @param recordDirName        记录目录名
     * @param recordExportFileType 导出记录文件类型: 1、成功; 2、失败; 3、报警
     * @return String 对应fileType的记录抓拍图片导出目录
     */
    public static String getRecordExportSnapImagePath(Context context, String recordDirName, int recordExportFileType) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            String recordExportFilePath;
            // Same layout as getRecordExportFilePath but ending in "snapImage", so records and
            // images of one type sit side by side under one directory.
            switch (recordExportFileType) {
                case ConfigParsed.RECORD_EXPORT_FILE_TYPE_RECORD_SUCESS:
                    recordExportFilePath = getRecordUnlockSucessExportPath(context, recordDirName)
                            + File.separator + "snapImage";
                    break;
                case ConfigParsed.RECORD_EXPORT_FILE_TYPE_RECORD_FAILURE:
                    recordExportFilePath = getRecordUnlockFailureExportPath(context, recordDirName)
                            + File.separator + "snapImage";
                    break;
                case ConfigParsed.RECORD_EXPORT_FILE_TYPE_RECORD_ALARM:
                    recordExportFilePath = getRecordAlarmExportPath(context, recordDirName)
                            + File.separator + "snapImage";
                    break;
                default:
                    return "";
            }
            return recordExportFilePath;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    /**
     * 获取人脸识别 报警 记录导出根目录 的 file Path
     *
     * @param context Content上下文
     * @param recordDirName 记录目录名
     * @return String 报警记录的 导出根目录 存放路径
     */
    public static String getRecordAlarmExportPath(Context context, String recordDirName) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return SDCardUtils.getSecondaryStoragePath(context) + PathConfig.RECORD_EXPORT_DIR_PATH
                    + File.separator + recordDirName + PathConfig.RECORD_ALARM_EXPORT_DIR_PATH;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    //====================================== 错误日志 ==========================================

    /**
     * 获取 Crash 日志信息导出目录 的 file Path
     *
     * @param context           Content上下文
     * @param recordDeleTimeStr 导出子目录名
     * @return String Crash 日志信息导出目录
     */
    public static String getAppCrashInfoExportPath(Context context, String recordDeleTimeStr) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            // Unlike the other getters here, this result ends with a separator.
            return SDCardUtils.getSecondaryStoragePath(context) + PathConfig.APP_CRASH_ERROR_INFO_EXPORT_DIR_PATH
                    + File.separator + recordDeleTimeStr + File.separator;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    //============================= 汉王sdk 人脸模块升级固件包根目录 ===============================

    /**
     * 汉王sdk 人脸模块升级固件包的根目录
     *
     * @param context Content上下文
     * @return String 汉王sdk 人脸模块升级固件包的根目录
     */
    public static String getHanvonFirmwareUpgradeRootPath(Context context) {
        if (SDCardUtils.hasSecondaryStorageSDCard(context)) {
            return SDCardUtils.getSecondaryStoragePath(context) + PathConfig.HANVON_FIRMWARE_UPGRADE_DIR_PATH;
        }
        // 如果未检测到外部存储设备，则返回空
        return "";
    }

    //========================= 记录导出分类标识 =========================

    /**
     * 成功开门人脸识别记录
     */
    public static final int RECORD_EXPORT_FILE_TYPE_RECORD_SUCESS = 1;

    /**
     * 开门失败人脸识别记录
     */
    public static final int RECORD_EXPORT_FILE_TYPE_RECORD_FAILURE = 2;

    /**
     * 报警人脸识别记录
     */
    public static final int RECORD_EXPORT_FILE_TYPE_RECORD_ALARM = 3;
}
