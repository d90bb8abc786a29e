package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for scan control, with loading by position.
 */
public interface ScanPresenter2<V extends BaseView> extends BasePresenter<V> {

    void loadScanAt(int position);

    void startScan();

    void stopScan();

    void refreshScan();
}
