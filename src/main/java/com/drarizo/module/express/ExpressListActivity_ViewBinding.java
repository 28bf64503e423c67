/*
 * ButterKnife binding for ExpressListActivity: it finds the list view by id in the given root (by
 * default the window's decor view) and assigns it to mLvListExpress. unbind clears that field and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.drarizo.module.express;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class ExpressListActivity_ViewBinding implements Unbinder {
    private ExpressListActivity target;

    @UiThread
    public ExpressListActivity_ViewBinding(ExpressListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressListActivity_ViewBinding(ExpressListActivity target, View source) {
        this.target = target;

        // Fails with an exception if the layout has no view with this id or it is not a
        // MyListView.
        target.mLvListExpress = Utils.findRequiredViewAsType(source, R.id.ael_list, "field 'mLvListExpress'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvListExpress = null;
    }
}
