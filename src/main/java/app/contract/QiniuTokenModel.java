/*
 * Two requests that both send a parameter map and a token: fetchUploadToken returns a QiniuBean,
 * and saveUploadRecord reports only a ResponseBooleanBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

public interface QiniuTokenModel extends BaseModel {

    void fetchUploadToken(Map<String, String> params, String token,
                          OnResultCallBack<QiniuBean> callBack);

    void saveUploadRecord(Map<String, String> params, String token,
                          OnResultCallBack<ResponseBooleanBean> callBack);
}
