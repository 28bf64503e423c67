/*
 * Binds the views of an AddEnjoyActivity layout to the activity's fields and wires their clicks.
 * The constructor looks up each view by id under one root view, casts it to the field's type and
 * stores it on the target. It also gives five of those views a debounced click listener, and every
 * one of them calls target.setOnClick. The constructor must run after the activity's content is in
 * place. unbind() then clears all fields and listeners, and it may be called only once.
 */
package com.drarizo.module.order.newproductenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class AddEnjoyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is held here until unbind(), and null marks the bindings as cleared.
   * unbind() checks this field to reject a second call.
   */
  private AddEnjoyActivity target;

  /**
   * Each of these five fields keeps a clickable view, so that unbind() can still detach its
   * listener after the target's own fields have been set to null.
   */
  private View viewPayType;

  private View viewDistributionType;

  private View viewLocation;

  private View viewProduct;

  private View viewConfirm;

  @UiThread
  public AddEnjoyActivity_ViewBinding(AddEnjoyActivity target) {
    // The window's decor view is used as the search root, so every lookup covers the whole window.
    // setContentView must therefore already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEnjoyActivity_ViewBinding(final AddEnjoyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type. The quoted
    // description ends up in that error, so the field that failed can be seen.
    target.svKangGuo = Utils.findRequiredViewAsType(source, R.id.aoe_sv_kangguo, "field 'svKangGuo'", ScrollView.class);
    // Finding and casting are done as two steps, so the same view can both be stored in the typed
    // field and be kept in viewPayType to receive the listener.
    view = Utils.findRequiredView(source, R.id.aoe_rl_paytype, "field 'rlPayType' and method 'setOnClick'");
    target.rlPayType = Utils.castView(view, R.id.aoe_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
    viewPayType = view;
    // ButterKnife's DebouncingOnClickListener turns rapid repeated taps into a single doClick.
    // This keeps a double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners forward to the same setOnClick(View), so the activity must tell the
        // pay type, distribution, location, product and confirm clicks apart by the view's id.
        target.setOnClick(v);
      }
    });
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aoe_tv_paytype, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aoe_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
    target.rldDistributionType = Utils.castView(view, R.id.aoe_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
    viewDistributionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aoe_rl_location, "field 'rlLocation' and method 'setOnClick'");
    target.rlLocation = Utils.castView(view, R.id.aoe_rl_location, "field 'rlLocation'", RelativeLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aoe_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
    target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoe_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
    target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aoe_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
    target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aoe_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
    target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aoe_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
    target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aoe_tv_addlocation, "field 'tvAddLocation'", TextView.class);
    target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aoe_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
    target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aoe_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
    target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoe_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
    target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoe_et_self_receiveman, "field 'etSelfReceiveMan'", TextView.class);
    target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aoe_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
    target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aoe_et_self_mobile, "field 'etSelfMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aoe_rl_product, "field 'rlProduct' and method 'setOnClick'");
    target.rlProduct = Utils.castView(view, R.id.aoe_rl_product, "field 'rlProduct'", RelativeLayout.class);
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aoe_tv_productcount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aoe_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aoe_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.aoe_tv_cost, "field 'tvCost'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aoe_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
    target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aoe_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
    // The confirm button is bound last. Its click goes through the same setOnClick path as the
    // four rows above.
    view = Utils.findRequiredView(source, R.id.aoe_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.aoe_btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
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
    // The target is copied to a local first so that the field can be nulled before any other work.
    // A second call then hits the check below and throws "Bindings already cleared." instead of
    // failing partway.
    AddEnjoyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null stops the activity from reaching views after unbind. Code
    // in the activity that touches these fields afterwards gets null.
    target.svKangGuo = null;
    target.rlPayType = null;
    target.tvPayType = null;
    target.rldDistributionType = null;
    target.rlLocation = null;
    target.llSelectLocation = null;
    target.tvReceiveMan = null;
    target.tvReceiveMobile = null;
    target.tvReceiveIsDefault = null;
    target.tvLocationFullName = null;
    target.tvAddLocation = null;
    target.tvDistributionType = null;
    target.llSelfReceive = null;
    target.rlSelfReceiveMan = null;
    target.etSelfReceiveMan = null;
    target.rlSelfMobile = null;
    target.etSelfMobile = null;
    target.rlProduct = null;
    target.tvTotalCount = null;
    target.tvTotalRealPay = null;
    target.tvTotalMoney = null;
    target.tvCost = null;
    target.tvRealPayMoney = null;
    target.tvDistributionTypeShow = null;
    target.btnConfirm = null;

    // Each listener is an anonymous class that holds the target. Detaching it stops the retained
    // view from keeping the activity reachable, and nulling the field lets the view itself go.
    viewPayType.setOnClickListener(null);
    viewPayType = null;
    viewDistributionType.setOnClickListener(null);
    viewDistributionType = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
