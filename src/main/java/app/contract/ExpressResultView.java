package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressResultBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View for express results, the chosen company, speech text and company lists.
 */
public interface ExpressResultView extends BaseView {
    void showExpressResult(ExpressResultBean expressBody);

    void showLoading();

    void hideLoading();

    void showInformation(Information data);

    /**
     * Shows the company with this id and name as the chosen one.
     */
    void showSelectedCompany(int expressId, String expressName);

    void showSpeechText(String text);

    void showCompanies(List<ExpressCompany> companies);
}
