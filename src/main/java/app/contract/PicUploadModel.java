/*
 * Picture requests, each sending a parameter map with a token. fetchPicToken is the only call that
 * returns data, a QiniuBean. Uploading, deleting and saving a picture report only a
 * ResponseBooleanBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

public interface PicUploadModel extends BaseModel {

    void uploadPicture(Map<String, String> params, String token,
                       OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchPicToken(Map<String, String> params, String token,
                       OnResultCallBack<QiniuBean> callBack);

    void deletePicture(Map<String, String> params, String token,
                       OnResultCallBack<ResponseBooleanBean> callBack);

    void savePicture(Map<String, String> params, String token,
                     OnResultCallBack<ResponseBooleanBean> callBack);
}
