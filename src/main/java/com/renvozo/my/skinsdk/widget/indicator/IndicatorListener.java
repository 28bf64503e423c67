package com.renvozo.my.skinsdk.widget.indicator;

/**
 * Page events that a tab strip follows: scrolling between two pages, a selected page, the scroll state
 * (0 idle, 1 dragging, 2 settling).
 */
public interface IndicatorListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
