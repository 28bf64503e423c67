/*
 * Binds a KnowledgeActivity2 instance to its layout. The constructor looks up each view by id,
 * stores it in the matching field of the target, and attaches a click listener to the next button
 * that forwards clicks to setOnclick. unbind reverses this: it clears every bound field and
 * removes the listener, and it can run only once per binding.
 */
package com.drarizo.module.knowledge;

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
import com.drarizo.common.widget.CircleProgressBar;

public class KnowledgeActivity2_ViewBinding implements Unbinder {
  private KnowledgeActivity2 target;

  /**
   * Kept so unbind can detach the click listener from the next button.
   */
  private View nextButtonView;

  @UiThread
  public KnowledgeActivity2_ViewBinding(KnowledgeActivity2 target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeActivity2_ViewBinding(final KnowledgeActivity2 target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted field name goes into the
    // error message.
    target.errorAnalysis = Utils.findRequiredViewAsType(source, R.id.akd_ll_erroranalysis, "field 'errorAnalysis'", LinearLayout.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.akd_tv_rightanswer, "field 'rightAnswer'", TextView.class);
    target.yourAnswer = Utils.findRequiredViewAsType(source, R.id.akd_tv_youranswer, "field 'yourAnswer'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.akd_btn_next, "field 'nextTopic' and method 'setOnclick'");
    target.nextTopic = Utils.castView(view, R.id.akd_btn_next, "field 'nextTopic'", Button.class);
    nextButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap leads to one setOnclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.akd_tv_hint, "field 'hint'", TextView.class);
    target.clue = Utils.findRequiredViewAsType(source, R.id.akd_tv_clue, "field 'clue'", TextView.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.akd_layout_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.akd_tv_errormsg, "field 'tvErrorMsg'", TextView.class);
    target.ivApple1 = Utils.findRequiredViewAsType(source, R.id.akd_iv_apple1, "field 'ivApple1'", ImageView.class);
    target.ivError1 = Utils.findRequiredViewAsType(source, R.id.akd_iv_error1, "field 'ivError1'", ImageView.class);
    target.ivApple2 = Utils.findRequiredViewAsType(source, R.id.akd_iv_apple2, "field 'ivApple2'", ImageView.class);
    target.ivError2 = Utils.findRequiredViewAsType(source, R.id.akd_iv_error2, "field 'ivError2'", ImageView.class);
    target.ivApple3 = Utils.findRequiredViewAsType(source, R.id.akd_iv_apple3, "field 'ivApple3'", ImageView.class);
    target.ivError3 = Utils.findRequiredViewAsType(source, R.id.akd_iv_error3, "field 'ivError3'", ImageView.class);
    target.ivApple4 = Utils.findRequiredViewAsType(source, R.id.akd_iv_apple4, "field 'ivApple4'", ImageView.class);
    target.ivError4 = Utils.findRequiredViewAsType(source, R.id.akd_iv_error4, "field 'ivError4'", ImageView.class);
    target.ivApple5 = Utils.findRequiredViewAsType(source, R.id.akd_iv_apple5, "field 'ivApple5'", ImageView.class);
    target.ivError5 = Utils.findRequiredViewAsType(source, R.id.akd_iv_error5, "field 'ivError5'", ImageView.class);
    target.ivAlpha = Utils.findRequiredViewAsType(source, R.id.akd_iv_alpha, "field 'ivAlpha'", ImageView.class);
    target.cpbCustomProgress = Utils.findRequiredViewAsType(source, R.id.custom_progress, "field 'cpbCustomProgress'", CircleProgressBar.class);
    target.llApple1 = Utils.findRequiredViewAsType(source, R.id.akd_ll_apple1, "field 'llApple1'", LinearLayout.class);
    target.llApple2 = Utils.findRequiredViewAsType(source, R.id.akd_ll_apple2, "field 'llApple2'", LinearLayout.class);
    target.llApple3 = Utils.findRequiredViewAsType(source, R.id.akd_ll_apple3, "field 'llApple3'", LinearLayout.class);
    target.llApple4 = Utils.findRequiredViewAsType(source, R.id.akd_ll_apple4, "field 'llApple4'", LinearLayout.class);
    target.llApple5 = Utils.findRequiredViewAsType(source, R.id.akd_ll_apple5, "field 'llApple5'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeActivity2 target = this.target;
    // A second unbind throws because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorAnalysis = null;
    target.rightAnswer = null;
    target.yourAnswer = null;
    target.nextTopic = null;
    target.hint = null;
    target.clue = null;
    target.mLayoutLoadError = null;
    target.tvErrorMsg = null;
    target.ivApple1 = null;
    target.ivError1 = null;
    target.ivApple2 = null;
    target.ivError2 = null;
    target.ivApple3 = null;
    target.ivError3 = null;
    target.ivApple4 = null;
    target.ivError4 = null;
    target.ivApple5 = null;
    target.ivError5 = null;
    target.ivAlpha = null;
    target.cpbCustomProgress = null;
    target.llApple1 = null;
    target.llApple2 = null;
    target.llApple3 = null;
    target.llApple4 = null;
    target.llApple5 = null;

    // Detaching the listener stops a late click from reaching a target whose fields are now null.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
