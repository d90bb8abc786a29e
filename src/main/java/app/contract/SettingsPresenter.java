package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Settings actions, from load to reset.
 */
public interface SettingsPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadSettings();

    void toggleSetting();

    void saveSettings();

    void resetSettings();

    void checkSettings();
}
