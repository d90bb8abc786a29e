package app.contract;

import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for listing, sending and resending short messages.
 */
public interface ShortMessagePresenter<V extends BaseView> extends BasePresenter<V> {

    void loadMessages();

    void refreshMessages();

    void sendMessage(ShortMessageBean message);

    void resendMessage(ShortMessageBean message);
}
