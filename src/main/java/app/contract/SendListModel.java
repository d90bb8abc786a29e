/*
 * Send list and post order loads; both take a string parameter map and report a list through the
 * callback, while only requestPostOrders also needs a token.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface SendListModel extends BaseModel {
    /**
     * The only request here without a token argument.
     */
    void requestSendList(Map<String,String> map, OnResultCallBack<List<SendListBean>> callBack);

    void requestPostOrders(Map<String,String> map,String token, OnResultCallBack<List<PostOrderBean>> callBack);
}
