/*
 * Connects RegisterLocationActivity's view fields and its row click handler to the views of its
 * layout, and releases them again in unbind.
 */
package com.drarizo.module.mine.registerlocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RegisterLocationActivity_ViewBinding implements Unbinder {
    private RegisterLocationActivity target;
    private View clickableView;

    /**
     * Uses the decor view of the activity's window as the root to search.
     */
    @UiThread
    public RegisterLocationActivity_ViewBinding(RegisterLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    /**
     * Each lookup throws when its id is missing from the layout. Clicks on the location row reach
     * setOnClick through a debouncing listener, so a rapid second tap is dropped.
     */
    @UiThread
    public RegisterLocationActivity_ViewBinding(final RegisterLocationActivity target, View view) {
        this.target = target;
        View clickableView = Utils.findRequiredView(view, R.id.argl_rl_location, "field 'rlLocation' and method 'setOnClick'");
        target.rlLocation = Utils.castView(clickableView, R.id.argl_rl_location, "field 'rlLocation'", RelativeLayout.class);
        this.clickableView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        target.tvLocationName = Utils.findRequiredViewAsType(view, R.id.argl_tv_location, "field 'tvLocationName'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(view, R.id.argl_et_address, "field 'etAddress'", EditText.class);
    }

    /**
     * A second call throws IllegalStateException because the first call clears target. It also
     * removes the row's click listener, so the view stops referring to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterLocationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rlLocation = null;
            target.tvLocationName = null;
            target.etAddress = null;
            this.clickableView.setOnClickListener(null);
            this.clickableView = null;
        }
    }
}
