/*
 * View side of the child-account screen. It supplies a separate parameter map for listing,
 * deleting, resetting the password and changing status. It takes back each result with an int
 * position, the same kind of index the presenter's per-row calls take.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface ChildAccountView extends BaseView {

    Map<String, String> getStatusParams();

    void showStatusResult(int position, ResponseBooleanBean bean);

    Map<String, String> getResetPasswordParams();

    void showDeleteResult(int position, ResponseBooleanBean bean);

    void showResetPasswordResult(int position, ResponseBooleanBean bean);

    void onChildStart();

    void onChildEnd();

    void showChildAccounts(List<ChildAccountBean> childAccountBeanList);

    Map<String, String> getDeleteParams();

    Map<String, String> getListParams();
}
