package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for stock loading and refresh.
 */
public interface StockPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadStock();

    void refreshStock();
}
