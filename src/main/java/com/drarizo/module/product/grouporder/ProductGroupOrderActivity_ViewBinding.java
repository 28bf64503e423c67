/*
 * Binds ProductGroupOrderActivity's view fields to views found under a root view, routes taps on
 * seven views to the activity's setOnClick, and undoes both in unbind. The one-argument
 * constructor uses the window's decor view as that root. The two-argument constructor does every
 * lookup and keeps the target and each clickable view in fields, so that unbind can clear the
 * activity's references and detach the listeners. Construction must run after the layout is in
 * place, because each lookup is required. unbind may run only once; a second call throws.
 */
package com.drarizo.module.product.grouporder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductGroupOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how a second unbind is
     * detected.
     */
    private ProductGroupOrderActivity target;
    /**
     * These seven views are kept only so unbind can remove their click listeners. The first two
     * also fill activity fields; the other five are bound for clicks alone.
     */
    private View viewOnlinePayType;
    private View viewLocation;
    private View viewDistributionType;
    private View viewProduct;
    private View viewConfirm;
    private View viewConfirmPanelPay;
    private View viewConfirmPanelClose;

    @UiThread
    public ProductGroupOrderActivity_ViewBinding(ProductGroupOrderActivity target) {
        // Uses the window's decor view as the root, so this must be called after the activity's
        // content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductGroupOrderActivity_ViewBinding(final ProductGroupOrderActivity target, View source) {
        this.target = target;
        // findRequiredView throws instead of returning null when the id is absent under source.
        // The description string only goes into that error, naming both the field and the click
        // method the view serves.
        View view = Utils.findRequiredView(source, R.id.aoc_rl_onlinepaytype, "field 'rlOnlinePayType' and method 'setOnClick'");
        // castView checks that the view is a RelativeLayout. Reusing the one looked-up view for
        // both the field and the listener avoids a second search.
        target.rlOnlinePayType = Utils.castView(view, R.id.aoc_rl_onlinepaytype, "field 'rlOnlinePayType'", RelativeLayout.class);
        this.viewOnlinePayType = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
        // been handled, so a quick double tap reaches setOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener here calls the same setOnClick with the tapped view, so the
                // activity must tell the seven views apart by their ids.
                target.setOnClick(clickedView);
            }
        });
        // Display-only views are looked up and type-checked in one step with no listener, so
        // unbind only has to null them.
        target.tvOnlinePayType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_onlinepaytype, "field 'tvOnlinePayType'", TextView.class);
        target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
        target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aos_rl_location, "field 'rlLocation' and method 'setOnClick'");
        target.rlLocation = Utils.castView(view, R.id.aos_rl_location, "field 'rlLocation'", RelativeLayout.class);
        this.viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
        target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aos_tv_storageid, "field 'tvStorageID'", TextView.class);
        target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aos_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
        target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aos_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
        target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
        target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aos_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
        target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aos_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
        target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aos_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
        target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aos_tv_addlocation, "field 'tvAddLocation'", TextView.class);
        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aos_img_product, "field 'imgProduct'", ImageView.class);
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aos_lv_product, "field 'lvProduct'", RelativeLayout.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.aor_tv_cost, "field 'tvCost'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
        target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalpv, "field 'tvTotalPV'", TextView.class);
        target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.aor_rl_confirm_panel, "field 'rlConfirm'", RelativeLayout.class);
        target.tvConfirmPanelTotalAmount = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_total_amount, "field 'tvConfirmPanelTotalAmount'", TextView.class);
        target.tvConfirmPanelProductTotalMoney = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_product_total_money, "field 'tvConfirmPanelProductTotalMoney'", TextView.class);
        target.tvConfirmPanelExpress = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_express, "field 'tvConfirmPanelExpress'", TextView.class);
        target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_et_self_receiveman, "field 'etSelfReceiveMan'", EditText.class);
        target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aos_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
        target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aos_et_self_mobile, "field 'etSelfMobile'", EditText.class);
        // The pitem_ ids are searched under the same source root as the rest, so the product row
        // must already be part of this view tree when the binding is built.
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.pitem_iv_productimg, "field 'ivProductImg'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.pitem_tv_productname, "field 'tvProductName'", TextView.class);
        target.tvProductPV = Utils.findRequiredViewAsType(source, R.id.pitem_tv_pv, "field 'tvProductPV'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.pitem_tv_itemtotalmoney, "field 'tvProductPrice'", TextView.class);
        // From here on, views are bound only for clicks. No activity field receives them, so the
        // field on this object is the only reference unbind can use to detach the listener.
        View view2 = Utils.findRequiredView(source, R.id.aos_rl_distributiontype, "method 'setOnClick'");
        this.viewDistributionType = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.aos_rl_product, "method 'setOnClick'");
        this.viewProduct = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.aos_btn_confirm, "method 'setOnClick'");
        this.viewConfirm = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
        // The pay button and the close icon of the confirm panel are bound for clicks alone, while
        // the panel itself is the rlConfirm field above.
        View view5 = Utils.findRequiredView(source, R.id.aor_tv_confirm_panel_confirm_pay, "method 'setOnClick'");
        this.viewConfirmPanelPay = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.aor_iv_confirm_panel_close, "method 'setOnClick'");
        this.viewConfirmPanelClose = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so the field can be nulled at once while the
        // activity's fields are still reachable for clearing.
        ProductGroupOrderActivity target = this.target;
        // A null target means unbind has already run. Throwing makes a double unbind show up at
        // once instead of failing later on the nulled views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the activity's fields drops its hold on the view tree; any activity code
            // that reads them after unbind gets null.
            target.rlOnlinePayType = null;
            target.tvOnlinePayType = null;
            target.tvDistributionType = null;
            target.tvDistributionTypeShow = null;
            target.rlLocation = null;
            target.tvStorageID = null;
            target.llSelfReceive = null;
            target.llSelectLocation = null;
            target.tvReceiveMan = null;
            target.tvReceiveMobile = null;
            target.tvReceiveIsDefault = null;
            target.tvLocationFullName = null;
            target.tvAddLocation = null;
            target.imgProduct = null;
            target.lvProduct = null;
            target.tvCost = null;
            target.tvTotalMoney = null;
            target.tvTotalPV = null;
            target.rlConfirm = null;
            target.tvConfirmPanelTotalAmount = null;
            target.tvConfirmPanelProductTotalMoney = null;
            target.tvConfirmPanelExpress = null;
            target.etSelfReceiveMan = null;
            target.rlSelfMobile = null;
            target.etSelfMobile = null;
            target.ivProductImg = null;
            target.tvProductName = null;
            target.tvProductPV = null;
            target.tvProductPrice = null;
            // Each listener is removed before its reference is dropped. Each anonymous listener
            // holds the activity, so a view that outlived the binding would otherwise keep the
            // activity reachable and still forward taps.
            this.viewOnlinePayType.setOnClickListener(null);
            this.viewOnlinePayType = null;
            this.viewLocation.setOnClickListener(null);
            this.viewLocation = null;
            this.viewDistributionType.setOnClickListener(null);
            this.viewDistributionType = null;
            this.viewProduct.setOnClickListener(null);
            this.viewProduct = null;
            this.viewConfirm.setOnClickListener(null);
            this.viewConfirm = null;
            this.viewConfirmPanelPay.setOnClickListener(null);
            this.viewConfirmPanelPay = null;
            this.viewConfirmPanelClose.setOnClickListener(null);
            this.viewConfirmPanelClose = null;
        }
    }
}
