/*
 * Connects RQCodeResultActivity's fields to the views in its layout and routes clicks on the add
 * button to its setOnclick. Each view is looked up by id under the given root, and a missing or
 * wrongly typed view throws. unbind clears the fields and the listener and may run only once.
 */
package com.drarizo.module.mine.myfirend.add.rqcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RQCodeResultActivity_ViewBinding implements Unbinder {
  private RQCodeResultActivity target;

  private View addButtonView;

  @UiThread
  public RQCodeResultActivity_ViewBinding(RQCodeResultActivity target) {
    // Searches from the window's decor view, so ids are found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RQCodeResultActivity_ViewBinding(final RQCodeResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.arr_tv_name, "field 'tvName'", TextView.class);
    // Fetched once as a View, so the same object serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.arr_btn_add, "field 'btnAdd' and method 'setOnclick'");
    target.btnAdd = Utils.castView(view, R.id.arr_btn_add, "field 'btnAdd'", Button.class);
    addButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.arr_tv_none, "field 'tvNone'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.arr_tv_realname, "field 'tvRealName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.arr_iv_grade, "field 'tvGrade'", TextView.class);
    target.vGrade = Utils.findRequiredView(source, R.id.arr_v_grade, "field 'vGrade'");
    target.llData = Utils.findRequiredViewAsType(source, R.id.arr_ll_data, "field 'llData'", LinearLayout.class);
    target.ivIsRealName = Utils.findRequiredViewAsType(source, R.id.arr_iv_realname, "field 'ivIsRealName'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RQCodeResultActivity target = this.target;
    // target serves as the already-unbound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbind.
    target.tvName = null;
    target.btnAdd = null;
    target.tvNone = null;
    target.tvRealName = null;
    target.tvGrade = null;
    target.vGrade = null;
    target.llData = null;
    target.ivIsRealName = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
