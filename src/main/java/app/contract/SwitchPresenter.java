package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for loading a page of server messages and the message icons.
 */
public interface SwitchPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadMessages();

    void loadMessageIcons();
}
