package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for adding, removing, opening and loading the station's express companies.
 */
public interface ReceiptPresenter<V extends BaseView> extends BasePresenter<V> {

    void addCompany();

    void removeCompanies();

    void setCompanyOpen(String companyId, boolean isOpen);

    void loadCompanies();
}
