/*
 * Connects MainActivity's view fields and click handlers to the views of its layout through
 * ButterKnife's Utils helpers. The two-argument constructor looks up each view by resource id
 * under a root view and casts it to the field's type. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards the click to one of four activity methods:
 * setOnNavClick, setOnClick, setOnAssistanceClick or setDisclaimerOnclick. Each view that gets a
 * listener is also kept in a private field so that unbind can detach it. Binding must happen after
 * the activity's layout is in place, and unbind may run only once, after which the activity's view
 * fields are null.
 */
package com.drarizo.module.main;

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
import com.drarizo.common.widget.NoScrollViewPager;
import com.drarizo.common.widget.RedPacketView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private MainActivity target;

  /**
   * These fields exist only so unbind can remove each listener. Views bound without a click
   * handler, such as tvCartNum, have no field here.
   */
  private View navHomeView;
  private View navCategoryView;
  private View navMoreView;
  private View navCartView;
  private View navMyView;
  private View msgContentView;
  private View redPacketResultView;
  private View assistanceCloseView;
  private View assistanceGoView;
  private View disclaimerUseView;
  private View disclaimerPrivacyView;
  private View disclaimerCalAgreeView;
  private View disclaimerAgreeView;
  private View groupCloseView;
  private View groupGoView;
  private View groupResultCloseView;
  private View groupResultGoView;
  private View messageCloseView;
  private View luckyLeaveView;
  private View luckyConfirmView;
  private View smallBagCloseView;
  private View redPacketCloseView;
  private View redPacketBuyView;

  /**
   * Uses the window's decor view as the root, so each id is searched for anywhere in the
   * activity's content. Call it only after the layout has been set, or the required lookups throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing everything twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree; any activity code
    // that runs after unbind must expect null in these fields.
    target.vpGroup = null;
    target.tvHome = null;
    target.tvCategory = null;
    target.tvMore = null;
    target.tvCart = null;
    target.tvMy = null;
    target.tvCartNum = null;
    target.rlMessage = null;
    target.tvMsgTitle = null;
    target.tvMsgContent = null;
    target.rlSmallBag = null;
    target.ivSmallBag = null;
    target.rlContent = null;
    target.rlDisclaimer = null;
    target.rlLuckyBag = null;
    target.rlRedPacket = null;
    target.redRainView = null;
    target.rlRedPacketResult = null;
    target.tvRedPacketMsg = null;
    target.rlGroupWindow = null;
    target.tvGroupMsg = null;
    target.rlGroupWindowResult = null;
    target.tvGroupResultMsg = null;
    target.rlAssistance1 = null;
    target.tvAssistanceMsg = null;
    target.circleAssistanceHead = null;

    // The anonymous listeners hold the activity, so removing each one means the views no longer
    // point back to it. Every listener set in the constructor has a matching pair of lines here.
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navCategoryView.setOnClickListener(null);
    navCategoryView = null;
    navMoreView.setOnClickListener(null);
    navMoreView = null;
    navCartView.setOnClickListener(null);
    navCartView = null;
    navMyView.setOnClickListener(null);
    navMyView = null;
    msgContentView.setOnClickListener(null);
    msgContentView = null;
    redPacketResultView.setOnClickListener(null);
    redPacketResultView = null;
    assistanceCloseView.setOnClickListener(null);
    assistanceCloseView = null;
    assistanceGoView.setOnClickListener(null);
    assistanceGoView = null;
    disclaimerUseView.setOnClickListener(null);
    disclaimerUseView = null;
    disclaimerPrivacyView.setOnClickListener(null);
    disclaimerPrivacyView = null;
    disclaimerCalAgreeView.setOnClickListener(null);
    disclaimerCalAgreeView = null;
    disclaimerAgreeView.setOnClickListener(null);
    disclaimerAgreeView = null;
    groupCloseView.setOnClickListener(null);
    groupCloseView = null;
    groupGoView.setOnClickListener(null);
    groupGoView = null;
    groupResultCloseView.setOnClickListener(null);
    groupResultCloseView = null;
    groupResultGoView.setOnClickListener(null);
    groupResultGoView = null;
    messageCloseView.setOnClickListener(null);
    messageCloseView = null;
    luckyLeaveView.setOnClickListener(null);
    luckyLeaveView = null;
    luckyConfirmView.setOnClickListener(null);
    luckyConfirmView = null;
    smallBagCloseView.setOnClickListener(null);
    smallBagCloseView = null;
    redPacketCloseView.setOnClickListener(null);
    redPacketCloseView = null;
    redPacketBuyView.setOnClickListener(null);
    redPacketBuyView = null;
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The target is recorded before any lookup. If a lookup throws partway through, the exception
    // leaves the constructor with the earlier fields already set and no binding object returned.
    this.target = target;

    // Reused for every view that needs both a typed field and a listener, or only a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type, so a layout change fails here at bind time.
    target.vpGroup = Utils.findRequiredViewAsType(source, R.id.am_vp_viewgroup, "field 'vpGroup'", NoScrollViewPager.class);
    // For views with a handler, the lookup and the cast are split so the untyped View can be kept
    // for the listener while the field gets the cast view. The description names both the field
    // and the method so that an error message shows both.
    view = Utils.findRequiredView(source, R.id.am_tv_home, "field 'tvHome' and method 'setOnNavClick'");
    target.tvHome = Utils.castView(view, R.id.am_tv_home, "field 'tvHome'", TextView.class);
    navHomeView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one's handling has
    // re-enabled it, so a quick double tap on a tab reaches setOnNavClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    // All five bottom tabs share setOnNavClick, which receives the clicked view and must tell the
    // tabs apart by it.
    view = Utils.findRequiredView(source, R.id.am_tv_category, "field 'tvCategory' and method 'setOnNavClick'");
    target.tvCategory = Utils.castView(view, R.id.am_tv_category, "field 'tvCategory'", TextView.class);
    navCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_more, "field 'tvMore' and method 'setOnNavClick'");
    target.tvMore = Utils.castView(view, R.id.am_tv_more, "field 'tvMore'", TextView.class);
    navMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_cart, "field 'tvCart' and method 'setOnNavClick'");
    target.tvCart = Utils.castView(view, R.id.am_tv_cart, "field 'tvCart'", TextView.class);
    navCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_my, "field 'tvMy' and method 'setOnNavClick'");
    target.tvMy = Utils.castView(view, R.id.am_tv_my, "field 'tvMy'", TextView.class);
    navMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    // Display-only views get just a typed lookup and no listener.
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.am_tv_cartnum, "field 'tvCartNum'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.am_rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.am_tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    // The message body is both a field and a click target routed to setOnClick.
    view = Utils.findRequiredView(source, R.id.am_tv_msg_content, "field 'tvMsgContent' and method 'setOnClick'");
    target.tvMsgContent = Utils.castView(view, R.id.am_tv_msg_content, "field 'tvMsgContent'", TextView.class);
    msgContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.rlSmallBag = Utils.findRequiredViewAsType(source, R.id.am_rl_small_bag, "field 'rlSmallBag'", RelativeLayout.class);
    target.ivSmallBag = Utils.findRequiredViewAsType(source, R.id.am_iv_small_bag, "field 'ivSmallBag'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.am_rl_content, "field 'rlContent'", RelativeLayout.class);
    // This id has the fh_ prefix rather than am_, but it is looked up under the same root, so it
    // must be part of the activity's view tree.
    target.rlDisclaimer = Utils.findRequiredViewAsType(source, R.id.fh_rl_disclaimer, "field 'rlDisclaimer'", RelativeLayout.class);
    target.rlLuckyBag = Utils.findRequiredViewAsType(source, R.id.am_rl_luckyBag, "field 'rlLuckyBag'", RelativeLayout.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.am_rl_redPacket, "field 'rlRedPacket'", RelativeLayout.class);
    target.redRainView = Utils.findRequiredViewAsType(source, R.id.red_packets_view, "field 'redRainView'", RedPacketView.class);
    // The red packet result layout itself is the click target, so a tap anywhere on it reaches
    // setOnClick.
    view = Utils.findRequiredView(source, R.id.am_rl_redPacket_Result, "field 'rlRedPacketResult' and method 'setOnClick'");
    target.rlRedPacketResult = Utils.castView(view, R.id.am_rl_redPacket_Result, "field 'rlRedPacketResult'", RelativeLayout.class);
    redPacketResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvRedPacketMsg = Utils.findRequiredViewAsType(source, R.id.am_tv_red_packet_msg, "field 'tvRedPacketMsg'", TextView.class);
    target.rlGroupWindow = Utils.findRequiredViewAsType(source, R.id.rl_groupwin, "field 'rlGroupWindow'", RelativeLayout.class);
    target.tvGroupMsg = Utils.findRequiredViewAsType(source, R.id.tv_group_msg, "field 'tvGroupMsg'", TextView.class);
    target.rlGroupWindowResult = Utils.findRequiredViewAsType(source, R.id.rl_groupresult, "field 'rlGroupWindowResult'", RelativeLayout.class);
    target.tvGroupResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_groupresult_msg, "field 'tvGroupResultMsg'", TextView.class);
    target.rlAssistance1 = Utils.findRequiredViewAsType(source, R.id.rl_assistance, "field 'rlAssistance1'", RelativeLayout.class);
    target.tvAssistanceMsg = Utils.findRequiredViewAsType(source, R.id.tv_assistance_msg, "field 'tvAssistanceMsg'", TextView.class);
    target.circleAssistanceHead = Utils.findRequiredViewAsType(source, R.id.civ_assistancehead, "field 'circleAssistanceHead'", CircleImageView.class);
    // The assistance close and go buttons are bound for clicks only. No activity field refers to
    // them, so setOnAssistanceClick must identify them from its argument.
    view = Utils.findRequiredView(source, R.id.ib_assistance_close, "method 'setOnAssistanceClick'");
    assistanceCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnAssistanceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_assistance_go, "method 'setOnAssistanceClick'");
    assistanceGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnAssistanceClick(p0);
      }
    });
    // The four disclaimer links and the four group window buttons below all go to
    // setDisclaimerOnclick, so that one handler has to tell eight views apart by id.
    view = Utils.findRequiredView(source, R.id.fh_tv_use, "method 'setDisclaimerOnclick'");
    disclaimerUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_yinsi, "method 'setDisclaimerOnclick'");
    disclaimerPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_calagree, "method 'setDisclaimerOnclick'");
    disclaimerCalAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_agree, "method 'setDisclaimerOnclick'");
    disclaimerAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    // These buttons belong to the group windows but share the disclaimer handler, so a change to
    // that handler affects both.
    view = Utils.findRequiredView(source, R.id.ib_group_close, "method 'setDisclaimerOnclick'");
    groupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_go, "method 'setDisclaimerOnclick'");
    groupGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_groupresult_close, "method 'setDisclaimerOnclick'");
    groupResultCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_groupresult_go, "method 'setDisclaimerOnclick'");
    groupResultGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisclaimerOnclick(p0);
      }
    });
    // From here on the message close, lucky bag, small bag and red packet buttons all route to
    // setOnClick, along with the message body and red packet result bound above.
    view = Utils.findRequiredView(source, R.id.am_iv_message_close, "method 'setOnClick'");
    messageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_lucky_leave, "method 'setOnClick'");
    luckyLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_lucky_confirm, "method 'setOnClick'");
    luckyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_iv_small_bag_close, "method 'setOnClick'");
    smallBagCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_iv_redPacket_close, "method 'setOnClick'");
    redPacketCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Last binding. Only the untyped View is kept and no cast is made, so any view type at this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.am_gv_redPacket_buy, "method 'setOnClick'");
    redPacketBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }
}
