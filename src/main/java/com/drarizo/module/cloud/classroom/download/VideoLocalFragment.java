/*
 * Shows the locally stored video downloads in a sortable list and can start one new download that
 * is passed in through the fragment arguments. loadData reads the arguments, and initDownload then
 * starts the passed item, loads every saved record from DownloadDataProvider into the DownloadView
 * and wires the view callbacks to the download manager. The sort panel sets sortMode (0 to 5), and
 * reloadSortedList rebuilds the list from the provider in that order. When downType is not 1,
 * FragmentDownloadListener mirrors download progress into the page view and the inflated dialog
 * view. On completion it saves the record and posts "video_upload_end", which onEvent uses to
 * reload fragments whose downType is 1.
 */
package com.drarizo.module.cloud.classroom.download;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.event.VideoUploadEvent;
import com.drarizo.module.base.BaseFragment;
import com.drarizo.player.constants.PlayParameter;
import com.drarizo.player.download.AlivcDownloadMediaInfo;
import com.drarizo.player.download.DownloadDataProvider;
import com.drarizo.player.download.DownloadView;
import com.drarizo.player.utils.FixedToastUtils;
import com.drarizo.player.utils.VidStsUtil;
import com.drarizo.utils.MoneyUtils;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类的介绍：下载列表
 */
public class VideoLocalFragment extends BaseFragment {

    // 下载管理
    AliyunDownloadManager downloadManager;
    //数据库操作
    DownloadDataProvider dataProvider;
    // 下载列表
    ArrayList<AliyunDownloadMediaInfo> downloadInfos = new ArrayList<>();
    /**
     * Bundle key for the JSON form of the media info to download; newInstance writes it and
     * loadData reads it.
     */
    public static String SORT_KEY_INFO = "down_info";
    /**
     * Bundle key for downType, stored as a string by newInstance and parsed back with
     * Short.valueOf in loadData.
     */
    public static String SORT_KEY_TYPE = "down_type";
    /**
     * Each of the six sort modes has an arrow ImageView and a label TextView. The selected mode
     * shows its arrow and uses colour CB, while unselected labels use C1.
     */
    @BindView(R.id.avl_tv_sorttop)
    TextView tvSortTop;
    @BindView(R.id.avl_iv_time_up)
    ImageView ivTimeUp;
    @BindView(R.id.avl_tv_time_up)
    TextView tvTimeUp;
    @BindView(R.id.avl_iv_time_down)
    ImageView ivTimeDown;
    @BindView(R.id.avl_tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.avl_iv_size_up)
    ImageView ivSizeUp;
    @BindView(R.id.avl_tv_size_up)
    TextView tvSizeUp;
    @BindView(R.id.avl_iv_size_down)
    ImageView ivSizeDown;
    @BindView(R.id.avl_tv_size_down)
    TextView tvSizeDown;
    @BindView(R.id.avl_iv_duration_up)
    ImageView ivDurationUp;
    @BindView(R.id.avl_tv_duration_up)
    TextView tvDurationUp;
    @BindView(R.id.avl_iv_duration_down)
    ImageView ivDurationDown;
    @BindView(R.id.avl_tv_duration_down)
    TextView tvDurationDown;
    //整个下载的View
    @BindView(R.id.avl_download_view)
    DownloadView downloadView;
    //下载对话框中的View
    DownloadView dialogDownloadView;
    //显示列表和图片
    @BindView(R.id.avl_iv_more)
    ImageView ivShowType;
    //下载的类型
    short downType = 0;
    //判断是否处于编辑模式中
    boolean isEditing = false;
    //显示顶部排序
    @BindView(R.id.avl_rl_top_tips)
    LinearLayout llSortTips;
    //判断顶部排序的隐藏状态
    boolean sortTipsShown = false;
    //默认：进入时下载时间从近到远（0.下载时间从近到远、1.下载时间从远到近、2.视频从大到小、3.视频从小到大、4.时长从大到小、5.时长从小到大）
    short sortMode = 0;
    //当前显示
    boolean isListMode = false;
    /**
     * The item passed in through SORT_KEY_INFO; when it is non-null, initDownload adds, prepares
     * and starts it once.
     */
    AliyunDownloadMediaInfo downloadMediaInfo;

    /**
     * 切换编辑状态
     */
    public void toggleEditMode() {
        // 设置编辑状态
        if (!isEditing) {
            //编辑状态
            downloadView.setEditState();
        } else {
            //未编辑的状态
            downloadView.setUnEditState();
        }
        // The flag is flipped only after the view is updated, so the branch above tests the state
        // being left, not the one being entered.
        isEditing = !isEditing;
    }

    /**
     * Switches the download view between show type 0 and show type 1 and swaps the toolbar icon to
     * match. When downType is 0 the click does nothing, which matches loadData hiding this icon in
     * that case.
     */
    @OnClick({R.id.avl_iv_more})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.avl_iv_more:
                if (downType != 0) {
                    // 切换下载显示模型，列表模式或者缩略模式
                    if (isListMode) {
                        //缩略模式
                        ivShowType.setImageResource(R.mipmap.com_nav_ic_list_normal);
                        // isListMode true means show type 1 is on screen, so this branch returns
                        // to type 0. Starting from false, the first click selects type 1.
                        downloadView.setShowType((short) 0);
                    } else {
                        //列表模式
                        ivShowType.setImageResource(R.mipmap.com_nav_ic_pic_normal);
                        downloadView.setShowType((short) 1);
                    }
                    // The list is refetched from the provider and sorted by the current sortMode
                    // before the view shows it in the new type.
                    reloadSortedList();
                    // The flag is flipped only after the branch above has used it to choose the
                    // target type.
                    isListMode = !isListMode;
                    // 设置编辑状态
                    if (isEditing) {
                        //编辑状态
                        downloadView.setEditState();
                    } else {
                        //未编辑的状态
                        downloadView.setUnEditState();
                    }
                }
                break;
        }
    }

    /**
     * Handles the sort header and the six sort rows. Every click first hides all arrows, and a row
     * click sets sortMode, highlights only that row, closes the panel, sets the header text and
     * reloads.
     */
    @OnClick({R.id.avl_rl_size_down, R.id.avl_rl_size_up, R.id.avl_rl_duration_down,
            R.id.avl_rl_duration_up, R.id.avl_rl_time_down, R.id.avl_rl_time_up, R.id.avl_tv_sorttop})
    protected void setOnSortClick(View view) {
        // Every arrow is cleared here, so each branch below only has to show the one it wants.
        hideSortArrows();
        switch (view.getId()) {
            case R.id.avl_tv_sorttop:
                resetSortColors();
                // When the panel closes, the arrows stay hidden and the labels stay in C1. When it
                // opens, showSortArrow marks the row for the current sortMode.
                if (sortTipsShown) {
                    llSortTips.setVisibility(View.GONE);
                } else {
                    llSortTips.setVisibility(View.VISIBLE);
                    showSortArrow();
                }
                sortTipsShown = !sortTipsShown;
                break;
            // Example: tapping the size-down row sets sortMode to 2, shows only ivSizeDown,
            // colours tvSizeDown CB, hides the panel and reloads with the size comparator.
            case R.id.avl_rl_size_down:
                sortMode = 2;
                resetSortColors();
                ivSizeDown.setVisibility(View.VISIBLE);
                tvSizeDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                llSortTips.setVisibility(View.GONE);
                tvSortTop.setText("视频从大到小");
                reloadSortedList();
                break;
            case R.id.avl_rl_size_up:
                sortMode = 3;
                resetSortColors();
                ivSizeUp.setVisibility(View.VISIBLE);
                tvSizeUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                llSortTips.setVisibility(View.GONE);
                tvSortTop.setText("视频从小到大");
                reloadSortedList();
                break;
            case R.id.avl_rl_duration_down:
                sortMode = 4;
                resetSortColors();
                ivDurationDown.setVisibility(View.VISIBLE);
                tvDurationDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                llSortTips.setVisibility(View.GONE);
                tvSortTop.setText("时长从大到小");
                reloadSortedList();
                break;
            case R.id.avl_rl_duration_up:
                sortMode = 5;
                resetSortColors();
                ivDurationUp.setVisibility(View.VISIBLE);
                tvDurationUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                llSortTips.setVisibility(View.GONE);
                tvSortTop.setText("时长从小到大");
                reloadSortedList();
                break;
            case R.id.avl_rl_time_down:
                sortMode = 1;
                resetSortColors();
                ivTimeDown.setVisibility(View.VISIBLE);
                tvTimeDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                llSortTips.setVisibility(View.GONE);
                tvSortTop.setText("下载时间从远到近");
                reloadSortedList();
                break;
            case R.id.avl_rl_time_up:
            // Any unmatched id falls through to mode 0 here, so sortMode always stays in the 0 to
            // 5 range that showSortArrow and reloadSortedList handle.
            default:
                sortMode = 0;
                resetSortColors();
                ivTimeUp.setVisibility(View.VISIBLE);
                tvTimeUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                llSortTips.setVisibility(View.GONE);
                tvSortTop.setText("下载时间从近到远");
                reloadSortedList();
                break;
        }
        // The flag is resynced with the panel's real visibility, so after any row click it is
        // false, even though only the header branch toggled it.
        sortTipsShown = llSortTips.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏排序标记
     */
    private void hideSortArrows() {
        ivTimeDown.setVisibility(View.GONE);
        ivTimeUp.setVisibility(View.GONE);
        ivSizeDown.setVisibility(View.GONE);
        ivSizeUp.setVisibility(View.GONE);
        ivDurationDown.setVisibility(View.GONE);
        ivDurationUp.setVisibility(View.GONE);
    }

    /**
     * 重置排序颜色
     */
    private void resetSortColors() {
        tvTimeDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
        tvTimeUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
        tvSizeDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
        tvSizeUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
        tvDurationDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));
        tvDurationUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.C1));

    }

    /**
     * 显示排序标记
     */
    private void showSortArrow() {
        // A sortMode outside 0 to 5 would match no branch, leaving every arrow hidden and every
        // label in C1.
        if (sortMode == 0) {
            ivTimeUp.setVisibility(View.VISIBLE);
            tvTimeUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
        } else if (sortMode == 1) {
            ivTimeDown.setVisibility(View.VISIBLE);
            tvTimeDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
        } else if (sortMode == 2) {
            ivSizeDown.setVisibility(View.VISIBLE);
            tvSizeDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
        } else if (sortMode == 3) {
            ivSizeUp.setVisibility(View.VISIBLE);
            tvSizeUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
        } else if (sortMode == 4) {
            ivDurationDown.setVisibility(View.VISIBLE);
            tvDurationDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
        } else if (sortMode == 5) {
            ivDurationUp.setVisibility(View.VISIBLE);
            tvDurationUp.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
        }
    }

    /**
     * 从数据库中重新加载排序后的列表
     */
    private void reloadSortedList() {
        // The field is replaced by a fresh list from the provider, so the sort always starts from
        // the stored order and never from an earlier sort.
        downloadInfos.clear();
        downloadInfos = dataProvider.getAllDownloadMediaInfo();
        // Mode 0 keeps the provider's order as is, and mode 1 is simply that order reversed.
        // Example: stored [A, B, C] becomes [C, B, A].
        if (sortMode == 1) {
            Collections.reverse(downloadInfos);
        } else if (sortMode == 2) {
            Collections.sort(downloadInfos, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo first, AliyunDownloadMediaInfo second) {
                    // The comparator returns only the sign of the size difference (1, -1 or 0)
                    // rather than the difference itself, so the result fits the int return type.
                    // Modes 3 to 5 use the same pattern on size or duration with the operands
                    // swapped.
                    if ((first.getSize() - second.getSize()) > 0) {
                        return 1;
                    } else if ((first.getSize() - second.getSize()) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } else if (sortMode == 3) {
            Collections.sort(downloadInfos, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo first, AliyunDownloadMediaInfo second) {
                    if ((second.getSize() - first.getSize()) > 0) {
                        return 1;
                    } else if ((second.getSize() - first.getSize()) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } else if (sortMode == 4) {
            Collections.sort(downloadInfos, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo first, AliyunDownloadMediaInfo second) {
                    if ((first.getDuration() - second.getDuration()) > 0) {
                        return 1;
                    } else if ((first.getDuration() - second.getDuration()) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } else if (sortMode == 5) {
            Collections.sort(downloadInfos, new Comparator<AliyunDownloadMediaInfo>() {
                @Override
                public int compare(AliyunDownloadMediaInfo first, AliyunDownloadMediaInfo second) {
                    if ((second.getDuration() - first.getDuration()) > 0) {
                        return 1;
                    } else if ((second.getDuration() - first.getDuration()) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        // The view receives the newly sorted list; downloadInfos keeps the same reference for
        // later position lookups in onDownloadedItemClick.
        downloadView.addAllDownloadMediaInfo(downloadInfos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_local2;
    }

    @Override
    protected void loadData() {
        // A null JSON string simply means no new download is started.
        String json = getArguments().getString(SORT_KEY_INFO);
        String type = getArguments().getString(SORT_KEY_TYPE);
        // SORT_KEY_TYPE must hold a numeric string; a missing or non-numeric value makes
        // Short.valueOf throw NumberFormatException before anything is set up.
        downType = Short.valueOf(type);
        if (json != null) {
            AliyunDownloadMediaInfo info = BaseApplication.sdkHelper.fromJson(json, AliyunDownloadMediaInfo.class);
            downloadMediaInfo = info;
        }
        // The dialog view is inflated without a parent, using the application context. The
        // listener callbacks and the delete action keep it in step with the page view whenever it
        // is non-null.
        dialogDownloadView = (DownloadView) LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.alivc_dialog_download_video, null, false)
                .findViewById(R.id.download_view);
        // initDownload needs downType and downloadMediaInfo, so it has to run after both are read
        // from the arguments above.
        initDownload();
        // The show-type toggle is shown only for non-zero downType, which matches the downType
        // check in setOnClick.
        if (downType != 0) {
            ivShowType.setVisibility(View.VISIBLE);
        } else {
            ivShowType.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoUploadEvent event) {
        // This event name is the one FragmentDownloadListener.onCompletion posts. Only fragments
        // with downType 1 react, because they set no download listener of their own and otherwise
        // would not refresh.
        if (event.getEventName().equals("video_upload_end")) {
            // Fragments of other types get live updates from their listener, so they skip the full
            // reload.
            if (downType == 1) {
                reloadSortedList();
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 准备下载资源
     *
     * @param vid
     * @param title
     */
    private void prepareDownload(String vid, String title) {
        // Builds an STS source from the vid and title plus the shared credentials in
        // PlayParameter, then asks the manager to prepare that vid for download.
        AliyunVidSts mVidSts = new AliyunVidSts();
        mVidSts.setVid(vid);
        mVidSts.setAcId(PlayParameter.PLAY_PARAM_AK_ID);
        mVidSts.setAkSceret(PlayParameter.PLAY_PARAM_AK_SECRE);
        mVidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        mVidSts.setTitle(title);
        downloadManager.prepareDownloadMedia(mVidSts);
    }


    private void initDownload() {
        // The manager is fetched with the application context before any add, prepare or start
        // call below uses it.
        downloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
        //添加
        if (downloadMediaInfo != null) {
            // The passed item is added, prepared and started in that order, once per loadData
            // call.
            downloadManager.addDownloadMedia(downloadMediaInfo);
            prepareDownload(downloadMediaInfo.getVid(), downloadMediaInfo.getTitle());
            downloadManager.startDownloadMedia(downloadMediaInfo);
        }
        // dataProvider must be assigned before the listener below is registered, because
        // FragmentDownloadListener.onStart and onCompletion read it through the fragment.
        dataProvider = DownloadDataProvider.getSingleton(getActivity().getApplicationContext());
        //下载类型不为1时，设置侦听器
        if (downType != 1) {
            // The STS callback gives the manager fresh credentials when it asks for them; it is
            // set only on the same downType condition as the progress listener.
            downloadManager.setRefreshStsCallback(new StsRefreshCallback());
            downloadManager.setDownloadInfoListener(new FragmentDownloadListener(this));
        }
        //设置下载视图状态
        downloadView.setStatus(downType);
        // The initial list comes in the provider's stored order, which is mode 0, the same order
        // that sortMode starts at.
        downloadInfos = dataProvider.getAllDownloadMediaInfo();
        downloadView.addAllDownloadMediaInfo(downloadInfos);
        // View callbacks are wired only after the view has its data and status.
        setDownloadListeners();
    }

    /**
     * 设置下载监听 相关回调
     */
    private void setDownloadListeners() {
        // Start and stop go straight to the manager. A delete first asks for confirmation in a
        // PromptDialog.
        downloadView.setOnDownloadViewListener(new DownloadView.OnDownloadViewListener() {
            @Override
            public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
                //开始下载
                downloadManager.startDownloadMedia(downloadMediaInfo);
            }

            @Override
            public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
                //停止下载
                downloadManager.stopDownloadMedia(downloadMediaInfo);
            }

            @Override
            public void onDeleteDownloadInfo(final ArrayList<AlivcDownloadMediaInfo> infos) {
                //删除下载
                PromptDialog promptDialog = new PromptDialog(getActivity());
                PromptButton cancelBtn = new PromptButton(
                        getString(R.string.alivc_dialog_cancle), null);
                PromptButton comfirmBtn = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        // On confirm, a null or empty selection only shows a toast. Otherwise the
                        // items are removed from the page view, then from the dialog view if it
                        // exists, and finally from the provider.
                        if (infos != null && infos.size() > 0) {
                            downloadView.deleteDownloadInfo();
                            if (dialogDownloadView != null) {
                                dialogDownloadView.deleteDownloadInfo();
                            }
                            // Stored records are removed only after both views have dropped their
                            // items.
                            dataProvider.deleteAllDownloadInfo(infos);
                        } else {
                            FixedToastUtils.show(getActivity(), "没有删除的视频选项");
                        }
                    }
                });
                comfirmBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                comfirmBtn.setFocusBacColor(Color.parseColor("#FAFAD2"));
                comfirmBtn.setFocus(true);
                promptDialog.showWarnAlert(getResources().getString(R.string.alivc_delete_confirm), cancelBtn, comfirmBtn);
            }
        });
        /**
         * 已下载完成的列表项点击事件回调
         */
        downloadView.setOnDownloadedItemClickListener(new DownloadView.OnDownloadItemClickListener() {
            @Override
            public void onDownloadedItemClick(final int position) {
                //跳转到播放界面，播放本地资源
                final ArrayList<AliyunDownloadMediaInfo> allDownloadMediaInfo = new ArrayList<>();
                // The play list is built in three passes over downloadInfos: the completed items
                // (progress 100) in reverse order, then the last element of downloadInfos, then
                // every item not yet added. The click position is then used as an index into that
                // list.
                int downloadSize = downloadInfos.size();
                for (int i = 0; i < downloadSize; i++) {
                    if (downloadInfos.get(i).getProgress() == 100) {
                        allDownloadMediaInfo.add(downloadInfos.get(i));
                    }
                }
                // 已下载完成的视频列表逆序
                Collections.reverse(allDownloadMediaInfo);

                // Example: downloadInfos [A(100), B(100), C(40)] gives [B, A] after the reverse,
                // then [B, A, C] here, and the last pass adds nothing more, so position 0 plays B.
                AliyunDownloadMediaInfo aliyunDownloadMediaInfo = downloadInfos.get(downloadInfos.size() - 1);
                allDownloadMediaInfo.add(aliyunDownloadMediaInfo);

                // contains relies on AliyunDownloadMediaInfo's equals, so items already added in
                // the passes above are skipped here.
                for (int i = 0; i < downloadSize; i++) {
                    AliyunDownloadMediaInfo info = downloadInfos.get(i);
                    if (!allDownloadMediaInfo.contains(info)) {
                        allDownloadMediaInfo.add(info);
                    }
                }

                // A negative position shows a toast and returns before indexing. Positions at or
                // beyond the list size are not checked.
                if (position < 0) {
                    FixedToastUtils.show(getActivity(), "视频资源不存在");
                    return;
                }
                // The chosen item's save path becomes the shared play URL, and the player is
                // opened with that path and title.
                final AliyunDownloadMediaInfo mediaInfo = allDownloadMediaInfo.get(position);

                // The play type is set to local source before the null check, so it changes even
                // when mediaInfo is null.
                PlayParameter.PLAY_PARAM_TYPE = "localSource";
                if (mediaInfo != null) {
                    PlayParameter.PLAY_PARAM_URL = mediaInfo.getSavePath();
                    openPlayer(PlayParameter.PLAY_PARAM_URL, mediaInfo.getTitle());
                }
            }

            @Override
            public void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> allDownloadMediaInfo, int position) {
                // The position indexes the view's own list of wrapped items, not downloadInfos.
                AlivcDownloadMediaInfo alivcDownloadMediaInfo = allDownloadMediaInfo.get(position);
                AliyunDownloadMediaInfo mediaInfo = alivcDownloadMediaInfo.getAliyunDownloadMediaInfo();
                //下载出错或等待状态，需要开始下载
                AliyunDownloadMediaInfo.Status status = mediaInfo.getStatus();
                // Only an item in Error or Wait status is started again; a click on any other
                // status does nothing.
                if (status == AliyunDownloadMediaInfo.Status.Error
                        || status == AliyunDownloadMediaInfo.Status.Wait) {
                    downloadManager.startDownloadMedia(mediaInfo);
                }
            }
        });
    }

    /**
     * Stores the media info as JSON and downType as a string so that loadData can rebuild both
     * after the fragment is created.
     */
    public static VideoLocalFragment newInstance(AliyunDownloadMediaInfo downloadMediaInfo, short downType) {
        Bundle bundle = new Bundle();
        // The JSON uses the same sdkHelper that loadData uses to parse it back.
        bundle.putString(SORT_KEY_INFO, BaseApplication.sdkHelper.toJson(downloadMediaInfo));
        bundle.putString(SORT_KEY_TYPE, MoneyUtils.asString(downType));
        VideoLocalFragment fragment = new VideoLocalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 退出编辑界面
     *
     * @param downType
     */
    public void exitEditMode(short downType) {
        // Unlike toggleEditMode, this always ends in the unedited state, whatever isEditing was
        // before.
        isEditing = false;
        downloadView.setUnEditState();
        // Leaving edit mode also closes the sort tip panel if it is open. sortTipsShown is cleared
        // to match.
        if (llSortTips.getVisibility() == View.VISIBLE) {
            llSortTips.setVisibility(View.GONE);
        }
        sortTipsShown = false;
    }

    //跳转播放器界面
    private void openPlayer(String savePath, String title){
        // The local save path goes to VideoPlayActivity.start as the source to play.
        VideoPlayActivity.start(getActivity(), savePath, title);
    }

    /**
     * 下载侦听器
     */
    private static class FragmentDownloadListener implements AliyunDownloadInfoListener {
        /**
         * The fragment is held weakly so that the download manager holding this listener does not
         * keep it alive. Each callback returns early once the reference has been cleared.
         */
        private WeakReference<VideoLocalFragment> fragmentRef;

        public FragmentDownloadListener(VideoLocalFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Prepared, wait and M3U8 index events are ignored; only start, stop, progress, error and
         * completion change anything.
         */
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {

        }

        @Override
        public void onStart(AliyunDownloadMediaInfo downloadMediaInfo) {
            // Every callback first checks that the fragment still exists before touching its views
            // or provider.
            VideoLocalFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            //只保存第一次添加的资源
            boolean isAdded = fragment.dataProvider.hasAdded(downloadMediaInfo);
            // hasAdded guards against storing the same item again each time it restarts.
            if (!isAdded) {
                fragment.dataProvider.addDownloadMediaInfo(downloadMediaInfo);
            }

        }

        @Override
        public void onStop(AliyunDownloadMediaInfo downloadMediaInfo) {
            VideoLocalFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Stop and progress use the same update call, so both the page view and the dialog
            // view show the manager's latest info for that item.
            fragment.downloadView.updateInfo(downloadMediaInfo);
            if (fragment.dialogDownloadView != null) {
                fragment.dialogDownloadView.updateInfo(downloadMediaInfo);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo downloadMediaInfo, int percent) {
            VideoLocalFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.downloadView.updateInfo(downloadMediaInfo);
            if (fragment.dialogDownloadView != null) {
                fragment.dialogDownloadView.updateInfo(downloadMediaInfo);
            }
        }

        @Override
        public void onError(AliyunDownloadMediaInfo downloadMediaInfo, int errorCode, String errorMsg, String requestId) {
            VideoLocalFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Errors use their own update call on both views, and nothing is written to the
            // provider.
            fragment.downloadView.updateInfoByError(downloadMediaInfo);
            if (fragment.dialogDownloadView != null) {
                fragment.dialogDownloadView.updateInfoByError(downloadMediaInfo);
            }
        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo downloadMediaInfo) {
            VideoLocalFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Completion updates both views, writes the item to the provider again to keep the
            // finished state, and then posts "video_upload_end" on the fragment's event bus so
            // that downType 1 fragments reload.
            fragment.downloadView.updateInfoByComplete(downloadMediaInfo);
            if (fragment.dialogDownloadView != null) {
                fragment.dialogDownloadView.updateInfoByComplete(downloadMediaInfo);
            }
            // 持久化完成状态
            fragment.dataProvider.addDownloadMediaInfo(downloadMediaInfo);
            // 通知下载完成
            fragment.eventBus.post(new VideoUploadEvent("video_upload_end"));
        }

        /**
         * Wait events are ignored.
         */
        @Override
        public void onWait(AliyunDownloadMediaInfo downloadMediaInfo) {
        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo downloadMediaInfo, int index) {
        }
    }

    /**
     * 刷新STS的回调
     */
    private static class StsRefreshCallback implements AliyunRefreshStsCallback {
        @Override
        public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean isEncrypted) {
            // A fresh STS source is fetched for the vid; a null result is returned unchanged to
            // the manager.
            AliyunVidSts vidSts = VidStsUtil.getVidSts(vid);
            if (vidSts == null) {
                return null;
            }
            // The vid, requested quality and title from the manager are copied onto the new source
            // before it is returned.
            vidSts.setVid(vid);
            vidSts.setQuality(quality);
            vidSts.setTitle(title);
            return vidSts;
        }
    }
}
