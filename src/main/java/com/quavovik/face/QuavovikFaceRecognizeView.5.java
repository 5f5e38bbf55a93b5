package com.quavovik.face;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.model.DetectYmFaceInfoResult;
import com.quavovik.face.model.TakePhotoResult;
import com.quavovik.face.model.YmFaceInfo;
import com.quavovik.limit.headpose.FaceHeadPoseLimit;
import com.quavovik.utils.BitmapUtil;
import com.quavovik.utils.FileUtils;
import com.quavovik.utils.YuvToBitmapUtil;
import com.quavovik.utils.camera.TcTextureViewCameraUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavovik.api.enity.YMFace;

/**
 * 人脸识别视图
 * <p>
 *     相机预览、人脸检测、活体检测、人脸识别与人脸注册
 * </p>
 */
public class QuavovikFaceRecognizeView extends FrameLayout {
    private static final String TAG = QuavovikFaceRecognizeView.class.getSimpleName();

    //是否开始注册
    private boolean isStartRegister;

    //是否开始检测（用户自己控制），默认false
    private boolean isStartDetect;

    //是否绘制人脸检测到的矩形框, 默认为TRUE
    private boolean isDrawDetectRect = true;

    //是否显示人脸质量 默认为False
    private boolean isDrawFaceQuality = false;

    //是否显示人脸的性别 年龄 默认为False
    private boolean isDrawFaceGenderAndAge = false;

    //是否开启 人脸水平垂直角度 的识别策略限制
    private boolean isNeedLimitFaceHeadPose = false;

    private Context mContext;

    //布局中的相机预览
    private TextureView cameraPreviewView;

    //相机辅助工具类
    private TcTextureViewCameraUtils cameraUtils;

    //相机摄像头数据临时数组 视频帧数据结果
    private byte[] colorVideoData = null;

    //相机预览的图片数据(byte[])
    private byte[] imageData;

    //算法控制器
    private AbsFaceRecognizeController faceController;

    //画布的宽度和高度
    private int surfaceViewWidth;
    private int surfaceViewHeight;

    // 相机图像分辨率的宽度和高度
    private int cameraVideoWidth;
    /**
     * A width of 0 marks the camera parameters as not yet initialised. The detection, liveness,
     * quality and YUV calls all read these sizes, so they depend on initCameraParma having run.
     */
    private int cameraVideoHeight;

    //矩形框的缩放比例
    private float scaleWidthBit;
    /**
     * These map camera-frame coordinates to view pixels and are set only in initCameraParma.
     */
    private float scaleHeightBit;

    //独立线程
    private Thread oneThanNThread;

    //人脸识别结果回调
    private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;

    //人脸注册回调
    private QuavovikFaceRegisterCallback mFaceRegisterCallback;

    //人脸检测识别流程状态回调
    private QuavovikFaceIdentifyStateCallback mFaceIdentifyStateCallback;

    /**
     * When this is null, the head-pose limit never rejects a face, even if the limit is enabled.
     */
    private FaceHeadPoseLimit faceHeadPoseLimit = null;

    private ImageView resultShowIv;
    private SurfaceView resultRectView;

    /****************************************************  内部业务逻辑  ************************************************************/

    /**
     * 头部姿态策略限制：headPose 需为 3 个角度值，不符合要求时不做限制
     */
    private boolean checkNeedLimitFaceHeadPose(float[] headPose) {
        if (isNeedLimitFaceHeadPose()) {
            // Multi-face and detect-only modes always pass, even when the limit is enabled.
            if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.LOCAL_MULTI_FACE_IDENTIFY_MODE
                    || getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.FACE_DETECT_MODE) {
                return true;
            }
            // The limit applies only when exactly three angles are supplied and a limit object
            // exists. In every other case the method returns true, so a malformed pose never
            // blocks recognition.
            if (headPose != null && headPose.length == 3) {
                if (faceHeadPoseLimit != null) {
                    Pair pair = faceHeadPoseLimit.checkFaceHeadPoseInRange(headPose[0], headPose[1], headPose[2]);
                    // The state callback gets the full pair before the decision is returned.
                    if (mFaceIdentifyStateCallback != null) {
                        mFaceIdentifyStateCallback.onInLimitFaceHeadPoseStateResult(pair);
                    }
                    return (Boolean) pair.first;
                }
                return true;
            }
            debugLog("checkNeedLimitFaceHeadPose: 传入的人脸框头部转向数据不符合要求,无法进行策略限制: "
                    + (headPose != null ? Arrays.toString(headPose) : "数据为null"));
        }
        return true;
    }

    private void copyCameraData(byte[] cameraData) {
        debugLog("===== copyCameraData: 开始执行人脸识别 摄像头预览数据数组复制，用于外部组件获取实时截图=======");
        // A fresh array is allocated per frame, so a holder of an earlier snapshot never sees it
        // overwritten. A null frame throws here.
        imageData = new byte[cameraData.length];
        System.arraycopy(cameraData, 0, imageData, 0, cameraData.length);
        debugLog("+++++ copyCameraData: 完成摄像头预览数据数组复制  :" + imageData.length + " ++++++++");
        cameraUtils.setPreviewVideoData(imageData);
    }

    private byte[] copyCameraDataForIdentify(byte[] cameraData) {
        // Null input gives null output rather than an exception.
        if (cameraData != null) {
            byte[] copyData = new byte[cameraData.length];
            System.arraycopy(cameraData, 0, copyData, 0, cameraData.length);
            return copyData;
        }
        return null;
    }

    /**
     * 通过序列化深拷贝列表，失败时返回null
     */
    public static <T> List<T> deepCopy(List<T> src) {
        // Both the list and its elements must be serializable. Otherwise an IOException is caught
        // and null is returned.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            new ObjectOutputStream(byteOut).writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            return (List<T>) new ObjectInputStream(byteIn).readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean doRgbLivenessDetect(byte[] imageData, float[] landmarks, int index) {
        debugLog(TAG, "----------doRgbLivenessDetect: 可见光活体检测开始");
        boolean livenessResult = faceController.runLivenessDetect(imageData, cameraVideoWidth, cameraVideoHeight,
                landmarks, index);
        debugLog(TAG, "----------doRgbLivenessDetect: 可见光活体检测结束 结果：  " + livenessResult);
        // The flag is updated on both success and failure.
        setOnceFaceLivenessSuccess(livenessResult);
        return livenessResult;
    }

    private boolean doDoubleLivenessDetect(float[] landmarks, byte[] infraredData, int index) {
        // Without an infrared frame the result is false, and the one-time liveness flag is left
        // unchanged. The infrared frame is measured with the colour frame's width and height.
        if (infraredData != null) {
            boolean livenessResult = faceController.runLivenessDetectInfrared(infraredData, cameraVideoWidth,
                    cameraVideoHeight, landmarks, index);
            debugLog(TAG, "----------doDoubleLivenessDetect: 双目活体检测 结果：  " + livenessResult);
            setOnceFaceLivenessSuccess(livenessResult);
            return livenessResult;
        }
        debugLog(TAG, "----------doDoubleLivenessDetect: 双目活体检测 失败： 本次活体检测流程的红外摄像头视频帧数据为null,无法检测");
        return false;
    }

    private boolean doOcclusionMasksCheck(byte[] imageData, float[] landmarks, int index) {
        boolean hasMask = faceController.checkOcclusionMasks(imageData, cameraVideoWidth, cameraVideoHeight,
                landmarks, index);
        debugLog(TAG, "----------doOcclusionMasksCheck: 该帧图像 人脸有没有佩戴口罩：" + hasMask);
        return hasMask;
    }

    /**
     * YUV数据转Bitmap，按显示方向旋转后保存到服务端识别缓存目录，保存失败返回null
     */
    private File saveYuvDataToBitmapFile(byte[] imageData) {
        debugLog("-------------开始执行YUV转Bitmap---------------------");
        Bitmap bitmap = YuvToBitmapUtil.getInstance().convertYuvToBitmap(imageData, cameraVideoWidth, cameraVideoHeight);
        debugLog("%%%%%%%%%%%%%完成执行YUV转Bitmap%%%%%%%%%%%%%%%%%%%%%%");
        debugLog("-------------开始执行 Bitmap进行旋转---------------------");
        if (getDisplayOrientation() != 0) {
            bitmap = BitmapUtil.rotaingImageView(getDisplayOrientation(), bitmap);
        }
        debugLog("%%%%%%%%%%%%%完成执行 Bitmap进行旋转%%%%%%%%%%%%%%%%%%%%%%");
        debugLog("-------------开始执行 Bitmap 保存到File---------------------");
        // The timestamp plus the bitmap hash keeps names distinct when two frames are saved in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + "-" + Integer.toHexString(bitmap.hashCode()) + ".jpg";
        File file = new File(YmFaceClient.getInstance().getQuavovikServiceDetectCacheFacePath(), fileName);
        // The cache directory must exist before saving, or the save fails and null is returned.
        FileUtils.checkFileAndMakeDirs(file);
        boolean saveSuccess = BitmapUtil.saveBitmap(bitmap, file);
        debugLog("%%%%%%%%%%%%%完成执行 Bitmap 保存到File%%%%%%%%%%%%%%%%%%%%%%");
        if (saveSuccess) {
            return file;
        }
        return null;
    }

    private void checkFaceCanRegister(List<YMFace> mFaceList, int index, byte[] imageData) {
        // Registration needs exactly one face. With a list of size 1, index must be 0 or
        // get(index) throws.
        if (mFaceList.size() == 1) {//人脸不是多人脸
            YMFace mYMFace = mFaceList.get(index);
            if(mYMFace != null) {
                if (checkFaceDirection(mYMFace)) {
                    //获取人脸图像质量值
                    int faceQuality =
                            faceController.getFaceQuality(imageData, cameraVideoWidth, cameraVideoHeight,
                                    mYMFace.getLandmarks(), index);
                    // A quality of 0 or below rejects the face. canStartRegister(true) is reported
                    // on every passing frame, even while registration has not been started.
                    if (faceQuality > 0) {
                        debugLog("Quavovik_register", "所有验证通过，允许执行注册流程  faceQuality:  " + faceQuality + " ---------");
                        if (mFaceRegisterCallback != null) {
                            mFaceRegisterCallback.canStartRegister(true, "");
                        }
                        if (isStartRegister()) {
                            //保证index人脸相关流程与imageData 处于同一帧数据
                            oneThanNThread = new Thread(new RegisterFaceRunnable(index, imageData, mYMFace));
                            oneThanNThread.start();
                        }
                    } else {
                        debugLog("Quavovik_register", "待注册的人脸质量过低  faceQuality:  " + faceQuality + "--------- ");
                        if (mFaceRegisterCallback != null) {
                            mFaceRegisterCallback.canStartRegister(false, "");
                        }
                    }
                } else {//人脸头部姿态不属于标准头部姿态范围
                    if (mFaceRegisterCallback != null) {
                        mFaceRegisterCallback.canStartRegister(false, mContext.getString(R.string.register_failure_headpose_not_normal));
                    }
                }
            } else {
                debugLog("Quavovik_register", "注册流程异常，无法获取到 人脸YMFace 实例-------");
                if (mFaceRegisterCallback != null) {
                    mFaceRegisterCallback.canStartRegister(false, "");
                }
            }
        } else {//多人脸
            if (mFaceRegisterCallback != null) {
                mFaceRegisterCallback.canStartRegister(false, mContext.getString(R.string.register_failure_more_than_one_face));
            }
        }
    }

    private void dealFaceDetectInfo(List<YMFace> faceList, int index, byte[] imageData) {
        ArrayList<YmFaceInfo> faceInfoList = new ArrayList<>(faceList.size());
        for (YMFace face : faceList) {
            faceInfoList.add(new YmFaceInfo(face.getTrackId(), face.getRect(), face.getHeadpose()));
        }
        // The count always equals the list size. The frame and its size travel with the result so
        // the receiver can interpret the rectangles.
        DetectYmFaceInfoResult result = new DetectYmFaceInfoResult(faceInfoList, faceInfoList.size(), index,
                imageData, cameraVideoWidth, cameraVideoHeight);
        if (mFaceRecognizeCallback != null) {
            mFaceRecognizeCallback.onFaceDetectModeFaceInfoResult(result);
        }
    }

    public TakePhotoResult takePhotoWithPreviewImageData() {
        // The field is read once into a local, so the null check and the use see the same array.
        // The size comes from cameraUtils, so this works before initCameraParma has run.
        byte[] videoData = colorVideoData;
        if (videoData != null && videoData.length > 0) {
            return new TakePhotoResult(videoData, cameraUtils.getPreviewSize().width,
                    cameraUtils.getPreviewSize().height);
        }
        // Returns null when no frame has arrived yet or the frame is empty.
        return null;
    }

    public void takePhotoWithPreviewVideoDataWithCallback(boolean flag,
            TcTextureViewCameraUtils.TcTakePhotoAsyncCallback callback) {
        if (cameraUtils != null) {
            cameraUtils.takePhotoWithPreviewVideoDataWithCallback(flag, callback);
        }
    }

    /**
     * 按需获取人脸质量、性别年龄等属性，并通知画布绘制人脸框
     */
    private void drawFaceToSurface(List<YMFace> resultFaces, byte[] imageData) {
        // Attributes are fetched only when both the faces and the frame exist. The rectangle
        // message below is still sent when resultFaces is null.
        if (resultFaces != null  && imageData != null) {
            //人脸画框, 画人脸质量 , 画 年龄， 偏航角
            if (isDrawFaceQuality() || isDrawFaceGenderAndAge()) {
                long time = System.currentTimeMillis();
                debugLog("drawFaceToSurface: 开始获取每个人脸框的属性信息");
                for (int i = 0; i < resultFaces.size(); i++) {
                    YMFace mYMFace = resultFaces.get(i);
                    if (isDrawFaceQuality()) {
                        // The loop index i is passed as the face index, so it must match the
                        // face's position in resultFaces.
                        int faceQuality = faceController.getFaceQuality(imageData, cameraVideoWidth,
                                cameraVideoHeight, mYMFace.getLandmarks(), i);
                        mYMFace.setFaceQuality(faceQuality);
                    }
                    if (isDrawFaceGenderAndAge()) {
                        faceController.getFaceAttr(imageData, cameraVideoWidth,
                                cameraVideoHeight, mYMFace.getRect(), mYMFace.getLandmarks(), i, resultFaces);
                    }
                }
                debugLog("drawFaceToSurface: 开始获取每个人脸框的属性信息完毕，耗时： " +
                        (System.currentTimeMillis() - time));
            }
        }
        if (isDrawDetectRect()) {
            resultHandler.sendMessage(resultHandler.obtainMessage(6, resultFaces));
        }
    }
    private void initCameraParma() {
        // This block runs only while cameraVideoWidth is still 0, so it normally runs once. If the
        // view has not been laid out yet, getWidth() and getHeight() return 0, and every scale
        // factor stays 0 for the rest of the session.
        if (cameraVideoWidth == 0) {
            surfaceViewWidth = cameraPreviewView.getWidth();
            surfaceViewHeight = cameraPreviewView.getHeight();
            //第一次先等预览的SurfaceView块初始化完毕， 再初始化相机参数（获取宽高分辨率,用于映射SurfaceView块）
            cameraVideoWidth = cameraUtils.getPreviewSize().width;
            cameraVideoHeight = cameraUtils.getPreviewSize().height;
            if(QuavovikFaceConfig.isCameraDirectionTypeByLandscape()) {
                //相机为横向摄像头
                if (cameraVideoWidth < cameraVideoHeight) {
                    Log.e(TAG, "initCameraParma: 使用 摄像头分辨率作为依据，  摄像头预览画面 高度 大于 宽度");
                    scaleHeightBit = (float) surfaceViewWidth / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewHeight / cameraVideoWidth;
                } else {
                    Log.e(TAG, "initCameraParma: 使用 摄像头分辨率作为依据，  摄像头预览画面 宽度 大于 高度");
                    // No rotation here, so each axis maps directly. For example, a 1920x1080 view
                    // with a 1280x720 frame gives 1920/1280 = 1.5 horizontally and 1080/720 = 1.5
                    // vertically.
                    scaleHeightBit = (float) surfaceViewHeight / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewWidth / cameraVideoWidth;
                }
            } else {
                // In portrait the frame is shown rotated, so the axes swap. For example, a
                // 1080x1920 view with a 1280x720 frame gives scaleHeightBit = 1080/720 = 1.5 and
                // scaleWidthBit = 1920/1280 = 1.5.
                if (surfaceViewWidth < surfaceViewHeight){
                    scaleHeightBit = (float) surfaceViewWidth / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewHeight / cameraVideoWidth;
                } else {
                    scaleHeightBit = (float) surfaceViewHeight / cameraVideoHeight;
                    scaleWidthBit = (float) surfaceViewWidth / cameraVideoWidth;
                }
            }

            //输出初始化结果
            Log.i(TAG, Thread.currentThread().getName() + "  阅面人脸 初始化参数成功！ 相机预览SurfaceView的宽为：  " + surfaceViewWidth + "  高为：  " + surfaceViewHeight +
                    "\n  人脸框绘制SurfaceView的宽为：  " + resultRectView.getWidth() + "  高为：  " + resultRectView.getHeight() +
                    "\n  识别结果图标ImageView的宽为：  " + resultShowIv.getWidth() + "  高为：  " + resultShowIv.getHeight() +
                    "\n相机Camera图像分辨率的宽为：  " + cameraVideoWidth + "   高为：   " + cameraVideoHeight +
                    "\n  纵向缩放比率为：  " + scaleHeightBit + "  横向缩放比率为：  " + scaleWidthBit +
                    "\n  设备屏幕方向为：  " + getResources().getConfiguration().orientation);
        }
    }

    /**************************************局部事件*****************************************/
    /**
     * 只有在服务端识别模式下才需要清除图片缓存，否则不予清除
     */
    private void clearServiceImageCache() {
        // Only service mode writes to this cache, through saveYuvDataToBitmapFile, so other modes
        // leave it untouched.
        if (getFaceViewWorkMode() == QuavovikVariable.FaceViewWorkMode.SERVICE_FACE_IDENTIFY_MODE) {
            //服务端识别模式 需要 清理 服务端缓存
            FileUtils.deleteDirFile(new File(YmFaceClient.getInstance().getQuavovikServiceDetectCacheFacePath()));
            Log.e(TAG, "clearServiceImageCache: 清除服务端SDK识别图片缓存 成功");
        }
    }

    public boolean isStartDetect() {
        return isStartDetect;
    }
}
