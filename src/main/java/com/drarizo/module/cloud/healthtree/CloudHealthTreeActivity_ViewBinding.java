/*
 * Connects CloudHealthTreeActivity to its layout using ButterKnife: it looks up each view by id,
 * stores it in a field of the activity, and attaches click listeners. The constructor runs all
 * lookups once, against a root view that must already contain every id it looks for. Each click is
 * routed to one of two activity methods, setOnclick or assistanceClick, and the clicked view is
 * passed along. The binder keeps its own reference to every clickable view, because unbind uses
 * those references to detach the listeners. unbind then clears the activity's view fields and can
 * be called only once.
 */
package com.drarizo.module.cloud.healthtree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Holds the binding state for one activity instance: the activity itself and the views that carry
 * listeners, so everything attached in the constructor can be detached in unbind.
 */
public class CloudHealthTreeActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind sets it to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private CloudHealthTreeActivity target;

  /**
   * Clickable views, kept here only so unbind can call setOnClickListener(null) on each one.
   * Several of them, such as the close, bubble and task buttons, have no matching field on the
   * activity, so these are their only stored references.
   */
  private View tvScoreDetailView;
  private View ivHuafeiView;
  private View ivFruitBagView;
  private View ivAssistanceView;
  private View llBall1View;
  private View llBall2View;
  private View llBall3View;
  private View llBall4View;
  private View llBall5View;
  private View ibClose2View;
  private View btnPleaseView;
  private View ibCloseView;
  private View btnGowxView;
  private View ibBubble1View;
  private View ibBubble2View;
  private View ibBubble3View;
  private View ibBubble4View;
  private View ibBubble5View;
  private View ivTodayTaskView;
  private View ivCloseTaskView;
  private View btnUpgradeView;
  private View btnFruitConfirmView;
  private View ivFruitDetailView;
  private View ivHealthStrategyView;
  private View ivKbView;

  /**
   * Searches the activity window's decor view, so it finds views from anywhere in the window's
   * hierarchy. It must be called after the activity's content view is set, or the required lookups
   * fail.
   */
  @UiThread
  public CloudHealthTreeActivity_ViewBinding(CloudHealthTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Every lookup is required, so if any id is missing under
   * source, binding stops with an exception whose message contains the quoted field and method
   * description.
   */
  @UiThread
  public CloudHealthTreeActivity_ViewBinding(final CloudHealthTreeActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view. The view is needed twice, once for the
    // cast into the activity field and once for attaching the listener, so it is held between the
    // two steps.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. It fails if the view is
    // missing or is not of the given class, here TextView.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.aht_tv_grade, "field 'tvGrade'", TextView.class);
    target.ivTree = Utils.findRequiredViewAsType(source, R.id.aht_iv_tree, "field 'ivTree'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.aht_tv_level, "field 'tvLevel'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.aht_civ_head, "field 'civHead'", CircleImageView.class);
    target.taskList = Utils.findRequiredViewAsType(source, R.id.aht_lv_tasklist, "field 'taskList'", MyListView.class);
    target.rlTaskList = Utils.findRequiredViewAsType(source, R.id.aht_rl_taskList, "field 'rlTaskList'", RelativeLayout.class);
    target.rlUpgradeTip = Utils.findRequiredViewAsType(source, R.id.aht_rl_upgrade_tip, "field 'rlUpgradeTip'", RelativeLayout.class);
    target.tvGradeMsg = Utils.findRequiredViewAsType(source, R.id.aht_tv_grade_msg, "field 'tvGradeMsg'", TextView.class);
    target.tvGetScore = Utils.findRequiredViewAsType(source, R.id.aht_tv_getScore, "field 'tvGetScore'", TextView.class);
    target.tvGetHuafei = Utils.findRequiredViewAsType(source, R.id.aht_tv_getHuafei, "field 'tvGetHuafei'", TextView.class);
    // Both progress bars use the ZzHorizontalProgressBar library type. A layout that declares a
    // plain ProgressBar under these ids would fail the cast.
    target.pbHuafei = Utils.findRequiredViewAsType(source, R.id.aht_pb_huafei, "field 'pbHuafei'", ZzHorizontalProgressBar.class);
    target.pbScore = Utils.findRequiredViewAsType(source, R.id.aht_pb_sd, "field 'pbScore'", ZzHorizontalProgressBar.class);
    // The lookup and the cast are split here because this view is both assigned to a field and
    // given a click handler. The description names both, so an error message points at each of
    // them.
    view = Utils.findRequiredView(source, R.id.aht_tv_score_detail, "field 'tvScoreDetail' and method 'setOnclick'");
    target.tvScoreDetail = Utils.castView(view, R.id.aht_tv_score_detail, "field 'tvScoreDetail'", TextView.class);
    tvScoreDetailView = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind clears the listener. DebouncingOnClickListener drops a repeated click that arrives
    // while the previous one is still being handled, so rapid taps do not call setOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aht_iv_huafei, "field 'ivHuafei' and method 'setOnclick'");
    target.ivHuafei = Utils.castView(view, R.id.aht_iv_huafei, "field 'ivHuafei'", ImageView.class);
    ivHuafeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // These views are display-only: they are assigned to fields and get no listener.
    target.tvScoreMsg = Utils.findRequiredViewAsType(source, R.id.aht_tv_score_msg, "field 'tvScoreMsg'", TextView.class);
    target.tvHuafeiMsg = Utils.findRequiredViewAsType(source, R.id.aht_tv_huafei_msg, "field 'tvHuafeiMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aht_iv_fruit_bag, "field 'ivFruitBag' and method 'setOnclick'");
    target.ivFruitBag = Utils.castView(view, R.id.aht_iv_fruit_bag, "field 'ivFruitBag'", ImageView.class);
    ivFruitBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    target.ivFruit = Utils.findRequiredViewAsType(source, R.id.aht_iv_fruit, "field 'ivFruit'", ImageView.class);
    target.rlFruit = Utils.findRequiredViewAsType(source, R.id.aht_rl_fruit, "field 'rlFruit'", RelativeLayout.class);
    target.tvFruitMsg = Utils.findRequiredViewAsType(source, R.id.aht_tv_fruit_msg, "field 'tvFruitMsg'", TextView.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.fh_rl_cloud_skin, "field 'rlShow'", RelativeLayout.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.fh_tv_skin_agree, "field 'tvBtn'", TextView.class);
    target.ivTree1 = Utils.findRequiredViewAsType(source, R.id.aht_iv_tree1, "field 'ivTree1'", ImageView.class);
    target.ivTree2 = Utils.findRequiredViewAsType(source, R.id.aht_iv_tree2, "field 'ivTree2'", ImageView.class);
    target.ivTree3 = Utils.findRequiredViewAsType(source, R.id.aht_iv_tree3, "field 'ivTree3'", ImageView.class);
    target.ivTree4 = Utils.findRequiredViewAsType(source, R.id.aht_iv_tree4, "field 'ivTree4'", ImageView.class);
    target.tvTreeCount = Utils.findRequiredViewAsType(source, R.id.aht_tv_tree_count, "field 'tvTreeCount'", TextView.class);
    // This click and every click bound below that has the 'assistanceClick' description go to one
    // shared method. The clicked view is passed in v, so the method can tell the senders apart.
    view = Utils.findRequiredView(source, R.id.aht_iv_assistance, "field 'ivAssistance' and method 'assistanceClick'");
    target.ivAssistance = Utils.castView(view, R.id.aht_iv_assistance, "field 'ivAssistance'", ImageView.class);
    ivAssistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    // The five ball layouts are bound in the same way, each stored both in the activity (llball1
    // to llball5) and in this binder (llBall1View to llBall5View). Changing one means changing the
    // matching field, listener and unbind step.
    view = Utils.findRequiredView(source, R.id.ap_ll_ball1, "field 'llball1' and method 'assistanceClick'");
    target.llball1 = Utils.castView(view, R.id.ap_ll_ball1, "field 'llball1'", LinearLayout.class);
    llBall1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball2, "field 'llball2' and method 'assistanceClick'");
    target.llball2 = Utils.castView(view, R.id.ap_ll_ball2, "field 'llball2'", LinearLayout.class);
    llBall2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball3, "field 'llball3' and method 'assistanceClick'");
    target.llball3 = Utils.castView(view, R.id.ap_ll_ball3, "field 'llball3'", LinearLayout.class);
    llBall3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball4, "field 'llball4' and method 'assistanceClick'");
    target.llball4 = Utils.castView(view, R.id.ap_ll_ball4, "field 'llball4'", LinearLayout.class);
    llBall4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball5, "field 'llball5' and method 'assistanceClick'");
    target.llball5 = Utils.castView(view, R.id.ap_ll_ball5, "field 'llball5'", LinearLayout.class);
    llBall5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    // From here to tvText5, views are only looked up and assigned, with no listener. All of them
    // are still required, so a missing id stops binding here.
    target.rlFriendWindow = Utils.findRequiredViewAsType(source, R.id.rl_friend_window, "field 'rlFriendWindow'", RelativeLayout.class);
    target.rlKey = Utils.findRequiredViewAsType(source, R.id.rl_window, "field 'rlKey'", RelativeLayout.class);
    target.tvKouling = Utils.findRequiredViewAsType(source, R.id.tv_kouling, "field 'tvKouling'", TextView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'tvCount3'", TextView.class);
    target.tvCount4 = Utils.findRequiredViewAsType(source, R.id.tv_count4, "field 'tvCount4'", TextView.class);
    target.tvCount5 = Utils.findRequiredViewAsType(source, R.id.tv_count5, "field 'tvCount5'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tv_text4, "field 'tvText4'", TextView.class);
    target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tv_text5, "field 'tvText5'", TextView.class);
    // The description names only a method, so this view gets a listener but is never stored in an
    // activity field. ibClose2View is its only reference, and unbind needs it.
    view = Utils.findRequiredView(source, R.id.ib_close2, "method 'assistanceClick'");
    ibClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_please, "method 'assistanceClick'");
    btnPleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'assistanceClick'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gowx, "method 'assistanceClick'");
    btnGowxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    // The five bubble buttons follow the same pattern as the close buttons above: they are
    // listener-only views whose clicks go to assistanceClick.
    view = Utils.findRequiredView(source, R.id.ib_bubble1, "method 'assistanceClick'");
    ibBubble1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble2, "method 'assistanceClick'");
    ibBubble2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble3, "method 'assistanceClick'");
    ibBubble3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble4, "method 'assistanceClick'");
    ibBubble4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble5, "method 'assistanceClick'");
    ibBubble5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.assistanceClick(v);
      }
    });
    // From here to the end of the constructor, the listener-only views send their clicks to
    // setOnclick instead of assistanceClick. The handler each view gets is fixed by the quoted
    // method name in its description.
    view = Utils.findRequiredView(source, R.id.aht_iv_todayTask, "method 'setOnclick'");
    ivTodayTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aht_iv_closeTask, "method 'setOnclick'");
    ivCloseTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aht_btn_upgrade, "method 'setOnclick'");
    btnUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aht_btn_fruit_confirm, "method 'setOnclick'");
    btnFruitConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aht_iv_fruit_detail, "method 'setOnclick'");
    ivFruitDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aht_iv_health_strategy, "method 'setOnclick'");
    ivHealthStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // This is the last binding. The constructor has no error recovery, so a failure at any lookup
    // leaves the views before it bound and the views after it unbound.
    view = Utils.findRequiredView(source, R.id.iv_kb, "method 'setOnclick'");
    ivKbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the activity fields can
    // still be reset after this.target becomes null.
    CloudHealthTreeActivity target = this.target;
    // A second call finds target null and throws. Callers must therefore unbind exactly once for
    // each binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null lets the views be released even while the
    // activity object is still reachable. Any activity code that touches these fields after unbind
    // will see null.
    target.tvGrade = null;
    target.ivTree = null;
    target.tvLevel = null;
    target.civHead = null;
    target.taskList = null;
    target.rlTaskList = null;
    target.rlUpgradeTip = null;
    target.tvGradeMsg = null;
    target.tvGetScore = null;
    target.tvGetHuafei = null;
    target.pbHuafei = null;
    target.pbScore = null;
    target.tvScoreDetail = null;
    target.ivHuafei = null;
    target.tvScoreMsg = null;
    target.tvHuafeiMsg = null;
    target.ivFruitBag = null;
    target.ivFruit = null;
    target.rlFruit = null;
    target.tvFruitMsg = null;
    target.rlShow = null;
    target.tvBtn = null;
    target.ivTree1 = null;
    target.ivTree2 = null;
    target.ivTree3 = null;
    target.ivTree4 = null;
    target.tvTreeCount = null;
    target.ivAssistance = null;
    target.llball1 = null;
    target.llball2 = null;
    target.llball3 = null;
    target.llball4 = null;
    target.llball5 = null;
    target.rlFriendWindow = null;
    target.rlKey = null;
    target.tvKouling = null;
    target.rvPeople = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.tvCount3 = null;
    target.tvCount4 = null;
    target.tvCount5 = null;
    target.tvTips = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.tvText4 = null;
    target.tvText5 = null;

    // The listeners are removed before each reference is dropped, because each anonymous listener
    // captured the activity. A view that outlives the activity would otherwise keep it reachable
    // and could still call setOnclick or assistanceClick.
    tvScoreDetailView.setOnClickListener(null);
    tvScoreDetailView = null;
    ivHuafeiView.setOnClickListener(null);
    ivHuafeiView = null;
    ivFruitBagView.setOnClickListener(null);
    ivFruitBagView = null;
    ivAssistanceView.setOnClickListener(null);
    ivAssistanceView = null;
    llBall1View.setOnClickListener(null);
    llBall1View = null;
    llBall2View.setOnClickListener(null);
    llBall2View = null;
    llBall3View.setOnClickListener(null);
    llBall3View = null;
    llBall4View.setOnClickListener(null);
    llBall4View = null;
    llBall5View.setOnClickListener(null);
    llBall5View = null;
    ibClose2View.setOnClickListener(null);
    ibClose2View = null;
    btnPleaseView.setOnClickListener(null);
    btnPleaseView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    btnGowxView.setOnClickListener(null);
    btnGowxView = null;
    ibBubble1View.setOnClickListener(null);
    ibBubble1View = null;
    ibBubble2View.setOnClickListener(null);
    ibBubble2View = null;
    ibBubble3View.setOnClickListener(null);
    ibBubble3View = null;
    ibBubble4View.setOnClickListener(null);
    ibBubble4View = null;
    ibBubble5View.setOnClickListener(null);
    ibBubble5View = null;
    ivTodayTaskView.setOnClickListener(null);
    ivTodayTaskView = null;
    ivCloseTaskView.setOnClickListener(null);
    ivCloseTaskView = null;
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
    btnFruitConfirmView.setOnClickListener(null);
    btnFruitConfirmView = null;
    ivFruitDetailView.setOnClickListener(null);
    ivFruitDetailView = null;
    ivHealthStrategyView.setOnClickListener(null);
    ivHealthStrategyView = null;
    // The order matches the constructor's binding order. Every clickable field is non-null here,
    // because the constructor either assigned all of them or threw before this binder could be
    // used.
    ivKbView.setOnClickListener(null);
    ivKbView = null;
  }
}
