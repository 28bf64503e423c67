/*
 * Connects a shop-cart child row holder to the views of its inflated layout, and later releases
 * them. The constructor looks up each view by resource id under the given root, checks it against
 * the expected widget class and stores it in the matching holder field. unbind then nulls those
 * same fields and drops the holder. The two steps must happen in that order and only once, because
 * a second unbind finds no holder and throws.
 */
package com.drarizo.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.ValueEditorViewGift;

public class ShopCartAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ShopCartAdapter.ChildViewHolder target;

  @UiThread
  public ShopCartAdapter$ChildViewHolder_ViewBinding(ShopCartAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // there has a different class, so a layout lacking any of these ids cannot be bound at all.
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.sci_cb_checkall, "field 'cbCheckBox'", CheckBox.class);
    target.cbTemporary = Utils.findRequiredViewAsType(source, R.id.sci_cb_temporary, "field 'cbTemporary'", CheckBox.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.sci_img_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.sci_tv_productname, "field 'tvProductName'", TextView.class);
    target.tvProductName2 = Utils.findRequiredViewAsType(source, R.id.sci_tv_productname2, "field 'tvProductName2'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.sci_tv_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductMark = Utils.findRequiredViewAsType(source, R.id.sci_tv_mark, "field 'tvProductMark'", TextView.class);
    target.tvProductTotalPrice = Utils.findRequiredViewAsType(source, R.id.sci_tv_totalmoney, "field 'tvProductTotalPrice'", TextView.class);
    target.tvProductPV = Utils.findRequiredViewAsType(source, R.id.sci_tv_pv, "field 'tvProductPV'", TextView.class);
    target.tvQTY = Utils.findRequiredViewAsType(source, R.id.sci_tv_num, "field 'tvQTY'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.sci_rl_data, "field 'rlData'", RelativeLayout.class);
    target.tvKangGuo = Utils.findRequiredViewAsType(source, R.id.sci_tv_kangguo, "field 'tvKangGuo'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.sci_ll_del, "field 'tvDel'", LinearLayout.class);
    target.editGoodsData = Utils.findRequiredViewAsType(source, R.id.sci_ll_editdata, "field 'editGoodsData'", LinearLayout.class);
    // The quantity editor is resolved as the project's own widget class, so the layout must place
    // a view of that class at this id.
    target.vev = Utils.findRequiredViewAsType(source, R.id.sci_item_qty_editor, "field 'vev'", ValueEditorViewGift.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.sci_ll_content, "field 'llContent'", LinearLayout.class);
    target.llIsExpire = Utils.findRequiredViewAsType(source, R.id.sic_ll_isExpire, "field 'llIsExpire'", LinearLayout.class);
    target.tvIsExpire = Utils.findRequiredViewAsType(source, R.id.sci_tv_isExpire, "field 'tvIsExpire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field before nulling the views makes any later unbind
    // hit the check below instead of clearing the holder a second time.
    ShopCartAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field removes the holder's references to the row's views, so they are no
    // longer reachable through it.
    target.cbCheckBox = null;
    target.cbTemporary = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductName2 = null;
    target.tvProductPrice = null;
    target.tvProductMark = null;
    target.tvProductTotalPrice = null;
    target.tvProductPV = null;
    target.tvQTY = null;
    target.rlData = null;
    target.tvKangGuo = null;
    target.tvDel = null;
    target.editGoodsData = null;
    target.vev = null;
    target.llContent = null;
    target.llIsExpire = null;
    target.tvIsExpire = null;
  }
}
