/*
 * Connects the three buttons of the agreement screen to CloudHealthCheckAgreeActivity.setOnClick
 * through debouncing click listeners, and removes the listeners on unbind.
 */
package com.drarizo.module.cloud.healthcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CloudHealthCheckAgreeActivity_ViewBinding implements Unbinder {
    private CloudHealthCheckAgreeActivity target;

    private View docButton;
    private View noAgreeButton;
    private View agreeButton;

    @UiThread
    public CloudHealthCheckAgreeActivity_ViewBinding(CloudHealthCheckAgreeActivity target) {
        // When no root is given, the search starts from the window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudHealthCheckAgreeActivity_ViewBinding(final CloudHealthCheckAgreeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the root, so all three ids are required.
        docButton =Utils.findRequiredView(source, R.id.fh_tv_health_doc, "method 'setOnClick'");
        docButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });

        noAgreeButton =
                Utils.findRequiredView(source, R.id.fh_tv_health_no_agree, "method 'setOnClick'");
        noAgreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });

        agreeButton =
                Utils.findRequiredView(source, R.id.fh_tv_health_agree, "method 'setOnClick'");
        agreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A repeated unbind throws here instead of failing on the nulled button fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Target is cleared first; then each button loses its listener so it no longer reaches the
        // activity.
        target = null;

        docButton.setOnClickListener(null);
        docButton = null;
        noAgreeButton.setOnClickListener(null);
        noAgreeButton = null;
        agreeButton.setOnClickListener(null);
        agreeButton = null;
    }
}
