/*
 * Connects SearchActivity's annotated fields and its click handler to the inflated layout, and
 * releases them again. The one-argument constructor uses the window's decor view as the lookup
 * root and delegates to the two-argument one. That constructor assigns the search text field, the
 * cancel label and the pager, and routes clicks on the cancel, back and delete views to
 * setOnNavClick. unbind may run only once after binding; it nulls the activity's fields and
 * detaches every listener.
 */
package com.drarizo.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.NoScrollViewPager;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can detach the listeners; the back and delete views have no field on the
   * activity, so these are their only references here.
   */
  private View cancelView;
  private View backView;
  private View deleteView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with this description if the layout lacks the id, so a missing view
    // fails at bind time, not at first use.
    target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.as_et_searchtext, "field 'mTextSearch'", EditText.class);
    // The cancel view is both a field and a click source, so it is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.as_tv_cancel, "field 'tvCancelView' and method 'setOnNavClick'");
    target.tvCancelView = Utils.castView(view, R.id.as_tv_cancel, "field 'tvCancelView'", TextView.class);
    cancelView = view;
    // All three listeners forward to setOnNavClick, which tells the views apart by id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    target.mFragmentViewPage = Utils.findRequiredViewAsType(source, R.id.as_view_page, "field 'mFragmentViewPage'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.as_img_back, "method 'setOnNavClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_img_delete, "method 'setOnNavClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNavClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSearch = null;
    target.tvCancelView = null;
    target.mFragmentViewPage = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
