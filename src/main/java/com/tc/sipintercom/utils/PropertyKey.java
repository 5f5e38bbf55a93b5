/*
 * Holds, as public static constants, the string keys under which the door unit's settings are
 * stored and looked up, plus a few int values: the two UI scenario mode numbers and two crash
 * counting limits. The class has no methods and no instance state. Its key strings fit the String
 * key parameter of PropertyPreference's set and get methods, and a key only finds a value written
 * under exactly the same text. Renaming a constant changes nothing at runtime, but editing a
 * string value leaves anything saved under the old text unreachable through the new key.
 */
package com.tc.sipintercom.utils;

/**
 *  设备配置项 json 中保存配置 对应的key 键值
 */
public class PropertyKey {

    // 场景模式 0：门口机
    public static final int APP_UI_SCENARIO_MODE_DOOR = 0x00;
    // 场景模式 1：人脸闸机
    public static final int APP_UI_SCENARIO_MODE_FACE_BRAKE = 0x01;

    // 门口机自带的 设备上面默认的 系统密码
    public static final String CFG_EQUIPMENT_SYSTEM_PWD = "cfg_equipment_system_pwd";
    // 公区密码
    public static final String CFG_EQUIPMENT_COMMON_UNLOCK_PWD = "cfg_equipment_common_unlock_pwd";
    // 铃声音量
    public static final String CFG_EQUIPMENT_BELL_VOLUME = "cfg_equipment_bell_volume";
    // 是否支持密码开门
    public static final String CFG_EQUIPMENT_IS_SUPPORT_PWD_UNLOCK = "cfg_equipment_is_support_pwd_unlock";
    // 是否支持二维码开门
    public static final String CFG_EQUIPMENT_IS_SUPPORT_QRCODE_UNLOCK = "cfg_equipment_is_support_qrcode_unlock";
    // 是否支持蓝牙开门
    public static final String CFG_EQUIPMENT_IS_SUPPORT_BLUETOOTH_UNLOCK = "cfg_equipment_is_support_bluetooth_unlock";
    // 是否支持非授权卡开闸开门
    public static final String CFG_EQUIPMENT_IS_SUPPORT_ID_CARD_NOT_AUTH_UNLOCK = "cfg_equipment_is_support_id_card_not_auth_unlock";
    // 是否显示广告图片
    public static final String CFG_EQUIPMENT_IS_PLAY_IMAGE_AD = "cfg_equipment_is_play_image_ad";
    // 播放广告图片时间间隔
    public static final String CFG_EQUIPMENT_PLAY_IMAGE_AD_INTERVAL = "cfg_equipment_play_image_ad_interval";
    /**
     * Key for the video advert switch, paired with the image advert switch and interval keys
     * above.
     */
    public static final String CFG_EQUIPMENT_IS_PLAY_VIDEO_AD = "cfg_equipment_is_play_video_ad";

    /**
     * Switch key for night dormancy. The four keys after it store the night window as separate
     * hour and minute entries, so a start of 22:30 becomes two entries: 22 under the start hour
     * key and 30 under the start minute key.
     */
    public static final String CFG_EQUIPMENT_IS_OPEN_NIGHT_DORMANT = "cfg_equipment_is_open_night_dormant";
    public static final String CFG_EQUIPMENT_NIGHT_MODE_START_HOUR = "cfg_equipment_night_mode_start_hour";
    public static final String CFG_EQUIPMENT_NIGHT_MODE_START_MINUTE = "cfg_equipment_night_mode_start_minute";
    /**
     * The end of the window is split the same way. Nothing in this class requires the end to come
     * after the start, so a window that crosses midnight, such as 22:00 to 06:00, can still be
     * stored.
     */
    public static final String CFG_EQUIPMENT_NIGHT_MODE_END_HOUR = "cfg_equipment_night_mode_end_hour";
    public static final String CFG_EQUIPMENT_NIGHT_MODE_END_MINUTE = "cfg_equipment_night_mode_end_minute";

    /**
     * Advert volume key. Its text starts with cfg_set_, like the unlock volume key below.
     */
    public static final String CFG_SET_AD_VOLUME = "cfg_set_ad_volume";
    public static final String CFG_SET_IS_UNLOCK_VOLUME = "cfg_set_is_unlock_volume";

    /**
     * The constant's name contains SET, but the stored key text is cfg_is_video_intercom, without
     * set_, so any lookup by literal string must use that exact text.
     */
    public static final String CFG_SET_IS_VIDEO_INTERCOM = "cfg_is_video_intercom";

    public static final String CFG_IS_CALLING = "cfg_is_calling";

    // Face 库 自定义配置
    public static final String CFG_LOCAL_FACE_SDK_APP_ID = "cfg_local_face_sdk_app_id";
    /**
     * App secret for the on-device face library, stored under its own entry beside the app id key
     * above.
     */
    public static final String CFG_LOCAL_FACE_SDK_APP_SECRET = "cfg_local_face_sdk_app_secret";
    /**
     * Key for the greatest number of faces the local face library handles at once.
     */
    public static final String CFG_LOCAL_FACE_SDK_MAX_FACE_COUNT = "cfg_local_face_sdk_max_face_count";

    // 服务器人脸识别 配置项
    public static final String CFG_SERVICE_FACE_SDK_APP_ID = "cfg_service_face_sdk_app_id";
    /**
     * The server-side face recognition credentials and group id each live under their own keys,
     * separate from the local library's keys above, so the two can hold different values.
     */
    public static final String CFG_SERVICE_FACE_SDK_APP_SECRET = "cfg_service_face_sdk_app_secret";
    public static final String CFG_SERVICE_FACE_SDK_GROUP_ID = "cfg_service_face_sdk_group_id";
   // 阈值 百分率
    public static final String CFG_SERVICE_FACE_SDK_THRESHOLD_VALUE = "cfg_service_face_sdk_threshold_value";
    // 服务器地址
    public static final String CFG_SERVICE_FACE_SDK_IP_ADDRESS = "cfg_service_face_sdk_ip_address";

    // 人脸区域 长宽限制 和 范围限制
    public static final String CFG_FACE_AREA_LIMIT_LENGTH_SIZE = "cfg_face_area_limit_length_size";
    /**
     * The face scope limit uses four separate keys, one for each edge of the rectangle: left,
     * right, top and bottom.
     */
    public static final String CFG_FACE_SCOPE_LIMIT_LEFT = "cfg_face_scope_limit_left";
    public static final String CFG_FACE_SCOPE_LIMIT_RIGHT = "cfg_face_scope_limit_right";
    public static final String CFG_FACE_SCOPE_LIMIT_TOP = "cfg_face_scope_limit_top";
    public static final String CFG_FACE_SCOPE_LIMIT_BOTTOM = "cfg_face_scope_limit_bottom";
    // 测温场景 人脸区域 长宽限制 和 范围限制
    public static final String CFG_TEMP_FACE_MODE_AREA_LIMIT_LENGTH_SIZE = "cfg_temp_face_mode_area_limit_length_size";
    /**
     * The same four edge keys for the temperature measuring scene. Their texts carry
     * temp_face_mode, so they never collide with the plain face scope keys above.
     */
    public static final String CFG_TEMP_FACE_MODE_SCOPE_LIMIT_LEFT = "cfg_temp_face_mode_scope_limit_left";
    public static final String CFG_TEMP_FACE_MODE_SCOPE_LIMIT_RIGHT = "cfg_temp_face_mode_scope_limit_right";
    public static final String CFG_TEMP_FACE_MODE_SCOPE_LIMIT_TOP = "cfg_temp_face_mode_scope_limit_top";
    public static final String CFG_TEMP_FACE_MODE_SCOPE_LIMIT_BOTTOM = "cfg_temp_face_mode_scope_limit_bottom";

    // 设置 打开外置 取卡激活按钮
    public static final String CFG_IS_OPEN_OUTER_CARD_FOR_O8A_DEVICE = "cfg_is_open_outer_card_for_o8a_device";

    /** ---------------------------------- 本地的存放配置 开始 -------------------------------------------------------------------------------------*/
    // 本地配置区域的配置项
    // 灯光控制的总开关
    public static final String KEY_IS_OPEN_LIGHT_CONTROL_TIME_PERIOD = "is_open_light_control_time_period";     // 用户主动打开

    /**
     * Start of the light control window, split into hour and minute keys like the night mode
     * window.
     */
    public static final String KEY_LIGHT_CONTROL_START_HOUR = "light_control_start_hour";
    public static final String KEY_LIGHT_CONTROL_START_MIN = "light_control_start_min";

    /**
     * End of the light control window, stored as an hour key and a minute key.
     */
    public static final String KEY_LIGHT_CONTROL_END_HOUR = "light_control_end_hour";
    public static final String KEY_LIGHT_CONTROL_END_MIN = "light_control_end_min";

    /**
     * The light module maximum and minimum are two independent keys; this class does not check
     * that the stored maximum is at least the minimum.
     */
    public static final String KEY_OPEN_LIGHT_MODULE_VALUE_CONTROL_MAX_VALUE = "open_light_module_value_control_max_value";            // 给用户自主打开最大的值
    public static final String KEY_OPEN_LIGHT_MODULE_VALUE_CONTROL_MIN_VALUE = "open_light_module_value_control_min_value";            // 用于用户选择打开 最小值

    public static final String SHOW_HELP_SETTING_INFO = "show_help_setting_info";

    public static final String HAS_DOWNLOAD_LENGTH = "has_download_length";
    //更新原生 固件使用 sp 存储字段
    public static final String CFG_4G_FIRMWARE_NAME = "cfg_4g_firmware_name";
    //更新MCU固件使用存储字段
    public static final String CFG_MCU_UPDATE_FILE_NAME = "cfg_mcu_update_file_name";
    // 人脸识别模式
    public static final String CFG_FACE_IDENTIFY_MODE = "cfg_face_identify_mode";


    // 是否使用全新的二维码 模式
    public static final String CFG_IS_USE_NEW_QRCODE_MODE = "cfg_is_use_new_qrcode_mode";

    // 是否支持 开闪光灯
    public static final String CFG_FACE_IS_OPEN_FLASH_LIGHT = "cfg_face_is_open_flash_light";

    // 是否开启高温 限制 开门功能
    public static final String CFG_FACE_IS_OPEN_HIGH_TEMP_UNLOCK = "cfg_face_is_open_high_temp_unlock";
    // 开启高温开门后 弹框提醒
    public static final String CFG_FACE_IS_OPEN_HIGH_TEMP_UNLOCK_TIP = "cfg_face_is_open_high_temp_unlock_tip";

    // 人脸识别功能是否打开
    public static final String CFG_FACE_IDENTIFY_FUNCTION_IS_OPEN = "cfg_face_identify_function_is_open";

    // 是否开启测温 测距功能
    public static final String CFG_FACE_IS_OPEN_RANGING = "cfg_face_is_open_ranging";
    // 是否开启 活体检测
    public static final String CFG_FACE_IDENTIFY_IS_OPEN_LIVENESS = "cfg_face_identify_is_open_liveness";
    // 活体检测类型
    public static final String CFG_FACE_IDENTIFY_LIVENESS_TYPE = "cfg_face_identify_liveness_type";
    // 开启自定义 补光灯范围控制
    public static final String CFG_FACE_IDENTIFY_FILL_LIGHT_START_TIME = "cfg_face_identify_fill_light_start_time";
    /**
     * End of the custom fill light range, the counterpart of the start time key on the line above.
     */
    public static final String CFG_FACE_IDENTIFY_FILL_LIGHT_END_TIME = "cfg_face_identify_fill_light_end_time";
    // 是否已经获取了人脸识别权限
    public static final String CFG_FACE_IDENTIFY_IS_GET_PERMISSION = "cfg_face_identify_is_get_permission";
    // 是否已经更新过人脸权限对应的硬件信息
    public static final String CFG_FACE_IDENTIFY_IS_UPDATE_FACE_PERMISSION_HARDWARE_INFO = "cfg_face_identify_is_update_face_permission_hardware_info";
    // 测温补偿
    public static final String CFG_TEMP_COMPENSATION = "cfg_temp_compensation";
    // 测温最大值
    public static final String CFG_TEMPERATURE_MAX = "cfg_temperature_max";
    // 测温最小值
    public static final String CFG_TEMPERATURE_MIN = "cfg_temperature_min";

    //deviceInfo中使用到的Logo存储字段
    public static final String DEVICE_INFO_LOGO_MD5 = "logoMd5";

    //清除除人脸信息以外的所有信息 字段
    public static final String CFG_BACK_DOOR_TYPE_CLEAR_ALL_DB_DATA_DO_DATE = "cfg_back_door_type_clear_all_db_data_do_data";
    //清除人脸库信息 字段
    public static final String CFG_BACK_DOOR_TYPE_CLEAR_FACE_DATA_DO_DATE = "cfg_back_door_type_clear_face_data_do_data";

    // 配置是否开门需要 检测门禁是否关闭
    public static final String CFG_IS_DOOR_CLOSE_CHECK_CONFIG = "cfg_is_door_close_check_config";
    // 配置防拆是否需要报警
    public static final String CFG_IS_TAMPER_NEED_ALARM_CONFIG ="cfg_is_tamper_need_alarm_config" ;
    // 用户端输入账号
    public static final String CFG_DOOR_LOGIN_ACCOUNT = "cfg_door_login_account";
    // 用户端输入 密码
    public static final String CFG_DOOR_LOGIN_PWD = "cfg_door_login_pwd";

    //IOT 连接SDK失败的错误信息
    public static final String IOT_CONNECTED_FAILURE_INFO = "onConnectedFailure";
    /**
     * The keys from here down to the unlock time key have no comments; each stored text is the
     * constant's name in lower case.
     */
    public static final String CFG_TEMP_DISTANCE_VOICE_TIP = "cfg_temp_distance_voice_tip";
    /**
     * Media volume is kept as two keys, one for day and one for night, apart from the call volume
     * and bell volume keys.
     */
    public static final String CFG_EQUIPMENT_DAY_MEDIA_VOLUME = "cfg_equipment_day_media_volume";
    public static final String CFG_EQUIPMENT_NIGHT_MEDIA_VOLUME = "cfg_equipment_night_media_volume";
    public static final String CFG_EQUIPMENT_CALL_VOLUME = "cfg_equipment_call_volume";
    public static final String CFG_EQUIPMENT_CALL_PRIORITY = "cfg_equipment_call_priority";
    public static final String CFG_EQUIPMENT_CLOSE_DOOR_ALARM_DELAY_TIME = "cfg_equipment_close_door_alarm_delay_time";
    public static final String CFG_EQUIPMENT_IS_AUTO_CALIBRATE_TIME = "cfg_equipment_is_auto_calibrate_time";
    public static final String CFG_EQUIPMENT_AUTO_REBOOT_TIME = "cfg_equipment_auto_reboot_time";
    public static final String CFG_UNLOCK_TIME = "cfg_unlock_time";

    // COMMUNITY
    public static final String CFG_COMMUNITY_ID = "cfg_community_id";
    /**
     * Each community detail gets its own key. The area id text keeps a capital ID,
     * cfg_community_areaID, and lookups must match that case because keys are compared as exact
     * strings.
     */
    public static final String CFG_COMMUNITY_NAME = "cfg_community_name";
    public static final String CFG_COMMUNITY_ADDRESS = "cfg_community_address";
    public static final String CFG_COMMUNITY_AREAID = "cfg_community_areaID";
    public static final String CFG_COMMUNITY_TEL = "cfg_community_tel";
    public static final String CFG_COMMUNITY_LOGO_URL = "cfg_community_logo_url";
    public static final String CFG_COMMUNITY_IS_SUPPORT_RANDOM_PWD = "cfg_community_is_support_random_pwd";
    public static final String CFG_COMMUNITY_IS_SUPPORT_QR_CODE = "cfg_community_is_support_qr_code";
    public static final String CFG_COMMUNITY_SIP_FEES_MODE = "cfg_community_sip_fees_mode";
    public static final String CFG_COMMUNITY_SUMMARY = "cfg_community_summary";
    /**
     * This key has no community prefix in its text, although it sits in the community group.
     */
    public static final String CFG_STRUCTURE_FULL_NAME = "cfg_structure_full_name";
    public static final String CFG_COMMUNITY_PROPERTY_COMPANY = "cfg_community_property_company";

    /**
     * Key named for the number of forced app stops after USB camera errors.
     */
    public static final String CFG_USB_CAMERA_ERROR_FORCE_STOP_APP_COUNT = "cfg_usb_camera_error_force_stop_app_count";
    public static final String CFG_FACE_AREA = "cfg_face_area";
    /**
     * Like the crash count and scenario mode keys, this stored text is upper case and identical to
     * the constant name.
     */
    public static String CFG_APP_LAST_CRASH_TIME = "CFG_APP_LAST_CRASH_TIME";
    public static final String CFG_APP_CRASH_COUNT = "CFG_APP_CRASH_COUNT";
    // 崩溃计数的最大间隔时间 60 秒
    public static final int CFG_APP_CRASH_ADD_COUNT_MAX_INTERVAL_TIME = 60 * 1000;
    /**
     * A count threshold of 10. It is a plain int, not a key, and with the 60 000 ms interval above
     * it is one of the two crash handling numbers.
     */
    public static final int CFG_APP_CRASH_START_REPAIR_MAX_COUNT = 10;
    /**
     * Key for the UI scenario mode. The mode numbers, 0 for the door unit and 1 for the face gate,
     * are the two int constants at the top of the class.
     */
    public static String CFG_APP_UI_SCENARIO_MODE = "CFG_APP_UI_SCENARIO_MODE";
}
