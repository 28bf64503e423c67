/*
 * Shows one health package's detail screen: it reads a product id from the launch intent, asks the
 * presenter to load the package, and fills the banner, price and name when the presenter calls
 * bindPackage, or flips to the error view through showErrorState. A sticky scroll view reports
 * scroll offsets to onScrollChanged. That method fades the title bar, status bar and the two back
 * buttons against scrollThreshold, which layout listeners rebuild from several view heights. A tab
 * strip and pager hold the detail fragments, and page changes and bus events re-style the tabs and
 * resize the pager. The buy button checks login and the real-name status stored by
 * setRealNameInfo, and onResume refreshes that status for logged-in users.
 */
package com.drarizo.module.order.health;

import com.drarizo.utils.AppPreferences;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.product.detail.ProductDetailIntroduceFragment;
import com.drarizo.utils.GlideImageLoader;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.StatusBarUtil;
import com.drarizo.utils.AsyncExecutor;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageDetailActivity extends BaseActivity implements StickyScrollView.OnScrollListener {

    protected Context context = null;

    /**
     * Intent extra key; start writes it and initData reads it back, so both must use this
     * constant.
     */
    public static final String PRODUCT_ID_EXTRA = "product_id";
    String productId;
    /**
     * Scroll offset at which the title bar becomes fully opaque; the listeners in
     * observeLayoutHeights rebuild it and onScrollChanged reads it.
     */
    int scrollThreshold;
    @BindView(R.id.apd_rl_content)
    RelativeLayout rlPara;
    @BindView(R.id.apd_sl_content)
    StickyScrollView msvContent;
    @BindView(R.id.apd_ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.common_load_error)
    LinearLayout llError;
    @BindView(R.id.apd_ll_content)
    LinearLayout llContent;
    @BindView(R.id.apd_rl_good_detail)
    RelativeLayout rlTitle;
    @BindView(R.id.common_head_tv_title)
    TextView tvTitle;
    /**
     * Both stay -1 until setRealNameInfo receives a non-null result; with -1 the buy check treats
     * a logged-in user as not verified.
     */
    int cardUploaded = -1;
    int cardAuditStatus = -1;
    @BindView(R.id.apd_v_no)
    View view;
    @BindView(R.id.ap_banner_pi)
    Banner bannerPImage;
    @BindView(R.id.apd_tv_price)
    TextView tvPrice;
    @BindView(R.id.apd_tv_productname)
    TextView tvProductName;
    @BindView(R.id.apd_tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.apd_tv_buy_now)
    TextView tvBuyNow;
    ProductDetailIntroduceFragment introduceFragment;
    HealthPackagePageDto packageDetail;
    @BindView(R.id.apd_tl_spec)
    TabLayout tlSpec;
    @BindView(R.id.apd_mvp_spec)
    ViewPager vpSpec;
    @BindView(R.id.common_head_ib_back)
    ImageButton ibBack;
    @BindView(R.id.common_head_ib_back2)
    ImageButton ibBack2;
    /**
     * Index of the selected pager page; it is set before updateViewPagerHeight and updateTabStyles
     * run, since both read it.
     */
    int currentPosition = 0;
    @BindView(R.id.cart_item_qty_editor)
    ValueEditorViewGift vev;
    /**
     * Pages shown in vpSpec; the same list object is handed to the adapter, so setupViewPager
     * clears and refills it in place.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    PackageDetailPresenter presenter;

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, PackageDetailActivity.class);
        // Needed when context is not an Activity, such as an application context, where
        // startActivity without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PRODUCT_ID_EXTRA, productId);
        context.startActivity(intent);
    }

    @Override
    public void createPresenter() {
        // daoSession and eventBus come from BaseActivity.
        presenter = new PackageDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_detail;
    }

    /**
     * Entry point for a successful load: it clears the error state before filling views, so a
     * retry after a failure brings the content back.
     */
    public void bindPackage(HealthPackagePageDto packageDetail) {
        this.packageDetail = packageDetail;
        showErrorState(false);
        llSetting.setVisibility(View.VISIBLE);
        initBanner();
        showPackageInfo();
    }

    private void showBackTwoAlpha() {
        ibBack.setImageAlpha(0);
        ibBack2.setImageAlpha(255);
    }

    private void showBackTwoVisible() {
        ibBack.setVisibility(View.GONE);
        ibBack2.setVisibility(View.VISIBLE);
    }

    private void showBackOneAlpha() {
        ibBack.setImageAlpha(255);
        ibBack2.setImageAlpha(0);
    }

    private void showBackOneVisible() {
        ibBack.setVisibility(View.VISIBLE);
        ibBack2.setVisibility(View.GONE);
    }

    /**
     * 创建Tab标签页
     */
    private void createTabs() {
        // Builds one custom tab view per fragment; only index 0 gets the title text and the
        // selected styling, matching setCurrentItem(0) in setupViewPager.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab t = tlSpec.newTab();
            View tab = LayoutInflater.from(this).inflate(R.layout.product_detail_tab_item, null);
            TextView tvHeard = tab.findViewById(R.id.pdti_tv_introduce);
            View tvView = tab.findViewById(R.id.pdti_view);

            if (i == 0) {//Tab标签页初始选中第一个标签页
                tvHeard.setText(getString(R.string.title_product));
                tvHeard.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvHeard.setTextColor(getResources().getColor(R.color.jacinth));
                tvHeard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvView.setVisibility(View.VISIBLE);
            }
            t.setCustomView(tab);
            tlSpec.addTab(t);
        }
    }

    /**
     * 隐藏QQ浏览器提示，并让标题栏避开状态栏
     */
    private void initWindow() {
        // Runs on every layout pass of the whole window and hides only the first view whose text
        // matches the fixed string, so a matching view that appears later is still caught.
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

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Posted so it runs after the title bar is attached and laid out; the cast needs rlTitle's
        // parent to be a FrameLayout, or it throws ClassCastException.
        rlTitle.post(new Runnable() {

            @Override
            public void run() {

                // Alpha 0 starts the status bar fully transparent, matching what onScrollChanged
                // sets at offset 0.
                StatusBarUtil.setStatusBarAlpha(PackageDetailActivity.this, 0, view);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlTitle
                        .getLayoutParams();
                params.setMargins(0, StatusBarUtil.getStatusBarHeight(PackageDetailActivity.this), 0,
                        0);// 这里设置rlTitle的上边距为状态栏高度
                rlTitle.setLayoutParams(params);

            }

        });
    }

    @Override
    protected void initData() {
        context = this;
        productId = getIntent().getStringExtra(PRODUCT_ID_EXTRA);

        // A missing or empty id leaves nothing to load, so the screen closes before any request is
        // made.
        if (productId == null || "".equals(productId)) {
            showSystemLoading();
            this.finish();
            return;
        }
        // loadContent uses presenter, which createPresenter must have set before this point.
        loadContent();
        initWindow();
        observeLayoutHeights();
    }

    private void showPackageInfo() {
        // The font is loaded from assets again on each call to bindPackage.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvPrice.setTypeface(typeFace);
        tvPrice.getPaint().setFakeBoldText(true);//加粗字体
        tvPrice.setText(com.drarizo.utils.FormatUtils.formatPrice(packageDetail.PackagePrice));
        tvProductName.setText(packageDetail.PackageName);
    }

    private void initBanner() {
        List<String> images = new ArrayList<>();
        // The image list is empty here, so the banner starts with no pages.
        bannerPImage.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .isAutoPlay(true)
                .setBannerStyle(2)
                .start();
    }

    private void loadContent() {
        // The error view's click handler makes the same call with the stored productId, so one
        // request serves both the first load and a retry.
        presenter.loadPackageDetail(productId, true);
        // The quantity editor starts at 1.
        vev.setIntValue(1);
        msvContent.setOnScrollListener(this);
    }

    /**
     * These listeners rebuild scrollThreshold on each layout pass and depend on firing in
     * registration order: first reset to the content height, then subtract the pager and the
     * bottom bar, then the title and the status bar. Example: content 3000, pager 1800, bar 150,
     * title 120 and status 60 give 3000-1800-150=1050, then 1050-120-60=870.
     */
    private void observeLayoutHeights() {
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollThreshold = llContent.getHeight();
            }
        });
        vpSpec.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollThreshold = scrollThreshold - vpSpec.getHeight() - llSetting.getHeight();
            }
        });
        rlTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollThreshold = scrollThreshold - rlTitle.getHeight() - StatusBarUtil.getStatusBarHeight(PackageDetailActivity.this);
                // Sticky items pin below the title bar plus the status bar, the same height
                // subtracted from the threshold above.
                msvContent.setStickTop(rlTitle.getHeight() + StatusBarUtil.getStatusBarHeight(PackageDetailActivity.this));
            }
        });
    }

    /**
     * Rebuilds tabs and pages from scratch: when tabs already exist, the old tabs, page listeners
     * and fragments are dropped first so nothing is duplicated.
     */
    private void setupViewPager() {
        if (tlSpec.getTabCount() > 0) {
            tlSpec.removeAllTabs();
            vpSpec.clearOnPageChangeListeners();
            fragments.clear();
        }
        // With false the tab strip does not rebuild its tabs from the adapter, and removeAllTabs
        // below clears any it made, so createTabs is the only source of tabs.
        tlSpec.setupWithViewPager(vpSpec, false);
        fragments.add(introduceFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpSpec.setAdapter(adapter);
        tlSpec.removeAllTabs();
        createTabs();
        // Keeps every page alive, so switching tabs does not recreate fragments.
        vpSpec.setOffscreenPageLimit(fragments.size());
        vpSpec.addOnPageChangeListener(pageChangeListener);
        vpSpec.setCurrentItem(0);
    }

    /**
     * The error view and the content are shown one at a time; the bottom bar llSetting hides along
     * with the content, so buy is unreachable in the error state.
     */
    public void showErrorState(boolean showError) {
        if (showError) {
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
     * GSYVideoManager.backFromWindowFull gets the back press first. super runs only when it returns false.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky scroll view is released after the base cleanup has run.
        msvContent.release();
    }

    /**
     * Delivered on the main thread, so the handlers may touch views directly; both draw_view_over
     * actions resize the pager, and any other action does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event) {
        if (event.getAction().equals("finish_prompt_to_login")) {// 跳转到登录页
            LoginActivity.start(this, 0);
        } else if (event.getAction().equals("draw_view_over_spec")) {
            updateViewPagerHeight();
        } else if (event.getAction().equals("draw_view_over_detail")) {
            updateViewPagerHeight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the real-name status each time the screen returns, so the buy check sees the
        // current value; guests are skipped.
        if (AppPreferences.isLogin()) {
            presenter.loadRealName();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t <= 0) {//顶部图处于最顶部，标题栏透明
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(0, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(PackageDetailActivity.this, 0, view);
            showBackOneVisible();
            showBackOneAlpha();
        } else if (t <= scrollThreshold) {//滑动距离未超过阈值时，根据滑动距离修改标题栏透明度
            // Alpha grows linearly from 0 to 255. With a threshold of 870, t=435 gives 435/870*255
            // = 127 and t=600 gives 175. A threshold of 0 or less never reaches this line with
            // t>0, because both earlier conditions fail, so there is no division by zero.
            int alpha = (int) (((float) t / scrollThreshold) * 255);
            rlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(alpha, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(PackageDetailActivity.this, alpha, view);
            // scrollThreshold/2 uses integer division: 870/2 = 435, so t=435 still counts as the
            // first half, where the first back button fades as 255-alpha (128 at t=435).
            if (t <= scrollThreshold / 2) {//前半程
                int alphaTwo = 255 - alpha;
                showBackOneVisible();
                // Values 0 and 1 are not applied, and the previous image alpha stays in place.
                if (alphaTwo != 0 && alphaTwo != 1) {
                    ibBack.setImageAlpha(alphaTwo);
                }
            } else if (t > scrollThreshold / 2) {//后半程
                // In the second half the screen swaps to the other back button and fades it in
                // with the same alpha.
                showBackTwoVisible();
                ibBack2.setImageAlpha(alpha);
            }
        } else {//滑动距离超过阈值时，标题栏不透明
            rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(PackageDetailActivity.this, 255, view);
            showBackTwoVisible();
            showBackTwoAlpha();
        }
    }

    @OnClick({R.id.common_head_ib_back2, R.id.common_load_error})
    protected void setTitleOnClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_ib_back2:
                finish();
                break;
            case R.id.common_load_error:
                presenter.loadPackageDetail(productId, true);
                break;
        }
    }

    @OnClick({R.id.apd_tv_buy_now, R.id.am_tv_home})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.apd_tv_buy_now://立即购买
                // A logged-in user passes only when cardAuditStatus is 1; any other value,
                // including the initial -1, shows the real-name warning and stops.
                if (AppPreferences.isLogin()) {
                    if (cardAuditStatus != 1) {
                        this.showToast(getResources().getString(R.string.warn_no_realname));
                        return;
                    }
                } else {
                    showWarning(getResources().getString(R.string.warn_first_login));
                    // The wait runs off the main thread, so the warning stays visible for 800 ms
                    // before back_home is posted; the catch runs only if the sleep is interrupted.
                    AsyncExecutor.execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800L);
                            } catch (Exception e) {
                                showToast("");
                                finish();
                            }
                            eventBus.post(new NavigationEvent("back_home"));
                        }
                    });
                }
                break;
            case R.id.am_tv_home:
                // Starts the main screen and also posts back_home so other subscribers can react.
                MainActivity.start(this);
                eventBus.post(new NavigationEvent("back_home"));
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stops the parent scroll container and its ancestors from taking touch events while a
            // page moves, so horizontal swipes reach the pager.
            vpSpec.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(int position) {
            // Stored first because the next two calls read it; observeLayoutHeights then adds
            // another set of layout listeners.
            currentPosition = position;
            updateViewPagerHeight();
            updateTabStyles(tlSpec);
            observeLayoutHeights();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sets the pager height to the larger of a fixed value (page 0 only, 0 for other pages) and
     * the screen space left below the title, bottom bar, tabs and status bar, plus 140 px.
     * Example: screen 2000, title 120, bar 150, tabs 100 and status 60 give a minimum of 1570;
     * page 0 yields 16000+140=16140, and other pages yield 1570+140=1710.
     */
    public void updateViewPagerHeight() {
        int contentHeight;
        if (currentPosition == 0) {
            contentHeight = 16000;
        } else {
            contentHeight = 0;
        }
        // Measured heights are 0 before the first measure pass, which only makes this minimum
        // larger.
        int viewPagerMinHeight = ScreenUtil.getScreenHeight() - rlTitle.getMeasuredHeight() - llSetting.getMeasuredHeight()
                - tlSpec.getMeasuredHeight() - StatusBarUtil.getStatusBarHeight(this);

        int vpHeight = contentHeight > viewPagerMinHeight ? contentHeight : viewPagerMinHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpSpec
                .getLayoutParams();
        layoutParams.height = vpHeight + 140;
        vpSpec.setLayoutParams(layoutParams);

    }

    /**
     * Resets every tab to the unselected style, then styles the tab at currentPosition as
     * selected; each tab must carry the custom view from createTabs, or getCustomView returns
     * null.
     */
    private void updateTabStyles(TabLayout tableLayout) {
        for (int i = 0; i < tableLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tableLayout.getTabAt(i);
            TextView tvTab = tab.getCustomView().findViewById(R.id.pdti_tv_introduce);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTab.setTextColor(getResources().getColor(R.color.C2));
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvTab.getPaint().setFakeBoldText(false);
            tab.getCustomView().findViewById(R.id.pdti_view).setVisibility(View.INVISIBLE);
        }

        TabLayout.Tab tab = tableLayout.getTabAt(currentPosition);
        TextView tvTab = tab.getCustomView().findViewById(R.id.pdti_tv_introduce);
        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTab.setTextColor(getResources().getColor(R.color.jacinth));
        tvTab.getPaint().setFakeBoldText(true);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.getCustomView().findViewById(R.id.pdti_view).setVisibility(View.VISIBLE);
    }

    /**
     * A null result leaves both statuses unchanged.
     */
    public void setRealNameInfo(RealNameDto realNameDto) {
        if (realNameDto != null) {
            cardAuditStatus = realNameDto.CardAuditStatus;
            cardUploaded = realNameDto.IsCardUpload;
        }
    }
}
