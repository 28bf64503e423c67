/*
 * Connects DrugSearchActivity's annotated fields and its click handler to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by ID as a required view and
 * stores it in the activity's field. The cancel, back and delete views each get a
 * DebouncingOnClickListener that forwards to setOnNavClick, and those three views are also kept
 * here so unbind can detach their listeners.
 */
package com.drarizo.module.mine.drugbox.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class DrugSearchActivity_ViewBinding implements Unbinder {
  private DrugSearchActivity target;

  private View viewCancel;
  private View viewBack;
  private View viewDelete;

  @UiThread
  public DrugSearchActivity_ViewBinding(DrugSearchActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugSearchActivity_ViewBinding(final DrugSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.asc_et_searchtext, "field 'mTextSearch'", EditText.class);
    // asc_tv_cancel is both a bound field and a click source, so it is found once and then cast to
    // TextView rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.asc_tv_cancel, "field 'tvCancelView' and method 'setOnNavClick'");
    target.tvCancelView = Utils.castView(view, R.id.asc_tv_cancel, "field 'tvCancelView'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnNavClick(v);
      }
    });
    target.lvProducts = Utils.findRequiredViewAsType(source, R.id.asc_lv_product, "field 'lvProducts'", ListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.asd_tv_none, "field 'tvNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asc_img_back, "method 'setOnNavClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnNavClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_img_delete, "method 'setOnNavClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnNavClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugSearchActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSearch = null;
    target.tvCancelView = null;
    target.lvProducts = null;
    target.tvNone = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
