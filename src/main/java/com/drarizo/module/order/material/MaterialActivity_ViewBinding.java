/*
 * Connects MaterialActivity's annotated fields and its next-button click handler to views in a
 * layout, and undoes that in unbind. The one-argument constructor looks the views up in the
 * activity window's decor view; the two-argument one takes any root view.
 */
package com.drarizo.module.order.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  private View nextButton;

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialActivity_ViewBinding(final MaterialActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.lvProduct = Utils.findRequiredViewAsType(source,
        R.id.aom_lv_product, "field 'lvProduct'", MyListView.class);
    target.tvTotalPV = Utils.findRequiredViewAsType(source,
        R.id.aom_tv_totalpv, "field 'tvTotalPV'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source,
        R.id.aom_tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source,
        R.id.aom_tv_totalmomey, "field 'tvTotalMoney'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source,
        R.id.aom_tv_realmomey, "field 'tvRealMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aom_btn_next, "method 'onClick'");
    nextButton = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps instead of letting each one
    // call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProduct = null;
    target.tvTotalPV = null;
    target.tvCount = null;
    target.tvTotalMoney = null;
    target.tvRealMoney = null;

    // The listener is removed so the button no longer holds the anonymous listener that points at
    // the activity.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
