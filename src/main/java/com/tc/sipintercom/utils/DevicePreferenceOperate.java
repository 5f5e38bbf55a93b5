/*
 * Most methods here are static accessors that keep the intercom device's settings in the
 * PropertyPreference singleton, each reading or writing a fixed key and falling back to a built-in
 * default when the key has never been stored. getEqInfo gathers many of these values into a
 * caller-supplied Equipment object, while separate getters expose some of the same keys, so a
 * key's default has to match in both places for the answers to agree. The face-region getters and
 * setters choose between a normal key set and a temperature-mode key set through
 * isUseFaceTempMode, which depends on the device type and the stored face identify mode. A stored
 * crash counter feeds the self-repair check, and the version and camera helpers build display
 * strings either as pipe-separated plain text or as HTML.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tc.sipintercom.App;
import com.tc.sipintercom.entity.AppInfo;
import com.tc.sipintercom.entity.CameraFactorInfo;
import com.tc.sipintercom.entity.HpkOrHptAppModuleConfig;
import com.tc.sipintercom.utils.face.Equipment;
import com.tc.sipintercom.utils.face.SystemUtils;
import com.tc.sipintercom.utils.face.TcDeviceType;

import java.util.List;

public class DevicePreferenceOperate {
    private static final String TAG = DevicePreferenceOperate.class.getSimpleName();
    /**
     * 保存门卫机登录信息
     */
    public static void saveDoorLoginInfo(String name, String pwd){
        // Account and password go to separate keys, and isExistLoginInfo counts the login as saved
        // only when both are non-empty, so saving a name with an empty password still reports no
        // login info.
        PropertyPreference.get().set("cfg_door_login_account", name);
        PropertyPreference.get().set("cfg_door_login_pwd", pwd);
    }

    /**
     * 清除门卫机缓存的登录账户信息
     */
    public static void clearDoorLoginInfo() {
        // After both removals the two getters fall back to null and isExistLoginInfo returns
        // false.
        PropertyPreference.get().remove("cfg_door_login_account");
        PropertyPreference.get().remove("cfg_door_login_pwd");
    }

    /**
     * 获取门卫机登录账户
     * @return 门卫机登录账户
     */
    public static String getDoorLoginAccount(){
        // Returns null, not an empty string, when no account was ever saved or after it was
        // cleared.
        return PropertyPreference.get().getString("cfg_door_login_account", null);
    }

    /**
     * 获取门卫机登录密码
     * @return 门卫机登录密码
     */
    public static String getDoorLoginPwd(){
        return PropertyPreference.get().getString("cfg_door_login_pwd", null);
    }

    /**
     * 检查是否保存有门卫机登录信息
     * @return true:有记录, false:无记录
     */
    public static boolean isExistLoginInfo() {
        // TextUtils.isEmpty treats null and the empty string alike, so an absent key and a blank
        // saved value give the same result.
        boolean noAccount = TextUtils.isEmpty(getDoorLoginAccount());
        boolean noPwd = TextUtils.isEmpty(getDoorLoginPwd());
        return !noAccount && !noPwd;
    }

    /**
     * Fills the given Equipment in place from stored settings and returns nothing, so eq must be
     * non-null. Any key that was never written yields the default passed here, so a fresh device
     * reports, for example, bell volume 5, call volume 4 and a close-door alarm delay of 120.
     */
    public static void getEqInfo(Equipment eq){
        eq.setBell(PropertyPreference.get().getInt("cfg_equipment_bell_volume", 5));
        eq.setVolume(PropertyPreference.get().getInt("cfg_equipment_call_volume", 4));
        eq.setMediaDay(PropertyPreference.get().getInt("cfg_equipment_day_media_volume", 11));
        eq.setMediaNight(PropertyPreference.get().getInt("cfg_equipment_night_media_volume", 0));
        eq.setNightStartHour(PropertyPreference.get().getInt("cfg_equipment_night_mode_start_hour", 0));
        eq.setNightStartMinute(PropertyPreference.get().getInt("cfg_equipment_night_mode_start_minute", 0));
        eq.setNightEndHour(PropertyPreference.get().getInt("cfg_equipment_night_mode_end_hour", 0));
        eq.setNightEndMinute(PropertyPreference.get().getInt("cfg_equipment_night_mode_end_minute", 0));
        eq.setIsPlayImage(PropertyPreference.get().getBoolean("cfg_equipment_is_play_image_ad", false));
        eq.setIsPlayVideo(PropertyPreference.get().getBoolean("cfg_equipment_is_play_video_ad", false));
        eq.setImageInterval(PropertyPreference.get().getInt("cfg_equipment_play_image_ad_interval", 5));
        eq.setCallPriority(PropertyPreference.get().getInt("cfg_equipment_call_priority", 0));
        // Uses the same key and the same default of -1 as getAutoRebootTime, so both report the
        // same value when nothing is stored.
        eq.setStartTime(PropertyPreference.get().getInt("cfg_equipment_auto_reboot_time", -1));
        eq.setAlarmTimeDelay(PropertyPreference.get().getInt("cfg_equipment_close_door_alarm_delay_time", 120));
        //设置设备端系统设置密码
        eq.setSystemPwd(PropertyPreference.get().getString("cfg_equipment_system_pwd","159357"));
        //设置设备端 公共开锁密码
        eq.setSharePwd(PropertyPreference.get().getString("cfg_equipment_common_unlock_pwd","111111"));
        //设置是否支持访客密码（公共密码开锁）解锁
        eq.setIsNeedPwd(PropertyPreference.get().getBoolean("cfg_equipment_is_support_pwd_unlock", false));

        // Same key and default true as isAutoCalibrateTime.
        eq.setCalibrateTime(PropertyPreference.get().getBoolean("cfg_equipment_is_auto_calibrate_time", true));
        //设置是否支持身份证未认证开锁
        eq.setOpenByIdCard(PropertyPreference.get().getBoolean("cfg_equipment_is_support_id_card_not_auth_unlock", false));
        //设置是否支持蓝牙开锁
        eq.setOpenByBluetooth(PropertyPreference.get().getBoolean("cfg_equipment_is_support_bluetooth_unlock", false));
        //是否启用夜间休眠
        eq.setIsNightDormant(PropertyPreference.get().getBoolean("cfg_equipment_is_open_night_dormant", false));
        //是否开启活体检测
        eq.setIsBioAssay(PropertyPreference.get().getBoolean("cfg_face_identify_is_open_liveness", false));
        //人脸识别识别阈值
        float floatThreshold = PropertyPreference.get().getFloat("cfg_service_face_sdk_threshold_value",
                0.4F);
        // The threshold is stored as a float, 0.4 when unset, but Equipment takes an int, so
        // Equipment.parseFloatThresholdToInt converts it before it is set.
        int intThreshold = Equipment.parseFloatThresholdToInt(floatThreshold);
        // Logs the raw and the converted threshold at error level, with the descriptive text
        // passed as the log tag.
        Log.e(" 存储在设备端的阅面服务器版人脸识别阈值： ", floatThreshold + "  转换为Int后的数据：  " + intThreshold);
        eq.setThreshold(intThreshold);
        //是否开启闭门检测报警
        eq.setIsDoorCheckAlarm(PropertyPreference.get().getBoolean("cfg_is_door_close_check_config", false));
        //是否支持防撬
        eq.setIsTamperAlarm(PropertyPreference.get().getBoolean("cfg_is_tamper_need_alarm_config", false));
        //设备补光灯开始时间-小时
        eq.setFillLightStartHour(PropertyPreference.get().getInt("light_control_start_hour", 17));
        //设备补光灯开始时间-分钟
        eq.setFillLightStartMinute(PropertyPreference.get().getInt("light_control_start_min", 0));
        //设备补光灯结束时间-小时
        eq.setFillLightEndHour(PropertyPreference.get().getInt("light_control_end_hour", 8));
        //设备补光灯结束时间-分钟
        eq.setFillLightEndMinute(PropertyPreference.get().getInt("light_control_end_min", 0));
        //设备人脸识别功能开关状态
        eq.setIsFaceDetect(PropertyPreference.get().getBoolean("cfg_face_identify_function_is_open", true));
        //设备扫码功能开关状态
        eq.setIsQRcode(PropertyPreference.get().getBoolean("cfg_equipment_is_support_qrcode_unlock", true));
    }

    /**
     * 删除保存的人脸配置
     */
    public static void deleteFaceConfig(){
        // Removes the face SDK app id, secret and face count limit together. Afterwards
        // checkHasFaceConfig returns false and getFaceMaxCount falls back to 5000.
        PropertyPreference.get().remove("cfg_local_face_sdk_app_id");
        PropertyPreference.get().remove("cfg_local_face_sdk_app_secret");
        PropertyPreference.get().remove("cfg_local_face_sdk_max_face_count");
    }

    /**
     * 检查是否有本地 人脸SDK配置
     * @return true:有SDK配置, false:没有SDK配置
     */
    public static boolean checkHasFaceConfig(){
        // Both the app id and the secret must be non-empty; if either is missing or blank, the
        // config counts as absent.
        boolean noAppId = TextUtils.isEmpty(PropertyPreference.get().getString("cfg_local_face_sdk_app_id", null));
        boolean noAppSecret = TextUtils.isEmpty(PropertyPreference.get().getString("cfg_local_face_sdk_app_secret", null));
        return !noAppId && !noAppSecret;
    }

    /**
     * 获取人脸数量限制
     */
    public static int getFaceMaxCount() {
        // The default of 5000 applies until a limit is stored, and again after deleteFaceConfig
        // removes it.
        return PropertyPreference.get().getInt("cfg_local_face_sdk_max_face_count", 5000);
    }

    /**
     * 检查本地人脸数量是否不超过人脸数量限制
     */
    public static boolean checkLocalFaceIsLessThanFaceMaxCount() {
        // Compares the limit with the row count of the face table, so equal values pass: with a
        // limit of 5000, 5000 stored faces gives true and 5001 gives false. The int limit is
        // widened to long to match count().
        return getFaceMaxCount() >= App.getDaoSession().getFaceDataDao().count();
    }

    /**
     * 检查是否开启人脸功能
     */
    public static boolean isOpenFaceFunction(){
        // Shares its key and default true with the face detect flag that getEqInfo fills in.
        return PropertyPreference.get().getBoolean("cfg_face_identify_function_is_open", true);
    }

    /**
     * 人脸可识别区域-左边
     */
    public static int getFaceScopeLimitLeft() {
        // Each face region getter reads from one of two key sets chosen by isUseFaceTempMode. In
        // normal mode every side defaults to 0, which getOpenFaceScopeLimit treats as no limit. In
        // temperature mode the defaults are 27, 27, 11 and 19 for left, right, top and bottom.
        if(!isUseFaceTempMode()) {
            return PropertyPreference.get().getInt("cfg_face_scope_limit_left", 0);
        }else {
            return PropertyPreference.get().getInt("cfg_temp_face_mode_scope_limit_left", 27);
        }
    }

    /**
     * 人脸可识别区域-左边
     */
    public static void setFaceScopeLimitLeft(int left) {
        // Writes only to the key set of the current mode. A value saved while temperature mode is
        // active is not seen after the mode switches off, and the reverse is also true.
        if(!isUseFaceTempMode()) {
            PropertyPreference.get().set("cfg_face_scope_limit_left", left);
        }else {
            PropertyPreference.get().set("cfg_temp_face_mode_scope_limit_left", left);
        }
    }

    /**
     * 人脸可识别区域-右边
     */
    public static int getFaceScopeLimitRight() {
        // Same mode-based key choice as the left edge; the temperature-mode default is 27.
        if(!isUseFaceTempMode()) {
            return PropertyPreference.get().getInt("cfg_face_scope_limit_right", 0);
        }else {
            return PropertyPreference.get().getInt("cfg_temp_face_mode_scope_limit_right", 27);
        }
    }

    /**
     * 人脸可识别区域-右边
     */
    public static void setFaceScopeLimitRight(int right) {
        if(!isUseFaceTempMode()) {
            PropertyPreference.get().set("cfg_face_scope_limit_right", right);
        }else {
            PropertyPreference.get().set("cfg_temp_face_mode_scope_limit_right", right);
        }
    }

    /**
     * 人脸可识别区域-顶边
     */
    public static int getFaceScopeLimitTop() {
        // Temperature-mode default for the top edge is 11, against 0 in normal mode.
        if(!isUseFaceTempMode()) {
            return PropertyPreference.get().getInt("cfg_face_scope_limit_top", 0);
        }else {
            return PropertyPreference.get().getInt("cfg_temp_face_mode_scope_limit_top", 11);
        }
    }

    /**
     * 人脸可识别区域-顶边
     */
    public static void setFaceScopeLimitTop(int top) {
        if(!isUseFaceTempMode()) {
            PropertyPreference.get().set("cfg_face_scope_limit_top", top);
        }else {
            PropertyPreference.get().set("cfg_temp_face_mode_scope_limit_top", top);
        }
    }

    /**
     * 人脸可识别区域-底边
     */
    public static int getFaceScopeLimitBottom() {
        // Temperature-mode default for the bottom edge is 19, against 0 in normal mode.
        if(!isUseFaceTempMode()) {
            return PropertyPreference.get().getInt("cfg_face_scope_limit_bottom", 0);
        }else {
            return PropertyPreference.get().getInt("cfg_temp_face_mode_scope_limit_bottom", 19);
        }
    }

    /**
     * 人脸可识别区域-底边
     */
    public static void setFaceScopeLimitBottom(int bottom) {
        if(!isUseFaceTempMode()) {
            PropertyPreference.get().set("cfg_face_scope_limit_bottom", bottom);
        }else {
            PropertyPreference.get().set("cfg_temp_face_mode_scope_limit_bottom", bottom);
        }
    }

    /**
     * 人脸可识别区域-面积
     */
    public static int getFaceAreaLimitLengthSize() {
        // Normal mode defaults to 0, which leaves the area limit off. Temperature mode defaults to
        // 320, so there the limit stays on until 0 or less is stored.
        if(!isUseFaceTempMode()) {
            return PropertyPreference.get().getInt("cfg_face_area_limit_length_size", 0);
        }else {
            return PropertyPreference.get().getInt("cfg_temp_face_mode_area_limit_length_size", 320);
        }
    }

    /**
     * 人脸可识别区域-面积
     */
    public static void setFaceAreaLimitLengthSize(int lengthSize) {
        if(!isUseFaceTempMode()) {
            PropertyPreference.get().set("cfg_face_area_limit_length_size", lengthSize);
        }else {
            PropertyPreference.get().set("cfg_temp_face_mode_area_limit_length_size", lengthSize);
        }
    }

    /**
     * 获取是否开启人脸可识别局部面积限制
     * @return true:开启
     */
    public static boolean getOpenFaceAreaLimit() {
        // Any value above 0 enables the limit; 0 or a negative value disables it.
        return getFaceAreaLimitLengthSize() > 0;
    }

    /**
     * 获取是否开启人脸可识别局部区域限制
     * @return true:开启
     */
    public static boolean getOpenFaceScopeLimit() {
        // True if at least one side exceeds 0. With defaults this is false in normal mode (all 0)
        // and true in temperature mode (27, 27, 11, 19). Each getter checks isUseFaceTempMode
        // again, which reads the device type each time.
        return getFaceScopeLimitLeft() > 0 ||
               getFaceScopeLimitRight() > 0 ||
               getFaceScopeLimitTop() > 0 ||
               getFaceScopeLimitBottom() > 0;
    }

    /**
     * 获取小区是否支持二维码开锁
     */
    public static boolean isOpenQrCodeUnlock() {
        // Community-level QR flag, default false, kept under a different key from the device-level
        // flag below.
        return PropertyPreference.get().getBoolean("cfg_community_is_support_qr_code", false);
    }

    public static boolean isOpenDeviceQrCodeUnlock(){
        // Device-level QR flag, default true. It uses the same key as the QR code flag that
        // getEqInfo fills in.
        return PropertyPreference.get().getBoolean("cfg_equipment_is_support_qrcode_unlock", true);
    }

    public static boolean isUseNewQrCodeMode() {
        // The default is false, so the old mode applies until setUseNewQrCodeMode(true) has been
        // stored.
        return PropertyPreference.get().getBoolean("cfg_is_use_new_qrcode_mode", false);
    }

    public static void setUseNewQrCodeMode(boolean isNew) {
        PropertyPreference.get().set("cfg_is_use_new_qrcode_mode", Boolean.valueOf(isNew));
    }

    /**
     * 获取USB摄像头异常重置计数
     */
    public static int getUsbCameraErrorForceStopAppCount() {
        // The default comes from PropertyDefaultValue. The setter below stores whatever count the
        // caller passes, with no bounds check.
        return PropertyPreference.get().getInt("cfg_usb_camera_error_force_stop_app_count", PropertyDefaultValue.CFG_USB_CAMERA_ERROR_FORCE_STOP_APP_COUNT);
    }

    /**
     * 设置USB摄像头异常重置计数
     */
    public static void setUsbCameraErrorForceStopAppCount(int count) {
        PropertyPreference.get().set("cfg_usb_camera_error_force_stop_app_count", count);
    }

    /**
     * 获取小区名称及栋座名称
     */
    public static String getCommunityStructInfo() {
        // Joins the community name and the full structure name with a hyphen, using an empty
        // string for each one that is unset. A name of A with no structure gives "A-", and neither
        // set gives "-".
        return PropertyPreference.get().getString("cfg_community_name", "") + "-" +
               PropertyPreference.get().getString("cfg_structure_full_name", "");
    }

    /**
     * 检查是否启用自动校准时间
     * @return true:启用, false:不启用
     */
    public static boolean isAutoCalibrateTime() {
        return PropertyPreference.get().getBoolean("cfg_equipment_is_auto_calibrate_time", true);
    }

    /**
     * 记录人脸补光灯开启时间记录
     * @param start 开始时间
     * @param end 结束时间
     */
    public static void setFaceFillLightStartEndTime(String start, String end) {
        // Start and end strings are stored exactly as given, with no format check here, so readers
        // of these keys must accept whatever the caller wrote.
        PropertyPreference.get().set("cfg_face_identify_fill_light_start_time", start);
        PropertyPreference.get().set("cfg_face_identify_fill_light_end_time", end);
    }


    /**
     * 记录APP崩溃时间
     */
    public static void setAppCrashTime(long time) {
        PropertyPreference.get().set(PropertyKey.CFG_APP_LAST_CRASH_TIME, time);
    }

    /**
     * 获取APP上次崩溃时间
     */
    public static long getAppCrashTime() {
        // Returns 0 when no crash time has been recorded.
        return PropertyPreference.get().getLong(PropertyKey.CFG_APP_LAST_CRASH_TIME, 0L);
    }



    /**
     * 记录APP崩溃次数
     */
    public static void addAppCrashCount() {
        // Reads the stored count, 0 if absent, and writes it back plus one. resetAppCrashCount
        // sets it back to 0.
        int count = PropertyPreference.get().getInt("CFG_APP_CRASH_COUNT", 0);
        PropertyPreference.get().set("CFG_APP_CRASH_COUNT", count + 1);
    }

    /**
     * 清除APP崩溃次数
     */
    public static void resetAppCrashCount() {
        PropertyPreference.get().set("CFG_APP_CRASH_COUNT", 0);
    }

    /**
     * 获取APP崩溃次数
     */
    public static int getAppCrashCount() {
        return PropertyPreference.get().getInt("CFG_APP_CRASH_COUNT", 0);
    }

    /**
     * 是否需要开启App进程内容修复
     * 当App崩溃次数达到10次的时候, 需要进行内容修复
     */
    public static boolean isNeedStartAppCrashSelfRepair() {
        // The threshold is 10. After nine addAppCrashCount calls since the last reset this is
        // false; after the tenth it becomes true and stays true until resetAppCrashCount runs.
        return getAppCrashCount() >= 10;
    }

    /**
     * 获取4G固件版本
     */
    public static String get4GFirmwareVersion(){
        // Returns a fixed placeholder text when no firmware name has been stored.
        return PropertyPreference.get().getString("cfg_4g_firmware_name", "未知");
    }

    /**
     * 获取UI工作模式
     */
    public static int getUiScenarioMode() {
        // Both the key and the default come from shared constants; isUseRk3399TempDeviceMode
        // compares this value with 1.
        return PropertyPreference.get().getInt(PropertyKey.CFG_APP_UI_SCENARIO_MODE, PropertyDefaultValue.CFG_APP_UI_SCENARIO_MODE);
    }

    /**
     * 设置UI工作模式
     */
    public static void setUiScenarioMode(int mode) {
        PropertyPreference.get().set(PropertyKey.CFG_APP_UI_SCENARIO_MODE, mode);
    }

    /**
     * 获取后门上次执行清除本地所有db数据的时间点
     */
    public static String getBackDoorClearAllDbDataDoDate() {
        // Returns a fixed early date string when the clear has never run. The value is stored and
        // returned as plain text and is not parsed here.
        return PropertyPreference.get().getString("cfg_back_door_type_clear_all_db_data_do_data", "1980-01-01 00:00:00");
    }

    /**
     * 设置后门执行清除本地所有db数据的时间点
     */
    public static void setBackDoorClearAllDbDataDoDate(String date) {
        // Stores the text as given, and the getter returns it unchanged.
        PropertyPreference.get().set("cfg_back_door_type_clear_all_db_data_do_data", date);
    }

    /**
     * 获取后门上次执行清除本地人脸数据的时间点
     */
    public static String getBackDoorClearFaceDataDoDate() {
        return PropertyPreference.get().getString("cfg_back_door_type_clear_face_data_do_data", "1980-01-01 00:00:00");
    }

    /**
     * 设置后门执行清除本地人脸数据的时间点
     */
    public static void setBackDoorClearFaceDataDoDate(String date) {
        PropertyPreference.get().set("cfg_back_door_type_clear_face_data_do_data", date);
    }

    /**
     * 获取设备自动重启时间
     */
    public static int getAutoRebootTime() {
        // Defaults to -1 when no reboot time is stored; getEqInfo uses the same key and default.
        return PropertyPreference.get().getInt("cfg_equipment_auto_reboot_time", -1);
    }

    /**
     * 获取是否使用RK3399测温设备工作模式
     *
     * @return true：是
     */
    public static boolean isUseRk3399TempDeviceMode() {
        // Requires UI scenario mode 1 and also one of the two RK3399 vertical touch device types;
        // either condition alone gives false.
        return DevicePreferenceOperate.getUiScenarioMode() == 1 &&
                (SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_TEMP_DOOR || SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR);
    }

    /**
     * 获取是否需要使用到人脸测温专属模式
     * @return 是否是人脸测温模式
     */
    public static boolean isUseFaceTempMode() {
        // On any other device type the stored face identify mode is ignored and the result is
        // false.
        if(SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_TEMP_DOOR ||
           SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR) {
            int showFaceMode = PropertyPreference.get().getInt("cfg_face_identify_mode",
                    0);
            // Modes 1 and 2 select temperature mode; the default 0 and any other value do not.
            return showFaceMode == 1 ||
                   showFaceMode == 2;
        }
        return false;
    }

    /**
     * 获取TC供货的App版本信息
     */
    private static String getTcAppVersion(Context context){
        // Builds text of the form "硬件云Launcher: <version> | 功能测试模块: <version>", writing 无 for any
        // app that is not found. A null or empty list gives 无 for both.
        StringBuilder sb = new StringBuilder();
        List<AppInfo> tcAppsInfo = AppInfoUtils.getTcAppsInfo(context);
        if (tcAppsInfo!=null && tcAppsInfo.size() > 0){
            AppInfo hardwareLauncher = null;
            AppInfo selfCheck = null;
            // Scans the whole list against two fixed package names, and if a name appears more
            // than once, the last match is kept. Each entry's package name must be non-null,
            // because equals is called on it.
            for (AppInfo info: tcAppsInfo){
                if (info.getPackageName().equals("com.brirolor.hardwarelauncher")){
                    hardwareLauncher = new AppInfo(info);
                }
                if (info.getPackageName().equals("com.brirolor.selfcheck")){
                    selfCheck = new AppInfo(info);
                }
            }
            if (hardwareLauncher!=null){
                sb.append("硬件云Launcher: " + hardwareLauncher.getVersionInfo());
                sb.append(" | ");
            }else {
                sb.append("硬件云Launcher: 无");
                sb.append(" | ");
            }
            if (selfCheck!=null){
                sb.append("功能测试模块: " + selfCheck.getVersionInfo());
            }else {
                sb.append("功能测试模块: 无");
            }
        }else {
            sb.append("硬件云Launcher: 无");
            sb.append(" | ");
            sb.append("功能测试模块: 无");
        }
        return sb.toString();
    }

    /**
     * 获取彩色摄像头信息
     * @param isForJump true:以" | "分隔的纯文本, false:HTML格式
     */
    public static String getColorCameraInfo(boolean isForJump){
        // When isForJump is true, the result is plain text in which each item starts with a camera
        // prefix and ends with " | ", including after the last item. When it is false, the result
        // is HTML: both angle lines are wrapped in font colour tags and separated by <br />, and
        // the firmware line is left unwrapped with nothing after it.
        StringBuffer sb = new StringBuffer();
        String splitStr = isForJump ? " | " : "<br />";
        sb.append(isForJump ? "彩色摄像头-" : "<font color=\"#FF4081\">");
        // The first angle comes from detectOration and the second from yzxVideoSendRotation; both
        // are printed with a degree sign.
        sb.append("人脸/抓拍/二维码/局域网对讲的摄像头角度 = " + HpkOrHptAppModuleConfig.detectOration.getDetectOration() + "°");
        sb.append(isForJump ?  splitStr : "</font>" + splitStr);
        sb.append(isForJump ? "彩色摄像头-" : "<font color=\"#1976D2\">");
        sb.append("云对讲的摄像头角度 = " + HpkOrHptAppModuleConfig.yzxVideoSendRotation + "°");
        // The closing tag and separator are appended before the firmware prefix, so in plain mode
        // the prefix follows " | " directly.
        sb.append(!isForJump ? "</font>" + splitStr : splitStr);
        sb.append(!isForJump ? "" : "彩色摄像头-");
        // Checks run in the order USB, CMOS, then analogue, with digital as the final fallback, so
        // a device that reports more than one kind gets the first matching label. Only the USB
        // branch queries CameraIdTypeUtils, and a null result there gives a fixed text.
        if(SystemUtils.isUsbCameraDevice()){
            CameraFactorInfo cameraDeviceInfo = CameraIdTypeUtils.getInstance().getCameraDeviceInfo();
            if(cameraDeviceInfo != null) {
                sb.append("固件信息 = " + cameraDeviceInfo.getColorCameraInfo());
            }
            else {
                sb.append("固件信息 = " + "无法获取");
            }
        }
        else if(SystemUtils.isCMOSCameraDevice()){
            sb.append("固件信息 = " + "CMOS摄像头");
        }
        else {
            if(SystemUtils.isAnalogyCameraDevice()) {
                sb.append("固件信息 = " + "模拟摄像头");
            }else{
                sb.append("固件信息 = " + "数字摄像头");
            }
        }
        sb.append(isForJump ?  " | " : "");
        return sb.toString();
    }

    /**
     * 获取红外摄像头信息
     * @param isForJump true:以" | "分隔的纯文本, false:HTML格式
     * @return 非RK3399设备返回null
     */
    public static String getInfraredCameraInfo(boolean isForJump){
        // Returns null on any device that is not RK3399, so callers must handle null before using
        // the result.
        if(SystemUtils.isRk3399()) {
            StringBuffer sb = new StringBuffer();
            String splitStr = isForJump ? " | " : "<br />";
            String headStr = isForJump ? "红外摄像头-" : "";
            sb.append(isForJump ? "红外摄像头-" : "<font color=\"#FF4081\">");
            // Uses the same detectOration angle as the first line of getColorCameraInfo.
            sb.append("人脸的摄像头角度 = " + HpkOrHptAppModuleConfig.detectOration.getDetectOration() + "°");
            sb.append(!isForJump ? "</font>" + splitStr : splitStr);
            // The firmware text comes from the same CameraFactorInfo object that the colour camera
            // uses, but from its infrared field. A null object gives a fixed text.
            CameraFactorInfo cameraDeviceInfo = CameraIdTypeUtils.getInstance().getCameraDeviceInfo();
            if (cameraDeviceInfo != null) {
                sb.append(!isForJump ? "" : headStr);
                sb.append("固件信息 = " + cameraDeviceInfo.getInfraredCameraInfo());
            } else {
                sb.append(!isForJump ? "" : headStr);
                sb.append("固件信息 = " + "无法获取");
            }
            // Plain mode ends with a trailing separator, as getColorCameraInfo does, so the two
            // plain results join into one pipe-separated line.
            sb.append(isForJump ? " | " : "");
            return sb.toString();
        }
        return null;
    }

}
