/*
 * Four child-account requests, each taking a parameter map and a token. Adding, deleting and
 * updating report only a ResponseBooleanBean, while fetchChildAccounts is the one call that
 * returns data: a List of ChildAccountBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface ChildAccountModel extends BaseModel {

    void addChildAccount(Map<String, String> params, String token,
                         OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchChildAccounts(Map<String, String> params, String token,
                            OnResultCallBack<List<ChildAccountBean>> callBack);

    void deleteChildAccount(Map<String, String> params, String token,
                            OnResultCallBack<ResponseBooleanBean> callBack);

    void updateChildAccount(Map<String, String> params, String token,
                            OnResultCallBack<ResponseBooleanBean> callBack);
}
