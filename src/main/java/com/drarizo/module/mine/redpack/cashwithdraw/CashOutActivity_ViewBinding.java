/*
 * Connects CashOutActivity's fields to views found under a root view and sends clicks on four of
 * them to setOnclick. unbind undoes this. Each required lookup fails if the id is missing or the
 * view has another type, and the message names the field. The four clickable views are kept in
 * fields so that unbind can remove their listeners.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CashOutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private CashOutActivity target;

  private View bankSelectionView;
  private View totalAllView;
  private View selectBankView;
  private View goButtonView;

  @UiThread
  public CashOutActivity_ViewBinding(CashOutActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
    this.target = target;

    View view;
    target.ivBankImg = Utils.findRequiredViewAsType(source, R.id.show_iv_bank_img, "field 'ivBankImg'", ImageView.class);
    // One view serves both as a field and as a click source: it is found once, then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.cli_tv_bank_selection, "field 'tvBankSelection' and method 'setOnclick'");
    target.tvBankSelection = Utils.castView(view, R.id.cli_tv_bank_selection, "field 'tvBankSelection'", TextView.class);
    bankSelectionView = view;
    // The debouncing listener drops repeat clicks until its reset runs, so a fast double tap
    // reaches setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.etTotal = Utils.findRequiredViewAsType(source, R.id.txt_tv_total, "field 'etTotal'", EditText.class);
    target.tvTotalTip = Utils.findRequiredViewAsType(source, R.id.tip_tv_total, "field 'tvTotalTip'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip_tv_feetip, "field 'tvTip'", TextView.class);
    target.tvTotalErrorTip = Utils.findRequiredViewAsType(source, R.id.tip_tv_totalerror, "field 'tvTotalErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cli_tv_total_all, "field 'tvTotalAll' and method 'setOnclick'");
    target.tvTotalAll = Utils.castView(view, R.id.cli_tv_total_all, "field 'tvTotalAll'", TextView.class);
    totalAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_rl_selectbank, "field 'rlSelectBankshow' and method 'setOnclick'");
    target.rlSelectBankshow = Utils.castView(view, R.id.show_rl_selectbank, "field 'rlSelectBankshow'", RelativeLayout.class);
    selectBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.lvBankCard = Utils.findRequiredViewAsType(source, R.id.show_lv_bankcard, "field 'lvBankCard'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cli_btn_go, "field 'btnGoTo' and method 'setOnclick'");
    target.btnGoTo = Utils.castView(view, R.id.cli_btn_go, "field 'btnGoTo'", Button.class);
    goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is released even though the view references are
    // nulled afterwards.
    this.target = null;

    target.ivBankImg = null;
    target.tvBankSelection = null;
    target.etTotal = null;
    target.tvTotalTip = null;
    target.tvTip = null;
    target.tvTotalErrorTip = null;
    target.tvTotalAll = null;
    target.rlSelectBankshow = null;
    target.lvBankCard = null;
    target.btnGoTo = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    bankSelectionView.setOnClickListener(null);
    bankSelectionView = null;
    totalAllView.setOnClickListener(null);
    totalAllView = null;
    selectBankView.setOnClickListener(null);
    selectBankView = null;
    goButtonView.setOnClickListener(null);
    goButtonView = null;
  }
}
