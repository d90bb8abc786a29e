package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter for account state, logout and registration.
 */
public interface AccountPresenter<V extends BaseView> extends BasePresenter<V> {

    void checkState();

    void logout();

    void submitRegistration(String name, String licenseCode, String businessAddress);
}
