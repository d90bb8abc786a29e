package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressResultBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View for express results, errors, messages and company lists.
 */
public interface ExpressResultView extends BaseView {
    void showExpressResult(ExpressResultBean expressBody);

    void showLoading();

    void hideLoading();

    void showInformation(Information data);

    /**
     * Errors carry a numeric code with the message.
     */
    void showError(int code, String msg);

    void showMessage(String data);

    void showCompanies(List<ExpressCompany> companies);
}
