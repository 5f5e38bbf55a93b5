package com.quavovik.face;
import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.quavovik.controller.FaceControllerCode;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.face.model.DetectResult;
import com.quavovik.face.model.RegisterResult;
import com.quavovik.limit.area.FaceAreaLimit;
import com.quavovik.limit.headpose.FaceHeadPoseLimit;
import com.quavovik.limit.scope.FaceScopeLimit;
import java.util.List;

import quavovik.api.enity.YMFace;

/**
 * Frame layout that runs face registration and ID-card face matching on camera frames; the boolean
 * fields decide which paths run and how results are checked.
 */
public class QuavovikFaceRecognizeView extends FrameLayout {

    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    private AbsFaceRecognizeController faceController;

    /**
     * Set while a register or ID-card match runnable is working and cleared when it finishes, so
     * another frame can see whether one is still running.
     */
    private boolean isOneThanNThreadBusy = false;

    /**
     * Static, so setDebugMode on any instance switches detailed logging for every instance.
     */
    private static boolean IS_DEBUG = false;

    /**
     * 是否开启了假人脸检测
     */
    private boolean isOpenLiveness = false;
    /**
     * 需要的活体检测类型
     * ①单目活体：调用 doRgbLivenessDetect
     * ②多目活体：调用 doDoubleLivenessDetect
     */
    private int livenessType = 0;


    /**
     * 是否开启了 口罩检测
     */
    private boolean isOpenOcclusionMasksDetect = false;

    /**
     * ture:假人脸注册：指的是只返回 人脸的图片数据，不执行注册人脸。
     * false:正常的人脸注册
     */
    private boolean isStartRegisterNotRealRegister = false;

    /**
     * true:正常进行人脸识别
     * false：暂停进行人脸识别
     */
    private boolean isStartDetect = false;

    /**
     * 是否在人脸识别界面 显示 人脸识别 可识别坐标边界
     * true:显示
     * false:不显示
     */
    private boolean isDrawFaceScopeLimt = false;

    /**
     * 是否检查重复注册（仅针对正常注册人脸）
     * ture:人脸注册前检测 该人脸是否被注册过
     * false:人脸注册前不检测 该人脸是否被注册过（默认）
     */
    private boolean isCheckRepeatedRegistration = false;

    /**
     * 是否 输出 人脸属性值
     * true: 输出人脸属性值
     * false: 不输出人脸属性值
     */
    private boolean isOutputGenderAndAge = false;

    /**
     * 是否 需要 设置本地的 人脸活动区域限制
     */
    private boolean isNeedLimitFaceArea = false;

    /**
     * Stores both values as given; areaLimit may be null whatever the flag is.
     */
    public void setNeedLimitFaceArea(boolean needLimitFaceArea, FaceAreaLimit areaLimit) {
        this.isNeedLimitFaceArea = needLimitFaceArea;
        this.faceAreaLimit = areaLimit;
    }

    /**
     * 是否需要设置人脸识别区域
     */
    private boolean isNeedLimitFaceScope = false;

    public boolean isNeedLimitFaceScope() {
        return isNeedLimitFaceScope;
    }

    /**
     * The drawn boundary depends on isDrawFaceScopeLimt at the time of this call; changing that
     * flag later does not update trackDrawUtil until this is called again. When trackDrawUtil is
     * null, the values are only stored.
     */
    public void setNeedLimitFaceScope(boolean needLimitFaceScope, FaceScopeLimit faceScopeLimit) {
        Log.e(TAG, "setNeedLimitFaceScope: 是否开启 人脸识别坐标边界范围：" + needLimitFaceScope+""+(faceScopeLimit != null ? " 配置: " + faceScopeLimit.toString() : ""));
        isNeedLimitFaceScope = needLimitFaceScope;
        this.faceScopeLimit = faceScopeLimit;
        if (trackDrawUtil != null) {
            if (isDrawFaceScopeLimt()) {
                trackDrawUtil.setFaceScopeLimit(faceScopeLimit);
            } else {
                trackDrawUtil.setFaceScopeLimit(null);
            }
        }
    }

    /**
     * 是否 需要 人脸 头部姿态角度限制（避免抬头角度、低头角度 过大） 默认 不启用
     */
    private boolean isNeedLimitFaceHeadPose = false;

    public boolean isNeedLimitFaceHeadPose() {
        return isNeedLimitFaceHeadPose;
    }

    public void setNeedLimitFaceHeadPose(boolean needLimitFaceHeadPose, FaceHeadPoseLimit headPoseLimit) {
        this.isNeedLimitFaceHeadPose = needLimitFaceHeadPose;
        this.faceHeadPoseLimit = headPoseLimit;
    }

    /**
     * 是否开启 彩色相机，图像数据错误检测
     */
    private boolean isOpenColorCameraDataErrorCheck = false;

    public boolean isOpenColorCameraDataErrorCheck() {
        return isOpenColorCameraDataErrorCheck;
    }

    public void setOpenColorCameraDataErrorCheck(boolean openColorCameraDataErrorCheck) {
        isOpenColorCameraDataErrorCheck = openColorCameraDataErrorCheck;
    }

    /**
     * 帧图像人脸 识别 临时保存
     */
    private byte[] imageData;
    private byte[] infraredVideoData = null;

    private Context mContext;

    private QuavovikFaceRegisterCallback mFaceRegisterCallback;

    /**
     * 绘制 人脸识别框
     */
    private TrackDrawUtil trackDrawUtil;
    /**
     * 红外画面 TextureView
     */
    private TextureView infraredCameraPreviewView;

    /**
     * 红外摄像头预览画面 长宽
     */
    private int infrardSurfaceViewWidth = 1;
    private int infradSurfaceViewHeight = 1;

    public int getInfrardSurfaceViewWidth() {
        return infrardSurfaceViewWidth;
    }

    public int getInfradSurfaceViewHeight() {
        return infradSurfaceViewHeight;
    }

    /**
     * 设置红外摄像头预览画面的宽、高
     */
    public void setInfrardSurfaceViewWidthAndHeight(int width, int height) {
        // Sizes of 1 or less are ignored; 1 is also the initial value, so the getters return 1
        // until a real size is set.
        if (width <= 1 || height <= 1) {
            return;
        }
        infrardSurfaceViewWidth = width;
        infradSurfaceViewHeight = height;
        // The layout change is posted to the view's queue, but the fields are already updated, so
        // the getters report the new size before the view is resized. infraredCameraPreviewView
        // must be set before this is called.
        infraredCameraPreviewView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = infraredCameraPreviewView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                infraredCameraPreviewView.setLayoutParams(layoutParams);
                Log.e(TAG, "setInfrardSurfaceViewWidthAndHeight: 设置了红外摄像头预览画面控件的宽度： " + width + "  高度：  " + height);
            }
        });
    }

    /**
     * 彩色画面宽高
     */
    private int cameraVideoWidth;

    private int cameraVideoHeight;

    private float[] idCardFaceFeature = null;

    /**
     * 人脸区域限制
     */
    private FaceAreaLimit faceAreaLimit = null;

    /**
     * 人脸识别坐标边界范围
     */
    private FaceScopeLimit faceScopeLimit = null;

    /**
     * 人脸 头部姿态角度限制（避免抬头角度过大）
     */
    private FaceHeadPoseLimit faceHeadPoseLimit = null;

    /**
     * true:检测的人脸，头部姿态的三个角度都在 -15° ~ 15° 之内
     * false:检测的人脸，头部姿态有角度不在 -15° ~ 15° 之内 ,角度过大
     */
    public Boolean checkFaceDirection(YMFace mFaceStatus) {
        // Uses a fixed ±15 bound, not faceHeadPoseLimit. The headpose array needs at least three
        // entries. The bound is inclusive: 15.0 passes, 15.1 fails.
        float[] head_poses = mFaceStatus.getHeadpose();
        boolean check =
                Math.abs(head_poses[0]) <= 15 &&
                        Math.abs(head_poses[1]) <= 15 &&
                        Math.abs(head_poses[2]) <= 15;
        return check;
    }

    private void debugLog(String msg) {
        if (IS_DEBUG) {
            Log.i(TAG, msg);
        }
    }

    private void debugLog(String stirng, String msg) {
        if (IS_DEBUG) {
            Log.i(stirng, msg);
        }
    }

    /**
     * 是否开启 详细日志
     */
    public void setDebugMode(boolean debug) {
        IS_DEBUG = debug;
    }

    private FaceLightControlCallBack faceLightControlCallBack;

    public void setFaceLightControlCallBack(FaceLightControlCallBack faceLightControlCallBack) {
        this.faceLightControlCallBack = faceLightControlCallBack;
    }

    private FaceRecognizePreviewStateListener faceRecognizePreviewStateListener;

    public void setFaceRecognizePreviewStateListener(FaceRecognizePreviewStateListener faceRecognizePreviewStateListener) {
        this.faceRecognizePreviewStateListener = faceRecognizePreviewStateListener;
    }

    public interface FaceRecognizePreviewStateListener {

        /**
         * 开启预览，开始检测人脸回调
         */
        void onStartPreview();

        /**
         * 关闭预览，停止检测人脸回调
         */
        void onStopPreview();

    }

    /**
     * Registers the face at the given index, or in fake mode only returns the frame image. It runs
     * once per request because both register flags are cleared at the end.
     */
    private class RegisterFaceRunnable implements Runnable {

        private byte[] data;

        private int anaIndex;

        private YMFace maxYmFace;

        public RegisterFaceRunnable(int faceIndex, byte[] data, YMFace maxYmFace) {
            this.anaIndex = faceIndex;
            this.data = data;
            this.maxYmFace = maxYmFace;
            debugLog("Quavovik_register", "RegisterFaceRunnable: 实例化 RegisterFaceRunnable---");

        }

        @Override
        public void run() {
            isOneThanNThreadBusy = true;
            if (!isStartRegisterNotRealRegister()) { // 【普通人脸注册】
                //不是假人注册，正常的人脸注册
                //执行注册
                int personId = faceController.registerFace(data, cameraVideoWidth, cameraVideoHeight, maxYmFace.getRect(), anaIndex, isCheckRepeatedRegistration());
                if (personId > 0) {
                    //注册结果
                    Log.i(TAG, "run: 人脸注册成功，personId为：  " + personId);
                    // The image comes from the imageData field as it is at run time, not from the
                    // data passed in.
                    byte[] uploadBytes = imageData;
                    RegisterResult registerResult = new RegisterResult(personId, uploadBytes, cameraVideoWidth, cameraVideoHeight);
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceSucess(personId, registerResult);
                    }
                } else if (personId == -1031) {
                    Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "") + "探测出人脸框，但是提取该人脸框的特征值失败，特征值 faceFeature实例为null");
                    debugLog("Quavovik_register", "run: 人脸注册失败，提取该注册人脸框的特征值失败，特征值 faceFeature实例为null");
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceFailure(mContext.getString(R.string.register_failure_face_feature_is_null));
                    }
                } else if (personId == -1032) {
                    debugLog("Quavovik_register", "run: 人脸注册失败，该人脸已经被注册过了，请勿重复注册");
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceFailure(mContext.getString(R.string.register_failure_face_is_exist));
                    }
                } else {
                    // Any other code gets the same feature-null message for the user; the code's
                    // own text only shows in the debug log.
                    debugLog("Quavovik_register", "run: 人脸注册失败,错误原因：  " + FaceControllerCode.getCodeMsg(personId));
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.registerFaceFailure(mContext.getString(R.string.register_failure_face_feature_is_null));
                    }
                }
            } else { // 【假人脸注册】，（指的是 不执行注册人脸这一步，只返回 人脸的图片数据，）【人脸注册没有执行】
                byte[] uploadBytes = imageData;
                // -777 marks a fake registration, so callers can tell it apart from the positive
                // person ids of real ones.
                RegisterResult registerResult = new RegisterResult(-777, uploadBytes, cameraVideoWidth, cameraVideoHeight);
                if (mFaceRegisterCallback != null) {
                    mFaceRegisterCallback.registerFaceSucess(-777, registerResult);
                }
                debugLog("run: 执行【假人脸注册】 成功，已返回包含人脸图片数据的结果实体---");
            }
            //状态重置
            setStartRegisterNotRealRegister(false);
            setStartRegister(false);
            isOneThanNThreadBusy = false;
        }
    }

    /**
     * 执行人证比对的任务线程
     */
    private class IDCardFaceMatchRunnable implements Runnable {
        /**
         * 待比对的 人证人脸坐标数据
         */
        private List<YMFace> faces;

        /**
         * 待比对的 人脸坐标的index
         */
        private int anaIndex;
        /**
         * 待比对图像的 数据
         */
        private byte[] cameraVideodata;

        private byte[] infraredVideoData;
        private byte[] data;


        /**
         * 初始化 人证比对的任务线程实体类
         *
         * @param faces           待比对的 人证人脸坐标数据
         * @param anaIndex        待比对的 人脸坐标的index
         * @param cameraVideodata 待比对图像的 数据
         */
        public IDCardFaceMatchRunnable(List<YMFace> faces, int anaIndex, byte[] cameraVideodata, byte[] infraredVideodata) {
            this.faces = faces;
            this.anaIndex = anaIndex;
            this.cameraVideodata = cameraVideodata;
            this.infraredVideoData = infraredVideodata;
        }

        @Override
        public void run() {
            // When detection is paused or no ID-card feature is set, nothing runs and the busy
            // flag is not touched.
            if (isStartDetect()) {
                if (idCardFaceFeature != null && idCardFaceFeature.length > 0) {
                    isOneThanNThreadBusy = true;
                    data = copyCameraDataForIdentify(cameraVideodata);
                    debugLog("*******" + "IDCardFaceMatchRunnable: 开始执行 人证比对");
                    // anaIndex must be a valid index into faces, or get throws
                    // IndexOutOfBoundsException.
                    YMFace maxYmFace = faces.get(anaIndex);
                    //输出识别的结果，人脸质量
                    int faceQuality = faceController.getFaceQuality(data, cameraVideoWidth, cameraVideoHeight, maxYmFace.getLandmarks(), anaIndex);
                    //判断 人脸是否有佩戴口罩
                    if (isOpenOcclusionMasksDetect()) {
                        // A frame that fails the mask check is dropped. The busy flag is cleared
                        // here because this early return skips the reset at the end.
                        boolean checkPassOcclusionMasks = doOcclusionMasksCheck(data, (maxYmFace.getRect()), anaIndex);
                        if (!checkPassOcclusionMasks) {
                            Log.i(TAG, "…………… 执行 人证比对 失败，该帧图像 人脸没有佩戴口罩 ");
                            debugLog("……………" + "IDCardFaceMatchRunnable: 完成执行 人证比对");
                            isOneThanNThreadBusy = false;
                            return;
                        }
                    }
                    //当前模式  需要开启活体检测
                    if (isOpenLiveness()) {
                        boolean currentLiveness = false;
                        // Only 0 (single RGB) and 2 (dual camera, using the infrared frame) are
                        // handled. Any other type leaves currentLiveness false, so every frame
                        // fails while liveness is on.
                        switch (getLivenessType()) {
                            case 0: //单目活体
                                //单目活体检测,返回true,则代表检测出来的人脸是真人脸
                                currentLiveness = doRgbLivenessDetect(data, (maxYmFace.getRect()), anaIndex);
                                break;
                            case 2: //多目活体
                                currentLiveness = doDoubleLivenessDetect((maxYmFace.getRect()), infraredVideoData, anaIndex);
                                break;
                            default:
                                break;
                        }
                        if (currentLiveness) {
                            //活体通过
                            doIdCardFaceMatchDetect(data, maxYmFace, anaIndex, faceQuality);
                        } else {
                            Log.i(TAG, "…………… 执行 人证比对 失败，该帧图像无法通过 " + getLivenessTypeName());
                        }
                    } else {
                        //不需要活体,直接识别人脸
                        doIdCardFaceMatchDetect(data, maxYmFace, anaIndex, faceQuality);
                    }
                    //状态重置
                    debugLog("……………" + "IDCardFaceMatchRunnable: 完成执行 人证比对");
                    isOneThanNThreadBusy = false;
                } else {
                    Log.i(TAG, "…………… 执行 人证比对 失败，待比对的 身份证头像的人脸特征数据为null ");
                }
            }
        }

        /**
         * 执行 人证比对的逻辑，判断是否比对通过
         *
         * @param NV21                 待比对的帧图像数据
         * @param compareFaceScopeRect 待比对的人脸
         * @param compareFaceRectIndex 待比对的人脸序号
         * @param faceQuality          待比对人脸照片的质量
         */
        private void doIdCardFaceMatchDetect(byte[] NV21, YMFace compareFaceScopeRect,
                                             int compareFaceRectIndex, int faceQuality) {
            // Checked again because detection may have been paused while quality, mask and
            // liveness were running.
            if (isStartDetect()) {
                //获取用于人证比对的人脸特征值
                float[] idCardFaceFeatureArray = faceController.getFaceFeatureByIdCard(NV21,
                        cameraVideoWidth, cameraVideoHeight, compareFaceScopeRect.getRect(), compareFaceRectIndex);
                //在检测到有人脸的前提下，已经提取到了的人脸的特征值
                if ((idCardFaceFeatureArray) != null && (idCardFaceFeatureArray).length > 0 && idCardFaceFeature != null && idCardFaceFeature.length > 0) {
                    //做人证比对   ，摄像头的人脸特征数据  是否和   身份证的人脸数据 进行比对
                    float idcardCompareResult = faceController.compareFaceFeatureIdcard((idCardFaceFeatureArray), idCardFaceFeature);
                    //当人证比对可信度达到设置的阈值有此判定  阈值：75
                    if (idcardCompareResult >= 75) {
                        // Like registration, the result image is the imageData field, not the NV21
                        // frame being compared.
                        byte[] uploadBytes = imageData;
                        //是否 输出 人脸属性，默认不输出
                        float[] ageGenderMask;
                        if (isOutputGenderAndAge()) {
                            ageGenderMask = faceController.getFaceAttr(NV21,
                                    cameraVideoWidth, cameraVideoHeight, compareFaceScopeRect.getRect(), compareFaceScopeRect.getLandmarks(), compareFaceRectIndex, faces);
                        } else {
                            // Placeholders when attributes are off: each casts to -1 in the
                            // result. When attributes are on, getFaceAttr must return at least
                            // three values.
                            ageGenderMask = new float[]{-1, -1, -1};
                        }
                        DetectResult detectResult = new DetectResult(3,
                                true, -1, "", compareFaceScopeRect.getTrackId(), idcardCompareResult
                                , faceQuality, (int) (ageGenderMask[0]), (int) (ageGenderMask[1]),
                                (int) (ageGenderMask[2]), compareFaceScopeRect.getHeadpose(),
                                compareFaceRectIndex, isOpenLiveness(), getLivenessType(), compareFaceScopeRect.getRect(), uploadBytes,
                                cameraVideoWidth, cameraVideoHeight);
                        // The result is handed to resultHandler as message 2, not delivered on
                        // this thread.
                        resultHandler.sendMessage(resultHandler.obtainMessage(2, detectResult));
                        Log.e(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "+++ ") + "人证比对成功   人证比对可信度：  " + idcardCompareResult + "  人脸质量：  " + faceQuality + "  " + getFaceAttrString(ageGenderMask));
                    } else {
                        Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "") + "识别到人脸,提取到该帧图像的人脸特征值,但人证比对可信度低于阈值：  " + idcardCompareResult);
                    }
                } else {
                    Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "") + "识别到人脸，但是无法提取出用于人证比对的 人脸特征值,此时 idCardFaceFeature是否为null：  " + (idCardFaceFeature == null));
                }
            } else {
                Log.i(TAG, (isOpenLiveness() ? "通过了" + getLivenessTypeName() + "=== " : "+++ ") + "人证比对流程，此时已不需要进行人证比对");
            }
        }
    }

}
