/*
 * Defines each kind of skin defect the result screen can show, with a name string resource, a
 * display order, an enabled flag, an optional draw color and optional title text. Every field has
 * a setter and enum constants exist once per process, so any change made through a setter is seen
 * by every later reader. The display activity reads the enabled flag and draw color when it builds
 * its drawing layers, and the navigator adapter reads the text and name when it builds the tabs.
 */
package com.renvozo.my.skinsdk.defect;

import android.support.annotation.StringRes;
import android.support.annotation.ColorInt;

import com.renvozo.my.skinsdk.core.R;

public enum SkinDefect
{
    BLACK_EYE(R.string.skinsdk_question_panda_eye, 1),
    BLACK_HEAD(R.string.skinsdk_question_black_head, 2),
    ACNE_MAIN(R.string.skinsdk_question_ace, 3),
    ACNE(R.string.skinsdk_question_acne_fc, 4),
    ACNE_MASK(R.string.skinsdk_question_acne_mask, 5),
    CYST(R.string.skinsdk_question_cyst, 6),
    PAPULE(R.string.skinsdk_question_papule, 7),
    SPOT(R.string.skinsdk_question_spot, 8),
    WRINKLE(R.string.skinsdk_question_wrinkle, 9),
    PORE(R.string.skinsdk_question_pore, 10),
    /**
     * The only constant built through the three-argument constructor, so it is the only one that
     * starts disabled until setEnable(true) is called.
     */
    NEVES(R.string.skinsdk_question_neves, 11, false),
    SKIN_ORIGINAL(R.string.skinsdk_question_ori, 12);

    /**
     * 痣、胎记默认不显示
     */
    private boolean mEnable = true;

    /**
     * 问题类型名字资源ID
     */
    @StringRes
    private int mNameResId;

    /**
     * 当前问题中
     * 需要绘制的颜色
     */
    @ColorInt
    private int mDrawColor;

    /**
     * 标题文案，为空时使用名字资源
     */
    private String mText;

    /**
     * UI 显示顺序
     */
    private int mOrder;

    /**
     * Leaves mEnable at its field initializer of true, so every constant built here starts
     * enabled.
     */
    SkinDefect(final int nameResId, final int order)
    {
        this.mNameResId = nameResId;
        this.mOrder = order;
    }

    SkinDefect(final int nameResId, final int order, final boolean enable)
    {
        this.mNameResId = nameResId;
        this.mOrder = order;
        this.mEnable = enable;
    }

    /**
     * Returns 0 until setDrawColor is called, and the display activity treats 0 as leaving the
     * layer's own paint color in place.
     */
    public final int getDrawColor()
    {
        return this.mDrawColor;
    }

    public final int getNameResId()
    {
        return this.mNameResId;
    }

    public final int getOrder()
    {
        return this.mOrder;
    }

    /**
     * Returns null until setText is called, and the adapter then falls back to the name resource
     * for empty or null text.
     */
    public final String getText()
    {
        return this.mText;
    }

    public final boolean isEnable()
    {
        return this.mEnable;
    }

    public final void setDrawColor(final int drawColor)
    {
        this.mDrawColor = drawColor;
    }

    public final void setEnable(final boolean enable)
    {
        this.mEnable = enable;
    }

    public final void setNameResId(final int nameResId)
    {
        this.mNameResId = nameResId;
    }

    public final void setOrder(final int order)
    {
        this.mOrder = order;
    }

    public final void setText(final String text)
    {
        this.mText = text;
    }
}
