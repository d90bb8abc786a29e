package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for saving the contact name or the station name.
 */
public interface StockPresenter<V extends BaseView> extends BasePresenter<V> {

    void saveContactName();

    void saveStationName();
}
