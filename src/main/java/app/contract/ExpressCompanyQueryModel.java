package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Model contract for express company lookups and order posting. Every call reports back through an
 * OnResultCallBack instead of returning a value.
 */
public interface ExpressCompanyQueryModel extends BaseModel {

    /**
     * Delivers the company list asynchronously. The request map is signed with
     * the given token.
     */
    void loadExpressCompanies(Map<String, String> params, String token,
                              OnResultCallBack<List<ExpressCompany>> callBack);

    void postExpressOrder(Map<String, String> params, String token,
                          OnResultCallBack<ResponseBooleanBean> callBack);

    void updateExpressInfo(Map<String, String> params, String token,
                           OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Takes the whole signed JSON body rather than a parameter map; the token is not used.
     */
    void checkExpressCode(String json, String token,
                          OnResultCallBack<ResponseBooleanBean> callBack);

    void saveExpressRecord(Map<String, String> params, String token,
                           OnResultCallBack<ResponseBooleanBean> callBack);
}
