/*
 * Display side of the customer screen, taking customer data, icon items, wallet trade info and the
 * user profile; apart from the icons, these are the bean types the customer model hands to its
 * callbacks.
 */
package app.contract;

import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.CustomerBean;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

public interface CustomerView extends BaseView {
    void showCustomer(CustomerBean customerBean);

    void showIcons(List<IconItem> listData);

    void showCustomerWallet(WalletTradeInfoBean walletTradeInfoBean);

    void showUserProfile(UserInfo userInfo);
}
