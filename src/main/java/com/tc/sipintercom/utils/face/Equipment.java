/*
 * Holds one device's configuration and status as a mutable bean: identity and account strings, the
 * media and night schedule, alarm and unlock switches, face recognition settings, and audit
 * timestamps. Apart from plain accessors, only a few members compute anything. The night start and
 * end times are stored twice: once as "hour:minute" text and once as separate int fields. The int
 * fields are filled from the text only when setNightStartHourAndMiunte or setNightEndHourAndMinute
 * is called after the text is set. The recognition threshold is stored as a whole percentage, and
 * getThresholdToFloat and parseFloatThresholdToInt convert it to and from a 0–1 float.
 */
package com.tc.sipintercom.utils.face;

import android.text.TextUtils;

/**
 * There is no explicit constructor, so a new instance starts with null strings, zero ints and
 * false flags. In particular, every night and fill-light hour and minute field reads 0 until it is
 * set or derived.
 */
public class Equipment {

    private String id;
    private String name;
    private String coId;
    private String num;
    /**
     * Account credentials are held as plain strings, and toString prints them along with the other
     * fields.
     */
    private String userName;
    private String userPwd;
    private String type;
    private String rId;
    private String csId;
    private String intercomUserId;
    private String intercomToken;
    private int bell;
    private int mediaDay;
    private int mediaNight;
    /**
     * These are the night window as ints. They are written by their own setters or derived from
     * NightStartTime and NightEndTime, and nothing here checks that hours stay in 0–23 or minutes
     * in 0–59.
     */
    private int nightStartHour;
    private int nightStartMinute;
    private int nightEndHour;
    private int nightEndMinute;
    /**
     * This is the night window as hour:minute text, such as "22:30". Setting it does not touch the
     * int fields above until the matching derive method runs.
     */
    private String NightStartTime;
    private String NightEndTime;
    private boolean isPlayImage;
    private boolean isPlayVideo;
    private int imageInterval;
    private int callPriority;
    private int startTime;
    private int alarmTimeDelay;
    private String systemPwd;
    private String sharePwd;
    /**
     * These are confirmation copies of the two passwords; nothing in this class compares them with
     * systemPwd or sharePwd.
     */
    private String SystemPwdConfirm;
    private String SharePwdConfirm;
    /**
     * No range is enforced on volume or the media fields; whatever a setter receives is stored as
     * is.
     */
    private int volume;
    private String modelNumber;
    private String kernelVersion;
    private String softwareVersion;
    private boolean isClosed;
    private boolean isOnline;
    private boolean isNeedPwd;
    private boolean calibrateTime;
    private String policeRecordID;
    private boolean openByIdCard;
    private boolean openByBluetooth;

    private String mac;//设备mac

    private String hardCode;
    private boolean isNightDormant;//夜间休眠
    private boolean isBioAssay;//判断是否活体检测
    /**
     * It is stored as a whole number, so 85 means 85 percent, and getThresholdToFloat turns it
     * into 0.85.
     */
    private int threshold;//人脸识别识别率，百分比
    /**
     * Timestamps are kept as strings, and nothing in this class parses them or checks their
     * format.
     */
    private String offlineTime;//离线时间
    private String onlineTime;//上线时间
    private String creator;//创建者
    private String lastModifyTime;//上次修改时间
    private String createTime;//创建时间

    private boolean isDoorCheckAlarm;//移除报警
    private boolean isTamperAlarm;//防拆报警
    /**
     * The fill-light window is kept only as ints; unlike the night window, it has no text form and
     * no parser.
     */
    private int fillLightStartHour;//补光灯开始时的小时
    private int fillLightStartMinute;//补光灯开始时的分钟
    private int fillLightEndHour;//补光灯结束时的小时
    private int fillLightEndMinute;//补光灯结束时的分钟

    private String tenantId;//租户id

    private boolean isFaceDetect;//是否人脸识别
    private boolean isQRcode;//二维码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getIntercomUserId() {
        return intercomUserId;
    }

    public void setIntercomUserId(String intercomUserId) {
        this.intercomUserId = intercomUserId;
    }

    public String getIntercomToken() {
        return intercomToken;
    }

    public void setIntercomToken(String intercomToken) {
        this.intercomToken = intercomToken;
    }

    public int getBell() {
        return bell;
    }

    public void setBell(int bell) {
        this.bell = bell;
    }

    public int getMediaDay() {
        return mediaDay;
    }

    public void setMediaDay(int mediaDay) {
        this.mediaDay = mediaDay;
    }

    public int getMediaNight() {
        return mediaNight;
    }

    public void setMediaNight(int mediaNight) {
        this.mediaNight = mediaNight;
    }

    public int getNightStartHour() {
        return nightStartHour;
    }

    public void setNightStartHour(int nightStartHour) {
        this.nightStartHour = nightStartHour;
    }

    public int getNightStartMinute() {
        return nightStartMinute;
    }

    public void setNightStartMinute(int nightStartMinute) {
        this.nightStartMinute = nightStartMinute;
    }

    public int getNightEndHour() {
        return nightEndHour;
    }

    public void setNightEndHour(int nightEndHour) {
        this.nightEndHour = nightEndHour;
    }

    public int getNightEndMinute() {
        return nightEndMinute;
    }

    public void setNightEndMinute(int nightEndMinute) {
        this.nightEndMinute = nightEndMinute;
    }

    public String getNightStartTime() {
        return NightStartTime;
    }

    /**
     * This stores only the text. Call setNightStartHourAndMiunte afterwards to refresh
     * nightStartHour and nightStartMinute from it.
     */
    public void setNightStartTime(String nightStartTime) {
        NightStartTime = nightStartTime;
    }

    public String getNightEndTime() {
        return NightEndTime;
    }

    public void setNightEndTime(String nightEndTime) {
        NightEndTime = nightEndTime;
    }

    /**
     * Splits NightStartTime at its first colon into nightStartHour and nightStartMinute. For
     * "22:30" the colon is at index 2, so "22" and "30" parse to 22 and 30, and "7:05" gives 7 and
     * 5. Null, empty text, text with no colon, or a colon at index 0 such as ":30" fails the check
     * and leaves both ints unchanged. Everything after the first colon goes to parseInt, so
     * "22:30:00", spaces or non-digits throw NumberFormatException, and by then the hour may
     * already have been written.
     */
    public void setNightStartHourAndMiunte() {
        if (!TextUtils.isEmpty(NightStartTime) && NightStartTime.indexOf(":") > 0) {
            nightStartHour = Integer.parseInt(NightStartTime.substring(0, NightStartTime.indexOf(":")));
            nightStartMinute = Integer.parseInt(NightStartTime.substring(NightStartTime.indexOf(":") + 1));
        }
    }

    /**
     * Applies the same parsing as the start method to NightEndTime and writes nightEndHour and
     * nightEndMinute; for example, "06:00" gives 6 and 0. The same empty, colon and
     * NumberFormatException cases apply.
     */
    public void setNightEndHourAndMinute() {
        if (!TextUtils.isEmpty(NightEndTime) && NightEndTime.indexOf(":") > 0) {
            nightEndHour = Integer.parseInt(NightEndTime.substring(0, NightEndTime.indexOf(":")));
            nightEndMinute = Integer.parseInt(NightEndTime.substring(NightEndTime.indexOf(":") + 1));
        }
    }

    /**
     * Under bean naming, isIsPlayImage and setIsPlayImage name the property isPlayImage, matching
     * the field. Renaming either the getter or the setter changes or splits that property.
     */
    public boolean isIsPlayImage() {
        return isPlayImage;
    }

    public void setIsPlayImage(boolean isPlayImage) {
        this.isPlayImage = isPlayImage;
    }

    public boolean isIsPlayVideo() {
        return isPlayVideo;
    }

    public void setIsPlayVideo(boolean isPlayVideo) {
        this.isPlayVideo = isPlayVideo;
    }

    public int getImageInterval() {
        return imageInterval;
    }

    public void setImageInterval(int imageInterval) {
        this.imageInterval = imageInterval;
    }

    public int getCallPriority() {
        return callPriority;
    }

    public void setCallPriority(int callPriority) {
        this.callPriority = callPriority;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getAlarmTimeDelay() {
        return alarmTimeDelay;
    }

    public void setAlarmTimeDelay(int alarmTimeDelay) {
        this.alarmTimeDelay = alarmTimeDelay;
    }

    public String getSystemPwd() {
        return systemPwd;
    }

    public void setSystemPwd(String systemPwd) {
        this.systemPwd = systemPwd;
    }

    public String getSharePwd() {
        return sharePwd;
    }

    public void setSharePwd(String sharePwd) {
        this.sharePwd = sharePwd;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public boolean isIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isIsNeedPwd() {
        return isNeedPwd;
    }

    public void setIsNeedPwd(boolean isNeedPwd) {
        this.isNeedPwd = isNeedPwd;
    }

    public boolean isCalibrateTime() {
        return calibrateTime;
    }

    public void setCalibrateTime(boolean calibrateTime) {
        this.calibrateTime = calibrateTime;
    }

    public String getPoliceRecordID() {
        return policeRecordID;
    }

    public void setPoliceRecordID(String policeRecordID) {
        this.policeRecordID = policeRecordID;
    }

    public boolean isOpenByIdCard() {
        return openByIdCard;
    }

    public void setOpenByIdCard(boolean openByIdCard) {
        this.openByIdCard = openByIdCard;
    }

    public boolean isOpenByBluetooth() {
        return openByBluetooth;
    }

    public void setOpenByBluetooth(boolean openByBluetooth) {
        this.openByBluetooth = openByBluetooth;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHardCode() {
        return hardCode;
    }

    public void setHardCode(String hardCode) {
        this.hardCode = hardCode;
    }

    public boolean isIsNightDormant() {
        return isNightDormant;
    }

    public void setIsNightDormant(boolean nightDormant) {
        isNightDormant = nightDormant;
    }

    public boolean isIsBioAssay() {
        return isBioAssay;
    }

    public void setIsBioAssay(boolean bioAssay) {
        isBioAssay = bioAssay;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Divides by 100f so the stored percentage becomes a fraction: 85 gives 0.85f and 0 gives 0f.
     * Because the range is not checked, 150 gives 1.5f.
     */
    public float getThresholdToFloat() {
        return getThreshold() / 100f;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSystemPwdConfirm() {
        return SystemPwdConfirm;
    }

    public void setSystemPwdConfirm(String systemPwdConfirm) {
        SystemPwdConfirm = systemPwdConfirm;
    }

    public String getSharePwdConfirm() {
        return SharePwdConfirm;
    }

    public void setSharePwdConfirm(String sharePwdConfirm) {
        SharePwdConfirm = sharePwdConfirm;
    }

    /**
     * These boolean getters use the get prefix instead of is, which makes the bean property name
     * isDoorCheckAlarm. The same holds for isTamperAlarm, isFaceDetect and isQRcode below.
     */
    public boolean getIsDoorCheckAlarm() {
        return this.isDoorCheckAlarm;
    }

    public void setIsDoorCheckAlarm(boolean isDoorCheckAlarm) {
        this.isDoorCheckAlarm = isDoorCheckAlarm;
    }

    public boolean getIsTamperAlarm() {
        return this.isTamperAlarm;
    }

    public void setIsTamperAlarm(boolean isTamperAlarm) {
        this.isTamperAlarm = isTamperAlarm;
    }

    public int getFillLightStartHour() {
        return fillLightStartHour;
    }

    public void setFillLightStartHour(int fillLightStartHour) {
        this.fillLightStartHour = fillLightStartHour;
    }

    public int getFillLightStartMinute() {
        return fillLightStartMinute;
    }

    public void setFillLightStartMinute(int fillLightStartMinute) {
        this.fillLightStartMinute = fillLightStartMinute;
    }

    public int getFillLightEndHour() {
        return fillLightEndHour;
    }

    public void setFillLightEndHour(int fillLightEndHour) {
        this.fillLightEndHour = fillLightEndHour;
    }

    public int getFillLightEndMinute() {
        return fillLightEndMinute;
    }

    public void setFillLightEndMinute(int fillLightEndMinute) {
        this.fillLightEndMinute = fillLightEndMinute;
    }

    public boolean getIsFaceDetect() {
        return isFaceDetect;
    }

    public void setIsFaceDetect(boolean faceDetect) {
        isFaceDetect = faceDetect;
    }

    public boolean getIsQRcode() {
        return isQRcode;
    }
    public  void  setIsQRcode(boolean isQRcode){
        this.isQRcode=isQRcode;
    }
    /**
     * This is the inverse of getThresholdToFloat: it multiplies by 100 and casts to int. The cast
     * truncates toward zero instead of rounding, so 0.856f gives 85 and -0.5f gives -50. Because
     * it is static, it works on any float and does not change any instance's threshold.
     */
    public  static  int  parseFloatThresholdToInt(float threshold){
        return  (int)(threshold*100);
    }
    @Override
    public String toString() {
        // Builds one line that lists each field by name, in declaration order except that tenantId
        // comes just before the alarm flags. Null strings appear as 'null' inside quotes, and the
        // password and token fields are printed verbatim. From isDoorCheckAlarm through the
        // fill-light ints, booleans and ints are also wrapped in quotes, unlike the earlier
        // numeric fields and the last two flags.
        return "Equipment{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", coId='" + coId + '\'' +
                ", num='" + num + '\'' +
                ", userName='" + userName + '\'' +
                ", userPwd='" + userPwd + '\'' +
                ", type='" + type + '\'' +
                ", rId='" + rId + '\'' +
                ", csId='" + csId + '\'' +
                ", intercomUserId='" + intercomUserId + '\'' +
                ", intercomToken='" + intercomToken + '\'' +
                ", bell=" + bell +
                ", mediaDay=" + mediaDay +
                ", mediaNight=" + mediaNight +
                ", nightStartHour=" + nightStartHour +
                ", nightStartMinute=" + nightStartMinute +
                ", nightEndHour=" + nightEndHour +
                ", nightEndMinute=" + nightEndMinute +
                ", NightStartTime='" + NightStartTime + '\'' +
                ", NightEndTime='" + NightEndTime + '\'' +
                ", isPlayImage=" + isPlayImage +
                ", isPlayVideo=" + isPlayVideo +
                ", imageInterval=" + imageInterval +
                ", callPriority=" + callPriority +
                ", startTime=" + startTime +
                ", alarmTimeDelay=" + alarmTimeDelay +
                ", systemPwd='" + systemPwd + '\'' +
                ", sharePwd='" + sharePwd + '\'' +
                ", SystemPwdConfirm='" + SystemPwdConfirm + '\'' +
                ", SharePwdConfirm='" + SharePwdConfirm + '\'' +
                ", volume=" + volume +
                ", modelNumber='" + modelNumber + '\'' +
                ", kernelVersion='" + kernelVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", isClosed=" + isClosed +
                ", isOnline=" + isOnline +
                ", isNeedPwd=" + isNeedPwd +
                ", calibrateTime=" + calibrateTime +
                ", policeRecordID='" + policeRecordID + '\'' +
                ", openByIdCard=" + openByIdCard +
                ", openByBluetooth=" + openByBluetooth +
                ", mac='" + mac + '\'' +
                ", hardCode='" + hardCode + '\'' +
                ", isNightDormant=" + isNightDormant +
                ", isBioAssay=" + isBioAssay +
                ", threshold=" + threshold +
                ", offlineTime='" + offlineTime + '\'' +
                ", onlineTime='" + onlineTime + '\'' +
                ", creator='" + creator + '\'' +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", isDoorCheckAlarm='" + isDoorCheckAlarm + '\'' +
                ", isTamperAlarm='" + isTamperAlarm + '\'' +
                ", fillLightStartHour='" + fillLightStartHour + '\'' +
                ", fillLightStartMinute='" + fillLightStartMinute + '\'' +
                ", fillLightEndHour='" + fillLightEndHour + '\'' +
                ", fillLightEndMinute='" + fillLightEndMinute + '\'' +
                ", isFaceDetect=" + isFaceDetect +
                ", isQRcode=" + isQRcode +
                '}';
    }


}
