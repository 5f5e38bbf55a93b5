/*
 * Defines an unchecked exception that carries an integer error code beside its message. It also
 * holds constants for the code values and for the messages used when argument checks fail. The
 * code starts as ERROR_NULL and is set only by the constructors that take an int. So an exception
 * built from just a message or a cause reports ERROR_NULL through getCode.
 */
package com.tc.sipintercom.face.quavovik.http;

/**
 * <p>
 * Class: QuavovikException.java
 * <br>
 * Description: 自定义的服务异常 *
 * <br>
 */
public class QuavovikException extends RuntimeException {

    /**
     * 错误-未知
     */
    public static final int ERROR_UNKNOW = -1;
    /**
     * 错误-空
     */
    public static final int ERROR_NULL = 0;

    /**
     * 错误-连接失败
     */
    public static final int ERROR_CONNECT = 1;

    /**
     * 错误-写入或读取格式不正确
     */
    public static final int ERROR_FORMAT = 2;

    /**
     * QuavovikInternetApi pairs these messages with ERROR_NULL when it rejects a null or empty
     * required argument before any request is built.
     */
    public static String ERR_MSG_APPID_NULL = "appId is null!";
    /**
     * Each message names the argument that failed its check. ERR_MSG_FACE_ID_NULL is also used
     * when faceId2 is given together with a personId.
     */
    public static String ERR_MSG_APP_SECRET_NULL = "appSecret is null!";
    public static String ERR_MSG_DETECTION_IMAGE_FILE_NULL = "detection image file is null!";
    public static String ERR_MSG_BASE_URL_NULL = "Manager service base url is null!";
    public static String ERR_MSG_FACE_ID_NULL = "faceId is null!";
    public static String ERR_MSG_GROUP_ID_NULL = "groupId is null!";
    public static String ERR_MSG_BAC_SERVICE_NULL = "bac service instance object is null!";
    public static String ERR_MSG_DEVICE_SN_NULL = "device serial number is null!";
    public static String ERR_MSG_DEVICE_DOWNLOAD_FILE_URL_NULL = "download file url is null!";
    public static String ERR_MSG_NAME_NULL = "name is null!";
    public static String ERR_MSG_PEOPLE_ID_NULL = "peopleId is null!";
    public static String ERR_MSG_PERSON_ID_NULL = "personId is null!";

    /**
     * 错误码
     */
    private int code = ERROR_NULL;

    public QuavovikException() {
        super();
    }

    /**
     * Leaves the message null, so the code alone tells errors apart.
     */
    public QuavovikException(int code) {
        super();
        this.code = code;
    }

    /**
     * QuavovikInternetApi uses this constructor, passing ERROR_NULL with one of the ERR_MSG
     * constants.
     */
    public QuavovikException(int code, String message) {
        super(message);
        this.code = code;
    }

    public QuavovikException(String message) {
        super(message);
    }

    public QuavovikException(String message, Throwable cause) {
        super(message, cause);
    }

    public QuavovikException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }


}
