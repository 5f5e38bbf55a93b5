/*
 * Decides whether to switch the fill light on, from two stored settings: a daily time window and a
 * range of light-sensor values. controlFillLight picks one of two paths. It can switch directly
 * through controlFillLightByDevice, or, on RK3399, set a pending flag so that the next
 * LightModuleValueEvent reaching receiveLightValue decides instead. The single instance registers
 * with EventBus only on RK3399, so the sensor path exists only there. The pending flag and the
 * last sensor value are shared between the calling thread and the EventBus background thread.
 */
package com.tc.sipintercom.utils.face;

import android.util.Log;

import com.tc.sipintercom.utils.PropertyPreference;
import com.tc.sipintercom.utils.TimeUtils;
import com.tc.sipintercom.utils.eventbus.LightModuleValueEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 补光灯工具类，可在该类中处理补光灯的一些相关控制。
 */
public class LightControlUtils {
    private static final String TAG = LightControlUtils.class.getSimpleName();
    private static LightControlUtils sInstance;

    //标记是否需要在获取到光感数值后，再根据光感数值判断是否开启补光灯
    private AtomicBoolean isOpenFillLightAfterGetLightPowerValue = new AtomicBoolean(false);//默认先不检测红外感阈值的值

    /**
     * Last sensor reading, written by receiveLightValue and read by
     * checkFillLightInLightModuleValue. It starts at 0, which is below the default minimum of 1,
     * so the range check fails until an event arrives.
     */
    private int currentLightValue;

    /**
     * Subscribing only on RK3399 means receiveLightValue is never called on other platforms.
     */
    private LightControlUtils(){
        if(SystemUtils.isRk3399()){
            EventBus.getDefault().register(this);//注册
        }
    }

    /**
     * The first call creates the instance, and with it the EventBus registration; later calls
     * return the same object.
     */
    public static LightControlUtils getInstance(){
        if(sInstance == null){
            synchronized (LightControlUtils.class){
                if(sInstance == null){
                    sInstance = new LightControlUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * With isNeedOpen false or isNeedIntelligentControl false, the settings are skipped and the
     * light is set directly. Otherwise the two settings choose the path: time control defaults to
     * on and sensor control to off. Example with both on at a time outside the window: the method
     * only marks a pending sensor check and returns. The light state is then left to the next
     * sensor event.
     */
    public void controlFillLight(boolean isNeedOpen, boolean isNeedIntelligentControl){
        if(isNeedOpen){
            if(isNeedIntelligentControl){
                boolean isOpenFillLightInLightModuleValueConfig = false;//是否根据红外感检测配置开启补光灯
                //查询红外光感
                if(SystemUtils.isRk3399()){
                    isOpenFillLightInLightModuleValueConfig = isOpenFillLightInLightModuleValueConfig();
                }
                //根据时间段检测，配置
                boolean isOpenFillLightInTimePeriodConfig = isOpenFillLightInTimePeriodConfig();
                // When both controls are on, being inside the time window is enough to open the
                // light. The sensor is consulted only outside the window.
                if(isOpenFillLightInLightModuleValueConfig && isOpenFillLightInTimePeriodConfig){
                    if(checkFillLightInTimePeriod()){
                        //在配置时间段内，直接开启补光灯
                        Log.i(TAG, "开始执行 开启补光灯开启流程，本次开启 在配置时间段内，无需获取光感阈值，直接开启");
                        controlFillLightByDevice(true);
                    }else{
                        //不在配置时间段内，去异步获取红外感阈值
                        Log.i(TAG, "开始执行 开启补光灯开启流程，本次开启 不在配置时间段内，需要检测光感配置");
                        // No light change happens here; the decision waits until receiveLightValue
                        // gets the next event.
                        getLightPowerValueForOpenFillLight();
                    }
                }else{
                    if(isOpenFillLightInLightModuleValueConfig){
                        //不用判断时间段，直接异步获取红外感应阈值
                        Log.i(TAG, "开始执行 开启补光灯开启流程，本次需要检测光感配置");
                        getLightPowerValueForOpenFillLight();
                    }else{
                        if(isOpenFillLightInTimePeriodConfig){
                            //不用判断红外感应阈值，直接判断时间段
                            if(checkFillLightInTimePeriod()){
                                Log.i(TAG, "开始执行 开启补光灯开启流程，本次开启 在配置时间段内，开启补光灯");
                                controlFillLightByDevice(true);
                            }else{
                                Log.i(TAG, "开始执行 开启补光灯开启流程，本次开启 不在配置时间段内，关闭补光灯");
                                controlFillLightByDevice(false);
                            }
                        }else{
                            //都没有开启配置，直接关灯
                            Log.i(TAG, "开始执行 开启补光灯开启流程，本次没有开启配置，不开启补光灯");
                            controlFillLightByDevice(false);
                        }
                    }
                }
            }else{
                Log.i(TAG, "开始执行 开启补光灯开启流程，本次忽略配置检测，直接开启补光灯");
                controlFillLightByDevice(true);
            }
        }else{
            //直接关灯
            controlFillLightByDevice(false);
        }
    }

    /**
     * 标记在获取到光感数值后，再进行补光灯的开启操作
     */
    private void getLightPowerValueForOpenFillLight(){
        // Sensor control can only be on for RK3399, so callers reach this with the platform check
        // already true.
        if(SystemUtils.isRk3399()){
            isOpenFillLightAfterGetLightPowerValue.set(true);
        }
    }

    /**
     * Only logs the requested state; the early return applies to non-RK3399 boards, the
     * landscape-key type and the 20D-board devices.
     */
    public void openOrCloseInfraredLight(boolean lightIsOpen){
        Log.i(TAG, "红外灯开启状态: " + lightIsOpen);
        if(!SystemUtils.isRk3399() || SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY
                || SystemUtils.isRk3399With20DBoardDevice()){
            return;
        }
    }

    /**
     * 按设备类型控制补光灯的开关
     * @param isOpen 是否开灯
     */
    private void controlFillLightByDevice(boolean isOpen){
        // Branches by platform, then device type. In the shown branches only the RK3399 cases log;
        // exceptions are caught so the caller's flow continues.
        try{
            if(SystemUtils.isA33()){
            }else if(SystemUtils.isA64()){
                if(SystemUtils.getTcDeviceType() == TcDeviceType.A64_VERTICAL_TOUCH_FOR_HANVON_DEVICE){
                }else{
                }
            }else if(SystemUtils.isRk3399()){
                if(SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_LANDSCAPE_KEY
                        || SystemUtils.isRk3399With20DBoardDevice()){
                    //控制LCD,即补光灯的开关
                    Log.i(TAG, "controlFillLightByDevice: " + "执行3399 串口 开灯");
                }else if(SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR){
                    //DTB 配置补光灯,这里不去处理
                }else{
                    if(isOpen){
                        Log.i(TAG, "controlFillLightByDevice: " + "执行3399 gpio 开灯");
                    }else{
                        Log.i(TAG, "controlFillLightByDevice: " + "执行3399 gpio 关灯");
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG, "controlFillLightByDevice: " + "开启补光灯出现异常： " + e.getMessage());
        }
    }

    /**
     * Runs on an EventBus background thread. Every event updates currentLightValue, but only an
     * event arriving while the pending flag is set drives a light decision.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveLightValue(LightModuleValueEvent event){
        if(event != null){
            currentLightValue = event.getLightValue();
            Log.e(TAG, "lightValueSubscription: " + "获取到光感数值：  " + currentLightValue);
            if(isOpenFillLightAfterGetLightPowerValue.get()){
                // The flag is cleared before the check, so one request consumes exactly one sensor
                // reading; later events only update the stored value.
                isOpenFillLightAfterGetLightPowerValue.set(false);
                if(SystemUtils.isRk3399()){
                    //根据当前获取的红外感，来判断是否需要开启补光灯
                    if(checkFillLightInLightModuleValue()){
                        Log.i(TAG, "开始执行 开启补光灯开启流程，本次检测光感配置在范围内，开启补光灯");
                        if(SystemUtils.getTcDeviceType() != TcDeviceType.RK3399_LANDSCAPE_KEY){
                            if(SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR){
                                //DTB 红外感控制补光灯,这里不去处理
                            }
                        }
                    }else{
                        Log.i(TAG, "开始执行 开启补光灯开启流程，本次检测光感配置不在范围内，关闭补光灯");
                        if(SystemUtils.getTcDeviceType() != TcDeviceType.RK3399_LANDSCAPE_KEY){
                            if(SystemUtils.getTcDeviceType() == TcDeviceType.RK3399_VERTICAL_TOUCH_O8A_DOOR){
                                //DTB 红外感控制补光灯,这里不去处理
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否开启配置 开启 补光灯控制，根据时间段来控制
     */
    private boolean isOpenFillLightInTimePeriodConfig(){
        // A missing setting counts as enabled, so time-window control applies by default.
        return PropertyPreference.get().getBoolean("is_open_light_control_time_period", true);
    }

    /**
     * 是否开启配置 开启 补光灯控制，根据光感控制
     */
    private boolean isOpenFillLightInLightModuleValueConfig(){
        if(SystemUtils.isRk3399()){
            // Defaults to off, so sensor control needs an explicit stored true.
            return PropertyPreference.get().getBoolean("cfg_face_is_open_flash_light", false);
        }else{
            //其他平台不支持光感控制补光灯
            return false;
        }
    }

    /**
     * 根据当前光感数值 和 时间段，是否需要设置补光灯开启
     */
    private boolean checkCanOpenFillLight(){
        // True when either the time window or the sensor range allows the light.
        return checkFillLightInTimePeriod() || checkFillLightInLightModuleValue();
    }

    /**
     * 时间段是否可以开启补光灯
     */
    private boolean checkFillLightInTimePeriod(){
        // Rereads the same setting as isOpenFillLightInTimePeriodConfig, so a disabled time
        // control always yields false. The default window runs from 17:00 to 08:00.
        if(PropertyPreference.get().getBoolean("is_open_light_control_time_period", true)){
            //开启了时间段控制
            boolean timeIsInScope = TimeUtils.isCurrentInTimeScope(PropertyPreference.get().getInt("light_control_start_hour", 17),
                    PropertyPreference.get().getInt("light_control_start_min", 0),
                    PropertyPreference.get().getInt("light_control_end_hour", 8),
                    PropertyPreference.get().getInt("light_control_end_min", 0));
            Log.e(TAG, "当前时间是否处于配置时间段内：  " + timeIsInScope);
            return timeIsInScope;
        }
        return false;
    }

    /**
     * 当前光感数值是否处于配置的开启阈值范围内
     */
    private boolean checkFillLightInLightModuleValue(){
        if(PropertyPreference.get().getBoolean("cfg_face_is_open_flash_light", false)){
            int minValue = PropertyPreference.get().getInt("open_light_module_value_control_min_value", 1);
            int maxValue = PropertyPreference.get().getInt("open_light_module_value_control_max_value", 300);
            Log.e(TAG, "checkFillLightInLightModuleValue\uFF1A 本次补光灯开启时的感光值为：  " + currentLightValue + " 最小开启阈值：  " + minValue + "  最大开启阈值：  " + maxValue);
            // Both bounds are inclusive. With the defaults 1 and 300, a reading of 300 opens the
            // light, while 0 or 301 does not.
            if(currentLightValue >= minValue && currentLightValue <= maxValue){
                return true;
            }
        }
        return false;
    }
}
