/*
 * Queues face registration, deletion and health-check tasks and runs them one by one in the
 * background, as a singleton reached through get(). The public add, delete and check methods only
 * append a FaceTaskRunnable to faceProcessQueue. A polling thread started by the face SDK's
 * first-init callback takes tasks off the queue and starts each on its own thread. Registration
 * entries first compare sizes against a limit re-read from device preferences, and post a
 * FaceCountLimitEvent telling whether the limit held. destroy() flags the current task, swaps in
 * an empty queue and interrupts both threads.
 */
package com.tc.sipintercom.utils.face;

import android.content.Context;
import android.util.Log;

import com.quavovik.core.YmFaceClient;
import com.quavovik.core.abs.BaseYmFaceClient;
import com.tc.sipintercom.utils.PrintUtils;
import com.tc.sipintercom.App;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.utils.DevicePreferenceOperate;
import com.tc.sipintercom.utils.eventbus.FaceCountLimitEvent;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 人脸数据 注册 管理器类
 * <p>
 * 负责执行 {@link FaceTaskRunnable} 任务线程的管理类
 * <p>
 * 该管理类中 run()方法中 循环检查任务队列，同一时刻只有1个人脸任务在执行，保证串行处理
 * <p>
 * 对其它的人脸相关任务 如 人脸注册 | 人脸删除 | 人脸健康检查 采取生产者-消费者方式异步处理执行
 * <p>
 * 对外提供：
 * <p>
 * 添加或更新人脸数据入口
 * <p>
 * 并在线程中处理这些人脸数据的 注册任务
 * <p>
 * 人脸数据的注销任务
 */
public class FaceRegisterManager {

    /**
     * Besides logging, TAG is the key under which initedListener is registered with the face
     * client.
     */
    private static final String TAG = FaceRegisterManager.class.getSimpleName();

    /**
     * App内所有人脸处理任务队列（其元素必须是FaceTaskRunnable实例），执行人脸注册/删除的任务队列
     */
    private volatile Queue<FaceTaskRunnable> faceProcessQueue = new ConcurrentLinkedQueue<>();

    /**
     * 是否有人脸任务正在执行处理中
     */
    private AtomicBoolean isInRunningTask = new AtomicBoolean(false);

    /**
     * 当前执行的人脸任务Runnable
     */
    private FaceTaskRunnable currentRunFaceTask = null;

    /**
     * 执行 {@link #faceProcessQueue}中的人脸任务的线程
     */
    private Thread taskRunThread;
    /**
     * 处理{@link #faceProcessQueue} 的 {@link FaceTaskRunnable}任务队列的执行Runnable
     */
    private FaceQueueRunnable faceQueueRunnable;

    /**
     * Created lazily and set to null by stopFaceDataQueueThread, so each start after a stop gets a
     * fresh Thread; a Thread object can be started only once.
     */
    private Thread faceQueueThread;

    /**
     * 人脸SDK初始化完成的监听
     */
    private final BaseYmFaceClient.FaceInitedListener initedListener = isFirst -> {
        // Only a callback with isFirst true starts the queue thread; after destroy() a restart
        // needs an explicit startFaceDataQueueThread() call.
        if (isFirst) {
            // 人脸SDK初始化完成，可以开始启动人脸数据 任务队列 线程，执行队列中的任务
            Log.e(TAG, " 人脸SDK初始化完成，可以开始启动人脸数据 任务队列 线程，执行队列中的任务");
            startFaceDataQueueThread();
        }
    };

    /**
     * 从平台端获取到的单设备 最大人脸用户注册数
     */
    private int maxFaceCount;

    /**
     * Holder idiom: the constructor runs on the first get(), and the JVM's class initialisation
     * makes that creation happen once across threads.
     */
    public static FaceRegisterManager get() {
        return SingletonHolder.instance;
    }

    // =============================================================================================
    private final FaceDataDao faceDataDao;

    /**
     * Requires App's DAO session to be ready when get() is first called; the queue thread is not
     * started here but from initedListener.
     */
    private FaceRegisterManager() {
        faceDataDao = App.getInstance().getDaoSession().getFaceDataDao();
        // 刷新配置信息
        refreshFaceConfig();
        // 注册人脸SDK初始化完成的监听
        YmFaceClient.getInstance().addFaceInitedListener(TAG, initedListener);
    }

    /**
     * Does nothing; calling get().init() only forces the singleton and its listener registration
     * to exist.
     */
    public void init() {}

    /**
     * 添加或更新人脸数据表的所有数据行
     * <p>
     * 即cover全量人脸数据时，使用一个 {@link FaceRegisterRunnable}任务实例发起人脸数据注册
     */
    public void addOrUpdateFaceDataList(Context context, List<FaceData> faceDataList, String source) {
        // If the list exceeds maxFaceCount, the caller's list is truncated in place before being
        // queued, so the caller sees the shortened list afterwards.
        String info = "addOrUpdateFaceDataList：获取到的需要执行人脸注册的 " + source + " 数据(设备 " + source + " 数据中 H_ID字段 不重复 " +
            "并且 FaceImg 字段不为null的用户集合)的总数量为：  " + faceDataList.size();
        PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, info);

        // 刷新配置信息
        refreshFaceConfig();

        // 当前设备人脸数据 没有超 平台端设置的人脸注册最大数量限制
        if (faceDataList.size() <= maxFaceCount) {
            Log.e(TAG, "addOrUpdateFaceDataList: 接收到【全量数据】人脸 新增/更新 任务Task，将该任务添加到队列中");

            // Only enqueued here; the work happens later on the queue thread, once the SDK reports
            // it is initialised.
            faceProcessQueue.add(new FaceRegisterRunnable(context, faceDataList));

            // true tells subscribers that the whole list fit within the limit.
            EventBus.getDefault().post(new FaceCountLimitEvent(true));
        }
        else {
            // 超出 平台端设置的人脸注册最大数量限制 的数量
            int spareCount = faceDataList.size() - maxFaceCount;
            /* 人脸的 注册任务列表现已经不满足 人脸最大注册容量 |允许的最大数量
                         |将超出的末尾用户从注册列表中移除，仅记录日志
             */
            List<FaceData> tempList = new ArrayList<>();
            // Example: 120 entries with maxFaceCount 100 gives spareCount 20, so the last 20 are
            // removed from the tail and 100 stay queued; tempList receives them last-first. With
            // maxFaceCount 0 every entry is removed and an empty list is still queued.
            for (int i = 0; i < spareCount; i++) {
                // 移除末尾元素
                FaceData faceData = faceDataList.remove(faceDataList.size() - 1);
                tempList.add(faceData);
            }

            Log.e(TAG, "addOrUpdateFaceDataList: 接收到【全量数据】 移除超出最大人脸数量限制而舍弃的" + source + "后的 人脸 新增/更新 任务Task，将该任务添加到队列中");

            // 移除超出部分后 待注册人脸个数未超过 最大人脸注册数量，执行注册流程
            faceProcessQueue.add(new FaceRegisterRunnable(context, faceDataList));

            String info2 = "addOrUpdateFaceDataList：当前设备中待注册人脸的" + source + "数量 ： " + faceDataList.size() + " 大于 平台端限制的最大人脸数： " +
                maxFaceCount + " | -> 需移除： " + spareCount + " 数量的末尾" + source + "，再执行人脸数据注册流程";
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, info2);

            // Each dropped user is numbered from 0, so the lines read 0/20 to 19/20 in the example
            // above.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tempList.size(); i++) {
                FaceData faceData = tempList.get(i);
                if (faceData != null) {
                    String tip = "【" + i + " / " + spareCount + " 】 " + "设备中遭到移除，无法注册人脸的用户信息： " + faceData.toString();
                    sb.append(tip);
                    sb.append("\n");
                }
            }
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, sb.toString());

            // false is posted even though the truncated list has already been queued for
            // registration.
            EventBus.getDefault().post(new FaceCountLimitEvent(false));
        }
    }

    /**
     * 添加或更新人脸数据表的增量数据行
     */
    public void addOrUpdateIncrementFace(Context context, FaceData faceData, String source) {
        Log.e(TAG, "addOrUpdateIncrementFace: 即将进行 新增或更新 的增量" + source + "人脸数据为： " + faceData.toString());

        // 刷新配置信息
        refreshFaceConfig();

        // The limit checks rows already stored, not the incoming face, and uses a strict
        // less-than. With 100 rows and a limit of 100, even an update to an existing face is
        // refused.
        long currentCount = faceDataDao.count();
        Log.e(TAG, "addOrUpdateIncrementFace: 当前设备已注册的人脸数量为：  " + currentCount);

        if (currentCount < maxFaceCount) {
            // 当前设备人脸注册数量 未超 平台端设置的人脸注册最大数量限制，加入处理队列中执行
            Log.e(TAG, "addOrUpdateIncrementFace: 接收到【增量数据】人脸 新增/更新 任务Task，将该任务添加到队列中");

            faceProcessQueue.add(new FaceRegisterRunnable(context, faceData));

            EventBus.getDefault().post(new FaceCountLimitEvent(true));
        }
        else {
            // 当前设备人脸注册数量 大于或等于 平台端设置的人脸注册最大数量限制，拒绝该次 增量新增或修改人脸数据的请求
            String info = "addOrUpdateIncrementFace：当前设备中已注册的人脸数量为 ： " + currentCount + " 大于等于 平台端限制的最大人脸数： " +
                maxFaceCount + " | -> 不允许执行该人脸数据的注册流程： " + faceData.toString();
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, info);

            EventBus.getDefault().post(new FaceCountLimitEvent(false));
        }
    }

    /**
     * 删除人脸数据表的所有数据行
     */
    public void deleteFaceDataList(Context context, List<FaceData> faceDataList, String source) {
        Log.e(TAG, "deleteFaceDataList: 接收到【全量数据】" + source + " 人脸 删除 任务Task，将该任务添加到队列中");
        // Deletion and health-check tasks skip the limit check and are always queued.
        faceProcessQueue.add(new FaceDeleteRunnable(context, faceDataList));
    }

    /**
     * 删除人脸数据表的其中某一行
     */
    public void deleteIncrementFace(Context context, FaceData faceData) {
        Log.e(TAG, "deleteIncrementFace: 接收到【增量数据】人脸 删除 任务Task，将该任务添加到队列中");
        faceProcessQueue.add(new FaceDeleteRunnable(context, faceData));
    }

    /**
     * 执行 人脸数据库健康度检查任务
     */
    public void doFaceDataHealthCheck(Context context) {
        Log.e(TAG, "doFaceDataHealthCheck: 接收到【人脸数据健康检查任务】 任务Task，将该任务添加到队列中");
        faceProcessQueue.add(new FaceDataHealthCheckRunnable(context));
    }

    /**
     * 更新本地 人脸最大注册数量 {@link #maxFaceCount}
     */
    private void refreshFaceConfig() {
        // 刷新配置信息
        maxFaceCount = DevicePreferenceOperate.getFaceMaxCount();
    }

    /**
     * 中断当前人脸任务，清空任务队列
     * <p>
     * 并销毁 该类下的处理 {@link #faceProcessQueue} 的 {@link Runnable}任务线程
     */
    public void destroy() {
        Log.e(TAG, "destroy: 开始执行 人脸任务管理类 注销流程--------");
        try {
            // The steps run in this order: flag the running task, drop queued tasks, stop the
            // polling loop, interrupt the task thread, then clear the busy flag.
            if (currentRunFaceTask != null) {
                // 将正在execute的任务 中断其run()中的任务
                currentRunFaceTask.setNeedInterrupt();
                currentRunFaceTask = null;
                Log.i(TAG, "destroy: 停止 停止正在执行的人脸任务Task,通知其触发【抛异常法】中断---");
            }

            if (faceProcessQueue != null) {
                // 清空 保存人脸执行任务的队列
                faceProcessQueue.clear();
                // A new queue object replaces the cleared one. The field is volatile, so the queue
                // thread and later producers read the new reference.
                faceProcessQueue = new ConcurrentLinkedQueue<>();
                Log.i(TAG, "destroy: 清空人脸任务队列 ---");
            }

            // 停止人脸任务队列Runnable的线程
            stopFaceDataQueueThread();
            if (taskRunThread != null && taskRunThread.isAlive()) {
                // 执行 人脸任务Task的线程 也一并停止掉
                taskRunThread.interrupt();
                Log.i(TAG, "destroy: 停止 正在执行的人脸任务线程 taskRunThread ---");
            }

            // Cleared so that a restarted loop can poll straight away instead of waiting on a task
            // that was stopped.
            setIsInRunningTask(false);
        }
        catch (Exception e) {
            e.printStackTrace();
            String info = "destroy: 执行 人脸任务管理类 注销流程 异常： " + e.getMessage();
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, info);
        }
        Log.e(TAG, "destroy: 执行 人脸任务管理类 注销流程  完毕--------");
    }

    // ==============================================================================================

    /**
     * 开启 循环处理 {@link #faceProcessQueue} 队列中的元素（所有 人脸任务Task  进行执行）
     * <p>
     * 在人脸SDK初始化完成的回调中调用
     */
    public void startFaceDataQueueThread() {
        // Calling this again while the runnable's start flag is set only logs, so the callback and
        // manual calls cannot start a second loop.
        if (faceQueueRunnable == null) {
            faceQueueRunnable = new FaceQueueRunnable();
        }

        if (faceQueueThread == null) {
            faceQueueThread = new Thread(faceQueueRunnable, "Face-Deal-Queue-Thread");
        }

        if (!faceQueueRunnable.isStart()) {
            // 当前 人脸任务队列Runnable未启动
            faceQueueRunnable.setStart(true);
            faceQueueThread.start();
            Log.i(TAG, "startFaceDataQueueThread: 人脸数据 任务队列 线程 启动----------------");
        }
        else {
            // 已启动
            Log.i(TAG, "startFaceDataQueueThread: 人脸数据 任务队列 线程 已在运行，不再二次启动：  " + faceQueueThread.isAlive());
        }
    }

    /**
     * 停止 处理 {@link #faceProcessQueue} 队列中元素（所有 人脸任务Task 类的 执行线程）
     */
    public void stopFaceDataQueueThread() {
        if (faceQueueRunnable != null) {
            faceQueueRunnable.setStart(false);
            Log.i(TAG, "stopFaceDataQueueThread: 停止人脸任务队列Runnable faceQueueRunnable ---");
        }
        // Both references are dropped so the next start builds a new runnable and thread instead
        // of reusing the stopped ones.
        faceQueueRunnable = null;

        if (faceQueueThread != null && faceQueueThread.isAlive()) {
            // 当前 人脸任务队列线程 正在运行中
            faceQueueThread.interrupt();
            Log.i(TAG, "stopFaceDataQueueThread: 停止人脸任务队列线程 faceQueueThread ---");
        }

        faceQueueThread = null;
    }


    /* 当前是否有人脸任务正在执行处理中
     *
     * @return 任务状态
     */
    public boolean isInRunningTask() {
        return isInRunningTask.get();
    }

    /**
     * Public so that code outside this class can mark a task as busy or finished. The loop picks
     * the next task only while this flag is false, so one-at-a-time execution depends on that flag
     * being kept up to date.
     */
    public void setIsInRunningTask(boolean isInRunningTask) {
        this.isInRunningTask.set(isInRunningTask);
    }

    // ==============================================================================================

    /**
     * 处理 {@link #faceProcessQueue} 的 {@link FaceTaskRunnable}任务队列 的Runnable
     */
    private class FaceQueueRunnable implements Runnable {

        private boolean isStart = false;

        public boolean isStart() {
            return isStart;
        }

        public void setStart(boolean start) {
            isStart = start;
        }

        @Override
        public void run() {
            try {
                // Every branch sleeps 5 s. A queued task can wait up to about 5 s, and after
                // starting a task the loop waits 5 s before it checks the busy flag again.
                while (isStart) {
                    // Readiness is re-checked on each pass through FaceIdentifyPersistent, so the
                    // loop idles while the SDK is not ready even after it has been started.
                    if (FaceIdentifyPersistent.get().isInitedSDK()) {
                        // 现当前 人脸SDK已初始化完毕
                        if (!isInRunningTask()) {
                            // 当前没有 人脸任务正在实际执行中，可以从队列中拿出人脸任务执行
                            FaceTaskRunnable faceTaskRunnable = faceProcessQueue.poll();
                            if (faceTaskRunnable != null) {
                                // 人脸任务队列不为空，可以开始执行 队列中的任务
                                // 可以开始执行 人脸任务
                                taskRunThread = new Thread(faceTaskRunnable, "人脸 新增/更新/删除 任务执行线程");
                                // The thread is started before currentRunFaceTask is assigned, so
                                // destroy() running in that short window would not flag this task.
                                taskRunThread.start();
                                currentRunFaceTask = faceTaskRunnable;

                                Log.e(TAG, "---------------run: 开始执行队列中的 人脸任务：" + faceTaskRunnable.getTaskInfo());
                                // 启动一个任务后，休眠 5s
                                Thread.sleep(5 * 1000);
                            }
                            else {
                                Log.i(TAG, "run: 队列中的任务列表为空");
                                // 任务列表空，休眠 5s
                                Thread.sleep(5 * 1000);
                            }
                        }
                        else {
                            // 当前已有 人脸任务正在实际执行中，等待
                            Log.i(TAG, "run: 当前 人脸任务处于工作状态，间隔时间后再次检查,当前有 " + faceProcessQueue.size() + " 个人脸任务等待执行");
                            // 任务处于工作状态，休眠 5s
                            Thread.sleep(5 * 1000);
                        }
                    }
                    else {
                        // 当前 人脸SDK 未初始化完成
                        Log.i(TAG, "run: 人脸SDK未初始化，无法执行队列中的 人脸 新增/更新/删除 任务");
                        // 人脸SDK未初始化，休眠 5s，再次检查
                        Thread.sleep(5 * 1000);
                    }
                }
            }
            catch (InterruptedException exception) {
                // The catch sits outside the while loop, so an interrupt during any sleep, as sent
                // by stopFaceDataQueueThread, ends the polling thread for good.
                exception.printStackTrace();
            }
        }
    }

    private static final class SingletonHolder {
        /**
         * Built during class initialisation of the holder, which happens on the first get() call.
         */
        private static final FaceRegisterManager instance = new FaceRegisterManager();
    }
}
