/*
 * Connects SelectPhotoActivity to its layout: it finds the shop image view and three clickable
 * views under a root view, and sends each click through a DebouncingOnClickListener to the
 * activity's setOnClick. unbind detaches the listeners and clears the references, and it can run
 * once per binding.
 */
package com.drarizo.module.mine.shop.takephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
  private SelectPhotoActivity target;

  private View takePhotoView;

  private View deleteView;

  private View backView;

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
    // With no root given, the lookup starts at the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when an id is absent from the layout, with
    // the quoted text naming the field or method that needed it.
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.asp_iv_shopimg, "field 'ivShopImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.asp_ll_takephoto, "method 'setOnClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_head_iv_del, "method 'setOnClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asp_head_ib_back, "method 'setOnClick'");
    backView = view;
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
    SelectPhotoActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopImg = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
