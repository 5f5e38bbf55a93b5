package com.quavovik.serviceFace.http.api;

import com.quavovik.serviceFace.http.entity.DetctionEntity;
import com.quavovik.serviceFace.http.entity.IdentificationEntity;
import com.quavovik.serviceFace.http.entity.ImageIdentificationEntity;
import com.quavovik.serviceFace.http.entity.OperateGroupEntity;
import com.quavovik.serviceFace.http.entity.OperatePersonEntity;
import com.quavovik.serviceFace.http.entity.VerificationEntity;
import com.quavovik.serviceFace.http.entity.base.Result;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 类描述：阅面人脸识别相关接口
 *
 */
public interface QuavovikInternetService {

    /**
     * 人脸检测：从图像文件中检测出人脸，并赋予唯一的face_id
     * <p>
     * 主要流程: 本地保存的文件file -> <p>
     * 网络上传图像文件到云端 -> <p>
     * 云端检测人脸并输出face_id和人脸框位置 -> <p>
     * 返回结果
     * <p>
     * 注意：
     * 该接口的检测结果有30天时效性，30天后face_id将失效，请注意重新检测。
     */
    @Multipart
    @POST("/faces/detection")
    Call<DetctionEntity> detection(@Part("api_id") RequestBody api_id,//用户key
                                   @Part("api_secret") RequestBody api_secret,//用户秘钥
                                   @Part MultipartBody.Part file, //本地保存的文件
                                   @Part("face_rects") RequestBody face_rects // 人脸框数组
    );


    /**
     * 人脸核验：通过faceId与faceId或人员ID核验是否同一张脸
     * <p>
     * 主要流程：应用端传入注册的人员ID与人脸的faceId，本接口会匹配人脸库，若匹配成功，则返回该faceId是否与此人同脸的结果
     */
    @FormUrlEncoded
    @POST("/faces/verification")
    Call<VerificationEntity> verification(@Field("api_id") String api_id,//用户key
                                         @Field("api_secret") String api_secret,//用户秘钥
                                         @Field("face_id") String face_id,//人脸ID（人脸检测标识）
                                         @Field("face_id2") String face_id2,//人脸ID（与face_id进行核验；不与人员ID同时使用）
                                         @Field("person_id") String person_id);//人员ID（人员的唯一标识，与face_id进行核验）（需要先注册人员ID与face_id的绑定关系，不与face_id2组合使用）

    /**
     * 人脸识别：通过faceId在人脸集合中进行人脸比对
     * <p>
     * 主要流程：
     * 应用端传入face_id，本接口会将face_id与人员库中的人脸进行相似度比对，返回结果，并根据相似度高低排序
     * <p>
     * 注意：
     * 人脸识别的比对结果分为两个部分：person_name和百分比（相似度分值）
     * 1. person_name 是指库中人员的姓名，与人员ID在一对一注册。
     * 建议客户现网侧只有一张face_id被这个person_id应用，且计算人脸相似度算出来只有一张脸相似度很高，其余很低，说明识别出人脸，否则一般情况下可以不使用。
     * 2. 百分比 表示库中人脸与现网侧输入的人脸相似程度，在[0,1]之间，越高表示越相似。
     * 阅面提供比较可信的分数区间判断的参考值是大于0.5说明有很大可能性相似，结合最高分与次高分的差距来到更准确判断是不是该人。
     */
    @FormUrlEncoded
    @POST("/faces/identification")
    Call<IdentificationEntity> identification(@Field("api_id") String api_id,//用户key
                                             @Field("api_secret") String api_secret,//用户秘钥
                                             @Field("face_id") String face_id,//人脸id（人脸检测标识）
                                             @Field("group_id") String group_id);//人脸集合标识（要进行对比的人脸集合标识，该参数包含多张人脸）

    /**
     * 人脸识别：通过本地图片在人脸集合中进行人脸比对，返回比对结果
     * <p>
     * 主要流程：
     * 将本地存储文件和图片文件一起先通过/faces/detection得到face_id，然后再调用/faces/identification得到 相似度分值
     * 注：调用完后不需要再调用/faces/verification，
     * 因为本接口已经自动识别了，需要用/faces/identification接口的results结果数组去判断是否有那张脸（根据percent判断）
     */
    @Multipart
    @POST("/faces/image_identification")
    Call<ImageIdentificationEntity> imageDetection(@Part("api_id") RequestBody api_id,//用户key
                                                   @Part("api_secret") RequestBody api_secret,//用户秘钥
                                                   @Part MultipartBody.Part file, // 图片文件
                                                   @Part("group_id") RequestBody group_id, // 人脸集合标识 （该参数包含多张人脸）
                                                   @Part("threshold") RequestBody threshold//分数阈值 可用于和结果中的相似度分值（百分比）比较
    );

    /**
     * 添加人员：使用face_id创建人员
     * <p>
     * 将人脸检测后的face_id和人员信息作为参数发起创建人员
     */
    @FormUrlEncoded
    @POST("/people/create")
    Call<OperatePersonEntity> createPerson(@Field("api_id") String api_id,//用户key
                                           @Field("api_secret") String api_secret,//用户秘钥
                                           @Field("face_id") String face_id,//人脸的唯一标识id，由人脸检测接口/faces/detection 接口返回
                                           @Field("people_id") String people_id,//可为空，人员ID。
                                           @Field("name") String name);//备注人员（如张三-总经理）、多个用逗号分割，不能有中文。


    /**
     * 删除人员：删除人员
     */
    @FormUrlEncoded
    @POST("/people/delete")
    Call<Result> deletePerson(@Field("api_id") String api_id,//用户key
                              @Field("api_secret") String api_secret,//用户秘钥
                              @Field("person_id") String person_id);//人员的唯一标识。

    /**
     * 绑定人脸：将face_id绑定到person_id上
     */
    @FormUrlEncoded
    @POST("/people/add_face")
    Call<OperatePersonEntity> addFace(@Field("api_id") String api_id,//用户key
                                      @Field("api_secret") String api_secret,//用户秘钥
                                      @Field("person_id") String person_id,//人员的唯一标识。
                                      @Field("face_id") String face_id);//人脸的唯一标识。

    /**
     * 清空绑定人脸：将一个人员下的全部face_id删除
     * <p>
     * face_id不会删除
     */
    @FormUrlEncoded
    @POST("/people/empty")
    Call<Result> clearPersonFace(@Field("api_id") String api_id,//用户key
                                 @Field("api_secret") String api_secret,//用户秘钥
                                 @Field("person_id") String person_id);//人员的唯一标识。

    /**
     * 解绑人脸：将一个人员下的face_id删除
     * <p>
     * face_id不会删除
     */
    @FormUrlEncoded
    @POST("/people/remove_face")
    Call<OperatePersonEntity> removeFace(@Field("api_id") String api_id,//用户key
                                         @Field("api_secret") String api_secret,//用户秘钥
                                         @Field("person_id") String person_id,//人员的唯一标识。
                                         @Field("face_id") String face_id);//人脸的唯一标识。

    /**
     * 创建人脸集合 ：创建一组人脸集合，用于人脸的分组管理。
     * <p>
     * 注：若是改动了人脸集合，需要重新训练
     */
    @FormUrlEncoded
    @POST("/groups/create")
    Call<OperateGroupEntity> createGroup(@Field("api_id") String api_id,//用户key
                                         @Field("api_secret") String api_secret,//用户秘钥
                                         @Field("person_id") String person_id,
                                         @Field("group_id") String group_id,
                                         @Field("name") String name);//备注人脸集合，多个逗号分割，不能有中文。

    /**
     * 删除人脸集合：删除一组人脸集合，删除后其他人脸集合中的人脸数据不会变化，但人脸集合与人脸的训练索引数据会同时删除。
     * <p>
     * 注：若是改动了人脸集合，需要重新训练
     */
    @FormUrlEncoded
    @POST("/groups/delete")
    Call<Result> deleteGroup(@Field("api_id") String api_id,//用户key
                             @Field("api_secret") String api_secret,//用户秘钥
                             @Field("group_id") String group_id);//人脸集合标识（要进行对比的人脸集合标识，该参数包含多张人脸）


    /**
     * 添加人员到人脸集合：将一个人员信息添加到人脸集合中，可以实现人员数据分类管理。
     * <p>
     * 注：若是改动了人脸集合，需要重新训练
     */
    @FormUrlEncoded
    @POST("/groups/add_person")
    Call<OperateGroupEntity> addPersonToGroup(@Field("api_id") String api_id,//用户key
                                              @Field("api_secret") String api_secret,//用户秘钥
                                              @Field("person_id") String person_id,//人员的唯一标识。
                                              @Field("group_id") String group_id);//人脸集合的唯一标识。

    /**
     * 清空人脸集合：将一个人脸集合下的全部人员清空
     */
    @FormUrlEncoded
    @POST("/groups/empty")
    Call<Result> clearPersonGroup(@Field("api_id") String api_id,//用户key
                                  @Field("api_secret") String api_secret,//用户秘钥
                                  @Field("group_id") String group_id);//人脸集合的唯一标识。

    /**
     * 解绑人员与人脸集合关系：将一个人员下的person_id与人脸集合关系删除（使用解绑，而不是删除该人员）
     * <p>
     * 注：若是改动了人脸集合，需要重新训练
     */
    @FormUrlEncoded
    @POST("/groups/remove_person")
    Call<OperateGroupEntity> removePersonToGroup(@Field("api_id") String api_id,//用户key
                                                 @Field("api_secret") String api_secret,//用户秘钥
                                                 @Field("person_id") String person_id,//人员的唯一标识。
                                                 @Field("group_id") String group_id);//人脸集合的唯一标识。


}
