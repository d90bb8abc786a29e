/*
 * Shows a fetched VersionBean, with separate calls to show and hide loading.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.VersionBean;
import com.lwb.framelibrary.view.base.BaseView;

public interface VersionView extends BaseView {

    void showLoading();

    void hideLoading();

    void showVersion(VersionBean versionBean);
}
