/*
 * Binds the four view fields of PackageListActivity to views found by id under a given root, and
 * clears them again on unbind.
 */
package com.drarizo.module.order.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PackageListActivity_ViewBinding implements Unbinder {
    private PackageListActivity target;

    @UiThread
    public PackageListActivity_ViewBinding(PackageListActivity target) {
        // With no root given, the decor view of the activity's window is searched, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PackageListActivity_ViewBinding(PackageListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.akl_srl_product, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.fc_scroll_root, "field 'mScrollRoot'", ScrollableLayout.class);
        target.ivAdUrl = Utils.findRequiredViewAsType(source, R.id.akl_iv_ad, "field 'ivAdUrl'", Banner.class);
        target.mListGridView = Utils.findRequiredViewAsType(source, R.id.akl_productlist_grid, "field 'mListGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageListActivity target = this.target;
        // A second unbind throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views.
        target.mRefreshLayout = null;
        target.mScrollRoot = null;
        target.ivAdUrl = null;
        target.mListGridView = null;
    }
}
