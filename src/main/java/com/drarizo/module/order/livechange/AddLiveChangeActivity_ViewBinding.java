/*
 * Finds each view of the add-live-change form inside a root view and stores it in the activity's
 * fields, then attaches one debounced listener to seven tap targets, and that listener forwards
 * each tap to setOnClick. The binding keeps the activity and the tapped views so that unbind can
 * undo both steps: it nulls every field it set and removes every listener it added. Create it only
 * once the layout is inflated, because every lookup is required, and call unbind at most once.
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

/**
 * Butter Knife binding for AddLiveChangeActivity: its views, and the taps of its rows and confirm
 * button sent to setOnClick.
 */
public class AddLiveChangeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    private AddLiveChangeActivity target;
    /**
     * Views that received the shared listener, in the order of clickIds, kept so unbind can detach
     * each one.
     */
    private View[] clickTargets;

    @UiThread
    public AddLiveChangeActivity_ViewBinding(AddLiveChangeActivity target) {
        // Searches the whole window's decor view, so any id in the activity's layout can be found;
        // the window must already hold the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLiveChangeActivity_ViewBinding(final AddLiveChangeActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the field description, when the id is
        // missing from source or the view is not of the given class. A layout change that drops or
        // retypes one of these views therefore fails at bind time rather than later with a null
        // field.
        target.rlPayType = Utils.findRequiredViewAsType(source, R.id.aol_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
        target.rlOnlinePayType = Utils.findRequiredViewAsType(source, R.id.aol_rl_onlinepaytype, "field 'rlOnlinePayType'", RelativeLayout.class);
        target.rldDistributionType = Utils.findRequiredViewAsType(source, R.id.aol_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aol_tv_paytype, "field 'tvPayType'", TextView.class);
        target.tvOnlinePayType = Utils.findRequiredViewAsType(source, R.id.aol_tv_onlinepaytype, "field 'tvOnlinePayType'", TextView.class);
        target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aol_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
        target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aol_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
        target.rlLocation = Utils.findRequiredViewAsType(source, R.id.aol_rl_location, "field 'rlLocation'", RelativeLayout.class);
        target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aol_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
        target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aol_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
        target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aol_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
        target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aol_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
        target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aol_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
        target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aol_tv_addlocation, "field 'tvAddLocation'", TextView.class);
        target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aol_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
        target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aol_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
        target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aol_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
        target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aol_et_self_receiveman, "field 'etSelfReceiveMan'", TextView.class);
        target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aol_et_self_mobile, "field 'etSelfMobile'", TextView.class);
        target.rlProduct = Utils.findRequiredViewAsType(source, R.id.aol_rl_product, "field 'rlProduct'", RelativeLayout.class);
        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aol_img_product, "field 'imgProduct'", ImageView.class);
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aol_lv_product, "field 'lvProduct'", MyListView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aol_tv_productcount, "field 'tvTotalCount'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aol_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
        target.tvTotalKangGuo2 = Utils.findRequiredViewAsType(source, R.id.aol_tv_total_kangguo2, "field 'tvTotalKangGuo2'", TextView.class);
        target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aol_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aol_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.aol_btn_confirm, "field 'btnConfirm'", Button.class);
        target.svKangGuo = Utils.findRequiredViewAsType(source, R.id.aol_sv_kangguo, "field 'svKangGuo'", ScrollView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.aol_tv_cost, "field 'tvCost'", TextView.class);
        target.tvProductCoupon = Utils.findRequiredViewAsType(source, R.id.aol_tv_product_coupon, "field 'tvProductCoupon'", TextView.class);
        // The declared class is EditText, so the view behind aol_tv_cash must be an EditText or a
        // subclass, or the type check throws.
        target.etCash = Utils.findRequiredViewAsType(source, R.id.aol_tv_cash, "field 'etCash'", EditText.class);
        // Seven click targets. aol_rl_product_coupon has a listener but no field, so setOnClick
        // receives it only as the tapped view.
        int[] clickIds = {R.id.aol_rl_paytype, R.id.aol_rl_onlinepaytype, R.id.aol_rl_distributiontype, R.id.aol_rl_location, R.id.aol_rl_product, R.id.aol_rl_product_coupon, R.id.aol_btn_confirm};
        clickTargets = new View[clickIds.length];
        // One listener serves all seven views. A tap that arrives before the previous tap's reset
        // has run on the main thread is ignored, so rapid repeats on confirm are dropped.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed unchanged, so setOnClick must branch on its id to tell
                // the rows and the confirm button apart.
                target.setOnClick(v);
            }
        };
        for (int i = 0; i < clickIds.length; i++) {
            // Checks only that the view is present, so any View type is accepted; a missing id
            // reports that the setOnClick binding failed.
            clickTargets[i] = Utils.findRequiredView(source, clickIds[i], "method 'setOnClick'");
            clickTargets[i].setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the steps below still reach the
        // activity.
        AddLiveChangeActivity target = this.target;
        // A second call finds null here and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor sets is nulled here so the activity no longer holds the view
        // tree; a field added to the constructor needs a matching line here.
        target.rlPayType = null;
        target.rlOnlinePayType = null;
        target.rldDistributionType = null;
        target.tvPayType = null;
        target.tvOnlinePayType = null;
        target.tvDistributionType = null;
        target.tvDistributionTypeShow = null;
        target.rlLocation = null;
        target.llSelectLocation = null;
        target.tvReceiveMan = null;
        target.tvReceiveIsDefault = null;
        target.tvReceiveMobile = null;
        target.tvLocationFullName = null;
        target.tvAddLocation = null;
        target.rlSelfReceiveMan = null;
        target.rlSelfMobile = null;
        target.llSelfReceive = null;
        target.etSelfReceiveMan = null;
        target.etSelfMobile = null;
        target.rlProduct = null;
        target.imgProduct = null;
        target.lvProduct = null;
        target.tvTotalCount = null;
        target.tvTotalMoney = null;
        target.tvTotalKangGuo2 = null;
        target.tvTotalRealPay = null;
        target.tvRealPayMoney = null;
        target.btnConfirm = null;
        target.svKangGuo = null;
        target.tvCost = null;
        target.tvProductCoupon = null;
        target.etCash = null;
        // Detaches the shared listener from each view found in the constructor; that listener
        // holds the activity through target.
        for (View view : clickTargets) {
            view.setOnClickListener(null);
        }
        clickTargets = null;
    }
}
