/*
 * Scene previewed under BLUE with detection order BLUE, WHITE, POLARIZED; picking WHITE gives
 * WHITE, BLUE, POLARIZED, and then BLUE moves last: WHITE, POLARIZED, BLUE.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

import com.renvozo.my.skinsdk.mtkey.preview.DetectingLight;

public class NoseDetectingScene extends BaseDetectingScene {

    NoseDetectingScene() {

        mDetectingPreviewLights.add(DetectingLight.BLUE);

        mDetectingLights.add(DetectingLight.BLUE);
        mDetectingLights.add(DetectingLight.WHITE);
        mDetectingLights.add(DetectingLight.POLARIZED);
    }

    @Override
    public DetectingLight getDefaultPreviewLight() {
        return DetectingLight.BLUE;
    }
}
