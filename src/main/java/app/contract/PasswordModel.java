package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract for password change and reset.
 */
public interface PasswordModel extends BaseModel {

    void changePassword(Map<String, String> params, String token,
                        OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Reset uses the same map-plus-token shape as change, reporting only a boolean.
     */
    void resetPassword(Map<String, String> params, String token,
                       OnResultCallBack<ResponseBooleanBean> callBack);
}
