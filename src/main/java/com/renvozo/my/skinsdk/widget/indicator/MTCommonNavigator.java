/*
 * Shows one title view per adapter entry in a horizontal row inside a scroll view, with the
 * adapter's indicator laid over the same content frame so that both scroll together. Calling
 * setAdapter, or a change in the adapter, rebuilds the titles and the indicator. Page events from
 * the strip then recolour the titles, move the indicator and scroll the chosen title into view.
 * Each title must be both a View and a PagerTitleView, and the indicator both a View and a
 * PagerIndicator, since the code casts between them.
 */
package com.renvozo.my.skinsdk.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.PagerIndicator;
import com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of the adapter's titles with its indicator drawn over them. The selected title is
 * scrolled into view; with "preview adjacent title" its neighbour shows too.
 */
public class MTCommonNavigator extends FrameLayout implements IndicatorListener {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    /**
     * Kept in the adapter's index order, and handed to the indicator for its positions.
     */
    private final List<View> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private PagerIndicator indicator;
    private boolean previewAdjacentTitle;
    /**
     * When true, each scroll event also brings its page's title into view.
     */
    private boolean followTouch;
    /**
     * Kept across rebuilds and clamped to the new count.
     */
    private int selectedIndex;

    /**
     * Lets the adapter's notifyChanged rebuild the row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public MTCommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Titles fill the height and take their own width, so the row can grow wider than the
        // screen and scroll.
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPreviewAdjacentTitle(boolean previewAdjacentTitle) {
        this.previewAdjacentTitle = previewAdjacentTitle;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            // Changes in the old adapter must no longer rebuild this row.
            this.adapter.dataSetObservable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        adapter.dataSetObservable.registerObserver(observer);
        rebuild();
    }

    private void rebuild() {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (indicator != null) {
            // The old indicator is taken out first; otherwise every rebuild would stack another
            // one.
            content.removeView((View) indicator);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titleViews.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator gets the same list object, so it finds the titles by index.
        indicator.onPositionDataProvide(titleViews);
        // Keeps the selection inside the new list: a selection of 4 with 3 titles becomes 2, and 0
        // titles gives 0.
        selectedIndex = Math.min(selectedIndex, Math.max(0, count - 1));
        onPageSelected(selectedIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
        // The check avoids reading past the list when the pager reports more pages than there are
        // titles.
        if (followTouch && position < titleViews.size()) {
            scrollToTitle(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < titleViews.size(); i++) {
            PagerTitleView title = (PagerTitleView) titleViews.get(i);
            if (i == position) {
                // Each title learns its index and the title count along with its state.
                title.onSelected(i, titleViews.size());
            } else {
                title.onDeselected(i, titleViews.size());
            }
        }
        if (indicator != null) {
            // A selection puts the indicator fully on that title, with no offset.
            indicator.onPageScrolled(position, 0f);
        }
        if (position < titleViews.size()) {
            // With preview on, the next title is brought into view so that it shows too: page 2 of
            // 5 scrolls to title 3, and the last page stays on itself.
            scrollToTitle(previewAdjacentTitle ? Math.min(position + 1, titleViews.size() - 1) : position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToTitle(int index) {
        View title = titleViews.get(index);
        // The title's bounds are already in content's coordinates, since the row sits at content's
        // top left; false asks for a smooth scroll rather than a jump.
        scrollView.requestChildRectangleOnScreen(content,
                new android.graphics.Rect(title.getLeft(), 0, title.getRight(), title.getHeight()), false);
    }
}
