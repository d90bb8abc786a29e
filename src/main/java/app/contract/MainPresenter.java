package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Top-level screen actions.
 */
public interface MainPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadMainData();

    void checkUpdate();

    void refreshBadges();
}
