/*
 * Carries one int brightness reading from the constructor. No unit or range is enforced, so the
 * value reaches getLightValue exactly as passed.
 */
package com.tc.sipintercom.utils.eventbus;

/**
 * 亮度传感器模块数值事件
 */
public class LightModuleValueEvent {

    private int lightValue;

    public LightModuleValueEvent(int lightValue) {
        this.lightValue = lightValue;
    }

    public int getLightValue() {
        return lightValue;
    }

    @Override
    public String toString() {
        return "LightModuleValueEvent{" +
                "lightValue=" + lightValue +
                '}';
    }
}
