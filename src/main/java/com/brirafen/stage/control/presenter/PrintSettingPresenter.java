/*
 * Handles the print-setting screen by calling the API service from HttpApiHelper directly instead
 * of through a model, which is why attachModel supplies none. Each request body is built by
 * RequestBodyBuilder from the account headers and the token. The observable passes through
 * handleResponse before an ApiObserver receives the parsed bean. updatePrintStyle and
 * loadPrintStyle wrap their calls in showProgress and dismissProgress and touch the view only
 * while it is attached; checkPrinters shows no progress and reacts only to success.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.PrintStyleBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.EmptyModel;
import app.contract.PrintPresenter;
import app.contract.PrintStyleView;
import app.util.RequestHeaders;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PrintSettingPresenter extends BasePresenterImpl<PrintStyleView, EmptyModel> implements PrintPresenter<PrintStyleView> {

    public PrintSettingPresenter(Context context) {
        super(context);
    }

    @Override
    public void checkPrinters() {
        // No progress is shown for this request, so nothing on the view needs dismissing when it
        // ends.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        HttpApiHelper.Companion.handleResponse(
                        HttpApiHelper.Companion.getInstance().getApiService().getPrintList(RequestBodyBuilder.build(headers, RequestHeaders.getToken())))
                .subscribe(new ApiObserver<List<PrintBean>>() {
                    @Override
                    public void onSuccess(List<PrintBean> bean) {
                        if (isViewAttached()) {
                            // The returned list is not handed to the view; any success, including
                            // an empty list, only reports that the printers have loaded.
                            getView().onPrintersLoaded();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                    }
                });
    }

    @Override
    public void updatePrintStyle(int style) {
        getView().showProgress("");
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        // The chosen style is sent as an ExpressStyleApp header entry converted to text; for
        // example, style 2 goes out as "2". The headers and token are then turned into the body.
        headers.put("ExpressStyleApp", String.valueOf(style));
        RequestBody body = RequestBodyBuilder.build(headers, RequestHeaders.getToken());
        HttpApiHelper.Companion.handleResponse(
                        HttpApiHelper.Companion.getInstance().getApiService().updatePrintStyle(body))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isViewAttached()) {
                            getView().dismissProgress();
                            getView().showResult(bean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (isViewAttached()) {
                            // Failure only closes the progress dialog: no message is shown and
                            // showResult is not called, so the view receives no outcome.
                            getView().dismissProgress();
                        }
                    }
                });
    }

    @Override
    public void loadPrintStyle() {
        // Fetches the current style; the response goes to showStyle.
        getView().showProgress("");
        // Unlike updatePrintStyle, this call sends the account headers unchanged, with no extra
        // entries.
        HttpApiHelper.Companion.handleResponse(
                        HttpApiHelper.Companion.getInstance().getApiService().getPrintStyle(RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(mContext), RequestHeaders.getToken())))
                .subscribe(new ApiObserver<PrintStyleBean>() {
                    @Override
                    public void onSuccess(PrintStyleBean bean) {
                        if (isViewAttached()) {
                            getView().dismissProgress();
                            getView().showStyle(bean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (isViewAttached()) {
                            getView().dismissProgress();
                        }
                    }
                });
    }

    @Override
    public EmptyModel attachModel() {
        // No model is needed because every request in this class goes straight to HttpApiHelper's
        // API service.
        return null;
    }
}
