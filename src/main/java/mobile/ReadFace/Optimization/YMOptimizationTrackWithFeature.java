/*
 * Tracks faces frame by frame, picks the best frame of the widest face over a set number of
 * frames, and extracts that frame's feature vector on a background thread so tracking is not
 * blocked. init must run before runTrack; the first runTrack starts the worker, which polls the
 * volatile flags until unInit stops it. runTrack fills optimizationdata and sets
 * hasOptimizationMsg, the worker reads it and sets hasGetFeature, and a later runTrack attaches
 * the feature and resets the flags so selection starts again. Per-track progress lives in
 * optimizationMap, keyed by track ID.
 */
package mobile.ReadFace.Optimization;

import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.util.List;

import mobile.ReadFace.YMFace;
import mobile.ReadFace.YMFaceTrack;

/**
 * @desc:  人脸跟踪选优。选优与特征值提取分开
 */
public class YMOptimizationTrackWithFeature {
    private static final String TAG = YMOptimizationTrackWithFeature.class.getSimpleName();
    private YMFaceTrack mYmFaceTrack;//人脸跟踪库

    private OptimizationData optimizationdata;//人整个数据
    private SimpleArrayMap<Integer, OptimizationData> optimizationMap;//跟踪选优数据map

    private boolean useOptimization = true;//true:开启选优策略
    private int limitSize = 3;//选优策略-选几帧质量最好的帧
    private int faceLimitAngle = 30;//选优策略-人脸姿态角度

    private Thread featureThread;// 提取特征线程
    /**
     * The worker overwrites this with the extraction result, which is null when extraction fails;
     * that null is still handed out as the feature.
     */
    private float[] mFeature = new float[512];// 保存人脸特征值
    private boolean hasInit = false;//true:已初始化
    private volatile boolean unInit = false;//true：已释放资源了
    private boolean isFirstStart = true;//true：第一次进入，初始化特征值线程
    private volatile boolean hasOptimizationMsg = false;//true：有选优信息
    private volatile boolean hasGetFeature = false;//true：有人脸特征值
    private volatile boolean getFeatureing = false;//true：正在提取特征

    public YMOptimizationTrackWithFeature(YMFaceTrack ymFaceTrack){
        this.mYmFaceTrack = ymFaceTrack;
    }

    public void init(){
        if(optimizationMap==null) optimizationMap = new SimpleArrayMap<>();
        else optimizationMap.clear();
        hasInit=true;
    }

    /**
     * Setting the flag ends the worker loop; join then waits for any extraction in progress to
     * finish before the thread reference is dropped.
     */
    public void unInit(){
        unInit=true;
        // 释放人脸特征值线程
        if(null!= featureThread){
            try {
                featureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            featureThread = null;
        }
    }

    public TraceOptimizationMsg runTrack(final byte[] faceData, final int width, final int height){
        if(!hasInit){
            Log.e(TAG,"Uninitialized, please initialize first !");
            return null;
        }
        // 开启异步线程，提取特征值
        if(isFirstStart){
            isFirstStart = false;
            // The worker keeps the width and height of this first call and uses them for every
            // extraction.
            featureThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Busy-polls the flags: getFeatureing stays true after an extraction until
                    // runTrack resets it, so each selected frame is extracted once.
                    while (!unInit){
                        // 有选优数据
                        if(!getFeatureing&&hasOptimizationMsg){
                            getFeatureing=true;
                            // 获取人脸特征值
                            mFeature = mYmFaceTrack.getFaceFeatureByRect(optimizationdata.getData(),width,height,optimizationdata.getRect());
                            if(null==mFeature){
                                Log.e(TAG,"获取特征值异常");
                            }
                            hasGetFeature = true;
                        }
                    }
                }
            });
            featureThread.start();
        }
        // 人脸跟踪
        List<YMFace> faceList = mYmFaceTrack.trackMulti(faceData,width,height);
        if(null!= faceList&&faceList.size()>0){
            if (!hasOptimizationMsg) {// 无人脸选优信息
                // 选取宽度最大的人脸
                int max = 0;
                int maxIndex = 0;
                for (int i = 0; i < faceList.size(); i++) {
                    // Compares widths (rect[2]), and <= lets ties go to the later face; for
                    // example, widths 80, 120, 120 give maxIndex 2.
                    if (faceList.get(max).getRect()[2] <= faceList.get(i).getRect()[2])
                        max = maxIndex = i;
                }
                YMFace ymFace = faceList.get(maxIndex);
                // 处理trackID
                int trackId = ymFace.getTrackId();
                if(!optimizationMap.containsKey(trackId)){
                    optimizationdata = new OptimizationData();
                    optimizationMap.put(trackId,optimizationdata);
                }else{
                    // 该人脸已达需要帧数，清空新建
                    if(optimizationMap.get(trackId).getAnalizeCount()>=(useOptimization?limitSize:1)){
                        // A track that has already reached its count (1 when optimization is off)
                        // restarts with a fresh record, so a new best frame is collected.
                        optimizationMap.remove(trackId);
                        optimizationdata = new OptimizationData();
                        optimizationMap.put(trackId,optimizationdata);
                    }else {
                        optimizationdata = optimizationMap.get(trackId);
                    }
                }
                // The count is stored before the filters, so rejected frames still count; if the
                // limitSize-th frame is rejected, the == check below is never met and the next
                // call restarts the record.
                int analizeCount = optimizationdata.getAnalizeCount();
                analizeCount++;
                optimizationdata.setAnalizeCount(analizeCount);
                // rect is x, y, width, height, and the check below rejects a face within 20 pixels
                // of any edge; for example, frame width 640 with x 600 and w 50 gives 650 > 620.
                float[] rect = ymFace.getRect();
                // 是否超出边界
                if(useOptimization&&(rect[0] < 20.0F
                        || (rect[0] + rect[2] > width - 20)
                        || rect[1] < 20.0F
                        || (rect[1] + rect[3] > height - 20))){
                    HintMsg hintMsg = new HintMsg(1000,"超出边界");
                    optimizationdata.setHintMsg(hintMsg);
                    return new TraceOptimizationMsg(faceList, false,false,optimizationdata);
                }
                float[] headpose = ymFace.getHeadpose();
                // Any one of the three head-pose angles beyond the limit rejects the frame; for
                // example, 32 fails against the default of 30.
                if(useOptimization&&(Math.abs(headpose[0])>faceLimitAngle||Math.abs(headpose[1])>faceLimitAngle||Math.abs(headpose[2])>faceLimitAngle)){
                    // 超出策略人脸选优的人脸角度
                    HintMsg hintMsg = new HintMsg(1001,"人脸角度差");
                    optimizationdata.setHintMsg(hintMsg);
                    return new TraceOptimizationMsg(faceList, false,false,optimizationdata);
                }
                // 获取人脸质量
                long faceQuality = mYmFaceTrack.getFaceQuality(maxIndex);
                // 人脸质量过滤
                if(useOptimization&&faceQuality<2L){
                    // A quality below 2 is rejected only while optimization is on.
                    HintMsg hintMsg = new HintMsg(1002,"人脸质量差");
                    optimizationdata.setHintMsg(hintMsg);
                    return new TraceOptimizationMsg(faceList, false,false,optimizationdata);
                }

                // Stores the frame only on the first accepted frame or on a strictly higher
                // quality, so ties keep the earlier frame.
                if(-1==optimizationdata.getFaceQuality()||faceQuality>optimizationdata.getFaceQuality()){
                    optimizationdata.setFaceQuality(faceQuality);
                    optimizationdata.setAnalizeCount(analizeCount);
                    optimizationdata.setData(faceData);
                    optimizationdata.setRect(rect);
                    optimizationdata.setTrackId(trackId);
                    optimizationdata.setHintMsg(new HintMsg(1003,"未达到选优帧数"));
                }
                // With limitSize 3, the third analysed frame of the track marks the selection as
                // done, and runTrack then stops selecting until the feature arrives.
                if(analizeCount==(useOptimization?limitSize:1)){
                    // 达到选优帧数
                    optimizationdata.setHintMsg(new HintMsg());
                    hasOptimizationMsg = true;
                    return new TraceOptimizationMsg(faceList,true,false,optimizationdata);
                }
                return new TraceOptimizationMsg(faceList, false,false,optimizationdata);
            }else {// 有人脸选优信息，但未获取特征值
                // Until the worker sets hasGetFeature, each call reports the selection as pending.
                // The call that sees it clears hasOptimizationMsg before getFeatureing, so the
                // worker cannot extract again from the same data, and then attaches mFeature.
                if(!hasGetFeature) return new TraceOptimizationMsg(faceList,true,false,optimizationdata);
                else {
                    // 复位全局标志
                    hasOptimizationMsg=false;
                    getFeatureing = false;
                    hasGetFeature = false;
                    optimizationdata.setFeature(mFeature);
                    return new TraceOptimizationMsg(faceList,true,true,optimizationdata);
                }
            }
        }
        // Also reached when tracking finds no face, and in that case no selection state changes.
        return null;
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
        // Clamps to the range 1 to 5; for example, 0 becomes 1 and 8 becomes 5.
        if(limitSize<=1) limitSize=1;
        if (limitSize>5) limitSize=5;
        this.limitSize = limitSize;
    }

    public int getFaceLimitAngle() {
        return faceLimitAngle;
    }

    public void setFaceLimitAngle(int faceLimitAngle) {
        // Clamps to the range 10 to 35; for example, 5 becomes 10 and 40 becomes 35.
        if(faceLimitAngle<=10) faceLimitAngle=10;
        if(faceLimitAngle>=35) faceLimitAngle=35;
        this.faceLimitAngle = faceLimitAngle;
    }
}
