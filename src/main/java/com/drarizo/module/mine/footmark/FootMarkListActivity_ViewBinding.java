/*
 * Binds views from the footprint list layout onto fields of the activity and forwards clicks from
 * the edit, select-all and delete views to its single setOnClick method. The constructor must run
 * once, after the layout is set, and unbind must run once afterwards. Each clickable view is kept
 * in a field here so that unbind can detach its listener, and a second unbind throws.
 */
package com.drarizo.module.mine.footmark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FootMarkListActivity_ViewBinding implements Unbinder {
  private FootMarkListActivity target;

  /**
   * Kept only so that unbind can remove the listeners; these references are not written onto the
   * activity.
   */
  private View tvEditView;
  private View tvAllCheckView;
  private View tvDelView;

  @UiThread
  public FootMarkListActivity_ViewBinding(FootMarkListActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkListActivity_ViewBinding(final FootMarkListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the quoted description names
    // the field in the error message.
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.af_tv_none, "field 'tvNone'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.af_srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.stickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyHeaderLayout'", StickyHeaderLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and the click method, because this one view serves as
    // both.
    View viewTvEdit = Utils.findRequiredView(source, R.id.common_head_tv_setting, "field 'tvEdit' and method 'setOnClick'");
    target.tvEdit = Utils.castView(viewTvEdit, R.id.common_head_tv_setting, "field 'tvEdit'", TextView.class);
    tvEditView = viewTvEdit;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so setOnClick sees one click per tap.
    viewTvEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.af_ll_handle, "field 'llSetting'", LinearLayout.class);
    View viewTvAllCheck = Utils.findRequiredView(source, R.id.af_tv_allcheck, "field 'tvAllCheck' and method 'setOnClick'");
    target.tvAllCheck = Utils.castView(viewTvAllCheck, R.id.af_tv_allcheck, "field 'tvAllCheck'", TextView.class);
    tvAllCheckView = viewTvAllCheck;
    viewTvAllCheck.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The delete view has no activity field; it is only found to attach the listener, so tvDelView
    // is its only reference.
    View viewAfTvDel = Utils.findRequiredView(source, R.id.af_tv_del, "method 'setOnClick'");
    tvDelView = viewAfTvDel;
    viewAfTvDel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkListActivity target = this.target;
    // Guards against a second unbind, because the view fields below would already be null and
    // would throw there instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNone = null;
    target.smartRefreshLayout = null;
    target.stickyHeaderLayout = null;
    target.recyclerView = null;
    target.tvEdit = null;
    target.llSetting = null;
    target.tvAllCheck = null;

    // Removing the listeners releases the anonymous classes that hold the final target parameter,
    // so the views no longer reach the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvAllCheckView.setOnClickListener(null);
    tvAllCheckView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
