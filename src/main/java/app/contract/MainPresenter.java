package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Cloud printer settings: load, add and update printers.
 */
public interface MainPresenter<V extends BaseView> extends BasePresenter<V> {
    void addPrinter();

    void updatePrinter();

    void loadPrinters();
}
