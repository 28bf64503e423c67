package com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base;

/** One title of the navigator: it shows whether its page is the selected one. */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
