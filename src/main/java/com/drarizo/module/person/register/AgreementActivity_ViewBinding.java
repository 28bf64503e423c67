/*
 * Binds the agreement screen's web view and submit button from a view tree, and routes submit
 * clicks to the activity's setOnClick through a debouncing listener. unbind clears those fields
 * and detaches the listener, and can run only once.
 */
package com.drarizo.module.person.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View viewSubmit;

  /**
   * Uses the window's decor view as the root to search, so it must be called after the layout is
   * set.
   */
  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.wvAagreement = Utils.findRequiredViewAsType(source, R.id.agv_wv_agreement, "field 'wvAagreement'", WebView.class);
    // The description string appears in the exception thrown when the required view is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.agv_btn_submit, "field 'btnSubmit' and method 'setOnClick'");
    target.btnSubmit = Utils.castView(view, R.id.agv_btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    viewSubmit = view;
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
    AgreementActivity target = this.target;
    // A second call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvAagreement = null;
    target.btnSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
