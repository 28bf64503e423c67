/*
 * Connects AddressAddActivity's fields to views in its layout and routes clicks on three of them
 * to setOnClick. The constructor looks up each id in the source view, casts it and stores it on
 * the target; unbind reverses this by clearing the fields and detaching the listeners. unbind may
 * be called at most once per binding.
 */
package com.drarizo.module.mine.address.add;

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

/**
 * 添加地址 AddressAddActivity
 *
 */

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View rlLocationView, ivIsCheckView, tvAddView;

  @UiThread
  public AddressAddActivity_ViewBinding( AddressAddActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

	// Each required lookup throws if the id is absent from the layout or the view has another
	// type; the quoted string names the field in that error.
	target.etContectMan = Utils.findRequiredViewAsType(source, R.id.aaa_et_contectman, "field 'etContectMan'", EditText.class);
	target.etMobile = Utils.findRequiredViewAsType(source, R.id.aaa_et_mobile, "field 'etMobile'", EditText.class);
	// Clickable views are also kept in fields so unbind can detach their listeners.
	rlLocationView = Utils.findRequiredView(source, R.id.aaa_rl_location, "field 'rlLocation' and method 'setOnClick'");
    target.rlLocation = Utils.castView(rlLocationView, R.id.aaa_rl_location, "field 'rlLocation'", RelativeLayout.class);
    // The debouncing wrapper drops a click that comes before the reset posted by the previous
    // click has run; the view is passed on so setOnClick can switch on its id.
    rlLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
	target.etAddress = Utils.findRequiredViewAsType(source, R.id.aaa_et_address, "field 'etAddress'", EditText.class);
	ivIsCheckView = Utils.findRequiredView(source, R.id.aaa_iv_ischeck, "field 'ivIsCheck' and method 'setOnClick'");
    target.ivIsCheck = Utils.castView(ivIsCheckView, R.id.aaa_iv_ischeck, "field 'ivIsCheck'", ImageView.class);
    ivIsCheckView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    tvAddView = Utils.findRequiredView(source, R.id.aaa_tv_add, "field 'tvAdd' and method 'setOnClick'");
    target.tvAdd = Utils.castView(tvAddView, R.id.aaa_tv_add, "field 'tvAdd'", TextView.class);
    tvAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.aos_tv_bankid, "field 'tvLocationName'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.aaa_ll_check, "field 'llCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

	target.etContectMan = null;
	target.etMobile = null;
    target.rlLocation = null;
	target.etAddress = null;
    target.ivIsCheck = null;
    target.tvAdd = null;
    target.tvLocationName = null;
    target.llCheck = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    ivIsCheckView.setOnClickListener(null);
    ivIsCheckView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
