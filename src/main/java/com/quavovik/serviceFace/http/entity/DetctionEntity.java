package com.quavovik.serviceFace.http.entity;

import com.quavovik.serviceFace.http.entity.base.Result;

/**
 * 人脸检测 接口的返回实体（Gson 解析）；只读取其中的 status
 */
public class DetctionEntity extends Result {
}
