/*
 * Lets the logged-in user change their password using three fields: the old password, the new one,
 * and the new one repeated. A single shared TextWatcher re-runs updateConfirmButton on every edit,
 * so the confirm button is enabled only while all three fields hold at least six characters. A
 * click then runs checkInput and, if it passes, submitPassword. submitPassword encodes each
 * password with the stored mobile number and sends them in a signed request to changePassword. On
 * success the server message is shown and the screen closes; on error only the message is shown.
 */
package com.brirafen.stage.view.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.Map;

import okhttp3.RequestBody;

public class EditPasswordActivity extends BaseManyActivity {

    Button confirmButton;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    /**
     * Checks the fields in order (old, new, confirm) and stops at the first one shorter than six
     * characters, showing that field's hint as the toast, so at most one message appears per
     * click. The two new passwords are compared only after all lengths pass. For example, an old
     * password of "abc" fails at the first branch even if the new ones also differ.
     */
    private boolean checkInput() {

        Editable oldPassword, newPassword, confirmPassword;

        oldPassword = oldPasswordInput.getText();
        newPassword = newPasswordInput.getText();
        confirmPassword = confirmPasswordInput.getText();

        if (oldPassword.length() < 6) {
            ToastUtil.showMessage(oldPasswordInput.getHint().toString());
            return false;
        } else if (newPassword.length() < 6) {
            ToastUtil.showMessage(newPasswordInput.getHint().toString());
            return false;
        } else if (confirmPassword.length() < 6) {
            ToastUtil.showMessage(confirmPasswordInput.getHint().toString());
            return false;
        } else if (!StringUtils2.equalsSafe(newPassword.toString(), confirmPassword.toString())) {
            ToastUtil.showMessage("两次新密码不一致");
            return false;
        } else {
            return true;
        }

    }

    /**
     * One watcher is shared by all three fields; only afterTextChanged does any work, so every
     * edit re-evaluates the button as a whole.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    /**
     * The enabled flag and the background drawable are switched together so the button never looks
     * active while disabled. Only the length rule is checked here; whether the two new passwords
     * match is left to checkInput on click.
     */
    private void updateConfirmButton() {
        Editable oldPassword, newPassword, confirmPassword;
        oldPassword = oldPasswordInput.getText();
        newPassword = newPasswordInput.getText();
        confirmPassword = confirmPasswordInput.getText();

        if (oldPassword.length() >= 6 && newPassword.length() >= 6 && confirmPassword.length() >= 6) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
        }
    }

    private void submitPassword() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Without a user record there is no mobile number to encode with, so the method returns
        // without sending a request or showing a message.
        if (userInfo == null) {
            return;
        }

        // The account header map doubles as the body parameters; the three encoded passwords are
        // added to it.
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(this.mContext);

        // All three values are encoded with the same mobile number taken from the current user
        // info.
        paramsMap.put("OldPassword", DiyiSignUtils.encodePassword(userInfo.getMobile(), oldPasswordInput.getText().toString()));
        paramsMap.put("Password", DiyiSignUtils.encodePassword(userInfo.getMobile(), newPasswordInput.getText().toString()));
        paramsMap.put("Password2", DiyiSignUtils.encodePassword(userInfo.getMobile(), confirmPasswordInput.getText().toString()));

        // The parameters and the current token are combined into the request body here, before the
        // call is made.
        RequestBody body = RequestBodyBuilder.build(paramsMap, RequestHeaders.getToken());

        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.handleResponse((companion.getInstance().getApiService()).changePassword(body)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                ToastUtil.showMessage(result.getExcuteMsg());
                // The isFinishing check keeps a late response from calling finish on a screen the
                // user has already left.
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The error message is shown only while the screen is still open.
                if (!isFinishing()) {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.update_password_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initView() {
        confirmButton = findViewById(R.id.btn_confirm);
        oldPasswordInput = findViewById(R.id.et_old_password);
        newPasswordInput = findViewById(R.id.et_new_password_one);
        confirmPasswordInput = findViewById(R.id.et_new_password_two);

        confirmButton.setOnClickListener(this);
        // The button starts disabled; it is enabled only after the watcher first sees all three
        // fields at six or more characters.
        confirmButton.setEnabled(false);

        oldPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the network call is made directly in submitPassword.
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_confirm:
                if (checkInput()) {
                    submitPassword();
                }
                break;

        }
    }
}
