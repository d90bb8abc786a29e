package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter for the station base-info screen: the province list, saving the base info and the
 * address mapping.
 */
public interface AccountPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadProvinces();

    void submitBaseInfo();

    void loadAddressMapping(String province, String city, String area);
}
