/*
 * Connects AddLuckyBagActivity's annotated fields to views looked up by id under a source view,
 * and sends clicks on the five clickable rows and the button to setOnClick. The one-argument
 * constructor uses the window's decor view as the source. Each required lookup throws if the view
 * is not found, using the quoted field description in its message. The clickable views are also
 * kept here so unbind can detach their listeners, null every bound field, and refuse a second
 * call.
 */
package com.drarizo.module.order.kangguosale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class AddLuckyBagActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null there marks the bindings as cleared.
     */
    private AddLuckyBagActivity bindingTarget;

    /**
     * These view references exist only so unbind can remove the click listeners set in the
     * constructor.
     */
    private View payTypeView;
    private View distributionTypeView;
    private View locationView;
    private View productView;

    private View confirmView;

    @UiThread
    public AddLuckyBagActivity_ViewBinding(AddLuckyBagActivity target) {
        // The decor view is the window's root, so every id in the activity's layout can be found
        // beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLuckyBagActivity_ViewBinding(final AddLuckyBagActivity target, View source) {
        bindingTarget = target;

        // Each lookup throws if the id is missing or the view cannot be cast to the given type. A
        // layout change that drops one of these views fails here, when the screen is set up,
        // rather than later.
        target.svKangGuo = Utils.findRequiredViewAsType(source, R.id.aoc_sv_kangguo, "field 'svKangGuo'", ScrollView.class);

        // The description names both the field and the click method, so a missing view reports
        // both uses.
        View view = Utils.findRequiredView(source, R.id.aoc_rl_paytype, "field 'rlPayType' and method 'setOnClick'");
        target.rlPayType = Utils.castView(view, R.id.aoc_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
        payTypeView = view;
        // The debouncing listener drops a click that arrives before the previous one's frame has
        // passed, so a fast double tap reaches setOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnClick(clicked);
            }
        });

        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_paytype, "field 'tvPayType'", TextView.class);
        // Same pattern as the pay-type row: bind the field, keep the view for unbind, and route
        // its clicks to setOnClick.
        view = Utils.findRequiredView(source, R.id.aoc_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
        target.rldDistributionType = Utils.castView(view, R.id.aoc_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
        distributionTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.aoc_rl_location, "field 'rlLocation' and method 'setOnClick'");
        target.rlLocation = Utils.castView(view, R.id.aoc_rl_location, "field 'rlLocation'", RelativeLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnClick(clicked);
            }
        });

        // The views from here through etSelfMobile have no click handling; only their fields are
        // assigned.
        target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aoc_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
        target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoc_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
        target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aoc_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
        target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aoc_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
        target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aoc_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
        target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aoc_tv_addlocation, "field 'tvAddLocation'", TextView.class);


        target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_distributiontype, "field 'tvDistributionType'", TextView.class);

        target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aoc_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
        target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoc_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
        target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoc_et_self_receiveman, "field 'etSelfReceiveMan'", TextView.class);
        target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aoc_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
        target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aoc_et_self_mobile, "field 'etSelfMobile'", TextView.class);

        // The product row's clicks fold or unfold the product list in setOnClick.
        view = Utils.findRequiredView(source, R.id.aoc_rl_product, "field 'rlProduct' and method 'setOnClick'");
        target.rlProduct = Utils.castView(view, R.id.aoc_rl_product, "field 'rlProduct'", RelativeLayout.class);
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnClick(clicked);
            }
        });

        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aoc_img_product, "field 'imgProduct'", ImageView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aoc_tv_productcount, "field 'tvTotalCount'", TextView.class);
        target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aoc_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);

        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aoc_lv_product, "field 'lvProduct'", MyListView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.aoc_tv_cost, "field 'tvCost'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);

        target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aoc_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
        // The confirm button's clicks lead to submitOrder, so debouncing here keeps one double tap
        // from sending two orders.
        view = Utils.findRequiredView(source, R.id.aoc_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
        target.btnConfirm = Utils.castView(view, R.id.aoc_btn_confirm, "field 'btnConfirm'", Button.class);

        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnClick(clicked);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target and then clearing bindingTarget makes any later call throw
        // IllegalStateException.
        AddLuckyBagActivity target = bindingTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        bindingTarget = null;


        // Nulling the fields drops the activity's references to its views once the bindings are
        // cleared.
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
        target.imgProduct = null;
        target.tvTotalCount = null;//商品商品总数量
        target.tvTotalRealPay = null;
        target.lvProduct = null;
        target.tvTotalMoney = null;//商品合计
        target.tvCost = null;//配送费用
        target.tvRealPayMoney = null;//实付

        target.tvDistributionTypeShow = null;
        target.btnConfirm = null;

        // Each clickable view's anonymous listener holds the target. Clearing the listeners breaks
        // that link before the stored views are released.
        payTypeView.setOnClickListener(null);
        payTypeView = null;
        distributionTypeView.setOnClickListener(null);
        distributionTypeView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        productView.setOnClickListener(null);
        productView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
