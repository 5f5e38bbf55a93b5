package com.quavovik.serviceFace.http.api;

import com.quavovik.serviceFace.http.QuavovikException;
import com.quavovik.serviceFace.http.entity.DetctionEntity;
import com.quavovik.serviceFace.http.entity.IdentificationEntity;
import com.quavovik.serviceFace.http.entity.ImageIdentificationEntity;
import com.quavovik.serviceFace.http.entity.OperateGroupEntity;
import com.quavovik.serviceFace.http.entity.OperatePersonEntity;
import com.quavovik.serviceFace.http.entity.VerificationEntity;
import com.quavovik.serviceFace.http.entity.base.Result;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 类描述：阅面在线人脸识别相关的实现类，
 *
 */
public class QuavovikInternetApi {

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
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param file       本地保存的文件.
     * @return 返回code和msg是否检测成功的描述信息、人脸框位置、face_id，face_id可以检索图片
     */
    public static Call<DetctionEntity> detection(String api_id, String api_secret, File file) {
        // All checks run before any request body is built, so bad input throws QuavovikException
        // at the call site rather than failing later through the Call.
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // The file must exist now. A missing file is rejected here instead of failing when OkHttp
        // reads the body during the upload.
        if (file == null || !file.exists()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_DETECTION_IMAGE_FILE_NULL);
        }
        // Each text value goes as its own text/plain part, matching the @Part names in
        // QuavovikInternetService.
        RequestBody bodyApiId = RequestBody.create(MediaType.parse("text/plain"), api_id);
        RequestBody bodyApiSecret = RequestBody.create(MediaType.parse("text/plain"), api_secret);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The multipart form field is "file". The server receives file.getName() as the filename,
        // not the full path.
        MultipartBody.Part fileName = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // face_rects is null. Retrofit leaves null parts out, so no face_rects part is sent.
        return getBacInternetService().detection(bodyApiId, bodyApiSecret, fileName, null);
    }

    /**
     * 人脸核验：通过faceId与faceId或人员ID核验是否同一张脸
     * <p>
     * 主要流程：应用端传入注册的人员ID与人脸的faceId，本接口会匹配人脸库，若匹配成功，则返回该faceId是否与此人同脸的结果
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param face_id    人脸ID（人脸检测标识）
     * @param face_id2   可为空，人脸ID（与face_id进行核验；不与人员ID同时使用
     * @param person_id  可为空，人员ID（人员的唯一标识，与face_id进行核验）（需要先注册人员ID与face_id的绑定关系，不与face_id2组合使用）
     * @return 返回code和msg是否核验成功的描述信息、核验是否通过、与完全与此人相似的可能性
     */
    public static Call<VerificationEntity> verificationFace(String api_id, String api_secret, String face_id,
                                                           String face_id2, String person_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // A non-empty person_id takes precedence. Passing a non-empty face_id2 along with it is
        // rejected, because the server takes only one of the two.
        if (person_id != null && !person_id.isEmpty()) {
            // face_id2 不能与 person_id 同时使用
            if (face_id2 != null && !face_id2.isEmpty()) {
                throw new QuavovikException(QuavovikException.ERROR_NULL,
                    QuavovikException.ERR_MSG_FACE_ID_NULL);
            }
            // face_id2 is forced to null here, so only person_id reaches the server. Retrofit
            // leaves null fields out of the form body.
            return getBacInternetService().verification(api_id, api_secret, face_id, null, person_id);
        }
        // Reached when person_id is null or empty. Passing null rather than "" keeps an empty
        // person_id field out of the form.
        return getBacInternetService().verification(api_id, api_secret, face_id, face_id2, null);
    }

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
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param group_id   人脸集合标识（要进行对比的人脸集合标识，该参数包含多张人脸）
     * @param face_id    人脸id（人脸检测标识）
     * @return 提交成功的描述信息、 排好序的相似度分值的数组， 相似度从高到底排
     * 注：返回没有faceId，如果根据faceId再去识别其他图片的人时，face_id替换为之前使用人脸检测得到的即可
     */
    public static Call<IdentificationEntity> identificationFace(String api_id, String api_secret, String face_id,
                                                               String group_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // group_id is required here. face_id is passed through as given.
        if (group_id == null || group_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_GROUP_ID_NULL);
        }
        return getBacInternetService().identification(api_id, api_secret, face_id, group_id);
    }

    /**
     * 人脸识别：通过本地文件在人脸集合中进行人脸比对，返回比对结果
     * <p>
     * 主要流程：
     * 将本地存储文件和图片文件一起先通过/faces/detection得到face_id，然后再调用/faces/identification得到 相似度分值
     * 注：调用完后不需要再调用/faces/verification，
     * 因为本接口已经自动识别了，需要用/faces/identification接口的results结果数组去判断是否有那张脸（根据percent判断）
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param file       图片文件
     * @param group_id   人脸集合标识 （该参数包含多张人脸）
     * @return 返回code和msg是否核验成功的描述信息、face_id、相似度分值
     */
    public static Call<ImageIdentificationEntity> imageDetection(String api_id, String api_secret, File file,
                                                                 String group_id) {
        // Only the credentials are checked here. file and group_id go straight into request
        // bodies.
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        RequestBody bodyApiId = RequestBody.create(MediaType.parse("text/plain"), api_id);
        RequestBody bodyApiSecret = RequestBody.create(MediaType.parse("text/plain"), api_secret);
        RequestBody bodyGroupId = RequestBody.create(MediaType.parse("text/plain"), group_id);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileName = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // threshold is null, so no threshold part is sent.
        return getBacInternetService().imageDetection(bodyApiId, bodyApiSecret, fileName, bodyGroupId, null);
    }

    /**
     * 人脸识别：通过本地文件在人脸集合中进行人脸比对，返回比对结果
     * <p>
     * 主要流程：将本地存储文件和图片文件一起先通过/faces/detection得到face_id，然后再调用/faces/identification得到 相似度分值
     * <p>
     * 注：调用完后不需要再调用/faces/verification，
     * 因为本接口已经自动识别了，需要用/faces/identification接口的results结果数组去判断是否有那张脸（根据percent判断）
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param file       图片文件
     * @param threshold  分数阈值 可用于和结果中的相似度分值（百分比）比较
     * @param group_id   人脸集合标识 （该参数包含多张人脸）
     * @return 返回code和msg是否核验成功的描述信息、face_id、相似度分值
     */
    public static Call<ImageIdentificationEntity> imageDetection(String api_id, String api_secret, File file,
                                                                 String group_id, float threshold) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        RequestBody bodyApiId = RequestBody.create(MediaType.parse("text/plain"), api_id);
        RequestBody bodyApiSecret = RequestBody.create(MediaType.parse("text/plain"), api_secret);
        RequestBody bodyGroupId = RequestBody.create(MediaType.parse("text/plain"), group_id);
        // The float becomes text through Float.toString. For example, 0.5f is sent as "0.5", but
        // 0.0001f is sent as "1.0E-4", because values below 0.001 switch to scientific notation.
        RequestBody bodyThreshold = RequestBody.create(MediaType.parse("text/plain"), threshold + "");
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileName = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // Same endpoint as the overload above, now with a threshold part.
        return getBacInternetService().imageDetection(bodyApiId, bodyApiSecret, fileName, bodyGroupId,
            bodyThreshold);
    }

    /**
     * 添加人员：使用face_id创建人员
     * <p>
     * 将人脸检测后的face_id和人员信息作为参数发起创建人员
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param face_id    人脸的唯一标识id，由人脸检测接口/faces/detection 接口返回
     * @param name       备注人员（如张三-总经理）、多个用逗号分割，不能有中文。
     * @return 返回code和msg是否核验成功的描述信息、Name和Group
     */
    public static Call<OperatePersonEntity> createPerson(String api_id, String api_secret, String face_id,
                                                         String name) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // people_id is null and is left out of the form. face_id and name are sent as given, and a
        // null one is also omitted.
        return getBacInternetService().createPerson(api_id, api_secret, face_id, null, name);
    }

    /**
     * 删除人员：删除人员
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param person_id  人员的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息，
     */
    public static Call<Result> deletePerson(String api_id, String api_secret, String person_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }

        // person_id is not validated. A null value is simply omitted, and the result is left to
        // the server.
        return getBacInternetService().deletePerson(api_id, api_secret, person_id);
    }

    /**
     * 绑定人脸：将face_id绑定到person_id上
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param person_id  人员的唯一标识。
     * @param face_id    人脸的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息、Name、face_id
     */
    public static Call<OperatePersonEntity> addFace(String api_id, String api_secret, String person_id,
                                                    String face_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // person_id and face_id go out unchecked. Only the credentials are guarded.
        return getBacInternetService().addFace(api_id, api_secret, person_id, face_id);
    }

    /**
     * 清空绑定人脸：将一个人员下的全部face_id清空
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param person_id  人员的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息
     */
    public static Call<Result> clearPersonFace(String api_id, String api_secret, String person_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().clearPersonFace(api_id, api_secret, person_id);
    }

    /**
     * 解绑人脸：将一个人员下的face_id删除
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param person_id  人员的唯一标识。
     * @param face_id    人脸的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息、Name、face_id
     */
    public static Call<OperatePersonEntity> removeFace(String api_id, String api_secret, String person_id,
                                                       String face_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().removeFace(api_id, api_secret, person_id, face_id);
    }

    /**
     * 创建人脸集合 ：创建一组人脸集合，用于人脸的分组管理。
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param name       备注人脸集合，多个逗号分割，不能有中文。
     * @return 返回code和msg是否核验成功的描述信息、Group
     */
    public static Call<OperateGroupEntity> createGroup(String api_id, String api_secret, String name) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }

        // person_id and group_id are null and omitted, so only the name field describes the new
        // group.
        return getBacInternetService().createGroup(api_id, api_secret, null, null, name);
    }

    /**
     * 删除人脸集合：删除一组人脸集合，删除后其他人脸集合中的人脸数据不会变化，但人脸集合与人脸的训练索引数据会同时删除。
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param group_id   人脸集合标识（要进行对比的人脸集合标识，该参数包含多张人脸）
     * @return 返回code和msg是否核验成功的描述信息
     */
    public static Call<Result> deleteGroup(String api_id, String api_secret, String group_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // group_id is not validated here, unlike in identificationFace.
        return getBacInternetService().deleteGroup(api_id, api_secret, group_id);
    }

    /**
     * 添加人员到人脸集合：将一个人员信息添加到人脸集合中，可以实现人员数据分类管理。
     * <p>
     * 注：若是改动了人脸集合，需要重新训练
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param person_id  人员的唯一标识。
     * @param group_id   人脸集合的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息、Name和Group
     */
    public static Call<OperateGroupEntity> addPersonToGroup(String api_id, String api_secret, String person_id,
                                                            String group_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        // Both ids are sent unchecked. The server decides whether the person or group exists.
        return getBacInternetService().addPersonToGroup(api_id, api_secret, person_id, group_id);
    }

    /**
     * 清空人脸集合：将一个人脸集合下的全部人员清空
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param group_id   人脸集合的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息
     */
    public static Call<Result> clearPersonGroup(String api_id, String api_secret, String group_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().clearPersonGroup(api_id, api_secret, group_id);
    }

    /**
     * 解绑人员与人脸集合关系：将一个人员下的person_id与人脸集合关系删除（使用解绑，而不是删除该人员）
     *
     * @param api_id     用户key
     * @param api_secret 用户密钥
     * @param person_id  人员的唯一标识。
     * @param group_id   人脸集合的唯一标识。
     * @return 返回code和msg是否核验成功的描述信息、Name和Group
     */
    public static Call<OperateGroupEntity> removePersonToGroup(String api_id, String api_secret, String person_id,
                                                               String group_id) {
        if (api_id == null || api_id.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL, QuavovikException.ERR_MSG_APPID_NULL);
        }
        if (api_secret == null || api_secret.isEmpty()) {
            throw new QuavovikException(QuavovikException.ERROR_NULL,
                QuavovikException.ERR_MSG_APP_SECRET_NULL);
        }
        return getBacInternetService().removePersonToGroup(api_id, api_secret, person_id, group_id);
    }

    /**
     * The service is looked up on every call, so QuavovikInternet.init must run before the first
     * API call. Until then getBacService returns null.
     */
    private static QuavovikInternetService getBacInternetService() {
        return QuavovikInternet.getInstance().getBacService();
    }
}
