/*
 * Home presenter contract: banner, notice and menu actions plus a refresh, each taking no
 * arguments and returning nothing.
 */
package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

public interface HomePresenter<V extends BaseView> extends BasePresenter<V> {
    void loadHomeBanner();

    void refreshHome();

    void openHomeMenu();

    void loadHomeNotices();
}
