/*
 * Binds CloudHealthManageActivity's unread-count TextView and routes clicks from its seven button
 * views to setOnClick, keeping a reference to each view so unbind can detach the listeners. All
 * seven listeners call the same method, which tells the buttons apart by view id. The constructor
 * must run after the layout is set, and unbind can run only once.
 */
package com.drarizo.module.cloud.healthmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CloudHealthManageActivity_ViewBinding implements Unbinder {
  private CloudHealthManageActivity target;

  /**
   * Each of these fields holds a bound view only so that unbind can remove its listener.
   */
  private View viewQuestionSearch;

  private View viewHealthReport;

  private View viewBuyOrder;

  private View viewTips;

  private View viewOnlineAsk;

  private View viewHealthSelfTest;

  private View viewHealthServiceIntroduce;

  @UiThread
  public CloudHealthManageActivity_ViewBinding(CloudHealthManageActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudHealthManageActivity_ViewBinding(final CloudHealthManageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing from the
    // layout.
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.achm_tv_unread_count, "field 'tvUnReadCount'", TextView.class);
    // findRequiredView fails at bind time if the layout lacks this id, instead of leaving a null
    // view.
    view = Utils.findRequiredView(source, R.id.achm_ll_question_search, "method 'setOnClick'");
    viewQuestionSearch = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap is not handled twice;
    // doClick forwards the view so setOnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achm_ll_health_report, "method 'setOnClick'");
    viewHealthReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achm_ll_buy_order, "method 'setOnClick'");
    viewBuyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achm_ll_tips, "method 'setOnClick'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achm_ll_online_ask, "method 'setOnClick'");
    viewOnlineAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achm_ll_health_self_test, "method 'setOnClick'");
    viewHealthSelfTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.achm_ll_health_service_introduce, "method 'setOnClick'");
    viewHealthServiceIntroduce = view;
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
    CloudHealthManageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnReadCount = null;

    // Removing each listener drops the anonymous class's reference to the activity held by the
    // view.
    viewQuestionSearch.setOnClickListener(null);
    viewQuestionSearch = null;
    viewHealthReport.setOnClickListener(null);
    viewHealthReport = null;
    viewBuyOrder.setOnClickListener(null);
    viewBuyOrder = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewOnlineAsk.setOnClickListener(null);
    viewOnlineAsk = null;
    viewHealthSelfTest.setOnClickListener(null);
    viewHealthSelfTest = null;
    viewHealthServiceIntroduce.setOnClickListener(null);
    viewHealthServiceIntroduce = null;
  }
}
