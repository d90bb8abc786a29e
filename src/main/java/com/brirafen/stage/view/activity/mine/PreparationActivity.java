/*
 * Lets a station register with an express company: on open it reads the company passed as JSON in
 * the intent, fetches the station's details, and shows the name, phone and joined address.
 * fillStationInfo then decides which credential rows appear; if the company is already registered,
 * it locks every input and the submit button and fetches the saved values into them. The submit
 * button validates through checkInfo and posts the form, and a successful result closes the
 * screen. All three requests build signed parameters the same way, add the before-login flag when
 * fromPage is 1, and drive one lazily created loading dialog.
 */
package com.brirafen.stage.view.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.ordinary.PreparationBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.GsonUtils;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.Map;

import okhttp3.RequestBody;

public class PreparationActivity extends BaseManyActivity {

    EditText expressOrgCodeEdit;

    EditText pinKeyEdit;

    RelativeLayout pinKeyLayout;

    TextView nameText;

    TextView addressText;

    TextView phoneText;

    Button submitButton;

    EditText userEdit;

    RelativeLayout userLayout;

    // 1 when the page is opened before login; requests then carry "BeforeLogin"
    private int fromPage = 0;

    private LoadingDialog loadingDialog;

    /**
     * Set from getStationInfo's success callback and null until then; fillStationInfo skips the
     * station fields while it is null.
     */
    private StationBean station;
    /**
     * Parsed in initView from the "express_company" extra; it stays null when the extra is absent
     * or empty, and fillStationInfo then leaves the credential rows and editability as laid out.
     */
    private ExpressCompany expressCompany;

    /**
     * Returns false at the first missing field after toasting a prompt. The org code is always
     * required; user and password are required only when the company name contains the fixed name
     * that also makes those rows visible in fillStationInfo. The org-code and user prompts reuse
     * the fields' hint texts.
     */
    private boolean checkInfo() {
        if (StringUtils2.isEmpty(expressOrgCodeEdit.getText().toString())) {
            ToastUtil.showToast(expressOrgCodeEdit.getHint().toString());
            return false;
        }
        if (expressCompany.getExpressName().contains("京东")) {
            if (StringUtils2.isEmpty(userEdit.getText().toString())) {
                ToastUtil.showToast(userEdit.getHint().toString());
                return false;
            }

            if (StringUtils2.isEmpty(pinKeyEdit.getText().toString())) {
                ToastUtil.showToast(getString(R.string.express_company_report_input_password_hint));
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the values saved by an earlier registration for this company and fills the three
     * inputs, which fillStationInfo has already disabled; a null result leaves them as they are.
     */
    private void getPreparationInfo() {
        showLoading();
        Map<String, String> params = RequestHeaders.getCommonParams(mContext);
        params.put("ExpressCompanyId", String.valueOf(expressCompany.getExpressId()));
        // Same flag as in the other two requests, so every call from this page carries the
        // before-login marker when it was opened from the pre-login flow.
        if (fromPage == 1) {
            params.put("BeforeLogin", "1");
        }
        // RequestBodyBuilder signs the map with the shared key, so every parameter must be put
        // before this call.
        RequestBody body = RequestBodyBuilder.build(params, RequestHeaders.getSignKey());
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getPreparation(body)).subscribe(new ApiObserver<PreparationBean>() {
            @Override
            public void onSuccess(PreparationBean data) {
                // Callbacks can arrive after the user has left; the isFinishing check keeps them
                // from touching views or the dialog of a closing screen.
                if (!isFinishing()) {
                    hideLoading();
                    if (data != null) {
                        expressOrgCodeEdit.setText(data.getExpressOrgCode());
                        pinKeyEdit.setText(data.getPinKey());
                        userEdit.setText(data.getPin());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * Starts the page's load chain. Its success stores the station and calls fillStationInfo,
     * which may start getPreparationInfo, so the loading dialog is hidden and then shown again. On
     * failure station stays null and nothing is filled.
     */
    private void getStationInfo() {
        showLoading();
        Map<String, String> params = RequestHeaders.getCommonParams(mContext);
        if (fromPage == 1) {
            params.put("BeforeLogin", "1");
        }
        RequestBody body = RequestBodyBuilder.build(params, RequestHeaders.getSignKey());
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getStationDetail(body)).subscribe(new ApiObserver<StationBean>() {
            @Override
            public void onSuccess(StationBean data) {
                if (!isFinishing()) {
                    hideLoading();
                    station = data;
                    fillStationInfo();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }


    /**
     * Runs only after the station request succeeds, so the credential rows and the locked state
     * are decided then, not in initView.
     */
    private void fillStationInfo() {
        if (station != null) {
            nameText.setText(station.getStationName());
            phoneText.setText(station.getContactPhone());
            StringBuffer stringBuffer = new StringBuffer();
            // Joins province, city, area and street with no separators; parts "A", "B", "C" and
            // "12 Road" give "ABC12 Road".
            stringBuffer.append(station.getProvinceName()).append(station.getCityName()).append(station.getAreaName()).append(station.getAddress());
            addressText.setText(stringBuffer);
        }
        if (expressCompany != null) {
            if (expressCompany.getExpressName().contains("京东")) {
                pinKeyLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.VISIBLE);
            } else {
                pinKeyLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.GONE);
            }
            // An already registered company gets a read-only form; with submit disabled, onClick
            // never reaches submitPreparationDate, and the saved values are loaded for display.
            if (expressCompany.isPreparation()) {
                userEdit.setEnabled(false);
                expressOrgCodeEdit.setEnabled(false);
                pinKeyEdit.setEnabled(false);
                submitButton.setEnabled(false);
                getPreparationInfo();
            }
        }

    }

    /**
     * Posts the form with StationType fixed at 1; user and password are sent even when their rows
     * are hidden, as whatever text the fields hold. The response message is toasted either way,
     * and the screen closes only when it reports success.
     */
    private void submitPreparationDate() {
        showLoading();
        Map<String, String> params = RequestHeaders.getCommonParams(mContext);
        params.put("StationType", "1");
        params.put("ExpressOrgCode", expressOrgCodeEdit.getText().toString());
        params.put("Pin", userEdit.getText().toString());
        params.put("PinKey", pinKeyEdit.getText().toString());
        params.put("ExpressId", String.valueOf(expressCompany.getExpressId()));
        params.put("ExpressName", expressCompany.getExpressName());
        if (fromPage == 1) {
            params.put("BeforeLogin", "1");
        }
        RequestBody body = RequestBodyBuilder.build(params, RequestHeaders.getSignKey());
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().submitPreparation(body)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean data) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showToast(data.getExcuteMsg());
                    if (data.isExcuteResult()) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showToast(msg);
                }
            }
        });
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.express_company_report_title);
    }


    /**
     * Creates the dialog once and reuses it, so overlapping requests share one dialog and the
     * first hideLoading closes it for all of them.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already closed, which lets onDestroy
     * call it unconditionally.
     */
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preparation;
    }

    /**
     * No presenter: this screen makes its requests directly through HttpApiHelper.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        // Read before any request is built, since all three requests check fromPage; it is 0 when
        // the extra is missing.
        fromPage = getIntent().getIntExtra("page_come", 0);
        expressOrgCodeEdit = findViewById(R.id.et_no);
        pinKeyEdit = findViewById(R.id.et_pink);
        pinKeyLayout = findViewById(R.id.rl_pink);
        nameText = findViewById(R.id.tv_name);
        addressText = findViewById(R.id.tv_address);
        phoneText = findViewById(R.id.tv_phone);
        submitButton = findViewById(R.id.btn_preparation);
        userEdit = findViewById(R.id.et_user);
        userLayout = findViewById(R.id.rl_user);
        // Clicks come back to onClick below.
        submitButton.setOnClickListener(this);
        if (getIntent().hasExtra("express_company")) {
            String data = getIntent().getStringExtra("express_company");
            if (StringUtils2.isNotEmpty(data)) {
                expressCompany = GsonUtils.fromJson(data, ExpressCompany.class);
            }
        }
        // Called last so expressCompany is already parsed when the station response reaches
        // fillStationInfo.
        getStationInfo();

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_preparation:
                if (checkInfo()) {
                    submitPreparationDate();
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it is not left showing over a destroyed activity.
        hideLoading();
    }
}
