package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for checking the app version.
 */
public interface RefreshPresenter<V extends BaseView> extends BasePresenter<V> {

    void checkVersion();
}
