/*
 * Singleton wrapper around one MainFun instance whose control and read calls are gated on an
 * initialized flag. initGpio calls GpioInit and can start a single-thread executor that polls the
 * pin buffer every 100 ms and notifies registered listeners when the microwave byte changes.
 * startFeedDog runs a second executor that calls Watchdogfeed once a second while the client is
 * initialized. destoryGpio stops both loops, resets the cached states, calls GpioDeInit and clears
 * the flag, so controlGpio returns -20 and readMicrowaveState returns false until initGpio runs
 * again.
 */
package com.a64.a64board;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TcA64GpioClient {
    private static final String tagName = TcA64GpioClient.class.getSimpleName();

    private final MainFun gpioFunction = new MainFun();
    private static TcA64GpioClient instance;
    /** 用来保存是否进行日志打印 */
    private boolean logEnabled = false;

    private TcA64GpioClient() {
        // do nothing
    }

    public static TcA64GpioClient getInstance() {
        if (instance == null) {
            synchronized (TcA64GpioClient.class) {
                if (instance == null) {
                    instance = new TcA64GpioClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化A64管脚, 初始化成功后才执行控制管脚动作
     *
     * @param startEvent 是否开启管脚事件监听, true代表监听微波  false代表不监听
     * @param startFeedDog 是否开启喂狗
     */
    public int initGpio(boolean startEvent, boolean startFeedDog) {
        // initialized becomes true whatever state GpioInit returns, and that state is only handed
        // back to the caller.
        int state = gpioFunction.GpioInit(0);
        // This static call receives the feed flag, but it does not start dogFeeder; only
        // startFeedDog does that.
        MainFun.Factorytest_GPIO_A64(startFeedDog);

        if (startEvent) {
            // The flag must be true before execute, or the reader loop would exit on its first
            // check.
            microwaveReading = true;

            readExecutor = Executors.newSingleThreadExecutor();
            readExecutor.execute(microwaveReader);
            logMessage("");
        }

        // This is set only after the reader is submitted. If the reader runs first, it skips
        // ReadAllGpio, sees 0 at index 16, which differs from -1, and reports false to listeners.
        initialized.set(true);

        return state;
    }

    public void startFeedDog() {
        // Set before execute so the loop's first check passes, and stopFeedDog clears it to end
        // the loop.
        feedingDog = true;
        feedDogExecutor = Executors.newSingleThreadExecutor();
        feedDogExecutor.execute(dogFeeder);
        logMessage("");
    }

    public void stopFeedDog() {
        feedingDog = false;
        // shutdownNow interrupts the feeder, so a pending Thread.sleep throws InterruptedException
        // and run ends even in mid-sleep. The cleared flag ends a feeder that is between sleeps.
        if (feedDogExecutor != null) {
            Log.i(tagName, "停止看门狗线程时当前线程池状态,是否 shutdown：    " + feedDogExecutor.isShutdown());
            // 关闭线程
            feedDogExecutor.shutdown();
            // 立即关闭线程
            feedDogExecutor.shutdownNow();
        }
        feedDogExecutor = null;
        logMessage("");
    }

    /**
     * 停止读取管脚事件, 销毁管脚操作
     */
    public int destoryGpio() {

        // Cleared first so the reader loop also exits at its next check if the interrupt lands
        // outside sleep.
        microwaveReading = false;

        if (readExecutor != null) {
            Log.i(tagName, "停止gpio读取线程时当前线程池状态,是否 shutdown：    " + readExecutor.isShutdown());
            readExecutor.shutdown();
            readExecutor.shutdownNow();
        }
        readExecutor = null;

        // Resetting to -1 makes the next reader started by initGpio notify listeners on its first
        // read, unless byte 16 reads -1.
        lastMicrowaveState = -1;
        lastTamperState = -1;
        logMessage("");

        // Stopping the feeder before GpioDeInit keeps it from calling Watchdogfeed in the window
        // before initialized is cleared.
        stopFeedDog();

        // 执行销毁管脚
        int state = gpioFunction.GpioDeInit();
        initialized.set(false);
        logMessage("" + state);
        return state;
    }

    private ExecutorService feedDogExecutor;
    private boolean feedingDog = false;

    private final Runnable dogFeeder = new Runnable() {
        @Override public void run() {
            try {
                while (feedingDog) {
                    // While the client is not initialized the loop keeps running without feeding,
                    // so feeding resumes once initGpio sets the flag.
                    if (isInit()) {
                        gpioFunction.Watchdogfeed();
                    }
                    Thread.sleep(1000);
                }

            } catch (InterruptedException e) {
                // The interrupt from shutdownNow arrives here and ends the feeder thread.
                e.printStackTrace();
            }
        }
    };

    private ExecutorService readExecutor;
    private boolean microwaveReading = false;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /** 用来保存上一次读取到的微波状态 */
    private int lastMicrowaveState = -1;
    /** 用来保存上一次读取到的防拆开关状态 */
    private int lastTamperState = -1;

    /**
     * Entries are keyed by a caller-chosen string, and the concurrent map lets the reader thread
     * iterate while other threads add or remove entries.
     */
    protected ConcurrentHashMap<String, TcA64GpioActionListener> listeners = new ConcurrentHashMap<>();

    private final Runnable microwaveReader = new Runnable() {
        @Override public void run() {
            try {
                while (microwaveReading) {

                    // A fresh zeroed buffer is made on each pass. While the client is not
                    // initialized it stays zero, so index 16 reads 0 and counts as closed.
                    byte[] gpioData = new byte[64];

                    if (isInit()) {
                        //读取 gpio 口
                        gpioFunction.ReadAllGpio(gpioData);
                    }

                    logMessage("获取到的微波模块状态为：  " + gpioData[16] + "  防拆开关状态为：  " + gpioData[36]);
                    // Listeners fire only on change: reads of 0, 0, 0x31 give false once, for the
                    // first 0 that differs from -1, and then true once.
                    if (lastMicrowaveState != gpioData[16]) {
                        // Only 0x31 counts as opened, and any other byte is reported as closed.
                        boolean microwaveOpened = gpioData[16] == 0x31;
                        if (listeners != null) {
                            for (TcA64GpioActionListener listener : listeners.values()) {
                                if (listener != null) {
                                    listener.onMicrowaveState(microwaveOpened);
                                }
                            }
                        }
                    }

                    // Updated on every pass after notifying, so the next comparison uses the byte
                    // just read.
                    lastMicrowaveState = gpioData[16];
                    lastTamperState = gpioData[36];


                    // The 100 ms sleep is where shutdownNow's interrupt usually lands, ending the
                    // loop through the catch.
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A second add with the same key replaces the earlier listener. A null key or listener makes
     * ConcurrentHashMap throw NullPointerException.
     */
    public void addFaceInitedListener(String key, TcA64GpioActionListener listener) {
        if (listeners != null) {
            listeners.put(key, listener);
        }
    }

    public void removeFaceInitedListener(String key) {
        if (listeners != null) {
            listeners.remove(key);
        }
    }

    private void logMessage(String msg) {
        if (logEnabled) {
            Log.i(tagName, msg);
        }
    }

    public boolean isInit() {
        return initialized.get();
    }

    /**
     * 控制管脚
     *
     * @param action 控制时用到的具体动作
     */
    public int controlGpio(byte[] action) {
        // -20 is returned untouched when the client is not initialized, the same value
        // TcRk3399GpioClient uses.
        int state = -20;
        if (isInit()) {
            state = gpioFunction.GpioControl(action);
            logMessage("" + state);
        }
        return state;
    }

    /**
     * 判断是否为打开状态
     */
    public boolean readMicrowaveState() {
        if (isInit()) {
            // The buffer here is 50 bytes against 64 in the reader, and index 16 fits both.
            byte[] gpioData = new byte[50];

            //读取 gpio 口
            gpioFunction.ReadAllGpio(gpioData);
            logMessage("" + Arrays.toString(gpioData));

            // This is the same 0x31 test as the reader, but the read is made on demand and leaves
            // lastMicrowaveState alone.
            if (gpioData[16] == 0x31) {
                return true;
            }
        }
        return false;
    }

    public void controlFillLight(boolean open) {
        if(open){
            logMessage("");
            // The controlGpio result is discarded, so an uninitialized client or a failed control
            // gives no signal to the caller.
            controlGpio(A64GpioActionDefine.FILL_LIGHT_OPEN);
        }else{
            logMessage("");
            controlGpio(A64GpioActionDefine.FILL_LIGHT_CLOSE);
        }
    }

    public void openOrCloseUsbCamera(boolean open){
        if(open){
            logMessage("openOrCloseUsbCamera: 开启USB摄像头");
            controlGpio(A64GpioActionDefine.CONTROL_USB_CAMERA_OPEN);
        }else{
            logMessage("openOrCloseUsbCamera: 关闭USB摄像头");
            controlGpio(A64GpioActionDefine.CONTROL_USB_CAMERA_CLOSE);
        }
    }
}
