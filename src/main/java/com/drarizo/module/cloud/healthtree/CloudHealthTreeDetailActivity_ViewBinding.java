/*
 * Connects the four view fields of CloudHealthTreeDetailActivity to views found under a root view,
 * and sets them back to null on unbind. Every lookup is required, so a missing id or a view of the
 * wrong type fails while binding runs instead of leaving a null field.
 */
package com.drarizo.module.cloud.healthtree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CloudHealthTreeDetailActivity_ViewBinding implements Unbinder {
    private CloudHealthTreeDetailActivity target;

    @UiThread
    public CloudHealthTreeDetailActivity_ViewBinding(CloudHealthTreeDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudHealthTreeDetailActivity_ViewBinding(CloudHealthTreeDetailActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.akd_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.akd_lv_kangguo, "field 'listView'", MyListView.class);
        target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
        target.mLayoutLoadEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mLayoutLoadEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudHealthTreeDetailActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references. Any use of these fields after
        // unbind will see null.
        target.refreshLayout = null;
        target.listView = null;
        target.mLayoutLoadError = null;
        target.mLayoutLoadEmpty = null;
    }
}
