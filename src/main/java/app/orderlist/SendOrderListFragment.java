/*
 * Lists post orders in one of two modes chosen by the page_type argument, and sends a print
 * request for a chosen order. Setup runs as a chain: bindViews asks for printer records,
 * showPrintRecords stores them and asks for express companies, and showPrintCompanies keeps the
 * usable companies and starts the auto refresh that loads the first page of orders. getPrintParams
 * exposes pageNumber and pageType as the request's Page and CompleteStatus, and showPostOrders
 * advances pageNumber as pages arrive. Print results come back through showPrintResult, which
 * updates or drops the matching row.
 */
package app.orderlist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.PrintPresenterImpl;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.CompanySelectDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.adapter.PostOrderAdapter;
import app.contract.PrintResultView;
import app.contract.RegisterPresenter;
import app.callback.ValueListener;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendOrderListFragment extends BaseStageFragment<PrintResultView, RegisterPresenter<PrintResultView>> implements PrintResultView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyView;

    private PostOrderAdapter adapter;
    /**
     * Shared with the adapter, which was built on this same list, so each change here is followed
     * by notifyDataSetChanged.
     */
    private List<PostOrderBean> postOrders = new ArrayList<>();

    /**
     * Printers delivered to showPrintRecords; records are appended and never cleared, so the print
     * listener sees every record delivered so far.
     */
    private List<PrintBean> printers = new ArrayList<>();

    /**
     * Only companies flagged both face sheet and post open; this is the list the company dialog
     * offers.
     */
    private List<ExpressCompany> expressCompanies = new ArrayList<>();

    private LoadingDialog printerDialog;

    /**
     * Next page to ask for: reset to 1 on refresh and raised by one each time showPostOrders
     * receives a non-empty page.
     */
    private int pageNumber = 1;
    /**
     * Read from page_type in bindViews; also sent as CompleteStatus, and it decides whether a
     * successful print keeps or removes its row.
     */
    private int pageType=0;

    /**
     * Lets the printer-status warning appear once per fragment instance; after the first warning,
     * a printer whose status is not 1 prints without asking.
     */
    private boolean printWarningPending = true;



    /**
     * The page_type argument becomes pageType in bindViews.
     */
    public static SendOrderListFragment newInstance(String param1, int param2) {
        SendOrderListFragment fragment = new SendOrderListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", param2);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_order_list;
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View rootView) {
        recyclerView=rootView.findViewById(R.id.recycler_view);
        refreshLayout=rootView.findViewById(R.id.refresh_layout);
        emptyView=rootView.findViewById(R.id.ll_no_data);

        // A missing page_type falls back to 0.
        pageType=getArguments().getInt("page_type",0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new PostOrderAdapter(mContext,postOrders,pageType);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes showPostOrders clear the old rows before adding the new ones.
                pageNumber = 1;
                getPresenter().loadPostOrders(false);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Relies on the pageNumber that showPostOrders left after the last non-empty page.
                getPresenter().loadPostOrders(false);
            }
        });

        adapter.setListener(new ValueListener() {
            @Override
            public void onValue(int position) {
                if(printers.size()==0){
                    ToastUtil.showCenterToast(getString(R.string.not_configured_print_machine_hint));
                    return;
                }
                // Picks the first printer with isDefaultPrinter 1, or the first printer if none is
                // the default.
                int index=-1;
                for(int i=0;i<printers.size();i++){
                    if(printers.get(i).getIsDefaultPrinter()==1){
                        index=i;
                        break;
                    }
                }
                // no default printer: fall back to the first one
                if(printers.size()>0&&index==-1){
                    index=0;
                }
                if(printers.size()>0){
                    // Example: printers A (default 0, status 1) and B (default 1, status 0) give
                    // index 1; B's status is not 1, so the first click shows the confirm dialog
                    // and any later click prints on B directly.
                    if (printers.get(index).getStatus() != 1&&printWarningPending) {
                        printWarningPending = false;
                        showPrintConfirmDialog(getString(R.string.tips_print_device_status), position, index);
                    } else {
                        // Sends the order id, the printer's equipment number, and the express id
                        // and name chosen in the company dialog.
                        getPresenter().markPrinted(postOrders.get(position).getPostOrderId(),printers.get(index).getEquipmentNo(),postOrders.get(position).getExpressId(),postOrders.get(position).getExpressCompanyName());

                    }
                }

            }
        });

        adapter.setCallback(new PostOrderAdapter.PostOrderCallback() {
            @Override
            public void onPrintClick(int position) {
                // Only opens the company picker for this row; the print request comes from the
                // ValueListener above.
                showExpressCompanyDialog(position);
            }
        });



        // Starts the setup chain that ends with showPrintCompanies triggering the first order
        // load.
        getPresenter().loadPrintRecords();
    }

    @Override
    public RegisterPresenter<PrintResultView> createPresenter() {
        return new PrintPresenterImpl(mContext);
    }

    /**
     * A new dialog is made on each call and kept in expressDialog. Choosing a company writes its
     * name, logo and id (as a string) into the order at position, which the print listener later
     * sends.
     */
    private void showExpressCompanyDialog(int position) {
        expressDialog = new CompanySelectDialog(mContext);
        expressDialog.show();
        expressDialog.updateCompanies(expressCompanies);

        expressDialog.setCompanySelectListener(new CompanySelectDialog.CompanySelectListener() {
            @Override
            public void onCompanySelected(ExpressCompany company) {
                postOrders.get(position).setExpressCompanyName(company.getExpressName());
                postOrders.get(position).setExpressCompanyLogo(company.getLogoUrl());

                postOrders.get(position).setExpressId(String.valueOf(company.getExpressId()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shown for the printer-status warning; confirming prints with the same order and printer
     * index the listener chose, and cancelling only closes the dialog.
     */
    private void showPrintConfirmDialog(String tips, int position, int index) {
        MessageDialog2 dialog = new MessageDialog2(mContext);
        dialog.show();

        dialog.setTitle("提示");
        dialog.setContent(tips);
        dialog.setEnterText(getString(R.string.determine));
        dialog.setCancelText(getString(R.string.cancel));

        dialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                // This path uses the printer the print listener chose and checked.
                getPresenter().markPrinted(postOrders.get(position).getPostOrderId(),printers.get(index).getEquipmentNo(),postOrders.get(position).getExpressId(),postOrders.get(position).getExpressCompanyName());
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showPrintResult(ResponseBooleanBean responseBooleanBean, String orderCode) {
        // A null response is ignored.
        if (responseBooleanBean == null) {
            return;
        }
        if(responseBooleanBean.isExcuteResult()){
            // Only the first order whose id equals orderCode changes: with pageType 1 it stays
            // with status 3, otherwise it is removed. A failed result leaves the rows as they are.
            these:
            for (int i = 0; i < postOrders.size(); i++) {
                if (StringUtils2.equalsSafe(postOrders.get(i).getPostOrderId(), orderCode)) {
                    if (pageType == 1) {
                        postOrders.get(i).setPostOrderStatus(3);
                        adapter.notifyDataSetChanged();
                    } else {
                        postOrders.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                    break these;
                }
            }

        }

    }

    @Override
    public void showPostOrders(List<PostOrderBean> beans) {
        // Example: a refresh leaves pageNumber at 1, so 10 returned orders replace the list and
        // pageNumber becomes 2; a later empty load-more page adds nothing and keeps pageNumber at
        // 2.
        if (pageNumber == 1) {
            postOrders.clear();
        }
        // Both spinners are stopped because this one method answers refreshes and load-mores
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(beans!=null&&beans.size()>0){
            pageNumber++;
            postOrders.addAll(beans);
        }
        adapter.notifyDataSetChanged();
        // A null or empty first page leaves the list cleared, so the empty view replaces the list.
        if(postOrders.size()==0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showPrintRecords(List<PrintBean> beans) {
        // Records are appended, not replaced; the company request then continues the setup chain.
        printers.addAll(beans);
        getPresenter().loadPrintCompanies();
    }

    @Override
    public void onPostOrdersFailed() {
        // Only stops the spinners; rows and pageNumber stay, so a retry asks for the same page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        // One loading dialog is created on first use and reused afterwards.
        if(printerDialog==null){
            printerDialog=new LoadingDialog(mContext);
        }
        printerDialog.show();
    }

    @Override
    public void hideLoading() {
        if(printerDialog!=null&&printerDialog.isShowing()){
            printerDialog.dismiss();
        }
    }

    private List<ExpressCompany> companies = new ArrayList<>();
    CompanySelectDialog expressDialog;

    @Override
    public Map<String, String> getPrintParams() {
        // Account headers plus Page and CompleteStatus read from the current fields, so the values
        // follow the latest refresh or page.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("Page", String.valueOf(pageNumber));
        headers.put("CompleteStatus", String.valueOf(pageType));
        return headers;
    }

    @Override
    public void showPrintCompanies(List<ExpressCompany> expressCompany) {
        for(int i=0;i<expressCompany.size();i++){
            // A company needs both flags to be offered in the dialog; the others are dropped.
            if(expressCompany.get(i).isFaceSheet()&&expressCompany.get(i).isPostIsOpen()){
                expressCompanies.add(expressCompany.get(i));
            }

        }

        // Runs onRefresh, which resets pageNumber and loads the first page.
        refreshLayout.autoRefresh();

    }
}
