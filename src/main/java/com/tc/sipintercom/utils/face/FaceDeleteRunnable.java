/*
 * Deletes a batch of face records from both the face SDK and the local greenDAO FaceData table, as
 * a FaceTaskRunnable. A constructor fills faceDataList with one record or all records of a list,
 * and hands a label and that count to the base class. run marks the register manager busy, builds
 * and initializes a face controller, deletes each record, logs the SDK and database counts, posts
 * a device-info update, tears the controller down and clears the busy flag. The table count is
 * compared with the configured maximum before and after the loop, so subscribers hear when the
 * device drops back within its face limit.
 */
package com.tc.sipintercom.utils.face;

import android.content.Context;
import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.FaceControllerCode;
import com.quavovik.controller.QuavovikFaceControllerFactory;
import com.quavovik.controller.faceOperate.abs.AbsFaceController;
import com.quavovik.core.YmFaceClient;
import com.tc.sipintercom.utils.PrintUtils;
import com.tc.sipintercom.App;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.utils.DevicePreferenceOperate;
import com.tc.sipintercom.utils.eventbus.BusEvent;
import com.tc.sipintercom.utils.eventbus.FaceConfigChangeEvent;
import com.tc.sipintercom.utils.eventbus.FaceCountLimitEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 人脸删除
 */
public class FaceDeleteRunnable extends FaceTaskRunnable {

    private static final String TAG = FaceDeleteRunnable.class.getSimpleName();

    /**
     * Filled only by the constructors and read by doDeleteFaceData; a null entry is logged and
     * skipped rather than deleted.
     */
    private List<FaceData> faceDataList = new ArrayList<>();

    private AbsFaceController faceController;
    private Context context;

    private FaceDataDao faceDataDao;
    /**
     * Assigned in run before doDeleteFaceData, because checkNeedPostFaceMaxCountChangeEvent
     * compares against it.
     */
    private int maxFaceCount;

    /**
     * Single-record task with a count of 1; a null argument is still added and becomes one skipped
     * iteration.
     */
    public FaceDeleteRunnable(Context context, FaceData faceDatas) {
        super("增量数据-删除", 1);
        this.context = context;
        this.faceDataList.add(faceDatas);
    }

    /**
     * Batch task whose count is faceDatas.size(), so a null list throws here before anything is
     * copied.
     */
    public FaceDeleteRunnable(Context context, List<FaceData> faceDatas) {
        super("全量数据-删除", faceDatas.size());
        this.context = context;
        this.faceDataList.addAll(faceDatas);
    }

    @Override
    public void run() {
        //更新状态为在执行任务中
        FaceRegisterManager.get().setIsInRunningTask(true);
        //任务开始时 首先设置V2人脸SDK管理的工作状态为 正在工作中
        if(QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V2) {
            // For V2 this working state pairs with the idle state set at the end of run; V3 ends
            // with a broadcast instead.
            YmFaceClient.getInstance().setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState.WORK_STATE_WORKING);
        }
        // A new controller is created and initialized on every run and destroyed near the end,
        // after getRegisteredCount has been read from it.
        QuavovikFaceControllerFactory factory = new QuavovikFaceControllerFactory();
        faceController =factory.createFaceController(context);
        faceController.init();
        // Both the DAO and the limit must be set before doDeleteFaceData runs, since it reads
        // both.
        faceDataDao = App.getInstance().getDaoSession().getFaceDataDao();
        maxFaceCount = DevicePreferenceOperate.getFaceMaxCount();

        try {
            // If the loop throws, the limit check is skipped, but the counts are still logged, the
            // event is posted, the controller is destroyed and the state is reset.
            doDeleteFaceData();
        } catch (InterruptedException e) {
            e.printStackTrace();
            String info = getTaskInfo() + " | doDeleteFaceData: " + e.getMessage();
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, info);
        }
        int quavoVikFaceSdkRegisterCount = faceController.getRegisteredCount();
        int dbFaceDataCount = (int) faceDataDao.count();
        Log.i(TAG, getTaskInfo() + " | run: 执行完人脸任务后此时设备中 人脸SDK的已注册人脸数： "+quavoVikFaceSdkRegisterCount+" | 数据库人脸表的已注册人脸数: "+dbFaceDataCount);
        //通知更新设备信息
        EventBus.getDefault().post(new BusEvent<>("EVENT_UPDATE_DEVICE_INFO", TAG));
        faceController.destory();
        //任务结束时 V3人脸SDK发送广播，其他版本设置为空闲状态
        if(QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            YmFaceClient.getInstance().sendOperateUserFaceBroadcast();
        } else {
            YmFaceClient.getInstance().setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState.WORK_STATE_IDLE);
        }
        //更新状态为执行完任务
        FaceRegisterManager.get().setIsInRunningTask(false);
    }

    /**
     * Checks for interruption before each entry; with three entries and an interrupt raised after
     * the first, index 1 throws and entries 1 and 2 stay in both the SDK and the table.
     */
    private void doDeleteFaceData () throws InterruptedException {
        int taskNum = faceDataList.size();
        Log.e(TAG, "doDeleteFaceData: 开始执行人脸删除流程 ，本次需删除的人脸数为：  " + taskNum);
        // Counted before the loop so that the limit check sees the effect of the whole batch.
        long beforeDeleteDaoFaceCount = faceDataDao.count();
        for (int i = 0; i < faceDataList.size(); i++) {
            if(isNeedInterrupt()) {
                Log.e(TAG, "doDeleteFaceData: [" + i + " / " + taskNum + " ] 执行该用户的人脸删除任务前 线程触发了【抛异常法】 中断，即将抛出人工异常----");
                throw new InterruptedException("本次 人脸删除任务Task 由于设备退出登陆导致中断，触发了 【抛异常法】 中断，强制结束本次人脸任务Task");
            }
            FaceData faceData = faceDataList.get(i);
            if (null != faceData) {
                Log.e(TAG, "------- doDeleteFaceData: 是否需要中断： " + isNeedInterrupt()+ " | 即将进行执行删除人脸操作的人脸为：  " + faceData.toString());
                // deleteFace returns 0 on success and any other code is turned into a message by
                // FaceControllerCode; the table row with the same faceId is deleted right after,
                // whatever that code is.
                int delRet = faceController.deleteFace(faceData.getFaceId());
                //FaceDataDao删除人脸数据记录
                faceDataDao.queryBuilder()
                        .where(FaceDataDao.Properties.FaceId.eq(faceData.getFaceId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();

                if (delRet == 0) {
                    Log.e(TAG, "doDeleteFaceData: [" + i + " / " + taskNum + " ] 删除该用户FaceData数据成功，从人脸SDK "+"删除用户人脸数据成功，：  "+faceData.toString());
                } else {
                    String msg = FaceControllerCode.getCodeMsg(delRet);
                    Log.e(TAG, "doDeleteFaceData: [" + i + " / " + taskNum + " ] 删除该用户FaceData数据成功，从人脸SDK "+"删除用户人脸数据失败，：  "+ msg + " | 失败用户： " + faceData.toString());
                }
            } else {
                Log.e(TAG, "doDeleteFaceData: [" + i + " / " + taskNum + " ] 该住户在设备中不存在人脸数据，无法执行删除");
            }
        }


        //判断执行完删除操作后 此时FaceData数据库 总数据个数是否符合要求
        long docCount = beforeDeleteDaoFaceCount;
        long afterDeleteDaoFaceCount = faceDataDao.count();
        checkNeedPostFaceMaxCountChangeEvent(docCount, afterDeleteDaoFaceCount);

    }


    /**
     * Posts only when the count crosses the limit: with max 100, going from 102 to 99 posts both
     * events, 100 to 98 posts nothing because 100 is not over the limit, and 105 to 101 posts
     * nothing.
     */
    private void checkNeedPostFaceMaxCountChangeEvent(long docCount, long afterDeleteDaoFaceCount) {
        Log.e(TAG, "delFaceData: 删除前 设备中已注册人脸的住户数量：  " + docCount + "    删除后 设备中已注册人脸的住户数量：  " + afterDeleteDaoFaceCount);
        //删除前超过最大人脸数量限制值 删除后小于等于限制值时 发布通知
        if (docCount > maxFaceCount && afterDeleteDaoFaceCount <= maxFaceCount) {
            String info = "delFaceData: 删除后 设备中已注册人脸的住户数量 从超过最大人脸数量限制值 下降到 小于等于 最大人脸数量限制值,发布订阅通知\n"+"删除前 设备中已注册人脸的住户数量：  " + docCount + "    删除后 设备中已注册人脸的住户数量：  " + afterDeleteDaoFaceCount;
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, info);
            // FaceConfigChangeEvent(1) is posted before FaceCountLimitEvent(true).
            EventBus.getDefault().post(new FaceConfigChangeEvent(1));
            EventBus.getDefault().post(new FaceCountLimitEvent(true));
        }
    }
}
