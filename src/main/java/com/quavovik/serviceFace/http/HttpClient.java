/*
 * Provides one shared OkHttpClient with 10-second connect, read and write timeouts; the holder
 * class builds it on the first get() call, and every caller then shares its connection pool and
 * settings.
 */
package com.quavovik.serviceFace.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 阅面服务端人脸识别接口共用的 OkHttpClient
 */
public class HttpClient {

    private static final int TIMEOUT_SECONDS = 10;

    private static class SingletonHolder {
        private static final OkHttpClient instance = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient get() {
        return SingletonHolder.instance;
    }
}
