package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

/**
 * View side of image upload: the presenter reads request maps from here and reports delete, save
 * and upload outcomes back.
 */
public interface ImageUploadView extends BaseView {
    void onDeleteResult( ResponseBooleanBean responseBooleanBean);

    void onSaveResult( ResponseBooleanBean responseBooleanBean);

    void onUploadSuccess(QiniuBean bean, int type);

    void onUploadFailed();

    void onUploadStart();

    /**
     * Which image kind a map is built for is chosen by imageType, the same int later handed to
     * onUploadSuccess.
     */
    Map<String, String> getParamsByType(int imageType);

    Map<String, String> getBaseParams();

    Map<String, String> getTokenParams();

    Map<String, String> getFileParams();
}
