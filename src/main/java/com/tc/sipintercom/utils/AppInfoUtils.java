/*
 * Reads package data from the Android PackageManager, for installed packages and for APK files on
 * disk, and wraps each result in an AppInfo holding label, package name, versionName and
 * versionCode. Each lookup by package name fetches the full installed list again and scans it in
 * order, so results reflect what is installed at the moment of the call. The intercom helpers pass
 * fixed package names to getAppInfo and checkAppIsInstalled. checkNeedUpdateTalkApp compares the
 * installed Talk app with an APK file's info to decide whether that APK should be installed.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tc.sipintercom.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoUtils {

    private static final String TAG = AppInfoUtils.class.getSimpleName();

    /**
     * 对讲 Talk App 包名
     */
    private static final String APP_TALK_PACKAGE_NAME = "com.brirolor.talk";

    /**
     * 对讲门禁自检 App 包名
     */
    private static final String TC_SELFCHECK_APP_PACKAGE_NAME = "com.brirolor.selfcheck";

    /**
     * 返回手机上安装app的信息
     *
     * @param type 如果为1，则表示获取手机上安装得所有app的信息，包括系统内置的
     * 2表示获取手机上安装得所有app的信息，只包括用户手动安装的
     * 3表示获取手机上安装得所有app的信息，只包括系统自带的。
     * @return Installed apps info
     */
    public static List<AppInfo> getAppInfoList(Context context, int type) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks only for basic package fields, which is enough for name, label and version
        // data.
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            AppInfo appInfo = new AppInfo();
            // loadLabel resolves the label through the package manager, so it can be a localized
            // resource and not the package name.
            appInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            // Types 2 and 3 split on the FLAG_SYSTEM bit: a clear bit counts as user-installed, a
            // set bit as system. Any type other than 1, 2 or 3 matches no branch, so the method
            // returns an empty list.
            if (type == 1) {
                apps.add(appInfo);
            } else if (type == 2) {
                //非系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM
                ) == 0) {
                    apps.add(appInfo);
                }
            } else if (type == 3) {
                //系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    apps.add(appInfo);
                }
            }
        }
        return apps;
    }

    /**
     * 根据传入的程序包名，获取相应的AppInfo对象
     *
     * @param context     Content上下文
     * @param packageName App程序包名
     * @return AppInfo
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取所有已经安装的程序包
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        // Exact, case-sensitive match where the first hit wins. A null packageName matches
        // nothing, and an unknown name returns null, so callers must null-check.
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            if (packageInfo.packageName.equals(packageName)) {
                return new AppInfo(packageInfo.applicationInfo.loadLabel(
                        packageManager).toString(), packageInfo.packageName,
                        packageInfo.versionName, packageInfo.versionCode);
            }
        }
        return null;
    }

    /**
     * 检测指定程序是否已经安装
     *
     * @param packageName App包名
     * @return true or false
     */
    public static boolean checkAppIsInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取所有已经安装的程序包
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        // Same scan as getAppInfo, but it reports only presence and builds no AppInfo.
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取指定路径的APK文件中的程序信息
     */
    public static AppInfo getApkFileInfo(Context context, String filePath) {
        // A null or empty path is logged and gives null without touching the package manager.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                // getPackageArchiveInfo parses the APK without installing it. A null result and
                // any thrown exception both end at the final return null, so callers cannot tell
                // an unreadable file from a missing one.
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    return new AppInfo(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                            packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getAppFileInfo: 获取Apk文件中的包信息异常： " + e.getMessage());
            }
        } else {
            Log.e(TAG, "getAppFileInfo: 传入的Apk文件的路径为null，无法获取");
        }
        return null;
    }

    /**
     * 返回设备当前安装的所有包名以指定前缀开头的 app 的信息
     *
     * @param context Content上下文
     * @return 包名以指定前缀开头的 app 的信息集合
     */
    public static List<AppInfo> getTcAppsInfo(Context context) {
        List<AppInfo> appInfoList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            //包名以指定前缀开头的程序
            if (packageInfo.packageName.startsWith("com.brirolor")) {
                appInfoList.add(new AppInfo(packageInfo.applicationInfo.loadLabel(
                        packageManager).toString(), packageInfo.packageName,
                        packageInfo.versionName, packageInfo.versionCode));
            }
        }
        return appInfoList;
    }

    /**
     * 检测对讲门禁自检 App 是否已安装
     *
     * @param context Content上下文
     * @return true installed or false
     */
    public static boolean checkTcSelfCheckAppIsInstalled(Context context) {
        return checkAppIsInstalled(context, AppInfoUtils.TC_SELFCHECK_APP_PACKAGE_NAME);
    }

    /**
     * 查询自身APP的版本信息
     *
     * @param context Content上下文
     * @return AppInfo
     */
    public static AppInfo getSelfAppInfo(Context context) {
        try {
            // Queries this app's own package directly instead of scanning the list.
            // NameNotFoundException is logged and turned into null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                    packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "getSelfAppInfo: 获取自身的程序版本信息异常： " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取对讲门禁自检 App 的包信息
     *
     * @param context Content上下文
     * @return AppInfo
     */
    public static AppInfo getTcSelfCheckAppInfo(Context context) {
        return getAppInfo(context, AppInfoUtils.TC_SELFCHECK_APP_PACKAGE_NAME);
    }

    /**
     * 获取对讲 Talk 服务APP的版本信息
     *
     * @param context Context
     * @return AppInfo
     */
    public static AppInfo getTalkServiceAppInfo(Context context) {
        return getAppInfo(context, AppInfoUtils.APP_TALK_PACKAGE_NAME);
    }

    /**
     * 检测是否需要更新对讲 Talk 服务App版本
     *
     * @param context      Context
     * @param apkFilePath  对讲 Talk 服务App apk文件的路径
     * @return true 需要更新 or false
     */
    public static boolean checkNeedUpdateTalkApp(Context context, String apkFilePath) {
        // Either lookup may return null: the Talk app may not be installed, or the APK may be
        // unreadable.
        AppInfo talkServiceAppInfo = getTalkServiceAppInfo(context);
        AppInfo apkFileInfo = getApkFileInfo(context, apkFilePath);
        if (talkServiceAppInfo != null && apkFileInfo != null) {
            Log.e(TAG, "checkNeedUpdateTalkApp: 设备当前已安装的对讲App 版本信息为： " + talkServiceAppInfo
                    + "\n 即将准备更新的 门口机App中携带的 云鹊对讲App apk安装包文件 的版本信息为： " + apkFileInfo);
            //当前APK安装包文件中的 versionCode 大于 设备已安装的 Talk App versionCode ，即证明需要更新
            if (apkFileInfo.versionCode > talkServiceAppInfo.versionCode) {
                return true;
            } else {
                Log.e(TAG, "checkNeedUpdateTalkApp: 设备中安装的对讲App 已为最新版本");
                return false;
            }
        }
        // Reached when either info is null, so a missing Talk app or an unreadable APK both report
        // that an update is needed.
        return true;
    }
}
