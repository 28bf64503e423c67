/*
 * Binds a drug group row's product-name text and delete-all icon into a
 * DrugListAdapter.GroupViewHolder, and later nulls both references. unbind works only once,
 * because a second call finds the stored holder already cleared and throws.
 */
package com.drarizo.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class DrugListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private DrugListAdapter.GroupViewHolder holder;

    @UiThread
    public DrugListAdapter$GroupViewHolder_ViewBinding(DrugListAdapter.GroupViewHolder holder, View source) {
        this.holder = holder;

        holder.tvProductName = Utils.findRequiredViewAsType(source, R.id.dgi_tv_productname, "field 'tvProductName'", TextView.class);
        holder.ivDelAll = Utils.findRequiredViewAsType(source, R.id.dgi_iv_del, "field 'ivDelAll'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugListAdapter.GroupViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored holder before the view fields is what makes any later unbind call
        // fail at once.
        this.holder = null;

        holder.tvProductName = null;
        holder.ivDelAll = null;
    }
}
