/*
 * Generic wrapper for platform responses. Only code 200 counts as success, and data is returned as
 * received.
 */
package com.tc.sipintercom.api.entity;

/**
 * 设备管理平台接口的统一返回结构：{"code": 200, "msg": "...", "data": ...}
 */
public class Result<T> {

    private static final int CODE_OK = 200;

    private int code;
    private String msg;
    private T data;

    /**
     * 平台是否成功处理了本次请求
     */
    public boolean isOk() {
        return code == CODE_OK;
    }

    public T getData() {
        return data;
    }
}
