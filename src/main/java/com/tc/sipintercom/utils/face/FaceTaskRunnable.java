package com.tc.sipintercom.utils.face;

/**
 * 人脸任务Task 父类
 */
public abstract class FaceTaskRunnable implements Runnable {

    /**
     * Taken from the runtime subclass, so each task type logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * 任务类型
     */
    private String taskType;
    /**
     * 当前任务需要执行的用户数量
     */
    private int userCount;

    /**
     * 在 任务Task 被停止时 {@link FaceRegisterManager#destroy()}，通过抛出中断异常法，将人脸任务Thread run()方法中的处理 打断
     */
    private volatile boolean isNeedInterrupt = false;

    /**
     * @param taskType  任务类型
     * @param userCount 执行的用户数
     */
    public FaceTaskRunnable(String taskType, int userCount) {
        this.taskType = taskType;
        // Used only in getTaskInfo() for logging.
        this.userCount = userCount;
    }

    /**
     * 现在 该人脸任务 Task 不满足执行条件，中断其执行线程运行
     */
    public void setNeedInterrupt() {
        // Only sets a flag. The running task must poll isNeedInterrupt() to stop, and the flag is
        // never reset.
        this.isNeedInterrupt = true;
    }

    public boolean isNeedInterrupt() {
        return isNeedInterrupt;
    }

    public String getTaskInfo() {
        return "人脸任务类型： " + taskType + " | 待执行用户数： " + userCount;
    }
}
