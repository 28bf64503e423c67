/*
 * Links PromotionAnniversaryActivity's product list field and its next button to views found by id
 * under a root view. Clicks on the button go to onClick, and unbind releases both.
 */
package com.drarizo.module.order.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class PromotionAnniversaryActivity_ViewBinding implements Unbinder {
  private PromotionAnniversaryActivity target;

  private View nextView;

  @UiThread
  public PromotionAnniversaryActivity_ViewBinding(PromotionAnniversaryActivity target) {
    // The activity's decor view is the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionAnniversaryActivity_ViewBinding(final PromotionAnniversaryActivity target,
      View source) {
    this.target = target;

    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aom_lv_product, "field 'lvProduct'", MyListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.aom_btn_next, "method 'onClick'");
    nextView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that come too soon after another, then
    // passes the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAnniversaryActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProduct = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
