/*
 * Base for face controllers that take image files. Each File entry point decodes the file through
 * getImageFileToBitmap and passes the Bitmap to the matching Bitmap method, which a subclass
 * implements from FaceControllerInterface. Decoding is refused unless canOperate() holds. Failures
 * come back in one of three forms: the decode code for int methods, a FaceOperateResult with a
 * null object, or a null feature array. Shared helpers turn bitmaps against the configured detect
 * orientation, save debug copies and gate logging.
 */
package com.quavovik.controller.faceOperate.abs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.quavovik.QuavovikFaceConfig;
import com.quavovik.controller.FaceControllerCode;
import com.quavovik.controller.FaceOperateResult;
import com.quavovik.utils.BitmapUtil;
import com.quavovik.utils.BitmapUtils;
import com.quavovik.utils.FileUtils;

import java.io.File;

public abstract class AbsFaceController implements FaceControllerInterface {
    /**
     * getClass() is resolved on the runtime object, so log lines carry the concrete subclass name
     * rather than this base class.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Checked by debugLog on every call; a subclass may set it false to silence debug output.
     */
    protected boolean IS_DEBUG_LOG = true;

    protected Context mContext;

    /**
     * Starts false and changes only through setInit; a subclass sets it once its own init work is
     * done.
     */
    protected boolean isInit = false;

    public AbsFaceController(Context context) {
        this.mContext = context;
    }

    public abstract void init();

    public abstract void destory();

    /**
     * Consulted by getImageFileToBitmap before the file is touched, so every File entry point
     * fails with -10001 when this returns false.
     */
    protected abstract boolean canOperate();

    /**
     * Returns the face id from registerFaceByBitmap, or the nonzero decode code when the file
     * could not become a Bitmap; checkRepeat is forwarded unchanged.
     */
    @Override
    public int registerFaceByImage(File imageFile, boolean checkRepeat) {
        FaceOperateResult fileToBitmap = getImageFileToBitmap(imageFile);
        // getObject() holds the Bitmap on success and is null on every failure path of
        // getImageFileToBitmap, so this null check alone selects the branch.
        Bitmap bitmap = (Bitmap) fileToBitmap.getObject();
        if (bitmap != null) {
            return registerFaceByBitmap(bitmap, checkRepeat);
        } else {
            int code = fileToBitmap.getOperateResultCode();
            debugLog("注册Bitmap人脸 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return code;
        }
    }

    /**
     * Same decode-then-delegate flow as registerFaceByImage, returning the identified face id or
     * the decode code.
     */
    @Override
    public int identifyFaceByImage(File imageFile) {
        FaceOperateResult fileToBitmap = getImageFileToBitmap(imageFile);
        Bitmap bitmap = (Bitmap) fileToBitmap.getObject();
        if (bitmap != null) {
            return identifyFaceByBitmap(bitmap);
        } else {
            int code = fileToBitmap.getOperateResultCode();
            debugLog("识别Bitmap人脸 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return code;
        }
    }

    /**
     * Unlike the int methods, a decode failure is wrapped in a new FaceOperateResult with a null
     * object, so callers still read the code from it.
     */
    @Override
    public FaceOperateResult detectPersonByImage(File imageFile, boolean detectMask) {
        FaceOperateResult fileToBitmap = getImageFileToBitmap(imageFile);
        Bitmap bitmap = (Bitmap) fileToBitmap.getObject();
        if (bitmap != null) {
            return detectPersonByBitmap(bitmap, detectMask);
        } else {
            int code = fileToBitmap.getOperateResultCode();
            debugLog("检测Bitmap图片中是否包含人脸信息 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return new FaceOperateResult(null, code);
        }
    }

    /**
     * A feature array has no slot for a code, so on decode failure the code is only logged and
     * null is returned; the two methods below follow the same rule.
     */
    @Override
    public float[] getFacePhotoFeatureByImage(File imageFile) {
        FaceOperateResult fileToBitmap = getImageFileToBitmap(imageFile);
        Bitmap bitmap = (Bitmap) fileToBitmap.getObject();
        if (bitmap != null) {
            return getFacePhotoFeatureByBitmap(bitmap);
        } else {
            int code = fileToBitmap.getOperateResultCode();
            debugLog("提取人脸图片File中的【非遮挡】特征值 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return null;
        }
    }

    @Override
    public float[] getFacePhotoOcclusionFeatureByImage(File imageFile) {
        FaceOperateResult fileToBitmap = getImageFileToBitmap(imageFile);
        Bitmap bitmap = (Bitmap) fileToBitmap.getObject();
        if (bitmap != null) {
            return getFacePhotoOcclusionFeatureByBitmap(bitmap);
        } else {
            int code = fileToBitmap.getOperateResultCode();
            debugLog("提取人脸图片File中的【遮挡】特征值 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return null;
        }
    }

    @Override
    public float[] getIdCardFacePhotoFeatureByImage(File imageFile) {
        FaceOperateResult fileToBitmap = getImageFileToBitmap(imageFile);
        Bitmap bitmap = (Bitmap) fileToBitmap.getObject();
        if (bitmap != null) {
            return getIdCardFacePhotoFeatureByBitmap(bitmap);
        } else {
            int code = fileToBitmap.getOperateResultCode();
            debugLog("提取身份证数据中的人脸图片File中的【人证比对专用】特征值 失败  code:  " + code + " msg: " + FaceControllerCode.getCodeMsg(code));
            return null;
        }
    }

    /**
     * Checks run in order: canOperate(), then file existence, then decoding through
     * BitmapUtils.getCacheBitmap, and the first failing check sets the code. For example, a
     * missing file on an initialized controller yields -1001, a file that decodes to null yields
     * -1003, and success yields code 0 with the Bitmap. imageFile must not be null, because
     * exists() is called on it.
     */
    protected FaceOperateResult getImageFileToBitmap(File imageFile) {
        if (canOperate()) {
            if (imageFile.exists()) {
                Bitmap bitmap = BitmapUtils.getCacheBitmap(imageFile.getPath());
                if (bitmap != null) {
                    return new FaceOperateResult(bitmap, 0);
                } else {
                    return new FaceOperateResult(null, -1003);
                }
            } else {
                return new FaceOperateResult(null, -1001);
            }
        } else {
            return new FaceOperateResult(null, -10001);
        }
    }

    /**
     * Builds a new Bitmap through a Matrix rotated by angle degrees, with filtering on; the source
     * bitmap is returned to no one and is not recycled here.
     */
    protected Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap rotatingFaceBitmap(Bitmap materialBitmap) {
        // Turns the bitmap by 360 minus the configured orientation to undo it; for example,
        // orientation 90 gets a 270 degree turn. At 0, or at any value other than 90, 180 or 270,
        // the input bitmap is returned unchanged.
        switch (QuavovikFaceConfig.getDetectOration()) {
            case 0:
                break;
            case 90:
                materialBitmap = rotaingImageView(270, materialBitmap);
                debugLog("detect: 完成人脸数据图片的270度旋转---------- : " + QuavovikFaceConfig.getDetectOration());
                break;
            case 180:
                materialBitmap = rotaingImageView(180, materialBitmap);
                debugLog("detect: 完成人脸数据图片的180度旋转---------- : " + QuavovikFaceConfig.getDetectOration());
                break;
            case 270:
                materialBitmap = rotaingImageView(90, materialBitmap);
                debugLog("detect: 完成人脸数据图片的90度旋转---------- : " + QuavovikFaceConfig.getDetectOration());
                break;
        }
        return materialBitmap;
    }

    /**
     * Writes a JPEG copy under a rotation folder on external storage, named from the current time
     * and the bitmap's hash code. Parent directories are created first, and a null bitmap writes
     * nothing.
     */
    public void saveTestBitmap(Bitmap materialBitmap) {
        if (materialBitmap != null) {
            String imageName = System.currentTimeMillis() + "&" + materialBitmap.hashCode() + ".jpg";
            File rotationDirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/acmeapp/rotation/", imageName);
            FileUtils.checkFileAndMakeDirs(rotationDirFile);
            BitmapUtil.saveBitmap(materialBitmap, rotationDirFile);
        }
    }

    /**
     * DEBUG日志打印
     */
    protected void debugLog(String msg) {
        if (IS_DEBUG_LOG) {
            Logger.t(TAG).i(msg);
        }
    }

    public boolean isInit() {
        return isInit;
    }

    protected void setInit(boolean init) {
        isInit = init;
    }
}
