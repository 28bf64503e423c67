/*
 * Butter Knife binding for CouponProductListActivity. It fills the refresh layout, RecyclerView
 * and "none" label fields, and stores the confirm and cancel buttons both as fields and as click
 * sources. Both buttons route their clicks to setOnclick, which tells them apart by view id. The
 * binding keeps its own references to the two buttons so unbind can detach their listeners after
 * clearing the activity's fields. unbind may run only once; a second call throws.
 */
package com.drarizo.module.order.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponProductListActivity_ViewBinding implements Unbinder {
  private CouponProductListActivity target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public CouponProductListActivity_ViewBinding(CouponProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponProductListActivity_ViewBinding(final CouponProductListActivity target, View source
  ) {
    this.target = target;

    View view;
    target.srmRefresh = Utils.findRequiredViewAsType(source, R.id.ac_srl_refresh, "field 'srmRefresh'", SmartRefreshLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.ac_lv_content, "field 'lvContent'", RecyclerView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.ac_tv_none, "field 'tvNone'", TextView.class);
    // A single lookup serves both the field and the click binding. castView then checks that the
    // view is a Button and throws if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.ac_btn_confirm, "field 'btnConfirm' and method 'setOnclick'");
    target.btnConfirm = Utils.castView(view, R.id.ac_btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept so unbind can still remove the listener after target.btnConfirm has been cleared.
    confirmView = view;
    // The debouncing listener drops repeat clicks until the first has been handled, so a double
    // tap cannot call setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_btn_cancel, "field 'btnCancel' and method 'setOnclick'");
    target.btnCancel = Utils.castView(view, R.id.ac_btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    // Cancel gets its own debouncing listener that calls the same setOnclick as confirm.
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
    CouponProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.srmRefresh = null;
    target.lvContent = null;
    target.tvNone = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    // Listeners are removed from the binding's own references because the activity's button fields
    // are already null at this point.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
