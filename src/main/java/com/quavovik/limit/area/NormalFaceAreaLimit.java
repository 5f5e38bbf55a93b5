/*
 * Checks a face size against the bounds of FaceAreaLimit: if neither bound is set it passes, if
 * one is set only that side is tested, otherwise the lower bound is tested first and the upper
 * bound only when the lower one passes.
 */
package com.quavovik.limit.area;

import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceAreaStateResult;

public class NormalFaceAreaLimit extends FaceAreaLimit {

    /**
     * 人脸尺寸过滤，用于过滤过小或过大的人脸
     * 指定下面一个值为-777，另一个不为-777，则只看这个值
     * 都为-777，默认返回true
     *
     * @param minimunFaceSize 最小面积尺寸
     * @param minimunSymbol   最小面积比例与之比较的符号
     * @param maxFaceSize     最大面积尺寸
     * @param maxSymbol       最大面积比例，与之比较的符号
     */
    public NormalFaceAreaLimit(float minimunFaceSize, SymbolType minimunSymbol, float maxFaceSize, SymbolType maxSymbol) {
        super(minimunFaceSize, minimunSymbol, maxFaceSize, maxSymbol);
    }

    @Override
    public Pair<Boolean, FaceAreaStateResult> checkFaceSizeInRanage(float faceSize) {
        if (minimunFaceSize == LIMIT_TYPE_INFINITY && maxFaceSize == LIMIT_TYPE_INFINITY) {
            // In every branch the pair's Boolean equals the result's isInState, so callers can
            // read either.
            return new Pair<>(true, new FaceAreaStateResult(true,IN_FACE_SIZE,faceSize));
        } else {
            if (minimunFaceSize == LIMIT_TYPE_INFINITY && maxFaceSize != LIMIT_TYPE_INFINITY) {//不检测人脸面积是否小于目标最小尺寸
                boolean isInMaxFaceSizeRange = checkSizeInMaxRanage(faceSize);
                return new Pair<>(isInMaxFaceSizeRange,
                        new FaceAreaStateResult(isInMaxFaceSizeRange, isInMaxFaceSizeRange ? IN_FACE_SIZE : GREATER_THAN_MINIMUN_FACE_SIZE,faceSize));
            } else if (maxFaceSize == LIMIT_TYPE_INFINITY && minimunFaceSize != LIMIT_TYPE_INFINITY) {//不检测人脸面积是否大于目标最大尺寸
                boolean isInMinFaceSizeRange = checkSizeInMinimunRanage(faceSize);
                return new Pair<>(isInMinFaceSizeRange,
                        new FaceAreaStateResult(isInMinFaceSizeRange, isInMinFaceSizeRange ? IN_FACE_SIZE : LESS_THAN_MINIMUN_FACE_SIZE,faceSize));
            } else {//都检测
                // Example with lower 0.1 GreaterThan and upper 0.5 LessThanOrEqualTo: size 0.05
                // fails the lower test and returns code 1; size 0.5 passes 0.5 > 0.1 and 0.5 <=
                // 0.5, giving true with code 0; size 0.6 gives code 2.
                if (checkSizeInMinimunRanage(faceSize)) {
                    boolean isInMaxFaceSizeRange = checkSizeInMaxRanage(faceSize);
                    return new Pair<>(isInMaxFaceSizeRange,
                            new FaceAreaStateResult(isInMaxFaceSizeRange, isInMaxFaceSizeRange ? IN_FACE_SIZE : GREATER_THAN_MINIMUN_FACE_SIZE,faceSize));
                } else {
                    return new Pair<>(false, new FaceAreaStateResult(false, LESS_THAN_MINIMUN_FACE_SIZE,faceSize));
                }
            }
        }
    }

    /**
     * 是否在达到最小人脸要求
     */
    private boolean checkSizeInMinimunRanage(float faceSize) {
        // Only GreaterThanOrEqualTo makes the lower bound inclusive; every other symbol, including
        // the less-than ones, falls through to a strict greater-than test.
        if (minimunSymbol == SymbolType.GreaterThanOrEqualTo) {
            return faceSize >= minimunFaceSize;
        }
        return faceSize > minimunFaceSize;
    }

    /**
     * 是否在达到最大人脸要求之内
     */
    private boolean checkSizeInMaxRanage(float faceSize) {
        // Only LessThanOrEqualTo makes the upper bound inclusive; any other symbol gives a strict
        // less-than test.
        if (maxSymbol == SymbolType.LessThanOrEqualTo) {
            return faceSize <= maxFaceSize;
        }
        return faceSize < maxFaceSize;
    }
}
