/*
 * Declares four account requests (add, edit, verify and reset) that share one shape: a
 * String-to-String parameter map and a token go in, and the outcome comes back only as a
 * ResponseBooleanBean through an OnResultCallBack.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

public interface AccountOperationModel extends BaseModel {

    /**
     * Each call takes a parameter map and a token, and answers through the callback.
     */
    void addAccount(Map<String, String> params, String token,
                    OnResultCallBack<ResponseBooleanBean> callBack);

    void editAccount(Map<String, String> params, String token,
                     OnResultCallBack<ResponseBooleanBean> callBack);

    void verifyAccount(Map<String, String> params, String token,
                       OnResultCallBack<ResponseBooleanBean> callBack);

    void resetAccount(Map<String, String> params, String token,
                      OnResultCallBack<ResponseBooleanBean> callBack);
}
