/*
 * Checks roll, then pitch, then yaw against the limits of FaceHeadPoseLimit and stops at the first
 * axis out of range, returning its reason code with all three angles; a face passes only when
 * every axis passes. Each axis check treats positive angles as one direction and negative angles
 * as the other, and tests only the sides whose limit is set.
 */
package com.quavovik.limit.headpose;

import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceHeadPoseStateResult;

public class NormalFaceHeadPoseLimit extends FaceHeadPoseLimit {

    public NormalFaceHeadPoseLimit(float maxLeftRoll, float maxRightRoll, float maxTopPitch, float maxDownPitch, float maxLeftYaw, float maxRightYaw) {
        super(maxLeftRoll, maxRightRoll, maxTopPitch, maxDownPitch, maxLeftYaw, maxRightYaw);
    }


    @Override
    public Pair<Boolean, FaceHeadPoseStateResult> checkFaceHeadPoseInRange(float roll, float pitch, float yaw) {

        // Order matters: a face out of range on several axes reports only the roll reason, since
        // later axes are not tested.
        int checkRoll = checkRollInRange(roll);
        if (checkRoll != IN_FACE_HEADPOSE_LIMIT) {
            return new Pair<>(false, new FaceHeadPoseStateResult(false,checkRoll,roll,pitch,yaw));
        }

        int checkPitch = checkPitchInRange(pitch);
        if (checkPitch != IN_FACE_HEADPOSE_LIMIT) {
            return new Pair<>(false, new FaceHeadPoseStateResult(false,checkPitch,roll,pitch,yaw));
        }

        int checkYaw = checkYawInRange(yaw);
        if (checkYaw != IN_FACE_HEADPOSE_LIMIT) {
            return new Pair<>(false, new FaceHeadPoseStateResult(false,checkYaw,roll,pitch,yaw));
        }

        // checkYaw is IN_FACE_HEADPOSE_LIMIT here, because any other value has already returned
        // above.
        return new Pair<>(true, new FaceHeadPoseStateResult(true,checkYaw,roll,pitch,yaw));

    }

    private int checkRollInRange(float roll) {
        if (maxLeftRoll == LIMIT_TYPE_INFINITY && maxRightRoll == LIMIT_TYPE_INFINITY) {
            return IN_FACE_HEADPOSE_LIMIT;
        } else if (maxLeftRoll != LIMIT_TYPE_INFINITY && maxRightRoll == LIMIT_TYPE_INFINITY) {//左右只验证其中左边
            // One-sided tests are strict, so an angle equal to the limit passes, matching the
            // inclusive two-sided test below.
            return roll > maxLeftRoll ? MAX_THAN_LEFT_ROLL : IN_FACE_HEADPOSE_LIMIT;
        } else if (maxLeftRoll == LIMIT_TYPE_INFINITY && maxRightRoll != LIMIT_TYPE_INFINITY) {//左右只验证其中右边
            // Negative roll is the right side; with maxRightRoll 20, roll -25 gives 25 > 20 and
            // code MAX_THAN_RIGHT_ROLL.
            return -roll > maxRightRoll ? MAX_THAN_RIGHT_ROLL : IN_FACE_HEADPOSE_LIMIT;
        } else {//左右都验证
            // With both limits 20, roll 25 fails the first test and gives MAX_THAN_LEFT_ROLL, and
            // roll -25 fails the second and gives MAX_THAN_RIGHT_ROLL.
            boolean isInLeftRange = roll <= maxLeftRoll;
            boolean isInRightRange = roll >= -maxRightRoll;
            if (isInLeftRange && isInRightRange) {
                return IN_FACE_HEADPOSE_LIMIT;
            } else if (!isInLeftRange) {
                return MAX_THAN_LEFT_ROLL;
            } else {
                return MAX_THAN_RIGHT_ROLL;
            }
        }
    }

    private int checkPitchInRange(float pitch) {
        if (maxDownPitch == LIMIT_TYPE_INFINITY && maxTopPitch == LIMIT_TYPE_INFINITY) {
            return IN_FACE_HEADPOSE_LIMIT;
        } else if (maxTopPitch != LIMIT_TYPE_INFINITY && maxDownPitch == LIMIT_TYPE_INFINITY) {//上下只验证其中上边
            // Positive pitch is checked against the top limit, and negative pitch, negated,
            // against the down limit.
            return pitch > maxTopPitch ? MAX_THAN_TOP_PITCH : IN_FACE_HEADPOSE_LIMIT;
        } else if (maxTopPitch == LIMIT_TYPE_INFINITY && maxDownPitch != LIMIT_TYPE_INFINITY) {//上下只验证其中下边
            return -pitch > maxDownPitch ? MAX_THAN_DOWN_PITCH : IN_FACE_HEADPOSE_LIMIT;
        } else {//上下都验证
            // Despite the names, isInLeftRange tests the down side and isInRightRange the top
            // side.
            boolean isInLeftRange = pitch >= -maxDownPitch;
            boolean isInRightRange = pitch <= maxTopPitch;
            if (isInLeftRange && isInRightRange) {
                return IN_FACE_HEADPOSE_LIMIT;
            } else if (!isInLeftRange) {
                return MAX_THAN_DOWN_PITCH;
            } else {
                return MAX_THAN_TOP_PITCH;
            }
        }
    }

    private int checkYawInRange(float yaw) {
        if (maxRightYaw == LIMIT_TYPE_INFINITY && maxLeftYaw == LIMIT_TYPE_INFINITY) {
            return IN_FACE_HEADPOSE_LIMIT;
        } else if (maxRightYaw != LIMIT_TYPE_INFINITY && maxLeftYaw == LIMIT_TYPE_INFINITY) {//左右只验证其中右边
            // Here the positive side is right: positive yaw is compared with maxRightYaw and
            // negated yaw with maxLeftYaw, the reverse of roll.
            return yaw > maxRightYaw ? MAX_THAN_RIGHT_YAW : IN_FACE_HEADPOSE_LIMIT;
        } else if (maxRightYaw == LIMIT_TYPE_INFINITY && maxLeftYaw != LIMIT_TYPE_INFINITY) {//左右只验证其中左边
            return -yaw > maxLeftYaw ? MAX_THAN_LEFT_YAW : IN_FACE_HEADPOSE_LIMIT;
        } else {//左右都验证
            boolean isInLeftRange = yaw <= maxRightYaw;
            boolean isInRightRange = yaw >= -maxLeftYaw;
            if (isInLeftRange && isInRightRange) {
                return IN_FACE_HEADPOSE_LIMIT;
            } else if (!isInLeftRange) {
                return MAX_THAN_RIGHT_YAW;
            } else {
                return MAX_THAN_LEFT_YAW;
            }
        }
    }

}
