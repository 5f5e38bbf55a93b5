/*
 * Runs shell commands with elevated rights on an Android device and builds common device tasks on
 * top of them. Two runners form the base: execRootCmd feeds one command plus exit to a sh or su
 * process and collects its stdout, while execRootCmdSilent only writes the command and reports
 * whether the shell could be started. Most helpers (root check, chmod, uninstall, MAC change,
 * reboot, network ADB, busybox ifconfig parsing) build a command string, quote path and MAC
 * arguments with shellQuote, and hand it to one of these runners. installSilent instead starts pm
 * directly through ProcessBuilder, and execute writes a script file, runs it and restarts an init
 * service through the get and set system property wrappers. The only shared state is the cached
 * root flag.
 */
package com.tc.sipintercom.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.tc.sipintercom.utils.face.SystemUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Android脚本执行的工具类，主要是在Root权限下有一些执行脚本指令的功能
 * 1： 静默安装和卸载
 * 2： 设置MAC地址、重启、开启网络Adb调试、获取以太网信息
 * 3： 执行脚本文件以及读写系统属性
 */

public class ScriptUtil {

    /**
     * Log tag, the class's simple name.
     */
    private static final String TAG = ScriptUtil.class.getSimpleName();

    /**
     * Caches a positive root check: once true it stays true for the life of the process, while a
     * false result is checked again on each haveRoot call.
     */
    private static boolean mHaveRoot = false;
    public static final String SCRIPT_FILE_NAME = "script";

    /**
     * Result codes returned as the first element of the Pair from installSilent: 0 success, 1
     * missing or empty file, 2 any other outcome.
     */
    public static final int INSTALL_APK_RESULT_TYPE_SUCESS = 0;
    public static final int INSTALL_APK_RESULT_TYPE_FILE_NOT_EXIST = 1;
    public static final int INSTALL_APK_RESULT_TYPE_FAILURE = 2;


    /**
     * Uses execRootCmdSilent, which returns -1 only when starting the shell or writing to it
     * throws, so this check reflects whether the shell could be started and written to, not the
     * exit status of echo.
     */
    public static boolean haveRoot() {

        if (!mHaveRoot) {
            int ret = execRootCmdSilent("echo test");//通过执行一条指令来判断是否有root权限
            if (ret != -1) {
                Log.i(TAG, "have root!");
                mHaveRoot = true;
            } else {
                Log.i(TAG, "not root!");
            }
        } else {
            Log.i(TAG, "mHaveRoot = true, have root!");
        }

        return mHaveRoot;
    }

    /**
     * Runs cmd in a fresh shell and returns its stdout with each line ending in a newline; two
     * output lines a and b give "a\nb\n". No output gives an empty string, and any exception,
     * including a failed close, gives the fallback text 无结果. Stderr is not read.
     */
    public static String execRootCmd(String cmd) {
        String result = "无结果";
        DataOutputStream dos = null;
        DataInputStream dis = null;

        try {
            Log.d(TAG, "执行cmd指令： " + cmd);

            Process p;
            // The shell depends on SystemUtils.isA64(): plain sh when it is true, su otherwise.
            if (SystemUtils.isA64()) {
                p = Runtime.getRuntime().exec("sh");
            } else {
                p = Runtime.getRuntime().exec("su");
            }
            dos = new DataOutputStream(p.getOutputStream());
            dis = new DataInputStream(p.getInputStream());
            Log.i(TAG, cmd);
            dos.writeBytes(cmd + "\n");
            dos.flush();
            // Sending exit makes the shell terminate after the command, which closes its stdout so
            // the readLine loop below reaches end of stream instead of blocking.
            dos.writeBytes("exit\n");
            dos.flush();
            String line = null;

            // Reset from the fallback text so output accumulates from empty.
            result = "";
            while ((line = dis.readLine()) != null) {
                Log.d("执行cmd指令结果： ", line);
                result += line + "\n";
            }
            // Waits for the shell to exit after its output is drained, so callers that run several
            // commands in a row see each finish before the next starts.
            p.waitFor();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "execRootCmd： 执行cmd指令: " + cmd + "  | 异常：  " + e.getMessage());
            result = "无结果";
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "execRootCmd： 关闭dos异常 : " + cmd + "  | 异常：  " + e.getMessage());
                    result = "无结果";
                }
            }

            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "execRootCmd： 关闭dis异常: " + cmd + "  | 异常：  " + e.getMessage());
                    result = "无结果";

                }
            }
        }

        return result;
    }


    /**
     * Writes cmd and exit to a new shell without reading output or waiting; returns 0 once both
     * writes succeed and -1 if starting the shell or writing throws. The command may still be
     * running when this returns.
     */
    public static int execRootCmdSilent(String cmd) {
        int result = -1;

        DataOutputStream dos = null;
        try {
            Process p;
            if (SystemUtils.isA64()) {
                p = Runtime.getRuntime().exec("sh");
            } else {
                p = Runtime.getRuntime().exec("su");
            }
            dos = new DataOutputStream(p.getOutputStream());
            Log.i(TAG, cmd);
            dos.writeBytes(cmd + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            // Only reached when exec and both writes succeeded.
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "execRootCmdSilent: adb指令: " + cmd + " | 执行异常：  " + e.getMessage());

        } finally {
            // Closing the stream also gives the shell end of input.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * 给文件赋予可读可写可执行的权限
     */
    public static void getFileChmod777Permission(String absolutePath, boolean isRecursion) {
        // Acts only on an existing regular file whose length is above zero, so an empty file is
        // skipped; commands go through execRootCmdSilent, so no result is reported.
        File file = new File(absolutePath);
        if (absolutePath != null && absolutePath.length() != 0
                && file.length() > 0 && file.exists() && file.isFile()) {

            ScriptUtil.execRootCmdSilent("chmod 777 " + shellQuote(file.getAbsolutePath()));//给指定文件赋予权限

            // isRecursion changes only the immediate parent directory, nothing above it or below
            // it.
            if (isRecursion) {  //同时给文件所在目录赋予权限
                ScriptUtil.execRootCmdSilent("chmod 777 " + shellQuote(file.getParentFile().getAbsolutePath()));
            }

        }
    }


    /**
     * * 静默安装
     *
     * @param packageName 安装者包名（pm install -i）
     * @param absolutePath apk文件路径
     * @return 安装结果类型和安装输出信息
     */
    public static Pair<Integer, String> installSilent(String packageName, String absolutePath) {


        // Returns result type 1 without running anything when the path is empty or the file is
        // missing, empty or not a regular file.
        File file = new File(absolutePath);
        if (absolutePath == null || absolutePath.length() == 0
                || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return new Pair<>(INSTALL_APK_RESULT_TYPE_FILE_NOT_EXIST, "执行静默安装的File不存在");
        }

        // Makes the APK readable by all and its directory traversable by all while removing group
        // and other write, so pm running as another user can open the file.
        ScriptUtil.execRootCmdSilent("chmod a+r,go-w " + shellQuote(file.getAbsolutePath()));
        ScriptUtil.execRootCmdSilent("chmod a+x,go-w " + shellQuote(file.getParentFile().getAbsolutePath()));

        String result = "";
        Process process = null;
        ProcessBuilder processBuilder;

        StringBuilder errorMsg = new StringBuilder();
        StringBuilder successMsg = new StringBuilder();
        BufferedReader successResult = null;
        BufferedReader errorResult = null;

        // Arguments go straight to ProcessBuilder as a list, so no shell quoting is needed; -r
        // replaces an existing install.
        if (Build.VERSION.SDK_INT < 25) {
            //API 25以下的系统, 不用加"--user 0"
            String[] cmd = new String[]{"pm", "install", "-i", packageName, "-r", absolutePath};
            processBuilder = new ProcessBuilder(cmd);
            Log.e(TAG, "installSilent: 执行Android 7.0 以下的系统 的静默安装指令为： " + Arrays.toString(cmd));

        } else {
            //API 25及以上的系统加"--user 0"

            String[] cmd = new String[]{"pm", "install", "-i", packageName, "--user", "0", "-r", absolutePath};
            processBuilder = new ProcessBuilder(cmd);
            Log.e(TAG, "installSilent: 执行Android 7.0 以上的系统 的静默安装指令为： " + Arrays.toString(cmd));

        }

        try {

            // pm runs with the app's own rights, not through su or sh.
            process = processBuilder.start();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;

            // Stdout is read to its end before stderr, and lines are joined without separators.
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
                Log.e(TAG, "installSilent: 执行apk包静默安装 成功： while successMsg s:" + s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
                Log.e(TAG, "installSilent: 执行apk包静默安装 失败： while errorMsg s:" + s);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "installSilent: 执行apk包静默安装  Exception异常：  " + e.getMessage());

        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Destroyed only after both streams were drained and closed.
            if (process != null) {
                process.destroy();
            }
        }

        // Success is decided only from text: stdout containing Success or success gives type 0
        // with trimmed stdout; anything else, including an exception before any output, gives type
        // 2 with trimmed stderr, which may be empty.
        int resultType = INSTALL_APK_RESULT_TYPE_FAILURE;
        //如果含有“Success”我们认为是已经安装成功了
        if ((successMsg.toString().contains("Success") || successMsg.toString().contains("success"))) {
            resultType = INSTALL_APK_RESULT_TYPE_SUCESS;
            result = successMsg.toString().trim();
            //反之视为安装失败，返回错误信息
        } else {
            resultType = INSTALL_APK_RESULT_TYPE_FAILURE;
            result = errorMsg.toString().trim();
        }
        Log.e(TAG, "installSilent: 执行apk包静默安装 结果 successMsg:" + successMsg + ", ErrorMsg:" + errorMsg);

        return new Pair<>(resultType, result);
    }


    /**
     * 静默卸载
     */
    public static String uninstallSilent(String packagePath) {
        // The value reaches pm uninstall as one quoted argument; the result is execRootCmd's
        // collected stdout or its fallback text.
        return ScriptUtil.execRootCmd("pm uninstall " + shellQuote(packagePath));
    }

    /**
     * 将参数包装为shell单引号字符串，作为单个参数传递
     */
    private static String shellQuote(String arg) {
        // Each embedded single quote becomes '\'' (close, escaped quote, reopen), so ab'c turns
        // into 'ab'\''c'; a null argument becomes 'null' through String.valueOf.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * 设置以太网MAC地址
     */
    public static void setEthernetMacAddress(String macAddress) {
        // Null or empty input is logged and ignored.
        if ( TextUtils.isEmpty( macAddress ) ) {
            Log.e(TAG, "setEthernetMacAddress: 输入的mac地址为null，无法执行" );
            return;

        }
        // Order matters: the interface is taken down, given the new address with busybox ip, then
        // brought up; the MAC text is quoted as one argument but its format is not checked.
        String[] ethShells = new String[]{
                "ifconfig eth0 down",
                "busybox ip link set eth0 address " + shellQuote(macAddress),
                "ifconfig eth0 up"

        };
        // execRootCmd waits for each shell to exit, so the three steps run strictly in sequence;
        // their output is discarded.
        for (String str : ethShells) {
            ScriptUtil.execRootCmd(str);
        }
    }



    /**
     * 重启
     */
    public static void reboot() {
        // No output is read; the call returns once the command has been written.
        ScriptUtil.execRootCmdSilent("reboot");
    }


    /**
     * 开启网络Adb调试
     *
     */
    public static void openNetWorkAdb() {
        // Setting service.adb.tcp.port before restarting adbd makes the new daemon listen on TCP
        // port 5555. Each element, including the final exit, runs in its own shell, so the exit
        // entry only opens and ends an extra empty session.
        String[] adbArray = new String[]{"setprop service.adb.tcp.port 5555",
                "stop adbd",
                "start adbd",
                "exit"};


        for (String adb : adbArray) {
            String exec = ScriptUtil.execRootCmd(adb);
            Log.i(TAG, "发送adb指令执行 Adb网络调试,当前执行的指令为： " + adb + "  执行结果为：  " + exec);
        }


    }



    /**
     * 获取Eth信息：by busybox ifconfig
     *
     * @return Ip地址， 网关, 子网掩码, Mac地址；指令无输出时为null
     */
    public static String[] getEthernetInfoByBusyBoxCmd() {
        // Empty output gives null. The failure fallback text is not empty, so in that case no eth0
        // line is found and four empty strings are returned.
        String result = ScriptUtil.execRootCmd("busybox ifconfig");
        String[] ethinfo = null;
        if (!TextUtils.isEmpty(result)) {
            ethinfo = result.split("\n");

            Log.e(TAG, "getEthernetInfoByBusyBoxCmd: 分割后的信息为： " + Arrays.toString(ethinfo));

            String eth = null;
            String inet = null;
            // The first line mentioning eth0 is taken as the header and the line right after it as
            // the address line.
            for (int i = 0; i < ethinfo.length; i++) {
                String temp = ethinfo[i];
                if ((!TextUtils.isEmpty(temp)) && temp.contains("eth0")) {
                    eth = ethinfo[i];
                    inet = ethinfo[i + 1];
                    break;
                }

            }

            //解析获取的Eth信息
            String ethMacAddress = "";
            String ethIpAddress = "";
            String ethGatewayAddress = "";
            String ethMaskAddress = "";

            // Both lines must be non-empty; otherwise all four fields stay empty strings.
            if (!TextUtils.isEmpty(eth) && !TextUtils.isEmpty(inet)) {
                //eth0      Link encap:Ethernet  HWaddr 00:11:22:33:44:55
                eth = eth.trim();
                eth = eth.replaceAll("\\s*", "");   //eth0Linkencap:EthernetHWaddr00:11:22:33:44:55

                // With all whitespace removed the MAC is everything after the HWaddr marker; if
                // the marker is absent or appears twice, the split length is not 2 and the MAC
                // stays empty.
                String[] etharray = eth.split("HWaddr");
                if (etharray != null && etharray.length == 2) {
                    ethMacAddress = etharray[1];
                }
                Log.e(TAG, "getEthernetInfoByBusyBoxCmd: 获取到的Mac地址为： " + ethMacAddress);

                //inet addr:192.168.1.101  Bcast:192.168.1.255  Mask:255.255.255.0
                inet = inet.trim();
                inet = inet.replaceAll("\\s*", "");   //inetaddr:192.168.1.101Bcast:192.168.1.255Mask:255.255.255.0


                // Without whitespace the line reads inetaddr:IPBcast:BCMask:MASK; splitting on
                // Bcast: leaves inetaddr:IP in front, and splitting that on inetaddr: gives an
                // empty first part and IP second.
                String[] inetAddressarray = inet.split("Bcast:");
                if (inetAddressarray != null && inetAddressarray.length == 2) {
                    String temp = inetAddressarray[0];  //inetaddr:192.168.1.101

                    if (temp != null) {
                        String[] iparry = temp.trim().split("inetaddr:");
                        if (iparry != null && iparry.length == 2) {
                            ethIpAddress = iparry[1];
                        }

                    }
                }
                Log.e(TAG, "getEthernetInfoByBusyBoxCmd: 获取到的Ip地址为： " + ethIpAddress);


                // The value placed in the gateway slot is the text between Bcast: and Mask:, found
                // by splitting on Mask: and then on Bcast:.
                String[] gatewayAddressarray = inet.split("Mask:");
                if (gatewayAddressarray != null && gatewayAddressarray.length == 2) {
                    String temp = gatewayAddressarray[0];  //inetaddr:192.168.1.101Bcast:192.168.1.255

                    if (temp != null) {
                        String[] iparry = temp.trim().split("Bcast:");
                        if (iparry != null && iparry.length == 2) {
                            ethGatewayAddress = iparry[1];
                        }

                    }
                }
                Log.e(TAG, "getEthernetInfoByBusyBoxCmd: 获取到的网关为： " + ethGatewayAddress);


                // The mask is everything after Mask: on that line.
                String[] maskAddressarray = inet.split("Mask:");
                if (maskAddressarray != null && maskAddressarray.length == 2) {
                    ethMaskAddress = maskAddressarray[1];
                }
                Log.e(TAG, "getEthernetInfoByBusyBoxCmd: 获取到的子网掩码为： " + ethMaskAddress);

            }

            //Ip地址， 网关, 子网掩码, Mac地址
            return new String[]{ethIpAddress, ethGatewayAddress, ethMaskAddress, ethMacAddress};
        }

        // Only reached when the command output was empty, so this returns null.
        return ethinfo;

    }


    /**
     * 把指令写入shell脚本并执行， 需要root权限
     *
     * @param commands 脚本中逐行写入的指令
     */
    public static void execute(String[] commands) {

        //把指令存放到文件中
        File file = new File("/data/app/" + SCRIPT_FILE_NAME + "/" + SCRIPT_FILE_NAME + ".sh");
        // The script always lives at /data/app/script/script.sh; each call deletes and rewrites
        // it.
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileWriter out = null;
        try {
            // If creating or writing the file fails, the method returns here and neither the
            // script nor the service restart runs.
            file.createNewFile();
            out = new FileWriter(file);
            out.write("#! /system/bin/sh \n"); // 必须要写入这个
            // One command per line after the interpreter line.
            for (String command : commands) {
                out.write(command);
                out.write("\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "指令执行异常：  " + e.getMessage());
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        //执行该脚本文件
        try {
            Log.e(TAG, "即将执行的adb指令内容为：  " + file.getAbsolutePath());

            // Runs the file by path directly, which needs it to be executable; the process is
            // started but not waited on, so the next log line only means the launch call returned.
            Runtime.getRuntime().exec(file.getAbsolutePath());
            Log.e(TAG, "即将执行的adb指令内容执行完毕----");

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "IOException 指令执行异常：  " + e.getMessage());
        }


        //通过“ctl.stop”和“ctl.start”系统属性重新启动名为script的系统服务
        set("ctl.stop", SCRIPT_FILE_NAME);
        // The 100 ms pause separates the ctl.stop request for the init service named script from
        // the following ctl.start; an interrupt only cuts the pause short.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "InterruptedException  指令执行异常：  " + e.getMessage());
        }

        set("ctl.start", SCRIPT_FILE_NAME);
        // init.svc.script holds init's state for that service; get gives an empty string if
        // reflection fails.
        Log.v(TAG, "script:" + get("init.svc." + SCRIPT_FILE_NAME));

    }


    /**
     * Reads a system property through reflection on android.os.SystemProperties; the Class object
     * is passed as receiver, which invoke ignores for a static method. Any reflection failure is
     * logged and an empty string returned.
     */
    public static String get(String key) {
        try {
            Class<?> SystemProperties = null;
            SystemProperties = Class.forName("android.os.SystemProperties");
            Object mSystemProperties = SystemProperties
                    .getMethod("get", String.class).invoke(SystemProperties, key);
            return (String) mSystemProperties;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "get()  " + key + "  ClassNotFoundException 指令执行异常：  " + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, "get()  " + key + "  NoSuchMethodException 指令执行异常：  " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "get()  " + key + "  IllegalAccessException 指令执行异常：  " + e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "get()  " + key + "  IllegalArgumentException 指令执行异常：  " + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "get()  " + key + "  InvocationTargetException 指令执行异常：  " + e.getMessage());
        }

        return "";
    }


    /**
     * Writes a system property the same way get reads one; failures, including a refused write
     * surfacing as InvocationTargetException, are logged and swallowed, so the caller gets no
     * signal.
     */
    public static void set(String key, String vlaue) {
        try {
            Class<?> SystemProperties = null;
            SystemProperties = Class.forName("android.os.SystemProperties");
            Method set = SystemProperties.getMethod("set", String.class, String.class);
            set.invoke(SystemProperties, key, vlaue);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "set() key: " + key + " value: " + vlaue + "  ClassNotFoundException 指令执行异常：  " + e.getMessage());

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, "set() key: " + key + " value: " + vlaue + "  NoSuchMethodException 指令执行异常：  " + e.getMessage());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "set() key: " + key + " value: " + vlaue + "  IllegalAccessException 指令执行异常：  " + e.getMessage());

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "set() key: " + key + " value: " + vlaue + "  IllegalArgumentException 指令执行异常：  " + e.getMessage());

        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "set() key: " + key + " value: " + vlaue + "  InvocationTargetException 指令执行异常：  " + e.getMessage());

        }
    }

}
