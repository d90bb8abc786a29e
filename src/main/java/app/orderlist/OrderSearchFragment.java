/*
 * Runs keyword searches of two kinds through the presenter and shows the results one page at a
 * time. search checks the keyword, resets the page unless a load-more is running, installs the
 * layout manager and adapter on its first valid call only, and then calls the presenter query that
 * matches searchType. Results come back through showSendList or showPostOrders, which replace the
 * list on page 1 and append on later pages. Pull-to-refresh and load-more rerun the last keyword
 * and type, and the current page is exposed through getPageNumber.
 */
package app.orderlist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.brirafen.stage.control.presenter.SendListPresenter;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;

import app.adapter.OrderListAdapter;
import app.adapter.PostOrderAdapter2;
import app.contract.PackageQueryPresenter;
import app.contract.SendListView;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchFragment extends BaseStageFragment<SendListView, PackageQueryPresenter<SendListView>> implements SendListView {
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private OrderListAdapter orderAdapter;
    private PostOrderAdapter2 sendAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Chooses the query and the adapter: 0 uses searchSendList with orderAdapter, and 1 uses
     * searchPostOrders with sendAdapter.
     */
    private int searchType = 0; //0:查存单;  1:查寄件
    /**
     * Holds the last valid keyword, which refresh and load-more reuse. A pull before any search
     * passes the initial empty value, so search only shows its toast.
     */
    private String keyword = "";
    private int page = 1;
    /**
     * True between onLoadMore and the next result, or until search undoes the page step for an
     * empty keyword.
     */
    boolean loadingMore = false;
    List<SendListBean> sendList = new ArrayList<>();
    List<PostOrderBean> postList = new ArrayList<>();
    /**
     * Stays true until the first valid search installs the layout manager and adapter.
     */
    boolean firstLoad = true;

    public static OrderSearchFragment newInstance(int pageType) {
        OrderSearchFragment fragment = new OrderSearchFragment();
        Bundle args = new Bundle();
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPageNumber() {
        return page;
    }

    @Override
    public void showSendList(List<SendListBean> list) {
        // Page 1 replaces the results, and later pages append. The adapter is notified even for
        // an empty page.
        loadingMore = false;
        if (page == 1) sendList.clear();
        if (list != null && list.size() > 0) {
            sendList.addAll(list);
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public PackageQueryPresenter<SendListView> createPresenter() {
        return new SendListPresenter(mContext);
    }

    /**
     * An empty keyword stops both indicators and undoes the load-more step. For example, page 2
     * goes back to 1, so the failed load-more does not skip a page.
     */
    public void search(String keyword, int searchType) {
        if (StringUtils2.isEmpty(keyword)) {
            ToastUtil.showMessage("搜索内容不能为空");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (loadingMore) {
                page -= 1;
                loadingMore = false;
            }
            return;
        }
        // A new search, which is anything but a load-more, starts from page 1.
        if (!loadingMore) {
            page = 1;
        }
        this.keyword = keyword;
        this.searchType = searchType;
        if (firstLoad) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            if (searchType == 0) {
                recyclerView.setAdapter(orderAdapter);
            } else {
                recyclerView.setAdapter(sendAdapter);
            }
            recyclerView.setHasFixedSize(true);
            firstLoad = false;
        }

        // Any searchType other than 0 or 1 sends no query.
        if (searchType == 0) {
            getPresenter().searchSendList(keyword);
        } else if (searchType == 1) {
            getPresenter().searchPostOrders(keyword);
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        refreshLayout = view.findViewById(R.id.sr_refresh);
        recyclerView = view.findViewById(R.id.rv_search);

        orderAdapter = new OrderListAdapter(mContext, sendList, R.layout.get_order_item3);
        sendAdapter = new PostOrderAdapter2(mContext, postList, R.layout.order_send_item);
    }

    /**
     * Shows the dialog only if it is not already open, so repeated calls do not stack it.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Ending both indicators here stops whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resets the page for the same keyword and type. search also sets page to 1 when
                // no load-more is running.
                page = 1;
                search(keyword, searchType);
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page is advanced before the query. An empty keyword makes search undo this
                // step.
                page += 1;
                loadingMore = true;
                search(keyword, searchType);
            }
        });
    }

    @Override
    public void showPostOrders(List<PostOrderBean> list) {
        // Both result paths clear loadingMore, so the next search starts at page 1.
        loadingMore = false;
        if (page == 1)
            postList.clear();
        postList.addAll(list);
        sendAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_search;
    }
}
