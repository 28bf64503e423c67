/*
 * Holds one face analysis result: four float scores and the file paths of six bitmaps, all set and
 * read through plain getters and setters with no checks. Unset scores read as 0 and unset paths as
 * null. So a score of zero cannot be told apart from one that was never set, and callers must test
 * a path before opening its file.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import com.renvozo.my.skinsdk.common.BaseBean;

public class FaceResult extends BaseBean {

    /**
     * The score setters have no range checks, so any float they receive, negative or NaN included,
     * is stored as it is.
     */
    private float skinCellScore;
    private float  oilScore;
    private float  waterScore;
    private float sensitiveScore;
    /**
     * Each path field holds only the file name string, never the image itself, so callers load the
     * bitmap and handle a missing file on their own.
     */
    private String brownBmpPath;
    private String oilBmpPath;
    private String whiteBmpPath;
    private String grayBmpPath;
    private String redBmpPath;
    private String plBmpPath;

    public float getSkinCellScore() {
        return skinCellScore;
    }

    public void setSkinCellScore(float skinCellScore) {
        this.skinCellScore = skinCellScore;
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

    public float getSensitiveScore() {
        return sensitiveScore;
    }

    public void setSensitiveScore(float sensitiveScore) {
        this.sensitiveScore = sensitiveScore;
    }

    public String getBrownBmpPath() {
        return brownBmpPath;
    }

    public void setBrownBmpPath(String brownBmpPath) {
        this.brownBmpPath = brownBmpPath;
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

    public String getGrayBmpPath() {
        return grayBmpPath;
    }

    public void setGrayBmpPath(String grayBmpPath) {
        this.grayBmpPath = grayBmpPath;
    }

    public String getRedBmpPath() {
        return redBmpPath;
    }

    public void setRedBmpPath(String redBmpPath) {
        this.redBmpPath = redBmpPath;
    }

    public String getPlBmpPath() {
        return plBmpPath;
    }

    public void setPlBmpPath(String plBmpPath) {
        this.plBmpPath = plBmpPath;
    }
}
