/*
 * Connects each of the seven view fields of an OrderHealthProductAdapter.Controls holder to its
 * view inside a source row, and clears them on unbind. The constructor stores the holder in
 * target. unbind takes it back, then nulls target and every field, and may run once per binding.
 */
package com.drarizo.common.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public final class OrderHealthProductAdapter$Controls_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private OrderHealthProductAdapter.Controls target;

    @UiThread
    public OrderHealthProductAdapter$Controls_ViewBinding(OrderHealthProductAdapter.Controls target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class fails here with an exception that quotes the
        // field description.
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.pitem_iv_productimg, "field 'ivProductImage'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.pitem_tv_productname, "field 'tvProductName'", TextView.class);
        target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.pitem_tv_memberprice, "field 'tvMemberPrice'", TextView.class);
        target.tvItemTotalMoney = Utils.findRequiredViewAsType(source, R.id.pitem_tv_itemtotalmoney, "field 'tvItemTotalMoney'", TextView.class);
        target.tvItemTotalCount = Utils.findRequiredViewAsType(source, R.id.pitem_tv_itemtotalcount, "field 'tvItemTotalCount'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.pitem_tv_membtitle, "field 'tvTitle'", TextView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.omi_tv_mark, "field 'tvMark'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderHealthProductAdapter.Controls target = this.target;
        // Reached when unbind is called a second time on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProductImage = null;
        target.tvProductName = null;
        target.tvMemberPrice = null;
        target.tvItemTotalMoney = null;
        target.tvItemTotalCount = null;
        target.tvTitle = null;
        target.tvMark = null;
    }
}
