/*
 * Profile view that supplies two parameter maps and a JSON string for deleting companies. It shows
 * the ExpressCompany list, a status result, and a profile result paired with an int pay type.
 */
package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface UserProfileView extends BaseView {

    void showProfileResult(ResponseBooleanBean bean, int payType);

    void onProfileStart();

    void onProfileEnd();

    Map<String, String> getProfileParams();

    String getDeleteCompaniesJson();

    void showProfileCompanies(List<ExpressCompany> expressCompanyBeanList);

    void showProfileStatus(ResponseBooleanBean bean);

    Map<String, String> getProfileExtra();
}
