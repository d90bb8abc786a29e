package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for picking and persisting an express company.
 */
public interface ExpressCompanySelectPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadSelectedCompany();

    void confirmSelection();

    void cancelSelection();

    void saveSelection(String success, boolean msg);

    /**
     * Applies the chosen company along with its list position.
     */
    void applyCompany(ExpressCompany expressCompany, int position);
}
