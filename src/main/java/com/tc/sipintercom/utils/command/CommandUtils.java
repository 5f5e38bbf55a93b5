/*
 * Runs shell text by writing it after a sh shebang line into setip.sh under a fixed data
 * directory. It then marks the directory and the file executable and restarts the init service
 * named setip through the ctl.stop and ctl.start system properties. The method is synchronized, so
 * concurrent callers cannot replace the script between one caller's write and its restart of the
 * service.
 */
package com.tc.sipintercom.utils.command;

import android.os.SystemProperties;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * 命令执行工具类
 */

public class CommandUtils {


    /**
     * 执行命令
     *
     * @param command 命令
     */
    public static synchronized void executeCommand(String command) {
        try {

            String path = "/data/app/U9Database";
            String name = "setip.sh";
            File mFather = new File(path);
            if (!mFather.exists())
                mFather.mkdirs();
            File file = new File(mFather, name);
            // An existing script is deleted; the FileOutputStream below then creates the file
            // again and writes only the new contents.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            String result = "#! /system/bin/sh \n" + command + "\n";
            FileOutputStream fosMac = new FileOutputStream(file);
            OutputStreamWriter oswMac = new OutputStreamWriter(fosMac);
            oswMac.write(result);
            oswMac.flush();
            oswMac.close();
            Runtime.getRuntime().exec("chmod 755 " + path);
            Runtime.getRuntime().exec("chmod 755 " + path + "/" + name);
            SystemProperties.set("ctl.stop", "setip");
            Thread.sleep(100);
            SystemProperties.set("ctl.start", "setip");
            // init publishes the service state in init.svc.setip; the empty default is what gets
            // logged if the property is unset.
            String temp = SystemProperties.get("init.svc.setip", "");
            Log.d(CommandUtils.class.getSimpleName(), "setMac result : " + temp);
            Thread.sleep(10);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("executeCommand", Log.getStackTraceString(e));
        }
    }

}
