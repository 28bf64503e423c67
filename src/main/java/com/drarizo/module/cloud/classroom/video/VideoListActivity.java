/*
 * Download screen for one cloud classroom video. It reads the classroom ID from the launching
 * Intent and asks VideoListPresenter for that classroom's details. showClassroom then shows the
 * title and builds a VideoDownLoadMission. Tapping the download button asks for storage
 * permission. Once permission is granted, and only if the mission exists, a Consumer of Status
 * values is subscribed for the mission, and each value refreshes the progress bar, size text and
 * button label. The mission is then started or paused according to the last stored status. The
 * subscription is kept in disposable and released on destroy or before a new one is made.
 */
package com.drarizo.module.cloud.classroom.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.VideoDownLoadMission;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.f_2;
import zlc.season.rxdownload3.core.k_2;
import zlc.season.rxdownload3.core.u;
import zlc.season.rxdownload3.core.v;
import zlc.season.rxdownload3.core.w;

public class VideoListActivity extends BaseActivity {
    /**
     * Extra key shared by launch and initData; its value is the classroom ID as a string.
     */
    public static final String EXTRA_CLOUDCLASSROOM_ID = "cloudclassroom_id";

    @BindView(R.id.avl_iv_IntroImageUrl)
    ImageView avlIvIntroImageUrl;
    @BindView(R.id.avl_tv_SecondaryTitle)
    TextView avlTvSecondaryTitle;
    @BindView(R.id.avl_tv_VideoLength)
    TextView avlTvVideoLength;
    @BindView(R.id.avl_tv_VideoDownload)
    TextView avlTvVideoDownload;
    @BindView(R.id.avl_tv_CacheCount)
    TextView avlTvCacheCount;
    @BindView(R.id.avl_tv_CacheMemo)
    TextView avlTvCacheMemo;
    @BindView(R.id.avl_ll_downloadFile)
    LinearLayout avlLlDownloadFile;
    @BindView(R.id.avl_progress)
    ProgressBar progressBar;
    @BindView(R.id.avl_tv_size)
    TextView tvSize;

    /**
     * Null until showClassroom receives non-null details; download taps made before that return
     * without effect.
     */
    VideoDownLoadMission mission;
    String saveDir = "";
    /**
     * Starts as a plain Status and is replaced by each value the subscription delivers;
     * loadGiftRecordsIfNewDay chooses between start and pause from it.
     */
    Status status = new Status();// 当前下载状态
    VideoListPresenter presenter;
    String classroomId;
    RxPermissions rxPermissions;// 权限请求

    /**
     * Holds the single live status subscription.
     */
    Disposable disposable;

    @Override
    protected void onDestroy() {
        // Disposing here stops the consumer from touching this activity's views once it is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initView() {
        presenter = new VideoListPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_video_download));

        //接受视频id
        classroomId = this.getIntent().getExtras().getString(EXTRA_CLOUDCLASSROOM_ID);

        rxPermissions = new RxPermissions(this);
        // Expects the activity to be started through launch, which always puts the ID extra. The
        // person ID from AppPreferences is sent as text.
        presenter.loadClassroomDetail(classroomId, String.valueOf(AppPreferences.getPersonId()));
    }


    @OnClick({R.id.avl_tv_VideoDownload, R.id.avl_ll_downloadFile})
    protected void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.avl_tv_VideoDownload:
                // 申请权限后开始或暂停下载
                initBackButton();
                break;
            case R.id.avl_ll_downloadFile:

                break;
            default:
                break;
        }
    }

    /**
     * 启动方法
     *
     * @param context      上下文
     * @param classroomId  视频ID
     */
    public static void launch(Context context, String classroomId) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(EXTRA_CLOUDCLASSROOM_ID, classroomId);
        context.startActivity(intent);
    }


    /**
     * 更新下载进度
     *
     * @param status 下载状态详情
     */
    private void updateProgress(Status status) {
        // The maximum and the position are both reset on every update, so a change in the reported
        // total is picked up each time.
        progressBar.setMax((int) status.f());
        progressBar.setProgress((int) status.e());
        tvSize.setText(status.b());
    }


    /**
     * 显示classroom信息并创建下载任务
     *
     * @param classroomDTO 视频信息
     */
    public void showClassroom(CloudClassroomDto classroomDTO) {
        // Null details leave the screen and mission untouched, so the download button has nothing
        // to act on.
        if (classroomDTO != null) {
            //展示课程名
            avlTvSecondaryTitle.setText(classroomDTO.SecondaryTitle);
            //创建下载任务
            long time = System.currentTimeMillis();
            // A new mission replaces any earlier one each time details arrive; it is stamped with
            // the current time in milliseconds.
            mission = new VideoDownLoadMission(this.saveDir, classroomDTO.CloudClassroomID, classroomDTO.SecondaryTitle, classroomDTO.IntroImageUrl, classroomDTO.VideoTime, time);
            //设置视频头部图
            Glide.a(this).load(classroomDTO.IntroImageUrl).a(avlIvIntroImageUrl);
        }
    }

    /**
     * 订阅下载任务的状态, 在主线程更新进度和按钮
     */
    private void loadGiftIfNewDay() {
        // Only one subscription is kept. The previous one is disposed before the new Disposable is
        // stored, so repeated taps do not stack consumers.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = zlc.season.rxdownload3.RxDownload.b.b(mission, true)
                .a(AndroidSchedulers.mainThread())
                .j(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // The status field is written first so that later start or pause decisions
                        // see the latest value; progress and button are then refreshed from that
                        // same value.
                        VideoListActivity.this.status = status;
                        updateProgress(status);
                        updateDownloadButton(status);
                    }
                });
    }

    /**
     * 根据当前下载状态开始或暂停任务
     */
    private void loadGiftRecordsIfNewDay() {
        // The k_2, v and g_2 statuses lead to restartMission and f_2 leads to pauseMission; u, w
        // and any status not listed do nothing.
        if (status instanceof k_2) {
            restartMission();
        } else if (status instanceof v) {
            restartMission();
        } else if (status instanceof zlc.season.rxdownload3.core.g_2) {
            restartMission();
        } else if (status instanceof f_2) {
            pauseMission();
        } else if (status instanceof u) {
        }
    }


    /**
     * 更新下载按钮状态及文字提示
     *
     * @param status 下载状态详情
     */
    private void updateDownloadButton(Status status) {
        // The button is re-enabled on every update. Only u disables it again and swaps its
        // background, and a status that matches no branch leaves the label empty.
        avlTvVideoDownload.setEnabled(true);
        String text = "";

        if (status instanceof k_2) {
            text = "缓存中...";
        } else if (status instanceof v) {
            text = "已暂停";
        } else if (status instanceof w) {
            text = "等待中";
        } else if (status instanceof f_2) {
            text = "暂停";
        } else if (status instanceof zlc.season.rxdownload3.core.g_2) {
            text = "失败";
        } else if (status instanceof u) {
            avlTvVideoDownload.setEnabled(false);
            //改变背景
            avlTvVideoDownload.setBackground(ContextCompat.c(this, R.drawable.grey_round));
            text = "已完成";
        }

        avlTvVideoDownload.setText(text);
    }


    /**
     * 通过RxDownload开始任务
     */
    private void restartMission() {
        zlc.season.rxdownload3.RxDownload.b.c(mission).m();
    }

    /**
     * 通过RxDownload暂停任务
     */
    private void pauseMission() {
        zlc.season.rxdownload3.RxDownload.b.a(mission).m();
    }


    /**
     * 申请存储权限, 通过后订阅任务状态并开始或暂停下载
     */
    private void initBackButton() {
        // The permission result arrives in onNext. A grant first subscribes to status values and
        // then starts or pauses the mission; a denial only shows a toast.
        rxPermissions.d(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .a(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The details may not have loaded yet, in which case the tap does
                            // nothing.
                            if (mission == null) {
                                return;
                            }
                            loadGiftIfNewDay();
                            loadGiftRecordsIfNewDay();
                        } else {
                            showInfoToast("权限被拒绝");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
