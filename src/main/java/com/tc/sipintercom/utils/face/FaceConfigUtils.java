/*
 * Keeps the camera preview size used for face recognition in static fields and builds face filter
 * limits from it. initPreviewSize overwrites the 1280x720 default based on chip and camera checks
 * in SystemUtils. createFaceScopeLimitConfig turns percentages into pixel coordinates using the
 * current size, so initPreviewSize should run first; otherwise the default size is used.
 * createFaceAreaLimitConfig depends on no shared state, and -777 fills every bound that is
 * switched off.
 */
package com.tc.sipintercom.utils.face;

import android.util.Log;

import com.quavovik.limit.FaceLimitInterface;
import com.quavovik.limit.area.NormalFaceAreaLimit;
import com.quavovik.limit.scope.RectangleFaceScopeLimit;

public class FaceConfigUtils {
    private static final String TAG = FaceConfigUtils.class.getSimpleName();
    /**
     * This is process-wide mutable state, and every reader sees whatever the last initPreviewSize
     * call left.
     */
    private static int FACE_PREVIEW_WIDTH = 1280;
    private static int FACE_PREVIEW_HEIGHT = 720;

    /**
     * 根据不同的CPU型号，设置相机预览分辨率
     */
    public static void initPreviewSize() {

        // Only the A33 branch changes the size: 640x480 for a CMOS or analog camera, otherwise
        // 640x360. The A64, Rk3399 and fallback branches all set 1280x720, which matches the
        // default.
        if (SystemUtils.isA33()) {
            if (SystemUtils.isCMOSCameraDevice() || SystemUtils.isAnalogyCameraDevice()) {
                FACE_PREVIEW_WIDTH = 640;
                FACE_PREVIEW_HEIGHT = 480;
            } else {
                FACE_PREVIEW_WIDTH = 640;
                FACE_PREVIEW_HEIGHT = 360;
            }
        } else if (SystemUtils.isA64()) {
            FACE_PREVIEW_WIDTH = 1280;
            FACE_PREVIEW_HEIGHT = 720;
        } else if (SystemUtils.isRk3399()) {
            FACE_PREVIEW_WIDTH = 1280;
            FACE_PREVIEW_HEIGHT = 720;
        } else {
            FACE_PREVIEW_WIDTH = 1280;
            FACE_PREVIEW_HEIGHT = 720;
        }
    }

    /**
     * 生成关于 人脸框面积大小的限制策略配置
     * 符号解析：
     * -777: 这个数字没有实际限定的含义，主要用来填空使用，表示该参数无效
     * areaMinSide:最小边的限制，其中会以这个边长来换算成面积；小于等于0时不限制
     */
    public static NormalFaceAreaLimit createFaceAreaLimitConfig(int areaMinSide){

        final NormalFaceAreaLimit normalFaceAreaLimit;
        if (areaMinSide <= 0){
            normalFaceAreaLimit = new NormalFaceAreaLimit(-777,
                    FaceLimitInterface.SymbolType.GreaterThan,
                    -777,
                    null);
        } else {

        // Converts the side to an area by squaring it, so 100 gives 10000. This is int arithmetic,
        // so a side above 46340 wraps past Integer.MAX_VALUE. The log line below repeats the same
        // product.
        normalFaceAreaLimit = new NormalFaceAreaLimit(areaMinSide*areaMinSide,
                FaceLimitInterface.SymbolType.GreaterThan,
                -777,
                null);
        }
        Log.i(TAG,"createFaceAreaLimitConfig: 生成 人脸面积大小限制策略配置，最小识别人脸框边长为： "+areaMinSide+" | 人脸框面积： "+areaMinSide*areaMinSide+" | 实体类： "+normalFaceAreaLimit.toString());
        return normalFaceAreaLimit;
    }

    /**
     * 生成关于 人脸边界 范围限制策略配置，按当前设备使用的人脸识别分辨率换算坐标
     * 小于等于0的百分比表示舍弃该边界（以 -777 填充）
     * @param leftPercent 左边界控制数据，对于全屏幕来说，左边界占的比例，取值为 0-100
     * @param rightPercent 右边界控制数据，对于全屏幕来说，右边界占的比例，取值为 0-100
     * @param topPercent 上边界控制数据，对于全屏幕来说，上边界占的比例，取值为 0-100
     * @param bottomPercent 下边界控制数据，对于全屏幕来说，下边界占的比例，取值为 0-100
     * @return 人脸边界范围限制策略
     */
    public static RectangleFaceScopeLimit createFaceScopeLimitConfig(int leftPercent,int rightPercent, int topPercent, int bottomPercent) {

        // Left and top are measured from the frame's start, while right and bottom are measured
        // inward from its far edge. At 1280x720 with 10, 10, 20 and 20, this gives left 128, right
        // 1280 - 128 = 1152, top 144 and bottom 720 - 144 = 576. Percentages are not clamped, so
        // 120 on the left yields 1536, which is outside the frame.
        final float leftBorderX = leftPercent > 0 ? getFacePreviewWidth() * (leftPercent / 100f) : -777f;
        final float rightBorderX = rightPercent > 0 ? getFacePreviewWidth() - (getFacePreviewWidth() * (rightPercent / 100f)) : -777f;
        final float topBorderY = topPercent > 0 ? getFacePreviewHeight() * (topPercent / 100f) : -777f;
        final float bottomBorderY = bottomPercent > 0 ? getFacePreviewHeight() - (getFacePreviewHeight() * (bottomPercent / 100f)) : -777f;

        // Each bound is paired with a comparison: GreaterThan for left and top, LessThan for right
        // and bottom. The last argument passes the mirror-flip setting from SystemUtils.
        RectangleFaceScopeLimit rectangleFaceScopeLimit = new RectangleFaceScopeLimit(
                leftBorderX,
                FaceLimitInterface.SymbolType.GreaterThan,
                topBorderY,
                FaceLimitInterface.SymbolType.GreaterThan,
                rightBorderX,
                FaceLimitInterface.SymbolType.LessThan,
                bottomBorderY,
                FaceLimitInterface.SymbolType.LessThan,
                true,
                SystemUtils.isNeedOpenCameraMirrorFlipPreview());

        Log.e(TAG,"createFaceScopeLimitConfig: 生成 人脸边界范围限制策略配置，" +
                "当前设备使用的人脸识别分辨率 " +
                "宽度： "+getFacePreviewWidth()+" 高度： "+getFacePreviewHeight()+"\n" +
                " | 左边界限制百分比： "+leftPercent+
                " | 左边界X轴坐标： "+leftBorderX+
                "\n | 右边界限制百分比： "+rightPercent+
                " | 右边界X轴坐标： "+rightBorderX+
                "\n | 上边界限制百分比： "+topPercent+
                " | 上边界Y轴坐标： "+topBorderY+
                "\n | 下边界限制百分比： "+bottomPercent+
                " | 下边界Y轴坐标： "+bottomBorderY+
                "\n实体类： "+rectangleFaceScopeLimit.toString());

        return rectangleFaceScopeLimit;
    }


    /**
     * These getters return the current static size, which changes after initPreviewSize runs.
     */
    public static int getFacePreviewWidth() {
        return FACE_PREVIEW_WIDTH;
    }

    public static int getFacePreviewHeight() {
        return FACE_PREVIEW_HEIGHT;
    }
}
