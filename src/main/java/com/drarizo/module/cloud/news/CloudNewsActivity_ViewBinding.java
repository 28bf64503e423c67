/*
 * Binds the views CloudNewsActivity declares with @BindView and clears them again. The constructor
 * looks up each id under the given view and casts it to the field's type, and unbind sets every
 * bound field and the stored target back to null.
 */
package com.drarizo.module.cloud.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.NoAnimationViewPager;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class CloudNewsActivity_ViewBinding implements Unbinder {
  private CloudNewsActivity target;

  @UiThread
  public CloudNewsActivity_ViewBinding(CloudNewsActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudNewsActivity_ViewBinding(CloudNewsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails here, with the quoted field
    // name in the message.
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.acn_tl_tab, "field 'tlTitle'", TabLayout.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.acn_vp_data, "field 'vpData'", NoAnimationViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.acn_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.acn_scroll_root, "field 'mScrollRoot'", ScrollableLayout.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    target.ivAdUrl = Utils.findRequiredViewAsType(source, R.id.acn_iv_ad, "field 'ivAdUrl'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudNewsActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tlTitle = null;
    target.vpData = null;
    target.mRefreshLayout = null;
    target.mScrollRoot = null;
    target.mLayoutLoadError = null;
    target.ivAdUrl = null;
  }
}
