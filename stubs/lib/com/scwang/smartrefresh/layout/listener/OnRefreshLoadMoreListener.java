// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh:SmartRefreshLayout): refresh plus load-more listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
