/*
 * Connects EditSignFragment's DoodleView, image view and agreement checkbox by id. It routes both
 * the submit button and the agreement link to setOnclick, which tells them apart by view id.
 * unbind reverses all of it.
 */
package com.drarizo.module.mine.shop.autograph;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.image.DoodleView;
import com.drarizo.R;

public class EditSignFragment_ViewBinding implements Unbinder {
  private EditSignFragment target;

  private View viewSubmit;

  private View viewAgreement;

  /**
   * The root is the view passed to ButterKnife.bind in onViewCreated, so all ids are looked up
   * inside the fragment's layout.
   */
  @UiThread
  public EditSignFragment_ViewBinding(final EditSignFragment target, View source) {
    this.target = target;

    View view;
    target.mDoodleView = Utils.findRequiredViewAsType(source, R.id.design_dv_doodle, "field 'mDoodleView'", DoodleView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.adse_iv_test, "field 'ivText'", ImageView.class);
    target.cbSubmit = Utils.findRequiredViewAsType(source, R.id.dfse_cb_confirm, "field 'cbSubmit'", CheckBox.class);
    // Each view that gets a listener is kept in its own field, so unbind can detach exactly those
    // listeners.
    view = Utils.findRequiredView(source, R.id.cs_btn_submit, "method 'setOnclick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dfse_tv_agreement, "method 'setOnclick'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignFragment target = this.target;
    // Throws on a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoodleView = null;
    target.ivText = null;
    target.cbSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
