package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Waybill lookups (its information and its JD package) by the presenter bound to view type V.
 */
public interface AccountPresenter2<V extends BaseView> extends BasePresenter<V> {
    void loadJdPackage(String expressNo, String receiverMobile);

    void loadInformation(String expressNo);
}
