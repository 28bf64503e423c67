/*
 * Looks up the widgets of AddRepeatActivity under a root view by resource ID and stores each one
 * in the activity's fields. It also routes clicks on eight of them to the activity's single
 * setOnClick method: the person info, warehouse, pay type, distribution type, location, product
 * and gift rows, plus the confirm button. The one-argument constructor uses the window's decor
 * view as the root, so it must run after the activity's content view is set. The binding keeps the
 * target and the eight clickable views so that unbind can null every bound field and detach every
 * listener; a second unbind call throws.
 */
package com.drarizo.module.order.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class AddRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the "still bound" flag: unbind sets it to null, and a later unbind that finds it
   * null throws instead of clearing twice.
   */
  private AddRepeatActivity target;

  /**
   * Private copies of the clickable views; unbind nulls the activity's fields before it removes
   * listeners, so it needs these references to reach the views afterward.
   */
  private View personInfoView;

  private View warehouseView;

  private View payTypeView;

  private View distributionTypeView;

  private View locationView;

  private View productView;

  private View giftView;

  private View confirmView;

  @UiThread
  public AddRepeatActivity_ViewBinding(AddRepeatActivity target) {
    // The decor view contains the whole window, so every ID below resolves only if the layout is
    // already inflated; if an ID is absent, the lookups below raise an error rather than leave a
    // field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRepeatActivity_ViewBinding(final AddRepeatActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field, and for clickable rows also the method, in the error
    // raised when the ID is missing from the layout or the view is not of the requested class.
    target.svRepeat = Utils.findRequiredViewAsType(source, R.id.aor_sv_repeat, "field 'svRepeat'", ScrollView.class);
    // Clickable rows are fetched untyped first so that the same View object can be cast into the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.aor_rl_personinfo, "field 'rlPersonInfo' and method 'setOnClick'");
    target.rlPersonInfo = Utils.castView(view, R.id.aor_rl_personinfo, "field 'rlPersonInfo'", RelativeLayout.class);
    personInfoView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method with the clicked view, so the activity has to
        // branch on v, for example on its ID, to know which row was tapped.
        target.setOnClick(v);
      }
    });
    target.imgPersonInfo = Utils.findRequiredViewAsType(source, R.id.aor_img_personinfo, "field 'imgPersonInfo'", ImageView.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.aor_ll_personinfo, "field 'llPersonInfo'", LinearLayout.class);
    target.etCustomerNO = Utils.findRequiredViewAsType(source, R.id.aor_et_customerno, "field 'etCustomerNO'", EditText.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.aor_et_fullname, "field 'etFullName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aor_rl_warehouse, "field 'rlWarehouse' and method 'setOnClick'");
    target.rlWarehouse = Utils.castView(view, R.id.aor_rl_warehouse, "field 'rlWarehouse'", RelativeLayout.class);
    warehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aor_tv_storageid, "field 'tvStorageID'", TextView.class);
    target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aor_et_mallno, "field 'etMallNO'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aor_rl_paytype, "field 'rlPayType' and method 'setOnClick'");
    target.rlPayType = Utils.castView(view, R.id.aor_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
    payTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aor_tv_paytype, "field 'tvPayType'", TextView.class);
    // The field for this row is rldDistributionType. Its label, tvDistributionType, is bound
    // further down together with the location widgets.
    view = Utils.findRequiredView(source, R.id.aor_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
    target.rldDistributionType = Utils.castView(view, R.id.aor_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
    distributionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_rl_location, "field 'rlLocation' and method 'setOnClick'");
    target.rlLocation = Utils.castView(view, R.id.aor_rl_location, "field 'rlLocation'", RelativeLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aor_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
    target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aor_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
    target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aor_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
    target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aor_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
    target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aor_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
    target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aor_tv_addlocation, "field 'tvAddLocation'", TextView.class);
    target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aor_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
    // The self-receive group and its name and mobile widgets are bound unconditionally, like every
    // other widget here, so the layout must contain them even when they are hidden.
    target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aor_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
    target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aor_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
    target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aor_et_self_receiveman, "field 'etSelfReceiveMan'", TextView.class);
    target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aor_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
    target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aor_et_self_mobile, "field 'etSelfMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aor_rl_product, "field 'rlProduct' and method 'setOnClick'");
    target.rlProduct = Utils.castView(view, R.id.aor_rl_product, "field 'rlProduct'", RelativeLayout.class);
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aor_img_product, "field 'imgProduct'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aor_tv_productcount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aor_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
    // castView checks the class, so the layout must use MyListView or a subclass here, not a plain
    // ListView.
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aor_lv_product, "field 'lvProduct'", MyListView.class);
    target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.aor_tv_totalpv, "field 'tvTotalPV'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aor_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.aor_tv_cost, "field 'tvCost'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aor_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aor_rl_gift, "field 'rlGift' and method 'setOnClick'");
    target.rlGift = Utils.castView(view, R.id.aor_rl_gift, "field 'rlGift'", RelativeLayout.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.aor_img_gift, "field 'imgGift'", ImageView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.aor_ll_gift, "field 'llGift'", LinearLayout.class);
    target.lvGift = Utils.findRequiredViewAsType(source, R.id.aor_lv_gift, "field 'lvGift'", MyListView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.aor_tv_giftcount, "field 'tvGiftCount'", TextView.class);
    target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aor_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
    // The confirm button also goes through setOnClick; with the debouncing above, one tap triggers
    // one pass through whatever submit logic the activity runs there.
    view = Utils.findRequiredView(source, R.id.aor_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.aor_btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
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
    AddRepeatActivity target = this.target;
    // Calling unbind twice fails here, before any field is touched; clearing this.target first
    // marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, every bound widget field on the activity is null, so activity code that
    // runs after unbind and touches these fields throws a NullPointerException.
    target.svRepeat = null;
    target.rlPersonInfo = null;
    target.imgPersonInfo = null;
    target.llPersonInfo = null;
    target.etCustomerNO = null;
    target.etFullName = null;
    target.rlWarehouse = null;
    target.tvStorageID = null;
    target.etMallNO = null;
    target.rlPayType = null;
    target.tvPayType = null;
    target.rldDistributionType = null;
    target.rlLocation = null;
    target.llSelectLocation = null;
    target.tvReceiveMan = null;
    target.tvReceiveMobile = null;
    target.tvReceiveIsDefault = null;
    target.tvLocationFullName = null;
    target.tvAddLocation = null;
    target.tvDistributionType = null;
    target.llSelfReceive = null;
    target.rlSelfReceiveMan = null;
    target.etSelfReceiveMan = null;
    target.rlSelfMobile = null;
    target.etSelfMobile = null;
    target.rlProduct = null;
    target.imgProduct = null;
    target.tvTotalCount = null;
    target.tvTotalRealPay = null;
    target.lvProduct = null;
    target.tvTotalPV = null;
    target.tvTotalMoney = null;
    target.tvCost = null;
    target.tvRealPayMoney = null;
    target.rlGift = null;
    target.imgGift = null;
    target.llGift = null;
    target.lvGift = null;
    target.tvGiftCount = null;
    target.tvDistributionTypeShow = null;
    target.btnConfirm = null;

    // Each anonymous listener captured the final target parameter, so removing it cuts the view's
    // reference back to the activity; the local copy is then dropped as well.
    personInfoView.setOnClickListener(null);
    personInfoView = null;
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
    distributionTypeView.setOnClickListener(null);
    distributionTypeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    productView.setOnClickListener(null);
    productView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
