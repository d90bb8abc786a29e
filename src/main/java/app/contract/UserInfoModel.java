package app.contract;

import com.brirafen.stage.bean.database.UserInfo;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model contract for fetching user info. Unlike most models here, it takes no token.
 */
public interface UserInfoModel extends BaseModel {

    void fetchUserInfo(Map<String, String> params,
                       OnResultCallBack<UserInfo> callBack);
}
