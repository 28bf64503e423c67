/*
 * Looks up the eight text views of the withdrawal detail screen by id and assigns them to
 * RedPackDetail1Activity's fields; unbind sets them back to null and detaches the target.
 */
package com.drarizo.module.mine.redpack.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class RedPackDetail1Activity_ViewBinding implements Unbinder {
  private RedPackDetail1Activity target;

  @UiThread
  public RedPackDetail1Activity_ViewBinding(RedPackDetail1Activity target) {
    // The decor view is the root, so ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackDetail1Activity_ViewBinding(RedPackDetail1Activity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view that is not a TextView throws here, naming
    // the field in the message.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.acod_tv_money, "field 'mMoney'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.acod_tv_time, "field 'mTime'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.acod_tv_mobile, "field 'mMobile'", TextView.class);
    target.mBank = Utils.findRequiredViewAsType(source, R.id.acod_tv_bank, "field 'mBank'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.acod_tv_accountname, "field 'mAccountName'", TextView.class);
    target.mAccountNO = Utils.findRequiredViewAsType(source, R.id.acod_tv_accountno, "field 'mAccountNO'", TextView.class);
    target.mBankFee = Utils.findRequiredViewAsType(source, R.id.acod_tv_bankfee, "field 'mBankFee'", TextView.class);
    target.mMemo = Utils.findRequiredViewAsType(source, R.id.acod_tv_memo, "field 'mMemo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackDetail1Activity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;
    target.mTime = null;
    target.mMobile = null;
    target.mBank = null;
    target.mAccountName = null;
    target.mAccountNO = null;
    target.mBankFee = null;
    target.mMemo = null;
  }
}
