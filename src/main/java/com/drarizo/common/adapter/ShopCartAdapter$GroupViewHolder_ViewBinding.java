/*
 * Connects a shop-cart group header holder to its five views. The constructor resolves each view
 * by id under the root view, with a type check, and stores it in the holder; unbind clears those
 * fields, and may run only once per binding.
 */
package com.drarizo.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ShopCartAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ShopCartAdapter.GroupViewHolder target;

  @UiThread
  public ShopCartAdapter$GroupViewHolder_ViewBinding(ShopCartAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name in
    // its message.
    target.cbGroupCheckAll = Utils.findRequiredViewAsType(source, R.id.sgi_cb_checkall, "field 'cbGroupCheckAll'", CheckBox.class);
    target.cbGroupTemporaryAll = Utils.findRequiredViewAsType(source, R.id.sgi_cb_temporary, "field 'cbGroupTemporaryAll'", CheckBox.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.sgi_cb_name, "field 'tvGroupName'", TextView.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.sgi_ll_collectall, "field 'llCheckAll'", LinearLayout.class);
    target.ibCheckAll = Utils.findRequiredViewAsType(source, R.id.sgi_ib_checkall, "field 'ibCheckAll'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind throws above rather than touching the
    // holder again.
    this.target = null;

    target.cbGroupCheckAll = null;
    target.cbGroupTemporaryAll = null;
    target.tvGroupName = null;
    target.llCheckAll = null;
    target.ibCheckAll = null;
  }
}
