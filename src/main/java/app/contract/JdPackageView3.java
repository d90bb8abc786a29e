package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * View for JD package screens.
 */
public interface JdPackageView3 extends BaseView {
    void showJdInformation(Information information);

    void showJdEmpty();

    void onJdRefresh();

    /**
     * The package is shown together with a device id.
     */
    void showJdPackage(JDPackageBean packageBean, String devId);
}
