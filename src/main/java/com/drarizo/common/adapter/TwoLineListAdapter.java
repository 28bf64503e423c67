package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarizo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a title and a detail line over a paged list: a refresh replaces the rows, a later page
 * is appended to them.
 */
public abstract class TwoLineListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    /**
     * Keeps the caller's list itself, so the caller's changes show after notifyDataSetChanged.
     */
    public TwoLineListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    /**
     * refresh true replaces the rows, false appends the page.
     */
    protected void setRows(boolean refresh, List<T> page) {
        if (refresh) {
            items.clear();
        }
        if (page != null) {
            items.addAll(page);
        }
        notifyDataSetChanged();
    }

    protected abstract String getTitle(T item);

    protected abstract String getDetail(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.two_line_item, parent, false);
        }
        T item = items.get(position);
        ((TextView) view.findViewById(R.id.tli_tv_title)).setText(getTitle(item));
        ((TextView) view.findViewById(R.id.tli_tv_detail)).setText(getDetail(item));
        return view;
    }
}
