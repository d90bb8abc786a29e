/*
 * Requests for the station's express companies. fetchCompanies is the only call that returns data,
 * a List of ExpressCompany, while save, remove and update report only a ResponseBooleanBean. All
 * of them except removeCompany send a parameter map with a token.
 */
package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface ExpressCompanyFetchModel extends BaseModel {

    void fetchCompanies(Map<String, String> params, String token,
                        OnResultCallBack<List<ExpressCompany>> callBack);

    void saveCompany(Map<String, String> params, String token,
                     OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Removal takes no parameter map: requestBody is the whole signed JSON body, and the token is
     * not used.
     */
    void removeCompany(String requestBody, String token,
                       OnResultCallBack<ResponseBooleanBean> callBack);

    void updateCompany(Map<String, String> params, String token,
                       OnResultCallBack<ResponseBooleanBean> callBack);
}
