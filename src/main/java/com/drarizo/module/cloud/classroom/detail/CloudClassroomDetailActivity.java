/*
 * Shows the detail screen for one cloud classroom video. It reads the classroom id from the
 * launching Intent, loads the two collect icons and sets up the embedded video player. The collect
 * state is kept in notCollected and in the icon and label of vdTvVideoCollect: updateCollectState
 * sets both from a "true"/other string, while isErrorMessage and onCollectRemoved change them only
 * on an "ok" reply. recordWatchAndExit sends a watch record through presenter4, then closes at
 * once or, when isFullWatched is false, first asks for confirmation. initData must run before the
 * collect callbacks, because it loads the cached icons they apply.
 */
package com.drarizo.module.cloud.classroom.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.CloudClassroomWatchDetail;
import com.drarizo.common.widget.GSYVideoPlayer;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.shuyu.gsyvideoplayer.d_2;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class CloudClassroomDetailActivity extends BaseActivity {

    /**
     * Intent extra key. start stores the id as a String and initData reads it back with getString,
     * so both sides must keep it a String.
     */
    public static final String EXTRA_CLASSROOM_ID = "cloudclassroom_id";
    @BindView(R.id.classroom_tv_contributor)
    TextView classroomTvContributor;
    @BindView(R.id.accdn_et_param6)
    EditText etRewardKangGuoParam6;
    @BindView(R.id.detail_player)
    GSYVideoPlayer gsyDetailPlayer;
    @BindView(R.id.classroom_iv_praise)
    ImageView ivPraise;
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
    @BindView(R.id.accdn_rl_praiser)
    RelativeLayout rlPraiser;
    @BindView(R.id.classroom_tv_intro)
    TextView tvClassroomTvIntro;
    @BindView(R.id.classroom_tv_secondTitle)
    TextView tvClassroomTvSecondTitle;
    @BindView(R.id.accdn_tv_have_gangguo)
    TextView tvHaveKangGuo;
    @BindView(R.id.accd_tv_kangguowatchgive)
    TextView tvKangGuoWatchGive;
    @BindView(R.id.accd_tv_kangguowatchgive_tips)
    TextView tvKangGuoWatchGiveTips;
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
    @BindView(R.id.classroom_tv_watchcount)
    TextView tvWatchCount;
    @BindView(R.id.vd_tv_videoCollect)
    TextView vdTvVideoCollect;
    @BindView(R.id.vd_tv_videoDownload)
    TextView vdTvVideoDownload;
    @BindView(R.id.vd_tv_videoShare)
    TextView vdTvVideoShare;


    /**
     * Cached collect icons, filled by loadGiftRecordsIfNewDay. They need bounds because
     * setCompoundDrawables draws nothing for a drawable whose bounds are empty.
     */
    Drawable collectNormalIcon;
    Drawable collectSelectedIcon;
    CloudClassroomDto classroomDto;
    long classroomId;
    boolean isCollectLoaded;
    boolean isPraiseLoaded;
    /**
     * 是否已取消收藏
     */
    boolean notCollected = true;
    /**
     * Non-null only while the unfinished-watch warning is open. recordWatchAndExit returns early
     * then, and the "no" button resets it so a later exit can show the warning again.
     */
    PromptDialog promptDialog;
    /**
     * 播放完毕的时间
     */
    long timePerViewer;
    /**
     * 播放到中途退出的时间
     */
    long viewedTime;
    /**
     * 是否完整观看视频
     */
    boolean isFullWatched = true;
    /**
     * 完整观看视频的界定标准比例
     */
    double threshold = 0.8;
    /**
     * Receives the watch record built in recordWatchAndExit.
     */
    CloudClassroomDetailPresenter presenter4;
    long elapsedTime;
    /**
     * Set to false when an exit starts and to true when the viewer chooses to stay. Each change is
     * logged under the tag "flag".
     */
    boolean isPlaybackStopped;

    /**
     * Takes the id as a String, which initData turns into a long with Long.valueOf, so it must be
     * a decimal number.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CloudClassroomDetailActivity.class);
        intent.putExtra(EXTRA_CLASSROOM_ID, id);
        context.startActivity(intent);
    }

    /**
     * Loads both collect icons once, each sized to its minimum width and height, for
     * isErrorMessage and onCollectRemoved to swap onto the collect label.
     */
    private void loadGiftRecordsIfNewDay() {
        collectSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
        collectSelectedIcon.setBounds(0, 0, collectSelectedIcon.getMinimumWidth(), collectSelectedIcon
                .getMinimumHeight());
        collectNormalIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
        collectNormalIcon.setBounds(0, 0, collectNormalIcon.getMinimumWidth(), collectNormalIcon.getMinimumHeight());
    }

    /**
     * Hides the player's own back button and routes its fullscreen button to a window-level
     * fullscreen owned by this activity. The remaining setters set auto-fullscreen, release on
     * audio loss, the fullscreen animation and touch handling.
     */
    private void initBackButton() {
        gsyDetailPlayer.getBackButton().setVisibility(View.GONE);
        gsyDetailPlayer.getFullscreenButton().setOnClickListener((View v) -> {
            gsyDetailPlayer.startWindowFullscreen(CloudClassroomDetailActivity.this, false, true);
        });
        gsyDetailPlayer.setAutoFullWithSize(true);
        gsyDetailPlayer.setReleaseWhenLossAudio(true);
        gsyDetailPlayer.setShowFullAnimation(true);
        gsyDetailPlayer.setIsTouchWiget(false);
    }

    /**
     * 退出播放器
     */
    private void recordWatchAndExit() {

        d_2.m();
        // Cleared before the record is sent and set to true only by the dialog's "no" button.
        isPlaybackStopped = false;
        Log.e("flag", "false");
        // The record carries the classroom id, the mobile number and person id from
        // AppPreferences, and timePerViewer. The viewedTime taken before leaving is added to
        // TimePerViewerReal only for a partial watch.
        CloudClassroomWatchDetail detail = new CloudClassroomWatchDetail();
        detail.CloudClassroomID = classroomId;
        detail.Mobile = AppPreferences.getCurrentMobile();
        detail.TimePerViewer = timePerViewer;
        if (!isFullWatched) {
            detail.TimePerViewerReal = viewedTime + detail.TimePerViewerReal;
        }
        detail.PersonID = AppPreferences.getPersonId();
        // Sent before the dialog guard below, so every call sends a record, including a repeat
        // call while the warning is already open.
        presenter4.addWatchDetail(detail);

        if (!isFullWatched) {

            if (promptDialog != null) {
                return;
            }
            promptDialog = new PromptDialog(this);
            // Confirming the exit marks the watch as full, shuts down AsyncExecutor and closes
            // with no enter animation and the zoomout exit animation.
            PromptButton yes = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    isFullWatched = true;
                    AsyncExecutor.shutdown();
                    finish();
                    overridePendingTransition(0, R.anim.zoomout);
                }
            });
            yes.setTextColor(ContextCompat.getColor(this, R.color.CB));
            yes.setFocusBacColor(Color.parseColor("#FAFAD2"));
            yes.setFocus(true);
            // The "no" button calls d_2.n(), marks playback as stopped and drops the dialog
            // reference, leaving the screen open.
            promptDialog.showWarnAlert(getString(R.string.kangguo_detail_small80), new
                    PromptButton(getString(R.string.no),
                    new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            d_2.n();
                            isPlaybackStopped = true;
                            Log.e("flag", "true");
                            promptDialog = null;
                        }
                    }), yes);
        } else {
            // A full watch closes straight away without a dialog.
            finish();
        }

    }

    /**
     * Handles the reply to adding a collect. Only the exact, case-sensitive string "ok" counts as
     * success; any other text is shown as a toast. The argument must not be null.
     */
    public void isErrorMessage(String isError) {
        if (isError.equals("ok")) {
            vdTvVideoCollect.setCompoundDrawables(null, collectSelectedIcon, null, null);
            vdTvVideoCollect.setText(getString(R.string.collect_yes));
            notCollected = false;
        } else {
            showInfoToast(isError);
        }
    }

    /**
     * Mirror of isErrorMessage for removing a collect: on "ok" it restores the normal icon, sets
     * the "not collected" label and sets notCollected.
     */
    public void onCollectRemoved(String isError) {
        if (isError.equals("ok")) {
            vdTvVideoCollect.setCompoundDrawables(null, collectNormalIcon, null, null);
            vdTvVideoCollect.setText(getString(R.string.collect_no));
            notCollected = true;
        } else {
            showInfoToast(isError);
        }
    }

    /**
     * Only the exact string "true" marks the item collected. Each call loads a new drawable
     * instead of using the cached icons. The other branch changes the icon and flag but leaves the
     * label text unchanged.
     */
    public void updateCollectState(String iscollected) {
        if (iscollected.equals("true")) {
            Drawable collectIcon;
            collectIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_selected);
            collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
            vdTvVideoCollect.setCompoundDrawables(null, collectIcon, null, null);
            vdTvVideoCollect.setText(getString(R.string.collect_yes));
            notCollected = false;
        } else {
            Drawable collectIcon;
            collectIcon = ContextCompat.getDrawable(this, R.mipmap.com_tab_ic_collect_normal);
            collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
            vdTvVideoCollect.setCompoundDrawables(null, collectIcon, null, null);
            notCollected = true;
        }
    }

    @Override
    protected void initData() {
        // The login check runs first, so an unauthenticated user never reaches id parsing.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classroomId = Long.valueOf(extras.getString(EXTRA_CLASSROOM_ID));
        }
        // An id of 0 also covers a launch without extras. finish() only schedules the close, so
        // the icon and player setup below still run.
        if (classroomId == 0) {
            showDataError();
            finish();
        }
        // Loads the collect icons that the collect callbacks depend on.
        loadGiftRecordsIfNewDay();
        loadGiftIfNewDay();
        initBackButton();
    }

    private void loadGiftIfNewDay() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_classroom_detail;
    }

    @Override
    public void initView() {
    }

}
