/*
 * Short-message requests, each sending a parameter map with a token. fetchTags returns a List of
 * TagsBean and fetchShortMessages a List of ShortMessageBean. sendShortMessage and
 * sendTemplateMessage have identical signatures and report only a ResponseBooleanBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.TagsBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface ShortMessageModel extends BaseModel {

    void fetchTags(Map<String, String> params, String token,
                   OnResultCallBack<List<TagsBean>> callBack);

    void sendShortMessage(Map<String, String> params, String token,
                          OnResultCallBack<ResponseBooleanBean> callBack);

    void sendTemplateMessage(Map<String, String> params, String token,
                             OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchShortMessages(Map<String, String> params, String token,
                            OnResultCallBack<List<ShortMessageBean>> callBack);
}
