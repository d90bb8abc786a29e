package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for print records, post orders and print results.
 */
public interface PrintResultView extends BaseView {

    void showPrintCompanies(List<ExpressCompany> data);

    void showPrintRecords(List<PrintBean> printList);

    void onPostOrdersFailed();

    /**
     * The print result is shown with the id of the post order that was marked as printed.
     */
    void showPrintResult(ResponseBooleanBean bean, String postOrderId);

    void showLoading();

    void showPostOrders(List<PostOrderBean> postOrderBeanList);

    Map<String, String> getPrintParams();

    void hideLoading();
}
