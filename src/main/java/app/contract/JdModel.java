package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract for JD package and information fetches, which take no token.
 */
public interface JdModel extends BaseModel {

    void fetchJdPackage(Map<String, String> params,
                        OnResultCallBack<JDPackageBean> callBack);

    void fetchJdInformation(Map<String, String> params,
                            OnResultCallBack<Information> callBack);
}
