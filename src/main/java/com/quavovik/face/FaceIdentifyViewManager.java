/*
 * Keeps one lazily created instance that records whether a face view is previewing and which
 * helper belongs to it; both fields are volatile, so a write on one thread is seen by reads on
 * others.
 */
package com.quavovik.face;

/**
 * 记录进程内当前处于预览状态的人脸识别控件
 */
public class FaceIdentifyViewManager {

    private static volatile FaceIdentifyViewManager sInstance;

    private volatile boolean isFaceViewInPreview = false;
    private volatile FaceIdentifyViewHelper currentFaceViewHelper;

    private FaceIdentifyViewManager() {
    }

    public static FaceIdentifyViewManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (FaceIdentifyViewManager.class) {
                if (sInstance == null) {
                    sInstance = new FaceIdentifyViewManager();
                }
            }
        }
        return sInstance;
    }

    public void setFaceViewInPreview(boolean faceViewInPreview) {
        isFaceViewInPreview = faceViewInPreview;
    }

    /**
     * 预览停止时传入 null
     */
    public void setCurrentFaceViewHelper(FaceIdentifyViewHelper faceViewHelper) {
        currentFaceViewHelper = faceViewHelper;
    }
}
