/*
 * Assigns NotifyListActivity's listView and mRefreshLayout from views found by id under a root
 * view, and sets both back to null in unbind. The one-argument constructor uses the activity's
 * decor view as that root. findRequiredViewAsType throws when an id is missing or its view has
 * another type. A second unbind throws IllegalStateException, because the first one nulls target.
 */
package com.drarizo.module.notify.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotifyListActivity_ViewBinding implements Unbinder {
    private NotifyListActivity target;

    @UiThread
    public NotifyListActivity_ViewBinding(NotifyListActivity target) {
        // The decor view is the root of the whole window, so both ids are searched across the full
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.anl_listview, "field 'listView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.anl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.listView = null;
        target.mRefreshLayout = null;
    }
}
