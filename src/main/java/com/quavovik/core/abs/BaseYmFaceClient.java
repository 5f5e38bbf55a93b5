/*
 * Holds the shared face-SDK client state and services that concrete clients inherit: the return
 * codes and their text, the server-recognition configuration, the init flag, the SDK work state
 * and the init listeners. Subclasses implement the SDK-specific init, release, broadcast and
 * version methods. At init time they can call checkFormalSdkVersionIsupdate to tell the caller
 * whether stored faces must be re-registered, then saveInitFaceSdkVersionInfo to record the
 * version. initServiceYmFace stores the server configuration and starts the QuavovikInternet
 * client. isServiceYmFaceInit later re-checks that same stored configuration.
 */
package com.quavovik.core.abs;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.config.QuavovikVariable;
import com.quavovik.core.FaceSharePreferences;
import com.quavovik.serviceFace.http.api.QuavovikInternet;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;

/**
 * Function:  阅面人脸相关业务功能实现抽象接口，用于屏蔽不同实现
 */
public abstract class BaseYmFaceClient {
    // 主动发送的通知 - 通知外部在人脸注册流程前对设备人脸数据执行删除操作，此时SDK未被释放
    public static final String ACTION_OPERATE_USER_FACE = "com.brirolor.quavovik.face.operate.user.face";


    // 与人脸相关SDK的基础通讯内容
    public static final int RETRUN_OK = 0;
    /**
     * Each code declared here has a matching case in getInitResultReason. Within this class, only
     * initServiceYmFace returns any of them, and only RETRUN_OK, -102 or -103.
     */
    public static final int RETRUN_ERROR_CONTEXT_NULL = -100;
    public static final int RETRUN_ERROR_APPID_APPSECTRT_NULL = -101;
    public static final int RETRUN_SERVICE_FACE_INIT_ERROR_URL = -102;
    public static final int RETRUN_SERVICE_FACE_INIT_ERROR_EMPTY_URL = -103;
    public static final int RETRUN_ERROR = -1;
    public static final int RETRUN_EXPIRED_TIME_LESS_THAN = -2;
    public static final int RETRUN_PACKAGE_NAME_NOT_MATCH = -3;
    public static final int RETRUN_ACTIVATION_FAILURE_NET_ERROR = -4;
    public static final int RETRUN_ACTIVATION_FAILURE_READ_INFO_ERROR = -5;
    public static final int RETRUN_APP_ID_NOT_MATCH = -6;
    public static final int RETRUN_UNKNOWN_ABNORMAL = -11;
    public static final int RETRUN_HANDLE_INIT_ERROR = -12;
    public static final int RETRUN_SERVER_ERROR_1100 = -1100; //服务器异常1100
    public static final int RETRUN_SERVER_ERROR_1135 = -1135; //ssl安全连接访问错误, 常见于公司内网限
    public static final int RETRUN_SERVER_ERROR_1107 = -1107; //服务器异常1107
    public static final int RETRUN_NET_DNS_PARSE_ERROR = -1106; //DNS解析错误
    public static final int RETRUN_NET_TIMEOUT = -1128; //网络超时（网络不好或者没网）
    public static final int RETRUN_CHECK_FAILURE = -1002; //校验失败
    public static final int RETRUN_MATCH_FILE_FORMAT_NOT_CORRECT = -1001;//比对文件格式不正确
    public static final int RETRUN_ACTIVATION_SIZE_FULL = -2101;//激活数量已满
    public static final int RETRUN_KEY_NOT_MATCH = -2102;//密钥不匹配


    /**
     * The leading slash is needed because the storage root from Environment has no trailing
     * separator. The trailing slash lets callers append a file name directly.
     */
    protected static final String QUAVOVIK_CACHE_FACE_PATH = "/brirolor/quavovikCacheFace/";
    // 逻辑用到的人脸标准对应的识别成功的阈值
    public static final int FACE_RECOGNITION_THRESHOLD = 75;
    // 服务器用到的人脸标准对应的识别成功的阈值
    public static final float FACE_SERVICE_RECOGNITION_THRESHOLD = 0.4f;

    public static final int FACE_0 = 0;
    public static final int FACE_90 = 90;
    public static final int FACE_180 = 180;
    public static final int FACE_270 = 270;

    /**
     * Nothing in this class assigns it, so it stays null unless a subclass sets it.
     */
    protected Context mContext;

    /**
     * 初始化SDK成功监听接口
     */
    public interface FaceInitedListener {
        void onFaceInited(boolean isInited);
    }

    /**
     * 初始化SDK前的版本更新检查回调接口
     */
    public interface BeforeFaceInitedSucessCallback {
        void onFaceSdkUpdateVersion(boolean isUpdateVersion, String oldVersioninfo, String newVersioninfo);
    }

    /**
     * 日志标签
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 服务器版sdk的appId
     */
    protected String serviceAppId;

    /**
     * 服务器版sdk的appSecret
     */
    protected String serviceAppSecret;

    /**
     * 服务器版sdk的ipAddress
     */
    protected String serviceIpAddress;
    /**
     * 服务器版sdk的groupId
     */
    protected String groupId;

    /**
     * 人脸比对匹配算法的阈值
     */
    protected float serviceRecognizeThreshold = 0.4f;

    /**
     * 阅面人脸追踪组件对象是否完成初始化
     */
    protected AtomicBoolean isInitYmTrack = new AtomicBoolean(false);

    /**
     * Starts idle and changes only through setFaceSDKWorkState or direct writes by subclasses.
     */
    protected QuavovikVariable.FaceSDKWorkState faceSDKWorkState = QuavovikVariable.FaceSDKWorkState.WORK_STATE_IDLE;

    /**
     * Keyed by caller-chosen strings, so adding under an existing key replaces the earlier
     * listener. ConcurrentHashMap rejects null keys and values with a NullPointerException.
     */
    protected ConcurrentHashMap<String, FaceInitedListener> mFaceInitedListeners = new ConcurrentHashMap<>();


    /**
     * 执行阅面人脸引擎各参数的初始化
     *
     * @return 初始化成功失败
     */
    public abstract long initYmFace(Context context, String appId, String appSecret
            , BeforeFaceInitedSucessCallback beforeFaceInitedSucessCallback);


    /**
     * 释放阅面人脸SDK或者无感人脸SDK
     */
    public abstract void releaseYmFace();

    /**
     * 发送 下发/删除 人脸消息广播
     */
    public abstract void sendOperateUserFaceBroadcast();

    /**
     * 获取人脸SDK 授权类型
     */
    public abstract String getSdkAuthVersion();

    /**
     * 初始化服务器版人脸识别
     *
     * @param groupId              组id
     * @param serviceIpAddress     服务器地址
     * @param serviceRecognizeThreshold 比对阈值
     */
    public long initServiceYmFace(String appId, String appSecret, String groupId, String serviceIpAddress
            , float serviceRecognizeThreshold) {
        // All fields are assigned before any validation. A call that fails still replaces the
        // previous configuration, and isServiceYmFaceInit then judges the new values.
        serviceAppId = appId;
        serviceAppSecret = appSecret;
        this.groupId = groupId;
        this.serviceIpAddress = serviceIpAddress;
        this.serviceRecognizeThreshold = serviceRecognizeThreshold;
        // TextUtils.isEmpty is true for both null and "", so either returns -103 before the
        // address is parsed.
        if (TextUtils.isEmpty(serviceIpAddress)) {
            Log.e(TAG, "initServiceYmFace: 传入的服务器地址为空，不执行阅面Api客户端初始化");
            return RETRUN_SERVICE_FACE_INIT_ERROR_EMPTY_URL;
        }

        // HttpUrl.parse yields null for anything that is not a well-formed http or https URL. For
        // example, a host and port written without a scheme ends here with -102.
        HttpUrl httpUrl = HttpUrl.parse(this.serviceIpAddress);
        if (httpUrl == null) {
            Log.e(TAG, "initServiceYmFace: 传入的服务器地址不可用，不执行阅面Api客户端初始化");
            return RETRUN_SERVICE_FACE_INIT_ERROR_URL;
        }
        // Reached only after both checks pass. groupId is not checked here, so this method can
        // return RETRUN_OK while isServiceYmFaceInit still reports false for an empty groupId.
        QuavovikInternet.getInstance().init(serviceIpAddress);
        return RETRUN_OK;
    }

    /**
     * 查看sdk初始化是否成功
     *
     * @return 阅面人脸引擎初始化成功失败
     */
    public boolean isInit() {
        // Only reads the flag; the subclasses' init and release code is what sets it.
        return isInitYmTrack.get();
    }

    /**
     * 查看服务器版阅面人脸SDK初始化是否成功
     */
    public boolean isServiceYmFaceInit() {
        // This is a pure configuration check; it does not ask QuavovikInternet whether init ran.
        // It is true only when the address parses and appId, appSecret, address and groupId are
        // all non-empty.
        boolean hasServiceConfig = true;
        boolean hasValidIp = true;
        // Applies the same emptiness and HttpUrl parse rules as initServiceYmFace, so an address
        // that method rejected is also rejected here.
        if(TextUtils.isEmpty(getServiceIpAddress()) || HttpUrl.parse(serviceIpAddress) == null){
            hasValidIp = false;
        }
        Log.e(TAG, "checkHasServiceConfig: 传入的服务器地址是否有效：  "+hasValidIp);

        // The address is tested again alongside the other three values. Any single null or empty
        // value among appId, appSecret, address or groupId makes the result false.
        if(!hasValidIp || TextUtils.isEmpty(getServiceAppId()) || TextUtils.isEmpty(getServiceAppSecret())
                || TextUtils.isEmpty(getServiceIpAddress()) || TextUtils.isEmpty(getServiceGroupId())){
            hasServiceConfig = false;
        }

        return hasServiceConfig;
    }

    /**
     * Returns null until initServiceYmFace has stored a value.
     */
    public String getServiceAppId() {
        return serviceAppId;
    }

    public String getServiceAppSecret() {
        return serviceAppSecret;
    }

    public String getServiceGroupId() {
        return groupId;
    }

    public String getServiceIpAddress() {
        return serviceIpAddress;
    }

    /**
     * Returns the 0.4f default, equal to FACE_SERVICE_RECOGNITION_THRESHOLD, until
     * initServiceYmFace stores the caller's threshold.
     */
    public float getServiceRecognizeThreshold() {
        return serviceRecognizeThreshold;
    }

    public String getQuavovikServiceDetectCacheFacePath() {
        // The result always ends with a separator, e.g.
        // "/storage/emulated/0/brirolor/quavovikCacheFace/". The directory is not created here.
        String detectCacheDir = Environment.getExternalStorageDirectory().getPath() + QUAVOVIK_CACHE_FACE_PATH;
        return detectCacheDir;
    }

    /**
     * 获取人脸SDK的版本信息
     */
    public abstract String getSdkVersion();

    /**
     * The label carries spaces on both sides so it can be concatenated into log or version text
     * without extra padding.
     */
    protected String getSDKAuthInfoTag(){
        return QuavovikFaceConfig.isUseTestAuthorizationSdk() ? " 【测试授权】 " : " 【正式授权】 ";
    }

    /**
     *  获取人脸SDK的状态
     */
    public QuavovikVariable.FaceSDKWorkState getFaceSDKWorkState(){
        return faceSDKWorkState;
    }

    /**
     * 设置人脸SDK的状态
     */
    public void setFaceSDKWorkState(QuavovikVariable.FaceSDKWorkState faceSDKWorkState){
        this.faceSDKWorkState = faceSDKWorkState;
    }

    /**
     * 判断正式授权的SDK是否有更新
     */
    protected void checkFormalSdkVersionIsupdate(BeforeFaceInitedSucessCallback beforeFaceInitedSucessCallback) {
        // saveInitFaceSdkVersionInfo overwrites the value read here. If it ran first, this
        // comparison would see this run's own version and report no update.
        String lastFormalFaceSdkVersionInfo = FaceSharePreferences.get().getFaceSdkVersionInfo();
        // If the subclass returns null, equals below is false and the callback reports an update.
        String currentFaceSdkVersionInfo = getSdkVersion();

        Log.e(TAG, "checkFormalSdkVersionIsupdate: 设备上一次初始化人脸SDK时的人脸SDK版本信息： " + lastFormalFaceSdkVersionInfo
                + "\n本次初始化的人脸SDK版本信息： " + currentFaceSdkVersionInfo);
        // There are three outcomes. A stored value that is null or empty reports true. A stored
        // value equal to the current one reports false. Any other stored value reports true. A
        // null callback makes every branch a no-op apart from logging.
        if(!TextUtils.isEmpty(lastFormalFaceSdkVersionInfo)){
            if(lastFormalFaceSdkVersionInfo.equals(currentFaceSdkVersionInfo)){
                Log.e(TAG, "checkFormalSdkVersionIsupdate: 本次初始化人脸SDK的版本信息与上次一致，无需通知外部组件删除人脸数据");
                if(beforeFaceInitedSucessCallback != null)beforeFaceInitedSucessCallback.onFaceSdkUpdateVersion(false, lastFormalFaceSdkVersionInfo, currentFaceSdkVersionInfo);
            }else {
                Log.e(TAG, "checkFormalSdkVersionIsupdate: 上一次初始化人脸SDK的版本信息与本次初始化的版本信息不一致，因不同算法模型版本的SDK所注册的人脸无法通用，必须通知外部组件" +
                        "在执行人脸注册流程前先把设备的人脸数据删除，进行全部重新注册");
                if(beforeFaceInitedSucessCallback != null)beforeFaceInitedSucessCallback.onFaceSdkUpdateVersion(true, lastFormalFaceSdkVersionInfo, currentFaceSdkVersionInfo);
            }
        }else {
            Log.e(TAG, "checkFormalSdkVersionIsupdate: 上一次初始化人脸SDK的版本信息不存在，设备为首次安装，为确保兼容旧程序版本的升级必须通知外部组件" +
                    "在执行人脸注册流程前先把设备的人脸数据删除，进行全部重新注册");
            // The stored value, null or empty, is passed on unchanged as the old version, so the
            // callback must tolerate it.
            if(beforeFaceInitedSucessCallback != null)beforeFaceInitedSucessCallback.onFaceSdkUpdateVersion(true, lastFormalFaceSdkVersionInfo, currentFaceSdkVersionInfo);
        }
    }

    /**
     * 保存SDK相关
     *      1. 版本信息记录
     *      2. 授权类型记录
     */
    protected void saveInitFaceSdkVersionInfo(){
        // Enum values are persisted by name(), so renaming an enum constant changes what is
        // written and breaks matching against values saved earlier. This call records the version
        // that the next run's checkFormalSdkVersionIsupdate compares against.
        FaceSharePreferences.get().setFaceSdkVersionType(QuavovikFaceConfig.getFaceSdkVersionType().name());
        FaceSharePreferences.get().setFaceSdkVersionInfo(getSdkVersion());
        FaceSharePreferences.get().setFormalFaceSdkAuthType(QuavovikFaceConfig.getFaceSdkAuthType().name());
        FaceSharePreferences.get().setIsTestAuthorizationFaceSdk(QuavovikFaceConfig.isUseTestAuthorizationSdk());
    }

    /**
     * 根据人脸SDK返回的初始化结果编码，获取详细的描述内容
     */
    public String getInitResultReason(int initResultCode){
        // Codes with no case keep this default. For example, 42 yields "未知错误:42".
        String initResultReason = "未知错误:" + initResultCode;
        switch (initResultCode){
            case RETRUN_OK:
                initResultReason = "SDK初始化成功";
                break;
            case RETRUN_ERROR_CONTEXT_NULL:
                initResultReason = "初始化时传入的Context上下文对象为null";
                break;
            case RETRUN_ERROR_APPID_APPSECTRT_NULL:
                initResultReason = "初始化正式版人脸SDK时传入的appId和密钥为null";
                break;
            case RETRUN_SERVICE_FACE_INIT_ERROR_URL:
                initResultReason = "初始化服务器版人脸识别失败,传入的服务器地址格式错误";
                break;
            case RETRUN_SERVICE_FACE_INIT_ERROR_EMPTY_URL:
                initResultReason = "初始化服务器版人脸识别失败,传入的服务器地址为空";
                break;
            case RETRUN_ERROR:
                initResultReason = "授权过期,当前日期比截止日期要大";
                break;
            case RETRUN_EXPIRED_TIME_LESS_THAN:
                initResultReason = "授权过期,当前日期比打包日期要小";
                break;
            case RETRUN_PACKAGE_NAME_NOT_MATCH:
                initResultReason = "包名不匹配";
                break;
            case RETRUN_ACTIVATION_FAILURE_NET_ERROR:
                initResultReason = "激活失败，网络不正常";
                break;
            case RETRUN_ACTIVATION_FAILURE_READ_INFO_ERROR:
                initResultReason = "未读取到激活签名信息";
                break;
            case RETRUN_APP_ID_NOT_MATCH:
                initResultReason = "app_id不匹配";
                break;
            case RETRUN_UNKNOWN_ABNORMAL:
                initResultReason = "阅面人脸SDK内部返回的错误码:未知异常";
                break;
            case RETRUN_HANDLE_INIT_ERROR:
                initResultReason = "人脸SDK底层库句柄初始化失败";
                break;
            case RETRUN_SERVER_ERROR_1100:
                initResultReason = "服务器异常1100";
                break;
            case RETRUN_SERVER_ERROR_1135:
                initResultReason = "SSL 安全连接访问错误,常见于公司内网限";
                break;
            case RETRUN_SERVER_ERROR_1107:
                initResultReason = "服务器异常1107";
                break;
            case RETRUN_NET_DNS_PARSE_ERROR:
                initResultReason = "DNS解析错误";
                break;
            case RETRUN_NET_TIMEOUT:
                initResultReason = "网络超时,没有网络";
                break;
            case RETRUN_CHECK_FAILURE:
                initResultReason = "校验失败";
                break;
            case RETRUN_MATCH_FILE_FORMAT_NOT_CORRECT:
                initResultReason = "比对文件格式不正确";
                break;
            case RETRUN_ACTIVATION_SIZE_FULL:
                initResultReason = "激活数量已满";
                break;
            case RETRUN_KEY_NOT_MATCH:
                initResultReason = "密钥不匹配";
                break;
        }
        return initResultReason;
    }

    /**
     * 添加SDK初始化完成回调接口方法
     */
    public void addFaceInitedListener(String key, FaceInitedListener faceInitedListener) {
        // The map is assigned at construction, so this guard only matters if a subclass sets the
        // field to null. In that case the listener is silently dropped.
        if (mFaceInitedListeners != null) {
            mFaceInitedListeners.put(key, faceInitedListener);
        }
    }

    /**
     * 删除SDK初始化完成回调接口方法
     */
    public void removeFaceInitedListener(String key) {
        if (mFaceInitedListeners != null) {
            mFaceInitedListeners.remove(key);
        }
    }

}
