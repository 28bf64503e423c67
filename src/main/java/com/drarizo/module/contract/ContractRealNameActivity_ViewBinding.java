/*
 * Looks up the ID-card screen's eight views in ContractRealNameActivity's layout and stores them
 * in the activity's fields. The two card areas and the next button also get debouncing click
 * listeners that forward to the activity's setOnclick. The two edit texts, both image views and
 * the title are bound by type only. unbind nulls every field and detaches the three listeners, and
 * it may run only once.
 */
package com.drarizo.module.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ContractRealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ContractRealNameActivity target;

  /**
   * This field and the next two keep the clickable views so that unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View frontView;

  private View backView;

  private View nextView;

  @UiThread
  public ContractRealNameActivity_ViewBinding(ContractRealNameActivity target) {
    // Uses the decor view as the root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    ContractRealNameActivity target = this.target;
    // A second unbind throws here rather than failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlidCardFront = null;
    target.rlidCardBack = null;
    target.etFullName = null;
    target.etCard = null;
    target.btnNext = null;
    target.ivFront = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Detaching the listeners drops each view's reference to the activity held by the anonymous
    // listener.
    frontView.setOnClickListener(null);
    frontView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }

  @UiThread
  public ContractRealNameActivity_ViewBinding(final ContractRealNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when this id is missing, and castView throws when the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.acs_rl_idCardFront, "field 'rlidCardFront' and method 'setOnclick'");
    target.rlidCardFront = Utils.castView(view, R.id.acs_rl_idCardFront, "field 'rlidCardFront'", RelativeLayout.class);
    frontView = view;
    // The debouncing listener ignores quick repeat taps, so one tap opens the picture picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acs_rl_idCardBack, "field 'rlidCardBack' and method 'setOnclick'");
    target.rlidCardBack = Utils.castView(view, R.id.acs_rl_idCardBack, "field 'rlidCardBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // Fields bound by type only fail with the given description if the id is missing or has
    // another widget type.
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.acs_et_fullname, "field 'etFullName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.acs_et_card, "field 'etCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acs_btn_next, "field 'btnNext' and method 'setOnclick'");
    target.btnNext = Utils.castView(view, R.id.acs_btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    // The next button shares the same handler, which runs the emptiness checks before any save
    // request is sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.apr_iv_idCard1, "field 'ivFront'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.apr_iv_idCard2, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.acs_tv_title, "field 'tvTitle'", TextView.class);
  }
}
