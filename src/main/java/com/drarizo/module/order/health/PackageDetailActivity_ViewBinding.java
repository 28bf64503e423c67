/*
 * Connects PackageDetailActivity's annotated fields to views found in a source view and routes
 * clicks to its handlers. The constructor looks up each id, checks its type and stores the view on
 * the target. Four views also get debouncing click listeners that call setTitleOnClick or
 * setOnClick, and these views are kept in private fields. unbind nulls the target's view fields
 * and detaches those four listeners, and it may run only once per binding.
 */
package com.drarizo.module.order.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.youth.banner.Banner;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  private PackageDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor; am_tv_home has no
   * matching field on the activity, so viewHome is its only reference.
   */
  private View viewBack2;

  private View viewLoadError;

  private View viewBuyNow;

  private View viewHome;

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    // With no source given, views are searched in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has the wrong class, so a layout change fails at bind time
    // rather than later.
    target.bannerPImage = Utils.findRequiredViewAsType(source, R.id.ap_banner_pi, "field 'bannerPImage'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_price, "field 'tvPrice'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.apd_tv_productname, "field 'tvProductName'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.apd_tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.apd_rl_good_detail, "field 'rlTitle'", RelativeLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.apd_ll_setting, "field 'llSetting'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_tv_title, "field 'tvTitle'", TextView.class);
    target.vev = Utils.findRequiredViewAsType(source, R.id.cart_item_qty_editor, "field 'vev'", ValueEditorViewGift.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back, "field 'ibBack'", ImageButton.class);
    // For clickable views the lookup and the cast are split, so the same View can be stored, cast
    // into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.common_head_ib_back2, "field 'ibBack2' and method 'setTitleOnClick'");
    target.ibBack2 = Utils.castView(view, R.id.common_head_ib_back2, "field 'ibBack2'", ImageButton.class);
    viewBack2 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one and
    // forwards the rest to the handler, whose switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTitleOnClick(v);
      }
    });
    target.tlSpec = Utils.findRequiredViewAsType(source, R.id.apd_tl_spec, "field 'tlSpec'", TabLayout.class);
    target.vpSpec = Utils.findRequiredViewAsType(source, R.id.apd_mvp_spec, "field 'vpSpec'", ViewPager.class);
    target.view = Utils.findRequiredView(source, R.id.apd_v_no, "field 'view'");
    target.rlPara = Utils.findRequiredViewAsType(source, R.id.apd_rl_content, "field 'rlPara'", RelativeLayout.class);
    target.msvContent = Utils.findRequiredViewAsType(source, R.id.apd_sl_content, "field 'msvContent'", StickyScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.apd_ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_load_error, "field 'llError' and method 'setTitleOnClick'");
    target.llError = Utils.castView(view, R.id.common_load_error, "field 'llError'", LinearLayout.class);
    viewLoadError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTitleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_buy_now, "field 'tvBuyNow' and method 'setOnClick'");
    target.tvBuyNow = Utils.castView(view, R.id.apd_tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // Only a click target: the activity keeps no field for this id.
    view = Utils.findRequiredView(source, R.id.am_tv_home, "method 'setOnClick'");
    viewHome = view;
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
    PackageDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerPImage = null;
    target.tvPrice = null;
    target.tvProductName = null;
    target.tvSubTitle = null;
    target.rlTitle = null;
    target.llSetting = null;
    target.tvTitle = null;
    target.vev = null;
    target.ibBack = null;
    target.ibBack2 = null;
    target.tlSpec = null;
    target.vpSpec = null;
    target.view = null;
    target.rlPara = null;
    target.msvContent = null;
    target.llContent = null;
    target.llError = null;
    target.tvBuyNow = null;

    // The anonymous listeners hold the activity through the final target parameter; removing them
    // drops that reference from the views.
    viewBack2.setOnClickListener(null);
    viewBack2 = null;
    viewLoadError.setOnClickListener(null);
    viewLoadError = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
