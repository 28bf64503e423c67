/*
 * Butter Knife binding for DrugRemindListActivity. The constructor finds the list view and the go
 * button in a root view, assigns the list to the activity's field and routes button clicks to
 * setOnClick through a debounced listener. unbind reverses both steps.
 */
package com.drarizo.module.mine.drugbox.remind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class DrugRemindListActivity_ViewBinding implements Unbinder {
  private DrugRemindListActivity target;

  private View goButtonView;

  @UiThread
  public DrugRemindListActivity_ViewBinding(DrugRemindListActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugRemindListActivity_ViewBinding(final DrugRemindListActivity target, View source) {
    this.target = target;

    View view;
    target.lvData = Utils.findRequiredViewAsType(source, R.id.arl_lv_list, "field 'lvData'", ListView.class);
    view = Utils.findRequiredView(source, R.id.arl_btn_go, "method 'setOnClick'");
    // Keeps the button so unbind can detach its listener after the activity field is gone.
    goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugRemindListActivity target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;

    goButtonView.setOnClickListener(null);
    goButtonView = null;
  }
}
