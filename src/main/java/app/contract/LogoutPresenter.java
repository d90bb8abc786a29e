package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for logging in.
 */
public interface LogoutPresenter<V extends BaseView> extends BasePresenter<V> {

    void login();
}
