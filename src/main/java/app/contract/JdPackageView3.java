package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * View for JD package screens.
 */
public interface JdPackageView3 extends BaseView {
    void showJdInformation(Information information);

    void showLoading();

    void hideLoading();

    /**
     * The package is shown together with the receiver's mobile number.
     */
    void showJdPackage(JDPackageBean packageBean, String receiverMobile);
}
