/*
 * Carries the result of a face position check: a pass flag and message, plus the side length of
 * the crop area and four edge limits given as percentages. Callers build it with the constructor
 * that fits the outcome and read the values back through getters; the class itself does no
 * checking.
 */
package com.tc.sipintercom.entity;

/**
 * Description:人脸限制信息类
 */
public class FaceLimitConfig {

    /**
     * 人脸裁剪区域的边长
     */
    private int faceAreaLimitLengthSize;

    /**
     * 是否检测合格
     */
    private boolean isCheckSucess = false;

    /**
     * 结果信息
     */
    private String resultMsg;

    /**
     * 人脸区域的 左边限制百分比
     */
    private int leftLimitPercentage;
    /**
     * 人脸区域的 右边限制百分比
     */
    private int rightLimitPercentage;
    /**
     * 人脸区域的 顶边限制百分比
     */
    private int topLimitPercentage;
    /**
     * 人脸区域的 底部限制百分比
     */
    private int bottomLimitPercentage;

    /**
     * Leaves the check failed, the message null and every size and percentage 0.
     */
    public FaceLimitConfig() {
    }

    /**
     * For outcomes carrying only a verdict and message; the crop size and all four percentages
     * stay 0, so a 0 here can mean the limit was never set.
     */
    public FaceLimitConfig(boolean isCheckSucess, String resultMsg) {
        this.isCheckSucess = isCheckSucess;
        this.resultMsg = resultMsg;
    }

    /**
     * Fills every field; values are stored exactly as given, so any range rule on the size or the
     * percentages must be kept by the caller.
     */
    public FaceLimitConfig(boolean isCheckSucess, String resultMsg, int faceAreaLimitLengthSize, int leftLimitPercentage,
                           int rightLimitPercentage, int topLimitPercentage, int bottomLimitPercentage) {
        this.isCheckSucess = isCheckSucess;
        this.resultMsg = resultMsg;
        this.faceAreaLimitLengthSize = faceAreaLimitLengthSize;
        this.leftLimitPercentage = leftLimitPercentage;
        this.rightLimitPercentage = rightLimitPercentage;
        this.topLimitPercentage = topLimitPercentage;
        this.bottomLimitPercentage = bottomLimitPercentage;
    }

    public boolean isCheckSucess() {
        return isCheckSucess;
    }

    /**
     * Setter for the pass flag; the flag starts false, so a config counts as passed only once this
     * or a constructor sets it true.
     */
    public void setCheckSucess(boolean checkSucess) {
        isCheckSucess = checkSucess;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getFaceAreaLimitLengthSize() {
        return faceAreaLimitLengthSize;
    }

    public void setFaceAreaLimitLengthSize(int faceAreaLimitLengthSize) {
        this.faceAreaLimitLengthSize = faceAreaLimitLengthSize;
    }

    public int getLeftLimitPercentage() {
        return leftLimitPercentage;
    }

    public void setLeftLimitPercentage(int leftLimitPercentage) {
        this.leftLimitPercentage = leftLimitPercentage;
    }

    public int getRightLimitPercentage() {
        return rightLimitPercentage;
    }

    public void setRightLimitPercentage(int rightLimitPercentage) {
        this.rightLimitPercentage = rightLimitPercentage;
    }

    public int getTopLimitPercentage() {
        return topLimitPercentage;
    }

    public void setTopLimitPercentage(int topLimitPercentage) {
        this.topLimitPercentage = topLimitPercentage;
    }

    public int getBottomLimitPercentage() {
        return bottomLimitPercentage;
    }

    public void setBottomLimitPercentage(int bottomLimitPercentage) {
        this.bottomLimitPercentage = bottomLimitPercentage;
    }

    /**
     * Prints all seven fields, including the pass flag and message.
     */
    @Override
    public String toString() {
        return "FaceLimitConfig{" +
                "isCheckSucess=" + isCheckSucess +
                ", resultMsg='" + resultMsg + '\'' +
                ", faceAreaLimitLengthSize=" + faceAreaLimitLengthSize +
                ", leftLimitPercentage=" + leftLimitPercentage +
                ", rightLimitPercentage=" + rightLimitPercentage +
                ", topLimitPercentage=" + topLimitPercentage +
                ", bottomLimitPercentage=" + bottomLimitPercentage +
                '}';
    }
}
