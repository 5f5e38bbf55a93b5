package com.quavovik.serviceFace.http.entity.base;

/**
 * 阅面服务端接口返回实体的公共部分，status 为 "ok" 时请求成功
 */
public class Result {

    private String status;

    public String getStatus() {
        return status;
    }
}
