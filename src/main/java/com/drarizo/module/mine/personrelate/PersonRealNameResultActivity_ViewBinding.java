/*
 * Binds the eight views of the real-name result screen into the activity's fields and forwards
 * clicks on the next button to the activity's setOnClick. The next button is also kept here so
 * unbind can remove its listener. unbind nulls every bound field and detaches that listener, and a
 * second call throws.
 */
package com.drarizo.module.mine.personrelate;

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

public class PersonRealNameResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were cleared.
   */
  private PersonRealNameResultActivity target;

  /**
   * The one clickable view is kept so unbind can detach its listener.
   */
  private View btnNextClickView;

  @UiThread
  public PersonRealNameResultActivity_ViewBinding(PersonRealNameResultActivity target) {
    // Looks views up under the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRealNameResultActivity_ViewBinding(final PersonRealNameResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.aprm_tv_result, "field 'tvResult'", TextView.class);
    target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.aprnr_iv_hint, "field 'ivResultImage'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.aprnr_tv_hint, "field 'tvHint'", TextView.class);
    // A single lookup feeds both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.akd_btn_next, "field 'btnNext' and method 'setOnClick'");
    target.btnNext = Utils.castView(view, R.id.akd_btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    // The debouncing listener drops rapid repeated clicks and forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvSucceed = Utils.findRequiredViewAsType(source, R.id.aprnr_tv_succeed, "field 'tvSucceed'", TextView.class);
    // Binding fails with an error unless this id refers to a LinearLayout.
    target.llCard = Utils.findRequiredViewAsType(source, R.id.aprnr_tv_card, "field 'llCard'", LinearLayout.class);
    target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.aprnr_tv_cardno, "field 'tvCardNO'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.aprnr_ll_head, "field 'llHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRealNameResultActivity target = this.target;
    // Prevents a double unbind; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
    target.ivResultImage = null;
    target.tvHint = null;
    target.btnNext = null;
    target.tvSucceed = null;
    target.llCard = null;
    target.tvCardNO = null;
    target.llHead = null;

    // The listener captures the activity, so it is removed to drop that reference.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
