/*
 * Binds the six view fields of CloudShareActivity by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup goes
 * through ButterKnife's findRequiredViewAsType, which throws if the id is missing or the view has
 * another type, so a layout change must keep these ids and types.
 */
package com.drarizo.module.cloud.share;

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

public class CloudShareActivity_ViewBinding implements Unbinder {
  private CloudShareActivity target;

  @UiThread
  public CloudShareActivity_ViewBinding(CloudShareActivity target) {
    // Binding must happen after the content view is set, or the decor view has no such children.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudShareActivity_ViewBinding(CloudShareActivity target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.acs_tl_tab, "field 'tlTitle'", TabLayout.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.acs_vp_data, "field 'vpData'", NoAnimationViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.acs_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.acs_scroll_root, "field 'mScrollRoot'", ScrollableLayout.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    target.ivAdUrl = Utils.findRequiredViewAsType(source, R.id.acs_iv_ad, "field 'ivAdUrl'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudShareActivity target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tlTitle = null;
    target.vpData = null;
    target.mRefreshLayout = null;
    target.mScrollRoot = null;
    target.mLayoutLoadError = null;
    target.ivAdUrl = null;
  }
}
