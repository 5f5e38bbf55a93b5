/*
 * Holds only public string constants, with no fields of state or methods. Each constant's value
 * equals its own field name. Because field names within a class are distinct, every value is
 * distinct too, so a receiver can tell the constants apart with equals. As compile-time constants,
 * they are copied into each class that references them.
 */
package com.tc.sipintercom.utils.eventbus;

public class ReleaseEvent {
    /**
     * Value and name match, so a logged value identifies the constant directly.
     */
    public static final String START_UPLOAD_HEALTHS_LOOP = "START_UPLOAD_HEALTHS_LOOP";   //开始循环上传设备状态

    /**
     * The error and success values are separate strings. A receiver comparing against one never
     * matches the other.
     */
    public static final String BASIC_DATA_INIT_ERROR = "BASIC_DATA_INIT_ERROR";   //基础数据初始化异常
    public static final String BASIC_DATA_INIT_SUCCESS = "BASIC_DATA_INIT_SUCCESS";   //基础数据初始化完成


    /**
     * Like every other constant here, a new one should keep its value equal to its name so that it
     * stays distinct from the rest.
     */
    public static final String EVENT_ALARM_LOG = "EVENT_ALARM_LOG"; //添加告警日志
    public static final String EVENT_UNLOCK_LOG = "EVENT_UNLOCK_LOG"; //添加开锁日志
    public static final String EVENT_UPLOAD_LOG = "EVENT_UPLOAD_LOG"; //上传设备APP日志
    public static final String EVENT_UPLOAD_LOG_FOR_BACKDOOR = "EVENT_UPLOAD_LOG_FOR_BACKDOOR"; //设备APP点击后门按钮上传日志
    public static final String EVENT_MULTIADVIEW_UPDATE = "EVENT_MULTIADVIEW_UPDATE";   //广告列表刷新
    public static final String EVENT_MEDIA_POSITION_MQTT_EVENT = "EVENT_MEDIA_POSITION_MQTT_EVENT";   //推送拖动视频的时间点
    public static final String EVENT_MEDIACONTENTS_UPDATE = "EVENT_MEDIACONTENTS_UPDATE";   //多媒体列表更新
    public static final String EVENT_REFRESH_FACE_SDK_DOWNLOAD_PROGRESS_VALUE = "EVENT_REFRESH_FACE_SDK_DOWNLOAD_PROGRESS_VALUE";   //刷新人脸sdk下载进度值
    public static final String EVENT_MEDIACONTENTS_RELEASE = "EVENT_MEDIACONTENTS_RELEASE";   //多媒体列表释放
    public static final String EVENT_FINGER_IDENTIFY_RESULT = "EVENT_FINGER_IDENTIFY_RESULT";   //指纹识别结果

    /**
     * Matching against these is exact and case-sensitive under String.equals.
     */
    public static final String EVENT_CALL_TAKE_PIC = "EVENT_CALL_TAKE_PIC";   //呼叫截图

    public static final String EVENT_PHYSICS_KEY_VALUE = "EVENT_PHYSICS_KEY_VALUE";   //物理按键值

    public static final String EVENT_APPUNLOCK_IN_CALL = "EVENT_APPUNLOCK_IN_CALL";    //呼叫模式中APP开锁操作

    public static final String EVENT_HIDE_BUTTON_IN_CALL = "EVENT_HIDE_BUTTON_IN_CALL";    //呼叫模式中隐藏按钮

    /**
     * Each of these values is a plain string, so a typo in a receiver's literal fails silently;
     * the constant avoids that.
     */
    public static final String EVENT_PWD_UNLOCK = "EVENT_PWD_UNLOCK";      //密码开锁
    public static final String EVENT_FACE_UNLOCK_RESULT = "EVENT_FACE_UNLOCK_RESULT";      //人脸开锁结果
    public static final String EVENT_UPDATE_GUARD_INFO = "EVENT_UPDATE_GUARD_INFO";      //有限注册管理信息有更新
    public static final String EVENT_UPDATE_GUARD_CARD_INFO = "EVENT_UPDATE_GUARD_CARD_INFO";      //有限卡列表信息有更新
    public static final String EVENT_UPDATE_COMMUNITY_INFO = "EVENT_UPDATE_COMMUNITY_INFO";      //小区信息有更新
    public static final String EVENT_UPDATE_HOUSEHOLD_INFO = "EVENT_UPDATE_HOUSEHOLD_INFO";      //用户信息有更新
    public static final String EVENT_UPDATE_HOUSEHOLD_CARD_INFO = "EVENT_UPDATE_HOUSEHOLD_CARD_INFO";      //用户卡列表信息有更新
    public static final String EVENT_UPDATE_EQUIPMENT_INFO = "EVENT_UPDATE_EQUIPMENT_INFO";      //设备信息有更新
    public static final String EVENT_UPDATE_DEVICE_INFO = "EVENT_UPDATE_DEVICE_INFO";      //设备实体信息有更新
    public static final String EVENT_UPDATE_BULLETIN = "EVENT_UPDATE_BULLETIN";       //公告信息有更新
    public static final String EVENT_HIDE_BULLETIN = "EVENT_HIDE_BULLETIN";    //隐藏公告
    /**
     * The value carries no payload; any card data has to travel separately.
     */
    public static final String EVENT_SERIALPORT_SWIPE_CARD = "EVENT_SERIALPORT_SWIPE_CARD";      //串口接收到刷卡命令
    public static final String EVENT_SERIALPORT_AC_CHECK = "EVENT_SERIALPORT_AC_CHECK";           //主电源检测变化

    /**
     * A long name is fine; the value is still just the name itself.
     */
    public static final String EVENT_JUMP_HARDWARE_LAUNCHER_APP_OR_TC_SELFCHECK_APP = "EVENT_JUMP_HARDWARE_LAUNCHER_APP_OR_TC_SELFCHECK_APP";      //打开硬件Launcher应用或自检应用

    /**
     * Its value also equals its name, keeping it distinct from its neighbours.
     */
    public static final String EVENT_ACCESS_CARD_INFO = "EVENT_ACCESS_CARD_INFO";
    public static final String EVENT_CALLL_ELEVATOR = "EVENT_CALLL_ELEVATOR";   //电梯调用完成
    public static final String EVENT_DO_FACE_DATA_HEALTH_CHECK = "EVENT_DO_FACE_DATA_HEALTH_CHECK";      //人脸图片数据健康检查
    public static final String EVENT_DO_FINGER_DATA_HEALTH_CHECK = "EVENT_DO_FINGER_DATA_HEALTH_CHECK";      //指纹数据健康检查
    public static final String EVENT_BOTTOM_STATUE = "EVENT_BOTTOM_STATUE";      //底部状态
    public static final String EVENT_BOTTOM_FUNCTION_FRAGMENT_CLOSE = "EVENT_BOTTOM_FUNCTION_FRAGMENT_CLOSE";      //底部fragment关闭
    public static final String EVENT_LANDSCAPE_LOAD_SETTING = "EVENT_LANDSCAPE_LOAD_SETTING";      //加载设置界面

    /**
     * The four login-related values are distinct, so a receiver must check each one it cares
     * about.
     */
    public static final String LOGIN_FAILURE = "LOGIN_FAILURE";     //登录失败
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";           //登录成功
    public static final String LOGIN_DONE = "LOGIN_DONE";       //登录完成
    public static final String LOGOUT = "LOGOUT";          //退出登录
    /**
     * The value keeps the spelling of the field name exactly.
     */
    public static final String EVENT_RECEVIED_TRANS_DATA = "EVENT_RECEVIED_TRANS_DATA";   //接收到透传的event
}
