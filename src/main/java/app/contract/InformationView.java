package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.Information;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for viewing and saving information records, including company choices.
 */
public interface InformationView extends BaseView {

    void onInfoStart();

    void onInfoEnd();

    void showInfoDetail(Information information);

    void showInfoSaveResult(boolean success, String message);

    /**
     * Errors carry both a numeric code and a message.
     */
    void showInfoError(int errorCode, String errorMsg);

    Map<String, String> getInfoParams();

    void showInfoMessage(String message);

    void showCompanyChoices(List<ExpressCompany> companyBeanList);
}
