/*
 * Wires a shop-cart fragment to its layout. The constructor looks up each view by resource ID in
 * the given root and stores most of them in the fragment's fields. It also attaches a click
 * listener to twelve of the views, and each listener forwards the click to the fragment's single
 * onClick method. Eight of the clickable views get no fragment field and are held only here, so
 * their listeners can be removed later. unbind reverses all of this once, clearing the fragment's
 * fields and every listener; a second call throws.
 */
package com.drarizo.module.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.common.widget.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment and the clickable views between the constructor and unbind; a null target
 * marks the binding as already cleared.
 */
public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Kept so unbind can detach this view's listener; the fragment's tvGoPay field points at the
   * same view until unbind clears it.
   */
  private View viewGoPay;

  private View viewLoadError;

  private View viewEdit;

  private View viewRegOrder;

  /**
   * This field and the seven after it have no matching fragment field, so these references are the
   * only handle unbind has for removing their listeners.
   */
  private View viewTypeClose;

  private View viewRepeat;

  private View viewGoList;

  private View viewMsg;

  private View viewLoadText;

  private View viewAllCollect;

  private View viewAllDelete;

  private View viewGift;

  /**
   * Must run on the UI thread. Each required lookup throws if the ID is missing from source, and
   * castView throws if the view has another type; the quoted description names the field or method
   * in that error. Every listener captures target, so the views keep the fragment reachable until
   * unbind.
   */
  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need a
    // field but no listener.
    target.melvProducts = Utils.findRequiredViewAsType(source, R.id.fs_melv_listview, "field 'melvProducts'", MyExpandableListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.fs_tv_total_price, "field 'tvPrice'", TextView.class);
    // For a view that needs both a field and a listener, the raw view is fetched once, cast for
    // the field, and reused for the listener and the holder field.
    view = Utils.findRequiredView(source, R.id.fs_tv_gopay, "field 'tvGoPay' and method 'onClick'");
    target.tvGoPay = Utils.castView(view, R.id.fs_tv_gopay, "field 'tvGoPay'", TextView.class);
    viewGoPay = view;
    // DebouncingOnClickListener drops further clicks until its re-enable is posted to the main
    // thread, so a quick double tap reaches onClick once. All listeners call the same
    // target.onClick, which must tell the views apart by v's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCart = Utils.findRequiredViewAsType(source, R.id.fs_ll_cart, "field 'llCart'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fs_srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.fs_tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.fs_tv_total_pv, "field 'tvTotalPV'", TextView.class);
    target.tvTotalKangGuo = Utils.findRequiredViewAsType(source, R.id.fs_tv_total_kangguo, "field 'tvTotalKangGuo'", TextView.class);
    target.tvTotalKangGuo2 = Utils.findRequiredViewAsType(source, R.id.fs_tv_total_kangguo2, "field 'tvTotalKangGuo2'", TextView.class);
    target.rlTotalKangGuo = Utils.findRequiredViewAsType(source, R.id.fs_rl_totalkangguo, "field 'rlTotalKangGuo'", RelativeLayout.class);
    target.rlTotalPV = Utils.findRequiredViewAsType(source, R.id.fs_rl_totalpv, "field 'rlTotalPV'", RelativeLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.fs_tv_total_money, "field 'tvTotalPrice'", TextView.class);
    target.llCartNull = Utils.findRequiredViewAsType(source, R.id.fs_ll_cart_null, "field 'llCartNull'", LinearLayout.class);
    target.rlBuyType = Utils.findRequiredViewAsType(source, R.id.fs_rl_buy_type, "field 'rlBuyType'", RelativeLayout.class);
    target.mgvGuessLike = Utils.findRequiredViewAsType(source, R.id.fs_mgv_guesslike, "field 'mgvGuessLike'", MyGridView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.fs_sv_content, "field 'svContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.common_load_error, "field 'llError' and method 'onClick'");
    target.llError = Utils.castView(view, R.id.common_load_error, "field 'llError'", LinearLayout.class);
    viewLoadError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.fs_tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asc_head_tv_setting, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.asc_head_tv_setting, "field 'tvEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_tv_reg_order, "field 'tvRegOrder' and method 'onClick'");
    target.tvRegOrder = Utils.castView(view, R.id.asc_tv_reg_order, "field 'tvRegOrder'", TextView.class);
    viewRegOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCensus = Utils.findRequiredViewAsType(source, R.id.fs_ll_census, "field 'llCensus'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.fs_ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llGoPayBtn = Utils.findRequiredViewAsType(source, R.id.fs_ll_gopay, "field 'llGoPayBtn'", LinearLayout.class);
    // From here on only a listener is attached; the fragment has no field for these views.
    view = Utils.findRequiredView(source, R.id.fs_iv_typeclose, "method 'onClick'");
    viewTypeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_tv_repeat, "method 'onClick'");
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_tv_golist, "method 'onClick'");
    viewGoList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_rl_msg, "method 'onClick'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_load_text, "method 'onClick'");
    viewLoadText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_btn_allcollect, "method 'onClick'");
    viewAllCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_btn_alldelete, "method 'onClick'");
    viewAllDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_tv_gift, "method 'onClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree, so the views can be
    // garbage collected while the fragment object lives on.
    target.melvProducts = null;
    target.tvPrice = null;
    target.tvGoPay = null;
    target.llCart = null;
    target.smartRefreshLayout = null;
    target.tvTotalCount = null;
    target.tvTotalPV = null;
    target.tvTotalKangGuo = null;
    target.tvTotalKangGuo2 = null;
    target.rlTotalKangGuo = null;
    target.rlTotalPV = null;
    target.tvTotalPrice = null;
    target.llCartNull = null;
    target.rlBuyType = null;
    target.mgvGuessLike = null;
    target.svContent = null;
    target.llError = null;
    target.tvMsg = null;
    target.tvEdit = null;
    target.tvRegOrder = null;
    target.llCensus = null;
    target.llEdit = null;
    target.llGoPayBtn = null;

    // Removing each listener cuts the link from the view to the anonymous listener that captured
    // target. The holder fields are dereferenced without a null check because the constructor sets
    // every one, so unbind may only follow a completed constructor.
    viewGoPay.setOnClickListener(null);
    viewGoPay = null;
    viewLoadError.setOnClickListener(null);
    viewLoadError = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewRegOrder.setOnClickListener(null);
    viewRegOrder = null;
    viewTypeClose.setOnClickListener(null);
    viewTypeClose = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewGoList.setOnClickListener(null);
    viewGoList = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewLoadText.setOnClickListener(null);
    viewLoadText = null;
    viewAllCollect.setOnClickListener(null);
    viewAllCollect = null;
    viewAllDelete.setOnClickListener(null);
    viewAllDelete = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
  }
}
