/*
 * Shows a paged list of SMS records fetched from the server, lets the user select rows and resend
 * the selected ones, and dials a row's receiver once the call permission is granted. bindViews
 * builds the views and adapter and then fetches page 1 through loadMessages. Pull-to-refresh
 * resets page to 1, while load-more increments page and sets loadingMore, and the response
 * callbacks read that flag to decide whether to replace or append and whether to step the page
 * back. Selection lives in each item's isSelect flag inside messages, and selectedCount and
 * allSelected are derived from it and drawn by refreshViews. A resend passes through the retry
 * dialog and a balance check on the user info, then resendSelected posts the selection and, on
 * success, reloads from page 1.
 */
package app.orderlist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.LastedListBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.SmsSendAgainUpBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.activity.mine.RechargeActivity;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog;
import com.brirafen.stage.widget.dialog.SearchDialog;
import com.google.gson.Gson;
import com.lwb.framelibrary.net.params.CreateRequest;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.adapter.LastedListAdapter;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * <p>
 * 短信运营数据列表
 */

public class MessageListFragment extends BaseStageFragment implements View.OnClickListener {
    /**
     * Created on the first insufficient-balance check and reused after that.
     */
    MessageDialog balanceDialog;
    private SmartRefreshLayout refreshLayout;
    private LastedListAdapter adapter;
    /**
     * Replaced in bindViews by the "page_type" argument and sent to the server as the Category
     * header.
     */
    private int pageType = 3;
    /**
     * The adapter is built on this same list, and CallPermissionObserver reads it by row position,
     * so it is only changed in place and never reassigned. Each item's isSelect is 0 or 1.
     */
    List<LastedListBean> messages = new ArrayList<>();
    /**
     * Scratch list that resendSelected rebuilds from the isSelect flags on every resend.
     */
    List<LastedListBean> selectedMessages = new ArrayList<>();
    /**
     * 1-based page number sent as the Page header. The callbacks step it back when a load-more
     * page comes back empty or fails.
     */
    private int page = 1;
    /**
     * True only between onLoadMore and the response. It makes the callbacks append instead of
     * replace and keep selectedCount.
     */
    private boolean loadingMore = false;
    private Boolean allSelected = false;
    private int selectedCount = 0;
    private ImageView selectStateView;
    private TextView selectCountView;
    private Button sendAgainButton;
    private LoadingDialog loadingDialog;
    private SearchDialog retryDialog;


    /**
     * Redraws the select-all icon, the list and both count labels from allSelected and
     * selectedCount. It does nothing while mContext is null.
     */
    private void refreshViews() {
        if (mContext == null) return;

        if (!allSelected) {
            selectStateView.setImageResource(R.drawable.oval_5);
        } else {
            selectStateView.setImageResource(R.drawable.checked);
        }
        adapter.notifyDataSetChanged();
        selectCountView.setText(getString(R.string.fg_message_statistics_btn_select_text, selectedCount));
        sendAgainButton.setText(getString(R.string.fg_message_statistics_btn_retry_send_text, selectedCount));
    }

    /**
     * The adapter must exist before loadMessages runs, because the response callback notifies it,
     * and before initListener attaches its click listeners.
     */
    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_message_list);
        refreshLayout = view.findViewById(R.id.sl_refresh);
        selectStateView = view.findViewById(R.id.iv_select_state);
        selectCountView = view.findViewById(R.id.tv_select_count);
        sendAgainButton = view.findViewById(R.id.btn_send_again);

        // Both labels start at zero, because nothing is selected until the first load completes.
        selectCountView.setText(getString(R.string.fg_message_statistics_btn_select_text, 0));
        sendAgainButton.setText(getString(R.string.fg_message_statistics_btn_retry_send_text, 0));

        view.findViewById(R.id.ll_all_check).setOnClickListener(this);
        view.findViewById(R.id.btn_send_again).setOnClickListener(this);

        Bundle bundle = getArguments();
        // The arguments come from newInstance. A fragment built without them gets a null bundle
        // here and throws.
        pageType = bundle.getInt("page_type");

        adapter = new LastedListAdapter(mContext, messages, R.layout.item_signing_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        retryDialog = new SearchDialog(mContext);

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // loadingMore is left false, so the response replaces the list and clears the
                // selection.
                page = 1;
                loadMessages();
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page is advanced before the request. The callbacks undo this when the page
                // is empty or the request fails.
                page += 1;
                loadingMore = true;
                loadMessages();
            }
        });

        loadMessages();
    }

    /**
     * The dialog is created once and reused for every load.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * bindViews reads the "page_type" argument as the Category of each list request.
     */
    public static MessageListFragment newInstance(String param1, int pageType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ACTION_DIAL opens the dialer with the number already filled in, and the user still has to
     * place the call. When no app handles the intent, the exception is only logged.
     */
    public void callPhone(String phoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Account headers plus Category and Page make up the signed request body. For example,
     * load-more on type 3 from page 1 sends Category "3" and Page "2".
     */
    public void loadMessages() {
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("Category", "" + pageType);
        headers.put("Page", "" + page);

        showLoading();
        RequestBody requestBody = RequestBodyBuilder.build(headers, RequestHeaders.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().getLastedList(requestBody))
                .subscribe(new ApiObserver<List<LastedListBean>>() {
                    @Override
                    public void onSuccess(List<LastedListBean> data) {
                        dismissLoading();
                        // When the view is gone, the callback stops right after the dialog is
                        // dismissed, so neither the list nor the counters change.
                        if (mContext == null || refreshLayout == null) return;
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Refresh and the first load replace the rows. Load-more keeps the earlier
                        // rows and appends the new ones.
                        if (!loadingMore) {
                            messages.clear();
                        }
                        if (data != null && data.size() > 0) {
                            for (LastedListBean lastedListBean : data) {
                                // Every newly fetched row starts unselected, whatever flag the
                                // server sent.
                                lastedListBean.setSelect(0);
                            }
                            messages.addAll(data);
                        } else if (page > 1) {
                            page--;
                        }
                        // On load-more the earlier rows keep their flags, so the count carries
                        // over. For example, 5 of 5 selected plus 10 new rows gives 5 against 15,
                        // and updateSelectAllState clears allSelected.
                        if (!loadingMore) selectedCount = 0;

                        updateSelectAllState();
                        adapter.notifyDataSetChanged();
                        loadingMore = false;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();

                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // A failed refresh empties the list and the selection. A failed load-more
                        // keeps the rows and steps the page back, as an empty page does.
                        if (!loadingMore) {
                            messages.clear();
                            selectedCount = 0;
                        } else if (page > 1) {
                            page--;
                        }

                        updateSelectAllState();
                        loadingMore = false;
                    }
                });
    }

    /**
     * A tap on a row asks for CALL_PHONE and dials through CallPermissionObserver. A tap on
     * card_view toggles the row's selection.
     */
    @Override
    protected void initListener() {
        super.initListener();
        // The cast requires the host to be an Activity. The observer reads the row's number at the
        // moment of the tap.
        adapter.setItemClickListener((view, position) -> new RxPermissions((Activity) mContext).request(android.Manifest.permission.CALL_PHONE).subscribe(new CallPermissionObserver(MessageListFragment.this, position)));

        adapter.setOnItemViewClickListener(R.id.card_view, (v, position) -> {
            LastedListBean lastedMessage = messages.get(position);
            // A row without a receiver number cannot be selected.
            if (StringUtils2.isEmpty(lastedMessage.getReceiverMobile())) {
                ToastUtil.showToast(getString(R.string.fg_message_statistics_retry_send_warning));
                return;
            }

            // Rows with status 2, 5, 6 or 7 are rejected with the same warning, and every other
            // status falls through to the toggle.
            switch (lastedMessage.getMsgSendStatus()) {
                case "2":
                case "5":
                case "6":
                case "7":
                    ToastUtil.showToast(getString(R.string.fg_message_statistics_retry_send_warning));
                    return;
                default:
            }

            if (lastedMessage.isSelect == 0) {
                lastedMessage.setSelect(1);
            } else {
                lastedMessage.setSelect(0);
            }

            // The count is rebuilt from the flags instead of being adjusted by one, so it cannot
            // drift from the rows. allSelected is true only when every row is flagged. For
            // example, 3 flagged rows out of 3 gives true.
            selectedCount = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isSelect == 1) {
                    selectedCount++;
                }
            }
            allSelected = selectedCount == messages.size();

            refreshViews();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_check:
                toggleSelectAll();
                break;
            case R.id.btn_send_again:
                // The resend button does nothing while no row is selected.
                if (retryDialog == null || selectedCount <= 0) return;

                // The dialog is shown first and then filled with the title, a content line that
                // includes the selected count, and the labels of both buttons.
                retryDialog.show();
                retryDialog.setSearchFieldText(getString(R.string.fg_message_statistics_dialog_retry_send_title));
                retryDialog.setSearchContent(getString(R.string.fg_message_statistics_dialog_retry_send_content, selectedCount));
                retryDialog.setCancelSearchText(getString(R.string.cancel));
                retryDialog.setSearchAgainText(getString(R.string.fg_message_statistics_dialog_btn_retry_send_text));

                retryDialog.setCallback(new SearchDialog.SearchCallback() {
                    @Override
                    public void onSearchAction(View v) {
                        switch (v.getId()) {
                            case R.id.btn_cancel_search:
                                retryDialog.dismiss();
                                break;
                            case R.id.btn_search_again:
                                // Without user info the resend stops with a login hint.
                                UserInfo info = MyApplication.getInstance().getUserInfo();
                                if (info == null) {
                                    ToastUtil.showToast(getString(R.string.login_exception_hint));
                                    return;
                                }
                                // When getIsEnough is anything but 1, the resend is not sent. A
                                // balance dialog shows the server's warning message instead, and
                                // its confirm button opens RechargeActivity.
                                if (info.getIsEnough() != 1) { //不足
                                    //不足签名短信数量时，提示余额不足
                                    if (balanceDialog == null)
                                        balanceDialog = new MessageDialog(mContext);

                                    balanceDialog.show();
                                    balanceDialog.setTitleText(getString(R.string.fg_message_statistics_dialog_balance_insufficient_title));
                                    balanceDialog.setEnterText(getString(R.string.recharge));
                                    balanceDialog.setContentText(info.getWarnMessage());
                                    balanceDialog.setListener(new MessageDialog.OnMessageClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            balanceDialog.dismiss();
                                            startActivity(new Intent(mContext, RechargeActivity.class));
                                        }

                                        @Override
                                        public void onCancel() {
                                            balanceDialog.dismiss();
                                        }
                                    });
                                } else {
                                    // With enough balance, the selected rows are resent.
                                    resendSelected();
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * 重新发送选中短信
     */
    private void resendSelected() {
        // The selection is rebuilt from the isSelect flags rather than from selectedCount, and an
        // empty result stops with a warning.
        selectedMessages.clear();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isSelect == 1) {
                selectedMessages.add(messages.get(i));
            }
        }
        if (selectedMessages.size() == 0) {
            ToastUtil.showToast(getString(R.string.fg_message_statistics_retry_send_select_warning));
            return;
        }

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);

        // Data must be put into headers before the signature is computed, because the signature is
        // built over headers, including Data, and the user's token. That signature is then stored
        // on the bean, which is serialized as the body.
        SmsSendAgainUpBean smsSendAgainUpBean = new SmsSendAgainUpBean(headers);
        smsSendAgainUpBean.setDataToString(selectedMessages);
        headers.put("Data", smsSendAgainUpBean.getDataToString());
        Log.e("TAG", smsSendAgainUpBean.getDataToString() + "===getSmsSendAgain: " + new Gson().toJson(headers));
        String sign = DiyiSignUtils.createRequestSignToMD5(headers, userInfo.getToken());

        smsSendAgainUpBean.setSignature(sign);
        RequestBody requestBody = CreateRequest.createRequestBody(new Gson().toJson(smsSendAgainUpBean));
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().smsSendAgain(requestBody))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean data) {
                        // Once the fragment is no longer added (its screen was left), getString
                        // and the view updates below cannot run, so the result is dropped.
                        if (!isAdded()) return;

                        // After a successful resend the counters are cleared and page 1 is
                        // reloaded. Because loadingMore is false, that reload replaces the rows
                        // and resets every flag.
                        if (data.isExcuteResult()) {
                            ToastUtil.showToast(getString(R.string.fg_message_statistics_send_ed_hint));
                            selectedCount = 0;
                            allSelected = false;
                            page = 1;
                            loadMessages();
                            refreshViews();
                        } else {
                            ToastUtil.showToast(getString(R.string.fg_message_statistics_send_fail_hint));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed request shows the message from the error callback.
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * When select-all is off, only rows with a number and status 1, 3 or 4 are selected, yet
     * allSelected becomes true. For example, four rows with statuses 1, 2, 3 and 5 select two, and
     * the labels show 2. When select-all is on, every row is cleared.
     */
    private void toggleSelectAll() {
        // An empty list cannot be selected, so a warning is shown instead.
        if (messages.size() == 0) {
            ToastUtil.showToast(getString(R.string.fg_message_statistics_retry_send_all_select_warning));
            return;
        }

        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < messages.size(); i++) {
                LastedListBean lastedMessage = messages.get(i);
                if (StringUtils2.isNotEmpty(lastedMessage.getReceiverMobile())) {
                    switch (lastedMessage.getMsgSendStatus()) {
                        case "1":
                        case "3":
                        case "4":
                            lastedMessage.setSelect(1);
                            selectedCount++;
                            break;
                        default:
                    }
                }
            }
            allSelected = true;
            selectStateView.setImageResource(R.drawable.checked);
        } else {
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setSelect(0);
            }
            selectStateView.setImageResource(R.drawable.oval_5);
            allSelected = false;
            selectedCount = 0;
        }

        adapter.notifyDataSetChanged();
        selectCountView.setText(getString(R.string.fg_message_statistics_btn_select_text, selectedCount));
        sendAgainButton.setText(getString(R.string.fg_message_statistics_btn_retry_send_text, selectedCount));
    }

    /**
     * The nonzero check keeps an empty list from counting as all selected, because 0 == 0 alone
     * would be true.
     */
    private void updateSelectAllState() {
        allSelected = (selectedCount == messages.size() && selectedCount != 0);

        refreshViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    /**
     * No presenter is used, since this fragment makes its network calls directly.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
