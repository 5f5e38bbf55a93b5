/*
 * Builds a three-line shell script that takes eth0 down, sets its hardware address with busybox ip
 * and brings it back up, then passes it to CommandUtils to run.
 */
package com.tc.sipintercom.utils.command;

import android.text.TextUtils;

/**
 * mac  命令类
 */
public final class Command {
    public static final void executeMacCommand(String str) {
        if (TextUtils.isEmpty(str))
            return;
        String str1 = new StringBuffer()
                .append("ifconfig eth0 down\n")
                .append("busybox ip link set eth0 address " + shellQuote(str) + "\n")
                .append("ifconfig eth0 up\n")
                .toString();
        CommandUtils.executeCommand(str1);
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each inner quote into '\'' so the shell reads
        // it as one literal word; ab'c becomes 'ab'\''c'.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
