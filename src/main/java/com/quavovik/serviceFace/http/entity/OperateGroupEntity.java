package com.quavovik.serviceFace.http.entity;

import com.quavovik.serviceFace.http.entity.base.Result;

/**
 * 创建组/向组中添加、移除人员 接口的返回实体（Gson 解析）；只读取其中的 status
 */
public class OperateGroupEntity extends Result {
}
