/*
 * Yellow and white name list requests: a list is fetched by an int type, while add and remove each
 * take a mobile phone string; every result returns through a callback.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;

public interface YellowWhiteNameModel extends BaseModel {
    void requestYellowWhiteList(int type, OnResultCallBack<List<YellowWhiteName>> callBack);

    void requestRemoveYellowWhite(String mobilePhone, OnResultCallBack<ResponseBooleanBean> callBack);

    void requestAddYellowWhite(String mobilePhone, OnResultCallBack<ResponseBooleanBean> callBack);
}
