/*
 * Binds the seven views of a promotion material row into a MaterialAdapter.Controls by looking up
 * their IDs, and nulls them again in unbind. unbind succeeds only once, because the first call
 * clears the stored holder and a second call throws.
 */
package com.drarizo.common.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.ValueEditorViewGift;

public final class MaterialAdapter$Controls_ViewBinding implements Unbinder {
    private MaterialAdapter.Controls holder;

    @UiThread
    public MaterialAdapter$Controls_ViewBinding(MaterialAdapter.Controls source, View view) {
        // Here the parameter named source is the holder being filled, and view is the row root
        // searched for the IDs.
        this.holder = source;

        holder.ivProductImage = Utils.findRequiredViewAsType(view, R.id.mitem_iv_productimg, "field 'ivProductImage'", ImageView.class);
        holder.tvProductName = Utils.findRequiredViewAsType(view, R.id.mitem_tv_productname, "field 'tvProductName'", TextView.class);
        holder.tvMemberPrice = Utils.findRequiredViewAsType(view, R.id.mitem_tv_price, "field 'tvMemberPrice'", TextView.class);
        holder.tvPV = Utils.findRequiredViewAsType(view, R.id.mitem_tv_pv, "field 'tvPV'", TextView.class);
        holder.tvItemTotalMoney = Utils.findRequiredViewAsType(view, R.id.mitem_tv_itemtotalmoney, "field 'tvItemTotalMoney'", TextView.class);
        holder.tvItemTotalCount = Utils.findRequiredViewAsType(view, R.id.mitem_tv_itemtotalcount, "field 'tvItemTotalCount'", TextView.class);
        // vev must be a ValueEditorViewGift in the layout; a view of another type under that ID
        // fails the lookup with the field name in the message.
        holder.vev = Utils.findRequiredViewAsType(view, R.id.mitem_item_qty_editor, "field 'vev'", ValueEditorViewGift.class);
    }

    @Override
    public void unbind() {
        MaterialAdapter.Controls holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        // The stored holder is cleared first, so a repeated call stops at the check above before
        // touching any field.
        this.holder = null;
        holder.ivProductImage = null;
        holder.tvProductName = null;
        holder.tvMemberPrice = null;
        holder.tvPV = null;
        holder.tvItemTotalMoney = null;
        holder.tvItemTotalCount = null;
        holder.vev = null;
    }
}
