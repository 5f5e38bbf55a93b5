/*
 * A process-wide holder for the camera helper currently in use, plus a flag telling whether some
 * component is previewing. A component registers itself with setCurrentCameraUtil, under a tag
 * used only in log lines. Other code then asks for a frame through getCurrentCameraUtilVideoFrame,
 * which forwards to the registered helper, or reports failure to the callback when none is
 * registered. The preview flag is an AtomicBoolean, so it can be read and written from different
 * threads.
 */
package com.tc.sipintercom.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class TcCameraManager
{
    private static final String TAG = TcCameraManager.class.getSimpleName();
    
    private TcTextureViewCameraUtils tcCameraUtils;
    
    private AtomicBoolean hasCameraUtilInPreview = new AtomicBoolean(false);
    
    private String useCameraUtilClassTAG = "";
    
    private static final class SingletonHolder
    {
        /**
         * The JVM initialises this holder class only on the first call to get, which makes
         * creation lazy and thread-safe without a lock.
         */
        private static final TcCameraManager instance = new TcCameraManager();
    }
    
    private TcCameraManager()
    {
    
    }
    
    public static TcCameraManager get()
    {
        return SingletonHolder.instance;
    }
    
    //是否有使用摄像头的组件在执行预览
    public boolean hasCameraUtilInPreview()
    {
        return this.hasCameraUtilInPreview.get();
    }
    
    //变更是否有使用摄像头的组件在执行预览
    public void setCameraUtilInPreview(boolean hasInPreview)
    {
        this.hasCameraUtilInPreview.set(hasInPreview);
    }
    
    public void setCurrentCameraUtil(String currentUseCameraUtilClassName,
            TcTextureViewCameraUtils currentUseCameraUtil)
    {
        this.useCameraUtilClassTAG = currentUseCameraUtilClassName;
        this.tcCameraUtils = currentUseCameraUtil;
    }
    
    public TcTextureViewCameraUtils getCurrentTcCameraUtils()
    {
        return tcCameraUtils;
    }
    
    //对外提供一个接口，用于获取当前App中使用摄像头组件的视频数据帧
    public void getCurrentCameraUtilVideoFrame(boolean needUseAes,
            final TcTextureViewCameraUtils.TcTakePhotoAsyncCallback callback)
    {
        if (getCurrentTcCameraUtils() != null)
        {
            Log.i(TAG, "getCurrentCameraUtilVideoFrame: 当前App中正在使用摄像头的组件为：" + useCameraUtilClassTAG + " | 执行视频帧数据获取流程---");
            if (callback != null)
            {
                // The helper delivers its result to the callback, so this method returns before
                // the frame arrives.
                getCurrentTcCameraUtils().takePhotoWithPreviewVideoDataWithCallback(needUseAes, callback);
            }
            else
            {
                Log.e(TAG, "getCurrentCameraUtilVideoFrame: callback为空---");
            }
        }
        else
        {
            Log.i(TAG, "getCurrentCameraUtilVideoFrame: 当前App中没有组件正在使用摄像头，无法获取视频帧数据---");
            if (callback != null)
            {
                // With no registered helper, the callback is still called, with false flags and a
                // null result, so the caller is not left waiting.
                callback.onPictureTaken(false, false, false, null);
            }
        }
    }
}
