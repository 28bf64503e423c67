/*
 * Binds the single WebView of the invoice URL screen into an OrderInvoiceDetailUrlActivity and
 * releases it again in unbind. With no click listeners to remove, unbind only nulls the field, and
 * a second unbind call throws IllegalStateException.
 */
package com.drarizo.module.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class OrderInvoiceDetailUrlActivity_ViewBinding implements Unbinder {
  private OrderInvoiceDetailUrlActivity target;

  @UiThread
  public OrderInvoiceDetailUrlActivity_ViewBinding(OrderInvoiceDetailUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInvoiceDetailUrlActivity_ViewBinding(OrderInvoiceDetailUrlActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not this WebView class.
    target.wvInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.aoid_wv_invoice_detail, "field 'wvInvoiceDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInvoiceDetailUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvInvoiceDetail = null;
  }
}
