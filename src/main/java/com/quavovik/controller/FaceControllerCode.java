/*
 * Turns an integer result code into a Chinese description for display or logging. The known
 * failure codes are private constants, so callers pass the raw number. getCodeMsg switches on it
 * and returns a fixed text for zero and for each listed constant. In the default branch it treats
 * a positive code as a person ID and gives any other negative code the generic SDK error text.
 */
package com.quavovik.controller;

/**
 * 人脸操作结果码及其描述。成功时为 0 或人员ID（>0），失败时为负数
 */
public class FaceControllerCode {

    /**
     * Apart from this one, the codes are grouped by their tens digit: -100x for the image file,
     * -101x for face detection, -102x for features and matching, and -103x for registration.
     */
    private static final int CODE_NOT_INIT = -10001;                 // 未初始化
    private static final int CODE_FILE_NOT_EXIST = -1001;            // 图片文件不存在
    private static final int CODE_BITMAP_NULL = -1002;               // Bitmap 为 null
    private static final int CODE_DECODE_FAILURE = -1003;            // 图片解码失败
    private static final int CODE_NO_FACE = -1011;                   // 图片中没有人脸
    private static final int CODE_MORE_THAN_ONE_FACE = -1012;        // 图片中有多张人脸
    private static final int CODE_FACE_RECT_ZERO = -1013;            // 人脸框坐标全为0
    private static final int CODE_NO_FACE_FEATURE = -1021;           // 提取人脸特征值失败
    private static final int CODE_NO_MATCH_PERSON = -1022;           // 底库中没有匹配的人员
    private static final int CODE_LOW_CONFIDENCE = -1023;            // 可信度低于阈值
    private static final int CODE_REGISTER_NO_FACE_FEATURE = -1031;  // 注册时提取人脸特征值失败
    private static final int CODE_REGISTER_FACE_EXIST = -1032;       // 该人脸已注册

    /**
     * 获取结果码的描述；人脸SDK返回的其他负数统一描述为SDK错误
     */
    public static String getCodeMsg(int code) {
        switch (code) {
            case 0:
                return "成功";
            case CODE_NOT_INIT:
                return "人脸SDK未初始化";
            case CODE_FILE_NOT_EXIST:
                return "人脸图片文件不存在";
            case CODE_BITMAP_NULL:
                return "人脸图片Bitmap为null";
            case CODE_DECODE_FAILURE:
                return "人脸图片解码失败";
            case CODE_NO_FACE:
                return "图片中没有检测到人脸";
            case CODE_MORE_THAN_ONE_FACE:
                return "图片中检测到多张人脸";
            case CODE_FACE_RECT_ZERO:
                return "检测到的人脸框坐标无效";
            case CODE_NO_FACE_FEATURE:
                return "提取人脸特征值失败";
            case CODE_NO_MATCH_PERSON:
                return "人脸底库中没有匹配的人员";
            case CODE_LOW_CONFIDENCE:
                return "人脸识别可信度低于阈值";
            case CODE_REGISTER_NO_FACE_FEATURE:
                return "人脸注册失败，提取人脸特征值失败";
            case CODE_REGISTER_FACE_EXIST:
                return "人脸注册失败，该人脸已注册";
            default:
                // For example, 57 gives "成功，人员ID：57", while an unlisted -5 falls through to the
                // SDK error text with -5 on the end.
                if (code > 0) {
                    return "成功，人员ID：" + code;
                }
                return "人脸SDK返回错误码：" + code;
        }
    }
}
