/*
 * Drives an RS-485 link over the serial device /dev/ttyS1 at 9600 baud, as a lazily created
 * singleton. init sets up the GPIO helper, opens the port and starts a reader thread that hands
 * each received chunk to the registered RS485Callback. sendMsg raises a control line around each
 * write. deInit stops the reader, closes the streams and drops the singleton, so the next
 * getInstance builds a fresh one. init must run before sendMsg.
 */
package com.brirolor.board.rs485;

import android.serialport.SerialPort;
import android.util.Log;

import com.a64.a64board.MainFun;
import com.a64.a64board.RS485Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RS485Manager {

    private MainFun mainFun;
    private static SerialPort uart3mSerialPort;
    private Ur1ReadThread ur1ReadThread;
    /**
     * Starts true and is cleared only by deInit; a new instance made by getInstance after deInit
     * starts with it true again.
     */
    private volatile boolean isRunning = true;
    private InputStream inputStream;
    private OutputStream outputStream;
    private RS485Callback callback;
    private RS485Manager() {
    }

    public RS485Callback getCallback() {
        return callback;
    }

    public void setCallback(RS485Callback callback) {
        this.callback = callback;
    }

    public static RS485Manager getInstance() {
        if (instance == null) {
            synchronized (RS485Manager.class) {
                if (instance == null) {
                    instance = new RS485Manager();
                }
            }
        }
        return instance;
    }

    private static RS485Manager instance;

    public static final String urt1_path = "/dev/ttyS1";
    public static final int urt1_baudrate = 9600;


    /**
     * Failures are only printed. If the port fails to open, the streams stay null and sendMsg
     * toggles the line without writing. If the GPIO helper fails first, sendMsg's call on the null
     * helper ends in its catch block and is only logged.
     */
    public void init() {
        try {
            Log.i("485", "init 485");
            mainFun = new MainFun();
            mainFun.GpioInit((byte) 0);

            uart3mSerialPort = new SerialPort(new File(urt1_path), urt1_baudrate);
            inputStream = uart3mSerialPort.getInputStream();
            outputStream = uart3mSerialPort.getOutputStream();
            ur1ReadThread = new Ur1ReadThread();
            ur1ReadThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The control line is raised before the write and lowered after flush, once the message's line
     * time plus 10 ms has passed, or at once if no write is made. The two arrays
     * differ only in the character '1' versus '0' near the end. At 9600 baud and 10 bits per
     * character, 10 ms is about 9.6 characters of line time.
     */
    public void sendMsg(byte[] bytes) {
        try {
            byte[] tmp_high = {114, 115, 52, 56, 53, 115, 49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 + '0', 0};
            int ret = mainFun.GpioControl(tmp_high);
            if (ret < 0) {
                Log.i("485", "high failed");
            }
            Log.i("485", "发送数据");
            try {
                if (outputStream != null) {
                    outputStream.write(bytes);
                    outputStream.flush();
                    // Whole milliseconds of line time plus 10, using integer division: 12 bytes
                    // give 12*10*1000/9600 = 12 ms, so the thread blocks for 22 ms before the line
                    // is lowered.
                    Thread.sleep(bytes.length * 10L * 1000 / urt1_baudrate + 10);
                }
            } finally {
                byte[] tmp_low = {114, 115, 52, 56, 53, 115, 49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 + '0', 0};
                ret = mainFun.GpioControl(tmp_low);
                if (ret < 0) {
                    Log.i("485", "low failed");
                }
            }
        } catch (Exception e) {
            Log.i("485", "Exception " + e.getMessage());
        }
    }


    /**
     * Runs on its own thread, so onMessage is called on that thread, not on the one that called
     * init.
     */
    class Ur1ReadThread extends Thread {
        @Override
        public void run() {
            while (isRunning) {
                try {
                    // A fresh buffer is used for each read, and each chunk is copied into an array
                    // of exactly the bytes read, so a callback may keep the array.
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    if (inputStream == null) {
                        return;
                    }
                    size = inputStream.read(buffer);
                    // End of stream (-1), like an IOException, ends the thread for good; only a
                    // new init starts another reader.
                    if (size < 0) {
                        return;
                    }
                    byte[] bytes = new byte[size];
                    // Checked again after the blocking read, so data that arrives after deInit is
                    // not delivered.
                    if (isRunning) {
                        System.arraycopy(buffer, 0, bytes, 0, size);
                        if (size > 0) {
                            Log.i("485", "receive data：" + new String(bytes));
                            if (callback != null) {
                                callback.onMessage(bytes);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("Activity485Test", "接收数据出错了" + e.getMessage());
                    return;
                }

            }
        }
    }

    /**
     * Clears the run flag before interrupting and closing, so the reader leaves its loop once read
     * returns. An exception while closing skips the remaining steps, including clearing the
     * callback and the instance.
     */
    public void deInit() {
        Log.i("485", "close 485");
        isRunning = false;
        if (ur1ReadThread != null) {
            ur1ReadThread.interrupt();
            ur1ReadThread = null;
        }

        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (uart3mSerialPort != null) {
                uart3mSerialPort = null;
            }
            setCallback(null);
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
