/*
 * Wires a ProductListActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. Fourteen of those views also get a click listener, and every
 * listener forwards to the activity's single setOnClick handler. The clickable views are kept in
 * this object's own fields as well, so unbind can detach their listeners after it has nulled the
 * activity's references. The binding must be built on the UI thread after the layout exists, and
 * unbind may run only once.
 */
package com.drarizo.module.product.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.common.widget.NoScrollViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call
   * and throws.
   */
  private ProductListActivity target;

  /**
   * Each view that receives a click listener is kept in a field like this one, separate from the
   * activity's field, so unbind can still reach it to remove the listener.
   */
  private View viewKeyword;

  private View viewMultiple;

  private View viewSaleCount;

  private View viewPrice;

  private View viewFilter;

  /**
   * Same view object as the activity's mMultipleLayout (id apl_sort_multiple_layout); it is not
   * the view held by viewMultipleLayout, which comes from a different id.
   */
  private View viewSortMultipleLayout;

  private View viewNewLayout;

  private View viewPvDescLayout;

  private View viewPvAscLayout;

  private View viewBack;

  private View viewShowType;

  private View viewFilterCancel;

  private View viewFilterOk;

  /**
   * The only reference to the apl_rl_multiple_layout view: it is bound for its click alone and has
   * no matching field on the activity.
   */
  private View viewMultipleLayout;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    // Stored before any lookup so that unbind later releases this same activity.
    this.target = target;

    // Reused holder: each clickable view is fetched untyped, then cast into its field, so one
    // instance receives both the cast and the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // TextView; the quoted text only feeds that error message.
    target.mLableTextView = Utils.findRequiredViewAsType(source, R.id.apl_tv_searchlable, "field 'mLableTextView'", TextView.class);
    // Fetching untyped first lets the same view be cast into mSearchEditView and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.apl_tv_keyword, "field 'mSearchEditView' and method 'setOnClick'");
    // castView fails with an error naming mSearchEditView if the found view is not an EditText.
    target.mSearchEditView = Utils.castView(view, R.id.apl_tv_keyword, "field 'mSearchEditView'", EditText.class);
    // Kept so unbind can remove this listener later.
    viewKeyword = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same setOnClick, so the activity has to tell the clicked
        // views apart itself, for example by id.
        target.setOnClick(p0);
      }
    });
    // Same fetch, cast, keep and listen sequence, for the multiple sort text.
    view = Utils.findRequiredView(source, R.id.apl_tv_multiple, "field 'mMultipleTextView' and method 'setOnClick'");
    target.mMultipleTextView = Utils.castView(view, R.id.apl_tv_multiple, "field 'mMultipleTextView'", TextView.class);
    viewMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Same sequence for the sale count text.
    view = Utils.findRequiredView(source, R.id.apl_tv_salecount, "field 'mSaleCountTextView' and method 'setOnClick'");
    target.mSaleCountTextView = Utils.castView(view, R.id.apl_tv_salecount, "field 'mSaleCountTextView'", TextView.class);
    viewSaleCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Same sequence for the price text.
    view = Utils.findRequiredView(source, R.id.apl_tv_price, "field 'mPriceTextView' and method 'setOnClick'");
    target.mPriceTextView = Utils.castView(view, R.id.apl_tv_price, "field 'mPriceTextView'", TextView.class);
    viewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Same sequence for the filter text.
    view = Utils.findRequiredView(source, R.id.apl_tv_filter, "field 'mFilterTextView' and method 'setOnClick'");
    target.mFilterTextView = Utils.castView(view, R.id.apl_tv_filter, "field 'mFilterTextView'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Sort-menu entry: the linear layout under apl_sort_multiple_layout becomes mMultipleLayout;
    // it is a different view from the apl_rl_multiple_layout bound at the end.
    view = Utils.findRequiredView(source, R.id.apl_sort_multiple_layout, "field 'mMultipleLayout' and method 'setOnClick'");
    target.mMultipleLayout = Utils.castView(view, R.id.apl_sort_multiple_layout, "field 'mMultipleLayout'", LinearLayout.class);
    viewSortMultipleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The new, PV descending and PV ascending rows are relative layouts bound and wired in the
    // same way, each with its own kept field.
    view = Utils.findRequiredView(source, R.id.apl_rl_new_layout, "field 'mNewLayout' and method 'setOnClick'");
    target.mNewLayout = Utils.castView(view, R.id.apl_rl_new_layout, "field 'mNewLayout'", RelativeLayout.class);
    viewNewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apl_rl_pv_desc_layout, "field 'mPVDescLayout' and method 'setOnClick'");
    target.mPVDescLayout = Utils.castView(view, R.id.apl_rl_pv_desc_layout, "field 'mPVDescLayout'", RelativeLayout.class);
    viewPvDescLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apl_rl_pv_asc_layout, "field 'mPVAscLayout' and method 'setOnClick'");
    target.mPVAscLayout = Utils.castView(view, R.id.apl_rl_pv_asc_layout, "field 'mPVAscLayout'", RelativeLayout.class);
    viewPvAscLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The back image forwards to setOnClick like the others.
    view = Utils.findRequiredView(source, R.id.apl_iv_back, "field 'mBackImageView' and method 'setOnClick'");
    target.mBackImageView = Utils.castView(view, R.id.apl_iv_back, "field 'mBackImageView'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // Views that are not clickable use the one-step typed lookup and are not kept here, because
    // unbind only needs to null the activity's field for them.
    target.mLayoutLoadError = Utils.findRequiredViewAsType(source, R.id.apl_layout_load_error, "field 'mLayoutLoadError'", LinearLayout.class);
    // The show-type image is clickable, so it goes through the fetch, cast and listen sequence.
    view = Utils.findRequiredView(source, R.id.apl_iv_show_type, "field 'mShowTypeImageView' and method 'setOnClick'");
    target.mShowTypeImageView = Utils.castView(view, R.id.apl_iv_show_type, "field 'mShowTypeImageView'", ImageView.class);
    viewShowType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The custom NoScrollViewPager and SmartRefreshLayout types are checked by the same cast, so
    // the layout must declare these classes or subclasses of them.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.apl_vp_data_list, "field 'mViewGroup'", NoScrollViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apl_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The four choose images are plain lookups with no listener.
    target.mMultipleChooseImage = Utils.findRequiredViewAsType(source, R.id.apl_iv_multiple_choose, "field 'mMultipleChooseImage'", ImageView.class);
    target.mNewChooseImage = Utils.findRequiredViewAsType(source, R.id.apl_iv_new_choose, "field 'mNewChooseImage'", ImageView.class);
    target.mPVDescChooseImage = Utils.findRequiredViewAsType(source, R.id.apl_iv_pv_desc_choose, "field 'mPVDescChooseImage'", ImageView.class);
    target.mPVAscChooseImage = Utils.findRequiredViewAsType(source, R.id.apl_iv_pv_asc_choose, "field 'mPVAscChooseImage'", ImageView.class);
    // The brand grid and the four edit boxes for the price and PV ranges are also plain typed
    // lookups.
    target.mBrandGrid = Utils.findRequiredViewAsType(source, R.id.apl_grid_brand, "field 'mBrandGrid'", MyGridView.class);
    target.mFilterPriceLowEdit = Utils.findRequiredViewAsType(source, R.id.apl_et_filter_price_low, "field 'mFilterPriceLowEdit'", EditText.class);
    target.mFilterPriceHighEdit = Utils.findRequiredViewAsType(source, R.id.apl_et_filter_price_high, "field 'mFilterPriceHighEdit'", EditText.class);
    target.mFilterPVLowEdit = Utils.findRequiredViewAsType(source, R.id.apl_et_filter_pv_low, "field 'mFilterPVLowEdit'", EditText.class);
    target.mFilterPVHighEdit = Utils.findRequiredViewAsType(source, R.id.apl_et_filter_pv_high, "field 'mFilterPVHighEdit'", EditText.class);
    // The filter cancel and ok texts both forward to setOnClick, like the sort buttons.
    view = Utils.findRequiredView(source, R.id.apl_tv_filter_cancel, "field 'mFilterCancelText' and method 'setOnClick'");
    target.mFilterCancelText = Utils.castView(view, R.id.apl_tv_filter_cancel, "field 'mFilterCancelText'", TextView.class);
    viewFilterCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apl_tv_filter_ok, "field 'mFilterOkText' and method 'setOnClick'");
    target.mFilterOkText = Utils.castView(view, R.id.apl_tv_filter_ok, "field 'mFilterOkText'", TextView.class);
    viewFilterOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The filter panel and the four sort texts are lookups only.
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.apl_rl_filter_layout, "field 'mFilterLayout'", RelativeLayout.class);
    target.mTextSortMultiple = Utils.findRequiredViewAsType(source, R.id.apl_tv_sort_multiple, "field 'mTextSortMultiple'", TextView.class);
    target.mTextSortNew = Utils.findRequiredViewAsType(source, R.id.apl_tv_sort_new, "field 'mTextSortNew'", TextView.class);
    target.mTextSortPvDesc = Utils.findRequiredViewAsType(source, R.id.apl_tv_sort_pv_desc, "field 'mTextSortPvDesc'", TextView.class);
    target.mTextSortPvAsc = Utils.findRequiredViewAsType(source, R.id.apl_tv_sort_pv_asc, "field 'mTextSortPvAsc'", TextView.class);
    // Bound for its click only: there is no cast and no activity field, so a missing id still
    // throws but the view's type is never checked.
    view = Utils.findRequiredView(source, R.id.apl_rl_multiple_layout, "method 'setOnClick'");
    viewMultipleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // activity.
    ProductListActivity target = this.target;
    // A second call finds null and throws IllegalStateException instead of working on views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work so that any repeated call takes the throw path above.
    this.target = null;

    // Each of the 31 activity fields assigned in the constructor is nulled, so the activity no
    // longer holds its views.
    target.mLableTextView = null;
    target.mSearchEditView = null;
    target.mMultipleTextView = null;
    target.mSaleCountTextView = null;
    target.mPriceTextView = null;
    target.mFilterTextView = null;
    target.mMultipleLayout = null;
    target.mNewLayout = null;
    target.mPVDescLayout = null;
    target.mPVAscLayout = null;
    target.mBackImageView = null;
    target.mLayoutLoadError = null;
    target.mShowTypeImageView = null;
    target.mViewGroup = null;
    target.mRefreshLayout = null;
    target.mMultipleChooseImage = null;
    target.mNewChooseImage = null;
    target.mPVDescChooseImage = null;
    target.mPVAscChooseImage = null;
    target.mBrandGrid = null;
    target.mFilterPriceLowEdit = null;
    target.mFilterPriceHighEdit = null;
    target.mFilterPVLowEdit = null;
    target.mFilterPVHighEdit = null;
    target.mFilterCancelText = null;
    target.mFilterOkText = null;
    target.mFilterLayout = null;
    target.mTextSortMultiple = null;
    target.mTextSortNew = null;
    target.mTextSortPvDesc = null;
    target.mTextSortPvAsc = null;

    // Listeners are detached from the kept views so that a later click cannot reach setOnClick on
    // the released activity; this needs only this object's fields.
    viewKeyword.setOnClickListener(null);
    viewKeyword = null;
    viewMultiple.setOnClickListener(null);
    viewMultiple = null;
    viewSaleCount.setOnClickListener(null);
    viewSaleCount = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewSortMultipleLayout.setOnClickListener(null);
    viewSortMultipleLayout = null;
    viewNewLayout.setOnClickListener(null);
    viewNewLayout = null;
    viewPvDescLayout.setOnClickListener(null);
    viewPvDescLayout = null;
    viewPvAscLayout.setOnClickListener(null);
    viewPvAscLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShowType.setOnClickListener(null);
    viewShowType = null;
    viewFilterCancel.setOnClickListener(null);
    viewFilterCancel = null;
    viewFilterOk.setOnClickListener(null);
    viewFilterOk = null;
    // The last view has no activity field, so this is the only place it is released.
    viewMultipleLayout.setOnClickListener(null);
    viewMultipleLayout = null;
  }
}
