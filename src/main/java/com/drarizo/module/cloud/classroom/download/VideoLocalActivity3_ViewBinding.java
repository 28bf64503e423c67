/*
 * Finds the tab strip and the pager under the given root, which is the window decor view by
 * default, and assigns them to VideoLocalActivity3's tbTitle and vpData. unbind nulls both fields.
 * The stored activity is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.drarizo.module.cloud.classroom.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class VideoLocalActivity3_ViewBinding implements Unbinder {
    private VideoLocalActivity3 activity;

    @UiThread
    public VideoLocalActivity3_ViewBinding(VideoLocalActivity3 activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoLocalActivity3_ViewBinding(VideoLocalActivity3 target, View source) {
        this.activity = target;

        // Both views are required, and a missing id or wrong type makes ButterKnife throw with the
        // field named in the message.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.avl_tl_title, "field 'tbTitle'", TabLayout.class);
        target.vpData = Utils.findRequiredViewAsType(source, R.id.avl_vp_category, "field 'vpData'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLocalActivity3 target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.tbTitle = null;
        target.vpData = null;
    }
}
