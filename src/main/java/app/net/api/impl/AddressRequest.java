/*
 * Wraps three address-related API calls behind the BaseInfoModel contract. Each method turns the
 * caller's parameter map into a request body with RequestBodyBuilder.build, using the token from
 * RequestHeaders.getToken(). It then runs the matching service call through applyResponse and
 * forwards the result or error unchanged to the caller's OnResultCallBack. The class keeps no
 * state of its own, so the calls are independent and may come in any order. No method returns a
 * value: the outcome arrives only through onSuccess or onError.
 */
package app.net.api.impl;

import android.content.Context;

import app.contract.BaseInfoModel;
import app.util.RequestHeaders;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.ordinary.AddBaseInfoBean;
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean;
import com.brirafen.stage.bean.ordinary.address.ProvinceBean;
import com.brirafen.stage.net.BaseApiModel;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AddressRequest extends BaseApiModel implements BaseInfoModel {
    public AddressRequest(Context context) {
        super(context);
    }

    @Override
    public void submitBaseInfo(Map<String, String> paras, final OnResultCallBack<AddBaseInfoBean> callBack) {
        // The token is not a parameter here as it is in the account and express models; it is read
        // from RequestHeaders at call time, so each call uses whatever token is current at that
        // moment.
        RequestBody requestBody = RequestBodyBuilder.build(paras, RequestHeaders.getToken());

        applyResponse(getApiService().getAddBaseInfo(requestBody)).subscribe(new ApiObserver<AddBaseInfoBean>() {

            @Override
            public void onSuccess(AddBaseInfoBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchProvinces(Map<String, String> paras, final OnResultCallBack<List<ProvinceBean>> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, RequestHeaders.getToken());

        applyResponse(getApiService().getProvinceList(requestBody)).subscribe(new ApiObserver<List<ProvinceBean>>() {

            @Override
            public void onSuccess(List<ProvinceBean> t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void fetchAddressMapping(Map<String, String> paras, final OnResultCallBack<BaiDuAddressMappingBean> callBack) {
        RequestBody requestBody = RequestBodyBuilder.build(paras, RequestHeaders.getToken());

        // This call reaches the service through the HttpApiHelper singleton instead of the
        // inherited getApiService(), while still being wrapped by this model's applyResponse.
        applyResponse(HttpApiHelper.Companion.getInstance().getApiService().getBaiDuAddressMapping(requestBody)).subscribe(new ApiObserver<BaiDuAddressMappingBean>() {

            @Override
            public void onSuccess(BaiDuAddressMappingBean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    @Override
    public void canCelRequest() {
    }
}
