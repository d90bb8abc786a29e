package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

/**
 * View contract for pay and refund requests, each with its own parameter map.
 */
public interface PaymentView2 extends BaseView {

    Map<String, String> getPayParams();

    void onPayStart();

    void onPayEnd();

    void showPayOutcome(ResponseBooleanBean bean);

    void showRefundOutcome(ResponseBooleanBean bean);

    Map<String, String> getRefundParams();
}
