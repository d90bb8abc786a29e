/*
 * Implements the ChildAccountModel contract with four network calls for adding, listing, deleting
 * and updating child accounts. Every method follows the same path: RequestBodyBuilder.build turns
 * the caller's map and token into a body, and the inherited applyResponse wraps the matching
 * service method. An ApiObserver then passes the parsed bean, or the error code and message,
 * straight to the caller's callback. Nothing is stored between calls, so the contents of the map
 * and the token that goes with it are left entirely to the caller.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.ChildAccountModel;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ChildAccountRequest extends BaseApiModel implements ChildAccountModel {
    public ChildAccountRequest(Context context) {
        super(context);
    }

    @Override
    public void canCelRequest() {

    }

    @Override
    public void addChildAccount(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        // The body is built from the caller's map and token; nothing is added here.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        applyResponse(getApiService().addChildAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });

    }

    @Override
    public void fetchChildAccounts(Map<String, String> paras, String token, final OnResultCallBack<List<ChildAccountBean>> callBack) {
        // Listing builds its body exactly as the write calls do, so a fetch is prepared the same
        // way as an add or delete; only the service method and the list result type differ.
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        applyResponse(getApiService().getChildAccountList(requestBody)).subscribe(new ApiObserver<List<ChildAccountBean>>() {
            @Override
            public void onSuccess(List<ChildAccountBean> t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void deleteChildAccount(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        // Deletion reports only an outcome through ResponseBooleanBean; which account is removed
        // depends entirely on the entries the caller put in paras.
        applyResponse(getApiService().deleteChildAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });

    }

    @Override
    public void updateChildAccount(Map<String, String> paras, String token, final OnResultCallBack<ResponseBooleanBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, token);

        // Update shares add's and delete's result type, so one
        // OnResultCallBack<ResponseBooleanBean> implementation can serve all three writes.
        applyResponse(getApiService().updateChildAccount(requestBody)).subscribe(new ApiObserver<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }
}
