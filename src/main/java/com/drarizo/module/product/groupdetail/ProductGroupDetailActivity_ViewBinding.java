/*
 * Binds the views of the product group detail screen to fields of its activity, routes clicks on
 * four of those views to the activity's setOnClick, and undoes all of it in unbind. The
 * two-argument constructor looks up each id under the given root and casts it where a field is
 * kept. It also keeps the four clickable views in private fields so that unbind can detach their
 * listeners. The target field doubles as the bound flag, so unbind works once and any later call
 * throws IllegalStateException.
 */
package com.drarizo.module.product.groupdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class ProductGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private ProductGroupDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener. The same holds for the other three view
   * fields.
   */
  private View viewIvPimg;

  private View viewBtnPlease;

  private View viewIbClose;

  private View viewBtnGowx;

  @UiThread
  public ProductGroupDetailActivity_ViewBinding(ProductGroupDetailActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGroupDetailActivity_ViewBinding(final ProductGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The view is then cast and kept both in the activity field and here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_pimg, "field 'ivPImage' and method 'setOnClick'");
    target.ivPImage = Utils.castView(view, R.id.iv_pimg, "field 'ivPImage'", ImageView.class);
    viewIvPimg = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the view to
    // the activity. The activity's setOnClick has to tell the four views apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnRebatePrice = Utils.findRequiredViewAsType(source, R.id.btn_rebateprice, "field 'btnRebatePrice'", Button.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head_trans, "field 'rlHead'", RelativeLayout.class);
    target.rlWindow = Utils.findRequiredViewAsType(source, R.id.rl_window, "field 'rlWindow'", RelativeLayout.class);
    target.tvKouling = Utils.findRequiredViewAsType(source, R.id.tv_kouling, "field 'tvKouling'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tvPeopleCount'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvTimeLimit'", TextView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_please, "field 'btnPlease' and method 'setOnClick'");
    target.btnPlease = Utils.castView(view, R.id.btn_please, "field 'btnPlease'", Button.class);
    viewBtnPlease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.txtExplain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'txtExplain'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // btn_gowx and ib_close have no activity field, so viewBtnGowx and viewIbClose are the only
    // references to these two views.
    view = Utils.findRequiredView(source, R.id.btn_gowx, "method 'setOnClick'");
    viewBtnGowx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'setOnClick'");
    viewIbClose = view;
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
    ProductGroupDetailActivity target = this.target;
    // The target is read into a local first and the field is nulled before any work, so a second
    // unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPImage = null;
    target.tvName = null;
    target.tvPrice = null;
    target.btnRebatePrice = null;
    target.rlHead = null;
    target.rlWindow = null;
    target.tvKouling = null;
    target.tvTitle = null;
    target.tvPeopleCount = null;
    target.tvTimeLimit = null;
    target.rvPeople = null;
    target.btnPlease = null;
    target.txtExplain = null;
    target.tvTips = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable after unbind.
    viewIvPimg.setOnClickListener(null);
    viewIvPimg = null;
    viewBtnPlease.setOnClickListener(null);
    viewBtnPlease = null;
    viewBtnGowx.setOnClickListener(null);
    viewBtnGowx = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
  }
}
