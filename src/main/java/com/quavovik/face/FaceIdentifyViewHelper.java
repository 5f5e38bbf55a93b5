/*
 * Wraps one face-recognition view at a time and attaches it to a parent ViewGroup to start
 * preview, or removes it to stop. The nested Builder holds camera, detection, drawing and layout
 * settings, and startPreview copies them onto the view each time it attaches one. The helper's
 * setters write into both the Builder and the current view, so a view created later gets the same
 * values. The stored callbacks are handed to each new view by addFaceViewToLayout. The
 * isInFacePreview flag, mirrored into FaceIdentifyViewManager, decides whether startPreview
 * attaches a view or only restarts detection, and stopPreview clears it, possibly after a delay on
 * a background thread.
 */
package com.quavovik.face;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.quavovik.config.QuavovikVariable;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.model.TakePhotoResult;
import com.quavovik.limit.area.FaceAreaLimit;
import com.quavovik.limit.headpose.FaceHeadPoseLimit;
import com.quavovik.limit.scope.FaceScopeLimit;
import com.quavovik.utils.camera.CameraIdTypeUtils;
import com.quavovik.utils.camera.TcCameraVariable;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FaceIdentifyViewHelper {
    private static final String TAG = FaceIdentifyViewHelper.class.getSimpleName();

    /**
     * The current view. Each addFaceViewToLayout call replaces it with a fresh instance, and every
     * method below acts on whichever instance is current at the time of the call.
     */
    private QuavovikFaceRecognizeView quavovikFaceRecognizeView;

    /**
     * Fired by postOpenLightEvent and postCloseLightEvent around start, stop, pause and resume. It
     * is also handed to each new view, but only when it is non-null.
     */
    private FaceLightControlCallBack lightControlCallBack;

    /**
     * This and the next three callbacks are kept here so that addFaceViewToLayout can pass them to
     * every view it creates, not only to the view that exists when a setter runs.
     */
    private QuavovikFaceRecognizeCallback recognizeCallback;

    private QuavovikFaceIdentifyStateCallback identifyStateCallback;

    private QuavovikFaceRegisterCallback registerCallback;

    private QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener previewStateListener;

    /**
     * Set only while initAndOpenCamera runs startPreview, so that a view created inside that call
     * starts with auto-start detection turned off.
     */
    private boolean isDisableAutoStartDetectOnNewView = false;

    /**
     * The helper keeps this exact Builder instance, not a copy. The helper's setters write back
     * into it, so their values survive when startPreview replaces the view.
     */
    private final Builder builder;

    /**
     * The constructor already built a view, so the first startPreview reuses it and every later
     * one builds a new view. Only values held in the Builder are reapplied to that new view.
     * Callbacks set through this helper are carried over; the id-card feature set on the old view
     * is not.
     */
    private boolean isFristAddFaceDetectView = true;

    /**
     * True from the moment startPreview attaches the view until setInFacePreview(false) clears it.
     * That clearing can trail the view's removal when a stop delay is configured.
     */
    private boolean isInFacePreview = false;

    /**
     * The first view is built here, before any callback setter can have run, so it starts with
     * null callbacks. Calling a setter afterwards pushes the callback onto this same view.
     */
    public FaceIdentifyViewHelper(Builder builder) {
        this.builder = builder;
        Log.e(TAG, "FaceIdentifyViewHelper: 被实例化了-----");
        addFaceViewToLayout();
    }

    /**
     * Creates a new view from the Builder's context and gives it the stored callbacks. It does not
     * add the view to any parent; startPreview does the attaching and applies the Builder
     * settings.
     */
    public void addFaceViewToLayout() {
        Log.i(TAG, "addFaceDetectViewToLayout: 设置人脸识别预览界面布局 开始--- ");
        quavovikFaceRecognizeView = new QuavovikFaceRecognizeView(builder.mContext);
        // These four callbacks are passed even when null, so a view created after
        // stopPreviewSourceForYmFaceClient starts with none of them set.
        quavovikFaceRecognizeView.setFaceRecongnizeCallback(recognizeCallback);
        quavovikFaceRecognizeView.setFaceIdentifyStateCallback(identifyStateCallback);
        quavovikFaceRecognizeView.setFaceRegisterCallback(registerCallback);
        quavovikFaceRecognizeView.setFaceRecognizePreviewStateListener(previewStateListener);
        if (lightControlCallBack != null) {
            quavovikFaceRecognizeView.setFaceLightControlCallBack(lightControlCallBack);
        }
        // This only ever turns auto-start off. When the flag is false the call is skipped, and the
        // new view keeps its own default.
        if (isDisableAutoStartDetectOnNewView) {
            quavovikFaceRecognizeView.setAutoStrartDetect(false);
        }
        Log.i(TAG, "addFaceDetectViewToLayout: 设置人脸识别预览界面布局 完成--- ");
    }

    /**
     * Does nothing without a parent view. Otherwise it either attaches the view with a fresh
     * config, or, if the view is already attached and previewing, only restarts detection when
     * detection is stopped.
     */
    public void startPreview() {
        Log.e(TAG, "startPreview:  即将开始执行人脸识别， isFristAddFaceDetectView：  " + isFristAddFaceDetectView);
        if (builder.parentView != null) {
            // The second condition handles the delayed stop. For example, with a stop delay of 500
            // ms the flag is still true right after stopPreview, but getParent() is null, so this
            // branch attaches the view again.
            if (!isInFacePreview() || quavovikFaceRecognizeView.getParent() == null) {
                // Setting the flag first also registers this helper with FaceIdentifyViewManager
                // as the current one before the view is attached.
                setInFacePreview(true);
                if (isFristAddFaceDetectView) {
                    Log.i(TAG, "startPreview: 本次启动为首次启动，不重新初始化 quavovikFaceRecognizeView  此时isFacePreview为 false");
                    isFristAddFaceDetectView = false;
                } else {
                    Log.i(TAG, "startPreview: 本次启动为二次启动，需重新初始化 quavovikFaceRecognizeView  此时isFacePreview为 false");
                    addFaceViewToLayout();
                }
                // Builder settings go onto the view before addView, so they are in place when it
                // is attached. This covers views that addFaceViewToLayout has just created with no
                // settings applied.
                applyQuavovikFaceViewConfig();
                // The light-open request fires before the view is added, on every attach path.
                postOpenLightEvent();
                Log.e(TAG, "startPreview: 装载人脸识别控件前的布局宽度为：  " + builder.parentView.getWidth() + "  高度为：  " + builder.parentView.getHeight());
                // getParent() of the view becomes non-null from here on. stopPreview,
                // setStartOrPauseDetect and the delayed flag reset all test that.
                builder.parentView.addView(quavovikFaceRecognizeView);
                Log.e(TAG, "startPreview: 装载人脸识别控件后的布局宽度为：  " + builder.parentView.getWidth() + "  高度为：  " + builder.parentView.getHeight());
                // getWidth and getHeight give the size from the last layout pass, which is 0 if
                // the parent has never been laid out. A size forced through
                // setParentViewWidthHeight is kept, and a zero size is not stored.
                if (!builder.isParentViewSizeForced && builder.parentView.getWidth() > 0 && builder.parentView.getHeight() > 0) {
                    builder.parentViewWidth = builder.parentView.getWidth();
                    builder.parentViewHeight = builder.parentView.getHeight();
                }
            } else {
                // This branch is reached only while the view is attached to the parent. It
                // restarts detection only when the view is not detecting yet.
                if (quavovikFaceRecognizeView != null) {
                    // Skipping the restart when detection already runs keeps repeated startPreview
                    // calls from starting it twice and from sending another light-open request.
                    if (!quavovikFaceRecognizeView.isStartDetect()) {
                        postOpenLightEvent();
                        //启动识别
                        quavovikFaceRecognizeView.startPreview();
                        Log.i(TAG, "startPreview: 本次启动仅启动识别流程，此时isFacePreview为 true  ");
                    } else {
                        Log.i(TAG, "startPreview: 本次启动不执行，人脸识别控件已启动识别流程  此时isFacePreview为 true  ");
                    }

                } else {
                    Log.i(TAG, "startPreview: 本次启动无法执行,但是 人脸识别控件为null，此时isFacePreview为 true  ");
                }
            }
        }
    }

    /**
     * No-op when no light callback has been set. Callers: startPreview and
     * setStartOrPauseDetect(true).
     */
    public void postOpenLightEvent() {
        if (lightControlCallBack != null) {
            lightControlCallBack.onOpenFillAndInfrardLight();
        }
    }

    /**
     * No-op when no light callback has been set. Callers: stopPreview and
     * setStartOrPauseDetect(false).
     */
    public void postCloseLightEvent() {
        if (lightControlCallBack != null) {
            lightControlCallBack.onCloseFillAndInfrardLight();
        }
    }

    /**
     * Acts only while the view has a parent. It closes the lights, removes the view and then
     * clears the preview flag. A second call finds no parent and does nothing.
     */
    public void stopPreview() {
        if (quavovikFaceRecognizeView != null && builder.parentView != null) {
            if (quavovikFaceRecognizeView.getParent() != null) {
                postCloseLightEvent();
                builder.parentView.removeView(quavovikFaceRecognizeView);
                // With a positive stopPreviewDelayChangeStateTime the flag is not cleared here but
                // on a background thread after the delay.
                setInFacePreview(false);
                Log.e(TAG, "stopPreview: 停止预览");
            }
        }
    }

    /**
     * Clears the four view callbacks on the current view and for views created later. The light control callback kept in
     * this helper is left in place.
     */
    public void stopPreviewSourceForYmFaceClient() {
        // Detaches the view first and only then drops the callbacks. Because the fields are nulled
        // as well, views built by later startPreview calls also get none until the setters run
        // again.
        stopPreview();
        setQuavovikFaceRecognizeCallBack(null);
        setQuavovikFaceIdentifyStateCallback(null);
        setQuavovikFacePreviewStateCallBack(null);
        setQuavovikFaceRegisterCallBack(null);
    }

    /*将Builder中的配置应用到人脸识别控件上*/
    private void applyQuavovikFaceViewConfig() {
        // Camera settings are applied first. After them come the work mode, liveness, limit
        // strategies, drawing options, timeout and debug mode, all read from the Builder as it is
        // now.
        applyQuavovikFaceViewCameraConfig();
        quavovikFaceRecognizeView.setFaceViewWorkMode(builder.faceViewWorkMode);
        // Liveness takes both the on/off flag and the liveness type from the Builder, whose
        // defaults are off and 2.
        quavovikFaceRecognizeView.setOpenLiveness(builder.isOpenFaceLiveness, builder.faceLivenessType);
        quavovikFaceRecognizeView.setOpenOcclusionMasksDetect(builder.isOpenOcclusionMasksDetect);
        quavovikFaceRecognizeView.setOutputGenderAndAge(builder.isOutputGenderAndAge);
        // Each limit is passed together with its own on/off flag. A limit object may be null,
        // which is the Builder default.
        quavovikFaceRecognizeView.setNeedLimitFaceArea(builder.isNeedLimitFaceArea, builder.faceAreaLimit);
        quavovikFaceRecognizeView.setNeedLimitFaceScope(builder.isNeedLimitFaceScope, builder.faceScopeLimit);
        quavovikFaceRecognizeView.setNeedLimitFaceHeadPose(builder.isNeedLimitFaceHeadPose, builder.faceHeadPoseLimit);
        quavovikFaceRecognizeView.setDrawDetectRect(builder.isDrawDetectRect);
        quavovikFaceRecognizeView.setDrawFaceQuality(builder.isDrawFaceQuality);
        quavovikFaceRecognizeView.setDrawFaceHeadposes(builder.isDrawFaceHeadposes);
        quavovikFaceRecognizeView.setDrawFaceGenderAndAge(builder.isDrawFaceGenderAndAge);
        quavovikFaceRecognizeView.setDrawFaceRectCoordAndAreaSize(builder.isDrawFaceRectCoordAndAreaSize);
        quavovikFaceRecognizeView.setDrawFaceScopeLimt(builder.isDrawFaceScopeLimt);
        quavovikFaceRecognizeView.setDrawFaceLimitDetectRect(builder.isDrawFaceLimitDetectRect);
        quavovikFaceRecognizeView.setDrawFaceRectFType(builder.drawFaceRectFType);
        // The timeout comes from the Builder and defaults to 10 * 1000.
        quavovikFaceRecognizeView.setDetectTimeoutTime(builder.detectTimeoutTime);
        quavovikFaceRecognizeView.setDebugMode(builder.isDebug);
        // The repeated-registration check is applied only in register mode. In any other mode this
        // setter is not called, and a new view keeps its own default.
        if (builder.faceViewWorkMode == QuavovikVariable.FaceViewWorkMode.REGISTER_FACE_MODE) {
            quavovikFaceRecognizeView.setCheckRepeatedRegistration(builder.isCheckRepeatedRegistration);
        }
        // Builder.toString is used for this log line. In service mode it reads values from the
        // YmFaceClient singleton.
        Log.e(TAG, "applyQuavovikFaceViewConfig: 本次人脸识别启动参数： " + builder.toString());
    }

    /*将Builder中的摄像头配置应用到人脸识别控件上*/
    private void applyQuavovikFaceViewCameraConfig() {
        quavovikFaceRecognizeView.setDisplayOrientation(builder.cameraPreviewDirection);
        quavovikFaceRecognizeView.setOpenCameraDeviceMode(builder.openCameraDeviceMode);
        int colorCameraId;
        // Any mode other than the two double modes is handled as a single camera, so the colour
        // camera index is 0.
        if (builder.openCameraDeviceMode != TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE
                && builder.openCameraDeviceMode != TcCameraVariable.CameraDeviceMode.CAMERA_DEVICE_MODE_DOUBLE_WITH_AUTO_INFRARD_LIGHT) {
            //单目模式下彩色摄像头下标固定为0
            colorCameraId = 0;
            Log.i(TAG, "applyQuavovikFaceViewCameraConfig: 当前设备选用了单目摄像头模式，彩色摄像头的下标为：  " + 0);
        } else {
            //双目模式下检测彩色摄像头的下标
            CameraIdTypeUtils.getInstance().checkCheShenCameraIdType();
            colorCameraId = CameraIdTypeUtils.getInstance().getColorCameraId();
            Log.i(TAG, "applyQuavovikFaceViewCameraConfig: 当前设备选用了双目摄像头模式，最终检测出彩色摄像头的下标为：  " + colorCameraId);
        }
        quavovikFaceRecognizeView.setOpenCameraId(colorCameraId);
        quavovikFaceRecognizeView.setOpenColorCameraDataErrorCheck(builder.isOpenColorCameraDataErrorCheck);
        // Preview width and height are 0 unless the Builder setters supplied values, since int
        // fields default to 0.
        quavovikFaceRecognizeView.setPreviewViewSize(builder.cameraPreviewWidth, builder.cameraPreviewHeight);
        // The infrared surface size defaults to 1 x 1 unless setInfrardSurfaceViewWidthAndHeight
        // changed it.
        quavovikFaceRecognizeView.setInfrardSurfaceViewWidthAndHeight(builder.infrardSurfaceViewWidth, builder.infradSurfaceViewHeight);
        quavovikFaceRecognizeView.setOpenMirrorFlipPreview(builder.isOpenMirrorFlipPreview);
        // The sleep plan is on by default, with a delay of 10 * 1000.
        quavovikFaceRecognizeView.setOpenInfrardLightSleepPlan(builder.isOpenInfrardLightSleepPlan, builder.infrardCameraSleepPlanDelayStartTime);
    }

    /**
     * Mutable settings holder. build() hands this same instance to the helper, which keeps reading
     * and writing it for the helper's whole lifetime.
     */
    public static final class Builder {
        private Context mContext;

        /**
         * When null, startPreview, stopPreview and setStartOrPauseDetect all return without doing
         * anything.
         */
        private ViewGroup parentView;
        //默认相机预览方向为0
        private int cameraPreviewDirection = 0;
        //设置的相机预览宽度
        private int cameraPreviewWidth;
        //设置的相机预览高度
        private int cameraPreviewHeight;
        //相机的下标。表明了使用指定的相机打开照相机。
        private int openCameraId = 0;
        //默认不开启活体检测
        private boolean isOpenFaceLiveness = false;
        //默认不开启口罩检测
        private boolean isOpenOcclusionMasksDetect = false;
        //默认开启红外补光灯睡眠计划
        private boolean isOpenInfrardLightSleepPlan = true;
        //默认红外补光灯睡眠计划延时执行时间10秒
        private int infrardCameraSleepPlanDelayStartTime = 10 * 1000;
        //默认活体检测类型
        private int faceLivenessType = 2;
        //默认人脸检测超时时间10秒
        private int detectTimeoutTime = 10 * 1000;
        //默认不执行人脸的年龄性别属性输出
        private boolean isOutputGenderAndAge = false;
        //默认不执行人脸检测框的限制策略
        private boolean isNeedLimitFaceArea = false;
        //默认不执行人脸的边界范围限制策略
        private boolean isNeedLimitFaceScope = false;
        //默认不执行人脸的角度限制策略
        private boolean isNeedLimitFaceHeadPose = false;
        //默认注册时不检测人脸重复注册
        private boolean isCheckRepeatedRegistration = false;
        //默认不开启调试模式
        private boolean isDebug = false;
        //默认使用 本地单人识别模式
        private QuavovikVariable.FaceViewWorkMode faceViewWorkMode = QuavovikVariable.FaceViewWorkMode.LOCAL_SINGLE_FACE_IDENTIFY_MODE;
        //默认不限制 人脸的面积大小
        private FaceAreaLimit faceAreaLimit = null;
        //默认不限制 人脸识别的边界框坐标
        private FaceScopeLimit faceScopeLimit = null;
        //默认不限制 人脸的角度偏转
        private FaceHeadPoseLimit faceHeadPoseLimit = null;
        //默认使用普通的人脸框绘制模式
        private QuavovikVariable.DrawFaceRectFType drawFaceRectFType = QuavovikVariable.DrawFaceRectFType.NORMAL_DRAW_TYPE;
        //父布局的宽度
        private int parentViewWidth = -1;
        //父布局的高度
        private int parentViewHeight = -1;
        //父布局的宽高是否被强制指定
        private boolean isParentViewSizeForced = false;
        //默认红外摄像头渲染层SurfaceView的宽度
        private int infrardSurfaceViewWidth = 1;
        //默认红外摄像头渲染层SurfaceView的高度
        private int infradSurfaceViewHeight = 1;
        //默认不开启彩色摄像头数据回调异常检查
        private boolean isOpenColorCameraDataErrorCheck = false;
        //默认人脸识别停止时标志位延迟改变状态的时间 0 = 立即恢复可改变状态 不延迟
        private int stopPreviewDelayChangeStateTime = 0;
        //默认绘制人脸检测框
        private boolean isDrawDetectRect = true;
        //默认不绘制人脸质量属性
        private boolean isDrawFaceQuality = false;
        //默认不绘制人脸角度偏转属性
        private boolean isDrawFaceHeadposes = false;
        //默认不绘制人脸的性别年龄属性
        private boolean isDrawFaceGenderAndAge = false;
        //默认不绘制人脸检测框的坐标和面积大小
        private boolean isDrawFaceRectCoordAndAreaSize = false;
        //默认不绘制人脸识别时的允许限制的坐标边界框
        private boolean isDrawFaceScopeLimt = false;
        //默认绘制人脸限制策略时，不根据人脸面积的限制，来绘制出不同的人脸框
        private boolean isDrawFaceLimitDetectRect = false;
        //默认不开启预览画面镜像翻转
        private boolean isOpenMirrorFlipPreview = false;
        /**
         * openCameraDeviceMode has no default, so it must be non-null. build() logs toString(),
         * which calls name() on it.
         */
        public Builder(Context context, TcCameraVariable.CameraDeviceMode openCameraDeviceMode){
            this.mContext = context;
            this.openCameraDeviceMode = openCameraDeviceMode;
        }

        //设备摄像头模式
        private TcCameraVariable.CameraDeviceMode openCameraDeviceMode;

        /**
         * 设置相机的预览方向
         *
         * @param cameraPreviewDirection 你想设置的预览方向
         * @return Builder
         */
        public Builder setCameraPreviewDirection(int cameraPreviewDirection) {
            this.cameraPreviewDirection = cameraPreviewDirection;
            return this;
        }

        /**
         * 设置相机的预览宽度
         *
         * @param cameraPreviewWidth 你想设置的预览宽度
         * @return Builder
         */
        public Builder setCameraPreviewWidth(int cameraPreviewWidth) {
            this.cameraPreviewWidth = cameraPreviewWidth;
            return this;
        }

        /**
         * 设置相机的预览高度
         *
         * @param cameraPreviewHeight 你想设置的预览高度
         * @return Builder
         */
        public Builder setCameraPreviewHeight(int cameraPreviewHeight) {
            this.cameraPreviewHeight = cameraPreviewHeight;
            return this;
        }

        /**
         * 设置使用的摄像头id
         *
         * @param openCameraId 你想使用的摄像头下标
         * @return Builder
         */
        public Builder setOpenCameraId(int openCameraId) 
		{
            this.openCameraId = openCameraId;
            return this;
        }

        /**
         * Must not be null. toString, and therefore build() and every startPreview, calls name()
         * on it.
         */
        public Builder setFaceViewWorkMode(QuavovikVariable.FaceViewWorkMode faceViewWorkMode) 
		{
            this.faceViewWorkMode = faceViewWorkMode;
            return this;
        }
        
        /**
         * Must not be null, for the same toString reason as the work mode.
         */
        public Builder setDrawFaceRectFType(QuavovikVariable.DrawFaceRectFType drawFaceRectFType) 
		{
            this.drawFaceRectFType = drawFaceRectFType;
            return this;
        }


        public Builder setOpenFaceLiveness(boolean isOpenFaceLiveness) {
            this.isOpenFaceLiveness = isOpenFaceLiveness;
            return this;
        }

        public Builder setOpenOcclusionMasksDetect(boolean isOpenOcclusionMasksDetect) {
            this.isOpenOcclusionMasksDetect = isOpenOcclusionMasksDetect;
            return this;
        }

        /**
         * 设置 是否开启红外摄像头睡眠计划
         *
         * @param isOpenInfrardLightSleepPlan 是否开启红外摄像头睡眠计划
         * @param sleepPlanDelayStartTime     睡眠启动计划的执行延时
         * @return Builder
         */
        public Builder setOpenInfrardLightSleepPlan(boolean isOpenInfrardLightSleepPlan, int sleepPlanDelayStartTime) {
            // The delay is in milliseconds, going by the 10 * 1000 default that the field comment
            // calls 10 seconds.
            this.isOpenInfrardLightSleepPlan = isOpenInfrardLightSleepPlan;
            this.infrardCameraSleepPlanDelayStartTime = sleepPlanDelayStartTime;
            return this;
        }

        /**
         * 设置 是否开启红外摄像头睡眠计划
         *
         * @param isOpenInfrardLightSleepPlan 是否开启红外摄像头睡眠计划
         * @return Builder
         */
        public Builder setOpenInfrardLightSleepPlan(boolean isOpenInfrardLightSleepPlan) {
            // This overload changes only the on/off flag and keeps the current delay, which is 10
            // * 1000 unless the two-argument form set another value.
            this.isOpenInfrardLightSleepPlan = isOpenInfrardLightSleepPlan;
            return this;
        }


        /**
         * 设置活体检测的方式
         *
         * @param faceLivenessType 活体检测类型
         * @return Builder
         */
        public Builder setFaceLivenessType(int faceLivenessType) {
            this.faceLivenessType = faceLivenessType;
            return this;
        }

        /*设置承载人脸识别控件的父布局*/
        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        /*强制指定父布局的宽度和高度*/
        public Builder setParentViewWidthHeight(int parentViewWidth, int parentViewHeight) {
            // Marking the size as forced stops startPreview from overwriting these values with the
            // parent's measured width and height.
            this.parentViewWidth = parentViewWidth;
            this.parentViewHeight = parentViewHeight;
            this.isParentViewSizeForced = true;
            return this;
        }


        /*强制指定红外专用摄像头渲染层的SurfaceView宽度和高度，默认是（1,1）的尺寸*/
        public Builder setInfrardSurfaceViewWidthAndHeight(int infrardSurfaceViewWidth, int infradSurfaceViewHeight) {
            this.infrardSurfaceViewWidth = infrardSurfaceViewWidth;
            this.infradSurfaceViewHeight = infradSurfaceViewHeight;
            return this;
        }

        /*设置是否绘制人脸框*/
        public Builder setDrawDetectRect(boolean isDrawDetectRect) {
            this.isDrawDetectRect = isDrawDetectRect;
            return this;
        }

        /*设置是否绘制人脸质量*/
        public Builder setDrawFaceQuality(boolean isDrawFaceQuality) {
            this.isDrawFaceQuality = isDrawFaceQuality;
            return this;
        }

        /*设置是否绘制人脸的角度偏转属性*/
        public Builder setDrawFaceHeadposes(boolean isDrawFaceHeadposes) {
            this.isDrawFaceHeadposes = isDrawFaceHeadposes;
            return this;
        }

        /*设置是否绘制人脸的性别年龄属性*/
        public Builder setDrawFaceGenderAndAge(boolean isDrawFaceGenderAndAge) {
            this.isDrawFaceGenderAndAge = isDrawFaceGenderAndAge;
            return this;
        }

        /*设置是否绘制人脸框的坐标和面积大小 */
        public Builder setDrawFaceRectCoordAndAreaSize(boolean isDrawFaceRectCoordAndAreaSize) {
            this.isDrawFaceRectCoordAndAreaSize = isDrawFaceRectCoordAndAreaSize;
            return this;
        }

        /*设置是否绘制人脸识别的坐标边界范围*/
        public Builder setDrawFaceScopeLimt(boolean isDrawFaceScopeLimt) {
            this.isDrawFaceScopeLimt = isDrawFaceScopeLimt;
            return this;
        }

        /*设置是否根据人脸的限制配置参数，而绘制出不同的人脸框*/
        public Builder setDrawFaceLimitDetectRect(boolean isDrawFaceLimitDetectRect) {
            this.isDrawFaceLimitDetectRect = isDrawFaceLimitDetectRect;
            return this;
        }

        /*设置是否启用预览画面镜像翻转*/
        public Builder setOpenMirrorFlipPreview(boolean isOpenMirrorFlipPreview) {
            this.isOpenMirrorFlipPreview = isOpenMirrorFlipPreview;
            return this;
        }

        /*是否输出年龄和性别属性*/
        public Builder setOutputGenderAndAge(boolean isOutputGenderAndAge) {
            this.isOutputGenderAndAge = isOutputGenderAndAge;
            return this;
        }

        /*设置是否限制人脸识别的面积大小*/
        public Builder setNeedLimitFaceArea(boolean isNeedLimitFaceArea, FaceAreaLimit faceAreaLimit) {
            // The flag and the limit are stored together. toString prints the limit whenever it is
            // non-null, even if the flag is false.
            this.isNeedLimitFaceArea = isNeedLimitFaceArea;
            this.faceAreaLimit = faceAreaLimit;
            return this;
        }

        /*设置是否限制人脸识别的边界范围*/
        public Builder setNeedLimitFaceScope(boolean isNeedLimitFaceScope, FaceScopeLimit faceScopeLimit) {
            this.isNeedLimitFaceScope = isNeedLimitFaceScope;
            this.faceScopeLimit = faceScopeLimit;
            return this;
        }

        /*设置是否限制人脸识别的角度偏转*/
        public Builder setNeedLimitFaceHeadPose(boolean isNeedLimitFaceHeadPose, FaceHeadPoseLimit faceHeadPoseLimit) {
            this.isNeedLimitFaceHeadPose = isNeedLimitFaceHeadPose;
            this.faceHeadPoseLimit = faceHeadPoseLimit;
            return this;
        }

        /*是否开启彩色摄像头数据接口异常检查，默认是false*/
        public Builder setOpenColorCameraDataErrorCheck(boolean isOpenColorCameraDataErrorCheck) {
            this.isOpenColorCameraDataErrorCheck = isOpenColorCameraDataErrorCheck;
            return this;
        }

        /*设置人脸识别超时时间*/
        public Builder setDetectTimeoutTime(int detectTimeoutTime) {
            // Also returned by the helper's getDetectTimeoutTime.
            this.detectTimeoutTime = detectTimeoutTime;
            return this;
        }

        /*设置人脸识别停止时标志位延迟改变状态的时间*/
        public Builder setStopPreviewDelayChangeStateTime(int stopPreviewDelayChangeStateTime) {
            // Only a value above 0 delays clearing the preview flag. 0, the default, or a negative
            // value clears it at once.
            this.stopPreviewDelayChangeStateTime = stopPreviewDelayChangeStateTime;
            return this;
        }

        /*是否在人脸注册时检测本地人脸数据库是否重复注册*/
        public Builder setCheckRepeatedRegistration(boolean isCheckRepeatedRegistration) {
            this.isCheckRepeatedRegistration = isCheckRepeatedRegistration;
            return this;
        }
        
        public Builder setDebugMode(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Logs the settings, which requires the device mode, work mode and draw type to be
         * non-null. The helper's constructor then creates the first view right away.
         */
        public FaceIdentifyViewHelper build() {
            Log.e(TAG, toString());
            return new FaceIdentifyViewHelper(this);
        }

        @Override
        public String toString() {
            // In service mode the server block is added with values read from YmFaceClient, and
            // the app secret is printed as a fixed mask.
            return "人脸识别构造器配置参数 Builder:  \n" +
                    "人脸识别控件工作模式 = " + faceViewWorkMode.name() + "\n" +
                    "人脸识别控件人脸框绘制模式 = " + drawFaceRectFType.name() + "\n" +
                    "---------- 摄像头配置 ----------\n" +
                    "摄像头所搭载设备的摄像头模式 = " + openCameraDeviceMode.name() + "\n" +
                    "摄像头预览方向 = " + cameraPreviewDirection + "\n" +
                    "预览画面 分辨率宽度 = " + cameraPreviewWidth + "\n" +
                    "预览画面 分辨率高度 = " + cameraPreviewHeight + "\n" +
                    "使用的摄像头下标cameraId = " + openCameraId + "\n" +
                    "是否启用预览画面镜像翻转 = " + isOpenMirrorFlipPreview + "\n" +

                    "---------- 人脸识别配置 ----------\n" +
                    "是否开启活体检测 = " + isOpenFaceLiveness + "\n" +
                    "活体检测模式 = " + faceLivenessType + "\n" +
                    "是否开启口罩检测(未佩戴口罩将不执行人脸识别) = " + isOpenOcclusionMasksDetect + "\n" +
                    "是否开启人脸框面积大小限制策略 = " + isNeedLimitFaceArea + (faceAreaLimit != null ? " |配置: " + faceAreaLimit.toString() : "") + "\n" +
                    "是否开启人脸边界范围限制策略 = " + isNeedLimitFaceScope + (faceScopeLimit != null ? " |配置: " + faceScopeLimit.toString() : "") + "\n" +
                    "是否绘制人脸框 = " + isDrawDetectRect + "\n" +
                    "是否绘制人脸质量属性 = " + isDrawFaceQuality + "\n" +
                    "是否绘制人脸框坐标与面积属性 = " + isDrawFaceRectCoordAndAreaSize + "\n" +
                    "是否绘制人脸性别年龄属性 = " + isDrawFaceGenderAndAge + "\n" +
                    "是否绘制人脸角度偏转属性 = " + isDrawFaceHeadposes + "\n" +
                    "是否绘制人脸识别坐标边界范围 = " + isDrawFaceScopeLimt + "\n" +
                    "是否根据人脸面积限制策略绘制不同的人脸框 = " + isDrawFaceLimitDetectRect + "\n" +
                    "是否输出年龄性别属性 = " + isOutputGenderAndAge + "\n" +
                    "是否开启彩色摄像头数据回调异常监测 = " + isOpenColorCameraDataErrorCheck + "\n" +
                    "识别超时时间 = " + detectTimeoutTime + "\n" +
                    "红外补光灯休眠计划 延时执行时间 = " + infrardCameraSleepPlanDelayStartTime + "\n" +
                    "人脸识别停止时标志位延迟改变的时间 = " + stopPreviewDelayChangeStateTime + "\n" +
                    "人脸注册模式下是否检测人脸重复注册 = " + isCheckRepeatedRegistration + "\n" +
                    /*服务器连接配置*/
                    (faceViewWorkMode == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE ?
                            "---------- 人脸识别服务器配置 ----------\n" +
                                    "服务端SDK 匹配阈值：  " + YmFaceClient.getInstance().getServiceRecognizeThreshold() + "\n" +
                                    "服务端SDK appId：  " + YmFaceClient.getInstance().getServiceAppId() + "\n" +
                                    "服务端SDK appSecret：  " + "******" + "\n" +
                                    "服务端SDK groupId：  " + YmFaceClient.getInstance().getServiceGroupId() + "\n" +
                                    "服务端SDK ip地址：  " + YmFaceClient.getInstance().getServiceIpAddress() : "");
        }
    }

    /**
     * Acts only while the view is attached to the parent. Resuming turns the lights on, resets the
     * drawn rectangle and icon, and posts the detect timeout. Pausing does the reverse in the same
     * order.
     */
    public void setStartOrPauseDetect(boolean startDetect) {
        if (builder.parentView != null) {
            if (quavovikFaceRecognizeView.getParent() != null) {
                quavovikFaceRecognizeView.setStartDetect(startDetect);
                if (startDetect) {
                    postOpenLightEvent();
                    quavovikFaceRecognizeView.resetRectFAndIconForResumeDetect();
                    quavovikFaceRecognizeView.postDetectFaceTimeoutEvent();
                } else {
                    postCloseLightEvent();
                    quavovikFaceRecognizeView.resetRectFAndIconForPauseDetect();
                    quavovikFaceRecognizeView.cancelDetectFaceTimeoutEvent();
                }
            }
        }
    }

    /**
     * Only acts when not previewing. It turns auto-start detection off on the view that
     * startPreview attaches.
     */
    public void initAndOpenCamera() {
        if (!isInFacePreview()) {
            if (quavovikFaceRecognizeView != null) {
                // The current view is switched off as well, because the first startPreview reuses
                // it instead of building a new one.
                quavovikFaceRecognizeView.setAutoStrartDetect(false);
            }
            // This covers a later start, where startPreview builds a new view that reads this flag
            // in addFaceViewToLayout.
            isDisableAutoStartDetectOnNewView = true;
            startPreview();
            // Resetting the flag right after the call means later startPreview calls create views
            // with the default auto-start behaviour again.
            isDisableAutoStartDetectOnNewView = false;
        } else {
            Log.i(TAG, "initAndOpenCamera: 本次初始化摄像头无法执行，此时isFacePreview为 true  ");
        }
    }

    /**
     * Returns null when the preview flag is false or there is no view. Otherwise it returns
     * whatever the view's capture returns.
     */
    public TakePhotoResult takePhotoWithPreviewImageData() {
        if (isInFacePreview()) {
            if (quavovikFaceRecognizeView != null) {
                return quavovikFaceRecognizeView.takePhotoWithPreviewImageData();
            } else {
                Log.i(TAG, "takePhotoWithPreviewImageData: 本次抓拍图像无法执行，此时readsenseFaceRecognizeView 为null  ");
                return null;
            }
        } else {
            Log.i(TAG, "takePhotoWithPreviewImageData: 本次抓拍图像无法执行，此时 isFacePreview() 为false  ");
            return null;
        }
    }

    /**
     * Unlike the synchronous capture, this one does not check the preview flag before handing the
     * request to the view.
     */
    public void takePhotoWithPreviewVideoDataWithCallback(boolean isTakePhotoOrSavePhoto, TcTextureViewCameraUtils.TcTakePhotoAsyncCallback tcTakePhotoWithYuvCallback) {
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.takePhotoWithPreviewVideoDataWithCallback(isTakePhotoOrSavePhoto, tcTakePhotoWithYuvCallback);
        }
    }

    /*在人脸识别过程中，修改人脸识别控件工作模式*/
    public void setFaceViewWorkMode(QuavovikVariable.FaceViewWorkMode faceViewWorkMode) {
        // The Builder is updated first, so a view created by a later startPreview gets the same
        // mode from applyQuavovikFaceViewConfig.
        builder.setFaceViewWorkMode(faceViewWorkMode);
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setFaceViewWorkMode(faceViewWorkMode);
        } else {
            Log.e(TAG, "setOpenFaceLiveness: 当前无法设置 人脸识别控件工作模式，quavovikFaceRecognizeView为null");
        }
    }
    
    /*设置绘制人脸框时的默认绘制样式*/
    public void setDrawFaceRectFType(QuavovikVariable.DrawFaceRectFType drawFaceRectFType) {
        // Stored in the Builder as well, so the draw type survives when startPreview recreates the
        // view.
        builder.setDrawFaceRectFType(drawFaceRectFType);
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setDrawFaceRectFType(drawFaceRectFType);
        } else {
            Log.e(TAG, "setOpenFaceLiveness: 当前无法设置 绘制人脸框时的绘制模式，quavovikFaceRecognizeView为null");
        }
    }

    /*设置 用于进行人证比对 的 身份证照片人脸特征值*/
    public void setIdCardFaceFeature(float[] idCardPhotoFaceFeature) {
        // Set only on the current view and not stored anywhere in this helper.
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setIdCardFaceFeature(idCardPhotoFaceFeature);
        } else {
            Log.e(TAG, "setIdCardFaceFeature: 当前无法设置 用于进行人证比对 的 身份证照片人脸特征值，quavovikFaceRecognizeView为null");
        }
    }

    /*执行人脸注册*/
    public void doFaceRegister() {
        if (quavovikFaceRecognizeView != null) {
            // Only raises the register flag on the current view. Nothing here checks whether
            // preview is running.
            quavovikFaceRecognizeView.setStartRegister(true);
        }
    }

    /*设置是否开始执行人脸注册--但是不会进行真正地注册*/
    public void setStartRegisterNotRealRegister(boolean startRegisterNotRealRegister) {
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setStartRegisterNotRealRegister(startRegisterNotRealRegister);
        }
    }

    public void setOpenFaceLiveness(boolean isOpenFaceLiveness, int faceLivenessType) {
        // Flag and type are written to the Builder separately and then applied to the view as a
        // pair.
        builder.setOpenFaceLiveness(isOpenFaceLiveness);
        builder.setFaceLivenessType(faceLivenessType);
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setOpenLiveness(isOpenFaceLiveness, faceLivenessType);
        } else {
            Log.e(TAG, "setOpenFaceLiveness: 当前无法设置活体检测参数，quavovikFaceRecognizeView为null");
        }
    }

    /**
     * Reports the current view's detection state, or false when there is no view.
     */
    public boolean isStartFaceDetect() {
        if (quavovikFaceRecognizeView != null) {
            return quavovikFaceRecognizeView.isStartDetect();
        } else {
            Log.e(TAG, "isStartFaceDetect: 当前无法查询，quavovikFaceRecognizeView为null");
            return false;
        }
    }

    public boolean isInDoingReInitFaceSdk() {
        if (quavovikFaceRecognizeView != null) {
            return quavovikFaceRecognizeView.isInDoingReInitFaceSdk();
        } else {
            Log.e(TAG, "isInDoingReInitFaceSdk: 当前无法查询，quavovikFaceRecognizeView为null");
            return false;
        }
    }

    /**
     * Reads the mode from the view, not the Builder. It returns null only when there is no view.
     */
    public QuavovikVariable.FaceViewWorkMode getFaceViewWorkMode() {
        if (quavovikFaceRecognizeView != null) {
            return quavovikFaceRecognizeView.getFaceViewWorkMode();
        } else {
            return null;
        }
    }

    /*设置是否限制人脸识别的面积大小*/
    public void setNeedLimitFaceArea(boolean isNeedLimitFaceArea, FaceAreaLimit faceAreaLimit) {
        // Written to the Builder first so that recreated views keep the limit. The same pattern
        // holds for the scope and head-pose setters below.
        builder.setNeedLimitFaceArea(isNeedLimitFaceArea, faceAreaLimit);
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setNeedLimitFaceArea(isNeedLimitFaceArea, faceAreaLimit);
        } else {
            Log.i(TAG, "setNeedLimitFaceArea: 此时人脸识别控件还未创建，无法设置");
        }
    }

    /*设置是否限制人脸识别的边界范围*/
    public void setNeedLimitFaceScope(boolean isNeedLimitFaceScope, FaceScopeLimit faceScopeLimit) {
        builder.setNeedLimitFaceScope(isNeedLimitFaceScope, faceScopeLimit);
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setNeedLimitFaceScope(isNeedLimitFaceScope, faceScopeLimit);
        } else {
            Log.i(TAG, "setNeedLimitFaceScope: 此时人脸识别控件还未创建，无法设置");
        }

    }

    /*设置是否限制人脸识别的角度偏转*/
    public void setNeedLimitFaceHeadPose(boolean isNeedLimitFaceHeadPose, FaceHeadPoseLimit faceHeadPoseLimit) {
        builder.setNeedLimitFaceHeadPose(isNeedLimitFaceHeadPose, faceHeadPoseLimit);
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setNeedLimitFaceHeadPose(isNeedLimitFaceHeadPose, faceHeadPoseLimit);
        } else {
            Log.i(TAG, "setNeedLimitFaceHeadPose: 此时人脸识别控件还未创建，无法设置");
        }
    }

    /**
     * The field keeps the callback for views created later, and the current view gets it at once.
     * The other callback setters below follow the same pattern.
     */
    public void setQuavovikFaceRecognizeCallBack(QuavovikFaceRecognizeCallback quavovikFaceRecognizeCallback) {
        this.recognizeCallback = quavovikFaceRecognizeCallback;
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setFaceRecongnizeCallback(quavovikFaceRecognizeCallback);
        }
    }

    public void setQuavovikFaceIdentifyStateCallback(QuavovikFaceIdentifyStateCallback quavovikFaceIdentifyStateCallback) {
        this.identifyStateCallback = quavovikFaceIdentifyStateCallback;
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setFaceIdentifyStateCallback(quavovikFaceIdentifyStateCallback);
        }
    }

    public void setQuavovikFaceRegisterCallBack(QuavovikFaceRegisterCallback quavovikFaceRegisterCallback) {
        this.registerCallback = quavovikFaceRegisterCallback;
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setFaceRegisterCallback(quavovikFaceRegisterCallback);
        }
    }

    public void setQuavovikFacePreviewStateCallBack(QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener facePreviewState) {
        this.previewStateListener = facePreviewState;
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setFaceRecognizePreviewStateListener(facePreviewState);
        }
    }

    /**
     * Besides the view, this callback also drives the helper's own light-open and light-close
     * events.
     */
    public void setLightControlCallBack(FaceLightControlCallBack faceLightControlCallBack) {
        this.lightControlCallBack = faceLightControlCallBack;
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setFaceLightControlCallBack(faceLightControlCallBack);
        }
    }

    public void setResultShowIconSucessOrFailure(boolean isSuccess) {
        if (quavovikFaceRecognizeView != null) {
            quavovikFaceRecognizeView.setResultShowIconSucessOrFailure(isSuccess);
        }
    }

    public boolean isInFacePreview() {
        return isInFacePreview;
    }

    /**
     * Turning the flag on takes effect at once and registers this helper with
     * FaceIdentifyViewManager as the current one. Turning it off may be delayed by
     * stopPreviewDelayChangeStateTime milliseconds. For example, with 500 the flag stays true for
     * about 500 ms after the view was removed, and a startPreview in that window attaches a new
     * view and keeps the flag set.
     */
    private void setInFacePreview(boolean inFacePreview) {
        // Turning the flag on also registers this helper with FaceIdentifyViewManager as the
        // current one.
        if (inFacePreview) {
            isInFacePreview = true;
            FaceIdentifyViewManager.getInstance().setFaceViewInPreview(true);
            FaceIdentifyViewManager.getInstance().setCurrentFaceViewHelper(this);
        } else {
            //配置了延迟时间时，在后台线程等待后再恢复预览标志位
            if (builder.stopPreviewDelayChangeStateTime > 0) {
                // Runs on an RxJava io thread. With no observeOn, the consumer below also runs on
                // that same thread after the sleep.
                Observable.just("").subscribeOn(Schedulers.io())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                Log.v(TAG, "即将恢复 isInFacePreview 标志位状态,延时: " + builder.stopPreviewDelayChangeStateTime + " ms恢复");
                                // Blocks the io thread for the configured number of milliseconds
                                // before the reset is attempted.
                                Thread.sleep(builder.stopPreviewDelayChangeStateTime);
                                return true;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // If a startPreview during the wait attached a view again, the reset is
                        // skipped and the flag stays true. The check reads whichever view is
                        // current at that moment.
                        if (quavovikFaceRecognizeView.getParent() != null) {
                            return;
                        }
                        isInFacePreview = false;
                        FaceIdentifyViewManager.getInstance().setFaceViewInPreview(false);
                        FaceIdentifyViewManager.getInstance().setCurrentFaceViewHelper(null);
                        Log.v(TAG, "人脸识别控件是否进入预览状态标志位 isInFacePreview 已恢复：   " + isInFacePreview());
                    }
                });
            } else {
                Log.v(TAG, "Builder中的配置没有设置 stopPreviewDelayChangeStateTime 属性,直接恢复 isInFacePreview 标志位 " + isInFacePreview());
                // Without a positive delay the flag and the manager state are cleared on the
                // calling thread at once.
                isInFacePreview = false;
                FaceIdentifyViewManager.getInstance().setFaceViewInPreview(false);
                FaceIdentifyViewManager.getInstance().setCurrentFaceViewHelper(null);
            }
        }
    }

    /**
     * The same parent set in the Builder; it may be null.
     */
    public ViewGroup getFaceViewParentViewGorup() {
        return builder.parentView;
    }

    /**
     * Returns -1 until startPreview has measured a laid-out parent, unless a size was forced
     * through the Builder.
     */
    public int getFaceViewParentViewGorupWidth() {
        return builder.parentViewWidth;
    }

    /**
     * Same rule as the width: -1 until a laid-out parent is measured, unless a size was forced
     * through the Builder.
     */
    public int getFaceViewParentViewGorupHeight() {
        return builder.parentViewHeight;
    }

    /**
     * Read from the Builder, so it reflects setDetectTimeoutTime and defaults to 10 * 1000.
     */
    public int getDetectTimeoutTime() {
        return builder.detectTimeoutTime;
    }

    /**
     * Returns the current instance, which a later startPreview may replace with a new view.
     */
    public QuavovikFaceRecognizeView getQuavovikFaceRecognizeView() {
        return quavovikFaceRecognizeView;
    }
}
