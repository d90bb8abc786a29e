/*
 * Lets the station choose how it is notified. initView starts a chain of calls: loadNoticeMethods
 * fills the list, showNoticeList appends the methods and only then asks for the current method,
 * and showNoticeDetail marks the matching item as selected, so there are always items to match
 * against. Turning a switch on asks the presenter to save. getNoticeMethodJson supplies the signed
 * body for that save, built from whichever item is selected.
 */
package com.brirafen.stage.view.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.brirafen.stage.control.presenter.NoticePresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lwb.framelibrary.net.params.DiyiSignUtils;
import com.lwb.framelibrary.utils.ToastUtil;

import app.adapter.NoticeAdapter;
import app.callback.StateListener;
import app.contract.DeliveryPresenter;
import app.contract.NoticeView;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息通知方式
 */
public class MessageNoticeMethodActivity extends BaseManyActivity<NoticeView, DeliveryPresenter<NoticeView>> implements NoticeView {

    RecyclerView recyclerView;

    /**
     * Backs the adapter. The selection flags on these items are what getNoticeMethodJson reads
     * when it builds the save body.
     */
    private List<NoticeBean> noticeList = new ArrayList<>();
    private NoticeAdapter noticeAdapter;
    
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notice_method;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.station_message_notice_mode_title);
    }

    @Override
    public DeliveryPresenter createPresenter() {
        return new NoticePresenter(mContext);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.message_notice_method_recy);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        noticeAdapter = new NoticeAdapter(mContext, noticeList);
        recyclerView.setAdapter(noticeAdapter);

        // Only a switch turned on triggers a save; turning one off sends nothing.
        noticeAdapter.setListener(new StateListener() {
            @Override
            public void onStateChanged(final boolean isNewState, final int pos) {
                if (isNewState) {
                    getPresenter().saveNoticeMethod();
                }
            }
        });

        getPresenter().loadNoticeMethods();
    }

    @Override
    public String getNoticeMethodJson() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);

        // Only the first selected item is sent. If no item is selected, StationNotifyType is left
        // out of the request entirely.
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).isSelect()) {
                params.put("StationNotifyType", String.valueOf(noticeList.get(i).getSendOrderNotifyType()));
                break;
            }
        }

        // The signature is computed after StationNotifyType is added, so it covers that value.
        // Signature itself is put in afterwards, so it is not part of the signed set.
        String signature = DiyiSignUtils.createRequestSignToMD5(params, RequestHeaders.getToken());
        params.put("Signature", signature);

        return new Gson().toJson(params);
    }

    @Override
    public void showNoticeList(List<NoticeBean> noticeBeans) {
        // A null list stops the chain here, so the current method is never requested. Items are
        // appended without clearing the list, and the adapter is not notified until
        // showNoticeDetail runs.
        if (noticeBeans != null) {
            noticeList.addAll(noticeBeans);
            getPresenter().loadCurrentNoticeMethod();
        }
    }

    @Override
    public void showNoticeDetail(NoticeBean noticeBean) {
        // Selects every item whose type equals the current one and clears all the others. With no
        // match, nothing ends up selected.
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getSendOrderNotifyType() == noticeBean.getSendOrderNotifyType()) {
                noticeList.get(i).setSelect(true);
            } else {
                noticeList.get(i).setSelect(false);
            }
        }
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoticeResult(boolean isSuccess, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        // The dialog is created once, on first use, and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guarded so that calling hideLoading before any showLoading, or after the dialog is
        // already gone, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
