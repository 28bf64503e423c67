/*
 * Links 21 ShopCartActivity view fields to views found by id in the cart layout, and sends clicks
 * on nine views to the activity's single onClick method. Three clicked views, the pay text, the
 * load-error layout and the reg-order text, are also stored in activity fields. The other six
 * clicked views are held only in this object. unbind clears every field and listener and can
 * succeed only once per binding.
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

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  /**
   * References to the nine clickable views, kept so that unbind can remove their listeners. Three
   * of them are the same objects as activity fields.
   */
  private View goPayView;

  private View loadErrorView;

  private View regOrderView;

  private View typeCloseView;

  private View repeatView;

  private View goListView;

  private View allCollectView;

  private View allDeleteView;

  private View giftView;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // Uses the decor view of the activity's window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view isn't of the
    // given class, and the quoted text names the field in the error message.
    target.melvProducts = Utils.findRequiredViewAsType(source, R.id.asc_melv_listview, "field 'melvProducts'", MyExpandableListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.asc_tv_total_price, "field 'tvPrice'", TextView.class);
    // A view that is both a field and a click target is looked up once: castView checks its type
    // for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.asc_tv_gopay, "field 'tvGoPay' and method 'onClick'");
    target.tvGoPay = Utils.castView(view, R.id.asc_tv_gopay, "field 'tvGoPay'", TextView.class);
    goPayView = view;
    // All nine listeners call target.onClick, so the view passed in is the only thing that tells
    // these clicks apart. Debouncing ignores further clicks until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCart = Utils.findRequiredViewAsType(source, R.id.asc_ll_cart, "field 'llCart'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.asc_srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.asc_tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.asc_tv_total_pv, "field 'tvTotalPV'", TextView.class);
    target.tvTotalKangGuo = Utils.findRequiredViewAsType(source, R.id.asc_tv_total_kangguo, "field 'tvTotalKangGuo'", TextView.class);
    target.rlTotalKangGuo = Utils.findRequiredViewAsType(source, R.id.asc_rl_totalkangguo, "field 'rlTotalKangGuo'", RelativeLayout.class);
    target.rlTotalPV = Utils.findRequiredViewAsType(source, R.id.asc_rl_totalpv, "field 'rlTotalPV'", RelativeLayout.class);
    target.tvTotalKangGuo2 = Utils.findRequiredViewAsType(source, R.id.asc_tv_total_kangguo2, "field 'tvTotalKangGuo2'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.asc_tv_total_money, "field 'tvTotalPrice'", TextView.class);
    target.llCartNull = Utils.findRequiredViewAsType(source, R.id.asc_ll_cart_null, "field 'llCartNull'", LinearLayout.class);
    target.rlBuyType = Utils.findRequiredViewAsType(source, R.id.asc_rl_buy_type, "field 'rlBuyType'", RelativeLayout.class);
    target.mgvGuessLike = Utils.findRequiredViewAsType(source, R.id.asc_mgv_guesslike, "field 'mgvGuessLike'", MyGridView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.asc_sv_content, "field 'svContent'", ScrollView.class);
    // The load-error layout is bound as llError and is also clickable, so a tap on it reaches
    // onClick just as the buttons do.
    view = Utils.findRequiredView(source, R.id.common_load_error, "field 'llError' and method 'onClick'");
    target.llError = Utils.castView(view, R.id.common_load_error, "field 'llError'", LinearLayout.class);
    loadErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three layouts are plain fields with no listener.
    target.llCensus = Utils.findRequiredViewAsType(source, R.id.asc_ll_census, "field 'llCensus'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.asc_ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llGoPayBtn = Utils.findRequiredViewAsType(source, R.id.asc_ll_gopay, "field 'llGoPayBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.asc_tv_reg_order, "field 'tvRegOrder' and method 'onClick'");
    target.tvRegOrder = Utils.castView(view, R.id.asc_tv_reg_order, "field 'tvRegOrder'", TextView.class);
    regOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.asc_iv_typeclose, "method 'onClick'");
    typeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_tv_repeat, "method 'onClick'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_tv_golist, "method 'onClick'");
    goListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_btn_allcollect, "method 'onClick'");
    allCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_btn_alldelete, "method 'onClick'");
    allDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_tv_gift, "method 'onClick'");
    giftView = view;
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
    ShopCartActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields set in the constructor are nulled, so the activity keeps no view reference
    // after unbinding.
    target.melvProducts = null;
    target.tvPrice = null;
    target.tvGoPay = null;
    target.llCart = null;
    target.smartRefreshLayout = null;
    target.tvTotalCount = null;
    target.tvTotalPV = null;
    target.tvTotalKangGuo = null;
    target.rlTotalKangGuo = null;
    target.rlTotalPV = null;
    target.tvTotalKangGuo2 = null;
    target.tvTotalPrice = null;
    target.llCartNull = null;
    target.rlBuyType = null;
    target.mgvGuessLike = null;
    target.svContent = null;
    target.llError = null;
    target.llCensus = null;
    target.llEdit = null;
    target.llGoPayBtn = null;
    target.tvRegOrder = null;

    // Listeners are removed before the references are dropped, so afterwards these views no longer
    // call back into the activity.
    goPayView.setOnClickListener(null);
    goPayView = null;
    loadErrorView.setOnClickListener(null);
    loadErrorView = null;
    regOrderView.setOnClickListener(null);
    regOrderView = null;
    typeCloseView.setOnClickListener(null);
    typeCloseView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    goListView.setOnClickListener(null);
    goListView = null;
    allCollectView.setOnClickListener(null);
    allCollectView = null;
    allDeleteView.setOnClickListener(null);
    allDeleteView = null;
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
