/*
 * Binds LogisticsMoreActivity's list view from a view tree, and clears the field again on unbind.
 */
package com.drarizo.module.order.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class LogisticsMoreActivity_ViewBinding implements Unbinder {
    private LogisticsMoreActivity target;

    @UiThread
    public LogisticsMoreActivity_ViewBinding(LogisticsMoreActivity target) {
        // With no explicit source, the window's decor view is the root searched for the list id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsMoreActivity_ViewBinding(LogisticsMoreActivity target, View source) {
        this.target = target;

        target.lvLogisticsMore = Utils.findRequiredViewAsType(source, R.id.alm_lv_expressno, "field 'lvLogisticsMore'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsMoreActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException, because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvLogisticsMore = null;
    }
}
