/*
 * Shows one product looked up by its product number and lets the user collect it, add it to the
 * cart, buy it now or share a QR-code card for it. initView asks ProductDetailNoPresenter for the
 * product. bindProduct then fills the price block, image banner and a tabbed ViewPager of detail
 * fragments, and onResume refreshes the cart count and the real-name status. Global layout
 * listeners keep contentHeight up to date, and onScrollChanged uses it to fade the title bar from
 * transparent to white and to swap between two sets of header buttons. Collect state, cart add
 * type, product id and the selected tab are fields shared by the click handlers, the presenter
 * callbacks and the layout code.
 */
package com.drarizo.module.product.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.FootMark;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.ProductImage;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.ButtonDialog;
import com.xujiaji.happybubble.BubbleDialog;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.search.SearchActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.GlideImageLoader;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.BitmapUtil;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.StatusBarUtil;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 商品页
 */
public class ProductDetailByNOActivity extends BaseActivity
        implements StickyScrollView.OnScrollListener {

    /**
     * Intent extra key under which start puts the product number that initView reads back.
     */
    public static final String EXTRA_PRODUCT_NO = "product_no";

    @BindView(R.id.apd_sl_content)
    StickyScrollView msvContent;
    @BindView(R.id.apd_ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.apd_ll_content)
    LinearLayout llContent;

    @BindView(R.id.apd_mvp_spec)
    ViewPager vpSpec;
    @BindView(R.id.apd_tl_spec)
    TabLayout tlSpec;

    @BindView(R.id.common_head_tv_title)
    TextView tvTitle;
    @BindView(R.id.common_head_ib_back)
    ImageButton ibBack;
    @BindView(R.id.common_head_ib_back2)
    ImageButton ibBack2;
    @BindView(R.id.common_head_iv_share)
    ImageButton ibShare;
    @BindView(R.id.common_head_iv_share2)
    ImageButton ibShare2;
    @BindView(R.id.common_head_iv_setting)
    ImageButton ibSetting;
    @BindView(R.id.common_head_iv_setting2)
    ImageButton ibSetting2;

    @BindView(R.id.common_load_error)
    LinearLayout llError;

    @BindView(R.id.ap_banner_pi)
    Banner bannerPImage;

    @BindView(R.id.apd_tv_sharecode)
    TextView tvShareCode;
    @BindView(R.id.apd_iv_code_img)
    ImageView ivCodeImage;
    @BindView(R.id.apd_civ_head)
    CircleImageView civHead;
    @BindView(R.id.apd_tv_fullName)
    TextView tvFullName;

    @BindView(R.id.apd_rl_good_detail)
    RelativeLayout rlTitle;

    @BindView(R.id.apd_iv_dialog_ProductImage)
    ImageView ivDialogProductImage;
    @BindView(R.id.apd_tv_dialog_productname)
    TextView tvDialogProductName;
    @BindView(R.id.apd_ll_dialog_FirstReMoney)
    LinearLayout llDialogFirstReMoney;
    @BindView(R.id.apd_tv_dialog_price)
    TextView tvDialogPrice;
    @BindView(R.id.apd_tv_collect_msg)
    TextView tvCollectTxt;
    @BindView(R.id.apd_tv_cart_num)
    TextView tvCartNum;

    @BindView(R.id.apd_ll_savething)
    LinearLayout llSaveThing;
    @BindView(R.id.apd_tv_productname)
    TextView tvProductName;
    @BindView(R.id.apd_tv_kangguo)
    TextView tvKangGuo;
    @BindView(R.id.apd_tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.apd_tv_pv)
    TextView tvPV;
    @BindView(R.id.apd_tv_primecost)
    TextView tvPrimeCost;
    @BindView(R.id.apd_tv_price)
    TextView tvPrice;
    @BindView(R.id.cart_item_qty_editor)
    ValueEditorViewGift vev;
    @BindView(R.id.apd_tv_FirstReMoney)
    TextView tvFirstReMoney;

    @BindView(R.id.apd_tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.apd_tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.apd_tv_pulloff)
    TextView tvTakeDown;

    /**
     * Compound drawables, sized once in initDrawables so they can go straight into
     * setCompoundDrawables.
     */
    Drawable tabLeftIcon;
    Drawable tabRightIcon;
    Drawable collectSelectedIcon;
    Drawable collectNormalIcon;
    /**
     * Main-thread handler; saveShareImage uses it to delay the screenshot until the drawing cache
     * is built.
     */
    Handler handler = new Handler();
    // 当前窗口，供子线程访问用
    protected Context context = null;

    /**
     * Built in initPresenter and used from initView onward, so it must exist before initView runs.
     */
    ProductDetailNoPresenter productPresenter;

    /**
     * True while the product is not in the user's collection: the collect button sends addCollect
     * when this is true and deleteCollect when it is false. showCollectStatus and the two collect
     * result callbacks keep it in step.
     */
    boolean collected = true;
    int messageCount = 0;
    /**
     * Loaded from preferences on every onResume when logged in; adding to the cart or buying now
     * is only allowed when it equals 1.
     */
    int authStatus = -1;// 默认为没有实名认证
    /**
     * 0 shows member price and PV, any other value shows the change price. bindProduct works it
     * out, and it is passed to the cart item as CartAddType.
     */
    short cartAddType;
    /**
     * Set from the bound product; stays 0 until bindProduct has run, and the collect, footprint,
     * cart and share calls all send this value.
     */
    long productId;
    String productNo;

    @BindView(R.id.apd_v_no)
    View view;
    @BindView(R.id.apd_rl_share)
    RelativeLayout rlShare;

    /**
     * Records whether the last onShareClick opened the share panel (true) or closed it.
     */
    boolean codeShown;
    ProductDto productDto;

    @BindView(R.id.apd_rl_content)
    RelativeLayout rlPara;

    /**
     * Index into fragments of the visible pager page, not a fixed tab identity, because the list
     * changes with the product.
     */
    int selectedTab = 0;
    /**
     * Pager pages in tab order; the introduce fragment is always first and the other three appear
     * only when their product text is non-empty.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ProductDetailIntroduceFragment introduceFragment;
    ProductDetailSpecFragment specFragment;
    ProductEfficacyFragment efficacyFragment;
    ProductInstructionFragment instructionFragment;

    /**
     * Keeps the tab styles, pager height and layout listeners in step with the pager page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stops the enclosing scroll view from taking over the touch stream while the user
            // swipes between pages.
            vpSpec.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the height update and style refresh because both read selectedTab.
            selectedTab = position;
            updateSpecPagerHeight();
            updateTabStyles(tlSpec);

            addLayoutListeners();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Scroll distance over which the title bar fades in, computed by the listeners in
     * addLayoutListeners. onScrollChanged treats any scroll beyond it as fully opaque.
     */
    int contentHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {

        // Kept in a field so that Glide, the share helper and the bitmap saver get the activity
        // context inside anonymous callbacks.
        context = this;
        productNo = getIntent().getStringExtra(EXTRA_PRODUCT_NO);

        // Must run before initWindow, which relies on the page drawing under the status bar to
        // push the title down by the status bar height.
        setTranslucentStatus(true);

        // Drawables are prepared before any presenter callback can hand them to the collect
        // button.
        initDrawables();

        // Starts the product request; the views stay unfilled until the presenter delivers data to
        // bindProduct.
        loadProductAndBindListeners();

        initWindow();

        // Registered here for the first layout pass, and again on every page change.
        addLayoutListeners();

        // Unread count, share code and avatar are only requested for a logged-in user; a guest
        // sees the default head picture from the layout.
        if (AppPreferences.isLogin()) {
            tvFullName.setText(AppPreferences.getFullName());
            productPresenter.getUnReadCount();
            productPresenter.getShareAppData();
            String url = AppPreferences.getKTHeadUrl();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop()
                    .placeholder(R.mipmap.default_pic_head)
                    .error(R.mipmap.default_pic_head)
                    .fallback(R.mipmap.default_pic_head);
            Glide.with(this)
                    .load(url)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(this)
                            .asDrawable()
                            .apply(requestOptions))
                    .into(civHead);
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable with empty bounds, so each one gets bounds
     * equal to its minimum size here.
     */
    private void initDrawables() {
        // 初始化
        tabLeftIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_pic_left);
        tabRightIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_pic_right);
        tabLeftIcon.setBounds(0, 0, tabLeftIcon.getMinimumWidth(), tabLeftIcon.getMinimumHeight());
        tabRightIcon.setBounds(0, 0, tabRightIcon.getMinimumWidth(), tabRightIcon.getMinimumHeight());

        collectSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
        collectSelectedIcon.setBounds(0, 0, collectSelectedIcon.getMinimumWidth(), collectSelectedIcon.getMinimumHeight());

        collectNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
        collectNormalIcon.setBounds(0, 0, collectNormalIcon.getMinimumWidth(), collectNormalIcon.getMinimumHeight());
    }

    /**
     * Always asks for the product with the same true flag that the error retry uses, and starts
     * the quantity editor at 1.
     */
    private void loadProductAndBindListeners() {

        productPresenter.getProductByNO(productNo, true);

        vev.setIntValue(1);

        // 设置=》右上角弹出框
        ibSetting.setOnClickListener(settingMenuClick);
        ibSetting2.setOnClickListener(settingMenuClick);

        msvContent.setOnScrollListener(this);
    }

    private void addLayoutListeners() {
        // The first listener resets contentHeight to the full height of the content column on each
        // layout pass. The other two subtract from whatever value is there. Example: column 3000,
        // pager 1200, bottom bar 150, title 150 and status bar 60 give 3000 - 1200 - 150 - 150 -
        // 60 = 1440 when all three run in that order.
        ViewTreeObserver viewTreeObserver = llContent.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = llContent.getHeight();
            }
        });
        ViewTreeObserver vts = vpSpec.getViewTreeObserver();
        vts.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removes the pager and the bottom bar height, so the fade distance covers only
                // the part above the tabs.
                contentHeight = contentHeight - vpSpec.getHeight() - llSetting.getHeight();
            }
        });
        ViewTreeObserver vto2 = rlTitle.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Also sets the sticky offset to the title plus status bar height, so the sticky
                // part stops just below the overlaid title bar.
                contentHeight = contentHeight - rlTitle.getHeight() - StatusBarUtil.getStatusBarHeight(ProductDetailByNOActivity.this);
                // 调整滚动距离
                msvContent.setStickTop(rlTitle.getHeight() + StatusBarUtil.getStatusBarHeight(ProductDetailByNOActivity.this));
            }
        });
    }

    private void initTabs() {
        // Builds one custom tab view per fragment. The label is chosen by comparing the fragment
        // instance with the four fields, so the label stays correct when optional pages are
        // missing.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tlSpec.newTab();

            View tabView = LayoutInflater.from(this).inflate(R.layout.product_detail_tab_item, null);

            TextView introduce = (TextView) tabView.findViewById(R.id.pdti_tv_introduce);
            View underline = tabView.findViewById(R.id.pdti_view);
            // Index 0 is always the introduce page and starts with the selected style;
            // updateTabStyles uses the same bold, 16 sp, jacinth look later.
            if (i == 0) {
                introduce.setText(getString(R.string.title_product));
                introduce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                introduce.setTextColor(getResources().getColor(R.color.jacinth));
                introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // 文字底部的横线
                underline.setVisibility(View.VISIBLE);
            } else if (fragments.get(i) == specFragment) {
                introduce.setText(getString(R.string.product_spec));
                introduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                introduce.setTextColor(getResources().getColor(R.color.C2));
                introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                underline.setVisibility(View.INVISIBLE);
            } else if (fragments.get(i) == efficacyFragment) {
                introduce.setText(getString(R.string.efficacy_explanation));
                introduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                introduce.setTextColor(getResources().getColor(R.color.C2));
                introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                underline.setVisibility(View.INVISIBLE);
            } else {
                introduce.setText(getString(R.string.direction_for_use));
                introduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                introduce.setTextColor(getResources().getColor(R.color.C2));
                introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                underline.setVisibility(View.INVISIBLE);
            }
            // The custom view is what updateTabStyles later searches for the label and underline,
            // so every tab must get one.
            tab.setCustomView(tabView);
            tlSpec.addTab(tab);
        }
    }

    // 去除QQ浏览器添加的多余View
    private void initWindow() {
        // Runs on every layout change of the decor view and hides only the first view whose text
        // contains the fixed string, if any.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                ArrayList<View> outView = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // A translucent pixel format plus adjust-resize with the keyboard hidden at start.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Posted so that it runs after the title bar has layout params. The margin moves the title
        // below the status bar, which the translucent status flag has let the content draw under.
        rlTitle.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarAlpha(ProductDetailByNOActivity.this, 0, view);
                // The cast requires the title bar's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTitle.getLayoutParams();
                // 让Title向下移动一个状态栏的高度
                layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(ProductDetailByNOActivity.this), 0, 0);
                rlTitle.setLayoutParams(layoutParams);
            }
        });

    }

    private void showPriceInfo() {
        // 字体格式
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        // The font is loaded from assets on every bind.
        tvPrice.setTypeface(tf);
        tvPrice.getPaint().setFakeBoldText(true);
        // 设置价格数字
        if (cartAddType == 0) {
            // Member-price mode (cartAddType 0): PV shown, the change-price extras hidden, and the
            // dialog price matches the page price.
            tvPV.setVisibility(View.VISIBLE);
            tvKangGuo.setVisibility(View.GONE);
            tvPrimeCost.setVisibility(View.GONE);
            // Reads productDto, so bindProduct must assign it first.
            tvPrice.setText(FormatUtils.formatMoney(productDto.Product.MemberPrice));
            tvPV.setText(FormatUtils.formatDecimal(productDto.Product.PV));
            /*弹出框*/
            tvDialogPrice.setText(FormatUtils.formatMoney(productDto.Product.MemberPrice));
            llDialogFirstReMoney.setVisibility(View.GONE);
        } else {
            // Change-price mode shows the first-return amount and changes no other views;
            // tvKangGuo and tvPrimeCost keep their layout visibility.
            tvPV.setVisibility(View.GONE);
            tvPrice.setText(FormatUtils.formatMoney(productDto.Product.ChangePrice));
            /*弹出框*/
            tvDialogPrice.setText(FormatUtils.formatMoney(productDto.Product.ChangePrice));
            tvFirstReMoney.setVisibility(View.VISIBLE);
            tvFirstReMoney.setText(FormatUtils.formatMoney(productDto.Product.FirstReMoney));
        }
        tvProductName.setText(productDto.Product.ProductName);
        /*dialog*/
        tvDialogProductName.setText(productDto.Product.ProductName);
        tvSubTitle.setText(productDto.Product.SubTitle);
    }

    private void loadProductImages() {
        // 商品轮播图
        List<String> listImages = new ArrayList<>();
        // A null image list skips the banner and the dialog image entirely. An empty list still
        // starts the banner, but with no images.
        List<ProductImage> list = productDto.Product.ProductImageList;
        if (list != null) {
            for (ProductImage productImage : list) {
                // Each URL is the server base URL, the fixed upload path and the image's relative
                // ImageUrl.
                listImages.add(BaseApplication.getServerUrl() + "upload/pi/N7/" + productImage.ImageUrl);
            }
            // Only the first image is used for the small picture in the purchase dialog.
            if (productDto.Product.ProductImageList.size() > 0) {
                String url = BaseApplication.getServerUrl() + "upload/pi/N7/" + productDto.Product.ProductImageList.get(0).ImageUrl;
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop()
                        .placeholder(R.mipmap.default_pic_details_commodity)
                        .error(R.mipmap.default_pic_details_commodity)
                        .fallback(R.mipmap.default_pic_details_commodity);
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .thumbnail(Glide.with(context)
                                .asDrawable()
                                .apply(requestOptions))
                        .into(ivDialogProductImage);
            }
            // Auto-play banner using Glide for loading; style 2 is passed to the banner library as
            // it stands.
            bannerPImage.setImages(listImages).setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setBannerStyle(2)
                    .start();
        }
    }

    private void recordFootMark() {
        FootMark footMark = new FootMark();
        footMark.PersonID = AppPreferences.getPersonId();
        footMark.ProductID = productId;
        // The source client code is parsed from the string "40" and sent unchanged with the person
        // and product ids.
        footMark.SourceClient = Short.valueOf("40");
        productPresenter.addFootMark(footMark);
    }

    private void setupViewPager() {
        // On a rebind (after an error retry, for example), old tabs, page listeners and list
        // entries are cleared so that nothing is added twice.
        if (tlSpec.getTabCount() > 0) {
            tlSpec.removeAllTabs();
            vpSpec.clearOnPageChangeListeners();
            fragments.clear();
        }

        // Linked before the adapter is set, so the later setAdapter goes through the tab layout's
        // adapter listener.
        tlSpec.setupWithViewPager(vpSpec, false);

        // Fragments are created once and reused on later binds, so they keep the product from the
        // first bind.
        if (introduceFragment == null) {
            introduceFragment = ProductDetailIntroduceFragment.newInstance(productDto.Product);
        }
        if (specFragment == null) {
            specFragment = ProductDetailSpecFragment.newInstance(productDto);
        }
        if (efficacyFragment == null) {
            efficacyFragment = ProductEfficacyFragment.newInstance(productDto);
        }
        if (instructionFragment == null) {
            instructionFragment = ProductInstructionFragment.newInstance(productDto);
        }

        // The introduce page is always at index 0, which updateSpecPagerHeight and initTabs depend
        // on.
        fragments.add(introduceFragment);

        // Spec, Effect and Instruction must be non-null because equals is called on each of them;
        // an empty string drops that page and its tab.
        if (!productDto.Product.Spec.equals("")) {
            fragments.add(specFragment);
        }
        if (!productDto.Product.Effect.equals("")) {
            fragments.add(efficacyFragment);
        }
        if (!productDto.Product.Instruction.equals("")) {
            fragments.add(instructionFragment);
        }

        // One adapter is built per bind over the current fragments list.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpSpec.setAdapter(adapter);

        // Clears whatever tabs the linked pager produced, so only the custom tabs built by
        // initTabs remain.
        tlSpec.removeAllTabs();

        initTabs();

        // Keeps every page alive, so each fragment stays attached and can report its content
        // height when its tab is selected.
        vpSpec.setOffscreenPageLimit(fragments.size());
        vpSpec.addOnPageChangeListener(pageChangeListener);
        // Selecting page 0 leaves the highlighted first tab from initTabs in place.
        vpSpec.setCurrentItem(0);
    }

    private View.OnClickListener settingMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both setting buttons open a bubble anchored to ibSetting, showing the message count
            // last given to setMsgCount.
            final ButtonDialog menu = (ButtonDialog) new ButtonDialog(ProductDetailByNOActivity.this,
                    getString(R.string.message), getString(R.string.search),
                    messageCount).setPosition(BubbleDialog.Position.BOTTOM).setTransParentBackground().setClickedView(ibSetting);
            menu.setOnButtonClickListener(new ButtonDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(String contentText) {
                    menu.dismiss();
                    // The choice is matched by the button's label text against the same string
                    // resources used to build the menu.
                    if (contentText.equals(getString(R.string.message))) {
                        NotifyCenterActivity.start(ProductDetailByNOActivity.this);
                    } else if (contentText.equals(getString(R.string.search))) {
                        SearchActivity.start(ProductDetailByNOActivity.this, false);
                    }
                    menu.dismiss();
                }
            });
            menu.show();
        }
    };

    @OnClick({R.id.common_head_ib_back2,
            R.id.common_head_iv_share2,
            R.id.common_load_error})
    protected void setTitleOnClick(View v) {
        // Back closes the page, share toggles the QR panel, and a tap on the error view retries
        // the load.
        switch (v.getId()) {
            case R.id.common_head_ib_back2:
                finish();
                break;
            case R.id.common_head_iv_share2:
                onShareClick();
                break;
            // On retry, the collect check uses the productId from the last successful bind (0 if
            // none yet) before the product is requested again.
            case R.id.common_load_error:
                if (AppPreferences.isLogin()) {
                    tvCollectTxt.setVisibility(View.VISIBLE);
                    productPresenter.existsCollect(productId, AppPreferences.getPersonId());
                } else {
                    tvCollectTxt.setVisibility(View.GONE);
                }
                productPresenter.getProductByNO(productNo, true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.apd_tv_collect_msg,
            R.id.am_tv_home,
            R.id.apd_rl_cart,
            R.id.apd_tv_add_cart,
            R.id.apd_tv_buy_now})
    protected void setOnClick(View v) {
        // Collect, home, cart, add to cart and buy now share this handler; the cart actions need
        // login and, for purchase, real-name status 1.
        switch (v.getId()) {
            case R.id.apd_tv_collect_msg:
                // True means "not collected yet", so the tap adds; the presenter's answer arrives
                // through onCollectResult or onCancelCollectResult.
                if (collected) {
                    // 去收藏
                    productPresenter.addCollect(productId, AppPreferences.getPersonId());
                } else {
                    // 取消收藏
                    productPresenter.deleteCollect(productId, AppPreferences.getPersonId());
                }
                break;
            case R.id.apd_rl_cart:
                // A guest gets a tip first. After an 800 ms sleep on a worker thread, a
                // FinishPromptEvent is posted, which onEvent handles on the main thread by opening
                // the login page.
                if (AppPreferences.isLogin()) {
                    ShopCartActivity.start(this);
                } else {
                    showTip(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                                finish();
                            }
                            {
                                eventBus.post(new FinishPromptEvent("finish_prompt_to_login"));
                            }
                        }
                    });
                }
                break;
            case R.id.am_tv_home:
                // Starts the main page and posts a navigation event so it can switch to its home
                // section.
                MainActivity.start(this);
                eventBus.post(new NavigationEvent("back_home"));
                break;
            case R.id.apd_tv_add_cart:
                // Quantity comes from the editor (1 after load). IsSelect is 1 in member-price
                // mode and 0 otherwise; the request is only sent when authStatus is 1.
                if (AppPreferences.isLogin()) {
                    // 添加到购物车
                    CartItemDto cartItem = new CartItemDto();
                    cartItem.ProductID = productId;
                    cartItem.UserID = FormatUtils.formatId(AppPreferences.getPersonId());
                    cartItem.QTY = vev.getIntValue();
                    cartItem.CartAddType = cartAddType;
                    if (authStatus == 1) {
                        if (cartAddType == 0) {
                            cartItem.IsSelect = 1;
                            productPresenter.addToCart(cartItem);
                        } else {
                            cartItem.IsSelect = 0;
                            productPresenter.addToCart(cartItem);
                        }
                    } else {
                        showToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showTip(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                                finish();
                            }
                            {
                                eventBus.post(new FinishPromptEvent("finish_prompt_to_login"));
                            }
                        }
                    });
                }
                break;
            case R.id.apd_tv_buy_now:
                // 立即购买
                if (AppPreferences.isLogin()) {
                    // Same cart item as add to cart, but sent through addToCartAndOpen; the same
                    // login and real-name checks apply.
                    CartItemDto cartItem = new CartItemDto();
                    cartItem.ProductID = productId;
                    cartItem.UserID = FormatUtils.formatId(AppPreferences.getPersonId());
                    cartItem.QTY = vev.getIntValue();
                    cartItem.CartAddType = cartAddType;
                    if (authStatus == 1) {
                        // 添加到购物车
                        if (cartAddType == 0) {
                            cartItem.IsSelect = 1;
                            productPresenter.addToCartAndOpen(cartItem);
                        } else {
                            cartItem.IsSelect = 0;
                            productPresenter.addToCartAndOpen(cartItem);
                        }
                    } else {
                        showToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showTip(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                                finish();
                            }
                            {
                                eventBus.post(new FinishPromptEvent("finish_prompt_to_login"));
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.apd_tv_share_wechat_circle,
            R.id.apd_tv_share_wechat,
            R.id.apd_tv_share_qq,
            R.id.apd_tv_share_cancel,
            R.id.apd_tv_share_down})
    protected void setOnShareClick(View v) {
        // Without write-storage permission the panel is closed and nothing is shared or saved; no
        // permission request is made.
        if (!hasStoragePermission()) {
            rlShare.setVisibility(View.GONE);
            return;
        }
        rlShare.setVisibility(View.GONE);
        // The panel is hidden before sharing because the share and save paths draw llSaveThing,
        // not the panel.
        switch (v.getId()) {
            case R.id.apd_tv_share_wechat_circle:
                // Platform codes 4, 1 and 2 go unchanged to ShareHelper.shareImage.
                shareToPlatform((short) 4);
                break;
            case R.id.apd_tv_share_wechat:
                shareToPlatform((short) 1);
                break;
            case R.id.apd_tv_share_qq:
                shareToPlatform((short) 2);
                break;
            case R.id.apd_tv_share_down:
                saveShareImage();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so it may open an activity or change layout params even when
     * posted from the worker thread in setOnClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent e) {
        // The two draw events come in after a fragment's content is drawn; they trigger a height
        // update so the pager fits the new content height.
        if (e.getAction().equals("finish_prompt_to_login")) {
            LoginActivity.start(this, 0);
        } else if (e.getAction().equals("draw_view_over_spec")) {
            updateSpecPagerHeight();
        } else if (e.getAction().equals("draw_view_over_detail")) {
            updateSpecPagerHeight();
        }
    }

    /**
     * 此方法设置用于收藏商品后成功的状态回调
     */
    public void onCollectResult(String result) {
        // Any reply other than "ok" is shown as a toast and leaves the collect state unchanged.
        if (result.equals("ok")) {
            tvCollectTxt.setCompoundDrawables(null, collectSelectedIcon, null, null);
            tvCollectTxt.setText(getString(R.string.collect_yes));
            collected = false;
        } else {
            showToast(result);
        }
    }

    /**
     * 此方法设置用于取消收藏商品后成功的状态回调
     */
    public void onCancelCollectResult(String result) {
        if (result.equals("ok")) {
            tvCollectTxt.setCompoundDrawables(null, collectNormalIcon, null, null);
            tvCollectTxt.setText(getString(R.string.collect_no));
            collected = true;
        } else {
            showToast(result);
        }
    }

    /**
     * 此方法设置购物车中商品数量状态的回调
     */
    public void showCartCount(String count) {
        tvCartNum.setText(count);
    }

    /**
     * The status is compared with the string "true"; any other value, null excluded, counts as not
     * collected. The text is only set in the collected branch.
     */
    public void showCollectStatus(String status) {
        if (status.equals("true")) {
            // 已经收藏了
            Drawable d = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight()); // 设置边界
            // 已收藏
            tvCollectTxt.setCompoundDrawables(null, d, null, null);
            tvCollectTxt.setText(getString(R.string.collect_yes));
            collected = false;
        } else {
            Drawable d = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight()); // 设置边界
            // 未收藏
            tvCollectTxt.setCompoundDrawables(null, d, null, null);
            collected = true;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset. At or above the top the header is fully transparent,
        // the first button set shows at full alpha and the second set is hidden.
        if (t <= 0) {
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(0, 42, 42, 42));// 透明
            StatusBarUtil.setStatusBarAlpha(this, 0, view);
            showPrimaryHeadButtons();
            showPrimaryHeadAlpha();
            return;
        } else if (t <= contentHeight) { // 滑动距离小于头部内容高度时，设置背景和字体颜色颜色透明度渐变
            // Linear fade. Example: contentHeight 1000 and t 250 give scale 0.25 and alpha 63, so
            // background, title text and status bar are all at alpha 63.
            float scale = (float) t / contentHeight;// 算出滑动距离比便（0~1）
            int alpha = (int) (255 * scale);// 得到透明度
            rlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(alpha, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, alpha, view);// 不断的渐变
            if (t <= contentHeight / 2) {
                int alpha2 = 1 - alpha;

                showPrimaryHeadButtons();
                // 下面都不做渐变
                if (alpha2 == 0 || alpha2 == 1) {
                    return;
                }
                ibBack.setImageAlpha(alpha2);
                ibShare.setImageAlpha(alpha2);
                ibSetting.setImageAlpha(alpha2);
            } else if (t > contentHeight / 2) {
                // In the second half of the fade the second button set is shown at the same alpha.
                // Example: t 600 of 1000 gives 153.
                showSecondaryHeadButtons();
                ibBack2.setImageAlpha(alpha);
                ibShare2.setImageAlpha(alpha);
                ibSetting2.setImageAlpha(alpha);
            }
        } else { // 滑动到banner下面设置普通颜色
            rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, 255, view);
            showSecondaryHeadButtons();
            setPrimaryHeadTransparent();
        }
    }

    /**
     * The two button sets are exclusive: one is visible while the other is gone.
     */
    private void showPrimaryHeadButtons() {
        ibBack.setVisibility(View.VISIBLE);
        ibShare.setVisibility(View.VISIBLE);
        ibSetting.setVisibility(View.VISIBLE);
        ibBack2.setVisibility(View.GONE);
        ibShare2.setVisibility(View.GONE);
        ibSetting2.setVisibility(View.GONE);
    }

    private void showSecondaryHeadButtons() {
        ibBack.setVisibility(View.GONE);
        ibSetting.setVisibility(View.GONE);
        ibShare.setVisibility(View.GONE);
        ibBack2.setVisibility(View.VISIBLE);
        ibShare2.setVisibility(View.VISIBLE);
        ibSetting2.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the alphas to the top-of-page state: first set opaque, second set invisible.
     */
    private void showPrimaryHeadAlpha() {
        ibBack.setImageAlpha(255);
        ibSetting.setImageAlpha(255);
        ibShare.setImageAlpha(255);
        ibBack2.setImageAlpha(0);
        ibSetting2.setImageAlpha(0);
        ibShare2.setImageAlpha(0);
    }

    /**
     * Resets the alphas to the fully scrolled state: first set invisible, second set opaque.
     */
    private void setPrimaryHeadTransparent() {
        ibBack.setImageAlpha(0);
        ibSetting.setImageAlpha(0);
        ibShare.setImageAlpha(0);
        ibBack2.setImageAlpha(255);
        ibSetting2.setImageAlpha(255);
        ibShare2.setImageAlpha(255);
    }

    /**
     * Rechecked on every return to the page, so a login or a real-name change elsewhere takes
     * effect without reloading the product.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppPreferences.isLogin()) {
            productPresenter.getCartNum();

            // authStatus is only updated for a logged-in user; for a guest it keeps its last
            // value, but the cart actions check login first.
            authStatus = AppPreferences.getCardAuditStatus();
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so that it can deliver callbacks to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If the video player is in window full-screen, the first back press only leaves
        // full-screen.
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes an open share panel first. Otherwise it goes through onBackPressed.
        // Both ways the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 点击返回键
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
            } else {
                onBackPressed();
            }
            return true;// 返回真表示返回键被屏蔽掉
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scroll view's own resources after the activity's own teardown.
        msvContent.release();
    }

    /**
     * Receives the loaded product. It must assign productDto and productId first, because every
     * helper called below reads them.
     */
    public void bindProduct(ProductDto dto) {
        productDto = dto;
        productId = dto.Product.ProductID;
        // 详情
        showError(false);

        // 数据请求完之后才显示底部购物车
        llSetting.setVisibility(View.VISIBLE);

        // Status 21 enables buying. Status 22 replaces both buttons with the taken-down label. Any
        // other status shows both buttons disabled in gray.
        switch (productDto.Product.Status) {
            case 21:
                tvAddCart.setVisibility(View.VISIBLE);
                tvBuyNow.setVisibility(View.VISIBLE);
                tvTakeDown.setVisibility(View.GONE);
                break;
            case 22:// 已经下架
                tvAddCart.setVisibility(View.GONE);
                tvBuyNow.setVisibility(View.GONE);
                tvTakeDown.setVisibility(View.VISIBLE);
                break;
            default:// 其他状态不可购买
                tvAddCart.setVisibility(View.VISIBLE);
                tvBuyNow.setVisibility(View.VISIBLE);
                tvTakeDown.setVisibility(View.GONE);
                tvAddCart.setEnabled(false);
                tvAddCart.setAlpha(0.8f);
                tvAddCart.setBackgroundColor(getResources().getColor(R.color.grayness));
                tvBuyNow.setEnabled(false);
                tvBuyNow.setBackgroundColor(getResources().getColor(R.color.grayness));
                break;
        }
        // 判断cartaddtype
        if (productDto.Product.IsZX == 1) {
            cartAddType = 0;
        }
        // Example: IsZX 1 forces 0. IsZX 0 with IsChangeBuy 1 turns a 0 into 1. Any other IsZX
        // keeps the previous value, which is 0 on first bind. Must run before showPriceInfo, which
        // picks the price from it.
        if (cartAddType == 0) {
            if (productDto.Product.IsZX == 0 && productDto.Product.IsChangeBuy == 1) {
                // 1.是优惠商品直接对应换购
                cartAddType = 1;
            }
        }
        // 轮播图
        loadProductImages();
        // 设置详细数据
        showPriceInfo();
        // 加入切换的fragment
        setupViewPager();
        // 登录后记录当前商品的足迹
        if (AppPreferences.isLogin()) {
            // The footprint record and the collect check only run for a logged-in user; a guest
            // does not see the collect button at all.
            recordFootMark();
            // 是否收藏，只有登录的时候才需要做判断
            tvCollectTxt.setVisibility(View.VISIBLE);
            productPresenter.existsCollect(productId, AppPreferences.getPersonId());
        } else {
            tvCollectTxt.setVisibility(View.GONE);
        }
    }

    /**
     * A null share result ends the page after hiding the loading view; otherwise the invite code
     * goes into the share card text.
     */
    public void bindShareCode(ShareAppDto dto) {
        if (dto == null) {
            hideLoading();
            finish();
            return;
        }
        tvShareCode.setText("【邀请码: " + dto.ShareCode + "】");
    }

    /**
     * Swaps the content and the error view, and hides the bottom bar while the error view is
     * showing.
     */
    public void showError(boolean error) {
        if (error) {
            msvContent.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            llSetting.setVisibility(View.GONE);
        } else {
            msvContent.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            llSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stored; the count is read the next time the setting menu is built.
     */
    @Override
    public void setMsgCount(int count) {
        this.messageCount = count;
    }

    @Override
    public void onShareClick() {
        // Toggles the share panel: opens it when it is not visible, and closes it otherwise.
        codeShown = rlShare.getVisibility() != View.VISIBLE;

        if (codeShown) {
            // The QR bitmap is built once, and only once a product with a positive id is bound;
            // later opens reuse it.
            if (ivCodeImage.getDrawable() == null && productDto != null && productDto.Product != null
                    && productDto.Product.ProductID > 0) {
                // The QR URL template is filled with the encrypted person id, the short 0 and the
                // product id, then encoded as a 400 by 400 bitmap.
                Bitmap mBitmap = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(
                        String.format(UrlUtils.getProductQrCodeUrl(), AppPreferences.getDesPersonId(),
                                Short.valueOf((short) 0), productDto.Product.ProductID
                        ), 400, 400, null);
                ivCodeImage.setImageBitmap(mBitmap);
            }
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every tab to the normal style, then highlights tab selectedTab; each tab must carry
     * the custom view built by initTabs.
     */
    private void updateTabStyles(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            TextView introduce = (TextView) tab.getCustomView().findViewById(R.id.pdti_tv_introduce);

            introduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            introduce.setTextColor(getResources().getColor(R.color.C2));
            introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            introduce.getPaint().setFakeBoldText(false);

            tab.getCustomView().findViewById(R.id.pdti_view).setVisibility(View.INVISIBLE);
        }

        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        TextView introduce = (TextView) tab.getCustomView().findViewById(R.id.pdti_tv_introduce);

        introduce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        introduce.setTextColor(getResources().getColor(R.color.jacinth));
        introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        introduce.getPaint().setFakeBoldText(true);

        tab.getCustomView().findViewById(R.id.pdti_view).setVisibility(View.VISIBLE);
    }

    /**
     * Lets other code refresh the cart badge through the presenter.
     */
    public void refreshCartData() {
        productPresenter.getCartNum();
    }

    /**
     * Fixes the pager height to the current page's content height, but never below the screen
     * space left under the header, bottom bar, tabs and status bar.
     */
    public void updateSpecPagerHeight() {
        int height = 0;
        // Page 0 always uses the fixed 16000, which is more than the minimum, so the final height
        // is 16140.
        if (selectedTab == 0) {
            // 固定高度
            height = 16000;
        } else if (fragments.get(selectedTab) == specFragment) {
            // Reads the fragment's own reported height, which the draw events prompt this method
            // to read again.
            height = specFragment.getContentHeight();
        } else if (fragments.get(selectedTab) == efficacyFragment) {
            // The efficacy page uses the larger of the efficacy and spec heights.
            if (efficacyFragment.getContentHeight() < specFragment.getContentHeight()) {
                height = specFragment.getContentHeight();
            } else {
                height = efficacyFragment.getContentHeight();
            }
        } else if (fragments.get(selectedTab) == instructionFragment) {
            height = instructionFragment.getContentHeight();
        }

        // 计算最小高度
        int screenHeight = ScreenUtil.getScreenHeight() - rlTitle.getMeasuredHeight() - llSetting.getMeasuredHeight() - tlSpec.getMeasuredHeight()
                - StatusBarUtil.getStatusBarHeight(this);
        // Example: screen 1920, title 150, bottom bar 150, tabs 100 and status bar 60 leave 1460.
        // A spec height of 800 is raised to 1460, then 140 is added for 1600.
        if (height < screenHeight) {
            height = screenHeight;
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vpSpec.getLayoutParams(); // 取vpSpec当前的布局参数
        // The layout params must be LinearLayout params, so the pager's parent has to be a
        // LinearLayout.
        linearParams.height = height + 140;
        vpSpec.setLayoutParams(linearParams); // 使设置好的布局参数应用到vpSpec
    }

    @Override
    public void initPresenter() {
        // Shares the base activity's DAO session and event bus with the presenter.
        productPresenter = new ProductDetailNoPresenter(this, daoSession, eventBus);
    }

    /**
     * Adds NEW_TASK so that callers may pass a non-activity context.
     */
    public static void start(Context from, String productNo) {
        Intent intent = new Intent(from, ProductDetailByNOActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PRODUCT_NO, productNo);
        from.startActivity(intent);
    }

    // 保存图片到手机中
    private void saveShareImage() {
        // The drawing cache is enabled and built first; the delayed task reads it 100 ms later and
        // then destroys it.
        llSaveThing.setDrawingCacheEnabled(true);
        llSaveThing.buildDrawingCache();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The file name is "PCode_" plus the current time as yyyyMMddHHmmss and ".jpg", so
                // two saves within the same second get the same name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String name = "PCode_" + sdf.format(new Date()) + ".jpg";

                // The bitmap is taken from the cache built above; the true flag asks the saver to
                // scan the new file.
                Bitmap bitmap = llSaveThing.getDrawingCache();// 获取截屏
                // 保存图片并设置是否需要扫描
                BitmapUtil.saveBitmap(context, bitmap, name, true);

                llSaveThing.destroyDrawingCache();
            }
        }, 100);
    }

    private void shareToPlatform(short platform) {
        // The share card view is drawn into a new bitmap, independent of the drawing cache used
        // for saving.
        Bitmap bitmap = BitmapUtil.viewToBitmap(llSaveThing);

        ShareHelper.shareImage(context, platform, bitmap, shareListener);
    }

    /**
     * Callbacks from the share SDK; a successful share reports productId to the presenter, and an
     * error or a cancel shows a toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            productPresenter.giftShareKangGuo(productId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getLocalizedMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(getString(R.string.share_cancel));
        }
    };


    /**
     * Lets the page draw under a translucent status bar.
     */
    private void setTranslucentStatus(boolean on) {
        // Adds or clears only the translucent status flag; initView always passes true.
        if (on) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Checks only external-storage write permission; setOnShareClick uses it to gate both sharing
     * and saving.
     */
    private boolean hasStoragePermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
