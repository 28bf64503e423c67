/*
 * Connects VideoSearchActivity's annotated fields to views found under a root view and sends
 * clicks on cancel, back and delete to setOnNavClick. The one-argument constructor uses the
 * activity window's decor view as that root. unbind undoes every step and may run only once.
 */
package com.drarizo.module.cloud.classroom.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

/**
 * 搜索页
 */

public class VideoSearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private VideoSearchActivity target;

    /**
     * Kept so that unbind can detach the click listeners attached here.
     */
    private View cancelView, backView, deleteView;

    @UiThread
    public VideoSearchActivity_ViewBinding(VideoSearchActivity target) {
        // Views are looked up under the window's decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is absent; the quoted text names the field or
        // method in that error.
        target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.avs_et_searchtext, "field 'mTextSearch'", EditText.class);
        // The cancel view is looked up once and serves both as the tvCancelView field and as a
        // click source.
        View cancelView = Utils.findRequiredView(source, R.id.avs_tv_cancel, "field 'tvCancelView' and method 'setOnNavClick'");
        target.tvCancelView = Utils.castView(cancelView, R.id.avs_tv_cancel, "field 'tvCancelView'", TextView.class);
        this.cancelView = cancelView;
        // All three click sources go through a debouncing listener into setOnNavClick, which tells
        // them apart by view ID.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnNavClick(v);
            }
        });
        target.gvVideos = Utils.findRequiredViewAsType(source, R.id.avs_gv_video, "field 'gvVideos'", GridView.class);
        target.tvNone = Utils.findRequiredViewAsType(source, R.id.avs_tv_none, "field 'tvNone'", TextView.class);

        View backView = Utils.findRequiredView(source, R.id.avs_img_back, "method 'setOnNavClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnNavClick(v);
            }
        });
        View deleteView = Utils.findRequiredView(source, R.id.avs_img_delete, "method 'setOnNavClick'");
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnNavClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoSearchActivity t = target;
        // A second unbind throws here instead of touching views that are already released.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        t.mTextSearch = null;
        t.tvCancelView = null;
        t.gvVideos = null;
        t.tvNone = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
