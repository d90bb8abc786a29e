package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter for package lookup and package details.
 */
public interface PackageQueryPresenter<V extends BaseView> extends BasePresenter<V> {
    void queryPackage(String numberAddress);

    void queryPackageDetail(String packageNumber);
}
