/*
 * Binds VideoListActivity's view fields under a root view and sends clicks on the download button
 * and the download-file row to setOnClick. The one-argument constructor uses the window's decor
 * view as root, so the layout must already be set. unbind sets each field to null and detaches
 * both listeners, and it throws if called a second time.
 */
package com.drarizo.module.cloud.classroom.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class VideoListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind relies on this.
     */
    private VideoListActivity target;

    /**
     * Only the two clickable views are kept, because unbind must remove their listeners; the other
     * views are held only through the activity's fields.
     */
    private View downloadClickView, fileClickView;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is missing from the layout; the quoted text names
        // the field in that error.
        target.avlIvIntroImageUrl = Utils.findRequiredViewAsType(source, R.id.avl_iv_IntroImageUrl, "field 'avlIvIntroImageUrl'", ImageView.class);
        target.avlTvSecondaryTitle = Utils.findRequiredViewAsType(source, R.id.avl_tv_SecondaryTitle, "field 'avlTvSecondaryTitle'", TextView.class);
        target.avlTvVideoLength = Utils.findRequiredViewAsType(source, R.id.avl_tv_VideoLength, "field 'avlTvVideoLength'", TextView.class);

        // This view fills avlTvVideoDownload and is also the click source that leads to the
        // permission request.
        View downloadView = Utils.findRequiredView(source, R.id.avl_tv_VideoDownload, "field 'avlTvVideoDownload' and method 'setOnClick'");
        target.avlTvVideoDownload = Utils.castView(downloadView, R.id.avl_tv_VideoDownload, "field 'avlTvVideoDownload'", TextView.class);
        downloadClickView = downloadView;
        // Both listeners go to the same setOnClick, which branches on the view ID.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });

        target.avlTvCacheCount = Utils.findRequiredViewAsType(source, R.id.avl_tv_CacheCount, "field 'avlTvCacheCount'", TextView.class);
        target.avlTvCacheMemo = Utils.findRequiredViewAsType(source, R.id.avl_tv_CacheMemo, "field 'avlTvCacheMemo'", TextView.class);

        // The file row fills avlLlDownloadFile and also serves as a click source.
        View fileView = Utils.findRequiredView(source, R.id.avl_ll_downloadFile, "field 'avlLlDownloadFile' and method 'setOnClick'");
        target.avlLlDownloadFile = Utils.castView(fileView, R.id.avl_ll_downloadFile, "field 'avlLlDownloadFile'", LinearLayout.class);
        fileClickView = fileView;
        fileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.avl_progress, "field 'progressBar'", ProgressBar.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.avl_tv_size, "field 'tvSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity t = target;
        // Guards against a second unbind.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        t.avlIvIntroImageUrl = null;
        t.avlTvSecondaryTitle = null;
        t.avlTvVideoLength = null;
        t.avlTvVideoDownload = null;
        t.avlTvCacheCount = null;
        t.avlTvCacheMemo = null;
        t.avlLlDownloadFile = null;
        t.progressBar = null;
        t.tvSize = null;
        // The listeners capture the activity, so they are removed before the references are
        // dropped; after that the views no longer point back at it.
        downloadClickView.setOnClickListener(null);
        downloadClickView = null;
        fileClickView.setOnClickListener(null);
        fileClickView = null;
    }
}
