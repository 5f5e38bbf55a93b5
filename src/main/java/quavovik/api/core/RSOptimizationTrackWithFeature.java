/*
 * Tracks faces in camera frames and, for the widest face, collects a run of frames per track ID,
 * keeping the best-scoring frame that passes border, head-pose and quality checks. Once limitSize
 * frames have been counted, it hands that frame to a background thread that extracts a 512-float
 * face feature. init creates the four native handles and must run before runTrack, and unInit
 * stops the thread before releasing them. The caller thread and the feature thread share
 * optimizationdata, mFeature and the volatile flags: hasOptimizationMsg starts an extraction,
 * getFeatureing stops it repeating, and hasGetFeature signals that mFeature is ready. runTrack
 * clears all three once it has attached the feature.
 */
package quavovik.api.core;

import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.HintMsg;
import quavovik.api.enity.OptimizationData;
import quavovik.api.enity.TraceOptimizationMsg;
import quavovik.api.enity.YMFace;
import quavovik.jni.RSFaceJni;

/**
 * 递增缓存以及将优化图片与特征值一同返回API
 */

public class RSOptimizationTrackWithFeature extends RSInstanceTransaction {
    static public final int OB_BYTEFUFFER_COLOR = 0;
    static public final int OB_BYTEFUFFER_IR = 1;
    private static final String TAG = RSOptimizationTrackWithFeature.class.getSimpleName();
    private long faceQualityHandle;
    private long alignHandle;
    private long deepFaceHandle;
    private Thread featureThread;
    /**
     * Per-track-ID collection state; only the trackId picked in the current frame is added, and
     * entries of IDs that left the frame are dropped when a new ID appears.
     */
    private SimpleArrayMap<Integer, OptimizationData> optimizationMap;
    /**
     * Entry being filled or, after selection, the one whose cached frame the feature thread reads;
     * while hasOptimizationMsg is true, runTrack does not replace it.
     */
    private OptimizationData optimizationdata;

    /**
     * Read only by init when it creates the tracker, so a change takes effect at the next init.
     */
    private float dis = 120;                                    // 识别距离
    private boolean useOptimization = true;
    /**
     * setLimitSize keeps this within 1 to 5.
     */
    private int limitSize = 3;                                 //达到此数量的优化张数 返回可用数据 ，默认3张
    /**
     * Compared with the absolute value of each of the three head-pose values; setFaceLimitAngle
     * keeps it within 10 to 35.
     */
    private int faceLimitAngle = 30;                               //可用图片的旋转角度
    private float[] mFeature;                              //特征值
    /**
     * Set by unInit only while it waits for the feature thread; the thread's loop ends when it
     * sees true.
     */
    private volatile boolean unInit;
    /**
     * Makes the first runTrack call start the feature thread; unInit sets it back so the first
     * runTrack after a new init starts another one.
     */
    private volatile boolean isFirstStart;
    private volatile boolean hasOptimizationMsg;
    private volatile boolean hasGetFeature;
    private volatile boolean getFeatureing;

    public RSOptimizationTrackWithFeature(RSLicense license) {
        this.faceQualityHandle = -1;
        this.alignHandle = -1;
        this.deepFaceHandle = -1;
        // The background thread fills a fresh buffer for each extraction, and its reference is
        // attached to the OptimizationData once the feature is delivered.
        this.mFeature = new float[512];
        this.unInit = false;
        this.isFirstStart = true;
        this.hasOptimizationMsg = false;
        this.hasGetFeature = false;
        this.getFeatureing = false;
        this.licHandler = license.handle;
    }


    @Override
    public void init() {
        // Each native init returns a handle that the other methods compare with -1 to detect the
        // uninitialized state; the tracker receives the dis value current at this moment.
        this.handle = RSFaceJni.rsInitFaceTrack(this.licHandler, this.dis);
        this.faceQualityHandle = RSFaceJni.rsInitFaceQuality(this.licHandler);
        this.alignHandle = RSFaceJni.rsInitFaceAlign_m(this.licHandler);
        this.deepFaceHandle = RSFaceJni.rsInitDeepFace(this.licHandler);
        // A reused map is cleared so track IDs from an earlier session cannot match frames of the
        // new one.
        if (this.optimizationMap == null) {
            this.optimizationMap = new SimpleArrayMap<>();
        } else {
            this.optimizationMap.clear();
        }
    }

    @Override
    public void unInit() {
        // The feature thread uses deepFaceHandle and alignHandle, so it is stopped and joined here
        // before any handle is released below.
        unInit = true;
        if (featureThread != null) {
            try {
                featureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            featureThread = null;
        }
        // Clearing the flags after the join leaves no extraction pending, and setting unInit back
        // to false lets a later runTrack start a new thread.
        hasOptimizationMsg = false;
        getFeatureing = false;
        hasGetFeature = false;
        isFirstStart = true;
        unInit = false;

        if (-1 != this.handle) {
            RSFaceJni.rsUnInitFaceTrack(this.handle);
            this.handle = -1;
        }

        if (-1 != this.faceQualityHandle) {
            RSFaceJni.rsUnInitFaceQuality(this.faceQualityHandle);
            this.faceQualityHandle = -1;
        }

        if (-1 != this.alignHandle) {
            RSFaceJni.rsUnInitFaceAlign_m(this.alignHandle);
            this.alignHandle = -1;
        }

        if (-1 != this.deepFaceHandle) {
            RSFaceJni.rsUnInitDeepFace(this.deepFaceHandle);
            this.deepFaceHandle = -1;
        }
    }


    /**
     * Returns null when a checked handle or the frame is missing, when tracking reports a non-zero
     * status, or when no face is found; otherwise it returns a message built from the face list,
     * two flags and the current entry.
     */
    public TraceOptimizationMsg runTrack(byte[] gData, int width, int height, int rotate) {
        if (-1 == this.handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (-1 == this.faceQualityHandle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (-1 == this.deepFaceHandle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }

        if (null == gData) {
            Log.e(TAG, "byte[] is null");
            return null;
        }

        // Started on the first call only; the thread captures the width, height and rotate of this
        // call and passes them with every cached frame it reads.
        if (isFirstStart) {
            isFirstStart = false;
            featureThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls the flags continuously until unInit is set.
                    while (!unInit) {
                        // Runs once per selection, because getFeatureing stays true after
                        // extraction until runTrack clears it along with the other two flags.
                        if (!getFeatureing && hasOptimizationMsg) {
                            getFeatureing = true;
                            // A fresh array each time, so an array already attached to an earlier
                            // OptimizationData is not overwritten.
                            mFeature = new float[512];
                            long ret = RSFaceJni.rsGetDeepFaceFeature(deepFaceHandle, alignHandle, optimizationdata.getData(), width, height, rotate, optimizationdata.getRect(), mFeature);
                            // On a non-zero status mFeature becomes null, and runTrack still
                            // attaches it and reports the feature as delivered.
                            if (0 != ret) {
                                mFeature = null;
                                Log.e(TAG, "获取特征值异常");
                            }
                            // Set after mFeature is assigned, so the caller thread finds the
                            // result in place once it reads this volatile flag.
                            hasGetFeature = true;
                        }
                    }
                }
            });
            featureThread.start();
        }
        ArrayList<YMFace> mFaceArrays = new ArrayList<YMFace>();
        long trackRet = RSFaceJni.rsRunFaceTrack(handle, gData, width, height, rotate, mFaceArrays);
        // With a failed track or no faces, the method falls through to return null and no
        // collection state changes.
        if (0 == trackRet && mFaceArrays.size() > 0) {
            // While a selected frame waits for its feature, new frames only report the waiting
            // state and are not analysed.
            if (!hasOptimizationMsg) {
                //找到需要优化的人脸（宽度最大者）
                int index = 0;
                // Ties go to the later face because of <=; widths 80, 120 and 120 give index 2.
                for (int i = 1; i < mFaceArrays.size(); i++) {
                    if (mFaceArrays.get(index).getRect()[2] <= mFaceArrays.get(i).getRect()[2]) {
                        index = i;
                    }
                }
                YMFace face = mFaceArrays.get(index);
                int trackId = face.getTrackId();
                if (!optimizationMap.containsKey(trackId)) {
                    // A new trackId: first drop the entries of trackIds no longer in the frame.
                    for (int i = optimizationMap.size() - 1; i >= 0; i--) {
                        // The walk runs backwards so removeAt does not shift indices still to be
                        // visited; with map keys 4, 7 and 9 and faces 7 and 12 in the frame, 9 and
                        // 4 are removed and 12 is added below.
                        boolean tracked = false;
                        for (YMFace trackedFace : mFaceArrays) {
                            tracked |= trackedFace.getTrackId() == optimizationMap.keyAt(i);
                        }
                        if (!tracked) {
                            optimizationMap.removeAt(i);
                        }
                    }
                    optimizationdata = new OptimizationData();
                    optimizationMap.put(trackId, optimizationdata);
                } else {
                    // A finished run for the same track starts over with a fresh entry, so the
                    // next cycle collects new frames.
                    if (optimizationMap.get(trackId).getAnalizeCount() >= limitSize) {
                        optimizationMap.remove(trackId);
                        optimizationdata = new OptimizationData();
                        optimizationMap.put(trackId, optimizationdata);
                    } else {
                        optimizationdata = optimizationMap.get(trackId);
                    }
                }
                // The count rises before the checks, so rejected frames also count toward
                // limitSize.
                int currentSize = optimizationdata.getAnalizeCount();
                currentSize = currentSize + 1;
                optimizationdata.setAnalizeCount(currentSize);

                float[] rect = face.getRect();
                // Rect is read as x, y, width, height with a 20-pixel margin; on a 640-wide frame,
                // x 500 and width 130 end at 630, past 620, which gives hint 1000.
                if (rect[0] < 20.0f
                        || rect[0] + rect[2] > width - 20
                        || rect[1] < 20.0f
                        || rect[1] + rect[3] > height - 20) {
                    HintMsg hintMsg = new HintMsg(1000, "超出边界");
                    optimizationdata.setHintMsg(hintMsg);
                    return new TraceOptimizationMsg(mFaceArrays, false, false, optimizationdata);
                }

                // Rejects when any of the three head-pose values exceeds faceLimitAngle in
                // absolute value; with the default 30, a value of -32 gives hint 1001.
                float[] headpose = face.getHeadpose();
                if (Math.abs(headpose[0]) > faceLimitAngle
                        || Math.abs(headpose[1]) > faceLimitAngle
                        || Math.abs(headpose[2]) > faceLimitAngle) {
                    HintMsg hintMsg = new HintMsg(1001, "人脸角度差");
                    optimizationdata.setHintMsg(hintMsg);
                    return new TraceOptimizationMsg(mFaceArrays, false, false, optimizationdata);
                }

                // The native score is checked against 2 before the entry's cached frame is
                // touched, so a poor frame never replaces a stored one.
                long quality = RSFaceJni.rsGetFaceQualityScore(faceQualityHandle, gData, width, height, rotate, face.getLandmarks());
                //人脸质量太差
                if (quality < 2) {
                    HintMsg hintMsg = new HintMsg(1002, "人脸质量差");
                    optimizationdata.setHintMsg(hintMsg);
                    return new TraceOptimizationMsg(mFaceArrays, false, false, optimizationdata);
                }
                //缓存优化数据
                if (-1 == optimizationdata.getFaceQuality() || quality > optimizationdata.getFaceQuality()) {
                    // Reached only when this frame scores higher than the cached one or the stored
                    // quality is -1, so the entry keeps the best frame of the run.
                    optimizationdata.setFaceQuality(quality);
                    optimizationdata.setAnalizeCount(currentSize);
                    optimizationdata.setData(gData);
                    optimizationdata.setRect(rect);
                    optimizationdata.setTrackId(trackId);
                    HintMsg hintMsg = new HintMsg(1003, "未达到选优帧数");
                    optimizationdata.setHintMsg(hintMsg);
                }

                // Reaching limitSize hands the cached frame to the feature thread; if the frame
                // that brings the count to limitSize is rejected above, this point is skipped and
                // the next frame restarts the entry through the limitSize check.
                if (currentSize == limitSize) {
                    optimizationdata.setHintMsg(new HintMsg());
                    hasOptimizationMsg = true;
                    return new TraceOptimizationMsg(mFaceArrays, true, false, optimizationdata);
                }
                return new TraceOptimizationMsg(mFaceArrays, false, false, optimizationdata);
            } else {
                // Keeps returning the selected entry until the thread signals; then the feature is
                // attached and the three flags are cleared, so the next frame starts a new
                // selection.
                if (!hasGetFeature) {
                    return new TraceOptimizationMsg(mFaceArrays, true, false, optimizationdata);
                } else {
                    hasOptimizationMsg = false;
                    getFeatureing = false;
                    hasGetFeature = false;
                    optimizationdata.setFeature(mFeature);
                    return new TraceOptimizationMsg(mFaceArrays, true, true, optimizationdata);
                }
            }
        }
        return null;
    }

    /**
     * Runs only the tracker on a buffer with a pixel stride, with no checks or selection; it
     * returns the faces on status 0, otherwise null.
     */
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


    /**
     * 获取识别距离
     */
    public float getDistanceType() {
        return dis;
    }

    /**
     * 设置识别距离，默认120
     */
    public void setDistanceType(float dis) {
        // Takes effect only at the next init, which passes the value to the native tracker.
        this.dis = dis;
    }

    public boolean isUseOptimization() {
        return useOptimization;
    }

    public void setUseOptimization(boolean useOptimization) {
        this.useOptimization = useOptimization;
    }

    public int getLimitSize() {
        return limitSize;
    }


    public void setLimitSize(int limitSize) {
        // Clamps to 1 to 5, so 0 becomes 1 and 7 becomes 5.
        if (limitSize <= 1) {
            limitSize = 1;
        }
        if (limitSize > 5) {
            limitSize = 5;
        }
        this.limitSize = limitSize;
    }

    public int getFaceLimitAngle() {
        return faceLimitAngle;
    }

    public void setFaceLimitAngle(int faceLimitAngle) {
        // Clamps to 10 to 35, so 5 becomes 10 and 40 becomes 35.
        if (faceLimitAngle <= 10) {
            faceLimitAngle = 10;
        } else if (faceLimitAngle >= 35) {
            faceLimitAngle = 35;
        }
        this.faceLimitAngle = faceLimitAngle;
    }
}
