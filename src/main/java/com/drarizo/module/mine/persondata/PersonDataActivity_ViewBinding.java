/*
 * Connects the person data screen's layout to PersonDataActivity. It stores thirteen views into
 * the activity's fields and routes clicks on twelve of them to the activity's single
 * setOnclick(View) handler. The constructor looks up every id under one root view, and the lookup
 * fails if a view is missing or has the wrong type. Each clickable view is also kept in a private
 * field, so unbind can remove its listener after the activity's fields are cleared. unbind may run
 * only once per binding.
 */
package com.drarizo.module.mine.persondata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyExpandableListView;

public class PersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null means the bindings were already cleared, and
   * unbind uses this as its guard.
   */
  private PersonDataActivity target;

  /**
   * Each of these fields keeps the view that got a click listener, so unbind can still reach it
   * after the matching activity field is nulled.
   */
  private View btnEditView;

  private View btnSaveView;

  private View etEducationView;

  private View btnChildrensaveView;

  private View tvSexView;

  private View tvRegisterlocationView;

  private View tvResidenlocationView;

  private View tvMarriagestatusView;

  private View tvMatebirthdayView;

  private View addChildrenView;

  private View tvBirthdayView;

  private View btnChildreneditView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window. The
   * layout must already be set, or the required lookups throw.
   */
  @UiThread
  public PersonDataActivity_ViewBinding(PersonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDataActivity_ViewBinding(final PersonDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string is used
    // in that error. castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.apd_btn_edit, "field 'btnEdit' and method 'setOnclick'");
    target.btnEdit = Utils.castView(view, R.id.apd_btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
    // itself on the main thread, so a fast double tap reaches setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same handler, so the activity must tell them apart by
        // v.getId().
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_btn_save, "field 'btnSave' and method 'setOnclick'");
    target.btnSave = Utils.castView(view, R.id.apd_btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The nickname field is bound without a listener, so no view is stored for it and unbind only
    // nulls the field.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.apd_et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apd_tv_sex, "field 'tvSex' and method 'setOnclick'");
    target.tvSex = Utils.castView(view, R.id.apd_tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // Despite the field name, the view is looked up by a tv id and cast to TextView. It is
    // clickable like the other pickers.
    view = Utils.findRequiredView(source, R.id.apd_tv_education, "field 'etEducation' and method 'setOnclick'");
    target.etEducation = Utils.castView(view, R.id.apd_tv_education, "field 'etEducation'", TextView.class);
    etEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_birthday, "field 'tvBirthday' and method 'setOnclick'");
    target.tvBirthday = Utils.castView(view, R.id.apd_tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_residenlocation, "field 'tvResidenlocation' and method 'setOnclick'");
    target.tvResidenlocation = Utils.castView(view, R.id.apd_tv_residenlocation, "field 'tvResidenlocation'", TextView.class);
    tvResidenlocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_registerlocation, "field 'tvRegisterlocation' and method 'setOnclick'");
    target.tvRegisterlocation = Utils.castView(view, R.id.apd_tv_registerlocation, "field 'tvRegisterlocation'", TextView.class);
    tvRegisterlocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_marriagestatus, "field 'tvMarriagestatus' and method 'setOnclick'");
    target.tvMarriagestatus = Utils.castView(view, R.id.apd_tv_marriagestatus, "field 'tvMarriagestatus'", TextView.class);
    tvMarriagestatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_matebirthday, "field 'tvMatebirthday' and method 'setOnclick'");
    target.tvMatebirthday = Utils.castView(view, R.id.apd_tv_matebirthday, "field 'tvMatebirthday'", TextView.class);
    tvMatebirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_btn_childrenedit, "field 'btnChildrenedit' and method 'setOnclick'");
    target.btnChildrenedit = Utils.castView(view, R.id.apd_btn_childrenedit, "field 'btnChildrenedit'", Button.class);
    btnChildreneditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_btn_childrensave, "field 'btnChildrensave' and method 'setOnclick'");
    target.btnChildrensave = Utils.castView(view, R.id.apd_btn_childrensave, "field 'btnChildrensave'", Button.class);
    btnChildrensaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The children list is only bound, with no click wiring here.
    target.melvChildrenList = Utils.findRequiredViewAsType(source, R.id.ap_melv_childrenList, "field 'melvChildrenList'", MyExpandableListView.class);
    // This view gets a click handler but no activity field, so addChildrenView is the only
    // reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.apd_tv_addChildren, "method 'setOnclick'");
    addChildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonDataActivity target = this.target;
    // A second call to unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field work, so any later call fails at the guard above.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity object is
    // still referenced.
    target.btnEdit = null;
    target.btnSave = null;
    target.etNickname = null;
    target.tvSex = null;
    target.etEducation = null;
    target.tvBirthday = null;
    target.tvResidenlocation = null;
    target.tvRegisterlocation = null;
    target.tvMarriagestatus = null;
    target.tvMatebirthday = null;
    target.btnChildrenedit = null;
    target.btnChildrensave = null;
    target.melvChildrenList = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from the
    // view that holds it.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    etEducationView.setOnClickListener(null);
    etEducationView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvResidenlocationView.setOnClickListener(null);
    tvResidenlocationView = null;
    tvRegisterlocationView.setOnClickListener(null);
    tvRegisterlocationView = null;
    tvMarriagestatusView.setOnClickListener(null);
    tvMarriagestatusView = null;
    tvMatebirthdayView.setOnClickListener(null);
    tvMatebirthdayView = null;
    btnChildreneditView.setOnClickListener(null);
    btnChildreneditView = null;
    btnChildrensaveView.setOnClickListener(null);
    btnChildrensaveView = null;
    addChildrenView.setOnClickListener(null);
    addChildrenView = null;
  }
}
