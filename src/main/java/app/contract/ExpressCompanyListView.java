package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for the station's express company list.
 */
public interface ExpressCompanyListView extends BaseView {

    void onListStart();

    void onListEnd();

    void showCompanyList(List<ExpressCompany> dataList);

    /**
     * Supplies the JSON body naming the companies to remove.
     */
    String getRemoveCompaniesJson();

    void showListResult(ResponseBooleanBean bean);

    Map<String, String> getListParams();
}
