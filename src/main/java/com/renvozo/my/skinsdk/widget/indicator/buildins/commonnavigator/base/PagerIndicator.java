package com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base;

import android.view.View;

import java.util.List;

/** The mark under the selected title; it follows the page position over the title views. */
public interface PagerIndicator {

    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
