/*
 * Shows a slice of one shared category list, so that each grid page needs only its own page index.
 * getItemCount and onBindViewHolder both use the same offset, pageIndex * pageSize.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CategoryModeBean;
import com.drarizo.module.product.list.ProductListActivity;

import java.util.List;

/**
 * One page of the category tab's first-level entries (pageSize entries from page pageIndex): each shows the
 * category's picture and name; a tap lists that category's products.
 */
public class CategoryModeGridAdapter extends RecyclerView.Adapter<CategoryModeGridAdapter.Holder> {
    /** ProductListActivity's type for a category listing. */
    private static final short TYPE_CATEGORY = 20;

    private final Context context;
    private final List<CategoryModeBean> modes;
    private final int pageIndex;
    private final int pageSize;

    public CategoryModeGridAdapter(Context context, List<CategoryModeBean> modes, int pageIndex, int pageSize) {
        this.context = context;
        this.modes = modes;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Maps the page position to the shared list. For example, with pageSize 8 and pageIndex 2,
        // positions 0 to 3 read modes 16 to 19.
        final CategoryModeBean mode = modes.get(pageIndex * pageSize + position);
        holder.name.setText(mode.getName());
        // getImageServerUrl ends in "/", so the bean's image path is appended straight after it.
        Glide.with(context).load(BaseApplication.getImageServerUrl() + mode.getNormalImage()).into(holder.image);
        // The click passes this bean's category id and name, with TYPE_CATEGORY, to
        // ProductListActivity.startWithParams.
        holder.itemView.setOnClickListener(v ->
                ProductListActivity.startWithParams(context, mode.getCategoryID(), mode.getName(), TYPE_CATEGORY));
    }

    @Override
    public int getItemCount() {
        // Counts what is left after the earlier pages, capped at one page. With 20 modes and
        // pageSize 8, page 2 gets min(8, 20 - 16) = 4 cells. Page 3 gets max(0, -4) = 0, so a page
        // past the end is empty rather than negative.
        return Math.max(0, Math.min(pageSize, modes.size() - pageIndex * pageSize));
    }

    /**
     * Looks up the image and the name once, when the row view is created, so binding does no
     * findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.icm_iv_image);
            name = (TextView) itemView.findViewById(R.id.icm_tv_name);
        }
    }
}
