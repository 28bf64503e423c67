/*
 * Search screen for cloud classroom videos. Each non-empty edit of the search box submits a task
 * to AsyncExecutor, and that task posts a SearchVideoEvent after a delay. onEvent then reads the
 * box's current text and asks VideoSearchPresenter to run the search. The presenter answers
 * through showVideos, which copies the results into the videos list that backs the grid adapter.
 * Tapping a result opens the detail page for that entry and closes this screen. The videos list is
 * shared by showVideos, onEvent, the delete button and the item click, so a grid position must
 * always match an index in that list.
 */
package com.drarizo.module.cloud.classroom.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.common.adapter.CloudClassroomListAdapter;
import com.drarizo.event.SearchVideoEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.services.requestparams.SearchVideoParams;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页
 */

public class VideoSearchActivity extends BaseActivity {

    /**
     * Filled by VideoSearchActivity_ViewBinding; these view fields are null before binding and are
     * set back to null by unbind.
     */
    @BindView(R.id.avs_et_searchtext)
    EditText mTextSearch;
    @BindView(R.id.avs_tv_cancel)
    TextView tvCancelView;
    @BindView(R.id.avs_gv_video)
    GridView gvVideos;
    @BindView(R.id.avs_tv_none)
    TextView tvNone;
    /**
     * Backing list for the grid adapter. showVideos may replace it with a new list and then builds
     * the adapter on it, so after any non-empty result the adapter and this field share one list.
     */
    List<CloudClassroomDto> videos = new ArrayList<>();
    /**
     * Null until the first non-empty result reaches showVideos, which creates a fresh adapter for
     * every such result.
     */
    CloudClassroomListAdapter adapter;
    VideoSearchPresenter presenter;

    /**
     * 启动搜索页
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, VideoSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_search;
    }

    @Override
    public void initView() {
        // The presenter keeps this activity and calls back into showVideos or showInfoToast when a
        // request ends.
        presenter = new VideoSearchPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Uses the bound EditText and GridView, so it must run after view binding has filled those
        // fields.
        mTextSearch.addTextChangedListener(textWatcher);
        gvVideos.setOnItemClickListener(itemClickListener);
    }

    /**
     * 搜索结果点击, 打开详情页并关闭当前页
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes videos directly, which holds because the adapter is built over this
            // same list.
            CloudClassroomDto dto = videos.get(position);
            // The classroom ID passes through MoneyUtils.format before it reaches the detail page;
            // finish then removes the search page.
            CloudClassroomDetailActivity2.start(VideoSearchActivity.this, MoneyUtils.format(dto.CloudClassroomID));
            finish();
        }
    };


    /**
     * 文字变化监听, 文字不为空时延时500毫秒发送搜索事件
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // An empty box hides the grid and restores the prompt text at once, with no request
            // sent; the list contents are not cleared on this path.
            final String keyword = s.toString();
            if (!keyword.equals("")) {
                // Each non-empty edit submits its own task, so typing three characters quickly
                // schedules three posts, each about 500 ms after its keystroke. The event carries
                // only a name, so every resulting onEvent searches with whatever text the box
                // holds at that moment.
                AsyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 延时500毫秒
                        try {
                            // The sleep runs inside the executor task, so the wait stays off the
                            // main thread. An interruption only ends the wait early, and the event
                            // is still posted.
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        // Posted from the background task; the MAIN thread mode on onEvent
                        // delivers it on the UI thread, where the EditText can be read.
                        eventBus.post(new SearchVideoEvent("search_video"));
                    }
                });
            } else {

                tvNone.setText(getString(R.string.search_cloud_video_tips));
                tvNone.setVisibility(View.VISIBLE);
                gvVideos.setVisibility(View.GONE);

            }
        }
    };

    /**
     * 接收搜索事件并调用搜索接口
     *
     * @param searchEvent 搜索事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchVideoEvent searchEvent) {
        // Only events named search_video start a search; any other name is ignored.
        if (searchEvent.getEventName().equals("search_video")) {
            // The text is read again here rather than taken from the event, so a delayed event
            // uses the latest input. If the box was emptied in the meantime, the list is cleared
            // instead of searching.
            String s = mTextSearch.getText().toString();
            if (!"".equals(s)) {
                SearchVideoParams params = new SearchVideoParams();
                params.SearchKeyWord = s;
                presenter.search(params);
            } else {
                // adapter is non-null whenever videos has entries, because only showVideos adds
                // entries and it creates the adapter in the same branch.
                if (videos != null && videos.size() > 0) {
                    videos.clear();
                    //刷新数据
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.avs_img_back, R.id.avs_img_delete, R.id.avs_tv_cancel})
    protected void setOnNavClick(View v) {
        // Cancel and back both just finish. Delete empties the box, which also fires
        // afterTextChanged with an empty string, then shows the prompt and clears the list.
        switch (v.getId()) {
            case R.id.avs_tv_cancel:
                finish();
                break;
            case R.id.avs_img_back:
                finish();
                break;
            case R.id.avs_img_delete:
                mTextSearch.setText("");
                tvNone.setText(getString(R.string.search_cloud_video_tips));
                tvNone.setVisibility(View.VISIBLE);
                if (videos != null && videos.size() > 0) {
                    videos.clear();
                    //刷新数据
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示搜索结果
     *
     * @param videos 视频
     */
    public void showVideos(List<CloudClassroomDto> videos) {
        // A null or empty result keeps the existing adapter, hides the grid and shows the
        // no-results text.
        if (videos != null && videos.size() > 0) {
            // Both views are hidden while the list and adapter are rebuilt; the grid is shown
            // again once the new adapter is set.
            tvNone.setVisibility(View.GONE);
            gvVideos.setVisibility(View.GONE);
            //判断是否需要置空
            if (this.videos != null && this.videos.size() > 0) {
                this.videos.clear();
            } else {
                this.videos = new ArrayList<>();
            }
            //添加新数据
            this.videos.addAll(videos);
            //新建视频适配器
            adapter = new CloudClassroomListAdapter(VideoSearchActivity.this, this.videos);
            //填充数据
            gvVideos.setAdapter(adapter);
            //新数据填充完毕
            gvVideos.setVisibility(View.VISIBLE);
        } else {
            // this.videos is never null here, since it starts as an empty list and is only ever
            // replaced by a new list.
            this.videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            gvVideos.setVisibility(View.GONE);
            tvNone.setText(getString(R.string.search_video_none));
            tvNone.setVisibility(View.VISIBLE);
        }
        //刷新数据
        if (this.videos != null && this.videos.size() > 0) {
            // Runs only after the non-empty branch, where the adapter was just created; on the
            // empty branch the list was cleared, so this is skipped.
            adapter.notifyDataSetChanged();
        }
    }

}
