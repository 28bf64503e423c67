/*
 * Connects PersonSkinActivity's view fields to views in its layout and routes taps on the eight
 * picker rows to setOnclick. The constructor looks up each view by id in the decor view or a given
 * root and assigns the activity field. For the pickers it also keeps the view and attaches a
 * debouncing listener. unbind undoes all of this, and can run only once.
 */
package com.drarizo.module.mine.personskin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonSkinActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PersonSkinActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The two text fields get no listener, so
   * they are not kept.
   */
  private View skinTypeView;
  private View complexionView;
  private View blackheadView;
  private View frecklesView;
  private View acneView;
  private View comedoView;
  private View blackeyeView;
  private View dermatitisView;

  @UiThread
  public PersonSkinActivity_ViewBinding(PersonSkinActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSkinActivity_ViewBinding(final PersonSkinActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView fails with an exception naming this
    // field and method. castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.aps_tv_skinType, "field 'tvSkinType' and method 'setOnclick'");
    target.tvSkinType = Utils.castView(view, R.id.aps_tv_skinType, "field 'tvSkinType'", TextView.class);
    skinTypeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not start
    // two dictionary requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_tv_complexion, "field 'tvComplexion' and method 'setOnclick'");
    target.tvComplexion = Utils.castView(view, R.id.aps_tv_complexion, "field 'tvComplexion'", TextView.class);
    complexionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_tv_blackhead, "field 'tvBlackhead' and method 'setOnclick'");
    target.tvBlackhead = Utils.castView(view, R.id.aps_tv_blackhead, "field 'tvBlackhead'", TextView.class);
    blackheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The text inputs are bound by type only, with no click handler, since setOnclick lists only
    // the eight picker ids.
    target.etNevus = Utils.findRequiredViewAsType(source, R.id.aps_et_nevus, "field 'etNevus'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aps_tv_freckles, "field 'tvFreckles' and method 'setOnclick'");
    target.tvFreckles = Utils.castView(view, R.id.aps_tv_freckles, "field 'tvFreckles'", TextView.class);
    frecklesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_tv_acne, "field 'tvAcne' and method 'setOnclick'");
    target.tvAcne = Utils.castView(view, R.id.aps_tv_acne, "field 'tvAcne'", TextView.class);
    acneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_tv_comedo, "field 'tvComedo' and method 'setOnclick'");
    target.tvComedo = Utils.castView(view, R.id.aps_tv_comedo, "field 'tvComedo'", TextView.class);
    comedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_tv_blackeye, "field 'tvBlackeye' and method 'setOnclick'");
    target.tvBlackeye = Utils.castView(view, R.id.aps_tv_blackeye, "field 'tvBlackeye'", TextView.class);
    blackeyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aps_tv_dermatitis, "field 'tvDermatitis' and method 'setOnclick'");
    target.tvDermatitis = Utils.castView(view, R.id.aps_tv_dermatitis, "field 'tvDermatitis'", TextView.class);
    dermatitisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    target.etOthersikn = Utils.findRequiredViewAsType(source, R.id.aps_et_othersikn, "field 'etOthersikn'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSkinActivity target = this.target;
    // A second unbind throws instead of clearing an already-cleared target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on any later call.
    this.target = null;

    target.tvSkinType = null;
    target.tvComplexion = null;
    target.tvBlackhead = null;
    target.etNevus = null;
    target.tvFreckles = null;
    target.tvAcne = null;
    target.tvComedo = null;
    target.tvBlackeye = null;
    target.tvDermatitis = null;
    target.etOthersikn = null;

    // Each listener is removed before its reference is dropped, so the rows no longer hold a
    // callback into the activity.
    skinTypeView.setOnClickListener(null);
    skinTypeView = null;
    complexionView.setOnClickListener(null);
    complexionView = null;
    blackheadView.setOnClickListener(null);
    blackheadView = null;
    frecklesView.setOnClickListener(null);
    frecklesView = null;
    acneView.setOnClickListener(null);
    acneView = null;
    comedoView.setOnClickListener(null);
    comedoView = null;
    blackeyeView.setOnClickListener(null);
    blackeyeView = null;
    dermatitisView.setOnClickListener(null);
    dermatitisView = null;
  }
}
