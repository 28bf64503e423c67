/*
 * Finds the product detail screen's views inside a root view, covering the price and name texts,
 * the share-card and dialog widgets, the title bar, the spec tabs and the scroll content, and
 * stores them on the activity. It also routes clicks on thirteen views to three of the activity's
 * methods: setOnClick for the collect, add-cart, buy-now, cart and home views, setTitleOnClick for
 * the second back button, the second share button and the load-error view, and setOnShareClick for
 * the five share-sheet views. The constructor must run before the activity uses any of those
 * fields, and unbind undoes both steps exactly once. Each clickable view is also kept in a field
 * here so unbind can detach its listener.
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

public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, and a repeat call is
     * rejected because of that null.
     */
    private ProductDetailActivity target;

    /**
     * These thirteen views are held only so unbind can clear their listeners. Some are the same
     * instances as activity fields, such as collectView and tvCollectTxt.
     */
    private View collectView;
    private View back2View;
    private View share2View;
    private View errorView;
    private View addCartView;
    private View buyNowView;
    private View cartView;
    private View homeView;
    private View shareWechatView;
    private View shareQqView;
    private View shareWechatCircleView;
    private View shareCloseView;
    private View shareDownView;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Searches from the window's decor view, so the content view must already be set, or the
        // first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is not
        // under source, and the AsType form also fails on a wrong view class. Custom widgets such
        // as Banner, StickyScrollView and ValueEditorViewGift are checked the same way.
        target.bannerPImage = Utils.findRequiredViewAsType(source, R.id.ap_banner_pi, "field 'bannerPImage'", Banner.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_price, "field 'tvPrice'", TextView.class);
        target.tvDialogPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_dialog_price, "field 'tvDialogPrice'", TextView.class);
        target.ivCodeImage = Utils.findRequiredViewAsType(source, R.id.apd_iv_code_img, "field 'ivCodeImage'", ImageView.class);
        target.llSaveThing = Utils.findRequiredViewAsType(source, R.id.apd_ll_savething, "field 'llSaveThing'", LinearLayout.class);
        target.ivDialogProductImage = Utils.findRequiredViewAsType(source, R.id.apd_iv_dialog_ProductImage, "field 'ivDialogProductImage'", ImageView.class);
        target.tvPV = Utils.findRequiredViewAsType(source, R.id.apd_tv_pv, "field 'tvPV'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.apd_tv_productname, "field 'tvProductName'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.apd_tv_subtitle, "field 'tvSubTitle'", TextView.class);
        // The collect text is fetched once as a View so the same instance can be cast into
        // tvCollectTxt and given the listener.
        view = Utils.findRequiredView(source, R.id.apd_tv_collect_msg, "field 'tvCollectTxt' and method 'setOnClick'");
        target.tvCollectTxt = Utils.castView(view, R.id.apd_tv_collect_msg, "field 'tvCollectTxt'", TextView.class);
        collectView = view;
        // The listener captures target and passes the clicked view on, so setOnClick must tell its
        // five sources apart by the view it receives. The debouncing base class ignores extra
        // clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.apd_rl_good_detail, "field 'rlTitle'", RelativeLayout.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.apd_ll_setting, "field 'llSetting'", LinearLayout.class);
        // The title-bar ids use the common_head prefix. The first back, share and setting buttons
        // are bound without listeners, and only the second back and share buttons receive clicks.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_tv_title, "field 'tvTitle'", TextView.class);
        target.qtyEditor = Utils.findRequiredViewAsType(source, R.id.cart_item_qty_editor, "field 'qtyEditor'", ValueEditorViewGift.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.apd_tv_cart_num, "field 'tvCartNum'", TextView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.common_head_ib_back, "field 'ibBack'", ImageButton.class);
        target.ibShare = Utils.findRequiredViewAsType(source, R.id.common_head_iv_share, "field 'ibShare'", ImageButton.class);
        target.ibSetting = Utils.findRequiredViewAsType(source, R.id.common_head_iv_setting, "field 'ibSetting'", ImageButton.class);
        // Bound both as the ibBack2 field and as a click source for setTitleOnClick.
        view = Utils.findRequiredView(source, R.id.common_head_ib_back2, "field 'ibBack2' and method 'setTitleOnClick'");
        target.ibBack2 = Utils.castView(view, R.id.common_head_ib_back2, "field 'ibBack2'", ImageButton.class);
        back2View = view;
        // setTitleOnClick receives clicks from back2, share2 and the load-error view, so it must
        // tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTitleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_head_iv_share2, "field 'ibShare2' and method 'setTitleOnClick'");
        target.ibShare2 = Utils.castView(view, R.id.common_head_iv_share2, "field 'ibShare2'", ImageButton.class);
        share2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTitleOnClick(v);
            }
        });
        target.ibSetting2 = Utils.findRequiredViewAsType(source, R.id.common_head_iv_setting2, "field 'ibSetting2'", ImageButton.class);
        target.tlSpec = Utils.findRequiredViewAsType(source, R.id.apd_tl_spec, "field 'tlSpec'", TabLayout.class);
        target.vpSpec = Utils.findRequiredViewAsType(source, R.id.apd_mvp_spec, "field 'vpSpec'", ViewPager.class);
        // Bound as plain View under a field literally named view, so any widget type is accepted
        // for this id.
        target.view = Utils.findRequiredView(source, R.id.apd_v_no, "field 'view'");
        target.rlPara = Utils.findRequiredViewAsType(source, R.id.apd_rl_content, "field 'rlPara'", RelativeLayout.class);
        target.msvContent = Utils.findRequiredViewAsType(source, R.id.apd_sl_content, "field 'msvContent'", StickyScrollView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.apd_ll_content, "field 'llContent'", LinearLayout.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.apd_rl_share, "field 'rlShare'", RelativeLayout.class);
        // The load-error layout is stored in llError and also made clickable, and its clicks go to
        // setTitleOnClick rather than setOnClick.
        view = Utils.findRequiredView(source, R.id.common_load_error, "field 'llError' and method 'setTitleOnClick'");
        target.llError = Utils.castView(view, R.id.common_load_error, "field 'llError'", LinearLayout.class);
        errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTitleOnClick(v);
            }
        });
        target.tvKangGuo = Utils.findRequiredViewAsType(source, R.id.apd_tv_kangguo, "field 'tvKangGuo'", TextView.class);
        target.tvPrimeCost = Utils.findRequiredViewAsType(source, R.id.apd_tv_primecost, "field 'tvPrimeCost'", TextView.class);
        // The add-cart and buy-now texts are both fields and setOnClick sources, and each is
        // fetched once for both uses.
        view = Utils.findRequiredView(source, R.id.apd_tv_add_cart, "field 'tvAddCart' and method 'setOnClick'");
        target.tvAddCart = Utils.castView(view, R.id.apd_tv_add_cart, "field 'tvAddCart'", TextView.class);
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_buy_now, "field 'tvBuyNow' and method 'setOnClick'");
        target.tvBuyNow = Utils.castView(view, R.id.apd_tv_buy_now, "field 'tvBuyNow'", TextView.class);
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        target.tvFirstReMoney = Utils.findRequiredViewAsType(source, R.id.apd_tv_FirstReMoney, "field 'tvFirstReMoney'", TextView.class);
        target.tvDialogFirstReMoney = Utils.findRequiredViewAsType(source, R.id.apd_tv_dialog_FirstReMoney, "field 'tvDialogFirstReMoney'", TextView.class);
        target.llDialogFirstReMoney = Utils.findRequiredViewAsType(source, R.id.apd_ll_dialog_FirstReMoney, "field 'llDialogFirstReMoney'", LinearLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.apd_civ_head, "field 'civHead'", CircleImageView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.apd_tv_fullName, "field 'tvFullName'", TextView.class);
        target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.apd_tv_sharecode, "field 'tvShareCode'", TextView.class);
        target.tvDialogProductName = Utils.findRequiredViewAsType(source, R.id.apd_tv_dialog_productname, "field 'tvDialogProductName'", TextView.class);
        target.tvTakeDown = Utils.findRequiredViewAsType(source, R.id.apd_tv_pulloff, "field 'tvTakeDown'", TextView.class);
        // The cart and home views get no activity field, only a listener that forwards to
        // setOnClick.
        view = Utils.findRequiredView(source, R.id.apd_rl_cart, "method 'setOnClick'");
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // This id has the am_ prefix rather than apd_ but is looked up in the same source view.
        view = Utils.findRequiredView(source, R.id.am_tv_home, "method 'setOnClick'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClick(v);
            }
        });
        // The five share-sheet views, for WeChat, QQ, WeChat circle, close and down, all forward
        // to setOnShareClick and have no activity fields.
        view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat, "method 'setOnShareClick'");
        shareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_qq, "method 'setOnShareClick'");
        shareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_wechat_circle, "method 'setOnShareClick'");
        shareWechatCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_close, "method 'setOnShareClick'");
        shareCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apd_tv_share_down, "method 'setOnShareClick'");
        shareDownView = view;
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
        // The target is copied to a local before the field is nulled, so the clearing below still
        // works on it while any repeat call throws.
        ProductDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All the activity's view references are nulled, including the ones that also back a
        // listener field, so no stale view remains usable after unbind.
        target.bannerPImage = null;
        target.tvPrice = null;
        target.tvDialogPrice = null;
        target.ivCodeImage = null;
        target.llSaveThing = null;
        target.ivDialogProductImage = null;
        target.tvPV = null;
        target.tvProductName = null;
        target.tvSubTitle = null;
        target.tvCollectTxt = null;
        target.rlTitle = null;
        target.llSetting = null;
        target.tvTitle = null;
        target.qtyEditor = null;
        target.tvCartNum = null;
        target.ibBack = null;
        target.ibShare = null;
        target.ibSetting = null;
        target.ibBack2 = null;
        target.ibShare2 = null;
        target.ibSetting2 = null;
        target.tlSpec = null;
        target.vpSpec = null;
        target.view = null;
        target.rlPara = null;
        target.msvContent = null;
        target.llContent = null;
        target.rlShare = null;
        target.llError = null;
        target.tvKangGuo = null;
        target.tvPrimeCost = null;
        target.tvAddCart = null;
        target.tvBuyNow = null;
        target.tvFirstReMoney = null;
        target.tvDialogFirstReMoney = null;
        target.llDialogFirstReMoney = null;
        target.civHead = null;
        target.tvFullName = null;
        target.tvShareCode = null;
        target.tvDialogProductName = null;
        target.tvTakeDown = null;

        // Each listener captures target, so it is detached before the reference is dropped.
        // Otherwise a view that lives on could keep the activity reachable.
        collectView.setOnClickListener(null);
        collectView = null;
        back2View.setOnClickListener(null);
        back2View = null;
        share2View.setOnClickListener(null);
        share2View = null;
        errorView.setOnClickListener(null);
        errorView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        shareWechatView.setOnClickListener(null);
        shareWechatView = null;
        shareQqView.setOnClickListener(null);
        shareQqView = null;
        shareWechatCircleView.setOnClickListener(null);
        shareWechatCircleView = null;
        shareCloseView.setOnClickListener(null);
        shareCloseView = null;
        shareDownView.setOnClickListener(null);
        shareDownView = null;
    }
}
