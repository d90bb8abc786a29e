package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

/**
 * View side of image upload: the presenter reads request maps from here and reports submit, skip
 * and image token outcomes back.
 */
public interface ImageUploadView extends BaseView {
    void onPhotosSubmitted( ResponseBooleanBean responseBooleanBean);

    void onSaveResult( ResponseBooleanBean responseBooleanBean);

    void onImageTokenLoaded(QiniuBean bean, int imageIndex);

    void hideLoading();

    void showLoading();

    /**
     * Which image kind a map is built for is chosen by imageType, the same int later handed to
     * onImageTokenLoaded.
     */
    Map<String, String> getParamsByType(int imageType);

    Map<String, String> getBaseParams();

    Map<String, String> getSubmitPhotosParams();

    Map<String, String> getFileParams();
}
