package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.bean.ordinary.JDPayBean;
import com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model for JD payment: status checks, flags, submission, pay URLs and recast checks.
 */
public interface JdPayModel extends BaseModel {
    void checkPayStatus(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Unlike the other calls, the pay flag takes no parameters.
     */
    void fetchPayFlag(OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Reports the pay state as a log string and an int flag.
     */
    void updatePayState(String log, int flag, OnResultCallBack<ResponseBooleanBean> callBack);

    void submitPay(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchPay(Map<String, String> params, OnResultCallBack<JDPayBean> callBack);

    void fetchInformation(Map<String, String> params, OnResultCallBack<Information> callBack);

    void fetchJdPackage(Map<String, String> params, OnResultCallBack<JDPackageBean> callBack);

    /**
     * Parameters here are a single string rather than a map, and the result is a plain string.
     */
    void fetchPayUrl(String packageUrl, String params, OnResultCallBack<String> callBack);

    void judgeRecast(Map<String, String> params, OnResultCallBack<JudgeReCastFlagBean> callback);
}
