/*
 * Keeps one process-wide instance that initializes the face recognition SDK and remembers the
 * outcome for later queries. init picks a path by authorization build and chip: test-authorized
 * builds initialize directly, while formally authorized builds initialize only on the chip
 * matching their check type (CPU id on RK3399, Build serial on A33 or A64), and otherwise record
 * -888. The callback passed to initYmFace can wipe the SDK's faces and the FaceData table when the
 * SDK version changes. mIsInitedSDK and initErrorResult hold the last outcome, and destorySdk
 * releases the SDK and clears the flag so init can run again. The permission helpers read
 * preferences unless the test-authorized SDK is in use.
 */
package com.tc.sipintercom.utils.face;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.controller.QuavovikFaceControllerFactory;
import com.quavovik.controller.faceOperate.abs.AbsFaceController;
import com.quavovik.core.YmFaceClient;
import com.quavovik.core.abs.BaseYmFaceClient;
import com.tc.sipintercom.utils.PrintUtils;
import com.tc.sipintercom.App;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.utils.PropertyPreference;

/**
 * Description : 通过原生开发包人脸SDK适配的人脸模块 常驻
 */
public class FaceIdentifyPersistent {


    private static final String TAG = FaceIdentifyPersistent.class.getSimpleName();

    /**
     * Checked only for emptiness in init; if either this or the secret is empty, init records -101
     * without calling the SDK.
     */
    private static final String QUAVOVIK_APP_ID = "YOUR_QUAVOVIK_APP_ID";
    private static final String QUAVOVIK_APP_SECRET = "YOUR_QUAVOVIK_APP_SECRET";

    //本地记录的人脸SDK是否已初始化标记
    private boolean mIsInitedSDK = false;

    private String versionInfo;//识别sdk的版本信息
    /**
     * Stays "" until init has run, becomes "0" on success, and takes the "code|reason" form on
     * every failure, -888 included, since that form is assigned after the branch.
     */
    private String initErrorResult = "";//初始化人脸sdk时的失败原因信息
    /**
     * Assigned only inside the version-update callback, when a clear is needed.
     */
    private AbsFaceController faceController;
    private Context mContext;

    /**
     * Returns the holder's single instance; the package-private constructor keeps other packages
     * from making another.
     */
    public static FaceIdentifyPersistent get() {
        return FaceIdentifyPersistentHolder.holder;
    }

    FaceIdentifyPersistent() {}

    /**
     * Synchronized so two callers cannot start the SDK at once. mContext is stored even when
     * already initialized, so the callback uses the latest context. After a success later calls do
     * nothing more; a failure leaves the flag false, so the next call tries again.
     */
    public synchronized void init(Context mContext) {
        this.mContext = mContext;
        if (!mIsInitedSDK) {
            long initRet;
            // A null context gives -999 and the SDK is never called.
            if (mContext == null) {
                initRet = -999;
            } else {
                //读取人脸相关服务端信息偏好设置，初始化时未使用，固定使用AppId和AppSecret
                PropertyPreference.get().getString("cfg_service_face_sdk_ip_address");
                PropertyPreference.get().getString("cfg_service_face_sdk_app_id");
                PropertyPreference.get().getString("cfg_service_face_sdk_app_secret");
                PropertyPreference.get().getString("cfg_service_face_sdk_group_id");
                PropertyPreference.get().getFloat("cfg_service_face_sdk_threshold_value", 0.4f);

                if (TextUtils.isEmpty(QUAVOVIK_APP_ID) || TextUtils.isEmpty(QUAVOVIK_APP_SECRET)) {
                    initRet = -101;
                } else {

                    if(!QuavovikFaceConfig.isUseTestAuthorizationSdk()) {//正式授权SDK版本 按cpuId或Build.Serial()方式校验
                        QuavovikFaceConfig.FaceSdkAuthType authType = QuavovikFaceConfig.getFaceSdkAuthType();
                        Log.i(TAG, "init: 当前设备安装的程序版本使用的为【正式授权】人脸SDK，使用的唯一校验方式为： "+authType.name());
                        if(authType == QuavovikFaceConfig.FaceSdkAuthType.AUTH_TYPE_CPUID) {//cpuId校验方式的正式授权的人脸SDK
                            // With CPU-id checking on a chip other than RK3399, this branch
                            // records -888 instead of initializing.
                            if(SystemUtils.isRk3399()) {//要求运行设备为rk3399
                                Log.i(TAG, "-----init: 开始初始化【cpuId校验】方式的【正式授权】阅面人脸SDK");
                                initRet = YmFaceClient.getInstance().initYmFace(mContext, QUAVOVIK_APP_ID, QUAVOVIK_APP_SECRET,beforeFaceInitedSucessCallback);
                            } else {
                                initRet = -888;
                                initErrorResult = "人脸SDK版本与设备芯片不匹配，当前为cpuId校验的人脸SDK，请恢复出厂设置下载对应芯片型号的门口机程序";
                                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "无法执行人脸SDK初始化流程，当前设备安装的为【cpuId校验】方式的【正式授权】人脸SDK，运行设备的cpu芯片却为全志A33、A64芯片，不允许初始化人脸SDK，请恢复出厂设置下载对应芯片型号的门口机程序");
                            }
                        } else {//build.serial校验方式的正式授权的人脸SDK
                            // With Build-serial checking on a chip other than A33 or A64, this
                            // branch records -888 instead of initializing.
                            if(SystemUtils.isA33() || SystemUtils.isA64()) {//要求运行设备为a33、a64
                                Log.i(TAG, "-----init: 开始初始化【Build.Serial()码校验】方式的【正式授权】阅面人脸SDK");
                                initRet = YmFaceClient.getInstance().initYmFace(mContext, QUAVOVIK_APP_ID, QUAVOVIK_APP_SECRET,beforeFaceInitedSucessCallback);
                            } else {
                                initRet = -888;
                                initErrorResult = "人脸SDK版本与设备芯片不匹配，当前为Build.Serial()码校验的人脸SDK，请恢复出厂设置下载对应芯片型号的门口机程序";
                                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "无法执行人脸SDK初始化流程，当前设备安装的为【Build.Serial()码校验】方式的【正式授权】人脸SDK，运行设备的cpu芯片却为瑞芯微Rk3399芯片，不允许初始化人脸SDK，请恢复出厂设置下载对应芯片型号的门口机程序");
                            }
                        }
                    } else {//测试授权SDK版本
                        Log.i(TAG, "-----init: 开始初始化【测试授权】阅面人脸SDK");
                        initRet = YmFaceClient.getInstance().initYmFace(mContext,QUAVOVIK_APP_ID,QUAVOVIK_APP_SECRET,beforeFaceInitedSucessCallback);
                    }

                }
            }
            Log.e(TAG, "-----------【【【初始化阅面人脸SDK】】】 结果：  " + initRet);
            PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, TAG, "人脸识别SDK初始化结果： " + initRet
                    + " | 结果码含义：" +YmFaceClient.getInstance().getInitResultReason((int) initRet));

            // Only 0 counts as success; any other code leaves mIsInitedSDK false.
            if (initRet == 0) {
                initErrorResult = "0";
                mIsInitedSDK = true;
            } else {
                if (initRet == -101) {
                    Log.e(TAG, "init: 阅面人脸SDK无法执行初始化，本地SDK的AppId和AppScrect为null！");
                } else if (initRet == -999) {
                    Log.e(TAG, "init: 阅面人脸SDK无法执行初始化，上下文Context为null！");
                }
                // For example -101 becomes "-101|" followed by the SDK's reason text for that
                // code.
                initErrorResult = initRet + "|" + YmFaceClient.getInstance().getInitResultReason((int) initRet);
                mIsInitedSDK = false;
            }
        }
    }


    /**
     * 每次人脸识别SDK初始化成功前执行的 回调
     */
    private final BaseYmFaceClient.BeforeFaceInitedSucessCallback beforeFaceInitedSucessCallback = new BaseYmFaceClient.BeforeFaceInitedSucessCallback() {
        // Runs during initYmFace before success is reported. When needClear is true, a fresh
        // controller resets the SDK's faces. The FaceData table is emptied only if resetFaces
        // returns 0, so after a failed reset the database keeps its rows, and the controller is
        // destroyed either way.
        @Override
        public void onFaceSdkUpdateVersion(boolean needClear, String oldSdkVersionInfo, String newSdkVersionInfo) {
            Log.e(TAG, "onFaceSdkUpdateVersion: 初始化阅面人脸SDK即将成功，本次初始化成功后是否需要删除设备程序中的人脸相关数据： " + needClear
                    +"\n上一次初始化成功的人脸SDK 人脸SDK版本信息： " + oldSdkVersionInfo
                    +"\n本次初始化成功的人脸SDK版本信息： " + newSdkVersionInfo
                    );

            if(needClear) {//需要清除时 删除人脸SDK及程序中记录的所有人脸相关数据
                QuavovikFaceControllerFactory factory = new QuavovikFaceControllerFactory();
                faceController =factory.createFaceController(mContext);
                faceController.init();
                int deleteRet = faceController.resetFaces();
                String info = "onFaceSdkUpdateVersion: 初始化阅面人脸SDK即将成功,本次初始化成功后【需要】删除设备程序中的人脸相关数据执行结果： " + deleteRet;
                PrintUtils.get().print(PrintUtils.LogLevel.QUAVOVIK, "Quavovik", info);
                if(deleteRet == 0) {
                    //删除数据库中所有人脸数据
                    App.getInstance().getDaoSession().deleteAll(FaceData.class);
                }
                faceController.destory();
            }
        }
    };


    /**
     * 阅面人脸SDK释放
     */
    public synchronized void destorySdk() {
        // Clearing the flag as well lets the next init call start the SDK again.
        YmFaceClient.getInstance().releaseYmFace();
        mIsInitedSDK = false;
    }


    /**
     * sdk是否初始化
     */
    public boolean isInitedSDK() {
        // Asks the SDK client directly, not mIsInitedSDK, so this reflects the client's own state.
        return YmFaceClient.getInstance().isInit();
    }

    /**
     * 设置sdk的版本信息
     */
    public void setSdkVersionInfo(String versionInfo) {
        // Only set from outside, so getSdkVersionInfo returns null until this has been called.
        this.versionInfo = versionInfo;
    }

    public String getSdkVersionInfo() {
        return versionInfo;
    }


    /**
     * 返回初始化人脸sdk的失败原因
     */
    public String getInitErrorResult() {
        return initErrorResult;
    }


    /**
     * 设置初始化人脸SDK失败的原因
     */
    public void setInitErrorResult(String initErrorResult) {
        this.initErrorResult = initErrorResult;
    }

    /**
     * A test-authorized SDK always reports permission; otherwise the stored preference decides,
     * defaulting to false.
     */
    public boolean isGetFacePermission() {
        if(QuavovikFaceConfig.isUseTestAuthorizationSdk()) {//测试授权的人脸SDK 不受控 默认为拥有人脸功能
            return true;
        } else {
            return PropertyPreference.get().getBoolean("cfg_face_identify_is_get_permission", false);
        }
    }

    /**
     * True only for a formally authorized SDK with permission granted and the update preference
     * set, which defaults to true.
     */
    public boolean checkNeedUpdateFacePermissionHardwareInfo() {
        if(QuavovikFaceConfig.isUseTestAuthorizationSdk()) {//测试授权的人脸SDK 不受控制 永不上报人脸授权硬件信息
            return false;
        } else {
            if (isGetFacePermission()) {
                boolean needUpdate = PropertyPreference.get().getBoolean("cfg_face_identify_is_update_face_permission_hardware_info", true);
                Log.i(TAG, "checkNeedUpdateFacePermissionHardwareInfo: 当前设备拥有人脸功能授权并且当前使用的人脸SDK为正式授权版本，是否需要更新过人脸授权硬件信息到硬件云平台： " + needUpdate);
                return needUpdate;
            } else {
                return false;
            }
        }

    }


    // 使用Holder来维持单例
    private static final class FaceIdentifyPersistentHolder {
        /**
         * The holder class is initialized on the first get() call, and JVM class initialization
         * creates this instance exactly once even across threads.
         */
        private static FaceIdentifyPersistent holder = new FaceIdentifyPersistent();
    }
}
