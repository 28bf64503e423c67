/*
 * Connects BirthdayActivity to its layout. The constructor finds the claim button and the close
 * icon in the source view, stores the button in btnKangGuo, and sends both clicks to setOnclick
 * through debouncing listeners; unbind undoes this and can run only once.
 */
package com.drarizo.module.person.birthday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class BirthdayActivity_ViewBinding implements Unbinder {
  private BirthdayActivity target;

  private View btnKangGuoView;

  private View closeView;

  @UiThread
  public BirthdayActivity_ViewBinding(BirthdayActivity target) {
    // With no view given, the activity's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayActivity_ViewBinding(final BirthdayActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ab_btn_kangguo, "field 'btnKangGuo' and method 'setOnclick'");
    target.btnKangGuo = Utils.castView(view, R.id.ab_btn_kangguo, "field 'btnKangGuo'", Button.class);
    btnKangGuoView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, which limits duplicate gift requests from a single tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_iv_close, "method 'setOnclick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayActivity target = this.target;
    // target is set to null just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnKangGuo = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    btnKangGuoView.setOnClickListener(null);
    btnKangGuoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
