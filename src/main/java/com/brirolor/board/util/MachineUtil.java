package com.brirolor.board.util;

import com.tc.sipintercom.utils.face.SystemUtils;

/**
 * Board detection for the board layer. The board families come from SystemUtils (API level), so
 * both detectors agree. Nothing in the firmware names or elsewhere tells the sub-models (A33 new
 * board, Q1, W1, Z1, 18F) apart, so those answer false and the plain board's path is taken.
 */
public class MachineUtil {

    public static boolean isA33Machine() {
        return SystemUtils.isA33();
    }

    public static boolean isRK3399Machine() {
        return SystemUtils.isRk3399();
    }

    public static boolean isA33NewBoard() {
        return false;
    }

    public static boolean isQ1Machine() {
        return false;
    }

    public static boolean isW1Machine() {
        return false;
    }

    public static boolean isZ1Machine() {
        return false;
    }

    public static boolean is18FMachine() {
        return false;
    }
}
