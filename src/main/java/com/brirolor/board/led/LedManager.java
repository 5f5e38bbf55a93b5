/*
 * Static facade that drives the indicator LEDs of several board models. A factory in the static
 * initializer picks one LedController from MachineUtil checks once, when the class loads, and
 * falls back to a controller that only logs. Each public call sets or clears a volatile blink flag
 * on the caller's thread and queues the hardware work on BoardGlobalThreadManager. Blink tasks
 * toggle their LED every 800 ms until the matching control method clears the flag. Every command
 * passes LedCommandFilter first, which drops message-LED "off" commands on boards whose controller
 * routes the message LED to the power LED.
 */
package com.brirolor.board.led;

import android.os.SystemClock;
import android.util.Log;

import com.a33.a33board.A33BoardManager;
import com.a64.a64board.A64BoardManager;
import com.brirolor.board.thread.BoardGlobalThreadManager;
import com.brirolor.board.util.MachineUtil;

/**
 * 指示灯控制
 */
public class LedManager {
    private static final String TAG = "LedManager";

    /**
     * Type codes that every controller switches on; LINE1 to LINE8 are handled only by the Z1
     * old-board controller, and the other controllers log them as unsupported.
     */
    private static final int LED_TYPE_MESSAGE = 0;
    private static final int LED_TYPE_SLEEP = 1;
    private static final int LED_TYPE_ALARM = 2;
    private static final int LED_TYPE_SECURITY = 3;
    private static final int LED_TYPE_POWER = 4;
    private static final int LED_TYPE_LINE1 = 5;
    private static final int LED_TYPE_LINE2 = 6;
    private static final int LED_TYPE_LINE3 = 7;
    private static final int LED_TYPE_LINE4 = 8;
    private static final int LED_TYPE_LINE5 = 9;
    private static final int LED_TYPE_LINE6 = 10;
    private static final int LED_TYPE_LINE7 = 11;
    private static final int LED_TYPE_LINE8 = 12;


    /**
     * One implementation per board model, mapping a type code to a board-manager call; an
     * unsupported type is logged rather than thrown.
     */
    private interface LedController {
        void controlLed(int type, boolean isOpen);
    }

    /**
     * Set once in the static block; the factory never returns null, so the null check in
     * controlLed is only a guard.
     */
    private static final LedController mLedController;//init with static code block

    /**
     * Blink flags are volatile because callers write them and the queued loop reads them; each
     * open/closed phase field is reset by the caller just before its loop is queued.
     */
    private static volatile boolean isInfoLedBlink;
    private static boolean isInfoOpen;


    private static boolean mIsDisturbLedOpen;
    private static volatile boolean mIsDisturbLedBlink;


    private static volatile boolean mIsPowerLedBlink;
    private static boolean mIsPowerLedOpen;

    private static boolean mIsAlarmLedOpen;
    private static volatile boolean mIsAlarmLedBlink;

    private static boolean mIsSecurityLedOpen;
    private static volatile boolean mIsSecurityLedBlink;

    static {
        mLedController = LedControllerFactory.generateController();
    }

    /**
     * Checks run in a fixed order: the A33 family first (new board: Q1 or normal; old board: W1,
     * Z1 or Q1), then 18F and RK3399 get NullController, and anything else gets the A64
     * controller. An old A33 board that matches none of W1, Z1 or Q1 leaves controller null, which
     * the return replaces with NullController.
     */
    private static class LedControllerFactory {

        private static LedController generateController() {
            LedController controller = null;
            if (MachineUtil.isA33Machine()) {
                if (MachineUtil.isA33NewBoard()) {
                    if (MachineUtil.isQ1Machine()) {
                        controller = new Q1A33NewBoardLedController();
                    } else {
                        controller = new NormalA33NewBoardLedController();
                    }
                } else {
                    if (MachineUtil.isW1Machine()) {
                        controller = new W1A33OldBoardLedController();
                    } else if (MachineUtil.isZ1Machine()) {
                        controller = new Z1A33OldBoardLedController();
                    } else if (MachineUtil.isQ1Machine()) {
                        controller = new Q1A33OldBoardLedController();
                    }
                }
            } else if (MachineUtil.is18FMachine()) {
                controller = new NullController();
            } else {
                if (MachineUtil.isRK3399Machine()){
                    controller = new NullController();
                }else{
                    controller = new A64BoardLedController();
                }
            }

            return controller == null ? new NullController() : controller;
        }
    }

    /**
     * Runs on the queued thread; the filter reads the blink flags at this moment, not when the
     * command was issued.
     */
    private static void controlLed(int type, boolean isOpen) {
        if (mLedController == null) {
            return;
        }

        if (LedCommandFilter.filterLedCommand(type, isOpen)) {
            return;
        }

        mLedController.controlLed(type, isOpen);
    }


    /**
     * Clearing the flag on the calling thread ends any disturb blink loop at its next check; the
     * queued task then applies the requested state. The power, alarm, security and message control
     * methods follow the same pattern.
     */
    public static void controlDisturbLed(final boolean isOpen) {
        mIsDisturbLedBlink = false;
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                controlLed(LED_TYPE_SLEEP, isOpen);
            }
        });
    }

    public static void controlPowerLed(final boolean isOpen) {
        mIsPowerLedBlink = false;
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                controlLed(LED_TYPE_POWER, isOpen);
            }
        });
    }

    public static void controlAlarmLed(final boolean isOpen) {
        mIsAlarmLedBlink = false;
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                controlLed(LED_TYPE_ALARM, isOpen);
            }
        });
    }


    public static void controlSecurityLed(final boolean isOpen) {
        mIsSecurityLedBlink = false;
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                controlLed(LED_TYPE_SECURITY, isOpen);
            }
        });
    }

    public static void controlMessageLed(final boolean isOpen) {
        isInfoLedBlink = false;
        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                controlLed(LED_TYPE_MESSAGE, isOpen);
            }
        });
    }


    /**
     * The early return stops a second call from starting a second loop. The loop starts with the
     * LED off and alternates off, on, off every 800 ms. Unlike the other blink loops, it forces
     * the LED on when it stops.
     */
    public static void setMessageLedBlink() {
        if (isInfoLedBlink) {
            return;
        }

        isInfoOpen = false;
        isInfoLedBlink = true;

        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                // The off phases get through because filterMsgLedCommand lets "off" pass while
                // isInfoLedBlink is true.
                while (isInfoLedBlink) {
                    controlLed(LED_TYPE_MESSAGE, isInfoOpen);
                    isInfoOpen = !isInfoOpen;
                    SystemClock.sleep(800);
                }

                // This "on" always passes the filter. On a conflict board,
                // controlMessageLed(false) clears the flag, and its queued "off" is then dropped
                // because no blink is running, so the LED can be left lit.
                controlLed(LED_TYPE_MESSAGE, true);
            }
        });

    }


    /**
     * After the flag is cleared the loop just exits, so the LED keeps its last phase until the
     * queued task from controlAlarmLed sets it.
     */
    public static void setAlarmLedBlink() {
        if (mIsAlarmLedBlink) {
            return;
        }

        mIsAlarmLedOpen = false;
        mIsAlarmLedBlink = true;

        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                while (mIsAlarmLedBlink) {
                    controlLed(LED_TYPE_ALARM, mIsAlarmLedOpen);
                    mIsAlarmLedOpen = !mIsAlarmLedOpen;
                    SystemClock.sleep(800);
                }
            }
        });
    }

    /**
     * Like the alarm blink. On the A64 and normal new A33 controllers, security and alarm both
     * call controlAlarmLed, so the two loops would drive one output.
     */
    public static void setSecurityLedBlink() {
        if (mIsSecurityLedBlink) {
            return;
        }

        mIsSecurityLedOpen = false;
        mIsSecurityLedBlink = true;

        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                while (mIsSecurityLedBlink) {
                    controlLed(LED_TYPE_SECURITY, mIsSecurityLedOpen);
                    mIsSecurityLedOpen = !mIsSecurityLedOpen;
                    SystemClock.sleep(800);
                }
            }
        });
    }


    /**
     * On the W1 old-board controller the disturb type is logged as unsupported, so this loop only
     * produces warnings there.
     */
    public static void setDisturbLedBlink() {
        if (mIsDisturbLedBlink) {
            return;
        }

        mIsDisturbLedOpen = false;
        mIsDisturbLedBlink = true;

        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                while (mIsDisturbLedBlink) {
                    controlLed(LED_TYPE_SLEEP, mIsDisturbLedOpen);
                    mIsDisturbLedOpen = !mIsDisturbLedOpen;
                    SystemClock.sleep(800);
                }
            }
        });
    }


    /**
     * On every conflict controller the message type also calls controlPowerLed, so this loop and
     * the message blink would toggle the same LED.
     */
    public static void setPowerLedBlink() {
        if (mIsPowerLedBlink) {
            return;
        }

        mIsPowerLedOpen = false;
        mIsPowerLedBlink = true;

        BoardGlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                while (mIsPowerLedBlink) {
                    controlLed(LED_TYPE_POWER, mIsPowerLedOpen);
                    mIsPowerLedOpen = !mIsPowerLedOpen;
                    SystemClock.sleep(800);
                }
            }
        });
    }


    /**
     * Used for 18F, RK3399 and any unmatched old A33 board; every command only writes a warning.
     */
    private static class NullController implements LedController {

        @Override
        public void controlLed(int type, boolean isOpen) {
            Log.w(TAG, "NullController controlLed: 找不到对应的LedController");
        }
    }


    /**
     * The only controller that handles every type code, passing indexes 1 to 8 to controlLine8Led.
     * It is not a ConflictLedController, so message "off" commands are never filtered here.
     */
    private static class Z1A33OldBoardLedController implements LedController {

        @Override
        public void controlLed(int type, boolean isOpen) {
            if (type == LED_TYPE_SECURITY) {
                A33BoardManager.getInstance().controlSecurityLed(isOpen);
            } else if (type == LED_TYPE_ALARM) {
                A33BoardManager.getInstance().controlAlarmLed(isOpen);
            } else if (type == LED_TYPE_POWER) {
                A33BoardManager.getInstance().controlPowerLed(isOpen);
            } else if (type == LED_TYPE_SLEEP) {
                A33BoardManager.getInstance().controlDisturbLed(isOpen);
            } else if (type == LED_TYPE_MESSAGE) {
                A33BoardManager.getInstance().controlMessageLed(isOpen);
            } else if (type == LED_TYPE_LINE1) {
                A33BoardManager.getInstance().controlLine8Led(1, isOpen);
            } else if (type == LED_TYPE_LINE2) {
                A33BoardManager.getInstance().controlLine8Led(2, isOpen);
            } else if (type == LED_TYPE_LINE3) {
                A33BoardManager.getInstance().controlLine8Led(3, isOpen);
            } else if (type == LED_TYPE_LINE4) {
                A33BoardManager.getInstance().controlLine8Led(4, isOpen);
            } else if (type == LED_TYPE_LINE5) {
                A33BoardManager.getInstance().controlLine8Led(5, isOpen);
            } else if (type == LED_TYPE_LINE6) {
                A33BoardManager.getInstance().controlLine8Led(6, isOpen);
            } else if (type == LED_TYPE_LINE7) {
                A33BoardManager.getInstance().controlLine8Led(7, isOpen);
            } else if (type == LED_TYPE_LINE8) {
                A33BoardManager.getInstance().controlLine8Led(8, isOpen);
            } else {
                Log.w(TAG, "Z1A33OldBoardLedController controlA33Led: 不支持的LED灯类型  type=" + type);
            }
        }
    }


    /**
     * The default is false; each shown subclass overrides it to true, and LedCommandFilter finds
     * it through an instanceof check.
     */
    private static abstract class ConflictLedController implements LedController {
        boolean isMsgLedConflickWithPowerLed() {
            return false;
        }
    }

    /**
     * Security and alarm share controlAlarmLed, and message uses controlPowerLed, so turning the
     * message LED on lights the power LED.
     */
    private static class NormalA33NewBoardLedController extends ConflictLedController {

        @Override
        public void controlLed(int type, boolean isOpen) {
            if (type == LED_TYPE_SECURITY || type == LED_TYPE_ALARM) {
                A64BoardManager.getInstance().controlAlarmLed(isOpen);
            } else if (type == LED_TYPE_SLEEP) {
                A64BoardManager.getInstance().controlDisturbLed(isOpen);
            } else if (type == LED_TYPE_POWER) {
                A64BoardManager.getInstance().controlPowerLed(isOpen);
            } else if (type == LED_TYPE_MESSAGE) {
                A64BoardManager.getInstance().controlPowerLed(isOpen);
            } else {
                Log.w(TAG, "NormalA33NewBoardLedController controlLed: 不支持的LED灯类型  type=" + type);
            }
        }

        @Override
        boolean isMsgLedConflickWithPowerLed() {
            return true;
        }
    }


    /**
     * Handles only power and message, both through controlPowerLed; every other type is logged.
     */
    private static class Q1A33OldBoardLedController extends ConflictLedController {

        @Override
        public void controlLed(int type, boolean isOpen) {

            if (type == LED_TYPE_POWER) {
                A33BoardManager.getInstance().controlPowerLed(isOpen);
            } else if (type == LED_TYPE_MESSAGE) {
                A33BoardManager.getInstance().controlPowerLed(isOpen);
            } else {
                Log.w(TAG, "Q1A33OldBoardLedController controlLed: 不支持的LED灯类型  type=" + type);
            }
        }

        @Override
        boolean isMsgLedConflickWithPowerLed() {
            return true;
        }
    }

    /**
     * Same mapping as the old Q1 controller, but through A64BoardManager.
     */
    private static class Q1A33NewBoardLedController extends ConflictLedController {

        @Override
        public void controlLed(int type, boolean isOpen) {
            if (type == LED_TYPE_POWER) {
                A64BoardManager.getInstance().controlPowerLed(isOpen);
            } else if (type == LED_TYPE_MESSAGE) {
                A64BoardManager.getInstance().controlPowerLed(isOpen);
            } else {
                Log.w(TAG, "Q1A33NewBoardLedController controlLed: 不支持的LED灯类型  type=" + type);
            }
        }

        @Override
        boolean isMsgLedConflickWithPowerLed() {
            return true;
        }
    }


    /**
     * Same mapping as NormalA33NewBoardLedController: disturb, alarm (shared with security), and
     * power (shared with message).
     */
    private static class A64BoardLedController extends ConflictLedController {

        @Override
        public void controlLed(int type, boolean isOpen) {
            if (type == LED_TYPE_SLEEP) {
                A64BoardManager.getInstance().controlDisturbLed(isOpen);
            } else if (type == LED_TYPE_SECURITY || type == LED_TYPE_ALARM) {
                A64BoardManager.getInstance().controlAlarmLed(isOpen);
            } else if (type == LED_TYPE_POWER) {
                A64BoardManager.getInstance().controlPowerLed(isOpen);
            } else if (type == LED_TYPE_MESSAGE) {
                A64BoardManager.getInstance().controlPowerLed(isOpen);
            } else {
                Log.w(TAG, "A64BoardLedController controlA64Led: 不支持的LED灯类型  type=" + type);
            }
        }

        @Override
        boolean isMsgLedConflickWithPowerLed() {
            return true;
        }
    }


    /**
     * Security and alarm drive controlDisturbLed, while the disturb type itself falls to the
     * unsupported branch.
     */
    private static class W1A33OldBoardLedController extends ConflictLedController {

        @Override
        public void controlLed(int type, boolean isOpen) {
            if (type == LED_TYPE_SECURITY || type == LED_TYPE_ALARM) {
                A33BoardManager.getInstance().controlDisturbLed(isOpen);
            } else if (type == LED_TYPE_POWER) {
                A33BoardManager.getInstance().controlPowerLed(isOpen);
            } else if (type == LED_TYPE_MESSAGE) {
                A33BoardManager.getInstance().controlPowerLed(isOpen);
            } else {
                Log.w(TAG, "W1A33OldBoardLedController controlA33Led: 不支持的LED灯类型  type=" + type);
            }

        }

        @Override
        boolean isMsgLedConflickWithPowerLed() {
            return true;
        }
    }

    /**
     * A return value of true means the command is dropped; only message-LED commands are ever
     * checked.
     */
    static class LedCommandFilter {

        static boolean filterLedCommand(int type, boolean isOpen) {
            if (type == LED_TYPE_MESSAGE) {
                return filterMsgLedCommand(isOpen);
            }

            return false;
        }

        /**
         * For example, on the A64 controller controlMessageLed(false) with no blink running gives
         * true && true && true, so the command is dropped and the shared power LED stays as it
         * was. While a message blink runs, isInfoLedBlink is true and "off" passes. On Z1 or
         * NullController the instanceof check fails, so nothing is filtered.
         */
        static boolean filterMsgLedCommand(boolean isOpen) {
            boolean filter = false;
            if (mLedController instanceof ConflictLedController) {
                filter = ((ConflictLedController) mLedController).isMsgLedConflickWithPowerLed()
                        && !isOpen && !isInfoLedBlink;
            }

            return filter;
        }
    }
}
