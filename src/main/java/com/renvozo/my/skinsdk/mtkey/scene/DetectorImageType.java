/*
 * Image kinds shown on the result screen, each with a lookup key and a Chinese label;
 * getDetectorImageTypeByKey maps a key back to a constant.
 */
package com.renvozo.my.skinsdk.mtkey.scene;

/**
 * 检测成功后的界面显示内容
 */

public enum DetectorImageType {
    WHITE("white", "白光"),
    POLARIZED("polarized", "偏振光"),
    BLUE("blue", "蓝光"),
    BLACKHEAD_POLARIZED("polarized", "表层黑头"),
    BLACKHEAD_BLUE("blue", "座疮杆菌"),
    BLACKHEAD_RESULT("blackhead_result", "黑头毛孔"),
    CLEANLINESS_POLARIZED("polarized", "角质层"),
    CLEANLINESS_RESULT("cleanliness_result", "残留物"),
    SPOT_POLARIZED("polarized", "色素沉淀"),
    SPOT_RESULT("cleanliness_result", "色斑分布"),
    SUNSCREEN_BLUE("blue", "表层皮肤"),
    SUNSCREEN_RESULT("sunscreen_result", "防晒有效区"),
    FOREHEAD_WHITE("2_white", "额头白光"),
    FOREHEAD_POLARIZED("2_pol", "额头偏振光"),
    FOREHEAD_SENSITIVE("fh_sensitive", "额头敏感度处理图"),
    FOREHEAD_PORES("fh_pores", "额头毛孔处理图"),
    FOREHEAD_SKINCELL("fh_skincell", "额头皮沟皮脊处理图"),
    NOSE_WHITE("3_white", "鼻翼白光"),
    NOSE_POLARIZED("3_pol", "鼻翼偏振光"),
    NOSE_BLUE("3_uv", "鼻翼蓝光"),
    NOSE_SENSITIVE("n_sensitive", "鼻翼敏感度处理图"),
    NOSE_BLACKHEAD("n_blackhead", "鼻翼黑头处理图"),
    FACE_WHITE("4_white", "脸颊白光"),
    FACE_BLUE("4_uv", "脸颊蓝光"),
    FACE_POLARIZED("4_pol", "脸颊偏振光"),
    FACE_SENSITIVE("f_sensitive", "脸颊敏感度处理图"),
    FACE_PORES("f_pores", "脸颊毛孔处理图"),
    FACE_SKINCELL("f_skincell", "脸颊皮沟皮脊处理图"),
    FACE_RBX_BROWN("f_rbx_brown", "脸颊色斑rbx棕色图");

    /**
     * mKey is what the lookup compares; mName is only returned by getName.
     */
    private String mKey;
    private String mName;

    DetectorImageType(String key, String name) {
        mKey = key;
        mName = name;
    }

    /**
     * Keys repeat: polarized, blue and cleanliness_result each belong to several constants, and
     * the loop returns the first one declared. So polarized always yields POLARIZED, blue yields
     * BLUE and cleanliness_result yields CLEANLINESS_RESULT. An unknown or null key returns null,
     * so callers must check.
     */
    public static DetectorImageType getDetectorImageTypeByKey(String key) {
        for (DetectorImageType detectorImageType : DetectorImageType.values()) {
            if (detectorImageType.getKey().equals(key)) {
                return detectorImageType;
            }
        }

        return null;
    }

    public final String getKey() {
        return mKey;
    }

    public final String getName() {
        return mName;
    }
}
