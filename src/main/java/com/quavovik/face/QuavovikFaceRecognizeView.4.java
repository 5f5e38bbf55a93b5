package com.quavovik.face;
import android.util.Log;
import android.util.Pair;
import android.widget.FrameLayout;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.face.model.faceIdentifyState.FaceIdentifyStateResult;
import com.quavovik.limit.area.FaceAreaLimit;
import com.quavovik.limit.scope.FaceScopeLimit;
import com.quavovik.utils.camera.TcCameraVariable;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;
import java.util.List;

import quavovik.api.enity.YMFace;

public class QuavovikFaceRecognizeView extends FrameLayout {
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();
    /**
     * Delay before message 13 starts the infrared sleep plan. With 10000, the plan starts only
     * after ten seconds without a face that passes the limits.
     */
    private static int INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME = 10000; //红外休眠计划延时启动时间（毫秒）

    private TcTextureViewCameraUtils cameraUtils; //彩色摄像头工具类对象
    private TcTextureViewCameraUtils infraredCameraUtils; //红外摄像头工具类对象

    private boolean isOpenLiveness = false; //是否开启人脸活体开关
    private boolean isOpenInfrardLightSleepPlan = true; //是否开启红外灯工作休眠计划开关  触发条件： 双摄像头模式 + 开启活体

    private boolean isStartDetect = false;  //是否开始人脸识别动作开关，避免没有停止预览时实时帧数据回调时依然依然进行人脸识别动作
    private boolean isOneThanNThreadBusy = false;//人脸识别线程是否忙，只有人脸识别线程不忙时才开始人脸检测动作

    private boolean isDestoryCamera = false; //是否释放摄像头
    private boolean isStartInfrardLightSleepPlan = false; //是否已经启动红外灯休眠计划
    private boolean isOnceDetectFace = false; //判断刚开始是否检测到第一次人脸，用以收集人脸质量信息
    private boolean isDrawFaceLimitDetectRect = false; //主动关闭绘制符合人脸限制框开关

    private boolean isNeedLimitFaceArea = false; //是否需要限制检测人脸的面积大小 true 表示需要限制； false 不需要限制
    private boolean isNeedLimitFaceScope = false; //是否需要限制检测人脸的坐标范围 true 表示需要限制； false 不需要限制

    private boolean isOpenColorCameraDataErrorCheck = false; //彩色摄像头提供数据异常检测开关
    private int frameCount = 0; //摄像头帧数，每一帧自增1

    private Thread oneThanNThread;
    private final Object detectLock = new Object();

    private byte[] imageData; //当前帧回调得到的彩色编码帧图像数据
    private byte[] infraredVideoData = null; //当前帧回调得到的红外编码帧图像数据

    private byte[] bestFaceQualityVideoData = null; //本地人脸识别情况下 人脸质量最好的一帧视频数据
    private int bestFaceQuality = 0; //最好的人脸质量

    private int cameraVideoWidth;//摄像头实时帧数据的宽（旋转后变成高）
    private int cameraVideoHeight;//摄像头实时帧数据的高（旋转后变成宽）

    private AbsFaceRecognizeController faceController;//获取本地SDK人脸识别操作

    private FaceLightControlCallBack faceLightControlCallBack; //红外补光灯控制回调

    private QuavovikFaceIdentifyStateCallback mFaceIdentifyStateCallback;

    private QuavovikFaceRegisterCallback mFaceRegisterCallback;  //人脸注册监听回调

    private FaceAreaLimit faceAreaLimit = null;  //人脸检测面积限制范围
    private FaceScopeLimit faceScopeLimit = null;  //人脸检测坐标位置限制范围

    /**
     * 停止预览的同时停止人脸检测并重置相应的状态
     */
    public void stopPreview() {
        Log.e(TAG, "$$$$$$$$$$$$$$$$$$ stopPreview: 阅面人脸 停止阅览以及识别 开始结束流程 $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");

        if (this.getVisibility() != VISIBLE) {
            Log.v("face---", "stopPreview: 人脸预览实时帧数据还没回调就要停止人脸识别，恢复显示状态");
            this.setVisibility(VISIBLE);
        }

        // Pending messages 5, 11 and 12 are removed first so that no timeout or camera error is
        // reported after the session has stopped.
        Log.v("face---", "stopPreview: 移除人脸识别超时");
        //移除人脸识别超时
        resultHandler.removeMessages(5);
        //移除人脸识别彩色摄像头异常数据超时
        resultHandler.removeMessages(11);
        //移除人脸识别红外摄像头异常数据超时
        resultHandler.removeMessages(12);

        //设置标志位，表明不再需要重新初始化人脸识别资源
        setNeedReInitFaceSdk(false);
        setInDoingReInitFaceSdk(false);

        // Camera release and every flag reset happen under detectLock, so code that holds the same
        // lock sees them change together.
        synchronized (detectLock) {
            //停止摄像头实时帧回调并释放摄像头资源
            if (cameraUtils != null) {
                // Frame callbacks are stopped before the camera is destroyed, and isDestoryCamera
                // records that the color camera has been released.
                cameraUtils.stopCameraPreview();
                cameraUtils.destoryCamera();
                isDestoryCamera = true;
            }

            //停止人脸检测动作
            setStartDetect(false);
            //还原 是否是第一次检测到人脸
            setOnceDetectFace(false);
            //还原 是否是通过验证的第一次检测到人脸
            setOnceFaceLivenessSuccess(false);
            //还原 红外休眠计划标志位
            isStartInfrardLightSleepPlan = false;
            //还原最好视频数据数据
            bestFaceQualityVideoData = null;
            //还原最好视频质量
            bestFaceQuality = 0;

            // join blocks the caller until the running recognition pass returns. If join is
            // interrupted, the catch only logs, and the reference is cleared either way.
            if (oneThanNThread != null) {
                try {
                    if (getFaceViewWorkMode() != QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                        Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行join() 操作,等待线程结束本次本地SDK识别流程");
                        //如果不是服务端人脸识别，则需要等待人员识别线程的本次识别流程结束
                        oneThanNThread.join();
                    } else if (getFaceViewWorkMode() != QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE) {
                        Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行interrupt() 操作,立刻结束本次服务端识别流程");
                        //如果是服务端人脸识别 是强制停止线程
                        oneThanNThread.interrupt();
                    } else {
                        Log.e(TAG, "stopPreview: 结束识别： 当前的工作模式为人脸探测模式，无需执行线程停止操作");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "stopPreview: oneThanNThread 执行join() 操作 失败:  " + e.getMessage());
                }
                // Clearing the reference lets the next passing frame start a fresh thread.
                oneThanNThread = null;
            }

            if (faceController != null) {
                faceController.destory();
                Log.e(TAG, "stopPreview: 注销阅面人脸SDK功能模块帮助类，释放资源");
            }
        }
    }

    /**
     * 停止红外摄像头帧数据回调，并释放资源
     */
    public void stopInfraredCameraPreview() {
        //关闭红外摄像头帧数据回调
        if (infraredCameraUtils != null) {
            // Releases only the infrared camera; stopPreview releases only the color camera, so
            // both calls are needed for a full shutdown.
            infraredCameraUtils.stopCameraPreview();
            infraredCameraUtils.destoryCamera();
        }
    }

    /**
     * 彩色摄像头回调数据错误检测事件
     */
    private void postColorCameraErrorEvent() {
        // Removing and re-sending restarts the watchdog. Each call pushes message 11 out by 2000
        // ms, so it fires only after 2 s with no further call.
        if (isOpenColorCameraDataErrorCheck()) {
            resultHandler.removeMessages(11);
            resultHandler.sendEmptyMessageDelayed(11, 2000L);
            debugLog(TAG, "postColorCameraErrorEvent: 发布 彩色摄像头错误超时事件----");
        }
    }

    /**
     * 显示彩色摄像头数据数组
     *
     * @param playload 数据
     * @return 数据
     */
    private String getCameraDataString(byte[] playload) {
        // playload must hold at least 11 bytes (indices 0 to 10), otherwise
        // ArrayIndexOutOfBoundsException is thrown. A null array throws NullPointerException.
        StringBuilder sb = new StringBuilder();
        sb.append("下标0: ");
        sb.append(playload[0]).append(" 下标1：");
        sb.append(playload[1]).append(" 下标2：");
        sb.append(playload[2]).append(" 下标3：");
        sb.append(playload[3]).append(" 下标4：");
        sb.append(playload[4]).append(" 下标5：");
        sb.append(playload[5]).append(" 下标6：");
        sb.append(playload[6]).append(" 下标7：");
        sb.append(playload[7]).append(" 下标8：");
        sb.append(playload[8]).append(" 下标9：");
        sb.append(playload[9]).append(" 下标10：");
        sb.append(playload[10]);

        return sb.toString();
    }

    /**
     * 红外摄像头回调数据错误检测事件
     */
    private void postInfrardCameraErrorEvent() {
        if (isOpenLiveness() && (getLivenessType() == 2)) {
            // Same restarting 2 s watchdog as the color camera, for message 12. It is armed only
            // while liveness is on with type 2.
            resultHandler.removeMessages(12);
            resultHandler.sendEmptyMessageDelayed(12, 2000L);
        }
    }

    /**
     * 执行图像数据人脸识别 并绘制相应状态下的人脸框
     *
     * @param data 相机帧数据
     */
    private void runDetectImageData(final byte[] data) {
        // Without a controller this frame is used to initialise the SDK and is dropped. Detection
        // resumes with the next frame.
        if (faceController == null) {
            //重新初始化人脸SDK
            initYmFace();
            return;
        }
        // frameCount is incremented before the test, so a threshold of 0 lets the first frame
        // through. To drop the first N frames the threshold must be N+1; with 3, frames 1 and 2
        // are skipped.
        if (++this.frameCount >= 0) {//刚开始检测的前几帧数据有问题 丢弃前几帧数据 如果需要跳过的帧数更多，请修改此条件表达式
            //拷贝数据
            copyCameraData(data);

            // The rotated data is paired with the unrotated camera width and height, as the field
            // comments describe.
            final byte[] rightAngleData = faceController.convertVideoDataRightAngle(data, cameraVideoWidth, cameraVideoHeight);

            debugLog("runDetectImageData: 开始执行多人脸探测--------------");

            final List<YMFace> faceInfos = faceController.runFaceDetect(rightAngleData,
                    cameraVideoWidth,
                    cameraVideoHeight,
                    QuavovikFaceConfig.getDetectOration());

            debugLog("runDetectImageData: 结束执行多人脸探测***************");

            // A null list and an empty list both take the no-face branch.
            if (faceInfos != null && faceInfos.size() > 0) {

                //是否能识别到人脸状态回调 单人脸为1 多人脸为2
                if (mFaceIdentifyStateCallback != null) {
                    // Reports 1 for exactly one face and 2 for any larger count.
                    mFaceIdentifyStateCallback.onInFaceDetectStateResult(
                            new Pair<>(true, new FaceIdentifyStateResult(true, faceInfos.size() == 1 ? 1 : 2)));
                }

                //如果没有直接关闭人脸框的动作
                if (!isDrawFaceLimitDetectRect()) {
                    //如果我们要在人脸识别区域底部绘制人脸区域限制矩形时，我们必须保证几个人脸区域小于面积大小限制范围和不在有效人脸检测区域中的人脸不允许进行识别动作
                    for (YMFace faceMulti : faceInfos) {
                        //遍历所有的人脸，判断是否是符合规范的人脸
                        checkNeedLimitFaceConfig(faceMulti, true);
                    }
                }

                //绘制人脸信息到屏幕，人脸框状态不变。
                drawFaceToSurface(faceInfos, rightAngleData);

                // The flag is set just above, so the quality check further down always passes
                // within this call. Only stopPreview resets the flag.
                if (!isOnceDetectFace()) {//如果如果是第一次检测到人脸 //检测到的第一次人脸，收集人脸信息质量最好的一次
                    setOnceDetectFace(true);
                }

                // Only one recognition pass starts at a time. Frames arriving meanwhile are still
                // drawn but not recognised.
                if (!isOneThanNThreadBusy && isStartDetect()) {//如果当前或者之前的识别步骤已经执行完毕 ，那么允许执行人脸识别动作

                    // Picks the face with the widest rect[2]. The <= test gives a tie to the later
                    // face: widths 80, 120, 120 select index 2.
                    int max = 0; //找到人脸框宽度最大的人脸选项
                    for (int i = 1; i < faceInfos.size(); i++) {
                        if (faceInfos.get(max).getRect()[2] <= faceInfos.get(i).getRect()[2]) {
                            max = i;
                        }
                    }

                    //计算人脸图像识最好质量信息 默认只收集第一次检测到人脸的数据
                    if (isOnceDetectFace()) {
                        YMFace faceInfo = faceInfos.get(max);
                        if (null != faceInfo) {
                            int curFaceQuality = faceController.getFaceQuality(rightAngleData, cameraVideoWidth, cameraVideoHeight, faceInfo.getLandmarks(), max);
                            // The test is strictly greater, so a frame of equal quality keeps the
                            // earlier one. Because bestFaceQuality starts at 0, a quality of 0
                            // never stores a frame. The field keeps the imageData reference filled
                            // by copyCameraData.
                            if (curFaceQuality > bestFaceQuality) {
                                bestFaceQualityVideoData = imageData;
                                bestFaceQuality = curFaceQuality;
                            }
                        } else {
                            Log.e(TAG, "runDetectImageData: 无法正常获取最大人脸的 faceQuality，无法记录人脸质量最好的一帧视频帧数据");
                        }
                    }

                    //检测是否需要限制人脸位置和人脸大小 如果不需要限制都直接通过
                    boolean passLimitFaceChkek = checkNeedLimitFaceConfig(faceInfos.get(max), false);

                    //如果符合之前设定的人脸识别面积大小和位置坐标限制
                    if (passLimitFaceChkek) {

                        //检测到有效人脸，取消红外休眠计划
                        checkNeedCloseInfrardLightSleepPlan();

                        // Each threaded branch replaces oneThanNThread and hands it
                        // infraredVideoData as it is at this moment. Register and detect modes run
                        // on the calling thread and leave the reference unchanged.
                        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE) {
                            oneThanNThread = new Thread(new LocalDetectRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("本地人脸识别-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE) {
                            oneThanNThread = new Thread(new LocalMultiDetectRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("本地多人脸识别-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
                            oneThanNThread = new Thread(new ServiceDetectRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("服务器版人脸识别-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.ID_CARD_FACE_MATCH_MODE) {
                            oneThanNThread = new Thread(new IDCardFaceMatchRunnable(faceInfos, max, rightAngleData, infraredVideoData));
                            oneThanNThread.setName("人证比对-线程");
                            oneThanNThread.start();
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE) {   //人脸注册模式
                            checkFaceCanRegister(faceInfos, max, rightAngleData);
                        } else if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE) {   //人脸探测模式
                            dealFaceDetectInfo(faceInfos, max, rightAngleData);
                        }

                    } else {
                        debugLog("runDetectImageData: 识别到人脸，但是该人脸没有通过设定的人脸面积大小限制和坐标范围限制：  " + data.length);
                    }

                }
            } else {
                debugLog("runDetectImageData: 识别不到人脸，该帧图像数据大小：  " + data.length);

                if (mFaceIdentifyStateCallback != null) {
                    mFaceIdentifyStateCallback.onInFaceDetectStateResult(
                            new Pair<>(false, new FaceIdentifyStateResult(false, 0)));
                }

                if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE) {  //人脸注册模式
                    if (null != mFaceRegisterCallback) {
                        //是否通过人脸注册检测的回调
                        mFaceRegisterCallback.canStartRegister(false, "没有检测到人脸");
                    }
                }

                //当前多帧 都发现没有人脸clear列表中的人脸框
                drawFaceToSurface(null, null);

                //检查是否进行了当前是否需要开始休眠
                checkNeedStartInfrardLightSleepPlan();

            }
        } else {
            debugLog("runDetectImageData: 相机即将启动人脸识别，该帧图像数据大小：  " + data.length + "  已接收的帧数：  " + this.frameCount);
        }
    }

    /**
     * 可以重新启动红外休眠计划 如果条件符合 发送延时事件开启红外休眠计划
     */
    private void checkNeedStartInfrardLightSleepPlan() {
        //当前状态是否符合开启红外休眠计划
        //1.双摄像头模式
        //2.开启活体且活体类型为2
        //3.休眠计划尚未启动且没有待执行的休眠计划事件
        if (isOpenInfrardLightSleepPlan()
                && (getOpenCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE)
                && isOpenLiveness()
                && (getLivenessType() == 2)
                && !isStartInfrardLightSleepPlan
                && !resultHandler.hasMessages(13)) {
            // The hasMessages(13) guard keeps each face-less frame from restarting the countdown.
            // The ten seconds therefore run from the first empty frame, not the last one.
            resultHandler.sendEmptyMessageDelayed(13, INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME);
            Log.i(TAG, "checkNeedStartInfrardLightSleepPlan: 发布了 MSG_INFRARD_LIGHT_SLEEP_PLAN 事件,延时 " + INFRARD_CAMERA_SLEEP_PLAN_DELAY_START_TIME + " 后启动休眠计划");
        }
    }


    /**
     * 取消红外休眠计划，如果已经进入休眠则通知开启红外补光灯
     */
    private void checkNeedCloseInfrardLightSleepPlan() {
        //当前状态是否符合红外休眠计划
        //1.双摄像头模式
        //2.开启活体且活体类型为2
        if (isOpenInfrardLightSleepPlan()
                && (getOpenCameraDeviceMode() == TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE)
                && isOpenLiveness()
                && (getLivenessType() == 2)) {
            //移除待执行的红外休眠计划事件
            if (resultHandler.hasMessages(13)) {
                resultHandler.removeMessages(13);
                Log.i(TAG, "checkNeedCloseInfrardLightSleepPlan: 移除了 MSG_INFRARD_LIGHT_SLEEP_PLAN 事件");
            }
            // The light callback fires only if the plan has already started. A countdown that is
            // merely pending is removed without notifying anyone.
            if (isStartInfrardLightSleepPlan) {
                debugLog("checkNeedCloseInfrardLightSleepPlan: 通知外部组件开启红外补光灯------");
                if (faceLightControlCallBack != null) {
                    faceLightControlCallBack.onOpenInfrardLight();
                }
                isStartInfrardLightSleepPlan = false;
            }
        }
    }

    /**
     * 检查当前人脸是否符合检测规范
     *
     * @param maxFaces          当前人脸框信息
     * @param isAllFacePassTest true 遍历所有人脸时调用 false 对最大人脸调用
     * @return 是否通过检测 true 检测通过 可以进行下一步操作 false 数据异常，不能下一步操作
     */
    private boolean checkNeedLimitFaceConfig(YMFace maxFaces, boolean isAllFacePassTest) {

        //最大人脸框左上角X坐标
        float maxFaceTopLeftX = maxFaces.getRect()[0];
        //最大人脸框左上角Y坐标
        float maxFaceTopLeftY = maxFaces.getRect()[1];
        //最大人脸框的宽度
        float maxFaceRectWith = maxFaces.getRect()[2];
        //最大人脸框的高度
        float maxFaceRectHeight = maxFaces.getRect()[3];
        //最大人脸框面积大小
        float maxFaceRectArea = maxFaceRectWith * maxFaceRectHeight;

        // The rect is x, y, width, height. The area is width times height, so 100 by 120 gives
        // 12000. The parameter is called maxFaces, but the loop above passes every face.
        debugLog("本帧视频帧数据 最大人脸框,TrackId为： " + maxFaces.getTrackId() + " 的 左上角 X轴： " + maxFaceTopLeftX + " Y轴： " + maxFaceTopLeftY
                + " 宽度： " + maxFaceRectWith + " 高度： " + maxFaceRectHeight + "  面积大小： " + maxFaceRectArea);

        //本次检测通过受限条件判断
        boolean detectPass = false;

        if ((getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE)
                && (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE)
                && (getFaceViewWorkMode() != QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE
                || !isAllFacePassTest)) {

            //返回 可以进行人脸识别动作
            return true;
        }

        //判断是否需要限制人脸面积大小
        boolean passLimitFaceAreaChkek = checkNeedLimitFaceArea(maxFaceRectArea);

        //判断是否需要限制人脸所在位置坐标
        boolean passLimitFaceScopeChkek = checkNeedLimitFaceScope(maxFaceTopLeftX, maxFaceTopLeftY, maxFaceRectWith, maxFaceRectHeight);

        //判断是否需要限制人脸头部姿态比对
        boolean passLimitFaceHeadPoseChkek = checkNeedLimitFaceHeadPose(maxFaces.getHeadpose());

        debugLog("本次 人脸框面积大小限制检测结果： " + passLimitFaceAreaChkek
                + " | 人脸框坐标范围限制检测结果： " + passLimitFaceScopeChkek + " | 人脸框头部转向范围限制检测结果: " + passLimitFaceHeadPoseChkek);

        // All three checks must pass. Each returns true when its limit is switched off or its
        // limit object is null.
        if (passLimitFaceAreaChkek
                && passLimitFaceScopeChkek
                && passLimitFaceHeadPoseChkek) {
            detectPass = true;
        }

        // The outcome is stored on the face as the string "true" or "false".
        maxFaces.setCustomStr(detectPass + "");

        //返回 本次检测通过受限条件判断
        return detectPass;
    }

    /**
     * 检查当前人脸面积大小是否符合限制范围
     *
     * @param faceRectArea 当前人脸的面积大小
     * @return 是否符合范围 true 符合 false 不符合
     */
    private boolean checkNeedLimitFaceArea(float faceRectArea) {
        //判断是否需要限制人脸面积大小
        if (isNeedLimitFaceArea()) {

            if ((getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE)
                    && (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE)) {
                //返回 可以进行人脸识别动作
                return true;
            }

            if (faceAreaLimit != null) {
                //检测面积大小是否符合限制范围
                Pair checkFaceSizeInRanage = faceAreaLimit.checkFaceSizeInRanage(faceRectArea);

                if (mFaceIdentifyStateCallback != null) {
                    mFaceIdentifyStateCallback.onInLimitFaceAreaSizeStateResult(checkFaceSizeInRanage);
                }

                // first must be a Boolean. Any other type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                return (Boolean) checkFaceSizeInRanage.first;
            }
        }
        return true;
    }

    /**
     * 检查当前人脸xywh 是否符合范围
     *
     * @param maxFaceTopLeftX  当前人脸xywh信息
     * @param maxFaceTopLeftY  当前人脸xywh信息
     * @param maxFaceRectWith  当前人脸xywh信息
     * @param maxFaceRectHeight 当前人脸xywh信息
     * @return 是否符合范围 true 符合 false 不符合
     */
    private boolean checkNeedLimitFaceScope(float maxFaceTopLeftX,
                                            float maxFaceTopLeftY,
                                            float maxFaceRectWith,
                                            float maxFaceRectHeight) {
        //判断是否需要限制人脸所在位置坐标
        if (isNeedLimitFaceScope()) {

            if ((getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE)
                    && (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE)
            ) {

                //返回 可以进行人脸识别动作
                return true;
            }

            // The face rect is tested against the preview size, not the camera frame size.
            if (faceScopeLimit != null) {
                //检测坐标范围是否符合限制范围
                Pair checkFaceSizeInRanage = faceScopeLimit.checkFaceRectInRange(maxFaceTopLeftX,
                        maxFaceTopLeftY,
                        maxFaceRectWith,
                        maxFaceRectHeight,
                        getPreviewWidth(),
                        getPreviewHeight());

                if (mFaceIdentifyStateCallback != null) {
                    mFaceIdentifyStateCallback.onInLimitFaceScopeStateResult(checkFaceSizeInRanage);
                }

                return (Boolean) checkFaceSizeInRanage.first;
            }
        }
        return true;
    }
}
