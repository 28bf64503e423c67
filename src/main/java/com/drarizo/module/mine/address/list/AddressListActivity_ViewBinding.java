/*
 * ButterKnife binding for AddressListActivity: it looks up the refresh layout, the list and the
 * empty-state text by ID and assigns them to the activity's fields. unbind nulls those fields and
 * may run only once per binding.
 */
package com.drarizo.module.mine.address.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class. The
    // quoted field name appears in that error message.
    target.srmRefresh = Utils.findRequiredViewAsType(source, R.id.aal_srl_refresh, "field 'srmRefresh'", SmartRefreshLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.aal_lv_content, "field 'lvContent'", ListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.aal_tv_none, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srmRefresh = null;
    target.lvContent = null;
    target.tvNone = null;
  }
}
