/*
 * Shows a single cloud share after the login and real-name checks. It loads the detail and the
 * collection status through the presenter, shows the text fields, and renders the HTML content in
 * a WebView. A header share button toggles a panel for sharing to WeChat, WeChat Moments or QQ,
 * and a successful share is reported through giftShare. cloudShare must be set by onDetailLoaded
 * before sharing does anything, and the collected flag, set by the status and result callbacks,
 * decides whether the collect button adds or removes.
 */
package com.drarizo.module.cloud.share;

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
import com.drarizo.bean.CloudShareDto;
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

public class CloudShareDetailActivity extends BaseActivity {

    @BindView(R.id.acsd_tv_createtime)
    TextView createTime;
    @BindView(R.id.acsd_tv_intro)
    TextView intro;
    @BindView(R.id.acsd_wv_detail)
    WebView wvIntroduce;
    @BindView(R.id.acsd_tv_watchcount)
    TextView tvWatchCount;
    @BindView(R.id.acsd_rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.common_head_ib_collect)
    ImageButton ibCollect;

    CloudShareDetailPresenter presenter;
    /**
     * Taken from the intent extra; 0 means none was given, and the screen then closes.
     */
    long cloudShareId;
    // collected is true while the item is not in the collection, so a click adds it
    boolean collected = false, shareMenuShown = false;
    /**
     * Null until onDetailLoaded runs; share clicks are ignored until then.
     */
    CloudShareDto cloudShare;
    /**
     * Stays -1 until the real-name check answers; only 1 shows the content.
     */
    int cardAuditStatus=-1;
    public static final String EXTRA_CLOUDSHARE_ID = "cloudshare_id";

    public static void start(Context context, long cloudShareId) {
        Intent intent = new Intent(context, CloudShareDetailActivity.class);
        intent.putExtra(EXTRA_CLOUDSHARE_ID, cloudShareId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter = new CloudShareDetailPresenter(this, this.daoSession, this.eventBus);
    }

    @Override
    protected void initView() {
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        // All content loading waits for the real-name answer in onRealNameChecked.
        presenter.loadRealName();





        setHeadTitle(getResources().getString(R.string.title_cloudsharedetail));
        showHeadShareButton(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_share_detail;
    }


    /**
     * Forwards activity results to UMShareAPI so the share SDK can complete and call
     * shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every share button first closes the panel; apd_tv_share has no case below, so it only closes
     * the panel.
     */
    @OnClick({R.id.apd_tv_share_wechat, R.id.apd_tv_share_wechat_circle, R.id.apd_tv_share_qq, R.id.apd_tv_share})
    protected void setOnShareClick(View view) {
        rlShare.setVisibility(View.GONE);
        shareMenuShown = false;
        if (this.cloudShare == null) {
            return;
        }
        // The share URL is formatted from a template with the encoded person id, the short value 3
        // and the share's id.
        final String url = String.format(WebUrls.shareCloudsUrl(), AppPreferences.getDesPersonId(), Short.valueOf((short) 3), this.cloudShare.CloudShareID);
        switch (view.getId()) {
            case R.id.apd_tv_share_wechat:
                // Each target gets the same title (SecondaryTitle), description (Intro) and image
                // (IntroImageUrl), with a default picture as fallback.
                ShareHelper.shareWebToWeixin(this, url, this.cloudShare.SecondaryTitle, this.cloudShare.Intro, this.cloudShare.IntroImageUrl, R.mipmap.default_pic_card_commodity, this.shareListener);
                break;
            case R.id.apd_tv_share_wechat_circle:
                ShareHelper.shareWebToWeixinCircle(this, url, this.cloudShare.SecondaryTitle, this.cloudShare.Intro, this.cloudShare.IntroImageUrl, R.mipmap.default_pic_card_commodity, this.shareListener);
                break;
            case R.id.apd_tv_share_qq:
                ShareHelper.shareWebToQq(this, url, this.cloudShare.SecondaryTitle, this.cloudShare.Intro, this.cloudShare.IntroImageUrl, R.mipmap.default_pic_card_commodity, this.shareListener);
                break;
        }
    }

    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a successful share reports back to the presenter with this share's id.
            CloudShareDetailActivity.this.presenter.giftShare(cloudShareId);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showInfoToast(throwable.getLocalizedMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showInfoToast(getString(R.string.share_cancel));
        }
    };


    /**
     * The header share button toggles the panel, and shareMenuShown keeps the visibility in step
     * with the toggle.
     */
    @Override
    public void onShareClick() {
        shareMenuShown = !shareMenuShown;
        if (shareMenuShown) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.common_head_ib_collect)
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_ib_collect:
                // Tapping again before the result arrives sends the same request again, because
                // the icon and flag change only in the result callbacks.
                if(this.collected) {
                    this.presenter.addCollect(this.cloudShareId,AppPreferences.getPersonId());
                }
                else{
                    this.presenter.deleteCollect(this.cloudShareId,AppPreferences.getPersonId());
                }
                break;
        }
    }

    /**
     * Null data does nothing. Status 1 reveals the collect button and loads the detail and the
     * collection status; any other status shows a warning and closes the screen after about two
     * seconds on a worker thread.
     */
    public void onRealNameChecked(RealNameDto data)
    {
        if (data != null) {
            cardAuditStatus = data.CardAuditStatus;
            if(cardAuditStatus==1) {
                ibCollect.setVisibility(View.VISIBLE);
                cloudShareId = getIntent().getLongExtra(EXTRA_CLOUDSHARE_ID, 0);
                if(cloudShareId==0)
                {
                    this.showDataError();
                    finish();
                    return;
                }
                // The detail takes its ids as strings, the collect check takes them as numbers;
                // both requests go out together.
                this.presenter.loadDetail( String.valueOf(cloudShareId),String.valueOf(AppPreferences.getPersonId()));
                this.presenter.checkCollectExists(cloudShareId,AppPreferences.getPersonId());
            }
            else{
                this.showInfoToast(this.getResources().getString(R.string.warn_no_realname));
                AsyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            Thread.sleep(2000);
                        }
                        catch (Exception e){
                            CloudShareDetailActivity.this.showInfoToast("");
                        }
                        CloudShareDetailActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * The string "true" means the item is collected, so the selected icon is shown and collected
     * becomes false so that the next tap deletes; any other value shows the normal icon and sets
     * up an add.
     */
    public void onCollectStatusLoaded(String status) {
        if (status.equals("true")) {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.com_nav_ic_collect_selected));
            collected = false;
        }
        else {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.com_nav_ic_collect_normal));
            collected = true;
        }
    }

    /**
     * Keeps the DTO for later sharing, fills the text views and WebView, and shows Message as a
     * toast when it is not empty.
     */
    public void onDetailLoaded(AjaxResultDto<CloudShareDto> data) {
        this.cloudShare = data.Data;
        this.createTime.setText(data.Data.CreateTimeString);
        this.intro.setText(data.Data.SecondaryTitle);
        this.tvWatchCount.setText(String.valueOf(data.Data.WatchCount));
        WebViewUtils.loadHtml(this.wvIntroduce, data.Data.Content);
        if(!data.Message.isEmpty()){
            this.showInfoToast(data.Message);
        }
    }

    /**
     * Only the exact string "ok" counts as success; any other result text is shown as a toast and
     * leaves the flag unchanged.
     */
    public void onAddCollectResult(String result) {
        if(result.equals("ok")) {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.com_nav_ic_collect_selected));
            collected=false;
            showSuccess(getResources().getString(R.string.add_collect_success));
        }
        else{
            this.showInfoToast(result);
        }
    }

    /**
     * Mirrors onAddCollectResult: on "ok" the normal icon returns and collected becomes true, so
     * the next tap adds again.
     */
    public void onRemoveCollectResult(String result) {
        if(result.equals("ok")) {
            ibCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.com_nav_ic_collect_normal));
            collected=true;
            showSuccess(getResources().getString(R.string.del_collect_success));
        }
        else{
            this.showInfoToast(result);
        }
    }

}
