/*
 * Connects an AddRegisterActivity to the views in its layout by looking up each required view by
 * resource id, storing it in the activity's matching field, and attaching one debounced click
 * listener per clickable view that forwards to the activity's setOnClick. The constructor does all
 * lookups and listener wiring in one pass and fails on the first id that is missing or has the
 * wrong view class. unbind reverses this: it clears every activity field, detaches every listener,
 * and drops the stored views. The two must run in that order, once each; a second unbind throws.
 */
package com.drarizo.module.order.register;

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
 * One instance serves one binding of one activity. It keeps the target and the clickable views
 * from construction until unbind, and unbind is the only method that releases them.
 */
public class AddRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of the constructor until unbind; unbind nulls it and uses null as the
   * sign that the bindings were already cleared.
   */
  private AddRegisterActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can detach it.
   * They are needed because unbind nulls the activity's own view fields before it reaches the
   * listeners.
   */
  private View viewDistributionType;

  private View viewLocation;

  private View viewProduct;

  private View viewGift;

  private View viewConfirm;

  private View viewInvoice;

  private View viewInvoiceTitlePerson;

  private View viewInvoiceTitleCompany;

  private View viewInvoiceContentProductDetail;

  private View viewInvoiceContentProductCategory;

  private View viewInvoiceContentEmpty;

  /**
   * This and the five fields after it hold views that have a listener but no field on the
   * activity, so these references are the only way unbind can reach them.
   */
  private View viewInvoiceClose;

  private View viewInvoiceConfirm;

  private View viewInvoiceDetailKnow;

  private View viewInvoiceKnow;

  private View viewInvoiceTaxpayerNOTips;

  private View viewInvoiceTaxpayerNOTipsKnow;

  /**
   * Uses the window's decor view as the search root. The activity's content must already be in the
   * window, or the first required lookup fails and the constructor throws.
   */
  @UiThread
  public AddRegisterActivity_ViewBinding(AddRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view that is not of the expected class, throws
   * IllegalStateException. The message includes the description string passed in, so the layout
   * must contain every id listed here. Runs on the UI thread because it touches views and sets
   * listeners.
   */
  @UiThread
  public AddRegisterActivity_ViewBinding(final AddRegisterActivity target, View source) {
    // Stored first so unbind has the target to clear, whatever order the fields below are bound
    // in.
    this.target = target;

    // Scratch variable reused for every clickable view: it holds the found view long enough to
    // assign it to the activity, save it here, and attach the listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // only need a field and no listener.
    target.svSlide = Utils.findRequiredViewAsType(source, R.id.aos_sv_slide, "field 'svSlide'", ScrollView.class);
    target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aos_tv_storageid, "field 'tvStorageID'", TextView.class);
    target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_mallno, "field 'etMallNO'", TextView.class);
    target.etRecommendNO = Utils.findRequiredViewAsType(source, R.id.aor_et_recommendno, "field 'etRecommendNO'", EditText.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aos_tv_paytype, "field 'tvPayType'", TextView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.aos_et_memo, "field 'etMemo'", EditText.class);
    // Clickable views that also have an activity field take two steps: find the untyped view, then
    // cast it for the field. The same untyped reference is saved and gets the listener. The
    // description names both the field and setOnClick, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.aos_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
    target.rldDistributionType = Utils.castView(view, R.id.aos_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
    // Saved separately from target.rldDistributionType because unbind nulls that activity field
    // before detaching this listener.
    viewDistributionType = view;
    // The anonymous listener captures the final target, so each view indirectly references the
    // activity until unbind detaches it. DebouncingOnClickListener ignores further clicks until
    // its re-enable runs on the main thread, so a rapid double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same setOnClick with the clicked view
        // as its argument. That method must tell the sources apart from the view it receives.
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aos_rl_location, "field 'rlLocation' and method 'setOnClick'");
    target.rlLocation = Utils.castView(view, R.id.aos_rl_location, "field 'rlLocation'", RelativeLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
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
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aos_img_product, "field 'imgProduct'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_productcount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
    // Typed as the project's MyListView. If the layout declares this id with any other view class,
    // the cast check fails and the constructor throws.
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aos_lv_product, "field 'lvProduct'", MyListView.class);
    target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalpv, "field 'tvTotalPV'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.aor_tv_cost, "field 'tvCost'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aos_rl_gift, "field 'rlGift' and method 'setOnClick'");
    target.rlGift = Utils.castView(view, R.id.aos_rl_gift, "field 'rlGift'", RelativeLayout.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.aos_img_gift, "field 'imgGift'", ImageView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.aos_ll_gift, "field 'llGift'", LinearLayout.class);
    target.lvGift = Utils.findRequiredViewAsType(source, R.id.aos_lv_gift, "field 'lvGift'", MyListView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_giftcount, "field 'tvGiftCount'", TextView.class);
    target.tvDistributionTypeShow = Utils.findRequiredViewAsType(source, R.id.aos_tv_distributiontype_show, "field 'tvDistributionTypeShow'", TextView.class);
    // The confirm button follows the same pattern: field, saved view, and debounced forwarding. A
    // quick double tap therefore produces a single setOnClick call.
    view = Utils.findRequiredView(source, R.id.aos_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.aos_btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_rl_invoice, "field 'rlInvoice' and method 'setOnClick'");
    target.rlInvoice = Utils.castView(view, R.id.aor_rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
    viewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice, "field 'tvInvoice'", TextView.class);
    target.rlInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_detail, "field 'rlInvoiceDetail'", RelativeLayout.class);
    // The two title choices, person and company, are separate clickable views. Both forward to the
    // same setOnClick, just as the three content choices below do.
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_title_personal, "field 'tvInvoiceTitlePerson' and method 'setOnClick'");
    target.tvInvoiceTitlePerson = Utils.castView(view, R.id.aor_tv_invoice_title_personal, "field 'tvInvoiceTitlePerson'", TextView.class);
    viewInvoiceTitlePerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_title_company, "field 'tvInvoiceTitleCompany' and method 'setOnClick'");
    target.tvInvoiceTitleCompany = Utils.castView(view, R.id.aor_tv_invoice_title_company, "field 'tvInvoiceTitleCompany'", TextView.class);
    viewInvoiceTitleCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.layoutInvoiceTitleCompany = Utils.findRequiredViewAsType(source, R.id.aor_ll_invoice_title_company, "field 'layoutInvoiceTitleCompany'", LinearLayout.class);
    target.etInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_title, "field 'etInvoiceTitle'", EditText.class);
    target.etInvoiceTaxpayerNO = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_taxpayerNO, "field 'etInvoiceTaxpayerNO'", EditText.class);
    target.etInvoiceMobile = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_mobile, "field 'etInvoiceMobile'", EditText.class);
    target.etInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_email, "field 'etInvoiceEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_content_product_detail, "field 'tvInvoiceContentProductDetail' and method 'setOnClick'");
    target.tvInvoiceContentProductDetail = Utils.castView(view, R.id.aor_tv_invoice_content_product_detail, "field 'tvInvoiceContentProductDetail'", TextView.class);
    viewInvoiceContentProductDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_content_product_category, "field 'tvInvoiceContentProductCategory' and method 'setOnClick'");
    target.tvInvoiceContentProductCategory = Utils.castView(view, R.id.aor_tv_invoice_content_product_category, "field 'tvInvoiceContentProductCategory'", TextView.class);
    viewInvoiceContentProductCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_content_empty, "field 'tvInvoiceContentEmpty' and method 'setOnClick'");
    target.tvInvoiceContentEmpty = Utils.castView(view, R.id.aor_tv_invoice_content_empty, "field 'tvInvoiceContentEmpty'", TextView.class);
    viewInvoiceContentEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvInvoiceContentMsg = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice_content_msg, "field 'tvInvoiceContentMsg'", TextView.class);
    target.rlInvoiceKnow = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_know, "field 'rlInvoiceKnow'", RelativeLayout.class);
    target.tvInvoiceTitleMsg = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice_title_msg, "field 'tvInvoiceTitleMsg'", TextView.class);
    target.llInvoiceTitleMsg = Utils.findRequiredViewAsType(source, R.id.aor_ll_invoice_title_msg, "field 'llInvoiceTitleMsg'", LinearLayout.class);
    target.tvInvoiceReceivemanMsg = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice_receiveman_msg, "field 'tvInvoiceReceivemanMsg'", TextView.class);
    target.rlInvoiceReceivemanMobile = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_receiveman_mobile, "field 'rlInvoiceReceivemanMobile'", RelativeLayout.class);
    target.rlInvoiceReceivemanEmail = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_receiveman_email, "field 'rlInvoiceReceivemanEmail'", RelativeLayout.class);
    target.rlInvoiceTaxpayerNOTips = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_taxpayerNO_tips, "field 'rlInvoiceTaxpayerNOTips'", RelativeLayout.class);
    // From here to the end, views are only click sources with no activity field. The description
    // therefore mentions only the method, and a missing id reports setOnClick rather than a field
    // name.
    view = Utils.findRequiredView(source, R.id.asc_iv_invoice_close, "method 'setOnClick'");
    viewInvoiceClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_confirm, "method 'setOnClick'");
    viewInvoiceConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_detail_know, "method 'setOnClick'");
    viewInvoiceDetailKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_know, "method 'setOnClick'");
    viewInvoiceKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The taxpayer-number tip view and its acknowledge view each get their own listener. Both are
    // saved so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.aor_iv_invoice_taxpayerNO_tips, "method 'setOnClick'");
    viewInvoiceTaxpayerNOTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aor_tv_invoice_taxpayerNO_tips_know, "method 'setOnClick'");
    viewInvoiceTaxpayerNOTipsKnow = view;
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
    // Copied to a local because this.target is nulled next. The clearing below still needs the
    // activity.
    AddRegisterActivity target = this.target;
    // Guards against a second unbind. Calling it again, or after a constructor that never
    // finished, throws instead of clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any clearing, so a repeated call hits the guard above. It also drops this
    // object's reference to the activity.
    this.target = null;

    // Each view field the constructor assigned on the activity is set back to null. Activity code
    // that reads these fields after unbind gets null, not a detached view.
    target.svSlide = null;
    target.tvStorageID = null;
    target.etMallNO = null;
    target.etRecommendNO = null;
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
    target.tvCost = null;
    target.tvRealPayMoney = null;
    target.rlGift = null;
    target.imgGift = null;
    target.llGift = null;
    target.lvGift = null;
    target.tvGiftCount = null;
    target.tvDistributionTypeShow = null;
    target.btnConfirm = null;
    target.rlInvoice = null;
    target.tvInvoice = null;
    target.rlInvoiceDetail = null;
    target.tvInvoiceTitlePerson = null;
    target.tvInvoiceTitleCompany = null;
    target.layoutInvoiceTitleCompany = null;
    target.etInvoiceTitle = null;
    target.etInvoiceTaxpayerNO = null;
    target.etInvoiceMobile = null;
    target.etInvoiceEmail = null;
    target.tvInvoiceContentProductDetail = null;
    target.tvInvoiceContentProductCategory = null;
    target.tvInvoiceContentEmpty = null;
    target.tvInvoiceContentMsg = null;
    target.rlInvoiceKnow = null;
    target.tvInvoiceTitleMsg = null;
    target.llInvoiceTitleMsg = null;
    target.tvInvoiceReceivemanMsg = null;
    target.rlInvoiceReceivemanMobile = null;
    target.rlInvoiceReceivemanEmail = null;
    target.rlInvoiceTaxpayerNOTips = null;

    // Detaching each listener breaks the view-to-listener-to-activity chain that the anonymous
    // classes created. None of these calls can hit null, because the constructor either assigned
    // all seventeen saved views or threw before this object could be used.
    viewDistributionType.setOnClickListener(null);
    viewDistributionType = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewInvoiceTitlePerson.setOnClickListener(null);
    viewInvoiceTitlePerson = null;
    viewInvoiceTitleCompany.setOnClickListener(null);
    viewInvoiceTitleCompany = null;
    viewInvoiceContentProductDetail.setOnClickListener(null);
    viewInvoiceContentProductDetail = null;
    viewInvoiceContentProductCategory.setOnClickListener(null);
    viewInvoiceContentProductCategory = null;
    viewInvoiceContentEmpty.setOnClickListener(null);
    viewInvoiceContentEmpty = null;
    // The last six detachments cover views that only this class referenced. After their fields are
    // nulled, this object holds no views at all.
    viewInvoiceClose.setOnClickListener(null);
    viewInvoiceClose = null;
    viewInvoiceConfirm.setOnClickListener(null);
    viewInvoiceConfirm = null;
    viewInvoiceDetailKnow.setOnClickListener(null);
    viewInvoiceDetailKnow = null;
    viewInvoiceKnow.setOnClickListener(null);
    viewInvoiceKnow = null;
    viewInvoiceTaxpayerNOTips.setOnClickListener(null);
    viewInvoiceTaxpayerNOTips = null;
    viewInvoiceTaxpayerNOTipsKnow.setOnClickListener(null);
    viewInvoiceTaxpayerNOTipsKnow = null;
  }
}
