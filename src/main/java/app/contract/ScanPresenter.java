package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter for registering, resetting the password and sending the verify code.
 */
public interface ScanPresenter<V extends BaseView> extends BasePresenter<V> {
    void sendVerifyCode();

    void register();

    void resetPassword();
}
