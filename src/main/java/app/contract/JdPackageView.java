package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * View for JD package data and information.
 */
public interface JdPackageView extends BaseView {
    /**
     * The bean is shown with the receiver's mobile number.
     */
    void showJdPackage(JDPackageBean jdPackageBean, String receiverMobile);

    void showLoading();

    void hideLoading();

    void showInformation(Information data);
}
