/*
 * Wallet requests, each sending a parameter map with a token. fetchTradeHistory returns a List of
 * WalletTradeHistoryBean, fetchTradeMoney returns a single WalletTradeMoneyBean, and
 * fetchWalletIcons returns a List of IconBean; none of them reports a plain ResponseBooleanBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean;
import com.brirafen.stage.bean.ordinary.WalletTradeMoneyBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface WalletModel extends BaseModel {

    void fetchTradeHistory(Map<String, String> params, String token,
                           OnResultCallBack<List<WalletTradeHistoryBean>> callBack);

    void fetchTradeMoney(Map<String, String> params, String token,
                         OnResultCallBack<WalletTradeMoneyBean> callBack);

    void fetchWalletIcons(Map<String, String> params, String token,
                          OnResultCallBack<List<IconBean>> callBack);
}
