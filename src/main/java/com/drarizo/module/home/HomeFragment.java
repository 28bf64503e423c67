/*
 * Drives the app's home screen. HomePresenter fetches each section's data and calls back into the
 * public set* methods here, which fill or hide views; the @OnClick handlers and adapters open
 * other screens or post NavigationEvent values on the event bus. initViews fires the first round
 * of presenter loads, onResume reloads the logged-in parts, and pull-to-refresh reruns nearly all
 * of them. Shared fields carry state between these callbacks: the video's saved position and mute
 * flag, the flash-sale countdown driven by a background thread and countdownHandler, the cloud
 * classroom page counter, and the category tabs whose pager fragments serve load-more.
 * initPresenter must have run before any of these paths, because every one of them goes through
 * presenter.
 */
package com.drarizo.module.home;

import com.bumptech.glide.Glide;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.AuctionDto;
import com.drarizo.bean.CategoryBean;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.NewProductEnjoyDto;
import com.drarizo.bean.Notify;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallMyOrderDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.SecKillDetailDto;
import com.drarizo.bean.SecKillDto;
import com.drarizo.bean.ShareMsg;
import com.drarizo.bus.event.MessageEvent;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.common.adapter.CloudClassroomListAdapter;
import com.drarizo.common.adapter.FragmentListPagerAdapter;
import com.drarizo.common.adapter.ProductGridAdapter;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.common.widget.MyViewPager;
import com.drarizo.common.widget.NoticeView;
import com.drarizo.common.widget.StickyScrollView;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckActivity;
import com.drarizo.module.cloud.healthmanage.CloudHealthManageActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.contract.ContractMainActivity;
import com.drarizo.module.home.category.HomeCategoryFragment;
import com.drarizo.module.home.more.HomeMoreActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.About.HealthServiceActivity;
import com.drarizo.module.mine.About.PrivacyPolicyActivity;
import com.drarizo.module.mine.luckydraw.LuckyDrawActivity;
import com.drarizo.module.mine.more.CelebrateActivity;
import com.drarizo.module.mine.personcenter.PersonCenterActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.mine.sign.CustomerSignTigerActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.order.myorder.OrderActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.product.grouplist.ProductGroupActivity;
import com.drarizo.module.search.SearchActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.GlideImageLoader;
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.ActionDispatcher;
import com.drarizo.utils.AsyncExecutor;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.init.InitProxy;
import com.renvozo.my.skinsdk.init.InitResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements StickyScrollView.OnScrollListener so onScrollChanged can fade the title background in
 * as the content scrolls past the banner; initViews registers this instance with svContent.
 */
public class HomeFragment extends BaseFragment2 implements StickyScrollView.OnScrollListener {

    /**
     * Bundle keys and tab index put into the OrderActivity intent when the unpaid-orders strip is
     * tapped; the index is sent together with the unpaid-order title string.
     */
    public static final String ORDER_TAB_POSITION_KEY = "OrderTabPosition";
    public static final int DEFAULT_ORDER_TAB_POSITION = 1;
    public static final String ORDER_TAB_TITLE_KEY = "OrderTabTitle";


    @BindView(R.id.fm_ll_cloudclass)
    LinearLayout llCloudClass;
    @BindView(R.id.fh_tv_productgroup)
    TextView tbFhProductGroup;
    @BindView(R.id.fh_tv_daka)
    TextView tbFhDaKa;
    @BindView(R.id.fh_iv_groupby)
    ImageView ivGroupBy;
    @BindView(R.id.fh_vp_category)
    MyViewPager vpCategory;
    @BindView(R.id.fh_tl_category_title)
    TabLayout tlCategoryTitle;
    @BindView(R.id.fh_sv_content)
    StickyScrollView svContent;
    @BindView(R.id.fh_srl_refresh)
    SmartRefreshLayout srlRefush;
    @BindView(R.id.fh_tv_hour)
    TextView tvHour;
    @BindView(R.id.fh_tv_min)
    TextView tvMin;
    @BindView(R.id.fh_tv_sec)
    TextView tvSec;

    @BindView(R.id.fh_tv_keyword)
    TextView tvKeyWord;
    @BindView(R.id.hf_tv_ordercount)
    TextView tvOrderCount;
    @BindView(R.id.fh_rl_celebrate)
    RelativeLayout rlCelebrate;
    @BindView(R.id.fh_rl_celebrate_small)
    RelativeLayout rlCelebrateSmall;
    @BindView(R.id.fh_nv_msg)
    NoticeView nvMsg;
    @BindView(R.id.fh_rl_rolling_news)
    RelativeLayout rlRollingNews;
    @BindView(R.id.fh_tv_news_msg)
    TextView tvNewsMsg;
    @BindView(R.id.fh_mgv_productshow)
    MyGridView mgvProductShow;
    @BindView(R.id.fh_banner_pi)
    Banner adBanner;
    @BindView(R.id.fh_rl_cloud_health_check)
    RelativeLayout rlHealthCheck;
    @BindView(R.id.fh_rl_cloud_skin)
    RelativeLayout rlSkin;
    @BindView(R.id.fh_rl_red_envelope)
    RelativeLayout rlRedEnvelope;
    @BindView(R.id.fh_tv_health_unread_count)
    TextView tvHealthMsg;
    @BindView(R.id.fh_rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.fh_v_head)
    View vHeadBackGround;
    @BindView(R.id.fh_iv_head)
    CircleImageView civHead;

    @BindView(R.id.fh_tv_cloud_playcount)
    TextView tvPlayCount;
    @BindView(R.id.fh_tv_cloud_praisercount)
    TextView tvPaiserCount;
    @BindView(R.id.fh_tv_cloud_videotime)
    TextView tvVideoTime;
    @BindView(R.id.fh_mgv_cloudclassroom)
    MyGridView gvCloudClassroom;
    @BindView(R.id.fm_ts_news)
    NoticeView nvNews;
    @BindView(R.id.fh_rl_kangbao)
    RelativeLayout rlKangBao;

    @BindView(R.id.fh_iv_auctionimg)
    ImageView ivAuctionImg;
    @BindView(R.id.fh_iv_seckillimg)
    ImageView ivSeckillImg;
    @BindView(R.id.fh_tv_seckill_after)
    TextView tvSeckillAfter;
    @BindView(R.id.fh_tv_seckill)
    LinearLayout llSeckillTime;
    @BindView(R.id.fh_rl_seckill)
    RelativeLayout rlSeckill;
    @BindView(R.id.fh_rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.fh_tv_coupon_msg)
    TextView tvCouponMsg;
    @BindView(R.id.fh_tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.fh_tv_discount_money)
    TextView tvCouponMoneyMsg;
    @BindView(R.id.fh_tv_coupon_validDay)
    TextView tvCouponValidDay;
    @BindView(R.id.cps_tv_msg)
    TextView tvMsg;

    @BindView(R.id.fh_ll_change)
    LinearLayout llChange;
    @BindView(R.id.am_rl_newYear)
    RelativeLayout rlNewYear;
    /**
     * Set from outside through setMainCallback; pull-to-refresh calls it first, and only when it
     * is non-null.
     */
    MainActivity.RefreshCallback mainCallback;
    ProductGridAdapter productAdapter;
    /**
     * Holds the list last adopted by setProductList, which productItemClickListener indexes by
     * grid position, so it must stay the list the grid adapter shows.
     */
    List<ProductPageDto> productList;
    @BindView(R.id.fh_rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.fh_vv_player)
    VideoView vvPlayer;
    FragmentListPagerAdapter categoryPagerAdapter;
    /**
     * Turns remote video URLs into proxied ones in setVideo; assigned in initViews, so setVideo
     * must not run before initViews.
     */
    HttpProxyCacheServer videoProxy;
    /**
     * Captured in the VideoView's prepared callback and null until the first video is prepared,
     * which is why setVolume returns early on null.
     */
    MediaPlayer mediaPlayer;
    @BindView(R.id.fh_iv_video_cover)
    ImageView ivCover;
    /**
     * Runs CountdownTask; replaced in setSecKill only when it is null or no longer alive, so at
     * most one countdown thread ticks at a time.
     */
    Thread countdownThread;
    /**
     * Loop flag polled by CountdownTask; cleared when the countdown reaches zero and in
     * onDestroyView, which ends the thread after its current sleep.
     */
    boolean countdownRunning;
    /**
     * Set by setSecKill and setAuction; together they decide whether rlSeckill shows and whether
     * tapping each entry opens its screen or shows a tip.
     */
    boolean seckillOn;
    boolean auctionOn;
    /**
     * Remaining flash-sale time in milliseconds; seeded from SurplusTime and lowered by 1000 on
     * each handler tick.
     */
    long countdownMillis;
    /**
     * Two-digit strings computed by dismissProgressDelayed and copied into the countdown views by
     * updateCountdownView.
     */
    String hourText;
    String minuteText;
    String secondText;

    CloudClassroomListAdapter cloudClassroomAdapter;
    List<CloudClassroomDto> cloudClassroomList;
    /**
     * True only when the last classroom response reported more rows than one page; the change
     * button pages forward only while it is true.
     */
    boolean cloudHasMore;
    /**
     * Index i here matches tab i and pager page i, because setCategories builds all three from the
     * same category list in the same order.
     */
    ArrayList<Fragment> categoryFragments;
    HomePresenter presenter;
    /**
     * Written by the pager's position listener; load-more uses it to pick which category fragment
     * fetches its next page.
     */
    int currentCategoryPos;
    @BindView(R.id.fh_iv_bigdial)
    ImageView ivBigDail;
    @BindView(R.id.hf_iv_enjoyimg)
    ImageView ivEnjoyImg;
    @BindView(R.id.hf_tv_endtime)
    TextView llEndTime;
    @BindView(R.id.fh_tv_enjoyno)
    TextView llEnjoyNO;
    @BindView(R.id.hf_tv_applycount)
    TextView llEnjoyNum;
    @BindView(R.id.fh_tv_describe)
    TextView llDescribe;
    @BindView(R.id.fh_ll_youxiang)
    LinearLayout llYouXiang;
    @BindView(R.id.fh_iv_volume)
    ImageView ivVolume;
    @BindView(R.id.fh_iv_start)
    ImageView ivStart;
    @BindView(R.id.fh_iv_pk)
    ImageView ivPK;
    /**
     * Stays -1 until setRealName stores the server value; only 1 opens the health check consent
     * dialog, and HomeMoreActivity receives it as is.
     */
    int cardAuditStatus = -1;
    String realCardNo = "";
    /**
     * Mirrors the health badge count so the health management screen receives the same number that
     * is displayed.
     */
    int healthUnreadCount = 0;
    @BindView(R.id.fh_iv_contract)
    ImageView ivContract;
    @BindView(R.id.fh_vw_pause)
    View vwPause;
    @BindView(R.id.fh_iv_cloudimg)
    ImageView ivCloudBigImg;
    @BindView(R.id.fh_iv_cloudname)
    TextView tvName;

    @BindView(R.id.fh_rl_search)
    RelativeLayout rlSearch;

    /**
     * Grows by one Notify each time setUnpaidOrder reports unpaid orders.
     */
    ArrayList<Notify> notifyList = new ArrayList<>();

    /**
     * Starts true so a freshly prepared video plays by itself; the pause overlay clears it and the
     * start button sets it again, and toggleVideo reads it so it never resumes a video the user
     * paused.
     */
    boolean videoPlaying = true;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Playback position in milliseconds, saved whenever the video is paused (tap, onPause,
     * toggleVideo) and used to seek before playback resumes.
     */
    int videoPosition = 0;
    /**
     * True means muted: every setVolume call here passes 0 when it is true and 1 when it is false.
     */
    boolean volumeOn = true;
    /**
     * 0 means the sign-in style is not known yet; setSignType fills it, and 1 or 2 choose the
     * screen the sign-in button opens.
     */
    int signType = 0;
    boolean loadingFlag = false;

    @OnClick({R.id.fh_iv_head, R.id.fh_iv_msg, R.id.fh_tv_classroom_list, R.id.fh_ll_seckill_click,
            R.id.fh_ll_auction_click, R.id.fh_iv_pk, R.id.fh_iv_questionnaire, R.id.fh_rl_kangbao,
            R.id.fh_ll_youxiang, R.id.fh_tv_change_go, R.id.fh_rl_news, R.id.fh_ll_classroom_list,R.id.fh_ll_classroom_change, R.id.fh_iv_groupby})
    protected void onFunctionClick(View view) {
        // One handler for every view id listed in the annotation; an id without a case does
        // nothing.
        switch(view.getId()){
            case R.id.fh_iv_head:
                // Logged out, a warning is shown and a background task waits 800 ms before posting
                // go_to_login, so the warning is on screen before navigation; the doctor and
                // lottery entries repeat this pattern.
                if(AppPreferences.isLogin()){
                    PersonCenterActivity.start(getActivity());
                }else{
                    showWarn(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showKbTip("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });
                }
                break;
            case R.id.fh_iv_msg:
                NotifyCenterActivity.start(getActivity());
                break;
            case R.id.fh_iv_questionnaire:
                QuestionnaireActivity.start(getActivity());
                break;
            case R.id.fh_tv_classroom_list:
            case R.id.fh_ll_classroom_list:
                CloudClassroomActivity.start(getActivity());
                break;
                case R.id.fh_ll_seckill_click:
                // seckillOn reflects the last setSecKill result, so before the first response
                // arrives the tip is shown.
                if(seckillOn){
                    SecKillActivity.start(getActivity());
                }else{
                    showKbTip(getString(R.string.no_seckill_tips));
                }
                break;
                case R.id.fh_ll_auction_click:
                if(auctionOn){
                    AuctionActivity.start(getActivity());
                }else{
                    showKbTip(getString(R.string.no_auction_tips));
                }
                break;
            case R.id.fh_iv_groupby:
                ProductGroupActivity.start(getActivity());
                break;
            case R.id.fh_rl_kangbao:
                    //跳转到待付款订单
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    // The title string and DEFAULT_ORDER_TAB_POSITION travel as extras so
                    // OrderActivity can open on the unpaid-orders tab.
                    Bundle b = new Bundle();
                    b.putString(ORDER_TAB_TITLE_KEY, getResources().getString(R.string.order_unPay));
                    b.putInt(ORDER_TAB_POSITION_KEY, DEFAULT_ORDER_TAB_POSITION);
                    intent.putExtras(b);
                    startActivity(intent);
                break;
            case R.id.fh_rl_news:
                CloudNewsActivity.start(getActivity());
                break;
            case R.id.fh_ll_classroom_change:
                // Pages forward without an upper bound here; setCloudClassrooms sends currentPage
                // back to 1 once a page comes back shorter than CLASSROOM_PAGE_SIZE, which makes
                // the change button cycle through all classrooms.
                if(cloudHasMore){
                    currentPage++;
                    presenter.loadCloudClassrooms(currentPage);
                }
                break;
            case R.id.fh_ll_youxiang:
                NewProductEnjoyActivity.start(getActivity());
                break;
            case R.id.fh_tv_change_go:
                KangguoListActivity.start(getActivity());
                break;
        }
    }
    private AdapterView.OnItemClickListener productItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The grid position indexes productList directly, so the list and the grid adapter
            // must hold the same items in the same order.
            ProductPageDto productPageDto = productList.get(i);
            ProductDetailActivity.start(getActivity(), productPageDto.ProductID, (short) 1);
        }
    };
    /**
     * Handler() binds to the looper of the thread constructing the fragment, so handleMessage,
     * which touches views, runs there while CountdownTask only sends messages from its own thread.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Formats the current value before subtracting: with countdownMillis at 3000 the ticks
            // show 3, 2, 1 and then 0 seconds, and the tick that formats 0 stops the loop and asks
            // for the next sale through dismissProgressDelayed.
            if (msg.what == 1) {
                updateCountdownView();
                countdownMillis -= 1000;
            }
            super.handleMessage(msg);
        }
    };

    private void updateCountdownView() {
        // Computes hourText, minuteText and secondText from countdownMillis and, at zero or below,
        // ends the countdown and reloads the sale before the texts are copied.
        dismissProgressDelayed(countdownMillis);
        tvHour.setText(hourText);
        tvMin.setText(minuteText);
        tvSec.setText(secondText);
    }

    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Sends one message with what 1 per second for as long as countdownRunning stays true;
            // the thread ends on its own when the flag is cleared.
            while (countdownRunning) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    // Checked again after the sleep so no tick is posted when the flag was cleared
                    // during that second.
                    if (countdownRunning) {
                        countdownHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during sleep, just restarts the loop,
                    // so only countdownRunning can stop the thread.
                    continue;
                }
            }
        }
    }

    int currentPage = 1;
    private OnPageChangeListener categoryPositionListener;
    /**
     * Restyles the tabs on every page change and lets the newly selected category fragment refetch
     * its first page when it needs to.
     */
    private OnPageChangeListener categoryPageListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Every tab must carry the custom view inflated in setCategories; a tab without one
            // would make getCustomView return null here.
            for (int j = 0; j < tlCategoryTitle.getTabCount(); j++) {
                TabLayout.Tab tabAt = tlCategoryTitle.getTabAt(j);
                TextView cate_name = tabAt.getCustomView().findViewById(R.id.hfc_tv_cate_name);
                TextView cate_tips = tabAt.getCustomView().findViewById(R.id.hfc_tv_cate_tips);
                cate_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
                cate_tips.setBackground(null);
                cate_tips.setTextColor(ContextCompat.getColor(getActivity(), R.color.C2));
            }
            TabLayout.Tab tabAt = tlCategoryTitle.getTabAt(i);
            TextView cate_name = tabAt.getCustomView().findViewById(R.id.hfc_tv_cate_name);
            TextView cate_tips = tabAt.getCustomView().findViewById(R.id.hfc_tv_cate_tips);
            cate_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_cate_select));
            cate_tips.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_like_bg));
            cate_tips.setTextColor(ContextCompat.getColor(getActivity(), R.color.C3));
            // Casts assume categoryFragments holds only HomeCategoryFragment instances, which
            // setCategories guarantees; the reload happens only when the fragment reports no more
            // pages and lazyLoadIfNeeded returns true.
            if (categoryFragments != null && categoryFragments.size() > 0) {
                HomeCategoryFragment fragment = (HomeCategoryFragment) categoryFragments.get(i);
                if (!fragment.hasMore() && fragment.lazyLoadIfNeeded()) {
                    ((HomeCategoryFragment) categoryFragments.get(i)).reloadFirstPage();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Called once from initViews; wires pull-down to a full reload of every section and pull-up to
     * the current category's next page.
     */
    private void setupRefresh(){
        srlRefush.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new ClassicsHeader(getActivity())).setHeaderHeight(50f);
        srlRefush.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) new ClassicsFooter(getActivity())).setFooterHeight(50f);
        srlRefush.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
                // The spinner is closed at once; the presenter loads below run asynchronously and
                // their set* callbacks fill the views when results arrive.
                refreshLayout.finishRefresh();//关闭刷新

                if(mainCallback != null){
                    mainCallback.onRefresh();
                }
                // Paging restarts at page 1, and the classroom and unpaid-order sections are
                // hidden until their fresh responses show them again.
                currentPage = 1;
                cloudHasMore = false;
                llCloudClass.setVisibility(View.GONE);
                rlKangBao.setVisibility(View.GONE);

                // Only these user-specific loads depend on login; the public sections below are
                // reloaded in both cases.
                if(AppPreferences.isLogin()){
                        presenter.loadHeadUrl(AppPreferences.getPersonId());
                        presenter.loadRealName();
                        presenter.loadPersonInfo();
                        presenter.loadUnpaidOrders();
                        presenter.loadUnreadHealthCount();
                }else{
                    // Logged out, the avatar is reloaded with default_pic_head set as placeholder,
                    // error and fallback, and the same options on the thumbnail request.
                    RequestOptions options = new RequestOptions();
                    options.centerCrop().placeholder(R.mipmap.default_pic_head)
                            .error(R.mipmap.default_pic_head)
                            .fallback(R.mipmap.default_pic_head);

                    Glide.with(getActivity()).load("")
                            .apply(options)
                            .thumbnail(Glide.with(getActivity()).asDrawable().apply(options))
                            .into(civHead);
                }
                presenter.loadRollingNews();
                presenter.loadBigDialAds();
                presenter.loadBanner();
                presenter.loadSecKill();
                presenter.loadAuction();
                presenter.loadVideo();
                presenter.loadCloudClassrooms(currentPage);
                presenter.loadTopProducts();
                presenter.loadProductGroupFlag();

                // Tells other event-bus subscribers that the home data is being refreshed.
                eventBus.post(new MessageEvent("refush_data"));
                // With tabs already built, only the visible category fragment reloads its first
                // page; with none, the categories are fetched, which ends in setCategories.
                if(tlCategoryTitle.getTabCount() > 0){
                    if(categoryPagerAdapter != null){
                        HomeCategoryFragment fragment = (HomeCategoryFragment)categoryPagerAdapter.getCurrentFragment();
                        fragment.reloadFirstPage();
                    }
                }else{
                    presenter.loadCategories();
                }
        });
        srlRefush.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
                // The guard covers the time before setCategories has run; currentCategoryPos must
                // be a valid index into categoryFragments.
                if(categoryFragments != null && categoryFragments.size() > 0){
                    ((HomeCategoryFragment)categoryFragments.get(currentCategoryPos)).loadNextPage();
                }
                refreshLayout.finishLoadMore();//关闭上拉加载更多
        });
    }

    /**
     * The shared section stays visible while either the flash sale or the auction is active and is
     * hidden only when both are off.
     */
    private void updateSeckillVisibility() {
        if(seckillOn || auctionOn){
            rlSeckill.setVisibility(View.VISIBLE);
        }
        if(!seckillOn && !auctionOn){
            rlSeckill.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fh_iv_celebrate_confirm, R.id.fh_iv_celebrate_close,
               R.id.fh_iv_celebrate_small_confirm,R.id.fh_rl_coupon,
              R.id.fh_iv_celebrate_small_close, R.id.fh_iv_red_close, R.id.fh_tv_daka,
            R.id.fh_tv_red_envelope,R.id.fh_tv_up,R.id.fh_tv_change,R.id.fh_tv_classroom,
            R.id.fh_tv_knowledge,R.id.fh_tv_productgroup,R.id.fh_tv_shopcart,

        R.id.ahm_tv_skin,R.id.ahm_tv_safe,R.id.ahm_tv_doctor,R.id.am_iv_img,R.id.am_iv_newYear_close,
            R.id.fh_iv_contract,R.id.fh_tv_home_more,R.id.fh_tv_skin_agree,R.id.fh_tv_skin_no_agree,
            R.id.fh_tv_skin_doc,R.id.fh_tv_health_agree,R.id.fh_tv_health_no_agree,R.id.fh_tv_health_doc,
            R.id.fh_tv_lottery_draw,R.id.fh_tv_goodHealth})
    protected void setOnSettingClick(View view) {
        // Second click handler; the celebrate, skin, health check and new-year views it toggles
        // are overlays in the same layout.
        switch(view.getId()){
            case R.id.fh_iv_celebrate_confirm:
                rlCelebrate.setVisibility(View.GONE);
                CelebrateActivity.start(getActivity());
                break;
            case R.id.fh_iv_celebrate_close:
                // Closing the large celebration banner does not dismiss it fully but swaps it for
                // the small one, which has its own close button.
                rlCelebrate.setVisibility(View.GONE);
                rlCelebrateSmall.setVisibility(View.VISIBLE);
                break;
            case R.id.fh_iv_celebrate_small_confirm:
                rlCelebrateSmall.setVisibility(View.GONE);
                CelebrateActivity.start(getActivity());
                break;
            case R.id.fh_iv_celebrate_small_close:
                rlCelebrateSmall.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_red_envelope:
            case R.id.fh_iv_red_close:
                rlRedEnvelope.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_daka: //签到
                // Until the sign-in style has been loaded, a tap only requests it; the user must
                // tap again after setSignType stores 1 or 2.
                if(signType == 1){
                    CustomerSignNewActivity.start(getActivity());
                } else if (signType == 2) {
                    CustomerSignTigerActivity.start(getActivity());
                } else {
                    presenter.loadSignType();
                }
                break;
            case R.id.fh_tv_classroom:
                CloudClassroomActivity.start(getActivity());
                break;
            case R.id.fh_tv_change:
                KangguoListActivity.start(getActivity());
                break;
            case R.id.fh_tv_knowledge:
                KnowledgeTypeListActivity.start(getActivity());
                break;
            case R.id.fh_tv_productgroup:
                ProductGroupActivity.start(getActivity());
                break;
            case R.id.fh_tv_shopcart:
                eventBus.post(new NavigationEvent("go_to_category"));
                break;
            case R.id.fh_tv_up:
                CloudHealthTreeActivity.start(getActivity());
                break;
            case R.id.fh_tv_home_more:
                HomeMoreActivity.start(getActivity(),cardAuditStatus,realCardNo);
                break;
            case R.id.am_iv_newYear_close:
                rlNewYear.setVisibility(View.GONE);
                break;
            case R.id.fh_iv_contract:
                ContractMainActivity.start(getActivity());
                break;
            case R.id.am_iv_img:
                rlNewYear.setVisibility(View.GONE);
                break;
            case R.id.ahm_tv_doctor:
                if(AppPreferences.isLogin()){
                    // Permissions are requested only on Android 6.0 and later and only when any
                    // one of the three is missing; CloudDoctorActivity starts right after the
                    // request without waiting for the user's answer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    }
                    CloudDoctorActivity.start(getActivity());
                }else{
                    showWarn(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showKbTip("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });
                }
                break;
            case R.id.ahm_tv_safe:
                // The health check consent dialog opens only after real-name status 1 has come
                // back through setRealName; otherwise a tip asks the user to complete real-name
                // verification first.
                if(cardAuditStatus == 1){
                    rlHealthCheck.setVisibility(View.VISIBLE);
                }else{
                    showKbTip("请您先实名认证");
                }
                break;
            case R.id.ahm_tv_skin:
                rlSkin.setVisibility(View.VISIBLE);
                break;
            case R.id.fh_tv_skin_agree:
                // The agreement is submitted to the server before the skin SDK starts, and the
                // dialog is hidden even when ClickUtils.canClick rejects the tap.
                rlSkin.setVisibility(View.GONE);
                presenter.submitSkinAgreement();

                if(ClickUtils.canClick()) {
                    showSystemLoading();

                    // InitProxy receives the stored mobile number and answers through finish; the
                    // loading dialog shown above is dismissed on both branches of the callback.
                    InitProxy proxy = new InitProxy();
                    String mobile = AppPreferences.getCurrentMobile();
                    proxy.start(mobile, new InitProxy.InitCallback() {
                        @Override
                        public void finish(InitResult result) {
                            MYSkin.Launcher launcher = MYSkin.Launcher.create(result);
                            // A null launcher ends the flow silently; otherwise an analytics event
                            // carrying the mobile number is logged and the SDK screen starts with
                            // request code 100.
                            if (launcher != null) {
                                Map<String,Object> params = new HashMap<>();
                                params.put("mobile",mobile);
                                MobclickAgent.onEventObject(getActivity(), "cloudhealth-1", params);
                                dismissProgress();
                                launcher.start(getActivity(), 100);
                            } else {
                                dismissProgress();
                            }
                        }
                    });
                }
                break;
            case R.id.fh_tv_skin_doc:
                PrivacyPolicyActivity.start(getActivity());
                break;
            case R.id.fh_tv_skin_no_agree:
                rlSkin.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_health_doc:
                HealthServiceActivity.start(getActivity());
                break;
            case R.id.fh_tv_health_agree:
                rlHealthCheck.setVisibility(View.GONE);
                // The card number stored by setRealName is passed on, so it is empty when
                // real-name data has not loaded.
                CloudHealthCheckActivity.startWithCardNo(getActivity(),realCardNo);
                break;
            case R.id.fh_tv_health_no_agree:
                rlHealthCheck.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_goodHealth:
                CloudHealthManageActivity.launchWithCardInfo(getActivity(),realCardNo,healthUnreadCount);
                break;
            case R.id.fh_rl_coupon:
                rlCoupon.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_lottery_draw:
                if(AppPreferences.isLogin()){
                    LuckyDrawActivity.start(getActivity());
                }else{
                    showWarn(getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception e) {
                                showKbTip("");
                            }
                            eventBus.post(new NavigationEvent("go_to_login"));
                        }
                    });
                }
                break;
        }
    }
    /**
     * Rebuilds tabs, pager pages and listeners from scratch, so it can be called again when the
     * category list is reloaded; categoryList must be non-null.
     */
    public void setCategories(List<CategoryBean> categoryList) {
        // On a rebuild the old tabs, tab listeners and fragment list are cleared before new ones
        // are made.
        if(tlCategoryTitle.getTabCount() > 0){
            tlCategoryTitle.removeAllTabs();//删除所有标签
            tlCategoryTitle.clearOnTabSelectedListeners(); //解绑
            categoryFragments.clear();
        }

        tlCategoryTitle.setupWithViewPager(vpCategory);

        // One HomeCategoryFragment per category, in list order, so fragment index, tab index and
        // page index all agree.
        categoryFragments = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            categoryFragments.add(new HomeCategoryFragment().setCategoryId(categoryList.get(i).CategoryID));
        }

        // The adapter uses the activity's support FragmentManager rather than this fragment's
        // child manager.
        categoryPagerAdapter = new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(), categoryFragments);
        vpCategory.setAdapter(categoryPagerAdapter);

        // Clears whatever tabs the TabLayout generated from the adapter, so only the custom-view
        // tabs added below remain, which the page listener relies on.
        tlCategoryTitle.removeAllTabs();
        for(int f=0; f<categoryList.size(); f++){
            TabLayout.Tab tabAt = tlCategoryTitle.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_category, null);
            TextView cate_name = (TextView) view.findViewById(R.id.hfc_tv_cate_name);
            TextView cate_tips = (TextView) view.findViewById(R.id.hfc_tv_cate_tips);
            view.findViewById(R.id.fhc_v_line);
            cate_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
            cate_tips.setBackground(null);
            cate_tips.setTextColor(ContextCompat.getColor(getActivity(), R.color.C2));
            // The first tab gets the selected colors and background, matching setCurrentItem(0)
            // below, because onPageSelected is not called for the starting page.
            if(f == 0){
                cate_name.setText(categoryList.get(f).CategoryName);
                cate_tips.setText("New");
                cate_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_cate_select));
                cate_tips.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_like_bg));
                cate_tips.setTextColor(ContextCompat.getColor(getActivity(), R.color.C3));
            }else {
                cate_name.setText(categoryList.get(f).CategoryName);
                cate_tips.setText("HOT");
            }
            tabAt.setCustomView(view);
            tlCategoryTitle.addTab(tabAt);
        }
        // Removing before adding keeps repeated calls from registering the same listener twice.
        vpCategory.removeOnPageChangeListener(categoryPageListener);
        vpCategory.addOnPageChangeListener(categoryPageListener);
        // Keeps up to five pages on each side of the current one alive, so switching nearby
        // categories does not recreate their fragments.
        vpCategory.setOffscreenPageLimit(5);
        vpCategory.setCurrentItem(0);

        // The previous position listener is detached before a new instance replaces it, again to
        // avoid duplicates after a rebuild.
        vpCategory.removeOnPageChangeListener(categoryPositionListener);
        categoryPositionListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentCategoryPos = i;
                //当viewPaer改变时，设置当前位置
                vpCategory.updateCurrentPosition(i);
                // Posted so the scroll happens after layout has settled; it scrolls until the tab
                // strip sits just below the title bar, e.g. tabs at 900 px under a 120 px title
                // scroll to 780.
                svContent.post(new Runnable() {
                    @Override
                    public void run() {
                        //viewPaper改变，ScorllView滑动到当前控件位置
                        svContent.scrollTo(0, (tlCategoryTitle.getTop()) - rlTitle.getMeasuredHeight());
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        vpCategory.addOnPageChangeListener(categoryPositionListener);
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, which keeps its layout space; any other count
     * is stored and shown.
     */
    public void setHealthUnreadCount(int count) {
        if(count == 0){
            healthUnreadCount = 0;
            tvHealthMsg.setText("");
            tvHealthMsg.setVisibility(View.INVISIBLE);
        }else{
            healthUnreadCount = count;
            tvHealthMsg.setText(String.valueOf(count));
            tvHealthMsg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fh_iv_start, R.id.fh_iv_volume, R.id.fh_vw_pause})
    protected void setOnclick(View view){
        switch (view.getId()){
            case R.id.fh_iv_start:
                // A saved position above 0 is restored before starting, so playback continues
                // where the pause overlay stopped it.
                if(videoPosition > 0){
                    vvPlayer.seekTo(videoPosition);
                }
                vvPlayer.start();
                ivStart.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                videoPlaying = true;
                break;
            case R.id.fh_iv_volume:
                try{
                    //点击切换静音
                    if(ivVolume.getTag() == null || (Boolean) ivVolume.getTag()){
                        volumeOn = true;
                    }else{
                        volumeOn = false;
                    }
                    volumeOn = !volumeOn;
                    ivVolume.setImageResource(volumeOn ? R.mipmap.alivc_dialog_voice_down : R.mipmap.alivc_dialog_voice_up);
                    ivVolume.setTag(volumeOn);
                    setVolume(volumeOn ? 0f: 1f, mediaPlayer);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.fh_vw_pause:
                // Only a playing video is paused; the position is saved first so the start button
                // and toggleVideo can seek back to it.
                if(vvPlayer.isPlaying()){
                    videoPosition = vvPlayer.getCurrentPosition();
                    vvPlayer.pause();
                    ivStart.setVisibility(View.VISIBLE);
                    videoPlaying = false;
                }
                break;
            default: break;
        }
    }

    /**
     * Called from outside to pause or resume the video; show does nothing when the user paused it,
     * and hide saves the position before pausing.
     */
    public void toggleVideo(boolean show) {
        if(show){
            if(!videoPlaying){
                return;
            }
            if(vvPlayer != null){
                vvPlayer.seekTo(videoPosition);
                vvPlayer.start();

                // The mute state is applied again on resume because playback restarts on the same
                // MediaPlayer.
                if(volumeOn){
                    setVolume(0f, mediaPlayer);
                }
            }
        }else{
            try{
                if(vvPlayer!=null && vvPlayer.isPlaying()){
                    videoPosition = vvPlayer.getCurrentPosition();
                    vvPlayer.pause();
                }
            }catch (Exception e){}
        }
    }

    /**
     * type must be non-null; "1" shows the product-group entries and hides sign-in and PK, and any
     * other value does the reverse.
     */
    public void setProductGroupFlag(String type) {
        if(type.equals("1")){
            tbFhDaKa.setVisibility(View.GONE);
            tbFhProductGroup.setVisibility(View.VISIBLE);
            ivPK.setVisibility(View.GONE);
            ivGroupBy.setVisibility(View.VISIBLE);
        }else{
            tbFhDaKa.setVisibility(View.VISIBLE);
            tbFhProductGroup.setVisibility(View.GONE);
            ivPK.setVisibility(View.VISIBLE);
            ivGroupBy.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        // Every presenter call in this class, including those in initViews and onResume, needs
        // this to have run first.
        presenter = new HomePresenter(this,daoSession, org.greenrobot.eventbus.EventBus.getDefault());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onPause() {
        // The position is saved so onResume and the start button can seek back to it; a failure is
        // logged and ignored.
        super.onPause();
        try{
            if(vvPlayer!=null && vvPlayer.isPlaying()){
                videoPosition = vvPlayer.getCurrentPosition(); //记住当前位置
                vvPlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // Stops the countdown loop and drops any queued tick so the handler does not update views
        // after they are destroyed.
        countdownRunning = false;
        countdownHandler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        svContent.setStickTop(100);

        // Logged-in data is reloaded on every resume, so changes made on other screens show up
        // when the user comes back.
        if(AppPreferences.isLogin()){
                presenter.loadMessageCount();
                presenter.loadHeadUrl(AppPreferences.getPersonId());
                presenter.loadRealName();
                presenter.loadPersonInfo();
                presenter.loadUnpaidOrders();
                presenter.loadUnreadHealthCount();

                presenter.loadContractStatus();
        }
        // The sign-in style is requested only while it is still unknown.
        if(signType == 0){
            presenter.loadSignType(); //请求签到样式接口
        }
        // Only seeks; playback itself is resumed elsewhere, for example through toggleVideo or the
        // start button.
        if(videoPosition > 0){
            vvPlayer.seekTo(videoPosition);
        }
        // Categories are fetched only while no tabs exist, so a failed first load is retried on
        // the next resume.
        if(tlCategoryTitle.getTabCount() == 0){
            presenter.loadCategories();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Fades the title background in proportion to scroll: banner height 400 and scroll 100
        // give alpha 0.25; scrolling past the banner gives 1; height and scroll both 0 take the
        // last branch and avoid dividing by zero.
        int height = adBanner.getMeasuredHeight();
        if(height < t){
            vHeadBackGround.setAlpha(1);
        }else if (height > t){
            vHeadBackGround.setAlpha(((float)t)/height);
        }else{
            vHeadBackGround.setAlpha(0);
        }
    }

    @Override
    protected void initViews() {
        // First round of section loads; each result arrives later through the matching set*
        // method.
        rlKangBao.setVisibility(View.GONE);
        ivContract.setVisibility(View.VISIBLE);
        presenter.loadRollingNews();
        presenter.loadBigDialAds();
        presenter.loadBanner();
        presenter.loadSecKill();
        presenter.loadAuction();
        presenter.loadCloudClassrooms(currentPage);
        presenter.loadTopProducts();
        presenter.loadProductGroupFlag();
        presenter.loadSignType(); //请求签到样式接口
        presenter.loadVideo();
        // Must be set before any setVideo call, which asks it for the proxy URL.
        videoProxy = BaseApplication.getInjector(getContext());
        vvPlayer.setOnPreparedListener(player -> {
            // Kept so setVolume can act on the player behind the VideoView; the video loops and
            // starts on its own only while videoPlaying is true and the fragment is visible to the
            // user.
            mediaPlayer = player;
            player.setLooping(true);
            if(videoPlaying && getUserVisibleHint()){
                ivStart.setVisibility(View.GONE);
                setVolume(volumeOn ? 0f: 1f, mediaPlayer);
                player.start();
            }
        });

        vvPlayer.setOnCompletionListener(player -> {
            // Restores the start button and cover so the user can replay.
            ivStart.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
        });

        mgvProductShow.setOnItemClickListener(productItemClickListener);
        //首页搜索入口
        tvKeyWord.setOnClickListener(view -> SearchActivity.start(getContext(), false));
        llCloudClass.setVisibility(View.GONE);
        // Registered after the presenter exists, since the refresh listeners call into it.
        setupRefresh();

        llYouXiang.setVisibility(View.GONE);

        svContent.setOnScrollListener(this);
    }

    public void lazyLoadIfNeeded() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
            }
        };
    }

    public void hideEnjoyCard() {
        llYouXiang.setVisibility(View.GONE);
    }

    /**
     * All messages are concatenated into one string rendered as HTML in a single marquee line; an
     * empty page hides the news strip. result and PageData must be non-null.
     */
    public void setRollingNews(PageDto<ShareMsg> result) {
        List<String> new_list = new ArrayList<>();
        if(result.PageData.size() > 0){
            String rolling_msg = "";
            for(ShareMsg msg : result.PageData){
                new_list.add(msg.Msg);
                rolling_msg += msg.Msg;
            }
            rlRollingNews.setVisibility(View.VISIBLE);
            tvNewsMsg.setText(Html.fromHtml(rolling_msg));
            // A marquee only scrolls while the TextView is single-line and selected, hence the
            // calls that follow.
            tvNewsMsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNewsMsg.setSingleLine(true);
            tvNewsMsg.setSelected(true);
            tvNewsMsg.setFocusable(true);
            tvNewsMsg.setFocusableInTouchMode(true);
        }else {
            new_list.add(getString(R.string.no_data));
            rlRollingNews.setVisibility(View.GONE);
        }
    }

    /**
     * The previous list is cleared first. An empty new list empties the grid and leaves llChange
     * as it was.
     */
    public void setProductList(List<ProductPageDto> productList1) {
        if(productList != null){
            productList.clear();
            if(productAdapter != null){
                productAdapter.notifyDataSetChanged();
            }
        }
        // productList1 must be non-null; the new list is adopted as productList and a fresh
        // adapter is set on the grid.
        if(productList1.size() > 0){
            llChange.setVisibility(View.VISIBLE);
            productList = productList1;
            productAdapter = new ProductGridAdapter(getActivity(), productList);
            mgvProductShow.setAdapter(productAdapter);
        }
    }

    /**
     * Same rule as the health badge: 0 hides the message count with INVISIBLE, anything else shows
     * the number.
     */
    public void setMsgCount(int count){
        if(count == 0){
            tvMsg.setText("");
            tvMsg.setVisibility(View.INVISIBLE);
        }else{
            tvMsg.setText(String.valueOf(count));
            tvMsg.setVisibility(View.VISIBLE);
        }
    }


    public void setMainCallback(MainActivity.RefreshCallback callback){
        this.mainCallback = callback;
    }

    private void setVolume(float volume, MediaPlayer mediaPlayer)
    {
        // Returns without effect until the video has been prepared, because mediaPlayer is only
        // captured in the prepared callback.
        if(mediaPlayer == null){
            return;
        }
        mediaPlayer.setVolume(volume, volume);
        // The music stream's current volume is read and written back unchanged with no UI flags;
        // only the player's own volume changes.
        AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
    }
    public void setVideo(AjaxResultDto<String> result) {
        // A null result, null Data or empty Data hides the video block; otherwise the URL goes
        // through the cache proxy and the prepared listener from initViews takes over.
        if(result == null || result.Data == null || "".equalsIgnoreCase(result.Data)){
            rlVideo.setVisibility(View.GONE);
        }else{
            rlVideo.setVisibility(View.VISIBLE);
            String videoId = videoProxy.getProxyUrl(result.Data);
            vvPlayer.setVideoPath(videoId);
        }
    }

    /**
     * Only 1 opens the skin consent dialog; result must be non-null, since comparing it with 1
     * unboxes it.
     */
    public void showSkinEntry(Integer result) {
        if(result == 1){
            rlSkin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first ad is used; with none, Glide loads an empty model and the banner_xyx
     * placeholder options take over, and the click does nothing.
     */
    public void setBigDialAds(List<AdBean> adBeans) {
        String imgurl = "";
        if(adBeans.size() > 0){
            imgurl = adBeans.get(0).AdPictureUrl;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.banner_xyx)
                .error(R.mipmap.banner_xyx)
                .fallback(R.mipmap.banner_xyx);

        // Glide.with(this) ties the request to the fragment's lifecycle, unlike the getActivity()
        // loads elsewhere.
        Glide.with(this).load(imgurl)
                .apply(options)
                .thumbnail(Glide.with(this).asDrawable().apply(options))
                .into(ivBigDail);
        ivBigDail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adBeans.size() > 0){
                    ActionDispatcher.dispatch(getActivity(),adBeans.get(0).RedirectObject,adBeans.get(0).ObjectID);
                }
            }
        });
    }

    public void setSecKill(SecKillDto seckillDto) {
        // Both countdown and after labels are hidden first so that exactly one state is shown for
        // the new data.
        llSeckillTime.setVisibility(View.GONE);
        tvSeckillAfter.setVisibility(View.GONE);
        if(seckillDto == null){
            seckillOn = false;
            Glide.with(getActivity()).load(R.mipmap.default_pic_expect_ls).into(ivSeckillImg);
        }else {
            seckillOn = true;
            // A non-null sale must have at least one detail entry; only the first one's image is
            // shown, under the upload/pi/N5/ path of the image service.
            SecKillDetailDto detail = seckillDto.SecKillDetailList.get(0);
            if(detail != null && detail.ImageUrl != null && !detail.ImageUrl.equalsIgnoreCase("")){
                String showUrl = BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + detail.ImageUrl;
                Glide.with(getActivity()).load(showUrl).into(ivSeckillImg);
            }else {
                Glide.with(getActivity()).load(R.mipmap.default_pic_expect_ls).into(ivSeckillImg);
            }

            // KillStatus 0 with remaining time starts or continues the countdown; KillStatus 0
            // without time, or any other status, shows the after label instead.
            if(seckillDto.KillStatus == 0){
                countdownMillis = seckillDto.SurplusTime;
                if(countdownMillis > 0){
                    llSeckillTime.setVisibility(View.VISIBLE);
                    updateCountdownView();
                    // Set before the thread check so a still-alive thread keeps ticking with the
                    // new countdownMillis instead of stopping.
                    countdownRunning = true;
                    // the previous countdown thread ends once its countdown reaches zero
                    if(countdownThread == null || !countdownThread.isAlive()){
                        countdownThread = new Thread(new CountdownTask());
                        countdownThread.start();
                    }
                }else{
                    tvSeckillAfter.setVisibility(View.VISIBLE);
                }
            }else{
                tvSeckillAfter.setVisibility(View.VISIBLE);
            }
        }

        // Recomputed after each change so the shared section reflects both the flash sale and the
        // auction flags.
        updateSeckillVisibility();
    }

    /**
     * result must be non-null; a null Data model makes Glide show the fallback head picture.
     */
    public void setHeadImage(AjaxResultDto<String> result) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.default_pic_head)
                .error(R.mipmap.default_pic_head)
                .fallback(R.mipmap.default_pic_head);
        Glide.with(getActivity()).load(result.Data)
                .apply(options)
                .thumbnail(Glide.with(getActivity()).asDrawable().apply(options))
                .into(civHead);
    }

    /**
     * Stored for the sign-in button; onResume stops requesting the style once it is non-zero.
     */
    public void setSignType(Integer signtype) {
        signType = signtype;
    }
    public void setContractVisible(Short result){
        // Only 0 changes visibility; other values leave the contract icon as initViews set it,
        // visible.
        if(result==0){
            ivContract.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns remaining milliseconds into hour, minute and second strings; 3725000 gives hour 1,
     * minute 2, second 5, each passed through FormatUtils.padZero.
     */
    public void dismissProgressDelayed(long remainTime) {
        // At zero or below the countdown ends and the next sale is requested; the texts below are
        // still computed for this last tick.
        if (remainTime <= 0) {
            countdownRunning = false;
            presenter.loadSecKill();
        }
        // Under a minute only seconds vary, e.g. 45000 gives 45; under an hour the hour stays 00.
        if (remainTime < 60000) {
            hourText = "00";
            minuteText = "00";
            secondText = FormatUtils.padZero(remainTime % 60000L / 1000);
        } else if (remainTime >= 60000 && remainTime < 3600000) {
            hourText = "00";
            minuteText = FormatUtils.padZero(remainTime % 3600000L / 60000);
            secondText = FormatUtils.padZero(remainTime % 60000L / 1000);
        } else {
            // From one hour up, hours are not wrapped, so 90000000 (25 hours) gives hour 25.
            hourText = FormatUtils.padZero(remainTime / 3600000);
            minuteText = FormatUtils.padZero(remainTime % 3600000L / 60000);
            secondText = FormatUtils.padZero(remainTime % 60000L / 1000);
        }
    }

    public void setAuction(AuctionDto result) {
        // The go label is hidden first and shown again only for BeginStatus 0.
        llAuctionGO.setVisibility(View.GONE);
        if(result == null){
            auctionOn = false;
            Glide.with(getActivity()).load(R.mipmap.default_pic_expect_ls).into(ivAuctionImg);
        }else {
            auctionOn = true;
            // A missing or empty image URL falls back to the default picture; otherwise the name
            // goes under the upload/pi/N5/ path of the image service.
            if(result.HomeShowImgUrl != null && result.HomeShowImgUrl != null && !result.HomeShowImgUrl.equalsIgnoreCase("")){
                String showUrl = BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + result.HomeShowImgUrl;
                Glide.with(getActivity()).load(showUrl).into(ivAuctionImg);
            }else {
                Glide.with(getActivity()).load(R.mipmap.default_pic_expect_ls).into(ivAuctionImg);
            }
            if(result.BeginStatus == 0){
                llAuctionGO.setVisibility(View.VISIBLE);
            }
        }
        updateSeckillVisibility();
    }
    @BindView(R.id.fh_ll_auctiongo)
    LinearLayout llAuctionGO;

    public void setBanner(final List<AdBean> result) {
        // Ads without a picture URL are skipped, and shownAds is kept parallel to imageUrls so a
        // banner position maps to the right ad: [A without picture, B, C] shows B and C, and
        // tapping position 0 dispatches B.
        List<String> imageUrls = new ArrayList<>();
        final List<AdBean> shownAds = new ArrayList<>();
        for(AdBean bean : result){
            String pictureUrl = bean.AdPictureUrl;
            if(pictureUrl == null || pictureUrl.equals("")){
                continue;
            }
            imageUrls.add(pictureUrl);
            shownAds.add(bean);
        }
        // When no ad has a picture, the banner is left as it was and not restarted.
        if(imageUrls.size() > 0){
            adBanner.setImages(imageUrls).setImageLoader(new GlideImageLoader()).isAutoPlay(true)
                    .setOnBannerListener(position ->
                            ActionDispatcher.dispatch(getActivity(),shownAds.get(position).RedirectObject ,shownAds.get(position).ObjectID))
                    .setBannerStyle(2)
                    .start();
        }
    }

    /**
     * A RowCount of 0 leaves the classroom section as it was, which after a refresh means hidden.
     */
    public void setCloudClassrooms(PageDto<CloudClassroomDto> result) {
        if(result.RowCount > 0){
            llCloudClass.setVisibility(View.VISIBLE);
            cloudClassroomList = result.PageData;
            //总数多于一页时可以换一批
            if(result.RowCount > HomePresenter.CLASSROOM_PAGE_SIZE) {
                cloudHasMore = true;
                // A short or empty page means paging ran past the end, so page 1 is requested and
                // nothing is shown until that response arrives.
                if(cloudClassroomList.size() < HomePresenter.CLASSROOM_PAGE_SIZE){
                    currentPage = 1;
                    presenter.loadCloudClassrooms(currentPage);
                    return;
                }
                showCloudClassroom();
            }else {
                cloudHasMore = false;
                showCloudClassroom();
            }
        }
    }

    /**
     * cloudClassroomList must be non-empty and HomeIntroImageUrl non-null; the first classroom
     * fills the large card and the rest fill the grid.
     */
    private void showCloudClassroom() {
        CloudClassroomDto classroom = cloudClassroomList.get(0);
        if(classroom != null) {
            String img = "";
            if(classroom.HomeIntroImageUrl.equals("")){
               img = classroom.IntroImageUrl;
            }else{
                img = classroom.HomeIntroImageUrl;
            }
            Glide.with(getActivity()).load(img).into(ivCloudBigImg);
            tvName.setText(classroom.Contributor + ":" + classroom.SecondaryTitle);
            String playCount = FormatUtils.formatNumber(classroom.WatchCount);
            int length = playCount.length();
            // Shortens the formatted count: a four-character string keeps its first digit plus k,
            // so 2345 shows 2k; five or more characters drop the last four plus w, so 123456 shows
            // 12w.
            if (length == 4) {
                playCount = playCount.substring(0, 1) + "k";
            }else if(length >= 5){
                playCount = playCount.substring(0, playCount.length() - 4) + "w";
            }
            tvPlayCount.setText(playCount);
            String praiseCount = FormatUtils.formatNumber(classroom.PraiserCount);
            int praiseLength = praiseCount.length();
            // Same shortening as the play count, applied to the praise count.
            if (4 <= praiseLength && praiseLength < 5) {
                praiseCount = praiseCount.substring(0, 1) + "k";
            }else if(praiseLength >= 5){
                praiseCount = praiseCount.substring(0, praiseCount.length() - 4) + "w";
            }
            tvPaiserCount.setText(praiseCount);
            tvVideoTime.setText(classroom.VideoTime);
            ivCloudBigImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudClassroomDetailActivity2.start(getActivity(),String.valueOf(classroom.CloudClassroomID));
                }
            });
            // The featured classroom is removed so the grid does not repeat it; grid position i
            // then matches cloudClassroomList index i.
            cloudClassroomList.remove(0);
            if(cloudClassroomAdapter != null){
                cloudClassroomAdapter.setClassrooms(cloudClassroomList);
                cloudClassroomAdapter.notifyDataSetChanged();
            }else {
                cloudClassroomAdapter = new CloudClassroomListAdapter(getActivity(), cloudClassroomList);
                gvCloudClassroom.setAdapter(cloudClassroomAdapter);
            }
            // Reads cloudClassroomList at tap time, so taps follow the latest page shown.
            gvCloudClassroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    CloudClassroomDto dto = cloudClassroomList.get(i);
                    if(dto != null){
                        CloudClassroomDetailActivity2.start(getActivity(),String.valueOf(dto.CloudClassroomID));
                    }
                }
            });
        }
    }

    /**
     * myOrder must be non-null; a positive count builds an HTML message with the count in color,
     * stores it as a Notify and shows the strip, and zero hides the strip.
     */
    public void setUnpaidOrder(PageMallMyOrderDto myOrder) {
        if(myOrder.UnPayOrderCount > 0){
            String tvMsgValue = getString(R.string.have) +
                    "<font color='#B96000'>" + FormatUtils.formatNumber(myOrder.UnPayOrderCount) + "笔</font>" +
                    getString(R.string.un_pay);
            Notify notify = new Notify();
            notify.Content = tvMsgValue;
            notify.ActionType = 1;
            notify.TargetType = 1;
            notifyList.add(notify);


            // Html.fromHtml with a mode flag exists only from Android 7.0, so older versions use
            // the single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvOrderCount.setText(Html.fromHtml(tvMsgValue,
                        Html.FROM_HTML_MODE_LEGACY));
            }else{
                tvOrderCount.setText(Html.fromHtml(tvMsgValue));
            }
            rlKangBao.setVisibility(View.VISIBLE);
        }else{
            rlKangBao.setVisibility(View.GONE);
        }
    }

    public void setEnjoyProduct(NewProductEnjoyDto result) {
        // result must be non-null; its image lives under the upload/pi/N7/ path, and the card is
        // shown only once this data arrives.
        String showUrl = BaseApplication.buildImgServiceUrl() + "upload/pi/N7/" + result.ProductUrl;
        Glide.with(getActivity()).load(showUrl).into(ivEnjoyImg);
        llYouXiang.setVisibility(View.VISIBLE);
        llEnjoyNO.setText(result.ProductName);
        llDescribe.setText(result.Describe);
        llEnjoyNum.setText(FormatUtils.formatNumber(result.ApplyCount));
        llEndTime.setText(result.EndTimeText);
    }

    public void setRealName(RealNameDto result){
        // A null result keeps the earlier values, -1 and empty on first load.
        if(result != null){
            cardAuditStatus = result.CardAuditStatus;
            realCardNo = result.RealCardNO;
        }
    }

    public void setPersonInfo(MobilePersonDto personDto) {
        if(personDto != null){
            // Only a non-empty full name overwrites the stored one.
            if(personDto.FullName != null && !personDto.FullName.equalsIgnoreCase("")){
                AppPreferences.setFullName(personDto.FullName);
            }
            if(personDto.IsActive != 1){ //未激活时显示新年弹窗
                rlNewYear.setVisibility(View.VISIBLE);
            }
        }
    }
}
