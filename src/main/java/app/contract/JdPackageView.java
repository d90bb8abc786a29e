package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * View for JD package data and information.
 */
public interface JdPackageView extends BaseView {
    /**
     * The bean is shown with an extra string value.
     */
    void showJdPackage(JDPackageBean jdPackageBean, String value);

    void showLoading();

    void hideLoading();

    void showInformation(Information data);
}
