/*
 * Lists the logged-in user's child accounts page by page and lets each row be deleted, enabled or
 * disabled, edited, or given a password reset after a verification code. The activity is the view
 * of a ChildAccountListPresenter: row clicks record the target account (and, for a state change,
 * the new status) in fields, then ask the presenter to act. The presenter reads those fields back
 * through the get*Params methods and reports through the show* and onChild* callbacks. Editing and
 * adding hand off to AddAccountActivity, and onResume reloads from page 1 so those changes appear
 * on return.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.ChildAccountListPresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.SendCodeDialog;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ChildAccountAdapter;
import app.contract.ChildAccountPresenter;
import app.contract.ChildAccountView;
import app.util.RequestHeaders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 子账号管理界面
 */
public class AccountManagerActivity extends BaseManyActivity<ChildAccountView, ChildAccountPresenter<ChildAccountView>> implements ChildAccountView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    Button addButton;
    //页数
    private int page = 1;
    //账号集合
    private List<ChildAccountBean> accountList = new ArrayList<>();
    /**
     * The adapter is built over the same accountList instance, so every change to accountList
     * below is followed by a notify call to redraw the rows.
     */
    private ChildAccountAdapter adapter;
    //选中的账号
    private ChildAccountBean selectedAccount;
    //账号状态
    private int status = 1;
    //验证码
    private String verificationCode;
    private SendCodeDialog verificationDialog;
    private LoadingDialog loadingDialog;

    @Override
    public ChildAccountPresenter<ChildAccountView> createPresenter() {
        return new ChildAccountListPresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.station_courier_child_title);
    }

    /**
     * Sends the account id under "UniqueId_Account" and the target status worked out in
     * onStateClick; selectedAccount must already be set by a row click, or this throws.
     */
    @Override
    public Map<String, String> getStatusParams() {
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(mContext);
        paramsMap.put("UniqueId_Account", String.valueOf(selectedAccount.getAccountId()));
        paramsMap.put("Status", String.valueOf(status));
        return paramsMap;
    }

    @Override
    public void onChildStart() {
        // One dialog is created on first use and reused; onChildEnd dismisses it only when it is
        // showing, so a stray end call does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void onChildEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showChildAccounts(List<ChildAccountBean> accountList) {
        // Page 1 replaces the list and later pages are appended: after a refresh, 20 old rows are
        // cleared before page 1 arrives, while page 2 from load-more lands after page 1. Both
        // finish calls run because either gesture may have started the request.
        if (this.page == 1) {
            this.accountList.clear();
        }
        this.accountList.addAll(accountList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * The same account id is sent here under "AccountKey", not the "UniqueId_Account" key used for
     * status changes.
     */
    @Override
    public Map<String, String> getDeleteParams() {
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(mContext);
        paramsMap.put("AccountKey", String.valueOf(selectedAccount.getAccountId()));
        return paramsMap;
    }

    /**
     * A reset changes nothing in the list, so the server message is only shown.
     */
    @Override
    public void showResetPasswordResult(int position, ResponseBooleanBean responseBooleanBean) {
        ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
    }

    @Override
    public Map<String, String> getListParams() {
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(mContext);
        paramsMap.put("Page", String.valueOf(page));
        return paramsMap;
    }

    @Override
    public void showStatusResult(int position, ResponseBooleanBean responseBooleanBean) {
        ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
        if (responseBooleanBean.isExcuteResult()) {
            // Flips the flag locally instead of reloading; for example IsActive 1 becomes 0 and
            // its label becomes use_unable_text, the same value onStateClick sent.
            accountList.get(position).setIsActive(accountList.get(position).getIsActive() == 0 ? 1 : 0);
            accountList.get(position).setIsActiveName(getString(accountList.get(position).getIsActive() == 0 ? R.string.use_unable_text : R.string.use_enable_text));
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public Map<String, String> getResetPasswordParams() {
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(mContext);
        paramsMap.put("AccountKey", String.valueOf(selectedAccount.getAccountId()));
        paramsMap.put("AccountMobile", selectedAccount.getAccountMobile());
        paramsMap.put("VerificationCode", verificationCode);
        return paramsMap;
    }

    @Override
    public void showDeleteResult(int position, ResponseBooleanBean responseBooleanBean) {
        ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
        if (responseBooleanBean.isExcuteResult()) {
            // Removes by the row position passed when delete was clicked. The full redraw
            // renumbers the rows after it.
            accountList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChildAccountAdapter(mContext, accountList);
        recyclerView.setAdapter(adapter);
        // Both refresh and load-more go through loadChildAccounts(false); refresh resets page
        // to 1 and load-more advances it to the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getPresenter().loadChildAccounts(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getPresenter().loadChildAccounts(false);
            }
        });
        // Each action stores the tapped account in selectedAccount before calling the presenter,
        // because the param getters above read that field.
        adapter.setListener(new ChildAccountAdapter.ChildAccountListener() {
            @Override
            public void onDeleteClick(int position) {
                selectedAccount = accountList.get(position);
                getPresenter().removeChild(position);
            }

            @Override
            public void onStateClick(int position) {
                selectedAccount = accountList.get(position);
                // Computed at click time and read later by getStatusParams, so a second click
                // before the reply overwrites it.
                status = accountList.get(position).getIsActive() == 0 ? 1 : 0;
                getPresenter().toggleChildActive(position);
            }

            @Override
            public void onEditClick(int position) {
                // params_type 2 marks edit mode, and the bean travels as a Serializable extra that
                // AddAccountActivity reads back under "params_account".
                startActivity(new Intent(mContext, AddAccountActivity.class).putExtra("params_type", 2).putExtra("params_account", (Serializable) (accountList.get(position))));
            }

            @Override
            public void onResetClick(int position) {
                selectedAccount = accountList.get(position);
                showVerificationDialog(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // params_type 1 opens the same screen in add mode with empty fields.
                startActivity(new Intent(mContext, AddAccountActivity.class).putExtra("params_type", 1));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returning from AddAccountActivity, so added or edited
        // accounts appear without manual refresh. The reload starts again at page 1.
        page = 1;
        getPresenter().loadChildAccounts(true);
    }
    /**
     * 显示验证码框
     *
     * @param position 位置
     */
    private void showVerificationDialog(int position) {
        // A new dialog is built on each tap, with the row's mobile number and position. The type
        // it passes back to onConfirm is handed straight to resetChildPassword.
        verificationDialog = new SendCodeDialog(mContext, accountList.get(position).getAccountMobile(), position);
        verificationDialog.show();
        verificationDialog.setCallback(new SendCodeDialog.CodeConfirmListener() {
            @Override
            public void onConfirm(int type, String code) {
                // Stored before the request because getResetPasswordParams reads this field when the
                // presenter builds the request.
                verificationCode = code;
                getPresenter().resetChildPassword(type);
            }
        });
    }
}
