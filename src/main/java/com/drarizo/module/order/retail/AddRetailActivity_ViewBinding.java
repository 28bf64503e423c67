/*
 * Wires the retail order screen's views into fields of AddRetailActivity and sends every clickable
 * view to the activity's single setOnClick handler, using ButterKnife's helpers. Construction
 * looks up each view by resource id in a source view tree, casts it to the field's type and
 * assigns it on the target. Views that take clicks are also kept in this class's fields. unbind
 * reverses this: it clears the target's view fields, then detaches each stored listener. Both
 * steps run on the main thread, in that order, and unbind may run only once per binding.
 */
package com.drarizo.module.order.retail;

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
 * Implements Unbinder so the owner can release every view reference with one unbind call. The
 * binding itself holds only the activity in target and the clickable views in the fields below.
 */
public class AddRetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null here marks the binding as already
     * released, and unbind uses that to reject a second call.
     */
    private AddRetailActivity target;

    /**
     * Each View field from here down holds a clickable view as it was found, so unbind can remove
     * the listener installed on it. Views that are only displayed are not kept here, because they
     * carry no listener to undo.
     */
    private View distributionTypeView;

    private View locationView;

    private View productView;

    private View giftView;

    private View confirmView;

    private View slideView;

    private View slidePanelConfirmView;

    private View confirmPanelConfirmPayView;

    private View invoiceView;

    private View invoiceTitlePersonView;

    private View invoiceTitleCompanyView;

    private View invoiceContentProductDetailView;

    private View invoiceContentProductCategoryView;

    private View invoiceContentEmptyView;

    /**
     * The views stored from here to the end of the list are bound only for their clicks. This
     * binding assigns no target field for them, so these references are its only handle for
     * clearing their listeners.
     */
    private View slidePanelCloseView;

    private View confirmPanelCloseView;

    private View invoiceCloseView;

    private View invoiceConfirmView;

    private View invoiceDetailKnowView;

    private View invoiceKnowView;

    private View invoiceTaxpayerNOTipsView;

    private View invoiceTaxpayerNOTipsKnowView;

    /**
     * Binds against the whole window by using the decor view as the search root. The activity's
     * content view must therefore be set before this runs; otherwise the required lookups find
     * nothing and throw.
     */
    @UiThread
    public AddRetailActivity_ViewBinding(AddRetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root to search separately from the target, so the same binding can look up views
     * under any view tree. Every lookup below is required: a missing id or a view of another class
     * throws, so no half-built binding is ever handed back to unbind.
     */
    @UiThread
    public AddRetailActivity_ViewBinding(final AddRetailActivity target, View source) {
        // Stored before any lookup so that unbind later has the target to clear. The listeners
        // below capture the final parameter, not this field.
        this.target = target;

        // Scratch reference reused for each view that both fills a field and takes clicks. It
        // carries the raw View from the lookup through the typed cast and the storing here to the
        // attached listener.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one call. The quoted description
        // names the field in the exception message when the id is absent or the class does not
        // match, so the string must follow the field name to keep those errors readable.
        target.svSlide = Utils.findRequiredViewAsType(source, R.id.aos_sv_slide, "field 'svSlide'", ScrollView.class);
        target.rlWarehouse = Utils.findRequiredViewAsType(source, R.id.aos_rl_warehouse, "field 'rlWarehouse'", RelativeLayout.class);
        target.tvStorageID = Utils.findRequiredViewAsType(source, R.id.aos_tv_storageid, "field 'tvStorageID'", TextView.class);
        // The class passed here decides the returned type, so it must be assignable to the
        // target's field; this field is filled as a TextView.
        target.etMallNO = Utils.findRequiredViewAsType(source, R.id.aos_et_mallno, "field 'etMallNO'", TextView.class);
        target.etCustomerNO = Utils.findRequiredViewAsType(source, R.id.aor_et_customerno, "field 'etCustomerNO'", EditText.class);
        target.rlPayType = Utils.findRequiredViewAsType(source, R.id.aos_rl_paytype, "field 'rlPayType'", RelativeLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.aos_tv_paytype, "field 'tvPayType'", TextView.class);
        target.etMemo = Utils.findRequiredViewAsType(source, R.id.aos_et_memo, "field 'etMemo'", EditText.class);
        // For clickable views the lookup and the cast are split. findRequiredView returns the
        // untyped View, which the listener and this class's field need. castView then checks it
        // against RelativeLayout before the target field is assigned.
        view = Utils.findRequiredView(source, R.id.aos_rl_distributiontype, "field 'rldDistributionType' and method 'setOnClick'");
        target.rldDistributionType = Utils.castView(view, R.id.aos_rl_distributiontype, "field 'rldDistributionType'", RelativeLayout.class);
        distributionTypeView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while a previous
        // debounced click is still being handled, so a quick double tap reaches setOnClick once.
        // doClick is where an accepted click lands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to this one handler and passes itself as the
                // argument, so setOnClick has to tell the cases apart, for example by v.getId(). A
                // new clickable view added here needs a matching case in that handler.
                target.setOnClick(v);
            }
        });
        // Location row, bound with the same pattern: the raw view goes into locationView so its
        // listener can be removed on unbind.
        view = Utils.findRequiredView(source, R.id.aos_rl_location, "field 'rlLocation' and method 'setOnClick'");
        target.rlLocation = Utils.castView(view, R.id.aos_rl_location, "field 'rlLocation'", RelativeLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // Plain display views get no listener. They are not kept in this class, and unbind only
        // clears their target fields.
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
        // Product row, bound with the clickable pattern above; the image, list and total views
        // after it are display-only.
        view = Utils.findRequiredView(source, R.id.aos_rl_product, "field 'rlProduct' and method 'setOnClick'");
        target.rlProduct = Utils.castView(view, R.id.aos_rl_product, "field 'rlProduct'", RelativeLayout.class);
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.aos_img_product, "field 'imgProduct'", ImageView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.aos_tv_productcount, "field 'tvTotalCount'", TextView.class);
        target.tvTotalRealPay = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalrealpay, "field 'tvTotalRealPay'", TextView.class);
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.aos_lv_product, "field 'lvProduct'", MyListView.class);
        target.tvTotalPV = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalpv, "field 'tvTotalPV'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.aor_tv_cost, "field 'tvCost'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.aos_tv_realpaymoney, "field 'tvRealPayMoney'", TextView.class);
        // Gift row, clickable like the product row; lvGift is a MyListView like lvProduct and is
        // bound by type only.
        view = Utils.findRequiredView(source, R.id.aos_rl_gift, "field 'rlGift' and method 'setOnClick'");
        target.rlGift = Utils.castView(view, R.id.aos_rl_gift, "field 'rlGift'", RelativeLayout.class);
        giftView = view;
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
        // btnConfirm is the only Button in this binding. castView checks for Button, so a layout
        // that puts another widget class under this id makes the cast throw.
        view = Utils.findRequiredView(source, R.id.aos_btn_confirm, "field 'btnConfirm' and method 'setOnClick'");
        target.btnConfirm = Utils.castView(view, R.id.aos_btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // The slide row and the slide panel's confirm text both take clicks and forward to
        // setOnClick. The balance and input views bound between them take no listener.
        view = Utils.findRequiredView(source, R.id.aor_rl_slide, "field 'rlSlide' and method 'setOnClick'");
        target.rlSlide = Utils.castView(view, R.id.aor_rl_slide, "field 'rlSlide'", RelativeLayout.class);
        slideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // etSlidePanelUse is bound as an EditText, so it accepts typed input; the TextViews around
        // it only show values.
        target.tvSlideUse = Utils.findRequiredViewAsType(source, R.id.aor_tv_slide_use, "field 'tvSlideUse'", TextView.class);
        target.tvSlidePanelBalance = Utils.findRequiredViewAsType(source, R.id.aor_tv_slide_panel_balance, "field 'tvSlidePanelBalance'", TextView.class);
        target.etSlidePanelUse = Utils.findRequiredViewAsType(source, R.id.aor_et_slide_panel_use, "field 'etSlidePanelUse'", EditText.class);
        target.tvSlidePanelUseBalance = Utils.findRequiredViewAsType(source, R.id.aor_tv_slide_panel_use_balance, "field 'tvSlidePanelUseBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aor_tv_slide_panel_confirm, "field 'tvSlidePanelConfirm' and method 'setOnClick'");
        target.tvSlidePanelConfirm = Utils.castView(view, R.id.aor_tv_slide_panel_confirm, "field 'tvSlidePanelConfirm'", TextView.class);
        slidePanelConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.rlSlidePanel = Utils.findRequiredViewAsType(source, R.id.aor_rl_slide_panel, "field 'rlSlidePanel'", RelativeLayout.class);
        target.tvConfirmPanelProductTotalMoney = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_product_total_money, "field 'tvConfirmPanelProductTotalMoney'", TextView.class);
        target.tvConfirmPanelSlideUse = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_slide_use, "field 'tvConfirmPanelSlideUse'", TextView.class);
        target.tvConfirmPanelRate = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_rate, "field 'tvConfirmPanelRate'", TextView.class);
        target.tvConfirmPanelExpress = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_express, "field 'tvConfirmPanelExpress'", TextView.class);
        target.tvConfirmPanelTotalAmount = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_total_amount, "field 'tvConfirmPanelTotalAmount'", TextView.class);
        // The confirm panel's pay action is a TextView that takes clicks; the panel's money and
        // rate views above it are display-only.
        view = Utils.findRequiredView(source, R.id.aor_tv_confirm_panel_confirm_pay, "field 'tvConfirmPanelConfirmPay' and method 'setOnClick'");
        target.tvConfirmPanelConfirmPay = Utils.castView(view, R.id.aor_tv_confirm_panel_confirm_pay, "field 'tvConfirmPanelConfirmPay'", TextView.class);
        confirmPanelConfirmPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.rlConfirmPanel = Utils.findRequiredViewAsType(source, R.id.aor_rl_confirm_panel, "field 'rlConfirmPanel'", RelativeLayout.class);
        target.rlConfirmPanelGongju = Utils.findRequiredViewAsType(source, R.id.aor_rl_confirm_panel_gongju, "field 'rlConfirmPanelGongju'", RelativeLayout.class);
        target.tvConfirmPanelGongjuMoney = Utils.findRequiredViewAsType(source, R.id.aor_tv_confirm_panel_gongju_money, "field 'tvConfirmPanelGongjuMoney'", TextView.class);
        // Invoice section: the row, the two title choices and the three content choices each get
        // the shared debounced listener and a stored reference, and unbind later clears them in
        // the same order.
        view = Utils.findRequiredView(source, R.id.aor_rl_invoice, "field 'rlInvoice' and method 'setOnClick'");
        target.rlInvoice = Utils.castView(view, R.id.aor_rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
        invoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice, "field 'tvInvoice'", TextView.class);
        target.rlInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_detail, "field 'rlInvoiceDetail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_title_personal, "field 'tvInvoiceTitlePerson' and method 'setOnClick'");
        target.tvInvoiceTitlePerson = Utils.castView(view, R.id.aor_tv_invoice_title_personal, "field 'tvInvoiceTitlePerson'", TextView.class);
        invoiceTitlePersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_title_company, "field 'tvInvoiceTitleCompany' and method 'setOnClick'");
        target.tvInvoiceTitleCompany = Utils.castView(view, R.id.aor_tv_invoice_title_company, "field 'tvInvoiceTitleCompany'", TextView.class);
        invoiceTitleCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // The company title inputs (title, taxpayer number, mobile, email) are all required
        // EditText lookups. Each id must exist in the layout even while the company section is
        // hidden.
        target.layoutInvoiceTitleCompany = Utils.findRequiredViewAsType(source, R.id.aor_ll_invoice_title_company, "field 'layoutInvoiceTitleCompany'", LinearLayout.class);
        target.etInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_title, "field 'etInvoiceTitle'", EditText.class);
        target.etInvoiceTaxpayerNO = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_taxpayerNO, "field 'etInvoiceTaxpayerNO'", EditText.class);
        target.etInvoiceMobile = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_mobile, "field 'etInvoiceMobile'", EditText.class);
        target.etInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.aor_et_invoice_email, "field 'etInvoiceEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_content_product_detail, "field 'tvInvoiceContentProductDetail' and method 'setOnClick'");
        target.tvInvoiceContentProductDetail = Utils.castView(view, R.id.aor_tv_invoice_content_product_detail, "field 'tvInvoiceContentProductDetail'", TextView.class);
        invoiceContentProductDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_content_product_category, "field 'tvInvoiceContentProductCategory' and method 'setOnClick'");
        target.tvInvoiceContentProductCategory = Utils.castView(view, R.id.aor_tv_invoice_content_product_category, "field 'tvInvoiceContentProductCategory'", TextView.class);
        invoiceContentProductCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_content_empty, "field 'tvInvoiceContentEmpty' and method 'setOnClick'");
        target.tvInvoiceContentEmpty = Utils.castView(view, R.id.aor_tv_invoice_content_empty, "field 'tvInvoiceContentEmpty'", TextView.class);
        invoiceContentEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // Message and tip containers for the invoice flow are display-only. Like every required
        // lookup, they must exist in the layout whether or not they are shown.
        target.tvInvoiceContentMsg = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice_content_msg, "field 'tvInvoiceContentMsg'", TextView.class);
        target.rlInvoiceKnow = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_know, "field 'rlInvoiceKnow'", RelativeLayout.class);
        target.tvInvoiceTitleMsg = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice_title_msg, "field 'tvInvoiceTitleMsg'", TextView.class);
        target.llInvoiceTitleMsg = Utils.findRequiredViewAsType(source, R.id.aor_ll_invoice_title_msg, "field 'llInvoiceTitleMsg'", LinearLayout.class);
        target.tvInvoiceReceivemanMsg = Utils.findRequiredViewAsType(source, R.id.aor_tv_invoice_receiveman_msg, "field 'tvInvoiceReceivemanMsg'", TextView.class);
        target.rlInvoiceReceivemanMobile = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_receiveman_mobile, "field 'rlInvoiceReceivemanMobile'", RelativeLayout.class);
        target.rlInvoiceTaxpayerNOTips = Utils.findRequiredViewAsType(source, R.id.aor_rl_invoice_taxpayerNO_tips, "field 'rlInvoiceTaxpayerNOTips'", RelativeLayout.class);
        // From here on, views are bound only for their click. The description names just the
        // method, castView is skipped because no typed field is filled, and the stored reference
        // is the only handle used later to detach the listener.
        view = Utils.findRequiredView(source, R.id.aor_iv_slide_panel_close, "method 'setOnClick'");
        slidePanelCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_iv_confirm_panel_close, "method 'setOnClick'");
        confirmPanelCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.asc_iv_invoice_close, "method 'setOnClick'");
        invoiceCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_confirm, "method 'setOnClick'");
        invoiceConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_detail_know, "method 'setOnClick'");
        invoiceDetailKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_know, "method 'setOnClick'");
        invoiceKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // The taxpayer tips icon and its know button are the last click-only views. Each pairs
        // with a field that unbind clears at the end.
        view = Utils.findRequiredView(source, R.id.aor_iv_invoice_taxpayerNO_tips, "method 'setOnClick'");
        invoiceTaxpayerNOTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aor_tv_invoice_taxpayerNO_tips_know, "method 'setOnClick'");
        invoiceTaxpayerNOTipsKnowView = view;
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
        // Copies the field to a local before clearing it, so the rest of the method can still
        // reach the activity after this.target is null.
        AddRetailActivity target = this.target;
        // A second call finds target null and throws instead of repeating the work. A failed
        // constructor never yields a binding object, so this check guards only repeated calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before any other work marks the binding as released, so any later
        // call stops at the check above.
        this.target = null;

        // Nulls every view field the constructor assigned on the target, so the activity no longer
        // references the view tree through them. Activity code that reads these fields afterwards
        // sees null.
        target.svSlide = null;
        target.rlWarehouse = null;
        target.tvStorageID = null;
        target.etMallNO = null;
        target.etCustomerNO = null;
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
        target.tvCost = null;
        target.tvRealPayMoney = null;
        target.rlGift = null;
        target.imgGift = null;
        target.llGift = null;
        target.lvGift = null;
        target.tvGiftCount = null;
        target.tvDistributionTypeShow = null;
        target.btnConfirm = null;
        target.rlSlide = null;
        target.tvSlideUse = null;
        target.tvSlidePanelBalance = null;
        target.etSlidePanelUse = null;
        target.tvSlidePanelUseBalance = null;
        target.tvSlidePanelConfirm = null;
        target.rlSlidePanel = null;
        target.tvConfirmPanelProductTotalMoney = null;
        target.tvConfirmPanelSlideUse = null;
        target.tvConfirmPanelRate = null;
        target.tvConfirmPanelExpress = null;
        target.tvConfirmPanelTotalAmount = null;
        target.tvConfirmPanelConfirmPay = null;
        target.rlConfirmPanel = null;
        target.rlConfirmPanelGongju = null;
        target.tvConfirmPanelGongjuMoney = null;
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
        target.rlInvoiceTaxpayerNOTips = null;

        // Each listener captured the constructor's target parameter, so while attached it keeps
        // the activity reachable from the view. Setting the listener to null drops that reference,
        // and nulling this class's field drops the view. No null checks are needed, because the
        // constructor either assigns every stored view or throws.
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
        slideView.setOnClickListener(null);
        slideView = null;
        slidePanelConfirmView.setOnClickListener(null);
        slidePanelConfirmView = null;
        confirmPanelConfirmPayView.setOnClickListener(null);
        confirmPanelConfirmPayView = null;
        invoiceView.setOnClickListener(null);
        invoiceView = null;
        invoiceTitlePersonView.setOnClickListener(null);
        invoiceTitlePersonView = null;
        invoiceTitleCompanyView.setOnClickListener(null);
        invoiceTitleCompanyView = null;
        invoiceContentProductDetailView.setOnClickListener(null);
        invoiceContentProductDetailView = null;
        invoiceContentProductCategoryView.setOnClickListener(null);
        invoiceContentProductCategoryView = null;
        invoiceContentEmptyView.setOnClickListener(null);
        invoiceContentEmptyView = null;
        // Click-only views are cleared the same way. No target field pointed to them, so this step
        // alone undoes their binding.
        slidePanelCloseView.setOnClickListener(null);
        slidePanelCloseView = null;
        confirmPanelCloseView.setOnClickListener(null);
        confirmPanelCloseView = null;
        invoiceCloseView.setOnClickListener(null);
        invoiceCloseView = null;
        invoiceConfirmView.setOnClickListener(null);
        invoiceConfirmView = null;
        invoiceDetailKnowView.setOnClickListener(null);
        invoiceDetailKnowView = null;
        invoiceKnowView.setOnClickListener(null);
        invoiceKnowView = null;
        invoiceTaxpayerNOTipsView.setOnClickListener(null);
        invoiceTaxpayerNOTipsView = null;
        invoiceTaxpayerNOTipsKnowView.setOnClickListener(null);
        invoiceTaxpayerNOTipsKnowView = null;
    }
}
