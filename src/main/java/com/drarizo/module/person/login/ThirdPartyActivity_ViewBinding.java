/*
 * Binds ThirdPartyActivity's views and click handlers in ButterKnife's generated style. The
 * constructor looks up each required view by id, assigns it to the activity's field, and wires
 * three buttons to the activity's single setOnclick handler through debouncing listeners. unbind
 * reverses all of it and may run only once.
 */
package com.drarizo.module.person.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThirdPartyActivity_ViewBinding implements Unbinder {
    private ThirdPartyActivity target;

    /**
     * Uses the window's decor view as the search root, so it has to run after the activity has set
     * its content view, or the required lookups fail.
     */
    @UiThread
    public ThirdPartyActivity_ViewBinding(ThirdPartyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdPartyActivity_ViewBinding(ThirdPartyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from the layout or the view has a different type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.apw_et_phone, "field 'etPhone'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.apw_et_smscode, "field 'etSmsCode'", EditText.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.fm_civ_head, "field 'civHead'", CircleImageView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.apw_iv_phone, "field 'ivPhone'", ImageView.class);
        target.vPhone = Utils.findRequiredView(source, R.id.apw_v_phone, "field 'vPhone'");
        target.ivSmsCode = Utils.findRequiredViewAsType(source, R.id.apw_iv_smscode, "field 'ivSmsCode'", ImageView.class);
        target.vSmsCode = Utils.findRequiredView(source, R.id.apw_v_smscode, "field 'vSmsCode'");
        target.tvReminder = Utils.findRequiredViewAsType(source, R.id.ar_tv_reminder, "field 'tvReminder'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.apw_btn_login, "method 'setOnclick'");
        // Each button is kept in a field only so that unbind can remove its listener later.
        loginButton = view;
        // The debouncing listener ignores rapid repeat taps; all three buttons call the same
        // setOnclick, which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.apw_btn_getsmscode, "method 'setOnclick'");
        getSmsCodeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ar_iv_back, "method 'setOnclick'");
        backButton = view;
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
        ThirdPartyActivity target = this.target;
        // A second call to unbind throws, because target has already been cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etSmsCode = null;
        target.civHead = null;
        target.ivPhone = null;
        target.vPhone = null;
        target.ivSmsCode = null;
        target.vSmsCode = null;
        target.tvReminder = null;

        // Removing the listeners drops the anonymous classes that still hold the activity, so the
        // bound views no longer keep it reachable.
        loginButton.setOnClickListener(null);
        loginButton = null;
        getSmsCodeButton.setOnClickListener(null);
        getSmsCodeButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }

    private View loginButton;
    private View getSmsCodeButton;
    private View backButton;
}
