/*
 * Butter Knife binding for GuideBannerActivity. It looks up ivBanner and adBanner by id and routes
 * clicks on the tv view through a debouncing listener to onClick. unbind clears those fields and
 * the listener, and a second unbind throws.
 */
package com.drarizo.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.youth.banner.Banner;

public class GuideBannerActivity_ViewBinding implements Unbinder {
  private GuideBannerActivity target;

  private View tvView;

  @UiThread
  public GuideBannerActivity_ViewBinding(GuideBannerActivity target) {
    // Uses the window's decor view as the root, so all three ids are searched in the whole content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideBannerActivity_ViewBinding(final GuideBannerActivity target, View source) {
    this.target = target;

    View view;
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.gb_iv_banner, "field 'ivBanner'", ImageView.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.fh_banner_pi, "field 'adBanner'", Banner.class);
    // The view is kept in tvView only so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv, "method 'onClick'");
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideBannerActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.adBanner = null;

    tvView.setOnClickListener(null);
    tvView = null;
  }
}
