/*
 * Manages a printer list screen through the PrintRequest model from attachModel: loading the list,
 * and saving a printer template either as a new printer or as an edit. Both saves call the same
 * model method and differ only in the mode number passed to the view's getPrintParams, and both
 * report through showPrintResult. Every callback checks that the view is attached before hiding
 * loading and then showing the result or toasting the error message.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.MainPresenter;
import app.contract.PrintModel3;
import app.contract.PrintView2;
import app.net.api.impl.PrintRequest;
import app.util.RequestHeaders;

import java.util.List;

public class PrintSettingPresenter2 extends BasePresenterImpl<PrintView2, PrintModel3> implements MainPresenter<PrintView2> {

    public PrintSettingPresenter2(Context context) {
        super(context);
    }

    @Override
    public void loadPrinters() {
        // showLoading is called before each request and hideLoading in both callbacks.
        getView().showLoading();
        // The list request takes the account headers and the token as separate arguments, and the
        // returned list goes to showPrintList as received.
        getModel().requestPrintList(RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken(), new OnResultCallBack<List<PrintBean>>() {
            @Override
            public void onSuccess(List<PrintBean> bean) {
                // If the view is detached before the response arrives, it is left alone, so
                // neither hideLoading nor showPrintList runs.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showPrintList(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public PrintModel3 attachModel() {
        return new PrintRequest(mContext);
    }

    @Override
    public void addPrinter() {
        getView().showLoading();
        // Passing 1 to getPrintParams selects the parameter set for adding a printer; updatePrinter
        // passes 2 for editing one (with PrintCloudId); both go to requestPrintTemplateSave.
        getModel().requestPrintTemplateSave(getView().getPrintParams(1), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showPrintResult(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void updatePrinter() {
        getView().showLoading();
        // Mode 2 asks the view for the edit parameter set; apart from the mode, this request and
        // its callbacks match addPrinter line for line.
        getModel().requestPrintTemplateSave(getView().getPrintParams(2), RequestHeaders.getToken(), new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showPrintResult(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
