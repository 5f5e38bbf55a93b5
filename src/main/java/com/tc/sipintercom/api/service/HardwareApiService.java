package com.tc.sipintercom.api.service;

import com.tc.sipintercom.api.entity.Result;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 设备管理平台的设备授权接口
 */
public interface HardwareApiService {

    /**
     * 查询设备的人脸识别授权状态，data 为是否已授权
     */
    @FormUrlEncoded
    @POST("license/check")
    Observable<Result<Boolean>> checkLicense(@Field("deviceNo") String deviceNo,
                                             @Field("hardwareCode") String hardwareCode);

    /**
     * 使用授权码为设备申请人脸识别授权，data 为是否授权成功
     */
    @FormUrlEncoded
    @POST("license/apply")
    Observable<Result<Boolean>> applyLicense(@Field("deviceNo") String deviceNo,
                                             @Field("hardwareCode") String hardwareCode,
                                             @Field("licenseCode") String licenseCode);

    /**
     * 按硬件码为设备分配设备编号，data 为分配到的设备编号
     */
    @FormUrlEncoded
    @POST("device/assignNum")
    Flowable<Result<String>> assignNum(@Field("hardwareCode") String hardwareCode,
                                       @Field("model") String model,
                                       @Field("projectId") String projectId);
}
