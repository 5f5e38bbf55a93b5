/*
 * Base class for face recognition controllers. It keeps the context given at construction and an
 * init flag that subclasses set through setInit once their own init work is done. It also provides
 * a debug logger that subclasses use until they implement init, canOperate and destory along with
 * the interface operations.
 */
package com.quavovik.controller.faceRecognize.abs;

import android.content.Context;

import com.orhanobut.logger.Logger;

public abstract class AbsFaceRecognizeController implements FaceRecognizeControllerInterface {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    protected boolean IS_DEBUG_LOG = true;
    protected boolean isInit = false;
    protected Context mContext;

    public AbsFaceRecognizeController(Context context) {
        mContext = context;
    }

    protected void debugLog(String value) {
        if (IS_DEBUG_LOG) {
            Logger.t(TAG).i(value);
        }
    }

    /**
     * 是否初始化
     */
    public boolean isInit() {
        return isInit;
    }

    protected void setInit(boolean init) {
        isInit = init;
    }

    /**
     * 初始化
     */
    public abstract void init();

    protected abstract boolean canOperate();

    /**
     * 注销、销毁资源
     */
    public abstract void destory();
}
