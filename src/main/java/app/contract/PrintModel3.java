package app.contract;

import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Print template save, list and delete requests, each taking a parameter map and a token.
 */
public interface PrintModel3 extends BaseModel {
    void requestPrintTemplateSave(Map<String,String> maps, String token, OnResultCallBack<ResponseBooleanBean> callBack);

    void requestPrintList(Map<String,String> maps, String token, OnResultCallBack<List<PrintBean>> callBack);

    /**
     * Delete reports a ResponseBooleanBean, the same result type as save.
     */
    void requestPrintDelete(Map<String,String> maps, String token, OnResultCallBack<ResponseBooleanBean> callBack);
}
