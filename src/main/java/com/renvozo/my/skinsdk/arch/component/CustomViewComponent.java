/*
 * Defines what a host supplies to customize the SDK's screens: createCustomViewProxy returns a
 * CustomViewProxy whose setters receive (enum constant, View) pairs for one page and whose getters
 * name the constants the host wants to customize, plus per-dimension drawing settings. Each page
 * enum ties a constant to a layout id, read through getId(), and to the widget class expected at
 * that id. The base proxy's setters do nothing with their argument and its getters return null, so
 * nothing is customized unless a subclass overrides them.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.support.annotation.Keep;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.core.RegisterListener;
import com.renvozo.my.skinsdk.widget.indicator.MTCommonPagerIndicator;
import com.renvozo.my.skinsdk.widget.indicator.MTCommonPagerTitleView;

import java.util.HashMap;
import java.util.List;

@Keep
public interface CustomViewComponent extends RegisterListener {

    /**
     * To customize anything, the returned object must override the CustomViewProxy methods it
     * needs, because the base class returns null from every getter.
     */
    CustomViewProxy createCustomViewProxy();

    /**
     * Drawing settings for one skin dimension, looked up by a SkinDimension key in the map from
     * CustomViewProxy.getSkinDimensionSettings.
     */
    class SkinDimensionSetting extends BaseBean {
        /**
         * Packed ARGB int in android.graphics.Color format, e.g. 0xFFFF0000 for opaque red; the
         * default of 0 is fully transparent black.
         */
        @ColorInt
        private int mDrawColor; //绘制画笔颜色
        private String mText; //绘制文字
        private boolean mEnable = true; // 是否启用，默认启用
        private int mOrder = -1; // 指标排列的优先级，默认为-1


        public int getDrawColor() {
            return mDrawColor;
        }

        public int getOrder() {
            return mOrder;
        }

        public String getText() {
            return mText;
        }

        public boolean isEnable() {
            return mEnable;
        }

        public void setDrawColor(@ColorInt int drawColor) {
            this.mDrawColor = drawColor;
        }

        public void setEnable(boolean enable) {
            this.mEnable = enable;
        }

        public void setOrder(int order) {
            this.mOrder = order;
        }

        public void setText(String text) {
            this.mText = text;
        }
    }

    /**
     * Keys of the HashMap returned by CustomViewProxy.getSkinDimensionSettings, one per metric the
     * SDK can draw.
     */
    enum SkinDimension {
        SKIN_ACNE_MAIN,
        SKIN_ACNE,
        SKIN_ACNE_MASK,
        SKIN_CYST,
        SKIN_PAPULE,
        SKIN_BLACK_HEAD,
        SKIN_PANDA_EYE,
        SKIN_SPOT,
        SKIN_WRINKLE,
        SKIN_PORE,
        SKIN_NEVUS,
        SKIN_ORI_BITMAP //展示原图部分的Bitmap
    }

    /**
     * Home screen elements; each constant pairs a layout id with the widget class found there,
     * e.g. SKIN_SDK_PREVIEW_HOME_ENTER is a Button and the background is a ConstraintLayout.
     */
    enum HomePageView {
        SKIN_SDK_PREVIEW_HOME_BACKGROUND(R.id.skinsdk_home_root, ConstraintLayout.class), // 首页背景图
        SKIN_SDK_PREVIEW_HOME_PIC(R.id.skinsdk_home_show_iv, ImageView.class), // 示例图展位
        SKIN_SDK_PREVIEW_HOME_TITLE(R.id.skinsdk_home_title_tv, TextView.class), // 标题
        SKIN_SDK_PREVIEW_HOME_MESSAGE(R.id.skinsdk_home_message_tv, TextView.class), // 说明文字位
        SKIN_SDK_PREVIEW_HOME_ENTER(R.id.skinsdk_home_start_btn, Button.class), // 开始按钮
        SKIN_SDK_PREVIEW_HOME_MANAGER(R.id.skinsdk_home_skin_manager_tv, TextView.class); // 皮肤管理

        @IdRes
        private int mId;
        private Class mClassType;

        HomePageView(@IdRes int id, Class classType) {
            this.mId = id;
            this.mClassType = classType;
        }

        /**
         * Declared final, so no constant body can override it; it returns the id given in the
         * constructor.
         */
        public final int getId() {
            return mId;
        }
    }

    /**
     * Elements of the shooting-guide dialog: background, title, three step texts for the back
     * camera, three for the front camera, and the confirm button.
     */
    enum PreviewGuideView {
        SKIN_SDK_PREVIEW_GUIDE_BACKGROUND(R.id.skinsdk_camera_guide_dialog_root, ConstraintLayout.class), //拍摄指南背景
        SKIN_SDK_PREVIEW_GUIDE_TITLE(R.id.skinsdk_camera_guide_dialog_title, TextView.class), //拍摄指南标题
        SKIN_SDK_PREVIEW_GUIDE_BACK_STEP_ONE(R.id.skinsdk_camera_guide_dialog_back_s1_tv, TextView.class), //后置教程的第一步描述
        SKIN_SDK_PREVIEW_GUIDE_BACK_STEP_TWO(R.id.skinsdk_camera_guide_dialog_back_s2_tv, TextView.class), //后置教程的第二步描述
        SKIN_SDK_PREVIEW_GUIDE_BACK_STEP_THREE(R.id.skinsdk_camera_guide_dialog_back_s3_tv, TextView.class), //后置教程的第三步描述
        SKIN_SDK_PREVIEW_GUIDE_FRONT_STEP_ONE(R.id.skinsdk_camera_guide_dialog_front_s1_tv, TextView.class), //前置教程的第一步描述
        SKIN_SDK_PREVIEW_GUIDE_FRONT_STEP_TWO(R.id.skinsdk_camera_guide_dialog_front_s2_tv, TextView.class), //前置教程的第二步描述
        SKIN_SDK_PREVIEW_GUIDE_FRONT_STEP_THREE(R.id.skinsdk_camera_guide_dialog_front_s3_tv, TextView.class), //前置教程的第三步描述
        SKIN_SDK_PREVIEW_GUIDE_KNOW(R.id.skinsdk_camera_guide_dialog_know_btn, Button.class); //拍摄指南我知道了按钮

        @IdRes
        private int mId;
        private Class mClassType;

        PreviewGuideView(@IdRes int id, Class classType) {
            this.mId = id;
            this.mClassType = classType;
        }

        public final int getId() {
            return mId;
        }
    }

    /**
     * Elements of the camera preview page, each paired with its layout id and widget class.
     */
    enum PreviewPageView {
        SKIN_SDK_PREVIEW_TITLE(R.id.skinsdk_preview_title_tv, TextView.class), //顶部标题
        SKIN_SDK_PREVIEW_BACK(R.id.skinsdk_preview_back_iv, ImageView.class), //返回按钮
        SKIN_SDK_PREVIEW_SWITCH_CAMERA(R.id.skinsdk_preview_camera_switch_iv, ImageView.class), // 镜头前后置切换
        SKIN_SDK_PREVIEW_HOW_TO_USE(R.id.skinsdk_preview_guide_how_to_use_tv, TextView.class), // 如何使用检测蒙版与蒙版上方的提醒文本
        SKIN_SDK_PREVIEW_GUIDE_TIPS(R.id.skinsdk_preview_guide_tips_tv, TextView.class), // 第一个拍摄注意事项
        /**
         * Declared with CheckBox rather than ImageView, so a host casting the paired View has to
         * cast to CheckBox.
         */
        SKIN_SDK_PREVIEW_VOICE(R.id.skinsdk_preview_voice_iv, CheckBox.class); // 静音与开启声音的控制


        @IdRes
        private int mId;
        private Class mClassType;

        PreviewPageView(@IdRes int id, Class classType) {
            this.mId = id;
            this.mClassType = classType;
        }

        public final int getId() {
            return mId;
        }
    }

    /**
     * Elements of the capture-complete page; the back element is a TextView bound to the retake
     * id, not an ImageView.
     */
    enum CompletePageView {
        SKIN_SDK_COMPLETE_TITLE(R.id.skin_analysis_title_tv, TextView.class), //采集完成页标题文本
        SKIN_SDK_COMPLETE_BACKGROUND(R.id.skin_analysis_root, ConstraintLayout.class), //背景图
        SKIN_SDK_COMPLETE_BACK(R.id.skin_analysis_retake_tv, TextView.class), //采集完成后返回按钮
        SKIN_SDK_COMPLETE_NEXT(R.id.skin_analysis_start_tv, TextView.class); //采集完成后下一步


        @IdRes
        private int mId;
        private Class mClassType;

        CompletePageView(@IdRes int id, Class classType) {
            this.mId = id;
            this.mClassType = classType;
        }

        public final int getId() {
            return mId;
        }
    }

    /**
     * Elements of the dimension result page; the title and indicator entries use the SDK's own
     * pager widget classes, so the paired View must be cast to those types.
     */
    enum SkinDimensionPageView {
        SKIN_SDK_DIMENSION_CLOSE(R.id.skinsdk_defect_back_iv, ImageView.class), // 皮肤检测关闭按钮
        SKIN_SDK_DIMENSION_INDICATOR_TEXT(R.id.skinsdk_dimension_page_indicator_text, MTCommonPagerTitleView.class), // 指标的归类
        SKIN_SDK_DIMENSION_INDICATOR_LINE(R.id.skinsdk_dimension_page_indicator_line, MTCommonPagerIndicator.class); // 指标的拖动线


        @IdRes
        private int mId;
        private Class mClassType;  // 元素的具体类型

        SkinDimensionPageView(@IdRes int id, Class classType) {
            this.mId = id;
            this.mClassType = classType;
        }

        public final int getId() {
            return mId;
        }

    }

    /**
     * Exchange point between SDK and host: each setter takes the (constant, View) pairs for one
     * page, and the matching getter lists the constants the host wants. As written, every setter
     * ignores its list and every getter returns null, so callers get null unless a subclass
     * overrides the method.
     */
    class CustomViewProxy {

        public void setHomePageViews(List<Pair<HomePageView, View>> viewPairs) {
        }

        public List<HomePageView> getHomePageViews() {
            return null;
        }

        public void setPreviewGuideViews(List<Pair<PreviewGuideView, View>> viewPairs) {
        }

        public List<PreviewGuideView> getPreviewGuideViews() {
            return null;
        }

        public void setPreviewPageViews(List<Pair<PreviewPageView, View>> viewPairs) {
        }

        public List<PreviewPageView> getPreviewPageViews() {
            return null;
        }

        public void setCompletePageViews(List<Pair<CompletePageView, View>> viewPairs) {
        }

        public List<CompletePageView> getCompletePageViews() {
            return null;
        }

        /**
         * Returns a HashMap keyed by dimension, so a host can leave a dimension out and get() then
         * returns null for it; the base version returns null for the whole map.
         */
        public HashMap<SkinDimension, SkinDimensionSetting> getSkinDimensionSettings() {
            return null;
        }

        public void setSkinDimensionPageViews(List<Pair<SkinDimensionPageView, View>> viewPairs) {

        }

        public List<SkinDimensionPageView> getSkinDimensionPageViews() {
            return null;
        }
    }

}
