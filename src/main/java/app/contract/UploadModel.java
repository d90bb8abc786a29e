package app.contract;

import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.UpdateHeadImgResult;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract that fetches an upload token and updates the head image. Each call takes a
 * parameter map and a token and reports through its callback.
 */
public interface UploadModel extends BaseModel {
    /**
     * Both requests are signed with the given login token.
     */
    void fetchUploadToken(Map<String, String> params, String token, OnResultCallBack<QiniuBean> callBack);

    void uploadHeadImage(Map<String, String> params, String token, OnResultCallBack<UpdateHeadImgResult> callBack);
}
