/*
 * Device-level actions: rebooting with a logged reason, force-stopping the app's own package, and
 * a USB camera power hook chosen by board type. rebootDevice hands its work to RxJava on the IO
 * scheduler and returns at once. forceStopApp first tries a hidden ActivityManager method through
 * reflection and falls back to a root shell command.
 */
package com.tc.sipintercom.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.tc.sipintercom.utils.face.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Returns true right away. The logging, a one-second pause and the reboot command all run
     * later on an IO thread, in that order. isNeedSoftReset appears only in the log text.
     */
    public static boolean rebootDevice(final boolean isNeedSoftReset, String reason) {
        //在IO线程记录重启日志
        Observable.just(reason)
        .observeOn(Schedulers.io())
        .map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String reason)
                    throws Exception {
                String log = "执行设备重启操作，本次执行是否使用 adb reboot 软重启： " + isNeedSoftReset + " | 重启原因： " + reason;
                PrintUtils.get().print(PrintUtils.LogLevel.REBOOT, "REBOOT", log);
                Logger.t(TAG).e(log);
                // The pause blocks the IO worker for one second after the log calls and before the
                // subscriber reaches ScriptUtil.reboot.
                Thread.sleep(1000);
                return true;
            }
        })
        //在IO线程执行重启
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isExists)
                    throws Exception {
                //执行重启指令
                ScriptUtil.reboot();
            }
        });


        return true;
    }

    /**
     * forceStopPackage is not in the public SDK, so it is looked up through reflection. Any
     * reflection failure, including an exception thrown inside the invoked method, falls through
     * to the root shell command below.
     */
    public static void forceStopApp(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            Class<?> amClass = Class.forName("android.app.ActivityManager");
            Method mthMeth =  amClass.getMethod("forceStopPackage", String.class);
            mthMeth.invoke(mActivityManager, context.getPackageName());
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "forceStopApp: 执行强制杀死App所在进程及进程内的所有Service 操作异常： " + e.getMessage());
            // The fallback runs am force-stop for the same package through a root shell.
            ScriptUtil.execRootCmd("am force-stop " + context.getPackageName());
        }
    }

    /**
     * 打开或关闭USB摄像头
     * @param isOpen true:打开, false:关闭
     */
    public static void openOrCloseUsbCamera(boolean isOpen) {
        if(SystemUtils.isUsbCameraDevice()) {
            if(SystemUtils.isRk3399()) {

            }else if(SystemUtils.isA64()) {
                Log.e(TAG, "openOrCloseUsbCamera: 执行A64设备 的USB摄像头开关操作");
            }
        }
    }
}
