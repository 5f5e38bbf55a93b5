/*
 * Tracks faces in image frames through native calls and, for the largest face, picks the
 * best-quality frame from a short window of consecutive frames. init() creates the native tracker
 * and quality handles and empties the window map, and runTrack() returns null until it has run.
 * runTrack() counts each frame in the face's window, rejects it on border margin, head pose or
 * native quality score, and keeps the highest-scoring passing frame with a hint code. The frame
 * that brings the count to limitSize is returned flagged true. runTrackByteBuffer() only tracks
 * and returns the raw face list, with no selection.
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

public class RSOptimizationTrack extends RSInstanceTransaction{

    public static final int OB_BYTEFUFFER_COLOR = 0;
    public static final int OB_BYTEFUFFER_IR = 1;
    private static final String TAG = RSOptimizationTrack.class.getSimpleName();
    /**
     * Keyed by trackId. An entry is replaced once it has analyzed limitSize frames, which starts a
     * fresh window, and dropped once its trackId has left the frame and a new trackId comes.
     */
    private SimpleArrayMap<Integer, OptimizationData> optimizationMap;
    /**
     * Tracking distance passed to rsInitFaceTrack; it is read only in init(), so a change takes
     * effect at the next init().
     */
    private float dis = 120.0f;
    /**
     * When false, runTrack skips the window and the checks and returns the current frame with hint
     * 1004.
     */
    private boolean useOptimization = true;
    /**
     * Frames per selection window, kept in 1..5 by setLimitSize.
     */
    private int limitSize = 3;
    /**
     * Largest allowed absolute value, in each of the three head-pose entries, for a frame to be
     * kept.
     */
    private int faceLimitAngle = 30;
    /**
     * -1 before init() and after unInit(), and runTrack() returns null while it is -1.
     */
    private long handleFaceQuality = -1;

    public RSOptimizationTrack(RSLicense license) {
        licHandler = license.handle;
    }

    @Override
    public void init() {
        handle = RSFaceJni.rsInitFaceTrack(licHandler, dis);
        handleFaceQuality = RSFaceJni.rsInitFaceQuality(licHandler);
        if(optimizationMap == null){
            optimizationMap = new SimpleArrayMap<>();
        }else{
            optimizationMap.clear();
        }
    }

    @Override
    public void unInit() {
        // Each handle is released only if it is not -1, then set back to -1. The map is not
        // cleared here but in the next init().
        if(-1 != handle){
            RSFaceJni.rsUnInitFaceTrack(handle);
            handle = -1;
        }
        if(-1 != handleFaceQuality){
            RSFaceJni.rsUnInitFaceQuality(handleFaceQuality);
            handleFaceQuality = -1;
        }
    }

    /**
     * 算法执行入口
     * @param data 图像byte数组
     * @param width 图像宽度
     * @param height 图像高度
     * @param rsPixelFormat 数据格式
     */
    public TraceOptimizationMsg runTrack(byte[] data, int width, int height, int rsPixelFormat) {
        if (-1 == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }
        if (-1 == handleFaceQuality) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }
        if (null == data) {
            Log.e(TAG, "byte[] is null");
            return null;
        }

        ArrayList<YMFace> faceList = new ArrayList<>();
        long outTrack = RSFaceJni.rsRunFaceTrack(handle, data, width, height, rsPixelFormat, faceList);
        // Only a status of 0 is used; any other status, or an empty face list, gives null.
        if(outTrack == 0){
            if(faceList.size() > 0){
                //获取最大人脸
                int max_idx = 0;
                for (int i = 1; i < faceList.size(); i++) {
                    // Compares rect[2], the width, and uses <= so a tie goes to the later face:
                    // widths 50, 80, 80 pick index 2.
                    if (faceList.get(max_idx).getRect()[2] <= faceList.get(i).getRect()[2]) {
                        max_idx = i;
                    }
                }

                YMFace ymFace = faceList.get(max_idx);
                int trackId = ymFace.getTrackId();
                if(!useOptimization){
                    OptimizationData data1 = new OptimizationData();
                    data1.setData(data);
                    data1.setRect(ymFace.getRect());
                    data1.setTrackId(trackId);
                    data1.setHintMsg(new HintMsg(1004, "未启用优选"));
                    return new TraceOptimizationMsg(faceList,false,data1);
                }else{
                    OptimizationData optObject = null;
                    if(!optimizationMap.containsKey(trackId)){
                        // A new trackId: first drop the windows of trackIds no longer in the frame.
                        for (int i = optimizationMap.size() - 1; i >= 0; i--) {
                            boolean tracked = false;
                            for (YMFace face : faceList) {
                                tracked |= face.getTrackId() == optimizationMap.keyAt(i);
                            }
                            if (!tracked) {
                                optimizationMap.removeAt(i);
                            }
                        }
                        optObject = new OptimizationData();
                        optimizationMap.put(trackId, optObject);
                    }else{
                        // A window that already reached limitSize is replaced, so the next frame
                        // starts counting from 1 again.
                        if(optimizationMap.get(trackId).getAnalizeCount() >= limitSize){
                            optimizationMap.remove(trackId);
                            optObject = new OptimizationData();
                            optimizationMap.put(trackId, optObject);
                        }else{
                            optObject = optimizationMap.get(trackId);
                        }
                    }

                    // The count rises before any check, so frames rejected below still use up the
                    // window.
                    int count = optObject.getAnalizeCount();
                    count++;
                    optObject.setAnalizeCount(count);

                    //获取面部区域
                    float[] rect = ymFace.getRect();
                    // Keeps a 20-pixel margin on each side: with width 640, x 600 and w 30 give
                    // 630 > 620, so hint 1000 is returned.
                    if(rect[0] < 20 || (rect[0]+rect[2]) > (width-20)
                            || rect[1] < 20 || (rect[1]+rect[3]) > (height-20)){
                        optObject.setHintMsg(new HintMsg(1000, "超出边界"));
                        return new TraceOptimizationMsg(faceList,false,optObject);
                    }

                    //提取姿态信息
                    float[] headpose = ymFace.getHeadpose();
                    // Any one of the three pose entries beyond faceLimitAngle rejects the frame;
                    // with the default 30, a value of -31 fails.
                    if(Math.abs(headpose[0]) > faceLimitAngle
                            || Math.abs(headpose[1]) > faceLimitAngle
                            || Math.abs(headpose[2]) > faceLimitAngle){
                        optObject.setHintMsg(new HintMsg(1001, "人脸角度差"));
                        return new TraceOptimizationMsg(faceList,false,optObject);
                    }

                    //获取质量得分
                    long score = RSFaceJni.rsGetFaceQualityScore(handleFaceQuality, data, width, height, rsPixelFormat, ymFace.getLandmarks());
                    // The score is written back to the chosen face so the caller sees it even when
                    // the frame is rejected.
                    faceList.get(max_idx).setFaceQuality((int)score);

                    if(score < 2){
                        optObject.setHintMsg(new HintMsg(1002, "人脸质量差"));
                        return new TraceOptimizationMsg(faceList,false,optObject);
                    }else{
                        // A stored quality of -1 counts as no best frame yet; equal scores keep
                        // the earlier frame. A frame that is not better leaves the hint from an
                        // earlier call unchanged.
                        if(-1 == optObject.getFaceQuality() || score > optObject.getFaceQuality()){
                            optObject.setFaceQuality(score);
                            optObject.setAnalizeCount(count);
                            optObject.setData(data);
                            optObject.setRect(rect);
                            optObject.setTrackId(trackId);
                            optObject.setHintMsg(new HintMsg(1003, "未达到选优帧数"));
                        }
                    }

                    // With limitSize 3 and passing scores 3, 5, 4, the third call returns true
                    // with the data and rect of the second frame. If the frame that reaches the
                    // limit fails a check, the method returns false earlier and that window never
                    // reports true.
                    if(count == limitSize){
                        optObject.setHintMsg(new HintMsg());
                        return new TraceOptimizationMsg(faceList,true,optObject);
                    }

                    return new TraceOptimizationMsg(faceList,false,optObject);
                }
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * 算法执行入口
     * @param buffer 图像数据
     * @param width 图像宽度
     * @param height 图像高度
     * @param stride 每行字节数
     * @param rsPixelFormat 数据格式
     */
    public List<YMFace> runTrackByteBuffer(ByteBuffer buffer, int width, int height, int stride,
                                           int rsPixelFormat) {
        // Unlike runTrack, this needs only the tracker handle, not the quality handle.
        if (-1 == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }
        if (null == buffer) {
            Log.e(TAG, "ByteBuffer is null");
            return null;
        }
        ArrayList<YMFace> faceList1 = new ArrayList<>();
        long outTrack = RSFaceJni.rsRunFaceTrackByteBuffer(handle, buffer, width, height, stride, rsPixelFormat, faceList1);
        // Returns every tracked face as the native call filled it; any non-zero status gives null.
        if(outTrack == 0){
            return faceList1;
        }else{
            return null;
        }
    }

    public float getDistanceType() {
        return dis;
    }

    public void setDistanceType(float dis) {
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
        // Clamps to 1..5, for example 0 becomes 1 and 7 becomes 5. If a window's count already
        // passed the new limit, it never equals it and is replaced on its next frame.
        if(limitSize <= 1) limitSize = 1;
        if(limitSize > 5) limitSize = 5;
        this.limitSize = limitSize;
    }

    public int getFaceLimitAngle() {
        return faceLimitAngle;
    }

    public void setFaceLimitAngle(int faceLimitAngle) {
        // Clamps to 10..35, for example 5 becomes 10 and 40 becomes 35.
        if(faceLimitAngle <= 10) faceLimitAngle = 10;
        if(faceLimitAngle >= 35) faceLimitAngle = 35;
        this.faceLimitAngle = faceLimitAngle;
    }
}
