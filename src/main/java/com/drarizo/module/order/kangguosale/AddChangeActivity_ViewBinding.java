/*
 * Looks up the views of AddChangeActivity's layout, stores them in the activity's fields and sends
 * clicks on ten of them to the activity's setOnClick(View). unbind undoes all of this. The
 * two-argument constructor does every lookup and listener registration in one pass over the given
 * root view. The private View fields keep the clickable views so unbind can later detach their
 * listeners. The constructor must run after the layout is inflated into that root, because a
 * required lookup throws when its id is absent. unbind may be called only once, since a second
 * call throws.
 */
package com.drarizo.module.order.kangguosale;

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

public class AddChangeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings were already cleared
   * and makes a further unbind throw.
   */
  private AddChangeActivity target;

  /**
   * Keeps the pay-type row so unbind can remove the click listener set on it. The other private
   * View fields below follow the same pattern.
   */
  private View viewPayType;

  private View viewOnlinePayType;

  private View viewDistributionType;

  private View viewLocation;

  private View viewProduct;

  private View viewConfirm;

  /**
   * The buy-money, gift, gift-ticket and product-coupon rows get no activity field, so these four
   * private fields are the only references through which unbind can reach their listeners.
   */
  private View viewBuyMoney;

  private View viewGift;

  private View viewGiftTicket;

  private View viewProductCoupon;

  /**
   * Uses the activity window's decor view as the search root, so the activity must already have
   * its content view set; otherwise the first required lookup throws.
   */
  @UiThread
  public AddChangeActivity_ViewBinding(AddChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the views can be found in any hierarchy that holds these ids. target
   * is final because the anonymous click listeners below capture it.
   */
  @UiThread
  public AddChangeActivity_ViewBinding(final AddChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and a checked cast together. A missing id, or a view
    // of another class, ends binding with an exception whose message names the quoted field, so a
    // layout change that drops or retypes one of these ids fails when the screen starts.
    target.svKangGuo = Utils.findRequiredViewAsType(source, R.id.aoc_sv_kangguo, "field 'svKangGuo'", ScrollView.class);
    // Views that need both a field and a click handler are found once with findRequiredView and
    // then cast with castView. The same View instance is therefore stored in the activity field,
    // kept in the private listener field and given the listener.
    view = Utils.findRequiredView(source, R.id.aoc_rl_paytype, "field 'rlPayType' and method 'setOnClick'");
    target.rlPayType = Utils.castView(view, R.id.aoc_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
    viewPayType = view;
    // Every clickable row calls the single target.setOnClick(View), and the argument is the
    // clicked view itself, so the activity must tell rows apart by that view. The debouncing
    // listener drops any further click, on this or another debounced view, until a runnable it
    // posts to the view's message queue re-enables clicks; this keeps a double tap from firing
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_paytype, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aoc_rl_onlinepaytype, "field 'rlOnlinePayType' and method 'setOnClick'");
    target.rlOnlinePayType = Utils.castView(view, R.id.aoc_rl_onlinepaytype, "field 'rlOnlinePayType'", RelativeLayout.class);
    viewOnlinePayType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.tvOnlinePayType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_onlinepaytype, "field 'tvOnlinePayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aoc_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
    target.rldDistributionType = Utils.castView(view, R.id.aoc_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
    viewDistributionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aoc_rl_location, "field 'rlLocation' and method 'setOnClick'");
    target.rlLocation = Utils.castView(view, R.id.aoc_rl_location, "field 'rlLocation'", RelativeLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The address-display views below are bound without listeners; of this group, only the
    // rlLocation row reacts to taps.
    target.llSelectLocation = Utils.findRequiredViewAsType(source, R.id.aoc_ll_selectlocation, "field 'llSelectLocation'", LinearLayout.class);
    target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoc_tv_receiveman, "field 'tvReceiveMan'", TextView.class);
    target.tvReceiveMobile = Utils.findRequiredViewAsType(source, R.id.aoc_tv_mobile, "field 'tvReceiveMobile'", TextView.class);
    target.tvReceiveIsDefault = Utils.findRequiredViewAsType(source, R.id.aoc_tv_receiveisdefault, "field 'tvReceiveIsDefault'", TextView.class);
    target.tvLocationFullName = Utils.findRequiredViewAsType(source, R.id.aoc_tv_locationfullname, "field 'tvLocationFullName'", TextView.class);
    target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.aoc_tv_addlocation, "field 'tvAddLocation'", TextView.class);
    target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.aoc_tv_distributiontype, "field 'tvDistributionType'", TextView.class);
    // The self-pickup views are looked up here, once, rather than on demand. Every id in this
    // block must exist in the layout whichever distribution type the user later picks.
    target.llSelfReceive = Utils.findRequiredViewAsType(source, R.id.aoc_ll_self_receive, "field 'llSelfReceive'", LinearLayout.class);
    target.rlSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoc_rl_self_receiveman, "field 'rlSelfReceiveMan'", RelativeLayout.class);
    target.etSelfReceiveMan = Utils.findRequiredViewAsType(source, R.id.aoc_et_self_receiveman, "field 'etSelfReceiveMan'", TextView.class);
    target.rlSelfMobile = Utils.findRequiredViewAsType(source, R.id.aoc_rl_self_mobile, "field 'rlSelfMobile'", RelativeLayout.class);
    target.etSelfMobile = Utils.findRequiredViewAsType(source, R.id.aoc_et_self_mobile, "field 'etSelfMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aoc_rl_product, "field 'rlProduct' and method 'setOnClick'");
    target.rlProduct = Utils.castView(view, R.id.aoc_rl_product, "field 'rlProduct'", RelativeLayout.class);
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aoc_img_product, "field 'imgProduct'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aoc_tv_productcount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aoc_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aoc_lv_product, "field 'lvProduct'", MyListView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.aoc_tv_cost, "field 'tvCost'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
    target.tvTotalKangGuo2 = Utils.findRequiredViewAsType(source, R.id.aoc_tv_total_kangguo2, "field 'tvTotalKangGuo2'", TextView.class);
    target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aoc_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aoc_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.aoc_btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The cash entry is found under the aoc_tv_cash id but bound as EditText. The checked cast
    // succeeds only while the layout declares an EditText, or a subclass of it, under that id.
    target.etCash = Utils.findRequiredViewAsType(source, R.id.aoc_tv_cash, "field 'etCash'", EditText.class);
    target.tvAllNet = Utils.findRequiredViewAsType(source, R.id.aoc_tv_allnet, "field 'tvAllNet'", TextView.class);
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_buymoney, "field 'tvBuyMoney'", TextView.class);
    target.tvProductCoupon = Utils.findRequiredViewAsType(source, R.id.aoc_tv_product_coupon, "field 'tvProductCoupon'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.ac_rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.aoc_tv_couponname, "field 'tvCouponName'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.aos_img_gift, "field 'imgGift'", ImageView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.aos_ll_gift, "field 'llGift'", LinearLayout.class);
    target.lvGift = Utils.findRequiredViewAsType(source, R.id.aos_lv_gift, "field 'lvGift'", MyListView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_giftcount, "field 'tvGiftCount'", TextView.class);
    target.imgGiftTicket = Utils.findRequiredViewAsType(source, R.id.aos_img_gift_ticket, "field 'imgGiftTicket'", ImageView.class);
    target.llGiftTicket = Utils.findRequiredViewAsType(source, R.id.aos_ll_gift_ticket, "field 'llGiftTicket'", LinearLayout.class);
    target.lvGiftTicket = Utils.findRequiredViewAsType(source, R.id.aos_lv_gift_ticket, "field 'lvGiftTicket'", MyListView.class);
    target.tvGiftCountTicket = Utils.findRequiredViewAsType(source, R.id.aos_tv_giftcount_ticket, "field 'tvGiftCountTicket'", TextView.class);
    target.rlRebate = Utils.findRequiredViewAsType(source, R.id.ac_rl_rebate, "field 'rlRebate'", RelativeLayout.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.aoc_tv_rebatename, "field 'tvRebate'", TextView.class);
    target.tvRebateMoney = Utils.findRequiredViewAsType(source, R.id.aoc_tv_rebate, "field 'tvRebateMoney'", TextView.class);
    // These four rows are looked up only for their click handler, so the description names only
    // the method. The View is still kept in a private field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.aoc_rl_buymoney, "method 'setOnClick'");
    viewBuyMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aos_rl_gift, "method 'setOnClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aos_rl_gift_ticket, "method 'setOnClick'");
    viewGiftTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aoc_rl_product_coupon, "method 'setOnClick'");
    viewProductCoupon = view;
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
    AddChangeActivity target = this.target;
    // Because target is read into a local and the field is nulled before clearing, unbind works
    // only once: a second call sees null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every injected field drops the activity's references into the view tree. After
    // unbinding, any use of these fields by the activity gets null rather than a stale view.
    target.svKangGuo = null;
    target.rlPayType = null;
    target.tvPayType = null;
    target.rlOnlinePayType = null;
    target.tvOnlinePayType = null;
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
    target.tvTotalMoney = null;
    target.tvCost = null;
    target.tvRealPayMoney = null;
    target.tvTotalKangGuo2 = null;
    target.tvDistributionTypeShow = null;
    target.btnConfirm = null;
    target.etCash = null;
    target.tvAllNet = null;
    target.tvBuyMoney = null;
    target.tvProductCoupon = null;
    target.rlCoupon = null;
    target.tvCouponName = null;
    target.imgGift = null;
    target.llGift = null;
    target.lvGift = null;
    target.tvGiftCount = null;
    target.imgGiftTicket = null;
    target.llGiftTicket = null;
    target.lvGiftTicket = null;
    target.tvGiftCountTicket = null;
    target.rlRebate = null;
    target.tvRebate = null;
    target.tvRebateMoney = null;

    // Removing a listener cuts the link from the view to the anonymous listener, which captures
    // the activity; nulling the private field then drops this binding's own reference. These
    // fields are non-null here, because a constructor that returns has assigned all ten.
    viewPayType.setOnClickListener(null);
    viewPayType = null;
    viewOnlinePayType.setOnClickListener(null);
    viewOnlinePayType = null;
    viewDistributionType.setOnClickListener(null);
    viewDistributionType = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBuyMoney.setOnClickListener(null);
    viewBuyMoney = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewGiftTicket.setOnClickListener(null);
    viewGiftTicket = null;
    viewProductCoupon.setOnClickListener(null);
    viewProductCoupon = null;
  }
}
