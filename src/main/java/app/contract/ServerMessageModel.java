/*
 * Server-message requests, each answering through an OnResultCallBack with a String parameter map
 * sent. fetchServerMessages returns one ServerMsgsBean, and fetchIcons returns a List of IconBean.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ServerMsgsBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface ServerMessageModel extends BaseModel {

    void fetchServerMessages(Map<String, String> params,
                             OnResultCallBack<ServerMsgsBean> callBack);

    /**
     * The icon fetch takes a token, while the message fetch does not.
     */
    void fetchIcons(Map<String, String> params, String token,
                    OnResultCallBack<List<IconBean>> callBack);
}
