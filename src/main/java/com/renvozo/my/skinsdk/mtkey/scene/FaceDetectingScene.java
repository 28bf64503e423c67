/*
 * Scene whose only preview light is POLARIZED and whose detection order starts as POLARIZED, BLUE,
 * WHITE; picking POLARIZED reorders it to WHITE, POLARIZED, BLUE.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

import com.renvozo.my.skinsdk.mtkey.preview.DetectingLight;

public class FaceDetectingScene extends BaseDetectingScene {

    FaceDetectingScene() {
        mDetectingPreviewLights.add(DetectingLight.POLARIZED);

        mDetectingLights.add(DetectingLight.POLARIZED);
        mDetectingLights.add(DetectingLight.BLUE);
        mDetectingLights.add(DetectingLight.WHITE);
    }

    @Override
    public DetectingLight getDefaultPreviewLight() {
        return DetectingLight.POLARIZED;

    }
}
