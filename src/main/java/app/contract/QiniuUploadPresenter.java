package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for an upload that runs after a token arrives.
 */
public interface QiniuUploadPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * Receives the QiniuBean needed before startUpload can proceed.
     */
    void onTokenLoaded(QiniuBean bean);

    void startUpload();

    void cancelUpload();
}
