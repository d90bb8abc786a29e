package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract that fetches a JD package and the information for a parameter map, each answering
 * through its own callback.
 */
public interface JdPackageModel extends BaseModel {
    void fetchJdPackage(Map<String, String> params, OnResultCallBack<JDPackageBean> callBack);

    void fetchInformation(Map<String, String> params, OnResultCallBack<Information> callBack);
}
