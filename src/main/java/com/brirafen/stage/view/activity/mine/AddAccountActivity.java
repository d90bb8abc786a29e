/*
 * Creates a new child account or edits an existing one in one form, chosen by the "params_type"
 * intent extra (1 adds, 2 edits with the bean from "params_account"). Confirm runs validateInput,
 * then submitNewAccount for add. For edit it runs updateAccount at once if the phone number is
 * unchanged; otherwise it first asks for a verification code in a SendCodeDialog. Both requests go
 * through HttpApiHelper with a loading dialog and close the screen only when the server reports
 * success. The enabled state is picked from a picker whose option index is used directly as the
 * IsActive value.
 */
package com.brirafen.stage.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.SendCodeDialog;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加子账号
 */
public class AddAccountActivity extends BaseManyActivity{

    EditText nameEditText;
    EditText accountEditText;
    EditText phoneEditText;
    EditText passwordOneEditText;
    EditText passwordTwoEditText;
    TextView stateTextView;
    Button cancelButton;
    Button enterButton;
    LinearLayout passwordOneLayout;
    LinearLayout passwordTwoLayout;
    //类型：1添加 2编辑
    private int paramsType = 1;
    //选中的子账号
    private ChildAccountBean selectedAccount;
    //选中的状态
    private int isActive = 1;
    /**
     * Built on first use in showStatePicker and reused after that.
     */
    private OptionsPickerView<String> statePicker;

    /**
     * Index 0 is the disabled label and index 1 the enabled label, so a picked index equals the
     * IsActive value sent to the server.
     */
    private List<String> stateOptions = new ArrayList<>();
    //验证码
    private String verificationCode;
    private LoadingDialog loadingDialog;
    private SendCodeDialog verifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        // paramsType is set only here, and initView and onClick branch on it, so this must run
        // before initView for edit mode to load the account.
        paramsType = getIntent().getIntExtra("params_type", 1);
        return getString(paramsType == 1 ? R.string.add_child_account_title : R.string.edit_child_account_title);
    }

    @Override
    protected void initView() {
        nameEditText = findViewById(R.id.et_name);
        accountEditText = findViewById(R.id.et_account);
        phoneEditText = findViewById(R.id.et_phone);
        passwordOneEditText = findViewById(R.id.et_password_one);
        passwordTwoEditText = findViewById(R.id.et_password_two);
        stateTextView = findViewById(R.id.tv_state);
        cancelButton = findViewById(R.id.btn_cancel);
        enterButton = findViewById(R.id.btn_enter);
        passwordOneLayout = findViewById(R.id.ll_password_one);
        passwordTwoLayout = findViewById(R.id.ll_password_two);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_enter).setOnClickListener(this);
        findViewById(R.id.tv_state).setOnClickListener(this);
        findViewById(R.id.iv_state).setOnClickListener(this);
        stateOptions.add(getString(R.string.use_unable_text));
        stateOptions.add(getString(R.string.use_enable_text));
        // The password rows are hidden in edit mode, which is why validateInput checks passwords
        // only when adding and updateAccount sends none.
        if (2 == paramsType) {
            selectedAccount = (ChildAccountBean) getIntent().getSerializableExtra("params_account");
            passwordOneLayout.setVisibility(View.GONE);
            passwordTwoLayout.setVisibility(View.GONE);
            if (selectedAccount != null) {
                nameEditText.setText(selectedAccount.getIDCardRealName());
                nameEditText.setSelection(nameEditText.getText().length());
                accountEditText.setText(selectedAccount.getAccountName());
                accountEditText.setSelection(accountEditText.getText().length());
                phoneEditText.setText(selectedAccount.getAccountMobile());
                phoneEditText.setSelection(phoneEditText.getText().length());
                stateTextView.setText(selectedAccount.getIsActiveName());
                // 编辑时以账号当前状态为初始状态
                isActive = selectedAccount.getIsActive();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_enter:
                if (validateInput()) {
                    if(paramsType == 1){
                        submitNewAccount();
                    }else {
                        // An unchanged phone number needs no code, so an empty verificationCode is
                        // sent; a new number must be confirmed first. This path reads
                        // selectedAccount and needs it to be non-null.
                        if(StringUtils2.equalsSafe(phoneEditText.getText().toString(), selectedAccount.getAccountMobile())){
                            verificationCode = "";
                            updateAccount();
                        }else {
                            showVerifyCodeDialog();
                        }
                    }
                }
                break;
            case R.id.tv_state:
            case R.id.iv_state:
                showStatePicker();
                break;
            default:
                break;
        }
    }
    /**
     * 显示加载弹窗
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载弹窗
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提交子账号
     */
    private void submitNewAccount() {
        showLoading();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("IDCardRealName", nameEditText.getText().toString());
        params.put("AccountName", accountEditText.getText().toString());
        params.put("AccountMobile", phoneEditText.getText().toString());
        // The password is not sent as typed: it is passed through DiyiSignUtils.encodePassword
        // together with the phone number.
        params.put("AccountPwd", DiyiSignUtils.encodePassword(phoneEditText.getText().toString(), passwordOneEditText.getText().toString()));
        params.put("IsActive", String.valueOf(isActive));
        HttpApiHelper.Companion companion =HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().addChildAccount(RequestBodyBuilder.build(params,RequestHeaders.getToken()))).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                // The activity may be finishing when the reply arrives, so the dialog and toast
                // are skipped then.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                    if (responseBooleanBean.isExcuteResult()) {
                        // The screen closes only on success; on failure the form stays filled so
                        // the user can correct it.
                        finish();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showMessage(errorMsg);
                }
            }
        });

    }

    /**
     * 验证输入
     *
     * @return 若为true则没问题
     */
    private boolean validateInput() {
        // Each failed check shows the field's hint as the message and stops at the first problem,
        // so only one message appears at a time.
        if (StringUtils2.isEmpty(nameEditText.getText().toString())) {
            ToastUtil.showMessage(nameEditText.getHint().toString());
            return false;
        }
        String accountName = accountEditText.getText().toString();
        // The account name must pass isEndAlphaNumeric and be at least 4 characters long; for
        // example "ab1" fails on length.
        if (!StringUtils2.isEndAlphaNumeric(accountName) || accountName.length() < 4) {
            ToastUtil.showMessage(accountEditText.getHint().toString());
            return false;
        }
        if (!StringUtils2.isPhoneNumber(phoneEditText.getText().toString())) {
            ToastUtil.showMessage(phoneEditText.getHint().toString());
            return false;
        }
        // Both password fields must hold at least 6 characters, and they must be equal: "123456"
        // and "123457" pass the length checks but fail the match.
        if (paramsType == 1) {
            String passwordOne = passwordOneEditText.getText().toString();
            if (StringUtils2.isEmpty(passwordOne) || passwordOne.length() < 6) {
                ToastUtil.showMessage(passwordOneEditText.getHint().toString());
                return false;
            }
            String passwordTwo = passwordTwoEditText.getText().toString();
            if (StringUtils2.isEmpty(passwordTwo) || passwordTwo.length() < 6) {
                ToastUtil.showMessage(getString(R.string.add_child_confirm_password_warning));
                return false;
            }
            if(!StringUtils2.equalsSafe(passwordOne, passwordTwo)) {
                ToastUtil.showMessage(getString(R.string.password_inconsistent_text));
                return false;
            }
        }
        return true;
    }

    /**
     * 更新账号信息
     */
    private void updateAccount() {
        showLoading();
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("AccountKey", String.valueOf(selectedAccount.getAccountId()));
        params.put("AccountName", accountEditText.getText().toString());
        params.put("AccountMobile", phoneEditText.getText().toString());
        params.put("IDCardRealName", nameEditText.getText().toString());
        // Holds the code from the dialog, or the empty string set in onClick when the phone number
        // is unchanged.
        params.put("VerificationCode", verificationCode);
        params.put("IsActive", String.valueOf(isActive));
        HttpApiHelper.Companion companion =HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().updateChildAccount(RequestBodyBuilder.build(params,RequestHeaders.getToken()))).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
                    if (responseBooleanBean.isExcuteResult()) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.showMessage(errorMsg);
                }
            }
        });
    }

    private void showStatePicker() {
        if (statePicker == null) {
            // The picker reports the chosen index in options1, which is stored directly as
            // isActive: picking "enable" at index 1 sets isActive to 1.
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    isActive = options1;
                    stateTextView.setText(stateOptions.get(options1));
                }
            });
            builder.setTitleText(getString(R.string.please_select_state_text));
            builder.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_666));
            builder.setSubmitColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            statePicker = builder.build();
            statePicker.setPicker(stateOptions);
            statePicker.setKeyBackCancelable(true);
        }
        statePicker.show();
    }
    /**
     * 显示验证码弹窗
     */
    private void showVerifyCodeDialog() {
        // The code is sent to the number now typed in the form, not the stored one. The type
        // passed back to onConfirm is ignored, and a confirmed code goes straight into
        // updateAccount.
        verifyDialog = new SendCodeDialog(mContext, phoneEditText.getText().toString(), 0);
        verifyDialog.show();
        verifyDialog.setTitle("提示");
        verifyDialog.setCallback(new SendCodeDialog.CodeConfirmListener() {
            @Override
            public void onConfirm(int type, String code) {
                verificationCode = code;
                updateAccount();
            }
        });
    }
}
