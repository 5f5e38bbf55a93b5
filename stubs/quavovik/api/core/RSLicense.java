/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls. The licence always refuses: init() never yields the success handle 0.
 */
package quavovik.api.core;

import android.content.Context;
import android.util.Log;

import quavovik.api.base.RSInstanceTransaction;

/**
 * 授权模块。handle 为授权结果：0 为授权成功，负数为失败原因码；各功能模块用它创建自己的句柄
 */
public class RSLicense extends RSInstanceTransaction {
    private static final String TAG = RSLicense.class.getSimpleName();

    /**
     * The native licence engine is not part of this build, so its handle cannot be created; the
     * app reads this code as "底层库句柄初始化失败".
     */
    private static final long HANDLE_INIT_ERROR = -12L;

    private static RSLicense instance;

    private Context context;
    private String appId;
    private String appSecret;

    private RSLicense() {
    }

    /**
     * One licence per process; each call keeps the latest credentials for the next init().
     */
    public static synchronized RSLicense getInstance(Context context, String appId, String appSecret) {
        if (instance == null) {
            instance = new RSLicense();
        }
        instance.context = context;
        instance.appId = appId;
        instance.appSecret = appSecret;
        return instance;
    }

    @Override
    public void init() {
        Log.e(TAG, "init: face SDK native library not available, licence refused for appId " + appId);
        handle = HANDLE_INIT_ERROR;
    }

    @Override
    public void unInit() {
        handle = -1L;
    }
}
