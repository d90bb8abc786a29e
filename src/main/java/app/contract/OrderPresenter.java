package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for changing the login or contact phone.
 */
public interface OrderPresenter<V extends BaseView> extends BasePresenter<V> {

    void sendLoginPhoneCode();

    void changeLoginPhone();

    void sendContactPhoneCode();

    void changeContactPhone();
}
