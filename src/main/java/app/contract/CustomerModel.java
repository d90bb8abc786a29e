/*
 * Model side of the customer screen: three loads, each taking a string parameter map and handing
 * its result (a customer, wallet trade info or user info) only to the given callback.
 */
package app.contract;

import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.CustomerBean;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

public interface CustomerModel extends BaseModel{
    void loadCustomer(Map<String,String> para, OnResultCallBack<CustomerBean>callBack);

    void loadCustomerWallet(Map<String,String> para, OnResultCallBack<WalletTradeInfoBean>callBack);

    void loadCustomerInfo(Map<String,String> para, OnResultCallBack<UserInfo>callBack);
}
