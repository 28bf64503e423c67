/*
 * Finds each view the product-by-number screen uses under one root view, stores it in the
 * activity's fields, and puts a click listener on thirteen of those views. Each listener calls one
 * of the activity's three handlers and passes the clicked view. The binding keeps the activity and
 * the thirteen clicked views so that unbind can undo both steps. It must be built on the main
 * thread after the activity's layout is in place. It can be unbound only once: target is the
 * shared state that marks whether it is still bound.
 */
package com.drarizo.module.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the product-by-number screen's views onto the activity's fields, as ButterKnife generates it. Clicks go
 * to setOnClick (product and cart actions), setTitleOnClick (header, load error) and setOnShareClick (share panel).
 */
public class ProductDetailByNOActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled and whose handlers get the clicks; unbind sets it to
     * null, and a second unbind call detects that null.
     */
    private ProductDetailByNOActivity target;

    /**
     * The thirteen click-target views are kept here only so that unbind can remove their
     * listeners. Each anonymous listener holds the activity, so a listener left in place would
     * keep the activity reachable from its view.
     */
    private View viewCommonHeadIbBack2;
    private View viewCommonHeadIvShare2;
    private View viewCommonLoadError;
    private View viewApdTvCollectMsg;
    private View viewAmTvHome;
    private View viewApdRlCart;
    private View viewApdTvAddCart;
    private View viewApdTvBuyNow;
    private View viewApdTvShareWechatCircle;
    private View viewApdTvShareWechat;
    private View viewApdTvShareQq;
    private View viewApdTvShareCancel;
    private View viewApdTvShareDown;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window. Call
     * it after the content view is set; otherwise the required lookups below find nothing and
     * throw.
     */
    @UiThread
    public ProductDetailByNOActivity_ViewBinding(ProductDetailByNOActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source can be any root that holds all these ids. Every lookup is required: a missing id,
     * or a view of another class, ends in an IllegalStateException that quotes the field or method
     * string given with it.
     */
    @UiThread
    public ProductDetailByNOActivity_ViewBinding(final ProductDetailByNOActivity target, View source) {
        this.target = target;

        // One local is reused for each click target. Each value is also copied into its own field
        // before the next lookup overwrites it.
        View view;
        // All fields are filled before any listener is set. Some ids, such as
        // common_head_ib_back2, common_load_error and apd_tv_add_cart, are both a field and a
        // click target, so the same view is found twice.
        target.msvContent = Utils.findRequiredViewAsType(source, R.id.apd_sl_content, "field 'msvContent'", StickyScrollView.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.apd_ll_setting, "field 'llSetting'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.apd_ll_content, "field 'llContent'", LinearLayout.class);
        target.vpSpec = Utils.findRequiredViewAsType(source, R.id.apd_mvp_spec, "field 'vpSpec'", ViewPager.class);
        target.tlSpec = Utils.findRequiredViewAsType(source, R.id.apd_tl_spec, "field 'tlSpec'", TabLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_tv_title, "field 'tvTitle'", TextView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back, "field 'ibBack'", ImageButton.class);
        target.ibBack2 = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back2, "field 'ibBack2'", ImageButton.class);
        target.ibShare = Utils.findRequiredViewAsType(source, R.id.common_head_iv_share, "field 'ibShare'", ImageButton.class);
        target.ibShare2 = Utils.findRequiredViewAsType(source, R.id.common_head_iv_share2, "field 'ibShare2'", ImageButton.class);
        target.ibSetting = Utils.findRequiredViewAsType(source, R.id.common_head_iv_setting, "field 'ibSetting'", ImageButton.class);
        target.ibSetting2 = Utils.findRequiredViewAsType(source, R.id.common_head_iv_setting2, "field 'ibSetting2'", ImageButton.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.common_load_error, "field 'llError'", LinearLayout.class);
        target.bannerPImage = Utils.findRequiredViewAsType(source, R.id.ap_banner_pi, "field 'bannerPImage'", Banner.class);
        target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.apd_tv_sharecode, "field 'tvShareCode'", TextView.class);
        target.ivCodeImage = Utils.findRequiredViewAsType(source, R.id.apd_iv_code_img, "field 'ivCodeImage'", ImageView.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.apd_civ_head, "field 'civHead'", CircleImageView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.apd_tv_fullName, "field 'tvFullName'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.apd_rl_good_detail, "field 'rlTitle'", RelativeLayout.class);
        target.ivDialogProductImage = Utils.findRequiredViewAsType(source, R.id.apd_iv_dialog_ProductImage, "field 'ivDialogProductImage'", ImageView.class);
        target.tvDialogProductName = Utils.findRequiredViewAsType(source, R.id.apd_tv_dialog_productname, "field 'tvDialogProductName'", TextView.class);
        target.llDialogFirstReMoney = Utils.findRequiredViewAsType(source, R.id.apd_ll_dialog_FirstReMoney, "field 'llDialogFirstReMoney'", LinearLayout.class);
        target.tvDialogPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_dialog_price, "field 'tvDialogPrice'", TextView.class);
        target.tvCollectTxt = Utils.findRequiredViewAsType(source, R.id.apd_tv_collect_msg, "field 'tvCollectTxt'", TextView.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.apd_tv_cart_num, "field 'tvCartNum'", TextView.class);
        target.llSaveThing = Utils.findRequiredViewAsType(source, R.id.apd_ll_savething, "field 'llSaveThing'", LinearLayout.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.apd_tv_productname, "field 'tvProductName'", TextView.class);
        target.tvKangGuo = Utils.findRequiredViewAsType(source, R.id.apd_tv_kangguo, "field 'tvKangGuo'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.apd_tv_subtitle, "field 'tvSubTitle'", TextView.class);
        target.tvPV = Utils.findRequiredViewAsType(source, R.id.apd_tv_pv, "field 'tvPV'", TextView.class);
        target.tvPrimeCost = Utils.findRequiredViewAsType(source, R.id.apd_tv_primecost, "field 'tvPrimeCost'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_price, "field 'tvPrice'", TextView.class);
        target.vev = Utils.findRequiredViewAsType(source, R.id.cart_item_qty_editor, "field 'vev'", ValueEditorViewGift.class);
        target.tvFirstReMoney = Utils.findRequiredViewAsType(source, R.id.apd_tv_FirstReMoney, "field 'tvFirstReMoney'", TextView.class);
        target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.apd_tv_add_cart, "field 'tvAddCart'", TextView.class);
        target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.apd_tv_buy_now, "field 'tvBuyNow'", TextView.class);
        target.tvTakeDown = Utils.findRequiredViewAsType(source, R.id.apd_tv_pulloff, "field 'tvTakeDown'", TextView.class);
        // Looked up without a class check, so a view of any class at this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.apd_v_no, "field 'view'");
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.apd_rl_share, "field 'rlShare'", RelativeLayout.class);
        target.rlPara = Utils.findRequiredViewAsType(source, R.id.apd_rl_content, "field 'rlPara'", RelativeLayout.class);
        // Only the second back and share buttons get a listener here; ibBack, ibShare and both
        // setting buttons are bound as fields without one.
        view = Utils.findRequiredView(source, R.id.common_head_ib_back2, "method 'setTitleOnClick'");
        viewCommonHeadIbBack2 = view;
        // The debouncing listener drops a repeated tap that comes before the first has been
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is handed on, so setTitleOnClick must tell the back button, the
                // share button and the error panel apart by the view's id.
                target.setTitleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_head_iv_share2, "method 'setTitleOnClick'");
        viewCommonHeadIvShare2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTitleOnClick(v);
            }
        });
        // A tap on the load-error panel goes through the header handler as well, and that handler
        // is the place that reacts to a retry tap.
        view = Utils.findRequiredView(source, R.id.common_load_error, "method 'setTitleOnClick'");
        viewCommonLoadError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTitleOnClick(v);
            }
        });
        // The collect message is both tvCollectTxt, whose text the activity sets, and a click
        // target for setOnClick.
        view = Utils.findRequiredView(source, R.id.apd_tv_collect_msg, "method 'setOnClick'");
        viewApdTvCollectMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // Like every id here, am_tv_home must exist in this window even though its prefix differs
        // from the others; otherwise the lookup throws.
        view = Utils.findRequiredView(source, R.id.am_tv_home, "method 'setOnClick'");
        viewAmTvHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_rl_cart, "method 'setOnClick'");
        viewApdRlCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_add_cart, "method 'setOnClick'");
        viewApdTvAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_buy_now, "method 'setOnClick'");
        viewApdTvBuyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // All five share-panel views, cancel included, go to the same handler, which must branch
        // on the view's id.
        view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat_circle, "method 'setOnShareClick'");
        viewApdTvShareWechatCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat, "method 'setOnShareClick'");
        viewApdTvShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_qq, "method 'setOnShareClick'");
        viewApdTvShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_cancel, "method 'setOnShareClick'");
        viewApdTvShareCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_down, "method 'setOnShareClick'");
        viewApdTvShareDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailByNOActivity target = this.target;
        // A second call throws here, before any view field is touched, so it never reaches the
        // view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so a call that begins after this point still sees the binding
        // as released.
        this.target = null;

        // Dropping these references keeps the activity from holding its views once it is done with
        // them; any use of these fields after unbind reads null.
        target.msvContent = null;
        target.llSetting = null;
        target.llContent = null;
        target.vpSpec = null;
        target.tlSpec = null;
        target.tvTitle = null;
        target.ibBack = null;
        target.ibBack2 = null;
        target.ibShare = null;
        target.ibShare2 = null;
        target.ibSetting = null;
        target.ibSetting2 = null;
        target.llError = null;
        target.bannerPImage = null;
        target.tvShareCode = null;
        target.ivCodeImage = null;
        target.civHead = null;
        target.tvFullName = null;
        target.rlTitle = null;
        target.ivDialogProductImage = null;
        target.tvDialogProductName = null;
        target.llDialogFirstReMoney = null;
        target.tvDialogPrice = null;
        target.tvCollectTxt = null;
        target.tvCartNum = null;
        target.llSaveThing = null;
        target.tvProductName = null;
        target.tvKangGuo = null;
        target.tvSubTitle = null;
        target.tvPV = null;
        target.tvPrimeCost = null;
        target.tvPrice = null;
        target.vev = null;
        target.tvFirstReMoney = null;
        target.tvAddCart = null;
        target.tvBuyNow = null;
        target.tvTakeDown = null;
        target.view = null;
        target.rlShare = null;
        target.rlPara = null;

        // Each listener is removed before its field is cleared. After this, no tap reaches
        // setOnClick, setTitleOnClick or setOnShareClick through this binding.
        viewCommonHeadIbBack2.setOnClickListener(null);
        viewCommonHeadIbBack2 = null;
        viewCommonHeadIvShare2.setOnClickListener(null);
        viewCommonHeadIvShare2 = null;
        viewCommonLoadError.setOnClickListener(null);
        viewCommonLoadError = null;
        viewApdTvCollectMsg.setOnClickListener(null);
        viewApdTvCollectMsg = null;
        viewAmTvHome.setOnClickListener(null);
        viewAmTvHome = null;
        viewApdRlCart.setOnClickListener(null);
        viewApdRlCart = null;
        viewApdTvAddCart.setOnClickListener(null);
        viewApdTvAddCart = null;
        viewApdTvBuyNow.setOnClickListener(null);
        viewApdTvBuyNow = null;
        viewApdTvShareWechatCircle.setOnClickListener(null);
        viewApdTvShareWechatCircle = null;
        viewApdTvShareWechat.setOnClickListener(null);
        viewApdTvShareWechat = null;
        viewApdTvShareQq.setOnClickListener(null);
        viewApdTvShareQq = null;
        viewApdTvShareCancel.setOnClickListener(null);
        viewApdTvShareCancel = null;
        viewApdTvShareDown.setOnClickListener(null);
        viewApdTvShareDown = null;
    }
}
