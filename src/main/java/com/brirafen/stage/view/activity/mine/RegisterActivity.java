/*
 * Lets a user either register a new account or reset a forgotten password on one screen, switching
 * on the "page_type" intent extra that getTitleText copies into pageType. Text watchers and the
 * agreement checkbox keep the register button's look in step with the inputs, and the send-code
 * button starts a 60-second countdown that showCodeResult cancels if sending fails. On a button
 * press, the check methods validate the fields before the presenter is asked to act. The presenter
 * then reads its request maps from getSendCodeParams and getRegisterParams, and its results come
 * back through the show methods. A successful registration stores the new user and moves on to
 * AccountBaseInfoActivity.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.RegisterBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.RegisterPresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;

import app.contract.RegisterView;
import app.contract.ScanPresenter;
import app.util.PrefsCache;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 注册I
 */
public class RegisterActivity extends BaseManyActivity<RegisterView, ScanPresenter<RegisterView>> implements RegisterView {

    /**
     * 同意按钮
     */
    CheckBox agreeCheckBox;
    /**
     * 注册部分
     */
    RelativeLayout registerLayout;
    /**
     * 注册按钮
     */
    Button registerButton;
    /**
     * 获取验证码
     */
    Button sendCodeButton;
    /**
     * 密码输入
     */
    EditText passwordEdit;
    /**
     * 验证码输入框
     */
    EditText codeEdit;
    /**
     * 手机号
     */
    EditText phoneEdit;
    /**
     * 用户协议
     */
    TextView agreementText;
    /**
     * 返回登录
     */
    TextView loginText;

    /**
     * Station-type choice: checking jdRadio reveals the station-id and account rows, and either
     * radio reveals mainLayout. checkSendCodeInput requires one of the two to be checked in
     * register mode.
     */
    RadioButton jdRadio;
    RadioButton noJdRadio;
    LinearLayout mainLayout;
    LinearLayout stationLayout;
    LinearLayout stationIdLayout;
    LinearLayout jdAccountLayout;
    /**
     * Shown and required only while jdRadio is checked; sent as "ExpressOrgCode".
     */
    EditText stationIdEdit;
    /**
     * Shown and required only while jdRadio is checked; sent as "Pin", and its hint text doubles
     * as the error toast in checkRegisterInput.
     */
    EditText jdAccountEdit;
    TextView customerServiceText;
    TextView tipsText;

    private LoadingDialog loadingDialog;
    private int pageType = 0;//0，注册；1，忘记密码/修改密码
    /**
     * Phone number passed in through the "page_phone" extra; it stays empty when the extra is
     * absent, so the phone field starts blank.
     */
    private String presetPhone = "";
    /**
     * Handle of the running countdown, or null when none runs; cancelCountdown disposes it and
     * nulls it.
     */
    private Disposable countdownDisposable;



    /**
     * Only swaps the background drawable; whether the button is clickable is set separately by the
     * agreement checkbox. In register mode, a six-character password such as "abc123", a non-empty
     * code, a valid phone number and a checked agreement give the active drawable. Missing any one
     * of these gives the grey drawable.
     */
    private void updateRegisterButtonState() {
        if (pageType == 1) {
            updateChangePasswordButtonState();
        } else {
            if (passwordEdit.getText().length() >= 6 && StringUtils2.isNotEmpty(codeEdit.getText().toString())
                    && StringUtils2.isPhoneNumber(phoneEdit.getText().toString()) && agreeCheckBox.isChecked()) {
                registerButton.setBackgroundResource(R.drawable.btn_radius_3dp);
            } else {
                registerButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getTitleText() {

        // pageType is assigned only here, so initView and the check methods see the intent value
        // only after this has run; extras other than 0 or 1 give an empty title.
        pageType = getIntent().getIntExtra("page_type", 0);

        switch (pageType) {
            case 0:
                return "注册（进度：1/4）";
            case 1:
                return "忘记密码";
            default:
                return "";
        }
    }


    @Override
    public void showLoading() {
        // The dialog is created lazily once and reused on every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guarded so that hideLoading before any showLoading, or a second hide, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public ScanPresenter<RegisterView> createPresenter() {
        return new RegisterPresenter(mContext);
    }

    @Override
    protected void initView() {
        agreeCheckBox = findViewById(R.id.cb_select);
        registerLayout = findViewById(R.id.rl_register);
        registerButton = findViewById(R.id.btn_register);
        sendCodeButton = findViewById(R.id.btn_send_msg);
        passwordEdit = findViewById(R.id.et_password);
        codeEdit = findViewById(R.id.et_msg);
        phoneEdit = findViewById(R.id.et_phone);
        agreementText = findViewById(R.id.tv_agreement);
        loginText = findViewById(R.id.tv_login);
        jdRadio = findViewById(R.id.rb_jd);
        noJdRadio = findViewById(R.id.rb_no_jd);
        mainLayout = findViewById(R.id.ll_main);
        stationLayout = findViewById(R.id.rl_register_station);
        stationIdLayout = findViewById(R.id.ll_station_id);
        jdAccountLayout = findViewById(R.id.ll_jd_account);
        stationIdEdit = findViewById(R.id.et_station_id);
        jdAccountEdit = findViewById(R.id.et_jd_account);
        customerServiceText = findViewById(R.id.tv_custom);
        tipsText = findViewById(R.id.tv_register_tips);

        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.btn_send_msg).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        customerServiceText.setOnClickListener(this);

        // getStringExtra is read only when the extra exists, so presetPhone keeps its empty
        // default instead of becoming null.
        if (getIntent().hasExtra("page_phone")) {
            presetPhone = getIntent().getStringExtra("page_phone");
        }
        phoneEdit.setText(presetPhone);
        // Puts the cursor after the preset number so typing continues at its end.
        phoneEdit.setSelection(phoneEdit.getText().length());
        // Mode 0 shows the registration and station sections; mode 1 shows only the main inputs
        // and relabels the button as a password change.
        switch (pageType) {
            case 0:
                registerButton.setText(R.string.register);
                registerLayout.setVisibility(View.VISIBLE);
                stationLayout.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
                break;
            case 1:
                mainLayout.setVisibility(View.VISIBLE);
                registerButton.setText(R.string.confirm_change);
                registerLayout.setVisibility(View.GONE);
                stationLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (pageType == 0) {
            // In register mode the button stays disabled until the agreement checkbox is ticked.
            registerButton.setEnabled(false);
        }

        // The watchers below are attached after setText, so the preset number does not trigger
        // them; the initial send-code look is therefore set here by hand.
        if (StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
            sendCodeButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            sendCodeButton.setBackgroundResource(R.drawable.btn_radius_99_3dp);
        }
        // 添加文字变化监听
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (StringUtils2.isPhoneNumber(content)) {
                    sendCodeButton.setBackgroundResource(R.drawable.btn_radius_3dp);
                } else {
                    sendCodeButton.setBackgroundResource(R.drawable.btn_radius_99_3dp);
                }
                updateRegisterButtonState();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButtonState();
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When StringUtils2.isAlphaNumeric rejects the text, the whole field is cleared,
                // not just the last typed character.
                if (StringUtils2.isAlphaNumeric(s.toString())) {
                    updateRegisterButtonState();
                } else {
                    passwordEdit.getText().clear();
                }
            }
        });

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches refresh the background; only the enabled flag differs, so
                // unticking makes the button unclickable whatever the other fields hold.
                if (b) {
                    registerButton.setEnabled(true);
                    updateRegisterButtonState();
                } else {
                    registerButton.setEnabled(false);
                    updateRegisterButtonState();
                }
            }
        });
        jdRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            {
                // Any change on this radio reveals mainLayout. When it becomes unchecked, the two
                // rows that only it needs are hidden again.
                mainLayout.setVisibility(View.VISIBLE);
                if (isChecked) {
                    stationIdLayout.setVisibility(View.VISIBLE);
                    jdAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    stationIdLayout.setVisibility(View.GONE);
                    jdAccountLayout.setVisibility(View.GONE);
                }
            }
        });
        noJdRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mainLayout.setVisibility(View.VISIBLE);
        });
    }

    private void resetSendCodeButton() {
        sendCodeButton.setText(getString(R.string.get_verification_code_text));
        sendCodeButton.setEnabled(true);
        cancelCountdown();
        if (StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
            sendCodeButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            sendCodeButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
        }
    }

    private void updateChangePasswordButtonState() {
        if (passwordEdit.getText().length() >= 6 && StringUtils2.isNotEmpty(codeEdit.getText().toString())
                && StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
            registerButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            registerButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the switch below then acts on this screen's own views.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_agreement: // 查看用户协议
                startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 0));
                break;
            case R.id.tv_login: // 查看登录页面
                finish();
                break;
            case R.id.btn_register: //注册
                if (checkRegisterInput()) {
                    // The same button registers in mode 0 and resets the password in any other
                    // mode.
                    if (pageType == 0) {
                        getPresenter().register();
                    } else {
                        getPresenter().resetPassword();
                    }
                }
                break;
            case R.id.btn_send_msg: //发送验证码
                if (checkSendCodeInput()) {
                    // The button is disabled and the countdown started before the request goes
                    // out, which blocks repeated taps; showCodeResult re-enables the button if
                    // sending fails.
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
                    startCountdown();
                    getPresenter().sendVerifyCode();
                }
                break;
            case R.id.tv_custom:
                callCustomerService();
                break;
            default:
                break;
        }
    }

    private void callCustomerService() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        intent.setData(data);
        startActivity(intent);
    }

    private boolean checkRegisterInput() {
        // In register mode the send-code checks are repeated first, so the station choice and
        // phone are validated again at submit time.
        if (pageType == 0) {
            if (!checkSendCodeInput()) {
                return false;
            }
        }
        // Passwords shorter than six characters are rejected, the same limit the button-state
        // methods use.
        if (StringUtils2.isEmpty(passwordEdit.getText().toString()) || passwordEdit.getText().length() < 6) {
            ToastUtil.showToast(R.string.tip_password);
            return false;
        }
        if (StringUtils2.isEmpty(codeEdit.getText().toString())) {
            ToastUtil.showToast(R.string.tip_verification_code);
            return false;
        }
        if (jdRadio.isChecked() && StringUtils2.isEmpty(jdAccountEdit.getText().toString())) {
            ToastUtil.showMessage(jdAccountEdit.getHint().toString());
            return false;
        }

        return true;
    }

    private boolean checkSendCodeInput() {
        // In reset mode this returns true with no checks at all; in register mode the checks run
        // in order and only the first failure is toasted.
        if (pageType == 0) {
            // The empty branch means "a station type is chosen, continue"; only when neither radio
            // is checked does the toast fire.
            if (noJdRadio.isChecked() || jdRadio.isChecked()) {
            } else {
                ToastUtil.showToast(R.string.tip_select_station);
                return false;
            }
            if (!StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
                ToastUtil.showToast(R.string.tip_phone);
                return false;
            }
            if (jdRadio.isChecked() && StringUtils2.isEmpty(stationIdEdit.getText().toString())) {
                ToastUtil.showToast(R.string.register_input_station_id);
                return false;
            }
            if (jdRadio.isChecked() && StringUtils2.isEmpty(jdAccountEdit.getText().toString())) {
                ToastUtil.showToast(R.string.tip_jd_account);
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels any earlier countdown first, so two timers never update the button together.
     */
    public void startCountdown() {
        cancelCountdown();

        // interval(0, 1s).take(61).map(60 - t) emits 60, 59, …, 0, one per second and starting at
        // once; the button shows "60秒" down to "1秒". The final 0 resets it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61L)
                .map(time -> 60L - time)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong <= 0) {
                            // resetSendCodeButton also cancels this subscription, so the countdown
                            // ends here.
                            resetSendCodeButton();
                        } else {
                            sendCodeButton.setText(aLong + "秒");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        cancelCountdown();
                    }
                });
    }

    private void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Nulling after dispose lets later calls, including from onDestroy, skip the already
        // disposed handle.
        countdownDisposable = null;
    }

    @Override
    public Map<String, String> getSendCodeParams() {
        // Starts from the shared common header map and adds the step-specific fields to it.
        Map<String, String> params = RequestHeaders.getCommonHeaders(mContext);

        // "1" asks for a registration code and "2" for a code in any other mode.
        params.put("CheckCodeType", pageType == 0 ? "1" : "2");
        params.put("Phone", phoneEdit.getText().toString());

        return params;
    }

    @Override
    public Map<String, String> getRegisterParams() {
        Map<String, String> params = RequestHeaders.getCommonHeaders(mContext);

        String phone = phoneEdit.getText().toString();
        params.put("CheckCode", codeEdit.getText().toString());
        params.put("Phone", phone);
        params.put("StationType", jdRadio.isChecked() ? "1" : "2");
        // The password leaves the screen only after DiyiSignUtils.encodePassword has combined it
        // with the phone number.
        params.put("Password", DiyiSignUtils.encodePassword(phone, passwordEdit.getText().toString()));
        // Station id and account are sent only for the jdRadio station type ("1"); type "2"
        // carries neither.
        if (jdRadio.isChecked()) {
            params.put("Pin", jdAccountEdit.getText().toString());
            params.put("ExpressOrgCode", stationIdEdit.getText().toString());
        }
        return params;
    }

    @Override
    public void showPhoneCheck(ResponseBooleanBean result) {
        ToastUtil.showToast(result.getExcuteMsg());
        // The message is always shown; the screen closes only when the result reports success.
        if (result.isExcuteResult()) {
            finish();
        }
    }

    @Override
    public void showCodeResult(ResponseBooleanBean result) {
        // Only a failed send resets the button early; on success the countdown keeps running to
        // zero.
        if (!result.isExcuteResult()) {
            resetSendCodeButton();
        }
        ToastUtil.showToast(result.getExcuteMsg());
    }

    @Override
    public void showRegisterResult(RegisterBean result) {
        // Without an account id and tenant id the result is dropped silently and the user stays on
        // this screen.
        if (result == null || !StringUtils2.isNotEmpty(result.getAccountId())
                || !StringUtils2.isNotEmpty(result.getTenantId())) {
            return;
        }
        // finish only schedules this activity to close, so the code below still runs and starts
        // the next screen.
        finish();
        ToastUtil.showMessage(getString(R.string.register_success_hint));
        PrefsCache.putString(mContext, "phone", phoneEdit.getText().toString());
        // The phone is cached for later logins and any stored password is removed.
        PrefsCache.remove(mContext, "password");

        UserInfo userInfo = new UserInfo();
        userInfo.setAccountId(result.getAccountId());
        userInfo.setStationId(result.getStationId());
        userInfo.setTenantId(result.getTenantId());
        // The new user has no token yet; only ids and the station name come from the result.
        userInfo.setToken("");
        userInfo.setStationName(result.getStationName());
        MyApplication.getInstance().setUserInfo(userInfo);
        startActivity(new Intent(mContext, AccountBaseInfoActivity.class)
                .putExtra("PAGE_COME", 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its main-thread callbacks no longer touch this activity's views.
        cancelCountdown();
    }
}
