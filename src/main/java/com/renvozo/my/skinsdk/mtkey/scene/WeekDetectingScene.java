/*
 * Step previewed under WHITE with detection order WHITE, POLARIZED, BLUE; its package-private
 * constructor means instances come only from this package, such as DetectingScene.Week.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

import com.renvozo.my.skinsdk.mtkey.preview.DetectingLight;

/**
 * 周视图检测步骤
 */

public class WeekDetectingScene extends BaseDetectingScene {

    WeekDetectingScene() {
        mDetectingPreviewLights.add(DetectingLight.WHITE);

        mDetectingLights.add(DetectingLight.WHITE);
        mDetectingLights.add(DetectingLight.POLARIZED);
        mDetectingLights.add(DetectingLight.BLUE);
    }

    @Override
    public DetectingLight getDefaultPreviewLight() {
        return DetectingLight.WHITE;
    }
}
