/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls.
 */
package quavovik.api.enity;

import java.util.List;

/**
 * 一次跟踪选优的结果：本帧的人脸、是否已选出最优帧、是否已提取其特征值
 */
public class TraceOptimizationMsg {

    private final List<YMFace> faces;
    private final boolean hasOptimizationData;
    private final boolean hasFeatureData;
    private final OptimizationData optimizationData;

    public TraceOptimizationMsg(List<YMFace> faces, boolean hasOptimizationData, OptimizationData optimizationData) {
        this(faces, hasOptimizationData, false, optimizationData);
    }

    public TraceOptimizationMsg(List<YMFace> faces, boolean hasOptimizationData, boolean hasFeatureData, OptimizationData optimizationData) {
        this.faces = faces;
        this.hasOptimizationData = hasOptimizationData;
        this.hasFeatureData = hasFeatureData;
        this.optimizationData = optimizationData;
    }
}
