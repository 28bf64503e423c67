/*
 * Binds the views of AddSlideActivity's layout to that activity's fields through ButterKnife, and
 * sends clicks on ten of those views to the activity's single setOnClick method. The constructor
 * looks up each view by resource id under a root view, casts it to the field's type and stores it
 * on the target. For each clickable view it also keeps the raw view in a private field and
 * attaches a debouncing listener. unbind reverses this: it clears the activity's fields, detaches
 * each listener it attached, and may run only once.
 */
package com.drarizo.module.order.slide;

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

/**
 * Each instance serves one activity. Callers hold it only to call unbind later, typically when the
 * activity is destroyed.
 */
public class AddSlideActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled in. It is set to null by unbind, and that null is
   * how a second unbind is detected.
   */
  private AddSlideActivity target;

  /**
   * These fields keep each view that got a click listener, so unbind can detach that listener even
   * when the activity has no field for the view, as with the back-fall-number button.
   */
  private View rlPersonInfoView;
  private View rlBankView;
  private View rlWarehouseView;
  private View rlPayTypeView;
  private View rlDistributionTypeView;
  private View rlLocationView;
  private View rlProductView;
  private View rlGiftView;
  private View btnConfirmView;
  private View btnGetBackFallNoView;

  /**
   * The one-argument form searches the whole window. The decor view exists only once the activity
   * has a window, so call this after the content view is set.
   */
  @UiThread
  public AddSlideActivity_ViewBinding(AddSlideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This must run on the UI thread, because it reads the view tree and sets listeners. The source
   * view must contain every id below, or binding stops at the first missing one with an exception
   * that names the field. Fields bound before that point stay set.
   */
  @UiThread
  public AddSlideActivity_ViewBinding(final AddSlideActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: it holds the raw view long enough to cast
    // it, save it and attach its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. It throws if the id is
    // absent or the view has another type. The quoted text only labels the error message.
    target.svSlide = Utils.findRequiredViewAsType(source, R.id.aos_sv_slide, "field 'svSlide'", ScrollView.class);
    // Clickable views are fetched untyped first, because the same View object is then cast for the
    // field, saved in rlPersonInfoView, and given the listener.
    view = Utils.findRequiredView(source, R.id.aos_rl_personinfo, "field 'rlPersonInfo' and method 'setOnClick'");
    target.rlPersonInfo = Utils.castView(view, R.id.aos_rl_personinfo, "field 'rlPersonInfo'", RelativeLayout.class);
    rlPersonInfoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled. A quick double tap therefore calls setOnClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound listener calls this same method with the clicked view. setOnClick must tell
        // the ten views apart by the view it receives, for example by its id.
        target.setOnClick(clickedView);
      }
    });
    target.imgPersonInfo = Utils.findRequiredViewAsType(source, R.id.aos_img_personinfo, "field 'imgPersonInfo'", ImageView.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.aos_ll_personinfo, "field 'llPersonInfo'", LinearLayout.class);
    target.etCustomerNO = Utils.findRequiredViewAsType(source, R.id.aos_et_customerno, "field 'etCustomerNO'", EditText.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.aos_et_fullname, "field 'etFullName'", EditText.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.aos_et_cardno, "field 'etCardNO'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aos_rl_bank, "field 'rlBank' and method 'setOnClick'");
    target.rlBank = Utils.castView(view, R.id.aos_rl_bank, "field 'rlBank'", RelativeLayout.class);
    rlBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    target.tvBankID = Utils.findRequiredViewAsType(source, R.id.aos_tv_bankid, "field 'tvBankID'", TextView.class);
    target.etAccountNO = Utils.findRequiredViewAsType(source, R.id.aos_et_accountno, "field 'etAccountNO'", EditText.class);
    target.etRecommendNO = Utils.findRequiredViewAsType(source, R.id.aos_et_recommendno, "field 'etRecommendNO'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aos_rl_warehouse, "field 'rlWarehouse' and method 'setOnClick'");
    target.rlWarehouse = Utils.castView(view, R.id.aos_rl_warehouse, "field 'rlWarehouse'", RelativeLayout.class);
    rlWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aos_tv_storageid, "field 'tvStorageID'", TextView.class);
    // The field is bound as a TextView. Code that reads it should treat it as one.
    target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_mallno, "field 'etMallNO'", TextView.class);
    target.etBackFallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_backfallno, "field 'etBackFallNO'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aos_rl_paytype, "field 'rlPayType' and method 'setOnClick'");
    target.rlPayType = Utils.castView(view, R.id.aos_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
    rlPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aos_tv_paytype, "field 'tvPayType'", TextView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.aos_et_memo, "field 'etMemo'", EditText.class);
    // The activity field is named rldDistributionType, while the saved view below uses the
    // rlDistributionType name. unbind clears both.
    view = Utils.findRequiredView(source, R.id.aos_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
    target.rldDistributionType = Utils.castView(view, R.id.aos_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
    rlDistributionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aos_rl_location, "field 'rlLocation' and method 'setOnClick'");
    target.rlLocation = Utils.castView(view, R.id.aos_rl_location, "field 'rlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    // The views from here to etSelfMobile are bound for display and input only. None of them gets
    // a listener.
    target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aos_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
    target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
    target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aos_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
    target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aos_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
    target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aos_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
    target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aos_tv_addlocation, "field 'tvAddLocation'", TextView.class);
    target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
    target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aos_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
    target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
    target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aos_et_self_receiveman, "field 'etSelfReceiveMan'", EditText.class);
    target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aos_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
    target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aos_et_self_mobile, "field 'etSelfMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aos_rl_product, "field 'rlProduct' and method 'setOnClick'");
    target.rlProduct = Utils.castView(view, R.id.aos_rl_product, "field 'rlProduct'", RelativeLayout.class);
    rlProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aos_img_product, "field 'imgProduct'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_productcount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
    // MyListView is the project's own list class. The required type check means the layout must
    // use that class for both product and gift lists.
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aos_lv_product, "field 'lvProduct'", MyListView.class);
    target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalpv, "field 'tvTotalPV'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aos_rl_gift, "field 'rlGift' and method 'setOnClick'");
    target.rlGift = Utils.castView(view, R.id.aos_rl_gift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.aos_img_gift, "field 'imgGift'", ImageView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.aos_ll_gift, "field 'llGift'", LinearLayout.class);
    target.lvGift = Utils.findRequiredViewAsType(source, R.id.aos_lv_gift, "field 'lvGift'", MyListView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_giftcount, "field 'tvGiftCount'", TextView.class);
    // tvDistributionTypeShow is a separate view from tvDistributionType, with its own id.
    target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aos_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.aos_btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
    // This button has no field on the activity. Only its listener is attached, and the view is
    // kept solely so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.aos_btn_getbackfallno, "method 'setOnClick'");
    btnGetBackFallNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the activity.
    AddSlideActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be undone exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so an exception later in this method still
    // leaves the binding marked as released.
    this.target = null;

    // Nulling the activity's view fields drops its references to the old view tree. After this,
    // activity code that touches these fields without a null check will fail.
    target.svSlide = null;
    target.rlPersonInfo = null;
    target.imgPersonInfo = null;
    target.llPersonInfo = null;
    target.etCustomerNO = null;
    target.etFullName = null;
    target.etCardNO = null;
    target.rlBank = null;
    target.tvBankID = null;
    target.etAccountNO = null;
    target.etRecommendNO = null;
    target.rlWarehouse = null;
    target.tvStorageID = null;
    target.etMallNO = null;
    target.etBackFallNO = null;
    target.rlPayType = null;
    target.tvPayType = null;
    target.etMemo = null;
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
    target.tvRealPayMoney = null;
    target.rlGift = null;
    target.imgGift = null;
    target.llGift = null;
    target.lvGift = null;
    target.tvGiftCount = null;
    target.tvDistributionTypeShow = null;
    target.btnConfirm = null;

    // The anonymous listeners capture target. Setting each listener to null means the views no
    // longer reach the activity through them, and no click after unbind reaches setOnClick.
    rlPersonInfoView.setOnClickListener(null);
    rlPersonInfoView = null;
    rlBankView.setOnClickListener(null);
    rlBankView = null;
    rlWarehouseView.setOnClickListener(null);
    rlWarehouseView = null;
    rlPayTypeView.setOnClickListener(null);
    rlPayTypeView = null;
    rlDistributionTypeView.setOnClickListener(null);
    rlDistributionTypeView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlProductView.setOnClickListener(null);
    rlProductView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    // This is the only listener whose view has no activity field, so this saved reference is the
    // sole way to detach it.
    btnGetBackFallNoView.setOnClickListener(null);
    btnGetBackFallNoView = null;
  }
}
