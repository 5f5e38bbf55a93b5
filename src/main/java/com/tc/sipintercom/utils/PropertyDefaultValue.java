/*
 * Holds default values for the device's configuration settings as static fields read by other
 * classes. Most are final constants; KEY_DEVICE_TO_LAUNCHER, CFG_IS_CALLING,
 * SHOW_HELP_SETTING_INFO, CFG_USB_CAMERA_ERROR_FORCE_STOP_APP_COUNT, CFG_APP_UI_SCENARIO_MODE and
 * CFG_UNLOCK_TIME are not final, so they act as process-wide state shared by every class that
 * touches them, and CFG_UNLOCK_TIME, having no initializer, starts at 0. Several groups define
 * numeric codes for modes next to a default that points at one of those codes.
 */
package com.tc.sipintercom.utils;

/**
 * 所有配置属性的默认值储存
 */

public class PropertyDefaultValue {
    public static final long DEF_DOWNLOAD_LENGTH = 0;

    /**
     * The default window runs from 17:00 to 08:00, so the start is later in the day than the end
     * and the interval crosses midnight; a check of whether a time falls inside it cannot be a
     * plain start <= t < end comparison.
     */
    public static final int DEF_LIGHT_CONTROL_START_HOUR = 17;//默认自动晚上17:00
    public static final int DEF_LIGHT_CONTROL_START_MIN = 0;//默认自动晚上17:00
    public static final int DEF_LIGHT_CONTROL_END_HOUR = 8;//默认自动早上8:00
    public static final int DEF_LIGHT_CONTROL_END_MIN = 0;//默认自动早上8:00
    public static final boolean DEF_CAN_OPEN_LIGHT_CONTROL = true;
    public static final int DEF_LIGHT_MODULE_VALUE_CONTROL_MAX_RANGE_VALUE = 4096;
    public static final int DEF_LIGHT_MODULE_VALUE_CONTROL_MIN_VALUE = 1;
    public static final int DEF_LIGHT_MODULE_VALUE_CONTROL_MAX_VALUE = 300;


    /**
     * Not final, so any class can change these at run time and every later reader sees the new
     * value until the process ends.
     */
    public static boolean KEY_DEVICE_TO_LAUNCHER = false;
    public static boolean CFG_IS_CALLING = false;

    /**
     * Mode codes 0 to 4; the default below refers to the constant instead of repeating the
     * literal, so changing the default mode means changing that one reference.
     */
    public static final int FACE_IDENTIFY_MODE_SINGLE_FACE_DETECT = 0;//0：单目人脸识别
    public static final int FACE_IDENTIFY_MODE_FACE_DETECT_AND_TEMP = 1;//1：单目人脸+体温识别
    public static final int FACE_IDENTIFY_MODE_ONLY_TEMP = 2;// 2.只测体温不识别人脸
    public static final int FACE_IDENTIFY_MODE_MORE_TIMES_FACE_DETECT = 3;// 3.多次识别
    public static final int FACE_IDENTIFY_MODE_SINGLE_FACE_DETECT_DESTORY_CAMERA = 4;// 4.双目,但是关闭红外，只用rgb识别
    public static final int DEF_FACE_IDENTIFY_MODE = FACE_IDENTIFY_MODE_SINGLE_FACE_DETECT;//默认模式

    /**
     * Liveness type codes 0 to 2 overlap numerically with the mode codes above, so a stored number
     * only has meaning together with the setting that holds it.
     */
    public static final int FACE_LIVENESS_TYPE_RGB = 0;//0：RGB活体
    public static final int FACE_LIVENESS_TYPE_INFRARED = 1;//1：红外活体
    public static final int FACE_LIVENESS_TYPE_DOUBLE = 2;//2：双目活体

    //SDK内部配置
    public static final String CFG_LOCAL_FACE_SDK_APP_ID = "";
    public static final String CFG_LOCAL_FACE_SDK_APP_SECRET = "";
    public static final int CFG_LOCAL_FACE_SDK_MAX_FACE_COUNT = 5000;
    public static final String CFG_SERVICE_FACE_SDK_APP_ID = "";
    public static final String CFG_SERVICE_FACE_SDK_APP_SECRET = "";
    public static final String CFG_SERVICE_FACE_SDK_GROUP_ID = "";
    public static final String CFG_SERVICE_FACE_SDK_IP_ADDRESS = "";
    public static final float CFG_SERVICE_FACE_SDK_THRESHOLD_VALUE = 0.4f;
    public static final boolean CFG_FACE_IDENTIFY_FUNCTION_IS_OPEN = true;//人脸识别是开启状态
    public static final boolean CFG_FACE_IDENTIFY_IS_UPDATE_FACE_PERMISSION_HARDWARE_INFO = true;//每次修改人脸权限成功后更新到硬件
    /**
     * These per-side margins differ (11, 19, 27, 27), while the CFG_FACE_SCOPE_LIMIT_* margins and
     * CFG_FACE_AREA_LIMIT_LENGTH_SIZE further down all default to 0.
     */
    public static final int CFG_TEMP_FACE_MODE_SCOPE_LIMIT_TOP = 11;
    public static final int CFG_TEMP_FACE_MODE_SCOPE_LIMIT_BOTTOM = 19;
    public static final int CFG_TEMP_FACE_MODE_SCOPE_LIMIT_LEFT = 27;
    public static final int CFG_TEMP_FACE_MODE_SCOPE_LIMIT_RIGHT = 27;//识别边框比例
    public static final int CFG_TEMP_FACE_MODE_AREA_LIMIT_LENGTH_SIZE = 320;
    public static final boolean CFG_TEMP_COMPENSATION = true;//体温温度补偿设置
    public static final boolean CFG_TEMP_DISTANCE_VOICE_TIP = true;

    public static final boolean CFG_SET_IS_VIDEO_INTERCOM = false;//视频is内网对讲开关
    public static final boolean CFG_SET_IS_UNLOCK_VOLUME = false;//电锁开关

    /**
     * Mutable like the flags above, so a change made anywhere stays in effect for the rest of the
     * process.
     */
    public static boolean SHOW_HELP_SETTING_INFO = true;//显示帮助界面

    public static final int CFG_FACE_SCOPE_LIMIT_LEFT = 0;
    public static final int CFG_FACE_SCOPE_LIMIT_RIGHT = 0;
    public static final int CFG_FACE_SCOPE_LIMIT_TOP= 0;
    public static final int CFG_FACE_SCOPE_LIMIT_BOTTOM = 0; //识别边框比例
    public static final int CFG_FACE_AREA_LIMIT_LENGTH_SIZE = 0; //识别人脸宽度要求

    /**
     * Both are text in yyyy-MM-dd HH:mm:ss form, the same shape PrintUtils uses for timestamps, so
     * they need parsing before any time comparison.
     */
    public static final String CFG_BACK_DOOR_TYPE_CLEAR_ALL_DB_DATA_DO_DATE = "1980-01-01 00:00:00";
    public static final String CFG_BACK_DOOR_TYPE_CLEAR_FACE_DATA_DO_DATE = "1980-01-01 00:00:00";
    public static final boolean CFG_FACE_IDENTIFY_IS_OPEN_LIVENESS = false;//FAAS是否是否红外活体检测
    public static final boolean CFG_FACE_IDENTIFY_IS_GET_PERMISSION = false;//识别后是否去服务端获取开门权限，true是去服务端获取开门权限
    public static final boolean CFG_IS_USE_NEW_QRCODE_MODE=false;//是否使用新二维码方式

    public static final boolean CFG_EQUIPMENT_IS_SUPPORT_PWD_UNLOCK=false;//是否支持密码开门
    //全屏播放视频广告
    public static final boolean CFG_EQUIPMENT_IS_PLAY_VIDEO_AD=false; //是否播放视频广告

    //全屏播放图片广告
    public static final boolean CFG_EQUIPMENT_IS_PLAY_IMAGE_AD=false;//是否播放图片广告，ture 播放广告，false不播放广告
    public static final int CFG_EQUIPMENT_PLAY_IMAGE_AD_INTERVAL=5;//图片广告时间间隔

    /**
     * Mutable counter starting at 0; as a static field it lives only as long as the process, so it
     * starts again from 0 after every restart.
     */
    public static int CFG_USB_CAMERA_ERROR_FORCE_STOP_APP_COUNT=0 ;//USB Camera异常强制停止应用的计数

    public static final boolean CFG_EQUIPMENT_IS_SUPPORT_QRCODE_UNLOCK=true;//是否支持二维码开门
    public static final boolean CFG_EQUIPMENT_IS_SUPPORT_BLUETOOTH_UNLOCK=false;//是否支持蓝牙开门
    public static final String CFG_EQUIPMENT_COMMON_UNLOCK_PWD="111111";
    //管理员密码
    public static final String CFG_EQUIPMENT_SYSTEM_PWD="159357";
    /**
     * These and the CFG_EQUIPMENT_IS_PLAY_VIDEO_AD and CFG_EQUIPMENT_IS_PLAY_IMAGE_AD pair above
     * both describe ad playback but default to opposite values, true here and false there, so
     * which pair a caller reads decides whether ads play.
     */
    public static final boolean CFG_SET_ISPLAYVIDEO = true; //是否播放视频广告
    public static final boolean CFG_SET_ISPLAYPICTURE = true;//是否播放图片广告，ture 播放广告，false不播放广告

    /**
     * Stored as the string "1", not a boolean or int, so callers must compare it with string
     * equality.
     */
    public static final String CFG_PLAY_AD = "1"; //是否有广告

    public static final boolean CFG_SET_AD_VOLUME = false;
    public static final boolean CFG_SET_TO_MOBILE = false; //是否轮到移动频道，false 没有到移动频道

    public static final boolean CFG_EQUIPMENT_IS_SUPPORT_ID_CARD_NOT_AUTH_UNLOCK=false;//是否是支持身份证识别  未注册也能识别

    public static final boolean CFG_IS_OPEN_OUTER_CARD_FOR_O8A_DEVICE = false;

    public static final boolean CFG_FACE_IS_OPEN_FLASH_LIGHT = false; //是否打开人脸识别活体补光灯
    /**
     * Like the light control window, 18:00 to 07:00 crosses midnight, but these times are "HH:mm"
     * strings rather than separate hour and minute ints.
     */
    public static final String CFG_FACE_IDENTIFY_FILL_LIGHT_START_TIME = "18:00";//人脸识别补光开始时间
    public static final String CFG_FACE_IDENTIFY_FILL_LIGHT_END_TIME = "07:00";//人脸识别补光结束时间
    public static final boolean CFG_FACE_IS_OPEN_HIGH_TEMP_UNLOCK = false;
    public static final boolean CFG_FACE_IS_OPEN_HIGH_TEMP_UNLOCK_TIP = true;
    public static final boolean CFG_FACE_IS_OPEN_RANGING = false;

    //小区基本信息
    public static final String CFG_COMMUNITY_ADDRESS = "暂无";
    public static final String CFG_COMMUNITY_NAME = "暂无";
    public static final String CFG_COMMUNITY_PROPERTY_COMPANY = "暂无";
    public static final String CFG_COMMUNITY_SUMMARY = "暂无";
    public static final String CFG_COMMUNITY_TEL = "暂无";
    /**
     * Both IDs are the string "-1" rather than ints, so a check for this default value compares
     * strings and numeric use needs parsing first.
     */
    public static final String CFG_COMMUNITY_AREAID = "-1";
    public static final String CFG_COMMUNITY_ID = "-1";
    public static final String CFG_COMMUNITY_LOGO_URL = "";
    public static final boolean CFG_COMMUNITY_IS_SUPPORT_RANDOM_PWD = false;
    public static final boolean CFG_COMMUNITY_IS_SUPPORT_QR_CODE = false;
    public static final int CFG_COMMUNITY_SIP_FEES_MODE = 0;

    public static final boolean CFG_IS_DOOR_CLOSE_CHECK_CONFIG=false;//是否门关闭检测
    public static final boolean CFG_IS_TAMPER_NEED_ALARM_CONFIG=false;//防拆按钮是否需要报警
    public static final int CFG_EQUIPMENT_CLOSE_DOOR_ALARM_DELAY_TIME = 120;//多久没关门进行报警
    public static final int CFG_EQUIPMENT_AUTO_REBOOT_TIME=-1;  //自动重启时间，-1:无
    public static final int CFG_EQUIPMENT_BELL_VOLUME=5;//声音音量
    public static final int CFG_EQUIPMENT_CALL_VOLUME=4;//通话音量

    public static final int CALL_MODE_FRIST_APP_THEN_PHONE = 0; //优先APP再优先手机
    public static final int CALL_MODE_FRIST_PHONE_THEN_APP = 1;// 优先手机再优先APP
    public static final int CALL_MODE_ONLY_APP = 2;// 只呼叫APP
    public static final int CALL_MODE_ONLY_PHONE = 3;// 只呼叫手机
    public static final int CFG_CALL_MODE = CALL_MODE_FRIST_APP_THEN_PHONE;// 默认通话方式
    public static final int CFG_EQUIPMENT_CALL_PRIORITY =0 ;//呼叫优先级

    public static final int TEMPERATURE_MIN = 330;
    public static final int TEMPERATURE_MAX = 372;

    //自动校准时间
    public static final boolean CFG_EQUIPMENT_IS_AUTO_CALIBRATE_TIME=true;

    public static final int CFG_EQUIPMENT_DAY_MEDIA_VOLUME = 11;// 白天媒体音量
    public static final boolean CFG_EQUIPMENT_IS_OPEN_NIGHT_DORMANT = false;//是否开启夜间休眠开关
    public static final int CFG_EQUIPMENT_NIGHT_MEDIA_VOLUME = 0; // 夜间媒体音量
    /**
     * Start and end both default to 00:00, so with night dormancy off the default night window is
     * empty and the day media volume of 11 applies around the clock.
     */
    public static final int CFG_EQUIPMENT_NIGHT_MODE_START_HOUR = 0;// 夜间开始休眠 时 0-23
    public static final int CFG_EQUIPMENT_NIGHT_MODE_START_MINUTE = 0;// 夜间开始休眠 分 0-59
    public static final int CFG_EQUIPMENT_NIGHT_MODE_END_HOUR = 0;// 夜间结束休眠 时 0-23
    public static final int CFG_EQUIPMENT_NIGHT_MODE_END_MINUTE = 0;// 夜间结束休眠 分 0-59
    //应用界面场景模式
    public static int CFG_APP_UI_SCENARIO_MODE = 1;
    //开门时间设置
    public static  long CFG_UNLOCK_TIME;

}
