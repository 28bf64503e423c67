/*
 * Connects the fragment's grid and loading GIF fields to the views found by id in the inflated
 * layout, and clears both fields on unbind. The lookups throw if either id is missing from the
 * layout or is of a different view type.
 */
package com.drarizo.module.home.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.drarizo.R;

public class HomeCategoryFragment_ViewBinding implements Unbinder {
  private HomeCategoryFragment target;

  @UiThread
  public HomeCategoryFragment_ViewBinding(HomeCategoryFragment target, View source) {
    this.target = target;

    target.gvData = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gvData'", GridView.class);
    target.gvLoading = Utils.findRequiredViewAsType(source, R.id.fhg_gif_loading, "field 'gvLoading'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryFragment target = this.target;
    // Clearing target first makes a second unbind call fail, instead of quietly writing null into
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvData = null;
    target.gvLoading = null;
  }
}
