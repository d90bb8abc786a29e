package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter for searching the send list and the post orders by keyword.
 */
public interface PackageQueryPresenter<V extends BaseView> extends BasePresenter<V> {
    void searchSendList(String keyword);

    void searchPostOrders(String keyword);
}
