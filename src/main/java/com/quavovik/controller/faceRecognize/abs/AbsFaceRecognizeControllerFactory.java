/*
 * Abstract factory where each subclass builds its own controller for a given context.
 */
package com.quavovik.controller.faceRecognize.abs;

import android.content.Context;

public abstract class AbsFaceRecognizeControllerFactory {
    /**
     * 构造自己的 FaceRecognizeController
     */
    public abstract AbsFaceRecognizeController createFaceRecognizeController(Context context);
}
