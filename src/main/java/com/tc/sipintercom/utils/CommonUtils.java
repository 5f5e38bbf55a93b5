/*
 * Static helpers for the intercom settings and UI: building a SIP URI and checking the number,
 * name, host and port that go into it, converting between dp and px, reading screen size, and
 * reading version strings. isOpenedDnd reads the shared Constants.SipAccountID to find the active
 * SIP account whose do-not-disturb state it reports.
 */
package com.tc.sipintercom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tc.siplibrary.core.SipAccount;
import com.tc.siplibrary.core.SipService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Common utils
 */
public class CommonUtils {

    /**
     * build sip call uri
     */
    public static String getCallUri(String num, String host, String port) {
        // Plain concatenation with no checks, for example num "801", host "h", port "5060" gives
        // "sip:801@h:5060".
        return "sip:" + num + "@" + host + ":" + port;
    }

    /**
     * check user name
     */
    public static boolean checkUsername(String name) {
        // Valid names are 1 to 16 chars long, counted in UTF-16 units, and content is not checked.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.length() > 16) {
            return false;
        }
        return true;
    }

    /**
     * check user num
     */
    public static boolean checkNum(String name) {
        // Only rejects null or empty input, so non-digit characters pass.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return true;
    }

    /**
     * check port
     */
    public static boolean checkPort(String port) {
        if (TextUtils.isEmpty(port)) {
            return false;
        }
        int portInt;
        try {
            // Leading or trailing spaces make parseInt throw, so " 5060" fails here.
            portInt = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        // Keeps ports 1 to 65535: "0" and "70000" fail, "5060" passes.
        if (portInt > 65535 || portInt < 1) {
            return false;
        }
        return true;
    }

    /**
     * check host
     */
    public static boolean checkHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        if (!host.contains(".")) {
            return false;
        }

        // Needs at least three dot-separated parts: "a.b.c" passes, "a.b" fails. Trailing empty
        // parts are dropped by split, so "a.b." also fails.
        String[] data = host.split("\\.");
        if (data.length < 3) {
            return false;
        }
        return true;
    }

    public static boolean isPortrait(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getNowDateString() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.format(date);
        return simpleDateFormat.format(date);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values: 7dp at density 1.5 gives 10.5
        // + 0.5 = 11px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 11px at density 1.5 gives 7.33 + 0.5, which truncates to 7dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenH(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 屏幕高度（像素）
        return metric.heightPixels;
    }

    public static int getScreenW(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 屏幕宽度（像素）
        return metric.widthPixels;
    }

    public static boolean isOpenedDnd() {
        // Returns false when no active account is registered under Constants.SipAccountID.
        SipAccount account = SipService.getActiveSipAccounts().get(Constants.SipAccountID);
        if (null != account) {
            return account.getService().isDND();
        }
        return false;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName, or any exception from the lookup, yields "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static String getDisVersion() {
        return Build.DISPLAY;
    }

    public static int getSdkAPILevel() {
        return android.os.Build.VERSION.SDK_INT;
    }

}
