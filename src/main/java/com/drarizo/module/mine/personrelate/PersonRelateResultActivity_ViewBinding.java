/*
 * Binds the seven views of the link-customer result screen into the activity and forwards clicks
 * on the next button to setOnClick. The clicked button is also kept here so unbind can remove its
 * listener. unbind nulls every bound field and detaches that listener, and a second call throws.
 */
package com.drarizo.module.mine.personrelate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonRelateResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks cleared bindings.
   */
  private PersonRelateResultActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnNextClickView;

  @UiThread
  public PersonRelateResultActivity_ViewBinding(PersonRelateResultActivity target) {
    // Looks views up under the window's decor view, which requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRelateResultActivity_ViewBinding(final PersonRelateResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, naming the field in the error.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.aprr_tv_result, "field 'tvResult'", TextView.class);
    target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.aprr_iv_hint, "field 'ivResultImage'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.aprr_tv_hint, "field 'tvHint'", TextView.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.aprr_btn_next, "field 'btnNext' and method 'setOnClick'");
    target.btnNext = Utils.castView(view, R.id.aprr_btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling setOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvSucceed = Utils.findRequiredViewAsType(source, R.id.aprr_tv_succeed, "field 'tvSucceed'", TextView.class);
    // Fails unless this id refers to a LinearLayout.
    target.llCard = Utils.findRequiredViewAsType(source, R.id.aprr_tv_card, "field 'llCard'", LinearLayout.class);
    target.tvCustomerNO = Utils.findRequiredViewAsType(source, R.id.aprr_tv_customerno, "field 'tvCustomerNO'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRelateResultActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.ivResultImage = null;
    target.tvHint = null;
    target.btnNext = null;
    target.tvSucceed = null;
    target.llCard = null;
    target.tvCustomerNO = null;

    // Removes the listener, which captures the activity.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
