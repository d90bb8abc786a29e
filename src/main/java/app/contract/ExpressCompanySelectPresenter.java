package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for picking and persisting an express company.
 */
public interface ExpressCompanySelectPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadCompanies();

    void addCompany();

    void deleteSelectedCompanies();

    void setCompanyOpen(String companyId, boolean isOpen);

    /**
     * Reports (报备) the chosen company; its list position comes back with the result.
     */
    void reportCompany(ExpressCompany expressCompany, int position);
}
