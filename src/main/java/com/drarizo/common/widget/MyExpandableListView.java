package com.drarizo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * A ExpandableListView that takes the full height of its items, for use inside a scroll view.
 */
public class MyExpandableListView extends ExpandableListView {
    /** While set, the adapter hands back its child rows unchanged. */
    public boolean skipChildUpdate;

    /** Set while a row is being dragged, so adapters leave their recycled rows as they are. */
    public boolean isDraging;

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
