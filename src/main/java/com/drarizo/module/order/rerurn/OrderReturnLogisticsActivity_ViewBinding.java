/*
 * Connects OrderReturnLogisticsActivity to its layout. The constructor looks up the number list,
 * the express name view and the phone view by id and stores them on the activity. It then routes
 * clicks on the confirm button and on the express row to setOnclick, and unbind undoes all of this
 * exactly once.
 */
package com.drarizo.module.order.rerurn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class OrderReturnLogisticsActivity_ViewBinding implements Unbinder {
  private OrderReturnLogisticsActivity target;

  private View confirmView;

  private View logisticsView;

  @UiThread
  public OrderReturnLogisticsActivity_ViewBinding(OrderReturnLogisticsActivity target) {
    // Binding against the window's decor view means the activity's content view must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReturnLogisticsActivity_ViewBinding(final OrderReturnLogisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLvLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.awli_list_number, "field 'mLvLogisticsNumber'", MyListView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.awli_tv_name, "field 'mTvName'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.awli_et_mobile, "field 'mEtMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.awli_btn_confirm, "method 'setOnclick'");
    confirmView = view;
    // Both listeners debounce clicks, so a second tap that arrives before the main thread
    // re-enables clicks is dropped and submitLogistics is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.awli_rl_logistics, "method 'setOnclick'");
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReturnLogisticsActivity target = this.target;
    // A second unbind throws because target is cleared on the first call. Nulling the fields and
    // listeners stops the views from holding on to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvLogisticsNumber = null;
    target.mTvName = null;
    target.mEtMobile = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
  }
}
