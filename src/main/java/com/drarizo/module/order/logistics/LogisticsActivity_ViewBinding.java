/*
 * Binds LogisticsActivity's tab layout, list view and image view from a view tree, and routes
 * image clicks to setOnclick. unbind clears those fields and the click listener.
 */
package com.drarizo.module.order.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;
    private View clickTarget;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        // With no explicit source, the window's decor view is the root searched for the three ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
        this.target = target;

        View view;
        target.tlExpreeNO = Utils.findRequiredViewAsType(source, R.id.al_tb_expressno, "field 'tlExpreeNO'", TabLayout.class);
        target.lvLogistics = Utils.findRequiredViewAsType(source, R.id.al_lv_logistics, "field 'lvLogistics'", ListView.class);
        // The image view is looked up once as a View, so it can be cast into ivImage and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.al_tb_image, "field 'ivImage' and method 'setOnclick'");
        target.ivImage = Utils.castView(view, R.id.al_tb_image, "field 'ivImage'", ImageView.class);
        // Kept so unbind can detach the listener from the view.
        clickTarget = view;
        // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before the
        // first is handled, so one tap opens LogisticsMoreActivity once.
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
        LogisticsActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlExpreeNO = null;
        target.lvLogistics = null;
        target.ivImage = null;

        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
