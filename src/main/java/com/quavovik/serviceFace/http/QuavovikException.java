/*
 * Unchecked exception that pairs a message with an int error code, so callers can branch on
 * getCode() instead of parsing text. The code is one of the four ERROR_ constants, and the message
 * is usually one of the ERR_MSG_ strings, each naming one missing argument or setting.
 */
package com.quavovik.serviceFace.http;

/**
 * 类描述：阅面人脸识别异常类
 */
public class QuavovikException extends RuntimeException {

    /**
     * Every validation failure in QuavovikInternetApi throws this unchecked type synchronously,
     * before any Call is created.
     */
    private int code = ERROR_NULL;

    /**
     * Also the default code: the constructors without an int argument leave code at this value, so
     * a message-only or cause-only exception still reports 0.
     */
    public static final int ERROR_NULL = 0;// 传入的参数为空
    public static final int ERROR_CONNECT = 1;// 连接不上云服务器
    public static final int ERROR_FORMAT = 2;// 不是合法的数据
    public static final int ERROR_UNKNOW = -1;// 未知异常

    public static String ERR_MSG_BASE_URL_NULL = "Manager service base url is null!";
    public static String ERR_MSG_BAC_SERVICE_NULL = "bac service instance object is null!";
    public static String ERR_MSG_DEVICE_SN_NULL = "device serial number is null!";
    public static String ERR_MSG_DEVICE_DOWNLOAD_FILE_URL_NULL = "download file url is null!";
    public static String ERR_MSG_DETECTION_IMAGE_FILE_NULL = "detection image file is null!";
    public static String ERR_MSG_APP_SECRET_NULL = "appSecret is null!";
    public static String ERR_MSG_APPID_NULL = "appId is null!";
    public static String ERR_MSG_FACE_ID_NULL = "faceId is null!";
    public static String ERR_MSG_PEOPLE_ID_NULL = "peopleId is null!";
    public static String ERR_MSG_NAME_NULL = "name is null!";
    public static String ERR_MSG_PERSON_ID_NULL = "personId is null!";
    public static String ERR_MSG_GROUP_ID_NULL = "groupId is null!";

    /**
     * Returns ERROR_NULL for exceptions built without an explicit code, so a 0 alone does not show
     * that a null argument caused the failure.
     */
    public int getCode() {
        return code;
    }

    /**
     * Only this constructor and the next one set the code, and they store the value exactly as
     * given.
     */
    public QuavovikException(int error) {
        super();
        this.code = error;
    }

    public QuavovikException(int error, String message) {
        super(message);
        this.code = error;
    }

    public QuavovikException() {
        super();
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

}
