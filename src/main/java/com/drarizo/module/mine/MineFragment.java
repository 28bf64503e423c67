/*
 * Drives the personal-center tab. It shows the avatar, nickname and real-name status, the
 * activation block, two wallet balances, the unpaid and shipped order badges, the first medication
 * reminder and a message badge, and it routes taps to other screens or to presenter calls.
 * MinePresenter is built with this fragment, and the public show, update and set methods put
 * fetched results on screen. Loading starts from initViews, onResume, pull-to-refresh and a
 * main-thread RefreshDataEvent, and each asks for a different subset. drugLoadFailed,
 * cardAuditStatus and customerSignType carry state from those results to later taps.
 */
package com.drarizo.module.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CustomerActiveDto;
import com.drarizo.bean.DrugBox;
import com.drarizo.bean.MyInformationDto;
import com.drarizo.bean.PageMallMyOrderDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.Wallet;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.event.message.RefreshDataEvent;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.cloud.classroom.download.VideoLocalActivity3;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.collect.CollectActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.mine.box.OpenBoxActivity;
import com.drarizo.module.mine.coupon.CouponActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.footmark.FootMarkListActivity;
import com.drarizo.module.mine.kangguo.KangGuoActivity;
import com.drarizo.module.mine.more.PersonMoreActivity;
import com.drarizo.module.mine.personcenter.PersonCenterActivity;
import com.drarizo.module.mine.pointcard.PointCardActivity;
import com.drarizo.module.mine.redpack.RedPackActivity;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.mine.sign.CustomerSignTigerActivity;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.order.myorder.OrderActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.ChatHelper;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.MarqueeTextView;
import com.drarizo.utils.AsyncExecutor;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment2 {

    /**
     * Released in onDestroyView only when it is non-null.
     */
    Unbinder unbinder2;
    @BindView(R.id.fmi_rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.fmi_tv_msg)
    TextView tvMsg;
    @BindView(R.id.fm_srl_refresh)
    SmartRefreshLayout srlRefush;
    @BindView(R.id.fm_civ_head)
    CircleImageView civHead;
    @BindView(R.id.fm_tv_nickname)
    TextView tvNickName;
    @BindView(R.id.fm_tv_realnamestatus)
    TextView tvRealNameStatusText;

    @BindView(R.id.fm_ll_activestatus)
    LinearLayout llActiveStatus;
    @BindView(R.id.fm_tv_active)
    TextView tvActive;
    @BindView(R.id.fm_tv_unactive)
    TextView tvUnActive;
    @BindView(R.id.fm_tv_activestatustext)
    TextView tvActiveStatusText;
    @BindView(R.id.fm_tv_activedatetext)
    TextView tvActiveDateText;
    @BindView(R.id.fm_tv_activememo)
    TextView tvActiveMemo;

    @BindView(R.id.fm_tv_redpack)
    MarqueeTextView tvRedPack;
    @BindView(R.id.fm_tv_kangguo)
    MarqueeTextView tvKangGuo;

    @BindView(R.id.fm_ll_drugbox_remind)
    LinearLayout llRemindDrugBox;
    @BindView(R.id.fm_tv_drugbox_productname)
    TextView tvDrugBoxProductName;
    @BindView(R.id.fm_tv_dosage)
    TextView tvDosage;
    @BindView(R.id.fm_tv_none)
    TextView tvDrugNone;
    @BindView(R.id.fm_tv_btndrug)
    TextView tvBtnDrug;

    @BindView(R.id.fm_tv_unPayCount)
    TextView fmTvUnPayCount;
    @BindView(R.id.fm_tv_shippedCount)
    TextView fmTvShippedCount;

    /**
     * Built in initPresenter with this fragment, the DAO session and the default EventBus.
     */
    MinePresenter presenter;

    /**
     * Set by showDrugBoxError and cleared by showDrugBoxNone; while it is true, a logged-in user's
     * tap on the empty-reminder text retries the drug box fetch.
     */
    boolean drugLoadFailed = false;

    /**
     * Stays -1 until showRealNameResult receives a non-null result, then holds that result's
     * CardAuditStatus; only the value 1 starts a chat session there.
     */
    int cardAuditStatus = -1;

    /**
     * 0 means no sign type is stored yet, so every refresh path calls customerSign. 1 and 2 make
     * the sign button open CustomerSignNewActivity or CustomerSignTigerActivity. Any other nonzero
     * value stops the automatic calls, but the button still calls customerSign.
     */
    int customerSignType=0;


    /**
     * 奖品余额渐变显示
     *
     * @param balance
     */
    private void applyRedPackBalance(double balance) {
        //设置字体样式
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN-Medium.otf");
        // The DIN font is read from assets again on every call, and fake bold is drawn by the
        // paint on top of it.
        tvRedPack.setTypeface(typeFace);
        tvRedPack.getPaint().setFakeBoldText(true);
        tvRedPack.setText(FormatUtils.formatRedPack(balance));

        // Paints the digits with a vertical gradient from a fixed RGB color at the top to the CCO2
        // color, as laid out in applyGradient.
        applyGradient(tvRedPack,
                Color.rgb(0xfd, 216, 0x35),
                ContextCompat.getColor(getActivity(), R.color.CCO2),
                0, 1f
        );
    }

    /**
     * Reads reminders from the local database only, with no network call. An empty list hides the
     * reminder row and shows the empty text. Otherwise the row shows the first item's product
     * name, and its dosage joined to its unit by a space, e.g. "2" and "tablet" give "2 tablet".
     */
    private void loadDrugBoxes() {
        //1.获取所有已加入药到用药提醒的清单列表
        List<DrugBox> list = DrugBoxRepository.loadRemindDrugBoxes(daoSession);
        if (list.size() <= 0) {
            llRemindDrugBox.setVisibility(View.GONE);
            tvDrugNone.setVisibility(View.VISIBLE);
        } else {
            tvDrugNone.setVisibility(View.GONE);
            llRemindDrugBox.setVisibility(View.VISIBLE);
            DrugBox drugBox = list.get(0);

            tvDrugBoxProductName.setText(drugBox.ProductName);
            tvDosage.setText(drugBox.Dosage + " " + drugBox.Unit);

            //更新剩余
            for (DrugBox item : list) {
                // An alarm is scheduled for every reminder in the list, not only the one on
                // screen, so each call hands all of them to AlarmScheduler again.
                AlarmScheduler.scheduleAlarm(getActivity(), item);
            }
        }
    }

    private void initRefreshLayout() {
        //刷新，加载
        srlRefush.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);

        srlRefush.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            // The spinner closes at once, before any request is sent, so it never waits for the
            // fetches below; their results arrive after the gesture has ended.
            refreshLayout.finishRefresh();//结束刷新状态

            // When logged in, everything this screen shows is requested again. When logged out,
            // both balances show 0 and the order badges are hidden, with no request at all.
            if (AppPreferences.isLogin()) {
                //获取所有已加入药到用药提醒的清单列表
                presenter.fetchDrugBoxes();
                presenter.fetchWallet((short) 9);//获取钱包（康果）
                presenter.fetchWallet((short) 10);//获取钱包（奖品）

                presenter.loadHeadUrl(AppPreferences.getPersonId());/*3.获取顾客头像*/
                presenter.fetchRealNameInfo(AppPreferences.getPersonId());//获取实名认证信息
                presenter.fetchActiveStatus(AppPreferences.getPersonId());/*4.获取客户积极状态*/
                presenter.fetchOrderCounts(AppPreferences.getPersonId());//获取订单数量

            } else {
                applyRedPackBalance(0);
                applyKangGuoBalance(0);

                fmTvUnPayCount.setVisibility(View.GONE);
                fmTvShippedCount.setVisibility(View.GONE);
            }

            /*签到*/
            if(customerSignType==0){
                // Runs whether or not the user is logged in, as long as no sign type has been
                // stored yet.
                presenter.customerSign();
            }

        });

    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * A zero count clears the badge and makes it INVISIBLE, which keeps its layout space. Any
     * other value, negative ones included, is shown as plain digits.
     */
    public void setMessageCount(int count) {
        if (count == 0) {
            tvMsg.setText("");
            tvMsg.setVisibility(View.INVISIBLE);
        } else {
            tvMsg.setText(String.valueOf(count));
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent refreshEvent) {
        // Delivered on the main thread, so the views can be touched directly. Any message other
        // than "refush_data" is ignored, and unlike pull-to-refresh this path never calls
        // customerSign.
        if (refreshEvent.getMessage().equals("refush_data")) {

            if (AppPreferences.isLogin()) {
                //1.获取所有已加入药到用药提醒的清单列表
                presenter.fetchDrugBoxes();
                // Besides asking the presenter for drug boxes, this reloads the local reminders at
                // once, so the row shows the database state before the fetch returns.
                loadDrugBoxes();
                presenter.fetchWallet((short)9);//获取钱包（康果）
                presenter.fetchWallet((short)10);//获取钱包（奖品）

                presenter.loadHeadUrl(AppPreferences.getPersonId());/*3.获取顾客头像*/
                presenter.fetchRealNameInfo(AppPreferences.getPersonId());//获取实名认证信息

                presenter.fetchActiveStatus(AppPreferences.getPersonId());/*4.获取客户积极状态*/

                presenter.fetchOrderCounts(AppPreferences.getPersonId());//获取订单数量

            } else {
                applyRedPackBalance(0);
                applyKangGuoBalance(0);

                fmTvUnPayCount.setVisibility(View.GONE);
                fmTvShippedCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       
            // Resuming fetches only drug boxes, both wallets and real-name info; avatar,
            // activation status and order counts come from the other load paths. The logged-out
            // branch zeroes the balances but leaves the order badges as they were.
            if (AppPreferences.isLogin()) {
                //获取所有已加入药到用药提醒的清单列表
                presenter.fetchDrugBoxes();
                presenter.fetchWallet((short)9);//获取钱包（康果）
                presenter.fetchWallet((short)10);//获取钱包（奖品）
                presenter.fetchRealNameInfo(AppPreferences.getPersonId());//获取实名认证信息
             
            } else {

                applyRedPackBalance(0);
                applyKangGuoBalance(0);
            }
       
        /*签到*/
        if(customerSignType==0){
            // As in pull-to-refresh, customerSign runs on each resume until a nonzero sign type
            // has been stored.
            presenter.customerSign();
        }

    }

    @Override
    public void initPresenter() {
        // presenter is used on every refresh path, so this must have run before any of them.
        presenter = new MinePresenter(this, daoSession, EventBus.getDefault());
    }

    @Override
    protected void initViews() {

        // Order badges start hidden and appear only once showOrderCounts receives a positive
        // count.
        fmTvUnPayCount.setVisibility(View.GONE);
        fmTvShippedCount.setVisibility(View.GONE);

        //获取用药盒子
        if (AppPreferences.isLogin()) {

            //获取本地用药提醒数据
            loadDrugBoxes();

            // At logged-in start-up the local reminders show at once and activation status and
            // order counts are requested; balances and real-name info are left to onResume.
            presenter.fetchActiveStatus(AppPreferences.getPersonId());/*4.获取客户积极状态*/
            presenter.fetchOrderCounts(AppPreferences.getPersonId());//获取订单数量
        } else {
            // Placeholder, error and fallback are all the default head image, so whichever one
            // Glide ends up using, a logged-out user sees that image.
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.mipmap.default_pic_head)//加载成功之前占位图
                    .error(R.mipmap.default_pic_head)//加载错误之后的错误图
                    .fallback(R.mipmap.default_pic_head);
            Glide.with(getActivity()).load("").apply(options).thumbnail(Glide.with(getActivity()).asDrawable()
                    .apply(options)).into(civHead);
        }


        // The refresh listener is installed last, after the first loads have been requested.
        initRefreshLayout();

    }

    @OnClick({R.id.fm_civ_head, R.id.fmi_rl_msg,
            R.id.fmi_btn_personCenter, R.id.fm_tv_active,
            R.id.fm_ll_updateaddress, R.id.fm_tv_none,
            R.id.fm_ll_animal, R.id.fm_ll_answer, R.id.fm_ll_download,
            R.id.fm_ll_integral, R.id.fm_ll_person_more,
            R.id.fm_ll_footmark, R.id.fm_ll_coupon, R.id.fm_ll_up,
            R.id.fm_ll_gift, R.id.fm_ll_collect, R.id.fm_ll_kangguo,
            R.id.fm_tv_shipping, R.id.fm_ll_redpack,
            R.id.fmi_btn_customerSign, R.id.fm_ll_share,
            R.id.fm_tv_btndrug, R.id.fm_tv_myOrder, R.id.fm_tv_unPay,
            R.id.fm_tv_shipped, R.id.fm_tv_signed})
    protected void setOnclick(View view) {
        // The five order entries open OrderActivity with index 0 to 4, in the order myOrder,
        // unPay, shipping, shipped, signed; only the index differs between them.
        switch (view.getId()) {
            case R.id.fm_tv_myOrder:
                OrderActivity.start(getActivity(), 0);
                break;
            case R.id.fm_tv_unPay:
                OrderActivity.start(getActivity(), 1);
                break;
            case R.id.fm_tv_shipping:
                OrderActivity.start(getActivity(), 2);

                break;
            case R.id.fm_tv_shipped:
                OrderActivity.start(getActivity(), 3);
                break;
            case R.id.fm_tv_signed:
                OrderActivity.start(getActivity(), 4);
                break;
            case R.id.fm_tv_none:

                // A tap on the empty text retries only after a failed fetch and only for a
                // logged-in user; after showDrugBoxNone the tap does nothing.
                if (drugLoadFailed) {
                    if (AppPreferences.isLogin()) {
                        presenter.fetchDrugBoxes();
                    }
                }
                break;
            case R.id.fm_ll_share:
                startActivity(new Intent(getActivity(), ShareAppActivity.class));
                break;

            case R.id.fm_ll_redpack:
                RedPackActivity.start(getActivity());
                break;
            case R.id.fm_ll_kangguo:
                KangGuoActivity.start(getActivity());
                break;

            case R.id.fm_ll_updateaddress:
                //商城收货地址
                AddressListActivity.start(getActivity());
                break;

            case R.id.fm_ll_collect:
                //收藏记录
                CollectActivity.start(getActivity());

                break;
            case R.id.fm_ll_integral:
                PointCardActivity.start(getActivity());
                break;
            case R.id.fm_ll_footmark:
                FootMarkListActivity.start(getActivity());
                break;
            case R.id.fm_ll_coupon:
                CouponActivity.start(getActivity(), 0);
                break;

            case R.id.fm_ll_gift:
                //领取礼物
                OpenBoxActivity.start(getActivity());
                break;

            case R.id.fm_tv_btndrug:
                DrugBoxListActivity.start(getActivity());
                break;

            case R.id.fmi_btn_personCenter://个人中心

                // This button and the head image both open PersonCenterActivity, one through a
                // plain Intent and one through its start helper.
                startActivity(new Intent(getActivity(), PersonCenterActivity.class));
                break;

            case R.id.fm_civ_head:
                //个人信息
                PersonCenterActivity.start(getActivity());
                break;
            case R.id.fm_tv_active://客户激活
                //需要先登录
                if (!AppPreferences.isLogin()) {
                    showWarn(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An interrupted sleep is swallowed, so the login event is still
                                // posted, only sooner.
                                Thread.sleep(800);
                            } catch (Exception ex) {
                            }
                            //登录
                            eventBus.post(new NavigationEvent("go_to_login"));

                            dismissProgress();
                        }
                    });

                    return;
                }

                presenter.activateCustomer(AppPreferences.getPersonId());
                break;

            case R.id.fmi_rl_msg:/*消息通知中心*/
                NotifyCenterActivity.start(getActivity());
                break;

            // 用户签到：按签到类型分流到不同的签到页面
            case R.id.fmi_btn_customerSign:
                // Types 1 and 2 open their own sign pages; 0 or any other value asks the presenter
                // to sign, as the refresh paths do.
                if(customerSignType==1){
                    CustomerSignNewActivity.start(getActivity());
                }else if(customerSignType==2){
                    CustomerSignTigerActivity.start(getActivity());
                }else{
                    //客户签到
                    presenter.customerSign();
                }

                break;

            case R.id.fm_ll_answer:
                // Logged-out users go through the same warning, 800 ms wait and login event as the
                // activation tap.
                if (!AppPreferences.isLogin()) {
                    showWarn(getResources().getString(R.string.warn_first_login));
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                            } catch (Exception ex) {
                            }
                            //登录
                            eventBus.post(new NavigationEvent("go_to_login"));

                            dismissProgress();
                        }
                    });
                } else {
                    // On API 23 and above, if any one of the three permissions is missing, all
                    // three are requested together with request code 1.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    )) {
                        // The real-name check below runs straight away and does not wait for the
                        // user's answer to this request.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                    //实名认证
                    presenter.checkRealName();
                }

                break;
            case R.id.fm_ll_animal:
                // Shows a tip that the feature is under construction; no screen opens.
                showKbTip("正在建设中");
                break;

            case R.id.fm_ll_download:
                startActivity(new Intent(getActivity(), VideoLocalActivity3.class));
                break;
            case R.id.fm_ll_person_more:
                PersonMoreActivity.start(getActivity());
                break;
            case R.id.fm_ll_up:
                //云健康树
                CloudHealthTreeActivity.start(getActivity());
                break;
        }

    }

    /**
     * Sleeps 500 ms on whatever thread calls it, then repeats loadDrugBoxes' local read and alarm
     * scheduling.
     */
    public void lazyLoadIfNeeded() {
        // Any Exception, an interrupted sleep included, is swallowed, and the views stay as they
        // were at the point where it stopped.
        try {
            Thread.sleep(500);
            //获取所有已加入药到用药提醒的清单列表
            List<DrugBox> list = DrugBoxRepository.loadRemindDrugBoxes(daoSession);

            if (list.size() <= 0) {
                llRemindDrugBox.setVisibility(View.GONE);
                tvDrugNone.setVisibility(View.VISIBLE);
            } else {
                tvDrugNone.setVisibility(View.GONE);
                llRemindDrugBox.setVisibility(View.VISIBLE);
                DrugBox drugBox = list.get(0);

                tvDrugBoxProductName.setText(drugBox.ProductName);
                // Unlike loadDrugBoxes, this shows the dosage without its unit.
                tvDosage.setText(drugBox.Dosage);

                //更新剩余
                for (DrugBox item : list) {
                    AlarmScheduler.scheduleAlarm(getActivity(), item);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * 获取用药盒子 - 获取数据错误
     *
     */
    public void showDrugBoxError() {
        // On a load failure the empty slot shows the error text, and drugLoadFailed is armed so
        // that a tap on that text retries.
        llRemindDrugBox.setVisibility(View.GONE);
        tvDrugNone.setVisibility(View.VISIBLE);
        tvDrugNone.setText(getString(R.string.get_data_error));
        drugLoadFailed = true;
    }

    /**
     * 获取用药盒子 - 无相关盒子数据
     *
     */
    public void showDrugBoxNone(){
        // With no boxes the slot shows the drug_none text, and drugLoadFailed is cleared so taps
        // on it no longer retry.
        llRemindDrugBox.setVisibility(View.GONE);
        tvDrugNone.setVisibility(View.VISIBLE);
        tvDrugNone.setText(getString(R.string.drug_none));
        drugLoadFailed = false;
    }


    /**
     * 显示康果
     *
     * @param wallet
     */
    public void showKangGuoBalance(Wallet wallet) {
        // A null wallet shows 0. No gradient is set here, unlike in applyKangGuoBalance, so any
        // shader set earlier on this view's Paint stays in effect.
        double balance = 0;
        if (wallet != null) {
            balance = wallet.Balance;
        }
        //设置字体样式
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN-Medium.otf");
        tvKangGuo.setTypeface(typeFace);
        tvKangGuo.getPaint().setFakeBoldText(true);
        tvKangGuo.setText(FormatUtils.formatKangGuo(balance));

    }


    /**
     * 客户签到类型
     * @param customerSignType
     */
    public void setCustomerSignType(Integer customerSignType){
       // The Integer is unboxed into the int field, so a null argument throws
       // NullPointerException. Once the value is nonzero, the refresh paths stop calling
       // customerSign.
       this.customerSignType=customerSignType;
    }
    
    /**
     * 更新订单数量
     * @param countDto
     */
    public  void showOrderCounts(PageMallMyOrderDto countDto){
        // Each badge shows only for a positive count. For example, UnPayOrderCount 3 and
        // ShippedOrderCount 0 show the unpaid badge with formatCount(3) and hide the shipped one.
        // A null dto throws on the first read.
        int payCounts=countDto.UnPayOrderCount;
        if(payCounts>0){
            fmTvUnPayCount.setText(FormatUtils.formatCount(payCounts));
            fmTvUnPayCount.setVisibility(View.VISIBLE);
        }else{
            fmTvUnPayCount.setVisibility(View.GONE);
        }

        int shippedCounts=countDto.ShippedOrderCount;
        if(shippedCounts>0){
            fmTvShippedCount.setText(FormatUtils.formatCount(shippedCounts));
            fmTvShippedCount.setVisibility(View.VISIBLE);
        }else{
            fmTvShippedCount.setVisibility(View.GONE);
        }
       
    }


    /**
     * 显示钱包
     */
    public void updateWallet(Wallet wallet) {
        // Sends one wallet to one of two displays by AccountType: 10 goes to the red pack balance,
        // every other type to KangGuo. A null wallet defaults to type 9 and balance 0, so KangGuo
        // shows 0. For example, AccountType 10 with Balance 12.5 calls applyRedPackBalance(12.5)
        // and leaves the KangGuo text untouched.
        double balance = 0;
        short type=9;
        if (wallet != null) {
            balance = wallet.Balance;
            type=wallet.AccountType;
        }
        if(type!=(short)10){
            applyKangGuoBalance(balance);
        }else{
            applyRedPackBalance(balance);
        }
       
    }


    /**
     * 康果渐变显示
     *
     * @param balance
     */
    private void applyKangGuoBalance(double balance) {
        //设置字体样式
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN-Medium.otf");
        // Uses the same font, fake bold and gradient as applyRedPackBalance, formatted with
        // formatKangGuo for the KangGuo text.
        tvKangGuo.setTypeface(typeFace);
        tvKangGuo.getPaint().setFakeBoldText(true);
        tvKangGuo.setText(FormatUtils.formatKangGuo(balance));

        applyGradient(tvKangGuo,
                Color.rgb(0xfd, 216, 0x35),
                ContextCompat.getColor(getActivity(), R.color.CCO2),
                0, 1f
        );
    }

    /**
     * 设置渐变
     *
     * @param tv
     * @param startColor
     * @param endColor
     * @param startPos
     * @param endPos
     */
    public void applyGradient(TextView tv, int startColor, int endColor, float startPos, float endPos) {

        //textview 渐变设置
        float textWidth = tv.getPaint().getTextSize();

        // The gradient runs vertically from y 0 to y equal to the text size in pixels, not the
        // text width. Positions 0 and 1 put startColor at the top and endColor at that height, and
        // CLAMP keeps endColor below it; with a 48 px text size, y 24 gets the midpoint blend.
        Shader shader = new LinearGradient(0, 0, 0, textWidth,
                new int[]{startColor, endColor},
                new float[]{startPos, endPos}, Shader.TileMode.CLAMP);

        // The shader stays on the view's Paint, so later text set on this view keeps the gradient
        // until another shader replaces it.
        tv.getPaint().setShader(shader);
    }

    /**
     * 加载头像图片
     *
     * @param image
     */
    public void loadAvatar(AjaxResultDto<String> image) {
        // image.Data is handed to Glide as the model; the default head image shows while loading,
        // on error and when the model is null.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.default_pic_head)//加载成功之前占位图
                .error(R.mipmap.default_pic_head)//加载错误之后的错误图
                .fallback(R.mipmap.default_pic_head);
        Glide.with(getActivity()).load(image.Data).apply(options).thumbnail(Glide.with(getActivity()).asDrawable()
                .apply(options)).into(civHead);
    }

    /**
     * 显示用户信息，包括姓名，实名认证
     *
     * @param dto
     */
    public void showUserInfo(MyInformationDto dto) {

        // Only IsAudit 1 keeps the drawables on the status text; any other value removes all four
        // relative compound drawables, and nothing in this class puts them back.
        if (dto.IsAudit != 1) {
            tvRealNameStatusText.setCompoundDrawablesRelative(null, null, null, null);
        }

        tvNickName.setText(dto.NickName);
        tvRealNameStatusText.setText(dto.RealNameStatusText);


    }

    /**
     * 客户激活状态
     *
     * @param activeDto
     */
    public void showActiveStatus(CustomerActiveDto activeDto) {

        // IsRelevance 1 shows the block with the status and date text, and IsShowActive 1 then
        // shows only the activate button. Otherwise ActiveStatus decides: a value other than 1
        // shows the memo and the active_freeze label, 1 hides both, and the activate button is
        // hidden either way. An IsRelevance other than 1 hides the block and all three controls.
        if (activeDto.IsRelevance == 1) {
            llActiveStatus.setVisibility(View.VISIBLE);
            tvActiveStatusText.setText(activeDto.ActiveStatusStr);
            tvActiveDateText.setText(activeDto.LastActiveDateStr);
            if (activeDto.IsShowActive == 1) {
                tvActive.setVisibility(View.VISIBLE);
                tvUnActive.setVisibility(View.GONE);
                tvActiveMemo.setVisibility(View.GONE);
            } else {
                if (activeDto.ActiveStatus != 1) {
                    tvActiveMemo.setVisibility(View.VISIBLE);
                    tvUnActive.setText(getResources().getString(R.string.active_freeze));
                    tvUnActive.setVisibility(View.VISIBLE);
                } else {
                    tvActiveMemo.setVisibility(View.GONE);
                    tvUnActive.setVisibility(View.GONE);
                }

                //不改客户激活
                tvActive.setVisibility(View.GONE);
            }

        } else {
            llActiveStatus.setVisibility(View.GONE);
            tvActive.setVisibility(View.GONE);
            tvUnActive.setVisibility(View.GONE);
            tvActiveMemo.setVisibility(View.GONE);
        }
    }

    /**
     * 显示实名认证结果
     *
     * @param dto
     */
    public void showRealNameResult(RealNameDto dto) {
        // A null result changes nothing, cardAuditStatus included. Status 1 ends the current chat
        // SDK session, sets its request endpoints, prepares visitor info through ChatHelper and
        // starts a chat with the stored full name and the person id as text. Any other status only
        // shows a tip asking the user to complete real-name verification first.
        if (dto != null) {
            cardAuditStatus = dto.CardAuditStatus;
            if (dto.CardAuditStatus == 1) {
                IMChatManager.getInstance()
                        .quitSDk();
                RequestUrl.setRequestUrl(9939, "203.0.113.6", "https://chat.example:9916/sdkChat", "https://chat.example:9916/sdkChat");

                ChatHelper helper = new ChatHelper(getActivity());

                helper.init();// 初始化访客基本信息

                helper.startChat("YOUR_MOOR_ACCESS_ID",
                        AppPreferences.getFullName(),
                        AppPreferences.getPersonId() + "");
            } else {
                showKbTip("请您先实名认证");
            }
        }
    }
}
