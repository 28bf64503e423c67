/*
 * The constructor looks up each view of the category screen by id in the source view and stores it
 * in the fragment's fields, and wires the head picture and message icon to the fragment's click
 * handler. Each lookup is required, so a layout lacking one of these ids fails while binding
 * instead of leaving a null field. unbind reverses all of it and may run only once per binding.
 */
package com.drarizo.module.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.IndicatorView;
import com.drarizo.common.widget.NoAnimationViewPager;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds CategoryFragment's view fields and sends clicks on the head picture and the message icon to
 * target.onFunctionClick.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private CategoryFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewHead;

  private View viewMsg;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    target.mCategoryModeViewPager = Utils.findRequiredViewAsType(source, R.id.fc_entrance_vp, "field 'mCategoryModeViewPager'", ViewPager.class);
    target.mCategoryIndicatorView = Utils.findRequiredViewAsType(source, R.id.fc_entrance_indicator, "field 'mCategoryIndicatorView'", IndicatorView.class);
    target.mCategoryModeLayout = Utils.findRequiredViewAsType(source, R.id.fc_entrance, "field 'mCategoryModeLayout'", LinearLayout.class);
    target.tlCategoryTwo = Utils.findRequiredViewAsType(source, R.id.cf_tb_categorytwo, "field 'tlCategoryTwo'", TabLayout.class);
    // One lookup serves both the field and the click, so the view is looked up as a plain View and
    // then cast.
    viewHead = Utils.findRequiredView(source, R.id.cps_iv_head, "field 'mCivHead' and method 'onFunctionClick'");
    target.mCivHead = Utils.castView(viewHead, R.id.cps_iv_head, "field 'mCivHead'", CircleImageView.class);
    // ButterKnife's debouncing listener ignores repeat clicks that come in quick succession, so
    // one tap cannot fire the handler twice.
    viewHead.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The head and message clicks share this handler, which must tell them apart by the view
        // it is passed.
        target.onFunctionClick(p0);
      }
    });
    target.mEditKeyWord = Utils.findRequiredViewAsType(source, R.id.cps_tv_keyword, "field 'mEditKeyWord'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.cps_tv_msg, "field 'tvMsg'", TextView.class);
    // Bound for its click only; the fragment has no field for this view.
    viewMsg = Utils.findRequiredView(source, R.id.cps_iv_msg, "method 'onFunctionClick'");
    viewMsg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    target.mProductViewPager = Utils.findRequiredViewAsType(source, R.id.fc_vp_product, "field 'mProductViewPager'", NoAnimationViewPager.class);
    target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.fc_scroll_root, "field 'mScrollRoot'", ScrollableLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fc_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.common_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws here instead of failing on the listener views it already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a failure further down still leaves the binding marked as cleared.
    this.target = null;

    target.mCategoryModeViewPager = null;
    target.mCategoryIndicatorView = null;
    target.mCategoryModeLayout = null;
    target.tlCategoryTwo = null;
    target.mCivHead = null;
    target.mEditKeyWord = null;
    target.tvMsg = null;
    target.mProductViewPager = null;
    target.mScrollRoot = null;
    target.mRefreshLayout = null;
    target.mLayoutLoading = null;
    target.mLayoutLoadError = null;

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // alive.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
  }
}
