package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for real-name authentication: id card check, image tokens by index, photo
 * submit and skip.
 */
public interface ScanPresenter2<V extends BaseView> extends BasePresenter<V> {

    void loadImageToken(int imageIndex);

    void checkIdCard();

    void submitIdPhotos();

    void skipAuthentication();
}
