/*
 * Connects AgreementVipActivity's WebView and submit-button fields to its layout, and routes the
 * button's debounced clicks to target.setOnClick. unbind clears both fields and the listener, and
 * throws if it is called a second time.
 */
package com.drarizo.module.order.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class AgreementVipActivity_ViewBinding implements Unbinder {

    private AgreementVipActivity target;

    /**
     * Kept only so unbind can detach the button's listener.
     */
    private View aovClickView;

    @UiThread
    public AgreementVipActivity_ViewBinding(AgreementVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementVipActivity_ViewBinding(final AgreementVipActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or is not this WebView type.
        target.wvAagreement = Utils.findRequiredViewAsType(source, R.id.agv_wv_agreement, "field 'wvAagreement'", WebView.class);
        aovClickView = Utils.findRequiredView(source, R.id.agv_btn_submit, "field 'btnSubmit' and method 'setOnClick'");
        target.btnSubmit = Utils.castView(aovClickView, R.id.agv_btn_submit, "field 'btnSubmit'", Button.class);
        aovClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementVipActivity target = this.target;
        // This guard stops unbind from clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvAagreement = null;
        target.btnSubmit = null;

        aovClickView.setOnClickListener(null);
        aovClickView = null;
    }
}
