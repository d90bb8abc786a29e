/*
 * View for a waybill's information. It supplies the request map, shows the fetched Information,
 * shows the save outcome as a flag plus a message, shows speech text, and lists the ExpressCompany
 * choices.
 */
package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.Information;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface InformationView extends BaseView {

    void onInfoStart();

    void onInfoEnd();

    void showInfoDetail(Information information);

    void showInfoSaveResult(boolean success, String message);

    /**
     * Shows the company with this id and name as the chosen one.
     */
    void showSelectedCompany(int expressId, String expressName);

    Map<String, String> getInfoParams();

    void showSpeechText(String text);

    void showCompanyChoices(List<ExpressCompany> companyBeanList);
}
