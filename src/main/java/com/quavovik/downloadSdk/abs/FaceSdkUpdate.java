/*
 * Prepares the face SDK files an app needs, taking them from the app directory, a firmware zip, an
 * earlier download or a fresh download, in that order of preference. main() runs the checks in
 * order and ends in exactly one of three places: faceSdkUpdateSucess, faceSdkUpdateFailure or
 * downloadFaceSdkToService. The download route finishes in onFaceSdkDownloadComplete, through the
 * progress listener's completed callback or directly when a cached zip already matches its MD5.
 * Subclasses supply every path, the URL and every MD5 and copy rule through the abstract methods.
 * The listener passed to main() is the only channel that reports progress and the final result.
 */
package com.quavovik.downloadSdk.abs;

import android.content.Context;
import android.util.Log;

import com.quavovik.utils.FileUtils;
import com.tc.sipintercom.utils.PrintUtils;
import com.quavovik.utils.Progress;
import com.quavovik.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one update run's state in updateState and faceSdkStateListener. Both are overwritten on
 * each main() call, so a second run started before the first reports replaces the listener the
 * first run would call.
 */
public abstract class FaceSdkUpdate {

    private static final String TAG = FaceSdkUpdate.class.getSimpleName();

    /**
     * Set only through setUpdateState, but protected so subclasses can read it directly.
     */
    protected FaceSdkUpdateState updateState = FaceSdkUpdateState.STATE_INIT;
    protected Context mApplicationContext;
    private Progress downloadProgress;

    /**
     * Records which even percentages have already been reported, keyed by the percent as a string,
     * so each is logged and forwarded once per download.
     */
    private Map<String, String> progressShowMap = new HashMap<String, String>();
    //是否需要打印下载进度日志
    private boolean isShowDownloadProgressLog = false;

    protected OnFaceSdkStateListener faceSdkStateListener;

    protected static final int FILE_PATH_TYPE_APP_SYSTEM_LIB = 0;
    protected static final int FILE_PATH_TYPE_UNZIP = 1;
    protected static final int FILE_PATH_TYPE_DOWNLOAD = 2;
    protected static final int FILE_PATH_TYPE_FIRMWARE = 3;

    public FaceSdkUpdate(Context applicationContext) {
        Log.e(TAG, "FaceSdkUpdate: FaceSdkUpdate 被实例化了===========");
        this.mApplicationContext = applicationContext;
        this.setShowDownloadProgressLog(true);
    }

    /**
     * Set the listener before any check: every branch below may end synchronously in a success or
     * failure call that reads faceSdkStateListener.
     */
    public void main(FaceSdkUpdate.OnFaceSdkStateListener faceSdkStateListener) {
        Log.e(TAG, "main: 当前状态为：  " + getUpdateState());
        setUpdateState(FaceSdkUpdateState.STATE_CHECNKING);
        setOnFaceSdkStateListener(faceSdkStateListener);
        boolean hasLocalSdkFile = checkHasLocalSdkFile();
        Log.e(TAG, "1.  main: App系统目录是否有该人脸方案所需的SDK文件:  " + hasLocalSdkFile);
        if (hasLocalSdkFile) {
            //App系统目录中该人脸方案所需的SDK文件为最新版本，允许执行人脸SDK初始化流程
            if (checkSdkFilesMD5IsLast(0)) {
                Log.e(TAG, "5.  main: App系统目录中该人脸方案所需的SDK文件、raw文件为最新版本，允许执行初始化流程===");
                faceSdkUpdateSucess(FaceSdkUpdateState.STATE_LOCAL_EXISTS_LAST_SDK, null);
            } else {
                //App系统目录中该人脸方案所需的SDK文件为旧版本，从七牛云下载该人脸方案所需的SDK文件、raw文件
                Log.e(TAG, "6.  main: App系统目录中该人脸方案所需的SDK文件、raw文件为旧版本，从七牛云下载该人脸方案所需的SDK文件、raw文件===");
                downloadFaceSdkToService();
            }

        } else {
            //设备固件目录下是否有该人脸方案的sdk压缩文件
            boolean hasFirmwareSdkZip = checkHasFirmwareFaceSdkZipFile();
            Log.e(TAG, "2.2.  main: 设备固件目录是否有该人脸方案所需的SDK文件压缩包:  " + hasFirmwareSdkZip);
            if (hasFirmwareSdkZip) {
                // Marked as downloading even though this branch only reads the local firmware zip;
                // it stays so until the unzip succeeds and the state becomes STATE_UPDATEING.
                setUpdateState(FaceSdkUpdateState.STATE_DOWNLOADING);
                //设备固件目录下人脸sdk压缩包文件是否是最新版本
                boolean isFirmwareSdkZipLast = checkSdkZipFileMD5IsLast(getFirmwareFaceSdkZipFilePath() + getFaceSdkZipFileName());
                Log.e(TAG, "3.1  main: 设备固件目录SDK压缩包文件MD5校验是否成功:  " + isFirmwareSdkZipLast);
                if (isFirmwareSdkZipLast) {
                    //设备固件目录中人脸sdk压缩包是最新版本，对sdk压缩包进行解压
                    boolean isFirmwareSdkZipUnzipped = unzipFile(getFirmwareFaceSdkZipFilePath()
                            + getFaceSdkZipFileName(), getFaceSdkZipFileUnzipPath());
                    Log.e(TAG, "4.  main: 设备固件目录SDK文件压缩包解压缩是否成功:  " + isFirmwareSdkZipUnzipped);
                    if (isFirmwareSdkZipUnzipped) {
                        //设备固件目录中人脸sdk文件是否是最新版本
                        boolean isFirmwareSdkFilesLast = checkSdkFilesMD5IsLast(1);
                        Log.e(TAG, "5.  main: 设备固件目录SDK文件MD5校验是否成功:  " + isFirmwareSdkFilesLast);
                        if (isFirmwareSdkFilesLast) {
                            setUpdateState(FaceSdkUpdateState.STATE_UPDATEING);
                            //执行固件目录到App系统目录复制
                            if (copySdkFilesToAppDir(false)) {
                                Log.e(TAG, "6  main: 设备固件目录SDK文件复制成功，App系统目录中该人脸方案所需的SDK文件、raw文件为最新版本，允许执行初始化流程===");
                                faceSdkUpdateSucess(FaceSdkUpdateState.STATE_LOCAL_EXISTS_LAST_SDK, null);
                            } else {
                                //其它异常SDK文件复制App系统目录失败
                                Log.e(TAG, "【异常流程】 SDK文件复制到App系统目录失败");
                                faceSdkUpdateFailure("【异常流程】 SDK文件复制到App系统目录失败", FaceSdkUpdateState.STATE_UPDATE_FAILURE_IO_OPERATE);
                            }
                        } else {
                            //设备固件目录中人脸sdk文件不是最新版本，从七牛云下载人脸sdk压缩包
                            Log.e(TAG, "6.  main: 设备固件目录中该人脸方案所需的SDK文件、raw文件为旧版本，从七牛云下载该人脸方案所需的SDK文件、raw文件===");
                            downloadFaceSdkToService();
                        }
                    } else {
                        //其它异常设备固件压缩包解压失败
                        Log.e(TAG, "【异常流程】 设备固件目录下SDK文件压缩包解压缩失败");
                        faceSdkUpdateFailure("【异常流程】 设备固件目录下SDK文件压缩包解压缩失败", FaceSdkUpdateState.STATE_UPDATE_FAILURE_IO_OPERATE);
                    }
                } else {
                    //设备固件目录中人脸sdk压缩包不是最新版本，从七牛云下载人脸sdk压缩包
                    Log.e(TAG, "3.2  main: 设备固件目录中该人脸方案所需的SDK文件压缩包为旧版本，从七牛云下载该人脸方案所需的SDK文件压缩包===");
                    downloadFaceSdkToService();
                }
            } else {
                //设备固件目录中人脸sdk压缩文件不存在，从七牛云下载人脸sdk压缩文件
                Log.e(TAG, "3.  main: 设备固件目录中不存在人脸SDK压缩包，从七牛云下载该人脸方案所需的SDK文件、raw文件===");
                downloadFaceSdkToService();
            }

        }
    }

    /**
     * 检测下载目录中是否已有MD5校验通过的SDK压缩包，有则直接解压并
     * 拷贝到App系统目录，否则从七牛云下载
     */
    protected void downloadFaceSdkToService() {
        try {
            File sdkZipFile = new File(getFaceSdkZipFileDownloadPath(), getFaceSdkZipFileName());
            if (sdkZipFile.exists()) {
                if (checkSdkZipFileMD5IsLast(sdkZipFile.getPath())) {
                    Log.e(TAG, "downloadFaceSdkToService: " +
                            "MD5值一致，设备曾经下载到的压缩包为最新版本的人脸SDK压缩包，直接进入解压缩人脸SDK并进行MD5校验，更新");
                    onFaceSdkDownloadComplete(sdkZipFile.getPath());
                } else {
                    Log.e(TAG, "downloadFaceSdkToService: 设备曾经下载到的压缩包与代码写死的MD5不一致，执行下载流程\n" +
                            "downloadurl:  " + getFaceSdkDownloadUrl());
                    setUpdateState(FaceSdkUpdateState.STATE_DOWNLOADING);
                    // A new Progress is created for every download and kept in downloadProgress,
                    // so destory() can cancel only the latest one.
                    downloadProgress = new Progress(downloadListener);
                    downloadProgress.enqueue(getFaceSdkDownloadUrl(), sdkZipFile);
                }
            } else {
                setUpdateState(FaceSdkUpdateState.STATE_DOWNLOADING);
                // Creates the parent directories of the download target before the first download;
                // the returned flag is only logged.
                boolean isLegalFile = FileUtils.checkFileAndMakeDirs(sdkZipFile);
                Log.e(TAG, "downloadFaceSdkToService: 构建人脸SDK压缩包下载路径为:  " + sdkZipFile.getPath() + "  是否需要构建：  " + isLegalFile + "\n" +
                        "downloadurl:  " + getFaceSdkDownloadUrl());
                downloadProgress = new Progress(downloadListener);
                downloadProgress.enqueue(getFaceSdkDownloadUrl(), sdkZipFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            String msg = "downloadFaceSdkToService: 人脸SDK压缩包下载失败：" + e.getMessage();
            Log.e(TAG, msg);
            faceSdkUpdateFailure(msg, FaceSdkUpdateState.STATE_UPDATE_FAILURE_NETWORK_FAILURE);
        }
    }

    //下载进度监听器
    private final Progress.ProgressListener downloadListener = new Progress.ProgressListener() {

        @Override
        public void update(long downloadedBytes, long totalBytes, boolean completed) {
            //打印下载进度日志，每个偶数百分比只回调一次
            if (isShowDownloadProgressLog()) {
                // Example: totalBytes 5,000,000 gives unitPercent 50,000; downloadedBytes
                // 1,230,000 gives 24.6, floored to 24. That is even and not yet in the map, so it
                // is logged and forwarded once. 25 would be skipped.
                float unitPercent = totalBytes / 100.0F;
                int curPercent = (int) Math.floor(downloadedBytes / unitPercent);
                if (curPercent % 2 == 0) {
                    // Progress reaches the listener only inside the logging switch, which the
                    // constructor turns on; with it off, onSdkDownload is called only by the final
                    // success or failure handlers.
                    if (progressShowMap != null && progressShowMap.get(curPercent + "") == null) {
                        Log.i(TAG, "update: 人脸SDK下载进度：  " + curPercent + " 是否下载完成：  " + completed);
                        progressShowMap.put(curPercent + "", "");
                        if (faceSdkStateListener != null) {
                            faceSdkStateListener.onSdkDownload(completed, curPercent);
                        }
                    }
                }
            }
        }

        @Override
        public void completed(String flag, String filePath) {
            Log.e(TAG, "completed: 人脸SDK下载完成：" + filePath);
            // The file is processed before the map is reset, so the final result reaches the
            // listener before the map is cleared.
            onFaceSdkDownloadComplete(filePath);
            progressShowMap = new HashMap<String, String>();
        }

        @Override
        public void failure(String flag, String reason) {
            progressShowMap = new HashMap<String, String>();
            faceSdkUpdateFailure(reason, FaceSdkUpdateState.STATE_UPDATE_FAILURE_NETWORK_FAILURE);
        }
    };

    /**
     * 压缩包下载完成后进行MD5校验、解压并复制到App系统目录
     *
     * @param filePath 下载的压缩包文件路径
     */
    private void onFaceSdkDownloadComplete(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (checkSdkZipFileMD5IsLast(file.getPath())) {
                boolean isUnzipped = unzipFile(file.getPath(), getFaceSdkZipFileUnzipPath());
                if (isUnzipped) {
                    setUpdateState(FaceSdkUpdateState.STATE_UPDATEING);
                    if (copySdkFilesToAppDir(true)) {
                        faceSdkUpdateSucess(FaceSdkUpdateState.STATE_UPDATE_SUCESS, null);
                    } else {
                        String str = "completed: 人脸SDK压缩包下载失败：  " + "覆盖更新SDK文件到App系统目录失败！";
                        Log.e(TAG, str);
                        deleteDownloadSdkCache();
                        faceSdkUpdateFailure(str, FaceSdkUpdateState.STATE_UPDATE_FAILURE_IO_OPERATE);
                    }
                } else {
                    String str = "completed: 人脸SDK压缩包解压缩失败！";
                    Log.e(TAG, str);
                    deleteDownloadSdkCache();
                    faceSdkUpdateFailure(str, FaceSdkUpdateState.STATE_UPDATE_FAILURE_IO_OPERATE);
                }
            } else {
                String str = "completed: 人脸SDK压缩包下载失败：  " + "与代码中的md5值校验失败！";
                Log.e(TAG, str);
                deleteDownloadSdkCache();
                faceSdkUpdateFailure(str, FaceSdkUpdateState.STATE_UPDATE_FAILURE_MD5_NOT_MATCH);
            }
        } else {
            String str = "completed: 人脸SDK压缩包下载失败：  " + "下载的压缩包不存在！";
            Log.e(TAG, str);
            faceSdkUpdateFailure(str, FaceSdkUpdateState.STATE_UPDATE_FAILURE_IO_OPERATE);
        }
    }

    /**
     * 人脸sdk更新失败分支处理
     *
     * @param reason 失败原因
     */
    private void faceSdkUpdateFailure(String reason, FaceSdkUpdateState updateState) {
        if (faceSdkStateListener != null) {
            faceSdkStateListener.onSdkUpdateResult(updateState, reason);
        }
        Log.e(TAG, "faceSdkUpdateSucess: ===动态加载人脸SDK流程执行失败:  " + reason);
        PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", "动态加载人脸SDK流程执行失败:  " + reason);
        setUpdateState(updateState);
        if (faceSdkStateListener != null) {
            faceSdkStateListener.onSdkDownload(true, 100);
        }
    }

    /**
     * 人脸SDK准备就绪，允许初始化
     */
    private void faceSdkUpdateSucess(FaceSdkUpdateState updateState, String msg) {
        deleteUnzipSdkCache();
        Log.e(TAG, "faceSdkUpdateSucess: ===动态加载人脸SDK流程执行成功：  " + updateState);
        if (faceSdkStateListener != null) {
            faceSdkStateListener.onSdkUpdateResult(updateState, msg);
        }
        setUpdateState(updateState);
        if (faceSdkStateListener != null) {
            faceSdkStateListener.onSdkDownload(true, 100);
        }
    }

    //清理解压文件缓存
    private void deleteUnzipSdkCache() {
        File cacheDir = new File(getFaceSdkZipFileUnzipPath());
        FileUtils.deleteDir(cacheDir);
    }

    //清理下载文件缓存
    private void deleteDownloadSdkCache() {
        File cacheDir = new File(getFaceSdkZipFileDownloadPath());
        FileUtils.deleteDir(cacheDir);
    }

    /**
     * 压缩包解压
     *
     * @param sourcePath 压缩包路径
     * @param targetPath 解压到的目录路径
     * @return 是否解压成功
     */
    protected boolean unzipFile(String sourcePath, String targetPath) {
        // The initial true is always replaced: by ZipUtils' result, or by false when making the
        // directory or unzipping throws an IOException.
        boolean isUnzipped = true;
        try {
            //sdk压缩包解压路径进行校验，不存在的话进行构建
            boolean isUnzipDirReady = FileUtils.checkFileAndMakeDirs(new File(targetPath));
            Log.e(TAG, "unzipFile: 解压路径是否存在需要创建：  " + isUnzipDirReady);
            //执行解压缩操作
            isUnzipped = ZipUtils.unzipFile(sourcePath, targetPath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "unzipFile: 解压缩:" + sourcePath + "  到：  " + targetPath + "\n" +
                    "失败：  " + e.getMessage());
            isUnzipped = false;
        }
        return isUnzipped;
    }

    /**
     * Returns to STATE_INIT without clearing the listener or the progress map.
     */
    public void resetFaceUpdateState() {
        setUpdateState(FaceSdkUpdateState.STATE_INIT);
    }

    /**
     * Cancels only the download created most recently, if any. The listener stays set, so whatever
     * Progress.cancel triggers may still reach it.
     */
    public void destory() {
        if (downloadProgress != null) {
            downloadProgress.cancel();
        }
        resetFaceUpdateState();
    }


    /**
     * 获取当前人脸更新状态
     *
     * @return 当前更新状态
     */
    public FaceSdkUpdateState getUpdateState() {
        return updateState;
    }

    private void setUpdateState(FaceSdkUpdateState updateState) {
        this.updateState = updateState;
    }

    private void setShowDownloadProgressLog(boolean showDownloadProgressLog) {
        isShowDownloadProgressLog = showDownloadProgressLog;
    }

    public boolean isShowDownloadProgressLog() {
        return isShowDownloadProgressLog;
    }

    private void setOnFaceSdkStateListener(FaceSdkUpdate.OnFaceSdkStateListener faceSdkStateListener) {
        this.faceSdkStateListener = faceSdkStateListener;
    }


    /**
     * Called with false for files from the firmware zip and true for downloaded files. Returning
     * false makes the run fail with STATE_UPDATE_FAILURE_IO_OPERATE, and on the download path it
     * also deletes the download cache.
     */
    protected abstract boolean copySdkFilesToAppDir(boolean forceSuMountByAppCopy);

    /**
     * Receives 0 when checking the app directory and 1 after unzipping the firmware zip. A false
     * result sends the run to the download path.
     */
    protected abstract boolean checkSdkFilesMD5IsLast(int checkType);

    /**
     * Only consulted when checkHasLocalSdkFile() is false; the zip itself is then expected at
     * getFirmwareFaceSdkZipFilePath() + getFaceSdkZipFileName().
     */
    protected abstract boolean checkHasFirmwareFaceSdkZipFile();

    public abstract String getSdkVersionInfo();

    /**
     * Decides the first branch of main(). Public, so callers can also test for the files without
     * starting a run.
     */
    public abstract boolean checkHasLocalSdkFile();

    /**
     * 校验指定sdk压缩包的MD5值是否为最新
     *
     * @param zipPath 压缩包路径
     * @return 是否为最新版本
     */
    protected abstract boolean checkSdkZipFileMD5IsLast(String zipPath);

    /**
     * 获取人脸SDK压缩包名称
     *
     * @return sdk压缩包名称
     */
    protected abstract String getFaceSdkZipFileName();

    /**
     * 获取从七牛云下载人脸SD压缩包的下载地址
     *
     * @return 人脸SDK下载url
     */
    protected abstract String getFaceSdkDownloadUrl();

    /**
     * 获取人脸sdk压缩包下载到的路径
     *
     * @return 压缩包下载路径
     */
    protected abstract String getFaceSdkZipFileDownloadPath();

    /**
     * 获取人脸sdk压缩包路径，该人脸方案
     * 人脸压缩文件在调用方的固定目录
     *
     * @return 设备固件目录人脸SDK压缩包路径
     */
    protected abstract String getFirmwareFaceSdkZipFilePath();

    /**
     * 获取人脸sdk压缩包解压缩到的路径
     *
     * @return 解压缩出来的人脸sdk文件路径
     */
    protected abstract String getFaceSdkZipFileUnzipPath();

    /**
     * 人脸SDK动态更新结果监听器
     */
    public interface OnFaceSdkStateListener {

        void onSdkUpdateResult(FaceSdkUpdateState updateState, String reason);

        /**
         * download is an even percentage from the progress listener, or 100 from the final success
         * or failure call.
         */
        void onSdkDownload(boolean done, int download);

    }

    /**
     * 人脸SDK动态更新状态
     */
    public enum FaceSdkUpdateState {
        STATE_INIT,
        STATE_CHECNKING,
        STATE_DOWNLOADING,
        STATE_UNZIP,
        STATE_UPDATEING,
        STATE_LOCAL_EXISTS_LAST_SDK,
        STATE_UPDATE_SUCESS,
        STATE_UPDATE_FAILURE_NETWORK_FAILURE,
        STATE_UPDATE_FAILURE_MD5_NOT_MATCH,
        STATE_UPDATE_FAILURE_IO_OPERATE
    }

}
