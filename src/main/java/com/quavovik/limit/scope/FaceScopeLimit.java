/*
 * Base for region filters that both draw the allowed face region on a preview canvas and test
 * whether a face rectangle in original image coordinates lies inside it; subclasses supply both.
 */
package com.quavovik.limit.scope;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;

import com.quavovik.face.model.faceIdentifyState.FaceScopeStateResult;
import com.quavovik.limit.FaceLimitInterface;

public abstract class FaceScopeLimit implements FaceLimitInterface {

    protected String TAG = this.getClass().getSimpleName();

    protected boolean isNeedWholeFaceRectInRange = false;//人脸框是否需要在区域内才有效

    protected boolean needCameraLeftRightReverse = false;//相机是否做左右镜像

    protected Paint paint;

    public FaceScopeLimit() {
        // The paint is built in the constructor so it exists before any drawFaceScope call.
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        // Blue 5 pixel anti-aliased outline, for subclasses to draw with.
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setColor(Color.BLUE);
    }


    public abstract void drawFaceScope(Canvas canvas, int previewWidth, int previewHeight, float magnificationWidth, float magnificationHeight,boolean needCameraLeftRightReverse);

    /**
     * 原图的人脸框是否在限定区域内
     */
    public abstract Pair<Boolean, FaceScopeStateResult> checkFaceRectInRange(float left, float top, float right, float bottom, int screenWidth, int screenHeight);


}
