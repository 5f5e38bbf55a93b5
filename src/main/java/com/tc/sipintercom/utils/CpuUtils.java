/*
 * Reads the CPU serial by running a shell cat of /proc/cpuinfo and parsing its output. The default
 * string is returned when no serial line is found or the command fails.
 */
package com.tc.sipintercom.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * cpu相关工具类
 */
public class CpuUtils {
    public static String getCPUSerial() {
        String SERIAL = "0000000000000000";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // Reads at most 99 lines and stops early at end of output or at the first line
            // containing "Serial".
            for (int i = 1; i < 100; i++) {
                String str = input.readLine();
                if (str == null)
                    break;
                if (str.indexOf("Serial") > -1) {
                    // Takes the text after the first colon, trimmed: "Serial\t: 12ab" gives
                    // "12ab". If the line has no colon, indexOf returns -1 and the whole trimmed
                    // line is used.
                    SERIAL = str.substring(str.indexOf(":") + 1,
                            str.length()).trim();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the reader and destroying the process runs on every path, so the child
            // process does not linger after an exception.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return SERIAL;
    }
}
