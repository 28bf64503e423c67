/*
 * Displays one new-product trial offer and lets a logged-in user apply for it, watch the apply
 * count, switch between detail pages and share the offer. initData reads the offer id from the
 * Intent and asks the presenter created in initView to load it. The presenter reports back through
 * showDetail, showLoadError, showApplyCount, onApplyResult and setMsgCount. showDetail fills the
 * banner, the text fields and a tabbed pager of two to four fragments. Scroll offsets from the
 * sticky scroll view fade the title bar in and swap between two icon sets. Event-bus events
 * refresh the apply count or open the login screen.
 */
package com.drarizo.module.newenjoy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.NewProductEnjoyDetailDto;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.ButtonDialog;
import com.drarizo.common.widget.MyViewPager;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.event.RefreshApplyEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.search.SearchActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.GlideImageLoader;
import com.drarizo.utils.NetworkUtils;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.StatusBarUtil;
import com.drarizo.utils.WebUrls;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xujiaji.happybubble.BubbleDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the scroll listener of msvContent in loadDetailAndSetListeners, so onScrollChanged
 * receives every vertical offset of the page.
 */
public class NewProductEnjoyDetailActivity extends BaseActivity implements StickyScrollView.OnScrollListener {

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
    @BindView(R.id.common_head_tv_title)
    TextView tvTitle;
    @BindView(R.id.common_load_error)
    LinearLayout llError;
    @BindView(R.id.anped_sl_content)
    StickyScrollView msvContent;
    @BindView(R.id.anped_tl_spec)
    TabLayout tlSpec;
    @BindView(R.id.anped_mvp_spec)
    MyViewPager vpSpec;
    @BindView(R.id.anped_btn_goto)
    Button btnGoTo;
    @BindView(R.id.anped_rl_good_detail)
    RelativeLayout rlTitle;
    @BindView(R.id.and_rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.anped_ll_content)
    LinearLayout llContent;
    @BindView(R.id.anped_v_no)
    View view;
    @BindView(R.id.anped_tv_productname)
    TextView tvProductName;
    @BindView(R.id.anped_tv_applycount)
    TextView tvApplyCount;
    @BindView(R.id.anped_tv_activitytime)
    TextView tvActivityTime;
    @BindView(R.id.ap_banner_pi)
    com.youth.banner.Banner bannerPImage;

    /**
     * Replaced each time setupTabItems or a tab listener builds a holder, so it only points at the
     * last tab view that was styled.
     */
    TabHolder tabHolder;
    /**
     * Stays null until the presenter calls showDetail, and the share, tab and resize code all read
     * it.
     */
    NewProductEnjoyDetailDto productDetail;
    NewProductEnjoyDetailPresenter presenter;
    ArrayList<Fragment> fragments;
    public static final String EXTRA_ID = "new_product_enjoy_id";
    /**
     * The scroll distance over which the title bar fades in. observeContentHeight sets it to
     * llContent's height minus the heights of the pager, the title bar and the status bar.
     */
    int contentHeight;
    /**
     * Tracks whether the share panel rlShare is open; onShareClick toggles it and a share choice
     * resets it to false.
     */
    boolean shareVisible;
    /**
     * Read from EXTRA_ID; 0 means the extra was absent, and initData then closes the screen.
     */
    long productId;
    /**
     * Selects the page that resizePagerToTab measures. Nothing in this class assigns it after this
     * initializer, so the spec page is the one measured.
     */
    int tabIndex = 0;
    /**
     * Holds the unread message count from setMsgCount. The menu dialog receives it as its count.
     */
    int selectedTab = 0;
    /**
     * Mirrors the offer's ButtonStatus. 0 lets the main button send an apply request, 1 shows the
     * waiting text, and any other value shows the ended text; a successful apply moves it to 1.
     */
    short buttonStatus = 0;
    /**
     * Loaded with bounds set in initCollectIcons, so they can be drawn as compound drawables.
     */
    Drawable selectedIcon, unselectedIcon;
    /**
     * The page fragments are created lazily in setupViewPager and kept for later reloads.
     */
    EnjoyProductDetailSpecFragment specFragment;
    EnjoyProductEfficacyFragment efficacyFragment;
    EnjoyProductInstructionFragment instructionFragment;
    ApplyDetailFragment applyFragment;
    WinningDetailFragment winningFragment;

    /**
     * Absolute banner image URLs built in setupBanner. The first entry becomes the share
     * thumbnail.
     */
    List<String> pictureUrls = new ArrayList<>();

    /**
     * The presenter passes the unread message count here, and menuClickListener later shows it in
     * the bubble dialog.
     */
    @Override
    public void setMsgCount(int msgUnReadCount) {
        this.selectedTab = msgUnReadCount;
    }

    /**
     * Shows either the scroll content or the error view, never both. Tapping the error view
     * triggers a reload through setTitleOnClick.
     */
    public void showLoadError(boolean isError) {
        if (isError) {
            msvContent.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        } else {
            msvContent.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the presenter reloads the count in response to a refresh_applycount event.
     */
    public void showApplyCount(String applyCount) {
        tvApplyCount.setText("报名人数：" + applyCount + "人");
    }

    /**
     * A result of "ok", in any letter case, counts as success. It posts two refresh events, and
     * this activity handles refresh_applycount by reloading the count. It also sets buttonStatus
     * to 1 so later taps on the main button send nothing. Any other string is shown to the user
     * as-is.
     */
    public void onApplyResult(String result) {
        if ("ok".equalsIgnoreCase(result)) {
            eventBus.post(new RefreshApplyEvent("refresh_applycount"));
            eventBus.post(new RefreshApplyEvent("refresh_applydetail"));
            showInfoToast("申请成功");
            buttonStatus = 1;
            btnGoTo.setText(R.string.enjoy_wait);
        } else {
            showInfoToast(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newproductenjoy_detail;
    }

    /**
     * The presenter is built here because initData and every click handler call it.
     */
    @Override
    public void initView() {
        presenter = new NewProductEnjoyDetailPresenter(this, daoSession, eventBus);
    }

    /**
     * The checks run before any loading. Without a login the screen closes at once. A missing
     * EXTRA_ID reads as 0, shows the data error and closes. Only then are listeners, window
     * settings and height observers installed.
     */
    @Override
    protected void initData() {
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        productId = getIntent().getLongExtra(EXTRA_ID, 0);
        if (productId == 0) {
            showDataError();
            finish();
            return;
        }
        setHeadIvShareVisible(true);
        initCollectIcons();
        loadDetailAndSetListeners();
        initWindowAndTitle();
        observeContentHeight();
        // The unread count is only requested when a network connection is available.
        if (NetworkUtils.isConnected()) presenter.loadUnreadCount();
    }

    /**
     * Called by the presenter with the loaded offer. productDetail must be assigned before the
     * banner, the text and the pager are built, because all three read it.
     */
    public void showDetail(NewProductEnjoyDetailDto detail) {
        showLoadError(false);
        productDetail = detail;
        setupBanner();
        bindProductInfo();
        setupViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so a finished or cancelled share reaches
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // When the video player is in its full-window mode, Back only leaves that mode and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPromptEvent event){
        // A finish_prompt_to_login event opens the login screen with argument 0.
        if(event.getEventName().equals("finish_prompt_to_login")){
            LoginActivity.start(this,0);
        }else if(event.getEventName().equals("draw_view_over_spec")){
        }
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset. At the top, or past it, the title bar and status bar
        // are fully transparent and only the first icon set shows.
        if (t <= 0) {
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(0, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, 0, view);
            restoreTitleIconVisibility();
            restoreTitleIconAlpha();

        } else if (t > 0 && t <= contentHeight) {
            // The alpha grows linearly across contentHeight. For example, with contentHeight 600
            // and t 150 it is (int)(0.25 × 255) = 63, and at t 600 it reaches 255.
            int alpha = (int) ((float) t / contentHeight * 255);
            rlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(alpha, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, alpha, view);
            // In the first half of the range the first icon set stays visible.
            if (t <= contentHeight / 2) {
                alpha = 1 - alpha;
                restoreTitleIconVisibility();
                if (alpha != 0 && alpha != 1){
                    ibBack.setImageAlpha(alpha);
                    ibShare.setImageAlpha(alpha);
                    ibSetting.setImageAlpha(alpha);
                }

            } else if (t > contentHeight / 2) {
                // Past the halfway point the second icon set replaces the first. It takes the same
                // alpha, so at t 450 of 600 the icons are drawn at 191.
                switchToSecondaryTitleVisibility();
                ibBack2.setImageAlpha(alpha);
                ibShare2.setImageAlpha(alpha);
                ibSetting2.setImageAlpha(alpha);
            }
        } else {
            // Beyond contentHeight everything is opaque. While contentHeight is still 0, before
            // layout has measured it, any positive t lands here, because the middle branch needs t
            // <= contentHeight.
            rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, 42, 42, 42));
            StatusBarUtil.setStatusBarAlpha(this, 255, view);
            switchToSecondaryTitleVisibility();
            switchToSecondaryTitleAlpha();
        }

    }

    /**
     * Used at the top of the page: it makes the first icons opaque and the second back and
     * settings icons transparent.
     */
    private void restoreTitleIconAlpha() {
        ibBack.setImageAlpha(255);
        ibSetting.setImageAlpha(255);
        ibShare.setImageAlpha(255);
        ibBack2.setImageAlpha(0);
        ibSetting2.setImageAlpha(0);

    }

    /**
     * The opposite of restoreTitleIconAlpha: the first set is hidden by alpha 0 and the second set
     * is drawn fully opaque.
     */
    private void switchToSecondaryTitleAlpha() {
        ibBack.setImageAlpha(0);
        ibSetting.setImageAlpha(0);
        ibShare.setImageAlpha(0);
        ibBack2.setImageAlpha(255);
        ibSetting2.setImageAlpha(255);
        ibShare2.setImageAlpha(255);

    }

    /**
     * Only one of the two icon sets is laid out at a time. These calls pick the first set, used
     * over the transparent header.
     */
    private void restoreTitleIconVisibility() {
        ibBack.setVisibility(View.VISIBLE);
        ibShare.setVisibility(View.VISIBLE);
        ibSetting.setVisibility(View.VISIBLE);
        ibBack2.setVisibility(View.GONE);
        ibSetting2.setVisibility(View.GONE);
        ibShare2.setVisibility(View.GONE);
    }

    /**
     * Picks the second icon set, used once the header has turned white.
     */
    private void switchToSecondaryTitleVisibility() {
        ibBack.setVisibility(View.GONE);
        ibSetting.setVisibility(View.GONE);
        ibShare.setVisibility(View.GONE);
        ibBack2.setVisibility(View.VISIBLE);
        ibSetting2.setVisibility(View.VISIBLE);
        ibShare2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareClick() {
        // The same toggle serves the header share button and the second share icon, handled in
        // setTitleOnClick.
        shareVisible = !shareVisible;
        if (shareVisible) rlShare.setVisibility(View.VISIBLE);
        else rlShare.setVisibility(View.GONE);
    }

    @OnClick({2131297466, 2131297465, 2131297463, 2131297467})
    protected void setOnShareClick(View v) {
        // Any share choice closes the panel first, even when nothing gets shared.
        rlShare.setVisibility(View.GONE);
        shareVisible = false;
        String shareImage = "";
        // pictureUrls already hold full N7 image addresses; share the N3 size of the first one
        if (pictureUrls.size() > 0)
            shareImage = pictureUrls.get(0).replace("upload/pi/N7/", "upload/pi/N3/");
        // The link is the registerUrl template filled with the encrypted person id, the short
        // value 4 and the product id.
        String shareUrl = String.format(WebUrls.registerUrl(), AppPreferences.getDesPersonId(), Short.valueOf((short) 4), productId);

        // These share calls read productDetail, so nothing is shared until the detail has loaded.
        if (productDetail == null) return;
        // Each branch shares the same title, description, thumbnail and fallback image to a
        // different target. Results come back through shareListener.
        switch (v.getId()) {
            case R.id.apd_tv_share_wechat:
                ShareHelper.shareWebToWeixin(this, shareUrl, productDetail.ProductDto.ProductName, "您的好友分享给您一个产品", shareImage, R.mipmap.default_pic_card_commodity, shareListener);
                break;
            case R.id.apd_tv_share_wechat_circle:
                ShareHelper.shareWebToWeixinCircle(this, shareUrl, productDetail.ProductDto.ProductName, "您的好友分享给您一个产品", shareImage, R.mipmap.default_pic_card_commodity, shareListener);
                break;
            case R.id.apd_tv_share_qq:
                ShareHelper.shareWebToQq(this, shareUrl, productDetail.ProductDto.ProductName, "您的好友分享给您一个产品", shareImage, R.mipmap.default_pic_card_commodity, shareListener);
                break;
        }
    }

    private void loadDetailAndSetListeners() {
        // Starts the detail request. The presenter answers with showDetail or showLoadError.
        presenter.loadEnjoyDetail(productId, true);
        // Both menu buttons share one listener, so the dialog behaves the same from either icon
        // set.
        ibSetting.setOnClickListener(menuClickListener);
        ibSetting2.setOnClickListener(menuClickListener);
        msvContent.setOnScrollListener(this);
    }

    @OnClick({R.id.anped_btn_goto, R.id.common_load_error, R.id.common_head_ib_back2, R.id.common_head_iv_share2})
    protected void setTitleOnClick(View v) {
        switch (v.getId()) {
            case R.id.anped_btn_goto:
                // Only status 0 sends an apply request. While waiting (1) or ended, taps are
                // ignored.
                if (buttonStatus == 0) {
                    presenter.applyEnjoy(productId, true);
                }
                break;
            case R.id.common_load_error:
                // Tapping the error view retries the same load as the first attempt.
                presenter.loadEnjoyDetail(productId, true);
                break;
            case R.id.common_head_ib_back2:
                finish();
                break;
            case R.id.common_head_iv_share2:
                onShareClick();
                break;
        }
    }

    /**
     * The bounds must be set because setCompoundDrawables draws a drawable with its own bounds,
     * and without them it would draw nothing.
     */
    private void initCollectIcons() {
        selectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        unselectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
        unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());

    }

    /**
     * The pager's height is taken from the getContentHeight of the page for tabIndex, plus 80
     * pixels. Index 3 only exists when all four pages are present, and ButtonStatus chooses apply
     * or winning as in setupViewPager. An index outside 0 to 3 leaves the height at 80.
     */
    public void resizePagerToTab() {
        int height = 0;
        if (tabIndex == 0)
            height = specFragment.getContentHeight();
        else if (tabIndex == 1)
            height = efficacyFragment.getContentHeight();
        else if (tabIndex == 2)
            height = instructionFragment.getContentHeight();
        else if (tabIndex == 3) {
            // This relies on the matching fragment having been created in setupViewPager for the
            // same ButtonStatus. Otherwise getContentHeight is called on null.
            if (productDetail.ButtonStatus != 2)
                height = applyFragment.getContentHeight();
            else
                height = winningFragment.getContentHeight();
        }
        // The cast requires vpSpec's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpSpec.getLayoutParams();
        // An 80-pixel margin is added, so a page measuring 1200 gives a pager height of 1280.
        layoutParams.height = height + 80;
        vpSpec.setLayoutParams(layoutParams);
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog gets the message and search labels plus the unread count kept in
            // selectedTab.
            final ButtonDialog dialog = new ButtonDialog(NewProductEnjoyDetailActivity.this, getString(R.string.message), getString(R.string.search), selectedTab);
            // The bubble always points at ibSetting, even when the tap came from ibSetting2.
            dialog.setPosition(new BubbleDialog.Position[]{BubbleDialog.Position.BOTTOM}).setTransParentBackground().setClickedView(ibSetting);
            dialog.setOnButtonClickListener(new ButtonDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(String value) {
                    dialog.dismiss();
                    // The choice is matched by comparing the returned label with the same string
                    // resources passed to the dialog, so the two must stay identical.
                    if (value.equals(getString(R.string.message))) {
                        NotifyCenterActivity.start(NewProductEnjoyDetailActivity.this);
                    } else if (value.equals(getString(R.string.search))) {
                        SearchActivity.start(NewProductEnjoyDetailActivity.this, false);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshApplyEvent event){
        String eventName = event.getEventName();
        switch (eventName) {
            case "refresh_applycount":
                presenter.loadApplyCount(productId);
                break;
        }
    }

    private void initWindowAndTitle() {
        // Runs on every layout of the decor view. It hides the first view whose text contains the
        // given label, so the label stays hidden after later layouts.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> views = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                }
            }
        });
        // A transparent window format lets content draw under the translucent status bar.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // The window resizes for the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Posted so it runs after rlTitle is laid out. The status bar is made transparent, and the
        // title bar is pushed down by the status-bar height so it sits just below it. The cast
        // requires a FrameLayout parent.
        rlTitle.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarAlpha(NewProductEnjoyDetailActivity.this, 0, view);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTitle.getLayoutParams();
                layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(NewProductEnjoyDetailActivity.this), 0, 0);
                rlTitle.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Gives each tab a custom view and chooses its title from the tab count, matching the page
     * order in setupViewPager. For example, with Effect empty, Instruction non-empty and
     * ButtonStatus 2 there are three tabs: spec, direction for use, winning.
     */
    private void setupTabItems(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.activity_collect_tab_item);

            tabHolder = new TabHolder(tab.getCustomView());
            if (tabLayout.getTabCount() == 1) {
                if (productDetail.ButtonStatus != 2)
                    tabHolder.titleView.setText(getString(R.string.product_apply));
                else
                    tabHolder.titleView.setText(getString(R.string.product_winning));
            } else if (tabLayout.getTabCount() == 2) {
                if (i == 0)
                    tabHolder.titleView.setText(getString(R.string.product_spec));
                else if (i == 1)
                    if (productDetail.ButtonStatus != 2)
                        tabHolder.titleView.setText(getString(R.string.product_apply));
                    else
                        tabHolder.titleView.setText(getString(R.string.product_winning));
            } else if (tabLayout.getTabCount() == 3) {
                if (i == 0)
                    tabHolder.titleView.setText(getString(R.string.product_spec));
                else if (i == 1) {
                    // With three tabs the middle page is whichever text is non-empty. If both were
                    // non-empty the count would be four, so only one of these sets the title.
                    if (!productDetail.ProductDto.Effect.isEmpty())
                        tabHolder.titleView.setText(getString(R.string.efficacy_explanation));
                    if (!productDetail.ProductDto.Instruction.isEmpty())
                        tabHolder.titleView.setText(getString(R.string.direction_for_use));
                } else if (i == 2) {
                    if (productDetail.ButtonStatus != 2)
                        tabHolder.titleView.setText(getString(R.string.product_apply));
                    else
                        tabHolder.titleView.setText(getString(R.string.product_winning));
                }
            } else {
                if (i == 0)
                    tabHolder.titleView.setText(getString(R.string.product_spec));
                else if (i == 1)
                {
                    if (!productDetail.ProductDto.Effect.isEmpty())
                        tabHolder.titleView.setText(getString(R.string.efficacy_explanation));
                }
                else if (i == 2)
                {
                    if (!productDetail.ProductDto.Instruction.isEmpty())
                        tabHolder.titleView.setText(getString(R.string.direction_for_use));
                }
                else {
                    if (productDetail.ButtonStatus != 2)
                        tabHolder.titleView.setText(getString(R.string.product_apply));
                    else
                        tabHolder.titleView.setText(getString(R.string.product_winning));
                }
            }

            // Every tab's count field starts at 0.
            tabHolder.countView.setText(String.valueOf(0));
            // The first tab is styled as selected up front, because the listener only reacts to
            // later selection changes.
            if (i == 0) {
                tabHolder.titleView.setSelected(true);
                tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabHolder.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabHolder.indicatorView.setVisibility(View.VISIBLE);
            }
            // One listener is added per pass of the loop. setupViewPager clears them all before it
            // rebuilds the tabs.
            tlSpec.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Restores the plain style: normal weight, colour C2, 15sp, no drawables and a
                    // hidden indicator.
                    tabHolder = new TabHolder(tab.getCustomView());
                    tabHolder.titleView.setSelected(false);
                    tabHolder.titleView.setCompoundDrawables(null, null, null, null);
                    tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tabHolder.titleView.setTextColor(getResources().getColor(R.color.C2));
                    tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tabHolder.indicatorView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The TabHolder constructor hides the indicator, so the selected style must
                    // show it again afterwards.
                    tabHolder = new TabHolder(tab.getCustomView());
                    tabHolder.titleView.setSelected(true);
                    tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tabHolder.titleView.setTextColor(getResources().getColor(R.color.jacinth));
                    tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tabHolder.indicatorView.setVisibility(View.VISIBLE);
                    // Moves the pager to the tapped tab so the two stay in step.
                    vpSpec.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    private void bindProductInfo() {
        // ButtonStatus is copied into buttonStatus so the click handler and onApplyResult work
        // from the same value.
        buttonStatus = productDetail.ButtonStatus;
        if (buttonStatus == 0) {
            btnGoTo.setText(getString(R.string.enjoy_promptly));
        } else if (buttonStatus == 1) {
            btnGoTo.setText(getString(R.string.enjoy_wait));
        } else {
            btnGoTo.setText(getString(R.string.enjoy_end));
        }
        tvProductName.setText(productDetail.ProductDto.ProductName);
        tvApplyCount.setText("报名人数：" + productDetail.ApplyCount + "人");
        // The activity time is shown as the begin and end texts joined by " ~ ".
        tvActivityTime.setText("活动时间：" + productDetail.BeginTimeText + " ~ " + productDetail.EndTimeText);
    }

    private void observeContentHeight() {
        // Three global-layout listeners work together on contentHeight. The llContent listener
        // must run first in a pass, and the other two then subtract from its value. For example,
        // content 2000, pager 1200, title 150 and status bar 75 give 575. The listeners are never
        // removed, and each call of this method adds another three.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = llContent.getHeight();
            }
        });
        vpSpec.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight -= vpSpec.getHeight();
            }
        });
        rlTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight -= rlTitle.getHeight();
                contentHeight -= StatusBarUtil.getStatusBarHeight(NewProductEnjoyDetailActivity.this);
                // The sticky offset equals the title bar height plus the status bar height, so
                // stuck content stops just below the header.
                msvContent.setStickTop(rlTitle.getHeight() + StatusBarUtil.getStatusBarHeight(NewProductEnjoyDetailActivity.this));
            }
        });
    }

    private void setupBanner() {
        List<String> bannerImages = Arrays.asList(productDetail.ProductDto.pictureUrl);
        for (String images : bannerImages) {
            // Each picture name is turned into an absolute URL under the N7 image path.
            // setOnShareClick depends on that path to build the smaller share image.
            pictureUrls.add(BaseApplication.getImageServerUrl() + "upload/pi/N7/" + images);
        }

        // The banner uses the Glide loader and plays on its own.
        bannerPImage.setImages(pictureUrls)
                .setImageLoader(new GlideImageLoader())
                .isAutoPlay(true)
                .setBannerStyle(2)
                .start();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting a page registers the height observers again and asks MyViewPager to resize
            // for that page.
            observeContentHeight();
            vpSpec.resetHeight(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    private void setupViewPager() {
        // The old tabs and their listeners are removed first, because setupTabItems adds new ones
        // each time this runs.
        if (tlSpec.getTabCount() > 0) {
            tlSpec.removeAllTabs();
            tlSpec.clearOnTabSelectedListeners();
        }

        // Fragments are only created when still null, so on a reload they keep the data from the
        // first detail.
        if (specFragment == null)
            specFragment = EnjoyProductDetailSpecFragment.newInstance(productDetail.ProductDto);
        // ButtonStatus 2 shows the winning page in place of the apply page. The same test decides
        // the last tab's title and which fragment resizePagerToTab measures.
        if (productDetail.ButtonStatus != 2) {
            if (applyFragment == null)
                applyFragment = ApplyDetailFragment.dismissDelayed(productDetail.NewProductEnjoyID);
        } else {
            if (winningFragment == null)
                winningFragment = WinningDetailFragment.dismissDelayed(productDetail.NewProductEnjoyID);
        }
        if (!productDetail.ProductDto.Effect.isEmpty()) {
            if (efficacyFragment == null)
                efficacyFragment = EnjoyProductEfficacyFragment.newInstance(productDetail.ProductDto.Effect);
        }
        if (!productDetail.ProductDto.Instruction.isEmpty()){
            if (instructionFragment == null)
                instructionFragment = EnjoyProductInstructionFragment.newInstance(productDetail.ProductDto.Instruction);
        }

        if (fragments != null) fragments.clear();
        // The page list is rebuilt on each call in a fixed order: spec, optional efficacy,
        // optional instruction, and then apply or winning. This gives two to four pages.
        fragments = new ArrayList<Fragment>();
        fragments.add(specFragment);
        if (!productDetail.ProductDto.Effect.isEmpty()) {
            fragments.add(efficacyFragment);
        }
        if (!productDetail.ProductDto.Instruction.isEmpty())
            fragments.add(instructionFragment);
        if (productDetail.ButtonStatus != 2) {
            fragments.add(applyFragment);
        } else {
            fragments.add(winningFragment);
        }

        // One empty tab is added per page. setupWithViewPager then fills the tabs from the adapter
        // before setupTabItems styles them.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tlSpec.newTab();
            tlSpec.addTab(tab);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpSpec.setAdapter(adapter);
        vpSpec.addOnPageChangeListener(pageChangeListener);
        tlSpec.setupWithViewPager(vpSpec);
        setupTabItems(tlSpec);

        // A limit of 4 keeps every page alive, since there are at most four pages. This means
        // getContentHeight values stay available when the user switches tabs.
        vpSpec.setOffscreenPageLimit(4);
        // The pager opens on the first page, which is the tab setupTabItems styles as selected.
        vpSpec.setCurrentItem(0);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start this screen. An id of 0 is
     * rejected in initData.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, NewProductEnjoyDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * Finds the title, count and indicator views inside one tab's custom layout.
     */
    class TabHolder {
        TextView titleView;
        TextView countView;
        View indicatorView;

        public TabHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.acti_tv_tabname);
            countView = (TextView) view.findViewById(R.id.acti_tv_ischeck);
            indicatorView = view.findViewById(R.id.cacti_view);
            // The indicator is hidden whenever a holder is built. Callers show it again for the
            // selected tab.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives share outcomes. Success and cancel show fixed strings, and an error shows the
     * throwable's localized message.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_success));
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
}
