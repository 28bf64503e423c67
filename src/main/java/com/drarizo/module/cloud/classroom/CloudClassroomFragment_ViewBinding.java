/*
 * Looks up the fragment's grid, list and no-data text by id in the given root view and assigns
 * them to its fields, then clears them again in unbind. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.drarizo.module.cloud.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CloudClassroomFragment_ViewBinding implements Unbinder {
    private CloudClassroomFragment fragment;

    @UiThread
    public CloudClassroomFragment_ViewBinding(CloudClassroomFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mListGridView = Utils.findRequiredViewAsType(source, R.id.fccn_productlist_grid, "field 'mListGridView'", GridView.class);
        fragment.mListView = Utils.findRequiredViewAsType(source, R.id.fccn_productlist_lv, "field 'mListView'", ListView.class);
        fragment.tvNoData = Utils.findRequiredViewAsType(source, R.id.fccn_tv_nodata, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudClassroomFragment fragment = this.fragment;
        // A second unbind throws, because the fragment reference is already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mListGridView = null;
        fragment.mListView = null;
        fragment.tvNoData = null;
    }
}
