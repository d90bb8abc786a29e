/*
 * Payment requests for two order kinds and a confirmation, each taking a parameter map and a type
 * string and delivering its bean through the callback; showWxOrder instead takes an order bean
 * directly.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.AliResult;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.WXOrderBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

public interface PayModel extends BaseModel{
    void requestAliOrder(Map<String,String> maps,String strType, OnResultCallBack<AliResult> callBack);

    void requestWxOrder(Map<String,String> maps,String strType, OnResultCallBack<WXOrderBean> callBack);

    void requestPayConfirm(Map<String,String> maps,String strType, OnResultCallBack<ResponseBooleanBean> callBack);

    void showWxOrder(WXOrderBean wxOrderBean);
}
