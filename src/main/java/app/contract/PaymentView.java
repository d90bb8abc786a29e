package app.contract;

import com.brirafen.stage.bean.ordinary.AliResult;
import com.brirafen.stage.bean.ordinary.WXOrderBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

/**
 * View contract for payment: it supplies the WeChat order, order number and recharge parameters,
 * and shows a WeChat pay order, an Alipay result or a pay URL.
 */
public interface PaymentView extends BaseView {

    WXOrderBean getWxOrder();

    String getOrderNo();

    void showWxPayOrder(WXOrderBean wxOrder);

    void showAliPayResult(AliResult aliResult);

    void showPayUrl(String data);

    void hideLoading();

    void showLoading();

    Map<String, String> getRechargeParams();
}
