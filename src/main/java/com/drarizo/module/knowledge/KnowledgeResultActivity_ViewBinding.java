/*
 * Connects KnowledgeResultActivity's fields and click handlers to its layout. The constructor
 * fills twelve view fields, then wires seven clickable views: the back and share buttons to
 * setOnclick and five share-panel items to setOnShareClick, each handler receiving the clicked
 * view so it can switch on the id. Each clickable view is kept in a field of its own so unbind can
 * detach its listener, and unbind may run only once.
 */
package com.drarizo.module.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class KnowledgeResultActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  private KnowledgeResultActivity target;

  /**
   * These seven view fields exist only so unbind can remove the click listeners; the activity
   * itself holds no field for these views.
   */
  private View wechatView;

  private View qqView;

  private View wechatCircleView;

  private View closeView;

  private View downloadView;

  private View backView;

  private View shareView;

  @UiThread
  public KnowledgeResultActivity_ViewBinding(KnowledgeResultActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeResultActivity_ViewBinding(final KnowledgeResultActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the field in the message, if the id is missing or the view is
    // of another type.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.akr_tv_number, "field 'tvNumber'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.akr_tv_good, "field 'tvGood'", TextView.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.akr_tv_resultcount, "field 'tvResultCount'", TextView.class);
    target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.akr_tv_errorcount, "field 'tvErrorCount'", TextView.class);
    target.tvKangGuoCount = Utils.findRequiredViewAsType(source, R.id.akr_tv_kangguocount, "field 'tvKangGuoCount'", TextView.class);
    target.tvDialogResultCount = Utils.findRequiredViewAsType(source, R.id.akr_tv_dialog_resultcount, "field 'tvDialogResultCount'", TextView.class);
    target.tvDialogErrorCount = Utils.findRequiredViewAsType(source, R.id.akr_tv_dialog_errorcount, "field 'tvDialogErrorCount'", TextView.class);
    target.tvDialogKangGuoCount = Utils.findRequiredViewAsType(source, R.id.akr_tv_dialog_kangguocount, "field 'tvDialogKangGuoCount'", TextView.class);
    target.ivExcellent = Utils.findRequiredViewAsType(source, R.id.akr_iv_excellent, "field 'ivExcellent'", ImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.akr_tv_percent, "field 'tvPercent'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.akr_rl_share, "field 'rlShare'", RelativeLayout.class);
    target.llSaveThing = Utils.findRequiredViewAsType(source, R.id.akr_rl_savething, "field 'llSaveThing'", RelativeLayout.class);
    View view;
    // Click-only views are fetched without a cast because only setOnClickListener is called on
    // them.
    view = Utils.findRequiredView(source, R.id.akr_btn_back, "method 'setOnclick'");
    backView = view;
    // Debouncing listeners drop repeat taps arriving in quick succession, so one tap produces one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.akr_btn_share, "method 'setOnclick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // All five share-panel items go to setOnShareClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.akr_tv_share_wechat, "method 'setOnShareClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.akr_tv_share_qq, "method 'setOnShareClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.akr_tv_share_wechat_circle, "method 'setOnShareClick'");
    wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.akr_tv_share_close, "method 'setOnShareClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.akr_tv_share_down, "method 'setOnShareClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnShareClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeResultActivity target = this.target;
    // Fails on a second call instead of nulling fields on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvGood = null;
    target.tvResultCount = null;
    target.tvErrorCount = null;
    target.tvKangGuoCount = null;
    target.tvDialogResultCount = null;
    target.tvDialogErrorCount = null;
    target.tvDialogKangGuoCount = null;
    target.ivExcellent = null;
    target.tvPercent = null;
    target.rlShare = null;
    target.llSaveThing = null;

    // Detaching each listener releases the anonymous class that captures the activity, so these
    // views no longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatCircleView.setOnClickListener(null);
    wechatCircleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
