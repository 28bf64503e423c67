/*
 * Connects the views of the live-retail order layout to the fields of AddLiveRetailActivity, and
 * sends clicks on seven of them to target.setOnClick. The constructor looks up each id under the
 * source view and stores it, typed, on the activity. For each clickable view it also keeps the
 * view in a field of its own and attaches a debouncing listener. unbind undoes all of this: it
 * clears every activity field, then removes each listener and drops the kept views. Binding
 * happens once, and unbind may be called only once afterwards.
 */
package com.drarizo.module.order.livechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class AddLiveRetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the binding as already cleared.
     */
    private AddLiveRetailActivity target;

    /**
     * These seven fields exist only so that unbind can remove the click listeners; the close-icon
     * view has no matching field on the activity.
     */
    private View distributionTypeView;
    private View locationView;
    private View productView;
    private View confirmView;
    private View slideView;
    private View confirmPanelCloseView;
    private View confirmPayView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set, or the required lookups fail.
     */
    @UiThread
    public AddLiveRetailActivity_ViewBinding(AddLiveRetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * In ButterKnife, each findRequired call throws an IllegalStateException when the id is
     * missing or the view has the wrong type. The quoted text names the field or method in that
     * error message.
     */
    @UiThread
    public AddLiveRetailActivity_ViewBinding(final AddLiveRetailActivity target, View source) {
        this.target = target;

        // A single local variable is reused for every view that gets a listener: find, cast,
        // store, then attach.
        View view;
        target.svSlide = Utils.findRequiredViewAsType(source, R.id.aos_sv_slide, "field 'svSlide'", ScrollView.class);
        target.rlWarehouse = Utils.findRequiredViewAsType(source, R.id.aos_rl_warehouse, "field 'rlWarehouse'", RelativeLayout.class);
        target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aos_tv_storageid, "field 'tvStorageID'", TextView.class);
        target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_mallno, "field 'etMallNO'", TextView.class);
        target.etCustomerNO = Utils.findRequiredViewAsType(source, R.id.aor_et_customerno, "field 'etCustomerNO'", EditText.class);
        target.rlPayType = Utils.findRequiredViewAsType(source, R.id.aos_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aos_tv_paytype, "field 'tvPayType'", TextView.class);
        target.etMemo = Utils.findRequiredViewAsType(source, R.id.aos_et_memo, "field 'etMemo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.aos_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
        target.rldDistributionType = Utils.castView(view, R.id.aos_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
        distributionTypeView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables
        // itself on the main thread, so a fast double tap calls setOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method, so setOnClick has to tell the views
                // apart by the id of p0.
                target.setOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aos_rl_location, "field 'rlLocation' and method 'setOnClick'");
        target.rlLocation = Utils.castView(view, R.id.aos_rl_location, "field 'rlLocation'", RelativeLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aos_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
        target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
        target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aos_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
        target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aos_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
        target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aos_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
        target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aos_tv_addlocation, "field 'tvAddLocation'", TextView.class);
        target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
        target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aos_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
        target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
        target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_et_self_receiveman, "field 'etSelfReceiveMan'", EditText.class);
        target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aos_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
        target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aos_et_self_mobile, "field 'etSelfMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.aos_rl_product, "field 'rlProduct' and method 'setOnClick'");
        target.rlProduct = Utils.castView(view, R.id.aos_rl_product, "field 'rlProduct'", RelativeLayout.class);
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aos_img_product, "field 'imgProduct'", ImageView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_productcount, "field 'tvTotalCount'", TextView.class);
        target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aos_lv_product, "field 'lvProduct'", MyListView.class);
        target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalpv, "field 'tvTotalPV'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.aor_tv_cost, "field 'tvCost'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
        target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aos_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
        target.btnConfirm = Utils.castView(view, R.id.aos_btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_rl_slide, "field 'rlSlide' and method 'setOnClick'");
        target.rlSlide = Utils.castView(view, R.id.aor_rl_slide, "field 'rlSlide'", RelativeLayout.class);
        slideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        target.tvSlideUse = Utils.findRequiredViewAsType(source, R.id.aor_tv_slide_use, "field 'tvSlideUse'", TextView.class);
        target.tvConfirmPanelProductTotalMoney = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_product_total_money, "field 'tvConfirmPanelProductTotalMoney'", TextView.class);
        target.tvConfirmPanelExpress = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_express, "field 'tvConfirmPanelExpress'", TextView.class);
        target.tvConfirmPanelTotalAmount = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_total_amount, "field 'tvConfirmPanelTotalAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aor_tv_confirm_panel_confirm_pay, "field 'tvConfirmPanelConfirmPay' and method 'setOnClick'");
        target.tvConfirmPanelConfirmPay = Utils.castView(view, R.id.aor_tv_confirm_panel_confirm_pay, "field 'tvConfirmPanelConfirmPay'", TextView.class);
        confirmPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        target.rlConfirmPanel = Utils.findRequiredViewAsType(source, R.id.aor_rl_confirm_panel, "field 'rlConfirmPanel'", RelativeLayout.class);
        // The close icon is bound only for its click, so the lookup text names just the method and
        // no target field is assigned.
        view = Utils.findRequiredView(source, R.id.aor_iv_confirm_panel_close, "method 'setOnClick'");
        confirmPanelCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
    }

    /**
     * Clears in reverse: first the activity fields, then the listeners, so that no view keeps a
     * reference back to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddLiveRetailActivity target = this.target;
        // A second unbind throws here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field assigned in the constructor is set back to null here; a field added
        // there must also be cleared here.
        target.svSlide = null;
        target.rlWarehouse = null;
        target.tvStorageID = null;
        target.etMallNO = null;
        target.etCustomerNO = null;
        target.rlPayType = null;
        target.tvPayType = null;
        target.etMemo = null;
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
        target.tvTotalCount = null;
        target.tvTotalRealPay = null;
        target.lvProduct = null;
        target.tvTotalPV = null;
        target.tvTotalMoney = null;
        target.tvCost = null;
        target.tvRealPayMoney = null;
        target.tvDistributionTypeShow = null;
        target.btnConfirm = null;
        target.rlSlide = null;
        target.tvSlideUse = null;
        target.tvConfirmPanelProductTotalMoney = null;
        target.tvConfirmPanelExpress = null;
        target.tvConfirmPanelTotalAmount = null;
        target.tvConfirmPanelConfirmPay = null;
        target.rlConfirmPanel = null;

        // Each listener captures target, so removing it breaks the view's link to the activity
        // before the kept reference is dropped.
        distributionTypeView.setOnClickListener(null);
        distributionTypeView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        productView.setOnClickListener(null);
        productView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        slideView.setOnClickListener(null);
        slideView = null;
        confirmPayView.setOnClickListener(null);
        confirmPayView = null;
        confirmPanelCloseView.setOnClickListener(null);
        confirmPanelCloseView = null;
    }
}
