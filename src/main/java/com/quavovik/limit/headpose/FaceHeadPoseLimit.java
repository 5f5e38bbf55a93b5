/*
 * Base for head angle filters: holds six per-direction maximum angles for roll, pitch and yaw,
 * each of which may be the unset sentinel, and leaves the check to subclasses, which return a pass
 * flag with a FaceHeadPoseStateResult.
 */
package com.quavovik.limit.headpose;

import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceHeadPoseStateResult;
import com.quavovik.limit.FaceLimitInterface;

public abstract class FaceHeadPoseLimit implements FaceLimitInterface {

    protected String TAG = this.getClass().getSimpleName();

    /**
     * Reason codes; 0 means every checked axis is within its limits, and each other value names
     * the direction whose limit was exceeded.
     */
    public static final int IN_FACE_HEADPOSE_LIMIT=0;
    public static final int MAX_THAN_LEFT_ROLL=1;//左瞄
    public static final int MAX_THAN_RIGHT_ROLL=2;//右瞄
    public static final int MAX_THAN_TOP_PITCH=3;//上仰
    public static final int MAX_THAN_DOWN_PITCH=4;//下俯
    public static final int MAX_THAN_LEFT_YAW=5;//左摆
    public static final int MAX_THAN_RIGHT_YAW=6;//右摆

    /**
     * 人脸角度过滤，用于过滤头部角度过大的人脸
     * 指定一个方向的值为-777，另一个不为-777，则只看这个值
     * 都为-777，则不限制
     */
    protected float maxLeftRoll = LIMIT_TYPE_INFINITY;
    /**
     * Limits act as magnitudes: the subclass compares positive angles against one side's limit and
     * negated angles against the other's.
     */
    protected float maxRightRoll = LIMIT_TYPE_INFINITY;
    protected float maxTopPitch = LIMIT_TYPE_INFINITY;
    protected float maxDownPitch = LIMIT_TYPE_INFINITY;
    protected float maxLeftYaw = LIMIT_TYPE_INFINITY;
    protected float maxRightYaw = LIMIT_TYPE_INFINITY;


    public FaceHeadPoseLimit(float maxLeftRoll, float maxRightRoll, float maxTopPitch, float maxDownPitch, float maxLeftYaw, float maxRightYaw) {
        this.maxLeftRoll = maxLeftRoll;
        this.maxRightRoll = maxRightRoll;
        this.maxTopPitch = maxTopPitch;
        this.maxDownPitch = maxDownPitch;
        this.maxLeftYaw = maxLeftYaw;
        this.maxRightYaw = maxRightYaw;
    }

    /**
     * 人脸角度过滤，用于过滤过头角度过大的人脸
     */
    public abstract Pair<Boolean,FaceHeadPoseStateResult> checkFaceHeadPoseInRange(float roll, float pitch, float yaw);

}
