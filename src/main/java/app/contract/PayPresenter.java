/*
 * A presenter contract with a single argument-free load, bound to any view type extending
 * BaseView.
 */
package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Loads the voice models.
 */
public interface PayPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadVoiceModels();
}
