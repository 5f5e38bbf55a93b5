/*
 * Answers device and build questions for the app: package version details, OS, display and kernel
 * version strings, CPU serial, baseband, airplane mode, the foreground activity and the current
 * time. Most feature checks first split hardware by SDK level through isA33, isA64 and isRk3399.
 * They then match substrings of the display string in getTcDeviceType and test the resulting
 * TcDeviceType, sometimes refined by a further firmware substring. Nothing is cached: every call
 * re-reads Build values, and getTcDeviceType logs on each call, so checks that chain several
 * comparisons classify the device repeatedly. No state is shared between methods and no call order
 * is needed.
 */
package com.tc.sipintercom.utils.face;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static; the only field is the log tag.
 */
public class SystemUtils {

	/**
	 * 日志标签
	 */
	private final static String TAG = SystemUtils.class.getSimpleName();


	/**
	 * 获取软件版本说明
	 * @param context
	 * @return
	 */
	public static String getSoftwareVersion(Context context) {
		// Defaults used when the package lookup fails: empty strings and code 0, which give
		// "\nVersion Name :\nVersion Code : 0".
		int versionCode = 0;  
        String versionName = "";  
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
             versionName = pi.versionName;
             versionCode = pi.versionCode;
             appName = pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
        	 e.printStackTrace();  
        }
		 // Builds three lines; for example, label "Door", versionName "1.2" and versionCode 5 give
		 // "Door\nVersion Name :1.2\nVersion Code : 5".
		 return appName+"\nVersion Name :"+versionName+"\nVersion Code : "+versionCode;
	}
	/**
	 * Reads the same three package values as getSoftwareVersion but returns them unformatted as
	 * {label, versionName, versionCode}, with the code boxed as an Integer, so callers must cast
	 * by position. On lookup failure the array holds "", "" and 0.
	 */
	public static Object[] setSoftwareVersion(Context context) {
		int versionCode = 0;
		String versionName = "";
		String appName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
			appName = pi.applicationInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Object[]{appName,versionName,versionCode};
	}
	
	/**
	 * 获取Android版本
	 * 
	 * @return String
	 */
	public static String getAndroidVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取系统版本
	 *
	 * @return String
	 */
	public static String getSystemVersion() {
		// Every firmware substring check in this class reads the display string through this
		// method.
		return android.os.Build.DISPLAY;
	}
	
	/**
     * 获取内核版本
     *      
     * @return String
     */
    public static String getKernelVersion() {
        // Fallback returned on every failure path below.
        String kernel = "Unavailable";
        try {
            // Only the first line of /proc/version is read, through a 256-character buffer.
            BufferedReader br = new BufferedReader(new FileReader("/proc/version"),256);
            try {
                String info = br.readLine();
                
                // The pattern follows the usual /proc/version layout: two words, the version token
                // (group 1), a parenthesised user@host (group 2), a parenthesised compiler section
                // that may hold one nested parenthesis pair, a build number (group 3) and, after
                // an optional PREEMPT, the rest (group 4). For "Linux version 4.4.167 (u@h) (gcc
                // version 4.9 (GCC) ) #1 SMP PREEMPT Tue", group 1 is "4.4.167".
                Pattern kernelPattern =
                    Pattern
                        .compile(
                                "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");
                
                Matcher m = kernelPattern.matcher(info);
                // matches() requires the whole line to fit, so any extra or missing section
                // returns the fallback.
                if (!m.matches()) {
                    Log.e("AppVersionInfo",
                        "Regex did not match on /proc/version: " + info);
                    return kernel;
                } else if (m.groupCount() < 4) {
                    Log.e("AppVersionInfo",
                        "Regex match on /proc/version only returned "
                                + m.groupCount() + " groups");
                    return kernel;
                }
                
                // Only the version token is kept; groups 2 to 4 are discarded.
                kernel = (new StringBuilder(m.group(1))).toString();
                
                
                return kernel;
                
            } finally {
                // Closing in finally releases the file on the early returns as well.
                br.close();
            }
            
        } catch (IOException e) {
            Log.e("AppVersionInfo",
                "IO Exception when getting kernel version for Device Info screen",
                e);
            
            return kernel;
        }
    }

	 /**
     * 检测是否有硬加密固件（判断固件是否有硬件加密）
     *
     * @return  true 有硬加密的固件 ， false 无硬件加密固件
     */
    public static boolean isHardwareCloudFirmware() {
        // True when the display string contains any of the four markers, or on any API 25 device
        // whatever its firmware.
        if (getSystemVersion().contains("HardCloud")
                || getSystemVersion().contains("A64")
                || getSystemVersion().contains("Cloud")
				|| getSystemVersion().contains("rk3399")
				|| isRk3399()
        ) {
            return true;
        }
        return false;
    }

    /**
     * 检测是否安凯平台
     *
     * @return  true 安凯平台 ， false 非安凯平台
     */
    public static boolean isAnKai() {
        // A plain case-sensitive substring test: "AK" anywhere in the display string counts.
        if (getSystemVersion().contains("AK")) {
            return true;
        }
        return false;
    }

    /**
     * 检测是否有4G固件（判断固件是否有4G）
     *
     * @return  true 有4G固件 ， false 无4G固件
     */
    public static boolean is4GFirmware() {
        // Uses the same substring rule; isYY4GFirmware and isZTE4GFirmware test separate markers,
        // so one firmware can satisfy more than one of these checks.
        if (getSystemVersion().contains("4G")) {
            return true;
        }
        return false;
    }

    /**
     * Only firmware whose display string contains "L10" is excluded; every other firmware,
     * including unrecognised ones, is treated as supporting it.
     */
    public static boolean isSupportLANIntercom() {
		if (getSystemVersion().contains("L10")) {
			return false;
		}
		return true;
	}
    /**
     * Uses the same "L10" exclusion as isSupportLANIntercom.
     */
    public static boolean isSupportSerialPort485() {
		if (getSystemVersion().contains("L10")) {
			return false;
		}
		return true;
	}

    /**
     * 检测是否有YY_4G固件（判断固件是否有YY_4G）
     *
     * @return  true 有YY_4G固件 ， false 无YY_4G固件
     */
    public static boolean isYY4GFirmware() {
        // The 20D-board firmware string tested by isSupportWiFi contains "YY", so that firmware
        // also returns true here.
        if (getSystemVersion().contains("YY")) {
            return true;
        }
        return false;
    }

	/**
	 * 检测是否有ZTE（中兴）4G固件（判断固件是否有ZTE（中兴）4G）
	 *
	 * @return  true 有ZTE 4G固件 ， false 无ZTE 4G固件
	 */
	public static boolean isZTE4GFirmware() {
		// True for either marker; the second is a full model string matched as a substring.
		if (getSystemVersion().contains("ZTE") ||
				getSystemVersion().contains("TC-U9D-H2/4G(4C)")) {
			return true;
		}
		return false;
	}
	
	/**
     * 判断系统是否使用CMOS摄像头
     * 
     * @return Boolean
     */
    public static boolean isCMOSCameraDevice() {

		// Only API 19 devices can report a CMOS camera; other SDK levels return false without
		// being classified.
		if (SystemUtils.isA33()) {
			// getTcDeviceType may run up to three times here, each time re-reading and logging the
			// display string.
			if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_LANDSCAPE_KEY) {
				return true;
			} else if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_VERTICAL_KEY) {
				// startsWith, not contains: the prefix must open the display string.
				if (SystemUtils.getSystemVersion().startsWith("TC-U9D-H2(CB)(KEY)")) {
					return true;
				}
			} else if (SystemUtils.getTcDeviceType() == TcDeviceType.A33_VERTICAL_TOUCH) {
				if (SystemUtils.getSystemVersion().startsWith("TC-U9D-H1(CB)(TOUCH)")) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * 判断系统是否使用USB摄像头
     * @return Boolean
     */
    public static boolean isUsbCameraDevice() {
    	// isRk3399 is tested first, so every API 25 device counts whatever its type.
    	return isRk3399() || getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH ||
				getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY ||
				getTcDeviceType() == TcDeviceType.L10_Pro;
    }
    	
    /**
     * 判断系统是否验证模拟YUV视频信号设备（用来验证CVBS模拟视频转USB的解码芯片）
     * （A33型号，固件含ANCam）
     * 
     * @return Boolean
     */
    public static boolean isAnalogyCameraDevice() {
    	// Both conditions are required: API 19 and "ANCam" in the display string.
    	return SystemUtils.isA33() && SystemUtils.getSystemVersion().contains("ANCam");
    }

    /**
     * 判断是否需要打开相机预览图像镜像翻转
     * 
     * @return Boolean
     */
    public static boolean isNeedOpenCameraMirrorFlipPreview() {

        // API 19 always mirrors. API 23 mirrors only for the three listed types, so L10_Pro and
        // A64_VERTICAL_TOUCH_FOR_HANVON_DEVICE do not. Any other SDK level mirrors unless it is
        // API 25.
        if(isA33()) {
			return true;
		}else if(isA64()){
        	return getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH
        			|| getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY
        			|| getTcDeviceType() == TcDeviceType.A64_LANDSCAPE_KEY;
        }else {
       return !isRk3399();
        }
    }
    
    /**
     * 判断是否支持 掌纹 / 指纹电容 设备
     * 
     * @return Boolean
     */
    public static boolean isSupportZazFingerDevice() {
    	// Only these two API 25 types qualify; every other type, including UNKNOWN, returns false.
    	return getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY ||
				getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR;

    }

    /**
     * 判断包是否处在Activity顶层
     * 用于判断当前Activity是否处于顶层
     *
     * @param context        Context对象
     * @param ActivityPath   Activity类的路径
     * @return isForeground  返回true表示处于栈顶（即在前端），返回false表示不是栈顶（即在后台）
     */
    public static boolean isForeground(Context context, String ActivityPath) {
        // A null context or an empty class name returns false before any system service is
        // touched.
        if (context == null || TextUtils.isEmpty(ActivityPath)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        //表示正在运行的Activity的信息
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);

        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
            //ComponentName 表示一个activity信息
            ComponentName componentName = runningTaskInfoList.get(0).topActivity;
            // Compared against the fully qualified class name, e.g. "a.b.MainActivity", not the
            // short name.
            return ActivityPath.equals(componentName.getClassName());
        }

        return false;
    }

	/**
	 * 获取系统时间
	 * 使用例：SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	 */
	public static String getSystemDateTime(String pattern) {
		// A new formatter is made on each call with the default locale and time zone; an invalid
		// pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date);
	}
	
	
	/**
	 * 飞行模式控制
	 * 
	 * @param context
	 * @param ON
	 */
	public static void airPlaneModeControl(Context context, boolean ON) {
		// The global setting is written first (1 on, 0 off), then the change is broadcast with the
		// new state in the "state" extra so listeners can react. Writing global settings normally
		// needs a system-level permission; without it putInt throws SecurityException.
		Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, ON ? 1 : 0);
		Intent airplane = new Intent(("android.intent.action.AIRPLANE_MODE"));
		airplane.putExtra("state", ON);
		context.sendBroadcast(airplane);
	}

	/**
	 * 判断当前状态是否是飞行模式
	 * @return true 飞行模式 ， false 其他模式
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// A missing setting reads as 0, i.e. off.
		return Settings.Global.getInt(context.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON,0) != 0;
	}

	/**
	 * 获取CPU的Serial号
	 * 
	 * @return String
	 */
    public static String getDeviceCpuId() {

		// cpuAddress keeps its default when no Serial line is found or the command fails.
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		Process pp = null;
		LineNumberReader input = null;
		try {
			// 读取CPU信息
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			// 查找CPU序列号
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str != null) {
					// 查找到序列号所在行
					if (str.indexOf("Serial") > -1) {
						// 提取序列号
						strCPU = str.substring(str.indexOf(":") + 1, str.length());
						// 去空格
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					// 文件结尾
					break;
				}
			}
		} catch (Exception ex) {
			// Any exception, including one from starting the process, is logged and the default is
			// returned.
			ex.printStackTrace();
			Log.e(TAG, "getDeviceCPUSerial: 获取设备CpuId异常：  " + ex.getMessage());
		} finally {
			// input is still null only if the failure came before the reader was built.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (pp != null) {
				pp.destroy();
			}
		}
		return cpuAddress;
	}

	/**
	 * 获取基带版本(模块固件)
	 * @return
	 */
	public static String getBasebandVersion() {

		// 基带版本(模块固件)
		String basebandVersion = "";
		try {
			Class<?> cl = null;
			// SystemProperties is a hidden platform class, so it is reached by reflection;
			// get(key, default) yields "no message" when the property is unset.
			cl = Class.forName("android.os.SystemProperties");
			Object invoker = null;
			// get is static, so the receiver passed to invoke is ignored; any reflection failure,
			// including one here, leaves the empty string.
			invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class<?>[] {String.class, String.class});
			Object result = null;
			result = m.invoke(invoker, new Object[] {"gsm.version.baseband", "no message"});
			basebandVersion = (String) result;
		} catch (Exception e) {
			// The failure goes to standard output, not the log, and the empty string is returned.
			System.out.println("getBasebandVersion error :" + e.getMessage());
		}
		return basebandVersion;
	}

	/**
	 * 判断是否android4.4的系统
	 * a33
	 * @return
	 */
	public static boolean isA33(){
		// The hardware family is inferred purely from SDK level: 19 here, 23 in isA64 and 25 in
		// isRk3399. Any other level matches none of them, and getTcDeviceType then returns
		// UNKNOWN.
		return Build.VERSION.SDK_INT==19;
	}

	/**
	 * 判断是否android6.0的系统
	 * a64
	 * @return
	 */
	public static boolean isA64(){
		return Build.VERSION.SDK_INT==23;

	}

	/**
	 * 判断是否android7.1的系统
	 * rk3399
	 * @return
	 */

	public static boolean isRk3399(){

		return Build.VERSION.SDK_INT == 25;
	}

	/**
	 * 判断是否板允许MCU离线
	 * @return
	 */
	public static boolean isSupportMcuOffline() {
		// True for nine types: the two A64 vertical types, L10_Pro, RK3399_LANDSCAPE_KEY, the O8A
		// door type and the four 20D-board types. Each comparison calls getTcDeviceType again.
		return getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH
				|| getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY
				|| getTcDeviceType() == TcDeviceType.L10_Pro
				|| getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY
				|| getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_TOUCH
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_VERTICAL_KEY
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_KEY;
	}

	/**
	 * 判断是否板允许MCU升级
	 * @return
	 */
	public static boolean isSupportMcuUpdate() {
		// Uses the same nine types as isSupportMcuOffline, but the two lists are separate, so
		// editing one does not change the other.
		return getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH
				|| getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY
				|| getTcDeviceType() == TcDeviceType.L10_Pro
				|| getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY
				|| getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_TOUCH
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_VERTICAL_KEY
				|| getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_KEY;
	}

	/**
	 * An API 23 device classified A64_LANDSCAPE_KEY has Bluetooth only if its display string holds
	 * one of the two model markers. An API 19 device of any type other than A33_LANDSCAPE_KEY
	 * reaches the final false.
	 */
	public static boolean isSupportBluetooth() {
		// The first rule wins; API 25 devices are decided by the RK3399 branch below.
		if (getTcDeviceType() == TcDeviceType.A33_LANDSCAPE_KEY
				|| getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH
				|| getTcDeviceType() == TcDeviceType.A64_VERTICAL_KEY
				|| getTcDeviceType() == TcDeviceType.L10_Pro) {
			return true;
		} else if(getTcDeviceType() == TcDeviceType.A64_LANDSCAPE_KEY){
			return getSystemVersion().contains("TC-U9D-LK(YY)")  || getSystemVersion().contains("TC-U9D-LK-L13");
		} else if(isRk3399()) {
			// Within API 25, only the 20D-board vertical touch type carrying the 20D-board
			// firmware marker is refused.
			if (getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH
					&& getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)")) {
				return false;
			}else{
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 判断是否微波门禁
	 * @return
	 */
	public static boolean isSupportMicrowave() {
		// Tried top to bottom: RK3399_LANDSCAPE_KEY and the O8A door type never support it. The
		// temp-door type qualifies only when getTcDeviceType assigned it from the "TC-Y9D-B8A"
		// marker rather than the "TC-U9D-A9" one.
		if(getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY
				|| getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR){
			return false;
		}else if(getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_TEMP_DOOR){
			if(getSystemVersion().contains("TC-Y9D-B8A")){
				return true;
			}else{
				return false;
			}
		} else if(getTcDeviceType() == TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH){
			if(getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)")){
				return false;
			}else{
				return true;
			}
		} else {
			// Every remaining type supports it except API 19 firmware with "(CB)" in its display
			// string; an unknown SDK level, for example, returns true.
			return !(isA33() && getSystemVersion().contains("(CB)"));
		}


	}

	public static boolean isSupportWiFi() {
		// Only the 20D-board firmware string disables Wi-Fi. The same string gates the four IO
		// checks below, which read only the firmware, not the device type.
		return !(getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)"));
	}

	public static boolean isSupportQrCodeHardware(){
    	// The firmware marker alone decides; on API 25, getTcDeviceType also maps this marker to
    	// RK3399_20D_BOARD_VERTICAL_TOUCH.
    	if(getSystemVersion().contains("WR-M6-ORDER")){
    		return true;
		}
		return false;
	}

	/**
	 * 判断是否支持门状态IO检测
	 */
	public static boolean isSupportDoorCheckIO() {
		return !(getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)")); //有的20D不支持门状态IO检测
	}

	/**
	 * 判断是否支持防拆IO检测
	 */
	public static boolean isSupportTamperIO() {
		return !(getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)")); //有的20D不支持防拆IO检测
	}

	/**
	 * 判断是否支持回控状态IO输入
	 */
	public static boolean isSupportOutSwitchUnlockIO() {
		return !(getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)")); //有的20D不支持回控状态IO输入
	}

	/**
	 * 判断是否支持报警输入IO检测
	 */
	public static boolean isSupportAlarmInputIO() {
		return !(getSystemVersion().contains("TC-Y9D-B8A(YY)(20DBoard)")); //有的20D不支持IO区域传感器状态输入检测
	}

	/**
	 * 是否含有Rk3399 20D系统
	 * RK3399_20D_BOARD_VERTICAL_TOUCH
	 * RK3399_20D_BOARD_VERTICAL_KEY
	 * RK3399_20D_BOARD_LANDSCAPE_TOUCH
	 * RK3399_20D_BOARD_LANDSCAPE_KEY
	 * @return
	 */
	public static boolean isRk3399With20DBoardDevice(){
		// The type is read once into a local, so this check classifies and logs only once.
		TcDeviceType deviceType = getTcDeviceType();
		return deviceType == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_KEY
				|| deviceType == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_TOUCH
				|| deviceType == TcDeviceType.RK3399_20D_BOARD_VERTICAL_KEY
				|| deviceType == TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH;
	}

	/**
	 * 获取包名
	 * @param context Context对象
	 * @return 包名
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 判断当前设备是否为触摸系统
	 * @return true 触摸系统 false 按键系统
	 */
	public static boolean isTouchDevice() {
		// UNKNOWN is answered false before the list; key types and any type not listed are also
		// false.
		TcDeviceType deviceType = getTcDeviceType();
		if (deviceType == TcDeviceType.UNKNOWN) {
			return false;
		}

		return deviceType == TcDeviceType.A33_VERTICAL_TOUCH
				|| deviceType == TcDeviceType.A64_VERTICAL_TOUCH
				|| deviceType == TcDeviceType.A64_VERTICAL_TOUCH_FOR_HANVON_DEVICE
				|| deviceType == TcDeviceType.RK3399_VERTICAL_TOUCH
				|| deviceType == TcDeviceType.RK3399_VERTICAL_TOUCH_TEMP_DOOR
				|| deviceType == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR
				|| deviceType == TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH
				|| deviceType == TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_TOUCH;
	}

	/**
	 * 获取该设备机型
	 * @return TC-U9D-HPT\TC-U9D-HPK\TC-U9D-HLK
	 */
	public static String getEquepmentModel() {
		// Types without a case, such as the two 20D-board key types and UNKNOWN, fall out of the
		// switch to the unknown model string.
		TcDeviceType deviceType = getTcDeviceType();
		switch (deviceType) {
			case A33_VERTICAL_TOUCH:
			case A64_VERTICAL_TOUCH:
			case A64_VERTICAL_TOUCH_FOR_HANVON_DEVICE:
				return "TC-U9D-HPT";

			case RK3399_20D_BOARD_VERTICAL_TOUCH:
				String version = getSystemVersion();
				// This one type maps to two models, depending on the 20D-board firmware marker.
				if(version.contains("TC-Y9D-B8A(YY)(20DBoard)")) {
					return "TC-U9D-HPT-TEMP";
				}
				return "TC-U9D-HPT-3399";
			case RK3399_VERTICAL_TOUCH:
				return "TC-U9D-HPT-3399";
			case RK3399_VERTICAL_TOUCH_TEMP_DOOR:
			case RK3399_VERTICAL_TOUCH_O8A_DOOR:
				return "TC-U9D-HPT-TEMP";
			case RK3399_20D_BOARD_LANDSCAPE_TOUCH:
				return "TC-U9D-HLT-3399";
			case RK3399_LANDSCAPE_KEY:
				return "TC-U9D-HLK-3399";
			case A33_VERTICAL_KEY:
			case A64_VERTICAL_KEY:
				return "TC-U9D-HPK";

			case L10_Pro:
			case A33_LANDSCAPE_KEY:
			case A33_LANDSCAPE_KEY_L1:
			case A64_LANDSCAPE_KEY:
				return "TC-U9D-HLK";
		}
		return "TC-U9D-UNKNOWN";
	}


	/**
	 * 获取该设备的TcType
	 * 根据SDK版本区分 a33 / a64 / rk3399，再根据固件名称区分机型
	 * @return TcDeviceType
	 */
	public static TcDeviceType getTcDeviceType(){
		// The display string is read once per call and logged at info level every time.
		String systemVersion = SystemUtils.getSystemVersion();
		Log.i(TAG, "getTcDeviceType: 获取到的固件名称为： " + systemVersion);

		if (isA33()) {
			// Rules are tried in order and the first hit wins. A "TC-U9D-H" firmware without
			// "KEY", or any "TOUCH" firmware, is touch. So "TC-U9D-H2(CB)(KEY)" skips this rule
			// and, lacking "L10", reaches the key rule below.
			if ((systemVersion.contains("TC-U9D-H") && !systemVersion.contains("KEY"))
					|| systemVersion.contains("TOUCH")  ) {
				return TcDeviceType.A33_VERTICAL_TOUCH;
			}

			if (systemVersion.contains("TC-U9D-X1")) {
				return TcDeviceType.A33_VERTICAL_TOUCH;
			}

			if (systemVersion.contains("L10")) {
				return TcDeviceType.A33_LANDSCAPE_KEY;
			}

			if (systemVersion.contains("TC-U9D-L1")) {
				return TcDeviceType.A33_LANDSCAPE_KEY_L1;
			}

			// API 19 firmware that matches none of these five rules falls through to UNKNOWN at
			// the end.
			if (systemVersion.contains("TC-U9D-JG1") || systemVersion.contains("KEY")) {
				return TcDeviceType.A33_VERTICAL_KEY;
			}
		} else if(isA64()) {
			// On API 23 the first four rules are tried in order, and anything unmatched becomes
			// A64_VERTICAL_TOUCH, so API 23 never yields UNKNOWN.
			if (systemVersion.contains("L10") || systemVersion.contains("USBCamera")  || systemVersion.contains("L10Pro")) {
				return TcDeviceType.L10_Pro;
			}

			if (systemVersion.contains("LK")){
				return TcDeviceType.A64_LANDSCAPE_KEY;
			}

			if (systemVersion.contains("5000DH")) {
				return TcDeviceType.A64_VERTICAL_TOUCH_FOR_HANVON_DEVICE;
			}

			if (systemVersion.contains("KEY")) {
				return TcDeviceType.A64_VERTICAL_KEY;
			}

			return TcDeviceType.A64_VERTICAL_TOUCH;

		} else if (SystemUtils.isRk3399()){
			// The 20D-board marker contains "TC-Y9D-B8A", so it must be tested inside this branch;
			// otherwise it would be classed as the temp-door type.
			if((systemVersion.contains("TC-U9D-A9") || systemVersion.contains("TC-Y9D-B8A"))) {
				if(systemVersion.contains("TC-Y9D-B8A(YY)(20DBoard)")){
					return TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH;
				}
				return TcDeviceType.RK3399_VERTICAL_TOUCH_TEMP_DOOR;
			}

			if ((systemVersion.contains("TC-Y9D-O8A") || systemVersion.contains("rk3399_all-userdebug")) || systemVersion.contains("TC-O8A")) {
				return TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR;
			}

			if ((systemVersion.contains("TC-Y9D-C10B") || systemVersion.contains("TC-Y9D-20A"))) {
				return TcDeviceType.RK3399_LANDSCAPE_KEY;
			}

			if (systemVersion.contains("TC-5000D-20D")) {
				return TcDeviceType.RK3399_20D_BOARD_LANDSCAPE_TOUCH;
			}

			if (systemVersion.contains("TC-5000D-20E") || systemVersion.contains("TC-5000D-20B")
					|| systemVersion.contains("TC-5000D-20F") || systemVersion.contains("WR-M6-ORDER") ) {
				return TcDeviceType.RK3399_20D_BOARD_VERTICAL_TOUCH;
			}

			// Unmatched API 25 firmware defaults here, so UNKNOWN comes only from SDK levels other
			// than 19, 23 and 25, or from unmatched API 19 firmware.
			return TcDeviceType.RK3399_VERTICAL_TOUCH;
		}

		return TcDeviceType.UNKNOWN;
	}

	/**
	 * 判断设备是否支持人脸识别
	 * @return
	 */
	public static boolean isSupportFaceRecognition(){
		// Unconditionally true; no device or firmware check is made.
		return true;
	}


}
