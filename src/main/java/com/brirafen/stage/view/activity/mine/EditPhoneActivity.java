/*
 * Changes either the login phone number (page_type 1, the default) or the station contact phone
 * (any other value) through an OrderOperatePresenter. The user types a new number, an SMS code and
 * the current password. "Send code" disables its button, starts a 60-second countdown and asks the
 * presenter to send the code. "Confirm" validates the input and asks the presenter to make the
 * change. The presenter reads its request parameters back through getSendCodeParams and
 * getChangePhoneParams and reports through showSendCodeResult and showChangePhoneResult. After a
 * successful change, the new number is written to the local user or station record before the
 * screen closes. The running countdown is held in disposable and disposed on destroy.
 */
package com.brirafen.stage.view.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.OrderOperatePresenter;
import com.brirafen.stage.db.controller.StationController;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;

import app.contract.OrderPresenter;
import app.contract.PaymentView2;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EditPhoneActivity extends BaseManyActivity<PaymentView2, OrderPresenter<PaymentView2>> implements PaymentView2 {

    Button sendCodeButton;
    Button confirmButton;
    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    TextView tipText;
    /**
     * Subscription of the running countdown. It is set in onSubscribe and set to null by
     * cancelCountdown, so null means no countdown is running.
     */
    private Disposable disposable;
    private LoadingDialog loadingDialog;
    /**
     * 1 means the login phone, any other value the contact phone. It selects the tip text, the
     * presenter calls and which local record is updated on success.
     */
    private int pageType;

    /**
     * Validation runs in this order: phone number, then a password of at least six characters,
     * then a non-empty code. The first failure shows a toast and returns false.
     */
    private boolean checkConfirmInput() {

        if (!checkPhoneInput()) {
            return false;
        }

        String password = passwordInput.getText().toString();

        if (StringUtils2.isEmpty(password) || passwordInput.getText().length() < 6) {
            ToastUtil.showToast(R.string.tip_password);
            return false;
        }

        String code = codeInput.getText().toString();

        if (StringUtils2.isEmpty(code)) {
            ToastUtil.showToast(R.string.tip_phone);
            return false;
        }

        return true;
    }

    private boolean checkPhoneInput() {
        String telephone = phoneInput.getText().toString();
        if (!StringUtils2.isPhoneNumber(telephone)) {
            ToastUtil.showToast(R.string.tip_phone);
            return false;
        }
        return true;
    }

    /**
     * Disposes and clears the countdown. When none is running it only sets the field to null, so
     * it can be called at any time.
     */
    private void cancelCountdown() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * Only the background changes here; the confirm button stays clickable, and checkConfirmInput
     * guards the actual submit.
     */
    private void updateConfirmButton() {
        String code = codeInput.getText().toString();
        String telephone = phoneInput.getText().toString();

        if (passwordInput.getText().length() >= 6 && StringUtils2.isNotEmpty(code) && StringUtils2.isPhoneNumber(telephone)) {
            confirmButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
        }

    }

    /**
     * Restores the label and the enabled state once a countdown ends or a send fails. The
     * background follows the phone number currently typed, using the same rule as the phone
     * field's watcher.
     */
    private void resetSendCodeButton() {
        sendCodeButton.setText(getString(R.string.get_verification_code_text));
        sendCodeButton.setEnabled(true);
        if (StringUtils2.isPhoneNumber(phoneInput.getText().toString())) {
            sendCodeButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            sendCodeButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.update_phone_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void initView() {

        phoneInput = findViewById(R.id.et_phone);
        sendCodeButton = findViewById(R.id.btn_send_msg);
        codeInput = findViewById(R.id.et_msg);
        passwordInput = findViewById(R.id.et_password);
        confirmButton = findViewById(R.id.btn_confirm);
        tipText = findViewById(R.id.tv_tip);

        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // A missing extra falls back to 1, the login-phone mode.
        pageType = getIntent().getIntExtra("page_type", 1);

        if (pageType == 1) {
            tipText.setText(getResources().getString(R.string.edit_phone));
        } else {
            tipText.setText(getResources().getString(R.string.edit_contact_phone));
        }


        // Re-colours the send-code button for the current number and refreshes the confirm button.
        // Only backgrounds change here; the enabled state set by the countdown is left as it is.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isPhoneNumber(s.toString())) {
                    sendCodeButton.setBackgroundResource(R.drawable.btn_radius_3dp);
                } else {
                    sendCodeButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
                }
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created on the first call and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismissed only when it exists and is showing, so calling this without a prior
        // showLoading does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:

                if (checkConfirmInput()) {
                    if (pageType == 1) {
                        getPresenter().changeLoginPhone();
                    } else {
                        getPresenter().changeContactPhone();
                    }
                }

                break;

            case R.id.btn_send_msg:
                if (checkPhoneInput()) {
                    // The button is disabled and the countdown started before the request goes
                    // out. If the server reports failure, showSendCodeResult stops the countdown
                    // and restores the button.
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
                    startCountdown();

                    if (pageType == 1) {
                        getPresenter().sendLoginPhoneCode();
                    } else {
                        getPresenter().sendContactPhoneCode();
                    }

                }
                break;
        }
    }

    @Override
    public void showChangePhoneResult(ResponseBooleanBean result) {
        // The server message is shown whether or not the change succeeded; local data is touched
        // only on success.
        ToastUtil.showToast(result.getExcuteMsg());
        if (result.isExcuteResult()) {
            if (pageType == 2) {
                // In contact-phone mode, the stored station is loaded, given the new contact
                // number and saved back through insertStation.
                StationBean station = StationController.findStation();
                station.setContactPhone(phoneInput.getText().toString());
                StationController.insertStation(station);
            } else {
                // In login-phone mode, the stored user info gets the new mobile and is saved
                // through updateUserState.
                UserInfo userInfo = UserInfoController.findUserInfo();
                userInfo.setMobile(phoneInput.getText().toString());
                UserInfoController.updateUserState(userInfo);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its observer cannot update the button after the activity is gone.
        cancelCountdown();
    }

    @Override
    public void showSendCodeResult(ResponseBooleanBean result) {
        if (!result.isExcuteResult()) {
            // The countdown is disposed but the field is not cleared; a later startCountdown first
            // calls cancelCountdown, and disposing an already disposed RxJava Disposable has no
            // further effect.
            if (disposable != null) {
                disposable.dispose();
            }
            resetSendCodeButton();
            ToastUtil.showToast(result.getExcuteMsg());
        }
    }

    /**
     * Built on the account headers: the SMS code, the encoded current password and the new number
     * under the key NewMoblie.
     */
    @Override
    public Map<String, String> getChangePhoneParams() {
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(this.mContext);
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        String telephone = phoneInput.getText().toString();

        paramsMap.put("CheckCode", code);
        // The password is encoded with the mobile number in the in-memory user info, that is, the
        // current login number, not the newly typed one.
        paramsMap.put("Password", DiyiSignUtils.encodePassword(MyApplication.getInstance().getUserInfo().getMobile(), password));
        paramsMap.put("NewMoblie", telephone);

        return paramsMap;
    }

    @Override
    public Map<String, String> getSendCodeParams() {
        // The send-code request carries only the new number, under the same NewMoblie key as the
        // change request.
        Map<String, String> params = RequestHeaders.getAccountHeaders(this.mContext);
        String phone = phoneInput.getText().toString();
        params.put("NewMoblie", phone);
        return params;
    }

    @Override
    public OrderPresenter<PaymentView2> createPresenter() {
        return new OrderOperatePresenter(this.mContext);
    }

    /**
     * interval emits 0, 1, 2, … once per second, starting immediately; take(61) keeps ticks 0 to
     * 60, and the map turns tick n into 60 − n. The label therefore reads 60, 59, … 1, and at tick
     * 60 the value 0 resets the button. Ticks are produced on the io scheduler and handled on the
     * main thread, so the view can be touched in onNext.
     */
    public void startCountdown() {
        // Any earlier countdown is stopped first so that two timers never write the label at the
        // same time.
        cancelCountdown();
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return 60 - aLong;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (aLong <= 0) {
                    resetSendCodeButton();
                } else {
                    sendCodeButton.setText(aLong + getString(R.string.second));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // After the last tick the subscription is released and the field cleared, ready
                // for the next send.
                cancelCountdown();
            }
        });

    }
}
