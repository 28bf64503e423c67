package com.renvozo.my.skinsdk.widget.indicator.buildins.commonnavigator.base;

import android.content.Context;
import android.database.DataSetObservable;

/**
 * Gives the navigator its titles and its indicator; notifyChanged on dataSetObservable rebuilds them.
 */
public abstract class CommonNavigatorAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
