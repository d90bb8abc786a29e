/*
 * Lists express companies from the presenter in two views: a three-column grid of "common"
 * companies, and an alphabetised main list with letter headers, a side letter bar and a text
 * filter. With page_type 0, taps toggle selection, and the save text or the back button offers to
 * send the selected ids through the presenter. Any other page_type returns the tapped company as
 * JSON with result code 100 and closes. The main adapter and the header decoration both hold
 * allCompanies, so filtering refills that list in place, while filterSource keeps the full
 * non-common set. Data must arrive through showCompanies before filtering or tapping, because
 * initList creates the main adapter and the listeners.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.UpdateServiceToAddSendExpress;
import com.brirafen.stage.control.presenter.ExpressCompanyPresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.brirafen.stage.widget.view.WaveSideBar;
import com.brirafen.stage.widget.view.LetterHeaderDecoration;
import com.google.gson.Gson;
import com.lwb.framelibrary.utils.ToastUtil;

import app.adapter.ExpressCompanyAdapter;
import app.contract.BasePresenterCompany;
import app.contract.CompanyView;
import app.util.ExpressCompanyComparator;
import app.util.PinyinUtils;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择快递公司
 */
public class AllExpressCompanyActivity extends BaseManyActivity<CompanyView, BasePresenterCompany<CompanyView>> implements CompanyView {

    ImageView searchIcon;
    EditText searchEdit;
    RelativeLayout searchLayout;
    RecyclerView recyclerView;
    WaveSideBar sideBar;
    RelativeLayout commonLayout;
    ImageView commonArrowIcon;
    RecyclerView commonRecycler;

    /**
     * Two adapter classes share a name from different packages: the first backs the main list, the
     * second the common grid.
     */
    private ExpressCompanyAdapter expressAdapter;
    private app.core.stage.adapter.ExpressCompanyAdapter commonAdapter;

    /**
     * This exact list object is handed to the main adapter and the header decoration, so it must
     * be refilled rather than reassigned after initList.
     */
    private List<ExpressCompany> allCompanies = new ArrayList<>();
    private List<ExpressCompany> commonCompanies = new ArrayList<>();
    /**
     * Holds only non-common companies and is the source every filter pass reads from.
     */
    private List<ExpressCompany> filterSource = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private ExpressCompanyComparator pinyinComparator;
    private LoadingDialog loadingDialog;

    /**
     * getBeforeLoginFlag returns "1" only when this is 1, and the save request then carries a
     * BeforeLogin header.
     */
    private int fromPage = 0;//1——登录前进入
    /**
     * 0 means multi-select with a save button; any other value means a single pick that returns a
     * result.
     */
    private int pageType = 0;

    /**
     * Sets each company's section letter from the first character of its name's pinyin,
     * upper-cased: pinyin starting with "s" gives "S", and a first character outside A–Z gives
     * "#". Entries already labelled "常用快递公司" are skipped. The same list is mutated and returned.
     */
    private List<ExpressCompany> sortByLetters(List<ExpressCompany> list) {
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils2.isNotEmpty(list.get(i).getLetters()) &&
                    list.get(i).getLetters().equals("常用快递公司")) {
                continue;
            }
            String pinyin = PinyinUtils.toPinyin(list.get(i).getExpressName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                list.get(i).setLetters(sortString);
            } else {
                list.get(i).setLetters("#");
            }
        }
        return list;
    }

    /**
     * An empty query uses filterSource itself rather than a copy, relabelling it and then sorting
     * it in place. Otherwise a company is kept if its name contains the query, or if its pinyin
     * initials start with the query as typed, lower-cased or upper-cased. For example, initials
     * "SF" match the query "sf" through the lower-case check.
     */
    private void filterCompanies(String filterStr) {
        List<ExpressCompany> filterDatas = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDatas = filterSource;
            filterDatas = sortByLetters(filterDatas);
        } else {
            filterDatas.clear();
            for (ExpressCompany sortModel : filterSource) {
                String name = sortModel.getExpressName();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getPinyinInitials(name).startsWith(filterStr.toString()) ||
                        PinyinUtils.getPinyinInitials(name).toLowerCase().startsWith(filterStr.toString()) ||
                        PinyinUtils.getPinyinInitials(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterDatas.add(sortModel);
                }
            }
        }

        Collections.sort(filterDatas, pinyinComparator);
        // The results refill allCompanies instead of replacing it, because the adapter and
        // decoration hold that list. Each entry labelled "常用快递公司" is inserted at index 0, so those
        // entries end up at the front in reverse of their sorted order.
        allCompanies.clear();
        for (int i = 0; i < filterDatas.size(); i++) {
            if (filterDatas.get(i).getLetters().equals("常用快递公司")) {
                allCompanies.add(0, filterDatas.get(i));
            } else allCompanies.add(filterDatas.get(i));
        }
        expressAdapter.notifyDataSetChanged();
    }

    private LetterHeaderDecoration sectionDecoration;

    private void initList() {
        // The list is labelled and then sorted before the adapter and the decoration receive it.
        allCompanies = sortByLetters(allCompanies);

        pinyinComparator = new ExpressCompanyComparator();
        Collections.sort(allCompanies, pinyinComparator);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        expressAdapter = new ExpressCompanyAdapter(mContext, allCompanies);
        sectionDecoration = new LetterHeaderDecoration(mContext, allCompanies);
        recyclerView.addItemDecoration(sectionDecoration);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(expressAdapter);

        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // positionOfLetter yields -1 when no entry has that letter, and then nothing
                // scrolls. An offset of 0 puts the section at the top of the view.
                int position = expressAdapter.positionOfLetter(letter.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter reruns on every edit. The same ExpressCompany objects are reused, so
                // their selection flags survive filtering.
                filterCompanies(s.toString());
            }
        });
        expressAdapter.setOnItemClickListener((view, position) -> {
            if (pageType == 0) {
                // position indexes the current, possibly filtered, contents of allCompanies. The
                // selection is stored on the company object itself.
                allCompanies.get(position).setSelect(!allCompanies.get(position).isSelect());
                expressAdapter.notifyItemChanged(position);
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", new Gson().toJson(allCompanies.get(position)));
                // The company is returned as Gson JSON under "result" with result code 100.
                setResult(100, intent);
                finish();
            }
        });
        commonAdapter.setOnItemClickListener((view, position) -> {
            if (pageType == 0) {
                commonCompanies.get(position).setSelect(!commonCompanies.get(position).isSelect());
                commonAdapter.notifyItemChanged(position);
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", new Gson().toJson(commonCompanies.get(position)));
                setResult(100, intent);
                finish();
            }
        });
        commonLayout.setOnClickListener((view) -> {
            // Collapses or expands the common grid and swaps the arrow image to match.
            if (commonRecycler.getVisibility() == View.VISIBLE) {
                commonRecycler.setVisibility(View.GONE);
                commonArrowIcon.setImageResource(R.drawable.xiala);
            } else {
                commonRecycler.setVisibility(View.VISIBLE);
                commonArrowIcon.setImageResource(R.drawable.shangla);
            }
        });
    }

    /**
     * 点击保存时显示确认对话框
     */
    private void showSaveDialog() {
        MessageDialog2 messageDialog = new MessageDialog2(mContext);
        messageDialog.show();
        messageDialog.setTitle("提示");
        messageDialog.setContent("是否保留此次编辑结果?");
        messageDialog.setEnterText("保存");
        messageDialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                messageDialog.dismiss();
                // Saving goes through the presenter; showResult closes the screen only if the save
                // succeeds. Cancel just dismisses the dialog.
                getPresenter().saveSelectedCompanies();
            }

            @Override
            public void onCancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * 返回按钮被点击时显示是否保存信息对话框
     */
    private void showExitDialog() {
        MessageDialog2 messageDialog = new MessageDialog2(mContext);
        messageDialog.show();
        messageDialog.setTitle("温馨提示");
        messageDialog.setContent("是否保留本次编辑结果?");
        messageDialog.setEnterText("保存");
        messageDialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                messageDialog.dismiss();
                getPresenter().saveSelectedCompanies();
            }

            @Override
            public void onCancel() {
                messageDialog.dismiss();
                // Unlike the save dialog, cancelling here also closes the screen without saving.
                finish();
            }
        });
    }

    @Override
    public void showResult(ResponseBooleanBean responseBooleanBean) {
        // The toast is shown after finish() is called, whether or not the call succeeded.
        if (responseBooleanBean.isExcuteResult()) {
            finish();
        }
        ToastUtil.showCenterToast(responseBooleanBean.getExcuteMsg());
    }

    @Override
    public void showCompanies(List<? extends ExpressCompany> list) {
        // Does nothing when the screen is finishing or the list is empty. Otherwise each company
        // goes into exactly one of the two lists, and non-common ones are also added to
        // filterSource before initList builds the main list.
        if (!isFinishing() && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCommonExpressCompany()) {
                    commonCompanies.add(list.get(i));
                } else {
                    allCompanies.add(list.get(i));
                    filterSource.add(list.get(i));
                }
            }
            initList();
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_express_company;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.express_select_title);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public String getSelectedCompaniesJson() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < allCompanies.size(); i++) {
            if (allCompanies.get(i).isSelect()) {
                list.add(allCompanies.get(i).getExpressId());
            }
        }
        for (int i = 0; i < commonCompanies.size(); i++) {
            if (commonCompanies.get(i).isSelect()) {
                list.add(commonCompanies.get(i).getExpressId());
            }
        }
        Map<String, String> map = RequestHeaders.getAccountHeaders(mContext);
        if (StringUtils2.isNotEmpty(getBeforeLoginFlag())) {
            map.put("BeforeLogin", getBeforeLoginFlag());
        }
        UpdateServiceToAddSendExpress<Integer> express = new UpdateServiceToAddSendExpress<>(map, list, RequestHeaders.getToken());
        return new Gson().toJson(express);
    }

    @Override
    public String getBeforeLoginFlag() {
        return fromPage == 1 ? "1" : null;
    }

    @Override
    protected void initView() {
        // Missing extras default to 0, which means multi-select mode and not entered before login.
        fromPage = getIntent().getIntExtra("page_come", 0);
        pageType = getIntent().getIntExtra("page_type", 0);
        searchIcon = findViewById(R.id.iv_search);
        searchEdit = findViewById(R.id.et);
        searchLayout = findViewById(R.id.rl_search);
        recyclerView = findViewById(R.id.rv);
        sideBar = findViewById(R.id.sideBar);
        commonRecycler = findViewById(R.id.recycler_commonly);

        commonArrowIcon = findViewById(R.id.iv_xiala);
        commonLayout = findViewById(R.id.rl_xiala);

        // The grid adapter is bound to the still-empty commonCompanies, and showCompanies fills
        // that list and then notifies the adapter.
        commonAdapter = new app.core.stage.adapter.ExpressCompanyAdapter(mContext, commonCompanies);
        commonRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        commonRecycler.setAdapter(commonAdapter);
        if (pageType == 0) {
            // The save text appears only in multi-select mode.
            setRightText(true, "保存");
        }
        getPresenter().loadCompanies();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // Counts selections across both lists. With none selected, only a toast is shown.
        int selectNum = 0;
        for (int i = 0; i < allCompanies.size(); i++) {
            if (allCompanies.get(i).isSelect()) {
                selectNum += 1;
            }
        }
        for (int i = 0; i < commonCompanies.size(); i++) {
            if (commonCompanies.get(i).isSelect()) {
                selectNum += 1;
            }
        }
        if (selectNum > 0) showSaveDialog();
        else ToastUtil.showCenterToast("您未选择任何快递公司");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog that is still showing when the activity is destroyed.
        hideLoading();
    }

    @Override
    protected void onBackClicked() {
        // In multi-select mode with at least one company selected, back asks whether to save. In
        // every other case it behaves as the default back.
        if (pageType == 0) {
            boolean isSelectFlag = false;
            for (int i = 0; i < allCompanies.size(); i++) {
                if (allCompanies.get(i).isSelect()) {
                    isSelectFlag = true;
                    break;
                }
            }
            for (int i = 0; i < commonCompanies.size(); i++) {
                if (commonCompanies.get(i).isSelect()) {
                    isSelectFlag = true;
                    break;
                }
            }
            if (isSelectFlag) showExitDialog();
            else super.onBackClicked();
        } else super.onBackClicked();
    }

    @Override
    public BasePresenterCompany<CompanyView> createPresenter() {
        // The presenter is created with this activity's context.
        return new ExpressCompanyPresenter(mContext);
    }

}
