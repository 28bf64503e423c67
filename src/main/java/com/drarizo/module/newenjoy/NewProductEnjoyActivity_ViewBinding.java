/*
 * Connects NewProductEnjoyActivity to its layout. It finds the carousel, the outer error layout,
 * the error view and the empty layout by ID, and throws if one is absent or of the wrong type.
 * unbind clears those fields again.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.LoopRotarySwitchView;

public class NewProductEnjoyActivity_ViewBinding implements Unbinder {
  private NewProductEnjoyActivity target;

  @UiThread
  public NewProductEnjoyActivity_ViewBinding(NewProductEnjoyActivity target) {
    // With no explicit root, the activity window's decor view is searched, which covers all
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewProductEnjoyActivity_ViewBinding(NewProductEnjoyActivity target, View source) {
    this.target = target;

    target.mLoopRotarySwitchView = Utils.findRequiredViewAsType(source, R.id.mLoopRotarySwitchView, "field 'mLoopRotarySwitchView'", LoopRotarySwitchView.class);
    target.mRLError = Utils.findRequiredViewAsType(source, R.id.anpe_rl_error, "field 'mRLError'", RelativeLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mError'", LinearLayout.class);
    target.mRLEmpty = Utils.findRequiredViewAsType(source, R.id.anpe_rl_empty, "field 'mRLEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductEnjoyActivity target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoopRotarySwitchView = null;
    target.mRLError = null;
    target.mError = null;
    target.mRLEmpty = null;
  }
}
