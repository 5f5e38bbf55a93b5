/*
 * Turns door-bell status readings into change events: the first valid reading only sets a
 * baseline, repeats are dropped, and a change to 0 or 1 fires onTrigger or onRecover. A private
 * helper reads one status digit from a text reply.
 */
package com.brirolor.board.doorbell;

import com.brirolor.board.callback.OnDoorBellCallBack;

public class DoorBellDeal {


    // 0-检测被触发  1-检测被恢复
    private int lastDoorBellStatus = -1;

    private OnDoorBellCallBack mOnDoorBellCallBack;

    public void setOnDoorBellCallBack(OnDoorBellCallBack onDoorBellCallBack) {
        mOnDoorBellCallBack = onDoorBellCallBack;
    }

    public void checkDoorBell(int status) {

        if (status == -1) {
            return;
        }

        // No callback fires on the first reading, so a bell that is already triggered at start
        // does not fire.
        if (lastDoorBellStatus == -1) {
            lastDoorBellStatus = status;
            return;
        }

        if (lastDoorBellStatus == status) {
            return;
        }

        if (status == 1) {
            if (mOnDoorBellCallBack != null) {
                mOnDoorBellCallBack.onRecover();
            }
        } else if (status == 0) {
            if (mOnDoorBellCallBack != null) {
                mOnDoorBellCallBack.onTrigger();
            }
        }

        // A value other than 0 or 1 fires nothing but still becomes the baseline, so the sequence
        // 0, 5, 0 fires onTrigger on the last step.
        lastDoorBellStatus = status;

    }


    /**
     * Returns -1, the value checkDoorBell ignores, when the key is absent or the character found
     * is not a digit.
     */
    private int dealData(String result) {

        int indexStatus = result.indexOf("doorbell");
        if (indexStatus == -1) {
            return -1;
        }
        int stateValue;
        try {
            // the status digit sits 16 characters after the start of the key
            stateValue = Integer.parseInt(result.substring(indexStatus + 16
                    , indexStatus + 17));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }

        return stateValue;

    }

}
