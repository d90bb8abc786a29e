/*
 * Runs a keyword search over sent orders, with a search history and paged results. The keyword can
 * be typed, scanned, or picked from history. Every route ends in a click on the search button,
 * which fixes the page and keyword and calls the presenter's searchSendList; the presenter reads
 * getPageNumber, and results come back through showSendList. The history list is loaded from
 * preferences in initData, shown by the history adapter, and saved as JSON in onPause. The shared
 * state pageIndex, keyword and searchHistory is changed by several listeners, so all of them go
 * through that single search-button path.
 */
package com.brirafen.stage.view.activity.business;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.brirafen.stage.control.presenter.SendListPresenter;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.view.base.BaseScanActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.OrderListAdapter;
import app.adapter.SearchHistoryAdapter;
import app.contract.PackageQueryPresenter;
import app.contract.SendListView;
import app.util.PrefsCache;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹搜索
 */

public class SendOrderSearchActivity extends BaseScanActivity<SendListView, PackageQueryPresenter<SendListView>> implements View.OnClickListener, SendListView {
    ImageView backButton, scanButton;
    TextView searchButton;
    EditText searchInput;
    RelativeLayout searchFootLayout, emptyLayout;
    RecyclerView historyRecycler, orderRecycler;
    Button clearHistoryButton;
    SearchHistoryAdapter historyAdapter;
    SmartRefreshLayout refreshLayout;
    private OrderListAdapter orderAdapter;
    /**
     * Newest entries sit at index 0. The history adapter holds this same list, so any change needs
     * notifyDataSetChanged to show.
     */
    private List<String> searchHistory = new ArrayList<>();
    List<SendListBean> orderList = new ArrayList<>();
    /**
     * The page index is 1-based. It resets to 1 on refresh or when the keyword changes, and grows
     * by one on each load-more.
     */
    private int pageIndex = 1;
    /**
     * This holds the last submitted input and is compared against the field text to decide whether
     * paging restarts.
     */
    private String keyword = "";
    private LoadingDialog loadingDialog;

    @Override
    public int getPageNumber() {
        // The presenter reads this value, so it must be set before the search button is clicked.
        return pageIndex;
    }

    @Override
    public void showSendList(List<SendListBean> list) {
        // Page 1 replaces the rows and later pages append. For example, a load-more sets pageIndex
        // to 2, so its rows are added after the first page's rows.
        if (pageIndex == 1) {
            orderList.clear();
        }
        orderList.addAll(list);
        orderAdapter.notifyDataSetChanged();
        // The empty view appears only when the first page is empty; an empty later page just
        // leaves the loaded rows in place. Any page with results hides the empty view again.
        if (list.size() == 0 && pageIndex == 1) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPostOrders(List<PostOrderBean> list) {
    }


    @Override
    protected void initExtra() {
        super.initExtra();
        // A history tap reruns that keyword through onResult. A removal edits the shared list, and
        // that change is persisted at the next onPause.
        historyAdapter.setListener(new SearchHistoryAdapter.SearchListener() {
            @Override
            public void onItemClick(int position) {
                onResult(searchHistory.get(position));
            }

            @Override
            public void onRemoveClick(int position) {
                searchHistory.remove(position);
                historyAdapter.notifyDataSetChanged();
            }
        });

        // While the input has focus, the history panel replaces the results; losing focus swaps
        // them back.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchFootLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    searchFootLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // This asks for a numeric keyboard.
        searchInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME is set to the Search action; this check takes IME_ACTION_SEARCH,
                // IME_ACTION_SEND or a hardware Enter key. On an empty input the keyboard is still
                // hidden and the event is consumed without a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtil.hideKeyboard(mContext);
                    if (StringUtils2.isEmpty(searchInput.getText().toString())) {
                        return true;
                    }
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily and only shown if it is not already up, so overlapping
        // requests don't stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Ending both the load-more and refresh animations here stops the refresh layout from
        // spinning once a request finishes.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onResult(String result) {
        // Empty scan or history values are ignored, so no search is triggered.
        if (StringUtils2.isEmpty(result)) {
            return;
        }
        searchInput.setText(result);
        // The cursor is moved to the end, then the search runs through the button path so the
        // page-reset rule still applies.
        searchInput.setSelection(result.length());
        searchButton.performClick();
    }

    @Override
    protected void initData() {
        super.initData();
        // 初始化搜索历史记录
        List<String> cacheData = new Gson().fromJson(PrefsCache.getString(mContext, "sender_order", ""),
                new TypeToken<List<String>>() {
                }.getType());
        // The stored JSON may yield no list, for example before anything has been saved, so a null
        // result leaves the history empty.
        if (cacheData != null) {
            searchHistory.addAll(cacheData);
        }

    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back_search);
        searchButton = findViewById(R.id.tv_search);
        searchInput = findViewById(R.id.order_search_et);
        scanButton = findViewById(R.id.iv_scan);
        searchFootLayout = findViewById(R.id.order_search_foot);
        historyRecycler = findViewById(R.id.order_search_his);
        clearHistoryButton = findViewById(R.id.order_search_clear);
        orderRecycler = findViewById(R.id.rv_order_list);
        emptyLayout = findViewById(R.id.rl_empty);
        refreshLayout = findViewById(R.id.sl_refresh);

        // These are the same views found above; each is routed to onClick by its id.
        findViewById(R.id.iv_back_search).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.order_search_clear).setOnClickListener(this);
        findViewById(R.id.order_search_et).setOnClickListener(this);

        // 初始化搜索历史
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given searchHistory itself rather than a copy, which keeps edits in the
        // list and the display in step.
        historyAdapter = new SearchHistoryAdapter(mContext, searchHistory);
        historyRecycler.setAdapter(historyAdapter);

        orderAdapter = new OrderListAdapter(mContext, orderList, R.layout.get_order_item3);
        orderRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        orderRecycler.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. Load-more advances the page, and because the keyword
                // is unchanged the search path keeps that page.
                pageIndex = 1;
                searchButton.performClick();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                searchButton.performClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back, scan, clear, input and search views all share this listener and are told apart
        // by id.
        switch (v.getId()) {
            case R.id.iv_back_search:
                finish();
                break;
            case R.id.iv_scan:
                startCapture();
                break;
            case R.id.order_search_clear:
                // Clearing only empties the list in memory; the empty list replaces the saved
                // history at onPause.
                searchHistory.clear();
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.order_search_et:
                // Focus is enabled and requested here, which triggers the focus listener that
                // shows the history panel.
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                break;
            case R.id.tv_search:
                String input = searchInput.getText().toString();
                // Any change in the text restarts paging. For example, if the keyword was "123" on
                // page 2 and "456" is now searched, the page drops back to 1.
                if (!input.equals(keyword)) {
                    pageIndex = 1;
                }
                // The keyword is stored before the empty check, so an empty input also clears the
                // saved keyword.
                keyword = input;
                if (StringUtils2.isEmpty(keyword)) {
                    ToastUtil.showMessage("搜索内容不能为空");
                    return;
                }
                searchFootLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // Only new keywords are added, at the front; a repeated keyword keeps its current
                // place in the list.
                int index = searchHistory.indexOf(keyword);
                if (index == -1) {
                    searchHistory.add(0, keyword);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                // The query is given only the keyword; the page number comes from getPageNumber.
                getPresenter().searchSendList(keyword);

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The history is written on every pause, so edits made in this screen survive leaving it.
        PrefsCache.putString(mContext, "sender_order", new Gson().toJson(searchHistory));

    }

    @Override
    public PackageQueryPresenter<SendListView> createPresenter() {
        return new SendListPresenter(mContext);
    }

    @Override
    protected String getTitleText() {
        // No title text is supplied; the layout has its own search bar.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_order_search;
    }
}
