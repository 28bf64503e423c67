/*
 * Shows the user's wallet balance and yesterday's gain, and routes this screen's buttons to
 * withdrawal, details, app sharing and social sharing. The wallet is requested through
 * RedPackPresenter from both initViews and every onResume, and the presenter's callback calls
 * showWallet. The withdraw button first asks the presenter for the contract sign state, and the
 * answer comes back to openCashOutOrContract, which picks the next screen. The share buttons hide
 * the share panel and hand a share link to ShareHelper, and shareListener reports each outcome as
 * a toast.
 */
package com.drarizo.module.mine.redpack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Wallet;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.contract.ContractMainActivity;
import com.drarizo.module.mine.redpack.cashwithdraw.CashOutActivity;
import com.drarizo.module.mine.redpack.detail.RedPackDetailActivity;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.UrlUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 红包首页
 */
public class RedPackActivity extends BaseActivity {

    RedPackPresenter presenter;
    //昨日收益
    @BindView(R.id.arp_tv_yesterdayadd)
    TextView tvYesterdayAdd;

    //钱包余额
    @BindView(R.id.arp_tv_total)
    TextView tvTotal;

    //分享layout
    @BindView(R.id.arp_rl_share)
    RelativeLayout rlShare;

    //提现
    @BindView(R.id.withdraw_btn_goto)
    Button btnGoTo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedPackActivity.class));
    }

    /**
     * Any signId other than exactly "1", including null, opens the contract screen, and only "1"
     * opens cash-out. Writing "1".equals keeps a null signId from throwing.
     */
    public void openCashOutOrContract(String signId) {

        //未签约
        if (!"1".equals(signId)) {
            ContractMainActivity.start(this);
        } else {
            CashOutActivity.start(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_pack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Umeng share SDK so share flows started from this screen
        // can complete and reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both amounts after the user comes back from
        // cash-out, detail or share screens.
        presenter.loadWallet(false);
    }

    @Override
    public void createPresenter() {
        presenter = new RedPackPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initViews() {
        presenter.loadWallet(false);
    }

    /**
     * ButterKnife attaches this handler to all seven listed ids, and each case below is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.withdraw_btn_goto,                                             //提现
            R.id.arp_tv_detail,                                                   //明细
            R.id.arp_ll_shareapp,                                                 //分享
            R.id.arp_tv_share_wechat,                                             //微信
            R.id.arp_tv_share_wechat_circle,                                      //朋友圈
            R.id.arp_tv_share_qq,                                                 //qq
            R.id.arp_tv_share_close                                               //关闭
    })
    protected void setOnclick(View view) {


        switch (view.getId()) {
            //提现
            case R.id.withdraw_btn_goto:
                // Withdrawal opens no screen directly. The sign state is fetched for the current
                // mobile, and openCashOutOrContract chooses the screen when the reply arrives.
                presenter.loadContractSign(AppPreferences.getCurrentMobile());
                break;
            //明细
            case R.id.arp_tv_detail:
                RedPackDetailActivity.start(this);
                break;
            //分享
            case R.id.arp_ll_shareapp:
                // Sharing the app opens its own screen, while the panel cases below act on
                // rlShare.
                startActivity(new Intent(this, ShareAppActivity.class));
                break;
            //关闭
            case R.id.arp_tv_share_close:
                rlShare.setVisibility(View.GONE);
                break;
            case R.id.arp_tv_share_wechat:
                rlShare.setVisibility(View.GONE);
                // Each share case hides the panel first. It then formats UrlUtils.getShareAppUrl()
                // with AppPreferences.getDesPersonId() as the argument and passes the same title,
                // text and redpack icon.
                ShareHelper.shareWebToWeixin(this, String.format(UrlUtils.getShareAppUrl(), AppPreferences.getDesPersonId()), "分享App", "您的好友分享给您一个App", "", R.mipmap.redpack, shareListener);
                break;
            case R.id.arp_tv_share_wechat_circle:
                rlShare.setVisibility(View.GONE);
                ShareHelper.shareWebToWeixinCircle(this, String.format(UrlUtils.getShareAppUrl(), AppPreferences.getDesPersonId()), "分享App", "您的好友分享给您一个App", "", R.mipmap.redpack, shareListener);
                break;
            case R.id.arp_tv_share_qq:
                rlShare.setVisibility(View.GONE);
                ShareHelper.shareWebToQq(this, String.format(UrlUtils.getShareAppUrl(), AppPreferences.getDesPersonId()), "分享App", "您的好友分享给您一个App", "", R.mipmap.redpack, shareListener);
                break;
        }

    }

    /**
     * 显示钱包信息
     */
    public void showWallet(Wallet wallet) {

        // A null wallet shows 0 for both the balance and yesterday's gain instead of failing.
        double balance = wallet != null ? wallet.Balance : 0d;

        // The DIN font is loaded from assets on every call, both here and in showYesterdayAdd.
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvTotal.setTypeface(fontTypeface);
        tvTotal.getPaint().setFakeBoldText(true);
        tvTotal.setText(FormatUtils.formatMoney(balance));

        // Yesterday's gain comes from the same Wallet object, so a single wallet request fills
        // both amounts.
        showYesterdayAdd(wallet != null ? wallet.YesterDayBalance : 0d);
    }

    /**
     * 显示昨日收益
     *
     * @param amount 金额
     */
    public void showYesterdayAdd(double amount) {
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvYesterdayAdd.setTypeface(fontTypeface);
        tvYesterdayAdd.getPaint().setFakeBoldText(true);
        tvYesterdayAdd.setText(FormatUtils.formatMoney(amount));
    }


    /**
     * Passed to every ShareHelper call. onStart does nothing, and each other outcome shows a
     * toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            showToast(getString(R.string.share_success));

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast shows the throwable's localized message as the SDK gives it.
            showToast(t.getLocalizedMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            showToast(getString(R.string.share_cancel));

        }
    };

}
