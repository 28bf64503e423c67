/*
 * Connects a CashOutResultActivity to its layout with ButterKnife. The two-argument constructor
 * finds the total and bank text views and the finish button under the given root, stores them in
 * the activity, and sends finish clicks to setOnclick. The one-argument constructor uses the decor
 * view as the root. unbind clears everything once and throws if called again.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CashOutResultActivity_ViewBinding implements Unbinder {
  private CashOutResultActivity target;

  /**
   * Kept so unbind can still detach the listener after target.btnGoTo is nulled.
   */
  private View finishButtonView;

  @UiThread
  public CashOutResultActivity_ViewBinding(CashOutResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutResultActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvbank = null;
    target.btnGoTo = null;

    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }

  @UiThread
  public CashOutResultActivity_ViewBinding(final CashOutResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.acor_tv_total, "field 'tvTotal'", TextView.class);
    target.tvbank = Utils.findRequiredViewAsType(source, R.id.acor_tv_bank, "field 'tvbank'", TextView.class);
    // The description appears in the exception thrown if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.acor_btn_finish, "field 'btnGoTo' and method 'setOnclick'");
    target.btnGoTo = Utils.castView(view, R.id.acor_btn_finish, "field 'btnGoTo'", Button.class);
    finishButtonView = view;
    // The debouncing listener drops repeat clicks until the current one has been handled, so one
    // tap opens RedPackActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }
}
