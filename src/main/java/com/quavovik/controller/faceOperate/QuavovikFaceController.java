/*
 * Wraps a face engine obtained from YmFaceClient behind the AbsFaceController operations: face
 * detection, feature extraction, registration, identification and album maintenance. init() must
 * run first, because it fetches the client, creates the module helper whose detect, deep-face and
 * recognition parts the face operations use, and sets the init flag. Each bitmap operation starts
 * with detectPersonByBitmap, which turns the detector's face list into a FaceOperateResult holding
 * either a face rect or a negative code. Callers pass that rect to a feature extractor and then to
 * the recognition album. Album queries check canOperate() and return sentinel values when
 * uninitialised, while bitmap paths call the helper directly; failures come back as negative
 * FaceControllerCode values, or as null from the feature getters.
 */
package com.quavovik.controller.faceOperate;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.controller.FaceControllerCode;
import com.quavovik.controller.FaceOperateResult;
import com.quavovik.controller.faceOperate.abs.AbsFaceController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.face.YmFaceModuleHelper;

import java.util.Arrays;
import java.util.List;

import quavovik.api.enity.YMFace;
import quavovik.api.enity.YMPerson;

/**
 * 读感SDK 人脸操作实现类
 */

public class QuavovikFaceController extends AbsFaceController {
    /**
     * Used only by the Log.i call in the multi-face branch; every other message goes through
     * debugLog.
     */
    private static final String TAG = QuavovikFaceController.class.getSimpleName();

    /**
     * Passed to runDetect in detectPersonByBitmap and to all three feature extractors, so the rect
     * and the features come from the same unrotated image.
     */
    private static final int DEFAULT_IMAGE_BITMAP_ROTATION = 0;

    /**
     * Null until init() assigns it; provides the detector, the deep-face extractor and the
     * recognition album that the operations below share.
     */
    private YmFaceModuleHelper ymFaceModuleHelper;

    /**
     * Assigned in init() and read only by getFaceSdkVersion.
     */
    private YmFaceClient ymFaceClient;


    public QuavovikFaceController(Context context) {
        super(context);
    }

    /**
     * 初始化方法 用于加载初始化sdk和模型
     */
    @Override
    public void init() {
        ymFaceClient = YmFaceClient.getInstance();
        // Once this helper exists, setInit(true) raises the flag that canOperate() reads.
        ymFaceModuleHelper = YmFaceClient.getInstance().createYmFaceModuleHelper();
        setInit(true);
    }

    /**
     * 清除资源
     */
    @Override
    public void destory() {
        // The null check lets destory run even if init never did; the field keeps its reference,
        // so only the cleared flag makes the canOperate-guarded methods refuse later calls.
        if(ymFaceModuleHelper != null){
            ymFaceModuleHelper.destory();

        }
        setInit(false);
    }

    /**
     * 根据人员ID，删除本地人脸底库中的特征注册信息
     *
     * @param personId
     * @return SDK 删除结果，未初始化时返回 -10001
     */
    @Override
    public int deleteFace(int personId) {
        if (canOperate()) {
            // The SDK result is returned unchanged; -10001 is this controller's own value for the
            // uninitialised case.
            return ymFaceModuleHelper.getRsFaceRecognition().personDelete(personId);
        }
        return -10001;
    }


    /**
     * 清空人脸底库
     * @return
     */
    @Override
    public int resetFaces() {
        if(canOperate()){
            //清空底库
            ymFaceModuleHelper.getRsFaceRecognition().resetAlbum();
            // The result of resetAlbum is not inspected, so 0 is reported whenever the controller
            // is initialised.
            return 0;
        }
        return -10001;
    }


    /**
     * 获取已注册的人员ID列表
     *
     * @return 已注册的人员ID列表， 若获取失败，那么为null
     */
    @Override
    public List<Integer> getRegisteredFaceIdList() {
        if (canOperate()) {
            // Returning null when uninitialised lets callers tell that case apart from an empty
            // album.
            return ymFaceModuleHelper.getRsFaceRecognition().getEnrolledPersonIds();
        }
        return null;
    }

    /**
     * Returns the recognition album size, or -1 when uninitialised, so 0 means initialised but
     * empty.
     */
    @Override
    public int getRegisteredCount() {
        if (canOperate()) {
            return ymFaceModuleHelper.getRsFaceRecognition().getAlbumSize();
        }
        return -1;
    }

    /**
     * 获取人脸SDK的版本号
     */
    @Override
    public String getFaceSdkVersion() {
        // Reads ymFaceClient, which only init() assigns, and is not guarded by canOperate.
        return ymFaceClient.getSdkAuthVersion();
    }

    /**
     * 提取人脸图片中的【非遮挡】人脸特征值，然后注册。
     *
     * @return 若成功，那么返回该人的ID，若失败，那么返回负数（<0），请参照 {@link FaceControllerCode}
     */
    @Override
    public int registerFaceByBitmap(Bitmap bitmap, boolean distinguishEdgeFace) {
        // The rect found here only decides whether to go on; addPerson runs detection again with
        // the same flag, so the bitmap is detected twice.
        FaceOperateResult detectPersonResult = detectPersonByBitmap(bitmap, distinguishEdgeFace);
        float[] faceRect = (float[]) detectPersonResult.getObject();
        if (faceRect != null) {
            // 人员注册
            int addPersonResult = addPerson(bitmap, distinguishEdgeFace);
            debugLog("注册Bitmap人脸 faceId结果：  " + addPersonResult);
            if (addPersonResult < 0) {
                debugLog("注册Bitmap人脸 faceId小于0：  " + FaceControllerCode.getCodeMsg(addPersonResult));
            }
            return addPersonResult;
        } else {
            int code = detectPersonResult.getOperateResultCode();
            debugLog("注册Bitmap人脸 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return code;
        }
    }

    /**
     * 通过bitmap识别人脸
     *
     * @param bitmap
     * @return 若识别成功，返回已注册的人员ID，若失败，那么返回负数（<0），请参照 {@link FaceControllerCode}
     */
    @Override
    public int identifyFaceByBitmap(Bitmap bitmap) {
        // With distinguishEdgeFace false, a bitmap with more than one face yields -1012 instead of
        // the largest face.
        FaceOperateResult detectPersonResult = detectPersonByBitmap(bitmap, false);
        float[] faceRect = (float[]) detectPersonResult.getObject();
        if (faceRect != null) {

            float[] personFaceFeatureArr = getFaceFeature(bitmap, faceRect);
            if (personFaceFeatureArr != null) {
                // 提取图片中的人脸特征值进行检索
                YMPerson person = ymFaceModuleHelper.getRsFaceRecognition().faceIdentification(personFaceFeatureArr);
                if (person != null) {
                    // Example: a closest match with confidence 80.0 returns its person ID, while
                    // one at 74.5 returns -1023 even though a person was found.
                    if (person.getConfidence() >= 75.0F) {
                        // 可信度 大于阈值
                        debugLog("识别Bitmap人脸【成功】 结果：  " + person.getPerson_id() + "  可信度大于阈值：  " + person.getConfidence());
                        return person.getPerson_id();
                    } else {
                        // 可信度 低于阈值
                        debugLog("识别Bitmap人脸【失败】 结果：  " + person.getPerson_id() + "  可信度低于阈值：  " + person.getConfidence());
                        return -1023;
                    }
                } else {
                    return -1022; // 底库没有数据,或是未找到最接近的
                }
            } else {
                // 人脸图像Bitmap中未找到人脸特征
                int code = -1021;
                debugLog("识别Bitmap人脸 失败  code:  " + FaceControllerCode.getCodeMsg(code) + " msg: 人脸图像中的人脸特征失败");
                return code;
            }

        } else {
            int code = detectPersonResult.getOperateResultCode();
            debugLog("识别Bitmap人脸 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return code;
        }
    }

    /**
     * 从Bitmap中提取人脸
     *
     * @param bitmap
     * @param distinguishEdgeFace 是否区分图片中的边缘小图标，如果为true会挑选出最大的人脸作为检测结果。
     * @return 若成功，那么返回包含人脸坐标的结果，若失败，那么结果码为负数，参照 {@link FaceControllerCode}
     */
    @Override
    public FaceOperateResult detectPersonByBitmap(Bitmap bitmap, boolean distinguishEdgeFace) {
        // A null bitmap gives -1002 without touching the helper.
        if (bitmap != null) {
            // Rotation is fixed at 0 here, while detectPerson uses
            // QuavovikFaceConfig.getDetectOration(). This method needs init() first, because it
            // does not go through canOperate().
            List<YMFace> faceList = ymFaceModuleHelper.getRsDetect().runDetect(bitmap, DEFAULT_IMAGE_BITMAP_ROTATION);
            // A null list and an empty list both map to -1011.
            if (faceList != null) {
                if (faceList.size() == 1) {
                    YMFace face = faceList.get(0);
                    float[] faceRect = face.getRect();
                    // A lone face whose four rect values are all zero is treated as unusable and
                    // gives -1013.
                    if (faceRect[0] == 0 && faceRect[1] == 0 && faceRect[2] == 0 && faceRect[3] == 0) {
                        int code = -1013;
                        return new FaceOperateResult(null, code);
                    } else {
                        return new FaceOperateResult(face.getRect(), 0);
                    }
                } else if (faceList.size() > 1) {
                    // Without distinguishEdgeFace, several faces are rejected with -1012.
                    if (distinguishEdgeFace) {
                        // 检测出多张人脸时，选出 rect[2] 最大的人脸，边缘人脸一般比较小
                        int index = 0;
                        YMFace face = null;
                        // Keeps the index whose third rect value is largest; because the test is
                        // <=, a later face wins ties, e.g. values 80, 120, 120 move the index from
                        // 0 to 1 to 2.
                        for (int i = 1; i < faceList.size(); i++) {
                            if (faceList.get(index).getRect()[2] <= faceList.get(i).getRect()[2]) {
                                index = i;
                            }
                        }
                        // 选出最大的人脸
                        face = faceList.get(index);
                        float[] rect = face.getRect();
                        Log.i(TAG, "detectPersonByBitmap: 探测出 " + faceList.size() + " 张人脸,最大人脸的下标为 " + index + ",坐标： " + Arrays.toString(rect));
                        // The all-zero rect check applies again to the chosen face.
                        if (rect[0] == 0 && rect[1] == 0 && rect[2] == 0 && rect[3] == 0) {
                            int code = -1013;
                            return new FaceOperateResult(null, code);
                        } else {
                            return new FaceOperateResult(face.getRect(), 0);
                        }
                    } else {
                        int code = -1012;
                        return new FaceOperateResult(null, code);
                    }
                } else {
                    int code = -1011;
                    return new FaceOperateResult(null, code);
                }
            } else {
                int code = -1011;
                return new FaceOperateResult(null, code);
            }
        } else {
            int code = -1002;
            return new FaceOperateResult(null, code);
        }
    }


    /**
     * 提取人脸图片中的【非遮挡】人脸特征值
     */
    @Override
    public float[] getFacePhotoFeatureByBitmap(Bitmap bitmap) {
        // Any failure gives null; the code is only logged, so callers cannot tell a detection
        // failure from an extraction failure.
        FaceOperateResult detectPersonResult = detectPersonByBitmap(bitmap, false);
        float[] faceRect = (float[]) detectPersonResult.getObject();
        if (faceRect != null) {
            float[] personFaceFeatureArr = getFaceFeature(bitmap, faceRect);
            if (personFaceFeatureArr != null) {
                return personFaceFeatureArr;
            }
            int code = -1021;
            debugLog("提取人脸Bitmap图片中的【非遮挡】特征值 失败  code:  " + FaceControllerCode.getCodeMsg(code) + " msg: 人脸图像中的人脸特征失败");
            return null;
        } else {
            int code = detectPersonResult.getOperateResultCode();
            debugLog("提取人脸Bitmap图片中的【非遮挡】特征值 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return null;
        }
    }


    /**
     * 提取人脸图片中的【戴口罩】人脸特征值
     */
    @Override
    public float[] getFacePhotoOcclusionFeatureByBitmap(Bitmap bitmap) {
        // Same flow as getFacePhotoFeatureByBitmap, but with the occlusion extractor; failures
        // again give null with the code only logged.
        FaceOperateResult detectPersonResult = detectPersonByBitmap(bitmap, false);
        float[] faceRect = (float[]) detectPersonResult.getObject();
        if (faceRect != null) {
            float[] personFaceFeatureArr = getFaceOcclusionFeature(bitmap, faceRect);
            if (personFaceFeatureArr != null) {
                return personFaceFeatureArr;
            }
            int code = -1021;
            debugLog("提取人脸Bitmap图片中的【遮挡】特征值 失败  code:  " + FaceControllerCode.getCodeMsg(code) + " msg: 人脸图像中的人脸特征失败");
            return null;
        } else {
            int code = detectPersonResult.getOperateResultCode();
            debugLog("提取人脸Bitmap图片中的【遮挡】特征值 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return null;
        }
    }

    /**
     * Extracts the ID-card feature via getIdCardFacePhotoFeature after single-face detection,
     * returning null on any failure like the other getters.
     */
    @Override
    public float[] getIdCardFacePhotoFeatureByBitmap(Bitmap bitmap) {
        FaceOperateResult detectPersonResult = detectPersonByBitmap(bitmap, false);
        float[] faceRect = (float[]) detectPersonResult.getObject();
        if (faceRect != null) {
            float[] personFaceFeatureArr = getIdCardFacePhotoFeature(bitmap, faceRect);
            if (personFaceFeatureArr != null) {
                return personFaceFeatureArr;
            }
            int code = -1021;
            debugLog("提取身份证数据中的人脸Bitmap图片中的【人证比对专用】特征值 失败  code:  " + FaceControllerCode.getCodeMsg(code) + " msg: 人脸图像中的人脸特征失败");
            return null;
        } else {
            int code = detectPersonResult.getOperateResultCode();
            debugLog("提取身份证数据中的人脸Bitmap图片中的【人证比对专用】特征值 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return null;
        }
    }


    /**
     * 根据检测出来的人脸Rect 检测是否为一个人
     *
     * @param bitmap
     * @return 若成功，那么返回包含人脸坐标的结果，
     * 若失败，那么结果码为负数，请参照 {@link FaceControllerCode}
     */
    private FaceOperateResult detectPerson(Bitmap bitmap) {
        // Unlike detectPersonByBitmap, several faces always give -1012 here; no largest face is
        // picked.
        if (bitmap != null) {
            List<YMFace> faceList = ymFaceModuleHelper.getRsDetect().runDetect(bitmap, QuavovikFaceConfig.getDetectOration());
            if (faceList != null) {
                if (faceList.size() == 1) {
                    YMFace face = faceList.get(0);
                    float[] faceRect = face.getRect();
                    if (faceRect[0] == 0 && faceRect[1] == 0 && faceRect[2] == 0 && faceRect[3] == 0) {
                        int code = -1013;
                        return new FaceOperateResult(null, code);
                    } else {
                        return new FaceOperateResult(face.getRect(), 0);
                    }
                } else if (faceList.size() > 1) {
                    int code = -1012;
                    return new FaceOperateResult(null, code);
                } else {
                    int code = -1011;
                    return new FaceOperateResult(null, code);
                }
            } else {
                int code = -1011;
                return new FaceOperateResult(null, code);
            }
        } else {
            int code = -1002;
            return new FaceOperateResult(null, code);
        }
    }

    /**
     * 检测人脸并提取人脸特征，然后注册人员
     *
     * @param bitmap
     * @param distinguishEdgeFace
     * @return
     */
    private int addPerson(Bitmap bitmap, boolean distinguishEdgeFace) {
        // Detection is repeated here because the rect from registerFaceByBitmap is not passed in.
        FaceOperateResult detectPersonResult = detectPersonByBitmap(bitmap, distinguishEdgeFace);
        float[] faceRect = (float[]) detectPersonResult.getObject();
        if (faceRect != null) {
            // 提取图片中的人脸特征值
            float[] personFaceFeatureArr = getFaceFeature(bitmap, faceRect);

            if (personFaceFeatureArr != null) {
                // 人员注册
                int personId = ymFaceModuleHelper.getRsFaceRecognition().personCreate(personFaceFeatureArr);

                if (personId > 0) {
                    // 提取图片中的遮挡人脸特征值
                    float[] personOcclusionFaceFeatureArr =
                            getFaceOcclusionFeature(bitmap, faceRect);
                    // A null occlusion feature only skips the extra binding; the person created
                    // above stays registered.
                    if (personOcclusionFaceFeatureArr != null) {
                        // 提取的可用遮挡特征值  , 尝试绑定数据
                        int personFaceMaskName =
                                ymFaceModuleHelper.getRsFaceRecognition().personAddFace(personId, personOcclusionFaceFeatureArr, 201);
                        debugLog("registerFaceByBitmap: 为该人脸图像添加 戴口罩识别专用人脸特征结果： " + personFaceMaskName);
                    } else {
                        debugLog("registerFaceByBitmap :  尝试提取该人脸图像中的戴口罩识别专用人脸特征 失败（不影响正常注册与识别），特征值为null");
                    }
                }
                // Returns personCreate's result as is, including a zero or negative value, in
                // which case no occlusion step ran.
                return personId;
            }
            int code = -1021;
            debugLog("registerFaceByBitmap 失败  code:  " + FaceControllerCode.getCodeMsg(code) + " msg: 人脸图像中的人脸特征失败");
            return code;
        } else {
            int code = detectPersonResult.getOperateResultCode();
            debugLog("registerFaceByBitmap 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return code;
        }
    }

    /**
     * 根据人脸大 图提取对应坐标的人脸特征信息
     *
     * @param facePhoto
     * @param faceRect
     * @return
     */
    private float[] getFaceFeature(Bitmap facePhoto, float[] faceRect) {
        // Uses rotation 0, matching detectPersonByBitmap, so the rect coordinates match the image
        // the extractor reads.
        return ymFaceModuleHelper.getRsDeepFace().getDeepFaceFeature(facePhoto, DEFAULT_IMAGE_BITMAP_ROTATION, faceRect);
    }

    /**
     * 根据人脸大 图提取对应坐标的 遮挡人脸特征信息
     *
     * @param facePhoto
     * @param faceRect
     * @return
     */
    private float[] getFaceOcclusionFeature(Bitmap facePhoto, float[] faceRect) {
        // Gives the occlusion feature; addPerson attaches it to a new person, and
        // getFacePhotoOcclusionFeatureByBitmap returns it.
        return ymFaceModuleHelper.getRsDeepFace().getDeepFaceOcclusionFeature(facePhoto, DEFAULT_IMAGE_BITMAP_ROTATION, faceRect);
    }
    private float[] getIdCardFacePhotoFeature(Bitmap facePhoto,float[] faceRect){
        // Used only by getIdCardFacePhotoFeatureByBitmap, with the same fixed rotation and
        // detected rect.
        return ymFaceModuleHelper.getRsDeepFace().getDeepFaceFeatureIdcard(facePhoto, DEFAULT_IMAGE_BITMAP_ROTATION, faceRect);
    }

    /**
     * 判断是否已初始化
     *
     * @return
     */
    @Override
    protected boolean canOperate() {
        // Reads the flag that init() sets and destory() clears; a refusal is logged before
        // returning false.
        if (isInit() == true) {
            return true;
        }
        debugLog("QuavovikFaceController 执行异常，请先执行 init() 初始化后再执行方法调用 ");
        return false;
    }

}
