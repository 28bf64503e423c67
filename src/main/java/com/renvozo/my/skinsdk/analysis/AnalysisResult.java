package com.renvozo.my.skinsdk.analysis;

import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;

/**
 * What one analysis run gives: the skin data, where the photo was saved, and whether it was saved.
 */
final class AnalysisResult {
    private SkinAnalysisComponent.SkinData skinData;
    private String bitmapPath;
    private boolean result;

    SkinAnalysisComponent.SkinData getSkinData() {
        return skinData;
    }

    void setSkinData(SkinAnalysisComponent.SkinData skinData) {
        this.skinData = skinData;
    }

    String getBitmapPath() {
        return bitmapPath;
    }

    void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    boolean isResult() {
        return result;
    }

    void setResult(boolean result) {
        this.result = result;
    }
}
