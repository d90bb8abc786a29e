package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * "Mine" page loads: wallet, customer, menu items and user profile.
 */
public interface StatisticsPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadWallet();

    void loadCustomer();

    void loadMenuItems();

    void loadUserProfile();
}
