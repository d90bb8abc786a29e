/*
 * Screen for entering or viewing a courier company's electronic waybill account. initData parses
 * an ExpressCompany from the intent. initView then picks which of three label/input pairs to show,
 * and which to require, by testing the company name against a fixed chain of keywords. In
 * face-sheet mode the inputs are locked, the submit button is hidden, and queryAccount fetches the
 * stored account and writes it into the inputs through fillAccount and fillFields. Otherwise the
 * submit button runs checkInputs and then submitAccount, which maps the three inputs to
 * company-specific request keys. The same keyword chain, in the same order, appears in initView,
 * fillAccount, fillFields and submitAccount.
 */
package com.brirafen.stage.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressBillAccount;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.GsonUtils;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.Map;

import okhttp3.RequestBody;

public class ExpressCompanyElectronActivity extends BaseManyActivity {
    EditText firstEdit;
    EditText secondEdit;
    EditText thirdEdit;
    TextView thirdLabel;
    TextView firstLabel;
    TextView secondLabel;
    TextView titleView2;
    ImageView backButton;
    /**
     * Set only by setupInputs; a flag is true exactly when its input stays visible, so checkInputs
     * never asks for a hidden field.
     */
    private boolean firstRequired;
    private boolean secondRequired;
    private boolean thirdRequired;
    /**
     * Stays null when the intent has no "express_company" extra; initView and the submit click
     * both check for this before using it.
     */
    private ExpressCompany expressCompany;

    /**
     * Checks the required inputs in order (first, second, third) and stops at the first empty one.
     * The toast is that input's hint followed by the "not filled" suffix, e.g. "请输入密钥未填写" for an
     * empty second input under EMS. Returns true only when every required input has text.
     */
    private boolean checkInputs() {
        if (firstRequired && StringUtils2.isEmpty(firstEdit.getText().toString())) {
            ToastUtil.showToast(firstEdit.getHint().toString() + "未填写");
            return false;
        }

        if (secondRequired && StringUtils2.isEmpty(secondEdit.getText().toString())) {
            ToastUtil.showToast(secondEdit.getHint().toString() + "未填写");
            return false;
        }

        if (thirdRequired && StringUtils2.isEmpty(thirdEdit.getText().toString())) {
            ToastUtil.showToast(thirdEdit.getHint().toString() + "未填写");
            return false;
        }

        return true;
    }

    /**
     * Fetches the saved account for this company and fills the inputs with it. It is only started
     * from initView in face-sheet mode, where the inputs are disabled, so the values are shown
     * read-only.
     */
    private void queryAccount() {
        Map<String, String> queryMap = RequestHeaders.getAccountHeaders(mContext);
        queryMap.put("ExpressId", String.valueOf(expressCompany.getExpressId()));
        // The parameter map (account headers plus ExpressId) is turned into the request body
        // together with the current token.
        RequestBody requestBody = RequestBodyBuilder.build(queryMap, RequestHeaders.getToken());
        HttpApiHelper.Companion
                .handleResponse(HttpApiHelper.Companion.getInstance().getApiService().queryExpressAccount(requestBody))
                .subscribe(new ApiObserver<ExpressBillAccount>() {
                    @Override
                    public void onSuccess(ExpressBillAccount expressBillAccount) {
                        // Results that arrive after the screen started closing are dropped, and so
                        // is a null account.
                        if (!isFinishing() && expressBillAccount != null) {
                            fillAccount(expressBillAccount);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors are shown only while the screen is still open; nothing is
                        // retried.
                        if (!isFinishing()) {
                            ToastUtil.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Changes only the third input's hint, not its text or visibility.
     */
    private void setThirdText(String txt) {
        thirdEdit.setHint(txt);
    }

    /**
     * Picks which response fields go into the three input slots for this company, then hands them
     * to fillFields. Example: for a name containing "顺丰" only MonthCode is passed, as the third
     * value. For "宅急送" the LogisticCode travels in the second slot. The "快捷" branch fills nothing.
     */
    private void fillAccount(ExpressBillAccount expressBillAccount) {
        // Keywords are tested in this fixed order and the first match wins, so a name that
        // contains two keywords takes the earlier branch. The order must stay the same as in
        // initView and submitAccount.
        if (expressCompany.getExpressName().contains("EMS")) {
            // EMS
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");

        } else if (expressCompany.getExpressName().contains("圆通")) {
            //  圆通
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");
        } else if (expressCompany.getExpressName().contains("百世")) {
            // 百世
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");
        } else if (expressCompany.getExpressName().contains("顺丰")) {
            // 顺丰
            fillFields("", "", expressBillAccount.getMonthCode());
        } else if (expressCompany.getExpressName().contains("中通")) {
            // 中通
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");
        } else if (expressCompany.getExpressName().contains("韵达")) {
            // 韵达
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");
        } else if (expressCompany.getExpressName().contains("申通")) {
            // 申通
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), expressBillAccount.getSendSite());
        } else if (expressCompany.getExpressName().contains("德邦")) {
            // 德邦
            fillFields(expressBillAccount.getCustomerName(), "", "");
        } else if (expressCompany.getExpressName().contains("优速")) {
            // 优速
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");
        } else if (expressCompany.getExpressName().contains("宅急送")) {
            // 宅急送
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getLogisticCode(), "");
        } else if (expressCompany.getExpressName().contains("京东")) {
            // 京东
            fillFields(expressBillAccount.getCustomerName(), "", "");
        } else if (expressCompany.getExpressName().contains("信丰")) {
            // 信丰
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), expressBillAccount.getSendSite());
        } else if (expressCompany.getExpressName().contains("全峰")) {
            // 全峰
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), "");
        } else if (expressCompany.getExpressName().contains("跨越速运")) {
            // 跨越速运
            fillFields(expressBillAccount.getCustomerName(), "", "");
        } else if (expressCompany.getExpressName().contains("安能")) {
            // 安能
            fillFields(expressBillAccount.getCustomerName(), "", "");
        } else if (expressCompany.getExpressName().contains("快捷")) {
            // 快捷
        } else if (expressCompany.getExpressName().contains("国通")) {
            // 国通
            fillFields(expressBillAccount.getCustomerName(), expressBillAccount.getCustomerPwd(), expressBillAccount.getSendSite());
        }
    }

    /**
     * Writes the given values into the inputs for the matched company's slots. Slots that a branch
     * does not touch keep their current text.
     */
    private void fillFields(String firstHint, String secondHint, String thirdHint) {
        // Skips filling when the views have not been bound by initView yet.
        if (firstEdit == null) {
            return;
        }
        if (expressCompany.getExpressName().contains("EMS")) {
            // EMS
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);

        } else if (expressCompany.getExpressName().contains("圆通")) {
            //  圆通
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
        } else if (expressCompany.getExpressName().contains("百世")) {
            // 百世
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
        } else if (expressCompany.getExpressName().contains("顺丰")) {
            // 顺丰
            thirdEdit.setText(thirdHint);
        } else if (expressCompany.getExpressName().contains("中通")) {
            // 中通
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
        } else if (expressCompany.getExpressName().contains("韵达")) {
            // 韵达
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
        } else if (expressCompany.getExpressName().contains("申通")) {
            // 申通
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
            thirdEdit.setText(thirdHint);
        } else if (expressCompany.getExpressName().contains("德邦")) {
            // 德邦
            firstEdit.setText(firstHint);
        } else if (expressCompany.getExpressName().contains("优速")) {
            // 优速
            firstEdit.setText(firstHint);
        } else if (expressCompany.getExpressName().contains("宅急送")) {
            // 宅急送
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
        } else if (expressCompany.getExpressName().contains("京东")) {
            // 京东
            firstEdit.setText(firstHint);
        } else if (expressCompany.getExpressName().contains("信丰")) {
            // 信丰
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
            thirdEdit.setText(thirdHint);
        } else if (expressCompany.getExpressName().contains("全峰")) {
            // 全峰
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
        } else if (expressCompany.getExpressName().contains("跨越速运")) {
            // 跨越速运
            firstEdit.setText(firstHint);
        } else if (expressCompany.getExpressName().contains("安能")) {
            // 安能
            firstEdit.setText(firstHint);
        } else if (expressCompany.getExpressName().contains("快捷")) {
            // 快捷
        } else if (expressCompany.getExpressName().contains("国通")) {
            // 国通
            firstEdit.setText(firstHint);
            secondEdit.setText(secondHint);
            thirdEdit.setText(thirdHint);
        }
    }

    /**
     * Saves the three required flags for checkInputs, hides the label and input of each slot that
     * is not required, and sets all three hints. A slot that is required is left as it is, so its
     * visibility comes from the layout.
     */
    private void setupInputs(boolean requireFirst, boolean requireSecon, boolean requiredThird, String firstHint, String secondHint, String thirdHint) {
        firstRequired = requireFirst;
        secondRequired = requireSecon;
        thirdRequired = requiredThird;

        if (!requireFirst) {
            firstLabel.setVisibility(View.GONE);
            firstEdit.setVisibility(View.GONE);
        }

        if (!requireSecon) {
            secondLabel.setVisibility(View.GONE);
            secondEdit.setVisibility(View.GONE);
        }

        if (!requiredThird) {
            thirdLabel.setVisibility(View.GONE);
            thirdEdit.setVisibility(View.GONE);
        }

        // Hints are set even on hidden inputs, and they replace any hint set earlier, such as one
        // from setThirdText.
        firstEdit.setHint(firstHint);
        secondEdit.setHint(secondHint);
        thirdEdit.setHint(thirdHint);
    }

    /**
     * Sends the entered account to the server. It reads all three inputs, then copies only the
     * ones this company uses into request keys. Example: under "信丰" the three inputs become
     * CustomerName, CustomerPwd and SendSite. Under "德邦" only CustomerName is added.
     */
    private void submitAccount() {
        Map<String, String> queryMap = RequestHeaders.getAccountHeaders(mContext);

        // All three texts are read up front, whether or not the input is visible; a hidden input
        // gives whatever text it holds.
        String textOne = firstEdit.getText().toString();
        String textTwo = secondEdit.getText().toString();
        String textThree = thirdEdit.getText().toString();
        // ExpressId is always sent. For a "快捷" name no branch adds anything else, so the request
        // carries only the headers and ExpressId.
        queryMap.put("ExpressId", String.valueOf(expressCompany.getExpressId()));
        if (expressCompany.getExpressName().contains("EMS")) {
            // EMS
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("圆通")) {
            //  圆通
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("百世")) {
            // 百世
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("顺丰")) {
            // 顺丰
            queryMap.put("MonthCode", textThree);

        } else if (expressCompany.getExpressName().contains("中通")) {
            // 中通
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("韵达")) {
            // 韵达
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("申通")) {
            // 申通
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);
            // For 申通 the third input is hidden and not required (see initView), so SendSite is
            // sent empty.
            queryMap.put("SendSite", textThree);

        } else if (expressCompany.getExpressName().contains("德邦")) {
            // 德邦
            queryMap.put("CustomerName", textOne);

        } else if (expressCompany.getExpressName().contains("优速")) {
            // 优速
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("宅急送")) {
            // 宅急送
            queryMap.put("CustomerName", textOne);
            queryMap.put("LogisticCode", textTwo);

        } else if (expressCompany.getExpressName().contains("京东")) {
            // 京东
            queryMap.put("CustomerName", textOne);

        } else if (expressCompany.getExpressName().contains("信丰")) {
            // 信丰
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);
            queryMap.put("SendSite", textThree);

        } else if (expressCompany.getExpressName().contains("全峰")) {
            // 全峰
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);

        } else if (expressCompany.getExpressName().contains("跨越速运")) {
            // 跨越速运
            queryMap.put("CustomerName", textOne);
        } else if (expressCompany.getExpressName().contains("安能")) {
            // 安能
            queryMap.put("CustomerName", textOne);
        } else if (expressCompany.getExpressName().contains("快捷")) {
            // 快捷
        } else if (expressCompany.getExpressName().contains("国通")) {
            // 国通
            queryMap.put("CustomerName", textOne);
            queryMap.put("CustomerPwd", textTwo);
            queryMap.put("SendSite", textThree);
        }
        // The request is signed the same way as in queryAccount, then posted to the update
        // endpoint.
        RequestBody requestBody = RequestBodyBuilder.build(queryMap, RequestHeaders.getToken());
        HttpApiHelper.Companion
                .handleResponse(HttpApiHelper.Companion.getInstance().getApiService().updateExpressAccount(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                        if (!isFinishing()) {
                            ToastUtil.showToast(responseBooleanBean.getExcuteMsg());
                            // The server's message is always shown, but the screen closes only on
                            // a true result, so on failure the user can correct the input and
                            // submit again.
                            if (responseBooleanBean.isExcuteResult()) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!isFinishing()) {
                            ToastUtil.showToast(msg);
                        }
                    }
                });


    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter; the network calls are made directly from the activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_company_electron;
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, expressCompany stays null and initView leaves every input in
        // its layout default state.
        if (getIntent().hasExtra("express_company")) {
            expressCompany = GsonUtils.fromJson(getIntent().getStringExtra("express_company"), ExpressCompany.class);
        }
        MyApplication.getInstance().getUserInfo();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back_this);
        firstEdit = findViewById(R.id.express_md_one);
        secondEdit = findViewById(R.id.express_md_two);
        thirdEdit = findViewById(R.id.express_md_three);
        thirdLabel = findViewById(R.id.express_md_tv_three);
        firstLabel = findViewById(R.id.express_md_tv_one);
        secondLabel = findViewById(R.id.express_md_tv_two);
        titleView2 = findViewById(R.id.tv_title_electron);

        // Click listeners are attached before the null check below, so the back button works even
        // when no company was passed.
        backButton.setOnClickListener(this);
        findViewById(R.id.express_md_submit).setOnClickListener(this);

        if (expressCompany == null) {
            return;
        }
        // Worked case: a name containing "EMS" calls setupInputs(true, true, false, ...). That
        // hides the third label and input, requires the first two, and later sends them as
        // CustomerName and CustomerPwd.
        titleView2.setText(expressCompany.getExpressName());
        // 设置不同的快递公司必填项
        if (expressCompany.getExpressName().contains("EMS")) {
            // EMS
            setupInputs(true, true, false, "请输入大客户号", "请输入密钥", "");

        } else if (expressCompany.getExpressName().contains("圆通")) {
            //  圆通
            setupInputs(true, true, false, "请输入商户代码", "请输入密钥", "");
        } else if (expressCompany.getExpressName().contains("百世")) {
            // 百世
            setupInputs(true, true, false, "请输入操作编码", "请输入密钥", "");
        } else if (expressCompany.getExpressName().contains("顺丰")) {
            // 顺丰
            setupInputs(false, false, true, "", "", "请输入月结号");
        } else if (expressCompany.getExpressName().contains("中通")) {
            // 中通
            setupInputs(true, true, false, "请输入商户id", "请输入商家接口密码", "");
        } else if (expressCompany.getExpressName().contains("韵达")) {
            // 韵达
            setupInputs(true, true, false, "客户ID", "接口联调密码", "");
        } else if (expressCompany.getExpressName().contains("申通")) {
            // 申通
            setThirdText("SendSite");
            setupInputs(true, true, false, "客户简称", "客户密码", "");
        } else if (expressCompany.getExpressName().contains("德邦")) {
            // 德邦
            setupInputs(true, false, false, "客户编码", "", "");
        } else if (expressCompany.getExpressName().contains("优速")) {
            // 优速
            setupInputs(true, true, false, "客户编号", "密钥", "");
        } else if (expressCompany.getExpressName().contains("宅急送")) {
            // 宅急送
            setThirdText("LogisticCode");
            setupInputs(true, true, false, "标识", "密钥", "");
        } else if (expressCompany.getExpressName().contains("京东")) {
            // 京东
            setupInputs(true, false, false, "商家编码", "", "");
        } else if (expressCompany.getExpressName().contains("信丰")) {
            // 信丰
            setupInputs(true, true, true, "客户平台ID", "客户平台验证码", "客户商号ＩＤ或仓库ＩＤ");
        } else if (expressCompany.getExpressName().contains("全峰")) {
            // 全峰
            setupInputs(true, true, false, "请求生成单号账号名称", "Key值(由站点编号加密生成）", "");
        } else if (expressCompany.getExpressName().contains("跨越速运")) {
            // 跨越速运
            setupInputs(true, false, false, "客户密钥", "", "");
        } else if (expressCompany.getExpressName().contains("安能")) {
            // 安能
            setupInputs(true, false, false, "客户编码", "", "");
        } else if (expressCompany.getExpressName().contains("快捷")) {
            // 快捷
            setupInputs(false, false, false, "", "", "");
        } else if (expressCompany.getExpressName().contains("国通")) {
            // 国通
            setThirdText("SendSite");
            setupInputs(true, true, true, "客户简称", "客户密码", "网点名称");
        }
        // Face-sheet mode turns the screen into a viewer: all inputs are disabled and submit is
        // hidden before the stored account is requested.
        if (expressCompany != null && expressCompany.isFaceSheet()) {
            firstEdit.setEnabled(false);
            secondEdit.setEnabled(false);
            thirdEdit.setEnabled(false);
            findViewById(R.id.express_md_submit).setVisibility(View.GONE);
            queryAccount();
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back_this:
                finish();
                break;
            case R.id.express_md_submit:
                // Submission needs a company and passing validation; with a null company the click
                // does nothing.
                if (expressCompany != null && checkInputs()) {
                    submitAccount();
                }
                break;
        }
    }
}
