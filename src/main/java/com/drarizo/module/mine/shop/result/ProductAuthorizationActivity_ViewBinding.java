/*
 * Connects ProductAuthorizationActivity's image field and save handler to its layout, and undoes
 * that on unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument one looks up apa_iv_img into ivPImg and sends clicks on apa_tv_save to setOnClick.
 * unbind releases the target, the field and the listener, and may run only once.
 */
package com.drarizo.module.mine.shop.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductAuthorizationActivity_ViewBinding implements Unbinder {
  private ProductAuthorizationActivity target;

  /**
   * Held only so unbind can detach the click listener from the save view.
   */
  private View saveView;

  @UiThread
  public ProductAuthorizationActivity_ViewBinding(ProductAuthorizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductAuthorizationActivity_ViewBinding(final ProductAuthorizationActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id or the view is not an ImageView; the string names the
    // field in that error.
    target.ivPImg = Utils.findRequiredViewAsType(source, R.id.apa_iv_img, "field 'ivPImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apa_tv_save, "method 'setOnClick'");
    saveView = view;
    // The debouncing listener ignores clicks that come in quick succession, so one burst of taps
    // saves the picture once.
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
    ProductAuthorizationActivity target = this.target;
    // A second unbind throws here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPImg = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
