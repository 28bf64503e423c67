/*
 * Shows one cloud news item to a logged-in user whose real-name check has passed, and lets them
 * collect or share it. initData checks login and then asks the presenter for the real-name result.
 * Only when onRealNameResult sees status 1 does it read the news id from the intent and request
 * the detail and the collect state. The presenter's callbacks come back into showNewsDetail and
 * the on...Result methods, which update the views and the shared collected flag. A completed share
 * through shareListener asks the presenter for a share gift for the same id.
 */
package com.drarizo.module.cloud.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudNewsDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.WebUrls;
import com.drarizo.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CloudNewsDetailActivity extends BaseActivity {
    /**
     * The string must equal CloudNewsFragment.EXTRA_CLOUDNEWS_ID, because both paths start this
     * screen and onRealNameResult reads only this key.
     */
    public static final String CLOUDNEWS_ID_EXTRA = "cloudnews_id";

    @BindView(R.id.acnd_tv_createtime)
    TextView createTime;
    @BindView(R.id.acnd_tv_intro)
    TextView intro;

    @BindView(R.id.acnd_wv_detail)
    WebView wvIntroduce;
    @BindView(R.id.acnd_tv_watchcount)
    TextView tvWatchCount;

    @BindView(R.id.acn_rl_share)
    RelativeLayout rlShare;

    /**
     * Read from the intent only after the real-name check passes; the collect requests and the
     * share gift send this value.
     */
    long newsId;
    /**
     * Stays null until showNewsDetail runs, and setOnShareClick returns without sharing while it
     * is null.
     */
    CloudNewsDto news;

    /**
     * Holds the action the next collect tap takes: true sends an add, false sends a remove. The
     * result callbacks set it to false after an add or when the item is found collected, and to
     * true after a removal or when it is not found.
     */
    boolean collected = false;

    /**
     * Mirrors whether rlShare is shown; onShareClick toggles it, and picking any share option
     * resets it to false.
     */
    boolean shareVisible = false;

    CloudNewsDetailPresenter presenter;

    @BindView(R.id.common_head_ib_collect)
    ImageButton ibCollect;

    /**
     * Stays -1 until the real-name reply arrives, then holds its CardAuditStatus, where only 1
     * opens the content.
     */
    int cardAuditStatus = -1;

    /**
     * 启动云资讯详情Activity
     */
    public static void start(Context context, long cloudnewsId) {
        // onRealNameResult reads this with getLongExtra and default 0, so an id of 0 is treated as
        // missing.
        Intent intent = new Intent(context, CloudNewsDetailActivity.class);
        intent.putExtra(CLOUDNEWS_ID_EXTRA, cloudnewsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_news_detail;
    }

    @Override
    public void initView() {
        // The presenter reports back to this activity and must exist by the time initData calls
        // loadRealName.
        presenter = new CloudNewsDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Without a login the screen closes before any request is sent; the return keeps the rest
        // of initData from running after finish.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        // Content is not loaded here: the detail and collect requests start from the real-name
        // callback.
        presenter.loadRealName();
        setHeadTitle(getResources().getString(R.string.title_cloudnewsdetail));
        setHeadShareVisible(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Umeng share SDK so that share apps returning through this activity
        // can report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    @Override
    public void onShareClick() {
        // Each tap on the header share button flips the panel between shown and gone.
        shareVisible = !shareVisible;
        if (shareVisible) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.common_head_ib_collect})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_ib_collect:
                if (collected) {//添加收藏
                    // Both branches send newsId as read in onRealNameResult, together with the
                    // person id stored in preferences.
                    presenter.addCollect(newsId, AppPreferences.getPersonId());
                } else {//取消收藏
                    presenter.cancelCollect(newsId, AppPreferences.getPersonId());
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.apd_tv_share_wechat, R.id.apd_tv_share_qq, R.id.apd_tv_share_close, R.id.apd_tv_share_wechat_circle})
    protected void setOnShareClick(View view) {

        // Every panel button, close included, hides the panel first; close then falls through to
        // default and does nothing more.
        rlShare.setVisibility(View.GONE);
        shareVisible = false;
        if (news == null) {
            return;
        }
        // The template from WebUrls.shareNewsUrl gets three values in this order: the DES person
        // id, the short 2 and the news id, so its placeholders must match.
        String shareUrl = String.format(WebUrls.shareNewsUrl(), AppPreferences.getDesPersonId(), (short) 2, news.CloudNewsID);

        switch (view.getId()) {
            case R.id.apd_tv_share_wechat:
                // All three targets get the same url, title, intro, image and fallback drawable,
                // and each reports its outcome to shareListener.
                ShareHelper.shareWebToWeixin(this, shareUrl, news.SecondaryTitle, news.Intro,
                        news.IntroImageUrl, R.mipmap.default_pic_card_commodity,
                        shareListener);
                break;
            case R.id.apd_tv_share_qq:
                ShareHelper.shareWebToQq(this, shareUrl, news.SecondaryTitle, news.Intro,
                        news.IntroImageUrl, R.mipmap.default_pic_card_commodity,
                        shareListener);
                break;

            case R.id.apd_tv_share_wechat_circle:
                ShareHelper.shareWebToWeixinCircle(this, shareUrl, news.SecondaryTitle, news.Intro,
                        news.IntroImageUrl, R.mipmap.default_pic_card_commodity,
                        shareListener);
            default:
                break;
        }
    }

    public void onAddCollectResult(String result) {
        // The server replies "ok" on success; any other text is shown to the user as it stands.
        if (result.equals("ok")) {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap
                    .com_nav_ic_collect_selected));
            // After an add, the next tap sends a remove.
            collected = false;
            showSuccess(getResources().getString(R.string.add_collect_success));
        } else {
            showInfoToast(result);
        }
    }

    public void onRemoveCollectResult(String result) {
        if (result.equals("ok")) {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap
                    .com_nav_ic_collect_normal));
            // After a removal, the next tap sends an add again.
            collected = true;
            showSuccess(getResources().getString(R.string.del_collect_success));
        } else {
            showInfoToast(result);
        }
    }

    //收藏回调
    public void onCheckCollectResult(String isExists) {
        // Only the exact text "true" counts as already collected; any other reply sets the normal
        // icon and the add action.
        if (isExists.equals("true")) {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap
                    .com_nav_ic_collect_selected));
            collected = false;
        } else {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap
                    .com_nav_ic_collect_normal));
            collected = true;
        }
    }

    public void showNewsDetail(AjaxResultDto<CloudNewsDto> result) {
        // Storing news here is what makes sharing possible; Content is rendered as HTML in the
        // WebView.
        news = result.Data;
        createTime.setText(news.CreateTimeString);
        intro.setText(result.Data.SecondaryTitle);
        tvWatchCount.setText(String.valueOf(result.Data.WatchCount));
        WebViewUtils.loadHtml(wvIntroduce, result.Data.Content);
        // A non-empty Message is shown even when the data loaded.
        if (!result.Message.isEmpty()) {
            showInfoToast(result.Message);
        }
    }

    /**
     * 实名认证结果回调
     */
    public void onRealNameResult(RealNameDto result) {
        // A null reply leaves the screen open with no content and sends no further request.
        if (result != null) {//如果实名制认证结果不为空
            cardAuditStatus = result.CardAuditStatus;
            if (cardAuditStatus == 1) {//判断实名制认证是否通过

                ibCollect.setVisibility(View.VISIBLE);

                // 0 is the default for a missing extra, so a missing id ends in showDataError and
                // finish.
                newsId = getIntent().getLongExtra(CLOUDNEWS_ID_EXTRA, 0);
                if (newsId == 0) {
                    showDataError();
                    finish();
                    return;
                }
                // Both requests go out back to back, and each reply reaches its own callback.
                presenter.loadDetail(String.valueOf(newsId),
                        String.valueOf(AppPreferences.getPersonId()));
                presenter.checkCollect(newsId, AppPreferences.getPersonId());

            } else {//实名制未通过,提示并关闭当前页面
                showInfoToast(getResources().getString(R.string.warn_no_realname));
                // The wait runs on AsyncExecutor, so the toast stays about 2000 ms before finish
                // without blocking the UI thread.
                AsyncExecutor.submit2(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            showInfoToast("");
                        }
                        CloudNewsDetailActivity.this.finish();
                    }
                });

            }
        }
    }

    /*##### start #### 分享回调 ####*/
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a completed share asks for the gift; an error or a cancel only shows a toast.
            presenter.shareGift(newsId);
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
    /*##### end #### 分享回调 ####*/
}
