/*
 * Looks up nine views in ContractMainActivity's layout and stores them in the activity's fields.
 * Eight of them (seven Buttons and the setting TextView) also get a debouncing click listener that
 * forwards to the activity's single setOnclick handler. The refresh layout is bound without a
 * listener. The view fields kept here exist so that unbind can detach those listeners again.
 * unbind then nulls every field, so the binding must be created once per view hierarchy and
 * unbound at most once.
 */
package com.drarizo.module.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContractMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null here is how unbind detects that the bindings were
   * already cleared.
   */
  private ContractMainActivity target;

  /**
   * This field and the seven like it keep the clicked views themselves, because unbind needs them
   * to remove the listeners after the activity's own fields are nulled.
   */
  private View smsView;

  private View realView;

  private View bankView;

  private View accView;

  private View hetongView;

  private View realNameView;

  private View guanLianView;

  private View settingView;

  @UiThread
  public ContractMainActivity_ViewBinding(ContractMainActivity target) {
    // Uses the window's decor view as the search root, so any view anywhere in the activity's
    // content can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    ContractMainActivity target = this.target;
    // A second unbind call fails fast here instead of dereferencing the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.btnSms = null;
    target.btnReal = null;
    target.btnBank = null;
    target.btnAcc = null;
    target.btnHetong = null;
    target.btnRealName = null;
    target.btnGuanLian = null;
    target.ibSetting = null;
    target.mRefreshLayout = null;

    // Removing each listener cuts the view's reference back to the activity through the anonymous
    // listener, which captures target.
    smsView.setOnClickListener(null);
    smsView = null;
    realView.setOnClickListener(null);
    realView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    accView.setOnClickListener(null);
    accView = null;
    hetongView.setOnClickListener(null);
    hetongView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    guanLianView.setOnClickListener(null);
    guanLianView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }

  @UiThread
  public ContractMainActivity_ViewBinding(final ContractMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.acp_btn_sms, "field 'btnSms' and method 'setOnclick'");
    // castView checks that the found view is a Button and throws with the given description when
    // it is not.
    target.btnSms = Utils.castView(view, R.id.acp_btn_sms, "field 'btnSms'", Button.class);
    smsView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run setOnclick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same method, which therefore has to tell the buttons apart by
        // v.getId().
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_real, "field 'btnReal' and method 'setOnclick'");
    target.btnReal = Utils.castView(view, R.id.acp_btn_real, "field 'btnReal'", Button.class);
    realView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_bank, "field 'btnBank' and method 'setOnclick'");
    target.btnBank = Utils.castView(view, R.id.acp_btn_bank, "field 'btnBank'", Button.class);
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_acc, "field 'btnAcc' and method 'setOnclick'");
    target.btnAcc = Utils.castView(view, R.id.acp_btn_acc, "field 'btnAcc'", Button.class);
    accView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_hetong, "field 'btnHetong' and method 'setOnclick'");
    target.btnHetong = Utils.castView(view, R.id.acp_btn_hetong, "field 'btnHetong'", Button.class);
    hetongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_realname, "field 'btnRealName' and method 'setOnclick'");
    target.btnRealName = Utils.castView(view, R.id.acp_btn_realname, "field 'btnRealName'", Button.class);
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_guanlian, "field 'btnGuanLian' and method 'setOnclick'");
    target.btnGuanLian = Utils.castView(view, R.id.acp_btn_guanlian, "field 'btnGuanLian'", Button.class);
    guanLianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_head_tv_setting, "field 'ibSetting' and method 'setOnclick'");
    // This id is cast to TextView rather than Button. A layout change to another widget type would
    // make castView throw here.
    target.ibSetting = Utils.castView(view, R.id.common_head_tv_setting, "field 'ibSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // Bound by type only, with no click handling, so there is no matching view field and unbind
    // only nulls the activity's reference.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcs_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }
}
