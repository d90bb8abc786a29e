package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ExpressResultBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Model contract with three requests (express result, information and express company list), each
 * taking a parameter map and answering through the given callback.
 */
public interface ExpressModel extends BaseModel {
    void fetchExpressResult(Map<String, String> params, OnResultCallBack<ExpressResultBean> callBack);

    void fetchInformation(Map<String, String> params, OnResultCallBack<Information> callBack);

    void fetchExpressCompanies(Map<String, String> params, OnResultCallBack<List<ExpressCompany>> callBack);
}
