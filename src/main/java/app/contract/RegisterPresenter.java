package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for print records, print companies, post orders and marking a post order
 * printed.
 */
public interface RegisterPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadPrintRecords();

    void loadPrintCompanies();

    void markPrinted(String postOrderId, String equipmentNo, String expressCompanyId, String expressNumber);

    /**
     * Loads the post orders; showProgress says whether the loading dialog is shown.
     */
    void loadPostOrders(boolean showProgress);
}
