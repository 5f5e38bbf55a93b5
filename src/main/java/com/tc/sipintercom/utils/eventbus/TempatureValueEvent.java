/*
 * Carries one int temperature reading from the constructor. No unit or range is enforced, so
 * getTempValue returns it as passed.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 温度模块数值事件
 */
public class TempatureValueEvent {

    private int tempValue;

    public TempatureValueEvent(int tempValue) {
        this.tempValue = tempValue;
    }

    public int getTempValue() {
        return tempValue;
    }

    @Override
    public String toString() {
        return "TempatureValueEvent{" +
                "tempValue=" + tempValue +
                '}';
    }
}
