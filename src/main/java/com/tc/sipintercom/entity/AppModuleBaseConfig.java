/*
 * Base for app configuration: constructing a subclass runs loadAppModuleConfig and then
 * initModuleConfig, so the static settings are filled before they are logged or passed on.
 */
package com.tc.sipintercom.entity;

import android.util.Log;

/**
 * Description:app模块基础配置类
 */
public abstract class AppModuleBaseConfig {
    protected final String TAG = getClass().getSimpleName();

    //云之讯 视频对讲跟设备传输画面的方向：相对于竖屏状态的顺时针旋转角度
    public static int yzxVideoSendRotation = 0;
    //人脸预览视图是否开启镜像翻转
    public static boolean isOpenMirrorFlipPreview = false;

    public AppModuleBaseConfig() {
        Log.e(TAG, "AppModuleBaseConfig: 正在实例化");

        // Runs inside this constructor, before subclass field initializers, so subclasses should
        // set only static state here.
        loadAppModuleConfig();
        initModuleConfig();
    }

    /**
     * 加载App模块配置信息：需要子app模块进行相关信息加载
     */
    protected abstract void loadAppModuleConfig();

    /**
     * 初始化模块配置信息
     */
    protected void initModuleConfig() {
        Log.e(TAG, "initModuleConfig: 云之讯 视频对讲设备传输画面的方向：  " + yzxVideoSendRotation);
    }

}
