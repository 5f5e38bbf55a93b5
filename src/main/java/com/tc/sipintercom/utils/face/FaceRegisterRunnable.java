/*
 * Registers resident faces with the face SDK and mirrors each registration in the local FaceData
 * table, for either one record or a whole batch. run() opens a face controller and the DAO, makes
 * one pass over mHouseEQLists through runHouseFaceAddOrUpdate(), then hands records whose photo
 * could not be fetched to checkNeedreReregisterFace() for bounded retries. downloadFaceImg() is
 * the only place that fills the failure list, so later passes retry only fetch failures, never SDK
 * registration failures. Progress, completion and failure counts are posted on EventBus. The
 * manager's running flag and the SDK work state are restored in a finally block.
 */
package com.tc.sipintercom.utils.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.FaceControllerCode;
import com.quavovik.controller.QuavovikFaceControllerFactory;
import com.quavovik.controller.faceOperate.abs.AbsFaceController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.utils.BitmapUtils;
import com.quavovik.utils.FileUtils;
import com.tc.sipintercom.utils.PrintUtils;
import com.quavovik.utils.Progress;
import com.tc.sipintercom.App;
import com.tc.sipintercom.entity.BaseMessage;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.utils.ConfigParsed;
import com.tc.sipintercom.utils.eventbus.BusEvent;
import com.tc.sipintercom.utils.eventbus.FaceRegiseterStatusEvent;
import com.tc.sipintercom.utils.eventbus.FaceRegisterFailureEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceRegisterRunnable extends FaceTaskRunnable {

    /**
     * Log tag; also sent as the payload of the device-info update event at the end of run().
     */
    private static final String TAG = FaceRegisterRunnable.class.getSimpleName();

    /**
     * Created and initialised at the start of each run() and destroyed in its finally block, so it
     * is only valid while run() executes.
     */
    private AbsFaceController faceController;
    /**
     * Caps the retry passes after the first pass; checkNeedreReregisterFace allows three passes in
     * total.
     */
    private static final int REREGISTER_FACE_MAX_COUNT = 3;
    private Context context;
    /**
     * Counts retry recursions and is compared against REREGISTER_FACE_MAX_COUNT - 1 before each
     * further retry.
     */
    private int reregisterCount = 0;
    /**
     * Records to process in the current pass; cleared after the first pass and refilled from the
     * failure list before each retry pass.
     */
    private List<FaceData> mHouseEQLists = new ArrayList<FaceData>();
    /**
     * Records whose photo file name was rejected or whose download threw; collected during a pass
     * and consumed by the next retry.
     */
    private List<FaceData> mRegisterFailureHouseEQList = new ArrayList<FaceData>();
    /**
     * Assigned in run() before any pass, because runHouseFaceAddOrUpdate queries and writes
     * through it.
     */
    private FaceDataDao faceDataDao;

    /**
     * Single-record task; the superclass receives a task label and a count of 1.
     */
    public FaceRegisterRunnable(Context context, FaceData data) {
        super("增量数据-新增/更新", 1);
        this.context = context;
        this.mHouseEQLists.add(data);
        reset();
    }

    /**
     * Batch task; the count passed to the superclass is the list size, so an empty list gives
     * zero.
     */
    public FaceRegisterRunnable(Context context, List<FaceData> data) {
        super("全量数据-新增/更新", data.size());
        this.context = context;
        this.mHouseEQLists.addAll(data);
        reset();
    }

    @Override
    public void run() {
        Log.i(TAG, "---------------------------- 开始执行 " + getTaskInfo() + " 人脸Task -----------------------------------");
        // Marks the manager busy before any SDK work; the flag is cleared only in the finally
        // block, so it is reset even if init throws.
        FaceRegisterManager.get().setIsInRunningTask(true);
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V2) {
            YmFaceClient.getInstance().setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState.WORK_STATE_WORKING);
        }

        // The finally block below must run after any failure here, so the controller is destroyed
        // and the SDK state restored.
        try {
        QuavovikFaceControllerFactory factory = new QuavovikFaceControllerFactory();
        faceController = factory.createFaceController(context);
        faceController.init();
        App.getInstance();
        faceDataDao = App.getDaoSession().getFaceDataDao();

        // An interrupt thrown mid-pass abandons the rest of the list but is logged, not rethrown,
        // so the summary and events below still run.
        try {
            runHouseFaceAddOrUpdate();
        } catch (InterruptedException e) {
            e.printStackTrace();
            String error_msg = getTaskInfo() + " | checkNeedreReregisterFace: " + e.getMessage();
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", error_msg);
        }
        // Emptied so the retry step starts from a clean list and refills it from the failure list
        // only.
        mHouseEQLists.clear();
        // After an interrupt, no retry runs; the failure list is left as is.
        if (!isNeedInterrupt()) {
            checkNeedreReregisterFace();
        } else {
            Log.i(TAG, "run: 当前人脸注册任务 线程触发了【抛异常法】 中断，不再执行 checkNeedreReregisterFace() 方法");
        }

        // Compares the SDK count with the DB row count only for the log; nothing acts on a
        // mismatch.
        int faceSdkFaceNum = faceController.getRegisteredCount();
        int dbFaceCount = (int) faceDataDao.count();
        Log.i(TAG, getTaskInfo() + " | run: 执行完人脸任务后此时设备中 人脸SDK的已注册人脸数： " + faceSdkFaceNum + " | 数据库人脸表的已注册人脸数: " + dbFaceCount);
        // A status event with zero counts and the done flag set tells listeners the task has
        // finished.
        EventBus.getDefault().post(new FaceRegiseterStatusEvent(0, 0, true));
        EventBus.getDefault().post(new BusEvent<>("EVENT_UPDATE_DEVICE_INFO", TAG));
        EventBus.getDefault().post(BaseMessage.getStringMessage("EVENT_DO_FACE_DATA_HEALTH_CHECK"));
        } finally {
        if (faceController != null) {
            faceController.destory();
        }
        // V3 gets a broadcast so the recognition side reloads its face data; every other SDK type
        // is set back to idle.
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            YmFaceClient.getInstance().sendOperateUserFaceBroadcast();
            Log.e(TAG, "run: 人脸任务执行完毕，发送 广播通知人脸识别控件重新初始化功能模块，以刷新人脸数据库--------");
        } else {
            YmFaceClient.getInstance().setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState.WORK_STATE_IDLE);
        }
        FaceRegisterManager.get().setIsInRunningTask(false);
        }
        Log.i(TAG, "---------------------------- 结束执行 " + getTaskInfo() + " 人脸Task -----------------------------------");
    }

    /**
     * 检测是否需要重新注册注册失败的用户人脸数据
     */
    private void checkNeedreReregisterFace() {
        Log.e(TAG, "checkNeedreReregisterFace: 开始检测 是否需要重新注册失败人脸，当前重试次数：  " + reregisterCount);
        if (mRegisterFailureHouseEQList != null && mRegisterFailureHouseEQList.size() > 0) {
            for (FaceData faceData : mRegisterFailureHouseEQList) {
                if (faceData != null) {
                    Log.e(TAG, "----- 需要重新注册失败人脸的数量： " + mRegisterFailureHouseEQList.size() + "mHouseEQLists数量:  " + mHouseEQLists.size() + " 即将进行重新注册失败人脸的住户列表有：  " + faceData.getName());
                }
            }
            mHouseEQLists.clear();
            mHouseEQLists.addAll(mRegisterFailureHouseEQList);
            Log.e(TAG, "checkNeedreReregisterFace: 即将执行重新注册，此时 mHouseEQLists：  " + mHouseEQLists.size());
            // The failure list must be emptied before the pass, because the pass appends new
            // failures to it and the check below reads only those.
            mRegisterFailureHouseEQList.clear();
            try {
                runHouseFaceAddOrUpdate();
            } catch (InterruptedException e) {
                e.printStackTrace();
                String error_msg = getTaskInfo() + " | checkNeedreReregisterFace: " + e.getMessage();
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", error_msg);
            }
            if (mRegisterFailureHouseEQList != null && mRegisterFailureHouseEQList.size() > 0) {
                if (reregisterCount < REREGISTER_FACE_MAX_COUNT - 1) {
                    reregisterCount++;
                    checkNeedreReregisterFace();
                } else {
                    int size = mRegisterFailureHouseEQList == null ? 0 : mRegisterFailureHouseEQList.size();
                    Log.e(TAG, "已超出重试注册限制次数，不再尝试注册，结束人脸注册流程,本次总计 " + size + " 人注册失败" + "---- reregisterCount:  " + reregisterCount);
                    EventBus.getDefault().post(new FaceRegisterFailureEvent(size));
                    PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", getTaskInfo() + " | 阅面人脸注册流程执行失败，本次总计 " + size + " 人注册失败");
                }
            }
        } else {
            Log.e(TAG, "所有住户均正常注册完毕，无须执行重新注册流程---------  reregisterCount:  " + reregisterCount);
        }
    }

    /**
     * Processes mHouseEQLists in order, one record at a time. For each record it skips unchanged
     * photos by MD5, downloads and decodes the photo, registers it, and replaces any older SDK
     * face and DB row for the same HouseId. Throws InterruptedException before any record when
     * isNeedInterrupt reports true; entries already processed keep their changes.
     */
    private void runHouseFaceAddOrUpdate() throws InterruptedException {
        int totalCount = mHouseEQLists.size(); //本次需要进行更新的人员集合总数
        String log = "runHouseFaceAddOrUpdate: 开始执行人脸注册，本次需注册的人脸用户数为：  " + totalCount;
        Log.e(TAG, log);
        for (int i = 0; i < mHouseEQLists.size(); i++) {
            if (isNeedInterrupt()) {
                String info = "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 执行该用户的人脸注册任务前 线程触发了【抛异常法】 中断，即将抛出人工异常----";
                Log.e(TAG, info);
                throw new InterruptedException("本次 人脸任务Task 由于设备退出登陆导致中断，触发了 【抛异常法】 中断，强制结束本次人脸任务Task");
            }
            // Progress is posted before the null check, so skipped entries still advance the
            // listener's 1-based counter.
            EventBus.getDefault().post(new FaceRegiseterStatusEvent(i + 1, totalCount, false));
            FaceData faceData = mHouseEQLists.get(i);
            Log.e(TAG, "------- runHouseFaceAddOrUpdate: 是否需要中断： " + isNeedInterrupt() + " | 即将进行执行新增或更新人脸操作的用户为：  " + faceData);
            if (faceData == null) {
                String face_null_log = faceData == null ? " ] 该住户的实体信息为null" : " ] 该住户的人脸信息为null";
                String log_msg = "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + face_null_log + "，跳过注册";
                Log.e(TAG, log_msg);
                continue;
            }

            //查询数据库是否已存在该用户，如果已存在，则用待注册人脸数据的Md5与本地用户人脸数据的Md5比较，如两者MD5一致，则不执行人脸图片的下载
            FaceData qureyFaceData = faceDataDao.queryBuilder().where(FaceDataDao.Properties.HouseId.eq(faceData.getHouseId())).unique();
            if (qureyFaceData != null) {
                if (!TextUtils.isEmpty(qureyFaceData.getPhotoMd5()) && qureyFaceData.getPhotoMd5().equalsIgnoreCase(faceData.getPhotoMd5())) {
                    log = "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该待注册住户的人脸数据Md5(" + faceData.getPhotoMd5() + ") 与本地人脸的Md5(" + qureyFaceData.getPhotoMd5() + ")【一致】，无需更新，跳过注册";
                    Log.e(TAG, log);
                    //其余信息有变化时，沿用本地的uid以及faceid更新该用户数据
                    if (!qureyFaceData.toStringIgnoreMD5AndFaceId().equalsIgnoreCase(faceData.toStringIgnoreMD5AndFaceId())) {
                        faceData.setUid(qureyFaceData.getUid());
                        faceData.setFaceId(qureyFaceData.getFaceId());
                        faceDataDao.update(faceData);
                    }
                    continue;
                } else {
                    Log.e(TAG, "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该待注册住户的人脸数据Md5(" + faceData.getPhotoMd5() + ") 与本地人脸的Md5(" + qureyFaceData.getPhotoMd5() + ")【不一致】，需执行更新");
                }
            }

            // A null bitmap covers both a failed download (already queued for retry) and a file
            // that could not be decoded (not queued).
            Bitmap cacheBitmap = getFaceImg(faceData, getSpecificationFaceUrl(faceData.getFaceUrl()));
            if (cacheBitmap == null) {
                String error_msg = "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该待注册住户的人脸数据下载或获取失败，跳过注册";
                Log.e(TAG, error_msg);
                continue;
            }
            // A positive result is the new SDK face id; zero or negative is an error code that
            // FaceControllerCode translates for the logs.
            int result = faceController.registerFaceByBitmap(cacheBitmap, true);
            if (result > 0) {
                if (qureyFaceData == null) {
                    faceData.setFaceId(result);
                    faceDataDao.insert(faceData);
                    Log.e(TAG, "=======" + " runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该住户的人脸数据 新增 成功： " + faceData.toString());
                } else {
                    // The new face is registered before the old one is deleted, so the resident
                    // stays recognisable throughout an update. A delete result other than 0 is
                    // only logged, and the DB row is replaced anyway.
                    int face_delete_result = faceController.deleteFace(qureyFaceData.getFaceId());
                    if (face_delete_result != 0) {
                        String log_success_msg = getTaskInfo() + " | runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该住户的人脸数据已【更新成功】，但该住户的 旧人脸数据 从 人脸SDK中删除【失败】，可能为旧版本程序遗留的异常数据，无需处理。"
                                + "删除失败原因： " + FaceControllerCode.getCodeMsg(face_delete_result) + " | 失败用户的 旧人脸数据 信息： " + qureyFaceData.toString();
                        Log.e(TAG, log_success_msg);
                        PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", log_success_msg);
                    } else {
                        String log_success_msg = "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该住户的人脸数据已【更新成功】，并且将该住户的 旧人脸数据 从 人脸SDK中删除【成功】";
                        Log.e(TAG, log_success_msg);
                    }
                    // Delete-then-insert rather than update, so the row carries the new faceId.
                    faceDataDao.delete(qureyFaceData);
                    faceData.setFaceId(result);
                    faceDataDao.insert(faceData);
                    Log.e(TAG, "=======" + " runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该住户的人脸数据 更新 成功: " + " " + faceData.toString());
                }
            } else {
                String success_msg = "=======" + " runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该住户的人脸数据 注册 失败: " + " " + FaceControllerCode.getCodeMsg(result) + "\n 失败用户： " + faceData.toString() + "\n";
                String log_msg = "";
                if (qureyFaceData == null) {
                    log_msg = "该用户【待新增】的人脸数据无法注册";
                } else {
                    // When an update's new photo cannot be registered, the old face is still
                    // removed from the SDK and the DB. As the message explains, this stops the
                    // device from recognising a face that was meant to be replaced.
                    int face_delete_result = faceController.deleteFace(qureyFaceData.getFaceId());
                    if (face_delete_result != 0) {
                        log_msg = getTaskInfo() + " | runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该用户【待更新】的人脸数据无法注册，"
                                + "必须把本地中该用户的旧人脸数据 从数据库及人脸SDK中删除，但该住户的 旧人脸数据 从 人脸SDK中删除【失败】，可能为旧版本程序遗留的异常数据，无需处理。"
                                + "删除失败原因： " + FaceControllerCode.getCodeMsg(face_delete_result) + " | 失败用户的 旧人脸数据 信息： " + qureyFaceData.toString();
                        Log.e(TAG, log_msg);
                        PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", log_msg);
                    } else {
                        String log_delete_msg = "runHouseFaceAddOrUpdate: [" + i + " / " + totalCount + " ] 该用户【待更新】的人脸数据无法注册，并且将该住户的 旧人脸数据 从 人脸SDK中删除【成功】";
                        Log.e(TAG, log_delete_msg);
                    }
                    faceDataDao.delete(qureyFaceData);
                    log_msg = "该用户【待更新】的人脸数据无法注册，必须把本地中该用户的旧人脸数据 从数据库及人脸SDK中删除，否则会造成认知误差（明明给这个用户更新了一张无效人脸，设备却仍然可以识别）";
                }
                Log.e(TAG, getTaskInfo() + " | runHouseFaceAddOrUpdate: " + success_msg + log_msg);
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", success_msg + log_msg);
            }
            // Only reached when a bitmap was obtained; frees its pixels before the next record.
            cacheBitmap.recycle();
        }
    }

    /**
     * Decodes from the same root-plus-MD5 path that downloadFaceImg writes, so both must keep
     * using the MD5 as the file name.
     */
    private Bitmap getFaceImg(FaceData faceData, String url) {
        boolean download_result = downloadFaceImg(faceData, url);
        if (download_result) {
            return BitmapUtils.getCacheBitmap(new File(ConfigParsed.getFaceRootPath(), faceData.getPhotoMd5()).getPath());
        } else {
            return null;
        }
    }

    /**
     * The photo MD5 serves as a cache file name under the face root. An existing file is reused
     * without checking its content. A rejected name or a download exception queues the record for
     * retry and returns false.
     */
    private boolean downloadFaceImg(FaceData paramEntity, String url) {
        FileUtils.checkDirAndMakeDirs(new File(ConfigParsed.getFaceRootPath()));
        Log.e(TAG, "downloadFaceImg: 该用户的人脸数据Md5为：  " + paramEntity.getPhotoMd5());
        File facePhotoFile = new File(ConfigParsed.getFaceRootPath(), paramEntity.getPhotoMd5());
        // The MD5 comes from the incoming record, so the resulting path is checked before it is
        // used as a file name.
        if (!isInsideFaceRoot(facePhotoFile)) {
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik",
                    getTaskInfo() + " | downloadFaceImg: 人脸数据Md5不是有效的文件名： " + paramEntity.getPhotoMd5()
                            + "\n" + "失败的住户为：  " + paramEntity.toString()
            );
            mRegisterFailureHouseEQList.add(paramEntity);
            return false;
        }
        if (facePhotoFile.exists()) {
            Log.e(TAG, "downloadFaceImg:  该用户的人脸数据已存在设备中，不重复下载：  " + facePhotoFile.getPath());
            return true;
        } else {
            try {
                Log.e(TAG, "downloadFaceImg: 执行该用户的人脸数据下载：  " + url + "\n" + "  存储文件路径：  " + facePhotoFile.getPath());
                // Any exception from the download is treated as failure; returning normally counts
                // as success.
                Progress.get().execute(url, facePhotoFile);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik",
                        getTaskInfo() + " | downloadFaceImg: 执行该用户的人脸数据下载失败： "
                                + " " + e.getMessage() + "\n" + "失败的住户为：  " +
                                paramEntity.toString() + " 执行的下载地址： " + url
                );
                mRegisterFailureHouseEQList.add(paramEntity);
                return false;
            }
        }
    }

    /**
     * Canonicalises both the root and the candidate, so "..", "." and symlinks are resolved first.
     * The candidate must then sit strictly below the root. With root /data/face, "abc" gives
     * /data/face/abc and passes, while "../x" gives /data/x and fails. Any IOException counts as
     * outside.
     */
    private static boolean isInsideFaceRoot(File file) {
        try {
            String base = new File(ConfigParsed.getFaceRootPath(), ".").getCanonicalPath();
            // Adding the separator stops a sibling such as /data/faceX from matching the prefix
            // /data/face.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String path = file.getCanonicalPath();
            return path.startsWith(prefix) && path.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Keeps http and https URLs and returns an empty string for any other scheme. On A33 devices,
     * https is rewritten to http with the same host and path.
     */
    private String getSpecificationFaceUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (SystemUtils.isA33() && url.startsWith("https://")) {
                url = "http://" + url.substring("https://".length());
                Log.i(TAG, "getSpecificationFaceUrl: A33设备，将人脸图片下载地址url由 https 转换为 http 请求头： " + url);
            }
        } else {
            return "";
        }
        return url;
    }

    /**
     * Called from both constructors so every task starts with an empty failure list and a zero
     * retry counter.
     */
    private void reset() {
        mRegisterFailureHouseEQList = new ArrayList<FaceData>();
        reregisterCount = 0;
    }
}
