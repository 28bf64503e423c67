/*
 * Scene previewed under WHITE with detection order POLARIZED then WHITE; BLUE is absent, so
 * picking WHITE just gives WHITE, POLARIZED.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

import com.renvozo.my.skinsdk.mtkey.preview.DetectingLight;

public class ForeheadDetectingScene extends BaseDetectingScene {

    ForeheadDetectingScene() {
        mDetectingPreviewLights.add(DetectingLight.WHITE);

        mDetectingLights.add(DetectingLight.POLARIZED);
        mDetectingLights.add(DetectingLight.WHITE);
    }

    @Override
    public DetectingLight getDefaultPreviewLight() {
        return DetectingLight.WHITE;
    }
}
