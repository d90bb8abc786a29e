/*
 * Shows the station's dispatch express companies in a pull-to-refresh list that is reloaded from
 * the presenter on every resume, refresh and change. The right title text toggles an edit mode in
 * which the add button deletes the ticked companies; their ids are collected into companyIds and
 * serialized by getDeleteCompaniesJson. Adding goes through AllExpressCompanyActivity: its result
 * fills selectedCompany, and getProfileExtra then reads that company's id for the presenter's
 * addCompany. pageCome 2 or 3 marks the registration flow, which shows a progress title and a Next
 * button enabled only while some company has sending open. In pageCome 2, every request map also
 * carries BeforeLogin=1.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressCompamyId;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.UpdateServiceToListChild;
import com.brirafen.stage.control.presenter.SendExpressCompanyPresenter;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.adapter.SendExpressCompanyAdapter;
import app.callback.StateListener;
import app.contract.ExpressCompanySelectPresenter;
import app.contract.UserProfileView;
import app.util.ExpressCompanyUtils;
import app.util.GsonUtils;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 派件快递公司配置页面
 */
public class SendExpressCompanyActivity extends BaseManyActivity<UserProfileView, ExpressCompanySelectPresenter<UserProfileView>> implements UserProfileView {


    /**
     * 快递公司列表
     */
    RecyclerView recyclerView;

    /**
     * 数据刷新控件
     */
    SmartRefreshLayout refreshLayout;
    /**
     * 添加快递按钮
     */
    Button addCompanyButton;
    /**
     * 进入下一级
     */
    Button nextButton;
    /**
     * 默认数据0
     */
    LinearLayoutCompat emptyLayout;

    /**
     * 加载框提示
     */
    private LoadingDialog loadingDialog;
    /**
     * 快递公司集合
     */
    private List<ExpressCompany> companies = new ArrayList<>();
    /**
     * 快递公司Id数据集
     */
    private List<ExpressCompamyId> companyIds = new ArrayList<>();
    /**
     * Built over the companies list; every change to that list here is followed by
     * notifyDataSetChanged.
     */
    private SendExpressCompanyAdapter adapter;
    /**
     * Last company returned by the picker; getProfileExtra dereferences it, so addCompany is
     * called only once it is set.
     */
    private ExpressCompany selectedCompany;
    //1：正常使用跳转   2：注册中跳转
    private int pageCome = 1;
    //编辑模式
    private boolean editMode = false;

    /**
     * Rebuilds companyIds from the ticked rows. With three rows where the second and third are
     * ticked, companyIds holds those two ids and the method returns true; with none ticked it
     * toasts a warning and returns false.
     */
    private boolean checkSelectedCompanies() {
        companyIds.clear();
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).isSelect()) {
                companyIds.add(new ExpressCompamyId(companies.get(i).getExpressId()));//该快递所选
            }
        }
        if (companyIds.size() == 0) {
            ToastUtil.showToast(getString(R.string.station_express_config_delete_warning));
            return false;
        }
        return true;
    }


    @Override
    public void showProfileResult(ResponseBooleanBean result, int type) {
        ToastUtil.showToast(result.getExcuteMsg());
        if (result.isExcuteResult()) {
            // Here "type" is the list position given to reportCompany, so the list must not be
            // reloaded between the request and this result.
            companies.get(type).setPreparation(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getTitleText() {
        // Read here as well as in initData, both with default 1, so the title is right whichever
        // runs first.
        pageCome = getIntent().getIntExtra("page_come", 1);
        if (pageCome == 2 || pageCome == 3) {
            return "派件快递公司配置（进度：3/4）";
        } else {
            return getString(R.string.station_express_config_title);
        }
    }

    @Override
    public void onProfileStart() {
        // One dialog is created lazily and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void onProfileEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public ExpressCompanySelectPresenter<UserProfileView> createPresenter() {
        return new SendExpressCompanyPresenter(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        pageCome = getIntent().getIntExtra("page_come", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_express_company;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        addCompanyButton = findViewById(R.id.btn_add_company);
        nextButton = findViewById(R.id.btn_add_next);
        emptyLayout = findViewById(R.id.rl_no_data);
        addCompanyButton.setOnClickListener(this);
        // In the registration flow, Next is shown but disabled until showProfileCompanies finds a
        // company with sending open.
        if (pageCome == 2 || pageCome == 3) {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
        }
        setRightText(true, getString(R.string.edit));
        setRightTextColor(ContextCompat.getColor(mContext, R.color.tab_bar_theme));
        addCompanyButton.setText(getString(R.string.station_express_config_btn_sender_text));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SendExpressCompanyAdapter(mContext, companies);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().loadCompanies();
            }
        });
        adapter.setToggleListener(new StateListener() {
            @Override
            public void onStateChanged(boolean isOpen, int position) {
                // Passes the row's express id as a string together with the new switch state.
                getPresenter().setCompanyOpen(String.valueOf(companies.get(position).getExpressId()), isOpen);
            }
        });
        adapter.setCompanyClickListener(new SendExpressCompanyAdapter.OnCompanyClickListener() {
            @Override
            public void onCompanySelected(int position) {
                // Ordinary companies are reported directly with their list position, which
                // showProfileResult uses to mark the row. Special companies open
                // PreparationActivity with the company as JSON, and pageCome 2 is passed on as
                // page_come 1.
                if (!ExpressCompanyUtils.isSpecialExpress(companies.get(position))) {
                    getPresenter().reportCompany(companies.get(position), position);
                } else {
                    Intent intent = new Intent(mContext, PreparationActivity.class);
                    if (pageCome == 2) {
                        intent.putExtra("page_come", 1);
                    }
                    intent.putExtra("express_company", new Gson().toJson(companies.get(position)));
                    startActivity(intent);
                }
            }
        });
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // Each toggle clears every tick, so selections from an earlier edit session never reach a
        // delete.
        editMode = !editMode;
        for (int i = 0; i < companies.size(); i++) {
            companies.get(i).setSelect(false);
            companies.get(i).setEdit(editMode);
        }
        adapter.notifyDataSetChanged();
        if (editMode) {
            setRightText(true, getString(R.string.cancel));
            addCompanyButton.setText(getString(R.string.delete));
        } else {
            setRightText(true, getString(R.string.edit));
            addCompanyButton.setText(getString(R.string.station_express_config_btn_sender_text));

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_company:
                // The same button deletes in edit mode and opens the company picker otherwise; a
                // delete needs at least one tick.
                if (editMode) {
                    if (checkSelectedCompanies()) {
                        getPresenter().deleteSelectedCompanies();
                    }
                } else {
                    Intent intent = new Intent(mContext, AllExpressCompanyActivity.class);
                    if (pageCome == 2) {
                        intent.putExtra("page_come", 1);
                    }
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.btn_add_next:
                // pageCome 2 sends pageType 3 and pageCome 3 sends pageType 4; from normal use no
                // pageType extra is added.
                Intent intent = new Intent(mContext, NoticeModelActivity.class);
                if (pageCome == 2) {
                    intent.putExtra("pageType", 3);
                } else if (pageCome == 3) {
                    intent.putExtra("pageType", 4);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with request code 1001 that carry a "result" extra are handled.
        if (requestCode == 1001 && data != null && data.hasExtra("result")) {
            String expressCompreSelect = data.getStringExtra("result");
            if (StringUtils2.isNotEmpty(expressCompreSelect)) {
                selectedCompany = GsonUtils.fromJson(expressCompreSelect, ExpressCompany.class);
            }
            if (selectedCompany != null) {
                getPresenter().addCompany();
            }
        }
    }

    @Override
    public String getDeleteCompaniesJson() {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        if (pageCome == 2) {
            headers.put("BeforeLogin", "1");
        }
        // companyIds must already be filled by checkSelectedCompanies, which onClick runs before
        // asking for the delete.
        UpdateServiceToListChild updateServiceToListChild = new UpdateServiceToListChild<>(headers, companyIds, RequestHeaders.getToken());
        return new Gson().toJson(updateServiceToListChild);
    }

    @Override
    public Map<String, String> getProfileParams() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        if (pageCome == 2) {
            params.put("BeforeLogin", "1");
        }
        return params;
    }

    @Override
    public void showProfileStatus(ResponseBooleanBean result) {
        // After a status change the list is reloaded and the screen leaves edit mode, resetting
        // the row flags and button labels.
        getPresenter().loadCompanies();
        editMode = false;
        for (int i = 0; i < companies.size(); i++) {
            companies.get(i).setEdit(editMode);
        }
        adapter.notifyDataSetChanged();
        if (editMode) {
            setRightText(true, getString(R.string.cancel));
            addCompanyButton.setText(getString(R.string.delete));
        } else {
            setRightText(true, getString(R.string.edit));
            addCompanyButton.setText(getString(R.string.station_express_config_btn_sender_text));

        }
    }


    @Override
    public void showProfileCompanies(List<ExpressCompany> companyList) {
        // A null list is treated as empty. Removing the cached send entries before inserting makes
        // the database match the server list.
        companies.clear();
        if (companyList != null) {
            companies.addAll(companyList);
        }
        ExpressCompanyController.removeExpressCompanySend();
        //添加数据库公司
        ExpressCompanyController.insertOrReplaceExpressCompany(companyList);
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        // An empty list hides the refresh view and shows the empty placeholder instead.
        if (companies.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // A fresh list always leaves edit mode, so stale edit labels are reset.
        editMode = false;
        setRightText(true, getString(R.string.edit));
        addCompanyButton.setText(getString(R.string.station_express_config_btn_sender_text));

        //判断是否有开启的快递公司
        boolean hasOpen = false;
        // Stops at the first company with sending open; that single company is enough to enable
        // Next.
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getSendIsOpen()) {
                hasOpen = true;
                break;
            }
        }
        if (hasOpen) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
        }
    }

    @Override
    public Map<String, String> getProfileExtra() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // Adds the picked company's id; selectedCompany is non-null here because onActivityResult
        // checks it before calling addCompany.
        params.put("ExpressCompanyId", String.valueOf(selectedCompany.getExpressId()));
        if (pageCome == 2) {
            params.put("BeforeLogin", "1");
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from the picker or
        // PreparationActivity.
        getPresenter().loadCompanies();
    }
}
