/*
 * Shows GroupEntity groups, each with a header row and child product tiles, through
 * GroupedListAdapter's group and child callbacks. Group and child counts come from the groups list
 * and each group's Children. The editMode flag switches both headers and tiles between a checkbox
 * layout and a normal layout, and taps are forwarded with their positions to the listener
 * interfaces set through setListeners. setEditMode and setGroups only assign fields, so the caller
 * must refresh the list afterwards.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.FootMarkChildens;
import com.drarizo.bean.GroupEntity;
import com.drarizo.utils.FormatUtils;

import java.util.ArrayList;

public class FootMarkAdapter extends GroupedListAdapter {

    ArrayList<GroupEntity> groups;

    /**
     * Null until setListeners is called; it must be called before checkboxes or tiles can be
     * tapped, because the click handlers call these listeners directly.
     */
    OnGroupCheckListener groupCheckListener;
    OnChildCheckListener childCheckListener;
    OnChildClickListener childClickListener;

    OnGroupClickListener groupClickListener;

    Context context;

    /**
     * False by default, so rows bind in normal mode until setEditMode(true).
     */
    boolean editMode;

    public FootMarkAdapter(Context context, ArrayList<GroupEntity> groups) {
        super(context);
        this.context = context;
        this.groups = groups;
    }

    public void setListeners(OnGroupCheckListener groupCheckListener, OnChildCheckListener childCheckListener, OnChildClickListener childClickListener, OnGroupClickListener groupClickListener) {
        this.groupCheckListener = groupCheckListener;
        this.childCheckListener = childCheckListener;
        this.childClickListener = childClickListener;
        this.groupClickListener = groupClickListener;
    }

    @Override
    public int getGroupCount() {
        // A null groups list counts as no groups instead of failing.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group with null Children shows no tiles; the groups list itself must be non-null
        // whenever this is asked.
        return groups.get(groupPosition).Children == null ? 0 : groups.get(groupPosition).Children.size();
    }

    @Override
    public int getChildType(int groupPosition) {
        // All children share one view type, so getChildLayoutId always yields
        // footmark_list_grid_item.
        return 0;
    }

    @Override
    public boolean isGroupSelectable(int groupPosition) {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition) {
        return false;
    }

    @Override
    public int getGroupLayoutId(int viewType) {
        return R.layout.footmark_group_item;
    }

    @Override
    public int getChildLayoutId(int viewType) {
        return R.layout.footmark_list_grid_item;
    }

    @Override
    public void onBindGroupViewHolder(CommonViewHolder holder, final int groupPosition) {
        final GroupEntity group = groups.get(groupPosition);
        // In edit mode the header swaps agi_iv_cutout for a checkbox that reflects
        // group.IsChecked.
        if (editMode) {
            holder.setVisibility(R.id.agi_iv_cutout, View.GONE);
            holder.setVisibility(R.id.fgi_cb_check, View.VISIBLE);
            holder.setChecked(R.id.fgi_cb_check, group.IsChecked);
            holder.setOnClickListener(R.id.fgi_cb_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not flip IsChecked itself; the listener must update the
                    // model and refresh for the checkbox to change state.
                    groupCheckListener.onGroupCheck(groupPosition);
                }
            });
        } else {
            holder.setVisibility(R.id.agi_iv_cutout, View.VISIBLE);
            holder.setVisibility(R.id.fgi_cb_check, View.GONE);
        }
        holder.setText(R.id.fgi_tv_time, group.ShowTime);
    }

    @Override
    public void onBindGroupFooterViewHolder(CommonViewHolder holder, int groupPosition) {

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setGroups(ArrayList<GroupEntity> groups) {
        this.groups = groups;
    }

    @Override
    public void onBindChildViewHolder(CommonViewHolder holder, final int groupPosition, final int childPosition) {
        final FootMarkChildens child = groups.get(groupPosition).Children.get(childPosition);

        // Tiles follow the same mode switch, with the checkbox replacing flgi_iv_check.
        if (editMode) {
            holder.setVisibility(R.id.flgi_cb_check, View.VISIBLE);
            holder.setVisibility(R.id.flgi_iv_check, View.GONE);
            holder.setChecked(R.id.flgi_cb_check, child.IsChecked);
            holder.setOnClickListener(R.id.flgi_cb_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childCheckListener.onChildCheck(groupPosition, childPosition);
                }
            });
        } else {
            holder.setVisibility(R.id.flgi_cb_check, View.GONE);
            holder.setVisibility(R.id.flgi_iv_check, View.VISIBLE);
        }

        // A stored relative image name is prefixed with the image service base and
        // "upload/pi/N5/"; a null or empty name becomes an empty string, which Glide is then given
        // as the model.
        String img = child.ProductImgUrl;
        if (img != null && !img.equalsIgnoreCase("")) {
            img = BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + child.ProductImgUrl;
        } else {
            img = "";
        }

        ImageView productImage = (ImageView) holder.getView(R.id.flgi_product_image);
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.default_pic_card_commodity)
                .error(R.mipmap.default_pic_card_commodity)
                .fallback(R.mipmap.default_pic_card_commodity);
        Glide.with(context)
                .load(img)
                .apply(options)
                .thumbnail(Glide
                        .with(context)
                        .asDrawable()
                        .apply(options)
                )
                .into(productImage);

        holder.setText(R.id.flgi_product_name, child.ProductName);
        holder.setText(R.id.flgi_product_price, FormatUtils.formatDecimal(child.Price));
        // Bound in both modes, but flgi_iv_check is hidden in edit mode, so tile taps only reach
        // childClickListener outside edit mode.
        holder.setOnViewClickListener(R.id.flgi_iv_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childClickListener.onChildClick(v, groupPosition, childPosition);
            }
        });
    }

    public interface OnGroupCheckListener {
        void onGroupCheck(int groupPosition);
    }

    public interface OnChildCheckListener {
        void onChildCheck(int groupPosition, int childPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(View v, int groupPosition, int childPosition);
    }

    public interface OnGroupClickListener {
        void onGroupClick(int groupPosition);
    }
}
