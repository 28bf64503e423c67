/*
 * Base for the adapters that inflate their own row layout. getView inflates the layout only when
 * the list gives no view to reuse, then always calls bind. A reused view still holds the last
 * row's text and listeners, so bind has to set every field it uses.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items, each shown in a row inflated from one layout; subclasses
 * fill the row in bind.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    private final int layoutId;

    protected RowAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    protected abstract void bind(View view, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Passing the parent with false takes its layout params without attaching the row; the
            // list adds the row itself.
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bind(view, items.get(position), position);
        return view;
    }
}
