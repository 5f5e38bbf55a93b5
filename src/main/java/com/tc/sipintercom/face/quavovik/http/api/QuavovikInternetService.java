package com.tc.sipintercom.face.quavovik.http.api;

import com.tc.sipintercom.face.quavovik.http.entity.DetctionEntity;
import com.tc.sipintercom.face.quavovik.http.entity.IdentificationEntity;
import com.tc.sipintercom.face.quavovik.http.entity.ImageIdentificationEntity;
import com.tc.sipintercom.face.quavovik.http.entity.OperateGroupEntity;
import com.tc.sipintercom.face.quavovik.http.entity.OperatePersonEntity;
import com.tc.sipintercom.face.quavovik.http.entity.VerificationEntity;
import com.tc.sipintercom.face.quavovik.http.entity.base.Result;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * <p>
 * Class: QuavovikInternetService.java
 * <br>
 * Description:   声明的阅面人脸识别的服务端请求调用方法
 * <br>
 */
public interface QuavovikInternetService {
    /**
     * 图片人脸检测
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param file      图片文件
     * @param faceRects 人脸框
     * @return Result   人脸检测 Result
     */
    @Multipart
    @POST("/faces/detection")
    Call<DetctionEntity> detection(@Part("api_id") RequestBody apiId, @Part("api_secret") RequestBody apiSecret, @Part MultipartBody.Part file, @Part("face_rects") RequestBody faceRects);

    /**
     * 比对人脸对，返回相似度和设定阈值对比结果
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param faceId    人脸标识
     * @param faceId2   人脸标识
     * @param personId  人员id
     * @return VerificationEntity 人脸比对的相似度和阈值结果
     */
    @FormUrlEncoded
    @POST("/faces/verification")
    Call<VerificationEntity> verification(@Field("api_id") String apiId, @Field("api_secret") String apiSecret,
                                            @Field("face_id") String faceId, @Field("face_id2") String faceId2, @Field("person_id") String personId);

    /**
     * 上传图片到阅面并且检测图片中的人脸，并且和底库中的人脸进行比对返回比对的结果
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param file      人脸识别图片路径
     * @param groupId   比对的人员组id
     * @param threshold 比对所设定的阈值
     * @return ImageIdentificationEntity 图片的检测识别的人脸和与底库直接比对人脸的结果
     */
    @Multipart
    @POST("/faces/image_identification")
    Call<ImageIdentificationEntity> imageDetection(@Part("api_id") RequestBody apiId,
                                                      @Part("api_secret") RequestBody apiSecret,
                                                      @Part MultipartBody.Part file,
                                                      @Part("group_id") RequestBody groupId,
                                                      @Part("threshold") RequestBody threshold
    );

    /**
     * 在人员组中比对人脸,对人脸组中阈值最高的进行对比
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param faceId    人脸id
     * @param groupId   比对的人员组id
     * @return IdentificationEntity 阈值最高的人员
     */
    @FormUrlEncoded
    @POST("/faces/identification")
    Call<IdentificationEntity> identification(@Field("api_id") String apiId,
                                                @Field("api_secret") String apiSecret,
                                                @Field("face_id") String faceId, @Field("group_id") String groupId);

    /**
     * 创建一个未成形的人员。创建的人员需要手动删除
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param faceId    人脸标识
     * @param peopleId  人员标识(自定义)
     * @param name      人员姓名
     * @return OperatePersonEntity 创建人员的提示结果
     */
    @FormUrlEncoded
    @POST("/people/create")
    Call<OperatePersonEntity> createPerson(@Field("api_id") String apiId,
                                           @Field("api_secret") String apiSecret,
                                           @Field("face_id") String faceId,
                                           @Field("people_id") String peopleId,
                                           @Field("name") String name);


    /**
     * 移除人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @return Result 移除人员id所返回的结果
     */
    @FormUrlEncoded
    @POST("/people/delete")
    Call<Result> deletePerson(@Field("api_id") String apiId,
                              @Field("api_secret") String apiSecret,
                              @Field("person_id") String peopleId);

    /**
     * 为人员添加人脸
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param faceId    人脸id
     * @return 为人员添加人脸的结果
     */
    @FormUrlEncoded
    @POST("/people/add_face")
    Call<OperatePersonEntity> addFace(@Field("api_id") String apiId,
                                      @Field("api_secret") String apiSecret,
                                      @Field("person_id") String peopleId,
                                      @Field("face_id") String faceId);

    /**
     * 为人员清除一个人员的所有人脸图片
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @return 清除人员所有人脸图片的信息
     */
    @FormUrlEncoded
    @POST("/people/empty")
    Call<Result> clearPersonFace(@Field("api_id") String apiId,
                                 @Field("api_secret") String apiSecret,
                                 @Field("person_id") String peopleId);

    /**
     * 为人员移除一张人脸
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param faceId    人脸id
     * @return 移除人脸所返回的结果的信息
     */
    @FormUrlEncoded
    @POST("/people/remove_face")
    Call<OperatePersonEntity> removeFace(@Field("api_id") String apiId,
                                         @Field("api_secret") String apiSecret,
                                         @Field("person_id") String peopleId,
                                         @Field("face_id") String faceId);

    /**
     * 创建一个人员组。创建的人员组需要手动删除
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员标识(可选)
     * @param groupId   人员组标识(可选)
     * @param name      人员组名称
     * @return 创建人员组相关信息
     */
    @FormUrlEncoded
    @POST("/groups/create")
    Call<OperateGroupEntity> createGroup(@Field("api_id") String apiId,
                                         @Field("api_secret") String apiSecret,
                                         @Field("person_id") String peopleId,
                                         @Field("group_id") String groupId,
                                         @Field("name") String name);


    /**
     * 根据人员组id删除
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param groupId   人员组id
     * @return 删除返回的信息
     */
    @FormUrlEncoded
    @POST("/groups/delete")
    Call<Result> deleteGroup(@Field("api_id") String apiId,
                             @Field("api_secret") String apiSecret,
                             @Field("group_id") String groupId);

    /**
     * 在人员组中添加人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param groupId   人员组id
     * @return 在人员组中添加返回信息
     */
    @FormUrlEncoded
    @POST("/groups/add_person")
    Call<OperateGroupEntity> addPersonToGroup(@Field("api_id") String apiId,
                                              @Field("api_secret") String apiSecret,
                                              @Field("person_id") String peopleId,
                                              @Field("group_id") String groupId);


    /**
     * 在人员组中清除所有的人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param groupId   人员组id
     * @return 清除返回的信息
     */
    @FormUrlEncoded
    @POST("/groups/empty")
    Call<Result> clearPersonGroup(@Field("api_id") String apiId,
                                  @Field("api_secret") String apiSecret,
                                  @Field("group_id") String groupId);

    /**
     * 在人员组中删除人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param groupId   人员组id
     * @return 删除人员id所反馈的信息
     */
    @FormUrlEncoded
    @POST("/groups/remove_person")
    Call<OperateGroupEntity> removePersonToGroup(@Field("api_id") String apiId,
                                                 @Field("api_secret") String apiSecret,
                                                 @Field("person_id") String peopleId,
                                                 @Field("group_id") String groupId);
}
