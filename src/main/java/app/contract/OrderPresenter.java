package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for order list actions.
 */
public interface OrderPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadOrders();

    void submitOrder();

    void cancelOrder();

    void refreshOrders();
}
