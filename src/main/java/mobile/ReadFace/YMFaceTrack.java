/*
 * Wraps a shared FaceAnalyze instance so an Android app can detect and track faces, enrol and
 * identify people, extract and compare features, run liveness checks and read per-face attributes.
 * initTrack or initTrackAuth must run first. Until the analyzer reports it is initialised, each
 * method that calls checkInit returns its failure value (null, -1, -1f, false or 0). Orientation
 * and resize width are kept here and passed into each frame call, while distance type and crop
 * options reach the engine only at initialisation. Per-face methods take a face index, and
 * identification with image saving also starts a once-a-day background trim of saved result files.
 */
package mobile.ReadFace;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YMFaceTrack {
    /**
     * Rotation in degrees passed to the frame-based native calls on every call, so a change made
     * through setOrientation applies from the next frame.
     */
    private int orientation;
    /**
     * Resize width handed to the detect and track calls; the RESIZE_WIDTH_ constants list the
     * offered values, with RESIZE_WIDTH_NONE being zero.
     */
    private int resizeScale;
    private Context mContext;
    /**
     * Taken from FaceAnalyze.getInstance in the constructor, and fetched again during
     * initialisation if null; the album, tracked faces and per-face results are reached through
     * it.
     */
    private FaceAnalyze mFaceAnalyze;

    public static final int RESIZE_WIDTH_NONE = 0;
    public static final int RESIZE_WIDTH_640 = 640;
    public static final int RESIZE_WIDTH_480 = 480;
    public static final int RESIZE_WIDTH_320 = 320;
    public static final int RESIZE_WIDTH_240 = 240;
    public static final int RESIZE_WIDTH_160 = 160;
    public static final int RESIZE_WIDTH_80 = 80;
    public static final int RESIZE_WIDTH_60 = 60;
    public static final int RESIZE_WIDTH_1080 = 1080;
    public static final int RESIZE_WIDTH_1920 = 1920;
    public static final int RESIZE_WIDTH_2560 = 2560;

    public static final int FACE_0 = 0;
    public static final int FACE_90 = 90;
    public static final int FACE_180 = 180;
    public static final int FACE_270 = 270;

    /**
     * These four values, 0 to 3, are the only distances getFaceFeatureFromBitmapForRegister
     * accepts.
     */
    public static final int DISTANCE_TYPE_NEARST = 0;
    public static final int DISTANCE_TYPE_NEAR = 1;
    public static final int DISTANCE_TYPE_FAR = 2;
    public static final int DISTANCE_TYPE_FARTHESTER = 3;

    /**
     * Values for the iCropMode argument of cropFace; the five-argument cropFace overload always
     * uses 0.
     */
    public static final int CROP_MODE_GRAY = 0;
    public static final int CROP_MODE_COLOR = 1;


    public static final int FA_FORMAT_GRAY8 = 0;
    public static final int FA_FORMAT_NV21 = 1;
    public static final int FA_FORMAT_BGRA8888 = 2;
    public static final int FA_FORMAT_BGR888 = 3;

    public static final int OB_BYTEFUFFER_COLOR = 0;
    public static final int OB_BYTEFUFFER_IR = 1;
    public static final int OB_BYTEFUFFER_DEPTH = 2;


    private final int RETRUN_ERROR = -1;
    private final int RETRUN_OK = 0; //正常返回
    /**
     * Only initTrack and initTrackAuth read this field, so setDistanceType must be called before
     * initialisation for it to reach the engine.
     */
    private int distanceType = DISTANCE_TYPE_FARTHESTER;//跟踪距离，默认DISTANCE_TYPE_FARTHESTER 最远距离，
    /**
     * Like the other crop options, this value is sent to the engine only at initialisation; cropBg
     * is sent as 1 or 0.
     */
    private float cropScale = 1.0f;//截图的时候，人脸扩大的比例
    /**
     * Both the default and the lowest value setCropMaxCache accepts.
     */
    private int cropMaxCache = 10;//截图的时候，限制缓存图片数量
    private boolean cropBg;//截图的时候，是否带背景


    /**
     * Starts at zero, so the first checkMemoryUsage call always passes the interval test.
     */
    private long lastCheckTime = 0;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, computed in int arithmetic, which fits well inside the
     * int range.
     */
    private final long CHECK_MEMORY_USAGE_INTERVAL = 24 * 60 * 60 * 1000;//24个小时检测一次
    /**
     * Volatile so that the reset made by the background trimming thread is seen by later callers;
     * while it is true, new trims are skipped.
     */
    private volatile boolean isCheckingMemoryUsage = false;
    /**
     * 是否戴眼镜
     * 参数含义
     * 0	忽视眼镜。不区分是否戴眼镜
     * 1	自动适应型，算法自动判断是否戴眼镜。
     * 2	戴眼镜模式
     * 3	不戴眼镜模式
     */
    private int deepFaceGlassFlag = -1;

    /**
     * Only fetches the shared analyzer; no native initialisation happens until initTrack or
     * initTrackAuth.
     */
    public YMFaceTrack() {
        mFaceAnalyze = FaceAnalyze.getInstance();
    }

    private int getDistanceType() {
        return distanceType;
    }

    /**
     * 检测距离
     *
     */
    public void setDistanceType(int distanceType) {
        // Not validated; the value takes effect only at the next initTrack or initTrackAuth.
        this.distanceType = distanceType;
    }

    private float getCropScale() {
        return cropScale;
    }

    /**
     * 截图的时候，人脸扩大的比例
     *
     */
    public void setCropScale(float scale) {
        // Stored without checks and sent to the engine only at initialisation.
        this.cropScale = scale;
    }

    private int getCropMaxCache() {
        return cropMaxCache;
    }

    /**
     * 截图的时候，限制缓存图片数量，检测者未及时取走截图，防止过多的截图保存在内存中
     *
     */
    public void setCropMaxCache(int cache) {
        // Smaller values are ignored and the previous value stays. For example, setCropMaxCache(5)
        // keeps the default 10, while setCropMaxCache(30) stores 30.
        if (cache >= 10) {//至少记录10张截图
            this.cropMaxCache = cache;
        }
    }

    private boolean isCropBg() {
        return cropBg;
    }

    /**
     * 截图的时候，是否带背景
     *
     */
    public void setCropBg(boolean cropbg) {
        this.cropBg = cropbg;
    }

    public int initTrack(Context context, int orientation, int resize_width, String licensePath, String modelPath) {
        // Delegates with a null config path.
        return initTrack(context, orientation, resize_width, licensePath, modelPath, null);
    }


    /**
     * 人脸检测器初始化
     *
     * @param context
     * @param orientation 人脸角度
     * @param resizeScale 每帧图片预处理缩放大小
     * @param licensePath license路径
     * @param modelPath   model路径
     * @param configPath  配置文件地址路径，没有，就传null
     * @return
     */
    public int initTrack(Context context, int orientation, int resizeScale, String licensePath, String modelPath, String configPath) {
        // Orientation and resize width are stored before the native call, so they stay set even
        // when the engine returns an error code.
        mContext = context;
        this.orientation = orientation;
        this.resizeScale = resizeScale;
        // Fetches the analyzer again if the field is null, so initialisation always has an
        // instance to call.
        if (null == mFaceAnalyze) {
            mFaceAnalyze = FaceAnalyze.getInstance();
        }
        // The engine's code is returned unchanged. Distance, crop scale, crop background (as 1 or
        // 0) and cache limit are read from the fields at this moment.
        return mFaceAnalyze.initTrack(context, licensePath,
                modelPath, configPath, getDistanceType(),
                getCropScale(), isCropBg() ? 1 : 0, getCropMaxCache());
    }

    public int initTrack(Context context, int orientation, int resize_width) {
        // Uses empty license and model paths and, through the five-argument overload, a null
        // config path.
        return initTrack(context, orientation, resize_width, "", "");
    }


    public int initTrack(Context context, int orientation, int resizeScale, String configPath) {
        // Uses empty license and model paths but keeps the caller's config path.
        return initTrack(context, orientation, resizeScale, "", "", configPath);
    }


    /**
     * 人脸检测器授权码设备号获取
     *
     * @param context
     * @return
     */
    public String getDeviceContent(Context context, String licensePath) {
        // Static native call that skips checkInit, so it can be used before initialisation.
        return FaceAnalyze.nativeGetDeviceLicense(context, licensePath);
    }


    /**
     * 人脸检测器初始化
     * context
     */
    public int initTrackAuth(Context context, int orientation, int resizeScale, String licensePath, String modelPath, String configPath) {
        // Same steps as initTrack, but it ends in the analyzer's initTrackAuth entry point.
        mContext = context;
        this.orientation = orientation;
        this.resizeScale = resizeScale;
        if (null == mFaceAnalyze) {
            mFaceAnalyze = FaceAnalyze.getInstance();
        }
        return mFaceAnalyze.initTrackAuth(context, licensePath,
                modelPath, configPath, getDistanceType(),
                getCropScale(), isCropBg() ? 1 : 0, getCropMaxCache());
    }

    /**
     * Gate used by most public methods. It logs a message and returns false when the analyzer is
     * missing or not initialised, and each caller then returns its own failure value.
     */
    private boolean checkInit() {
        if (mFaceAnalyze == null || !mFaceAnalyze.isInit()) {
            YMUtil.i("检测器未启动，请检查并重新启动");
            return false;
        }
        return true;
    }

    /**
     * 图像检测人脸（采用NV21格式）
     *
     * @param data   为传入帧数据
     * @param width  为图像宽度
     * @param height 为图像高度
     * @return 为人脸对象列表
     */
    public List<YMFace> faceDetect(byte[] data, int width, int height) {
        if (!checkInit()) {
            return null;
        }
        long ret;
        List<YMFace> listYMFaces = new ArrayList<>();
        // The engine fills the list passed in. Any nonzero code means failure, so the partly
        // filled list is cleared and null is returned instead of partial results.
        ret = mFaceAnalyze.nativeFaceDetect(data, width, height, resizeScale, orientation, listYMFaces);
        if (ret != 0) {
            listYMFaces.clear();
            return null;
        }
        return listYMFaces;
    }

    public List<YMFace> trackMulti(byte[] data, int width, int height) {
        if (!checkInit()) {
            return null;
        }
        long ret;
        List<YMFace> listYMFaces = new ArrayList<>();
        // Same contract as faceDetect, through the multi-face tracking call.
        ret = mFaceAnalyze.nativeMultiFaceTrack(data, width, height, resizeScale, orientation, listYMFaces);
        if (ret != 0) {
            listYMFaces.clear();
            return null;
        }
        return listYMFaces;
    }

    public YMFace track(byte[] data, int width, int height) {
        if (!checkInit()) {
            return null;
        }

        long ret;
        YMFace ymFace = new YMFace();
        // Single-face variant: one YMFace is filled in place and returned only when the code is
        // zero.
        ret = mFaceAnalyze.nativeFaceTrack(data, width, height, resizeScale, orientation, ymFace);
        if (ret == 0) {
            return ymFace;
        } else {
            return null;
        }
    }


    public YMFace track(Bitmap bitmap) {

        if (!checkInit()) {
            return null;
        }

        // A bitmap in any config other than ARGB_8888 is replaced by a mutable ARGB_8888 copy
        // before the native call.
        try {
            // 非ARGB_8888格式时转换
            if (!(bitmap.getConfig() == Bitmap.Config.ARGB_8888)) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (Exception e) {
            // If the copy throws, only this message is logged and the original bitmap is still
            // passed on.
            YMUtil.i("only support ARGB_8888");
        }

        YMFace ymFace = new YMFace();
        // Bitmap paths take no width or height but still pass the stored resize width and
        // orientation.
        long ret = mFaceAnalyze.nativeFaceTrack3(bitmap, resizeScale, this.orientation, ymFace);
        if (ret == 0) {
            return ymFace;
        } else {
            return null;
        }
    }

    public List<YMFace> trackMulti(Bitmap bitmap) {

        if (!checkInit()) {
            return null;
        }

        try {
            // 非ARGB_8888格式时转换
            if (!(bitmap.getConfig() == Bitmap.Config.ARGB_8888)) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (Exception e) {
            YMUtil.i("only support ARGB_8888");
        }

        long ret;

        List<YMFace> listYMFaces = new ArrayList<>();
        // The engine fills the list; a nonzero code gives null.
        ret = mFaceAnalyze.nativeMultiFaceTrack3(bitmap, resizeScale, this.orientation, listYMFaces);
        if (ret != 0) {
            return null;
        }
        return listYMFaces;
    }

    public List<YMFace> detectMultiBitmap(Bitmap bitmap) {
        if (!checkInit()) {
            return null;
        }
        try {
            // 非ARGB_8888格式时转换
            if (!(bitmap.getConfig() == Bitmap.Config.ARGB_8888)) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (Exception e) {
            YMUtil.i("only support ARGB_8888");
        }

        long ret;

        List<YMFace> listYMFaces = new ArrayList<>();
        // Detection, not tracking, over a bitmap; a nonzero code gives null.
        ret = mFaceAnalyze.nativeFaceDetect3(bitmap, resizeScale, this.orientation, listYMFaces);
        if (ret != 0) {
            return null;
        }
        return listYMFaces;
    }

    /***
     * 开启设置检测周期，已经检测到的人脸不再进行检测，trackFace,，detectId
     * @param trackFace 连续N次跟踪/检测的帧，如果trackFace=0和detectId=0则全部都检测
     * @param dectetId  N次检测跟踪轮询的检测帧，detectId=0和trackFace=0则全部都检测
     * @return 参数超出[0, 20]时返回-2
     */
    public int setDetectCycle(int trackFace, int dectetId) {

        // Both arguments must lie in [0, 20]. For example, setDetectCycle(5, 21) returns -2
        // without reaching the engine.
        if (dectetId < 0 || dectetId > 20) {
            return -2;
        }
        if (trackFace < 0 || trackFace > 20) {
            return -2;
        }


        long ret;
        // Static call with no checkInit, so it can be made before initialisation; the engine's
        // code is narrowed to int.
        ret = FaceAnalyze.rsSetDetectCycle(trackFace, dectetId);
        return (int) ret;
    }

    public int getDetectCycle(int[] gDetectCycle) {
        long ret;
        // The caller supplies the array, which the engine fills; the engine's code is returned as
        // an int.
        ret = FaceAnalyze.rsGetDetectCycle(gDetectCycle);
        return (int) ret;
    }


    /**
     * 根据personID创建白名单库人员
     *
     * @param personID 根据personID创建白名单库人员
     * @return
     */
    public int addPerson(int personID) {
        // Usual pattern here: -1 when not initialised, otherwise the engine's code narrowed to
        // int.
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.addPerson(personID);
        return (int) ret;
    }


    /**
     * 设置姓名
     *
     * @param personID
     * @param personName
     */
    public int setPersonName(int personID, String personName) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.setPersonName(personID, personName);
        return (int) ret;
    }

    /**
     * 获取姓名
     *
     * @param personID
     */
    public String getPersonName(int personID) {
        if (!checkInit()) {
            return null;
        }
        // Returns null when not initialised, otherwise whatever name the engine holds for this id.
        return mFaceAnalyze.getPersonName(personID);
    }

    /**
     * 更新人员信息并创建白名单库
     *
     * @param feature 人员特征数据
     * @return
     */
    public int addPerson(float[] feature) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Enrols from a feature vector; the extraction methods here produce vectors of
        // FEATURE_COUNT floats.
        ret = mFaceAnalyze.addPersonWithFeature(feature);
        return (int) ret;
    }

    /**
     * 传入特征值进行比对
     *
     * @param feature   人员特征数据
     * @return
     */
    public List<YMPerson> findSimilarPerson(float[] feature) {
        if (!checkInit()) {
            return null;
        }
        long ret;

        List<YMPerson> YMPersons = new ArrayList<>();
        // Matches are added to the list. A nonzero code gives null, and a zero code returns the
        // list even if nothing was added.
        ret = mFaceAnalyze.findSimilarPerson(feature, YMPersons);
        if (ret != 0) {
            return null;
        }

        return YMPersons;
    }

    /**
     * 根据personID更新人员特征并更新白名单库
     *
     * @param personID
     * @param template
     * @return
     */
    public int updatePerson(int personID, int template) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Passes the id and template number straight through and returns the engine's code.
        ret = mFaceAnalyze.updatePerson(personID, template);
        return (int) ret;
    }

    /**
     * 根据personID更新人员特征并更新白名单库
     *
     * @param feature  人员的特征数据
     * @param personID
     * @return
     */
    public int updatePerson(int personID, float[] feature) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.updatePersonWithFeature(personID, feature);
        return (int) ret;
    }

    /**
     * 根据第几次检测到人脸进行人脸识别
     *
     * @param faceCount
     */
    public int identifyPerson(int faceCount) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // 戴口罩时忽略眼镜；否则使用设置的眼镜模式，未设置时为自动适应
        int occlusion = getOcclusion(faceCount);
        if (occlusion == 1) {
            FaceAnalyze.rsDeepFaceSetIgnoreGlass(0);
        } else {
            // Any other result applies the stored flag, or 1 while it is still -1. Because
            // setDeepFaceGlassFlag stores what it sets, the first unmasked call here turns an
            // unset -1 into a stored 1.
            setDeepFaceGlassFlag(deepFaceGlassFlag >= 0 ? deepFaceGlassFlag : 1);
        }
        ret = mFaceAnalyze.identifyPerson(faceCount);
        return (int) ret;
    }
    /**
     * 根据第几次检测到人脸进行人脸识别
     *
     * @param faceCount
     */
    public int identifyPerson(int faceCount, boolean isSaveImage) {
        if (isSaveImage) {
            // The trim check runs before checkInit, so it can start even when the analyzer is not
            // initialised.
            checkMemoryUsage();
        }
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // 戴口罩时忽略眼镜；否则使用设置的眼镜模式，未设置时为自动适应
        int occlusion = getOcclusion(faceCount);
        if (occlusion == 1) {
            FaceAnalyze.rsDeepFaceSetIgnoreGlass(0);
        } else {
            // Same glass handling as the one-argument overload, then identification with the save
            // option.
            setDeepFaceGlassFlag(deepFaceGlassFlag >= 0 ? deepFaceGlassFlag : 1);
        }
        ret = mFaceAnalyze.identifyPerson(faceCount, isSaveImage);
        return (int) ret;
    }


    /**
     * 根据第几次检测的人脸进行人脸识别(原始图片)
     *
     * @param data       图片
     * @param width      图片宽度
     * @param height     图片高度
     * @param landmark29 关键点
     * @return
     */
    public int identifyPerson(byte[] data, int width, int height, float[] landmark29) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Raw-frame variant: it uses the stored orientation and does not run the mask and glass
        // step.
        ret = mFaceAnalyze.identifyPersonNss(data, width, height, landmark29, orientation);
        return (int) ret;
    }

    /**
     * Runs at most once per interval and never twice at a time. synchronized makes the interval
     * test and flag setting atomic across callers, and the scan itself runs on a new thread, so
     * the caller returns without waiting for disk access.
     */
    private synchronized void checkMemoryUsage() {
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - lastCheckTime;
        if (diff < CHECK_MEMORY_USAGE_INTERVAL) {
            return;
        }
        if (isCheckingMemoryUsage) {
            return;
        }
        isCheckingMemoryUsage = true;
        // The timestamp is set when a check starts, so even a check that finds too few files
        // counts and the next one waits a full interval.
        lastCheckTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed directory. listFiles returns null when it is missing or unreadable, and
                // the null test treats that like having too few files.
                File path = new File("/sdcard/rs_rec_ret/");
                File[] files = path.listFiles();// 读取
                // Trimming starts only at 1200 or more entries, which also keeps the 100 index
                // lookups below in range. For example, 1250 files become 1150, while 1199 are left
                // alone.
                if (files != null && files.length >= 1200) {
                    Log.e("checkMemoryUsage", "files.length " + files.length);
                    List<File> fileList = new ArrayList<>(Arrays.asList(files));
                    try {
                        // 按修改时间升序
                        Collections.sort(fileList, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1.lastModified() == o2.lastModified()) {
                                    return 0;
                                }
                                return (o1.lastModified() > o2.lastModified()) ? 1 : -1;
                            }
                        });

                        // Fixed number of files removed per run, whatever the excess above 1200.
                        int deleteConut = 100;// 删除个数
                        // 删除前n个文件
                        for (int i = 0; i < deleteConut; i++) {
                            // Delete results are not checked, so a file that cannot be removed
                            // simply stays.
                            fileList.get(i).delete();
                        }

                        Log.e("checkMemoryUsage", "countDelete" + deleteConut);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The flag is cleared both here and in the else branch, so every path
                        // through the thread lets later checks run.
                        isCheckingMemoryUsage = false;
                    }


                } else {
                    isCheckingMemoryUsage = false;
                }

            }
        }).start();
    }

    /**
     * 根据第几次检测的人脸进行人脸识别(原始图片)
     *
     * @param data       图片
     * @param width      图片宽度
     * @param height     图片高度
     * @param landmark29 关键点
     * @param isSaveImage 是否保存图片
     * @return
     */
    public int identifyPerson(byte[] data, int width, int height, float[] landmark29,
                              boolean isSaveImage) {
        if (isSaveImage) {
            checkMemoryUsage();
        }
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Same as the four-argument overload, with the save option passed to the engine.
        ret = mFaceAnalyze.identifyPersonNss(data, width, height, landmark29,
                orientation, isSaveImage);
        return (int) ret;
    }

    /**
     * 根据人脸特征进行人脸识别
     *
     * @param feature 人员的人脸特征数据
     * @return
     */
    public int identifyPerson(float[] feature) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Matches a given feature vector against the album and returns the engine's code.
        ret = mFaceAnalyze.identifyPersonWithFeature(feature);
        return (int) ret;
    }

    /**
     * 从Bitmap提取人脸特征信息
     *
     * @param bitmap 特征图片
     * @return
     */
    public float[] getFaceFeatureFromBitmap(Bitmap bitmap) {
        if (!checkInit()) {
            return null;
        }
        // Output buffer of FEATURE_COUNT (512) floats for the engine to fill.
        float[] feature = new float[FEATURE_COUNT];

        long ret = mFaceAnalyze.getFaceFeatureFromBitmap(bitmap, feature);

        if (ret != 0) {
            // Nonzero codes are logged along with the meanings given in the message, then null is
            // returned.
            Log.e("YMFaceTrack", ret + "Tips:-1 bitmap数据有误，-2 未检测到人脸，-3 不止一个人脸 -4 角度不符合");
            return null;
        }

        return feature;
    }

    /**
     * 从Bitmap提取人脸特征信息（一般用作图片特征比对）
     *
     * @param bitmap 特征图片
     * @return
     */
    public float[] getFaceFeatureFromBitmapNss(Bitmap bitmap, float[] point) {
        if (!checkInit()) {
            return null;
        }
        float[] feature = new float[FEATURE_COUNT];

        // Like getFaceFeatureFromBitmap but with a caller-supplied point array; a nonzero code
        // gives null without logging.
        if (mFaceAnalyze.getFaceFeatureFromBitmap2(bitmap, feature, point) == 0) {
            return feature;
        } else {
            return null;
        }
    }

    /**
     * 从Bitmap提取人脸特征信息(用于白名单注册，带距离和旋转参数)
     *
     * @param bitmap   特征图片
     * @param distance 距离
     * @param orient   角度
     * @return
     */
    public float[] getFaceFeatureFromBitmapForRegister(Bitmap bitmap, int distance, int orient) {
        if (!checkInit()) {
            return null;
        }
        // Only the four distance constants 0 to 3 pass. A distance of 4, for example, is logged
        // and null is returned before any native call.
        if (distance != DISTANCE_TYPE_NEARST && distance != DISTANCE_TYPE_NEAR && distance != DISTANCE_TYPE_FAR && distance != DISTANCE_TYPE_FARTHESTER) {
            Log.e("error", "距离参数错误！");
            return null;
        }

        // Orientation must be exactly 0, 90, 180 or 270, so 45 or 360 is rejected.
        if (orient != 0 && orient != 90 && orient != 180 && orient != 270) {
            Log.e("error", "旋转参数错误！");
            return null;
        }
        float[] feature = new float[FEATURE_COUNT];

        long ret = mFaceAnalyze.getFaceFeatureFromBitmapForRegister(bitmap, distance, orient, feature);

        if (ret != 0) {
            Log.e("YMFaceTrack", ret + "  Tips:-1 bitmap数据有误，-2 未检测到人脸，-3 不止一个人脸 -4 角度不符合");
            return null;
        }

        return feature;
    }


    /**
     * 从人员库删除人员
     *
     * @param personId
     * @return
     */
    public int deletePerson(int personId) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.deletePerson(personId);
        return (int) ret;
    }

    /**
     * 删除所有人脸
     *
     * @return
     */
    public int resetAlbum() {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Clears the whole album through the engine and returns its code.
        ret = mFaceAnalyze.resetAlbum();
        return (int) ret;
    }

    /**
     * 获取人员库大小
     *
     * @return 人脸库总数
     */
    public int getAlbumSize() {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Count from the engine narrowed to int, or -1 when not initialised.
        ret = mFaceAnalyze.getAlbumSize();
        return (int) ret;
    }

    /**
     * 获取人员的人脸个数
     *
     * @return 人脸数量
     */
    public int getFaceCountByPersonId(int personId) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.getFaceCountByPersonId(personId);
        return (int) ret;
    }

    /**
     * 获取识别准确度
     *
     * @return 返回准确度数值
     */

    public int getRecognitionConfidence() {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        // Integer confidence from the engine; getRecoConfidenceF reads the float form.
        ret = mFaceAnalyze.getRecognitionConfidence();
        return (int) ret;
    }

    /**
     * 获取识别准确度
     *
     * @return 返回准确度数值
     */
    public float getRecoConfidenceF() {
        if (!checkInit()) {
            // Returns -1 as a float when not initialised.
            return -1;
        }
        return mFaceAnalyze.getRecoConfidenceF();
    }

    /**
     * 设置识别准确度
     *
     * @param recon
     */
    public void setRecognitionConfidence(int recon) {
        if (!checkInit()) {
            return;
        }
        mFaceAnalyze.setRecognitionConfidence(recon);
    }

    /**
     * 是否开启高级阈值
     *
     * @param enable
     */
    public void setConfidenceParams(int enable) {
        if (!checkInit()) {
            return;
        }
        mFaceAnalyze.setConfidenceParams(enable);
    }

    public List<Integer> getEnrolledPersonIds() {
        if (!checkInit()) {
            return null;
        }

        long ret;
        List<Integer> list = new ArrayList<>();
        // The engine adds enrolled ids to the list; a nonzero code gives null.
        ret = mFaceAnalyze.nativeGetEnrolledPersonIds(list);
        if (ret != 0) {
            return null;
        }
        return list;
    }

    /**
     * 人脸识别器资源释放
     *
     * @return
     */
    public synchronized void onRelease() {
        // synchronized, so two release calls cannot overlap; nothing happens when the analyzer is
        // not initialised.
        if (!checkInit()) {
            return;
        }
        mFaceAnalyze.release();
    }

    /**
     * 获取人脸识别器版本号
     *
     * @return
     */
    public static String getVersion() {
        // Static, so it needs no instance or initialisation.
        return FaceAnalyze.nativeSDKVersion();
    }

    /**
     * 设置人脸角度
     *
     * @param orient
     */
    public void setOrientation(int orient) {
        // Not validated; read on the next frame-based call.
        this.orientation = orient;
    }

    public void setResizeScale(int resizeScale) {
        this.resizeScale = resizeScale;
    }

    /**
     * 获取当前人脸的质量
     *
     * @param faceCount
     * @return 质量指数
     */
    public int getFaceQuality(int faceCount) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.getFaceQuality(faceCount);
        return (int) ret;
    }


    /**
     * 根据原始图片返回人脸质量
     */
    public int getFaceQuality(byte[] imageDate, int width, int height, float[] landmark) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret = mFaceAnalyze.getFaceQualityNss(imageDate, width, height, landmark, orientation);
        return (int) ret;
    }


    /**
     * 获取当前人脸是否戴安全帽
     *
     * @param faceCount
     * @return 0 未佩戴，1 佩戴
     */
    public int getHelmet(int faceCount) {
        if (!checkInit()) {
            return -1;
        }
        long ret;
        ret =
                FaceAnalyze.rsRunHelmetDetect(faceCount);
        return (int) ret;
    }

    /**
     * 获取当前人脸是否戴口罩
     *
     * @param faceCount
     * @return 0 未佩戴，1 佩戴
     */
    public int getOcclusion(int faceCount) {
        if (!checkInit()) {
            return -1;
        }
        // Static engine call keyed by face index; the identification methods use a result of 1 to
        // switch glass handling off.
        long ret = FaceAnalyze.rsRunOcclusionDetect(faceCount);
        return (int) ret;
    }

    /**
     * 获取人脸动作
     *
     * @param faceCount
     * @return 人脸动作数组
     */
    public int[] getFacialActions(int faceCount) {
        if (!checkInit()) {
            return null;
        }
        long ret;
        // Six-slot buffer. Only code -1 gives null; any other code returns the buffer as the
        // engine left it.
        int[] facialAction = new int[6];
        ret = mFaceAnalyze.getFacialActions(faceCount, facialAction);
        if (ret == -1) {
            return null;
        } else {
            return facialAction;
        }
    }

    /**
     * 对当前视频输出的人脸进行截图
     *
     * @param iImgData     视频数据
     * @param iWidth       视频宽度
     * @param iHeight      视频高度
     * @param ptLandmark   人脸角点
     * @param filepath     保存路径
     */
    public void cropFace(byte[] iImgData, int iWidth, int iHeight, float[] ptLandmark, String filepath) {

        if (!checkInit()) {
            return;
        }
        // Mode 0 is CROP_MODE_GRAY; the init check here is repeated in the overload it calls.
        cropFace(iImgData, iWidth, iHeight, ptLandmark, filepath, 0);
    }

    /**
     * 对当前视频输出的人脸进行截图
     *
     * @param iImgData     视频数据
     * @param iWidth       视频宽度
     * @param iHeight      视频高度
     * @param ptLandmark   人脸角点
     * @param filepath     保存路径
     * @param iCropMode    0 灰度图 1 色彩图
     */
    public void cropFace(byte[] iImgData, int iWidth, int iHeight, float[] ptLandmark, String filepath, int iCropMode) {
        if (!checkInit()) {
            return;
        }
        // Uses the stored orientation; the file path is passed on as given.
        mFaceAnalyze.nativeCropFace(iImgData, iWidth, iHeight, orientation, ptLandmark, filepath, iCropMode);
    }

    /**
     * 摘要: 人脸活体检测，默认阈值0.9
     *
     * @param faceCount
     * @return 检测结果数组
     */
    public int[] livenessDetect(int faceCount) {
        // Default threshold of 0.9, through the float overload.
        return livenessDetect(faceCount, 0.9f);
    }

    /**
     * 传递原始图片数据的活体检测
     *
     * @param IMAGE_DATA
     * @param iWidth
     * @param iHeight
     * @param landmark
     * @return 检测失败时value[0]为-1
     */
    public int[] livenessDetect(byte[] IMAGE_DATA, int iWidth, int iHeight, float[] landmark) {
        if (!checkInit()) {
            return null;
        }
        // Four-slot result. On a nonzero code the array is still returned, with value[0] set to
        // -1, so callers check that slot rather than test for null.
        int[] value = new int[4];
        long ret = mFaceAnalyze.nativeLivenessDetectNss(IMAGE_DATA, iWidth, iHeight, landmark, value, orientation);
        if (ret == 0) {
            return value;
        } else {
            value[0] = -1;
            return value;
        }
    }

    /**
     * 摘要: 按置信等级进行人脸活体检测
     *
     * @param faceCount
     * @param confidenceLevel
     * @return 检测结果数组
     */
    public int[] livenessDetectByConfidenceLevel(int faceCount, int confidenceLevel) {
        if (!checkInit()) {
            return null;
        }
        int[] value = new int[4];
        // The engine's return code is not read; the array comes back as filled, or all zeros if
        // the engine left it untouched.
        mFaceAnalyze.nativeLivenessDetect(faceCount, value, confidenceLevel);
        return value;
    }

    // RGB与红外活体阈值设置
    public int setRGBLivenessConfidence(float confidence) {
        // No checkInit here; the analyzer is called directly.
        long ret = mFaceAnalyze.setRGBLivenessConfidence(confidence);
        return (int) ret;
    }

    public int setIRLivenessConfidence(float confidence) {
        long ret = mFaceAnalyze.setIRLivenessConfidence(confidence);
        return (int) ret;
    }

    public int[] livenessDetect(int faceCount, float threshold) {
        if (!checkInit()) {
            return null;
        }
        int[] value = new int[4];
        // The return code is not read; the four-slot array is returned as the engine left it.
        mFaceAnalyze.nativeLivenessDetect(faceCount, value, threshold);
        return value;
    }

    /**
     * 单通道红外活体
     *
     * @param faceCount
     * @return 检测结果数组
     */
    public int[] livenessDetectInfrared(int faceCount) {
        if (!checkInit()) {
            return null;
        }
        int[] value = new int[4];
        // Fixed threshold of 0.7 for the infrared check.
        mFaceAnalyze.nativeLivenessDetectInfrared(faceCount, value, 0.7f);
        return value;
    }


    /**
     * 单帧活体检测
     */
    public int livenessDetectFrame(byte[] iImgData, int iWidth, int iHeight, float[] landmark) {
        if (!checkInit()) {
            // Returns 0 rather than -1 when not initialised.
            return 0;
        }
        long ret = mFaceAnalyze.livenessDetectFrame(iImgData, iWidth, iHeight, this.orientation, landmark);
        return (int) ret;
    }

    /**
     * 重置faceCount活体
     *
     * @param faceCount
     */
    public void resetLivenessDetect(int faceCount) {
        if (!checkInit()) {
            return;
        }
        mFaceAnalyze.nativeResetLivenessDetect(faceCount);
    }

    /**
     * 获取人脸年龄性别
     *
     * @param faceCount
     * @param listYMFaces
     * @return
     */
    public int getFaceAttribute(int faceCount, List<YMFace> listYMFaces) {
        if (!checkInit()) {
            return -1;
        }
        // 14-float buffer, of which only slots 0, 1, 2, 4, 6, 8, 10 and 12 are read.
        float[] attr = new float[14];
        if (mFaceAnalyze.getFaceAttr(faceCount, attr) == 0) {
            // faceCount is also an index into the caller's list, which must hold at least
            // faceCount + 1 entries or get throws. The flags are true only when a slot is exactly
            // 1.0, so attr[4] = 0.5 gives no glasses.
            listYMFaces.get(faceCount).setGender((int) attr[0]);
            listYMFaces.get(faceCount).setGenderConfidence((int) attr[1]);
            listYMFaces.get(faceCount).setAge((int) attr[2]);
            listYMFaces.get(faceCount).setHasGlass(attr[4] == 1);
            listYMFaces.get(faceCount).setMouthOpen(attr[6] == 1);
            listYMFaces.get(faceCount).setBeautyScore((int) attr[8]);
            listYMFaces.get(faceCount).setEyeClose(attr[10] == 1);
            listYMFaces.get(faceCount).setSmile(attr[12] == 1);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * 人脸检测（传入ByteBuffer数据）
     *
     * @param iImgData  为传入的ByteBuffer数据
     * @param iWidth    为图像宽度
     * @param iHeight   为图像高度
     * @param mode      为当前设置的人脸识别模式
     * @return 为人脸对象列表
     */
    public List<YMFace> trackByteBuffer(ByteBuffer iImgData, int iWidth, int iHeight, int mode) {
        if (!checkInit()) {
            return null;
        }
        long ret;
        List<YMFace> listYMFaces = new ArrayList<>();
        // Uses the stored orientation but not the resize width, and passes mode through. On
        // failure the list is cleared and null returned, as in faceDetect.
        ret = mFaceAnalyze.nativeTrackByteBuffer(iImgData, iWidth, iHeight, this.orientation,
                listYMFaces, mode);
        if (ret != 0) {
            listYMFaces.clear();
            return null;
        }
        return listYMFaces;
    }

    public boolean ObIsLiveness(ByteBuffer buffer, int srcWidth, int srcHeight, int mode) {
        if (!checkInit()) {
            return false;
        }
        long ret;
        ret = mFaceAnalyze.nativeLivenessDetectOb2(buffer, srcWidth, srcHeight, mode);
        // True only for a code of exactly 1; zero and error codes both give false.
        return ret == 1;
    }

    public boolean ObIsLiveness(ByteBuffer buffer, int srcWidth, int srcHeight, int mode, float[] landmark) {
        if (!checkInit()) {
            return false;
        }
        long ret;
        // Same as the four-argument overload, with a landmark array also passed to the engine.
        ret = mFaceAnalyze.nativeLivenessDetectOb2Rect(buffer, srcWidth, srcHeight, mode, landmark);
        return ret == 1;
    }

    public void nativeSaveImage(String path, byte[] iImgData, int iWidth, int iHeight) {
        if (!checkInit()) {
            return;
        }
        mFaceAnalyze.nativeSaveImage(path, iImgData, iWidth, iHeight);
    }

    /**
     * Length of every feature buffer allocated here, and the default size for
     * compareFaceFeatureMix.
     */
    public final static int FEATURE_COUNT = 512;

    public float[] getFaceFeature(int faceCount) {

        if (!checkInit()) {
            return null;
        }
        // 512 人脸特征数组长度
        float[] feature = new float[FEATURE_COUNT];
        // The engine fills the 512-float buffer for this face index; a nonzero code gives null.
        long ret = mFaceAnalyze.getFaceFeature(faceCount, feature);
        if (ret != 0) {
            return null;
        }
        return feature;
    }

    /**
     * 指定范围，提取人脸特征数据.
     *
     * @param iImgData 图片数据
     * @param nWidth   图片宽度
     * @param nHeight  图片高度
     * @param rect     人脸范围
     * @return 人脸特征数据
     */
    public float[] getFaceFeatureByRect(byte[] iImgData, int nWidth, int nHeight, float[] rect) {
        if (!checkInit()) {
            return null;
        }
        // 512 人脸特征数组长度
        float[] feature = new float[FEATURE_COUNT];
        // Same as getFaceFeature, but the face region comes from the caller's rect instead of a
        // face index.
        long ret = mFaceAnalyze.getFaceFeatureByRect(iImgData, nWidth, nHeight, rect, feature);
        if (ret != 0) {
            return null;
        }
        return feature;
    }

    /**
     * 提取第faceCount个人脸的特征数据.
     *
     * @param faceCount
     * @return 第faceCount个人脸的特征数据
     */
    public float[] getFaceFeatureCard(int faceCount) {

        if (!checkInit()) {
            return null;
        }
        // 512 人脸特征数组长度
        float[] feature = new float[FEATURE_COUNT];
        // Same buffer and null-on-error pattern, through the engine's Card extraction.
        long ret = mFaceAnalyze.getFaceFeatureCard(faceCount, feature);
        if (ret != 0) {
            return null;
        }
        return feature;
    }

    /**
     * 人脸特征比对.
     *
     * @param feature1
     * @param feature2
     * @return 特征值比对
     */
    public int compareFaceFeature(float[] feature1, float[] feature2) {
        if (!checkInit()) {
            return -1;
        }
        // The engine's score narrowed to int; -1 when not initialised.
        return (int) mFaceAnalyze.compareFaceFeature(feature1, feature2);
    }

    /**
     * 特征值匹配比对
     * @param feature1
     * @param feature2
     * @return  相似度，检测器未启动时返回-1
     */
    public float compareFaceFeatureMix(float[] feature1, float[] feature2) {
        if (!checkInit()) {
            return -1f;
        }
        // Passes FEATURE_COUNT as the vector length; the three-argument overload lets callers give
        // another length.
        return mFaceAnalyze.compareFaceFeatureMix(feature1, feature2, FEATURE_COUNT);
    }

    public float compareFaceFeatureMix(float[] feature1, float[] feature2, int size) {
        if (!checkInit()) {
            return -1f;
        }
        return mFaceAnalyze.compareFaceFeatureMix(feature1, feature2, size);
    }

    public float compareFaceFeatureCard(float[] feature1, float[] feature2) {
        if (!checkInit()) {
            return -1f;
        }
        // Compares through the engine's Idcard call; -1f when not initialised.
        return mFaceAnalyze.compareFaceFeatureIdcard(feature1, feature2);
    }

    public int[] getBgraFromYuv(byte[] yuv, int width, int height) {
        // Four ints per pixel and no init check; a 640×480 frame, for example, allocates 1,228,800
        // ints.
        int[] bgra = new int[width * height * 4];
        FaceAnalyze.nativeGetBGRAFromYuv(yuv, width, height, bgra);
        return bgra;
    }

    public boolean isNeedUpdateFaceFeature() {
        if (!checkInit()) {
            return false;
        }
        // True only when the engine's version check returns 0; updateFaceFeature is the matching
        // call.
        return mFaceAnalyze.nativeIsFeatureVersionMatch() == 0;
    }

    public int updateFaceFeature() {
        if (!checkInit()) {
            return -1;
        }
        return (int) mFaceAnalyze.updateFaceFeatures();
    }

    public char[] convertFeatureToHalf(float[] feature) {
        if (!checkInit()) {
            return null;
        }
        // One 16-bit char per float, same length as the input; a null feature throws here, before
        // the native call, and a nonzero code gives null.
        char[] dst = new char[feature.length];
        long ret = mFaceAnalyze.nativeFloat2Half(feature, dst, feature.length);
        if (ret == 0) {
            return dst;
        }
        return null;
    }

    public float[] convertFeatureToFloat(char[] feature) {
        if (!checkInit()) {
            return null;
        }
        float[] dst = new float[feature.length];
        // Reverse of convertFeatureToHalf: one float per char, with null on a nonzero code.
        long ret = mFaceAnalyze.nativeHalf2Float(feature, dst, feature.length);
        if (ret == 0) {
            return dst;
        }
        return null;
    }

    /**
     * 注册人员与faceIndex对应的人脸比对。
     *
     * @param personId 注册的人员id
     * @param faceIndex 人脸arr位置
     * @return 对应的人脸比对值，检测器未启动时返回-1
     */

    public float identifyPersonByPersonId(int personId, int faceIndex) {
        if (!checkInit()) {
            return -1f;
        }
        // 戴口罩时忽略眼镜；否则使用设置的眼镜模式，未设置时为自动适应
        int occlusion = getOcclusion(faceIndex);
        if (occlusion == 1) {
            FaceAnalyze.rsDeepFaceSetIgnoreGlass(0);
        } else {
            setDeepFaceGlassFlag(deepFaceGlassFlag >= 0 ? deepFaceGlassFlag : 1);
        }
        return mFaceAnalyze.identifyPersonByPersonId(personId, faceIndex);
    }

    /**
     * 0	忽视眼镜。不区分是否戴眼镜
     * 1	自动适应型，算法自动判断是否戴眼镜。
     * 2	戴眼镜模式
     * 3	不戴眼镜模式
     * @param flag
     */
    public void setDeepFaceGlassFlag(int flag) {
        if (!checkInit()) {
            return;
        }
        // Stored before the native call so the identification methods can apply it again later; no
        // range check is made on the value.
        deepFaceGlassFlag = flag;
        FaceAnalyze.rsDeepFaceSetIgnoreGlass(flag);
    }
}
