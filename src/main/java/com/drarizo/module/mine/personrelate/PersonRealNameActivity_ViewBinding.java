/*
 * Binds the real-name entry screen's views into the activity's fields and routes four clickable
 * views to the activity's single click handler. The constructor looks up each view by id under a
 * root view, casts it and writes it into the matching field. The two card areas and the two delete
 * icons each get a listener that forwards to setOnclick. Those four views are also kept here so
 * unbind can detach their listeners. unbind clears the fields once, and a second call throws.
 */
package com.drarizo.module.mine.personrelate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonRealNameActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings as already cleared.
   */
  private PersonRealNameActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners without looking them up
   * again.
   */
  private View layout1ClickView;
  private View deleteCard1ClickView;
  private View layout2ClickView;
  private View deleteCard2ClickView;

  @UiThread
  public PersonRealNameActivity_ViewBinding(PersonRealNameActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRealNameActivity_ViewBinding(final PersonRealNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.aprIvIdCard = Utils.findRequiredViewAsType(source, R.id.apr_iv_idCard1, "field 'aprIvIdCard'", ImageView.class);
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.aprn_ll_idCard1, "field 'aprLayout1' and method 'setOnclick'");
    target.aprLayout1 = Utils.castView(view, R.id.aprn_ll_idCard1, "field 'aprLayout1'", LinearLayout.class);
    layout1ClickView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler serves all four views.
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aprn_iv_idCardDelete1, "field 'aprIvIdCardDelete1' and method 'setOnclick'");
    target.aprIvIdCardDelete1 = Utils.castView(view, R.id.aprn_iv_idCardDelete1, "field 'aprIvIdCardDelete1'", ImageView.class);
    deleteCard1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.aprIvIdCard2 = Utils.findRequiredViewAsType(source, R.id.apr_iv_idCard2, "field 'aprIvIdCard2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aprn_ll_idCard2, "field 'aprLayout2' and method 'setOnclick'");
    target.aprLayout2 = Utils.castView(view, R.id.aprn_ll_idCard2, "field 'aprLayout2'", LinearLayout.class);
    layout2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aprn_iv_idCardDelete2, "field 'aprIvIdCardDelete2' and method 'setOnclick'");
    target.aprIvIdCardDelete2 = Utils.castView(view, R.id.aprn_iv_idCardDelete2, "field 'aprIvIdCardDelete2'", ImageView.class);
    deleteCard2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The save button is bound only as a field; no click listener is attached to it here.
    target.aprBtnSave = Utils.findRequiredViewAsType(source, R.id.apr_btn_save, "field 'aprBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRealNameActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aprIvIdCard = null;
    target.aprLayout1 = null;
    target.aprIvIdCardDelete1 = null;
    target.aprIvIdCard2 = null;
    target.aprLayout2 = null;
    target.aprIvIdCardDelete2 = null;
    target.aprBtnSave = null;

    // Each anonymous listener captures the activity, so removing it keeps the view from holding
    // the activity after unbind.
    layout1ClickView.setOnClickListener(null);
    layout1ClickView = null;
    deleteCard1ClickView.setOnClickListener(null);
    deleteCard1ClickView = null;
    layout2ClickView.setOnClickListener(null);
    layout2ClickView = null;
    deleteCard2ClickView.setOnClickListener(null);
    deleteCard2ClickView = null;
  }
}
