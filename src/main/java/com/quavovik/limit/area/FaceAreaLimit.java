/*
 * Base for face size filters: holds an optional lower and upper bound, each with its comparison
 * symbol, and leaves the check itself to subclasses, which return a pass flag together with a
 * FaceAreaStateResult.
 */
package com.quavovik.limit.area;

import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceAreaStateResult;
import com.quavovik.limit.FaceLimitInterface;

public abstract class FaceAreaLimit implements FaceLimitInterface {

    /**
     * Reason codes stored in FaceAreaStateResult; the subclass uses 2 when the upper bound fails,
     * 1 when the lower bound fails, 0 on pass.
     */
    public static final int GREATER_THAN_MINIMUN_FACE_SIZE = 2;//超出最大人脸尺寸
    public static final int LESS_THAN_MINIMUN_FACE_SIZE = 1;//小于最小人脸尺寸
    public static final int IN_FACE_SIZE = 0;//符合人脸尺寸

    /**
     * Both bounds default to the unset sentinel, but the constructor overwrites them, so callers
     * pass the sentinel to disable a side.
     */
    protected float minimunFaceSize = -777f;//最小人脸尺寸
    protected float maxFaceSize = -777f;//最大人脸尺寸
    protected SymbolType minimunSymbol = SymbolType.GreaterThan;//最小面积比例与之比较的符号
    protected SymbolType maxSymbol = SymbolType.LessThan;//最大面积比例与之比较的符号

    /**
     * 人脸尺寸过滤，用于过滤过小或过大的人脸
     * 指定下面一个值为-777，另一个不为-777，则只看这个值
     * 都为-777，默认返回true
     *
     * @param minimunFaceSize  最小面积尺寸
     * @param minimunSymbolStr 最小面积比例与之比较的符号
     * @param maxFaceSize      最大面积尺寸
     * @param maxSymbolStr     最大面积比例，与之比较的符号
     */
    public FaceAreaLimit(float minimunFaceSize, SymbolType minimunSymbolStr, float maxFaceSize, SymbolType maxSymbolStr) {
        this.minimunFaceSize = minimunFaceSize;
        this.minimunSymbol = minimunSymbolStr;
        this.maxFaceSize = maxFaceSize;
        this.maxSymbol = maxSymbolStr;
    }


    public abstract Pair<Boolean, FaceAreaStateResult> checkFaceSizeInRanage(float faceSize);


    @Override
    public String toString() {
        return "FaceAreaLimit{" +
                "minimunFaceSize=" + minimunFaceSize +
                ", maxFaceSize=" + maxFaceSize +
                ", minimunSymbol=" + minimunSymbol +
                ", maxSymbol=" + maxSymbol +
                '}';
    }
}
