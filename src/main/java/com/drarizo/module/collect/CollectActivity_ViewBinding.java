/*
 * Looks up CollectActivity's tab strip, pager and header edit button by id in a root view and
 * assigns them. unbind clears them once. A second unbind throws.
 */
package com.drarizo.module.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        // The decor view is used as the root, so the shared header's setting button can be found
        // as well as the page's own views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        target.tlCollect = Utils.findRequiredViewAsType(source, R.id.ac_tl_collect, "field 'tlCollect'", TabLayout.class);
        target.vpCollect = Utils.findRequiredViewAsType(source, R.id.ac_vp_collect, "field 'vpCollect'", ViewPager.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.common_head_tv_setting, "field 'tvEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before the fields are nulled, so any later unbind fails the check
        // above.
        this.target = null;

        target.tlCollect = null;
        target.vpCollect = null;
        target.tvEdit = null;
    }
}
