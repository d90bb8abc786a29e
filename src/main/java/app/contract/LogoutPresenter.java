package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for logging out.
 */
public interface LogoutPresenter<V extends BaseView> extends BasePresenter<V> {

    void logout();
}
