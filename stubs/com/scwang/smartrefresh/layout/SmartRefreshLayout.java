package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served by Maven Central): a vertical container of
 * its content. autoRefresh() and a pull past the top call the refresh listener; autoLoadMore() and a pull past the
 * bottom call the load-more listener unless there is no more data (finishLoadMoreWithNoMoreData() says so;
 * finishRefresh() and setNoMoreData(false) take it back). The header and footer are shown while they work.
 * A pull is a vertical drag down while the content is at its top, or up while it is at its end (as the
 * ScrollBoundaryDecider says where one is set, else the content's canScrollVertically); other drags go to the content.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider boundaryDecider;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes a drag past the touch slop that pulls: down at the content's top, up at its end. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        float dy = event.getY() - downY;
        View content = content();
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || Math.abs(dy) <= touchSlop || content == null) {
            return false;
        }
        // autoRefresh() and autoLoadMore() ask the decider where one is set
        if (dy > 0) {
            return (boundaryDecider != null || !content.canScrollVertically(-1)) && autoRefresh();
        }
        return (boundaryDecider != null || !content.canScrollVertically(1)) && autoLoadMore();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = (View) refreshHeader;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = (View) refreshFooter;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        if (header != null) {
            header.setMinimumHeight((int) (dp * getResources().getDisplayMetrics().density));
        }
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        if (footer != null) {
            footer.setMinimumHeight((int) (dp * getResources().getDisplayMetrics().density));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        boundaryDecider = decider;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        noMoreData = false;
        show(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        show(footer, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    /** The pull-down: calls the refresh listener when the content is at its top. */
    @Override
    public boolean autoRefresh() {
        View content = content();
        if (refreshing || refreshListener == null
                || (boundaryDecider != null && content != null && !boundaryDecider.canRefresh(content))) {
            return false;
        }
        refreshing = true;
        show(header, true);
        refreshListener.onRefresh(this);
        return true;
    }

    /** The pull-up: calls the load-more listener when more data may come and the content is at its bottom. */
    public boolean autoLoadMore() {
        View content = content();
        if (loadingMore || noMoreData || !loadMoreEnabled || loadMoreListener == null
                || (boundaryDecider != null && content != null && !boundaryDecider.canLoadMore(content))) {
            return false;
        }
        loadingMore = true;
        show(footer, true);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
