/*
 * Butter Knife view binding for ProductGroupActivity. The constructor finds every required view in
 * a view tree, assigns the typed ones to the activity's fields and attaches a debounced click
 * listener that forwards to target.setOnClick on each clickable ID. unbind() reverses this: it
 * clears the activity fields, detaches each listener and drops the stored views. Each clickable
 * view is kept in its own field because unbind needs it to remove the listener, and some of these
 * views are never stored on the activity at all.
 */
package com.drarizo.module.product.grouplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductGroupActivity_ViewBinding implements Unbinder {
  private ProductGroupActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach that view's listener; each is
   * assigned in the constructor and nulled in unbind.
   */
  private View viewBall1;

  private View viewBall2;

  private View viewBall3;

  private View viewBall4;

  private View viewBall5;

  private View viewPlease;

  private View viewClose2;

  private View viewBtnPlease;

  private View viewClose;

  private View viewTree;

  private View viewGoWx;

  private View viewBubble1;

  private View viewBubble2;

  private View viewBubble3;

  private View viewBubble4;

  private View viewBubble5;

  private View viewGonglue;

  @UiThread
  public ProductGroupActivity_ViewBinding(ProductGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGroupActivity_ViewBinding(final ProductGroupActivity target, View source) {
    this.target = target;

    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvKangGuoCount = Utils.findRequiredViewAsType(source, R.id.tv_kangguo, "field 'tvKangGuoCount'", TextView.class);
    // Ball views serve as both a field and a click target, so each is found once, cast for the
    // field and kept in viewBallN for the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ap_ll_ball1, "field 'llball1' and method 'setOnClick'");
    target.llball1 = Utils.castView(view, R.id.ap_ll_ball1, "field 'llball1'", LinearLayout.class);
    viewBall1 = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a fast double tap does not trigger setOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball2, "field 'llball2' and method 'setOnClick'");
    target.llball2 = Utils.castView(view, R.id.ap_ll_ball2, "field 'llball2'", LinearLayout.class);
    viewBall2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball3, "field 'llball3' and method 'setOnClick'");
    target.llball3 = Utils.castView(view, R.id.ap_ll_ball3, "field 'llball3'", LinearLayout.class);
    viewBall3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball4, "field 'llball4' and method 'setOnClick'");
    target.llball4 = Utils.castView(view, R.id.ap_ll_ball4, "field 'llball4'", LinearLayout.class);
    viewBall4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_ball5, "field 'llball5' and method 'setOnClick'");
    target.llball5 = Utils.castView(view, R.id.ap_ll_ball5, "field 'llball5'", LinearLayout.class);
    viewBall5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // These views only need field assignment; none of them gets a listener.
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
    // The remaining IDs have click handling but no activity field, so only the local view and the
    // stored reference hold them.
    view = Utils.findRequiredView(source, R.id.ib_please, "method 'setOnClick'");
    viewPlease = view;
    // All listeners forward to the same setOnClick method, which tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close2, "method 'setOnClick'");
    viewClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_please, "method 'setOnClick'");
    viewBtnPlease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'setOnClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_tree, "method 'setOnClick'");
    viewTree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gowx, "method 'setOnClick'");
    viewGoWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble1, "method 'setOnClick'");
    viewBubble1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble2, "method 'setOnClick'");
    viewBubble2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble3, "method 'setOnClick'");
    viewBubble3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble4, "method 'setOnClick'");
    viewBubble4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bubble5, "method 'setOnClick'");
    viewBubble5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_gonglue, "method 'setOnClick'");
    viewGonglue = view;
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
    ProductGroupActivity target = this.target;
    // A repeat unbind fails here because target was cleared on the first call, so listeners are
    // never detached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding. Any activity code
    // that touches them afterwards will see null.
    target.rvProduct = null;
    target.tvKangGuoCount = null;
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

    // Each listener captures target, so it is removed before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    viewBall1.setOnClickListener(null);
    viewBall1 = null;
    viewBall2.setOnClickListener(null);
    viewBall2 = null;
    viewBall3.setOnClickListener(null);
    viewBall3 = null;
    viewBall4.setOnClickListener(null);
    viewBall4 = null;
    viewBall5.setOnClickListener(null);
    viewBall5 = null;
    viewPlease.setOnClickListener(null);
    viewPlease = null;
    viewClose2.setOnClickListener(null);
    viewClose2 = null;
    viewBtnPlease.setOnClickListener(null);
    viewBtnPlease = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTree.setOnClickListener(null);
    viewTree = null;
    viewGoWx.setOnClickListener(null);
    viewGoWx = null;
    viewBubble1.setOnClickListener(null);
    viewBubble1 = null;
    viewBubble2.setOnClickListener(null);
    viewBubble2 = null;
    viewBubble3.setOnClickListener(null);
    viewBubble3 = null;
    viewBubble4.setOnClickListener(null);
    viewBubble4 = null;
    viewBubble5.setOnClickListener(null);
    viewBubble5 = null;
    viewGonglue.setOnClickListener(null);
    viewGonglue = null;
  }
}
