package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Data statistics loads: post, sender and wallet statistics, and the query and send companies.
 */
public interface SettingsPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadPostStatistics();

    void loadSenderStatistics();

    void loadQueryCompanies();

    void loadWalletStatistics();

    void loadSendCompanies();
}
