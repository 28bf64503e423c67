/*
 * Binds the balance views and share panel of KangGuoActivity onto its fields, and attaches
 * debouncing click listeners to fourteen views. Every listener calls the same setOnclick, which
 * picks the action by view id. Each clickable view is held in its own field only so that unbind
 * can detach its listener. The constructor runs once, unbind clears the fields, and a second
 * unbind throws.
 */
package com.drarizo.module.mine.kangguo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class KangGuoActivity_ViewBinding implements Unbinder {
  private KangGuoActivity target;

  /**
   * None of these are written onto the activity; they exist so that unbind can remove each
   * listener.
   */
  private View detailView;
  private View signView;
  private View turntableView;
  private View verifiedView;
  private View yunzhiView;
  private View quizView;
  private View questionnaireView;
  private View pkAnswerView;
  private View enjoyBlueView;
  private View newShareView;
  private View shareAppView;
  private View shareWechatView;
  private View shareQqView;
  private View shareCloseView;

  @UiThread
  public KangGuoActivity_ViewBinding(KangGuoActivity target) {
    // The decor view is the search root, so ids from the whole window layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KangGuoActivity_ViewBinding(final KangGuoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not the requested type, and the description names
    // the field in the error message.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.ak_tv_total, "field 'tvTotal'", TextView.class);
    target.tvYesterdayAdd = Utils.findRequiredViewAsType(source, R.id.ak_tv_yesterdayadd, "field 'tvYesterdayAdd'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.ak_rl_share, "field 'rlShare'", RelativeLayout.class);
    // These views have no activity field, so the description names only the click method.
    View viewAkTvDetail = Utils.findRequiredView(source, R.id.ak_tv_detail, "method 'setOnclick'");
    detailView = viewAkTvDetail;
    // The debouncing listener drops a repeated click that arrives before the first one is handled,
    // so one tap starts at most one screen or request.
    viewAkTvDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlSign = Utils.findRequiredView(source, R.id.ak_ll_sign, "method 'setOnclick'");
    signView = viewAkLlSign;
    // Debouncing matters here because the sign tap may start a presenter request while signStatus
    // is still 0.
    viewAkLlSign.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlTurntable = Utils.findRequiredView(source, R.id.ak_ll_turntable, "method 'setOnclick'");
    turntableView = viewAkLlTurntable;
    viewAkLlTurntable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlVerified = Utils.findRequiredView(source, R.id.ak_ll_verified, "method 'setOnclick'");
    verifiedView = viewAkLlVerified;
    viewAkLlVerified.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlYunzhi = Utils.findRequiredView(source, R.id.ak_ll_yunzhi, "method 'setOnclick'");
    yunzhiView = viewAkLlYunzhi;
    viewAkLlYunzhi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlQuiz = Utils.findRequiredView(source, R.id.ak_ll_quiz, "method 'setOnclick'");
    quizView = viewAkLlQuiz;
    viewAkLlQuiz.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlQuestionnaire = Utils.findRequiredView(source, R.id.ak_ll_questionnaire, "method 'setOnclick'");
    questionnaireView = viewAkLlQuestionnaire;
    viewAkLlQuestionnaire.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlPkanswer = Utils.findRequiredView(source, R.id.ak_ll_pkanswer, "method 'setOnclick'");
    pkAnswerView = viewAkLlPkanswer;
    viewAkLlPkanswer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlEnjoyblue = Utils.findRequiredView(source, R.id.ak_ll_enjoyblue, "method 'setOnclick'");
    enjoyBlueView = viewAkLlEnjoyblue;
    viewAkLlEnjoyblue.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // Uses the id ac_ll_newshare as it stands, matching the case in setOnclick that opens
    // NewProductEnjoyActivity.
    View viewAcLlNewshare = Utils.findRequiredView(source, R.id.ac_ll_newshare, "method 'setOnclick'");
    newShareView = viewAcLlNewshare;
    viewAcLlNewshare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewAkLlShareapp = Utils.findRequiredView(source, R.id.ak_ll_shareapp, "method 'setOnclick'");
    shareAppView = viewAkLlShareapp;
    viewAkLlShareapp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The three share-panel buttons follow; in setOnclick each one hides rlShare before doing
    // anything else.
    View viewTvShareWechat = Utils.findRequiredView(source, R.id.ak_tv_share_wechat, "method 'setOnclick'");
    shareWechatView = viewTvShareWechat;
    viewTvShareWechat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewTvShareQq = Utils.findRequiredView(source, R.id.ak_tv_share_qq, "method 'setOnclick'");
    shareQqView = viewTvShareQq;
    viewTvShareQq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    View viewTvShareClose = Utils.findRequiredView(source, R.id.ak_tv_share_close, "method 'setOnclick'");
    shareCloseView = viewTvShareClose;
    viewTvShareClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KangGuoActivity target = this.target;
    // A second call fails here rather than on a null view field further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above holds even if a later line throws.
    this.target = null;

    // Only the three fields bound from views are cleared; the activity's presenter and status
    // fields are left alone.
    target.tvTotal = null;
    target.tvYesterdayAdd = null;
    target.rlShare = null;

    // Detaching each listener drops the anonymous classes that hold the activity, and then the
    // view reference itself is cleared.
    detailView.setOnClickListener(null);
    detailView = null;
    signView.setOnClickListener(null);
    signView = null;
    turntableView.setOnClickListener(null);
    turntableView = null;
    verifiedView.setOnClickListener(null);
    verifiedView = null;
    yunzhiView.setOnClickListener(null);
    yunzhiView = null;
    quizView.setOnClickListener(null);
    quizView = null;
    questionnaireView.setOnClickListener(null);
    questionnaireView = null;
    pkAnswerView.setOnClickListener(null);
    pkAnswerView = null;
    enjoyBlueView.setOnClickListener(null);
    enjoyBlueView = null;
    newShareView.setOnClickListener(null);
    newShareView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;
  }
}
