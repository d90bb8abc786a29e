package app.contract;

import com.brirafen.stage.bean.ordinary.RegisterBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract for registration, sending a verify code and checking whether a phone number
 * exists, each reporting through the given callback.
 */
public interface RegisterModel extends BaseModel {
    void register(Map<String, String> params, OnResultCallBack<RegisterBean> callBack);

    void sendVerifyCode(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);

    void checkPhoneExists(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);
}
