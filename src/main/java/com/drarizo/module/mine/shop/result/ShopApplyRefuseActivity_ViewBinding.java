/*
 * Binds ShopApplyRefuseActivity's six display views and its action button from the layout, and
 * sends button clicks to setOnClick. The one-argument constructor uses the activity's decor view
 * as the search root. Each required lookup fails if its id is missing or has the wrong type.
 * unbind nulls all seven fields and detaches the listener, and may run only once.
 */
package com.drarizo.module.mine.shop.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ShopApplyRefuseActivity_ViewBinding implements Unbinder {
  private ShopApplyRefuseActivity target;

  private View goView;

  @UiThread
  public ShopApplyRefuseActivity_ViewBinding(ShopApplyRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopApplyRefuseActivity_ViewBinding(final ShopApplyRefuseActivity target, View source) {
    this.target = target;

    View view;
    target.tvFailResult = Utils.findRequiredViewAsType(source, R.id.asar_tv_failresult, "field 'tvFailResult'", TextView.class);
    target.tvFailResultTips = Utils.findRequiredViewAsType(source, R.id.asar_tv_failresult_tips, "field 'tvFailResultTips'", TextView.class);
    target.ivStatusFail = Utils.findRequiredViewAsType(source, R.id.asar_iv_fail, "field 'ivStatusFail'", ImageView.class);
    target.ivStatusSuccess = Utils.findRequiredViewAsType(source, R.id.asar_iv_success, "field 'ivStatusSuccess'", ImageView.class);
    target.ivStatusWait = Utils.findRequiredViewAsType(source, R.id.asar_iv_wait, "field 'ivStatusWait'", ImageView.class);
    target.tvStatusShow = Utils.findRequiredViewAsType(source, R.id.asar_tv_show, "field 'tvStatusShow'", TextView.class);
    // The button is looked up once as a plain View. It is then cast for btnGo and also given the
    // click listener, so one view serves both the field and the method binding.
    view = Utils.findRequiredView(source, R.id.asar_btn_go, "field 'btnGo' and method 'setOnClick'");
    // castView fails if the view with this id is not a Button; the string names the field in that
    // error.
    target.btnGo = Utils.castView(view, R.id.asar_btn_go, "field 'btnGo'", Button.class);
    // Held only so unbind can remove the listener later.
    goView = view;
    // Quick repeated taps are ignored, which keeps a double tap from starting the next screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopApplyRefuseActivity target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFailResult = null;
    target.tvFailResultTips = null;
    target.ivStatusFail = null;
    target.ivStatusSuccess = null;
    target.ivStatusWait = null;
    target.tvStatusShow = null;
    target.btnGo = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view
    // stops pointing back at it.
    goView.setOnClickListener(null);
    goView = null;
  }
}
