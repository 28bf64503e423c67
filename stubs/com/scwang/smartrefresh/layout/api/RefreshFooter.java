package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshFooter: the view shown while loading more. */
public interface RefreshFooter {
}
