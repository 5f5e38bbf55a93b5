/*
 * Declares what a UI must supply to a face helper: creating the face identify view helper,
 * handling messages the helper's handler passes on, and building its preview-state, recognize,
 * register and identify-state callbacks. It also groups the checks consulted before face
 * identification starts, where only checkCanDoStartFaceIdentify and checkNeedOpenFaceLiveness
 * return an answer. FaceUiHelper takes an implementation in its constructor and passes it to its
 * base class.
 */
package com.quavovik.uiHelper.abs;

import android.os.Message;
import android.util.Pair;

import com.quavovik.face.FaceIdentifyViewHelper;
import com.quavovik.face.QuavovikFaceIdentifyStateCallback;
import com.quavovik.face.QuavovikFaceRecognizeCallback;
import com.quavovik.face.QuavovikFaceRecognizeView;
import com.quavovik.face.QuavovikFaceRegisterCallback;

public interface UIFaceOperateInterface {

    FaceIdentifyViewHelper createFaceIdentifyViewHelper();

    void dealHelperHandlerEvent(Message msg);

    QuavovikFaceRecognizeView.FaceRecognizePreviewStateListener
    initQuavovikFaceStateCallBack();

    QuavovikFaceRecognizeCallback
    initQuavovikFaceRecognizeCallBack();

    QuavovikFaceRegisterCallback initQuavovikFaceRegisterCallBack();

    QuavovikFaceIdentifyStateCallback initQuavovikFaceIdentifyStateCallback();

    Pair<Boolean, Integer> checkNeedOpenFaceLiveness();

    void checkCanNotStartFaceIdentifyBecauseFaceModuleReInit();

    void checkCanNotStartFaceIdentifyBecauseNotInit();

    boolean checkCanDoStartFaceIdentify();

    void checkIOStatus();
}
