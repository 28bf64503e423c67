/*
 * Connects the lucky-draw detail screen's views to the activity's fields and sends taps on the
 * error panel to its onClick. unbind clears those fields and removes the click listener. Binding
 * has to happen before the activity uses its fields, and unbind can run only once.
 */
package com.drarizo.module.mine.luckydraw.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LuckyDrawDetailActivity_ViewBinding implements Unbinder {
  private LuckyDrawDetailActivity target;

  private View viewLoadError;

  @UiThread
  public LuckyDrawDetailActivity_ViewBinding(LuckyDrawDetailActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyDrawDetailActivity_ViewBinding(final LuckyDrawDetailActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.akd_srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.akd_lv_lucky, "field 'listView'", MyListView.class);
    // The error panel is both a field and a click source, so the view is also kept here to detach
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.common_load_error, "field 'mLayoutLoadError' and method 'onClick'");
    target.mLayoutLoadError = Utils.castView(view, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    viewLoadError = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of retry
    // taps yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutLoadEmpty = Utils.findRequiredViewAsType(source, R.id.common_load_empty, "field 'mLayoutLoadEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyDrawDetailActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.mLayoutLoadError = null;
    target.mLayoutLoadEmpty = null;

    viewLoadError.setOnClickListener(null);
    viewLoadError = null;
  }
}
