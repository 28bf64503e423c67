/*
 * Binds AddHealthOrderActivity's view fields to the views with matching ids in its layout, failing
 * with an error that names the field if a required view is missing or has the wrong type. Three
 * views, the product row, the payment row and the confirm button, get debouncing click listeners
 * that all call the activity's setOnClick. unbind reverses this by nulling each field and removing
 * each listener, and it may run only once per binding.
 */
package com.drarizo.module.order.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class AddHealthOrderActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private AddHealthOrderActivity target;

    /**
     * Kept only so unbind can detach the listeners set on these views.
     */
    private View viewProduct;
    private View viewOnlinePayType;
    private View viewConfirm;

    @UiThread
    public AddHealthOrderActivity_ViewBinding(AddHealthOrderActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddHealthOrderActivity_ViewBinding(final AddHealthOrderActivity target, View source) {
        this.target = target;

        View view;
        target.svKangGuo = Utils.findRequiredViewAsType(source, R.id.aoc_sv_kangguo, "field 'svKangGuo'", ScrollView.class);
        target.tvOnlinePayType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_onlinepaytype, "field 'tvOnlinePayType'", TextView.class);
        // Looked up without a type first because this view gets both a field and a listener;
        // castView then checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.aoc_rl_product, "field 'rlProduct' and method 'setOnClick'");
        target.rlProduct = Utils.castView(view, R.id.aoc_rl_product, "field 'rlProduct'", RelativeLayout.class);
        viewProduct = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled; setOnClick then branches on the view id.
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
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
        // This row has no field, only a listener, so the view is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.aoc_rl_onlinepaytype, "method 'setOnClick'");
        viewOnlinePayType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aoc_btn_confirm, "method 'setOnClick'");
        viewConfirm = view;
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
        AddHealthOrderActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svKangGuo = null;
        target.tvOnlinePayType = null;
        target.rlProduct = null;
        target.imgProduct = null;
        target.tvTotalCount = null;
        target.tvTotalRealPay = null;
        target.lvProduct = null;
        target.tvTotalMoney = null;
        target.tvRealPayMoney = null;

        // Removing the listeners drops the anonymous classes' references to target.
        viewProduct.setOnClickListener(null);
        viewProduct = null;
        viewOnlinePayType.setOnClickListener(null);
        viewOnlinePayType = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
