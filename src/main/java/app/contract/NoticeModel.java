package app.contract;

import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Notice data access; every result arrives through OnResultCallBack rather than as a return value.
 */
public interface NoticeModel extends BaseModel {
    void requestNoticeDetail(Map<String,String> maps, String token, OnResultCallBack<NoticeBean> callBack);

    /**
     * Sends the caller's signed JSON body as is, with no parameter map or token.
     */
    void requestNoticeRead(String json, OnResultCallBack<ResponseBooleanBean> callBack);

    void requestNoticeList(Map<String,String> maps,String token, OnResultCallBack<List<NoticeBean>> callBack);
}
