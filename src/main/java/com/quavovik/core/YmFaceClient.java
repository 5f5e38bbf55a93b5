/*
 * Singleton that activates the face SDK licence and reports the outcome. initYmFace opens the
 * settings store and creates and initialises an RSLicense. On a zero result it logs, records
 * version info, sets the inherited init flag and tells each registered listener true; any other
 * result clears the flag and tells them false. releaseYmFace releases the licence and notifies
 * false, getRsLicense hands the licence to modules, and the rest give version labels, the app
 * database path and a local broadcast.
 */
package com.quavovik.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.core.abs.BaseYmFaceClient;
import com.quavovik.face.YmFaceModuleHelper;

import quavovik.api.core.RSLicense;
import quavovik.api.core.RSUtil;

public class YmFaceClient extends BaseYmFaceClient {

    private static final float FACE_DISTANCE_TYPE = 120.0F;

    private static YmFaceClient sInstance;

    private RSLicense rsLicense;

    private YmFaceClient() {
    }

    /**
     * Created lazily; the second null check inside the lock stops two threads that both saw null
     * from each building an instance.
     */
    public static YmFaceClient getInstance() {
        if (sInstance == null) {
            synchronized (YmFaceClient.class) {
                if (sInstance == null) {
                    sInstance = new YmFaceClient();
                }
            }
        }
        return sInstance;
    }

    @Override
    public long initYmFace(Context context, String quavovikFaceSdkKey, String quavovikFaceGroupId,BeforeFaceInitedSucessCallback beforeFaceInitedSucessCallback) {
        mContext = context;
        // The settings store must be opened here, before anything uses FaceSharePreferences.get(),
        // whose helpers dereference preferences that only init opens.
        FaceSharePreferences.init(context);
        long trackResultCode = initRsLicense(context, quavovikFaceSdkKey, quavovikFaceGroupId);
        // Zero is the only success value; the same code is cast to int to look up its reason text.
        if (trackResultCode == 0L) {
            Log.e(TAG, "初始化" + getSDKAuthInfoTag() + "阅面人脸SDK 授权模块 成功: " + trackResultCode +
                    "  结果码含义： " + getInitResultReason((int) trackResultCode));
            Log.e(TAG, "本次初始化 阅面人脸SDK信息：  " + this.getSdkVersion() + "\n 人脸SDK版本为：  " + QuavovikFaceConfig.getFaceSdkVersionType().name());
            checkFormalSdkVersionIsupdate(beforeFaceInitedSucessCallback);
            saveInitFaceSdkVersionInfo();
            // The flag is set before the listeners run, so a listener that checks the init state
            // already sees true.
            isInitYmTrack.set(true);
            for (FaceInitedListener initedListener : mFaceInitedListeners.values()) {
                initedListener.onFaceInited(true);
            }
        } else {
            isInitYmTrack.set(false);
            for (FaceInitedListener initedListener : mFaceInitedListeners.values()) {
                initedListener.onFaceInited(false);
            }
            Log.e(TAG, "初始化" + getSDKAuthInfoTag() + "阅面人脸SDK 授权模块 失败: " + trackResultCode +
                    "  结果码含义： " + getInitResultReason((int) trackResultCode));
            Log.e(TAG, "本次初始化 阅面人脸SDK信息：  " + this.getSdkVersion() + "\n 人脸SDK版本为：  " + QuavovikFaceConfig.getFaceSdkVersionType().name());
        }
        return trackResultCode;
    }


    @Override
    public void releaseYmFace() {
        // Does nothing if no licence was ever created; the released object is kept, so
        // getRsLicense later returns that same instance.
        if (null != rsLicense) {
            rsLicense.unInit();
            isInitYmTrack.set(false);
            for (FaceInitedListener initedListener : mFaceInitedListeners.values()) {
                initedListener.onFaceInited(false);
            }
        }
    }


    public YmFaceModuleHelper createYmFaceModuleHelper() {
        return new YmFaceModuleHelper(mContext);
    }

    /**
     * 初始化rsLicense，返回其handle
     */
    private long initRsLicense(Context context, String quavovikFaceSdkKey, String quavovikFaceGroupId) {
        //授权
        if (!QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
            // 使用正式授权SDK
            Log.e(TAG, "initYmFace: 开始执行 阅面人脸【正式授权】SDK 授权模块 初始化流程，传入的appId： " + quavovikFaceSdkKey);
            rsLicense = RSLicense.getInstance(context, quavovikFaceSdkKey, quavovikFaceGroupId);
        } else {
            // 使用测试授权SDK
            Log.e(TAG, "initYmFace: 开始执行 阅面人脸【测试授权】SDK 授权模块 初始化流程，无需传入appId和appSecret");
            rsLicense = RSLicense.getInstance(context, "", "");
        }
        // The handle is read only after init, and initYmFace takes a value of 0 as success.
        rsLicense.init();
        return rsLicense.handle;
    }

    public RSLicense getRsLicense() {
        // Until activation has run (the chip check may refuse it) the modules get a licence that
        // was never initialised, so they stay uninitialised instead of failing on null.
        if (rsLicense == null) {
            rsLicense = RSLicense.getInstance(mContext, "", "");
        }
        return rsLicense;
    }


    @Override
    public void sendOperateUserFaceBroadcast() {
        // Before initYmFace stores a context this does nothing; the broadcast stays inside the app
        // process.
        if (null != mContext) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.brirolor.quavovik.face.operate.user.face"));
        }
    }

    /**
     * Returns an empty string for a null context, and null after logging when the package lookup
     * fails.
     */
    private String getAppDataRootPath(Context context) {
        if (null == context) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String systemRootPath = packageInfo.applicationInfo.dataDir;
            return systemRootPath;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "无法找到App系统根目录：" + e.getMessage());
        }
        return null;
    }

    /**
     * Appends the fixed databases subfolder to the app data directory, so a data dir D gives
     * D/databases/.
     */
    public String getAppDataDatabasesPath(Context context) {
        return getAppDataRootPath(context) + "/databases/";
    }

    @Override
    public String getSdkAuthVersion() {
        // The label follows the same test-or-formal switch that initRsLicense uses to pick its
        // credentials.
        if (QuavovikFaceConfig.isUseTestAuthorizationSdk()) {
            return "V3.0 已授权-临时-2020408_20200508";
        } else {
            return "V3.0  已授权-正式";
        }
    }

    @Override
    public String getSdkVersion() {
        return RSUtil.getSdkVersion().trim();
    }

    /**
     * Always returns the constant FACE_DISTANCE_TYPE, 120.0.
     */
    public float getTrackDistanceType() {
        return FACE_DISTANCE_TYPE;
    }
}
