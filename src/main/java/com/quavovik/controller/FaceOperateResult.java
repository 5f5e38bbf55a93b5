/*
 * Pairs an untyped result object with its code and never changes either. getObject returns Object,
 * so the reader must cast it to the type the operation produced.
 */
package com.quavovik.controller;

/**
 * 人脸操作结果：成功时 object 为结果对象（如 Bitmap、人脸框），失败时为 null 且结果码为负数，
 * 参照 {@link FaceControllerCode}
 */
public class FaceOperateResult {

    private final Object object;
    private final int operateResultCode;

    public FaceOperateResult(Object object, int operateResultCode) {
        this.object = object;
        this.operateResultCode = operateResultCode;
    }

    public Object getObject() {
        return object;
    }

    public int getOperateResultCode() {
        return operateResultCode;
    }
}
