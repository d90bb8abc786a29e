package app.contract;

import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for child accounts. Results are reported with the row position they affect.
 */
public interface ChildAccountView extends BaseView {

    Map<String, String> getChildParams();

    /**
     * The position lets the view update the matching list row.
     */
    void showChildAddResult(int position, ResponseBooleanBean bean);

    Map<String, String> getChildQueryParams();

    void showChildUpdateResult(int position, ResponseBooleanBean bean);

    void showChildDeleteResult(int position, ResponseBooleanBean bean);

    void onChildStart();

    void onChildEnd();

    void showChildAccounts(List<ChildAccountBean> childAccountBeanList);

    Map<String, String> getChildFilter();

    Map<String, String> getChildPage();
}
