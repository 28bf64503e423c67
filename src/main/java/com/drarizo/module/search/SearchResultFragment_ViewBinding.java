/*
 * Assigns SearchResultFragment's result list view from the given root, throwing if the id is
 * missing, and nulls it on unbind, which throws if called a second time.
 */
package com.drarizo.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.as_rf_list_result, "field 'mResultListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultListView = null;
  }
}
