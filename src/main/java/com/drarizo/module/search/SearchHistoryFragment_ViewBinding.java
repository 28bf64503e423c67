/*
 * Connects SearchHistoryFragment's tag layout, delete icon and history list to views found under
 * the given root, and routes delete-icon clicks through a debouncing listener to setOnNavClick.
 * Each required lookup throws, naming the field, if its id is absent from the layout. unbind may
 * run only once; it nulls the three fields and detaches the listener.
 */
package com.drarizo.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View deleteView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mHotLableFlowGroup = Utils.findRequiredViewAsType(source, R.id.as_tag_flow_layout, "field 'mHotLableFlowGroup'", TagFlowLayout.class);
    // The delete icon is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.as_hf_history_list_delete, "field 'mListDelete' and method 'setOnNavClick'");
    target.mListDelete = Utils.castView(view, R.id.as_hf_history_list_delete, "field 'mListDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.as_hf_list_history, "field 'mHistoryListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind throws rather than dereferencing released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotLableFlowGroup = null;
    target.mListDelete = null;
    target.mHistoryListView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
