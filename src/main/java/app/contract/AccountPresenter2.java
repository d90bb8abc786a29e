package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Account actions taken by the presenter bound to view type V.
 */
public interface AccountPresenter2<V extends BaseView> extends BasePresenter<V> {
    void loginAccount(String phone, String device);

    void sendVerifyCode(String type);
}
