/*
 * Binds the efficacy fragment's content layout and text view by id from the inflated view and
 * nulls both on unbind. The required lookups fail if either id is missing or has another view
 * type, so loadData can rely on both fields once binding has run.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class EnjoyProductEfficacyFragment_ViewBinding implements Unbinder {
    private EnjoyProductEfficacyFragment fragment;

    @UiThread
    public EnjoyProductEfficacyFragment_ViewBinding(EnjoyProductEfficacyFragment enjoyProductEfficacyFragment, View view) {
        this.fragment = enjoyProductEfficacyFragment;
        enjoyProductEfficacyFragment.llContent = Utils.findRequiredViewAsType(view, R.id.fps_ll, "field 'llContent'", RelativeLayout.class);
        enjoyProductEfficacyFragment.tvEfficacy = Utils.findRequiredViewAsType(view, R.id.aps_tv_efficacy, "field 'tvEfficacy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnjoyProductEfficacyFragment enjoyProductEfficacyFragment = this.fragment;
        // unbind works once; a second call finds the fragment reference null and throws.
        if (enjoyProductEfficacyFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            enjoyProductEfficacyFragment.llContent = null;
            enjoyProductEfficacyFragment.tvEfficacy = null;
        }
    }
}
