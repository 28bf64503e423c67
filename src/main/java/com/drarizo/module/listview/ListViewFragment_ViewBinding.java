/*
 * Butter Knife view binding for ListViewFragment: the constructor looks up the required ListView
 * and stores it in mListView, and unbind clears that field again.
 */
package com.drarizo.module.listview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ListViewFragment_ViewBinding implements Unbinder {
    private ListViewFragment target;

    @UiThread
    public ListViewFragment_ViewBinding(ListViewFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.common_lv_list, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListViewFragment target = this.target;
        // Clearing target on the first unbind makes a second call throw rather than silently
        // succeed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
