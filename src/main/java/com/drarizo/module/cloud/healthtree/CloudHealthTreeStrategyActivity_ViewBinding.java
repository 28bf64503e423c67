/*
 * Binds the web view field of CloudHealthTreeStrategyActivity to the view with the strategy id,
 * and clears it on unbind. The lookup is required, so a missing view or a view of another type
 * fails while binding runs instead of leaving the field null.
 */
package com.drarizo.module.cloud.healthtree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class CloudHealthTreeStrategyActivity_ViewBinding implements Unbinder {
    private CloudHealthTreeStrategyActivity target;

    @UiThread
    public CloudHealthTreeStrategyActivity_ViewBinding(CloudHealthTreeStrategyActivity target) {
        // The decor view is the search root, so the activity's layout has to be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudHealthTreeStrategyActivity_ViewBinding(CloudHealthTreeStrategyActivity target, View source) {
        this.target = target;

        target.wvAagreement = Utils.findRequiredViewAsType(source, R.id.agv_wv_strategy, "field 'wvAagreement'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudHealthTreeStrategyActivity target = this.target;
        // Calling unbind twice throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the field is null, so the activity must not touch the web view.
        target.wvAagreement = null;
    }
}
