/*
 * Fixed list of detection steps, each pairing an id, a water-oil flag and one scene instance that
 * every caller shares for as long as the enum is loaded.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

/**
 * 检测步骤
 */

public enum DetectingScene {
    Week(0, true, new WeekDetectingScene()),
    FOREHEAD(1, true, new ForeheadDetectingScene()),
    NOSE(2, true, new NoseDetectingScene()),
    FACE(3, true, new FaceDetectingScene());

    private int id;
    private boolean isNeedWaterOil;
    private BaseDetectingScene detectingScene;

    DetectingScene(int id, boolean isNeedWaterOil, BaseDetectingScene detectingScene) {
        this.id = id;
        this.isNeedWaterOil = isNeedWaterOil;
        this.detectingScene = detectingScene;
    }

    /**
     * Returns the first constant in declaration order with that id; an unknown id falls back to
     * Week.
     */
    public static DetectingScene getDetectingScene(int id) {
        DetectingScene[] detectingScenes = DetectingScene.values();
        for (DetectingScene detectingScene : detectingScenes) {
            if (detectingScene.getId() == id) {
                return detectingScene;
            }
        }
        return Week;
    }

    public final BaseDetectingScene getDetectingScene() {
        return detectingScene;
    }

    public final int getId() {
        return id;
    }

    public final boolean isNeedWaterOil() {
        return isNeedWaterOil;
    }

    /**
     * Changes the id on the shared constant, which changes what getDetectingScene(int) matches for
     * every caller.
     */
    public final void setId(int id) {
        this.id = id;
    }
}
