/*
 * The subclasses supply only the item's fields through the abstract hooks; getView builds every
 * row from them. The editMode flag picks which control a row shows. Only the check box is visible
 * in edit mode, and only the delete link outside it. The delete listener is fixed at construction.
 * The check listener can be set later or not at all.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarizo.R;

import java.util.List;

/**
 * Rows of one kind of collection: picture, title and line below; in edit mode a check box that reports the row's
 * position, else a delete link that reports the row's collect id.
 */
public abstract class CollectRowAdapter<T> extends BaseAdapter {

    public interface OnItemDeleteListener {
        void onDelete(long collectId);
    }

    public interface OnItemCheckListener {
        void onCheck(int position);
    }

    protected Context context;
    /**
     * Subclasses may replace this list directly. A null list gives zero rows.
     */
    protected List<T> items;
    protected boolean editMode;
    private final OnItemDeleteListener deleteListener;
    private OnItemCheckListener checkListener;

    protected CollectRowAdapter(Context context, List<T> items, OnItemDeleteListener deleteListener) {
        this.context = context;
        this.items = items;
        this.deleteListener = deleteListener;
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    protected abstract long collectIdOf(T item);

    protected abstract boolean isChecked(T item);

    protected abstract String imageUrlOf(T item);

    protected abstract String titleOf(T item);

    protected abstract String subtitleOf(T item);

    /** A refresh takes the given list itself; otherwise its items are appended. */
    public void updateList(boolean refreshed, List<T> list) {
        // A refresh keeps the caller's list itself, so the caller's later changes to that list
        // show here. An append copies the new items into the current list.
        if (refreshed) {
            items = list;
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's collect id, not its position.
        return collectIdOf(items.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views but gets fresh texts, image and listeners below, so
        // nothing from its earlier item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_list_item, parent, false);
        }
        final T item = items.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cli_cb_check);
        TextView deleteText = (TextView) convertView.findViewById(R.id.cli_tv_delete);
        ((TextView) convertView.findViewById(R.id.cli_tv_title)).setText(titleOf(item));
        ((TextView) convertView.findViewById(R.id.cli_tv_subtitle)).setText(subtitleOf(item));
        Glide.with(context).load(imageUrlOf(item)).into((ImageView) convertView.findViewById(R.id.cli_iv_image));

        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The box is reset from the item's flag on each bind. A toggle that the check listener's
        // owner does not record in the item is lost when the row is redrawn.
        checkBox.setChecked(isChecked(item));
        // The listener captures this bind's position, and a recycled row gets a new one. A click
        // with no check listener set does nothing.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    checkListener.onCheck(position);
                }
            }
        });
        deleteText.setVisibility(editMode ? View.GONE : View.VISIBLE);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the collect id of the item that was bound, not its position.
                deleteListener.onDelete(collectIdOf(item));
            }
        });
        return convertView;
    }
}
