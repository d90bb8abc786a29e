package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for an upload that runs after a token arrives.
 */
public interface QiniuUploadPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * Saves the uploaded image as the head image, using the QiniuBean the upload ran with.
     */
    void saveHeadImage(QiniuBean bean);

    void loadInfoRows();

    void requestAvatarUploadToken();
}
