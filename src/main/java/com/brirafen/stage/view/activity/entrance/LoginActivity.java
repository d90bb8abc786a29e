/*
 * Logs a user in with a phone number and password, or skips the form when the cached user already
 * has an account id, an isComplete value of 1 and a token. The presenter reads the typed
 * credentials through getUserParams and reports back through onUserStart, onUserEnd and
 * showUserInfo. showUserInfo saves the result, sets the request token and opens a follow-up screen
 * chosen by the user's step value. A local broadcast receiver, registered in onCreate and removed
 * in onDestroy, passes update-service messages to showUpdateDialog; the two share the versionBean
 * and updateDialog fields.
 */
package com.brirafen.stage.view.activity.entrance;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirafen.dynetlib.http.DyRequestApi;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.control.presenter.UserInfoLoginPresenter;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.service.impl.LocationService;
import com.brirafen.stage.service.impl.UpdateService;
import com.brirafen.stage.view.activity.mine.AccountBaseInfoActivity;
import com.brirafen.stage.view.activity.mine.AuthenticationActivity;
import com.brirafen.stage.view.activity.mine.NoticeModelActivity;
import com.brirafen.stage.view.activity.mine.RegisterActivity;
import com.brirafen.stage.view.activity.mine.SendExpressCompanyActivity;
import com.brirafen.stage.view.activity.mine.WebActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.UpdateProgressDialog;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.StringUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.activity.BaseMvpActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.callback.BooleanObserver;
import app.contract.LogoutPresenter;
import app.contract.UserInfoView;
import app.util.NetworkTypeUtils;
import app.util.PrefsCache;
import app.util.RequestHeaders;
import app.stage.core.util.StatusBarUtils;
import app.util.StringUtils2;

import java.util.Map;

/**
 * 描述 ：登录页面
 */
public class LoginActivity extends BaseMvpActivity<UserInfoView, LogoutPresenter<UserInfoView>> implements UserInfoView, View.OnClickListener {

    TextView titleText;

    ImageView logoImage;

    RelativeLayout topLayout;

    ImageView phoneIcon;

    EditText phoneInput;

    ImageView clearPhoneButton;

    ImageView passwordIcon;

    EditText passwordInput;

    ImageView clearPasswordButton;

    CheckBox rememberPasswordCheck;

    CheckBox agreementCheck;

    TextView forgetPasswordText;

    TextView registerText;

    Button loginButton;

    LinearLayout offsetLayout;

    /**
     * Created on the first onUserStart and reused for every later login attempt.
     */
    private LoadingDialog loadingDialog;

    /**
     * Built once per version announcement; UpdateReceiver sets it to null so the next announcement
     * builds a fresh dialog with the new title.
     */
    private UpdateProgressDialog updateDialog;

    private UpdateReceiver updateReceiver;

    private LocalBroadcastManager broadcastManager;

    /**
     * Set only by UpdateReceiver; until then showUpdateDialog returns early, so progress
     * broadcasts that arrive before an announcement show nothing.
     */
    private VersionBean versionBean;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint, because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    public Map<String, String> getUserParams() {
        // Builds a new map from the common headers and the current field contents on each call, so
        // it always reflects what is typed right now.
        Map<String, String> params = RequestHeaders.getCommonHeaders(mContext);
        String phone = phoneInput.getText().toString();
        params.put("Phone", phone);
        // The password is sent only after encodePassword combines it with the phone; the raw text
        // never goes into the map.
        params.put("Password", DiyiSignUtils.encodePassword(phone, passwordInput.getText().toString()));
        return params;
    }

    /**
     * 功能描述：检查输入的内容是否正确
     */
    private boolean checkInput() {
        // Checks run in order and the first failure shows its toast and returns, so only one
        // message appears; e.g. a valid phone with password "abc" fails the length test (3 < 6)
        // and shows tip_password.
        if (!StringUtils2.isPhoneNumber(phoneInput.getText().toString())) {
            ToastUtil.showMessage(R.string.tip_phone);
            return false;
        }
        if (StringUtils2.isEmpty(passwordInput.getText().toString())
                || passwordInput.getText().length() < 6) {
            ToastUtil.showMessage(R.string.tip_password);
            return false;
        }
        return true;
    }

    @Override
    public LogoutPresenter<UserInfoView> createPresenter() {
        // This presenter is the one getPresenter().login() uses when the login button is clicked.
        return new UserInfoLoginPresenter(mContext);
    }

    @Override
    public void onUserStart() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void onUserEnd() {
        // The guard lets onUserEnd run without a prior onUserStart, or run twice, without touching
        // a dialog that is missing or already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_phone:// 清除用户名
                phoneInput.getText().clear();
                break;
            case R.id.tv_forget_password:// 忘记密码
                // Reuses the register screen with page_type 1 and passes the current phone so that
                // screen receives it.
                startActivity(new Intent(mContext, RegisterActivity.class).putExtra("page_type", 1).putExtra("page_phone", phoneInput.getText().toString()));
                break;
            case R.id.iv_clear_password:// 清除密码
                passwordInput.getText().clear();
                break;
            case R.id.btn_login:
                // The agreement box is checked before input validation, so with the box unchecked
                // only the agreement hint appears, even if the fields are invalid.
                if (!agreementCheck.isChecked()) {
                    ToastUtil.showMessage(getString(R.string.login_read_user_register_and_privacy_policy_hint));
                    return;
                }
                if (checkInput()) {// login
                    // Runs only after checkInput passes; the outcome comes back later through
                    // onUserStart, onUserEnd and showUserInfo.
                    getPresenter().login();
                }
                break;
            case R.id.tv_register:// 注册
                startActivity(new Intent(mContext, RegisterActivity.class).putExtra("page_type", 0));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 4));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 5));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppManagerUtils.getInstance().addActivity(this);
        // Must follow setContentView because it looks up view_need_offset in the inflated layout.
        StatusBarUtils.setTopOffset(this, 0, findViewById(R.id.view_need_offset));
        // initView may finish the activity on auto-login, but onCreate still goes on to register
        // the receiver and start LocationService; onDestroy later removes the receiver.
        initView();

        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter("com.brirafen.admin.update_service");
        // Only local broadcasts with this exact action reach UpdateReceiver.
        broadcastManager.registerReceiver(updateReceiver, intentFilter);

        Intent startIntent = new Intent(mContext, LocationService.class);
        startService(startIntent);
    }

    @Override
    protected void startInvoke(Bundle savedInstanceState) {

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds the views to fields; tv_agreement and tv_privacy have no fields and are wired only
        // for clicks.
        titleText = findViewById(R.id.tv_title);
        logoImage = findViewById(R.id.iv_logo);
        topLayout = findViewById(R.id.rl_top);
        phoneIcon = findViewById(R.id.icon_phone);
        phoneInput = findViewById(R.id.et_phone);
        clearPhoneButton = findViewById(R.id.iv_clear_phone);
        passwordIcon = findViewById(R.id.icon_password);
        passwordInput = findViewById(R.id.et_password);
        clearPasswordButton = findViewById(R.id.iv_clear_password);
        rememberPasswordCheck = findViewById(R.id.cb_forget_password);
        agreementCheck = findViewById(R.id.cb_read);
        forgetPasswordText = findViewById(R.id.tv_forget_password);
        registerText = findViewById(R.id.tv_register);
        loginButton = findViewById(R.id.btn_login);
        offsetLayout = findViewById(R.id.view_need_offset);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.iv_clear_password).setOnClickListener(this);
        findViewById(R.id.iv_clear_phone).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // 默认勾选
        agreementCheck.setChecked(true);
        // 自动登录
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // Auto-login needs all four conditions; the check runs before the permission request, the
        // prefill from preferences and the text listeners, so none of those are set up when it
        // succeeds.
        if (info != null
                && StringUtils2.isNotEmpty(info.getAccountId())
                && info.getIsComplete() == 1
                && StringUtils2.isNotEmpty(info.getToken())) {
            // The token is set before the next screen starts, so that screen's requests already
            // carry it.
            DyRequestApi.Companion.getInstance().setJwtToken(info.getToken());
            // Step 1 to 4 open the matching setup screens; any other value, including 0, goes to
            // MainHomeActivity.
            if (info.getStep() == 1) {
                startActivity(new Intent(mContext, AccountBaseInfoActivity.class).putExtra("PAGE_COME", 2));
            } else if (info.getStep() == 2) {
                startActivity(new Intent(mContext, SendExpressCompanyActivity.class).putExtra("page_come", 3));
            } else if (info.getStep() == 3) {
                startActivity(new Intent(mContext, NoticeModelActivity.class).putExtra("pageType", 4));
            } else if (info.getStep() == 4) {
                startActivity(new Intent(mContext, AuthenticationActivity.class).putExtra("pageType", 4));
            } else {
                startActivity(new Intent(mContext, MainHomeActivity.class));
            }
            finish();
            return;
        }

        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new BooleanObserver() {
            @Override
            public void onNext(Boolean aBoolean) {
                startService(new Intent(mContext, UpdateService.class).putExtra("type", 10).putExtra("page", 1));
            }
        });

        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // Above API 19 the top layout loses the status bar height; on 19 and below it keeps its
        // layout height.
        if (Build.VERSION.SDK_INT > 19) {
            layoutParams.height -= StatusBarUtils.getStatusBarHeight(mContext);
        }
        topLayout.setLayoutParams(layoutParams);
        // Missing preferences default to empty strings, so the fields start blank on first use.
        String password = PrefsCache.getString(mContext, "password", "");
        String phone = PrefsCache.getString(mContext, "phone", "");
        phoneInput.setText(phone);
        // Places the cursor at the end of the restored text.
        phoneInput.setSelection(phoneInput.getText().length());
        passwordInput.setText(password);
        passwordInput.setSelection(passwordInput.getText().length());
        // Clear buttons are shown here only for prefilled text; after this the watchers keep them
        // in sync.
        if (StringUtils2.isNotEmpty(phone)) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }
        if (StringUtils2.isNotEmpty(password)) {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }
        // This is the only place the remember box is ticked automatically, so it appears checked
        // only when a saved phone and password were both restored.
        if (StringUtils2.isPhoneNumber(phone)
                && StringUtils2.isNotEmpty(password)) {
            loginButton.setBackgroundResource(R.drawable.btn_radius_3dp);
            rememberPasswordCheck.setChecked(true);
        }
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides its clear button, and any text shows it.
                if (s.length() == 0) {
                    clearPhoneButton.setVisibility(View.GONE);
                } else {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
                // The active background needs exactly 11 phone characters, a password of at least
                // 6 and the agreement ticked; e.g. 11 digits, "abc123" and a ticked box give
                // btn_radius_3dp, and deleting one digit gives btn_radius_9b_3dp. Only the look
                // changes: clicks still go through onClick's checks.
                if (s.length() == 11
                        && passwordInput.getText().length() >= 6
                        && agreementCheck.isChecked()) {
                    loginButton.setBackgroundResource(R.drawable.btn_radius_3dp);
                } else {
                    loginButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入不合法时清空密码
                if (s.length() > 0 && !StringUtils2.isAlphaNumeric(s.toString())) {
                    // Any character that is not a letter or digit wipes the whole password; the
                    // clear fires this watcher again with length 0, which hides the clear button
                    // and greys the login button, so returning here skips nothing.
                    passwordInput.getText().clear();
                    return;
                }
                if (s.length() == 0) {
                    clearPasswordButton.setVisibility(View.GONE);
                } else {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }
                // The same rule as the phone watcher, checked from the password side, so either
                // field can switch the button state.
                if (s.length() >= 6
                        && phoneInput.getText().length() == 11
                        && agreementCheck.isChecked()) {
                    loginButton.setBackgroundResource(R.drawable.btn_radius_3dp);
                } else {
                    loginButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
                }
            }
        });
        // Re-applies the same three-part rule when the box changes; reading
        // agreementCheck.isChecked() gives the same value as the isChecked argument.
        agreementCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (passwordInput.getText().length() >= 6
                    && phoneInput.getText().length() == 11
                    && agreementCheck.isChecked()) {
                loginButton.setBackgroundResource(R.drawable.btn_radius_3dp);
            } else {
                loginButton.setBackgroundResource(R.drawable.btn_radius_9b_3dp);
            }
        });
    }

    /**
     * 功能描述：显示更新
     */
    private void showUpdateDialog(final int progress, final boolean showProgress) {
        // Returns without doing anything when NetworkTypeUtils reports the activity as not valid,
        // or before any version has been announced.
        if (!NetworkTypeUtils.isActivityValid(mContext, LoginActivity.class.getName())) {
            return;
        }
        if (versionBean == null) {
            return;
        }
        // Title and detail are set only when the dialog is first built; later calls reuse it and
        // change only the progress, content and buttons. A null update detail is shown as "无".
        if (updateDialog == null && mContext != null) {
            updateDialog = new UpdateProgressDialog(mContext);
            updateDialog.show();
            updateDialog.setTitle(getResources().getString(R.string.update_title, versionBean.getVersion()));
            updateDialog.setContent(StringUtils.isNull(versionBean.getUpdateDetail())
                    ? "无" : versionBean.getUpdateDetail());
        }
        // 强制更新时
        if (versionBean.getUpdateMode() == 2) {
            updateDialog.setCancelEnabled(false);
            if (showProgress && progress < 101) {
                updateDialog.setProgress(progress);
            }
        }
        // 100 means the download has finished and 101 means it failed; both re-show the dialog
        // with matching text and button labels.
        if (progress == 100) {
            updateDialog.show();
            updateDialog.setContent(getResources().getString(R.string.update_finish));
            updateDialog.setPositiveText(getResources().getString(R.string.update_enter));
        } else if (progress == 101) {
            updateDialog.show();
            updateDialog.setContent(getResources().getString(R.string.update_error));
            updateDialog.setProgressTitle(getResources().getString(R.string.update_error));
            updateDialog.setPositiveText(getResources().getString(R.string.update_re));
        }
        // The listener is replaced on every call, so onConfirm always acts on the latest progress
        // and showProgress values.
        updateDialog.setListener(new UpdateProgressDialog.UpdateActionListener() {
            @Override
            public void onConfirm() {
                // 下载新版本
                if (!showProgress) {
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                    if (versionBean.getUpdateMode() != 2) {
                        updateDialog.dismiss();
                    }
                } else if (progress == 100) {
                    // 更新安装包
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 14));
                    if (versionBean.getUpdateMode() != 2) {
                        updateDialog.dismiss();
                    }
                } else if (progress == 101) {
                    // 下载新版本
                    startService(new Intent(mContext, UpdateService.class).putExtra("type", 12));
                    if (versionBean.getUpdateMode() != 2) {
                        updateDialog.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                // 稍后再说
                if (versionBean.getUpdateMode() != 2) {
                    updateDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtils.getInstance().removeActivity(this);
        // Clearing both references after unregistering means a second pass through onDestroy skips
        // the unregister.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(updateReceiver);
            updateReceiver = null;
            broadcastManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint and records 10000; a press at 11500 ms
            // (1500 ≤ 2000) closes every tracked activity, clears the user and ends the process; a
            // press at 12500 ms instead would show the hint again and reset the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showMessage(getString(R.string.out_application_hint) + mContext.getResources().getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                try {
                    AppManagerUtils.getInstance().finishAllActivity();
                    MyApplication.getInstance().clearUserInfo();
                    finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Messages delivered through this callback are ignored on this screen.
     */
    @Override
    public void showToast(int code, String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only the saved phone each time the screen resumes, replacing whatever was typed;
        // setText also fires the phone watcher, which refreshes the clear button and the button
        // background.
        String phone = PrefsCache.getString(mContext, "phone", "");
        phoneInput.setText(phone);
        phoneInput.setSelection(phoneInput.getText().length());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes every other activity tracked by AppManagerUtils, so this screen is left as the
        // only tracked one.
        AppManagerUtils.getInstance().finishAllOtherActivity(LoginActivity.class);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null user is ignored, and the screen stays open.
        if (userInfo != null) {
            // When the account differs from the last saved USER_ACCOUNT, including a first login
            // where the default is empty, stored orders and express company post data are removed.
            if (!PrefsCache.getString(LoginActivity.this, "USER_ACCOUNT", "")
                    .equals(userInfo.getAccountId())) {
                OrderController.removeAll();
                ExpressCompanyController.removeExpressCompanyPost();
            }
            // The mobile number stored with the user comes from the typed field.
            userInfo.setMobile(phoneInput.getText().toString());
            //设置最近登录用户
            PrefsCache.putString(mContext, "phone", phoneInput.getText().toString());
            PrefsCache.putString(LoginActivity.this, "USER_ACCOUNT", userInfo.getAccountId());
            // The password is saved only while the remember box is ticked; otherwise any saved
            // copy is removed, so the next visit starts with an empty password.
            if (rememberPasswordCheck.isChecked()) {
                PrefsCache.putString(mContext, "password", passwordInput.getText().toString());
            } else {
                PrefsCache.remove(mContext, "password");
            }
            // The user table and the in-memory user are cleared before the insert, so only this
            // user remains stored.
            UserInfoController.removeAll();
            MyApplication.getInstance().clearUserInfo();
            UserInfoController.insertUserInfo(userInfo);
            DyRequestApi.Companion.getInstance().setJwtToken(userInfo.getToken());
            // Routing uses the same step rules as auto-login in initView.
            if (userInfo.getStep() == 1) {
                startActivity(new Intent(mContext, AccountBaseInfoActivity.class)
                        .putExtra("PAGE_COME", 2));
            } else if (userInfo.getStep() == 2) {
                startActivity(new Intent(mContext, SendExpressCompanyActivity.class)
                        .putExtra("page_come", 3));
            } else if (userInfo.getStep() == 3) {
                startActivity(new Intent(mContext, NoticeModelActivity.class)
                        .putExtra("pageType", 4));
            } else if (userInfo.getStep() == 4) {
                startActivity(new Intent(mContext, AuthenticationActivity.class)
                        .putExtra("pageType", 4));
            } else {
                startActivity(new Intent(mContext, MainHomeActivity.class));
            }
            finish();
        }
    }

    /**
     * Receives the update service's local broadcasts and turns them into showUpdateDialog calls.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A version announcement (page 1) resets the dialog so it is rebuilt for the new
            // version, then shows it with no progress.
            if (intent.hasExtra("VersionBean") && intent.getIntExtra("page", 0) == 1) {
                updateDialog = null;
                versionBean = (VersionBean) intent.getSerializableExtra("VersionBean");
                showUpdateDialog(0, false);
            }
            // Progress updates are accepted only for page 0, which is also the default when page
            // is missing; the two checks are independent, so one intent can trigger both.
            if (intent.hasExtra("update_pro") && intent.getIntExtra("page", 0) == 0) {
                showUpdateDialog(intent.getIntExtra("update_pro", 0), true);
            }
        }
    }
}
