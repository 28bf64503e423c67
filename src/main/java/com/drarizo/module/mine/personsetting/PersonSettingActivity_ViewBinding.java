/*
 * Connects PersonSettingActivity's three view fields to views in its layout, then detaches them
 * again. The one-argument constructor looks the views up in the activity window's decor view, and
 * each lookup fails if the id is missing or the view has the wrong type. unbind clears the stored
 * target first, so a second call throws IllegalStateException; it then nulls every bound field.
 */
package com.drarizo.module.mine.personsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    private PersonSettingActivity target;

    @UiThread
    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSettingActivity_ViewBinding(PersonSettingActivity target, View source) {
        this.target = target;

        target.mETSetMain = Utils.findRequiredViewAsType(source, R.id.apsa_et_relateno, "field 'mETSetMain'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.apsa_btn_save, "field 'btnSave'", Button.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.aprm_tv_result, "field 'tvResult'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mETSetMain = null;
        target.btnSave = null;
        target.tvResult = null;
    }
}
