/*
 * Links OnlinePayActivity's four view fields to the views with their ids under a root view, and
 * sets them back to null on unbind.
 */
package com.drarizo.module.order.onlinepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.tencent.smtt.sdk.WebView;

public class OnlinePayActivity_ViewBinding implements Unbinder {
  private OnlinePayActivity target;

  @UiThread
  public OnlinePayActivity_ViewBinding(OnlinePayActivity target) {
    // The activity's decor view is the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePayActivity_ViewBinding(OnlinePayActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has a
    // different type. The quoted name appears in that error.
    target.wvOnlinePay = Utils.findRequiredViewAsType(source, R.id.aoo_wv_onlinepay, "field 'wvOnlinePay'", WebView.class);
    target.llzfbShow = Utils.findRequiredViewAsType(source, R.id.aoo_ll_zfbshow, "field 'llzfbShow'", LinearLayout.class);
    target.goTo = Utils.findRequiredViewAsType(source, R.id.aoo_btn_go, "field 'goTo'", Button.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.aoo_inc_head, "field 'rlHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePayActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvOnlinePay = null;
    target.llzfbShow = null;
    target.goTo = null;
    target.rlHead = null;
  }
}
