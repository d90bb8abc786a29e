package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for the registration flow.
 */
public interface RegisterPresenter<V extends BaseView> extends BasePresenter<V> {

    void startRegister();

    void submitRegister();

    void register(String success, String msg, String tip, String flag);

    /**
     * Toggles whether the agreement is accepted.
     */
    void setAgreement(boolean enabled);
}
