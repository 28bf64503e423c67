/*
 * Binds the four views of the invoice detail screen into an OrderInvoiceDetailActivity and sends
 * clicks on the invoice detail link to its onViewClicked. The link is also kept in
 * viewInvoiceDetail, so unbind can detach its listener after nulling the activity's fields. A
 * second unbind call throws IllegalStateException.
 */
package com.drarizo.module.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class OrderInvoiceDetailActivity_ViewBinding implements Unbinder {
  private OrderInvoiceDetailActivity target;

  private View viewInvoiceDetail;

  @UiThread
  public OrderInvoiceDetailActivity_ViewBinding(OrderInvoiceDetailActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInvoiceDetailActivity_ViewBinding(final OrderInvoiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderNO = Utils.findRequiredViewAsType(source, R.id.aid_tv_orderNO, "field 'tvOrderNO'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.aid_tv_CreateTime, "field 'tvCreateTime'", TextView.class);
    // Found untyped and then cast, so the same View serves both the activity field and the
    // listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.aid_tv_invoiceDetail, "field 'tvInvoiceDetail' and method 'onViewClicked'");
    target.tvInvoiceDetail = Utils.castView(view, R.id.aid_tv_invoiceDetail, "field 'tvInvoiceDetail'", TextView.class);
    viewInvoiceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
	  target.tvInvoiceResultStatus = Utils.findRequiredViewAsType(source, R.id.aid_tv_invoiceStatus, "field 'tvInvoiceResultStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind hits the throw above.
    this.target = null;

    target.tvOrderNO = null;
    target.tvCreateTime = null;
    target.tvInvoiceDetail = null;
	  target.tvInvoiceResultStatus = null;

    viewInvoiceDetail.setOnClickListener(null);
    viewInvoiceDetail = null;
  }
}
