/*
 * Finds BankListActivity's refresh layout, list and empty-state text by id and stores them in its
 * fields. unbind nulls all three and throws if called a second time.
 */
package com.drarizo.module.Bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    // Searches the window's decor view, so binding must happen after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, naming the field in the
    // message; a missing view stops binding at that point.
    target.srmRefresh = Utils.findRequiredViewAsType(source, R.id.abl_srl_refresh, "field 'srmRefresh'", SmartRefreshLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.abl_lv_content, "field 'lvContent'", ListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.abl_tv_none, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.srmRefresh = null;
    target.lvContent = null;
    target.tvNone = null;
  }
}
