/*
 * Holds one process-wide Retrofit service for the face-recognition server. init builds it from a
 * base URL and the shared HttpClient, and getBacService hands it to callers in the same package.
 * Both fields are static, so a later init replaces the service for every caller, and the service
 * is null until init runs.
 */
package com.quavovik.serviceFace.http.api;

import android.text.TextUtils;
import android.util.Log;

import com.quavovik.serviceFace.http.HttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类描述：用于获取阅面在线人脸识别相关接口的Service实例。
 */
public class QuavovikInternet {

    private static final String TAG = QuavovikInternet.class.getSimpleName();

    private static String mBacUrl; // 服务器的主机地址
    private static QuavovikInternetService mBacIntentService;// 服务端平台API服务类对象。

    /**
     * 阅面中台人脸识别 服务端平台初始化
     * <p>
     * 在使用之前务必调用 init 方法初始化。
     *
     * @param baseUrl 阅面中台人脸识别 服务端平台的主机地址。
     */
    public void init(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) Log.e(TAG, "init: " + "传入的地址为null");
        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        mBacUrl = baseUrl;
        Log
            .e(TAG,
                "阅面人脸识别 服务端平台初始化的地址为： " + " " + mBacUrl);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(HttpClient.get())
            .addConverterFactory(GsonConverterFactory.create()).build();
        mBacIntentService = retrofit.create(QuavovikInternetService.class);
    }


    private QuavovikInternet() {}

    /**
     * Returns null, and logs an error, when init has not been called yet.
     */
    QuavovikInternetService getBacService() {
        if (mBacIntentService == null) {
            Log.e(TAG, "getBacService: " + "mBacIntentService 为null");
        }
        return mBacIntentService;
    }

    /**
     * Class initialization runs once, on the first getInstance call, so every thread gets the same
     * instance.
     */
    private static class SingletonHolder {
        private static final QuavovikInternet instance = new QuavovikInternet();
    }

    /**
     * 获取阅面人脸识别 服务端平台单例对象。
     */
    public static QuavovikInternet getInstance() {
        return QuavovikInternet.SingletonHolder.instance;
    }

}
