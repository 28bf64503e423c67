/*
 * Binds the five views of KangguoListActivity to its fields by id and clears them again on unbind.
 * The one-argument constructor binds against the window's decor view, so the layout must already
 * be set. Each lookup is required and throws when its id is missing.
 */
package com.drarizo.module.order.kangguosale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class KangguoListActivity_ViewBinding implements Unbinder {
  private KangguoListActivity target;

  @UiThread
  public KangguoListActivity_ViewBinding(KangguoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KangguoListActivity_ViewBinding(KangguoListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.akl_srl_product, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.fc_scroll_root, "field 'mScrollRoot'", ScrollableLayout.class);
    target.ivAdUrl = Utils.findRequiredViewAsType(source, R.id.akl_iv_ad, "field 'ivAdUrl'", Banner.class);
    target.mListGridView = Utils.findRequiredViewAsType(source, R.id.akl_productlist_grid, "field 'mListGridView'", GridView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.akl_iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KangguoListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mScrollRoot = null;
    target.ivAdUrl = null;
    target.mListGridView = null;
    target.ivShare = null;
  }
}
