/*
 * Wires a fragment's layout views to its fields and routes taps on 26 views to one handler, then
 * undoes all of it on request. The constructor looks up each view by id under source and casts it
 * to its field's type. Clickable views are also kept in private fields here, each with a
 * DebouncingOnClickListener that forwards the tapped view to target.setOnclick. unbind is meant to
 * run once after construction, when the fragment's views go away: it nulls the fragment's view
 * fields, detaches every listener and drops the held views. A second unbind throws
 * IllegalStateException.
 */
package com.drarizo.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.utils.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder. The fragment keeps the instance and calls unbind when its
 * view hierarchy is destroyed.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. A null value means the bindings were already cleared,
   * which is how unbind detects a repeated call.
   */
  private MineFragment target;

  /**
   * Each view... field below holds a click-bound view for the whole binding, only so unbind can
   * remove its listener. Some of them, from viewCustomerSign on, have no matching field in the
   * fragment, so this class is their only reference.
   */
  private View viewTvBtnDrug;

  private View viewRlMsg;

  private View viewTvDrugNone;

  private View viewCivHead;

  private View viewTvActive;

  private View viewCustomerSign;

  private View viewPersonCenter;

  private View viewMyOrder;

  private View viewUnPay;

  private View viewShipping;

  private View viewShipped;

  private View viewSigned;

  private View viewCollect;

  private View viewGift;

  private View viewKangGuo;

  private View viewRedPack;

  private View viewIntegral;

  private View viewDownload;

  private View viewFootmark;

  private View viewPersonMore;

  private View viewUp;

  private View viewAnimal;

  private View viewCoupon;

  private View viewAnswer;

  private View viewUpdateAddress;

  private View viewShare;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local reused for every view that needs both a field and a listener. It is reassigned
    // before each such block.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. This suits views that are
    // only displayed and never clicked.
    target.srlRefush = Utils.findRequiredViewAsType(source, R.id.fm_srl_refresh, "field 'srlRefush'", SmartRefreshLayout.class);
    target.fmTvUnPayCount = Utils.findRequiredViewAsType(source, R.id.fm_tv_unPayCount, "field 'fmTvUnPayCount'", TextView.class);
    target.fmTvShippedCount = Utils.findRequiredViewAsType(source, R.id.fm_tv_shippedCount, "field 'fmTvShippedCount'", TextView.class);
    target.tvKangGuo = Utils.findRequiredViewAsType(source, R.id.fm_tv_kangguo, "field 'tvKangGuo'", MarqueeTextView.class);
    target.llRemindDrugBox = Utils.findRequiredViewAsType(source, R.id.fm_ll_drugbox_remind, "field 'llRemindDrugBox'", LinearLayout.class);
    target.tvDrugBoxProductName = Utils.findRequiredViewAsType(source, R.id.fm_tv_drugbox_productname, "field 'tvDrugBoxProductName'", TextView.class);
    // The lookup and the cast are split here because the same untyped View must also be kept in
    // viewTvBtnDrug and given a listener. The description mentions both the field and the method
    // so a failure names both bindings.
    view = Utils.findRequiredView(source, R.id.fm_tv_btndrug, "field 'tvBtnDrug' and method 'setOnclick'");
    target.tvBtnDrug = Utils.castView(view, R.id.fm_tv_btndrug, "field 'tvBtnDrug'", TextView.class);
    viewTvBtnDrug = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before it has re-enabled
    // itself after the previous click. Rapid double taps on any of these views therefore reach
    // setOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 26 listeners call the same method and pass the tapped view. setOnclick can tell the
        // buttons apart only through p0, for example by its id.
        target.setOnclick(p0);
      }
    });
    target.tvDosage = Utils.findRequiredViewAsType(source, R.id.fm_tv_dosage, "field 'tvDosage'", TextView.class);
    // rlMsg is a RelativeLayout, so the castView type must match the layout element or the cast
    // throws.
    view = Utils.findRequiredView(source, R.id.fmi_rl_msg, "field 'rlMsg' and method 'setOnclick'");
    target.rlMsg = Utils.castView(view, R.id.fmi_rl_msg, "field 'rlMsg'", RelativeLayout.class);
    viewRlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.fmi_tv_msg, "field 'tvMsg'", TextView.class);
    target.tvRedPack = Utils.findRequiredViewAsType(source, R.id.fm_tv_redpack, "field 'tvRedPack'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.fm_tv_none, "field 'tvDrugNone' and method 'setOnclick'");
    target.tvDrugNone = Utils.castView(view, R.id.fm_tv_none, "field 'tvDrugNone'", TextView.class);
    viewTvDrugNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The avatar is a CircleImageView, a third-party ImageView subclass, and it is tappable like
    // the text buttons.
    view = Utils.findRequiredView(source, R.id.fm_civ_head, "field 'civHead' and method 'setOnclick'");
    target.civHead = Utils.castView(view, R.id.fm_civ_head, "field 'civHead'", CircleImageView.class);
    viewCivHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.fm_tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvRealNameStatusText = Utils.findRequiredViewAsType(source, R.id.fm_tv_realnamestatus, "field 'tvRealNameStatusText'", TextView.class);
    target.tvActiveStatusText = Utils.findRequiredViewAsType(source, R.id.fm_tv_activestatustext, "field 'tvActiveStatusText'", TextView.class);
    target.tvActiveDateText = Utils.findRequiredViewAsType(source, R.id.fm_tv_activedatetext, "field 'tvActiveDateText'", TextView.class);
    target.llActiveStatus = Utils.findRequiredViewAsType(source, R.id.fm_ll_activestatus, "field 'llActiveStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fm_tv_active, "field 'tvActive' and method 'setOnclick'");
    target.tvActive = Utils.castView(view, R.id.fm_tv_active, "field 'tvActive'", TextView.class);
    viewTvActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.tvUnActive = Utils.findRequiredViewAsType(source, R.id.fm_tv_unactive, "field 'tvUnActive'", TextView.class);
    target.tvActiveMemo = Utils.findRequiredViewAsType(source, R.id.fm_tv_activememo, "field 'tvActiveMemo'", TextView.class);
    // From here to the end, views bind only a method, so the fragment gets no field for them. The
    // lookup is still required, so a missing id fails construction.
    view = Utils.findRequiredView(source, R.id.fmi_btn_customerSign, "method 'setOnclick'");
    viewCustomerSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmi_btn_personCenter, "method 'setOnclick'");
    viewPersonCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_tv_myOrder, "method 'setOnclick'");
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_tv_unPay, "method 'setOnclick'");
    viewUnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_tv_shipping, "method 'setOnclick'");
    viewShipping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_tv_shipped, "method 'setOnclick'");
    viewShipped = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_tv_signed, "method 'setOnclick'");
    viewSigned = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The fm_ll_ ids are LinearLayout rows, but they are kept only as plain View because only
    // their click matters.
    view = Utils.findRequiredView(source, R.id.fm_ll_collect, "method 'setOnclick'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_gift, "method 'setOnclick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_kangguo, "method 'setOnclick'");
    viewKangGuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_redpack, "method 'setOnclick'");
    viewRedPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_integral, "method 'setOnclick'");
    viewIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_download, "method 'setOnclick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_footmark, "method 'setOnclick'");
    viewFootmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_person_more, "method 'setOnclick'");
    viewPersonMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_up, "method 'setOnclick'");
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_animal, "method 'setOnclick'");
    viewAnimal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_coupon, "method 'setOnclick'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_answer, "method 'setOnclick'");
    viewAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_updateaddress, "method 'setOnclick'");
    viewUpdateAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The last click binding. Each view bound above must have a matching setOnClickListener(null)
    // in unbind, or its listener keeps the fragment reachable.
    view = Utils.findRequiredView(source, R.id.fm_ll_share, "method 'setOnclick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the remaining lines can still
    // reach the fragment.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as used. A later call fails at the check above
    // instead of clearing twice.
    this.target = null;

    // Nulls the 21 fragment fields set in the constructor, so the fragment holds no references to
    // views that are being destroyed. A field added to the constructor needs a line here too.
    target.srlRefush = null;
    target.fmTvUnPayCount = null;
    target.fmTvShippedCount = null;
    target.tvKangGuo = null;
    target.llRemindDrugBox = null;
    target.tvDrugBoxProductName = null;
    target.tvBtnDrug = null;
    target.tvDosage = null;
    target.rlMsg = null;
    target.tvMsg = null;
    target.tvRedPack = null;
    target.tvDrugNone = null;
    target.civHead = null;
    target.tvNickName = null;
    target.tvRealNameStatusText = null;
    target.tvActiveStatusText = null;
    target.tvActiveDateText = null;
    target.llActiveStatus = null;
    target.tvActive = null;
    target.tvUnActive = null;
    target.tvActiveMemo = null;

    // Each anonymous listener captures the final target, so detaching it stops the view from
    // keeping the fragment alive. It also stops taps after unbind from reaching setOnclick while
    // the fragment's fields are null.
    viewTvBtnDrug.setOnClickListener(null);
    viewTvBtnDrug = null;
    viewRlMsg.setOnClickListener(null);
    viewRlMsg = null;
    viewTvDrugNone.setOnClickListener(null);
    viewTvDrugNone = null;
    viewCivHead.setOnClickListener(null);
    viewCivHead = null;
    viewTvActive.setOnClickListener(null);
    viewTvActive = null;
    viewCustomerSign.setOnClickListener(null);
    viewCustomerSign = null;
    viewPersonCenter.setOnClickListener(null);
    viewPersonCenter = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewUnPay.setOnClickListener(null);
    viewUnPay = null;
    viewShipping.setOnClickListener(null);
    viewShipping = null;
    viewShipped.setOnClickListener(null);
    viewShipped = null;
    viewSigned.setOnClickListener(null);
    viewSigned = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewKangGuo.setOnClickListener(null);
    viewKangGuo = null;
    viewRedPack.setOnClickListener(null);
    viewRedPack = null;
    viewIntegral.setOnClickListener(null);
    viewIntegral = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewFootmark.setOnClickListener(null);
    viewFootmark = null;
    viewPersonMore.setOnClickListener(null);
    viewPersonMore = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewAnimal.setOnClickListener(null);
    viewAnimal = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
    viewUpdateAddress.setOnClickListener(null);
    viewUpdateAddress = null;
    // After this, the binding holds no views and no fragment, and any further unbind call throws.
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
