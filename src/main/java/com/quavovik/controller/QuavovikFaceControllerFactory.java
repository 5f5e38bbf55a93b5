/*
 * A concrete factory that returns the Quavovik implementations of the two abstract face
 * controllers. Each call builds a new instance from the given context, so a caller that needs one
 * shared controller must keep the first one it gets.
 */
package com.quavovik.controller;

import android.content.Context;

import com.quavovik.controller.faceOperate.QuavovikFaceController;
import com.quavovik.controller.faceOperate.abs.AbsFaceController;
import com.quavovik.controller.faceOperate.abs.AbsFaceControllerFactory;
import com.quavovik.controller.faceRecognize.QuavovikFaceRecognizeController;
import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;

/**
 * 阅面人脸SDK 的功能模块创建工厂
 */
public class QuavovikFaceControllerFactory extends AbsFaceControllerFactory {

    @Override
    public AbsFaceController createFaceController(Context context) {
        return new QuavovikFaceController(context);
    }

    @Override
    public AbsFaceRecognizeController createFaceRecognizeController(Context context) {
        return new QuavovikFaceRecognizeController(context);
    }
}
