package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Presenter contract for the order edit screen: speech input, the company list, the waybill lookup
 * and saving the edit.
 */
public interface ExpressCompanyPresenter<V extends BaseView> extends BasePresenter<V> {

    void startSpeechInput();

    void submitOrderEdit();

    void loadExpressCompanies();

    /**
     * Passes the first company of the list to the view as the chosen one.
     */
    void selectFirstCompany(List<ExpressCompany> companies);

    void loadInformation(String waybillNo);
}
