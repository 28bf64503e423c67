/*
 * Shows the signed-in user's friends as a paged list, with keyword search, sorting, remark-name
 * editing and swipe-to-delete rows. Every load goes through buildSearchParams, which takes a
 * snapshot of shared fields (pageIndex, pageSize, the sort flags and searchKeyword) and hands it
 * to FriendPresenter.loadFriends. So callers set those fields first, usually pageIndex back to 1,
 * and then request. showFirstPage replaces the list and builds a new adapter, while appendFriends
 * adds a later page to that adapter and can clear hasMore, which the pull-up handler reads. Search
 * typing is debounced through an EventBus SearchFriendEvent that comes back to onEvent on the main
 * thread.
 */
package com.drarizo.module.mine.myfirend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Friend;
import com.drarizo.bean.FriendDto;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.FriendListAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.common.widget.SwipeListLayout;
import com.drarizo.event.SearchFriendEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.myfirend.add.AddFriendActivity;
import com.drarizo.module.mine.myfirend.myrqcode.MyRQCodeActivity;
import com.drarizo.services.requestparams.SearchFriendParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.MoneyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFriendActivity extends BaseActivity {

    /**
     * Arrow icons for the sort button; initSortIcons gives them bounds, which setCompoundDrawables
     * needs before it can draw them.
     */
    Drawable sortUpIcon;
    Drawable sortDownIcon;

    /**
     * Replaced by a new instance on each showFirstPage; appendFriends and the remark-name confirm
     * use it, so they need a first page to have been shown.
     */
    FriendListAdapter adapter;
    FriendPresenter presenter;

    @BindView(R.id.amf_refresh)
    SmartRefreshLayout refreshLayout;//刷新布局
    @BindView(R.id.amf_et_keyword)
    EditText etSearch;
    @BindView(R.id.amf_tv_none)
    TextView tvNone;
    @BindView(R.id.amf_mlv_friend)
    MyListView mlvFriendData;
    @BindView(R.id.amf_rl_keyword)
    RelativeLayout rlKeyWord;
    @BindView(R.id.amf_iv_cancel)
    Button btnCancel;
    @BindView(R.id.amf_ll_friendcount)
    LinearLayout llFriendCount;
    @BindView(R.id.amf_iv_search)
    ImageView ivSearch;
    @BindView(R.id.amf_iv_qrcode)
    ImageView ivRqCode;
    @BindView(R.id.amf_tv_friendnum)
    TextView tvFriendNum;
    @BindView(R.id.iv_new_friend)
    TextView ivNewFriend;
    //---------------------修改备注名原型布局中的View-----------------
    @BindView(R.id.amf_rl_updatenickname)
    RelativeLayout rlNickName;
    @BindView(R.id.amf_rl_nickname)
    EditText etNickName;
    @BindView(R.id.amf_btn_yes)
    Button btnOnUpdateNickName;
    //---------------------排序原型布局中的View-----------------
    @BindView(R.id.amf_ll_sort)//排序布局
            LinearLayout llSort;
    @BindView(R.id.amf_iv_sort)//排序图标
            ImageView ivSort;
    @BindView(R.id.amf_btn_sort)//排序按钮
            Button btnSort;
    @BindView(R.id.amf_tv_sort_default)//默认排序
            TextView tvSortDefault;
    @BindView(R.id.amf_tv_sort_kangguo)// 亢果排序
            TextView tvSortKangGuo;
    @BindView(R.id.amf_tv_sort_grade)//等级排序
            TextView tvSortGrade;
    @BindView(R.id.amf_iv_sort_default)//默认排序
            ImageView ivSortDefault;
    @BindView(R.id.amf_iv_sort_grade)//等级排序
            ImageView ivSortGrade;
    @BindView(R.id.amf_iv_sort_kangguo)// 亢果排序
            ImageView ivSortKangGuo;
    String searchKeyword;
    boolean isSearching;

    @Override
    public void initView() {
        // The presenter is built from the daoSession and eventBus fields inherited from
        // BaseActivity.
        presenter = new FriendPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    /**
     * Paging state: pageIndex counts from 1, each request asks for 9 rows, and hasMore is cleared
     * by appendFriends when a page comes back short.
     */
    int pageIndex = 1;
    int pageSize = 9;
    boolean hasMore = true;
    /**
     * Mirrors the rows shown; editNickNameListener looks up the tapped row here by adapter
     * position.
     */
    List<FriendDto> friends = new ArrayList<>();
    /**
     * Shared with the adapter; the scroll listener closes every layout in it when a drag starts.
     */
    HashSet<SwipeListLayout> openedSwipeLayouts = new HashSet<>();
    /**
     * Taken from RowCount of the first page and lowered by decrementFriendCount.
     */
    int friendCount = 0;

    /**
     * Copies the current field values into a new request object, so a change made after the call
     * does not reach that request. After a kangguo or grade click, sortType is 1 and exactly one
     * of the four asc/desc flags is 1; after a reset or the default option all four are 0.
     */
    private SearchFriendParams buildSearchParams() {
        SearchFriendParams searchFriendParams = new SearchFriendParams();
        searchFriendParams.PersonID = AppPreferences.getPersonId();
        searchFriendParams.PageIndex = pageIndex;
        searchFriendParams.PageSize = pageSize;

        searchFriendParams.IsSort = sortType;
        searchFriendParams.IsGradeSortASC = gradeSortAsc;
        searchFriendParams.IsGradeSortDESC = gradeSortDesc;
        searchFriendParams.IsKangGuoSortASC = kangGuoSortAsc;
        searchFriendParams.IsKangGuoSortDESC = kangGuoSortDesc;
        searchFriendParams.SearchKeyWord = searchKeyword;

        return searchFriendParams;
    }

    /**
     * setBounds uses each drawable's minimum size, because setCompoundDrawables draws with the
     * bounds the drawable already has.
     */
    private void initSortIcons() {
        sortUpIcon = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_up);
        sortDownIcon = ContextCompat.getDrawable(this, R.mipmap.search_ic_sort2_down);
        sortUpIcon.setBounds(0, 0, sortUpIcon.getMinimumWidth(), sortUpIcon.getMinimumHeight());
        sortDownIcon.setBounds(0, 0, sortDownIcon.getMinimumWidth(), sortDownIcon.getMinimumHeight());
    }

    /**
     * Pull-down reloads page 1 with sorting reset to default but keeps the keyword; pull-up asks
     * for the next page and appends it.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新默认排序、默认排序icon、默认排序、默认排序icon
                llSort.setVisibility(View.GONE);
                resetSortColors();

                btnSort.setText(getString(R.string.no_sort));

                isSortShown = false;
                tvSortDefault.setTextColor(ContextCompat.getColor(MyFriendActivity.this, R.color.CB));
                ivSortDefault.setVisibility(View.VISIBLE);

                // The sort state is cleared after the panel and colours, so buildSearchParams
                // sends all sort flags as 0.
                pageIndex = 1;
                resetSortState();
                presenter.loadFriends(buildSearchParams(), false, false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is bumped before the request, so buildSearchParams asks for the next
                // page. The hasMore check right after reads the value left by an earlier append,
                // not by this call: paging ends on the pull after an append has cleared it.
                pageIndex++;
                presenter.loadFriends(buildSearchParams(), true, false);
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // initSortIcons runs last; the icons are only needed once a sort option is clicked, and
        // resetSortState only clears the button's drawables.
        setHeadTitle(getString(R.string.title_my_friend));
        initRefreshLayout();
        pageIndex = 1;
        resetSortState();
        mlvFriendData.setOnScrollListener(scrollListener);
        etSearch.addTextChangedListener(searchWatcher);
        initSortIcons();
    }

    /**
     * When the user starts a touch drag, each open swipe row is closed with animation. It is
     * removed through the iterator, which avoids a ConcurrentModificationException while looping
     * over the set.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (openedSwipeLayouts.size() > 0) {
                    for (Iterator<SwipeListLayout> iter = openedSwipeLayouts.iterator(); iter.hasNext(); ) {
                        SwipeListLayout swipeListLayout = iter.next();
                        swipeListLayout.setStatus(SwipeListLayout.Status.Close, true);
                        iter.remove();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Runs on the main thread, so reading the EditText is allowed here. The current text becomes
     * the keyword, and page 1 is reloaded with the sort state left as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchFriendEvent searchFriendEvent) {
        if (searchFriendEvent.getEventName().equals("get_search_friend")) {
            searchKeyword = etSearch.getText().toString();
            pageIndex = 1;
            presenter.loadFriends(buildSearchParams(), false, false);
            refreshLayout.finishRefresh();
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Debounce: each edit submits a task that waits 500 ms and then posts a search event
            // only if more than 500 ms have passed since the last post. Example: edits at t=0 and
            // t=100 wake at 500 and 600; the first posts and sets lastSearchTime=500, the second
            // sees 100 ms and is dropped. onEvent reads the box when it runs, so the text it gets
            // includes the second edit.
            AsyncExecutor.submit2(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        showInfoToast(e.getMessage());
                    }
                    if (System.currentTimeMillis() - lastSearchTime > 500) {
                        lastSearchTime = System.currentTimeMillis();
                        eventBus.post(new SearchFriendEvent("get_search_friend"));
                    }
                }
            });
        }
    };

    /**
     * Written from the debounce tasks; holds the time of the last posted search event, 0 until the
     * first.
     */
    long lastSearchTime = 0l;

    /**
     * Passes the three ids from a row's delete action straight to the presenter.
     */
    FriendListAdapter.OnFriendDeleteListener friendOperationListener = new FriendListAdapter.OnFriendDeleteListener() {
        @Override
        public void onFriendDelete(long targetPersonId, long personFriendId, long friendId) {
            presenter.deleteFriend(targetPersonId, personFriendId, friendId);
        }
    };

    /**
     * Opens the remark-name panel for the tapped row, filled with its current name and with the
     * cursor at the end. RemarkName must be non-null, since its length is read. Each opening sets
     * a new click listener on the confirm button, so the button always acts on the row opened
     * last.
     */
    private FriendListAdapter.OnDeleteClickListener editNickNameListener = new FriendListAdapter.OnDeleteClickListener() {

        @Override
        public void onDeleteClick(int position) {
            final FriendDto item = friends.get(position);
            rlNickName.setVisibility(View.VISIBLE);
            etNickName.setText(item.RemarkName);
            etNickName.setSelection(item.RemarkName.length());// 将光标移至文字末尾
            btnOnUpdateNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlNickName.setVisibility(View.GONE);
                    final String remarkName = etNickName.getText().toString();
                    // Only 1 to 8 characters are accepted: "abcdefgh" passes, while "" or a
                    // 9-character name shows the tip and reopens the panel. An accepted name goes
                    // into the row and the adapter is notified before the presenter is called.
                    if (remarkName.length() > 0 && remarkName.length() <= 8) {
                        item.RemarkName = remarkName;
                        adapter.notifyDataSetChanged();
                        final Friend friend = new Friend();
                        friend.FriendID = item.FriendID;
                        friend.RemarkName = remarkName;
                        presenter.editFriend(friend);
                    } else {
                        showFail(getString(R.string.nickname_long_tips));
                        rlNickName.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Sort state read by buildSearchParams. The toggle flags choose the direction of the next
     * click: false gives descending, true gives ascending.
     */
    boolean isSortShown = false;//是否显示排序布局
    short sortType = 0;//0是默认，1是按财富值或者等级

    short gradeSortAsc = 0;//升序
    short gradeSortDesc = 0;//降序

    short kangGuoSortAsc = 0;//升序
    short kangGuoSortDesc = 0;//降序
    boolean isKangGuoSortToggled = false;
    boolean isGradeSortToggled = false;

    @Override
    //拦截onKeyDown事件并处理了返回键的行为。如果当前排序布局可见则隐藏排序布局，否则结束当前Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while the sort panel is visible only hides it; otherwise the screen closes. Both
        // paths return true, so super never sees the back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (llSort.getVisibility() == View.VISIBLE) {
                llSort.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 1 on every resume with the current sort and keyword.
        // Without a login, the screen closes.
        if (checkLoginOrPrompt()) {
            pageIndex = 1;
            presenter.loadFriends(buildSearchParams(), false, true);
        } else {
            finish();
        }
    }

    /**
     * 下面是显示右上角添加好友页面以及二维码页面的按钮
     */
    @OnClick({R.id.common_head_tv_setting, R.id.amf_iv_qrcode, R.id.amf_rl_sort})
    protected void setOnClick(View view) {
        // The sort header flips the panel and its fold/unfold icon, then inverts isSortShown so
        // the next tap does the opposite.
        switch (view.getId()) {
            case R.id.common_head_tv_setting:
                AddFriendActivity.start(MyFriendActivity.this);
                break;
            case R.id.amf_iv_qrcode:
                MyRQCodeActivity.start(MyFriendActivity.this);
                break;
            case R.id.amf_rl_sort:
                if (isSortShown) {
                    llSort.setVisibility(View.GONE);
                    ivSort.setImageResource(R.mipmap.friend_list_ic_unfold_normal);
                } else {
                    llSort.setVisibility(View.VISIBLE);
                    ivSort.setImageResource(R.mipmap.friend_list_ic_fold_normal);
                }
                isSortShown = !isSortShown;
                break;
        }
    }

    /**
     * Clears the request flags, both direction toggles and the button's arrow, so the next kangguo
     * or grade click starts descending. The button text and option colours are left to the
     * callers.
     */
    private void resetSortState() {
        isKangGuoSortToggled = false;
        isGradeSortToggled = false;
        sortType = 0;
        btnSort.setCompoundDrawables(null, null, null, null);
        gradeSortAsc = 0;
        gradeSortDesc = 0;
        kangGuoSortAsc = 0;
        kangGuoSortDesc = 0;
    }

    /**
     * 下面是修改备注名的原型布局
     */
    @OnClick({R.id.amf_iv_cancel, R.id.amf_iv_cancelsreach, R.id.amf_iv_search, R.id.amf_iv_setempty, R.id.amf_close_updatenickname})
    protected void setOnNickNameClick(View view) {
        switch (view.getId()) {
            // Leaves search mode and restores the header views. setText("") also fires
            // searchWatcher, so a debounced search event follows the immediate reload.
            case R.id.amf_iv_cancel:
                isSearching = false;
                etSearch.setText("");
                llFriendCount.setVisibility(View.VISIBLE);
                ivRqCode.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                rlKeyWord.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                pageIndex = 1;
                resetSortState();
                presenter.loadFriends(buildSearchParams(), false, false);
                break;
            case R.id.amf_iv_cancelsreach:
                // Clears the keyword and reloads while the search bar stays open.
                etSearch.setText("");
                pageIndex = 1;
                resetSortState();
                presenter.loadFriends(buildSearchParams(), false, false);
                break;
            case R.id.amf_iv_search:
                // Only swaps the header views; nothing is loaded until text is typed.
                isSearching = true;
                llFriendCount.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                ivRqCode.setVisibility(View.GONE);
                rlKeyWord.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.amf_iv_setempty:
                etNickName.setText("");
                break;
            case R.id.amf_close_updatenickname:
                etNickName.setText("");
                rlNickName.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Greys all three sort options and hides their check icons before one is highlighted.
     */
    private void resetSortColors() {
        tvSortDefault.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvSortKangGuo.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvSortGrade.setTextColor(ContextCompat.getColor(this, R.color.C1));
        ivSortDefault.setVisibility(View.GONE);
        ivSortKangGuo.setVisibility(View.GONE);
        ivSortGrade.setVisibility(View.GONE);
    }

    /**
     * 下面是点击三个按钮进行搜索排序的原型布局button
     */
    @OnClick({R.id.amf_rl_sort_default, R.id.amf_rl_sort_kangguo, R.id.amf_rl_sort_grade})
    protected void setOnSortClick(View view) {
        // Any option closes the panel and unhighlights every entry first. Then the chosen one sets
        // sortType, zeroes the other field's flags and flips its own toggle, so repeat clicks
        // alternate: kangguo gives descending, then ascending, then descending. Each field has its
        // own toggle: kangguo, then grade, then kangguo gives kangguo descending, grade
        // descending, then kangguo ascending.
        llSort.setVisibility(View.GONE);
        ivSort.setImageResource(R.mipmap.friend_list_ic_unfold_normal);
        isSortShown = false;
        resetSortColors();
        switch (view.getId()) {
            case R.id.amf_rl_sort_kangguo:
                tvSortKangGuo.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivSortKangGuo.setVisibility(View.VISIBLE);
                btnSort.setText(getString(R.string.total_kangguo_sort));
                sortType = 1;
                gradeSortAsc = 0;
                gradeSortDesc = 0;
                if (isKangGuoSortToggled) {
                    btnSort.setCompoundDrawables(null, null, sortUpIcon, null);
                    kangGuoSortAsc = 1;
                    kangGuoSortDesc = 0;
                    isKangGuoSortToggled = false;
                } else {
                    btnSort.setCompoundDrawables(null, null, sortDownIcon, null);
                    kangGuoSortAsc = 0;
                    kangGuoSortDesc = 1;
                    isKangGuoSortToggled = true;
                }
                pageIndex = 1;
                presenter.loadFriends(buildSearchParams(), false, true);
                break;
            case R.id.amf_rl_sort_grade:
                tvSortGrade.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivSortGrade.setVisibility(View.VISIBLE);
                btnSort.setText(getString(R.string.grade));
                sortType = 1;
                kangGuoSortAsc = 0;
                kangGuoSortDesc = 0;
                if (isGradeSortToggled) {
                    btnSort.setCompoundDrawables(null, null, sortUpIcon, null);
                    gradeSortAsc = 1;
                    gradeSortDesc = 0;
                    isGradeSortToggled = false;
                } else {
                    btnSort.setCompoundDrawables(null, null, sortDownIcon, null);
                    gradeSortAsc = 0;
                    gradeSortDesc = 1;
                    isGradeSortToggled = true;
                }
                pageIndex = 1;
                presenter.loadFriends(buildSearchParams(), false, true);
                break;
            case R.id.amf_rl_sort_default:
            default:
                tvSortDefault.setTextColor(ContextCompat.getColor(this, R.color.CB));
                ivSortDefault.setVisibility(View.VISIBLE);
                btnSort.setText(getString(R.string.no_sort));
                btnSort.setCompoundDrawables(null, null, null, null);
                sortType = 0;
                kangGuoSortAsc = 0;
                kangGuoSortDesc = 0;
                // Both branches zero the grade flags; only isGradeSortToggled flips, which sets
                // the direction of the next grade click. isKangGuoSortToggled is not changed here.
                if (isGradeSortToggled) {
                    gradeSortAsc = 0;
                    gradeSortDesc = 0;
                    isGradeSortToggled = false;
                } else {
                    gradeSortAsc = 0;
                    gradeSortDesc = 0;
                    isGradeSortToggled = true;
                }
                // Each sort choice restarts at page 1 with the new flags.
                pageIndex = 1;
                presenter.loadFriends(buildSearchParams(), false, true);
                break;
        }
    }

    /**
     * Lowers the count after a delete. The label only changes while the count stays at or above 0;
     * going from 0 to -1 leaves the old text showing.
     */
    public void decrementFriendCount() {
        friendCount--;
        if (friendCount >= 0) {
            tvFriendNum.setText(MoneyUtils.formatCount(friendCount));
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyFriendActivity.class);
        context.startActivity(starter);
    }

    /**
     * Replaces the list with the first page and resets hasMore and the footer's no-more-data
     * state, even when this page is shorter than pageSize. The new adapter is given PageData and
     * the shared openedSwipeLayouts set. An empty page shows the none text.
     */
    public void showFirstPage(PageDto<FriendDto> friendDtos) {
        friends.clear();
        friends.addAll(friendDtos.PageData);
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        friendCount = friendDtos.RowCount;
        tvFriendNum.setText(MoneyUtils.formatCount(friendCount));
        if (friendDtos.PageData.size() > 0) {
            tvNone.setVisibility(View.GONE);
        } else {
            tvNone.setVisibility(View.VISIBLE);
        }

        adapter = new FriendListAdapter(this, friendDtos.PageData, openedSwipeLayouts, friendOperationListener, editNickNameListener);
        mlvFriendData.setAdapter(adapter);
    }

    /**
     * Adds the page to both friends and the current adapter. With pageSize 9, a full page of 9
     * keeps hasMore, while a page of 4 clears it, and the next pull-up then ends paging.
     */
    public void appendFriends(PageDto<FriendDto> newFriends) {
        friends.addAll(newFriends.PageData);
        adapter.updateFriends(false, newFriends.PageData);
        // hasMore is cleared when a page comes back shorter than pageSize. showFirstPage sets it
        // back to true, so a later refresh re-enables it.
        if (newFriends.PageData.size() < pageSize) {
            hasMore = false;
        }
    }
}
