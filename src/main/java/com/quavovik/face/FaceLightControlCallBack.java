/*
 * Four notifications in open/close pairs: one pair for the fill and infrared lights together, one
 * for the infrared light alone.
 */
package com.quavovik.face;

/**
 * 补光灯、红外灯的控制回调，由人脸识别控件在预览开始/停止及红外休眠计划时通知外部组件
 */
public interface FaceLightControlCallBack {

    void onOpenFillAndInfrardLight();

    void onCloseFillAndInfrardLight();

    void onOpenInfrardLight();

    void onCloseInfrardLight();
}
