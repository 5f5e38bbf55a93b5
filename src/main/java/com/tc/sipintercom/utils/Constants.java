/*
 * Mutable public static fields read and written across the app as shared settings. Changes are
 * visible process-wide with no synchronization. SipAccountID is the key CommonUtils.isOpenedDnd
 * uses to look up the active SIP account.
 */
package com.tc.sipintercom.utils;

/**
 * 常量
 */

public class Constants {
    public static boolean isDoorMachine = false;
    public static boolean isPortrait = false;
    public static String USER_AGENT = "TC-5000MH-18B";
    public static String Host = "192.168.1.1";
    public static String Port = "5060";
    public static int ROTATION = 1;

    public static String PROJECT_PASSWORD = "*159357#";
    public static String TEST_APP_CLASS = "159357";
    public static String TEST_APP_NAME = "159357";
    public static String TEST_APP_KEY = "159357";

    public static String DTMF_UNLOCK = "**01#";//开锁设置DTMF；
    public static String DTMF_UNLOCK_SUCCESS = "**02#";//开锁成功设置DTMF；

    public static String SipAccountID = "";
}
