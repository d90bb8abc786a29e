/*
 * Print requests, each sending a parameter map with a token. markPrinted reports only a
 * ResponseBooleanBean, while the other three return lists: PrintBean print records, PostOrderBean
 * post orders and ExpressCompany print companies. The post order id, device number and waybill
 * that RegisterPresenter.markPrinted takes as arguments have no slot here except the map.
 */
package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface PrintModel extends BaseModel {

    void markPrinted(Map<String, String> params, String token,
                     OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchPrintRecords(Map<String, String> params, String token,
                           OnResultCallBack<List<PrintBean>> callBack);

    void fetchPostOrders(Map<String, String> params, String token,
                         OnResultCallBack<List<PostOrderBean>> callBack);

    void fetchPrintCompanies(Map<String, String> params, String token,
                             OnResultCallBack<List<ExpressCompany>> callBack);
}
