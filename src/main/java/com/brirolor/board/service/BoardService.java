/*
 * Single entry point over three board back ends, chosen on each call through MachineUtil. RK3399
 * machines use G3288BoardManager; A33 new boards and any non-A33 machine use A64BoardManager; the
 * remaining A33 machines use A33BoardManager or, for some calls, nothing. startLoop runs a polling
 * thread that reads line and door-bell input, sleeping 10 ms between passes. It passes the input
 * to Line8Dealer and DoorBellDeal, and on the string-reporting boards also to TemperAlarmDeal, so
 * the registered callbacks fire on that thread. Device ID reads and writes retry up to three
 * times, 100 ms apart.
 */
package com.brirolor.board.service;

import android.util.Log;

import com.a33.a33board.A33BoardManager;
import com.a64.a64board.A64BoardManager;
import com.g3288.g3288board.G3288BoardManager;
import com.brirolor.board.callback.OnDoorBellCallBack;
import com.brirolor.board.callback.OnLine8StatusCallBack;
import com.brirolor.board.callback.OnTamperAlarmCallBack;
import com.brirolor.board.doorbell.DoorBellDeal;
import com.brirolor.board.led.LedManager;
import com.brirolor.board.line8.Line8Dealer;
import com.brirolor.board.temperalarm.TemperAlarmDeal;
import com.brirolor.board.util.MachineUtil;
import com.brirolor.board.util.MqttHexUtils;

public class BoardService {

    private final String TAG = getClass().getSimpleName();

    private DoorBellDeal doorBellDeal;
    private TemperAlarmDeal temperAlarmDeal;
    private Line8Dealer line8Deal;

    private static final int SEARCH_INTERVAL = 10;
    private Thread openStatusThread;
    /**
     * Volatile so the polling thread sees the false written by stopLoop; the loop checks it at the
     * top of each pass.
     */
    private volatile boolean openStatusThreadIsRun;

    private BoardService() {
        doorBellDeal = new DoorBellDeal();
        temperAlarmDeal = new TemperAlarmDeal();
        line8Deal = new Line8Dealer();
    }

    /**
     * Only the G3288 and A64 back ends are released; old A33 boards have nothing to release here.
     */
    public void deInit(){
        if (MachineUtil.isRK3399Machine()){
            G3288BoardManager.getInstance().deInit();
        }else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()){
            A64BoardManager.getInstance().deInit();
        }
    }

    /**
     * INSTANCE, and with it the three dealers, is created on the first getInstance call, and class
     * initialisation makes that happen once.
     */
    private static class Holder {
        private final static BoardService INSTANCE = new BoardService();
    }

    public static BoardService getInstance() {
        return BoardService.Holder.INSTANCE;
    }

    /**
     * The C-machine branch is reached only for A33 machines without the new board, because the A64
     * test runs first; such machines get no init at all.
     */
    public synchronized void init() {
        if (MachineUtil.isRK3399Machine()){
            G3288BoardManager.getInstance().init();
        }else {
            if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()){
                A64BoardManager.getInstance().init();
            }else if (MachineUtil.isCMachine()){
                //c机器不需要init
            }else {
                A33BoardManager.getInstance().init();
            }
        }
    }

    /**
     * Clearing the flag ends the loop at its next check. The interrupt only cuts a 10 ms sleep
     * short, because the loop catches InterruptedException and carries on. Nulling the reference
     * lets a later startLoop create a new thread.
     */
    public void stopLoop() {
        try {
            openStatusThreadIsRun = false;
            if (openStatusThread != null && openStatusThread.isAlive()) {
                openStatusThread.interrupt();
            }
            openStatusThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLoop() {
        // The flag is set even on C machines, which return before any thread is made.
        openStatusThreadIsRun = true;
        if (MachineUtil.isCMachine()){
            return;
        }
        // Only one polling thread is created; calling again while one exists just sets the flag.
        if (openStatusThread == null) {
            Runnable runnable;
            // Old A33 boards give line states as bytes and the door bell as an int directly, and
            // get no tamper check.
            if (MachineUtil.isA33Machine() && !MachineUtil.isA33NewBoard()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        while (openStatusThreadIsRun) {
                            byte[] lineBytes = A33BoardManager.getInstance().getLine8Status();
                            line8Deal.checkLine8(lineBytes);

                            int doorBellStatus = A33BoardManager.getInstance().getDoorBellStatus();
                            doorBellDeal.checkDoorBell(doorBellStatus);
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            } else {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        while (openStatusThreadIsRun) {
                            String gpioStatus;
                            byte[] lineBytes = null;
                            if (MachineUtil.isRK3399Machine()) {
                                gpioStatus = G3288BoardManager.getInstance().readAllGpio();
                                // The other boards report every input in one status string that is
                                // parsed below; G3288 uses lower-case 'defarea' keys and A64 uses
                                // 'defArea'.
                                lineBytes = dealG3288Line8Data(gpioStatus);
                            }else {
                                gpioStatus = A64BoardManager.getInstance().readAllGpio();
                                lineBytes = dealA64Line8Data(gpioStatus);
                            }
                            line8Deal.checkLine8(lineBytes);
                            int doorBellStatus = dealDoorBellData(gpioStatus);
                            doorBellDeal.checkDoorBell(doorBellStatus);

                            temperAlarmDeal.checkTemperAlarm(gpioStatus);
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            openStatusThread = new Thread(runnable);
            openStatusThread.start();
        }
    }


    /**
     * Reads the single character 16 places after the start of 'doorbell'; a match at index 40
     * parses the character at index 56. Returns -1 when the key is absent or that character is not
     * a digit.
     */
    private int dealDoorBellData(String gpioStatus) {
        int str_doorbell_start = gpioStatus.indexOf("doorbell");
        if (str_doorbell_start != -1) {
            try {
                return Integer.parseInt(gpioStatus.substring(16 + str_doorbell_start, 17 + str_doorbell_start));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private byte[] dealA64Line8Data(String gpioStatus) {
        // A line whose key is missing, or whose value is not a digit, stays 0, which Line8Dealer
        // counts as no signal.
        byte[] lineData = new byte[8];
        for (int lineIndex = 1; lineIndex <= 8; lineIndex++) {
            int str_defArea_start = gpioStatus.indexOf("defArea" + lineIndex);
            if (str_defArea_start != -1) {
                try {
                    // Uses the same 16-character offset as the door bell: for 'defArea3' found at
                    // index 100, the digit at index 116 goes into lineData[2].
                    int defArea = Integer.parseInt(gpioStatus.substring(16 + str_defArea_start, 17 + str_defArea_start));
                    lineData[lineIndex - 1] = (byte) defArea;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return lineData;
    }


    private byte[] dealG3288Line8Data(String gpioStatus) {
        byte[] lineData = new byte[8];
        for (int lineIndex = 1; lineIndex <= 8; lineIndex++) {
            // Identical to the A64 parser except for the lower-case key.
            int str_defArea_start = gpioStatus.indexOf("defarea" + lineIndex);
            if (str_defArea_start != -1) {
                try {
                    int defArea = Integer.parseInt(gpioStatus.substring(16 + str_defArea_start, 17 + str_defArea_start));
                    lineData[lineIndex - 1] = (byte) defArea;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return lineData;
    }


    public void setOnLine8StatusCallBack(OnLine8StatusCallBack onLine8StatusCallBack) {
        line8Deal.setOnLine8StatusCallBack(onLine8StatusCallBack);
    }


    public void setOnDoorBellCallBack(OnDoorBellCallBack onDoorBellCallBack) {
        doorBellDeal.setOnDoorBellCallBack(onDoorBellCallBack);
    }

    public void setOnTamperAlarmCallBack(OnTamperAlarmCallBack onTamperAlarmCallBack) {
        temperAlarmDeal.setOnTamperAlarmCallBack(onTamperAlarmCallBack);
    }

    /**
     * Index 1 to 5 selects the power, disturb, security, message and alarm LEDs; any other index
     * is ignored.
     */
    public void controlLed(int index, boolean isOnline) {
        if (index == 1) {
            LedManager.controlPowerLed(isOnline);
        } else if (index == 2) {
            LedManager.controlDisturbLed(isOnline);
        } else if (index == 3) {
            LedManager.controlSecurityLed(isOnline);
        } else if (index == 4) {
            LedManager.controlMessageLed(isOnline);
        } else if (index == 5) {
            LedManager.controlAlarmLed(isOnline);
        }
    }

    /**
     * Uses the same index mapping as controlLed; any other value does nothing.
     */
    public void controlLedBlink(int index) {
        if (index==1) {
            LedManager.setPowerLedBlink();
        } else if (index==2) {
            LedManager.setDisturbLedBlink();
        } else if (index==3) {
            LedManager.setSecurityLedBlink();
        } else if (index==4) {
            LedManager.setMessageLedBlink();
        } else if (index==5) {
            LedManager.setAlarmLedBlink();
        }
    }

    /**
     * 控制ZigBee模块电源
     */
    public void controlZigbeePower(boolean powerOff) {
        // Old A33 boards get no ZigBee power control here.
        if (MachineUtil.isRK3399Machine()){
            G3288BoardManager.getInstance().controlZigbeePower(powerOff);
        }else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()){
            A64BoardManager.getInstance().controlZigbeePower(powerOff);
        }
    }
    
    /**
     * In this method and in the ID methods, the final else sends every remaining machine to
     * A33BoardManager, including any C machine that reaches it, whereas init skips C machines.
     */
    public int watchDogFeed() {
        if (MachineUtil.isRK3399Machine()){
            return G3288BoardManager.getInstance().watchdogfeed();
        }else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()){
            return A64BoardManager.getInstance().watchdogfeed();
        }else {
            return A33BoardManager.getInstance().watchdogfeed();
        }
    }

    /**
     * Passes the caller's buffer and length straight to the selected back end and returns its
     * code, with no retry.
     */
    public int readDevIdFromSM(byte[] out_data, int len) {
        if (MachineUtil.isRK3399Machine()) {
            return G3288BoardManager.getInstance().readDevIdFromSM(out_data, len);
        } else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()) {
            return A64BoardManager.getInstance().readDevIdFromSM(out_data, len);
        } else {
            return A33BoardManager.getInstance().readDevIdFromSM(out_data, len);
        }
    }

    /**
     * Tries up to three times, each with a new 7-byte buffer. A result of 0 is converted to a hex
     * string and ends the loop; any other result waits 100 ms first. An exception is logged and
     * the next attempt still runs. null is returned if all three attempts fail, after about 300 ms
     * of waits.
     */
    public String readDevIdFromSM() {
        String sn = null;
        for (int i = 0; i < 3; i++) {
            byte[] outData = new byte[7];
            int result;
            if (MachineUtil.isRK3399Machine()) {
                result = G3288BoardManager.getInstance().readDevIdFromSM(outData, outData.length);
            } else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()) {
                result = A64BoardManager.getInstance().readDevIdFromSM(outData, outData.length);
            } else {
                result = A33BoardManager.getInstance().readDevIdFromSM(outData, outData.length);
            }
            Log.d(TAG, "readDevIdFromSCM: result=" + result);
            try {
                if (result == 0) {
                    sn = MqttHexUtils.getHexStringByBytes(outData);
                    Log.i(TAG, "readDevIdFromSCM: success:" + sn);
                    break;
                } else {
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                Log.i(TAG, "readDevIdFromSCM: Exception" + e.getMessage());
            }
        }
        return sn;
    }

    /**
     * Makes a single attempt and returns the back end's result code unchanged.
     */
    public int writeDevIdToSM(byte[] in_data, int len) {
        if (MachineUtil.isRK3399Machine()) {
            return G3288BoardManager.getInstance().writeDevIdToSM(in_data, len);
        } else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()) {
            return A64BoardManager.getInstance().writeDevIdToSM(in_data, len);
        } else {
            return A33BoardManager.getInstance().writeDevIdToSM(in_data, len);
        }
    }

    /**
     * Returns true on the first attempt that yields 0. Unlike the read, one try block wraps every
     * attempt, so an exception from the hex conversion or a sleep ends the retries and returns
     * false.
     */
    public boolean writeDevIdToSM(String sn) {
        try {
            byte[] inData = MqttHexUtils.hexStringToBytes(sn);

            for (int i = 0; i < 3; i++) {
                int result;
                if (MachineUtil.isRK3399Machine()) {
                    result = G3288BoardManager.getInstance().writeDevIdToSM(inData, inData.length);
                } else if (MachineUtil.isA33NewBoard() || !MachineUtil.isA33Machine()) {
                    result = A64BoardManager.getInstance().writeDevIdToSM(inData, inData.length);
                } else {
                    result = A33BoardManager.getInstance().writeDevIdToSM(inData, inData.length);
                }
                if (result == 0) {
                    return true;
                } else {
                    Thread.sleep(100);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "writeDevIdToSCM: Exception" + e.getMessage());
        }
        return false;
    }
}
