/*
 * Lists the videos known to the rxdownload3 library, with an edit mode for picking and deleting
 * entries and a toggle for list order. initData sets up the header action and the sort icons, then
 * initAdapter builds a single CheckableDownloadAdapter and starts a load. loadMissions fills
 * allMissions and posts a "load_data" event, which onEvent handles on the main thread to show or
 * hide the list. Check-box changes flow through selectListener into selectedMissions, which the
 * adapter shares as its own selected list, and a deletion posts "delete_over" so the list is
 * loaded again. Each row subscribes to its mission's status while attached to the window and drops
 * that subscription when detached.
 */
package com.drarizo.module.cloud.classroom.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.bean.VideoDownLoadMission;
import com.drarizo.event.LoadDataEvent;
import com.drarizo.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zlc.season.rxdownload3.core.i_2;
import zlc.season.rxdownload3.core.k_2;
import zlc.season.rxdownload3.core.t;
import zlc.season.rxdownload3.core.u;
import zlc.season.rxdownload3.core.v;
import zlc.season.rxdownload3.core.w;

public class VideoLocalActivity extends BaseActivity {
    /**
     * Key under which startWithId stores the classroom id in the launch intent.
     */
    public static final String EXTRA_CLOUDCLASSROOM_ID = "cloudclassroom_id";

    @BindView(R.id.easy_recycler_view)
    RecyclerView easyRecyclerView;

    @BindView(R.id.avl_ll_handle)
    LinearLayout llDelete;

    @BindView(R.id.avl_tv_select_all)
    TextView tvSelectAll;

    @BindView(R.id.avl_tv_delete)
    TextView tvDelete;

    @BindView(R.id.avl_tv_nodata)
    TextView tvNoData;

    @BindView(R.id.avl_tv_sort)
    TextView tvSort;

    @BindView(R.id.avl_rl_top)
    RelativeLayout rlSort;

    /**
     * The one adapter used both in and out of edit mode; its checkable flag decides whether newly
     * created rows show a check box.
     */
    CheckableDownloadAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * Cleared and rebuilt by loadMissions on every load; select-all copies it whole into
     * selectedMissions.
     */
    List<VideoDownLoadMission> allMissions = new ArrayList<>();

    /**
     * Same list object as adapter.selected (see initAdapter), so its contents decide which check
     * boxes come up checked on the next bind. selectListener keeps each mission in it at most
     * once, compared by reference.
     */
    List<VideoDownLoadMission> selectedMissions = new ArrayList<>();


    Drawable sortDownIcon;
    Drawable sortUpIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_local;
    }

    @Override
    public void initView() {

    }

    /**
     * Flipped by the show button; refreshList only resets the list while this is false.
     */
    boolean showAll;
    /**
     * Starts false; each sort click reads it to choose the icon and layout manager, then flips it.
     */
    boolean sortDescending;
    /**
     * Toggled by the header action and handed to setEditMode, which copies it into checkable.
     */
    boolean editMode;
    boolean checkable;

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_local_video));
        setHeadSettingAction(getString(R.string.person_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                setEditMode(editMode);

            }
        });
        // The delete bar stays hidden until edit mode is turned on.
        llDelete.setVisibility(View.GONE);
        initSortIcons();
        // initAdapter comes last: it builds the adapter that onEvent later fills and then starts
        // the first load.
        initAdapter();
    }

    /**
     * Turning edit mode on shows the delete bar and marks the adapter checkable. Turning it off
     * also empties selectedMissions, so no picks survive leaving edit mode. Both branches set the
     * layout manager and adapter again so the rows are laid out anew, because a row's check box
     * visibility is decided only when its holder is constructed.
     */
    private void setEditMode(boolean checkable) {
        this.checkable = checkable;
        if (checkable) {
            setHeadSettingText(getString(R.string.no));
            llDelete.setVisibility(View.VISIBLE);
            adapter.setCheckable(true);
            easyRecyclerView.setLayoutManager(layoutManager);
            easyRecyclerView.setAdapter(adapter);
        } else {
            setHeadSettingText(getString(R.string.material_edit));
            selectedMissions.clear();
            llDelete.setVisibility(View.GONE);
            adapter.setCheckable(false);
            easyRecyclerView.setLayoutManager(layoutManager);
            easyRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * First removes every entry identical to the mission, then adds it back only when checked.
     * Example: checking A twice leaves one A, and unchecking A leaves none, so the list never
     * holds duplicates.
     */
    private CheckableDownloadAdapter.OnMissionCheckListener selectListener = new CheckableDownloadAdapter.OnMissionCheckListener() {
        @Override
        public void onChecked(VideoDownLoadMission mission, boolean select) {
            if (selectedMissions.size() > 0) {
                Iterator<VideoDownLoadMission> iterator = selectedMissions.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == mission) {
                        iterator.remove();
                    }
                }
            }
            if (select) {
                selectedMissions.add(mission);
            }
        }
    };

    /**
     * Row adapter without check boxes: rows get their data on bind, start listening to their
     * mission's status when attached, and stop when detached.
     */
    static class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        List<VideoDownLoadMission> missions = new ArrayList<>();

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list
         * don't show until setMissions is called again.
         */
        public void setMissions(List<VideoDownLoadMission> missions) {
            this.missions.clear();
            this.missions.addAll(missions);
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(DownloadViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.unbind();
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_local_download_item, parent, false);
            return new DownloadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            holder.bind(missions.get(position));
        }

        @Override
        public void onViewAttachedToWindow(DownloadViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.subscribe();
        }
    }

    /**
     * Same row flow as DownloadAdapter plus check boxes. selected is only read to set each box's
     * state, and initAdapter replaces it with the activity's selectedMissions.
     */
    static class CheckableDownloadAdapter extends RecyclerView.Adapter<CheckableDownloadViewHolder> {
        List<VideoDownLoadMission> missions = new ArrayList<>();
        List<VideoDownLoadMission> selected = new ArrayList<>();
        OnMissionCheckListener listener;

        /**
         * onEvent passes allMissions, which loadMissions clears and refills, so keeping a copy
         * holds the rows steady until the next call.
         */
        public void setMissions(List<VideoDownLoadMission> missions) {
            this.missions.clear();
            this.missions.addAll(missions);
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(CheckableDownloadViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.unbind();
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }

        @Override
        public CheckableDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_local_download_item, parent, false);
            // checkable is read here, so a change reaches only holders created after it.
            return new CheckableDownloadViewHolder(view, checkable);
        }

        public void setListener(OnMissionCheckListener listener) {
            this.listener = listener;
        }

        boolean checkable;

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public interface OnMissionCheckListener {
            void onChecked(VideoDownLoadMission mission, boolean select);
        }

        @Override
        public void onBindViewHolder(CheckableDownloadViewHolder holder, int position) {
            // The old listener is removed first: a recycled holder still carries the listener for
            // its previous mission, and setChecked would otherwise report the new state for that
            // old mission to selectListener.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selected.contains(missions.get(position)));
            // bind then installs a fresh listener for this row's mission.
            holder.bind(missions.get(position), listener);
        }

        @Override
        public void onViewAttachedToWindow(CheckableDownloadViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Status updates run only while the row is on screen.
            holder.subscribe();
        }
    }

    private void initSortIcons() {

        sortUpIcon = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_up);
        sortDownIcon = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_down);
        // setCompoundDrawables draws only within the bounds a drawable already has, so the bounds
        // are set here from the minimum size.
        sortUpIcon.setBounds(0, 0, sortUpIcon.getMinimumWidth(), sortUpIcon.getMinimumHeight());
        sortDownIcon.setBounds(0, 0, sortDownIcon.getMinimumWidth(), sortDownIcon.getMinimumHeight());
    }

    /**
     * Observes the result on the scheduler given by g.a.s0.e.a_2.a(), rebuilds allMissions and
     * leaves all view work to onEvent by posting "load_data". Every returned element must be a
     * VideoDownLoadMission, or the cast throws inside the consumer.
     */
    private void loadMissions() {
        zlc.season.rxdownload3.b_2.b.getAllMission()
                .a(g.a.s0.e.a_2.a())
                .e(new g.a.x0.g_2<List<i_2>>() {
                    @Override
                    public void b(List<i_2> missions) throws Exception {
                        allMissions.clear();
                        for (i_2 mission : missions) {
                            VideoDownLoadMission videoDownLoadMission = (VideoDownLoadMission) mission;
                            allMissions.add(videoDownLoadMission);
                        }
                        eventBus.post(new LoadDataEvent("load_data"));
                    }
                });
    }

    /**
     * "load_data" with at least one mission shows the header action, the sort bar and the list,
     * and hands allMissions to the adapter. With none, only the no-data text remains and the
     * delete bar is hidden too. "delete_over" starts a fresh load, which ends in another
     * "load_data".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadDataEvent event) {
        if (event.getEventName().equals("load_data")) {
            if (allMissions.size() > 0) {
                setHeadSettingVisible(true);
                rlSort.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                easyRecyclerView.setVisibility(View.VISIBLE);
                adapter.setMissions(allMissions);
                adapter.notifyDataSetChanged();
            } else {
                setHeadSettingVisible(false);
                rlSort.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                easyRecyclerView.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }
        } else if (event.getEventName().equals("delete_over")) {
            loadMissions();
        }
    }

    @OnClick({R.id.avl_iv_show, R.id.avl_tv_delete, R.id.avl_tv_select_all, R.id.avl_tv_sort})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.avl_iv_show://是否显示全部
                showAll = !showAll;
                refreshList();
                break;
            case R.id.avl_tv_delete://删除
                // Each emission of each deletion call posts its own "delete_over" and so a reload,
                // so deleting several missions can reload the list several times.
                for (VideoDownLoadMission mission : selectedMissions) {
                    zlc.season.rxdownload3.b_2.b.a(mission, true)
                            .e(new g.a.x0.g_2<Object>() {
                                @Override
                                public void b(Object o) throws Exception {
                                    eventBus.post(new LoadDataEvent("delete_over"));
                                }
                            });
                }
                // selectedMissions is emptied only after the loop has handed every selected
                // mission to b_2.b.a.
                zlc.season.rxdownload3.b_2.b.clearAll();
                selectedMissions.clear();
                break;
            case R.id.avl_tv_select_all://全选
                // Replacing rather than appending keeps select-all free of duplicates. The rebind
                // checks every box, and because onBindViewHolder clears listeners before
                // setChecked, selectListener is not called.
                selectedMissions.clear();
                selectedMissions.addAll(allMissions);
                adapter.notifyDataSetChanged();
                break;
            case R.id.avl_tv_sort:
                // A new layout manager is built on each click. With sortDescending false the up
                // icon is shown and g(true) and e(true) are called on it; with true the down icon
                // is shown and the manager keeps its defaults. Example: the first click shows the
                // up icon and leaves the flag true, and the second shows the down icon and sets it
                // back to false.
                LinearLayoutManager manager = new LinearLayoutManager(this);
                if (sortDescending) {
                    tvSort.setCompoundDrawables(null, null, sortDownIcon, null);
                } else {
                    tvSort.setCompoundDrawables(null, null, sortUpIcon, null);
                    manager.g(true);
                    manager.e(true);
                }

                sortDescending = !sortDescending;
                adapter.notifyDataSetChanged();
                // The layout manager and adapter are set again so the list is laid out with the
                // new manager.
                easyRecyclerView.setLayoutManager(manager);
                easyRecyclerView.setAdapter(adapter);
                break;
        }

    }


    /**
     * Puts back the layout manager built in initAdapter, dropping any order set by the sort
     * button; does nothing while showAll is true.
     */
    private void refreshList() {
        if (!showAll) {
            easyRecyclerView.setLayoutManager(layoutManager);
            easyRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Row holder without a check box. status keeps the last value from subscribe, and
     * onActionClick reads it to choose between start and pause.
     */
    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView cover;
        TextView statusText;
        VideoDownLoadMission mission;
        t status;

        TextView sizeText;
        ProgressBar progress;

        /**
         * Set by subscribe and passed to helper.c_2.a in unbind.
         */
        g.a.u0.c_2 disposable;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.vldi_iv_IntroImageUrl);
            title = itemView.findViewById(R.id.vldi_tv_SecondaryTitle);
            progress = itemView.findViewById(R.id.avl_progress);
            sizeText = itemView.findViewById(R.id.avl_tv_size);
            statusText = itemView.findViewById(R.id.avl_tv_VideoDownload);
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick();
                }
            });
        }

        /**
         * k_2, v and g_2 lead to startDownload, f_2 leads to pauseDownload, and u does nothing.
         * Before the first status arrives, status is null, no instanceof test matches and a tap
         * does nothing.
         */
        private void onActionClick() {
            if (status instanceof k_2) {
                startDownload();
            } else if (status instanceof v) {
                startDownload();
            } else if (status instanceof zlc.season.rxdownload3.core.g_2) {
                startDownload();
            } else if (status instanceof zlc.season.rxdownload3.core.f_2) {
                pauseDownload();
            } else if (status instanceof u) {

            }
        }

        private void startDownload() {
            zlc.season.rxdownload3.b_2.b
                    .c(mission)
                    .m();
        }

        private void pauseDownload() {
            zlc.season.rxdownload3.b_2.b
                    .a(mission)
                    .m();
        }

        /**
         * The bar's maximum comes from f() and its position from e(), both cast to int; the size
         * text comes from b().
         */
        private void updateProgress(t status) {
            progress.setMax((int) status.f());
            progress.setProgress((int) status.e());
            sizeText.setText(status.b());
        }

        /**
         * Sets only the cover and the title; progress and the status label come from subscribe.
         */
        public void bind(VideoDownLoadMission mission) {
            this.mission = mission;
            Glide.with(itemView.getContext())
                    .load(mission.img)
                    .into(cover);
            title.setText(mission.introduce);

        }

        public void unbind() {

            // The progress bar is made visible again before the holder is reused.
            progress.setVisibility(View.VISIBLE);
            zlc.season.rxdownload3.helper.c_2.a(disposable);
        }

        /**
         * Uses the mission from the latest bind. Each status is stored for onActionClick, then
         * drives the progress bar and the label.
         */
        public void subscribe() {
            disposable = zlc.season.rxdownload3.b_2.b
                    .b(mission, false)
                    .a(g.a.s0.e.a_2.a())
                    .j(new g.a.x0.g_2<t>() {
                        @Override
                        public void b(t status) throws Exception {
                            DownloadViewHolder.this.status = status;
                            updateProgress(status);
                            updateStatus(status);
                        }
                    });
        }

        /**
         * The label is chosen by the status type, tested in this order; any other type clears the
         * label.
         */
        private void updateStatus(t status) {
            String text;
            if (status instanceof k_2) {
                text = "开始";
            } else if (status instanceof v) {
                text = "已暂停";
            } else if (status instanceof w) {
                text = "等待中";
            } else if (status instanceof zlc.season.rxdownload3.core.f_2) {
                text = "暂停";
            } else if (status instanceof zlc.season.rxdownload3.core.g_2) {
                text = "失败";
            } else if (status instanceof u) {
                text = "已缓存";
            } else {
                text = "";
            }
            statusText.setText(text);
        }
    }

    /**
     * Row holder with a check box and the same status flow as DownloadViewHolder, except that
     * unbind leaves the progress bar as it is and onActionClick has no branch for u.
     */
    static class CheckableDownloadViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView cover;
        TextView statusText;
        VideoDownLoadMission mission;
        t status;

        TextView sizeText;
        ProgressBar progress;

        g.a.u0.c_2 disposable;
        CheckBox checkBox;

        /**
         * checkable is fixed for the holder's life: the check box is shown or hidden once here,
         * never on bind.
         */
        public CheckableDownloadViewHolder(View itemView, boolean checkable) {
            super(itemView);

            cover = itemView.findViewById(R.id.vldi_iv_IntroImageUrl);
            title = itemView.findViewById(R.id.vldi_tv_SecondaryTitle);
            progress = itemView.findViewById(R.id.avl_progress);
            sizeText = itemView.findViewById(R.id.avl_tv_size);
            checkBox = itemView.findViewById(R.id.aldi_cb_delete);
            if (checkable) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            statusText = itemView.findViewById(R.id.avl_tv_VideoDownload);
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick();
                }
            });
        }

        private void onActionClick() {
            if (status instanceof k_2) {
                startDownload();
            } else if (status instanceof v) {
                startDownload();
            } else if (status instanceof zlc.season.rxdownload3.core.g_2) {
                startDownload();
            } else if (status instanceof zlc.season.rxdownload3.core.f_2) {
                pauseDownload();
            }
        }

        private void startDownload() {
            zlc.season.rxdownload3.b_2.b
                    .c(mission)
                    .m();
        }

        private void pauseDownload() {
            zlc.season.rxdownload3.b_2.b
                    .a(mission)
                    .m();
        }

        private void updateProgress(t status) {
            progress.setMax((int) status.f());
            progress.setProgress((int) status.e());
            sizeText.setText(status.b());
        }

        /**
         * listener must be non-null, which initAdapter ensures; each call replaces the check box
         * listener with one for this mission.
         */
        public void bind(VideoDownLoadMission mission, CheckableDownloadAdapter.OnMissionCheckListener listener) {
            this.mission = mission;
            Glide.with(itemView.getContext())
                    .load(mission.img)
                    .into(cover);
            title.setText(mission.introduce);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onChecked(mission, isChecked);
                }
            });
        }

        public void unbind() {
            zlc.season.rxdownload3.helper.c_2.a(disposable);
        }

        public void subscribe() {
            disposable = zlc.season.rxdownload3.b_2.b
                    .b(mission, false)
                    .a(g.a.s0.e.a_2.a())
                    .j(new g.a.x0.g_2<t>() {
                        @Override
                        public void b(t status) throws Exception {
                            CheckableDownloadViewHolder.this.status = status;
                            updateProgress(status);
                            updateStatus(status);
                        }
                    });
        }

        private void updateStatus(t status) {
            String text;
            if (status instanceof k_2) {
                text = "开始";
            } else if (status instanceof v) {
                text = "已暂停";
            } else if (status instanceof w) {
                text = "等待中";
            } else if (status instanceof zlc.season.rxdownload3.core.f_2) {
                text = "暂停";
            } else if (status instanceof zlc.season.rxdownload3.core.g_2) {
                text = "失败";
            } else if (status instanceof u) {
                text = "已缓存";
            } else {
                text = "";
            }
            statusText.setText(text);
        }
    }


    /**
     * Creates the single adapter, shares selectedMissions with it and starts loading. The adapter
     * must exist before the load's event reaches onEvent, which calls adapter.setMissions.
     */
    public void initAdapter() {
        adapter = new CheckableDownloadAdapter();
        adapter.setCheckable(checkable);
        adapter.setListener(selectListener);
        adapter.selected = selectedMissions;
        layoutManager = new LinearLayoutManager(this);
        loadMissions();
        easyRecyclerView.setLayoutManager(layoutManager);
        easyRecyclerView.setAdapter(adapter);
    }

    /**
     * Launches VideoLocalActivity3 with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoLocalActivity3.class);
        context.startActivity(intent);
    }

    /**
     * Like start, but also puts the id under EXTRA_CLOUDCLASSROOM_ID.
     */
    public static void startWithId(Context context, String id) {
        Intent intent = new Intent(context, VideoLocalActivity3.class);
        intent.putExtra(EXTRA_CLOUDCLASSROOM_ID, id);
        context.startActivity(intent);
    }
}
