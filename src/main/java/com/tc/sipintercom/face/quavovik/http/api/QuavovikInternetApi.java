package com.tc.sipintercom.face.quavovik.http.api;

import com.tc.sipintercom.face.quavovik.http.QuavovikException;
import com.tc.sipintercom.face.quavovik.http.entity.DetctionEntity;
import com.tc.sipintercom.face.quavovik.http.entity.IdentificationEntity;
import com.tc.sipintercom.face.quavovik.http.entity.ImageIdentificationEntity;
import com.tc.sipintercom.face.quavovik.http.entity.OperateGroupEntity;
import com.tc.sipintercom.face.quavovik.http.entity.OperatePersonEntity;
import com.tc.sipintercom.face.quavovik.http.entity.VerificationEntity;
import com.tc.sipintercom.face.quavovik.http.entity.base.Result;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * <p>
 * Class: QuavovikInternetApi.java
 * <br>
 * Description:   提供统一对外使用的静态方法，同时做输入参数的校验
 * <br>
 */
public class QuavovikInternetApi {

    /**
     * 图片人脸检测
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param file      图片文件
     * @return 人脸检测 Result
     */
    public static Call<DetctionEntity> detection(String apiId, String apiSecret,
                                                 File file) {
        // Every public method checks apiId and apiSecret first. A null or empty value throws
        // QuavovikException with code ERROR_NULL at once, before any Call is built, so nothing is
        // sent. The returned Call has not been executed; the caller must execute or enqueue it.
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }

        // The file must exist on disk. Otherwise the same ERROR_NULL exception is thrown with the
        // image-file message.
        if (file == null || !file.exists()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_DETECTION_IMAGE_FILE_NULL);
        }
        // A multipart request needs each text value wrapped as a RequestBody. The credentials go
        // as text/plain parts under the @Part keys declared in QuavovikInternetService.
        RequestBody apiIdBody = RequestBody.create(MediaType.parse("text/plain"), apiId);
        RequestBody apiSecretBody = RequestBody.create(MediaType.parse("text/plain"), apiSecret);
        //创建RequestBody把上传的图片file打包,并且自定义上传的二进制类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        //MultipartBody.Part  和后端约定好Key，这里的key是file
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Retrofit leaves a null part out of the request, so no face_rects part is sent.
        return getBacInternetService().detection(apiIdBody, apiSecretBody, filePart, null);
    }

    /**
     * 比对人脸对，返回相似度和设定阈值对比结果
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param faceId1   人脸标识
     * @param faceId2   人脸标识
     * @param personId  人员id
     * @return VerificationEntity 人脸比对的相似度和阈值结果
     */
    public static Call<VerificationEntity> verificationFace(String apiId, String apiSecret,
                                                              String faceId1, String faceId2, String personId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // An empty personId counts as absent. With a personId, faceId2 must be null or empty or
        // QuavovikException (ERROR_NULL) is thrown. The request then carries face_id and
        // person_id only.
        if (personId != null && !personId.isEmpty()) {
            //指定人员id时不能同时传入第二个人脸标识
            if (faceId2 != null && !faceId2.isEmpty()) {
                throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_FACE_ID_NULL);
            }
            return getBacInternetService().verification(apiId, apiSecret, faceId1, null, personId);
        }
        // Without a personId, face_id and face_id2 are sent and person_id is left out. Neither
        // face id is checked before sending.
        return getBacInternetService().verification(apiId, apiSecret, faceId1, faceId2, null);
    }

    /**
     * 上传图片到阅面并且检测图片中的人脸，并且和底库中的人脸进行比对返回比对的结果
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param file      所需检测和比对的图片路径
     * @param groupId   比对的人员组id
     * @return ImageIdentificationEntity 图片的检测识别的人脸和与底库直接比对人脸的结果
     */
    public static Call<ImageIdentificationEntity> imageDetection(String apiId, String apiSecret,
                                                                    File file, String groupId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // Only the credentials are checked here. file and groupId are wrapped as given, so callers
        // must supply both.
        RequestBody apiIdBody = RequestBody.create(MediaType.parse("text/plain"), apiId);
        RequestBody apiSecretBody = RequestBody.create(MediaType.parse("text/plain"), apiSecret);
        RequestBody groupIdBody = RequestBody.create(MediaType.parse("text/plain"), groupId);
        //创建RequestBody把上传的图片file打包,并且自定义上传的二进制类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        //MultipartBody.Part  和后端约定好Key，这里的key是file
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The null threshold part is omitted, so this request carries no threshold field. Use the
        // overload that takes a float to send one.
        return getBacInternetService().imageDetection(apiIdBody, apiSecretBody, filePart, groupIdBody, null);
    }

    /**
     * 上传图片到阅面并且检测图片中的人脸，并且和底库中的人脸进行比对返回比对的结果
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param file      所需检测和比对的图片路径
     * @param groupId   比对的人员组id
     * @param threshold 比对所设定的阈值
     * @return ImageIdentificationEntity 图片的检测识别的人脸和与底库直接比对人脸的结果
     */
    public static Call<ImageIdentificationEntity> imageDetection(String apiId, String apiSecret,
                                                                    File file, String groupId, float threshold) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        RequestBody apiIdBody = RequestBody.create(MediaType.parse("text/plain"), apiId);
        RequestBody apiSecretBody = RequestBody.create(MediaType.parse("text/plain"), apiSecret);
        RequestBody groupIdBody = RequestBody.create(MediaType.parse("text/plain"), groupId);
        // The float is sent in its Java string form. For example, 0.75f becomes "0.75", and very
        // small values take exponent form, such as "1.0E-4".
        RequestBody thresholdBody = RequestBody.create(MediaType.parse("text/plain"), threshold + "");
        //创建RequestBody把上传的图片file打包,并且自定义上传的二进制类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        //MultipartBody.Part  和后端约定好Key，这里的key是file
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return getBacInternetService().imageDetection(apiIdBody, apiSecretBody, filePart, groupIdBody, thresholdBody);
    }

    /**
     * 在人员组中比对人脸,对人脸组中阈值最高的进行对比
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param faceId    人脸id
     * @param groupId   比对的人员组id
     * @return IdentificationEntity 阈值最高的人员
     */
    public static Call<IdentificationEntity> identificationFace(String apiId,
                                                                  String apiSecret,
                                                                  String faceId,
                                                                  String groupId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // Besides the credentials, only groupId is required here. faceId is passed as given.
        if (groupId == null || groupId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_GROUP_ID_NULL);
        }
        return getBacInternetService().identification(apiId, apiSecret, faceId, groupId);
    }

    /**
     * 创建一个未成形的人员。创建的人员需要手动删除
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param faceId    人脸标识
     * @param name      人员姓名
     * @return OperatePersonEntity 创建人员的提示结果
     */
    public static Call<OperatePersonEntity> createPerson(String apiId, String apiSecret, String faceId,
                                                         String name) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // people_id is passed as null, so Retrofit omits it from the form. Only face_id and name
        // are sent with the credentials.
        return getBacInternetService().createPerson(apiId, apiSecret, faceId, null, name);
    }

    /**
     * 移除人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @return Result 移除人员id所返回的结果
     */
    public static Call<Result> deletePerson(String apiId, String apiSecret, String peopleId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // peopleId is not checked, and Retrofit omits a null field. It goes under the form key
        // person_id; only createPerson uses people_id.
        return getBacInternetService().deletePerson(apiId, apiSecret, peopleId);
    }

    /**
     * 为人员添加人脸
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param faceId    人脸id
     * @return 为人员添加人脸的结果
     */
    public static Call<OperatePersonEntity> addFace(String apiId, String apiSecret, String peopleId, String faceId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }

        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().addFace(apiId, apiSecret, peopleId, faceId);
    }

    /**
     * 为人员清除一个人员的所有人脸图片
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @return 清除人员所有人脸图片的信息
     */
    public static Call<Result> clearPersonFace(String apiId, String apiSecret, String peopleId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().clearPersonFace(apiId, apiSecret, peopleId);
    }

    /**
     * 为人员移除一张人脸
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param faceId    人脸id
     * @return 移除人脸所返回的结果的信息
     */
    public static Call<OperatePersonEntity> removeFace(String apiId, String apiSecret, String peopleId,
                                                       String faceId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().removeFace(apiId, apiSecret, peopleId, faceId);
    }

    /**
     * 创建一个人员组。创建的人员组需要手动删除
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param name      人员组名称
     * @return 创建人员组相关信息
     */
    public static Call<OperateGroupEntity> createGroup(String apiId, String apiSecret, String name) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // person_id and group_id are passed as null and left out of the form. Only name is sent
        // with the credentials.
        return getBacInternetService().createGroup(apiId, apiSecret, null, null, name);
    }

    /**
     * 根据人员组id删除
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param groupId   人员组id
     * @return 删除返回的信息
     */
    public static Call<Result> deleteGroup(String apiId, String apiSecret, String groupId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // groupId is not checked. A null groupId leaves group_id out of the form.
        return getBacInternetService().deleteGroup(apiId, apiSecret, groupId);
    }

    /**
     * 在人员组中添加人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param groupId   人员组id
     * @return 在人员组中添加返回信息
     */
    public static Call<OperateGroupEntity> addPersonToGroup(String apiId, String apiSecret,
                                                            String peopleId, String groupId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().addPersonToGroup(apiId, apiSecret, peopleId, groupId);
    }

    /**
     * 在人员组中清除所有的人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param groupId   人员组id
     * @return 清除返回的信息
     */
    public static Call<Result> clearPersonGroup(String apiId, String apiSecret, String groupId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().clearPersonGroup(apiId, apiSecret, groupId);
    }

    /**
     * 在人员组中删除人员id
     *
     * @param apiId     接口id
     * @param apiSecret 接口密钥
     * @param peopleId  人员id
     * @param groupId   人员组id
     * @return 删除人员id所反馈的信息
     */
    public static Call<OperateGroupEntity> removePersonToGroup(String apiId, String apiSecret,
                                                               String peopleId, String groupId) {
        if (apiId == null || apiId.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (apiSecret == null || apiSecret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().removePersonToGroup(apiId, apiSecret, peopleId, groupId);
    }

    /**
     * @return 代理服务远程调用类
     */
    private static QuavovikInternetService getBacInternetService() {
        // The service is looked up on every call, so a later init with a new url applies to the
        // next request built. Before any init it is null.
        return QuavovikInternet.getInstance().getBacService();
    }


}
