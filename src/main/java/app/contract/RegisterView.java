package app.contract;

import com.brirafen.stage.bean.ordinary.RegisterBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

/**
 * View contract that supplies the send-code and register parameters, shows the register result,
 * code result and phone check, and toggles loading.
 */
public interface RegisterView extends BaseView {
    Map<String, String> getSendCodeParams();

    Map<String, String> getRegisterParams();

    void showRegisterResult(RegisterBean data);

    void showLoading();

    void hideLoading();

    void showCodeResult(ResponseBooleanBean data);

    void showPhoneCheck(ResponseBooleanBean data);
}
