/*
 * Runs the app's main screen: a five-page pager driven by a row of tab labels, plus overlay
 * windows laid over it for the disclaimer, group-buy invitations and results, assistance requests,
 * red packets, lucky bags and notifications. selectTab switches pages and lets the cloud, cart and
 * mine pages open only after login; the cloud page also needs realNameStatus 1. Without login it
 * sends a delayed go_to_login event that onEvent turns into the login screen.
 * MainActivityPresenter loads data in initView, onResume and the home fragment's refresh callback,
 * and public methods such as onRealNameResult, onRedPacketInfo, showMessage and onSignResult take
 * the results and show overlays. On each logged-in resume, a delayed open_again event makes the
 * activity read the clipboard for encoded group and assistance codes.
 */
package com.drarizo.module.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.google.gson.Gson;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.Notify;
import com.drarizo.bean.PasswordFile;
import com.drarizo.bean.PersonAssistance;
import com.drarizo.bean.ProudctGroupOrderBean;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.RedPacket;
import com.drarizo.bean.SignResultDto;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.widget.NoScrollViewPager;
import com.drarizo.common.widget.RedPacketView;
import com.drarizo.event.bus.CartEvent;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.Auction.MyAuctionActivity;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.category.CategoryFragment;
import com.drarizo.module.cloud.CloudFragment;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.news.CloudNewsDetailActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.cloud.share.CloudShareDetailActivity;
import com.drarizo.module.home.HomeFragment;
import com.drarizo.module.mine.About.DisclaimerActivity;
import com.drarizo.module.mine.About.PrivacyPolicyActivity;
import com.drarizo.module.mine.MineFragment;
import com.drarizo.module.mine.coupon.CouponActivity;
import com.drarizo.module.mine.myfirend.apply.FriendApplyListActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.mine.sign.CustomerSignTigerActivity;
import com.drarizo.module.newenjoy.MyEnjoyActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyDetailActivity;
import com.drarizo.module.order.kangguosale.AddLuckyBagActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.order.myorder.OrderDetailActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.product.groupdetail.ProductGroupDetailActivity;
import com.drarizo.module.product.grouplist.MyProductGroupListActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.module.shopcart.ShopCartFragment;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.CartUtils;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.PasswordUtils;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.UpdateHttpManager;
import com.drarizo.utils.UrlUtils;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.vector.update_app.UpdateAppManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Set to this activity in initView; notification routing and the Glide loads for the
     * assistance avatar use it as their context.
     */
    Context appContext;
    MainActivityPresenter mainPresenter;
    /**
     * Non-null only while the back-key exit prompt exists; both prompt buttons set it back to
     * null, and onKeyDown builds a prompt only when it is null, so repeated back presses do not
     * stack prompts.
     */
    PromptDialog exitDialog;
    //在选择选项的时候，需要修改不同的图标显示
    Drawable homeNormalIcon;
    /**
     * loadTabIcons fills all ten normal and selected drawables and sets their bounds, so it has to
     * run before the first resetTabIcons or selectTab call, or the labels would get null
     * drawables.
     */
    Drawable categoryNormalIcon;
    Drawable cloudNormalIcon;
    Drawable cartNormalIcon;
    Drawable myNormalIcon;
    Drawable homeSelectedIcon;
    Drawable categorySelectedIcon;
    Drawable cloudSelectedIcon;
    Drawable cartSelectedIcon;
    Drawable mySelectedIcon;
    @BindView(R.id.am_vp_viewgroup)
    NoScrollViewPager vpGroup;
    @BindView(R.id.rl_assistance)
    RelativeLayout rlAssistance1;
    @BindView(R.id.rl_groupwin)
    RelativeLayout rlGroupWindow;
    @BindView(R.id.rl_groupresult)
    RelativeLayout rlGroupWindowResult;
    /**
     * The fragments live in fields so initFragments can reuse existing instances and selectTab can
     * start or stop the home fragment's video on every switch.
     */
    HomeFragment homeFragment;
    CategoryFragment categoryFragment;
    CloudFragment cloudFragment;
    ShopCartFragment shopCartFragment;
    MineFragment mineFragment;
    @BindView(R.id.fh_rl_disclaimer)
    RelativeLayout rlDisclaimer;
    @BindView(R.id.red_packets_view)
    RedPacketView redRainView;
    @BindView(R.id.am_rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.am_rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.am_rl_redPacket)
    RelativeLayout rlRedPacket;
    @BindView(R.id.am_rl_redPacket_Result)
    RelativeLayout rlRedPacketResult;
    @BindView(R.id.am_rl_luckyBag)
    RelativeLayout rlLuckyBag;
    @BindView(R.id.am_rl_small_bag)
    RelativeLayout rlSmallBag;
    @BindView(R.id.am_iv_small_bag)
    ImageView ivSmallBag;

    //messageinfo
    Notify notifyMessage;
    //groupinfo
    PasswordFile groupPasswordFile;
    //assistance
    String assistanceEntityId, assistanceMessage, assistanceHeadUrl;
    @BindView(R.id.tv_assistance_msg)
    TextView tvAssistanceMsg;
    @BindView(R.id.civ_assistancehead)
    CircleImageView circleAssistanceHead;
    @BindView(R.id.tv_group_msg)
    TextView tvGroupMsg;

    @BindView(R.id.tv_groupresult_msg)
    TextView tvGroupResultMsg;
    @BindView(R.id.am_tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.am_tv_red_packet_msg)
    TextView tvRedPacketMsg;
    @BindView(R.id.am_tv_msg_content)
    TextView tvMsgContent;

    @BindView(R.id.am_tv_home)
    TextView tvHome;
    @BindView(R.id.am_tv_category)
    TextView tvCategory;
    @BindView(R.id.am_tv_more)
    TextView tvMore;
    @BindView(R.id.am_tv_cart)
    TextView tvCart;
    @BindView(R.id.am_tv_my)
    TextView tvMy;
    /**
     * Cart count badge; onResume hides it first and updateCartNum shows it again for any count
     * other than "0".
     */
    @BindView(R.id.am_tv_cartnum)
    TextView tvCartNum;
    /**
     * Stored by onRedPacketInfo together with redPacketMoney and passed to setRedPacketFlag when
     * the result overlay is tapped, so both keep the values from the latest info callback.
     */
    private long redPacketId;
    private double redPacketMoney;
    /**
     * Stays -1 until onRealNameResult copies CardAuditStatus in; only the value 1 opens the cloud
     * tab and push targets 1 to 3, and once it is 1 onResume stops reloading it.
     */
    int realNameStatus = -1;

    /**
     * Runs on an AsyncExecutor thread, sleeps 1500 ms, then posts open_again; the subscriber uses
     * ThreadMode.MAIN, so the clipboard and view work in onEvent still runs on the UI thread. If
     * the sleep throws, the event is silently not posted.
     */
    private void postOpenAgainEvent() {
        //需要延迟一会再发
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    EventBus.getDefault().post(new NavigationEvent("open_again"));
                } catch (Exception e) {

                }
            }
        });
    }

    // 跳转首页方法
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    /**
     * Filled by checkAppUpdate from the installed package info and put into the update URL format
     * string.
     */
    private int versionCode = 0;

    /**
     * 检测版本更新
     */
    private void checkAppUpdate() {
        // Reads this package's own versionCode, formats it into the update URL and lets
        // UpdateAppManager do a POST check through UpdateHttpManager. initView calls this only for
        // logged-out users, while logged-in users reach it at the end of onSignResult.
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String updateUrl = String.format(UrlUtils.getUpdateUrlFormat(), versionCode);

            new UpdateAppManager.Builder()
                    .setPost(true)
                    .setActivity(this)
                    .setUpdateUrl(updateUrl)
                    .setHttpManager(new UpdateHttpManager())
                    .build()
                    .update();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by any ACTION_MOVE on the small bag and consumed by the next click, so a drag never also
     * opens the lucky bag window.
     */
    private boolean smallBagDragged;
    /**
     * Raw screen coordinates of the previous touch event, updated after every event including
     * ACTION_DOWN, which is how a move measures its delta from the press point.
     */
    private int lastTouchX;
    private int lastTouchY;

    @SuppressLint("ClickableViewAccessibility")
    private void initSmallBagTouch() {
        // Dragging changes only the translation, not the layout position: each move adds the
        // finger's delta to translationX and translationY.
        rlSmallBag.setOnTouchListener((view, event) -> {

            final int touchX = (int) event.getRawX();     //获取触摸事件触摸位置的原始X坐标
            final int touchY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    // For example, a previous raw X of 100 and a current raw X of 112 give dx 12,
                    // so a translationX of 30 becomes 42.
                    int dx = touchX - lastTouchX;
                    int dy = touchY - lastTouchY;

                    smallBagDragged = true;
                    int l = (int) (rlSmallBag.getTranslationX() + dx);

                    int t = (int) (rlSmallBag.getTranslationY() + dy);
                    rlSmallBag.setTranslationX(l);
                    rlSmallBag.setTranslationY(t);//更新小包相对X轴和Y轴偏移量，进行拖拽
                    break;
                case MotionEvent.ACTION_UP:

                    // On release the bag always snaps back to its horizontal layout position; the
                    // vertical offset is kept unless the bag's top is above the content area or
                    // its bottom is past rlContent's measured height, in which case it also snaps
                    // back.
                    rlSmallBag.setTranslationX(0);
                    if (rlSmallBag.getY() < 0 || rlSmallBag.getY() > rlContent.getMeasuredHeight() - rlSmallBag.getMeasuredHeight()) {
                        rlSmallBag.setTranslationY(0);
                    }

                    break;
            }
            lastTouchX = touchX;//重置上一次触摸位置
            lastTouchY = touchY;
            // Returning false leaves the event unconsumed, so the view's click handling still runs
            // and the click listener below must rely on smallBagDragged to tell drags from taps.
            return false;
        });
        rlSmallBag.setOnClickListener(v -> {
            // A click that ends a drag only clears the flag; a plain tap swaps the small bag for
            // the full lucky bag window.
            if (smallBagDragged) {
                smallBagDragged = false;
                return;
            }
            rlLuckyBag.setVisibility(View.VISIBLE);//显示福袋领取页面
            rlSmallBag.setVisibility(View.GONE);
        });
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Handed to the home fragment in initFragments; when it fires and the user is logged in, it
     * reloads the same five presenter data sets that initView loads, so the overlays can be
     * refreshed from the home page.
     */
    public RefreshCallback refreshCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            if (AppPreferences.isLogin()) {
                mainPresenter.loadLocationVersion();
                mainPresenter.loadSignStatus();
                mainPresenter.loadRealName();
                mainPresenter.loadLuckyBagStatus();
                mainPresenter.loadNotify();
            }
        }
    };

    /**
     * 初始化ViewPager
     */
    private void initFragments() {
        // Creates each fragment only if its field is null, wires the refresh callback into the
        // home fragment, and places all five in the pager in the order selectTab expects.
        ArrayList<Fragment> fragments = new ArrayList<>();

        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            homeFragment.setMainCallback(refreshCallback);
        }
        if (categoryFragment == null)
            categoryFragment = CategoryFragment.newInstance();
        if (cloudFragment == null)
            cloudFragment = CloudFragment.newInstance();
        if (shopCartFragment == null)
            shopCartFragment = ShopCartFragment.newInstance();
        if (mineFragment == null)
            mineFragment = MineFragment.newInstance();

        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(cloudFragment);
        fragments.add(shopCartFragment);
        fragments.add(mineFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpGroup.setAdapter(adapter);
        // A limit of 5 with five pages keeps every fragment alive off screen, so switching tabs
        // does not recreate them. Paging is driven by the setCurrentItem calls in this class.
        vpGroup.setOffscreenPageLimit(5);
        vpGroup.setScroll(false);
    }

    // 加载图标
    private void loadTabIcons() {

        // ContextCompat.getDrawable returns the resource drawables; the normal and selected sets
        // are swapped on the tab labels by resetTabIcons and selectTab.
        homeNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_home_normal);
        categoryNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_classify_normal);
        cloudNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_cloud_normal);
        cartNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_shop_normal);
        myNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_my_normal);

        homeSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_home_selected);
        categorySelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_classify_selected);
        cloudSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_cloud_selected);
        cartSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_shop_selected);
        mySelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_my_selected);

        // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws each
        // drawable at its current bounds, so without these setBounds calls the tab icons would be
        // drawn with zero size.
        homeNormalIcon.setBounds(0, 0, homeNormalIcon.getMinimumWidth(), homeNormalIcon.getMinimumHeight());
        categoryNormalIcon.setBounds(0, 0, categoryNormalIcon.getMinimumWidth(), categoryNormalIcon.getMinimumHeight());
        cloudNormalIcon.setBounds(0, 0, cloudNormalIcon.getMinimumWidth(), cloudNormalIcon.getMinimumHeight());
        cartNormalIcon.setBounds(0, 0, cartNormalIcon.getMinimumWidth(), cartNormalIcon.getMinimumHeight());
        myNormalIcon.setBounds(0, 0, myNormalIcon.getMinimumWidth(), myNormalIcon.getMinimumHeight());

        homeSelectedIcon.setBounds(0, 0, homeSelectedIcon.getMinimumWidth(), homeSelectedIcon.getMinimumHeight());
        categorySelectedIcon.setBounds(0, 0, categorySelectedIcon.getMinimumWidth(), categorySelectedIcon.getMinimumHeight());
        cloudSelectedIcon.setBounds(0, 0, cloudSelectedIcon.getMinimumWidth(), cloudSelectedIcon.getMinimumHeight());
        cartSelectedIcon.setBounds(0, 0, cartSelectedIcon.getMinimumWidth(), cartSelectedIcon.getMinimumHeight());
        mySelectedIcon.setBounds(0, 0, mySelectedIcon.getMinimumWidth(), mySelectedIcon.getMinimumHeight());

    }

    /**
     * The click listener is attached right after the rain starts; the first tapped packet stops
     * the rain and shows the result overlay, and the packet object itself is not read here.
     */
    private void startRedRain() {
        redRainView.startRain();
        redRainView.setOnRedPacketClickListener(new RedPacketView.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClick(RedPacket redPacket) {//点击红包后，显示得到红包金额的弹窗
                redRainView.stopRain();
                rlRedPacketResult.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Routes an ACTION_VIEW link to a detail page: target 0 product, 1 classroom, 2 news, 3 share,
     * 4 new-product enjoy detail; any other value does nothing. Targets 1 to 3 need login and
     * realNameStatus 1, while 0 and 4 open without checks.
     */
    private void dispatchPushTarget(String target, String pushId) {
        if (target == null || pushId == null) {
            return;
        }
        // Short.valueOf and Long.valueOf throw NumberFormatException for non-numeric target or id
        // strings; onNewIntent catches and logs that, so a bad link is ignored.
        switch (Short.valueOf(target)) {
            case 0://普通商品
                ProductDetailActivity.start(MainActivity.this, Long.valueOf(pushId), (short) 0);
                break;
            case 1://课堂
                //跳转到课程详情页
                if (AppPreferences.isLogin()) {
                    // A logged-in user without real-name status 1 only gets a warning toast; the
                    // classroom page takes the id as a string, unlike the news and share pages,
                    // which parse it to a long.
                    if (realNameStatus == 1) {
                        CloudClassroomDetailActivity2.start(MainActivity.this, pushId);
                    } else {
                        showToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showToast(getString(R.string.warn_first_login));
                    // The toast is shown first, then after an 800 ms sleep on a background thread
                    // go_to_login is posted, and its main-thread handler opens LoginActivity and
                    // returns to the home tab.
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });
                }
                break;
            case 2://资讯
                if (AppPreferences.isLogin()) {
                    if (realNameStatus == 1) {
                        CloudNewsDetailActivity.start(MainActivity.this, Long.valueOf(pushId));
                    } else {
                        showToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showToast(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });

                }

                break;
            case 3://分享
                //跳转到分享详情页
                if (AppPreferences.isLogin()) {
                    if (realNameStatus == 1) {
                        CloudShareDetailActivity.start(MainActivity.this, Long.valueOf(pushId));
                    } else {
                        showToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showToast(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });

                }

                break;
            // The new-product enjoy detail, like target 0, opens without login or real-name
            // checks.
            case 4:
                NewProductEnjoyDetailActivity.start(MainActivity.this, Long.valueOf(pushId));
                break;
        }
    }

    /**
     * 切换选项
     *
     * @param checkId 0:首页 1:分类 2:云 3:购物车 4:我的
     */
    private void selectTab(int checkId) {

        // All five labels are first returned to their normal icon and colour so only the chosen
        // tab ends up highlighted. When a switch is refused for login or real-name reasons, the
        // pager keeps its page and no label is highlighted.
        resetTabIcons();

        switch (checkId) {
            case 0:
                // Only the home page plays video: selecting home turns it on and every other
                // choice turns it off, even when that choice is then refused.
                homeFragment.toggleVideo(true);
                vpGroup.setCurrentItem(0);
                tvHome.setCompoundDrawables(null, homeSelectedIcon, null, null);
                tvHome.setTextColor(ContextCompat.getColor(this, R.color.blue));

                break;
            case 1:
                homeFragment.toggleVideo(false);
                vpGroup.setCurrentItem(1);
                tvCategory.setCompoundDrawables(null, categorySelectedIcon, null, null);
                tvCategory.setTextColor(ContextCompat.getColor(this, R.color.blue));

                break;
            case 2:

                homeFragment.toggleVideo(false);
                // The cloud page needs both login and realNameStatus 1; without login the user is
                // sent to login after the delay, and without real-name status only a warning toast
                // shows.
                if (AppPreferences.isLogin()) {
                    /**
                     * 进入云课堂需要实名认证
                     已经实名认证，直接进入云课堂页面
                     未实名认证，提示warn_no_realname文言
                     */
                    if (realNameStatus == 1) {

                        vpGroup.setCurrentItem(2);
                        tvMore.setCompoundDrawables(null, cloudSelectedIcon, null, null);
                        tvMore.setTextColor(ContextCompat.getColor(this, R.color.blue));
                    } else {
                        showToast(getResources().getString(R.string.warn_no_realname));
                    }
                } else {
                    showToast(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });

                }

                break;
            case 3:

                homeFragment.toggleVideo(false);
                // The cart and mine pages need only login.
                if (AppPreferences.isLogin()) {
                    vpGroup.setCurrentItem(3);
                    tvCart.setCompoundDrawables(null, cartSelectedIcon, null, null);
                    tvCart.setTextColor(ContextCompat.getColor(this, R.color.blue));
                } else {
                    showToast(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);

                            } catch (Exception e) {
                                showToast("");
                            }

                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });

                }

                break;

            case 4:
                homeFragment.toggleVideo(false);
                if (AppPreferences.isLogin()) {
                    vpGroup.setCurrentItem(4);
                    tvMy.setCompoundDrawables(null, mySelectedIcon, null, null);
                    tvMy.setTextColor(ContextCompat.getColor(this, R.color.blue));
                } else {
                    showToast(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showToast("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });

                }
                break;
            // Unknown indices show the home page and highlight home without touching the home
            // video.
            default:
                vpGroup.setCurrentItem(0);
                tvHome.setCompoundDrawables(null, homeSelectedIcon, null, null);
                tvHome.setTextColor(ContextCompat.getColor(this, R.color.blue));
                break;
        }

    }

    private void showNotificationPermissionTip() {
        // The tip stops after two "talk later" answers, because only the negative button raises
        // the stored count; choosing settings leaves the count unchanged, so the tip can return on
        // a later launch while notifications stay off.
        int tipCount = AppPreferences.getNotificationTipCount();
        if (tipCount >= 2) {
            return;
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();

        if (!isOpened) {
            TextView tvTitle = new TextView(this);
            tvTitle.setText("提醒");
            tvTitle.setTextSize(19);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.CO));
            tvTitle.setPadding(ScreenUtil.dip2px(25), ScreenUtil.dip2px(5), 0, ScreenUtil.dip2px(5));
            AlertDialog dialog = new AlertDialog.Builder(this).setCustomTitle(tvTitle).setMessage(getString(R.string.permission_notification_tips))
                    .setPositiveButton(getString(R.string.common_goto_setting), (dialog1, which) -> {
                        Intent localIntent = new Intent();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("app_package", getPackageName());
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                        } else {
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 9) {
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                localIntent.setAction(Intent.ACTION_VIEW);
                                localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                            }
                        }
                        startActivity(localIntent);
                    })
                    .setNegativeButton(getString(R.string.common_talk_later), ((dialog1, which) -> {
                        AppPreferences.setNotificationTipCount(tipCount + 1);
                    }))
                    .create();
            // The dialog is shown before its buttons are styled because AlertDialog creates its
            // buttons only when it is shown; getButton would return null before that.
            dialog.show();
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPositive.setTextColor(ContextCompat.getColor(this, R.color.CB));
            btnPositive.setTextSize(16);
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setTextColor(ContextCompat.getColor(this, R.color.C2));
            btnNegative.setTextSize(16);
            Field mAlert = null;
            try {
                // The message view is reached by reflection on AlertDialog's private mAlert
                // controller and its mMessageView field; if either field is missing, the exception
                // is logged and the message keeps the default style.
                mAlert = AlertDialog.class.getDeclaredField("mAlert");
                mAlert.setAccessible(true);
                Object dialogController = mAlert.get(dialog);
                Field mMessageView = dialogController.getClass().getDeclaredField("mMessageView");
                mMessageView.setAccessible(true);
                TextView tvMessage = (TextView) mMessageView.get(dialogController);
                tvMessage.setTextSize(16);
                tvMessage.setTextColor(ContextCompat.getColor(this, R.color.C1));
                tvMessage.setLineSpacing(0.0f, 1.1f);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the primary clip with empty text, so the next open_again pass finds no code and the
     * same invitation or assistance request is not shown again.
     */
    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", "");
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 重置图标
     */
    private void resetTabIcons() {
        // Sets every tab label to its normal icon and the color_3c text colour; selectTab and the
        // get_cart_num event then highlight one label.
        tvHome.setCompoundDrawables(null, homeNormalIcon, null, null);
        tvCategory.setCompoundDrawables(null, categoryNormalIcon, null, null);
        tvMore.setCompoundDrawables(null, cloudNormalIcon, null, null);
        tvCart.setCompoundDrawables(null, cartNormalIcon, null, null);
        tvMy.setCompoundDrawables(null, myNormalIcon, null, null);

        tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_3c));
        tvCategory.setTextColor(ContextCompat.getColor(this, R.color.color_3c));
        tvMore.setTextColor(ContextCompat.getColor(this, R.color.color_3c));
        tvCart.setTextColor(ContextCompat.getColor(this, R.color.color_3c));
        tvMy.setTextColor(ContextCompat.getColor(this, R.color.color_3c));
    }

    /**
     * The count string is shown as given; only the exact string "0" hides the badge, and cartNum
     * must not be null because equals is called on it.
     */
    public void updateCartNum(String cartNum) {

        if (!cartNum.equals("0")) {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(cartNum);
            return;
        }
        tvCartNum.setVisibility(View.GONE);

    }

    /**
     * Shows the result text of a group join as a toast and closes the invitation window.
     */
    public void handleGroupJoin(String passwordResult) {
        showToast(passwordResult);
        rlGroupWindow.setVisibility(View.GONE);

    }

    /**
     * Posts jusp_productgroupdetail; its handler opens the group detail from the fields of
     * groupPasswordFile, so that object must already be set by an open_again parse.
     */
    public void openGroupDetail(String orderID) {
        EventBus.getDefault().post(new NavigationEvent("jusp_productgroupdetail"));
    }

    /**
     * After a successful add to the cart, CartUtils refreshes the badge count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEvent event) {
        if (event.getMessage().equals("add_finish")) {
            //添加成功后更新购物车数量
            CartUtils.refreshCartNum(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed on key down: it first closes an open group invitation window,
        // otherwise it shows an exit prompt if none exists, and a prompt that is already showing
        // makes it do nothing more.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlGroupWindow.getVisibility() == View.VISIBLE) {
                rlGroupWindow.setVisibility(View.GONE);
            } else if (exitDialog == null) {
                //返回键弹出退出确认框，确认后回到桌面
                exitDialog = new PromptDialog(this);
                PromptButton confirmButton = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Confirming sends the user to the home screen through an
                        // ACTION_MAIN/CATEGORY_HOME intent and then finishes this activity.
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(homeIntent);
                        exitDialog = null;
                        finish();
                    }
                });
                confirmButton.setTextColor(ContextCompat.getColor(this, R.color.CB));
                confirmButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
                confirmButton.setFocus(true);
                exitDialog.showWarnAlert(getString(R.string.second_check_back),
                        new PromptButton(getString(R.string.no), new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                exitDialog = null;
                            }
                        }), confirmButton);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_VIEW intents with data are handled; the target and id query parameters go to
        // dispatchPushTarget, which returns at once when either parameter is missing.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    dispatchPushTarget(data.getQueryParameter("target"), data.getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One handler serves the disclaimer buttons and the group invitation and group result windows,
     * told apart by view id.
     */
    @OnClick({R.id.btn_group_go, R.id.btn_groupresult_go, R.id.fh_tv_agree, R.id.fh_tv_calagree, R.id.fh_tv_use, R.id.fh_tv_yinsi, R.id.ib_group_close, R.id.ib_groupresult_close})
    protected void setDisclaimerOnclick(View view) {
        switch (view.getId()) {
            case R.id.fh_tv_agree://我已知晓并同意
                // Storing an empty string means the "1" check in initView hides the disclaimer on
                // later launches.
                AppPreferences.setShowDisclaimer("");
                rlDisclaimer.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_use://《用户使用协议》按钮
                DisclaimerActivity.start(this);
                break;
            case R.id.fh_tv_yinsi://《隐私协议》按钮
                PrivacyPolicyActivity.start(this);
                break;
            case R.id.fh_tv_calagree://不同意以上协议，关闭应用
                // finishAffinity closes this activity and the activities below it in the same
                // task.
                finishAffinity();//关闭应用
                break;
            case R.id.btn_group_go:
                // The clipboard is cleared before joining or closing, so the same code is not
                // offered again on the next resume; the join runs only if a code was parsed into
                // groupPasswordFile.
                clearClipboard();
                if (groupPasswordFile != null)
                    mainPresenter.addProductGroupOrder(groupPasswordFile);
                break;
            case R.id.ib_group_close:
                clearClipboard();
                rlGroupWindow.setVisibility(View.GONE);
                break;
            // Going on from the group result window opens the user's group list with argument 0.
            case R.id.btn_groupresult_go:
                rlGroupWindowResult.setVisibility(View.GONE);
                MyProductGroupListActivity.start(this, 0);
                break;
            case R.id.ib_groupresult_close:
                rlGroupWindowResult.setVisibility(View.GONE);
                break;

        }
    }

    @OnClick({R.id.btn_assistance_go, R.id.ib_assistance_close})
    protected void setOnAssistanceClick(View view) {
        switch (view.getId()) {
            // Builds the assistance request from the entity id taken from the clipboard plus the
            // current user's person id and mobile. The overlay stays visible here; closing it is
            // left to hideAssistance or the close button.
            case R.id.btn_assistance_go:
                PersonAssistance personAssistance = new PersonAssistance();
                personAssistance.EntityID = assistanceEntityId;
                personAssistance.AssistancePersonID = AppPreferences.getPersonId();
                personAssistance.CreateMan = AppPreferences.getCurrentMobile();
                mainPresenter.addAssistance(personAssistance);
                clearClipboard();
                break;
            case R.id.ib_assistance_close:
                // Closing only hides the overlay and keeps the clipboard, so the next open_again
                // pass can show the same request again.
                rlAssistance1.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.am_iv_small_bag_close, R.id.am_tv_lucky_confirm, R.id.am_tv_lucky_leave, R.id.am_gv_redPacket_buy, R.id.am_iv_redPacket_close, R.id.am_rl_redPacket_Result, R.id.am_iv_message_close, R.id.am_tv_msg_content})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.am_iv_small_bag_close:
                rlSmallBag.setVisibility(View.GONE);
                break;
            // Leaving collapses the full lucky bag into the small bag and records the choice
            // through setLuckyBagFlag.
            case R.id.am_tv_lucky_leave:
                rlLuckyBag.setVisibility(View.GONE);
                rlSmallBag.setVisibility(View.VISIBLE);
                mainPresenter.setLuckyBagFlag();
                break;
            // Confirming hides both bag views and opens the lucky bag screen.
            case R.id.am_tv_lucky_confirm:
                rlLuckyBag.setVisibility(View.GONE);
                rlSmallBag.setVisibility(View.GONE);
                //福袋领取
                AddLuckyBagActivity.start(this);
                break;
            // Buying hides the offer and starts the rain; the amount sent back later is the
            // redPacketMoney stored by onRedPacketInfo.
            case R.id.am_gv_redPacket_buy:
                //购买
                rlRedPacket.setVisibility(View.GONE);
                redRainView.setVisibility(View.VISIBLE);
                //开始红包雨
                startRedRain();
                break;
            case R.id.am_iv_redPacket_close:
                rlRedPacket.setVisibility(View.GONE);
                break;
            // Tapping the result ends the whole red packet flow and reports redPacketId and
            // redPacketMoney to the presenter.
            case R.id.am_rl_redPacket_Result:

                redRainView.stopRain();
                redRainView.setVisibility(View.GONE);
                rlRedPacketResult.setVisibility(View.GONE);
                mainPresenter.setRedPacketFlag(redPacketId, redPacketMoney);
                break;
            //MESSAGE INFO
            case R.id.am_iv_message_close:
                rlMessage.setVisibility(View.GONE);
                break;
            // Tapping the message closes it and routes by the stored notification's TargetType;
            // TargetID is used only by the detail targets 1, 2, 10, 12, 14 and 16, and types
            // without a case, such as 5, only close the message.
            case R.id.am_tv_msg_content:
                rlMessage.setVisibility(View.GONE);
                if (notifyMessage != null) {
                    long targetId = notifyMessage.TargetID;
                    // Types 4 and 9 both open MyEnjoyActivity; 12 passes the id as a string, while
                    // the other detail pages take the long.
                    switch (notifyMessage.TargetType) {
                        case 1:
                            OrderDetailActivity.start(appContext, "", targetId);
                            break;
                        case 2:
                            ProductDetailActivity.start(appContext, targetId, (short) 0);
                            break;
                        case 3:
                            MyAuctionActivity.start(appContext);
                            break;
                        case 4:
                            MyEnjoyActivity.start(appContext);
                            break;
                        case 6:
                            SecKillActivity.start(appContext);
                            break;
                        case 7:
                            AuctionActivity.start(appContext);
                            break;
                        case 8:
                            KangguoListActivity.start(appContext);
                            break;
                        case 9:
                            MyEnjoyActivity.start(appContext);
                            break;
                        case 10:
                            NewProductEnjoyDetailActivity.start(appContext, targetId);
                            break;
                        case 11:
                            CloudClassroomActivity.start(appContext);
                            break;
                        case 12:
                            CloudClassroomDetailActivity2.start(appContext, String.valueOf(targetId));
                            break;
                        case 13:
                            CloudNewsActivity.start(appContext);
                            break;
                        case 14:
                            CloudNewsDetailActivity.start(appContext, targetId);
                            break;
                        case 15:
                            CloudShareActivity.start(appContext);
                            break;
                        case 16:
                            CloudShareDetailActivity.start(appContext, targetId);
                            break;
                        case 17:
                            FriendApplyListActivity.start(appContext);
                            break;
                        case 18:
                            CouponActivity.start(appContext, 0);
                            break;
                    }
                }
                break;
        }
    }

    @OnClick({R.id.am_tv_home, R.id.am_tv_category, R.id.am_tv_more, R.id.am_tv_cart, R.id.am_tv_my})
    protected void setOnNavClick(View v) {
        switch (v.getId()) {
            case R.id.am_tv_home:
                // Each label maps to its selectTab index, following the pager's fixed page order.
                selectTab(0);
                break;
            case R.id.am_tv_category:
                selectTab(1);
                break;
            case R.id.am_tv_more:
                selectTab(2);
                break;
            case R.id.am_tv_cart:
                selectTab(3);
                break;
            case R.id.am_tv_my:
                selectTab(4);
                break;
            default:
                selectTab(0);
                break;
        }

    }


    /**
     * Hides the assistance overlay, which the assistance confirm button itself leaves open.
     */
    public void hideAssistance() {
        rlAssistance1.setVisibility(View.GONE);
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavigationEvent event) {
        // Dispatches on the event's message string; strings without a case are ignored.
        switch (event.getMessage()) {
            case "get_load_location":
                mainPresenter.loadLocationVersion();
                break;
            // Besides opening login, this returns to the home tab so a refused tab does not stay
            // half selected behind the login screen.
            case "go_to_login":
                LoginActivity.start(this, 0);
                selectTab(0);
                break;
            case "back_home"://返回首页
                selectTab(0);
                break;
            case "go_to_category"://返回分类
                selectTab(1);
                break;
            case "go_to_Cloud":
                selectTab(2);
                break;
            // Hides the badge, reloads the count only for logged-in users, and forces the home
            // page and home highlight directly instead of through selectTab, so the home video
            // state is left as it was.
            case "get_cart_num":
                tvCartNum.setVisibility(View.GONE);
                if (AppPreferences.isLogin()) {
                    mainPresenter.loadCartNum();
                }
                vpGroup.setCurrentItem(0);
                resetTabIcons();

                tvHome.setCompoundDrawables(null, homeSelectedIcon, null, null);
                tvHome.setTextColor(ContextCompat.getColor(this, R.color.blue));
                break;
            // Dismisses the waiting dialog if there is one and shows the first-login gift amount
            // from preferences for 4000 ms.
            case "firstlogin_give_kangguo":
                //移除等待框，显示赠送的提示信息。
                if (progressDialog != null)
                    progressDialog.dismiss();

                String msg = "恭喜您获赠" + AppPreferences.getFirstLoginGiveKangGuo() + "康果";
                showToastWithDuration(msg, 4000);
                break;
            // Relies on groupPasswordFile from an earlier open_again parse for the group, product
            // and order ids passed to the detail screen.
            case "jusp_productgroupdetail":
                rlGroupWindow.setVisibility(View.GONE);
                ProductGroupDetailActivity.startWithOrder(MainActivity.this, groupPasswordFile.ProductGroupID, groupPasswordFile.ProductID, groupPasswordFile.ProductGroupOrderID, (short) 0);
                break;
            // Reads the first clip item as text; an empty clipboard, a clip with no items or a
            // non-text item leaves clipPassword empty and nothing is parsed.
            case "open_again":
                String clipPassword = "";
                ClipboardManager clipboard = (ClipboardManager) BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence clipText = clip.getItemAt(0).getText();
                    if (clipText != null) {
                        clipPassword = clipText.toString();
                    }
                }

                //解析复制口令
                if (!TextUtils.isEmpty(clipPassword)) {
                    try {
                        // The group code is whatever lies between "->" and "<-". For
                        // "abc->XYZ<-def" the first split gives "abc" and "XYZ<-def", and the
                        // second gives "XYZ" and "def", so "XYZ" is decoded. Text ending right
                        // after "<-" leaves only one piece, because split drops trailing empty
                        // strings, and is ignored.
                        String[] pwds = clipPassword.split("->");
                        if (pwds.length > 1) {
                            String[] pwdsa = pwds[1].split("<-");
                            if (pwdsa.length > 1) {
                                String pwda = pwdsa[0];

                                //解码口令
                                String decoderfalg = PasswordUtils.decode(pwda);
                                if (!TextUtils.isEmpty(decoderfalg)) {
                                    groupPasswordFile = new Gson().fromJson(decoderfalg, PasswordFile.class);
                                    if (groupPasswordFile != null) {
                                        // The invitation window shows only when the decoded code
                                        // belongs to someone else; a user's own code is parsed but
                                        // not shown.
                                        if (groupPasswordFile.PersonID != AppPreferences.getPersonId()) {
                                            rlGroupWindow.setVisibility(View.VISIBLE);
                                            final String msgGroup = "是否参与" + groupPasswordFile.NickName + "邀请您的团购，确定参与将扣除" + FormatUtils.formatNumber(groupPasswordFile.KangGuo) + "康果，不予退还。";
                                            tvGroupMsg.setText(msgGroup);
                                        }
                                    }
                                }
                            }
                        }

                        // The assistance code is searched for in the same clipboard text between
                        // "/>" and "</", so one clip can trigger both windows.
                        String[] assistances = clipPassword.split("/>");
                        if (assistances.length > 1) {
                            String[] assistancea = assistances[1].split("</");
                            if (assistancea.length > 1) {
                                String aassistance = assistancea[0];
                                String decoderfalg = PasswordUtils.decode(aassistance);
                                if (!TextUtils.isEmpty(decoderfalg)) {

                                    // The decoded text needs at least three semicolon-separated
                                    // fields: entity id, message and avatar URL; any field after
                                    // the third is ignored.
                                    String[] infoa = decoderfalg.split(";");
                                    if (infoa.length > 2) {
                                        assistanceEntityId = infoa[0];
                                        assistanceMessage = infoa[1];
                                        assistanceHeadUrl = infoa[2];
                                        // The request is shown only when the entity id differs
                                        // from the current person id written as a string.
                                        if (!assistanceEntityId.equals(String.valueOf(AppPreferences.getPersonId()))) {

                                            // The marker "noheadurl" selects the default avatar;
                                            // otherwise the URL is loaded center-cropped, with the
                                            // default image as placeholder, error and fallback.
                                            if (assistanceHeadUrl.equals("noheadurl")) {
                                                Glide.with(appContext).load(Integer.valueOf(R.mipmap.default_pic_head)).into(circleAssistanceHead);
                                            } else {
                                                RequestOptions requestOptions = new RequestOptions();
                                                requestOptions.centerCrop().placeholder(R.mipmap.default_pic_head).error(R.mipmap.default_pic_head).fallback(R.mipmap.default_pic_head);
                                                Glide.with(appContext).load(assistanceHeadUrl).apply(requestOptions).thumbnail(Glide.with(appContext).asDrawable().apply(requestOptions)).into(circleAssistanceHead);
                                            }

                                            rlAssistance1.setVisibility(View.VISIBLE);
                                            //显示助力通知
                                            tvAssistanceMsg.setText(assistanceMessage);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {

                    }
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // The badge is hidden and reloaded on every resume; logged-in users also get the lucky bag
        // status, the real-name status while it is not yet 1, the delayed clipboard check and the
        // group orders.
        super.onResume();
        tvCartNum.setVisibility(View.GONE);
        if (AppPreferences.isLogin()) {
            mainPresenter.loadCartNum();
            mainPresenter.loadLuckyBagStatus();
            if (this.realNameStatus != 1)
                mainPresenter.loadRealName();

            //延时发送一个事件到自己，让自己处理从新打开
            postOpenAgainEvent();

            mainPresenter.loadGroupOrders();

        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        // initView calls mainPresenter right away, so the presenter has to be created before
        // initView runs.
        mainPresenter = new MainActivityPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The location version loads for every user, before the login check.
        appContext = this;
        mainPresenter.loadLocationVersion();
        initFragments();
        // The splash sets the disclaimer flag on the first run; agreeing clears it.
        rlDisclaimer.setVisibility("1".equals(AppPreferences.getShowDisclaimer()) ? View.VISIBLE : View.GONE);
        // Logged-in users load sign status, real name, lucky bag status and notifications;
        // logged-out users go straight to the update check, since for logged-in users onSignResult
        // makes that call.
        if (AppPreferences.isLogin()) {
            mainPresenter.loadSignStatus();
            mainPresenter.loadRealName();
            mainPresenter.loadLuckyBagStatus();
            mainPresenter.loadNotify();
        } else {
            checkAppUpdate();
        }

        if (AppPreferences.isLogin() && !MainActivity.class.getSimpleName().equals("GuideBannerActivity") && !MainActivity.class.getSimpleName().equals("SplashActivity")) {

            // Coupon amount and account info load only for logged-in users.
            loadCouponAmount();
            loadAccountInfo();
        }

        loadTabIcons();

        // Asks the in-app message manager to show the card message for the "ktvip" label; the
        // close callback does nothing.
        InAppMessageManager.getInstance(this).showCardMessage(this, "ktvip", new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
            }
        });

        // Runs on every creation; showNotificationPermissionTip itself decides from the stored
        // count and the notification state whether anything shows.
        showNotificationPermissionTip();

        // The shake animation runs on the small bag image while initSmallBagTouch wires dragging
        // and tapping on its container.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.lucky_bag);
        ivSmallBag.startAnimation(shake);

        initSmallBagTouch();

    }

    /**
     * 根据今日日期，判断是否大于协议签署日期
     */
    public void onSignResult(SignResultDto signResultDto) throws PackageManager.NameNotFoundException {
        // flag is true when today is on or before the stored sign date. Up to and including that
        // date, the sign page opens only while the stored sign count is below 2; after it, the
        // page opens whenever the result has Code 0. Message "1" opens the new sign page and "2"
        // the other one.
        boolean flag = false;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(date);
        String CollectSellerTime = AppPreferences.getSignColSeTime();
        // If either date string fails to parse, isDateNotAfter returns false, so the branch
        // without the count limit is taken.
        flag = isDateNotAfter(currentDate, CollectSellerTime);    //判断日期
        if (flag) {
            //未达到签署次数上限时，还需要跳转收款协议签署页面
            if (AppPreferences.getSignColSeCount() < 2) {
                //1.进行登陆签名结果的判断
                if (signResultDto.Code == 0) {
                    // Any other Message value with Code 0, and any non-zero Code, opens no sign
                    // page, but the update check below still runs.
                    if ("1".equals(signResultDto.Message)) {
                        CustomerSignNewActivity.start(this);
                    } else if ("2".equals(signResultDto.Message)) {
                        CustomerSignTigerActivity.start(this);
                    }
                }
            }
        } else {
            //1.进行登陆签名结果的判断
            if (signResultDto.Code == 0) {
                if ("1".equals(signResultDto.Message)) {
                    CustomerSignNewActivity.start(this);
                } else if ("2".equals(signResultDto.Message)) {
                    CustomerSignTigerActivity.start(this);
                }
            }
        }

        //3.APP升级提示
        checkAppUpdate();
    }

    /**
     * Parses both strings as yyyy-MM-dd and returns true when the first date is not later than the
     * second, so equal dates give true; a ParseException is logged and gives false.
     */
    public static boolean isDateNotAfter(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean flag = false;
        Date d01;
        Date d02;
        try {
            d01 = sdf.parse(date1);
            d02 = sdf.parse(date2);
            if (d01.getTime() <= d02.getTime() && d01.getTime() <= d02.getTime()) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 判断是否实名认证过了
     **/
    public void onRealNameResult(RealNameDto realNameDto) {
        // A null result keeps the previous status, so a failed load after a successful one does
        // not lock the cloud tab again.
        if (realNameDto != null) {
            realNameStatus = realNameDto.CardAuditStatus;
        }
    }


    /**
     * Both lucky bag views are hidden first, so a red packet offer and a lucky bag never show
     * together from this call; IsRedPacket 0 shows the offer and stores its id and money for the
     * later report.
     */
    public void onRedPacketInfo(MobilePersonDto dto) {
        rlLuckyBag.setVisibility(View.GONE);
        rlSmallBag.setVisibility(View.GONE);
        if (dto != null && dto.IsRedPacket == 0) {
            rlRedPacket.setVisibility(View.VISIBLE);
            tvRedPacketMsg.setText(dto.RedPacketName);
            redPacketId = dto.RedPacketID;
            redPacketMoney = dto.RedPacketMoney;
        } else {
            rlRedPacket.setVisibility(View.GONE);
        }
    }


    /**
     * 显示消息
     */
    public void showMessage(Notify notify) {
        // The notification is stored so a tap on its content can route by TargetType; notify must
        // not be null, because its title and content are read right away.
        notifyMessage = notify;
        rlMessage.setVisibility(View.VISIBLE);
        tvMsgTitle.setText(notify.Title);
        tvMsgContent.setText(notify.Content);
    }


    /**
     * 显示拼团结果
     */
    public void showGroupResult(List<ProudctGroupOrderBean> data) {
        // Any non-empty list of group orders shows one fixed success message, whatever the number
        // of entries; an empty list changes nothing.
        if (data.size() > 0) {
            rlGroupWindowResult.setVisibility(View.VISIBLE);
            tvGroupResultMsg.setText("您参加的拼团已拼成，恭喜您获得产品购买资格，快去生成订单吧！");
        }
    }
}
