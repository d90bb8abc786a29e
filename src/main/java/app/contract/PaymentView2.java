package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

/**
 * View contract for the phone change: sending the verification code and changing the phone, each
 * with its own parameter map.
 */
public interface PaymentView2 extends BaseView {

    Map<String, String> getSendCodeParams();

    void showLoading();

    void hideLoading();

    void showChangePhoneResult(ResponseBooleanBean bean);

    void showSendCodeResult(ResponseBooleanBean bean);

    Map<String, String> getChangePhoneParams();
}
