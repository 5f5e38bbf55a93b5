/*
 * Reports whether the helper's occlusion module returns exactly 1 for the given face, passing the
 * image with rotation 0; any other result gives false.
 */
package com.quavovik.controller.faceRecognize;

import com.quavovik.face.YmFaceModuleHelper;

public class V3QuavovikFaceRecognizeUtils {

    public boolean getOcclusionForFaceRecognize(YmFaceModuleHelper ymFaceModuleHelper, byte[] rgbData, int w, int h, float[] faceInfo) {
        int result = ymFaceModuleHelper.getRSOcclusion().getOcclusion(rgbData, w, h, 0, faceInfo);
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

}
