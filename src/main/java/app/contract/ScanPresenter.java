package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter to start and stop scanning and toggle the flash.
 */
public interface ScanPresenter<V extends BaseView> extends BasePresenter<V> {
    void startScan();

    void toggleFlash();

    void stopScan();
}
