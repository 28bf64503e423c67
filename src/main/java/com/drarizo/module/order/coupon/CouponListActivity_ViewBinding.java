/*
 * Butter Knife binding for CouponListActivity. It fills the refresh layout, list and "none" label
 * fields from the root view, and routes clicks on the confirm button to setOnclick through a
 * debouncing listener. The button is held only in the binding, so unbind can detach its listener
 * as well as clear the activity's fields. unbind may run only once.
 */
package com.drarizo.module.order.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  /**
   * Kept so unbind can remove the click listener; the activity has no field for this button.
   */
  private View confirmView;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    target.srmRefresh = Utils.findRequiredViewAsType(source, R.id.ac_srl_refresh, "field 'srmRefresh'", SmartRefreshLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.ac_lv_content, "field 'lvContent'", ListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.ac_tv_none, "field 'tvNone'", TextView.class);
    // findRequiredView throws if the confirm button is missing, naming the method it was bound for
    // in the message.
    view = Utils.findRequiredView(source, R.id.ac_btn_confirm, "method 'setOnclick'");
    confirmView = view;
    // Butter Knife's debouncing listener drops further clicks until the first one has been
    // handled, so a quick double tap does not call setOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srmRefresh = null;
    target.lvContent = null;
    target.tvNone = null;

    // Removing the listener stops the button from holding a reference back to the activity through
    // the anonymous class.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
