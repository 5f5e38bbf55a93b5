package com.tc.sipintercom.face.quavovik.http.api;

import android.text.TextUtils;
import android.util.Log;

import com.quavovik.serviceFace.http.HttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description:   提供核心管理接口静态实例以调用代理类的方法
 * <br>
 */
public class QuavovikInternet {
    private static final String TAG = QuavovikInternet.class.getSimpleName();

    private static QuavovikInternetService mBacIntentService;

    private static String mBacUrl;

    private QuavovikInternet() {
    }

    public static QuavovikInternet getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 此类实现单例
     */
    private static class SingletonHolder {
        private static final QuavovikInternet instance = new QuavovikInternet();

    }

    /**
     * 初始化
     *
     * @param url 平台地址 比如：http://192.168.1.1:8000/
     */
    public void init(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "init: 传入的地址为null");
            return;
        }
        mBacUrl = url.endsWith("/") ? url : url + "/";
        Log.e(TAG, "阅面人脸识别 服务端平台初始化的地址为：  " + mBacUrl);
        // Every path in QuavovikInternetService begins with "/", so Retrofit resolves it against
        // the host root, and any path after host and port in url is not used.
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl(mBacUrl).client(HttpClient.get()).addConverterFactory(GsonConverterFactory.create()).build();
        mBacIntentService = mRetrofit.create(QuavovikInternetService.class);
    }

    /**
     * 获取请求对象-bac的云服务请求对象
     *
     * @return mBacIntentService 返回bac的云服务请求对象
     */
    QuavovikInternetService getBacService() {
        // Before init has run, this logs and returns null.
        if (mBacIntentService == null) {
            Log.e(TAG, "getBacService: mBacIntentService 为null");
        }
        return mBacIntentService;
    }
}
