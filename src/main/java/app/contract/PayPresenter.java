package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Pay status polling entry.
 */
public interface PayPresenter<V extends BaseView> extends BasePresenter<V> {
    void checkPayStatus();
}
