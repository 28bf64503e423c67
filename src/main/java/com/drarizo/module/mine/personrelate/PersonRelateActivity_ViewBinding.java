/*
 * Binds the save button and the customer number field of the link-customer screen into the
 * activity. It attaches no click listeners, because the activity wires the save button itself.
 * unbind clears both fields once.
 */
package com.drarizo.module.mine.personrelate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonRelateActivity_ViewBinding implements Unbinder {
  private PersonRelateActivity target;

  @UiThread
  public PersonRelateActivity_ViewBinding(PersonRelateActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRelateActivity_ViewBinding(PersonRelateActivity target, View source) {
    this.target = target;

    // Throws if a required id is missing or the view has the wrong type.
    target.aprBtnSave = Utils.findRequiredViewAsType(source, R.id.apr_btn_save, "field 'aprBtnSave'", Button.class);
    target.etRelateNO = Utils.findRequiredViewAsType(source, R.id.apr_et_relateno, "field 'etRelateNO'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRelateActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aprBtnSave = null;
    target.etRelateNO = null;
  }
}
