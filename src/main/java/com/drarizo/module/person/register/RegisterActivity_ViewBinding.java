/*
 * Finds the register screen's input fields, icons, underline views, reminder text and agreement
 * checkbox inside a root view and stores them on the activity. It also sends clicks on five views
 * to the activity's single setOnclick method. The constructor must run before the activity reads
 * any of those fields, and unbind undoes both steps and may be called only once. The five
 * clickable views are kept in this object's own fields so that unbind can still reach them and
 * detach their listeners after the activity's fields are cleared.
 */
package com.drarizo.module.person.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private RegisterActivity target;

    /**
     * These views are held only so unbind can remove their click listeners. agreementView is the
     * same instance as target.tvAgreement.
     */
    private View agreementView;
    private View registerView;
    private View getSmsCodeView;
    private View toLoginView;
    private View backView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // from source. The AsType form also fails when the view is not of the given class, so a
        // layout change shows up at bind time rather than as a null later.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.ar_et_phone, "field 'etPhone'", EditText.class);
        target.etPassWord = Utils.findRequiredViewAsType(source, R.id.ar_et_password, "field 'etPassWord'", EditText.class);
        target.etPassWord2 = Utils.findRequiredViewAsType(source, R.id.ar_et_password2, "field 'etPassWord2'", EditText.class);
        target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.ar_et_referralcode, "field 'etReferralCode'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.ar_et_smscode, "field 'etSmsCode'", EditText.class);
        target.ivReferralCode = Utils.findRequiredViewAsType(source, R.id.ar_iv_referralcode, "field 'ivReferralCode'", ImageView.class);
        // The v* fields are bound as plain View, so any widget type under these ids is accepted.
        target.vReferralCode = Utils.findRequiredView(source, R.id.ar_v_referralcode, "field 'vReferralCode'");
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ar_iv_phone, "field 'ivPhone'", ImageView.class);
        target.vPhone = Utils.findRequiredView(source, R.id.ar_v_phone, "field 'vPhone'");
        target.ivPassWord = Utils.findRequiredViewAsType(source, R.id.ar_iv_password, "field 'ivPassWord'", ImageView.class);
        target.vPassWord = Utils.findRequiredView(source, R.id.ar_v_password, "field 'vPassWord'");
        target.ivPassWord2 = Utils.findRequiredViewAsType(source, R.id.ar_iv_password2, "field 'ivPassWord2'", ImageView.class);
        target.vPassWord2 = Utils.findRequiredView(source, R.id.ar_v_password2, "field 'vPassWord2'");
        target.ivSmsCode = Utils.findRequiredViewAsType(source, R.id.ar_iv_smscode, "field 'ivSmsCode'", ImageView.class);
        target.vSmsCode = Utils.findRequiredView(source, R.id.ar_v_smscode, "field 'vSmsCode'");
        target.tvReminder = Utils.findRequiredViewAsType(source, R.id.ar_tv_reminder, "field 'tvReminder'", TextView.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.ar_cb_agreement, "field 'cbAgreement'", CheckBox.class);
        // Looked up once as a plain View so that the same instance can be cast into tvAgreement
        // and also given the click listener.
        view = Utils.findRequiredView(source, R.id.ar_tv_agreement, "field 'tvAgreement' and method 'setOnclick'");
        target.tvAgreement = Utils.castView(view, R.id.ar_tv_agreement, "field 'tvAgreement'", TextView.class);
        agreementView = view;
        // Every listener in this constructor forwards the clicked view to setOnclick, so the
        // activity must tell the five sources apart by the view it receives. The debouncing base
        // class ignores extra clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        // The register, SMS-code, to-login and back views get no activity field, only a listener.
        view = Utils.findRequiredView(source, R.id.ar_btn_register, "method 'setOnclick'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ar_btn_getsmscode, "method 'setOnclick'");
        getSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ar_btn_tologin, "method 'setOnclick'");
        toLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ar_iv_back, "method 'setOnclick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of the method
        // still works on it while any repeat call throws.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPassWord = null;
        target.etPassWord2 = null;
        target.etReferralCode = null;
        target.etSmsCode = null;
        target.ivReferralCode = null;
        target.vReferralCode = null;
        target.ivPhone = null;
        target.vPhone = null;
        target.ivPassWord = null;
        target.vPassWord = null;
        target.ivPassWord2 = null;
        target.vPassWord2 = null;
        target.ivSmsCode = null;
        target.vSmsCode = null;
        target.tvReminder = null;
        target.cbAgreement = null;
        target.tvAgreement = null;

        // The anonymous listeners capture target, so they are detached here. Otherwise a view that
        // lives on could keep the activity reachable.
        agreementView.setOnClickListener(null);
        agreementView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;
        toLoginView.setOnClickListener(null);
        toLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
