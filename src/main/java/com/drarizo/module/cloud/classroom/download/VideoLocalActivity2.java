/*
 * Shows the local video cache page around one DownloadView and connects it to the Aliyun download
 * manager and a shared DownloadDataProvider. If a media info arrives as a serialized Intent extra,
 * initData adds it to the manager, prepares it with STS credentials and starts it. initData then
 * registers an STS refresh callback and a download listener, and binds the view's delete, start,
 * stop and item-click actions. Download events reach DownloadInfoListener, which holds the
 * activity weakly. It copies each progress, stop, completion or error into the page's DownloadView
 * and, once it exists, into a second DownloadView taken from the dialog layout. Tapping a finished
 * item rebuilds an ordered list from the provider and plays that entry's saved file.
 */
package com.drarizo.module.cloud.classroom.download;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.player.constants.PlayParameter;
import com.drarizo.player.download.AlivcDialog;
import com.drarizo.player.download.AlivcDownloadMediaInfo;
import com.drarizo.player.download.DownloadDataProvider;
import com.drarizo.player.download.DownloadView;
import com.drarizo.player.utils.FixedToastUtils;
import com.drarizo.player.utils.VidStsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类说明 ：视频本地缓存页面2
 */
public class VideoLocalActivity2 extends BaseActivity {
    /**
     * 传递下载信息的Intent键
     */
    public static String KEY_DOWN_INFO = "down_info";
    /**
     * Media read from KEY_DOWN_INFO in initData; it stays null when the extra is absent, and then
     * nothing is queued on open.
     */
    AliyunDownloadMediaInfo mediaInfo;
    @BindView(R.id.avl_download_view)
    DownloadView downloadView;
    /**
     * Assigned in loadGiftRecordsIfNewDay and used by every DownloadView callback, so that method
     * has to run before the view can call back.
     */
    AliyunDownloadManager downloadManager;
    DownloadDataProvider dataProvider;
    /**
     * Null until loadGiftIfNewDay runs, which happens after the listener is registered, so every
     * use checks for null first.
     */
    DownloadView dialogDownloadView;//正在下载界面的DownloadView
    /**
     * Filled only by collectUnfinished when the manager reports onPrepared; it is null before
     * that.
     */
    List<AliyunDownloadMediaInfo> unfinishedList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_local2;
    }

    private void playVideo(String url, String title) {
        VideoPlayActivity.start(VideoLocalActivity2.this, url, title);
    }

    /**
     * Inflates the dialog layout with no parent and keeps only its DownloadView, so deletes and
     * download events can be copied into it.
     */
    private void loadGiftIfNewDay() {
        dialogDownloadView = (DownloadView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.alivc_dialog_download_video, null, false).findViewById(R.id.download_view);
    }

    /**
     * Queues the incoming media in this order: add it to the manager, prepare it through sendGift,
     * then start it. After that it registers the callbacks and binds the page view.
     */
    private void loadGiftRecordsIfNewDay() {
        downloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        if (mediaInfo != null) {
            downloadManager.addDownloadMedia(mediaInfo);
            sendGift(mediaInfo.getVid(), mediaInfo.getTitle());
            downloadManager.startDownloadMedia(mediaInfo);
        }
        // The provider singleton must be set before any download callback fires, because onStart
        // and onCompletion write to it and delete reads from it.
        dataProvider = DownloadDataProvider.getSingleton(getApplicationContext());
        //设置sts回调
        downloadManager.setRefreshStsCallback(new StsRefreshCallback());
        //设置下载监听
        downloadManager.setDownloadInfoListener(new DownloadInfoListener(this));

        // Bound last, since the view's listeners call both downloadManager and dataProvider, which
        // are now assigned.
        bindDownloadView(downloadView);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_local_video));

        // The extra is a string that start() produced with the matching serialize call.
        String downInfo = getIntent().getStringExtra(KEY_DOWN_INFO);
        if (downInfo != null) {
            mediaInfo = BaseApplication.sdkHelper.deserialize(downInfo, AliyunDownloadMediaInfo.class);
        }
        // The manager and callbacks are set up before the dialog view is inflated, so events that
        // arrive in between update only the page view.
        loadGiftRecordsIfNewDay();
        loadGiftIfNewDay();
    }

    /**
     * 打开该界面
     *
     * @param context
     * @param downloadMediaInfo 要下载的视频信息
     */
    public static void start(Context context, AliyunDownloadMediaInfo downloadMediaInfo) {
        // Serializes the media info into a string extra, and initData turns it back into an
        // AliyunDownloadMediaInfo with the same helper.
        Intent intent = new Intent(context, VideoLocalActivity2.class);
        intent.putExtra(KEY_DOWN_INFO, BaseApplication.sdkHelper.serialize(downloadMediaInfo));
        context.startActivity(intent);
    }

    /**
     * 用sts信息准备下载指定vid的视频
     *
     * @param vid
     * @param title
     */
    private void sendGift(String vid, String title) {
        // Builds an STS source from the vid and title plus the credential values in PlayParameter,
        // then asks the manager to prepare it. The result comes back through
        // DownloadInfoListener.onPrepared.
        AliyunVidSts sts = new AliyunVidSts();
        sts.setVid(vid);
        sts.setAcId(PlayParameter.PLAY_PARAM_AK_ID);
        sts.setAkSceret(PlayParameter.PLAY_PARAM_AK_SECRE);
        sts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        sts.setTitle(title);
        downloadManager.prepareDownloadMedia(sts);
    }

    /**
     * 在获取缓存列表信息之后，获取未完成缓存列表。
     *
     * @param downloadMediaList 全部缓存信息列表
     */
    private void collectUnfinished(List<AliyunDownloadMediaInfo> downloadMediaList) {
        // Builds a new list on each call and keeps every item whose status is anything other than
        // Complete; an empty input gives an empty list.
        unfinishedList = new ArrayList<>();
        for (AliyunDownloadMediaInfo item : downloadMediaList) {
            if (item.getStatus() != AliyunDownloadMediaInfo.Status.Complete) {
                unfinishedList.add(item);
            }
        }
    }

    /**
     * 关联监听
     *
     * @param downloadView
     */
    private void bindDownloadView(final DownloadView downloadView) {
        downloadView.setOnDownloadViewListener(new DownloadView.OnDownloadViewListener() {
            @Override
            public void onDeleteDownloadInfo(final ArrayList<AlivcDownloadMediaInfo> infos) {
                // Deletion first asks for confirmation, and cancelling only dismisses the dialog.
                final AlivcDialog dialog = new AlivcDialog(VideoLocalActivity2.this);
                dialog.setDialogIcon(R.mipmap.icon_delete_tips);
                dialog.setMessage(getResources().getString(R.string.alivc_delete_confirm));
                dialog.setOnConfirmclickListener(getResources().getString(R.string.alivc_dialog_sure), new AlivcDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // With a non-empty selection, both DownloadViews drop their selected
                        // entries and then the provider deletes the stored info; a null or empty
                        // selection shows a toast instead.
                        if (infos != null && infos.size() > 0) {
                            downloadView.deleteDownloadInfo();
                            if (dialogDownloadView != null) {
                                dialogDownloadView.deleteDownloadInfo();
                            }
                            dataProvider.deleteAllDownloadInfo(infos);
                        } else {
                            FixedToastUtils.show(VideoLocalActivity2.this, "没有删除的视频选项");
                        }
                    }
                });
                dialog.setOnCancelOnclickListener(getResources().getString(R.string.alivc_dialog_cancle), new AlivcDialog.onCancelOnclickListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
                // Start and stop requests from the view go straight to the manager, whose listener
                // callbacks then refresh the views.
                downloadManager.startDownloadMedia(downloadMediaInfo);
            }

            @Override
            public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
                downloadManager.stopDownloadMedia(downloadMediaInfo);
            }
        });


        downloadView.setOnDownloadedItemClickListener(new DownloadView.OnDownloadItemClickListener() {

            @Override
            public void onDownloadedItemClick(int position) {

                //已下载完成的视频排在前面
                ArrayList<AliyunDownloadMediaInfo> downloadMediaInfo = dataProvider.getAllDownloadMediaInfo();
                // The list is rebuilt from the provider on every click, so position refers to this
                // rebuilt order and not to a stored one.
                final ArrayList<AliyunDownloadMediaInfo> downloadedInfoList = new ArrayList<AliyunDownloadMediaInfo>();
                int size = downloadMediaInfo.size();
                // Keeps items at progress 100 in provider order. For example, provider [A(100),
                // B(40), C(100)] gives [A, C], which the reverse below turns into [C, A].
                for (int i = 0; i < size; i++) {
                    if (downloadMediaInfo.get(i).getProgress() == 100) {
                        downloadedInfoList.add(downloadMediaInfo.get(i));
                    }
                }
                //让下载时间和当前时间最近的在顶部
                Collections.reverse(downloadedInfoList);
                downloadedInfoList.add(downloadMediaInfo.get(downloadMediaInfo.size() - 1));
                // Adds the provider's remaining items that the list does not already contain,
                // using equals through contains.
                for (int i = 0; i < size; i++) {
                    AliyunDownloadMediaInfo item = downloadMediaInfo.get(i);
                    if (!downloadedInfoList.contains(item)) {
                        downloadedInfoList.add(item);
                    }
                }
                // A negative position shows a toast and stops before any list access.
                if (position < 0) {
                    FixedToastUtils.show(VideoLocalActivity2.this, "视频资源不存在");
                    return;
                }

                AliyunDownloadMediaInfo mediaInfo = downloadedInfoList.get(position);
                // Sets the shared static play type before the null check, so it changes even when
                // no item is played.
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                if (mediaInfo != null) {
                    // Stores the saved file path in the static URL parameter and passes the same
                    // path to VideoPlayActivity.
                    PlayParameter.PLAY_PARAM_URL = mediaInfo.getSavePath();
                    playVideo(PlayParameter.PLAY_PARAM_URL, mediaInfo.getTitle());
                }
            }

            @Override
            public void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> infos, int position) {
                // Resumes an item only when it is in Error or Wait; taps on items in any other
                // state do nothing.
                AliyunDownloadMediaInfo mediaInfo = infos.get(position).getAliyunDownloadMediaInfo();
                AliyunDownloadMediaInfo.Status status = mediaInfo.getStatus();
                if (status == AliyunDownloadMediaInfo.Status.Error || status == AliyunDownloadMediaInfo.Status.Wait) {
                    downloadManager.startDownloadMedia(mediaInfo);
                }
            }
        });

    }

    /**
     * A static nested class holding the activity through a WeakReference, so the manager singleton
     * does not keep the page alive; each callback does nothing once the activity is gone.
     */
    private static class DownloadInfoListener implements AliyunDownloadInfoListener {
        private WeakReference<VideoLocalActivity2> activityWeakReference;

        public DownloadInfoListener(VideoLocalActivity2 activity) {
            activityWeakReference = new WeakReference<VideoLocalActivity2>(activity);
        }

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> list) {
            // Sorts the prepared list in place by ascending size before it is handed to
            // collectUnfinished.
            Collections.sort(list, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo o1, AliyunDownloadMediaInfo o2) {
                    if (o1.getSize() > o2.getSize()) {
                        return 1;
                    } else if (o1.getSize() < o2.getSize()) {
                        return -1;
                    } else if (o1.getSize() == o2.getSize()) {
                    }
                    return 0;
                }
            });
            VideoLocalActivity2 activity =  activityWeakReference.get();
            if (activity != null) {
                activity.collectUnfinished(list);
            }
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
            VideoLocalActivity2 activity = activityWeakReference.get();
            // Records the media in the provider only if it is not already there, so restarting a
            // download does not add it twice.
            if (activity != null && !activity.dataProvider.hasAdded(downloadMediaInfo)) {
                activity.dataProvider.addDownloadMediaInfo(downloadMediaInfo);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int percent) {
            VideoLocalActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.downloadView.updateInfo(downloadMediaInfo);
                if (activity.dialogDownloadView != null) {
                    activity.dialogDownloadView.updateInfo(downloadMediaInfo);
                }
            }
        }

        @Override
        public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
            VideoLocalActivity2 activity = activityWeakReference.get();

            if (activity != null) {
                activity.downloadView.updateInfo(downloadMediaInfo);
                if (activity.dialogDownloadView != null) {
                    activity.dialogDownloadView.updateInfo(downloadMediaInfo);
                }
            }
        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {
            VideoLocalActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.downloadView.updateInfoByComplete(downloadMediaInfo);
                if (activity.dialogDownloadView != null) {
                    activity.dialogDownloadView.updateInfoByComplete(downloadMediaInfo);
                }
                // Records the finished media in the provider, which is the source the
                // downloaded-item click reads from.
                activity.dataProvider.addDownloadMediaInfo(downloadMediaInfo);
            }
        }

        @Override
        public void onError(AliyunDownloadMediaInfo downloadMediaInfo, int code, String msg, String requestId) {
            VideoLocalActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.downloadView.updateInfoByError(downloadMediaInfo);
                if (activity.dialogDownloadView != null) {
                    activity.dialogDownloadView.updateInfoByError(downloadMediaInfo);
                }
            }
        }

        /**
         * Wait and M3U8 index events are received but have no effect on the views.
         */
        @Override
        public void onWait(AliyunDownloadMediaInfo downloadMediaInfo) {

        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo downloadMediaInfo, int index) {

        }
    }

    /**
     * The manager calls this when it needs new STS credentials. It returns null when VidStsUtil
     * has none for the vid; otherwise it sets the requested vid, quality and title on the fetched
     * credentials.
     */
    private static class StsRefreshCallback implements AliyunRefreshStsCallback {

        @Override
        public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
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

}
