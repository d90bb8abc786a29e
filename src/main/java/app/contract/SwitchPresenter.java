package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for setting or flipping a switch state.
 */
public interface SwitchPresenter<V extends BaseView> extends BasePresenter<V> {

    void setSwitch(boolean enabled);

    void toggleSwitch();
}
