/*
 * Manages which express companies the station accepts orders for. The list comes from
 * SettingPresenterImpl through loadCompanies, which runs on every onResume and on pull-to-refresh;
 * showCompanyList then replaces both the in-memory list and the local database copy. The bottom
 * button has two roles, set by editMode: outside edit mode it opens AllExpressCompanyActivity, and
 * the picked company returns through onActivityResult into selectedCompany for addCompany. In edit
 * mode the same button deletes the checked companies that validateSelection collects. Each
 * company's switch calls setCompanyOpen straight away, and tapping a company opens
 * ElectronicActivity.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressCompamyId;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.UpdateServiceToList;
import com.brirafen.stage.control.presenter.SettingPresenterImpl;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.google.gson.Gson;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.adapter.PostExpressCompanyAdapter;
import app.callback.StateListener;
import app.contract.ExpressCompanyListView;
import app.contract.ReceiptPresenter;
import app.util.GsonUtils;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 站点接单范围设置
 */
public class PostExpressCompanyActivity extends BaseManyActivity<ExpressCompanyListView, ReceiptPresenter<ExpressCompanyListView>> implements ExpressCompanyListView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    Button addCompanyButton;
    LinearLayoutCompat noDataLayout;

    private PostExpressCompanyAdapter companyAdapter;
    private List<ExpressCompany> companyList = new ArrayList<>();
    /**
     * Rebuilt by validateSelection just before each delete, and getRemoveCompaniesJson sends
     * exactly this list.
     */
    private List<ExpressCompamyId> selectedCompanyIds = new ArrayList<>();

    /**
     * True while the list shows checkboxes for deletion. The right title text and the bottom
     * button label both follow this flag.
     */
    private boolean editMode = false;
    /**
     * Makes the print-style prompt appear only the first time an empty list arrives while this
     * activity is alive.
     */
    private boolean firstLaunch = true;
    /**
     * Set from the company picker's result and read by getListParams when the add request is
     * built.
     */
    private ExpressCompany selectedCompany;

    private LoadingDialog loadingDialog;

    /**
     * Collects the ids of the checked companies. With none checked it shows a warning and returns
     * false, so no delete request is sent.
     */
    private boolean validateSelection() {
        boolean flag = true;
        selectedCompanyIds.clear();
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).isSelect())
                selectedCompanyIds.add(new ExpressCompamyId(companyList.get(i).getExpressId()));
        }
        if (selectedCompanyIds.size() == 0) {
            flag = false;
            ToastUtil.showToast(getString(R.string.station_express_config_delete_warning));
        }
        return flag;
    }

    /**
     * A prompt that cannot be cancelled and shows only the confirm button, which leads to
     * PrintSettingFirstActivity. Its content and buttons are set after show() is called.
     */
    private void showPrintStyleDialog() {
        MessageDialog2 dialog2 = new MessageDialog2(mContext);
        dialog2.show();
        dialog2.setContent("请选择面单样式");
        dialog2.setContentTextSize(20.0F);
        dialog2.setTitle("");
        dialog2.setTitleVisible(false);
        dialog2.setEnterText("去设置");
        dialog2.setCancelVisible(false);
        dialog2.setCancelable(false);
        dialog2.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mContext, PrintSettingFirstActivity.class));
            }

            @Override
            public void onCancel() {
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_express_company;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.station_dispatch_express_config_title);
    }

    @Override
    public ReceiptPresenter<ExpressCompanyListView> createPresenter() {
        return new SettingPresenterImpl(mContext);
    }

    @Override
    public void onListStart() {
        // The dialog is created lazily and reused across every list request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void onListEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        addCompanyButton = findViewById(R.id.btn_add_company);
        noDataLayout = findViewById(R.id.rl_no_data);
        addCompanyButton.setOnClickListener(this);

        setRightText(true, getString(R.string.edit));
        setRightTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.tab_bar_theme));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        companyAdapter = new PostExpressCompanyAdapter(mContext, companyList);
        recyclerView.setAdapter(companyAdapter);

        // Pull-to-refresh and onResume both reload the list through loadCompanies.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().loadCompanies();
            }
        });

        // The switch's position indexes companyList directly, so the list and the adapter's data
        // must stay in step. The new state is sent to the server at once.
        companyAdapter.setToggleListener(new StateListener() {
            @Override
            public void onStateChanged(boolean isNewState, int pos) {
                getPresenter().setCompanyOpen(String.valueOf(companyList.get(pos).getExpressId()), isNewState);
            }
        });
        // The whole company object is passed as JSON under express_company for ElectronicActivity
        // to read.
        companyAdapter.setCompanyClickListener(pos -> {
            Intent intent = new Intent(mContext, ElectronicActivity.class);
            intent.putExtra("express_company", new Gson().toJson(companyList.get(pos)));
            startActivity(intent);
        });
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // Each item carries its own edit flag, so entering or leaving edit mode updates every item
        // before the adapter redraws.
        editMode = !editMode;
        for (int i = 0; i < companyList.size(); i++) {
            companyList.get(i).setEdit(editMode);
        }
        companyAdapter.notifyDataSetChanged();
        if (editMode) {
            setRightText(true, getString(R.string.cancel));
            addCompanyButton.setText(getString(R.string.delete));
        } else {
            setRightText(true, getString(R.string.edit));
            addCompanyButton.setText(getString(R.string.station_dispatch_express_config_btn_commit_text));
        }
    }

    /**
     * Builds the add request from the account headers plus the picked company's id.
     * selectedCompany must be non-null here, and onActivityResult checks this before calling
     * addCompany.
     */
    @Override
    public Map<String, String> getListParams() {
        Map<String, String> params;
        params = RequestHeaders.getAccountHeaders(mContext);
        params.put("ExpressCompanyId", String.valueOf(selectedCompany.getExpressId()));
        return params;
    }

    @Override
    public void showCompanyList(List<ExpressCompany> mailNoModels) {
        // The list is cleared first so that a reload replaces the old items instead of appending
        // to them. A null result leaves the list empty, which then shows the no-data view.
        companyList.clear();
        if (mailNoModels != null)
            companyList.addAll(mailNoModels);

        // The stored post companies are removed and then rewritten from the server result, so the
        // local table mirrors the latest list.
        ExpressCompanyController.removeExpressCompanyPost();
        ExpressCompanyController.insertOrReplaceExpressCompany(mailNoModels);

        refreshLayout.finishRefresh();
        companyAdapter.notifyDataSetChanged();

        if (companyList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            if (firstLaunch) {
                //提示设置面单样式
                firstLaunch = false;
                showPrintStyleDialog();
            }
        }
        // Every reload leaves edit mode and restores the default labels on the title and the
        // bottom button.
        editMode = false;
        setRightText(true, getString(R.string.edit));
        addCompanyButton.setText(getString(R.string.station_dispatch_express_config_btn_commit_text));
    }

    @Override
    public String getRemoveCompaniesJson() {
        // Wraps the account headers, the ids gathered by validateSelection and the token into one
        // request object, which is serialized to JSON.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        UpdateServiceToList updateServiceToList = new UpdateServiceToList<>(params, selectedCompanyIds, RequestHeaders.getToken());
        return new Gson().toJson(updateServiceToList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in onClick. An empty result keeps selectedCompany at
        // its earlier value, and the add only runs when selectedCompany is non-null.
        if (requestCode == 1001 && data != null && data.hasExtra("result")) {
            String company = data.getStringExtra("result");

            if (StringUtils2.isNotEmpty(company))
                selectedCompany = GsonUtils.fromJson(company, ExpressCompany.class);

            if (selectedCompany != null) {
                getPresenter().addCompany();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_add_company) {
            // For example, with two of three companies checked in edit mode, validateSelection
            // gathers those two ids and removeCompanies is called. With none checked, only the
            // warning toast appears.
            if (editMode) {
                if (validateSelection())
                    getPresenter().removeCompanies();
            } else {
                Intent intent = new Intent(mContext, AllExpressCompanyActivity.class);
                // page_type 1 is passed to AllExpressCompanyActivity, and the chosen company comes
                // back as JSON under the result extra.
                intent.putExtra("page_type", 1);
                startActivityForResult(intent, 1001);
            }
        }
    }

    @Override
    public void showListResult(ResponseBooleanBean mailRefreshResultEvent) {
        // After an add or delete result, the list is reloaded and edit mode is left, with every
        // item's edit flag cleared.
        getPresenter().loadCompanies();

        editMode = false;
        for (int i = 0; i < companyList.size(); i++) {
            companyList.get(i).setEdit(editMode);
        }
        companyAdapter.notifyDataSetChanged();
        if (editMode) {
            setRightText(true, getString(R.string.cancel));
            addCompanyButton.setText(getString(R.string.delete));
        } else {
            setRightText(true, getString(R.string.edit));
            addCompanyButton.setText(getString(R.string.station_dispatch_express_config_btn_commit_text));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list on return from the company picker or from
        // ElectronicActivity.
        getPresenter().loadCompanies();
    }

}
