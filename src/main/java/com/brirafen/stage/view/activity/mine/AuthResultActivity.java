/*
 * Shows the result of identity verification. The user info held by the application is read first
 * and then refreshed from the server. On success, the remark, account status, ID card and real
 * name are copied into that cached object, saved through UserInfoController, and mapped to one of
 * three panels: success, pending or failure. Until a response arrives, the panels stay as the
 * layout defines them. The back key behaves like the go-home button, and the other buttons open
 * login or re-verification and then finish this screen.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.RequestHeaders;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 查看身份验证结果
 */
public class AuthResultActivity extends BaseManyActivity {

    TextView textView;
    TextView tvName;
    TextView tvIdNo;
    Button authResultEnter;//确定
    LinearLayout authResultPageSuccess;//成功页面
    TextView authResultFailContent;//失败信息
    Button authResultAgain;//重新认证
    LinearLayout authResultPageFail;//失败页面
    Button authResultGotoHome;//去首页
    LinearLayout authResultPageLoading;//加载页面
    private String name;
    private String idNo;
    /**
     * Panel codes read by showResultPage: 1 is success, 3 is pending/loading and 4 is failure. It
     * starts at 3.
     */
    private int authResult = 3;
    private String failReason;
    private LoadingDialog dialog;
    private UserInfo info;

    private void showLoading() {
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
        dialog.show();
    }

    private void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog, then requests the current user's info. AccountID and TenantID are
     * added only when cached info exists, and the body is built with the stored token. Both
     * callbacks hide the dialog unless the screen is finishing.
     */
    private void loadUserInfo() {
        showLoading();
        Map<String, String> commonMap = RequestHeaders.getCommonHeaders(mContext);
//获取单个用户信息
        if (info != null) {
            commonMap.put("AccountID", info.getAccountId());
            commonMap.put("TenantID", info.getTenantId());
        }
        RequestBody body = RequestBodyBuilder.build(commonMap, RequestHeaders.getToken());
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getUserInfo(body))
                        .subscribe(new ApiObserver<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                if (isFinishing()) return;
                                hideLoading();
                                // The refresh is applied only when both the cached and the
                                // returned info exist. Otherwise only the dialog is hidden and no
                                // panel changes.
                                if (info != null && userInfo != null) {
                                    info.setRemark(userInfo.getRemark());
                                    info.setAccountStatus(userInfo.getAccountStatus());
                                    info.setIdCard(userInfo.getIdCard());
                                    info.setRealName(userInfo.getRealName());
                                    // The merged object is saved first, and then updateAuthState
                                    // reads its new status from the same object.
                                    UserInfoController.updateUserState(info);
                                    updateAuthState();
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (isFinishing()) return;
                                hideLoading();
                                ToastUtil.showMessage(message);
                            }

        });

    }

    @Override
    protected void onBackClicked() {

        // Back does not simply close the screen. It runs the go-home handler, which opens
        // MainHomeActivity with clear-top and single-top flags.
        authResultGotoHome.performClick();//直接跳转到首页
    }

    private void showResultPage(int result) {
        // All three panels are hidden first so that at most one becomes visible. A code other than
        // 1, 3 or 4 leaves all three hidden.
        authResultPageSuccess.setVisibility(View.GONE);
        authResultPageFail.setVisibility(View.GONE);
        authResultPageLoading.setVisibility(View.GONE);
        switch (result) {
            case 1:
                authResultPageSuccess.setVisibility(View.VISIBLE);
                tvName.setText(name);
                tvIdNo.setText(idNo);
                break;
            case 3:
                authResultPageLoading.setVisibility(View.VISIBLE);
                break;
            case 4:
                authResultPageFail.setVisibility(View.VISIBLE);
                authResultFailContent.setText(failReason);
                break;
        }
    }

    private void updateAuthState() {
        String s = info.getAccountStatus();

        // There are two mapping steps: status "1" becomes 3 and then result 1 (success); "3"
        // becomes 2 and then 3 (pending); "4" becomes 1 and then 4 (failure); "2" becomes 0 and
        // then 4 (failure). Any other status keeps mStatus at -1, so authResult keeps its previous
        // value.
        int mStatus = -1;
        switch (s) {
            case "1":
                mStatus = 3;
                break;
            case "3":
                mStatus = 2;
                break;
            case "4":
                mStatus = 1;
                break;
            case "2":
                mStatus = 0;
                break;
        }
        switch (mStatus) {
            case 0:
            case 1:
                authResult = 4;
                break;
            case 2:
                authResult = 3;
                break;
            case 3:
                authResult = 1;

                break;
        }
        // On success, showResultPage first writes the name and idNo fields into the text views,
        // and the lines below then overwrite them with the values from info.
        showResultPage(authResult);
        if (authResult == 1) {
            authResultEnter.setVisibility(View.GONE);
            tvName.setText(info.getRealName());
            if (info.getIdCard()!=null){
                // The length check of at least 15 keeps substring(6, 14) in range. For an
                // 18-character number, characters 7 to 14 (eight of them) become eight asterisks.
                // replace swaps every occurrence of that eight-character run, not only the one at
                // index 6.
                if (info.getIdCard().length() >= 15) {
                    //隐藏身份证号中间8位
                    String substring = info.getIdCard().substring(6, 14);
                    String replace = info.getIdCard().replace(substring, "********");
                    tvIdNo.setText(replace);
                } else {
                    tvIdNo.setText(info.getIdCard());
                }
            }

        } else if (authResult == 4) {
            // The failure panel shows the server's remark as the reason.
            authResultFailContent.setText(info.getRemark());
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.auth_result_title);
    }

    @Override
    public void initView() {
        textView = findViewById(R.id.textView);
        tvName = findViewById(R.id.tv_name);
        tvIdNo = findViewById(R.id.tv_id_no);
        authResultEnter = findViewById(R.id.auth_result_enter);
        authResultPageSuccess = findViewById(R.id.auth_result_page_success);
        authResultFailContent = findViewById(R.id.auth_result_fail_content);
        authResultAgain = findViewById(R.id.auth_result_again);
        authResultPageFail = findViewById(R.id.auth_result_page_fail);
        authResultGotoHome = findViewById(R.id.auth_result_goto_home);
        authResultPageLoading = findViewById(R.id.auth_result_page_loading);
        findViewById(R.id.auth_result_enter).setOnClickListener(this);
        findViewById(R.id.auth_result_again).setOnClickListener(this);
        findViewById(R.id.auth_result_goto_home).setOnClickListener(this);
        // The cached user info must be read before loadUserInfo, because it supplies the account
        // and tenant IDs and receives the refreshed fields.
        info = MyApplication.getInstance().getUserInfo();
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auth_result_enter:
                // Returns to the login screen with clear-top and single-top flags, then closes
                // this screen.
                startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.auth_result_again:
                // Opens the verification screen again for a new attempt and closes this result
                // screen.
                startActivity(new Intent(mContext, AuthenticationActivity.class));
                finish();
                break;
            case R.id.auth_result_goto_home:
                startActivity(new Intent(mContext, MainHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authresult;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
