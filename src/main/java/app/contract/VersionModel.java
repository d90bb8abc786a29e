package app.contract;

import com.brirafen.stage.bean.ordinary.VersionBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract for version lookup, which takes no token.
 */
public interface VersionModel extends BaseModel {

    void fetchVersion(Map<String, String> params,
                      OnResultCallBack<VersionBean> callBack);
}
