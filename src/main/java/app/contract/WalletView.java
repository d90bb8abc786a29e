/*
 * Wallet view that supplies its query values as separate Strings (start time, end time, trade type
 * and page number) rather than as a map. Its page number is a String, unlike the int one in
 * ServerMessageView. It shows the totals, the trade history and icons tagged with an int wallet
 * index.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean;
import com.brirafen.stage.bean.ordinary.WalletTradeMoneyBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

public interface WalletView extends BaseView {

    void showTradeMoney(WalletTradeMoneyBean walletTradeMoneyBean);

    String getStartTime();

    void onWalletStart();

    void onWalletEnd();

    void showTradeHistory(List<WalletTradeHistoryBean> historyList);

    String getTradeType();

    String getPageNumber();

    String getEndTime();

    void showWalletIcons(int walletIndex, List<IconBean> iconList);
}
