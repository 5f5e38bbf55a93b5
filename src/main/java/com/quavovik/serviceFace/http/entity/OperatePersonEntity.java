package com.quavovik.serviceFace.http.entity;

import com.quavovik.serviceFace.http.entity.base.Result;

/**
 * 创建人员/为人员添加、移除人脸 接口的返回实体（Gson 解析）；只读取其中的 status
 */
public class OperatePersonEntity extends Result {
}
