/*
 * Wires the views of the gift exchange activity's layout into its fields and sends clicks from
 * five of them to its setOnClick method, then undoes all of it on unbind. The constructor finds
 * each view by resource id under a source view and stores it in the target's matching field. For
 * the four clickable rows and the confirm button, it also keeps its own reference so the listener
 * can be removed later. unbind may run once after construction: it clears the target fields and
 * the listeners, then drops the target so a second call fails.
 */
package com.drarizo.module.order.giftexchange;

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

public class AddGiftExchangeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private AddGiftExchangeActivity target;

    /**
     * Views that carry a click listener, kept here so unbind can still detach the listener after
     * the target's matching fields have been cleared.
     */
    private View viewPersonInfo;
    private View viewDistributionType;
    private View viewLocation;
    private View viewProduct;
    private View viewConfirm;

    @UiThread
    public AddGiftExchangeActivity_ViewBinding(AddGiftExchangeActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window; the content view must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGiftExchangeActivity_ViewBinding(final AddGiftExchangeActivity target, View source) {
        this.target = target;

        View view;
        target.svSlide = Utils.findRequiredViewAsType(source, R.id.aos_sv_slide, "field 'svSlide'", ScrollView.class);
        // For clickable views the plain view is found first, so the same instance can be cast into
        // the field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.aos_rl_personinfo, "field 'rlPersonInfo' and method 'setOnClick'");
        target.rlPersonInfo = Utils.castView(view, R.id.aos_rl_personinfo, "field 'rlPersonInfo'", RelativeLayout.class);
        viewPersonInfo = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being debounced, so a quick double tap reaches setOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call this one method with the clicked view, so setOnClick
                // must tell the rows and the button apart by the view it receives.
                target.setOnClick(v);
            }
        });
        target.imgPersonInfo = Utils.findRequiredViewAsType(source, R.id.aos_img_personinfo, "field 'imgPersonInfo'", ImageView.class);
        target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.aos_ll_personinfo, "field 'llPersonInfo'", LinearLayout.class);
        target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aos_tv_storageid, "field 'tvStorageID'", TextView.class);
        target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_mallno, "field 'etMallNO'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aos_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
        target.rldDistributionType = Utils.castView(view, R.id.aos_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
        viewDistributionType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aos_rl_location, "field 'rlLocation' and method 'setOnClick'");
        target.rlLocation = Utils.castView(view, R.id.aos_rl_location, "field 'rlLocation'", RelativeLayout.class);
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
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
        viewProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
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
        // The confirm button shares the rows' handler, so submitting also starts in setOnClick.
        view = Utils.findRequiredView(source, R.id.aos_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
        target.btnConfirm = Utils.castView(view, R.id.aos_btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.tvCustomerNO = Utils.findRequiredViewAsType(source, R.id.aos_tv_customerno, "field 'tvCustomerNO'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGiftExchangeActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the binding stops holding the activity even though the local copy
        // is still used below.
        this.target = null;

        // From here on the activity's view fields are null, so any of its code that runs after
        // unbind must not touch them.
        target.svSlide = null;
        target.rlPersonInfo = null;
        target.imgPersonInfo = null;
        target.llPersonInfo = null;
        target.tvStorageID = null;
        target.etMallNO = null;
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
        target.tvCustomerNO = null;

        // Listeners are removed through the kept references because the target fields are already
        // null; the anonymous listeners capture the activity, so detaching them stops the views
        // from holding it.
        viewPersonInfo.setOnClickListener(null);
        viewPersonInfo = null;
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
