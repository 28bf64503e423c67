/*
 * Base for one detection step. Subclasses fill the preview-light list and the detection-light list
 * in their constructors, and getDetectingLights reorders the detection list in place around the
 * light the user picked. The lists are returned directly rather than copied, so callers and later
 * calls all share the same order.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.mtkey.preview.DetectingLight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 检测的基类
 */

abstract public class BaseDetectingScene extends BaseBean {
    List<DetectingLight> mDetectingPreviewLights = new ArrayList<>();

    List<DetectingLight> mDetectingLights = new ArrayList<>();

    List<DetectorImageType> mReportImageTypes = new ArrayList<>();

    public abstract DetectingLight getDefaultPreviewLight();

    public String[] getLevel(){
        return null;
    }

    public String getScoreQuestion(){
        return null;
    }

    public List<DetectingLight> getPreviewLights() {
        return mDetectingPreviewLights;
    }

    /**
     * Moves the chosen light to the front if it is in the list. Then, if WHITE leads with BLUE
     * second, or BLUE leads with WHITE second, that second light moves to the end; any other light
     * at the front has WHITE moved ahead of it. With [WHITE, POLARIZED, BLUE], BLUE gives [BLUE,
     * WHITE, POLARIZED] and then [BLUE, POLARIZED, WHITE]. POLARIZED gives [POLARIZED, WHITE,
     * BLUE] and then [WHITE, POLARIZED, BLUE]. An empty list throws at get(0).
     */
    public List<DetectingLight> getDetectingLights(DetectingLight detectingLight) {
        if (detectingLight != null) {
            boolean isAdd = false;
            for (Iterator<DetectingLight> it = mDetectingLights.iterator(); it.hasNext(); ) {
                DetectingLight light = it.next();
                if (light == detectingLight) {
                    it.remove();
                    isAdd = true;
                    break;
                }
            }
            if (isAdd) {
                mDetectingLights.add(0, detectingLight);
            }
        }

        //插入
        if (detectingLight == mDetectingLights.get(0)) {

            if (detectingLight == DetectingLight.WHITE) {
                int indexOfBlue = 1;
                if (mDetectingLights.indexOf(DetectingLight.BLUE) == indexOfBlue) {
                    mDetectingLights.remove(DetectingLight.BLUE);
                    mDetectingLights.add(DetectingLight.BLUE);
                }
            } else if (detectingLight == DetectingLight.BLUE) {
                int indexOfWhite = 1;
                if (mDetectingLights.indexOf(DetectingLight.WHITE) == indexOfWhite) {
                    mDetectingLights.remove(DetectingLight.WHITE);
                    mDetectingLights.add(DetectingLight.WHITE);
                }
            } else {
                int indexOfWhite = mDetectingLights.indexOf(DetectingLight.WHITE);
                if (indexOfWhite > 0) {
                    mDetectingLights.remove(indexOfWhite);
                    mDetectingLights.add(0, DetectingLight.WHITE);
                }
            }
        }

        return mDetectingLights;
    }

    public List<DetectorImageType> getReportImageTypes() {
        return mReportImageTypes;
    }
}
