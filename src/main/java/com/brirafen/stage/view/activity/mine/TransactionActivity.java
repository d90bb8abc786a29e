/*
 * Shows a paged list of wallet transactions with income and expenditure totals, filtered by a
 * trade type and a time range. The filter state lives in selectedType, startTime, endTime and
 * pageNo. Every filter change resets pageNo to 1 and asks the presenter for both the history and
 * the totals again. The presenter gets the filter through the WalletView getters at the bottom of
 * the class. Replies arrive in showTradeHistory, showTradeMoney and showWalletIcons, which fill
 * the shared lists that the adapter and the type dialog draw from.
 */
package com.brirafen.stage.view.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean;
import com.brirafen.stage.bean.ordinary.WalletTradeMoneyBean;
import com.brirafen.stage.control.presenter.WalletTradePresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.TransactionTimeDialog;
import com.brirafen.stage.widget.dialog.TransactionTypeDialog;
import com.lwb.framelibrary.utils.NumberUtil;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.TransactionAdapter;
import app.contract.PagingPresenter;
import app.contract.WalletView;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : 流水详情页面.</p>
 */
public class TransactionActivity extends BaseManyActivity<WalletView, PagingPresenter<WalletView>> implements WalletView {
  RelativeLayout topLayout;
  RecyclerView recyclerView;
  TextView dateText;
  TextView typeText;
  TextView incomeText;
  TextView expenditureText;
  SmartRefreshLayout refreshLayout;

  /**
   * Trade-type key sent with each query; "-1" is the starting selection, shown with the
   * all-categories label. It must stay parseable as an int, because showTypeDialog passes
   * Integer.parseInt of it to the dialog.
   */
  private String selectedType = "-1";
  /**
   * Next page to request, counting from 1. It is reset to 1 on every new query and on
   * pull-to-refresh, and advanced only in showTradeHistory when a non-empty page arrives.
   */
  private int pageNo = 1;
  /**
   * Chooses the date label format in showTradeMoney: a single month when true, a from-to range
   * when false.
   */
  private boolean monthMode = true;
  private boolean canLoadMore = true;

  /**
   * The default range covers the whole current month, with time parts appended so both bounds read
   * as yyyy-MM-dd HH:mm:ss.
   */
  private String startTime = DateUtils.getFirstDayOfMonth() + " 00:00:00";
  private String endTime = DateUtils.getLastDayOfMonth() + " 23:59:59";

  /**
   * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged is
   * called, so it must not be reassigned.
   */
  private List<WalletTradeHistoryBean> trades = new ArrayList<>();
  /**
   * Icons of data type 2, handed to the adapter for the list rows.
   */
  private List<IconBean> typeIcons = new ArrayList<>();
  /**
   * Icons of data type 3, offered as choices in the type dialog.
   */
  private List<IconBean> allTypeIcons = new ArrayList<>();

  private LinearLayoutManager layoutManager;
  private TransactionAdapter adapter;
  private TransactionTypeDialog typeDialog;
  private TransactionTimeDialog timeDialog;
  private LoadingDialog loadingDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_transaction;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.balance_transaction_details_hint);
  }

  @Override
  protected void initView() {
    topLayout = findViewById(R.id.activity_transaction_top);
    recyclerView = findViewById(R.id.activity_transaction_recy);
    dateText = findViewById(R.id.activity_transaction_datetime);
    typeText = findViewById(R.id.activity_transaction_type);
    incomeText = findViewById(R.id.activity_transaction_in);
    expenditureText = findViewById(R.id.activity_transaction_out);
    refreshLayout = findViewById(R.id.activity_transaction_refresh);
    findViewById(R.id.activity_transaction_type).setOnClickListener(this);
    findViewById(R.id.activity_transaction_date).setOnClickListener(this);
    layoutManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new TransactionAdapter(mContext, trades);
    recyclerView.setAdapter(adapter);
    // Pull-to-refresh restarts at page 1, while load-more keeps the current pageNo, which already
    // points past the last page received.
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        if (canLoadMore) getPresenter().loadTradeHistory(false);
      }

      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadMore) getPresenter().loadTradeHistory(false);
      }
    });
    typeText.setText(getString(R.string.transaction_details_all_category_text));
    // Initial load: both icon sets, the first page of history for the default month and all
    // categories, and the totals for the same range.
    getPresenter().loadTradeIcons(2);
    getPresenter().loadTradeIcons(3);
    getPresenter().loadTradeHistory(true);
    getPresenter().loadTradeTotals();
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    int id = view.getId();
    if (id == R.id.activity_transaction_type) {
      showTypeDialog();
    } else if (id == R.id.activity_transaction_date) {
      showTimeDialog();
    }
  }

  private void showTimeDialog() {
    timeDialog = new TransactionTimeDialog(mContext);
    timeDialog.showAsDropDown(topLayout);
    timeDialog.setOnQueryListener(new TransactionTimeDialog.OnTimeQueryListener() {
      @Override
      public void onQuery(int dateType, String startDate, String endDate) {
        pageNo = 1;
        monthMode = dateType == 0;
        // Month mode: startDate carries only year and month, so day 01 is appended for the start.
        // The month's last day from DateUtils.getMaxDayOfMonth closes the range; for example, a
        // month whose maximum day is 30 ends at yyyy-MM-30 23:59:59.
        if (dateType == 0) {
          startTime = startDate + "-01 00:00:00";
          endTime = startDate.substring(0, 7) + "-" + DateUtils.getMaxDayOfMonth(startDate) + " 23:59:59";
        } else {
          // Range mode: both dates are whole days, widened to run from midnight to the last
          // second.
          startTime = startDate + " 00:00:00";
          endTime = endDate + " 23:59:59";
        }
        getPresenter().loadTradeHistory(true);
        getPresenter().loadTradeTotals();
      }
    });
  }

  private void showTypeDialog() {
    // The current key is parsed to preselect the matching entry; a non-numeric key taken from an
    // IconBean would throw NumberFormatException here.
    typeDialog = new TransactionTypeDialog(mContext, Integer.parseInt(selectedType), allTypeIcons);
    typeDialog.showAsDropDown(topLayout);
    typeDialog.setListener(new TransactionTypeDialog.ItemSelectListener() {
      @Override
      public void onSelect(IconBean iconBean) {
        pageNo = 1;
        typeText.setText(iconBean.getName());
        selectedType = iconBean.getKey();
        getPresenter().loadTradeHistory(true);
        getPresenter().loadTradeTotals();
      }
    });
  }

  @Override public void showTradeHistory(List<WalletTradeHistoryBean> result) {
    // Both the refresh and the load-more spinners are stopped, since this callback answers either
    // gesture.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
    canLoadMore = true;
    // A first-page result replaces the list; later pages append to it.
    if (pageNo == 1) {
      trades.clear();
    }
    // pageNo moves only on a non-empty page, so an empty reply leaves the next load-more asking
    // for the same page again.
    if (result != null && result.size() > 0) {
      pageNo++;
      trades.addAll(result);
    }
    // The toast fires when the merged list is empty, not merely when the latest page is.
    if (trades == null || trades.size() == 0) {
      ToastUtil.showToast(getString(R.string.query_no_data_hint));
    }
    adapter.notifyDataSetChanged();
  }

  @Override public void showTradeMoney(WalletTradeMoneyBean result) {
    // When DateUtils.secondsBetween gives a positive value for the pair, the two bounds are
    // swapped, so the label and later queries use them in the other order.
    if (DateUtils.secondsBetween(startTime, endTime) > 0) {
      String temp = startTime;
      startTime = endTime;
      endTime = temp;
    }
    // Both formats cut the fixed-width yyyy-MM-dd HH:mm:ss strings. In month mode the first 7
    // characters, yyyy-MM, become yyyy年MM月. Otherwise the first 10 characters of each bound are
    // joined with 至.
    dateText.setText(monthMode ?
        startTime.subSequence(0, 7).toString().replace("-", "年") + "月" :
        startTime.subSequence(0, 10) + "至" + endTime.subSequence(0, 10));
    // A null totals bean shows zero income and zero expenditure; the incomeText check covers a
    // callback that arrives before initView has bound the views.
    if (result != null && incomeText != null) {
      incomeText.setText(getString(R.string.income) +  "：￥" + NumberUtil.decimalMoney(result.getGetMoney()));
      expenditureText.setText(getString(R.string.expenditure) + "：￥" + NumberUtil.decimalMoney(result.getOutMoney()));
    } else if (incomeText != null) {
      incomeText.setText(getString(R.string.income) + "：￥0.00");
      expenditureText.setText(getString(R.string.expenditure) + "：￥0.00");
    }
  }

  @Override public void showWalletIcons(int dataType, List<IconBean> beans) {
    if (beans == null) return;
    // Type 2 icons go to the adapter; any other type, 3 in initView, fills the list passed to the
    // type dialog. A null list keeps whatever was loaded before.
    if (dataType == 2) {
      typeIcons.clear();
      typeIcons.addAll(beans);
      adapter.setIcons(typeIcons);
    } else {
      allTypeIcons.clear();
      allTypeIcons.addAll(beans);
    }
  }

  @Override public void onWalletStart() {
    // A single loading dialog is created lazily and reused across requests.
    if (loadingDialog == null) loadingDialog = new LoadingDialog(mContext);
    loadingDialog.show();
  }

  @Override public void onWalletEnd() {
    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
  }

  /**
   * These WalletView getters hand out the current filter and page number as strings.
   */
  @Override public String getTradeType() {
    return String.valueOf(selectedType);
  }

  @Override public String getPageNumber() {
    return String.valueOf(pageNo);
  }

  @Override public String getEndTime() {
    return endTime;
  }

  @Override public String getStartTime() {
    return startTime;
  }

  @Override public PagingPresenter<WalletView> createPresenter() {
    return new WalletTradePresenter(mContext);
  }
}
