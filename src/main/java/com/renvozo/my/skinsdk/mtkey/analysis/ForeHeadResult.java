/*
 * Holds one forehead analysis result: pore, oil and water float scores, an int degree, and the
 * paths of four bitmaps, all behind plain accessors. Nothing is validated. Unset scores and degree
 * stay 0, and unset paths stay null.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import com.renvozo.my.skinsdk.common.BaseBean;

public class ForeHeadResult extends BaseBean{

    private float poreScore;
    private float oilScore;
    private float waterScore;
    /**
     * degree is the only int field in this result. setDegree stores any value, including a
     * negative one.
     */
    private int degree;
    /**
     * The four paths are plain strings. Whoever sets them must make sure the files exist before
     * another part reads them.
     */
    private String cellBmpPath;
    private String oilBmpPath;
    private String whiteBmpPath;
    private String maskBmpPath;

    public float getPoreScore() {
        return poreScore;
    }

    public void setPoreScore(float poreScore) {
        this.poreScore = poreScore;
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

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getCellBmpPath() {
        return cellBmpPath;
    }

    public void setCellBmpPath(String cellBmpPath) {
        this.cellBmpPath = cellBmpPath;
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
}
