/*
 * Concrete face UI helper that hands its operate callback straight to the abstract base and does
 * nothing with messages routed to subclasses.
 */
package com.quavovik.uiHelper;

import android.os.Message;

import com.quavovik.uiHelper.abs.AbsFaceUiHelper;
import com.quavovik.uiHelper.abs.UIFaceOperateInterface;

public class FaceUiHelper extends AbsFaceUiHelper {
    public FaceUiHelper(UIFaceOperateInterface uiFaceOperateInterface) {
        super(uiFaceOperateInterface);
    }

    @Override
    protected void handleMessageForSubClass(Message message) {

    }
}
