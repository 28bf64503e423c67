/*
 * Connects RedPackActivity's four view fields and seven clickable views to the activity, following
 * ButterKnife's Unbinder contract. The constructor finds each view by id in the source view and
 * keeps every clickable one in a private field. It gives each clickable view a
 * DebouncingOnClickListener that forwards to setOnclick, so one handler serves all buttons. unbind
 * reverses these steps: it clears the activity's fields, removes each listener, drops the stored
 * views and throws if it is called a second time.
 */
package com.drarizo.module.mine.redpack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RedPackActivity_ViewBinding implements Unbinder {
    private RedPackActivity target;

    /**
     * These references exist only so unbind can detach the listeners attached here. Apart from the
     * withdraw button, none of these views has a field on the activity.
     */
    private View viewWithdrawGoTo;
    private View viewDetail;
    private View viewShareApp;
    private View viewShareWechat;
    private View viewShareQq;
    private View viewShareClose;
    private View viewShareWechatCircle;

    @UiThread
    public RedPackActivity_ViewBinding(RedPackActivity target) {
        // The window's decor view is the search root, so this constructor only works once the
        // activity's content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPackActivity_ViewBinding(final RedPackActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup, and each result is copied into its own field before
        // the next lookup replaces it.
        View view;
        target.tvYesterdayAdd = Utils.findRequiredViewAsType(source, R.id.arp_tv_yesterdayadd, "field 'tvYesterdayAdd'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.arp_tv_total, "field 'tvTotal'", TextView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.arp_rl_share, "field 'rlShare'", RelativeLayout.class);
        // btnGoTo is both a field and a click target, so it is found with findRequiredView and
        // then cast. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.withdraw_btn_goto, "field 'btnGoTo' and method 'setOnclick'");
        target.btnGoTo = Utils.castView(view, R.id.withdraw_btn_goto, "field 'btnGoTo'", Button.class);
        viewWithdrawGoTo = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // been handled, so a quick double tap cannot run setOnclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        // The detail and share views are only stored here for cleanup and are not assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.arp_tv_detail, "method 'setOnclick'");
        viewDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.arp_ll_shareapp, "method 'setOnclick'");
        viewShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.arp_tv_share_wechat, "method 'setOnclick'");
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.arp_tv_share_qq, "method 'setOnclick'");
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.arp_tv_share_close, "method 'setOnclick'");
        viewShareClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.arp_tv_share_wechat_circle, "method 'setOnclick'");
        viewShareWechatCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before anything else, so a
        // repeated unbind throws instead of touching the views again.
        RedPackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYesterdayAdd = null;
        target.tvTotal = null;
        target.rlShare = null;
        target.btnGoTo = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // back into the activity once unbinding is done.
        viewWithdrawGoTo.setOnClickListener(null);
        viewWithdrawGoTo = null;
        viewDetail.setOnClickListener(null);
        viewDetail = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewShareClose.setOnClickListener(null);
        viewShareClose = null;
        viewShareWechatCircle.setOnClickListener(null);
        viewShareWechatCircle = null;
    }
}
