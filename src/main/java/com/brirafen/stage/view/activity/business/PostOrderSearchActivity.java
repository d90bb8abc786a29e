/*
 * An Android screen that searches post orders by keyword, pages through the results and prints
 * them on a chosen printer. At startup, initView asks the presenter for printer records, and each
 * arriving printer list triggers a load of print companies, which fills the company list offered
 * in the express-company dialog. Order searches and refresh or load-more gestures call the
 * presenter, which reads the page, status and keyword from getPrintParams and replies through
 * showPostOrders or onPostOrdersFailed. A row's print action picks a printer and calls
 * markPrinted, and showPrintResult then updates that row.
 */
package com.brirafen.stage.view.activity.business;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.PrintPresenterImpl;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.CompanySelectDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.PostOrderAdapter;
import app.contract.RegisterPresenter;
import app.contract.PrintResultView;
import app.util.StringUtils2;
import app.util.RequestHeaders;
import app.callback.ValueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostOrderSearchActivity extends BaseManyActivity<PrintResultView, RegisterPresenter<PrintResultView>> implements PrintResultView {

    ImageView backImage;
    TextView searchView;
    EditText orderSearchEt;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout noDataLayout;

    private PostOrderAdapter orderAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Shared with the adapter, which is built on this same list, so changes here must be followed
     * by a notify call.
     */
    private List<PostOrderBean> postOrders = new ArrayList<>();
    private List<PrintBean> printers = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and is reset to 1 by a new search or a pull-to-refresh.
     */
    private int pageIndex = 1;
    private int completeStatus = 0;

    /**
     * 第一次进来提示是否打印
     */
    private boolean showPrintTip = true;
    CompanySelectDialog companyDialog;

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Holds only companies with both the face-sheet and post-open flags set, filled by
     * showPrintCompanies and shown by the company dialog.
     */
    private List<ExpressCompany> expressCompanies = new ArrayList<>();

    @Override
    public void showPrintCompanies(List<ExpressCompany> printCompanies) {
        // Matching companies are appended without clearing, so every call adds to what earlier
        // calls left.
        for (int i = 0; i < printCompanies.size(); i++) {

            if (printCompanies.get(i).isFaceSheet() && printCompanies.get(i).isPostIsOpen()) {
                expressCompanies.add(printCompanies.get(i));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_order_search;
    }

    @Override
    public RegisterPresenter<PrintResultView> createPresenter() {
        return new PrintPresenterImpl(mContext);
    }

    @Override
    public void showPrintRecords(List<PrintBean> values) {
        // Printers are added, never cleared, so calling this twice leaves duplicates in the list.
        // The print companies are loaded only after the printer list has arrived.
        printers.addAll(values);
        getPresenter().loadPrintCompanies();
    }


    @Override
    public void onPostOrdersFailed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }


    @Override
    public void showPrintResult(ResponseBooleanBean value, String postOrderId) {

        // A null response is ignored and no row changes.
        if (value == null)
            return;
        if (value.isExcuteResult()) {
            // Only the first order whose id matches is given status 3, and only that row is
            // redrawn, so the rest of the list keeps its scroll state.
            for (int i = 0; i < postOrders.size(); i++) {
                if (StringUtils2.equalsSafe(postOrders.get(i).getPostOrderId(), postOrderId)) {
                    postOrders.get(i).setPostOrderStatus(3);
                    orderAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }

    }


    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void showPostOrders(List<PostOrderBean> postOrderBeans) {
        // Page 1 replaces the list while later pages append to it, so one method serves both a new
        // search and load-more.
        if (pageIndex == 1) {
            postOrders.clear();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The page counter moves only after a non-empty page. For example, a first search that
        // returns 10 rows sets pageIndex to 2; if page 2 then comes back empty, pageIndex stays at
        // 2 and the next load-more asks for page 2 again.
        if (postOrderBeans != null && postOrderBeans.size() > 0) {
            pageIndex++;
            postOrders.addAll(postOrderBeans);
        }
        orderAdapter.notifyDataSetChanged();
        // The empty view is chosen from the whole accumulated list, not from the latest page, so
        // an empty later page keeps the earlier rows visible.
        if (postOrders.size() == 0) {
            ToastUtil.showMessage("无符合条件订单");
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Map<String, String> getPrintParams() {
        // The paging, status and keyword values are read when this method is called, so it
        // reflects the state at request time.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("Page", String.valueOf(pageIndex));
        params.put("CompleteStatus", String.valueOf(completeStatus));
        params.put("Keyword", orderSearchEt.getText().toString());
        return params;
    }

    @Override
    protected void initView() {
        backImage = findViewById(R.id.iv_back_search);
        searchView = findViewById(R.id.tv_search);
        orderSearchEt = findViewById(R.id.order_search_et);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        noDataLayout = findViewById(R.id.ll_no_data);

        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_back_search).setOnClickListener(this);

        // The status filter comes from the launching intent and defaults to 1 when the extra is
        // absent, replacing the field's initial 0.
        completeStatus = getIntent().getIntExtra("CompleteStatus", 1);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        orderAdapter = new PostOrderAdapter(mContext, postOrders, -1);
        recyclerView.setAdapter(orderAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 so that showPostOrders clears the old rows, while
                // load-more keeps the current pageIndex. Neither gesture checks the keyword
                // through validateKeyword.
                pageIndex = 1;
                getPresenter().loadPostOrders(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPresenter().loadPostOrders(false);
            }
        });
        // edit 键盘搜索监听
        orderSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyboardUtil.hideKeyboard(mContext);
                    //执行搜搜方法
                    searchOrders();
                    return true;
                }
                return false;
            }
        });

        orderAdapter.setListener(new ValueListener() {
            @Override
            public void onValue(int position) {
                // Without any printer record loaded, the print is refused with a hint.
                if (printers.size() == 0) {
                    ToastUtil.showCenterToast(getString(R.string.not_configured_print_machine_hint));
                    return;
                }
                int selectPos = -1;
                // The first printer flagged as default wins, and the first in the list is the
                // fallback. For example, if printers A and B have default flags 0 and 1, selectPos
                // becomes 1; if neither is flagged, it becomes 0.
                for (int i = 0; i < printers.size(); i++) {
                    if (printers.get(i).getIsDefaultPrinter() == 1) {
                        selectPos = i;
                        break;
                    }
                }
                if (printers.size() > 0 && selectPos == -1) {
                    selectPos = 0;
                }
                if (printers.size() > 0) {
                    // If the chosen printer's status is not 1, a confirmation is shown only once
                    // per screen, because showPrintTip is cleared here. Later clicks go straight
                    // to markPrinted whatever the printer's status.
                    if (printers.get(selectPos).getStatus() != 1 && showPrintTip) {
                        showPrintTip = false;
                        showPrintConfirm(getString(R.string.tips_print_device_status), position, selectPos);
                    } else {
                        // The express id and company name come from the row, so a company picked
                        // earlier in the dialog is what gets sent.
                        getPresenter().markPrinted(postOrders.get(position).getPostOrderId(), printers.get(selectPos).getEquipmentNo(), postOrders.get(position).getExpressId(), postOrders.get(position).getExpressCompanyName());
                    }
                }
            }
        });

        orderAdapter.setCallback(new PostOrderAdapter.PostOrderCallback() {
            @Override
            public void onPrintClick(int position) {
                // The print button on a row opens the company picker rather than printing, and the
                // choice is written back onto that row.
                showExpressCompanyDialog(position);
            }
        });

        // edit 键盘搜索监听
        orderSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜搜方法
                    searchOrders();
                    return true;
                }
                return false;
            }
        });


        // Printer records are requested once at startup, and the company load follows in
        // showPrintRecords.
        getPresenter().loadPrintRecords();

    }


    /**
     * 点击方法
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.iv_back_search:
                finish();
                break;

            case R.id.tv_search:
                searchOrders();
                break;
        }
    }

    /**
     * 搜索订单
     */
    private void searchOrders() {
        if (validateKeyword()) {
            pageIndex = 1;
            // A new search always begins from page 1, so the results replace the list.
            getPresenter().loadPostOrders(true);
        }
    }

    /**
     * 显示快递公司
     */
    private void showExpressCompanyDialog(final int position) {
        // A new dialog is built on each click, and it is given the company list as it stands at
        // that moment.
        companyDialog = new CompanySelectDialog(mContext);
        companyDialog.show();
        companyDialog.updateCompanies(expressCompanies);
        companyDialog.setCompanySelectListener(new CompanySelectDialog.CompanySelectListener() {
            @Override
            public void onCompanySelected(ExpressCompany company) {
                // The chosen company's name, logo and id are copied onto the order in memory only,
                // with the numeric id stored as a string.
                postOrders.get(position).setExpressCompanyName(company.getExpressName());
                postOrders.get(position).setExpressCompanyLogo(company.getLogoUrl());
                postOrders.get(position).setExpressId(String.valueOf(company.getExpressId()));
                orderAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void hideLoading() {
        // showLoading may never have run, so the null check guards a dismiss before the first
        // show.
        if(loadingDialog !=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示提示订单
     */
    private void showPrintConfirm(String message, final int position, final int selectPos) {
        // Both positions are captured when the dialog is built and are read again from the lists
        // when the user confirms.
        MessageDialog2 messageDialog = new MessageDialog2(mContext);
        messageDialog.show();
        messageDialog.setTitle("提示");
        messageDialog.setContent(message);
        messageDialog.setEnterText(getString(R.string.determine));
        messageDialog.setCancelText(getString(R.string.cancel));
        messageDialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                // This confirm path uses the printer the row's print listener chose and checked.
                getPresenter().markPrinted(postOrders.get(position).getPostOrderId(), printers.get(selectPos).getEquipmentNo(), postOrders.get(position).getExpressId(), postOrders.get(position).getExpressCompanyName());
            }

            @Override
            public void onCancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * 验证输入
     */
    public boolean validateKeyword() {
        // An empty keyword blocks the search with a toast, and the page counter is left untouched.
        if (StringUtils2.isEmpty(orderSearchEt.getText().toString())) {
            ToastUtil.showMessage("请输入搜索内容");
            return false;
        }
        return true;
    }

}
