/*
 * Binds the three views of one child row into a PersonChildrenAdapter.ChildViewHolder and clears
 * them again. The constructor looks each view up by id under source and fails if one is missing or
 * has the wrong type. unbind nulls the holder's fields and may run only once per binding.
 */
package com.drarizo.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonChildrenAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private PersonChildrenAdapter.ChildViewHolder holder;

  @UiThread
  public PersonChildrenAdapter$ChildViewHolder_ViewBinding(PersonChildrenAdapter.ChildViewHolder holder, View source) {
    this.holder = holder;

    holder.etChildrenname = Utils.findRequiredViewAsType(source, R.id.ci_et_childrenname, "field 'etChildrenname'", EditText.class);
    holder.tvChildrensex = Utils.findRequiredViewAsType(source, R.id.ci_tv_childrensex, "field 'tvChildrensex'", TextView.class);
    holder.tvChildrenbirthday = Utils.findRequiredViewAsType(source, R.id.ci_tv_childrenbirthday, "field 'tvChildrenbirthday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonChildrenAdapter.ChildViewHolder holder = this.holder;
    // The first call nulls the stored holder, so any later call throws here instead of clearing
    // fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.etChildrenname = null;
    holder.tvChildrensex = null;
    holder.tvChildrenbirthday = null;
  }
}
