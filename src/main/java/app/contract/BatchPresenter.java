package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Presenter for the delay screen: the delay reasons, the waybill's information and its JD package.
 */
public interface BatchPresenter<V extends BaseView> extends BasePresenter<V> {
    void fillDelayReasons(List<String> reasons);

    void loadJdPackage(String expressNo, String receiverMobile);

    void loadInformation(String expressNo);
}
