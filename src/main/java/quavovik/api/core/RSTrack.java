/*
 * Wraps one native face-tracker handle, created by either init or initNpu, and runs it on
 * byte-array, ByteBuffer or NPU frames. Each run method returns the face list on status 0 and null
 * on any failure. Both paths share the handle, so each run or release call should match the init
 * that created it. dis is read only when the handle is created.
 */
package quavovik.api.core;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.YMFace;
import quavovik.jni.RSFaceJni;

/**
 * 跟踪API
 */

public class RSTrack extends RSInstanceTransaction {
    private static final String TAG = RSTrack.class.getSimpleName();
    static public final int OB_BYTEFUFFER_COLOR = 0;
    static public final int OB_BYTEFUFFER_IR = 1;

    /**
     * Read by init and initNpu; initNpu truncates it to an int.
     */
    private float dis = 120;  //识别距离

    public RSTrack(RSLicense license) {
        this.licHandler = license.handle;
    }


    /**
     * 设置识别距离，需在init之前调用
     */
    public void setDistanceType(float dis) {
        this.dis = dis;
    }

    /**
     * 设置跟踪检测帧数 detectCycle  trackCycle 有效范围 1~20
     *
     * @param detectCycle 检测帧数，单位帧，间隔几帧检测一次
     * @param trackCycle  跟踪帧数，单位帧，间隔几帧跟踪一次
     * @return 0:成功，-2：参数错误 有效范围1~20 -1句柄错误
     */
    public int setDetectCycle(int detectCycle, int trackCycle) {
        // Checked before the range, so an uninitialized tracker reports -1 even when the cycles
        // are also out of range.
        if (-1 == this.handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        // Both cycles must lie in 1 to 20; 0 or 21 for either gives -2 without calling native
        // code.
        if (detectCycle < 1 || detectCycle > 20 || trackCycle < 1 || trackCycle > 20)        //检测帧范围
        {
            return -2;
        }
        long lret = RSFaceJni.rsSetDetectCycle(this.handle, detectCycle, trackCycle);                        //设置检测帧数
        // The native status is narrowed to int for the caller.
        return (int) lret;
    }

    /**
     * 获取当前检测周期和跟踪周期
     *
     * @param detCycle 用于接收周期的数组
     * @return 0:成功 -1句柄错误
     */
    public int getDetectCycle(int[] detCycle) {
        if (-1 == this.handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }

        // The caller's array goes straight to the native call with no null or length check here.
        long lret = RSFaceJni.rsGetDetectCycle(this.handle, detCycle);
        return (int) lret;
    }

    @Override
    public void init() {
        // Uses the current dis; calling setDistanceType afterwards has no effect until the next
        // init.
        this.handle = RSFaceJni.rsInitFaceTrack(this.licHandler, this.dis);
    }

    @Override
    public void unInit() {
        // A second call returns here because the handle is already -1.
        if (-1 == this.handle) {
            return;
        }

        RSFaceJni.rsUnInitFaceTrack(this.handle);
        this.handle = -1;
    }

    public List<YMFace> runTrack(byte[] gData, int width, int height, int rotate) {
        if (-1 == this.handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (null == gData) {
            Log.e(TAG, "byte[] is null");
            return null;
        }
        ArrayList<YMFace> facelist = new ArrayList<YMFace>();
        long ret = RSFaceJni.rsRunFaceTrack(this.handle, gData, width, height, rotate, facelist);
        if (0 == ret) {
            return facelist;
        }
        return null;
    }

    public List<YMFace> runTrackByteBuffer(ByteBuffer gData, int width, int height, int pixelStride, int rotate) {
        if (-1 == this.handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (null == gData) {
            Log.e(TAG, "ByteBuffer is null");
            return null;
        }
        ArrayList<YMFace> facelist = new ArrayList<YMFace>();
        long ret = RSFaceJni.rsRunFaceTrackByteBuffer(this.handle, gData, width, height, pixelStride, rotate, facelist);
        if (0 == ret) {
            return facelist;
        }
        return null;
    }

    public void initNpu(int width, int height) {
        // dis is truncated, so 120.7 is passed as 120; the frame size is fixed here for this
        // handle.
        this.handle = RSFaceJni.rsInitFaceTrackNpu(this.licHandler, (int) this.dis, width, height);
    }

    public void unInitNpu() {
        if (-1 == this.handle) {
            return;
        }
        // Releases through the NPU native call, so it pairs with initNpu rather than init.
        RSFaceJni.rsUnInitFaceTrackNpu(this.handle);
        this.handle = -1;
    }

    public List<YMFace> runTrackNpu(byte[] gData, int width, int height, int rotate) {
        if (-1 == this.handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (null == gData) {
            Log.e(TAG, "byte[] is null");
            return null;
        }
        ArrayList<YMFace> facelist = new ArrayList<YMFace>();
        // Same contract as runTrack, but through the NPU tracker.
        long ret = RSFaceJni.rsRunFaceTrackNpu(this.handle, gData, width, height, rotate, facelist);
        if (0 == ret) {
            return facelist;
        }
        return null;

    }
}
