/*
 * Shows one product's detail page and lets a signed-in user bookmark it, add it to the cart, buy
 * it at once or share a QR-code card of it. The id and cart mode come from the launching Intent;
 * initData wires listeners and asks ProductDetailPresenter for data, and the presenter calls back
 * into the public methods here (showProduct, updateCollectState, setCartNum, setRealNameStatus and
 * others) to fill the views. The fields productDto, cartAddType, cardAuditStatus, notCollected and
 * scrollRange hold the state that later clicks and scroll callbacks read. Not-logged-in actions
 * post a FinishPromptEvent that onEvent turns into the login screen.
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
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.FootMark;
import com.drarizo.bean.ProductDto;
import com.drarizo.bean.ProductImage;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.ShareAppDto;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.common.widget.ButtonDialog;
import com.xujiaji.happybubble.BubbleDialog;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.search.SearchActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.StatusBarUtil;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.GlideImageLoader;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.BitmapUtil;
import com.drarizo.utils.MoneyUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen acts as the scroll listener of msvContent, so onScrollChanged fades the title bar and
 * swaps its icon sets as the content scrolls.
 */
public class ProductDetailActivity extends BaseActivity
        implements StickyScrollView.OnScrollListener {
    ProductDetailPresenter presenter;
    public static final String PRODUCT_ID_EXTRA = "product_id";
    public static final String CART_ADDTYPE_EXTRA = "cart_addtype";
    /**
     * Read from the Intent in initData; 0 means no id was passed, and the activity then finishes
     * at once.
     */
    long productId;
    /**
     * 0 selects the member-price mode; any other value selects the change-price mode. showProduct
     * can turn 0 into 1, and the value is copied into every CartItemDto built here.
     */
    short cartAddType;
    Handler handler = new Handler();
    protected Context context = null;
    /**
     * Scroll distance over which the title bar fades from clear to solid, rebuilt by the layout
     * listeners in setupScrollListeners and read by onScrollChanged.
     */
    int scrollRange;
    /**
     * True until the server confirms a bookmark; the bookmark button uses it to choose between
     * adding and removing.
     */
    boolean notCollected = true;
    /**
     * Holds the count passed to setMsgCount and hands it to the ButtonDialog built by
     * settingMenuListener.
     */
    int stickyPosition = 0;
    /**
     * Both stay -1 until setRealNameStatus receives a non-null result. The cart and buy actions go
     * ahead only when cardAuditStatus is 1.
     */
    int isCardUpload = -1;
    int cardAuditStatus = -1;
    /**
     * Index of the current pager page, set in onPageSelected and read by updateSpecPagerHeight and
     * updateTabStyle.
     */
    int selectedTab = 0;
    Drawable tabLeftIcon;
    Drawable tabRightIcon;
    Drawable collectSelectedIcon;
    Drawable collectNormalIcon;
    //规格产品文字描述
    ProductDetailIntroduceFragment introduceFragment;
    ProductDetailSpecFragment specFragment;
    ProductEfficacyFragment efficacyFragment;
    ProductInstructionFragment instructionFragment;
    /**
     * Pages shown in vpSpec, in tab order. Index 0 is always the introduce page; the other three
     * are present only when their text is non-empty.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Only records the result of the last toggle in onShareClick.
     */
    boolean sharePanelShown;
    /**
     * Null until showProduct runs; the pager, price and banner setup all read it, so they can run
     * only after a product has loaded.
     */
    ProductDto productDto;
    @BindView(R.id.common_head_ib_back)
    ImageButton ibBack;
    @BindView(R.id.common_head_iv_share)
    ImageButton ibShare;
    @BindView(R.id.common_head_iv_setting)
    ImageButton ibSetting;
    @BindView(R.id.common_head_tv_title)
    TextView tvTitle;

    @BindView(R.id.common_head_ib_back2)
    ImageButton ibBack2;
    @BindView(R.id.common_head_iv_share2)
    ImageButton ibShare2;
    @BindView(R.id.common_head_iv_setting2)
    ImageButton ibSetting2;

    @BindView(R.id.apd_rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.apd_rl_good_detail)
    RelativeLayout rlTitle;
    @BindView(R.id.apd_rl_content)
    RelativeLayout rlPara;
    @BindView(R.id.apd_v_no)
    View view;

    @BindView(R.id.apd_sl_content)
    StickyScrollView msvContent;
    @BindView(R.id.apd_ll_content)
    LinearLayout llContent;
    @BindView(R.id.apd_ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.common_load_error)
    LinearLayout llError;
    @BindView(R.id.apd_ll_savething)
    LinearLayout llSaveThing;

    @BindView(R.id.cart_item_qty_editor)
    ValueEditorViewGift qtyEditor;
    @BindView(R.id.apd_ll_dialog_FirstReMoney)
    LinearLayout llDialogFirstReMoney;

    @BindView(R.id.apd_tv_productname)
    TextView tvProductName;
    @BindView(R.id.apd_tv_kangguo)
    TextView tvKangGuo;
    @BindView(R.id.apd_tv_price)
    TextView tvPrice;
    @BindView(R.id.apd_tv_primecost)
    TextView tvPrimeCost;
    @BindView(R.id.apd_tv_pv)
    TextView tvPV;
    @BindView(R.id.apd_tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.apd_tv_collect_msg)
    TextView tvCollectTxt;
    @BindView(R.id.apd_tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.apd_tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.apd_tv_fullName)
    TextView tvFullName;
    @BindView(R.id.apd_tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.apd_tv_pulloff)
    TextView tvTakeDown;
    @BindView(R.id.apd_tv_FirstReMoney)
    TextView tvFirstReMoney;
    @BindView(R.id.apd_tv_sharecode)
    TextView tvShareCode;
    @BindView(R.id.apd_iv_code_img)
    ImageView ivCodeImage;
    @BindView(R.id.apd_iv_dialog_ProductImage)
    ImageView ivDialogProductImage;
    @BindView(R.id.apd_tv_dialog_productname)
    TextView tvDialogProductName;
    @BindView(R.id.apd_tv_dialog_price)
    TextView tvDialogPrice;
    @BindView(R.id.apd_tv_dialog_FirstReMoney)
    TextView tvDialogFirstReMoney;

    @BindView(R.id.apd_civ_head)
    CircleImageView civHead;

    @BindView(R.id.apd_mvp_spec)
    ViewPager vpSpec;
    @BindView(R.id.apd_tl_spec)
    TabLayout tlSpec;

    @BindView(R.id.ap_banner_pi)
    Banner bannerPImage;

    /**
     * 商品详情按钮点击(收藏,加入购物车,立即购买)
     */
    @OnClick({R.id.apd_tv_collect_msg, R.id.apd_rl_cart, R.id.apd_tv_add_cart,
            R.id.apd_tv_buy_now, R.id.am_tv_home})
    protected void setOnClick(View view) {
        // The add-to-cart and buy-now branches differ only in the presenter call. A logged-out
        // user sees a warning and, 800 ms later on a background thread, a FinishPromptEvent is
        // posted that onEvent turns into the login screen on the main thread.
        switch (view.getId()) {
            case R.id.am_tv_home://返回首页
                MainActivity.start(this);
                eventBus.post(new NavigationEvent("back_home"));
                break;
            case R.id.apd_tv_collect_msg://商品收藏
                if (notCollected) {
                    // The presenter's answer comes back through onCollectResult or
                    // onCancelCollectResult, which flip notCollected.
                    presenter.addCollect(productId, AppPreferences.getPersonId());
                } else {
                    presenter.removeCollect(productId, AppPreferences.getPersonId());
                }
                break;
            case R.id.apd_tv_add_cart://添加至购物车
                if (AppPreferences.isLogin()) {
                    CartItemDto cartItemDto = new CartItemDto();
                    cartItemDto.ProductID = this.productId;
                    cartItemDto.UserID = MoneyUtils.convertLong(AppPreferences.getPersonId());
                    cartItemDto.QTY = qtyEditor.getIntValue();
                    cartItemDto.CartAddType = this.cartAddType;
                    // A logged-in user whose real-name audit status is not 1, including the
                    // initial -1 before onResume loads it, only gets a toast.
                    if (cardAuditStatus == 1) {
                        if (cartAddType == 0) {
                            // In mode 0 the new cart line is added already selected; in any other
                            // mode it is added unselected.
                            cartItemDto.IsSelect = 1;
                            presenter.addToCart(cartItemDto);
                        } else {
                            cartItemDto.IsSelect = 0;
                            presenter.addToCart(cartItemDto);
                        }
                    } else {
                        showInfoToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showWarning(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showInfoToast("");
                                finish();
                            }
                            eventBus.post(new FinishPromptEvent("finish_prompt_to_login"));
                        }
                    });
                }
                break;
            case R.id.apd_tv_buy_now://立即购买
                if (AppPreferences.isLogin()) {
                    CartItemDto cartItemDto = new CartItemDto();
                    cartItemDto.ProductID = this.productId;
                    cartItemDto.UserID = MoneyUtils.convertLong(AppPreferences.getPersonId());
                    cartItemDto.QTY = qtyEditor.getIntValue();
                    cartItemDto.CartAddType = this.cartAddType;
                    if (cardAuditStatus == 1) {
                        if (cartAddType == 0) {
                            cartItemDto.IsSelect = 1;
                            presenter.addToCartAndOpen(cartItemDto);
                        } else {
                            cartItemDto.IsSelect = 0;
                            presenter.addToCartAndOpen(cartItemDto);
                        }
                    } else {
                        showInfoToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showWarning(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showInfoToast("");
                                finish();
                            }
                            eventBus.post(new FinishPromptEvent("finish_prompt_to_login"));
                        }
                    });
                }
                break;
            case R.id.apd_rl_cart://进入购物车
                // The cart screen opens only for a logged-in user; otherwise the same delayed
                // login event as above is posted.
                if (AppPreferences.isLogin()) {
                    ShopCartActivity.start(this);
                } else {
                    showWarning(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showInfoToast("");
                                finish();
                            }
                            eventBus.post(new FinishPromptEvent("finish_prompt_to_login"));
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击分享按钮
     */
    @OnClick({2131297466, 2131297465, 2131297467, 2131297463, 2131297464})
    protected void setOnShareClick(View view) {
        // The share panel is hidden on every click, even when checkLoginOrPrompt returns false and
        // nothing is shared. Three buttons pass short platform codes 1, 4 and 2 to ShareHelper,
        // one saves the card to storage, and any other bound view only closes the panel.
        if (!checkLoginOrPrompt()) {
            rlShare.setVisibility(View.GONE);
            return;
        }
        rlShare.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.apd_tv_share_wechat://微信分享
                shareToPlatform((short) 1);
                break;
            case R.id.apd_tv_share_wechat_circle://朋友圈分享
                shareToPlatform((short) 4);
                break;
            case R.id.apd_tv_share_qq://QQ分享
                shareToPlatform((short) 2);
                break;
            case R.id.apd_tv_share_down://保存本地
                saveShareImage();
                break;
        }
    }

    /**
     * 标题按钮点击
     */
    @OnClick({R.id.common_head_iv_share2, R.id.common_head_ib_back2, R.id.common_load_error})
    protected void setTitleOnClick(View view) {
        // The load-error view acts as a retry: it reloads the bookmark state when logged in and
        // always reloads the product.
        switch (view.getId()) {
            case R.id.common_head_ib_back2:
                finish();
                break;
            case R.id.common_head_iv_share2:
                onShareClick();
                break;
            case R.id.common_load_error:
                if (AppPreferences.isLogin()) {
                    tvCollectTxt.setVisibility(View.VISIBLE);
                    presenter.checkCollect(productId, AppPreferences.getPersonId());
                } else {
                    tvCollectTxt.setVisibility(View.GONE);
                }
                presenter.loadProduct(productId, true);
                break;
        }
    }

    /**
     * 收藏结果
     */
    public void onCollectResult(String result) {
        // Only the exact text "ok" counts as success; any other text is shown to the user as the
        // error message.
        if (result.equals("ok")) {
            tvCollectTxt.setCompoundDrawables(null, collectSelectedIcon, null, null);
            tvCollectTxt.setText(getString(R.string.collect_yes));
            notCollected = false;
        } else {
            showInfoToast(result);
        }
    }

    /**
     * 取消收藏
     */
    public void onCancelCollectResult(String result) {
        // Success restores the normal icon and text and sets notCollected back so the next click
        // adds the bookmark again.
        if (result.equals("ok")) {
            tvCollectTxt.setCompoundDrawables(null, collectNormalIcon, null, null);
            tvCollectTxt.setText(getString(R.string.collect_no));
            notCollected = true;
        } else {
            showInfoToast(result);
        }
    }

    /**
     * 主页消息图标点击事件
     */
    private View.OnClickListener settingMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is always anchored below ibSetting, even when ibSetting2 opened it. The
            // chosen button is found by comparing its label with the two string resources, so the
            // labels given here and the ones compared below must match.
            final ButtonDialog dialog = (ButtonDialog) new ButtonDialog(ProductDetailActivity.this,
                    ProductDetailActivity.this.getString(R.string.message),
                    ProductDetailActivity.this.getString(R.string.search),
                    stickyPosition).setPosition(BubbleDialog.Position.BOTTOM).setTransParentBackground().setClickedView(ibSetting);
            dialog.setOnButtonClickListener(new ButtonDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(String contentText) {
                    dialog.dismiss();
                    if (contentText.equals(ProductDetailActivity.this.getString(R.string.message))) {
                        NotifyCenterActivity.start(ProductDetailActivity.this);
                    } else if (contentText.equals(ProductDetailActivity.this.getString(R.string.search))) {
                        SearchActivity.start(ProductDetailActivity.this, false);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    /**
     * Stores the unread message count that settingMenuListener passes to its ButtonDialog.
     */
    @Override
    public void setMsgCount(int count) {
        this.stickyPosition = count;
    }

    /**
     * 产品规格图片,详情图片,规格,使用说明适配器
     */
    private void initSpecPager() {

        // showProduct runs this on every product load, so the tabs, page listener and page list
        // are cleared first to avoid duplicates.
        if (tlSpec.getTabCount() > 0) {
            tlSpec.removeAllTabs();
            vpSpec.clearOnPageChangeListeners();
            fragments.clear();
        }
        tlSpec.setupWithViewPager(vpSpec, false);

        // Each page fragment is created only on the first call and reused later, so it keeps the
        // data it was given the first time.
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
        // Example: with Spec empty, Effect set and Instruction empty, the list is [introduce,
        // efficacy], giving two tabs and an offscreen limit of 2.
        fragments.add(introduceFragment);
        if (!productDto.Product.Spec.equals("")) {
            fragments.add(specFragment);
        }
        if (!productDto.Product.Effect.equals("")) {
            fragments.add(efficacyFragment);
        }
        if (!productDto.Product.Instruction.equals("")) {
            fragments.add(instructionFragment);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpSpec.setAdapter(adapter);
        // The pager is linked to the TabLayout, so setting the adapter also adds the default tabs;
        // they are removed here so that only the custom tabs from addSpecTabs remain.
        tlSpec.removeAllTabs();
        addSpecTabs();
        // Keeping every page alive lets updateSpecPagerHeight read the spec page's height while
        // the efficacy page is selected.
        vpSpec.setOffscreenPageLimit(fragments.size());
        vpSpec.addOnPageChangeListener(pageChangeListener);
        vpSpec.setCurrentItem(0);
    }

    /**
     * 防止viewpager页面滑动拌随上下滑动
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // selectedTab must be set before the height and style updates, since both read it.
            selectedTab = position;
            updateSpecPagerHeight();
            updateTabStyle(tlSpec);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Keeps the enclosing scroll view from taking over the touch while a horizontal swipe
            // is in progress.
            vpSpec.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 这里ScrollView控件内的ViewPager控件的高度即为ViewPager当前选中页的高度
     */
    public void updateSpecPagerHeight() {
        // The pager height follows the selected tab. Tab 0 uses a fixed 16000. The efficacy page
        // takes the larger of the spec and efficacy heights when the spec tab is shown. An index
        // with no matching branch leaves 0, which the screen minimum below then replaces.
        int height = 0;
        if (selectedTab == 0) {
            height = 16000;
        } else if (fragments.get(selectedTab) == specFragment) {
            height = specFragment.getContentHeight();
        } else if (fragments.get(selectedTab) == efficacyFragment) {
            if (fragments.contains(specFragment) && efficacyFragment.getContentHeight() < specFragment.getContentHeight()) {
                height = specFragment.getContentHeight();
            } else {
                height = efficacyFragment.getContentHeight();
            }
        } else if (fragments.get(selectedTab) == instructionFragment) {
            height = instructionFragment.getContentHeight();
        }
        int mAdditionHeight = 0;
        int mTitleBarHeight = 0;
        int mBottomBarHeight = 0;
        int mTabHeight = 0;
        // These measured heights are 0 until the views have been laid out, which makes the screen
        // minimum larger on an early call.
        mTitleBarHeight = rlTitle.getMeasuredHeight();
        mBottomBarHeight = llSetting.getMeasuredHeight();
        mTabHeight = tlSpec.getMeasuredHeight();
        //状态栏高度
        int mStateBarHeight = StatusBarUtil.getStatusBarHeight(ProductDetailActivity.this);
        // 1. 计算好附加高度
        mAdditionHeight = ScreenUtil.getScreenHeight() - mTitleBarHeight - mBottomBarHeight - mTabHeight - mStateBarHeight;
        // 2. 判断下li当前页的高度哪个大
        if (height < mAdditionHeight) {
            height = mAdditionHeight;
        }
        // Example: screen 1920, title 150, bottom bar 140, tabs 120 and status bar 60 give a
        // minimum of 1450. A 900 px page is raised to 1450, and with the extra 140 the pager is
        // set to 1590.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vpSpec.getLayoutParams();
        lp.height = height + 140;
        vpSpec.setLayoutParams(lp);
    }

    public void refreshCartData() {
        // Same reload that onResume does, for callers outside this class.
        presenter.loadCartCount();
    }

    /**
     * 添加TabLayout默认值
     */
    private void addSpecTabs() {
        // Tabs are built in the same order as fragments. Each is matched by identity, and any page
        // that is none of the first three cases gets the directions-for-use title. Tab 0 starts in
        // the selected style.
        for (int i = 0; i < fragments.size(); i++) {

            TabLayout.Tab tab = tlSpec.newTab();
            View tabView = LayoutInflater.from(this).inflate(
                    R.layout.product_detail_tab_item, null);
            TextView tvIntroduce = (TextView) tabView
                    .findViewById(R.id.pdti_tv_introduce);
            View bottomLine = tabView.findViewById(R.id.pdti_view);
            if (i == 0) {
                tvIntroduce.setText(getString(R.string.title_product));
                tvIntroduce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvIntroduce.setTextColor(getResources().getColor(R.color.jacinth));
                tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bottomLine.setVisibility(View.VISIBLE);
            } else if (fragments.get(i) == specFragment) {
                tvIntroduce.setText(getString(R.string.product_spec));
                tvIntroduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvIntroduce.setTextColor(getResources().getColor(R.color.C2));
                tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                bottomLine.setVisibility(View.INVISIBLE);
            } else if (fragments.get(i) == efficacyFragment) {
                tvIntroduce.setText(getString(R.string.efficacy_explanation));
                tvIntroduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvIntroduce.setTextColor(getResources().getColor(R.color.C2));
                tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                tvIntroduce.setText(getString(R.string.direction_for_use));
                tvIntroduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvIntroduce.setTextColor(getResources().getColor(R.color.C2));
                tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                bottomLine.setVisibility(View.INVISIBLE);
            }
            tab.setCustomView(tabView);
            tlSpec.addTab(tab);
        }
    }

    /**
     * 更新TabLayout风格
     */
    private void updateTabStyle(TabLayout tabLayout) {
        // Every tab is first reset to the normal style and then only the tab at selectedTab is set
        // bold, coloured and underlined. Each tab needs the custom view from addSpecTabs, since
        // getCustomView is dereferenced.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tvIntroduce = (TextView) tab.getCustomView().findViewById(
                    R.id.pdti_tv_introduce);
            tvIntroduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvIntroduce.setTextColor(getResources().getColor(R.color.C2));
            tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvIntroduce.getPaint().setFakeBoldText(false);
            View bottomLine = tab.getCustomView().findViewById(R.id.pdti_view);
            bottomLine.setVisibility(View.INVISIBLE);
        }
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        TextView tvIntroduce = (TextView) tab.getCustomView().findViewById(
                R.id.pdti_tv_introduce);
        tvIntroduce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvIntroduce.setTextColor(getResources().getColor(R.color.jacinth));
        tvIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvIntroduce.getPaint().setFakeBoldText(true);
        View bottomLine = tab.getCustomView().findViewById(R.id.pdti_view);
        bottomLine.setVisibility(View.VISIBLE);
    }

    public void setCartNum(String sum) {
        // Only sets the text; onResume hides this badge for a logged-out user.
        tvCartNum.setText(sum);
    }

    public static void start(Context context, long productId, short cartAddType) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context. The two
        // extras are the ones initData reads back.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PRODUCT_ID_EXTRA, productId);
        intent.putExtra(CART_ADDTYPE_EXTRA, cartAddType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Every presenter call in this class goes through this field, so it must be set before
        // initData and onResume run.
        presenter = new ProductDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initData() {
        this.context = this;
        productId = getIntent().getLongExtra(PRODUCT_ID_EXTRA, 0l);
        cartAddType = getIntent().getShortExtra(CART_ADDTYPE_EXTRA, (short) 0);
        // A product id of 0 means no id was passed. An error is shown and the activity finishes.
        if (productId == 0L) {
            showDataError();
            finish();
            return;
        }
        // Icons are loaded before the listeners so that bookmark results can use
        // collectSelectedIcon and collectNormalIcon. The scroll listeners are registered before
        // any layout so scrollRange is filled on the first pass.
        setHeadIvShareVisible(true);
        loadTabIcons();                             //加载tab图标
        initListeners();
        setupWindow();
        setupScrollListeners();                     //页面监听
        // The user's name, unread count, avatar and invite code are requested only for a logged-in
        // user; when logged out those views keep their layout defaults.
        if (AppPreferences.isLogin()) {
            tvFullName.setText(AppPreferences.getFullName());
            presenter.loadUnreadCount();
            presenter.loadHeadUrl(AppPreferences.getPersonId());
            presenter.loadShareData();
        }
    }

    /**
     * 标题栏点击事件
     */
    @Override
    public void onShareClick() {
        // Toggles the share panel. The QR code is generated only when the image view is still
        // empty and a product with a positive id has loaded; after that the same bitmap is reused.
        // If the product has not loaded, the panel opens without a code and the next open tries
        // again.
        sharePanelShown = rlShare.getVisibility() != View.VISIBLE;
        if (sharePanelShown) {
            if (ivCodeImage.getDrawable() == null) {
                if (productDto != null && productDto.Product != null && productDto.Product.ProductID > 0) {
                    //生成二维码
                    Bitmap qrcodeBitmap = CodeUtils.createImage(String.format(WebUrls.shareProductUrl(), AppPreferences.getDesPersonId(), (short) 0, productDto.Product.ProductID), 400, 400, null);
                    ivCodeImage.setImageBitmap(qrcodeBitmap);
                }
                rlShare.setVisibility(View.VISIBLE);
            } else {
                rlShare.setVisibility(View.VISIBLE);
            }
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    /**
     * 分享模块点击事件
     */
    private void shareToPlatform(short name_state) {
        // The visible share card llSaveThing is rendered to a bitmap, so whatever it shows at that
        // moment, including the QR code, is what gets shared.
        Bitmap drawBitmap = BitmapUtil.viewToBitmap(llSaveThing);
        ShareHelper.shareImage(context, name_state, drawBitmap, shareListener);
    }

    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a completed share asks the presenter to claim the share reward for this
            // product.
            presenter.shareGift(productId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showInfoToast(t.getLocalizedMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_cancel));
        }
    };


    private void saveShareImage() {
        // The drawing cache is built and then read 100 ms later on the main thread. The file is
        // named PCode_ followed by a 14-digit timestamp, so saves made in the same second share a
        // name. The cache is freed after the save.
        llSaveThing.setDrawingCacheEnabled(true);
        llSaveThing.buildDrawingCache();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "PCode_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                Bitmap drawBitmap = llSaveThing.getDrawingCache();
                BitmapUtil.saveBitmap(context, drawBitmap, fileName, true);
                llSaveThing.destroyDrawingCache();
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to UMShareAPI so the share SDK receives results from the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just left full-screen video, and that back
        // press is then consumed.
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cart count and real-name status are reloaded each time the screen comes back, so changes
        // made in other screens reach the badge and the cart check.
        if (AppPreferences.isLogin()) {
            presenter.loadCartCount();
            presenter.loadRealName();
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化load
     */
    private void initListeners() {
        // The bookmark button is shown and its state queried only when logged in; the product
        // itself always loads. The quantity editor starts at 1.
        if (AppPreferences.isLogin()) {
            tvCollectTxt.setVisibility(View.VISIBLE);
            presenter.checkCollect(productId, AppPreferences.getPersonId());      //查询当前产品收藏状态
        } else {
            tvCollectTxt.setVisibility(View.GONE);
        }
        presenter.loadProduct(productId, true);                       //加载商品基本信息
        qtyEditor.setIntValue(1);                                         //商品加入购物车数量
        ibSetting.setOnClickListener(settingMenuListener);
        ibSetting2.setOnClickListener(settingMenuListener);
        msvContent.setOnScrollListener(this);
    }

    /**
     * 加载收藏图标
     */
    private void loadTabIcons() {
        // setCompoundDrawables draws nothing unless a drawable has bounds, so each icon gets
        // bounds equal to its own minimum size.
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
     * 标题显示
     */
    private void setupScrollListeners() {
        //1.获取内容列表的全部高度（此高度会随着子view的UI的展开折叠变化）
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout pass of the content resets scrollRange to the full content height.
                scrollRange = llContent.getHeight();
            }
        });
        vpSpec.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With listeners running in registration order, scrollRange ends as content minus
                // pager, bottom bar, title bar and status bar heights; for example 3000 - 1500 -
                // 140 - 150 - 60 = 1150.
                scrollRange = scrollRange - vpSpec.getHeight() - llSetting.getHeight();
            }
        });
        //2.使用滚动条高度 不停的和屏幕高度去计算距离变化值
        rlTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollRange = scrollRange - rlTitle.getHeight() - StatusBarUtil.getStatusBarHeight(ProductDetailActivity.this);
                // Sections stick just below the title bar and status bar, at the same offset that
                // was subtracted above.
                msvContent.setStickTop(rlTitle.getHeight() + StatusBarUtil.getStatusBarHeight(ProductDetailActivity.this));
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //如果滑到最顶部，完全透明
        if (t <= 0) {
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(0, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, 0, view);
            switchToFirstTitleIcons();
            setTopIconsOpaque();
        } else if (t > 0 && t <= scrollRange) { //如果”距离顶部的高度“小于标题区总高度，改变颜色透明度渐变
            // Example: with scrollRange 1000 and t 600, scale is 0.6 and alpha 153; t is past the
            // half mark of 500, so the second icon set is shown at alpha 153.
            float scale = (float) t / scrollRange;//算出滑动距离比例
            float alpha = 255 * scale; //得到透明度
            rlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//设置标题栏背景颜色
            tvTitle.setTextColor(Color.argb((int) alpha, 42, 42, 42));        //设置标题栏字体颜色为黑色
            //设置状态栏渐变
            StatusBarUtil.setStatusBarAlpha(this, (int) alpha, view);
            if (t <= (scrollRange / 2)) {
                int scale1 = 1 - (int) alpha;
                switchToFirstTitleIcons();
                if (scale1 == 0 || scale1 == 1) {
                } else {
                    ibBack.setImageAlpha(scale1);
                    ibShare.setImageAlpha(scale1);
                    ibSetting.setImageAlpha(scale1);
                }
            } else if (t > (scrollRange / 2)) {
                switchToSecondTitleIcons();
                ibBack2.setImageAlpha((int) alpha);
                ibShare2.setImageAlpha((int) alpha);
                ibSetting2.setImageAlpha((int) alpha);
            }

        } else if (t > scrollRange) { //滑动到顶部，完全不透明
            // From here the title bar stays fully opaque no matter how far the content scrolls.
            rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));       //255的透明度：完全不透明。
            tvTitle.setTextColor(Color.argb(255, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, (int) 255, view);
            switchToSecondTitleIcons();
            setTopIconsTransparent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        msvContent.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share panel and otherwise goes to onBackPressed, which leaves
        // full-screen video before finishing. The key is always consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlShare.getVisibility() == View.VISIBLE) {
                rlShare.setVisibility(View.GONE);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听eventBus返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event) {
        // The login event comes from the delayed posts in setOnClick; both draw events trigger the
        // same recalculation of the pager height.
        if (event.getEventName().equals("finish_prompt_to_login")) {
            LoginActivity.start(this, 0);
        } else if (event.getEventName().equals("draw_view_over_spec")) {
            updateSpecPagerHeight();
        } else if (event.getEventName().equals("draw_view_over_detail")) {
            updateSpecPagerHeight();
        }
    }

    public void showLoadError(boolean show) {
        // The error view replaces both the scroll content and the bottom action bar, and
        // showProduct calls this with false to bring them back.
        if (show) {
            msvContent.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            llSetting.setVisibility(View.GONE);
        } else {
            msvContent.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            llSetting.setVisibility(View.VISIBLE);
        }
    }

    public void updateCollectState(String data) {
        // Only the exact text "true" marks the product as bookmarked; any other value takes the
        // normal icon and sets notCollected.
        if (data.equals("true")) {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollectTxt.setCompoundDrawables(null, drawable, null, null);
            tvCollectTxt.setText(getString(R.string.collect_yes));
            notCollected = false;
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollectTxt.setCompoundDrawables(null, drawable, null, null);
            notCollected = true;
        }
    }

    private void initBannerImages() {
        // Each URL is the image server base, then "upload/pi/N7/", then the image's file name. A
        // null list leaves the banner and the dialog image untouched; an empty list starts the
        // banner with no images.
        final List images = new ArrayList<>();
        List<ProductImage> list = productDto.Product.ProductImageList;
        if (list != null) {
            for (ProductImage image : list) {
                images.add(BaseApplication.getImageServerUrl() + "upload/pi/N7/" + image.ImageUrl);
            }

            if (productDto.Product.ProductImageList.size() > 0) {
                // The first product image is also placed in the share dialog's product image, with
                // the default picture as placeholder, on error and when the URL is null.
                String imageUrl = BaseApplication.getImageServerUrl() + "upload/pi/N7/" + productDto.Product.ProductImageList.get(0).ImageUrl;
                RequestOptions place = new RequestOptions();
                place.centerCrop().placeholder(R.mipmap.default_pic_details_commodity).error(R.mipmap.default_pic_details_commodity).fallback(R.mipmap.default_pic_details_commodity);
                Glide.with(context)
                        .load(imageUrl)
                        .apply(place)
                        .thumbnail(Glide.with(context).asDrawable().apply(place))
                        .into(ivDialogProductImage);
            }

            bannerPImage.setImages(images)
                    .setImageLoader(new GlideImageLoader())
                    .isAutoPlay(true)
                    .setBannerStyle(2).start();
        }
    }

    /**
     * 记录浏览足迹
     */
    private void recordFootMark() {
        // The footprint ties the logged-in person to this product and is sent through the
        // presenter; showProduct calls this only when logged in.
        FootMark footMark = new FootMark();
        footMark.PersonID = AppPreferences.getPersonId();
        footMark.ProductID = productId;
        footMark.SourceClient = Short.valueOf("40");
        presenter.recordFootMark(footMark);
    }

    public void showProduct(ProductDto data) {
        // Status 21 shows the cart and buy buttons, 22 hides them and shows the removed label, and
        // any other status shows both buttons disabled and greyed out.
        productDto = data;
        showLoadError(false);
        llSetting.setVisibility(View.VISIBLE);
        if (productDto.Product.Status == 21) {
            tvAddCart.setVisibility(View.VISIBLE);                //加入购物车
            tvBuyNow.setVisibility(View.VISIBLE);                 //立即购买
            tvTakeDown.setVisibility(View.GONE);                   //下架商品
        } else if (productDto.Product.Status == 22) {
            tvAddCart.setVisibility(View.GONE);                  //加入购物车
            tvBuyNow.setVisibility(View.GONE);                  //立即购买
            tvTakeDown.setVisibility(View.VISIBLE);                 //下架商品
        } else {
            tvAddCart.setVisibility(View.VISIBLE);                //加入购物车
            tvBuyNow.setVisibility(View.VISIBLE);                 //立即购买
            tvTakeDown.setVisibility(View.GONE);                   //下架商品
            tvAddCart.setEnabled(false);
            tvAddCart.setAlpha((float) 0.8);
            tvAddCart.setBackgroundColor(getResources().getColor(R.color.grayness));
            tvBuyNow.setEnabled(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.grayness));
        }
        // This must run before bindPriceInfo, because it can switch the screen to change-price
        // mode and so also changes the price shown and the IsSelect value of later cart lines.
        if (cartAddType == 0 && productDto.Product.IsZX==0 && productDto.Product.IsChangeBuy==1) cartAddType=1;//为兑换购/置换购商品

        // All three helpers read productDto, which was set at the top of this method.
        initBannerImages();
        bindPriceInfo();
        initSpecPager();
        if (AppPreferences.isLogin()) {
            recordFootMark();
        }
    }

    private void bindPriceInfo() {
        // The font asset is loaded again on every product load.
        final Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvPrice.setTypeface(mFace);
        tvPrice.getPaint().setFakeBoldText(true);     //设置为粗体字
        // Mode 0 shows the member price and PV; any other mode shows the change price and the
        // first-return amount, in both the page and the share dialog.
        if (cartAddType == 0) {
            tvPV.setVisibility(View.VISIBLE);
            tvKangGuo.setVisibility(View.GONE);
            tvPrimeCost.setVisibility(View.GONE);
            tvPrice.setText(MoneyUtils.formatPrice(productDto.Product.MemberPrice));
            tvPV.setText(MoneyUtils.formatPv(productDto.Product.PV));
            tvDialogPrice.setText(MoneyUtils.formatPrice(productDto.Product.MemberPrice));
            llDialogFirstReMoney.setVisibility(View.GONE);
        } else {
            tvPV.setVisibility(View.GONE);
            tvPrice.setText(MoneyUtils.formatPrice(productDto.Product.ChangePrice));
            tvDialogPrice.setText(MoneyUtils.formatPrice(productDto.Product.ChangePrice));
            tvFirstReMoney.setVisibility(View.VISIBLE);
            tvFirstReMoney.setText(MoneyUtils.formatPrice(productDto.Product.FirstReMoney));
        }
        tvProductName.setText(productDto.Product.ProductName);
        tvDialogProductName.setText(productDto.Product.ProductName);
        tvSubTitle.setText(productDto.Product.SubTitle);
    }

    public void loadHeadImage(AjaxResultDto<String> resultDto) {
        // The avatar URL is resultDto.Data; the default head picture is shown while loading, on
        // error and when the URL is null.
        RequestOptions place = new RequestOptions();
        place.centerCrop().placeholder(R.mipmap.default_pic_head).error(R.mipmap.default_pic_head).fallback(R.mipmap.default_pic_head);
        Glide.with(this)
                .load(resultDto.Data)
                        .apply(place)
                        .thumbnail(Glide.with(this).asDrawable().apply(place))
                        .into(civHead);
    }

    public void showShareCode(ShareAppDto data) {
        // A null share result closes the whole screen, not just the invite code text.
        if (data == null) {
            showDataError();
            finish();
            return;
        }
        tvShareCode.setText("【邀请码: " + data.ShareCode + "】");
    }

    public void setRealNameStatus(RealNameDto dto) {
        // A null result keeps the earlier values, so the cart check keeps whatever status it had
        // before.
        if (dto != null) {
            this.cardAuditStatus = dto.CardAuditStatus;
            this.isCardUpload = dto.IsCardUpload;
        }
    }

    private void setupWindow() {
        // On every layout change of the window, the first view whose text contains the fixed
        // string is hidden.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outViews = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outViews, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outViews.size() > 0) {
                    outViews.get(0).setVisibility(View.GONE);
                }
            }
        });
        // The window is translucent and resizes for the keyboard, which starts hidden.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Posted so that it runs after the title has been attached. The status bar is made fully
        // clear and the title is pushed down by the status bar height; the cast requires rlTitle
        // to sit inside a FrameLayout.
        rlTitle.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarAlpha(ProductDetailActivity.this, 0, view);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlTitle.getLayoutParams();
                lp.setMargins(0, StatusBarUtil.getStatusBarHeight(ProductDetailActivity.this), 0, 0);
                rlTitle.setLayoutParams(lp);
            }
        });
    }


    /**
     * The first icon set belongs to the clear title state and the second to the solid one; only
     * one set is visible at a time.
     */
    private void switchToFirstTitleIcons() {
        ibBack.setVisibility(View.VISIBLE);
        ibShare.setVisibility(View.VISIBLE);
        ibSetting.setVisibility(View.VISIBLE);
        ibBack2.setVisibility(View.GONE);
        ibSetting2.setVisibility(View.GONE);
        ibShare2.setVisibility(View.GONE);
    }

    private void switchToSecondTitleIcons() {
        ibBack.setVisibility(View.GONE);
        ibSetting.setVisibility(View.GONE);
        ibShare.setVisibility(View.GONE);
        ibBack2.setVisibility(View.VISIBLE);
        ibSetting2.setVisibility(View.VISIBLE);
        ibShare2.setVisibility(View.VISIBLE);
    }

    private void setTopIconsTransparent() {
        // Sets the first icon set fully clear and the second fully opaque, for the solid title
        // state.
        ibBack.setImageAlpha(0);
        ibSetting.setImageAlpha(0);
        ibShare.setImageAlpha(0);

        ibBack2.setImageAlpha(255);
        ibSetting2.setImageAlpha(255);
        ibShare2.setImageAlpha(255);
    }

    private void setTopIconsOpaque() {
        // The reverse of setTopIconsTransparent: the first set is opaque and the second is clear,
        // for the clear title state at the top.
        ibBack.setImageAlpha(255);
        ibSetting.setImageAlpha(255);
        ibShare.setImageAlpha(255);

        ibBack2.setImageAlpha(0);
        ibSetting2.setImageAlpha(0);
        ibShare2.setImageAlpha(0);
    }
}
