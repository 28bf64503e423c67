/*
 * Connects the fragment's view fields to the views in its inflated layout, and routes taps on the
 * select-all and delete labels to setOnClick. The constructor looks up each id and throws if a
 * view is missing or of the wrong type. unbind reverses this by nulling the fields and detaching
 * both click listeners.
 */
package com.drarizo.module.collect.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectNewsFragment_ViewBinding implements Unbinder {
  private CollectNewsFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewAllCheck;

  private View viewDel;

  @UiThread
  public CollectNewsFragment_ViewBinding(final CollectNewsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcn_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fcn_lv_news, "field 'mListView'", MyListView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.fcn_ll_handle, "field 'llSetting'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fcn_tv_allcheck, "field 'tvAllCheck' and method 'setOnClick'");
    target.tvAllCheck = Utils.castView(view, R.id.fcn_tv_allcheck, "field 'tvAllCheck'", TextView.class);
    viewAllCheck = view;
    // ButterKnife's debouncing listener drops a second tap that comes before the next frame, so
    // setOnClick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcn_tv_del, "field 'tvDel' and method 'setOnClick'");
    target.tvDel = Utils.castView(view, R.id.fcn_tv_del, "field 'tvDel'", TextView.class);
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.llNone = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llNone'", LinearLayout.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.common_load_text, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectNewsFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.llSetting = null;
    target.tvAllCheck = null;
    target.tvDel = null;
    target.llNone = null;
    target.tvNone = null;

    viewAllCheck.setOnClickListener(null);
    viewAllCheck = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
  }
}
