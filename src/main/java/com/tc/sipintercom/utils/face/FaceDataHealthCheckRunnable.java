/*
 * Brings the faces registered in the face SDK and the FaceData rows in the local database back
 * into agreement. run marks the register manager busy, sets the SDK state on V2, builds and
 * initialises a controller, gets the DAO, and then runs two passes. The positive pass deletes SDK
 * faces that have no row, and the reverse pass deletes rows whose faceId is not registered in the
 * SDK. Both passes work from one faceId list and one row list, both read before either pass
 * starts. An interruption is caught in run, so the summary log, the device info event, the
 * controller teardown, the SDK state reset and the busy flag reset still happen.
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
import com.tc.sipintercom.utils.eventbus.BusEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸Db数据与人脸SDK已注册人脸的健康检查任务
 */
public class FaceDataHealthCheckRunnable extends FaceTaskRunnable {
    private static final String TAG = FaceDataHealthCheckRunnable.class.getSimpleName();

    /**
     * Used only to create the face controller in run.
     */
    private Context context;
    /**
     * Created and initialised at the start of each run and destroyed at its end, so it is usable
     * only inside run.
     */
    private AbsFaceController faceController;

    /**
     * Assigned in run before doFaceDataHealthCheck is called, which relies on it being set.
     */
    private FaceDataDao faceDataDao;

    /**
     * Stores only the context; the controller and the DAO are built later, in run.
     */
    public FaceDataHealthCheckRunnable(Context context) {
        super("人脸数据健康检查", 0);
        this.context = context;
    }

    @Override
    public void run() {
        // The busy flag is raised first and cleared on the last line of run, so an interrupted
        // check still clears it.
        FaceRegisterManager.get().setIsInRunningTask(true);
        // Only V2 is switched to working here; at the end V3 sends a broadcast, and every other
        // type is set back to idle.
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V2) {
            YmFaceClient.getInstance().setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState.WORK_STATE_WORKING);
        }
        //1.创建工厂 实例 ；2.创建人脸操作控制器
        faceController = new QuavovikFaceControllerFactory().createFaceController(context);
        // The controller must be initialised before the registered id list or the counts are read
        // from it.
        faceController.init();
        faceDataDao = App.getDaoSession().getFaceDataDao();
        // Catching the exception lets the teardown below run; any deletions already made before
        // the interruption are kept.
        try {
            doFaceDataHealthCheck();
        } catch (InterruptedException e) {
            e.printStackTrace();
            String failMsg = getTaskInfo() + " | doFaceDataHealthCheck: " + e.getMessage();
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, failMsg);
        }
        // These counts are read after both passes, so they reflect the deletions just made.
        int registeredCount = faceController.getRegisteredCount();
        int DbCount = (int) faceDataDao.count();
        String msg = getTaskInfo() + " | run: 执行完人脸任务后此时设备中 人脸SDK的已注册人脸数： " + registeredCount + " | 数据库人脸表的已注册人脸数: " + DbCount;
        Log.i(TAG, msg);
        EventBus.getDefault().post(new BusEvent<>("EVENT_UPDATE_DEVICE_INFO", TAG));
        // Destroyed only after the last controller call above.
        faceController.destory();
        if (QuavovikFaceConfig.getFaceSdkVersionType() == QuavovikFaceConfig.FaceSdkVersionType.VERSION_TYPE_V3) {
            YmFaceClient.getInstance().sendOperateUserFaceBroadcast();
        } else {
            YmFaceClient.getInstance().setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState.WORK_STATE_IDLE);
        }
        FaceRegisterManager.get().setIsInRunningTask(false);
    }

    /**
     * 设备人脸DB数据健康检查：双向比对人脸SDK已注册faceId列表与人脸Db数据
     *
     * @throws InterruptedException 检查过程中任务被中断
     */
    private void doFaceDataHealthCheck() throws InterruptedException {
        // This snapshot is taken before anything is deleted, and both passes use it. A null result
        // from either query is treated like an empty list.
        List<Integer> faceIds = faceController.getRegisteredFaceIdList();
        List<FaceData> faceDataList = faceDataDao.queryBuilder().list();
        Log.e(TAG, "doFaceDataHealthCheck: 即将执行人脸数据健康检查，目前设备中 人脸SDK已注册的faceId列表数量为： " + (faceIds != null ? faceIds.size() : 0) + " | 人脸Db数据为： " + (faceDataList != null ? faceDataList.size() : 0));
        /**
         * 正查：删除人脸SDK中没有对应Db数据的人脸
         */
        positiveCheckFaceDataHealth(faceIds, faceDataList != null ? faceDataList.size() : 0);
        /**
         * 反查：删除Db中没有对应人脸SDK faceId的人脸数据
         */
        reverseCheckFaceDataHealth(faceIds, faceDataList);
    }

    /**
     * 人脸数据健康检查【正查】
     *
     * @param faceIds      人脸SDK的已注册人脸id列表 null：说明行为上目前SDK无注册数据;  notnull:说明行为上目前SDK有注册数据;
     * @param DbFaceDBSize 设备数据库的人脸DB表记录数据; 0：说明行为上目前未添加任何人脸数据;  >0：说明行为上目前已添加人脸数据;
     */
    private void positiveCheckFaceDataHealth(List<Integer> faceIds, long DbFaceDBSize) throws InterruptedException {
        // A null list and an empty list take the same else branch.
        if (faceIds != null && faceIds.size() > 0) {
            int index = 0;
            long startTime = System.currentTimeMillis();
            int logTotal = faceIds.size();
            StringBuffer sb = new StringBuffer();
            sb.append("positiveCheckFaceDataHealth: 人脸数据健康检查【正查】执行完毕\n");
            boolean hasAbnormalFaceData = false;
            // Example: SDK ids [3, 7, 9] with rows only for 3 and 9, so id 7 has no row and is
            // deleted from the SDK; 3 and 9 are left alone.
            for (index = 0; index < faceIds.size(); index++) {
                // Interruption is checked before each id, so the loop can stop partway with some
                // ids already deleted.
                if (isNeedInterrupt()) {
                    Log.e(TAG, "positiveCheckFaceDataHealth: [" + index + " / " + logTotal + " ] " + "人脸数据健康检查【正查】执行过程中 线程触发了【抛异常法】 中断，即将抛出人工异常----");
                    throw new InterruptedException("本次 人脸数据健康检查任务Task 正查过程中 由于设备退出登陆导致中断，触发了 【抛异常法】 中断，强制结束本次人脸任务Task");
                }
                Integer faceId = faceIds.get(index);
                // Queries the database once per SDK id; a null result means no row carries this
                // faceId.
                FaceData faceData = faceDataDao.queryBuilder().where(FaceDataDao.Properties.FaceId.eq(faceId)).unique();
                if (faceData == null) {
                    //Db中无对应数据：从人脸SDK中删除该faceId
                    int deleteResCode = faceController.deleteFace(faceId);
                    // The delete result code is logged as text and does not change the flow; a
                    // failed delete still counts as abnormal.
                    sb.append("[" + index + " / " + logTotal + " ] 人脸SDK中 已注册人脸faceId为 " + faceId + " 的人脸无法查询到对应的人脸Db数据（FaceData）" + "，判定为【异常】人脸" + ",需从人脸SDK中执行删除，删除执行结果： "
                            + FaceControllerCode.getCodeMsg(deleteResCode) + "\n");
                    Log.i(TAG,  "[" + index + " / " + logTotal + " ] 人脸SDK中 已注册人脸faceId为 " + faceId + " 的人脸无法查询到对应的人脸Db数据（FaceData）" + "，判定为【异常】人脸" + ",需从人脸SDK中执行删除，删除执行结果： "
                            + FaceControllerCode.getCodeMsg(deleteResCode) + "\n");
                    hasAbnormalFaceData = true;
                }
            }
            // The elapsed time is appended only when at least one face was abnormal.
            if (!hasAbnormalFaceData) {//正常
                sb.append("当前人脸数据正常，检查【通过】");
            } else {
                sb.append("\n,【正查】检查总计耗时：" + (System.currentTimeMillis() - startTime) + " ms" + "---");
            }
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, sb.toString());

        } else {
            //情况1：faceIds.size() == 0 && DbFaceDBSize == 0：正常
            if (DbFaceDBSize > 0) {
                faceDataDao.deleteAll();//SDK中无注册人脸：清空人脸Db数据

                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "positiveCheckFaceDataHealth: " + "人脸数据健康检查" + "【正查】执行完毕" + "：人脸SDK中" + "【不存在】" + "已注册的faceId，但设备数据库中却存在人脸数据( " + DbFaceDBSize + " )" + ",执行" + "【所有】" + "人脸Db数据删除流程");
            } else {
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "positiveCheckFaceDataHealth: " + "人脸数据健康检查" + "【正查】执行完毕" + "： 当前设备没有人脸数据，检查【通过】" + "---");
            }
        }

    }

    /**
     * 人脸数据健康检查【反查】
     *
     * @param faceIds      人脸SDK的已注册人脸id列表 null：说明行为上目前SDK无注册数据;  notnull:说明行为上目前SDK有注册数据;
     * @param faceDataList 设备数据库的人脸表数据列表 null：说明行为上目前未添加任何人脸数据;  notnull：说明行为上目前已添加人脸数据;
     */
    private void reverseCheckFaceDataHealth(List<Integer> faceIds, List<FaceData> faceDataList) throws InterruptedException {
        // Same null-or-empty test as the positive pass. When the SDK list is empty, the row
        // snapshot matches the positive pass's count, so this branch mirrors it.
        if (faceIds == null || faceIds.size() == 0) {
            //情况1：faceIds.size() == 0 && Db无数据：正常
            //情况2：faceIds.size() == 0 && Db有数据：删除所有人脸Db数据
            if (faceDataList != null && faceDataList.size() > 0) {
                faceDataDao.deleteAll();
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "reverseCheckFaceDataHealth: " + "人脸数据健康检查" + "【反查】执行完毕" + "： " + "人脸SDK中" + "【不存在】已注册的faceId，但设备数据库中却存在人脸数据( " + faceDataList.size() + " )" + ",执行" + "【所有】" + "人脸Db数据删除流程");
            } else {
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "reverseCheckFaceDataHealth: " + "人脸数据健康检查" + "【反查】执行完毕" + "： 当前设备没有人脸数据，检查【通过】" + "---");
            }
        } else {
            // If the SDK has ids but the row snapshot is empty, the else branch resets every SDK
            // face instead of checking rows one by one.
            if (faceDataList != null && faceDataList.size() > 0) {
                int abnormalCount = 0;
                int Dblen = faceDataList.size();
                int index = 0;
                long startTime = System.currentTimeMillis();
                StringBuffer sb = new StringBuffer();
                sb.append("reverseCheckFaceDataHealth: " + "人脸数据健康检查" + "【反查】执行完毕" + "\n");
                // Example: rows with faceIds 3 and 5 against SDK ids [3, 9]; 5 is missing from the
                // SDK list, so that row is deleted and abnormalCount becomes 1.
                for (index = 0; index < faceDataList.size(); index++) {
                    // Rows deleted before an interruption stay deleted; later rows are not
                    // checked.
                    if (isNeedInterrupt()) {
                        Log.e(TAG, "reverseCheckFaceDataHealth: [" + index + " / " + Dblen + " ] " + "人脸数据健康检查【反查】执行过程中 线程触发了【抛异常法】 中断，即将抛出人工异常----");
                        throw new InterruptedException("本次 人脸数据健康检查任务Task 反查过程中 由于设备退出登陆导致中断，触发了 【抛异常法】 中断，强制结束本次人脸任务Task");
                    }
                    FaceData faceData = faceDataList.get(index);
                    // Searches the in-memory snapshot in a straight line for each row, so the work
                    // grows with rows times ids.
                    if (!faceIds.contains(faceData.getFaceId())) {
                        //人脸SDK中无对应faceId：从人脸Db中删除该数据
                        faceDataDao.delete(faceData);
                        sb.append("[" + index + " / " + Dblen + " ] "+"人脸Db数据（FaceData）中名为 " + faceData.getName() + " | faceId为 " + faceData.getFaceId() + " 的人脸数据无法在 人脸SDK已注册人脸的faceId列表中 找到" + "判定为【异常】人脸Db数据,需从数据库中执行删除" + "\n");
                        Log.i(TAG,  "[" + index + " / " + Dblen + " ] "+"人脸Db数据（FaceData）中名为 " + faceData.getName() + " | faceId为 " + faceData.getFaceId() + " 的人脸数据无法在 人脸SDK已注册人脸的faceId列表中 找到" + "判定为【异常】人脸Db数据,需从数据库中执行删除" + "\n");
                        abnormalCount++;
                    }
                }
                // As in the positive pass, the timing is added only when some row was removed.
                if (abnormalCount == 0) {
                    sb.append("当前人脸数据正常，检查【通过】");
                } else {
                    sb.append("\n,【反查】检查总计耗时：" + (System.currentTimeMillis() - startTime) + " ms" + "---");
                }
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, sb.toString());
            } else {
                //Db中无人脸数据：重置人脸SDK中的所有已注册人脸
                faceController.resetFaces();
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "reverseCheckFaceDataHealth: " + "人脸数据健康检查" + "【反查】执行完毕" + "：" + "人脸数据Db（FaceData）中" + "【不存在】任何人脸数据，但人脸SDK中却存在已注册人脸的faceId列表( " + faceIds.size() + " ),执行" + "【所有】" + "人脸SDK中的已注册人脸数据删除流程");
            }
        }
    }
}
