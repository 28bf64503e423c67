/*
 * Binds MyEnjoyActivity's tab layout and pager fields to the views with those IDs under a root
 * view, and nulls them in unbind.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class MyEnjoyActivity_ViewBinding implements Unbinder {
  private MyEnjoyActivity target;

  @UiThread
  public MyEnjoyActivity_ViewBinding(MyEnjoyActivity target) {
    // The decor view is the root, so the lookups only succeed after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEnjoyActivity_ViewBinding(MyEnjoyActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ame_tb_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ame_v_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnjoyActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
