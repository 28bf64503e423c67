/*
 * Binds VideoPlayActivity's player view field and routes the back button's clicks to setOnClick;
 * unbind clears both and can succeed only once.
 */
package com.drarizo.module.cloud.classroom.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.player.widget.AliyunVodPlayerView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View ibBackView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The one-argument form searches the window's whole decor view, so any view in the activity
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.avp_avpv_player, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    // The back button has no field; it is held here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.avp_ib_back, "method 'setOnClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAliyunVodPlayerView = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
