/*
 * View side of a file upload: it supplies parameters, has start and end hooks, receives the File
 * with its QiniuBean and key, and shows a success flag and a ResponseBooleanBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.io.File;
import java.util.Map;

public interface UploadView extends BaseView {

    void showFileUpload(File uploadFile, QiniuBean bean, String key);

    void showUploadFlag(boolean success);

    void onFileStart();

    void onFileEnd();

    Map<String, String> getUploadParams();

    void showUploadResult(ResponseBooleanBean bean);
}
