/*
 * Connects the views of VideoLocalFragment's layout to the fragment's fields and click handlers,
 * and later undoes that connection. The constructor looks up each view by id under the given root,
 * casts it to the field's type and assigns it to the fragment. The more icon routes clicks to
 * setOnClick. The sort-top label and the six sort rows (time, size and duration, each down and up)
 * all route to setOnSortClick, which gets the clicked view and so can tell them apart. Every
 * clickable view is also kept in this object's own fields so that unbind can detach its listener.
 * unbind can succeed only once; a second call throws.
 */
package com.drarizo.module.cloud.classroom.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.player.download.DownloadView;

public class VideoLocalFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is also the sign that the bindings
   * were already cleared.
   */
  private VideoLocalFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment's ivShowType field points to the
   * same view.
   */
  private View ivMoreView;

  private View tvSortTopView;

  /**
   * The six sort rows have no field in the fragment, so these references are the only way unbind
   * can reach their listeners.
   */
  private View rlTimeDownView;

  private View rlTimeUpView;

  private View rlSizeDownView;

  private View rlSizeUpView;

  private View rlDurationDownView;

  private View rlDurationUpView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so the
   * layout ids and the fragment's field types must stay in step.
   */
  @UiThread
  public VideoLocalFragment_ViewBinding(final VideoLocalFragment target, View source) {
    this.target = target;

    View view;
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.avl_download_view, "field 'downloadView'", DownloadView.class);
    // Looked up once and then cast, because the same view serves as both a field and a click
    // target; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.avl_iv_more, "field 'ivShowType' and method 'setOnClick'");
    target.ivShowType = Utils.castView(view, R.id.avl_iv_more, "field 'ivShowType'", ImageView.class);
    ivMoreView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // These views are plain fields with no click binding; the fragment reads them directly.
    target.llSortTips = Utils.findRequiredViewAsType(source, R.id.avl_rl_top_tips, "field 'llSortTips'", LinearLayout.class);
    target.ivTimeDown = Utils.findRequiredViewAsType(source, R.id.avl_iv_time_down, "field 'ivTimeDown'", ImageView.class);
    target.ivTimeUp = Utils.findRequiredViewAsType(source, R.id.avl_iv_time_up, "field 'ivTimeUp'", ImageView.class);
    target.ivSizeDown = Utils.findRequiredViewAsType(source, R.id.avl_iv_size_down, "field 'ivSizeDown'", ImageView.class);
    target.ivSizeUp = Utils.findRequiredViewAsType(source, R.id.avl_iv_size_up, "field 'ivSizeUp'", ImageView.class);
    target.ivDurationDown = Utils.findRequiredViewAsType(source, R.id.avl_iv_duration_down, "field 'ivDurationDown'", ImageView.class);
    target.ivDurationUp = Utils.findRequiredViewAsType(source, R.id.avl_iv_duration_up, "field 'ivDurationUp'", ImageView.class);
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.avl_tv_time_down, "field 'tvTimeDown'", TextView.class);
    target.tvTimeUp = Utils.findRequiredViewAsType(source, R.id.avl_tv_time_up, "field 'tvTimeUp'", TextView.class);
    target.tvSizeDown = Utils.findRequiredViewAsType(source, R.id.avl_tv_size_down, "field 'tvSizeDown'", TextView.class);
    target.tvSizeUp = Utils.findRequiredViewAsType(source, R.id.avl_tv_size_up, "field 'tvSizeUp'", TextView.class);
    target.tvDurationDown = Utils.findRequiredViewAsType(source, R.id.avl_tv_duration_down, "field 'tvDurationDown'", TextView.class);
    target.tvDurationUp = Utils.findRequiredViewAsType(source, R.id.avl_tv_duration_up, "field 'tvDurationUp'", TextView.class);
    // The sort label is both a field and the first of seven views sharing setOnSortClick.
    view = Utils.findRequiredView(source, R.id.avl_tv_sorttop, "field 'tvSortTop' and method 'setOnSortClick'");
    target.tvSortTop = Utils.castView(view, R.id.avl_tv_sorttop, "field 'tvSortTop'", TextView.class);
    tvSortTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    // Click-only binding: the row is never stored on the fragment, and its click goes to the same
    // setOnSortClick handler as the label.
    view = Utils.findRequiredView(source, R.id.avl_rl_time_down, "method 'setOnSortClick'");
    rlTimeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avl_rl_time_up, "method 'setOnSortClick'");
    rlTimeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avl_rl_size_down, "method 'setOnSortClick'");
    rlSizeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avl_rl_size_up, "method 'setOnSortClick'");
    rlSizeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avl_rl_duration_down, "method 'setOnSortClick'");
    rlDurationDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avl_rl_duration_up, "method 'setOnSortClick'");
    rlDurationUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
  }

  /**
   * Must run on the same binding exactly once; subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoLocalFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment no longer holds views from the torn-down
    // layout.
    target.downloadView = null;
    target.ivShowType = null;
    target.llSortTips = null;
    target.ivTimeDown = null;
    target.ivTimeUp = null;
    target.ivSizeDown = null;
    target.ivSizeUp = null;
    target.ivDurationDown = null;
    target.ivDurationUp = null;
    target.tvTimeDown = null;
    target.tvTimeUp = null;
    target.tvSizeDown = null;
    target.tvSizeUp = null;
    target.tvDurationDown = null;
    target.tvDurationUp = null;
    target.tvSortTop = null;

    // Removing each listener drops the anonymous classes that capture the fragment, so the views
    // stop referring back to it.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSortTopView.setOnClickListener(null);
    tvSortTopView = null;
    rlTimeDownView.setOnClickListener(null);
    rlTimeDownView = null;
    rlTimeUpView.setOnClickListener(null);
    rlTimeUpView = null;
    rlSizeDownView.setOnClickListener(null);
    rlSizeDownView = null;
    rlSizeUpView.setOnClickListener(null);
    rlSizeUpView = null;
    rlDurationDownView.setOnClickListener(null);
    rlDurationDownView = null;
    rlDurationUpView.setOnClickListener(null);
    rlDurationUpView = null;
  }
}
