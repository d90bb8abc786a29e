package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Presenter contract for loading and clearing express company lists.
 */
public interface ExpressCompanyPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadCompanyList();

    void refreshCompanyList();

    void clearCompanies();

    /**
     * Success and failure arrive as separate callbacks. Failure carries only a code string.
     */
    void onCompaniesLoaded(List<ExpressCompany> companies);

    void onCompanyLoadFailed(String code);
}
