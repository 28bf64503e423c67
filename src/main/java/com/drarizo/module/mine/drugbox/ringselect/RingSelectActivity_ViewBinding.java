/*
 * Butter Knife binding for RingSelectActivity. The constructor finds the ringtone list, assigns it
 * to the activity's field and forwards item clicks to setItemClick, then finds the empty-state
 * text. unbind clears both fields and detaches the item listener.
 */
package com.drarizo.module.mine.drugbox.ringselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RingSelectActivity_ViewBinding implements Unbinder {
  private RingSelectActivity target;

  private View dataListView;

  @UiThread
  public RingSelectActivity_ViewBinding(RingSelectActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RingSelectActivity_ViewBinding(final RingSelectActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the description string names both
    // uses for the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.frs_lv_data, "field 'lvData' and method 'setItemClick'");
    target.lvData = Utils.castView(view, R.id.frs_lv_data, "field 'lvData'", ListView.class);
    // Keeps the list view so unbind can remove its listener after the activity field is nulled.
    dataListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.setItemClick(parent, itemView, position, id);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.frs_tv_empty, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingSelectActivity target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;
    // After the fields are cleared, the listener is removed through the kept reference.
    target.tvNoData = null;

    ((AdapterView<?>) dataListView).setOnItemClickListener(null);
    dataListView = null;
  }
}
