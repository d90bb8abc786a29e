/*
 * Supplies the user-info request map, shows the returned UserInfo, and has start and end hooks.
 */
package app.contract;

import com.brirafen.stage.bean.database.UserInfo;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

public interface UserInfoView extends BaseView {

    void onUserStart();

    void onUserEnd();

    void showUserInfo(UserInfo userInfo);

    Map<String, String> getUserParams();
}
