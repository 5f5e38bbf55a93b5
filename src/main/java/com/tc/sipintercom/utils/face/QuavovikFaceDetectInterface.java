/*
 * Callbacks a face-recognition screen implements: it supplies its UI and identify-view helpers and
 * receives result icons, result text and the end of a face-unlock authentication.
 */
package com.tc.sipintercom.utils.face;

import com.quavovik.face.FaceIdentifyViewHelper;
import com.quavovik.uiHelper.FaceUiHelper;

public interface QuavovikFaceDetectInterface {
    FaceUiHelper getFaceFragmentHelper();

    FaceIdentifyViewHelper getFaceIdentifyViewHelper();

    void setResultShowIconSucessOrFailure(boolean loginRlt);

    void refreshTempResult(int codeIndex, String error, boolean isShowResult);

    void doOnFaceUnlockAuthFinish();

    /**
     * 设置成功或失败时结果图标的显示
     * @param resId
     */
    void setFaceResultIcon(int resId);
}
