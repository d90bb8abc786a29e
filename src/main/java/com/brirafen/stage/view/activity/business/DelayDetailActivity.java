/*
 * Shows the operation log for one waybill. initView reads the OrderId and ExpressCompanyId extras
 * and sets up the list. loadDelayDetails then posts a signed request, and the entries in the reply
 * are appended to delayList and displayed by DelayAdapter.
 */
package com.brirafen.stage.view.activity.business;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.DelayBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.view.SwipeItemLayout;
import com.lwb.framelibrary.net.params.CreateRequest;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.DelayAdapter;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 再次配送详情界面
 */
public class DelayDetailActivity extends BaseManyActivity {
    /**
     * Shared with the adapter, which is refreshed with notifyDataSetChanged after entries are
     * added.
     */
    List<DelayBean> delayList = new ArrayList<>();
    private DelayAdapter adapter;
    private String orderId;
    private int expressCompanyId;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delay_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "操作日志";
    }

    @Override
    protected void initView() {
        RecyclerView rlDelay = findViewById(R.id.rl_delay);
        orderId = getIntent().getStringExtra("OrderId");
        // Defaults to 0 when the extra is absent.
        expressCompanyId = getIntent().getIntExtra("ExpressCompanyId", 0);

        rlDelay.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DelayAdapter(mContext, delayList);
        // Lets the list handle swipe gestures on SwipeItemLayout rows.
        rlDelay.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        rlDelay.setAdapter(adapter);
        loadDelayDetails();
    }

    /**
     * The waybill number and company id are added to the account headers, which are signed with
     * MD5 using the user's token and wrapped as the request body. Without a logged-in user, no
     * request is sent.
     */
    private void loadDelayDetails() {
        showLoading();
        UserInfo user = MyApplication.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("ExpressNo", orderId);
        headers.put("ExpressCompanyId", "" + expressCompanyId);

        RequestBody requestBody = CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(headers, user.getToken())));
        HttpApiHelper.Companion.handleResponse(
                HttpApiHelper.Companion.getInstance().getApiService().getDelayDetails(requestBody))
                .subscribe(new ApiObserver<List<DelayBean>>() {
                    @Override
                    public void onSuccess(List<DelayBean> delayBeanList) {
                        // Skips UI work once the context is gone. Entries are appended rather than
                        // replacing earlier ones.
                        if (mContext == null) {
                            return;
                        }
                        hideLoading();
                        if (delayBeanList != null) {
                            delayList.addAll(delayBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        ToastUtil.showToast(msg);
                    }
                });

    }


    /**
     * Created on first use and reused on later calls.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
