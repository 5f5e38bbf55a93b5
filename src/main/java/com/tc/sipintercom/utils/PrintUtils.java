/*
 * Buffers log entries in memory and appends them to per-level daily text files under LOGPATH,
 * while also echoing each entry to logcat. print is the entry point: it queues a Log under the
 * list's lock and starts a PrintThread. That thread drains the shared queue one entry at a time,
 * asks prepare for the target file and appends with print(String, String, Log). get() returns the
 * single instance, whose constructor first creates the log directory; printPowerLog skips the
 * queue and writes to one fixed file on the calling thread.
 */
package com.tc.sipintercom.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrintUtils {
    /**
     * Size cap in bytes: 1024 * 1024 * 2 = 2,097,152. A day's level file larger than this is
     * deleted before the next append, so writing starts over in a new file.
     */
    public static final int LOGFILESIZE_LIMIT = 1024 * 1024 * 2;

    private static final String TAG = PrintUtils.class.getSimpleName();
    /**
     * Ends with a slash, so file names are appended directly, as in LOGPATH +
     * "power-On-Off-Log.txt".
     */
    public static final String LOGPATH = Environment.getExternalStorageDirectory().getPath()+"/brirolor/log/";

    public static final String IDENTITY = "/VKDEBUG";
    /**
     * Queue shared by callers of print and the writer threads; every read and change of it happens
     * inside synchronized (mLogLists).
     */
    private List<Log> mLogLists;

    /**
     * Holder idiom: the JVM builds VK_PRINT when get() first touches this class, and class
     * initialization runs once across threads.
     */
    private static class PrintUtilsHolder{
        private static final PrintUtils VK_PRINT = new PrintUtils();
    }

    PrintUtils() {
        mLogLists = new ArrayList<>();
        prepareThreadRunLoop();

    }

    public static PrintUtils get() {
        return PrintUtilsHolder.VK_PRINT;
    }

    /**
     * Each call starts its own thread, but one draining thread may write entries queued by other
     * calls; later threads then find the queue empty and end.
     */
    public void print(final LogLevel level, final String tag, final String log) {
        synchronized (mLogLists) {
            mLogLists.add(new Log(level, tag, log));
        }
        // Logcat gets error priority for every level, whatever LogLevel is passed.
        android.util.Log.e(tag, log);
        new PrintThread().start();
   }

    public void printPowerLog(String log) {
        String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        android.util.Log.v(logTime,log);
        File file = new File(LOGPATH,"power-On-Off-Log.txt");
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fw = null;
        BufferedWriter bf = null;
        try {
             // Append mode keeps earlier power events; newLine comes before the text, so each
             // entry starts on its own line.
             fw = new FileWriter(LOGPATH + "power-On-Off-Log.txt",true);
            bf = new BufferedWriter(fw);
            bf.newLine();
            bf.write(logTime + " " + log.toString());
            bf.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class PrintThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Locking on the outer instance lets only one PrintThread write at a time, keeping
            // each size check paired with its append.
            synchronized (PrintUtils.this) {
            while (true) {
                Log log = null;
                // The emptiness check and removal share one lock so a concurrent print cannot slip
                // between them; the file write runs outside it, so print can keep queuing during
                // disk I/O.
                synchronized (mLogLists) {
                    if (isEmpty()) {
                        break;
                    }

                    log = getNextLog();
                }
                if (log == null) {
                    continue;
                }

                String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                String currentFile = prepare(logTime, log.logLevel);
                print(logTime, currentFile, log);
                complete();
            }
            }
        }
    }

    void prepareThreadRunLoop() {
        File file = new File(LOGPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    boolean isEmpty() {
        return mLogLists.isEmpty();
    }

    Log getNextLog() {
        return mLogLists.remove(0);
    }

    /**
     * For level WARN and logTime in "yyyy-MM-dd HH:mm:ss" form, the path is LOGPATH + "WARN-" +
     * the first ten characters + ".txt", giving one file per level per day. The directory is
     * recreated if removed after construction.
     */
    String prepare(String logTime, LogLevel level) {
        String path = LOGPATH;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        String finalType = level.name();
        String fileDate = logTime.substring(0, 10);
        String currentFile = path + finalType + "-" + fileDate + ".txt";

        // deletes the file when it has grown past the size limit
        isCurrentFile(currentFile);

        return currentFile;
    }

    /**
     * Returns true in every case; prepare ignores the result and relies only on the deletion.
     */
    boolean isCurrentFile(String currentFile) {
        File file = new File(currentFile);
        if (file.exists()) {
            if (file.length() > LOGFILESIZE_LIMIT) {
                file.delete();
            }
        }
        return true;
    }

    void print(String date, String path, Log log) {
        BufferedWriter bf = null;
        FileWriter fw = null;
        try {
             fw = new FileWriter(path, true);
            bf = new BufferedWriter(fw);
            bf.newLine();
            bf.write(date + " " + log.toString());
            bf.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void complete() {

    }

    /**
     * One queued entry; toString gives "tag:log", which the writer prefixes with the timestamp and
     * a space.
     */
    public static class Log {

        LogLevel logLevel;
        String tag;
        String log;

        public Log(LogLevel logLevel, String tag, String log) {
            super();
            this.logLevel = logLevel;
            this.tag = tag;
            this.log = log;
        }

        @Override
        public String toString() {
            return new StringBuilder().append(tag).append(":").append(log).toString();
        }
    }

    public enum LogLevel {
        INFO(1), WARN(2), ERROR(4),
        HTTP(5), CARD(6),CALL(7),
        ALICOM_RTC(8),QUAVOVIK(9),CAMERA(10),
        MCU(11),REBOOT(12),PING(13),
        BLUE(14),FINGER(15);

        /**
         * File naming uses name(), so this number does not change where an entry is written.
         */
        private int level;

        LogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return this.level;
        }
    }
}
