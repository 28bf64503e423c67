/*
 * Butter Knife view binding for MyProductGroupListActivity. The constructors look up the tab strip
 * and the pager in a view tree and store them in the activity's fields, and unbind() clears those
 * fields again. The one-argument constructor searches the window's decor view, and a missing ID
 * makes the lookup throw.
 */
package com.drarizo.module.product.grouplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class MyProductGroupListActivity_ViewBinding implements Unbinder {
  private MyProductGroupListActivity target;

  @UiThread
  public MyProductGroupListActivity_ViewBinding(MyProductGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProductGroupListActivity_ViewBinding(MyProductGroupListActivity target, View source) {
    this.target = target;

    target.tlCollect = Utils.findRequiredViewAsType(source, R.id.ac_tl_collect, "field 'tlCollect'", TabLayout.class);
    target.vpCollect = Utils.findRequiredViewAsType(source, R.id.ac_vp_collect, "field 'vpCollect'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductGroupListActivity target = this.target;
    // The first unbind() nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCollect = null;
    target.vpCollect = null;
  }
}
