/*
 * Model contract with three requests (express company list, company submission and information),
 * each taking a parameter map and reporting through its callback.
 */
package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface CompanyModel extends BaseModel {
    void fetchExpressCompanies(Map<String, String> params, OnResultCallBack<List<ExpressCompany>> callBack);

    /**
     * The submission result arrives as a boolean response bean rather than a company.
     */
    void submitCompany(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchInformation(Map<String, String> params, OnResultCallBack<Information> callBack);
}
