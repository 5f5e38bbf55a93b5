/*
 * Draws face boxes and optional labels onto an overlay SurfaceView for each frame. The constructor
 * sizes the stroke and the text by screen density, and the setters choose which labels appear and
 * which FaceScopeLimit draws the limit box. drawFaceRectF locks the canvas, clears it and draws
 * the limit box. For each face it maps the video-frame rect into view pixels, undoing the A33 turn
 * when asked, scaling, and mirroring when needed, then draws the box, labels and landmark dots. In
 * every case where a canvas was locked, it posts the canvas back.
 */
package com.quavovik.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.quavovik.config.QuavovikVariable;
import com.quavovik.limit.scope.FaceScopeLimit;

import java.util.List;

import quavovik.api.enity.YMFace;

/**
 * 人脸框绘制工具：把视频帧坐标中的人脸框按缩放比例画到人脸框 SurfaceView 上
 */
public class TrackDrawUtil {

    private final Paint rectPaint = new Paint();
    private final Paint textPaint = new Paint();
    /**
     * Screen density keeps the stroke, text size and label offsets at the same physical size on
     * any display; density 2, for example, gives a 4 px stroke and 28 px text.
     */
    private final float density;

    private boolean isDrawFaceQuality = false;
    private boolean isDrawFaceHeadposes = false;
    private boolean isDrawGenderAndAge = false;
    private boolean isDrawFaceRectCoordAndAreaSize = false;
    private FaceScopeLimit faceScopeLimit;

    public TrackDrawUtil(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(2 * density);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
    }

    /**
     * 绘制人脸框；faces 为 null 或为空时只清空画布
     *
     * @param scaleWidth           视频帧坐标到控件坐标的横向缩放比例
     * @param scaleHeight          纵向缩放比例
     * @param videoWidth           摄像头视频帧宽度（未旋转）
     * @param videoHeight          摄像头视频帧高度（未旋转）
     * @param cameraFacing         摄像头朝向，{@link Camera.CameraInfo#CAMERA_FACING_FRONT} 的预览画面由系统镜像
     * @param isMirrorFlipPreview  预览画面是否做了左右镜像
     * @param isDrawTrackId        是否在人脸框上方绘制 trackId
     * @param isDrawLandmarks      是否绘制人脸关键点
     * @param drawFaceRectFType    绘制方式：特殊方式用于 A33 横屏设备，视频帧在识别前被旋转了90°，
     *                             人脸框需转换回未旋转的预览画面坐标
     * @param isDrawFaceLimitRect  是否绘制人脸区域限制框（需已设置 FaceScopeLimit）
     */
    public void drawFaceRectF(List<YMFace> faces, SurfaceView surfaceView, float scaleWidth, float scaleHeight,
                              int videoWidth, int videoHeight, int cameraFacing, boolean isMirrorFlipPreview,
                              boolean isDrawTrackId, boolean isDrawLandmarks,
                              QuavovikVariable.DrawFaceRectFType drawFaceRectFType, boolean isDrawFaceLimitRect) {
        Canvas canvas = surfaceView.getHolder().lockCanvas();
        // lockCanvas gives null when the surface is not ready; returning here also skips
        // unlockCanvasAndPost, which takes only a canvas that was actually locked.
        if (canvas == null) {
            return;
        }
        try {
            // CLEAR mode makes the whole overlay transparent, so the previous frame's boxes
            // disappear and the camera preview below shows through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The canvas width is the axis that boxes and landmarks are mirrored about below.
            int viewWidth = canvas.getWidth();
            // The front camera preview is mirrored by the system; a mirror flip of the preview
            // reverses that again.
            boolean flip = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) != isMirrorFlipPreview;
            // The limit box is drawn before the faces and even when faces is null, so it stays on
            // screen when no face is present.
            if (isDrawFaceLimitRect && faceScopeLimit != null) {
                faceScopeLimit.drawFaceScope(canvas, videoWidth, videoHeight, scaleWidth, scaleHeight, flip);
            }
            if (faces == null) {
                // This return still runs the finally block, so the cleared canvas is posted; an
                // empty list reaches the same end through a loop that does not run.
                return;
            }
            for (YMFace face : faces) {
                float[] rect = face.getRect();
                // The SDK rect holds left, top, width and height in video-frame pixels.
                float x = rect[0], y = rect[1], w = rect[2], h = rect[3];
                if (drawFaceRectFType == QuavovikVariable.DrawFaceRectFType.SPECIAL_A33_LANDSCAPE_L10_DRAW_TYPE) {
                    // Undoes the 90 degree turn: a point (x', y') of the turned frame is
                    // (y', videoHeight - x') in the camera frame.
                    float tx = y, ty = videoHeight - (x + w);
                    x = tx;
                    y = ty;
                    // Width and height swap because the turned frame's horizontal extent is the
                    // camera frame's vertical one; with videoHeight 480 and x=100, y=50, w=60,
                    // h=80, the result is x=50, y=320, w=80, h=60.
                    float tw = h;
                    h = w;
                    w = tw;
                }
                float left = x * scaleWidth;
                float right = (x + w) * scaleWidth;
                // Mirroring reflects both edges about viewWidth and swaps them so left stays the
                // smaller; with viewWidth 800, scaleWidth 2, x=100 and w=50, the span 200..300
                // becomes 500..600.
                if (flip) {
                    float mirrorLeft = viewWidth - right;
                    right = viewWidth - left;
                    left = mirrorLeft;
                }
                // Vertical coordinates are only scaled and never mirrored.
                RectF drawRect = new RectF(left, y * scaleHeight, right, (y + h) * scaleHeight);
                // A face that failed the area/scope/head pose limits is marked "false".
                rectPaint.setColor("false".equals(face.getCustomStr()) ? Color.RED : Color.GREEN);
                canvas.drawRect(drawRect, rectPaint);

                // The label row sits 4 dp above the box top, while head pose and coordinates go 16
                // and 32 dp below the bottom so the rows don't overlap.
                float textY = drawRect.top - 4 * density;
                StringBuilder info = new StringBuilder();
                if (isDrawTrackId) {
                    info.append("id:").append(face.getTrackId()).append(' ');
                }
                if (isDrawFaceQuality) {
                    info.append("q:").append(face.getFaceQuality()).append(' ');
                }
                if (isDrawGenderAndAge) {
                    // A gender value of 1 is shown as M, and any other value as F.
                    info.append(face.getGender() == 1 ? "M " : "F ").append(face.getAge()).append(' ');
                }
                if (info.length() > 0) {
                    canvas.drawText(info.toString(), drawRect.left, textY, textPaint);
                }
                if (isDrawFaceHeadposes) {
                    float[] pose = face.getHeadpose();
                    canvas.drawText(String.format("%.0f,%.0f,%.0f", pose[0], pose[1], pose[2]),
                            drawRect.left, drawRect.bottom + 16 * density, textPaint);
                }
                if (isDrawFaceRectCoordAndAreaSize) {
                    // The coordinates come from the raw SDK rect, so in the A33 mode they are the
                    // turned frame's values, not those of the drawn box.
                    canvas.drawText("(" + (int) rect[0] + "," + (int) rect[1] + ") " + (int) rect[2] + "x" + (int) rect[3],
                            drawRect.left, drawRect.bottom + 32 * density, textPaint);
                }
                if (isDrawLandmarks && face.getLandmarks() != null) {
                    float[] points = face.getLandmarks();
                    // Landmarks are flat x,y pairs, and the i + 1 < length test skips a trailing
                    // odd value instead of reading past the end.
                    for (int i = 0; i + 1 < points.length; i += 2) {
                        float lx = points[i], ly = points[i + 1];
                        if (drawFaceRectFType == QuavovikVariable.DrawFaceRectFType.SPECIAL_A33_LANDSCAPE_L10_DRAW_TYPE) {
                            float t = lx;
                            lx = ly;
                            // The same turn as for the box, applied to a single point, so no width
                            // is subtracted.
                            ly = videoHeight - t;
                        }
                        float px = lx * scaleWidth;
                        // The scaled x is mirrored about viewWidth like the box; the dots reuse
                        // textPaint, so they are drawn white.
                        canvas.drawCircle(flip ? viewWidth - px : px, ly * scaleHeight, 2 * density, textPaint);
                    }
                }
            }
        } finally {
            // Sits in finally so the canvas is posted and the surface unlocked even after an early
            // return or an exception while drawing.
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    public void setDrawFaceQuality(boolean drawFaceQuality) {
        isDrawFaceQuality = drawFaceQuality;
    }

    public void setDrawFaceHeadposes(boolean drawFaceHeadposes) {
        isDrawFaceHeadposes = drawFaceHeadposes;
    }

    public void setDrawGenderAndAge(boolean drawGenderAndAge) {
        isDrawGenderAndAge = drawGenderAndAge;
    }

    public void setDrawFaceRectCoordAndAreaSize(boolean drawFaceRectCoordAndAreaSize) {
        isDrawFaceRectCoordAndAreaSize = drawFaceRectCoordAndAreaSize;
    }

    /**
     * null 时不绘制人脸区域限制框
     */
    public void setFaceScopeLimit(FaceScopeLimit faceScopeLimit) {
        this.faceScopeLimit = faceScopeLimit;
    }
}
