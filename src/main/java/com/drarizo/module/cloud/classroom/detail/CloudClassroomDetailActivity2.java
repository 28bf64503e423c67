/*
 * Runs the classroom video detail screen: after a login check and a real-name check, it loads one
 * classroom, plays its video with the Aliyun player using STS credentials, and offers download,
 * praise, collect, reward and share actions. Control goes from initData to presenter.loadRealName
 * to onRealNameChecked, which for status 1 starts the asset copy that download setup depends on,
 * configures the player and fires the presenter requests; bindClassroom then requests STS
 * credentials and may start the gift timer. The video id and credentials are shared through static
 * PlayParameter fields, read by the play list fetch, the player and the download manager. A
 * background loop counts seconds played and posts a GiftWatchEvent once a share of the video
 * length is watched, and watch time is reported on each exit attempt. Most listeners handed to the
 * player and SDKs are static classes that hold the activity weakly.
 */
package com.drarizo.module.cloud.classroom.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.CloudClassroomWatchDetail;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.Parameter;
import com.drarizo.bean.RealNameDto;
import com.drarizo.common.adapter.CloudClassroomRecyclerAdapter;
import com.drarizo.event.GiftWatchEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.download.VideoLocalActivity3;
import com.drarizo.player.choice.AlivcShowMoreDialog;
import com.drarizo.player.constants.PlayParameter;
import com.drarizo.player.control.ControlView;
import com.drarizo.player.download.AddDownloadView;
import com.drarizo.player.download.DownloadChoiceDialog;
import com.drarizo.player.download.DownloadDataProvider;
import com.drarizo.player.download.DownloadView;
import com.drarizo.player.more.AliyunShowMoreValue;
import com.drarizo.player.more.ShowMoreView;
import com.drarizo.player.more.SpeedValue;
import com.drarizo.player.playlist.AlivcPlayListAdapter;
import com.drarizo.player.playlist.AlivcPlayListManager;
import com.drarizo.player.playlist.AlivcVideoInfo;
import com.drarizo.player.tipsview.ErrorInfo;
import com.drarizo.player.utils.Commen;
import com.drarizo.player.utils.FixedToastUtils;
import com.drarizo.player.utils.ScreenUtils;
import com.drarizo.player.utils.VidStsUtil;
import com.drarizo.player.widget.AliyunScreenMode;
import com.drarizo.player.widget.AliyunVodPlayerView;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.MoneyUtils;
import com.drarizo.utils.ShareHelper;
import com.drarizo.utils.WebUrls;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Results come in through public methods such as bindClassroom, setPraised, setCollectStatus and
 * onAddCollectResult, and each of these changes a view together with its matching flag, so a flag
 * and its icon or text stay in step.
 */
public class CloudClassroomDetailActivity2 extends BaseActivity {

    /**
     * Bundle key and message code used as a pair: WeakDownloadInfoListener.onError stores the
     * error text under EXTRA_ERROR_KEY in a message whose what is MSG_WHAT_ERROR, and onDestroy
     * removes pending messages with that code.
     */
    static final String EXTRA_ERROR_KEY = "error_key";
    static final int MSG_WHAT_ERROR = 0x001;
    /**
     * Request code sent with STORAGE_PERMISSIONS when downloadClickListener finds write access to
     * storage missing.
     */
    static final int DEFAULT_REQUEST_CODE = 1;
    /**
     * Intent extra that holds the classroom id as a String; start writes it and onRealNameChecked
     * parses it with Long.valueOf.
     */
    public static final String EXTRA_CLOUDCLASSROOM_ID = "cloudclassroom_id";

    /**
     * All three permissions are requested in a single call when write access to external storage
     * is not yet granted.
     */
    static String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    /**
     * True only while the player reports the Playing state. WeakPlayStateListener writes it and
     * the gift timer thread reads it, so it is volatile.
     */
    volatile boolean isPlaying;

    @BindView(R.id.accd_iv_praise)
    ImageView ivPraise;
    /**
     * Up to five preset reward rows. showRewardParams makes row n visible and fills its text view
     * only when the n-th parameter exists.
     */
    @BindView(R.id.accdn_ll_param1)
    LinearLayout llParam1;
    @BindView(R.id.accdn_ll_param2)
    LinearLayout llParam2;
    @BindView(R.id.accdn_ll_param3)
    LinearLayout llParam3;
    @BindView(R.id.accdn_ll_param4)
    LinearLayout llParam4;
    @BindView(R.id.accdn_ll_param5)
    LinearLayout llParam5;
    @BindView(R.id.accdn_ll_param6)
    LinearLayout llParam6;
    @BindView(R.id.accdn_tv_param1)
    TextView tvRewardKangGuoParam1;
    @BindView(R.id.accdn_tv_param2)
    TextView tvRewardKangGuoParam2;
    @BindView(R.id.accdn_tv_param3)
    TextView tvRewardKangGuoParam3;
    @BindView(R.id.accdn_tv_param4)
    TextView tvRewardKangGuoParam4;
    @BindView(R.id.accdn_tv_param5)
    TextView tvRewardKangGuoParam5;
    /**
     * Free-entry reward amount. setOnClick validates it before confirmReward, and confirmReward
     * clears it whenever a reward prompt opens.
     */
    @BindView(R.id.accdn_et_param6)
    EditText etRewardKangGuoParam6;
    @BindView(R.id.accdn_tv_have_gangguo)
    TextView tvHaveKangGuo;
    @BindView(R.id.accd_tv_secondtitle)
    TextView tvClassroomTvSecondTitle;
    @BindView(R.id.accd_tv_contributor)
    TextView tvContributor;
    @BindView(R.id.accd_tv_intro)
    TextView tvClassroomTvIntro;
    @BindView(R.id.accd_tv_watchcount)
    TextView tvWatchCount;
    /**
     * Share options panel. Each share action, the close button and both orientation layouts hide
     * it.
     */
    @BindView(R.id.accd_rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.accd_tv_videocollect)
    TextView tvVideoCollect;
    @BindView(R.id.accd_tv_buy)
    TextView tvBuy;
    @BindView(R.id.accd_tv_praise)
    TextView tvPraise;
    @BindView(R.id.accdn_rl_praiser)
    RelativeLayout rlPraiser;
    @BindView(R.id.accd_tv_videoshare)
    TextView tvShare;
    @BindView(R.id.accd_avpv_player)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.easy_recycler_view)
    RecyclerView easyRecyclerView;

    @BindView(R.id.accdn_ib_back)
    ImageButton ibBack;

    /**
     * Bottom bar that updateLayoutForOrientation and handleExit show in portrait and hide in
     * landscape.
     */
    @BindView(R.id.accd_ll_bottombar)
    LinearLayout llDownLoadSetting;

    CloudClassroomRecyclerAdapter classroomAdapter;

    /**
     * Copies the encrypt assets in initDownload; it is kept so onDestroy can call its onDestroy.
     */
    Commen assetCopier;
    /**
     * The download config, the download manager and the data provider stay null until the asset
     * copy in initDownload succeeds. Code that uses them before then must check for null, as
     * onStsSuccess does.
     */
    AliyunDownloadConfig downloadConfig;
    AliyunDownloadManager downloadManager;
    DownloadDataProvider downloadDataProvider;
    MessageHandler messageHandler;

    /**
     * Screen mode last recorded by the dismiss helpers; dismissDownloadOnScreenChange compares
     * each new mode with it.
     */
    AliyunScreenMode screenMode = AliyunScreenMode.Small;
    Dialog downloadDialog = null;
    AlivcShowMoreDialog showMoreDialog;
    DownloadView downloadView;

    /**
     * Stays 0 until onRealNameChecked parses the intent extra; a value of 0 after parsing stops
     * setup.
     */
    long classroomId;
    /**
     * Milliseconds watched while playing. bindClassroom seeds it from the stored
     * TimePerViewerReal, and startGiftTimer raises it by 1000 for each counted second; it is
     * volatile because the timer thread writes it.
     */
    volatile long watchTime;
    /**
     * Fraction of totalDuration that must be watched before the gift event fires; it is 0.8 until
     * setGiftRatio replaces it.
     */
    double giftRatio = 0.8;
    /**
     * Video length in milliseconds, parsed from classroom.VideoTime in bindClassroom.
     */
    long totalDuration;
    /**
     * The collect icons get bounds in onRealNameChecked because setCompoundDrawables draws each
     * drawable at its own bounds.
     */
    Drawable collectIcon;
    Drawable uncollectIcon;
    CloudClassroomDetailPresenter presenter;
    /**
     * Starts as an empty object so the share URL and the cover lookups have a non-null target
     * before bindClassroom replaces it.
     */
    CloudClassroomDto classroom = new CloudClassroomDto();


    /**
     * stopDownloads sets this to UnConnectInternet when the network drops, and onNetReconnected
     * sets it back to Normal.
     */
    ErrorInfo errorInfo = ErrorInfo.Normal;
    /**
     * 判断是否下载过
     */
    short hasDownloaded = 0;

    /**
     * bindClassroom creates playList empty. The empty checks in onStsSuccess, loadPlayList and
     * onNetReconnected mean the list is filled once, by the first play list reply.
     */
    AlivcPlayListAdapter playListAdapter;
    /**
     * Download variants of the current video, sorted by size. Each onPrepared replaces the list,
     * and it stays null until the first one arrives.
     */
    ArrayList<AliyunDownloadMediaInfo> downloadMediaInfos;
    ArrayList<AlivcVideoInfo.Video> playList;

    /**
     * Stops exit prompts from stacking. It is set when the warning is shown, and cleared by the
     * prompt's No button or by a back press while the prompt is showing.
     */
    boolean exitDialogShowing;
    /**
     * Starts true, so no timer runs until bindClassroom decides. The timer sets it true once the
     * threshold is met; it is volatile because it is read and written across threads.
     */
    volatile boolean giftDone = true;
    /**
     * The praise flag always matches the praise icon: every method that sets it also swaps the
     * icon.
     */
    boolean praised;
    boolean notCollected = true;
    /**
     * Blocks a second STS request while one is in flight; onStsSuccess and onStsFailed both clear
     * it.
     */
    boolean stsLoading;
    PromptDialog exitDialog;
    /**
     * Holds -1 until onRealNameChecked stores the server status; only 1 lets the screen load.
     */
    int cardAuditStatus = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_classroom_detail2;
    }

    @Override
    public void initView() {
        // The presenter is created here because initData calls it straight away.
        presenter = new CloudClassroomDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Without a login the screen closes before any request is made.
        if (!checkLoginOrPrompt()){
            finish();
            return;
        }
        // Every later setup step waits for the real-name reply, which onRealNameChecked handles.
        presenter.loadRealName();
    }

    private void requestVidSts() {
        // A call made while a request is pending is dropped; stsLoading is reset in onStsSuccess
        // or onStsFailed.
        if (stsLoading){
            return;
        }
        stsLoading = true;
        // The static PLAY_PARAM_VID is shared with the play list fetch and the reconnect path.
        PlayParameter.PLAY_PARAM_VID = classroom.AliVideoID;
        // The callback holds the activity weakly, so a reply that arrives after the activity is
        // collected is dropped.
        VidStsUtil.getVidSts(PlayParameter.PLAY_PARAM_VID, new StsResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so that shareListener receives the outcome
        // of a share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void setGiftDone(boolean giftDone) {
        this.giftDone = giftDone;
    }

    /**
     * Applies a praised state and swaps the icon to match, in the same way as onPraiseSuccess and
     * onPraiseFailed.
     */
    public void setPraised(boolean praised) {
        this.praised = praised;
        if (praised){
            ivPraise.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.cloud_details_ic_praise_selected));
        }else{
            ivPraise.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.cloud_details_ic_praise));
        }
    }

    public void showKangGuoCount(double count) {
        // Shows the wallet balance that showRewardParams asks for with presenter.loadWallet. The
        // number is formatted by MoneyUtils and placed between the label string and the unit
        // string.
        tvHaveKangGuo.setText(getString(R.string.praiser_have_kangguo) + MoneyUtils.formatBalance(count) + getString(R.string.unit_ge));
    }

    /**
     * Relays the STS reply to the activity through a weak reference, so the pending network call
     * does not keep the activity alive.
     */
    private static class StsResultCallback implements VidStsUtil.OnStsResultListener {
        private WeakReference<CloudClassroomDetailActivity2> activityRef;

        StsResultCallback(CloudClassroomDetailActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFail() {
            CloudClassroomDetailActivity2 activity = this.activityRef.get();
            if (activity != null) {
                activity.onStsFailed();
            }

        }

        @Override
        public void onSuccess(String vid, String akId, String akSecret, String token) {
            CloudClassroomDetailActivity2 activity = this.activityRef.get();
            if (activity != null) {
                activity.onStsSuccess(vid, akId, akSecret, token);
            }
        }
    }

    private void loadPlayList() {

        // Uses the credentials that onStsSuccess stored in PlayParameter, so it must run after
        // they are set.
        AlivcPlayListManager.getInstance().fetchPlayList(PlayParameter.PLAY_PARAM_AK_ID,
                PlayParameter.PLAY_PARAM_AK_SECRE, PlayParameter.PLAY_PARAM_SCU_TOKEN, new AlivcPlayListManager.PlayListListener() {
                    @Override
                    public void onPlayList(final int requestId, final ArrayList<AlivcVideoInfo.Video> videoList) {
                        // The reply is applied on the UI thread because it changes playList and
                        // notifies its adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only an empty list is filled, so any later reply is ignored.
                                if (playList != null && playList.size() == 0) {
                                    playList.clear();
                                    // Every fetched entry takes the classroom's cover image and
                                    // secondary title in place of its own.
                                    for (AlivcVideoInfo.Video video : videoList) {
                                        video.setCoverURL(classroom.IntroImageUrl);
                                        video.setTitle(classroom.SecondaryTitle);
                                    }

                                    playList.addAll(videoList);
                                    playListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
    }

    private void stopDownloads() {
        // Recording the loss here lets onNetReconnected reset the state later.
        errorInfo = ErrorInfo.UnConnectInternet;
        // Downloads are stopped only when prepared download info exists; before onPrepared, only
        // the error state is recorded.
        if (downloadMediaInfos != null && downloadMediaInfos.size() > 0) {

            //停止下载
            downloadManager.stopDownloadMedias(downloadMediaInfos);
        }
    }

    /**
     * Lets the download manager fetch fresh credentials for a vid. It returns null when VidStsUtil
     * gives none; otherwise it returns the result tagged with the requested vid, quality and
     * title.
     */
    private static class RefreshStsCallback implements AliyunRefreshStsCallback {
        RefreshStsCallback() {

        }

        @Override
        public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
            // A synchronous call, unlike the listener form that requestVidSts uses.
            AliyunVidSts vidSts = VidStsUtil.getVidSts(vid);
            if (vidSts == null) {
                return null;
            }
            vidSts.setVid(vid);
            vidSts.setQuality(quality);
            vidSts.setTitle(title);
            return vidSts;
        }
    }

    /**
     * Closes open dialogs when the player switches between small and full screen.
     */
    private static class WeakOrientationListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        private final WeakReference<CloudClassroomDetailActivity2> activityRef;

        public WeakOrientationListener(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void orientationChange(boolean isFullScreen, AliyunScreenMode screenMode) {
            CloudClassroomDetailActivity2 activity = activityRef.get();
            activity.dismissDownloadOnScreenChange(isFullScreen, screenMode);
            activity.dismissShowMoreOnScreenChange(isFullScreen, screenMode);
        }
    }

    /**
     * Keeps isPlaying true only for the Playing state. Every other state counts as not playing,
     * which pauses the gift timer's count.
     */
    private static class WeakPlayStateListener implements AliyunVodPlayerView.IOnPlayStateListener {
        private final WeakReference<CloudClassroomDetailActivity2> activityRef;
        public WeakPlayStateListener(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void setOnPlayStateListener(ControlView.PlayState playState) {
            CloudClassroomDetailActivity2 activity = activityRef.get();
            if (playState == ControlView.PlayState.Playing){
                activity.isPlaying = true;
            }else{
                activity.isPlaying =false;
            }
        }
    }

    /**
     * Forwards network loss to stopDownloads and recovery to onNetReconnected.
     */
    private class WeakNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<CloudClassroomDetailActivity2> activityRef;

        public WeakNetConnectedListener(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            CloudClassroomDetailActivity2 activity = activityRef.get();
            if (activity != null) {
                activity.onNetReconnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            CloudClassroomDetailActivity2 activity = activityRef.get();
            if (activity != null) {
                activity.stopDownloads();
            }
        }
    }

    /**
     * Any reconnect callback resets the error state; the download notice and the STS retry run
     * only when isReconnect is true.
     */
    private void onNetReconnected(boolean isReconnect) {
        errorInfo = ErrorInfo.Normal;
        if (isReconnect) {
            if (downloadMediaInfos != null && downloadMediaInfos.size() > 0) {
                // Counts stopped download tasks; for example, two stopped out of three gives 2.
                // Any positive count shows a single notice asking the user to restart the tasks by
                // hand, and nothing is restarted here.
                int processCount = 0;

                //判断是否允许开始下载
                for (AliyunDownloadMediaInfo mediaInfo : downloadMediaInfos) {
                    if (mediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Stop) {
                        processCount++;
                    }
                }

                if (processCount > 0) {

                    //开始下载任务
                    FixedToastUtils.show(this, "网络恢复, 请手动开启下载任务...");
                }
            }

            // An empty playList means no play list reply has been received yet, so credentials are
            // requested again.
            if (playList != null && playList.size() == 0) {
                VidStsUtil.getVidSts(PlayParameter.PLAY_PARAM_VID, new StsResultCallback(this));
            }
        }
    }

    /**
     * Opens the more-options menu through the weakly held activity.
     */
    private static class WeakShowMoreListener implements ControlView.OnShowMoreClickListener {

        WeakReference<CloudClassroomDetailActivity2> activityRef;

        WeakShowMoreListener(CloudClassroomDetailActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void showMore() {
            CloudClassroomDetailActivity2 activity = this.activityRef.get();
            activity.showMoreMenu(activity);
        }

    }

    /**
     * Only the Download view type is handled; other taps on the player view are ignored.
     */
    private class PlayerViewClickListener implements AliyunVodPlayerView.OnPlayerViewClickListener {

        @Override
        public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
            if (viewType == AliyunVodPlayerView.PlayViewType.Download) {
                showDownloadDialog(screenMode);

            }

        }
    }

    /**
     * Handles leaving the screen. In landscape it returns the player to small mode instead of
     * leaving. In portrait it leaves at once, unless the gift is still pending, in which case it
     * first asks for confirmation. Watch time is reported on every call, in each branch.
     */
    private void handleExit(){
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            llDownLoadSetting.setVisibility(View.VISIBLE);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
            // This holds the screen width. For example, a width of 1080 gives a height of 1080 * 9
            // / 16 = 607 after truncation.
            float density = ScreenUtils.getWidth(this);
            int height = (int) (density * 9.0f / 16);
            aliVcVideoViewLayoutParams.height = height;
            // -1 is MATCH_PARENT.
            aliVcVideoViewLayoutParams.width = -1;
        }else{
            // The warning appears only while the gift is not yet earned and no prompt is already
            // showing.
            if (!giftDone && !exitDialogShowing){
                exitDialogShowing = true;
                // The same dialog object is reused for every prompt.
                if (exitDialog == null) {
                    exitDialog = new PromptDialog(this);
                }
                PromptButton sureButton = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Yes closes the screen, releases the player view and plays the zoom-out
                        // exit animation.
                        finish();
                        mAliyunVodPlayerView.onDestroy();
                        overridePendingTransition(0, R.anim.zoomout);
                    }
                });
                sureButton.setTextColor(ContextCompat.getColor(this, R.color.CB));
                sureButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
                sureButton.setFocus(true);
                // No only clears the flag, so a later back press can prompt again.
                exitDialog.showWarnAlert(getString(R.string.kangguo_detail_small80), new PromptButton(getString(R.string.no), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        exitDialogShowing = false;
                    }
                }), sureButton);
            }else {
                // Reached when the gift is already earned, or when a prompt is already showing and
                // the on-screen back button is tapped again.
                mAliyunVodPlayerView.onDestroy();
                finish();
            }
        }

        // Runs after whichever branch was taken, even when the screen is finishing; it reads the
        // current position from mAliyunVodPlayerView.
        reportWatch();
    }

    /**
     * Applies the portrait or landscape layout. It runs on configuration changes and on window
     * focus changes, so the layout for the current orientation is applied again each time.
     */
    private void updateLayoutForOrientation() {

        if (mAliyunVodPlayerView != null) {

            int configuration = this.getResources().getConfiguration().orientation;

            // Portrait: the page controls return, the player's title bar is hidden, the
            // full-screen flags are cleared and the player goes back to a 16:9 box.
            if (configuration == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏

                mAliyunVodPlayerView.setTitleBarCanShow(false);
                ibBack.setVisibility(View.VISIBLE);
                llDownLoadSetting.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
                if (rlShare.getVisibility() == View.VISIBLE){
                    rlShare.setVisibility(View.GONE);
                }
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // For example, a width of 720 gives a height of 405.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = -1;

            }else if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏

                if (llDownLoadSetting.getVisibility() == View.VISIBLE){
                    llDownLoadSetting.setVisibility(View.GONE);
                }
                if (rlShare.getVisibility() == View.VISIBLE){
                    rlShare.setVisibility(View.GONE);
                }
                // Landscape: the page controls are hidden and the player fills the screen in both
                // directions.
                llDownLoadSetting.setVisibility(View.GONE);
                mAliyunVodPlayerView.setTitleBarCanShow(true);
                tvShare.setVisibility(View.GONE);
                ibBack.setVisibility(View.GONE);
                // The immersive full-screen flags are skipped when isStrangeDevice() returns true;
                // the player still fills the layout.
                if (!isStrangeDevice()){
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Sticky immersive flags hide the status and navigation bars, and a swipe
                    // shows them only briefly.
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = -1;
                aliVcVideoViewLayoutParams.width = -1;
            }
        }
    }

    /**
     * Builds a fresh menu dialog on each call, seeded with the player's current speed, volume and
     * brightness, and wires each control back to the player. The dialog is kept in showMoreDialog
     * so that screen mode changes can close it.
     */
    private void showMoreMenu(CloudClassroomDetailActivity2 activity) {
        showMoreDialog = new AlivcShowMoreDialog(activity);

        AliyunShowMoreValue aliyunShowMoreValue = new AliyunShowMoreValue();
        aliyunShowMoreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        aliyunShowMoreValue.setVolume(mAliyunVodPlayerView.getCurrentVolume());
        aliyunShowMoreValue.setScreenBrightness(mAliyunVodPlayerView.getCurrentScreenBrigtness());
        final ShowMoreView moreView = new ShowMoreView(activity, aliyunShowMoreValue);
        showMoreDialog.setContentView(moreView);
        showMoreDialog.show();

        //下载按钮点击
        moreView.setOnDownloadButtonClickListener(new ShowMoreView.OnDownloadButtonClickListener() {
            @Override
            public void onDownloadClick() {
                showMoreDialog.dismiss();
                // Downloads need the vidsts source type, which bindClassroom sets; any other type
                // shows a toast instead.
                if (!"vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                    FixedToastUtils.show(activity, "Url类型不支持下载");
                    return;
                }
                // The menu opens from the full-screen player, so the download dialog uses Full
                // mode.
                showDownloadDialog(AliyunScreenMode.Full);
            }
        });

        //投屏
        moreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
                FixedToastUtils.show(CloudClassroomDetailActivity2.this, "功能开发中, 敬请期待...");
            }
        });

        //弹幕
        moreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                FixedToastUtils.show(CloudClassroomDetailActivity2.this, "功能开发中, 敬请期待...");

            }
        });


        //倍速
        moreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves the speed unchanged.
                if (checkedId == R.id.rb_speed_normal) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == R.id.rb_speed_onequartern) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });

        //亮度
        moreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Applied on every progress change, including while the user is still dragging.
                mAliyunVodPlayerView.setCurrentScreenBrigtness(progress);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });

        //音量
        moreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                mAliyunVodPlayerView.setCurrentVolume(progress);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });

    }


    /**
     * A Handler bound to the looper of the thread that creates it, holding the activity weakly;
     * onError creates a new one for each error.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<CloudClassroomDetailActivity2> activityRef;

        public MessageHandler(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudClassroomDetailActivity2 activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null){
                int what = msg.what;
            }
        }
    }

    /**
     * Clearing stsLoading lets a later call retry.
     */
    private void onStsFailed() {
        FixedToastUtils.show(this.getApplicationContext(), R.string.request_vidsts_fail);
        stsLoading = false;
    }

    /**
     * Stores the credentials in PlayParameter and then feeds them to the play list fetch (once),
     * the player and the download manager. downloadManager stays null until the asset copy in
     * initDownload succeeds; in that case no download info is prepared from this reply.
     */
    private void onStsSuccess(String vid, String akId, String akSecret, String token) {
        PlayParameter.PLAY_PARAM_VID = vid;
        PlayParameter.PLAY_PARAM_AK_ID = akId;
        PlayParameter.PLAY_PARAM_AK_SECRE = akSecret;
        PlayParameter.PLAY_PARAM_SCU_TOKEN = token;
        stsLoading = false;
        if (playList != null && playList.size() == 0) {
            playList.clear();
            loadPlayList();
        }

        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(akId);
        vidSts.setAkSceret(akSecret);
        vidSts.setSecurityToken(token);
        // The player shows the classroom's secondary title.
        vidSts.setTitle(classroom.SecondaryTitle);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
        
        if (downloadManager != null) {
            // Prepares the download variants; the answer arrives in
            // WeakDownloadInfoListener.onPrepared.
            downloadManager.prepareDownloadMedia(vidSts);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the layout again for the new orientation.
        updateLayoutForOrientation();


    }

    @Override
    protected void onDestroy() {
        // The player is released first and the field set to null, so the null checks in later
        // lifecycle calls skip it.
        if (null != mAliyunVodPlayerView) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }


        if (messageHandler != null) {
            // Removes only MSG_WHAT_ERROR messages, and only from the most recently created
            // handler.
            messageHandler.removeMessages(MSG_WHAT_ERROR);
            messageHandler = null;
        }

        if (assetCopier != null) {
            assetCopier.onDestroy();
            assetCopier = null;
        }

        // Shuts down the executor that runs both the gift timer and the delayed close in
        // onRealNameChecked.
        AsyncExecutor.shutdown();
        super.onDestroy();

    }

    /**
     * Runs on the main thread after the timer posts the event. It submits the classroom id, the
     * person id, the current play position and the counted watchTime through submitGiftWatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftWatchEvent event) {
        if (event.getEventName().equals("get_gift_watch_kangguo")) {
            long currentPosition = mAliyunVodPlayerView.getCurrentPosition();
            presenter.submitGiftWatch(classroomId, AppPreferences.getPersonId(), currentPosition, watchTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here. Returning false without calling super skips the
        // activity's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press runs handleExit. A press while the exit prompt is showing clears the
            // flag and calls showInfo on the prompt.
            if (!exitDialogShowing) {
                handleExit();
            }else{
                exitDialogShowing = false;
                exitDialog.showInfo();
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mAliyunVodPlayerView) {
            mAliyunVodPlayerView.onResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mAliyunVodPlayerView) {
            mAliyunVodPlayerView.onStop();

        }

    }

    /**
     * Counts watch time on a background thread. Each pass while playing sleeps one second and adds
     * 1000 ms. Once watchTime reaches totalDuration * giftRatio, it posts the gift event once and
     * sets giftDone, which ends the loop. For example, a VideoTime of 00:10:00 gives 600000 ms,
     * and with a ratio of 0.8 the event fires when watchTime reaches 480000, which is 480 counted
     * seconds from zero.
     */
    private void startGiftTimer(){
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                while (!giftDone){
                    if (isPlaying){
                        try {
                            Thread.sleep(1000);
                            watchTime += 1000;
                            Log.d("CloudClassroomDetail", "alltime : " + totalDuration +  " gifttime : " + (totalDuration*giftRatio) + " time : " + watchTime);
                            if (watchTime >= totalDuration*giftRatio){
                                Log.d("CloudClassroomDetail", "time  -- 到时间了");
                                eventBus.post(new GiftWatchEvent("get_gift_watch_kangguo"));
                                giftDone = true;
                            }
                        } catch (InterruptedException e) {
                            // An interrupt does not end the loop; only giftDone does.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateLayoutForOrientation();
    }

    /**
     * Builds a watch record. TimePerViewer is the current play position. TimePerViewerReal carries
     * the counted watchTime while the gift is pending, or the stored value once the gift is done;
     * it is left unset when no stored detail exists.
     */
    private void reportWatch(){
        long currentPosition = mAliyunVodPlayerView.getCurrentPosition();
        CloudClassroomWatchDetail watchDetail = new CloudClassroomWatchDetail();
        watchDetail.CloudClassroomID = classroomId;
        watchDetail.Mobile = AppPreferences.getCurrentMobile();
        watchDetail.TimePerViewer = currentPosition;
        if (!giftDone){
            watchDetail.TimePerViewerReal = (watchDetail.TimePerViewerReal) + watchTime ;
        }else{
            if (classroom.cloudClassroomWatchDetail != null){
                watchDetail.TimePerViewerReal = classroom.cloudClassroomWatchDetail.TimePerViewerReal;
            }
        }
        watchDetail.PersonID = AppPreferences.getPersonId();
        presenter.addWatchDetail(watchDetail);
    }

    @OnClick({R.id.accd_tv_videocollect, R.id.accd_tv_videoshare, R.id.accdn_ib_back, R.id.accdn_iv_close, R.id.accd_iv_praise, R.id.accd_tv_buy, R.id.accdn_tv_reward, R.id.accd_tv_share_wechat, R.id
            .accd_tv_share_wechat_circle, R.id.accd_tv_share_qq, R.id.accd_tv_videodownload, R.id.accdn_btn_go_pay, R.id.accd_tv_share_close})
    protected void setOnClick(View view) {
        // The share link is built on every click, although only the three share cases use it. It
        // fills the registerUrl pattern with getDesPersonId(), the short value 1 and the classroom
        // id.
        String url = String.format(WebUrls.registerUrl(), AppPreferences.getDesPersonId(), (short) 1, classroom.CloudClassroomID);
        switch (view.getId()) {
            case R.id.accdn_ib_back:
                handleExit();
                break;
            case R.id.accdn_iv_close:
                rlPraiser.setVisibility(View.GONE);
                break;
            case R.id.accd_iv_praise:
                // Praise can be given once per screen. The icon and flag change at once, before
                // the server answers. onPraiseFailed is what allows praising again.
                if (!praised){
                    com.wx.goodview.GoodView goodView2 = new com.wx.goodview.GoodView(CloudClassroomDetailActivity2.this);
                    goodView2.a(getResources().getDrawable(R.mipmap.cloud_details_ic_praise_selected));
                    goodView2.a(view);

                    praised = true;

                    ivPraise.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.cloud_details_ic_praise_selected));

                    presenter.addPraise(classroomId);
                }
                break;
            case R.id.accd_tv_buy:
                // The buy button is shown only when ProductID is non-zero; see bindClassroom.
                presenter.loadProduct(classroom.ProductID);
                break;
            case R.id.accdn_tv_reward:
                // The reward panel opens only when parameters arrive in showRewardParams;
                // onRewardParamsFailed keeps it hidden.
                presenter.loadRewardParams();
                break;
            case R.id.accd_tv_videocollect:
                // notCollected decides between adding and cancelling. It is updated only by the
                // server replies in setCollectStatus, onUncollectResult and onAddCollectResult.
                if (notCollected){
                    presenter.addCollect(classroomId, AppPreferences.getPersonId());
                }else{
                    presenter.cancelCollect(classroomId, AppPreferences.getPersonId());
                }
                break;
            case R.id.accdn_btn_go_pay:
                // Empty input is rejected before parsing. Text that is not a number is rejected
                // the same way.
                if (etRewardKangGuoParam6.getText().toString().equals("")){
                    etRewardKangGuoParam6.setText("");
                    showFail(getString(R.string.praiser_min_kangguo));
                    return;
                }
                double gifts;
                try {
                    gifts = Double.valueOf(etRewardKangGuoParam6.getText().toString());
                } catch (NumberFormatException e) {
                    etRewardKangGuoParam6.setText("");
                    showFail(getString(R.string.praiser_min_kangguo));
                    return;
                }
                // Zero and negative amounts are rejected. For example, "0.00" parses to 0.0 and
                // fails here, while "5" goes on to confirmReward(5.0).
                if (gifts <= 0.00){
                    etRewardKangGuoParam6.setText("");
                    showFail(getString(R.string.praiser_min_kangguo));
                    return;
                }
                confirmReward(gifts);
                break;
            case R.id.accd_tv_share_close:
                rlShare.setVisibility(View.GONE);
                break;
            // Each share option hides the panel, then shares the link with the classroom title,
            // intro and cover; shareListener receives the result.
            case R.id.accd_tv_share_wechat:
                rlShare.setVisibility(View.GONE);
                ShareHelper.shareWebToWeixin(this, url, classroom.SecondaryTitle, classroom.Intro, classroom.IntroImageUrl, R.mipmap.com_tab_ic_classify_normal, shareListener);
                break;
            case R.id.accd_tv_share_wechat_circle:
                rlShare.setVisibility(View.GONE);
                ShareHelper.shareWebToWeixinCircle(this, url, classroom.SecondaryTitle, classroom.Intro, classroom.IntroImageUrl, R.mipmap.com_tab_ic_classify_normal, shareListener);
                break;
            case R.id.accd_tv_share_qq:
                rlShare.setVisibility(View.GONE);
                ShareHelper.shareWebToQq(this, url, classroom.SecondaryTitle, classroom.Intro, classroom.IntroImageUrl, R.mipmap.com_tab_ic_classify_normal, shareListener);
                break;
            case R.id.accd_tv_videodownload:
                // The bottom bar's download button opens the download dialog in Small mode.
                showDownloadDialog(AliyunScreenMode.Small);
                break;
        }
    }

    /**
     * Preset reward rows: each one reads the amount shown in its own text view, as filled by
     * showRewardParams, and asks for confirmation of that amount.
     */
    @OnClick({R.id.accdn_ll_param1, R.id.accdn_ll_param2, R.id.accdn_ll_param3, R.id.accdn_ll_param4, R.id.accdn_ll_param5})
    protected void setOnPraiserClick(View view) {
        switch (view.getId()) {
            case R.id.accdn_ll_param1:
                //确认支付
                confirmReward(Double.valueOf(tvRewardKangGuoParam1.getText().toString()));
                break;
            case R.id.accdn_ll_param2:
                //确认支付
                confirmReward(Double.valueOf(tvRewardKangGuoParam2.getText().toString()));
                break;
            case R.id.accdn_ll_param3:
                //确认支付
                confirmReward(Double.valueOf(tvRewardKangGuoParam3.getText().toString()));
                break;
            case R.id.accdn_ll_param4:
                //确认支付
                confirmReward(Double.valueOf(tvRewardKangGuoParam4.getText().toString()));
                break;
            case R.id.accdn_ll_param5:
                //确认支付
                confirmReward(Double.valueOf(tvRewardKangGuoParam5.getText().toString()));
                break;
        }
    }

    /**
     * Hides the reward panel and clears the custom amount before asking. The reward is sent only
     * when Yes is pressed; the No button has no listener.
     */
    private void confirmReward(double gifts) {
        rlPraiser.setVisibility(View.GONE);
        etRewardKangGuoParam6.setText("");
        final PromptDialog promptDialog = new PromptDialog(this);

        PromptButton sureButton = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                presenter.addReward(Long.valueOf(classroomId), gifts);
            }
        });
        sureButton.setTextColor(ContextCompat.getColor(this, R.color.CB));
        sureButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
        sureButton.setFocus(true);

        // The prompt text is allow_pay_tips, then formatPayAmount(gifts), then
        // reward_kangguo_tips.
        promptDialog.showWarnAlert(getString(R.string.allow_pay_tips) + MoneyUtils.formatPayAmount(gifts) + getString(R.string.reward_kangguo_tips), new PromptButton(getString(R.string.no), null), sureButton);
    }

    /**
     * Undoes the early praise made in the click handler, so the user can praise again.
     */
    public void onPraiseFailed(){
        praised = false;
        ivPraise.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.cloud_details_ic_praise));
    }

    /**
     * Confirms the praise and shows a count one higher than the loaded classroom value.
     */
    public void onPraiseSuccess(){
        praised = true;
        ivPraise.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.cloud_details_ic_praise_selected));
        // Reads the bound classroom's praise count and adds one, since the shown text may be a
        // shortened "k" or "w" form.
        int amount = classroom.PraiserCount;
        String praiseText = MoneyUtils.formatNumber(amount + 1);
        int len = praiseText.length();
        // For example, if formatNumber gives "1000" (length 4), the text shows "1k". If it gives
        // "12345" (length 5), the last four characters are dropped and the text shows "1w".
        if (4 <= len && len < 5) {
            praiseText = praiseText.substring(0, 1) + "k";
        } else if (len >= 5) {
            praiseText = praiseText.substring(0, len - 4) + "w";
        }
        tvPraise.setText(praiseText);
    }



    /**
     * Opens the reward panel, asks for the wallet balance, and fills up to five preset rows from
     * the parameter list in order. Parameters past the fifth are ignored, and rows past the list
     * size are left as they are.
     */
    public void showRewardParams(List<Parameter> ps){
        rlPraiser.setVisibility(View.VISIBLE);
        presenter.loadWallet();
        for (int i = 0; i < ps.size(); i++) {
            if (i == 0){
                llParam1.setVisibility(View.VISIBLE);
                tvRewardKangGuoParam1.setText(ps.get(i).PValue);
            }else if (i == 1){
                llParam2.setVisibility(View.VISIBLE);
                tvRewardKangGuoParam2.setText(ps.get(i).PValue);
            }else if (i == 2){
                llParam3.setVisibility(View.VISIBLE);
                tvRewardKangGuoParam3.setText(ps.get(i).PValue);
            }else if (i == 3){
                llParam4.setVisibility(View.VISIBLE);
                tvRewardKangGuoParam4.setText(ps.get(i).PValue);
            }else if (i == 4){
                llParam5.setVisibility(View.VISIBLE);
                tvRewardKangGuoParam5.setText(ps.get(i).PValue);
            }
        }
    }

    /**
     * Entry point. The id travels as a String, and the activity opens only when
     * ClickUtils.canClick() returns true.
     */
    public static void start(Context context, String cloudClassroomId) {
        if (ClickUtils.canClick()) {
            Intent intent = new Intent(context, CloudClassroomDetailActivity2.class);
            intent.putExtra(EXTRA_CLOUDCLASSROOM_ID, cloudClassroomId);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the loaded classroom, then starts playback setup. The order matters: classroom is
     * stored before requestVidSts reads AliVideoID, playList is created before the STS reply
     * checks it, and giftDone is settled before the timer may start.
     */
    public void bindClassroom(CloudClassroomDto classroom) {
        this.classroom = classroom;
        mAliyunVodPlayerView.setCoverUri(classroom.IntroImageUrl);
        String watchText = MoneyUtils.formatNumber(classroom.WatchCount);
        int len = watchText.length();
        // Only the first character is kept before "k", so a formatted "1500" shows "1k". For five
        // or more characters the last four are dropped, so "250000" shows "25w".
        if (len == 4) {
            watchText = watchText.substring(0, 1) + "k";
        } else if (len >= 5) {
            watchText = watchText.substring(0, watchText.length() - 4) + "w";
        }
        tvWatchCount.setText(watchText);
        tvClassroomTvSecondTitle.setText(classroom.Contributor + ":" + classroom.SecondaryTitle);
        tvClassroomTvIntro.setText(classroom.Intro);
        tvContributor.setText(classroom.Contributor);
        String praiseText = MoneyUtils.formatNumber(classroom.PraiserCount);
        int length = praiseText.length();
        if (4 <= length && length < 5) {
            praiseText = praiseText.substring(0, 1) + "k";
        } else if (length >= 5) {
            praiseText = praiseText.substring(0, praiseText.length() - 4) + "w";
        }
        // A zero ProductID means there is nothing to buy, so the buy button keeps its layout
        // visibility.
        if (classroom.ProductID != 0L){
            tvBuy.setVisibility(View.VISIBLE);
        }
        tvPraise.setText(praiseText);
        PlayParameter.PLAY_PARAM_TYPE = "vidsts";
        PlayParameter.PLAY_PARAM_VID = classroom.AliVideoID;
        String s = classroom.VideoTime;
        // VideoTime must have the form h:m:s with three integer parts. For example, "01:30:00"
        // gives (3600 + 1800 + 0) * 1000 = 5400000 ms. Fewer parts, or parts that are not numbers,
        // throw.
        String[] arr = s.split(":");
        totalDuration = (Integer.parseInt(arr[0]) * 3600 + Integer.parseInt(arr[1]) * 60 + Integer.parseInt(arr[2]))*1000L;
        // A stored watch record resumes the counted time and marks the gift done when
        // IsGiftKangGuo is 1. Without a stored record, the gift is pending and counting continues
        // from the current watchTime.
        if (classroom.cloudClassroomWatchDetail != null){
            watchTime = classroom.cloudClassroomWatchDetail.TimePerViewerReal;
            giftDone = classroom.cloudClassroomWatchDetail.IsGiftKangGuo == 1;
        }else{
            giftDone = false;
        }
        playList = new ArrayList<>();
        playListAdapter = new AlivcPlayListAdapter(this, playList);
        requestVidSts();
        // The timer starts only while the gift is pending.
        if (!giftDone){
            startGiftTimer();
        }
    }

    /**
     * Only the exact string "true" counts as collected; any other value shows the uncollected
     * state.
     */
    public void setCollectStatus(String status){
        if (status.equals("true")){
            tvVideoCollect.setCompoundDrawables(null, collectIcon, null, null);
            tvVideoCollect.setText(getString(R.string.collect_yes));
            notCollected = false;
        } else {
            tvVideoCollect.setCompoundDrawables(null, uncollectIcon, null, null);
            tvVideoCollect.setText(getString(R.string.collect_no));
            notCollected = true;
        }
    }

    /**
     * On "ok" the screen switches to uncollected; any other reply is shown as a toast and the
     * state is kept.
     */
    public void onUncollectResult(String s){
        if (s.equals("ok")){
            //清空收藏
            tvVideoCollect.setCompoundDrawables(null, uncollectIcon, null, null);
            tvVideoCollect.setText(getString(R.string.collect_no));
            notCollected = true;
        }else{
            showInfoToast(s);
        }
    }

    /**
     * Works the same way as onUncollectResult, but switches to collected on "ok".
     */
    public void onAddCollectResult(String result){
        if (result.equals("ok")){
            tvVideoCollect.setCompoundDrawables(null, collectIcon, null, null);
            tvVideoCollect.setText(getString(R.string.collect_yes));
            notCollected = false;
        }else{
            showInfoToast(result);
        }
    }

    /**
     * The running timer reads this field on each counted second, so a new ratio applies from the
     * next check.
     */
    public void setGiftRatio(double giftRatio){
        this.giftRatio = giftRatio;
    }

    public void onRewardParamsFailed(){
        showFail(getString(R.string.get_kangguo_param_fail));
        rlPraiser.setVisibility(View.GONE);
    }

    /**
     * Configures the player before any source is set: the screen stays on, autoplay is on, and the
     * title bar starts hidden. The source arrives later, from onStsSuccess. Most of the listeners
     * attached here hold the activity weakly.
     */
    private void initPlayer(){
        mAliyunVodPlayerView.setKeepScreenOn(true);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ktdata";
        mAliyunVodPlayerView.setPlayingCache(false, path, 100, 50L);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setCoverResource(R.mipmap.cloud_pic_banner);
        mAliyunVodPlayerView.setTitleBarCanShow(false);
        mAliyunVodPlayerView.setCirclePlay(false);

        mAliyunVodPlayerView.setNetConnectedListener(new WeakNetConnectedListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new WeakCompletionListener(this));
        mAliyunVodPlayerView.setmOnPlayerViewClickListener(new PlayerViewClickListener());
        mAliyunVodPlayerView.setOrientationChangeListener(new WeakOrientationListener(this));
        mAliyunVodPlayerView.setOnShowMoreClickListener(new WeakShowMoreListener(this));
        mAliyunVodPlayerView.setOnPlayStateListener(new WeakPlayStateListener(this));
        mAliyunVodPlayerView.setOnUrlTimeExpiredListener(new WeakUrlExpiredListener(this));
        this.mAliyunVodPlayerView.enableNativeLog();
    }

    /**
     * Fetches fresh credentials for the expired vid with a synchronous call and stores them in
     * PlayParameter. When none come back, the old values stay.
     */
    private void refreshVidSts(String vid, String url){
        AliyunVidSts vidSts = VidStsUtil.getVidSts(vid);
        if (vidSts != null){

            PlayParameter.PLAY_PARAM_VID = vidSts.getVid();
            PlayParameter.PLAY_PARAM_AK_SECRE = vidSts.getAkSceret();
            PlayParameter.PLAY_PARAM_AK_ID = vidSts.getAcId();
            PlayParameter.PLAY_PARAM_SCU_TOKEN = vidSts.getSecurityToken();
        }

    }

    /**
     * Routes an expired-URL notice to refreshVidSts.
     */
    private static class WeakUrlExpiredListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {

        WeakReference<CloudClassroomDetailActivity2> activityRef;

        public WeakUrlExpiredListener(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onUrlTimeExpired(String vid, String format) {
            activityRef.get().refreshVidSts(vid, format);
        }
    }

    /**
     * When a video ends, calls rePlay on the player.
     */
    private static class WeakCompletionListener implements IAliyunVodPlayer.OnCompletionListener {

        WeakReference<CloudClassroomDetailActivity2> activityRef;

        public WeakCompletionListener(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onCompletion() {
            CloudClassroomDetailActivity2 activity = activityRef.get();
            if (activity != null){
                activity.mAliyunVodPlayerView.rePlay();
            }
        }
    }

    /**
     * Closes the more-options menu when the player returns to Small mode, and records that mode.
     */
    private void dismissShowMoreOnScreenChange(boolean isFullScreen, AliyunScreenMode currentScreenMode) {
        if (showMoreDialog != null && currentScreenMode == AliyunScreenMode.Small) {
            showMoreDialog.dismiss();
            screenMode = currentScreenMode;
        }
    }

    /**
     * Closes the download dialog when the new mode differs from the recorded one. For example,
     * with Small recorded, a change to Full dismisses the dialog and records Full.
     */
    private void dismissDownloadOnScreenChange(boolean isFullScreen, AliyunScreenMode currentScreenMode) {
        if (downloadDialog != null && screenMode != currentScreenMode) {
            downloadDialog.dismiss();
            screenMode = currentScreenMode;
        }
    }

    /**
     * Creates a new dialog on each call. The add-download view receives the prepared variants
     * (null before onPrepared) and hasDownloaded, and its clicks go to downloadClickListener.
     */
    private void showDownloadDialog(AliyunScreenMode currentScreenMode) {

        downloadDialog = new DownloadChoiceDialog(this, currentScreenMode);

        final AddDownloadView mAddDownloadView = new AddDownloadView(this, currentScreenMode, hasDownloaded);

        mAddDownloadView.onPrepared(downloadMediaInfos);

        mAddDownloadView.setOnViewClickListener(downloadClickListener);

        // A second layout is inflated ahead of time; in Full mode, the add view's show-video
        // button swaps the dialog content to it.
        final View videoLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alivc_dialog_download_video, null, false);


        downloadView = (DownloadView) videoLayout.findViewById(R.id.download_view);

        downloadDialog.setContentView(mAddDownloadView);


        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        downloadDialog.show();
        // Touching outside the dialog closes it.
        downloadDialog.setCanceledOnTouchOutside(true);


        if (currentScreenMode == AliyunScreenMode.Full) {
            mAddDownloadView.setOnShowVideoListLisener(new AddDownloadView.OnShowNativeVideoBtnClickListener() {
                @Override
                public void onShowVideo() {
                    downloadDialog.setContentView(videoLayout);
                }
            });
        }
    }

    /**
     * Receives download manager events. Only onPrepared, onCompletion and onError act; the other
     * events are ignored.
     */
    private static class WeakDownloadInfoListener implements AliyunDownloadInfoListener {

        private WeakReference<CloudClassroomDetailActivity2> activityRef;

        public WeakDownloadInfoListener(CloudClassroomDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
            // Sorts the variants by size, smallest first, before handing them to the activity.
            Collections.sort(infos, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo lhs, AliyunDownloadMediaInfo rhs) {
                    if (lhs.getSize() > rhs.getSize()) {
                        return 1;
                    }
                    if (lhs.getSize() < rhs.getSize()) {
                        return -1;
                    }
                    if (lhs.getSize() == rhs.getSize()) {
                        return 0;
                    }
                    return 0;
                }
            });

            final CloudClassroomDetailActivity2 activity = activityRef.get();

            if (activity != null) {
                activity.onDownloadInfoPrepared(infos);
            }
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo info) {

        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo info, int progress) {

        }

        @Override
        public void onStop(AliyunDownloadMediaInfo info) {

        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo info) {
            final CloudClassroomDetailActivity2 activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Each finished download gets the classroom cover and is stored through the data
            // provider.
            info.setCoverUrl(activity.classroom.IntroImageUrl);
            activity.downloadDataProvider.addDownloadMediaInfo(info);
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo info) {

        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {

        }

        @Override
        public void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId) {
            final CloudClassroomDetailActivity2 activity = activityRef.get();

            if (activity == null) {
                return;
            }

            //出错
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_ERROR_KEY, msg);
            message.setData(bundle);
            message.what = MSG_WHAT_ERROR;
            // Handler() binds to the looper of the thread that runs this callback.
            activity.messageHandler = new MessageHandler(activity);
            activity.messageHandler.sendMessage(message);
        }
    }

    /**
     * 注意：不是点击下载按钮，这个只是给dialog设置了回调
     */
    private AddDownloadView.OnViewClickListener downloadClickListener = new AddDownloadView.OnViewClickListener() {

        // Dismisses the dialog and tags the chosen variant with the cover. It then opens the local
        // video screen with that variant and hasDownloaded.
        @Override
        public void onDownload(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            //点击下载，dialog隐藏
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            if (classroom != null){
                aliyunDownloadMediaInfo.setCoverUrl(classroom.IntroImageUrl);
            }

            // On API levels above LOLLIPOP, write access is checked first. When it is missing, the
            // permissions are requested and the local video screen is not opened on this tap.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (ContextCompat.checkSelfPermission(CloudClassroomDetailActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CloudClassroomDetailActivity2.this, STORAGE_PERMISSIONS, DEFAULT_REQUEST_CODE);
                } else {
                    VideoLocalActivity3.startWithStatus(CloudClassroomDetailActivity2.this, aliyunDownloadMediaInfo, hasDownloaded);
                }
            } else {
                VideoLocalActivity3.startWithStatus(CloudClassroomDetailActivity2.this, aliyunDownloadMediaInfo, hasDownloaded);
            }
        }

        @Override
        public void onCancel() {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    };

    /**
     * Replaces downloadMediaInfos with the sorted variants. It sets hasDownloaded to 1 when a
     * variant's vid appears among the stored downloads and the variant itself reports Complete.
     * The first match returns, and nothing here sets hasDownloaded back to 0.
     */
    private void onDownloadInfoPrepared(List<AliyunDownloadMediaInfo> infos) {

        downloadMediaInfos = new ArrayList<AliyunDownloadMediaInfo>();
        for (AliyunDownloadMediaInfo mediaInfo : infos) {
            mediaInfo.setCoverUrl(classroom.IntroImageUrl);
        }
        downloadMediaInfos.addAll(infos);

        ArrayList<AliyunDownloadMediaInfo> mDownloadedMediaInfos = downloadDataProvider.getAllDownloadMediaInfo();

        for (AliyunDownloadMediaInfo downloadMediaInfo : downloadMediaInfos) {
            for (AliyunDownloadMediaInfo mediaInfo : mDownloadedMediaInfos) {
                if (downloadMediaInfo.getVid().equals(mediaInfo.getVid()) && downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
                    hasDownloaded = 1;
                    return;
                }
            }
        }
    }

    /**
     * Copies the encrypt assets into ktdata, and only then builds the download setup. Until
     * onSuccess runs, downloadManager and downloadDataProvider stay null, and onFailed leaves them
     * null.
     */
    private void initDownload() {
        //拷贝加密文件到sdcard
        assetCopier = Commen.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", "ktdata");
        assetCopier.setFileOperateCallback(new Commen.FileOperateCallback() {
            @Override
            public void onSuccess() {
                //copy成功初始化下载模块
                downloadConfig = new AliyunDownloadConfig();
                downloadConfig.setSecretImagePath(BaseApplication.ENCRYPTED_APP_PATH);
                File saveDir = new File(BaseApplication.DATA_DIR);
                if (!saveDir.exists()) {
                    // mkdir creates one directory level only, so the parent of DATA_DIR must
                    // already exist.
                    saveDir.mkdir();
                }
                downloadConfig.setDownloadDir(saveDir.getAbsolutePath());
                // At most two downloads run at a time.
                downloadConfig.setMaxNums(2);

                downloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
                downloadManager.setDownloadConfig(downloadConfig);
                //缓存
                downloadDataProvider = DownloadDataProvider.getSingleton(getApplicationContext());

                //视频下载安全验证
                RefreshStsCallback refreshStsCallback = new RefreshStsCallback();
                downloadManager.setRefreshStsCallback(refreshStsCallback);

                //准备下载视频的回调
                final WeakDownloadInfoListener downloadInfoListener = new WeakDownloadInfoListener(CloudClassroomDetailActivity2.this);
                downloadManager.setDownloadInfoListener(downloadInfoListener);
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Shows the related videos from data.PageData in a two-column grid.
     */
    public void setupRecommendList(PageDto<CloudClassroomDto> data){
        classroomAdapter = new CloudClassroomRecyclerAdapter(CloudClassroomDetailActivity2.this, data.PageData);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        easyRecyclerView.setLayoutManager(layoutManager);
        easyRecyclerView.setAdapter(classroomAdapter);
    }

    /**
     * Setup continues only for CardAuditStatus 1, and a null reply does nothing. Any other status
     * shows a warning and closes the screen after a two-second sleep.
     */
    public void onRealNameChecked(RealNameDto nameDto){
        if (nameDto != null){
            cardAuditStatus = nameDto.CardAuditStatus;
            if (cardAuditStatus == 1){
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Long.valueOf throws NumberFormatException if the extra is missing or is not
                    // a number.
                    classroomId = Long.valueOf(extras.getString(EXTRA_CLOUDCLASSROOM_ID));
                }
                // With no extras, classroomId stays 0, and an explicit 0 ends the same way.
                if (classroomId == 0){
                    showInfoToast("该视频已删除");
                    return;
                }
                // Started first, because downloads cannot be prepared until the asset copy
                // completes.
                initDownload();

                collectIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
                collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
                uncollectIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
                uncollectIcon.setBounds(0, 0, uncollectIcon.getMinimumWidth(), uncollectIcon.getMinimumHeight());

                // The player is set up before the detail request, since bindClassroom writes to
                // the player view.
                initPlayer();

                presenter.checkCollectExists(classroomId, AppPreferences.getPersonId());
                presenter.loadDetail(classroomId, String.valueOf(AppPreferences.getPersonId()));
                presenter.loadRewardMark();
                presenter.checkPraised(classroomId, AppPreferences.getPersonId());
                presenter.loadRelatedVideos(classroomId);
            }else{
                showInfoToast(getResources().getString(R.string.warn_no_realname));

                // The close runs on the executor after the sleep, so the warning toast has time to
                // show.
                AsyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            showInfoToast("");
                        }
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Share callbacks from the share SDK, delivered with the help of onActivityResult.
     */
    public UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A successful share is reported through presenter.giftShare with the classroom id.
            presenter.giftShare(classroomId);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showInfoToast(t.getLocalizedMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showInfoToast(getString(R.string.share_cancel));
        }
    };
}
