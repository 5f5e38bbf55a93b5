package com.quavovik.face;

import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceAreaStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceHeadPoseStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceIdentifyStateResult;
import com.quavovik.face.model.faceIdentifyState.FaceScopeStateResult;

/**
 * 人脸识别过程中各项检查的状态回调；Pair 的 first 为是否通过该项检查
 */
public interface QuavovikFaceIdentifyStateCallback {

    /**
     * 是否检测到人脸（原因码 0 无人脸，1 单人脸，2 多人脸）
     */
    void onInFaceDetectStateResult(Pair<Boolean, FaceIdentifyStateResult> resultPair);

    /**
     * 人脸面积大小是否在限制范围内
     */
    void onInLimitFaceAreaSizeStateResult(Pair<Boolean, FaceAreaStateResult> resultPair);

    /**
     * 人脸位置是否在限制区域内
     */
    void onInLimitFaceScopeStateResult(Pair<Boolean, FaceScopeStateResult> resultPair);

    /**
     * 人脸角度是否在限制范围内
     */
    void onInLimitFaceHeadPoseStateResult(Pair<Boolean, FaceHeadPoseStateResult> resultPair);

    /**
     * 人脸已通过各项检查，开始执行识别
     */
    void onInFaceIdentifyStateResult();
}
