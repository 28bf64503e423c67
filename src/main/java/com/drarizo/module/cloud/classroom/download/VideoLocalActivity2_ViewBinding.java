/*
 * Connects VideoLocalActivity2's downloadView field to the avl_download_view view found under the
 * given root, which is the window decor view by default, and clears the field in unbind. unbind
 * nulls the stored activity, so a second call throws IllegalStateException.
 */
package com.drarizo.module.cloud.classroom.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.player.download.DownloadView;

public class VideoLocalActivity2_ViewBinding implements Unbinder {
    private VideoLocalActivity2 activity;

    @UiThread
    public VideoLocalActivity2_ViewBinding(VideoLocalActivity2 activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoLocalActivity2_ViewBinding(VideoLocalActivity2 target, View source) {
        this.activity = target;

        // ButterKnife throws if the id is missing or the view is not a DownloadView, and the
        // message names the field.
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.avl_download_view, "field 'downloadView'", DownloadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLocalActivity2 target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.downloadView = null;
    }
}
