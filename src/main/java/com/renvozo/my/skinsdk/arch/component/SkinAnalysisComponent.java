/*
 * Contract for the host's skin analysis: createSkinAnalysisProxy returns a SkinAnalysisProxy whose
 * analyze takes a photo and one FaceInfo from FaceDetectComponent and returns a SkinData or null.
 * SkinData aggregates thirteen optional result objects, one per metric, each a bean of public
 * fields; any of them stays null unless set. Region shapes are lists of point sequences, each an
 * ArrayList<PointF>, and they default to null.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.core.RegisterListener;

import java.util.ArrayList;

public interface SkinAnalysisComponent extends RegisterListener {
    SkinAnalysisProxy createSkinAnalysisProxy();

    interface SkinAnalysisProxy {
        @Nullable
        SkinData analyze(@NonNull Bitmap bitmap,
                         @NonNull FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo,
                         boolean cloudFailUseLocal);
    }

    /**
     * Accessors are plain get/set with no null checks or defaults, so a metric that is never set
     * reads back as null.
     */
    class SkinData extends BaseBean {
        private Wrinkle wrinkle;
        private Pore pore;
        private SkinTone skinTone;
        private Flaw flaw;
        private EyeWrinkle eyeWrinkle;
        private ForeheadWrinkle foreheadWrinkle;
        private NasolabialFold nasolabialFold;
        private PandaEye pandaEye;
        private CrowFeet crowFeet;
        private BlackHead blackHead;
        private SkinSensitivity skinSensitivity;
        private ShinyFace shiny;
        private SkinType skinType;

        public ShinyFace getShiny() {
            return shiny;
        }

        public SkinType getSkinType() {
            return skinType;
        }

        public void setShiny(ShinyFace shiny) {
            this.shiny = shiny;
        }

        public void setSkinType(SkinType skinType) {
            this.skinType = skinType;
        }

        public BlackHead getBlackHead() {
            return blackHead;
        }

        public CrowFeet getCrowFeet() {
            return crowFeet;
        }

        public EyeWrinkle getEyeWrinkle() {
            return eyeWrinkle;
        }

        public Flaw getFlaw() {
            return flaw;
        }

        public ForeheadWrinkle getForeheadWrinkle() {
            return foreheadWrinkle;
        }

        public NasolabialFold getNasolabialFold() {
            return nasolabialFold;
        }

        public PandaEye getPandaEye() {
            return pandaEye;
        }

        public Pore getPore() {
            return pore;
        }

        public SkinSensitivity getSkinSensitivity() {
            return skinSensitivity;
        }

        public SkinTone getSkinTone() {
            return skinTone;
        }

        public Wrinkle getWrinkle() {
            return wrinkle;
        }

        public void setBlackHead(BlackHead blackHead) {
            this.blackHead = blackHead;
        }

        public void setCrowFeet(CrowFeet crowFeet) {
            this.crowFeet = crowFeet;
        }

        public void setEyeWrinkle(EyeWrinkle eyeWrinkle) {
            this.eyeWrinkle = eyeWrinkle;
        }

        public void setFlaw(Flaw flaw) {
            this.flaw = flaw;
        }

        public void setForeheadWrinkle(ForeheadWrinkle foreheadWrinkle) {
            this.foreheadWrinkle = foreheadWrinkle;
        }

        public void setNasolabialFold(NasolabialFold nasolabialFold) {
            this.nasolabialFold = nasolabialFold;
        }

        public void setPandaEye(PandaEye pandaEye) {
            this.pandaEye = pandaEye;
        }

        public void setPore(Pore pore) {
            this.pore = pore;
        }

        public void setSkinSensitivity(SkinSensitivity skinSensitivity) {
            this.skinSensitivity = skinSensitivity;
        }

        public void setSkinTone(SkinTone skinTone) {
            this.skinTone = skinTone;
        }

        public void setWrinkle(Wrinkle wrinkle) {
            this.wrinkle = wrinkle;
        }

        /**
         * score defaults to 0 and score_datas to null, so a score of 0 can mean either unset or a
         * computed zero.
         */
        public static class Wrinkle extends BaseBean {
            public ArrayList<ArrayList<PointF>> wrinkle_path_points;
            public ArrayList<ArrayList<PointF>> fineline_path_points;
            public float score = 0;
            public float[] score_datas = null;
        }

        /**
         * Region flags default to false, counts and scores to 0, and both path lists to null, so
         * an unfilled Pore reads as no pores found.
         */
        public static class Pore extends BaseBean {
            public boolean forehead = false;// 是否存在
            public boolean betweenBrow = false;// 是否存在
            public boolean rightCheek = false;// 是否存在
            public boolean leftCheek = false;// 是否存在
            public int pore_count = 0;
            public float pore_score = 0.f; // 评分
            public float pore_area = 0.f;  // 面积
            public float pore_percent = 0.f;//面积占比
            public float[] score_datas = null;
            public ArrayList<ArrayList<PointF>> path_points;
            public ArrayList<ArrayList<PointF>> pore_region;
        }

        /**
         * skinFlawCount is a separate field and is not derived from either array's length; both
         * arrays start null.
         */
        public static class Flaw extends BaseBean {
            public int skinFlawCount = 0; // 皮肤瑕疵数量
            public int[] skinFlawType; // 皮肤瑕疵类型
            public RectF[] skinFlawRect; // 皮肤瑕疵的矩形框
        }

        /**
         * Plain ints with no stated range, all defaulting to 0.
         */
        public static class SkinTone extends BaseBean {
            public int skinHueDelta; // 肤色色相偏差
            public int skinBrightLvl; // 肤色亮度等级
            public int skinTone24; // 肤色水平
        }

        /**
         * Left and right sides use separate fields; type and level are int arrays per side, and
         * the boolean flags are set independently of those arrays.
         */
        public static class PandaEye extends BaseBean {
            public boolean left_panda_eye;
            public boolean right_panda_eye;
            public int[] right_type; // 类型
            public int[] left_type;  // 类型
            public int[] right_level; // 等级
            public int[] left_level;  // 等级
            public ArrayList<ArrayList<PointF>> left_path_points;
            public ArrayList<ArrayList<PointF>> right_path_points;
        }

        /**
         * Same per-side layout as NasolabialFold: a presence flag, an area percentage defaulting
         * to 0 and a path list for each side.
         */
        public static class CrowFeet extends BaseBean {
            public boolean crowfeet_left;
            public boolean crowfeet_right;
            public float left_area_percent = 0;
            public float right_area_percent = 0;
            public ArrayList<ArrayList<PointF>> left_path_points;
            public ArrayList<ArrayList<PointF>> right_path_points;
        }

        /**
         * Single-region counterpart to the per-side types: one flag, one area percentage and one
         * path list.
         */
        public static class ForeheadWrinkle extends BaseBean {
            public boolean forehead_wrinkle;
            public float wrinkle_area_percent = 0;
            public ArrayList<ArrayList<PointF>> path_points;
        }

        public static class NasolabialFold extends BaseBean {
            public boolean nasolabialfold_left;
            public boolean nasolabialfold_right;
            public float left_area_percent = 0;
            public float right_area_percent = 0;
            public ArrayList<ArrayList<PointF>> left_path_points;
            public ArrayList<ArrayList<PointF>> right_path_points;
        }

        /**
         * Wrinkle and fine-line flags are kept per side, but each side has only one area
         * percentage and one path list covering both.
         */
        public static class EyeWrinkle extends BaseBean {
            public boolean wrinkle_left;
            public boolean wrinkle_right;
            public boolean fineline_left;
            public boolean fineline_right;
            public float left_area_percent = 0;
            public float right_area_percent = 0;
            public ArrayList<ArrayList<PointF>> left_path_points;
            public ArrayList<ArrayList<PointF>> right_path_points;
        }

        /**
         * Holds a nose outline list alongside the blackhead path list; both start null, while
         * count, area and score start at 0.
         */
        public static class BlackHead extends BaseBean {
            public int blackheads_count = 0;
            public float blackheads_area_percent = 0.f;
            public float blackheads_score = 0.f;
            public ArrayList<ArrayList<PointF>> nose_contour_points;
            public ArrayList<ArrayList<PointF>> path_points;
        }

        /**
         * maskCachePath is a file path rather than image data, so a reader loads the file itself,
         * and the file has to exist when it is read.
         */
        public static class SkinSensitivity extends BaseBean {
            public boolean isSensitive = false;
            public float sensitiveScore = 0.f;
            public String maskCachePath;
        }

        /**
         * shiny_count is stored on its own and is not tied to the length of shiny_rects.
         */
        public static class ShinyFace extends BaseBean {
            public int shiny_count;
            public float skiny_area_percent;
            public RectF[] shiny_rects;
        }

        /**
         * skinType defaults to -1, so an unset type differs from any type value of 0 or above.
         */
        public static class SkinType extends BaseBean {
            public int skinType = -1;// 肤质类型
            public float tregionShinyRatio = 0.f;//T区亮油比例
            public float cheekRedValue = 0.f;//脸颊泛红值
        }
    }

}
