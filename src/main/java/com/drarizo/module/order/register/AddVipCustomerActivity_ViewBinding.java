/*
 * Connects AddVipCustomerActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id, casts it to the field's type and assigns it. It attaches one
 * debounced click listener to each of the bank row, the agreement text and the confirm button, and
 * each listener forwards to target.setOnClick. unbind reverses this: it nulls every field,
 * detaches the three listeners, and may run only once.
 */
package com.drarizo.module.order.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class AddVipCustomerActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private AddVipCustomerActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners.
     */
    private View aosClickView;
    private View aoavClickView;
    private View aoacClickView;

    @UiThread
    public AddVipCustomerActivity_ViewBinding(AddVipCustomerActivity target) {
        // Falls back to the window's decor view as the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddVipCustomerActivity_ViewBinding(final AddVipCustomerActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception that names the field, so
        // layout and field must stay in step.
        target.svSlide = Utils.findRequiredViewAsType(source, R.id.aos_sv_slide, "field 'svSlide'", ScrollView.class);
        target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.aos_ll_personinfo, "field 'llPersonInfo'", LinearLayout.class);
        target.etCustomerNO = Utils.findRequiredViewAsType(source, R.id.aos_et_customerno, "field 'etCustomerNO'", EditText.class);
        target.etFullName = Utils.findRequiredViewAsType(source, R.id.aos_et_fullname, "field 'etFullName'", EditText.class);
        target.etCardNO = Utils.findRequiredViewAsType(source, R.id.aos_et_cardno, "field 'etCardNO'", EditText.class);
        // Views that are both stored and clicked are looked up once, then cast into the field, so
        // the same object gets the listener.
        aosClickView = Utils.findRequiredView(source, R.id.aos_rl_bank, "field 'rlBank' and method 'setOnClick'");
        target.rlBank = Utils.castView(aosClickView, R.id.aos_rl_bank, "field 'rlBank'", RelativeLayout.class);
        // DebouncingOnClickListener drops rapid repeat clicks before target.setOnClick sees them.
        aosClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        target.tvBankID = Utils.findRequiredViewAsType(source, R.id.aos_tv_bankid, "field 'tvBankID'", TextView.class);
        target.etAccountNO = Utils.findRequiredViewAsType(source, R.id.aos_et_accountno, "field 'etAccountNO'", EditText.class);
        target.etRecommendNO = Utils.findRequiredViewAsType(source, R.id.aos_et_recommendno, "field 'etRecommendNO'", EditText.class);
        target.spCustomerNOList = Utils.findRequiredViewAsType(source, R.id.aov_sp_customerNOList, "field 'spCustomerNOList'", Spinner.class);
        target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_mallno, "field 'etMallNO'", TextView.class);
        target.etMemo = Utils.findRequiredViewAsType(source, R.id.aos_et_memo, "field 'etMemo'", EditText.class);
        target.rlPayType = Utils.findRequiredViewAsType(source, R.id.aos_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aos_tv_paytype, "field 'tvPayType'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
        aoavClickView = Utils.findRequiredView(source, R.id.aov_tv_agreement, "field 'tvAgreement' and method 'setOnClick'");
        target.tvAgreement = Utils.castView(aoavClickView, R.id.aov_tv_agreement, "field 'tvAgreement'", TextView.class);
        aoavClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.aov_cb_agreement, "field 'cbAgreement'", CheckBox.class);
        aoacClickView = Utils.findRequiredView(source, R.id.aos_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
        target.btnConfirm = Utils.castView(aoacClickView, R.id.aos_btn_confirm, "field 'btnConfirm'", Button.class);
        aoacClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVipCustomerActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to views after unbinding.
        target.svSlide = null;
        target.llPersonInfo = null;
        target.etCustomerNO = null;
        target.etFullName = null;
        target.etCardNO = null;
        target.rlBank = null;
        target.tvBankID = null;
        target.etAccountNO = null;
        target.etRecommendNO = null;
        target.spCustomerNOList = null;
        target.etMallNO = null;
        target.etMemo = null;
        target.rlPayType = null;
        target.tvPayType = null;
        target.tvRealPayMoney = null;
        target.tvAgreement = null;
        target.cbAgreement = null;
        target.btnConfirm = null;

        // Detaching the listeners removes their references to the target activity.
        aosClickView.setOnClickListener(null);
        aosClickView = null;
        aoavClickView.setOnClickListener(null);
        aoavClickView = null;
        aoacClickView.setOnClickListener(null);
        aoacClickView = null;
    }
}
