package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.io.File;

/**
 * Presenter contract for uploading a local File and submitting the feedback.
 */
public interface FileUploadPresenter<V extends BaseView> extends BasePresenter<V> {

    void submitFeedback();

    void uploadFile(File file);
}
