/*
 * Declares lifecycle-style hooks for a face UI helper, several taking an int state, plus a setup
 * step for its view helper interfaces.
 */
package com.quavovik.uiHelper.abs;

import android.content.Context;

public interface FaceUiHelperInterface {
    void doOnCreate(Context context);

    void doOnResume(int state);

    void initFaceIdentifyViewHelperInterfaces();


    void doOnPause();

    void doOnDestroy();

    void doOnHiddenChanged(boolean hidden, int state);

}
