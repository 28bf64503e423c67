/*
 * Binds KnowledgeActivity's view fields to views in its layout and sends clicks on the next button
 * to setOnclick, then undoes all of that in unbind. The constructor fills every field through
 * ButterKnife lookups that fail at once on a missing view, so the layout must contain every id
 * listed here. unbind clears the fields and the stored click source, and may run only once per
 * binding.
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

public class KnowledgeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here means unbind has already run.
   */
  private KnowledgeActivity target;

  /**
   * Kept separately because unbind nulls the activity's nextTopic field, yet the listener still
   * has to be removed from this same view afterwards.
   */
  private View nextView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs, or every required lookup fails.
   */
  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeActivity_ViewBinding(final KnowledgeActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in the message, when the id
    // is absent or the view has another type, so a layout change that drops or retypes a view
    // fails here rather than later.
    target.errorAnalysis = Utils.findRequiredViewAsType(source, R.id.akd_ll_erroranalysis, "field 'errorAnalysis'", LinearLayout.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.akd_tv_rightanswer, "field 'rightAnswer'", TextView.class);
    target.yourAnswer = Utils.findRequiredViewAsType(source, R.id.akd_tv_youranswer, "field 'yourAnswer'", TextView.class);
    View view;
    // The next button is looked up once and then cast, because the same view serves both as the
    // nextTopic field and as the click source for setOnclick.
    view = Utils.findRequiredView(source, R.id.akd_btn_next, "field 'nextTopic' and method 'setOnclick'");
    target.nextTopic = Utils.castView(view, R.id.akd_btn_next, "field 'nextTopic'", Button.class);
    nextView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so one tap
    // on next reaches setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.akd_tv_hint, "field 'hint'", TextView.class);
    target.clue = Utils.findRequiredViewAsType(source, R.id.akd_tv_clue, "field 'clue'", TextView.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.apl_layout_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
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
    KnowledgeActivity target = this.target;
    // A second call fails here instead of acting on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorAnalysis = null;
    target.rightAnswer = null;
    target.yourAnswer = null;
    target.nextTopic = null;
    target.hint = null;
    target.clue = null;
    target.mLayoutLoadError = null;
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

    // Removing the listener drops the anonymous class that captures the activity, so the view no
    // longer keeps the activity reachable.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
