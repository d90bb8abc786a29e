/*
 * Adds, lists and removes phone numbers in a categorised name list kept on the server. For add and
 * remove, the account headers, a list of entries and the token are wrapped in an
 * UpdateServiceToList, serialised to JSON with Gson and sent as one string. The list call sends
 * only the view's page type and filters the reply by category locally. Each call shows loading
 * first and hides it in its callbacks while a view is present.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.UpdateServiceToList;
import com.brirafen.stage.bean.ordinary.YellowAndWhiteUpBean;
import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.google.gson.Gson;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.YellowAndWhiteListPresenter;
import app.contract.YellowWhiteNameModel;
import app.contract.YellowWhiteView;
import app.net.api.impl.YellowWhiteApiImpl;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YellowWhiteListPresenter extends BasePresenterImpl<YellowWhiteView, YellowWhiteNameModel> implements YellowAndWhiteListPresenter<YellowWhiteView> {

    public YellowWhiteListPresenter(Context context) {
        super(context);
    }

    @Override
    public YellowWhiteNameModel attachModel() {
        return new YellowWhiteApiImpl(mContext);
    }

    @Override
    public void addPhone(String phone, int category) {
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        List<YellowAndWhiteUpBean> nameList = new ArrayList<>();
        nameList.add(new YellowAndWhiteUpBean(phone, category));
        UpdateServiceToList list = new UpdateServiceToList(headers, nameList, RequestHeaders.getToken());
        String requestParams = new Gson().toJson(list);
        getModel().requestAddYellowWhite(requestParams, new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(bean.getExcuteMsg());
                    getView().updateName(new YellowWhiteName(category, phone));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void loadNames(int category) {
        getView().showLoading();
        getModel().requestYellowWhiteList(getView().getPageType(), new OnResultCallBack<List<YellowWhiteName>>() {
            @Override
            public void onSuccess(List<YellowWhiteName> bean) {
                // Tests getView for null instead of calling isViewAttached. On a null reply
                // nothing is done, hideLoading included.
                if (getView() != null && bean != null) {
                    getView().hideLoading();
                    List<YellowWhiteName> categoryList = new ArrayList<>();
                    for (int i = 0; i < bean.size(); i++) {
                        if (bean.get(i).getCategory() == category) {
                            categoryList.add(bean.get(i));
                        }
                    }
                    getView().showNameList(categoryList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void removeNames(List<YellowAndWhiteUpBean> names) {
        getView().showLoading();
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        UpdateServiceToList updateServiceToList = new UpdateServiceToList(headers, names, RequestHeaders.getToken());
        String requestParams = new Gson().toJson(updateServiceToList);
        getModel().requestRemoveYellowWhite(requestParams, new OnResultCallBack<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean bean) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(bean.getExcuteMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
