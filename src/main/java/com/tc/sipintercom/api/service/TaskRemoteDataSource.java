/*
 * Builds HardwareApiService through Retrofit, with an OkHttp client using 15-second timeouts, Gson
 * conversion and RxJava2 adapters, then forwards each call to it unchanged. initHardWareApi must
 * run first. Until then mHardwareApi is null and every forwarding method throws
 * NullPointerException. Calling it again rebuilds the client and service for a new base URL.
 */
package com.tc.sipintercom.api.service;

import android.content.Context;

import com.tc.sipintercom.api.entity.Result;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 设备管理平台的远程数据源。使用前须先调用 initHardWareApi 设置平台地址；请求均不指定线程，由调用方 subscribeOn
 */
public class TaskRemoteDataSource {

    /**
     * Applied separately to connecting and to each read, not to the whole request.
     */
    private static final int TIMEOUT_SECONDS = 15;

    private HardwareApiService mHardwareApi;

    /**
     * The remote source keeps no reference to the caller's Context.
     */
    public TaskRemoteDataSource(Context context) {
    }

    /**
     * @param baseUrl 平台地址，须以 "/" 结尾
     */
    public void initHardWareApi(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects with IllegalArgumentException a base URL whose path does not end in
        // "/".
        mHardwareApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HardwareApiService.class);
    }

    public Observable<Result<Boolean>> checkLicense(String deviceNo, String hardwareCode) {
        // The returned Observable is cold, so no request is sent until something subscribes.
        return mHardwareApi.checkLicense(deviceNo, hardwareCode);
    }

    public Observable<Result<Boolean>> applyLicense(String deviceNo, String hardwareCode, String licenseCode) {
        return mHardwareApi.applyLicense(deviceNo, hardwareCode, licenseCode);
    }

    /**
     * 按硬件码（MD5）、设备型号和项目ID 分配设备编号
     */
    public Flowable<Result<String>> assignNumByRx(String hardwareCode, String model, String projectId) {
        // Returns a Flowable, unlike the Observables of the licence calls, matching the service
        // declaration.
        return mHardwareApi.assignNum(hardwareCode, model, projectId);
    }
}
