/*
 * Each setter goes through getView, so any id is searched in the row only the first time. After
 * that, the view comes from the per-holder cache.
 */
package com.drarizo.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * A list row that finds its views by id once and sets their text, visibility, check state and
 * clicks.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // A missing id stores null. SparseArray reads that null back as absent, so the id is
        // searched again on the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * This casts to TextView, so an id whose view is not a TextView throws ClassCastException.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setChecked(int id, boolean checked) {
        ((CompoundButton) getView(id)).setChecked(checked);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /**
     * This is the same as setOnClickListener.
     */
    public void setOnViewClickListener(int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }
}
