/*
 * Abstract factory in which a subclass decides which concrete AbsFaceController and
 * AbsFaceRecognizeController are built, each from the Context passed to its method.
 */
package com.quavovik.controller.faceOperate.abs;

import android.content.Context;

import com.quavovik.controller.faceRecognize.abs.AbsFaceRecognizeController;

/**
 * Desc:
 *     功能模块的创建工厂
 */
public abstract class AbsFaceControllerFactory {

    public abstract AbsFaceController createFaceController(Context context);

    public abstract AbsFaceRecognizeController createFaceRecognizeController(Context context);

}
