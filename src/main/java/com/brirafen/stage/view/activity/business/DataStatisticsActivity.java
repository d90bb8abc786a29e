/*
 * Shows statistics for one of three query types (dispatch, post and wallet), filtered by express
 * company and by a day or a month. initView binds the views, puts an "all" entry with id -1 into
 * every company list and asks the presenter for companies. The showExpressCompanies and
 * showExpressCompanyList callbacks fill the per-type lists, and showExpressCompanies also starts
 * the first dispatch query. Pickers and the day/month toggles change queryType, dateType,
 * selectedCompany or the date text, then call loadData, which chooses a presenter request by
 * queryType. getStatisticsParams turns the same state into request parameters, and the three
 * show…Statistics callbacks write results into the matching scroll panel.
 */
package com.brirafen.stage.view.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsSenderBean;
import com.brirafen.stage.bean.ordinary.WalletStatisticsBean;
import com.brirafen.stage.control.presenter.StatisticsPresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;

import app.contract.SettingsPresenter;
import app.contract.StatisticsView;
import app.util.DateUtils;
import app.util.RequestHeaders;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the view the presenter reports to and as the click handler for its own controls;
 * the presenter comes from createPresenter.
 */
public class DataStatisticsActivity extends BaseManyActivity<StatisticsView, SettingsPresenter<StatisticsView>> implements StatisticsView {
    private TextView typeText;
    private LinearLayout totalTypeLayout;
    private TextView selection2Text;
    private TextView expressText;
    private LinearLayout companyLayout;
    private TextView dayText;
    private TextView monthText;
    private TextView dateText;
    private Button selectButton;
    private LinearLayout selectionsLayout;

    private TextView ruKuText;
    private LinearLayout ruKuLayout;
    private TextView paiJianText;
    private LinearLayout chuKuLayout;
    private TextView qianDanText;
    private TextView waitRuKuText;
    private LinearLayout qianShouLayout;
    private TextView waitChuKuText;
    private TextView qianShouText;
    private TextView wenTiText;
    private LinearLayout failLayout;
    private ScrollView senderScroll;

    private TextView lanJianCountText;
    private TextView lanJianMoneyText;
    private LinearLayout paiJianLayout;
    private TextView ziZhiMianDanText;
    private LinearLayout daiPaiLayout;
    private TextView dianZiMianDanText;
    private LinearLayout daiQianLayout;
    private TextView shangMenQuJianText;
    private TextView daoZhanJiJianText;
    private ScrollView postScroll;

    private TextView timeMoneyInText;
    private TextView moneyInText;
    private TextView timeOutText;
    private TextView moneyOutText;
    private ScrollView moneyScroll;

    private TextView successText;
    private TextView failText;


    private int queryType = 0;      //查询类型，0-派件，1-揽件，2-钱包
    private int dateType = 1;       //日期选择类型，1-天，2-月

    private OptionsPickerView typePicker;
    private OptionsPickerView expressPicker;
    private TimePickerView datePicker;
    private LoadingDialog loadingDialog;

    /**
     * The list the company picker and getStatisticsParams read. Until showExpressCompanies runs it
     * is a separate list holding only the "all" entry; after that it is reassigned to
     * senderCompanies or postCompanies, so it aliases one of them rather than holding its own
     * copy.
     */
    private List<ExpressCompany> companies = new ArrayList<>();
    private List<ExpressCompany> senderCompanies = new ArrayList<>();
    private List<ExpressCompany> postCompanies = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();

    /**
     * Indexes into companies, so it has to be reset whenever companies is swapped; 0 is the "all"
     * entry.
     */
    private int selectedCompany = 0;      //快递公司索引

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_statistics;
    }

    private void bindViews() {
        typeText = findViewById(R.id.tv_type);
        totalTypeLayout = findViewById(R.id.ll_total_type);
        selection2Text = findViewById(R.id.tv_selction2);
        expressText = findViewById(R.id.tv_express);
        companyLayout = findViewById(R.id.ll_company);
        dayText = findViewById(R.id.tv_day);
        monthText = findViewById(R.id.tv_month);
        dateText = findViewById(R.id.tv_date);
        selectButton = findViewById(R.id.btn_select);
        selectionsLayout = findViewById(R.id.list_selections);

        ruKuText = findViewById(R.id.tv_ruku);
        ruKuLayout = findViewById(R.id.ll_ruku);
        paiJianText = findViewById(R.id.tv_paijian);
        chuKuLayout = findViewById(R.id.ll_chuku);
        qianDanText = findViewById(R.id.tv_qiandan);
        waitRuKuText = findViewById(R.id.tv_wait_ruku);
        qianShouLayout = findViewById(R.id.ll_qianshou);
        waitChuKuText = findViewById(R.id.tv_wait_chuku);
        qianShouText = findViewById(R.id.tv_qianshou);
        wenTiText = findViewById(R.id.tv_wenti);
        failLayout = findViewById(R.id.ll_fail);
        senderScroll = findViewById(R.id.statics_type_sender);

        lanJianCountText = findViewById(R.id.tv_lanjian_count);
        lanJianMoneyText = findViewById(R.id.tv_lanjian_money);
        paiJianLayout = findViewById(R.id.ll_paijian);
        ziZhiMianDanText = findViewById(R.id.tv_zizhimiandan);
        daiPaiLayout = findViewById(R.id.ll_daipai);
        dianZiMianDanText = findViewById(R.id.tv_dianzimiandan);
        daiQianLayout = findViewById(R.id.ll_daiqian);
        shangMenQuJianText = findViewById(R.id.tv_shangmenqujian);
        daoZhanJiJianText = findViewById(R.id.tv_daozhanjijian);
        postScroll = findViewById(R.id.statics_type_post);

        timeMoneyInText = findViewById(R.id.tv_time_money_in);
        moneyInText = findViewById(R.id.tv_money_in);
        timeOutText = findViewById(R.id.tv_time_out);
        moneyOutText = findViewById(R.id.tv_money_out);
        moneyScroll = findViewById(R.id.statics_type_money);

        successText = findViewById(R.id.tv_success);
        failText = findViewById(R.id.tv_fail);

        typeText.setOnClickListener(this);
        // The activity is the listener for all six controls, so each of these ids is routed
        // through onClick.
        findViewById(R.id.tv_express).setOnClickListener(this);
        findViewById(R.id.tv_day).setOnClickListener(this);
        findViewById(R.id.tv_month).setOnClickListener(this);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.tv_date).setOnClickListener(this);
    }

    /**
     * Builds a new picker on every call so the columns match the current dateType. In month mode
     * (dateType 2) the pick is written as year-month; otherwise it is written as a full date.
     */
    private void showDatePicker() {
        TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(mContext,
                (date, view1) -> {
                    datePicker.dismiss();
                    if(dateType == 2) {
                        dateText.setText(DateUtils.formatYearMonth(date));
                    }
                    else {
                        dateText.setText(DateUtils.formatDate(date));
                    }
                    // The date text is set before loadData, so anything that reads dateText during
                    // the load, such as getStatisticsParams, sees the new date.
                    loadData();
                });
        pickerBuilder.setTitleText(getString(R.string.dialog_select_time_title));
        // The column flags are year, month, day, hour, minute and second. Only the day flag
        // follows dateType, so dateType 1 gives {true, true, true, false, false, false} and
        // dateType 2 hides the day column.
        pickerBuilder.setType(new boolean[]{true, true, dateType == 1,
                false, false, false});
        pickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.gray_666));
        pickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.tab_bar_theme));
        datePicker = pickerBuilder.build();
        datePicker.setKeyBackCancelable(true);
        datePicker.show();
    }

    private void showTypePicker() {
        // Built once and then reused. The null check also keeps typeNames from being filled twice,
        // and its order 0, 1, 2 must match the queryType values that switchType handles.
        if (typePicker == null) {
            typeNames.add(getString(R.string.data_statistics_query_type_by_dispatch_text));
            typeNames.add(getString(R.string.data_statistics_query_type_by_post));
            typeNames.add(getString(R.string.data_statistics_query_type_by_revenue_text));

            OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,
                    (options1, options2, options3, v) -> {
                        // The old index belonged to the previous type's list, so it is reset to
                        // the "all" entry before the lists are swapped.
                        selectedCompany = 0;
                        // Returns before dismissing or switching when the active list cannot
                        // supply index 0.
                        if (companies.size() == 0 || companies.size() <= selectedCompany) {
                            return;
                        }
                        typePicker.dismiss();
                        // switchType sets queryType and companies first, because the label below
                        // and loadData both read them.
                        switchType(options1);

                        typeText.setText(typeNames.get(options1));
                        // Shows the first entry of the newly active list, which matches the reset
                        // index 0.
                        expressText.setText(companies.get(selectedCompany).getExpressName());
                        loadData();
                    });
            pickerBuilder.setTitleText("");
            pickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.gray_666));
            pickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.tab_bar_theme));
            typePicker = pickerBuilder.build();
            typePicker.setPicker(typeNames);
            typePicker.setKeyBackCancelable(true);
        }
        typePicker.show();
    }

    /**
     * Takes the list to show as a parameter; the click handler passes the active companies. The
     * picker is rebuilt on each call so its rows match that list. The chosen row index becomes
     * selectedCompany, so row order must equal list order, which the loop below keeps.
     */
    private void showExpressPicker(List<ExpressCompany> companies) {
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,
                (options1, options2, options3, v) -> {
                    expressPicker.dismiss();
                    expressText.setText(companies.get(options1).getExpressName());
                    selectedCompany = options1;
                    loadData();
                });
        pickerBuilder.setTitleText(getString(R.string.dialog_express_select_title));
        pickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.gray_666));
        pickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.tab_bar_theme));
        expressPicker = pickerBuilder.build();

        List<String> expressNames = new ArrayList<>();
        for (int index = 0; index < companies.size(); index++) {
            expressNames.add(companies.get(index).getExpressName());
        }
        expressPicker.setPicker(expressNames);
        expressPicker.setKeyBackCancelable(true);
        expressPicker.show();
    }

    /**
     * Only the kind of request depends on queryType: 1 asks for post, 0 for dispatch, and any
     * other value, including 2, for wallet.
     */
    private void loadData() {
        if (queryType == 1) {     //揽件
            getPresenter().loadPostStatistics();
        } else if (queryType == 0) {   //派件
            getPresenter().loadSenderStatistics();
        } else {    //钱包
            getPresenter().loadWalletStatistics();
        }
    }

    /**
     * Shows exactly one of the three panels and points companies at the list for that type. Wallet
     * reuses senderCompanies but disables the company row, and getStatisticsParams leaves the
     * company id out for it. A value outside 0 to 2 changes only queryType.
     */
    private void switchType(int type) {
        queryType = type;
        switch (type) {
            case 0:     //派件
                senderScroll.setVisibility(View.VISIBLE);
                postScroll.setVisibility(View.GONE);
                moneyScroll.setVisibility(View.GONE);
                companies = senderCompanies;
                companyLayout.setEnabled(true);
                break;
            case 1:     //揽件
                senderScroll.setVisibility(View.GONE);
                postScroll.setVisibility(View.VISIBLE);
                moneyScroll.setVisibility(View.GONE);
                companies = postCompanies;
                companyLayout.setEnabled(true);
                break;
            case 2:     //钱包
                senderScroll.setVisibility(View.GONE);
                postScroll.setVisibility(View.GONE);
                moneyScroll.setVisibility(View.VISIBLE);
                companies = senderCompanies;
                companyLayout.setEnabled(false);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.data_statistics_title);
    }

    @Override
    protected void initView() {
        // Views are bound first because the date text and every later callback write into them.
        bindViews();
        dateText.setText(DateUtils.getToday());
        // One shared "all" entry with id -1 goes at index 0 of all three lists, so a fresh
        // selectedCompany of 0 stands for all companies and sends ExpressCompanyId "-1".
        ExpressCompany company = new ExpressCompany();
        company.setExpressId(-1);
        company.setExpressName(getString(R.string.all));
        companies.add(company);
        senderCompanies.add(company);
        postCompanies.add(company);

        getPresenter().loadSendCompanies();
    }

    @Override
    public void showLoading() {
        // Created lazily on the first call and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran or the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public SettingsPresenter<StatisticsView> createPresenter() {
        return new StatisticsPresenter(mContext);
    }

    @Override
    public void onClick(View view) {
        // Lets the base class handle the click first, then handles the ids registered in
        // bindViews.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_type:
                showTypePicker();
                break;
            case R.id.tv_express:
                showExpressPicker(companies);
                break;
            // Day mode restyles both toggles and resets the date to today, so Time matches the
            // Type "1" format, then reloads.
            case R.id.tv_day:
                dayText.setBackgroundResource(R.drawable.bg_left_blue_2dp);
                dayText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                monthText.setBackgroundResource(R.drawable.bg_right_gray_2dp);
                monthText.setTextColor(ContextCompat.getColor(mContext, R.color.primarytext));
                dateType = 1;
                dateText.setText(DateUtils.getToday());
                loadData();
                break;
            // Month mode mirrors the day case: it resets the date to the current year-month so
            // Time matches Type "2", then reloads.
            case R.id.tv_month:
                dayText.setBackgroundResource(R.drawable.bg_left_gray_2dp);
                dayText.setTextColor(ContextCompat.getColor(mContext, R.color.primarytext));
                monthText.setBackgroundResource(R.drawable.bg_right_blue_2dp);
                monthText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                dateType = 2;
                dateText.setText(DateUtils.getCurrentYearMonth());
                loadData();
                break;
            case R.id.btn_select:
                loadData();
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
        }
    }

    @Override
    public Map<String, String> getStatisticsParams() {
        // Starts from the account headers map and adds the query fields to it. Example: dispatch
        // with the "all" entry in day mode gives ExpressCompanyId "-1", Time set to today's date
        // text and Type "1"; in wallet mode ExpressCompanyId is left out.
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        if(queryType != 2) {
            params.put("ExpressCompanyId",
                    String.valueOf(companies.get(selectedCompany).getExpressId()));
        }
        params.put("Time", dateText.getText().toString());
        params.put("Type", String.valueOf(dateType));
        return params;
    }

    @Override
    public void showSenderStatistics(DataStatisticsSenderBean bean) {
        // A null result leaves the previous numbers on screen; the same holds for the other two
        // show methods.
        if (bean != null) {
            ruKuText.setText(bean.getExpressInCount());
            paiJianText.setText(bean.getCount());
            qianDanText.setText(bean.getExpressOutCount());
            waitRuKuText.setText(bean.getWaitExpressInCount());
            waitChuKuText.setText(bean.getWaitExpressOutCount());
            wenTiText.setText(bean.getAbnormalCount());
            qianShouText.setText(bean.getSignedCount());
            successText.setText(bean.getMsgSucessCount());
            failText.setText(bean.getMsgFailureCount());
        }
    }

    @Override
    public void showWalletStatistics(WalletStatisticsBean bean) {
        if (bean != null) {
            moneyInText.setText(bean.getIncome());
            moneyOutText.setText(bean.getExpense());
            // The bean carries only amounts, so both period labels repeat the current date text.
            timeOutText.setText(dateText.getText());
            timeMoneyInText.setText(dateText.getText());
        }
    }

    @Override
    public void showPostStatistics(DataStatisticsPostBean bean) {
        if (bean != null) {
            lanJianCountText.setText(bean.getCount());
            lanJianMoneyText.setText(bean.getAmount());
            ziZhiMianDanText.setText(bean.getPaperyCount());
            dianZiMianDanText.setText(bean.getElectronicCount());
            shangMenQuJianText.setText(bean.getFlyManPostCount());
            daoZhanJiJianText.setText(bean.getStationPostCount());
        }
    }

    @Override
    public void showExpressCompanies(List<ExpressCompany> companies) {
        // Puts the "all" entry in front, inside the list passed in, so index 0 keeps meaning every
        // company. It is read before the clear, since the active list may be this one.
        companies.add(0, this.companies.get(0));
        // Clears and refills the existing list instead of replacing it, so any reference to
        // senderCompanies, including companies, sees the new entries.
        senderCompanies.clear();
        senderCompanies.addAll(companies);
        // Makes the dispatch list active, matching the starting queryType of 0, before the first
        // dispatch query.
        this.companies = senderCompanies;
        getPresenter().loadSenderStatistics();  // 显示第一种查询类别
    }

    @Override
    public void showExpressCompanyList(List<ExpressCompany> companies) {
        // Uses the same "all" insertion as showExpressCompanies; index 0 of the active list is the
        // shared entry, whichever list that is.
        companies.add(0, this.companies.get(0));
        // Fills the post list in place. Unlike showExpressCompanies, it leaves the active list
        // unchanged, then asks the presenter for query companies.
        postCompanies.clear();
        postCompanies.addAll(companies);
        getPresenter().loadQueryCompanies();
    }
}
