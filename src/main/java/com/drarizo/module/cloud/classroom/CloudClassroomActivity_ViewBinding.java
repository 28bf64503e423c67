/*
 * Binds the cloud classroom activity's layout views to the activity's fields and wires their click
 * handlers, then undoes both in unbind. The two-argument constructor does every lookup against a
 * source view; the one-argument form uses the activity window's decor view as that source. Eight
 * click-bound views are also kept in private fields, because unbind needs them to detach listeners
 * after the activity's own fields are cleared. The constructor can only succeed once the layout
 * holding these ids is in place, and unbind may run only once per instance.
 */
package com.drarizo.module.cloud.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.NoAnimationViewPager;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class CloudClassroomActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null here marks the bindings as already
     * released.
     */
    private CloudClassroomActivity target;

    /**
     * Click-bound views kept so unbind can remove their listeners; six of these eight have no
     * matching activity field, so this is the only reference to them.
     */
    private View viewShowType;
    private View viewSort;
    private View viewSortLayout;
    private View viewSortAll;
    private View viewSortReward;
    private View viewSortWatch;
    private View viewSortPraiser;
    private View viewSortUploadTime;

    @UiThread
    public CloudClassroomActivity_ViewBinding(CloudClassroomActivity target) {
        // Uses the decor view so any view in the activity's content can be found by id; the
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudClassroomActivity_ViewBinding(final CloudClassroomActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // of the given class; the quoted text names the field in that error message.
        target.tlTitle = Utils.findRequiredViewAsType(source, R.id.acc_tl_tab, "field 'tlTitle'", TabLayout.class);
        target.vpData = Utils.findRequiredViewAsType(source, R.id.acc_vp_data, "field 'vpData'", NoAnimationViewPager.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fc_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.fc_scroll_root, "field 'mScrollRoot'", ScrollableLayout.class);
        target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
        // ivShowType is both a field and a click target, so the view is found untyped first, cast
        // for the field, and kept in viewShowType for unbind.
        view = Utils.findRequiredView(source, R.id.accn_iv_showtype, "field 'ivShowType' and method 'setOnClick'");
        target.ivShowType = Utils.castView(view, R.id.accn_iv_showtype, "field 'ivShowType'", ImageView.class);
        viewShowType = view;
        // The debouncing listener drops further clicks on any debounced view until a reset posted
        // to the main thread has run, so a fast double tap reaches setOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so one setOnClick handler can serve the
                // show-type icon, the sort text and the sort layout.
                target.setOnClick(v);
            }
        });
        target.llSort = Utils.findRequiredViewAsType(source, R.id.accn_ll_sort, "field 'llSort'", LinearLayout.class);
        target.ivAdUrl = Utils.findRequiredViewAsType(source, R.id.acc_iv_ad, "field 'ivAdUrl'", Banner.class);
        view = Utils.findRequiredView(source, R.id.accn_tv_sort, "field 'tvSort' and method 'setOnClick'");
        target.tvSort = Utils.castView(view, R.id.accn_tv_sort, "field 'tvSort'", TextView.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.acc_tv_all, "field 'tvAll'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.acc_tv_reward, "field 'tvReward'", TextView.class);
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.acc_tv_watch, "field 'tvWatch'", TextView.class);
        target.tvPraiser = Utils.findRequiredViewAsType(source, R.id.acc_tv_praiser, "field 'tvPraiser'", TextView.class);
        target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.acc_tv_upload_time, "field 'tvUploadTime'", TextView.class);
        target.ivAll = Utils.findRequiredViewAsType(source, R.id.acc_iv_all, "field 'ivAll'", ImageView.class);
        target.ivReward = Utils.findRequiredViewAsType(source, R.id.acc_iv_reward, "field 'ivReward'", ImageView.class);
        target.ivWatch = Utils.findRequiredViewAsType(source, R.id.acc_iv_watch, "field 'ivWatch'", ImageView.class);
        target.ivPraiser = Utils.findRequiredViewAsType(source, R.id.acc_iv_praiser, "field 'ivPraiser'", ImageView.class);
        target.ivUploadTime = Utils.findRequiredViewAsType(source, R.id.acc_iv_upload_time, "field 'ivUploadTime'", ImageView.class);
        // Only a click target: no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.accn_rl_sort, "method 'setOnClick'");
        viewSortLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // The five sort rows from here on all route to setOnSortClick, each passing its own view.
        view = Utils.findRequiredView(source, R.id.acc_rl_sort_all, "method 'setOnSortClick'");
        viewSortAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnSortClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acc_rl_sort_reward_count, "method 'setOnSortClick'");
        viewSortReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnSortClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acc_rl_sort_wacth_count, "method 'setOnSortClick'");
        viewSortWatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnSortClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acc_rl_sort_praiser_count, "method 'setOnSortClick'");
        viewSortPraiser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnSortClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acc_rl_sort_upload_time, "method 'setOnSortClick'");
        viewSortUploadTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnSortClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudClassroomActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so from this point a repeat call always hits the
        // exception above.
        this.target = null;

        // Dropping these references stops the activity object from holding the views once the
        // bindings are released.
        target.tlTitle = null;
        target.vpData = null;
        target.mRefreshLayout = null;
        target.mScrollRoot = null;
        target.mLayoutLoadError = null;
        target.ivShowType = null;
        target.llSort = null;
        target.ivAdUrl = null;
        target.tvSort = null;
        target.tvAll = null;
        target.tvReward = null;
        target.tvWatch = null;
        target.tvPraiser = null;
        target.tvUploadTime = null;
        target.ivAll = null;
        target.ivReward = null;
        target.ivWatch = null;
        target.ivPraiser = null;
        target.ivUploadTime = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity through the captured target.
        viewShowType.setOnClickListener(null);
        viewShowType = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSortLayout.setOnClickListener(null);
        viewSortLayout = null;
        viewSortAll.setOnClickListener(null);
        viewSortAll = null;
        viewSortReward.setOnClickListener(null);
        viewSortReward = null;
        viewSortWatch.setOnClickListener(null);
        viewSortWatch = null;
        viewSortPraiser.setOnClickListener(null);
        viewSortPraiser = null;
        viewSortUploadTime.setOnClickListener(null);
        viewSortUploadTime = null;
    }
}
