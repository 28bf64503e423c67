/*
 * Holds key skin metrics as plain data beans. KeyData groups sensitivity, wrinkle and blackhead
 * scores, a pore degree, and water and oil content split by face region, with a nested bean type
 * for each shape. The classes only store values. Each field is public and also has a getter and
 * setter on that same field, so both access paths see the same data.
 */
package com.renvozo.my.skinsdk.report.util;

import com.renvozo.my.skinsdk.common.BaseBean;

/**
 * Serves only as a namespace for KeyData and declares no members of its own.
 */
public final class WebSkinKeyDataConverter {
    /**
     * Each metric is a nested bean reference and stays null until set.
     */
    public static class KeyData extends BaseBean {
        public ScoreBean sensitive; // 皮肤敏感评分；
        public DegreeBean pore; // 皮肤毛孔粗大程度；
        public ScoreBean wrinkle; // 皮肤皱纹评分；
        public ScoreBean blackhead; // 皮肤黑头评分；
        public WaterOilContentBean water; // 皮肤水分
        public WaterOilContentBean oil; // 皮肤油分
        /**
         * Carried as a plain string; nothing in this class reads or checks it.
         */
        public String meitukey_version;

        public ScoreBean getSensitive() {
            return sensitive;
        }

        public void setSensitive(ScoreBean sensitive) {
            this.sensitive = sensitive;
        }

        public DegreeBean getPore() {
            return pore;
        }

        public void setPore(DegreeBean pore) {
            this.pore = pore;
        }

        public ScoreBean getWrinkle() {
            return wrinkle;
        }

        public void setWrinkle(ScoreBean wrinkle) {
            this.wrinkle = wrinkle;
        }

        public ScoreBean getBlackhead() {
            return blackhead;
        }

        public void setBlackhead(ScoreBean blackhead) {
            this.blackhead = blackhead;
        }

        public WaterOilContentBean getWater() {
            return water;
        }

        public void setWater(WaterOilContentBean water) {
            this.water = water;
        }

        public WaterOilContentBean getOil() {
            return oil;
        }

        public void setOil(WaterOilContentBean oil) {
            this.oil = oil;
        }

        public String getMeitukey_version() {
            return meitukey_version;
        }

        public void setMeitukey_version(String meitukey_version) {
            this.meitukey_version = meitukey_version;
        }


        // 以下为定制的数据类型
        public static class DegreeBean extends BaseBean {
            /**
             * Pore size is a whole-number degree, unlike the float scores.
             */
            public int degree; // 毛孔；

            public int getDegree() {
                return degree;
            }

            public void setDegree(int degree) {
                this.degree = degree;
            }
        }

        /**
         * One float type is shared by sensitivity, wrinkle and blackhead, so the three scores
         * cannot be told apart by their type.
         */
        public static class ScoreBean extends BaseBean {
            public float score; // 敏感/皱纹/黑头；

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }
        }

        /**
         * A single float reading; WaterOilContentBean holds three of these.
         */
        public static class ContentBean extends BaseBean {
            public float content; // 水分、油分；

            public float getContent() {
                return content;
            }

            public void setContent(float content) {
                this.content = content;
            }
        }

        /**
         * Used for both water and oil, giving each a forehead, cheek and nose reading. A region
         * left unset stays null.
         */
        public static class WaterOilContentBean extends BaseBean {
            public ContentBean forehead; // 水分、油分；
            public ContentBean cheek; // 水分、油分；
            public ContentBean nose; // 水分、油分；

            public ContentBean getForehead() {
                return forehead;
            }

            public void setForehead(ContentBean forehead) {
                this.forehead = forehead;
            }

            public ContentBean getCheek() {
                return cheek;
            }

            public void setCheek(ContentBean cheek) {
                this.cheek = cheek;
            }

            public ContentBean getNose() {
                return nose;
            }

            public void setNose(ContentBean nose) {
                this.nose = nose;
            }
        }
    }
}
