/*
 * Bundles what one tracking call reports: the faces found in the frame, whether a best frame has
 * been chosen, whether its feature vector is attached, and the per-track data that carries the
 * hint, frame and feature.
 */
package mobile.ReadFace.Optimization;

import java.util.ArrayList;
import java.util.List;

import mobile.ReadFace.YMFace;

public class TraceOptimizationMsg {
    private List<YMFace> faces;// 人脸队列
    /**
     * The tracker sets this once the track reaches its frame count, and keeps it true on later
     * calls until the feature is delivered.
     */
    private boolean hasOptimizationData;// 是否有选优帧数据
    /**
     * True only on the call that attaches the extracted feature to optimizationData.
     */
    private boolean hasFeatureData;// 是否有人脸特征值数据
    private OptimizationData optimizationData;

    public TraceOptimizationMsg() {
    }

    /**
     * Leaves hasFeatureData at its default of false.
     */
    public TraceOptimizationMsg(ArrayList<YMFace> faces, boolean hasOptimizationData, OptimizationData optimizationData) {
        this.faces = faces;
        this.hasOptimizationData = hasOptimizationData;
        this.optimizationData = optimizationData;
    }

    public TraceOptimizationMsg(List<YMFace> faces, boolean hasOptimizationData, boolean hasFeatureData, OptimizationData optimizationData) {
        this.optimizationData = optimizationData;
        this.faces = faces;
        this.hasOptimizationData = hasOptimizationData;
        this.hasFeatureData = hasFeatureData;
    }

    public OptimizationData getOptimizationData() {
        return optimizationData;
    }

    public void setOptimizationData(OptimizationData optimizationData) {
        this.optimizationData = optimizationData;
    }

    public List<YMFace> getFaces() {
        return faces;
    }

    /**
     * Accepts only an ArrayList, although the field and getter are typed as List.
     */
    public void setFaces(ArrayList<YMFace> faces) {
        this.faces = faces;
    }

    public boolean isHasOptimizationData() {
        return hasOptimizationData;
    }

    public void setHasOptimizationData(boolean hasOptimizationData) {
        this.hasOptimizationData = hasOptimizationData;
    }

    public boolean isHasFeatureData() {
        return hasFeatureData;
    }

    public void setHasFeatureData(boolean hasFeatureData) {
        this.hasFeatureData = hasFeatureData;
    }

    @Override
    public String toString() {
        return "TraceOptimizationMsg{" +
                "optimizationData=" + optimizationData +
                ", faces=" + faces +
                ", hasOptimizationData=" + hasOptimizationData +
                ", hasFeatureData=" + hasFeatureData +
                '}';
    }
}
