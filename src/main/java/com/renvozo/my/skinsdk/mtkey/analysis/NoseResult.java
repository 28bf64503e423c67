/*
 * Holds one nose analysis result: blackhead, oil and water float scores plus the paths of four
 * bitmaps, one of them UV, all set and read through plain accessors with no validation. Unset
 * scores read as 0 and unset paths as null, so callers must check a path before opening its file.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import com.renvozo.my.skinsdk.common.BaseBean;

public class NoseResult extends BaseBean {


    /**
     * The scores have no range checks: each setter stores exactly the float it is given.
     */
    private float  blackHeadScore;
    private float  oilScore;
    private float  waterScore;
    private String oilBmpPath;
    private String whiteBmpPath;
    private String maskBmpPath;
    private String uvBmpPath;

    public float getBlackHeadScore() {
        return blackHeadScore;
    }

    public void setBlackHeadScore(float blackHeadScore) {
        this.blackHeadScore = blackHeadScore;
    }

    public float getOilScore() {
        return oilScore;
    }

    public void setOilScore(float oilScore) {
        this.oilScore = oilScore;
    }

    public float getWaterScore() {
        return waterScore;
    }

    public void setWaterScore(float waterScore) {
        this.waterScore = waterScore;
    }

    public String getOilBmpPath() {
        return oilBmpPath;
    }

    public void setOilBmpPath(String oilBmpPath) {
        this.oilBmpPath = oilBmpPath;
    }

    public String getWhiteBmpPath() {
        return whiteBmpPath;
    }

    public void setWhiteBmpPath(String whiteBmpPath) {
        this.whiteBmpPath = whiteBmpPath;
    }

    public String getMaskBmpPath() {
        return maskBmpPath;
    }

    public void setMaskBmpPath(String maskBmpPath) {
        this.maskBmpPath = maskBmpPath;
    }

    public String getUvBmpPath() {
        return uvBmpPath;
    }

    public void setUvBmpPath(String uvBmpPath) {
        this.uvBmpPath = uvBmpPath;
    }
}
