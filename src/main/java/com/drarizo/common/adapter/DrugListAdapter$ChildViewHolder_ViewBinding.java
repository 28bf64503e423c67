/*
 * Binds the five views of a drug child row into a DrugListAdapter.ChildViewHolder by looking up
 * their IDs in the row's root view, and clears those references again in unbind. The constructor
 * fills the holder, and unbind can succeed only once, because the first call nulls the stored
 * holder and a second call then throws.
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

public class DrugListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private DrugListAdapter.ChildViewHolder holder;

    @UiThread
    public DrugListAdapter$ChildViewHolder_ViewBinding(DrugListAdapter.ChildViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup throws with the field name in its message if the ID is absent or the view
        // has another type, so the row layout must contain all five views.
        holder.tvDosage = Utils.findRequiredViewAsType(source, R.id.dci_tv_dosage, "field 'tvDosage'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.dci_tv_time, "field 'tvTime'", TextView.class);
        holder.tvUnit = Utils.findRequiredViewAsType(source, R.id.dci_tv_unit, "field 'tvUnit'", TextView.class);
        holder.ivRemind = Utils.findRequiredViewAsType(source, R.id.dci_iv_remind, "field 'ivRemind'", ImageView.class);
        holder.ivDel = Utils.findRequiredViewAsType(source, R.id.dci_iv_del, "field 'ivDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugListAdapter.ChildViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvDosage = null;
        holder.tvTime = null;
        holder.tvUnit = null;
        holder.ivRemind = null;
        holder.ivDel = null;
    }
}
