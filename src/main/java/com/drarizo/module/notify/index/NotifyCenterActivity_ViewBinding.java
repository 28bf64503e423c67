/*
 * Assigns NotifyCenterActivity's listView and llNone from views found by id under a root view, and
 * sets both back to null in unbind. The one-argument constructor uses the activity's decor view as
 * that root. findRequiredViewAsType throws if an id is missing or its view has another type.
 * unbind works once: it nulls target, so a second call throws IllegalStateException.
 */
package com.drarizo.module.notify.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class NotifyCenterActivity_ViewBinding implements Unbinder {
    private NotifyCenterActivity target;

    @UiThread
    public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.anc_listview, "field 'listView'", ListView.class);
        target.llNone = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'llNone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what lets the check above catch a second unbind.
        this.target = null;

        target.listView = null;
        target.llNone = null;
    }
}
