/*
 * Shows centred text whose colour switches between a normal and a selected colour as the navigator
 * reports selection.
 */
package com.renvozo.my.skinsdk.widget.indicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.PagerTitleView;

/** A text title in the normal colour, or the selected colour while its page is selected. */
public class MTCommonPagerTitleView extends TextView implements PagerTitleView {
    private int normalColor;
    private int selectedColor;

    public MTCommonPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // The normal colour is applied at once; the selected colour waits for onSelected.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Stays 0 until set, which is a fully transparent colour.
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
